/*
 * One reconciliation line returned to HIS per payment or refund. It links the order number to the
 * HIS receipt and the bank serial, and carries amount, dates and type codes as strings.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 对账明细（一笔支付或退款一条）
 */
@Data
public class DailyBillDetailItemsResVO {

    @ApiModelProperty(value = "订单号")
    private String orderNo;

    @ApiModelProperty(value = "his收据号")
    private String receiptId;

    @ApiModelProperty(value = "银行交易流水号")
    private String bankTranSerNo;

    @ApiModelProperty(value = "金额")
    private String amount;

    /**
     * Here "1" marks a refund, whereas DailyBillResVO.transactionType uses 2 for a refund.
     */
    @ApiModelProperty(value = "账单类型 0支付 1退款")
    private String tradeType;

    @ApiModelProperty(value = "交易日期")
    private String transDate;

    @ApiModelProperty(value = "交易类型 0预约挂号 1当日挂号 2住院预交金 3门诊缴费")
    private String transType;
}
