/*
 * Maps the business kinds registration, outpatient and inpatient to the string codes "1" to "3"
 * with Chinese labels.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

public enum BusinessTypeEnum {

    APPOINT("1", "挂号"),
    OUTPATIENT("2", "门诊"),
    HOSPITAL("3", "住院");

    private String value;
    private String display;

    private static Map<String, BusinessTypeEnum> valueMap = new HashMap<>();

    static {
        for (BusinessTypeEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    BusinessTypeEnum(String value, String display) {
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
     * Takes an Integer but compares it as text through String.valueOf, so 3 matches "3" and
     * returns the inpatient label; null becomes "null" and, like any unmatched code, returns null.
     */
    public static String getDisplay(Integer value) {
        for (BusinessTypeEnum enumObj : values()) {
            if (enumObj.value.equals(String.valueOf(value))) {
                return enumObj.display;
            }
        }
        return null;
    }
}
