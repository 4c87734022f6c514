/*
 * One summary row per transaction type: total trade amount, total refund amount, the amount
 * actually received, a business description and the trade date.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 对账汇总明细（一种交易类型一条）。Amounts are text.
 */
@Data
public class TotalDailyBillDetailResVO {

    /**
     * Uses the same type codes as DailyBillDetailItemsResVO.transType, from 0 for advance
     * registration to 3 for outpatient payment.
     */
    @ApiModelProperty(value = "交易类型 0预约挂号 1当日挂号 2住院预交金 3门诊缴费")
    private String transType;

    @ApiModelProperty(value = "业务描述")
    private String businessDesc;

    @ApiModelProperty(value = "交易总金额")
    private String totalAmount;

    @ApiModelProperty(value = "退款总金额")
    private String refundMoney;

    @ApiModelProperty(value = "实收金额")
    private String actualMoney;

    @ApiModelProperty(value = "交易日期")
    private String transDate;
}
