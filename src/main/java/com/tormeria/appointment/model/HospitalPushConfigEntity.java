/*
 * Holds only the primary key of a hospital push configuration. @Data adds accessors, equals and
 * hashCode.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 医院推送配置
 */
@ApiModel(value = "医院推送配置")
@Data
public class HospitalPushConfigEntity {
    @ApiModelProperty(value = "主键")
    private Long id;
}
