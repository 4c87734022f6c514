/*
 * Lists operation kinds in appointment handling, from booking and cancellation through payment
 * confirmation and refund records to inspection booking, each with an integer code from 1 to 5 and
 * a Chinese label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

public enum BusinessTypeEnums {

    /** 预约挂号 */
    APPOINTMENT(1, "预约挂号"),

    /** 取消预约挂号 */
    CANCEL_APPOINTMENT(2, "取消预约挂号"),

    /** 支付确认*/
    PAI_CONFIRM(3,"支付确认"),

    /** 退号写入流水 */
    REFUND_WRITE(4, "退号写入流水"),

    /** 检验检查预约 */
    INSPECT_APPOINTMENT(5, "检验检查预约");

    private Integer value;
    private String display;

    /**
     * Keyed by each constant's code and filled once in the static block.
     */
    private static Map<Integer, BusinessTypeEnums> valueMap = new HashMap<>();

    static {
        for (BusinessTypeEnums enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    BusinessTypeEnums(int value, String display) {
        this.value = value;
        this.display = display;
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
