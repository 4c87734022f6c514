package com.tormeria.appointment.service;

import com.tormeria.appointment.model.AppointmentRecordEntity;

/**
 * @description: 预约挂号模块消息推送
 */
public interface AppointmentPushService {

    /**
     * 预约挂号成功消息推送
     * @param appointmentRecordEntity
     */
    void appointmentSuccessMsgPush(AppointmentRecordEntity appointmentRecordEntity);

    /**
     * 取消挂号消息推送
     * @param appointmentRecordEntity
     */
    void appointmentCancelMsgPush(AppointmentRecordEntity appointmentRecordEntity);
}
