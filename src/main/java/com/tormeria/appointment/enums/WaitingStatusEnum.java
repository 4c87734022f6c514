/*
 * Labels a patient's waiting-queue state, in visit, waiting or visited, with the string codes "1"
 * to "3".
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

public enum  WaitingStatusEnum {

    VISITING("1", "就诊中"),
    WAITING("2", "等候中"),
    VISITED("3", "已就诊");

    private String value;
    private String display;

    private static Map<String, WaitingStatusEnum> valueMap = new HashMap<>();

    static {
        for (WaitingStatusEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    WaitingStatusEnum(String value, String display) {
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
     * Compares strings with equals on each constant's code, so "2" gives the waiting label, while
     * " 2", null or any other unmatched string gives null.
     */
    public static String getDisplay(String value) {
        for (WaitingStatusEnum enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
