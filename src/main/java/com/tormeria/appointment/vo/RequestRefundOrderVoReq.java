/*
 * Carries a refund request: payment channel, merchant code, order numbers, total and refund
 * amounts, signature, random string, callback address and application code. The @Data annotation
 * supplies the accessors, equals, hashCode and toString. The javax.validation constraints take
 * effect only when a validator checks the object, such as on a @Valid parameter.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class RequestRefundOrderVoReq {

    @ApiModelProperty("支付渠道")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;
    @ApiModelProperty("商户编码")
    @NotBlank(message = "商户编码不能为空")
    private String mchCode;

    /**
     * Neither order number is constrained, so both may be null.
     */
    @ApiModelProperty("商户订单号")
    private String outTradeNo;

    @ApiModelProperty("平台订单号")
    private String dealTradeNo;

    @ApiModelProperty("商户订单总金额")
    @NotNull(message = "商户订单总金额不能为空")
    private BigDecimal totalAmount;

    /**
     * No constraint ties this to totalAmount or requires it to be positive.
     */
    @ApiModelProperty("商户退款金额")
    @NotNull(message = "商户退款金额不能为空")
    private BigDecimal refundAmount;

    @ApiModelProperty("签名")
    @NotNull(message = "签名不能为空")
    private String sign;

    @ApiModelProperty("随机字符串")
    @NotNull(message = "随机字符串不能为空")
    private String nonceStr;

    @ApiModelProperty("退款回调地址")
    @NotNull(message = "退款回调地址不能为空")
    private String refundNotifyUrl;



    @ApiModelProperty("应用code")
    @NotNull(message = "应用code不能为空")
    private String applyCode;
}
