/*
 * System configuration record holding only its primary key; @Data derives equality from it.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 系统配置
 */
@ApiModel(value = "系统配置")
@Data
public class SystemConfigEntity {
    @ApiModelProperty(value = "主键")
    private Long id;
}
