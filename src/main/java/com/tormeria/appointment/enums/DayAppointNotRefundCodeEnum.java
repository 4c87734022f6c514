/*
 * Holds result codes for same-day registrations that are not refunded, a data-exception code and a
 * HIS interface response code, each with a Chinese label that getDisplay returns for a matching
 * code.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @description：当日挂号不退款返回码枚举
 */
public enum DayAppointNotRefundCodeEnum {

    /** 数据异常 */
    DATA_EXCEPTION(900201, "数据异常"),

  /** HIS接口返回 */
  HIS_RESPONSE(410, "his接口返回");



    private Integer value;
    private String display;

    private static Map<Integer, DayAppointNotRefundCodeEnum> valueMap = new HashMap<>();

    static {
        for (DayAppointNotRefundCodeEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    DayAppointNotRefundCodeEnum(int value, String display) {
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
     * Scans the constants with Integer.equals, so 410 gives the HIS response label; unknown codes
     * and null give null.
     */
    public static String getDisplay(Integer value) {
        for (DayAppointNotRefundCodeEnum enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
