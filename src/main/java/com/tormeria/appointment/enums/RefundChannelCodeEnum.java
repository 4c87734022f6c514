/*
 * Records which side carried out a refund, this system (0), the his side (1) or a reconciliation
 * platform (2), each code with a display label that can be looked up.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 退款渠道枚举
 */
public enum  RefundChannelCodeEnum {
    CURRENT_SYSTEM_REFUND(0,"本系统退款"),
    HIS_REFUND(1,"his方退款"),
    RECONCILIATION_PLATFORM_REFUND(2,"对账平台退款");
    private Integer value;
    private String display;

    RefundChannelCodeEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    private static Map<Integer, RefundChannelCodeEnum> valueMap = new HashMap<>();
    static {
        for (RefundChannelCodeEnum refundChannelCodeEnum :RefundChannelCodeEnum.values()) {
            valueMap.put(refundChannelCodeEnum.value, refundChannelCodeEnum);
        }
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {

        return display;
    }

    /**
     * Compares each code with Integer.equals in declaration order, so getDisplay(0) returns the
     * CURRENT_SYSTEM_REFUND label, and an unlisted code or null returns null.
     */
    public static String getDisplay(Integer value) {
        for (RefundChannelCodeEnum refundChannelCodeEnum :RefundChannelCodeEnum.values()) {
        	if(refundChannelCodeEnum.getValue().equals(value)) {
        		return refundChannelCodeEnum.getDisplay();
        	}
        }
        return null;
    }

}
