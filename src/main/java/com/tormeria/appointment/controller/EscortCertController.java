/*
 * Exposes endpoints under /api/v1/escortCert for electronic escort certificate applications:
 * looking up a patient's inpatient record, listing a user's active certificates and orders,
 * submitting an application, paging orders for the management side and acting on an order. Each
 * handler passes its input straight to EscortCertService and wraps whatever comes back in a
 * success BaseResponse. The three handlers that take validated objects first return the first
 * field error's message when validation fails. No handler catches exceptions, so service failures
 * propagate out of the controller.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.model.EscortCertEntity;
import com.tormeria.appointment.service.EscortCertService;
import com.tormeria.appointment.vo.escortcert.ApplyEscortCertReq;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageReqVo;
import com.tormeria.appointment.vo.escortcert.ApplyOrderPageResult;
import com.tormeria.appointment.vo.escortcert.AuditApplyReq;
import com.tormeria.appointment.vo.escortcert.InHospInfoResVo;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "电子陪护证api")
@RequestMapping("/api/v1/escortCert")
public class EscortCertController {
    private static final Logger log = LoggerFactory.getLogger(EscortCertController.class);

    @Autowired
    private EscortCertService escortCertService;


    @ApiOperation(value = "查询患者住院信息", notes = "查询患者住院信息")
    @GetMapping("getInHospInfo")
    public BaseResponse<InHospInfoResVo> getInHospInfo(String inHospNo) {
        // The service result is wrapped as a success even when it is null.
        return BaseResponse.success(escortCertService.getInHospInfo(inHospNo));
    }


    @ApiOperation(value = "用户下已生效电子陪护证 ", notes = "用户下已生效电子陪护证 ")
    @GetMapping("getEscortCert")
    public BaseResponse<List<EscortCertEntity>> getEscortCert(String userId) {
        return BaseResponse.success(escortCertService.getEscortCert(userId)
        );
    }


    @ApiOperation(value = "申请陪护证", notes = "申请陪护证")
    @PostMapping("applyEscortCert")
    public BaseResponse<String> applyEscortCert(@Validated @RequestBody ApplyEscortCertReq req,
                                                BindingResult bindingResult) {
        // hasErrors also counts object-level errors, but the message is taken from the first field
        // error.
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // createEscortCert returns a String, which becomes the response data.
        return BaseResponse.success(escortCertService.createEscortCert(req));
    }


    @ApiOperation(value = "患者端订单列表", notes = "患者端订单列表")
    @GetMapping("getApplyOrderList")
    public BaseResponse<List<EscortCertEntity>> getApplyOrderList(String userId) {
        return BaseResponse.success(escortCertService.getApplyOrderList(userId));
    }


    @ApiOperation(value = "订单详情", notes = "订单详情")
    @GetMapping("getApplyOrderDetail")
    public BaseResponse<EscortCertEntity> getApplyOrderDetail(String orderId) {
        return BaseResponse.success(escortCertService.getApplyOrderDetail(orderId));
    }


    @ApiOperation(value = "分页获取管理端订单列表", notes = "分页获取管理端订单列表")
    @GetMapping("/getManageOrderList")
    public BaseResponse<ApplyOrderPageResult> getManageOrderList(@Validated ApplyOrderPageReqVo req,
                                                                 BindingResult bindingResult) {
        if (bindingResult.hasFieldErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        return BaseResponse.success(escortCertService.getApplyOrderPageList(req));
    }


    @ApiOperation(value = "操作申请单   data返回为null代表操作订单失败", notes = "1审核通过 2拒绝申请单 3失效申请单")
    @PostMapping("operateOrder")
    public BaseResponse<EscortCertEntity> operateOrder(@Validated @RequestBody AuditApplyReq req,
                                                       BindingResult bindingResult) {
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        // The result is wrapped unconditionally, so a failed operation still arrives as a success;
        // only null data tells the caller it failed.
        return BaseResponse.success(escortCertService.operateOrder(req));
    }


}
