package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * Payment request for an appointment order. The constraints apply only when a Bean Validation
 * validator runs on the object. Neither amount has a range check, so zero, negative values, or an
 * actuallyAmount above totalAmount all pass validation. userSign has no constraint and may be
 * null.
 */
public class AppointmentPayVoReq {

    @ApiModelProperty("支付渠道")
    @NotNull(message = "支付渠道不能为空")
    private String payChannel;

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

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setActuallyAmount(BigDecimal actuallyAmount) {
        this.actuallyAmount = actuallyAmount;
    }

    public void setProductInfo(String productInfo) {
        this.productInfo = productInfo;
    }

    /**
     * Null-safe comparison over all nine fields. The amounts go through BigDecimal.equals, which
     * counts scale: 10.0 and 10.00 are not equal, so two requests for the same sum can compare
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof AppointmentPayVoReq)) return false;
        AppointmentPayVoReq other = (AppointmentPayVoReq) o;
        if (!other.canEqual((Object) this)) return false;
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
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof AppointmentPayVoReq;
    }

    /**
     * Same field order as equals; a null field contributes 43. BigDecimal.hashCode also depends on
     * scale, so 10.0 and 10.00 hash differently, which keeps this consistent with equals.
     */
    @Override
    public int hashCode() {
        // PRIME is never read; the multiplier 59 is written literally in each step.
        int PRIME = 59;
        int result = 1;
        Object $payChannel = this.getPayChannel();
        result = result * 59 + ($payChannel == null ? 43 : $payChannel.hashCode());
        Object $payType = this.getPayType();
        result = result * 59 + ($payType == null ? 43 : $payType.hashCode());
        Object $mchCode = this.getMchCode();
        result = result * 59 + ($mchCode == null ? 43 : $mchCode.hashCode());
        Object $serviceCode = this.getServiceCode();
        result = result * 59 + ($serviceCode == null ? 43 : $serviceCode.hashCode());
        Object $userSign = this.getUserSign();
        result = result * 59 + ($userSign == null ? 43 : $userSign.hashCode());
        Object $outTradeNo = this.getOutTradeNo();
        result = result * 59 + ($outTradeNo == null ? 43 : $outTradeNo.hashCode());
        Object $totalAmount = this.getTotalAmount();
        result = result * 59 + ($totalAmount == null ? 43 : $totalAmount.hashCode());
        Object $actuallyAmount = this.getActuallyAmount();
        result = result * 59 + ($actuallyAmount == null ? 43 : $actuallyAmount.hashCode());
        Object $productInfo = this.getProductInfo();
        result = result * 59 + ($productInfo == null ? 43 : $productInfo.hashCode());
        return result;
    }

    /**
     * Amounts print through BigDecimal.toString, which can use exponent form, for example 1E+3.
     * userSign prints as it is, and null fields print as "null".
     */
    @Override
    public String toString() {
        return "AppointmentPayVoReq(payChannel=" + this.getPayChannel() + ", payType=" + this.getPayType() + ", mchCode=" + this.getMchCode() + ", serviceCode=" + this.getServiceCode() + ", userSign=" + this.getUserSign() + ", outTradeNo=" + this.getOutTradeNo() + ", totalAmount=" + this.getTotalAmount() + ", actuallyAmount=" + this.getActuallyAmount() + ", productInfo=" + this.getProductInfo() + ")";
    }
}
