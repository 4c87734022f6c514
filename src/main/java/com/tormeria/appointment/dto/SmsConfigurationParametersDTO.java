package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import lombok.Data;

/**
 * 短信配置请求参数
 */
@ApiModel(value = "短信配置请求参数")
@Data
public class SmsConfigurationParametersDTO {
}
