/*
 * Request for checking an order against its payment, carrying platform, hospital, card, payment
 * serial number, this system's appointment ID and transaction type. Every field is @NotNull, so
 * bean validation, when triggered, rejects a missing field but still accepts an empty string.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * transType is a String, so its codes travel as text ("0", "1", "2"), and no constraint limits it
 * to those values.
 */
@Data
public class CheckOrderReqVo {
	/**
     * 诊疗平台code
     */
    @NotNull(message = "诊疗平台code不能为空")
    @ApiModelProperty(value = "诊疗平台code",  required = true)
    private String appCode;

    /**
     * 具体医院code
     */
    @NotNull(message = "具体医院code不能为空")
    @ApiModelProperty(value = "具体医院code", required = true)
    private String hospitalCode;
    /**
     * 就诊卡号
     */
    @NotNull(message = "就诊卡号不能为空")
    @ApiModelProperty(value = "就诊卡号", required = true)
    private String cardNo;

    /**
     * 支付流水号
     */
    @NotNull(message = "支付流水号")
    @ApiModelProperty(value = "支付流水号", required = true)
    private String payBillNo;

    /**
     * 本系统订单号
     */
    @NotNull(message = "本系统订单号")
    @ApiModelProperty(value = "本系统订单号", required = true)
    private String sysAppointmentId;

    /**
     * 交易类型 0: 预约挂号，1:当日挂号和门诊缴费 2:住院预交金
     */
    @NotNull(message = "交易类型不能为空")
    @ApiModelProperty(value = "交易类型：0:预约挂号，1:当日挂号和门诊缴费，2:住院预交金", required = true)
    private String transType;
}
