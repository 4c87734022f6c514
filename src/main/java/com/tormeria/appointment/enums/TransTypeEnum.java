/*
 * Names the transaction kinds, advance booking, same-day registration, inpatient deposit,
 * outpatient payment and inspection booking, as string codes "0" to "4" with Chinese labels.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

public enum TransTypeEnum {

    /** 预约挂号 */
    APPOINT_REGIST("0", "预约挂号"),
    /** 当日挂号 */
    DAILY_REGIST("1", "当日挂号"),
    /** 住院预交金 */
    INHOSPITAL("2", "住院预交金"),
    /** 门诊缴费 */
    OUTPATIENT("3", "门诊缴费"),

    INSPECT_APPOINT("4", "检验检查预约");

    private String value;
    private String display;

    private static Map<String, TransTypeEnum> valueMap = new HashMap<>();

    static {
        for (TransTypeEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    TransTypeEnum(String value, String display) {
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
     * Converts the Integer argument with String.valueOf before comparing, so 1 matches "1" and
     * returns the same-day label; null turns into "null", matches nothing and returns null.
     */
    public static String getDisplay(Integer value) {
        for (TransTypeEnum enumObj : values()) {
            if (enumObj.value.equals(String.valueOf(value))) {
                return enumObj.display;
            }
        }
        return null;
    }
}
