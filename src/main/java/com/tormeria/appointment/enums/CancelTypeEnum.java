/*
 * Lists three ways an appointment can be cancelled, two automatic platform cases and one channel
 * cancellation, keyed by codes 1 to 3 with display labels.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 取消方式
 */
public enum  CancelTypeEnum {
    PLATFORM_STOP_DIAGNOSIS(1, "平台停替诊自动取消"),
    NOT_PAY(2, "平台未交费自动取消"),
    CHANNEL_CANCEL(3, "渠道取消");

    CancelTypeEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    private Integer value;

    private String display;

    private static Map<Integer, CancelTypeEnum> valueMap = new HashMap<>();
    static {
        for (CancelTypeEnum cancelTypeEnum : CancelTypeEnum
                .values()
                ) {
            valueMap.put(cancelTypeEnum.value, cancelTypeEnum);
        }
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Returns the label of the first constant whose code equals value, so getDisplay(3) gives the
     * CHANNEL_CANCEL label, while 0, 4 or null give null.
     */
    public static String getDisplay(Integer value) {
        for (CancelTypeEnum cancelTypeEnum:CancelTypeEnum.values()) {
            if (cancelTypeEnum.getValue().equals(value)) {
                return cancelTypeEnum.getDisplay();
            }
        }
        return null;
    }

}
