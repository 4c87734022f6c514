/*
 * Spring service bean that implements the refund-notification callback contract, with appointment,
 * schedule, schedule-detail and pay-order mappers, a push service and a task executor injected
 * into its fields. The callback's body is empty, so any notification, null included, is accepted
 * without being read and no record is touched.
 */
package com.tormeria.appointment.service.impl;

import com.tormeria.appointment.exception.AppointmentRefundException;
import com.tormeria.appointment.mapper.AppointmentPayorderMapper;
import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.service.AppointmentPushService;
import com.tormeria.appointment.service.RefundPayCallBackService;
import com.tormeria.appointment.vo.ResponseRefundNotifyRestVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Service;

/**
 * @Description 退款回调
 */
@Service
public class RefundPayCallBackServiceImpl implements RefundPayCallBackService {

    private static final Logger log = LoggerFactory.getLogger(RefundPayCallBackServiceImpl.class);

    /**
     * Field injection by type: Spring sets these after construction, so an instance built with new
     * outside the container holds nulls.
     */
    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;

    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;

    @Autowired
    private AppointmentPushService appointmentPushService;

    @Autowired
    private TaskExecutor taskExecutor;

    @Autowired
    private AppointmentPayorderMapper appointmentPayOrderMapper;


    /**
     * Returns at once; the declared AppointmentRefundException is never thrown here.
     */
    @Override
    public void appointmentRefundCallBack(ResponseRefundNotifyRestVo responseRefundNotifyRestVo) throws AppointmentRefundException {


    }


}
