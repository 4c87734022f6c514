/*
 * Exposes the appointment registration workflow as REST endpoints under /api/v1/appoint:
 * confirming a slot, creating same-day or advance orders, reading payment info, paying, listing
 * and viewing registrations, cancelling, withdrawing and refunding. Each handler checks its input,
 * through bean validation with a BindingResult or a blank-string check, and then delegates to
 * AppointmentService. It wraps the outcome in a BaseResponse, or passes on a BaseResponse the
 * service built itself. The handlers hold no state of their own beyond the injected services. Each
 * handler chooses which exceptions become error responses; any exception it does not catch
 * propagates out of the controller.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.dto.RegisterationQueryParamsDTO;
import com.tormeria.appointment.enums.AppointmentStatusEnum;
import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.exception.ScheduleException;
import com.tormeria.appointment.service.AppointmentPushService;
import com.tormeria.appointment.service.AppointmentService;
import com.tormeria.appointment.util.DateUtils;
import com.tormeria.appointment.vo.AppointmentCreateOrderVoReq;
import com.tormeria.appointment.vo.AppointmentRecordDetailVo;
import com.tormeria.appointment.vo.AppointmentRecordVo;
import com.tormeria.appointment.vo.CancelAppointmentVoReq;
import com.tormeria.appointment.vo.ConfirmAppointmentVo;
import com.tormeria.appointment.vo.DayAppointmentCreateOrderVoReq;
import com.tormeria.appointment.vo.DayAppointmentPayVoReq;
import com.tormeria.appointment.vo.GetConfirmPayInfoVoRes;
import com.tormeria.appointment.vo.WithdrawNumberVoReq;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.validation.Valid;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "预约api")
@RequestMapping("/api/v1/appoint")
public class AppointmentController {

    private final static Logger log = LoggerFactory.getLogger(AppointmentController.class);

    /**
     * Every handler delegates its work to this injected service; the controller itself holds no
     * appointment data.
     */
    @Autowired
    private AppointmentService appointmentService;

    @Autowired
    private AppointmentPushService appointmentPushService;

    /**
    * @Description: 预约挂号确认
    * @param: [confirmAppointmentVo]
    * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
    */
    @ApiOperation(value = "预约挂号确认", notes = "当日，预约挂号可用")
    @PostMapping("confirmAppointment")
    public BaseResponse<String> confirmAppointment(@RequestBody ConfirmAppointmentVo confirmAppointmentVo){

        // Only a ScheduleException is turned into an error response carrying its message; any
        // other exception from the service propagates out of this handler.
        String confirmAppointmentId = null;

        try {
            // The returned id is the kind of key that getConfirmAppointment accepts to read the
            // confirmation back.
            confirmAppointmentId = appointmentService.confirmAppointment(confirmAppointmentVo);
        } catch (ScheduleException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(confirmAppointmentId);
    }

    /**
    * @Description: 获取预约挂号确认信息
    * @param: [confirmAppointmentId]
    * @return: com.tormeria.framework.response.BaseResponse<com.tormeria.appointment.vo.ConfirmAppointmentVo>
    */
    @ApiOperation(value = "获取预约挂号确认信息", notes = "当日，预约挂号可用")
    @GetMapping("getConfirmAppointment")
    public BaseResponse<ConfirmAppointmentVo> getConfirmAppointment(String confirmAppointmentId){

        // There is no blank check here, unlike the detail and refund endpoints, and any exception
        // propagates. Whatever the service returns, including null, is wrapped as a success.
        ConfirmAppointmentVo confirmAppointmentVo = appointmentService.getConfirmAppointment(confirmAppointmentId);

        return BaseResponse.success(confirmAppointmentVo);
    }


    /**
    * @Description: 当日挂号
    * @param: [dayAppointmentCreateOrderVoReq]
    * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
    */
    @ApiOperation(value = "当日挂号挂号确认", notes = "当日挂号可用")
    @PostMapping("dayAppointmentCreateOrder")
    public BaseResponse<String> dayAppointmentCreateOrder(@Valid @RequestBody DayAppointmentCreateOrderVoReq dayAppointmentCreateOrderVoReq, BindingResult bindingResult){

        // Only the first field error's default message is returned, so a request with several
        // invalid fields reports one problem at a time.
        if(bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        String sysAppointmentId = null;

        try {
            // An AppointmentException's message is passed to the client as the error text. On
            // success the new sysAppointmentId is returned, the same kind of key that
            // getConfirmPayInfo takes.
            sysAppointmentId = appointmentService.dayAppointmentCreateOrder(dayAppointmentCreateOrderVoReq);
        } catch (AppointmentException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(sysAppointmentId);
    }

    /**
    * @Description: 查询确认支付的信息
    * @param: [sysAppointmentId]
    * @return: com.tormeria.framework.response.BaseResponse<com.tormeria.appointment.vo.GetConfirmPayInfoVoRes>
    */
    @ApiOperation(value = "查询确认支付的信息", notes = "查询确认支付的信息")
    @GetMapping("getConfirmPayInfo")
    public BaseResponse<GetConfirmPayInfoVoRes> getConfirmPayInfo(@RequestParam("sysAppointmentId") String sysAppointmentId){

        // Because @RequestParam defaults to required, Spring rejects a request without
        // sysAppointmentId before this method runs; an empty value still reaches the service.
        GetConfirmPayInfoVoRes getConfirmPayInfoVoRes = appointmentService.getConfirmPayInfo(sysAppointmentId);

        return BaseResponse.success(getConfirmPayInfoVoRes);
    }

    /**
    * @Description: 当日挂号支付
    * @param: [dayAppointmentPayVoReq]
    * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
    */
    @ApiOperation(value = "当日挂号支付", notes = "当日挂号支付")
    @PostMapping("dayAppointmentPay")
    public BaseResponse<String> dayAppointmentPay(@Valid @RequestBody DayAppointmentPayVoReq dayAppointmentPayVoReq, BindingResult bindingResult){

        if(bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        // The service builds the whole response, so the payment outcome, success or failure, is
        // returned unchanged. No exception is caught here.
        BaseResponse<String> baseResponse = appointmentService.dayAppointmentPay(dayAppointmentPayVoReq);

        return baseResponse;
    }

    /**
    * @Description: 预约挂号支付
    * @param: [dayAppointmentPayVoReq, bindingResult]
    * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
    */
    @ApiOperation(value = "预约挂号支付", notes = "预约挂号支付")
    @PostMapping("appointmentPay")
    public BaseResponse<String> appointmentPay(@Valid @RequestBody DayAppointmentPayVoReq dayAppointmentPayVoReq, BindingResult bindingResult){

        if(bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        // This handler reuses the same-day payment request type for advance appointments; only the
        // service method differs from dayAppointmentPay.
        BaseResponse<String> baseResponse = appointmentService.appointmentPay(dayAppointmentPayVoReq);

        return baseResponse;
    }


    /**
    * @Description: 获取挂号成功信息
    * @param: [userId, hospitalCode, appCode, channelCode]
    * @return: com.tormeria.framework.response.BaseResponse<java.util.List<com.tormeria.appointment.vo.AppointmentRecordVo>>
    */
    @ApiOperation(value = "获取挂号成功信息", notes = "挂号")
    @GetMapping("getRegisteredSuccessfullyInfo")
    public BaseResponse<List<AppointmentRecordVo>> getRegisteredSuccessfullyInfo(String userId, String hospitalCode, String appCode, String channelCode){

        //计算七天后的日期
        Date start = new Date();
        Date end = DateUtils.getDateAfter(start,7);
        //格式化
        SimpleDateFormat format =  new SimpleDateFormat( "yyyy-MM-dd");
        String admDateStart = format.format(start);
        String admDateEnd = format.format(end);

        // The map is untyped, so these key names must match exactly what the service's query
        // reads. A misspelled key is not caught at compile time.
        Map queryMap = new HashMap<>();

        queryMap.put("admDateStart", admDateStart);
        queryMap.put("admDateEnd", admDateEnd);
        queryMap.put("userId", userId);
        // Only records in the paid status are selected, which is what makes this the "successfully
        // registered" list.
        queryMap.put("appointStatus", AppointmentStatusEnum.PAY.getValue());
        // "now" carries the same day string as admDateStart, so the query receives today's date
        // under both keys.
        queryMap.put("now", admDateStart);
        queryMap.put("hospitalCode", hospitalCode);

        List<AppointmentRecordVo> appointmentRecordVoList = null;

        try {
            // appCode and channelCode travel as separate arguments rather than in the query map.
            appointmentRecordVoList = appointmentService.selectByUserIdAndStatus(queryMap, appCode, channelCode);
        }catch (Exception e){
            // Any exception is replaced by a fixed message, so the caller never sees the
            // underlying cause.
            return BaseResponse.error("获取挂号成功信息数据异常");
        }

        return BaseResponse.success(appointmentRecordVoList);
    }

    /**
    * @Description: 预约挂号挂号确认
    * @param: [appointmentCreateOrderVoReq, bindingResult]
    * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
    */
    @ApiOperation(value = "预约挂号挂号确认", notes = "预约挂号可用")
    @PostMapping("appointmentCreateOrder")
    public BaseResponse<String> appointmentCreateOrder(@Valid @RequestBody AppointmentCreateOrderVoReq appointmentCreateOrderVoReq, BindingResult bindingResult){

        // As in the other POST handlers, validation failure returns the first field error before
        // the service is called.
        if(bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        String sysAppointmentId = null;

        try {
            // The advance-booking counterpart of dayAppointmentCreateOrder; it returns the new
            // sysAppointmentId on success or the exception's message on an AppointmentException.
            sysAppointmentId = appointmentService.appointmentCreateOrder(appointmentCreateOrderVoReq);
        } catch (AppointmentException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(sysAppointmentId);
    }


    /**
    * @Description: 我的挂号列表
    * @param: [userId, hospitalCode, cardId]
    * @return: com.tormeria.framework.response.BaseResponse<java.util.List<com.tormeria.appointment.vo.AppointmentRecordVo>>
    */
    @ApiOperation(value = "我的挂号列表", notes = "挂号")
    @GetMapping("getMyRegistrationList")
    public BaseResponse<List<AppointmentRecordVo>> getMyRegistrationList(String userId, String hospitalCode, String cardId){

        // The three query parameters are copied into the DTO without validation, so missing values
        // reach the service as null.
        RegisterationQueryParamsDTO registerationQueryParamsDTO = new RegisterationQueryParamsDTO();

        registerationQueryParamsDTO.setUserId(userId);
        registerationQueryParamsDTO.setHospitalCode(hospitalCode);
        registerationQueryParamsDTO.setCardId(cardId);

        List<AppointmentRecordVo> appointmentRecordVoList = null;

        try {
            appointmentRecordVoList = appointmentService.getMyRegistrationList(registerationQueryParamsDTO);
        }catch (Exception e){
            // Any exception becomes this fixed message, the same pattern as
            // getRegisteredSuccessfullyInfo.
            return BaseResponse.error("获取我的挂号记录数据异常");
        }

        return BaseResponse.success(appointmentRecordVoList);
    }


    /**
    * @Description: 我的挂号详情
    * @param: [sysAppointmentId]
    * @return: com.tormeria.framework.response.BaseResponse<com.tormeria.appointment.vo.AppointmentRecordDetailVo>
    */
    @ApiOperation(value = "我的挂号详情", notes = "挂号")
    @GetMapping("getMyRegistrationDetail")
    public BaseResponse<AppointmentRecordDetailVo> getMyRegistrationDetail(String sysAppointmentId){

        // StringUtils.isBlank rejects null, empty and whitespace-only ids before any lookup.
        if(StringUtils.isBlank(sysAppointmentId)){
            return BaseResponse.error("sysAppointmentId不能为空");
        }

        AppointmentRecordDetailVo appointmentRecordDetailVo = null;

        try {
            appointmentRecordDetailVo = appointmentService.getMyRegistrationDetail(sysAppointmentId);
        }catch (AppointmentException e){
            // Unlike cancelAppointment, the exception's own message is dropped and a fixed failure
            // text is returned. Exceptions of other types propagate.
            return BaseResponse.error("查询我的挂号详情失败");
        }

        return BaseResponse.success(appointmentRecordDetailVo);
    }


    /**
     * @Description: 取消预约
     * @param: [cancelAppointmentVoReq, bindingResult]
     * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
     */
    @ApiOperation(value = "取消预约", notes = "取消预约")
    @PostMapping("cancelAppointment")
    public BaseResponse<String> cancelAppointment(@Valid @RequestBody CancelAppointmentVoReq cancelAppointmentVoReq, BindingResult bindingResult){

        if(bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        try {
            // The service returns nothing, so success is signalled only by the absence of an
            // AppointmentException, and the response carries no data.
            appointmentService.cancelAppointment(cancelAppointmentVoReq);
        } catch (AppointmentException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success();
    }

    /**
    * @Description: 取消预约 退号
    * @param: [withdrawNumberVoReq, bindingResult]
    * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
    */
    @ApiOperation(value = "取消预约 退号", notes = "取消预约 退号")
    @PostMapping("withdrawNumber")
    public BaseResponse<String> withdrawNumber(@Valid @RequestBody WithdrawNumberVoReq withdrawNumberVoReq, BindingResult bindingResult){

        if(bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }

        BaseResponse<String> baseResponse = null;

        try {
           // The service supplies the response on the normal path; the try block only converts an
           // AppointmentException into an error with its message.
           baseResponse = appointmentService.withdrawNumber(withdrawNumberVoReq);
        } catch (AppointmentException e) {
            return BaseResponse.error(e.getMessage());
        }
        return baseResponse;
    }


    /**
    * @Description: 管理员端退款,包括当日挂号和预约挂号
    * @param: [sysAppointmentId]
    * @return: com.tormeria.framework.response.BaseResponse<java.lang.String>
    */
    @ApiOperation(value = "管理员端退款,包括当日挂号和预约挂号", notes = "管理员端退款")
    @GetMapping("appointmentRefund")
    public BaseResponse<String> appointmentRefund(String sysAppointmentId){

        // The same blank check as getMyRegistrationDetail guards the refund, so no refund call is
        // made without an id.
        if(StringUtils.isBlank(sysAppointmentId)){
            return BaseResponse.error("sysAppointmentId不能为空");
        }

        // One service call handles both same-day and advance registrations. Its response is
        // returned as-is, and exceptions are not caught here.
        BaseResponse<String> baseResponse = appointmentService.appointmentRefund(sysAppointmentId);

        return baseResponse;
    }
}
