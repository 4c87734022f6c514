/*
 * Gives HTTP access to doctor data through DoctorService. It can look up a doctor record by id and
 * hospital, update the doctor id stored for a doctor code, fetch doctor codes for a doctor id, and
 * query scheduled doctors. Each method passes its parameters to the service unchanged and wraps
 * the result in a success response. None catches exceptions, so a service failure propagates out
 * of the controller.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.model.DoctorRecordEntity;
import com.tormeria.appointment.service.DoctorService;
import com.tormeria.appointment.vo.ScheduleDoctorVoReq;
import com.tormeria.appointment.vo.ScheduleDoctorVoRes;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags ="医生api")
@RequestMapping(value = "/api/v1/doctor")
public class DoctorController {
    private final static Logger log = LoggerFactory.getLogger(DoctorController.class);

    @Autowired
    private DoctorService doctorService;

    /**
     * 获取DoctorRecordEntity
     * @param doctorId  医生id
     * @param hospitalCode  医院编码
     */
    @GetMapping("/getDoctorRecordEntity")
    public BaseResponse<DoctorRecordEntity> getDoctorRecordEntity(@RequestParam("doctorId") String doctorId, @RequestParam("hospitalCode") String hospitalCode) {
        // There is no null check, so whatever the service returns, including null, is reported as
        // success.
        DoctorRecordEntity doctorRecordEntity = doctorService.getDoctorRecordEntity(doctorId, hospitalCode);
        return BaseResponse.success(doctorRecordEntity);
    }

    @PostMapping("/updateDoctorIdByDoctorCode")
    public BaseResponse<String> updateDoctorIdByDoctorCode(@RequestParam("doctorId") String doctorId, @RequestParam("doctorCode") String doctorCode, @RequestParam("hospitalCode") String hospitalCode) {
        // Returns success with no payload once the service call returns; the outcome of the update
        // itself is not reported to the caller.
        doctorService.updateDoctorIdByDoctorCode(doctorId, doctorCode, hospitalCode);
        return BaseResponse.success();
    }

    @PostMapping("/getDoctorCodesByDoctorIds")
    public BaseResponse<List<Long>> getDoctorCodeByDoctorId(@RequestParam("doctorId") String doctorId) {
        // The single doctorId string goes to the service as is; the codes come back as a list of
        // Long.
        List<Long> doctorCodeList = doctorService.getDoctorCodeListBydoctorIds(doctorId);
        return BaseResponse.success(doctorCodeList);
    }

    /**
     * 查询排班医生
     */
    @PostMapping("/getSchduleDoctor")
    public BaseResponse<List<ScheduleDoctorVoRes>> getSchduleDoctor(@RequestBody @Valid ScheduleDoctorVoReq scheduleDoctorVoReq){
        // Because of @Valid, a request body that breaks its constraint annotations is rejected by
        // Spring before this line runs, so the service sees only validated requests.
        List<ScheduleDoctorVoRes> scheduleDoctor = doctorService.getScheduleDoctor(scheduleDoctorVoReq);
        return BaseResponse.success(scheduleDoctor);
    }
}
