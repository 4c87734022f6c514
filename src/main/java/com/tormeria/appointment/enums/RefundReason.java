/*
 * Lists refund reasons by integer code, from DEFAULT_NO (0) through STOP_RECEIVING_OUTPATIENTS
 * (3), each with a display label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 退款原因
 */


public enum RefundReason {


    DEFAULT_NO(0,"无"),
    PAY_FAIL_REFUND(1,"支付确认失败退款"),
    FEFUND_NUMBER(2,"用户主动退号"),
    STOP_RECEIVING_OUTPATIENTS(3,"停替诊自动退号");

    /**
     * The primitive int parameter is autoboxed into the Integer value field, so getValue is
     * non-null for every constant.
     */
    RefundReason(int value, String display) {
        this.value = value;
        this.display = display;
    }

    private Integer value;

    private String display;

    private static Map<Integer,RefundReason> valueMap = new HashMap<>();

    static {
        for (RefundReason refundReason : RefundReason
                .values()
                ) {
            valueMap.put(refundReason.value, refundReason);
        }
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }
}
