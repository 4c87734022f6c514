/*
 * Checked exception for failures syncing campus HIS schedule data, with an optional message.
 */
package com.tormeria.appointment.exception;

/***
 * 同步院区HIS排班数据
 */
public class SyncHisScheduleException extends Exception {

    public SyncHisScheduleException() {
    }

    public SyncHisScheduleException(String error) {
        super(error);
    }
}
