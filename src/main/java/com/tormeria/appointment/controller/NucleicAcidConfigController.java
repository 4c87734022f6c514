/*
 * Returns every nucleic acid configuration entity from NucleicAcidConfigService.selectAll inside a
 * success response, with no filtering, paging or error handling. The service arrives through the
 * constructor and is kept in a final field.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.model.NucleicAcidConfigEntity;
import com.tormeria.appointment.service.NucleicAcidConfigService;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "获取核酸项目列表")
@RequestMapping("/api/v1/nucleicAcid/")
public class NucleicAcidConfigController {
    private static final Logger log = LoggerFactory.getLogger(NucleicAcidConfigController.class);
    private final NucleicAcidConfigService nucleicAcidConfigService;

    @GetMapping("/getNucleicAcidConfig")
    public BaseResponse<List<NucleicAcidConfigEntity>> getNucleicAcidConfig(){
        return BaseResponse.success (nucleicAcidConfigService.selectAll ());
    }
    /**
     * As the only constructor, it is the one Spring uses to inject the service, which lets the
     * field stay final.
     */
    public NucleicAcidConfigController(final NucleicAcidConfigService nucleicAcidConfigService) {
        this.nucleicAcidConfigService = nucleicAcidConfigService;
    }
}
