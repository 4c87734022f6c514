/*
 * Maps the two appointment kinds to integer codes and display labels, with a lookup from a code
 * back to its label.
 */
package com.tormeria.appointment.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 预约类型
 */
public enum AppointmentTypeEnums {

    APPOINTMENT(1,"预约挂号"),
    DAY_APPOINTMENT(2,"当日挂号");

    private Integer value;

    private String display;

    AppointmentTypeEnums(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    private static Map<Integer, AppointmentTypeEnums> valueMap = new HashMap<>();
    static {
        for (AppointmentTypeEnums appointmentType : AppointmentTypeEnums
                .values()
                ) {
            valueMap.put(appointmentType.value, appointmentType);
        }
    }

    public Integer getValue() {
        return value;
    }

    public String getDisplay() {
        return display;
    }

    /**
     * Scans the constants in declaration order and compares codes with Integer.equals, so
     * getDisplay(2) returns the DAY_APPOINTMENT label, while an unknown code or null returns null
     * rather than throwing.
     */
    public static String getDisplay(Integer value) {
        for (AppointmentTypeEnums appointmentType:AppointmentTypeEnums.values()) {
            if (appointmentType.getValue().equals(value)) {
                return appointmentType.getDisplay();
            }
        }
        return null;
    }
}
