/*
 * Checked exception, so callers must catch or declare it.
 */
package com.tormeria.appointment.exception;

/**
 * 对账相关业务异常
 */
public class BillException extends Exception{

    public BillException() {
    }

    public BillException(String message) {
        super(message);
    }
}
