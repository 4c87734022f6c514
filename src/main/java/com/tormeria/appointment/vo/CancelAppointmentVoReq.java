package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 取消预约请求参数
 */
@Data
public class CancelAppointmentVoReq {

    @ApiModelProperty(value = "预约唯一ID(本系统产生)", required = true)
    @NotBlank(message = "预约ID不能为空")
    private String sysAppointmentId;

    /**
     * Sent to HIS as both channelName and channel of the cancel request.
     */
    @ApiModelProperty(value = "渠道名称", required = true)
    @NotBlank(message = "渠道名称不能为空")
    private String channelName;

    @ApiModelProperty(value = "医院code", required = true)
    @NotBlank(message = "医院code不能为空")
    private String hospitalCode;
}
