/*
 * Holds result codes under which a same-day registration is refunded: a failed Feign call, a
 * failed parameter validation and an unreachable HIS, each with a Chinese label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @description：退款返回码枚举
 */
public enum DayAppointRefundCodeEnum {

    /** feign调用异常退款 */
    FEIGN_REQUEST_ERROR(900102, "feign调用异常退款"),

    /** 参数校验异常退款 */
    PARAM_VALID_ERROR(900101, "参数校验异常退款"),

  /** 请求his不通退款 */
  REQUEST_HIS_FAIL(420, "请求his不通退款");


    private Integer value;
    private String display;

    private static Map<Integer, DayAppointRefundCodeEnum> valueMap = new HashMap<>();

    static {
        for (DayAppointRefundCodeEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    DayAppointRefundCodeEnum(int value, String display) {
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
     * Returns the label of the first constant whose code equals the argument, e.g. 900101 gives
     * the parameter validation label; null or an unknown code gives null.
     */
    public static String getDisplay(Integer value) {
        for (DayAppointRefundCodeEnum enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
