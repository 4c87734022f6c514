/*
 * Checked exception for appointment refund failures; it extends Exception directly, so catching
 * AppointmentException does not catch it.
 */
package com.tormeria.appointment.exception;

/***
 * 预约挂号退款异常
 */
public class AppointmentRefundException extends Exception {

    public AppointmentRefundException() {
    }

    public AppointmentRefundException(String error) {
        super(error);
    }
}
