package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 对账平台挂号退款请求体（RefundRequest 的 body）
 */
@Data
public class AppointmentRefundReq {

    @ApiModelProperty(value = "his收据号", required = true)
    @NotBlank(message = "his收据号不能为空")
    private String receptId;

    @ApiModelProperty(value = "支付渠道 微信：WECHAT，支付宝：ALIPAY", required = true)
    @NotBlank(message = "支付渠道不能为空")
    private String payChannel;

    /**
     * Echoed back as the body of a successful refund response; not used as the refund amount.
     */
    @ApiModelProperty(value = "挂号费用")
    private String regFee;
}
