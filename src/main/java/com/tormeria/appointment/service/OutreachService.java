package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.OutreachException;
import com.tormeria.appointment.model.EscortCertEntity;
import com.tormeria.appointment.vo.ScanningParametersReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageResult;
import com.tormeria.appointment.vo.escortcert.AuditApplyReq;
import com.tormeria.appointment.vo.outreach.DailyBillDetailReqVO;
import com.tormeria.appointment.vo.outreach.DailyBillDetailResVO;
import com.tormeria.appointment.vo.outreach.OutreachRequest;
import com.tormeria.appointment.vo.outreach.OutreachResponse;
import com.tormeria.appointment.vo.outreach.RefundReqVO;
import com.tormeria.appointment.vo.outreach.ResQueryOrderVo;
import com.tormeria.appointment.vo.outreach.TotalDailyBillReqVO;
import com.tormeria.appointment.vo.outreach.TotalDailyBillResVO;

import java.util.Map;

/**
 * 外联服务
 *
 */
public interface OutreachService{

    /**
     * 退款
     * @param request
     * @return
     */
    OutreachResponse<String> refundForHis(OutreachRequest<RefundReqVO> request) throws OutreachException;

    /**
     * 获取总的账单明细
     */
    OutreachResponse<TotalDailyBillResVO> getTotalDailyBill(OutreachRequest<TotalDailyBillReqVO> request) throws OutreachException;

    /**
     * 获取日的账单明细
     * @param request
     * @return
     */
    OutreachResponse<DailyBillDetailResVO> getDailyDetailBill(OutreachRequest<DailyBillDetailReqVO> request) throws OutreachException;

    /***
     * 状态恢复
     * @param request
     * @return
     */
    ResQueryOrderVo queryRefundOrder(Map<String, String> request);

    /**
     * 获取陪护证申请列表
     * @param request
     * @return
     */
    OutreachResponse<ApplyOrderPageResult> getEscortCert(OutreachRequest<ApplyOrderPageReqVo> request) throws OutreachException;

    /**
     * 操作陪护证
     */
    OutreachResponse<EscortCertEntity> operateOrder(OutreachRequest<AuditApplyReq> request) throws OutreachException;

    /**
     * 设置二维码参数
     * @param request
     * @return
     * @throws OutreachException
     */
    OutreachResponse<String> setScanCodeParameters(OutreachRequest<ScanningParametersReqVo> request) throws OutreachException;
}
