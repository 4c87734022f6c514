/*
 * Checked exception for appointment registration failures, created with or without a message.
 */
package com.tormeria.appointment.exception;

/***
 * 预约挂号异常
 */
public class AppointmentException extends Exception {

    public AppointmentException() {
    }

    public AppointmentException(String error) {
        super(error);
    }
}
