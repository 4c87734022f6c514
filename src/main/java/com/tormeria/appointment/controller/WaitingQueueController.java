/*
 * Answers a GET request for a patient's waiting-queue entries, identified by card number,
 * organization code and channel name, by calling IWaitingQueueService. A WaitingQueueException
 * becomes an error response carrying its message. Otherwise the service's list is returned as
 * successful data. No validation beyond required parameters is done here.
 */
package com.tormeria.appointment.controller;

import com.tormeria.appointment.exception.WaitingQueueException;
import com.tormeria.appointment.service.IWaitingQueueService;
import com.tormeria.appointment.vo.FetchPatientAwaitingQueueRes;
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
 * @Description 获取患者候诊信息
 */

@RestController
@Api(tags = "候诊业务api")
@RequestMapping(value = "/api/v1/awaiting")
public class WaitingQueueController {
    private static final Logger log = LoggerFactory.getLogger(WaitingQueueController.class);

    /**
     * The field is typed by the interface, so requests reach whichever implementation bean Spring
     * injects.
     */
    @Autowired
    private IWaitingQueueService waitingQueueService;

    /**
     * The three query parameters are required by default, so Spring rejects a request that lacks
     * any of them before this method runs; their format is not checked here.
     */
    @ApiOperation(value = "获取该患者候诊信息", notes = "获取该患者候诊信息")
    @GetMapping(value = "/getAwaitingQueue")
    public BaseResponse<List<FetchPatientAwaitingQueueRes>> getAwaitingQueue(@RequestParam(value = "cardNo") String cardNo
                                                                             , @RequestParam(value = "organCode") String organCode
                                                                             , @RequestParam(value = "channelName") String channelName){
        List<FetchPatientAwaitingQueueRes> patientAwaitingQueueResList = null;
        try {
            // Arguments go to the service in the order cardNo, organCode, channelName, and the
            // returned list reaches the response without change.
            patientAwaitingQueueResList = waitingQueueService.getAwaitingQueue(cardNo,organCode,channelName);
        } catch (WaitingQueueException e) {
            // Only WaitingQueueException is mapped; other exceptions propagate to Spring's
            // handling.
            return BaseResponse.error(e.getMessage());
        }
        return BaseResponse.success(patientAwaitingQueueResList);
    }


}
