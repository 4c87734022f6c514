/*
 * Exposes three read-only GET endpoints under api/v1/docSchedule that wrap two schedule services
 * in BaseResponse envelopes. Each handler hands its parameters to DoctorScheduleService or
 * ManageDocScheduleService and logs the input or output. A DoctorScheduleException from a service
 * is turned into an error response carrying the exception's message rather than leaving the
 * handler. The two single-doctor lookups also treat a missing schedule as an error. The paged
 * query first rejects requests whose bound fields failed validation.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.DoctorScheduleException;
import com.tormeria.appointment.service.DoctorScheduleService;
import com.tormeria.appointment.service.ManageDocScheduleService;
import com.tormeria.appointment.vo.DocScheduleVoRes;
import com.tormeria.appointment.vo.ManageDocSchedulePageVoReq;
import com.tormeria.appointment.vo.ManageDocScheduleVo;
import com.tormeria.appointment.vo.ManageDocScheduleVoRes;
import com.tormeria.framework.page.PageResult;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 医生排班表 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "医生排班api")
@RequestMapping("api/v1/docSchedule")
public class DoctorScheduleController {

    private static final Logger log = LoggerFactory.getLogger(DoctorScheduleController.class);

    @Autowired
    private DoctorScheduleService doctorScheduleService;
    @Autowired
    private ManageDocScheduleService manageDocScheduleService;

    @ApiOperation(value = "医生端获取医生排班信息", notes = "医生端获取医生排班信息")
    @GetMapping("/getDoctorScheduleList")
    public BaseResponse<List<DocScheduleVoRes>> getDoctorScheduleList(@RequestParam("organCode") String organCode, @RequestParam("doctorId") String doctorId) throws DoctorScheduleException {
        // Declared outside the try so the success return after the catch can reach it; it is null
        // only on paths that have already returned an error.
        List<DocScheduleVoRes> getDoctorScheduleResList = null;

        // Only DoctorScheduleException is converted into an error response here; any other
        // exception raised by the service leaves the method.
        try {
            // 查询医生端7天排班
            log.info("查询医生端7天排班 入参  : 医院编码{},医生id{}", organCode, doctorId);
            getDoctorScheduleResList = doctorScheduleService.getDoctorScheduleVoRes(organCode, doctorId);
            // Null and empty are treated alike, so a doctor with no schedule entries gets an error
            // response rather than a success with an empty list.
            if (null == getDoctorScheduleResList || getDoctorScheduleResList.isEmpty()) {
                // This miss is logged at error level, while the management lookup below logs the
                // same situation at info.
                log.error("医生端 没有获取到该医生的排班信息，医院编码/医生id ：" + organCode + "/" + doctorId);
                return BaseResponse.error("没有获取到该医院的该医生的排班");
            }
            // The list is concatenated into the message, so its toString is built on every
            // successful call whatever the log level.
            log.info("查询医生端7天排班 出参  :" + getDoctorScheduleResList);
        } catch (DoctorScheduleException e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(getDoctorScheduleResList);
    }

    @ApiOperation(value = "管理端医生排班详细信息", notes = "管理端医生排班详细信息")
    @GetMapping("/getManageDocSchedule")
    public BaseResponse<ManageDocScheduleVoRes> getManageDocSchedule(@RequestParam("organCode") String organCode, @RequestParam("docCode") String docCode, @RequestParam("orderByFlag") String orderByFlag) throws DoctorScheduleException {
        ManageDocScheduleVoRes manageDocScheduleVoRes = null;
        try {
            // orderByFlag is passed through untouched; this controller does not check its value.
            manageDocScheduleVoRes = manageDocScheduleService.getManageDocSchedule(organCode, docCode, orderByFlag);
            // Only null counts as "no schedule" here; any non-null result object, however sparse,
            // is returned as a success.
            if (null == manageDocScheduleVoRes) {
                log.info("管理端  没有获取到该医生的排班信息，医院编码/医生编码 ：" + organCode + "/" + docCode);
                return BaseResponse.error("没有获取到该医院的该医生的排班");
            }
            log.info("查询医生排班详细 出参  :" + manageDocScheduleVoRes);
        } catch (DoctorScheduleException e) {
            return BaseResponse.error(e.getMessage());
        }

        return BaseResponse.success(manageDocScheduleVoRes);
    }

    /**
     * 管理端排班分页查询
     */
    @ApiOperation(value = "分页获取管理端条件排班信息", notes = "分页获取管理端条件排班信息")
    @GetMapping("/getPageManageDocSchedule")
    public BaseResponse<PageResult<ManageDocScheduleVo>> getPageManageDocSchedule(@Valid ManageDocSchedulePageVoReq manageDocSchedulePageVoReq,
                                                                                  BindingResult bindingResult) throws DoctorScheduleException {


        // The request is logged before validation is checked, so invalid requests are logged too.
        log.info("管理端排班分页接收参数request: {}", manageDocSchedulePageVoReq.toString());
        // Because BindingResult directly follows the @Valid argument, Spring hands binding
        // failures to the method instead of rejecting the request. Only field errors are checked,
        // and the first one's default message becomes the error text.
        if (bindingResult.hasFieldErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        PageResult<ManageDocScheduleVo> pageResult = null;
        try {
            pageResult = manageDocScheduleService.getPageManageDocScheduleVo(manageDocSchedulePageVoReq);
            // The page is logged before it is wrapped; an empty page is returned as a success, not
            // as an error.
            log.info("管理端排班分页返回参数response: {}", pageResult.toString());
        } catch (DoctorScheduleException e) {
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(pageResult);
    }

}
