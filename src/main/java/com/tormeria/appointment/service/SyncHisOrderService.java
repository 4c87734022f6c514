package com.tormeria.appointment.service;

/**
 * @description: 同步his挂号订单
 */
public interface SyncHisOrderService {

    /**
     * 同步挂号订单状态与his的挂号状态
     * @param hospitalCode
     * @param cardNo
     */
    void syncHisOrder(String hospitalCode, String cardNo);
}
