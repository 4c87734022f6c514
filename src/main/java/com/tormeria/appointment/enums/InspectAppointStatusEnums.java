/*
 * Tracks the order state of an inspection or test appointment with codes 0 to 5, running from
 * unpaid through paid-and-confirmed to cancelled, refund started and refunded, each with a Chinese
 * label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @description：检验检查预约单订单状态枚举类
 */
public enum InspectAppointStatusEnums {

    /** 待支付 */
    UN_PAY(0, "待支付"),
    /** 已支付待确认 */
    UN_CONFIRMED(1, "已支付待确认"),
    /** 已支付已确认 */
    CONFIRMED(2, "已支付已确认"),
    /** 已取消 */
    CANCELED(3, "已取消"),
    /** 发起退款 */
    REFUND(4, "发起退款"),
    /** 已退款 */
    REFUNDED(5, "已退款");

    private Integer value;
    private String display;

    private static Map<Integer, InspectAppointStatusEnums> valueMap = new HashMap<>();

    static {
        for (InspectAppointStatusEnums enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    InspectAppointStatusEnums(int value, String display) {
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
     * Linear scan using Integer.equals, so 0 yields the unpaid label rather than being treated as
     * missing; null or a code above 5 yields null.
     */
    public static String getDisplay(Integer value) {
        for (InspectAppointStatusEnums enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
