/*
 * Exposes POST endpoints under /api/v1/ for the HIS platform: refunds, daily bill summary and
 * detail, escort certificate listing and operations, and storage of scan-code parameters. Each
 * handler first checks the Bean Validation result in BindingResult and, if it fails, answers with
 * the first field error's message. Otherwise it delegates to OutreachService and, except for
 * scan-code storage, turns any exception into OutreachResponse.error carrying the exception
 * message. The refund handler also records a business-result row before calling the service and
 * adds the response to it afterwards.
 */
package com.tormeria.appointment.controller;

import com.alibaba.fastjson.JSON;
import com.tormeria.appointment.exception.OutreachException;
import com.tormeria.appointment.mapper.BusinessResultMapper;
import com.tormeria.appointment.model.BusinessResultEntity;
import com.tormeria.appointment.model.EscortCertEntity;
import com.tormeria.appointment.service.OutreachService;
import com.tormeria.appointment.vo.ScanningParametersReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageResult;
import com.tormeria.appointment.vo.escortcert.AuditApplyReq;
import com.tormeria.appointment.vo.outreach.DailyBillDetailReqVO;
import com.tormeria.appointment.vo.outreach.DailyBillDetailResVO;
import com.tormeria.appointment.vo.outreach.OutreachRequest;
import com.tormeria.appointment.vo.outreach.OutreachResponse;
import com.tormeria.appointment.vo.outreach.RefundReqVO;
import com.tormeria.appointment.vo.outreach.TotalDailyBillReqVO;
import com.tormeria.appointment.vo.outreach.TotalDailyBillResVO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "外联api")
@RequestMapping("/api/v1/")
public class OutreachController {

    private static final Logger log = LoggerFactory.getLogger(OutreachController.class);
    @Autowired
    private OutreachService outreachService;
    @Autowired
    private BusinessResultMapper businessResultMapper;

    /**
     * Inserts the audit row before the refund runs, so the request is stored even when the service
     * call later fails.
     */
    @ApiOperation(value = "his平台退款业务", notes = "his平台退款业务")
    @PostMapping("refund")
    public OutreachResponse<String> refundForHis(@Valid @RequestBody OutreachRequest<RefundReqVO> refundRequest, BindingResult bindingResult) {
        if (bindingResult.hasErrors()){
            // getFieldError returns only the first field error, so a request with several invalid
            // fields reports just one message.
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage ());
        }

        BusinessResultEntity businessResultEntity = new BusinessResultEntity();
        businessResultEntity.setChannelCode(refundRequest.getChannel());
        // new Byte parses transType as a decimal string, so "2" becomes 2; text outside -128..127
        // or non-numeric throws NumberFormatException here, before the try, so it is not turned
        // into an error response.
        businessResultEntity.setBusinessType(new Byte(refundRequest.getBody().getTransType()));
        // The whole request envelope, not just the body, is serialized by fastjson into the row.
        businessResultEntity.setHisRequest(JSON.toJSONString(refundRequest));
        businessResultEntity.setTransationId(refundRequest.getBody().getOrderNo());
        // The insert writes only non-null fields; the later updateByPrimaryKeySelective finds the
        // row by this entity's primary key, which nothing in this method sets.
        businessResultMapper.insertSelective(businessResultEntity);

        try{
            OutreachResponse<String> refundResponse = outreachService.refundForHis(refundRequest);
            // The response is written back only on the success path; if refundForHis throws, the
            // row keeps the request with no response.
            businessResultEntity.setHisResponse(JSON.toJSONString(refundResponse));
            businessResultMapper.updateByPrimaryKeySelective(businessResultEntity);
            return refundResponse;
        } catch (Exception e) {
            // The exception's message becomes the error text; the stack trace is neither logged
            // nor returned.
            return OutreachResponse.error(e.getMessage());
        }

    }

    @ApiOperation(value = "his平台对账汇总接口", notes = "his平台对账汇总接口")
    @PostMapping("getTotalDailyBill")
    public OutreachResponse<TotalDailyBillResVO> getTotalDailyBill(@Valid @RequestBody OutreachRequest<TotalDailyBillReqVO> req, BindingResult bindingResult) {
        if (bindingResult.hasErrors()){
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // Stays null only if the service itself returns null, in which case null is returned to
        // the caller.
        OutreachResponse<TotalDailyBillResVO> response = null;
        try{
            response = outreachService.getTotalDailyBill(req);
        } catch (Exception e) {
            return OutreachResponse.error(e.getMessage());
        }
        return response;
    }

    @ApiOperation(value = "his平台对账明细接口", notes = "his平台对账明细接口")
    @PostMapping("getDailyDetailBill")
    public OutreachResponse<DailyBillDetailResVO> getDailyDetailBill(@Valid @RequestBody OutreachRequest<DailyBillDetailReqVO> req, BindingResult bindingResult) {
        if (bindingResult.hasErrors()){
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage ());
        }
        OutreachResponse<DailyBillDetailResVO> response = null;
        try{
            response = outreachService.getDailyDetailBill(req);
        } catch (Exception e) {
            return OutreachResponse.error(e.getMessage());
        }
        return response;
    }

    @ApiOperation(value = "获取电子陪护证列表", notes = "获取电子陪护证列表")
    @PostMapping("getEscortCert")
    public OutreachResponse<ApplyOrderPageResult> getEscortCert(@Validated @RequestBody OutreachRequest<ApplyOrderPageReqVo> req, BindingResult bindingResult) {
        if (bindingResult.hasErrors()){
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage ());
        }
        OutreachResponse<ApplyOrderPageResult> response = null;
        try{
            response = outreachService.getEscortCert(req);
        } catch (Exception e) {
            return OutreachResponse.error(e.getMessage());
        }
        return response;
    }

    @ApiOperation(value = "操作电子陪护证：审核、拒绝、失效  data返回为null代表操作订单失败", notes = "操作电子陪护证：审核、拒绝、失效")
    @PostMapping("operateOrder")
    public OutreachResponse<EscortCertEntity> operateOrder(@Validated @RequestBody OutreachRequest<AuditApplyReq> req, BindingResult bindingResult) {
        if (bindingResult.hasErrors()){
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage ());
        }
        OutreachResponse<EscortCertEntity> response = null;
        try{
            response = outreachService.operateOrder(req);
        } catch (Exception e) {
            return OutreachResponse.error(e.getMessage());
        }
        return response;
    }

    @ApiOperation(value = "扫码参数获取", notes = "扫码参数获取")
    @PostMapping("scanCodeParameterStorage")
    public OutreachResponse<String> scanCodeParameterStorage(@Valid @RequestBody OutreachRequest<ScanningParametersReqVo> req,
                                                             BindingResult bindingResult) throws OutreachException {
        if (bindingResult.hasErrors()){
            return OutreachResponse.error(bindingResult.getFieldError().getDefaultMessage ());
        }
        OutreachResponse<String> stringOutreachResponse = outreachService.setScanCodeParameters(req);
        // The constant-first equals means a null body is treated as failure; any body other than
        // exactly "OK" yields the "储存失败" error.
        if ("OK".equals(stringOutreachResponse.getBody())){
            return OutreachResponse.success("储存成功");
        }
        return OutreachResponse.error("储存失败");
    }


}
