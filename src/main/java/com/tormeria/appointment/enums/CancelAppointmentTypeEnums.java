/*
 * Tells apart the cancellation of an unpaid appointment (code 1) from that of a paid one (code 2),
 * each with a display label that can be resolved from its code.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 取消订单类型
 */
public enum CancelAppointmentTypeEnums {

    UN_PAY_CANCEL(1,"未缴费取消"),
    PAY_CANCEL(2,"已缴费取消");

    private Integer value;

    private String display;

    CancelAppointmentTypeEnums(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    private static Map<Integer, CancelAppointmentTypeEnums> valueMap = new HashMap<>();
    static {
        for (CancelAppointmentTypeEnums cancelAppointmentType : CancelAppointmentTypeEnums
                .values()
                ) {
            valueMap.put(cancelAppointmentType.value, cancelAppointmentType);
        }
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Linear scan over the two constants: getDisplay(1) returns the UN_PAY_CANCEL label, and any
     * other Integer, including null, returns null, so callers must handle a missing label.
     */
    public static String getDisplay(Integer value) {
        for (CancelAppointmentTypeEnums cancelAppointmentTypeEnums:CancelAppointmentTypeEnums.values()) {
            if (cancelAppointmentTypeEnums.getValue().equals(value)) {
                return cancelAppointmentTypeEnums.getDisplay();
            }
        }
        return null;
    }
}
