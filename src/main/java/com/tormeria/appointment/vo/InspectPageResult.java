package com.tormeria.appointment.vo;

import com.tormeria.framework.page.PageResult;

import lombok.Data;

/**
 * 检查 订单记录分页结果
 */
@Data
public class InspectPageResult extends PageResult {

    /**
     * 预约成功数
     */
    private Integer appointSuccessCount;
    /**
     * 取消数
     */
    private Integer cancelCount;
    /**
     * 退款数
     */
    private Integer refundCount;
    /**
     * 全部记录数
     */
    private Integer count;
}
