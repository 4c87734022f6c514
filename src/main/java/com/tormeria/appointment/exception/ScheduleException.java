/*
 * Checked exception for schedule queries, with an optional message.
 */
package com.tormeria.appointment.exception;

/***
 * 查询排班
 */
public class ScheduleException extends Exception {

    public ScheduleException() {
    }

    public ScheduleException(String error) {
        super(error);
    }
}
