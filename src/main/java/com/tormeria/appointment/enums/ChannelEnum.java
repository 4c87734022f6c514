/*
 * Names the client channels, the patient and doctor apps plus the management side, each by a
 * channel string and a display label, with a lookup from string to label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 渠道枚举
 */
public enum ChannelEnum {

    USER_APPLETS("PATIENT_WX","用户端小程序"),
    USER_IOS("user_ios","用户端IOS"),
    USER_ANDROID("PATIENT_ANDROID","用户端Android"),
    MANAGER("manager","管理端"),
    DOCTOR_IOS("doctor_ios","医生端IOS"),
    DOCTOR_ANDROID("doctor_android","医生端Android");

    ChannelEnum(String value, String display) {
        this.value = value;
        this.display = display;
    }

    private String value;

    private String display;

    private static Map<String, ChannelEnum> valueMap = new HashMap<>();
    static {
        for (ChannelEnum channelEnum : ChannelEnum
                .values()
                ) {
            valueMap.put(channelEnum.value, channelEnum);
        }
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Codes mix upper and lower case and equals is case-sensitive, so getDisplay("manager")
     * returns the MANAGER label but "MANAGER" returns null; a null input also returns null.
     */
    public static String getDisplay(String value) {
        for (ChannelEnum channelEnum:ChannelEnum.values()) {
            if (channelEnum.getValue().equals(value)) {
             return channelEnum.getDisplay();
            }
        }
        return null;
    }

}
