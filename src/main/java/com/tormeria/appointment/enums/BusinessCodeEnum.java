/*
 * Pairs each business node with a fixed string code and a display label, and resolves a code
 * string back to that label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 业务节点code
 */
public enum BusinessCodeEnum {

    DAY_APPOINTMENT("BYH-ZHJY-DAY-APPOINTMENT","当日挂号"),
    APPOINTMENT("BYH-ZHJY-APPOINTMENT","预约挂号"),
    CANCLE_APPOINTMENT("BYH-ZHJY-CANCLE-APPOINTMENT","取消预约"),
    REFUND_NUMMBER("BYH-ZHJY-REFUND-NUMMBER","退号");

    private String value;

    private String display;

    private static Map<String, BusinessCodeEnum> valueMap = new HashMap<>();
    static {
        for (BusinessCodeEnum businessCodeEnum : BusinessCodeEnum
                .values()
                ) {
            valueMap.put(businessCodeEnum.value, businessCodeEnum);
        }
    }

    BusinessCodeEnum(String value, String display) {
        this.value = value;
        this.display = display;
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }


    /**
     * Matching uses case-sensitive String.equals, so only the exact code, such as
     * "BYH-ZHJY-APPOINTMENT", yields the APPOINTMENT label; a code that differs in case, an
     * unknown code or null falls through the loop to null.
     */
    public static String getDisplay(String value) {
        for (BusinessCodeEnum businessCodeEnum:BusinessCodeEnum.values()) {
            if (businessCodeEnum.getValue().equals(value)) {
                return businessCodeEnum.getDisplay();
            }
        }
        return null;
    }
}
