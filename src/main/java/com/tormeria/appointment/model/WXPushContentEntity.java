/*
 * Holds one item of a WeChat template message's data: its text and its font colour. @Data adds
 * accessors, equals and hashCode.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * WXPushContentEntity
 * 微信模板消息的一个数据项（WxMssVo.data 的值）
 */
@ApiModel(value = "微信模板消息数据项")
@Data
public class WXPushContentEntity {
    @ApiModelProperty(value = "内容")
    private String value;

    @ApiModelProperty(value = "字体颜色")
    private String color;
}
