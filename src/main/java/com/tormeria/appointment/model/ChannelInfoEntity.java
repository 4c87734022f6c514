/*
 * Holds only the primary key of a channel record. Lombok @Data adds accessors, equals and hashCode
 * over it.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 渠道信息
 */
@ApiModel(value = "渠道信息")
@Data
public class ChannelInfoEntity {
    @ApiModelProperty(value = "主键")
    private Long id;
}
