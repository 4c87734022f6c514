/*
 * Declares subscription-message pushes for three events: an inspection order together with an
 * origin string, a flow-modulation report built from its create form, and an Alipay mini-program
 * registration push that needs both the appointment record and an inspection order entity.
 */
package com.tormeria.appointment.service;

import com.tormeria.appointment.model.AppointmentRecordEntity;
import com.tormeria.appointment.model.InspectAppointOrderEntity;
import com.tormeria.appointment.vo.FlowModulationCreateVo;

/**
 * 检验开单 - 推送订阅通知
 */
public interface FlowTuneAppointmentPushService {

    /**
     * Takes the inspection order entity plus a separate origin string and declares no checked
     * exception.
     */
    void inspectionCheckAppointmentPush(InspectAppointOrderEntity inspectAppointOrderEntity,String origin);


    /**
     * 流调报备
     *
     */
    void registeredAppointmentMessagePush(FlowModulationCreateVo vo);

    /**
     * @description:挂号推送订阅消息-支付宝小程序
     * @returns: void
     */
    void registeredAlipayAppointmentPush(AppointmentRecordEntity appointmentRecordEntity,
                                         InspectAppointOrderEntity recordPoEntity,
                                         String numberOrigin);

}
