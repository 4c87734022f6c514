package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.AppointmentRefundException;
import com.tormeria.appointment.exception.OutreachException;
import com.tormeria.appointment.vo.AppointmentRefundReq;
import com.tormeria.appointment.vo.RefundRequest;
import com.tormeria.appointment.vo.RefundResponse;
import com.tormeria.appointment.vo.outreach.OutreachRequest;
import com.tormeria.appointment.vo.outreach.OutreachResponse;
import com.tormeria.appointment.vo.outreach.RefundReqVO;

/**
 * @Description: 核心退款服务-服务类
 *
 */
public interface RefundService {

    /**
     * @Description 核心退款服务
     * @param refundRequest
     * @return com.tormeria.appointment.vo.RefundResponse<java.lang.String>
     **/
    RefundResponse<String> appointmentRefund(RefundRequest<AppointmentRefundReq> refundRequest,int refundChannelCode) throws AppointmentRefundException;


    /**
     * @Description His退款服务
     * @param refundRequest
     * @return com.tormeria.appointment.vo.outreach.OutreachResponse<java.lang.String>
     **/
    OutreachResponse<String> refundforHis(OutreachRequest<RefundReqVO> refundRequest) throws OutreachException;
    /**
     *  His 检验检查退款服务
     *
     */
    OutreachResponse<String> inspectAppointRefundForHis(OutreachRequest<RefundReqVO> refundRequest) throws OutreachException;
}
