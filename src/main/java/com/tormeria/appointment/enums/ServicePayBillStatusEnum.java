/*
 * Lists the life cycle of a payment bill with codes 0 to 7, from unknown through awaiting payment,
 * paying, paid or failed, to refunding, refunded or refund failed, each with a Chinese label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付账单状态枚举类
 */
public enum  ServicePayBillStatusEnum {

    UNKNOW(0, "未知"),

    WAIT_PAY(1, "待支付"),

    PAYING(2, "支付中"),

    PAID(3, "已支付"),

    PAY_FAIL(4, "支付失败"),

    REFUNDING(5, "退款中"),

    REFUNDED(6, "已退款"),

    REFUND_FAIL(7, "退款失败"),

    ;

    private Integer value;
    private String display;

    private static Map<Integer, ServicePayBillStatusEnum> valueMap = new HashMap<>();

    static {
        for (ServicePayBillStatusEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    ServicePayBillStatusEnum(Integer value, String display) {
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
     * Because code 0 is a real state, a null return here means only that the code matched none of
     * 0 to 7, or was itself null.
     */
    public static String getDisplay(Integer value) {
        for (ServicePayBillStatusEnum enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
