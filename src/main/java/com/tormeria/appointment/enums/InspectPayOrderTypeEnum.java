/*
 * Tells apart payment orders (code 1) and refund orders (code 2) for inspection appointments, with
 * Chinese labels and a code-to-label lookup.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单类型枚举
 */
public enum InspectPayOrderTypeEnum {

    PAY_ORDER(1, "支付订单"),

    REFUND_ORDER(2, "退款订单");

    private Integer value;
    private String display;

    private static Map<Integer, InspectPayOrderTypeEnum> valueMap = new HashMap<>();

    static {
        for (InspectPayOrderTypeEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    InspectPayOrderTypeEnum(int value, String display) {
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
     * Checks each constant's code with Integer.equals; 2 gives the refund order label, and any
     * other value, null included, gives null.
     */
    public static String getDisplay(Integer value) {
        for (InspectPayOrderTypeEnum enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
