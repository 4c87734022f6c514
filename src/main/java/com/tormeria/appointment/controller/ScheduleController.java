/*
 * Answers read-only schedule queries over HTTP GET under /api/v1/schedule and returns the server
 * clock. Each query handler calls ScheduleService and wraps the outcome in BaseResponse. The three
 * query handlers follow the same order: check the bean validation result, call the service, and
 * turn a ScheduleException into an error response that carries its message. Elapsed milliseconds
 * are logged only when a call succeeds.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.ScheduleException;
import com.tormeria.appointment.service.ScheduleService;
import com.tormeria.appointment.vo.GetDoctorScheduleVoReq;
import com.tormeria.appointment.vo.GetDoctorScheduleVoRes;
import com.tormeria.appointment.vo.GetDoctorScheduleWeekVoRes;
import com.tormeria.appointment.vo.GetScheduleVoReq;
import com.tormeria.appointment.vo.GetScheduleVoRes;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @Description 排班信息查询
 */

@RestController
@Api(tags = "排班api")
@RequestMapping(value = "/api/v1/schedule")
public class ScheduleController {
    /**
     * The logger records only elapsed handler times, once per successful schedule query.
     */
    private static final Logger log = LoggerFactory.getLogger(ScheduleController.class);

    @Autowired
    private ScheduleService scheduleService;

    /**
     * Returns the server's time at the moment of the call, with no validation and no service call,
     * so clients can read the server clock.
     */
    @ApiOperation(value = "查询当前时间", notes = "查询当前时间")
    @GetMapping("/getCurrentDate")
    public BaseResponse<Date> getCurrentDate(){
        return BaseResponse.success(new Date());
    }

    @ApiOperation(value = "用户端查询医生排班信息", notes = "用户端查询医生排班信息")
    @GetMapping(value = "/getSchedule")
    public BaseResponse<List<GetScheduleVoRes>> getSchedule(@Valid GetScheduleVoReq getScheduleVoReq, BindingResult bindingResult){
        // The start time is taken before validation, but invalid requests return early, so only
        // calls that pass validation and succeed reach the timing log.
        long startTime = System.currentTimeMillis();
        // BindingResult directly follows the @Valid parameter, so Spring places validation errors
        // here instead of throwing. Only the first field error's default message is returned, so a
        // request with several invalid fields reports just one.
        if(bindingResult.hasErrors()){
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        List<GetScheduleVoRes> getScheduleVoResList = null;
        try {
            getScheduleVoResList = scheduleService.getSchedule(getScheduleVoReq);
        } catch (ScheduleException e) {
            // Only ScheduleException becomes an error response here; any other exception is not
            // caught and propagates to Spring.
            return BaseResponse.error(e.getMessage());
        }
        long endTime = System.currentTimeMillis();
        // The time is measured before BaseResponse.success and serialization, so it covers
        // validation plus the service call only.
        log.info("程序运行时间："+(endTime-startTime)+"ms");
        return BaseResponse.success(getScheduleVoResList);
    }

    /**
     * Uses the same validate, call, map-error and time flow as getSchedule, but returns one object
     * for a doctor's detail page instead of a list.
     */
    @ApiOperation(value = "用户端获取医生详情页面排班信息", notes = "用户端获取医生详情页面排班信息")
    @GetMapping(value = "/getDoctorSchedule")
    public BaseResponse<GetDoctorScheduleVoRes> getDoctorSchedule(@Valid GetDoctorScheduleVoReq getDoctorScheduleVoReq
                                                                  , BindingResult bindingResult){
        long startTime = System.currentTimeMillis();
        if(bindingResult.hasErrors()){
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        GetDoctorScheduleVoRes getDoctorScheduleVoRes = null;
        try {
            getDoctorScheduleVoRes = scheduleService.getDoctorSchedule(getDoctorScheduleVoReq);
        } catch (ScheduleException e) {
            return BaseResponse.error(e.getMessage());
        }
        long endTime = System.currentTimeMillis();
        log.info("程序运行时间："+(endTime-startTime)+"ms");
        return BaseResponse.success(getDoctorScheduleVoRes);
    }

    /**
     * Takes the same request type as getDoctorSchedule, but the service builds a week-shaped
     * result covering seven days.
     */
    @ApiOperation(value = "获取医生七天的排班信息", notes = "获取医生七天的排班信息")
    @GetMapping(value = "/getDoctorScheduleBySevenDays")
    public BaseResponse<GetDoctorScheduleWeekVoRes> getDoctorScheduleBySevenDays(@Valid GetDoctorScheduleVoReq getDoctorScheduleVoReq,
                                                                         BindingResult bindingResult){
        long startTime = System.currentTimeMillis();
        if(bindingResult.hasErrors()){
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        GetDoctorScheduleWeekVoRes getDoctorScheduleWeekVoRes = null;
        try {
            getDoctorScheduleWeekVoRes = scheduleService.getDoctorScheduleBySevenDays(getDoctorScheduleVoReq);
        } catch (ScheduleException e) {
            return BaseResponse.error(e.getMessage());
        }
        long endTime = System.currentTimeMillis();
        log.info("程序运行时间："+(endTime-startTime)+"ms");
        return BaseResponse.success(getDoctorScheduleWeekVoRes);
    }

}
