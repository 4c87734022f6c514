/*
 * Maps one row of inspect_appoint_payorder, a payment or refund record for an examination booking.
 * It is tied to the booking by sysAppointmentId and carries the trade, bill and bank numbers
 * exchanged with the payment system.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * InspectAppointPayorderEntity
 * 检查预约支付订单（inspect_appoint_payorder）
 */
@ApiModel(value = "检查预约支付订单")
@Data
public class InspectAppointPayorderEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "系统预约ID")
    private String sysAppointmentId;

    /**
     * 1 is a payment row and 2 a refund row, the same codes as billType in ServicePayBillEntity.
     */
    @ApiModelProperty(value = "订单类型 1 支付 2 退款")
    private Integer orderType;

    @ApiModelProperty(value = "用户唯一标识")
    private String userId;

    @ApiModelProperty(value = "渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    /**
     * dealSeq is the id used with the payment system, and bizDealSeq is the one this system
     * generates. Matching a payment-side record needs dealSeq, not bizDealSeq.
     */
    @ApiModelProperty(value = "与支付系统交互的订单交易ID")
    private String dealSeq;

    @ApiModelProperty(value = "本系统生成的唯一交易订单号")
    private String bizDealSeq;

    @ApiModelProperty(value = "订单业务标识")
    private String bizSysSeq;

    @ApiModelProperty(value = "支付商户号")
    private String merchantId;

    @ApiModelProperty(value = "商户编号")
    private String merchantSeq;

    @ApiModelProperty(value = "支付方式")
    private String paymentSeq;

    @ApiModelProperty(value = "支付账单号")
    private String payBillNo;

    @ApiModelProperty(value = "支付银行流水号")
    private String bankTradeNo;

    @ApiModelProperty(value = "退款账单号")
    private String refundBillNo;

    @ApiModelProperty(value = "订单支付金额")
    private BigDecimal dealMoney;

    @ApiModelProperty(value = "退款金额")
    private BigDecimal refundMoney;

    /**
     * 1 means unconfirmed and 2 confirmed. refundStatus, refundChannelCode and refundType are
     * plain Integers with no values given here.
     */
    @ApiModelProperty(value = "支付状态 1 未确认 2 已确认")
    private Integer payStatus;

    @ApiModelProperty(value = "退款状态")
    private Integer refundStatus;

    /**
     * An Integer, whereas channelCode on the same row is a string.
     */
    @ApiModelProperty(value = "退款渠道")
    private Integer refundChannelCode;

    @ApiModelProperty(value = "退款类型")
    private Integer refundType;

    @ApiModelProperty(value = "支付时间")
    private Date paymentTime;

    @ApiModelProperty(value = "退款时间")
    private Date refundTime;

    @ApiModelProperty(value = "退款描述")
    private String refundRemark;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
