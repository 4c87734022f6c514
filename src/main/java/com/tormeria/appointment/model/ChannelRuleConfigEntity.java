/*
 * Carries only the primary key of a channel rule configuration. @Data generates accessors, equals
 * and hashCode from that id.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 渠道规则配置
 */
@ApiModel(value = "渠道规则配置")
@Data
public class ChannelRuleConfigEntity {
    @ApiModelProperty(value = "主键")
    private Long id;
}
