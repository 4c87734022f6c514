/*
 * Checked exception; the message constructor passes its text up to Exception.
 */
package com.tormeria.appointment.exception;

/**
 * 检验检查相关业务异常
 */
public class InspectAppointException extends Exception{

    public InspectAppointException() {
    }

    public InspectAppointException(String message) {
        super(message);
    }

}
