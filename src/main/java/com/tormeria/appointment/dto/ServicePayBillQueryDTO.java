/*
 * Holds optional filters for querying business bills. Each field has the same name and type as one
 * in ServicePayBillEntity, but times, amounts, goods info and remarks are left out.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 业务账单查询条件
 */
@ApiModel(value = "业务账单查询条件")
@Data
public class ServicePayBillQueryDTO {
    /**
     * 1 selects payment bills and 2 selects refund bills, the same codes as billType on the
     * entity.
     */
    @ApiModelProperty(value = "账单类型 1 支付 2 退款")
    private Integer billType;

    @ApiModelProperty(value = "状态")
    private Integer status;

    @ApiModelProperty(value = "应用编码")
    private String appCode;

    @ApiModelProperty(value = "机构id")
    private String organId;

    @ApiModelProperty(value = "业务服务编码")
    private String workServiceCode;

    @ApiModelProperty(value = "商户编码")
    private String applyCode;

    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    @ApiModelProperty(value = "服务编码")
    private String serviceCode;

    @ApiModelProperty(value = "交易流水号")
    private String tradeNo;

    @ApiModelProperty(value = "商户订单号")
    private String outTradeNo;

    /**
     * refundNo and outRefundNo narrow the query to refund-side bills. tradeNo and outTradeNo match
     * payment-side identifiers.
     */
    @ApiModelProperty(value = "退款流水号")
    private String refundNo;

    @ApiModelProperty(value = "商户退款单号")
    private String outRefundNo;

    @ApiModelProperty(value = "平台交易号")
    private String dealTradeNo;

    @ApiModelProperty(value = "交易状态")
    private String tradeStatus;
}
