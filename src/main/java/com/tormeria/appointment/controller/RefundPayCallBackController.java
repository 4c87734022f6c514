/*
 * Provides a second URL, under /appointment/refund/notify/, for appointment-cancellation refund
 * notifications. It forwards the body to the same PayCallBackService.appointmentRefundCallBack
 * used by the pay-notify controller and answers "success" when that returns normally. Only
 * AppointmentException is converted into an error response here; any other exception leaves the
 * controller and is handled by Spring's own error processing.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.service.PayCallBackService;
import com.tormeria.appointment.service.RefundPayCallBackService;
import com.tormeria.appointment.vo.ResponseRefundNotifyRestVo;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 支付回调统一入口
 **/
@RestController
@Api(tags = "支付回调api")
@RequestMapping("/appointment/refund/notify/")
public class RefundPayCallBackController {

    private static final Logger log = LoggerFactory.getLogger ( RefundPayCallBackController.class );

    public static final String SUCCESS = "success";

    @Autowired
    private RefundPayCallBackService refundPayCallBackService;
    @Autowired
    private PayCallBackService payCallBackService;


    @ApiOperation(value = "取消预约挂号，退款回调", notes = "取消预约挂号，退款回调")
    @PostMapping("appointmentRefundCallBack")
    public BaseResponse appointmentRefundCallBack(@RequestBody ResponseRefundNotifyRestVo responseRefundNotifyRestVo){

        try {
            log.info("取消预约挂号，退款回调：  ResponseNotifyRestVo{}", responseRefundNotifyRestVo);
            // The handling lives in PayCallBackService, not the injected RefundPayCallBackService,
            // so both notify URLs share one implementation.
            payCallBackService.appointmentRefundCallBack(responseRefundNotifyRestVo);
        } catch (AppointmentException e) {
            // printStackTrace writes to standard error, not to the class logger, so the trace does
            // not appear in the application log.
            e.printStackTrace();
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(SUCCESS);
    }

}
