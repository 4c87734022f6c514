/*
 * Asks for a mini-program subscription message to be pushed to one openId. templateCode selects
 * the template, and data maps each template keyword to a map holding its value, e.g. a keyword
 * mapped to {value: content}.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Map;

/**
 * 微信小程序订阅消息推送请求
 */
@Data
public class PushSubscribeMessageReqVO {

    @ApiModelProperty(value = "模板内容：关键字 -> {value: 内容}")
    private Map<String, Map<String, Object>> data;

    @ApiModelProperty(value = "用户openId")
    private String openId;

    @ApiModelProperty(value = "跳转页面")
    private String page;

    @ApiModelProperty(value = "模板编码")
    private String templateCode;

    @ApiModelProperty(value = "应用编码")
    private String clientCode;
}
