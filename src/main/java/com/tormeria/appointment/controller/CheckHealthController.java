/*
 * Provides a liveness probe at the root path. check_health runs a mapper call before answering, so
 * the fixed success message is returned only when that call completes without throwing.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.mapper.AppointmentRecordMapper;
import com.tormeria.framework.response.BaseResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.rabbit.core.RabbitTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 健康监测服务Controller
 * </p>
 *
 */
@RestController
@Api(tags="健康监测api")
@RequestMapping(value = "/")
public class CheckHealthController {

    private final static Logger log = LoggerFactory.getLogger(CheckHealthController.class);

    @Autowired
    private AppointmentRecordMapper appointmentRecordMapper;
    @Autowired
    private RabbitTemplate rabbitTemplate;
    /**
     * 健康监测
     */
    @ApiOperation(value = "健康监测",notes = "健康监测")
    @GetMapping("check_health")
    public BaseResponse<String> checkHealth() {
        // The result is discarded; the call is made only so that any exception it throws
        // propagates and the probe does not report success.
        appointmentRecordMapper.checkHealth();
        return BaseResponse.success("智慧就医服务正常");
    }
}
