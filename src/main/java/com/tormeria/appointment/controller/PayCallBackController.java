/*
 * Receives payment and refund notifications for same-day registration, advance appointment
 * registration and inspection appointments, plus one reconciliation query. Each notification
 * handler hands the JSON body to the matching PayCallBackService method and answers
 * BaseResponse.success with the text "success", or BaseResponse.error with the exception message
 * if the service throws. The reconciliation endpoint instead takes two request parameters and
 * returns the list the service builds. No handler keeps state between calls; all work and state
 * changes happen in PayCallBackService.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.mapper.ServiceMerchantConfigMapper;
import com.tormeria.appointment.service.PayCallBackService;
import com.tormeria.appointment.vo.PayPlatformCallBackVoRes;
import com.tormeria.appointment.vo.ResponseNotifyRestVo;
import com.tormeria.appointment.vo.ResponseRefundNotifyRestVo;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @desc 支付回调统一入口
 **/
@RestController
@Api(tags = "支付回调api")
@RequestMapping("/appointment/pay/notify/")
public class PayCallBackController {

    private static final Logger log = LoggerFactory.getLogger ( PayCallBackController.class );

    /**
     * Returned as the data of every successful notification response.
     */
    public static final String SUCCESS = "success";

    @Autowired
    private PayCallBackService payCallBackService;

    @Autowired
    private ServiceMerchantConfigMapper serviceMerchantConfigMapper;

    @ApiOperation(value = "当日挂号支付回调", notes = "当日挂号支付回调")
    @PostMapping("dayAppointmentCallBack")
    public BaseResponse dayAppointmentCallBack(@RequestBody ResponseNotifyRestVo responseNotifyRestVo) {

        // toString is called outside the try, so an exception while rendering the payload escapes
        // instead of becoming an error response.
        log.info("当日挂号挂号支付回调入ResponseNotifyRestVo{}", responseNotifyRestVo.toString());

        // 1 业务逻辑入口
        try{
            // Any exception from the service, checked or unchecked, is caught below and reported
            // as an error response rather than an HTTP failure.
            payCallBackService.dayAppointmentCallBack(responseNotifyRestVo);
        }catch (Exception e){
            // Only the message is logged, so the stack trace of the failure is lost.
            log.error("当日挂号支付回调异常："+e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(SUCCESS);
    }

    @ApiOperation(value = "当日挂号退款回调", notes = "当日挂号退款回调")
    @PostMapping("dayAppointmentRefundCallBack")
    public BaseResponse dayAppointmentRefundCallBack(@RequestBody ResponseRefundNotifyRestVo responseRefundNotifyRestVo) {

        log.info("当日挂号退款回调ResponseNotifyRestVo{}", responseRefundNotifyRestVo.toString());

        // 1 业务逻辑入口
        try{
            payCallBackService.dayAppointmentRefundCallBack(responseRefundNotifyRestVo);
        }catch (Exception e){
            log.error("当日挂号退款回调异常："+e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(SUCCESS);
    }


    @ApiOperation(value = "预约挂号支付回调", notes = "预约挂号支付回调")
    @PostMapping("appointmentCallBack")
    public  BaseResponse appointmentCallBack(@RequestBody ResponseNotifyRestVo responseNotifyRestVo){

    // Here logging sits inside the try, so even a failure while formatting the payload is returned
    // as an error response.
    try {
        log.info("预约挂号支付回调 入参：  ResponseNotifyRestVo{}", responseNotifyRestVo.toString());
        payCallBackService.appointmentCallBack(responseNotifyRestVo);
    }
    catch (Exception e){
        log.error("预约挂号支付回调异常："+e.getMessage());
        return BaseResponse.error(e.getMessage());
    }
    return BaseResponse.success(SUCCESS);
    }


    @ApiOperation(value = "取消预约挂号，退款回调", notes = "取消预约挂号，退款回调")
    @PostMapping("appointmentRefundCallBack")
    public  BaseResponse appointmentRefundCallBack(@RequestBody ResponseRefundNotifyRestVo responseRefundNotifyRestVo){

        try {
            // The object is passed as a placeholder argument, so SLF4J calls toString only if info
            // logging is enabled.
            log.info("取消预约挂号，退款回调：  ResponseNotifyRestVo{}", responseRefundNotifyRestVo);
            payCallBackService.appointmentRefundCallBack(responseRefundNotifyRestVo);
        }
        catch (Exception e){
            log.error("取消预约挂号，退款回调异常："+e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(SUCCESS);
    }


    /**
     * @desc 支付对账平台专用，
     */
    @ApiOperation(value = "支付对账平台专用", notes = "支付对账平台专用")
    @PostMapping("payPlatformCallBack")
    public BaseResponse<List<PayPlatformCallBackVoRes>> payPlatformCallBack(@RequestParam("posId") String posId,
                                                            @RequestParam("tranDate") String tranDate){

        log.info("入参：{},{}",posId,tranDate);
        // Remains null if the service returns null; that null is then wrapped as successful data.
        List<PayPlatformCallBackVoRes> orderRecordList = null;
        try {
            orderRecordList = payCallBackService.payPlatformCallBack(posId, tranDate);
            log.info("出参：{}",orderRecordList);
        } catch (Exception e) {
            // The error is logged with the message only through the placeholder, without the
            // exception as a final argument, so no stack trace is recorded.
            log.error("支付对账平台专用接口出错 - > {}",e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(orderRecordList);
    }

    @ApiOperation(value = "检验检查预约支付，支付回调", notes = "检验检查预约支付，支付回调")
    @PostMapping("inspectAppointmentCallBack")
    public  BaseResponse inspectAppointmentCallBack(@RequestBody ResponseNotifyRestVo responseNotifyRestVo){

        try {
            // These inspection handlers do not log the incoming notification before processing it.
            payCallBackService.inspectAppointmentCallBack(responseNotifyRestVo);
        }
        catch (Exception e){
            log.error("检验检查预约支付，支付回调异常："+e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(SUCCESS);
    }

    @ApiOperation(value = "检验检查预约退款，退款回调", notes = "检验检查预约退款，退款回调")
    @PostMapping("inspectAppointmentRefundCallBack")
    public  BaseResponse inspectAppointmentRefundCallBack(@RequestBody ResponseRefundNotifyRestVo responseRefundNotifyRestVo){
        try {
            payCallBackService.inspectAppointmentRefundCallBack(responseRefundNotifyRestVo);
        }
        catch (Exception e){
            log.error("检验检查预约退款，退款回调异常："+e.getMessage());
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(SUCCESS);
    }

}
