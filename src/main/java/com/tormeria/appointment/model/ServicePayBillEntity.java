/*
 * Maps one row of service_pay_bill, a payment or refund bill. It holds the app, organisation,
 * merchant and channel codes, the trade and refund numbers, and the times, amounts, goods info and
 * remark. The query DTO filters on a subset of these same fields.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * ServicePayBillEntity
 * 业务账单（service_pay_bill）
 */
@ApiModel(value = "业务账单")
@Data
public class ServicePayBillEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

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

    /**
     * Trade and refund times are Dates, unlike the formatted time strings in
     * AppointmentRecordEntity.
     */
    @ApiModelProperty(value = "交易时间")
    private Date tradeTime;

    @ApiModelProperty(value = "退款时间")
    private Date refundTime;

    @ApiModelProperty(value = "交易流水号")
    private String tradeNo;

    @ApiModelProperty(value = "商户订单号")
    private String outTradeNo;

    @ApiModelProperty(value = "退款流水号")
    private String refundNo;

    @ApiModelProperty(value = "商户退款单号")
    private String outRefundNo;

    @ApiModelProperty(value = "平台交易号")
    private String dealTradeNo;

    @ApiModelProperty(value = "交易状态")
    private String tradeStatus;

    /**
     * The amounts are Double, unlike the BigDecimal amounts of the order entities, so binary
     * rounding shows up: for example, 0.1 plus 0.2 gives 0.30000000000000004.
     */
    @ApiModelProperty(value = "订单金额")
    private Double orderAmount;

    @ApiModelProperty(value = "交易金额")
    private Double dealAmount;

    @ApiModelProperty(value = "退款金额")
    private Double refundAmount;

    @ApiModelProperty(value = "商品信息")
    private String goodsInfo;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
