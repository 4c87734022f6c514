package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.AppointmentRefundException;
import com.tormeria.appointment.vo.ResponseRefundNotifyRestVo;

/**
 * @Description: 回调服务 - 服务类
 */
public interface RefundPayCallBackService {

    /***
     * @description: 回调
     * @param : [body]
     * @return: void
     */
    void appointmentRefundCallBack(ResponseRefundNotifyRestVo body) throws AppointmentRefundException;
}
