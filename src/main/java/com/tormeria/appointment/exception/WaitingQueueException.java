/*
 * Checked exception for failures joining the waiting queue, with an optional message.
 */
package com.tormeria.appointment.exception;

/**
 * 等候队列接入异常
 */
public class WaitingQueueException extends  Exception {

    public WaitingQueueException() {
    }

    public WaitingQueueException(String error) {
        super(error);
    }
}
