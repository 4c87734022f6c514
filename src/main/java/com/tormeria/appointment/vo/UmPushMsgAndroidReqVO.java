/*
 * Push request for Android devices. busiCode names the business purpose, clientCode the app, and
 * deviceTokens and userId the target. title and text form the notification, and extra carries
 * custom string key-value pairs.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Map;

/**
 * 安卓友盟消息推送请求。Android carries the message in text where UmPushMsgIOSReqVo uses body.
 */
@Data
public class UmPushMsgAndroidReqVO {

    @ApiModelProperty(value = "业务编码，也可理解为业务作用", example = "dz_authcode")
    private String busiCode;

    @ApiModelProperty(value = "应用编码")
    private String clientCode;

    @ApiModelProperty(value = "设备号")
    private String deviceTokens;

    @ApiModelProperty(value = "通知标题")
    private String title;

    @ApiModelProperty(value = "通知内容")
    private String text;

    @ApiModelProperty(value = "用户ID")
    private String userId;

    /**
     * Both keys and values are strings, so any other value type must be turned into text before it
     * is put here.
     */
    @ApiModelProperty(value = "自定义参数 key-value")
    private Map<String, String> extra;
}
