package com.tormeria.appointment.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 支付平台退款结果通知。Signed like ResponseNotifyRestVo: every field the platform signs must be
 * declared here, including sign.
 */
@Data
public class ResponseRefundNotifyRestVo {

    @ApiModelProperty("商户号")
    private String mchId;

    @ApiModelProperty("业务编码")
    private String serviceCode;

    @ApiModelProperty("商户订单号")
    private String outTradeNo;

    @ApiModelProperty("平台订单号")
    private String dealTradeNo;

    @ApiModelProperty("退款单号")
    private String refundNo;

    @ApiModelProperty("支付渠道 微信：WECHAT，支付宝：ALIPAY")
    private String payChannel;

    @ApiModelProperty("订单总金额")
    private BigDecimal totalAmount;

    @ApiModelProperty("退款金额")
    private BigDecimal refundMoney;

    /**
     * Read from "yyyy-MM-dd HH:mm:ss" text or from epoch milliseconds; signed as
     * "yyyy-MM-dd HH:mm:ss" in GMT+8, so the text sent is the text signed.
     */
    @ApiModelProperty("退款时间 yyyy-MM-dd HH:mm:ss")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date refundTime;

    @ApiModelProperty("返回码")
    private String errCode;

    @ApiModelProperty("随机字符串")
    private String nonceStr;

    @ApiModelProperty("签名")
    private String sign;
}
