package com.tormeria.appointment.service;

import com.tormeria.appointment.exception.BillException;
import com.tormeria.appointment.vo.CheckOrderReqVo;
import com.tormeria.appointment.vo.CheckOrderResVo;
import com.tormeria.appointment.vo.OrderRecordReqVo;
import com.tormeria.appointment.vo.OrderRecordResVo;
import com.tormeria.framework.page.PageResult;

import javax.servlet.http.HttpServletResponse;

/**
 * 运营中心订单查询
 */
public interface OrderService {

    /**
     * 运营中心订单查询
     */
    PageResult<OrderRecordResVo> getOrderList(OrderRecordReqVo getOrderRecordReqVo);

    /**
     * 运营中心查看订单是否可以退款
     */
    CheckOrderResVo checkOrderWhetherRefund(CheckOrderReqVo req)throws BillException;

    /**
     * @description: 管理端根据条件报表导出
     * @returns: java.lang.String
     */
    String reportRegisterExcel(OrderRecordReqVo orderRecordReqVo,HttpServletResponse response);
}
