package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * 扫码参数。Stored in Redis as JSON under "ZJSMJFZFB-" + userId for five minutes.
 */
@Data
public class ScanningParametersReqVo {

    @ApiModelProperty(value = "用户userId", required = true)
    @NotBlank(message = "用户userId不能为空")
    private String userId;
}
