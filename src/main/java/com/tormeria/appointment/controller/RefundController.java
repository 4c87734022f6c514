/*
 * Offers one endpoint, /api/v1/refund/appointmentRefundForAccount, through which the
 * reconciliation platform requests a registration refund. It rejects requests that fail Bean
 * Validation with the first field error's message, passes valid ones to
 * RefundService.appointmentRefund with the fixed ACCOUNT_PLATFORM value, and turns any exception
 * into RefundResponse.error with its message.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.service.RefundService;
import com.tormeria.appointment.vo.AppointmentRefundReq;
import com.tormeria.appointment.vo.RefundRequest;
import com.tormeria.appointment.vo.RefundResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 挂号退款入口
 **/
@RestController
@Api(tags = "挂号退款api")
@RequestMapping("/api/v1/refund")
public class RefundController {

    private static final Logger log = LoggerFactory.getLogger(RefundController.class );

    /**
     * Passed as the second argument of appointmentRefund for every call from this endpoint.
     */
    private static final int ACCOUNT_PLATFORM = 2;
    @Autowired
    private RefundService refundService;

    @ApiOperation(value = "对账平台挂号退款", notes = "对账平台挂号退款")
    @PostMapping("appointmentRefundForAccount")
    public RefundResponse<String> appointmentRefundForAccount(@Valid @RequestBody RefundRequest<AppointmentRefundReq> refundRequest, BindingResult bindingResult){
        if (bindingResult.hasErrors()){
            return RefundResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // Returned unchanged, including null, if the service completes without throwing.
        RefundResponse<String> refundResponse = null;
        try {
            refundResponse = refundService.appointmentRefund(refundRequest,ACCOUNT_PLATFORM);
        } catch (Exception e) {
            return RefundResponse.error(e.getMessage());
        }
        return refundResponse;
    }


}
