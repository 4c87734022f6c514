/*
 * Tells apart payment bills (code 1) and refund bills (code 2), each with a Chinese label; the
 * trailing comma lets a new constant be appended without touching the line above.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 账单类型枚举
 */
public enum  ServiceBillTypeEnum {

    PAY_BILL(1, "支付账单"),
    REFUND_BILL(2, "退款账单"),
    ;

    private Integer value;
    private String display;

    private static Map<Integer, ServiceBillTypeEnum> valueMap = new HashMap<>();

    static {
        for (ServiceBillTypeEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    ServiceBillTypeEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Returns the label for a matching code, e.g. 1 gives the payment bill label; null or an
     * unknown code gives null.
     */
    public static String getDisplay(Integer value) {
        for (ServiceBillTypeEnum enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
