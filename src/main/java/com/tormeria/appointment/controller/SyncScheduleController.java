/*
 * Triggers, by POST under /synHis, pulling schedule data and registration orders from the HIS into
 * this system through two sync services. The two schedule endpoints catch SyncHisScheduleException
 * and throw a new one with a fixed message, so failures leave through Spring's exception handling
 * rather than as a BaseResponse.error. The order endpoint maps no errors and reports success once
 * the service call returns.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.SyncHisScheduleException;
import com.tormeria.appointment.mapper.DeptRecordMapper;
import com.tormeria.appointment.mapper.DoctorRecordMapper;
import com.tormeria.appointment.mapper.ScheduleDetailRecordMapper;
import com.tormeria.appointment.mapper.ScheduleRecordMapper;
import com.tormeria.appointment.service.SyncHisOrderService;
import com.tormeria.appointment.service.SynchroHisService;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 同步his数据接口
 */
@RestController
@Api(tags = "同步his  Api")
@RequestMapping(value = "/synHis")
public class SyncScheduleController {

    private static final Logger log = LoggerFactory.getLogger(SyncScheduleController.class);

    /**
     * Handles both the full schedule sync and the single-department sync for missed schedules.
     */
    @Autowired
    private SynchroHisService synchroHisService;

    /**
     * Used only by the order sync endpoint.
     */
    @Autowired
    private SyncHisOrderService syncHisOrderService;

    @Autowired
    private ScheduleRecordMapper scheduleRecordMapper;

    @Autowired
    private DoctorRecordMapper doctorRecordMapper;

    @Autowired
    private DeptRecordMapper deptRecordMapper;

    @Autowired
    private ScheduleDetailRecordMapper scheduleDetailRecordMapper;

    /**
     * Syncs schedules, departments and doctors for one hospital code in one call. hospitalCode is
     * a required request parameter, so a request without it fails before the service runs.
     */
    @ApiOperation(value = "同步his排班信息", notes = "同步his排班信息，排班，科室，医生")
    @RequestMapping(value = "/getSyncSchedule", method = RequestMethod.POST)
    public BaseResponse getSyncSchedule(@RequestParam("hospitalCode") String hospitalCode) throws SyncHisScheduleException {
        try{
            synchroHisService.syncDocSchedule(hospitalCode);
        } catch (SyncHisScheduleException e){
            // The new exception carries a fixed message in place of the service's own and does not
            // chain the original as its cause.
            throw new SyncHisScheduleException("同步his排班数据失败!");
        }

        return BaseResponse.success("同步his排班数据完成");
    }

    /**
     * Repeats the sync for one department of a hospital to fill in schedules the full sync left
     * out. All three parameters are required.
     */
    @ApiOperation(value = "同步his排班信息  处理遗漏的排班", notes = "同步his排班信息，排班，科室，医生")
    @RequestMapping(value = "/getSyncMissSchedule", method = RequestMethod.POST)
    public BaseResponse getSyncMissSchedule(@RequestParam("hospitalCode") String hospitalCode, @RequestParam("deptCode")String deptCode, @RequestParam("deptName") String deptName) throws SyncHisScheduleException {
        try{
            synchroHisService.syncMissDocSchedule(hospitalCode,deptCode,deptName);
        } catch (SyncHisScheduleException e){
            // Uses the same fixed message as the full sync, so callers cannot tell the two
            // failures apart by message.
            throw new SyncHisScheduleException("同步his排班数据失败!");
        }
        return BaseResponse.success("同步his排班数据完成");
    }

    /**
     * 同步his挂号记录订单
     */
    @ApiOperation(value = "同步his订单信息", notes = "同步his挂号记录订单")
    @RequestMapping(value = "/getSyncAppointOrder", method = RequestMethod.POST)
    public BaseResponse getSyncAppointOrder(@RequestParam("hospitalCode") String hospitalCode,@RequestParam("cardNo")String cardNo){
        // Nothing is caught here, so any exception from the order sync propagates out of the
        // controller instead of producing an error response.
        syncHisOrderService.syncHisOrder(hospitalCode,cardNo);
        return BaseResponse.success();
    }

}
