package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.WaitingQueueException;
import com.tormeria.appointment.vo.FetchPatientAwaitingQueueRes;

import java.util.List;

/**
 * @description: 按照医院医生查询排队
 */
public interface IWaitingQueueService {

    /**
     * 根据医院、科室、医生查询排队等待列表
     * @param hospitalCode
     * @param deptCode
     * @param doctorCode
     * @return
     */
    List<FetchPatientAwaitingQueueRes> getAwaitingQueue(String hospitalCode, String deptCode, String doctorCode) throws WaitingQueueException;
}
