/*
 * Checked exception with an optional message passed to Exception.
 */
package com.tormeria.appointment.exception;

/**
 * 外联部对账异常
 */
public class OutreachException extends Exception{

    public OutreachException() {
    }

    public OutreachException(String message) {
        super(message);
    }
}
