/*
 * Holds the fields of a payment-platform callback about one bill. The flag field gives the pay or
 * refund outcome, and tradeType says which kind of bill it is. Every value, including amounts and
 * times, is kept as a String.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * @ClassName:PayPlatformCallBackVoRes
 * @Description: 支付平台回调响应
 */
@Data
public class PayPlatformCallBackVoRes {
    @ApiModelProperty("三方流水号")
    private String bankTranSerNo;

    @ApiModelProperty("商户编号")
    private String merchantNo;

    @ApiModelProperty("his发票id")
    private String PRTRowid;

    @ApiModelProperty("金额")
    private String amt;

    @ApiModelProperty("his订单时间")
    private String hisdate;

    @ApiModelProperty("账单状态 0：支付成功 1：支付失败 2：退款成功 3：退款失败")
    private String flag;

    @ApiModelProperty("账单类型 0：支付账单 1：退款账单 2:his退款成功，但银行的退款结果通知his未接收到，his写了退款的发票id")
    private String tradeType;

    @ApiModelProperty("交易时间")
    private String transdate;

    @ApiModelProperty("支付时间")
    private String payDate;
}
