/*
 * Runs the HIS doctor-schedule sync on the cron expression from sync.schedule.cron, passing the
 * organCode property to SynchroHisService.
 */
package com.tormeria.appointment.timer;

import com.tormeria.appointment.exception.SyncHisScheduleException;
import com.tormeria.appointment.service.SynchroHisService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 同步HIS任务
 **/
@Component
public class SynHisScheduleTimer {

    @Value("${organCode}")
    private String organCode;

    @Autowired
    private SynchroHisService synchroHisService;

    /**
     * 定时同步本院HIS排班, 时间取自 sync.schedule.cron
     */
    @Scheduled(cron = "${sync.schedule.cron}")
    public void syncDocSchedule() throws SyncHisScheduleException {
        // SyncHisScheduleException is not caught here, so it propagates to Spring's scheduler.
        synchroHisService.syncDocSchedule(organCode);
    }
}
