/*
 * Holds the request data for starting a payment on an appointment order: the channel and type,
 * merchant and service codes, the user's payer identifier, the merchant order number, the total
 * and actually paid amounts as BigDecimal, product info, a nonce, an application code, a callback
 * address and a signature. Four fields carry @NotNull: payChannel, payType and the two amounts.
 * Four carry @NotBlank: mchCode, serviceCode, outTradeNo and productInfo. The remaining five may
 * be null. Getters and setters are plain field access, and equals, hashCode and toString cover all
 * thirteen fields in declaration order.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Mutable like its sibling request, so changing any field, sign included, after the object is used
 * as a hash key moves it to a different hash.
 */
public class AppointmentPayVoReq {

    @ApiModelProperty("支付渠道")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;

    /**
     * Same rule as payChannel: only null is rejected, so "" is accepted as a pay type.
     */
    @ApiModelProperty("支付类型")
    @NotNull(message = "支付类型不能为空")
    private String payType;

    /**
     *	商户编码
     */
    @ApiModelProperty("商户编码")
    @NotBlank(message = "商户编码不能为空")
    private String mchCode;

    /**
     * 业务编码
     */
    @ApiModelProperty("业务编码")
    @NotBlank(message = "业务编码不能为空")
    private String serviceCode;

    /**
     * 用户标识
     */
    @ApiModelProperty("用户标识：微信支付中的openId")
    private String userSign;

    /**
     * 商户订单号
     */
    @ApiModelProperty("商户订单号")
    @NotBlank(message = "商户订单号不能为空")
    private String outTradeNo;

    /**
     * 商户订单总金额
     */
    @ApiModelProperty("商户订单总金额")
    @NotNull(message = "商户订单总金额不能为空")
    private BigDecimal totalAmount;

    /**
     * 商户订单实际支付金额
     */
    @ApiModelProperty("商户订单实际支付金额")
    @NotNull(message = "商户订单实际支付金额不能为空")
    private BigDecimal actuallyAmount;

    /**
     * 商品信息
     */
    @ApiModelProperty("商品信息")
    @NotBlank(message = "商品信息不能为空")
    private String productInfo;

    /**
     * 随机字符串
     */
    @ApiModelProperty("随机字符串")
    private String nonceStr;

    /**
     * 应用code
     */
    @ApiModelProperty("应用code")
    private String applyCode;

    /**
     * 支付回调地址
     */
    @ApiModelProperty("支付回调地址")
    private String payNotifyUrl;

    /**
     * 签名. Computed over every other non-null field, so it is set last.
     */
    @ApiModelProperty("签名")
    private String sign;

    public String getPayChannel() {
        return payChannel;
    }

    public String getPayType() {
        return payType;
    }

    public String getMchCode() {
        return mchCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getActuallyAmount() {
        return actuallyAmount;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getApplyCode() {
        return applyCode;
    }

    public String getPayNotifyUrl() {
        return payNotifyUrl;
    }

    public String getSign() {
        return sign;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setMchCode(String mchCode) {
        this.mchCode = mchCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * The amount is stored as given. Validation checks only that it is not null, so zero, negative
     * values and any scale pass, and nothing here relates it to actuallyAmount.
     */
    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setActuallyAmount(BigDecimal actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setApplyCode(String applyCode) {
        this.applyCode = applyCode;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }

    /**
     * Stores the given signature only. Setting any other field afterwards leaves this value
     * unchanged, since no setter recomputes it.
     */
    public void setSign(String sign) {
        this.sign = sign;
    }

    /**
     * Null-safe comparison over all thirteen fields. The amounts go through BigDecimal.equals,
     * which counts scale: 10.0 and 10.00 are not equal, so two requests for the same sum can
     * compare unequal.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal to itself without comparing the thirteen fields.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false before any getter is called.
        if (!(o instanceof AppointmentPayVoReq)) return false;
        AppointmentPayVoReq other = (AppointmentPayVoReq) o;
        // Checking that the other side accepts this one keeps equals symmetric when a subclass
        // narrows canEqual.
        if (!other.canEqual(this)) return false;
        Object this$payChannel = this.getPayChannel();
        Object other$payChannel = other.getPayChannel();
        if (this$payChannel == null ? other$payChannel != null : !this$payChannel.equals(other$payChannel))
            return false;
        Object this$payType = this.getPayType();
        Object other$payType = other.getPayType();
        if (this$payType == null ? other$payType != null : !this$payType.equals(other$payType)) return false;
        Object this$mchCode = this.getMchCode();
        Object other$mchCode = other.getMchCode();
        if (this$mchCode == null ? other$mchCode != null : !this$mchCode.equals(other$mchCode)) return false;
        Object this$serviceCode = this.getServiceCode();
        Object other$serviceCode = other.getServiceCode();
        if (this$serviceCode == null ? other$serviceCode != null : !this$serviceCode.equals(other$serviceCode))
            return false;
        Object this$userSign = this.getUserSign();
        Object other$userSign = other.getUserSign();
        if (this$userSign == null ? other$userSign != null : !this$userSign.equals(other$userSign)) return false;
        Object this$outTradeNo = this.getOutTradeNo();
        Object other$outTradeNo = other.getOutTradeNo();
        if (this$outTradeNo == null ? other$outTradeNo != null : !this$outTradeNo.equals(other$outTradeNo))
            return false;
        Object this$totalAmount = this.getTotalAmount();
        Object other$totalAmount = other.getTotalAmount();
        if (this$totalAmount == null ? other$totalAmount != null : !this$totalAmount.equals(other$totalAmount))
            return false;
        Object this$actuallyAmount = this.getActuallyAmount();
        Object other$actuallyAmount = other.getActuallyAmount();
        if (this$actuallyAmount == null ? other$actuallyAmount != null : !this$actuallyAmount.equals(other$actuallyAmount))
            return false;
        Object this$productInfo = this.getProductInfo();
        Object other$productInfo = other.getProductInfo();
        if (this$productInfo == null ? other$productInfo != null : !this$productInfo.equals(other$productInfo))
            return false;
        Object this$nonceStr = this.getNonceStr();
        Object other$nonceStr = other.getNonceStr();
        if (this$nonceStr == null ? other$nonceStr != null : !this$nonceStr.equals(other$nonceStr)) return false;
        Object this$applyCode = this.getApplyCode();
        Object other$applyCode = other.getApplyCode();
        if (this$applyCode == null ? other$applyCode != null : !this$applyCode.equals(other$applyCode))
            return false;
        Object this$payNotifyUrl = this.getPayNotifyUrl();
        Object other$payNotifyUrl = other.getPayNotifyUrl();
        if (this$payNotifyUrl == null ? other$payNotifyUrl != null : !this$payNotifyUrl.equals(other$payNotifyUrl))
            return false;
        Object this$sign = this.getSign();
        Object other$sign = other.getSign();
        // The signature takes part like any other field, so two requests identical except for
        // sign, or one signed and one not, are unequal.
        if (this$sign == null ? other$sign != null : !this$sign.equals(other$sign)) return false;
        return true;
    }

    /**
     * Accepts this class and any subclass; a subclass with extra state can override it to refuse
     * plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AppointmentPayVoReq;
    }

    /**
     * Same field order as equals, over the same thirteen fields; a null field contributes 43.
     * BigDecimal.hashCode also depends on scale, so 10.0 and 10.00 hash differently, which keeps
     * this consistent with equals.
     */
    @Override
    public int hashCode() {
        // For payChannel "A" ("A".hashCode() is 65) the first step gives 1*59+65 = 124. A null
        // payType then gives 124*59+43 = 7359, and so on through all thirteen fields.
        int PRIME = 59;
        int result = 1;
        Object $payChannel = this.getPayChannel();
        result = result * PRIME + ($payChannel == null ? 43 : $payChannel.hashCode());
        Object $payType = this.getPayType();
        result = result * PRIME + ($payType == null ? 43 : $payType.hashCode());
        Object $mchCode = this.getMchCode();
        result = result * PRIME + ($mchCode == null ? 43 : $mchCode.hashCode());
        Object $serviceCode = this.getServiceCode();
        result = result * PRIME + ($serviceCode == null ? 43 : $serviceCode.hashCode());
        Object $userSign = this.getUserSign();
        result = result * PRIME + ($userSign == null ? 43 : $userSign.hashCode());
        Object $outTradeNo = this.getOutTradeNo();
        result = result * PRIME + ($outTradeNo == null ? 43 : $outTradeNo.hashCode());
        Object $totalAmount = this.getTotalAmount();
        result = result * PRIME + ($totalAmount == null ? 43 : $totalAmount.hashCode());
        Object $actuallyAmount = this.getActuallyAmount();
        result = result * PRIME + ($actuallyAmount == null ? 43 : $actuallyAmount.hashCode());
        Object $productInfo = this.getProductInfo();
        result = result * PRIME + ($productInfo == null ? 43 : $productInfo.hashCode());
        Object $nonceStr = this.getNonceStr();
        result = result * PRIME + ($nonceStr == null ? 43 : $nonceStr.hashCode());
        Object $applyCode = this.getApplyCode();
        result = result * PRIME + ($applyCode == null ? 43 : $applyCode.hashCode());
        Object $payNotifyUrl = this.getPayNotifyUrl();
        result = result * PRIME + ($payNotifyUrl == null ? 43 : $payNotifyUrl.hashCode());
        Object $sign = this.getSign();
        result = result * PRIME + ($sign == null ? 43 : $sign.hashCode());
        // Overflow wraps silently in int arithmetic. The value may be negative but is stable for
        // equal objects.
        return result;
    }

    /**
     * Amounts print through BigDecimal.toString, which can use exponent form, for example 1E+3.
     * userSign, nonceStr and sign print as they are, and null fields print as "null".
     */
    @Override
    public String toString() {
        // Fields appear by name in declaration order, matching the order equals and hashCode use.
        return "AppointmentPayVoReq(payChannel=" + this.getPayChannel() + ", payType=" + this.getPayType() + ", mchCode=" + this.getMchCode() + ", serviceCode=" + this.getServiceCode() + ", userSign=" + this.getUserSign() + ", outTradeNo=" + this.getOutTradeNo() + ", totalAmount=" + this.getTotalAmount() + ", actuallyAmount=" + this.getActuallyAmount() + ", productInfo=" + this.getProductInfo() + ", nonceStr=" + this.getNonceStr() + ", applyCode=" + this.getApplyCode() + ", payNotifyUrl=" + this.getPayNotifyUrl() + ", sign=" + this.getSign() + ")";
    }
}
