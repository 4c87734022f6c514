/*
 * Returns the departments with schedules for a user. getDeptList passes the optional organization
 * code and the user id to DepartmentService. It converts an AppointmentException into an error
 * response with the exception's message and wraps any other result as success.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.AppointmentException;
import com.tormeria.appointment.mapper.DeptRecordMapper;
import com.tormeria.appointment.service.DepartmentService;
import com.tormeria.appointment.service.client.DepartmentClient;
import com.tormeria.appointment.vo.GetDeptListVoRes;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *   查询排班科室服务
 * </p>
 *
 */
@RestController
@Api(tags ="查询排班科室api")
@RequestMapping(value = "api/v1/dept")
public class DepartmentController {
    private final static Logger log = LoggerFactory.getLogger(DepartmentController.class);

    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private DeptRecordMapper deptRecordMapper;

    @Autowired
    private DepartmentClient departmentClient;


    /**
     * organCode is optional, so null reaches the service when the request omits it. userId and
     * organId are required, so Spring rejects a request missing either before this method runs.
     */
    @ApiOperation(value = "获取排班科室",notes = "获取排班科室")
    @GetMapping("/getDeptList")
    public BaseResponse<List<GetDeptListVoRes>> getDeptList(@RequestParam(value = "organCode", required = false) String organCode,
                                                            @RequestParam("userId") String userId,
                                                            @RequestParam("organId") String organId) {
        List<GetDeptListVoRes> getDeptListVoResList = null;
        try {
            // If the service returns normally, its list, or null if that is what it returns, is
            // what gets wrapped as success.
            getDeptListVoResList = departmentService.getDeptList(organCode, userId);
        } catch (AppointmentException e) {
            // Only AppointmentException is handled here; other exception types propagate out of
            // the controller.
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(getDeptListVoResList);
    }
}
