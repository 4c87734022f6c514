/*
 * Offers one GET endpoint under /api/v1/hospitalTitle that lists hospital professional titles
 * filtered by category and hospital code. Query parameters bind into GetHospitalTitleVo and are
 * validated. A failure returns the first field error's message. Otherwise both values go to
 * HospitalTitleService and its list is returned as a success.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.model.HospitalTitleEntity;
import com.tormeria.appointment.service.HospitalTitleService;
import com.tormeria.appointment.vo.GetHospitalTitleVo;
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
import org.springframework.web.bind.annotation.RestController;

/**
 * 医院职称 前端控制器
 */
@RestController
@Api(tags = "医院职称api")
@RequestMapping("/api/v1/hospitalTitle")
public class HospitalTitleController {

    private static final Logger log = LoggerFactory.getLogger(HospitalTitleController.class);

    @Autowired
    private HospitalTitleService hospitalTitleService;


    @ApiOperation(value = "获取医院职称列表", notes = "获取医院职称列表")
    @GetMapping("/getHospitalTitleByCategoryAndHospitalCode")
    public BaseResponse<List<HospitalTitleEntity>> getHospitalTitleByCategoryAndHospitalCode(@Valid GetHospitalTitleVo getHospitalTitleVo, BindingResult bindingResult) {
        // hasErrors also covers object-level errors, but the reported message always comes from
        // the first field error.
        if (bindingResult.hasErrors()) {
            return BaseResponse.error(bindingResult.getFieldError().getDefaultMessage());
        }
        // Category comes first and hospital code second in the service call. The list is not
        // checked, so a result with no matching titles is still a success, unlike the schedule
        // lookups.
        List<HospitalTitleEntity> hospitalTitleEntityList =  hospitalTitleService.getHospitalTitleByCategoryAndHospitalCode(getHospitalTitleVo.getCategory(),getHospitalTitleVo.getHospitalCode());
        return BaseResponse.success(hospitalTitleEntityList);
    }
}
