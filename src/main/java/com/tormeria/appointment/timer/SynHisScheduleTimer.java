package com.tormeria.appointment.timer;

import com.tormeria.appointment.service.SynchroHisService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 同步HIS任务
 **/
@Component
public class SynHisScheduleTimer {

    /**
     * Filled from the organCode property at startup; the context fails to start if the property is
     * missing.
     */
    @Value("${organCode}")
    private String organCode;

    @Autowired
    private SynchroHisService synchroHisService;
}
