/*
 * Pairs each visit time slot with an integer code and a Chinese display label, and turns a code
 * back into its label by scanning the constants.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 就诊时段
 */
public enum AdmTimeRangeEnum {
    MORNING(1, "上午"),
    AFTERNOON(2, "下午"),
    NIGHT(3, "夜间"),
    ALL_DAY(4, "全天");

    private Integer value;
    private String display;

    private static Map<Integer, AdmTimeRangeEnum> valueMap = new HashMap<>();

    static {
        for (AdmTimeRangeEnum enumObj : values()) {
            valueMap.put(enumObj.value, enumObj);
        }
    }

    AdmTimeRangeEnum(int value, String display) {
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
     * Matches with Integer.equals, so 2 gives the afternoon label, while null or an unknown code
     * such as 5 gives null.
     */
    public static String getDisplay(Integer value) {
        for (AdmTimeRangeEnum enumObj : values()) {
            if (enumObj.value.equals(value)) {
                return enumObj.display;
            }
        }
        return null;
    }
}
