/*
 * Request body for paying an inspection appointment; Lombok @Data generates the accessors, and
 * Bean Validation rejects a null payType or payChannel.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class InspectAppointmentPayReqVo {
    @ApiModelProperty(value = "预约唯一ID(本系统产生)")
    private String sysAppointmentId;

    @ApiModelProperty("渠道code")
    private String channelCode;

    @ApiModelProperty(value = "支付类型 微信APP 支付：APP，小程序：JSAPI")
    @NotNull(message = "支付类型不能为空")
    private String payType;

    @ApiModelProperty(value = "支付渠道 微信：wechat，支付宝：alipay ")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;


    private String openId;
}
