/*
 * Checked exception for failed doctor schedule queries, optionally carrying a message.
 */
package com.tormeria.appointment.exception;

/***
 * 医生查询排班异常
 */
public class DoctorScheduleException extends Exception {

    public DoctorScheduleException() {
    }

    public DoctorScheduleException(String error) {
        super(error);
    }
}
