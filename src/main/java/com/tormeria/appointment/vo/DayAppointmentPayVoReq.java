/*
 * Carries a payment request for an appointment identified by this system's sysAppointmentId,
 * naming the payment type, payment channel and an optional openId.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotNull;

@Data
@ToString
public class DayAppointmentPayVoReq {
    @ApiModelProperty("预约唯一ID(本系统产生)")
    private String sysAppointmentId;

    @ApiModelProperty("渠道code")
    private String channelCode;

    /**
     * NotNull rejects only null, so an empty payType or payChannel still passes.
     */
    @ApiModelProperty("支付类型 微信APP 支付：APP，小程序：JSAPI")
    @NotNull(message = "支付类型不能为空")
    private String payType;

    @ApiModelProperty("支付渠道 微信：wechat，支付宝：alipay ")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;

    private String openId;
}
