package com.tormeria.appointment.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付平台支付结果通知。SignUtil.getKeyAndValue reads every non-null field of this class and
 * SignUtil.checkSign compares the result with sign, so every field the platform signs must be
 * declared here; a field the platform sends but this class lacks makes the check fail.
 */
@Data
public class ResponseNotifyRestVo {

    @ApiModelProperty("商户编码")
    private String mchCode;

    @ApiModelProperty("商户号")
    private String mchId;

    @ApiModelProperty("业务编码")
    private String serviceCode;

    @ApiModelProperty("商户订单号")
    private String outTradeNo;

    @ApiModelProperty("支付渠道交易号")
    private String tradeNo;

    @ApiModelProperty("平台订单号")
    private String dealTradeNo;

    @ApiModelProperty("支付渠道 微信：WECHAT，支付宝：ALIPAY")
    private String payChannel;

    @ApiModelProperty("订单总金额")
    private BigDecimal totalAmount;

    /**
     * Read from "yyyy-MM-dd HH:mm:ss" text or from epoch milliseconds; signed as
     * "yyyy-MM-dd HH:mm:ss" in GMT+8, so the text sent is the text signed.
     */
    @ApiModelProperty("支付时间 yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date payTime;

    @ApiModelProperty("返回码")
    private String errCode;

    @ApiModelProperty("随机字符串")
    private String nonceStr;

    @ApiModelProperty("签名")
    private String sign;
}
