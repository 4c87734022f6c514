package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.WaitingQueueException;
import com.tormeria.appointment.vo.FetchPatientAwaitingQueueRes;

import java.util.List;

/**
 * @description: 按照医院医生查询排队
 */
public interface IWaitingQueueService {

    /**
     * 根据就诊卡号、医院、渠道查询排队等待列表
     * @param cardNo
     * @param organCode
     * @param channelName
     * @return
     */
    List<FetchPatientAwaitingQueueRes> getAwaitingQueue(String cardNo, String organCode, String channelName) throws WaitingQueueException;
}
