package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.exception.InspectAppointException;
import com.tormeria.appointment.vo.PayPlatformCallBackVoRes;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;
import com.tormeria.appointment.vo.ResponseRefundNotifyRestVo;

import java.util.List;

/**
 * @Description: 回调服务 - 服务类
 *
 */
public interface PayCallBackService {


    /**
     * @Description: 当日挂号订单启用启动定时器
     * @Param: [responseNotifyRestVo]
     * @return: void
     */
    void dayAppointmentCallBack(ResponseNotifyRestVo responseNotifyRestVo) throws AppointmentException;

    /**
     * @Description: 预约支付订单启用启动定时器
     * @Param: [body]
     * @return: void
     */
    void appointmentCallBack(ResponseNotifyRestVo body) throws AppointmentException;

    /**
     * @Description: 挂号退款回调
     * @Param: [body]
     * @return: void
     */
    void appointmentRefundCallBack(ResponseRefundNotifyRestVo body) throws AppointmentException;


    /**
     * @Description 当日挂号退款回调
     * @return void
     */
    void dayAppointmentRefundCallBack(ResponseRefundNotifyRestVo responseRefundNotifyRestVo) throws AppointmentException;

    /**
     * @description: app查询平台支付方式
     * @returns: java.util.List<com.tormeria.appointment.vo.PayPlatformCallBackVoRes>
     */
    List<PayPlatformCallBackVoRes> payPlatformCallBack(String posId, String tranDate);

    /**
     * @description: 订单回调
     * @returns: void
     */
    void inspectAppointmentCallBack(ResponseNotifyRestVo body) throws InspectAppointException;

    /**
     * @Description: 检查检验预约退款回调
     */
    void inspectAppointmentRefundCallBack(ResponseRefundNotifyRestVo body) throws InspectAppointException;

}
