/*
 * Mutable holder for a template message with Lombok-generated accessors; page starts as "index"
 * unless a caller replaces it.
 */
package com.tormeria.appointment.vo;

import com.tormeria.appointment.model.WXPushContentEntity;
import lombok.Data;

import java.util.Map;

@Data
public class WxMssVo {
    /*消息接收者*/
    private String touser;

    /*模板ID*/
    private String template_id;

    /*点击消息跳转页面*/
    private String page = "index";

    /*表单提交场景下，为 submit 事件带上的 formId；支付场景下，为本次支付的 prepay_id*/
    private String form_id;

    /*模板需要放大的关键词，不填则默认无放大*/
    private String emphasisKeyword;

    /**
     * No initial value, so data stays null until set.
     */
    private Map<String , WXPushContentEntity> data;
}
