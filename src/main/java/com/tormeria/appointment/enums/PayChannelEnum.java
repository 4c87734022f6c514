/*
 * Defines the two payment channels, each as an upper-case code with a display label, and maps a
 * code back to its label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 支付渠道
 */
public enum PayChannelEnum {
    WECHAT("WECHAT","微信支付"),
    ALIPAY("ALIPAY","支付宝支付");

    private String value;
    private String display;

    PayChannelEnum(String value, String display) {
        this.value = value;
        this.display = display;
    }

    private static Map<String, PayChannelEnum> valueMap = new HashMap<>();
    static {
        for (PayChannelEnum payChannelEnum : PayChannelEnum
                .values()
                ) {
            valueMap.put(payChannelEnum.value, payChannelEnum);
        }
    }

    public String getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * getDisplay("WECHAT") returns the WECHAT label; because the match is case-sensitive,
     * "wechat", any other code or null returns null rather than throwing, so callers must handle
     * that result.
     */
    public static String getDisplay(String value) {
        for (PayChannelEnum payChannelEnum:PayChannelEnum.values()) {
            if (payChannelEnum.getValue().equals(value)) {
                return payChannelEnum.getDisplay();
            }
        }
        return null;
    }

}
