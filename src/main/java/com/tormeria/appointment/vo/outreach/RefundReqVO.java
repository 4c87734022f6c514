package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * HIS平台退款请求体
 */
@Data
public class RefundReqVO {

    @ApiModelProperty(value = "订单号(本系统预约ID)", required = true)
    @NotBlank(message = "订单号不能为空")
    private String orderNo;

    /**
     * Amount as text; checked and parsed by the refund service.
     */
    @ApiModelProperty(value = "退费金额", required = true)
    private String refundFee;

    /**
     * Also stored as the request log's business type through new Byte(transType).
     */
    @ApiModelProperty(value = "交易类型 0预约挂号 1当日挂号 2住院预交金 3门诊缴费 4检验检查预约", required = true)
    @NotBlank(message = "交易类型不能为空")
    private String transType;
}
