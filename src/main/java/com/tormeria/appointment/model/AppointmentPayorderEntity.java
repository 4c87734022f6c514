/*
 * Holds one payment order for an appointment registration. It carries the keys that tie a user,
 * patient, hospital and appointment to a payment-system transaction, along with the paid and
 * refunded amounts, the order, refund and refund-channel codes, and the bill numbers, bank trade
 * numbers and timestamps for both payment and refund. Lombok supplies getters, toString and
 * setters for every field; the hand-written String setters below take the place of the generated
 * ones for those fields. The status and type codes are nullable Byte values, and nothing in the
 * class checks their ranges or the order in which they change, so any value is accepted.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * AppointmentPayorderEntity
 * 预约挂号支付订单
 */
@ApiModel(value = "预约挂号支付订单")
@Getter
@Setter
@ToString
public class AppointmentPayorderEntity {
    /**
     * A Long wrapper, so an order that has not yet been given an id holds null; it has no
     * hand-written setter, so the Lombok setter stores it unchanged.
     */
    private Long id;
    /**
     * 用户唯一标识
     */
    @ApiModelProperty(value = "用户唯一标识")
    private String userId;
    /**
     * 渠道编码
     */
    @ApiModelProperty(value = "渠道编码")
    private String channelCode;
    /**
     * 医院编码
     */
    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;
    /**
     * 系统预约ID
     */
    @ApiModelProperty(value = "系统预约ID")
    private String sysAppointmentId;
    /**
     * 与支付系统交互的订单交易ID
     */
    @ApiModelProperty(value = "与支付系统交互的订单交易ID")
    private String dealSeq;
    /**
     * 本系统生成的唯一交易订单号-雪花
     */
    @ApiModelProperty(value = "本系统生成的唯一交易订单号-雪花")
    private String bizDealSeq;
    /**
     * 订单支付金额
     */
    @ApiModelProperty(value = "订单支付金额")
    private BigDecimal dealMoney;
    /**
     * 退款金额
     */
    @ApiModelProperty(value = "退款金额")
    private BigDecimal refundMoney;
    /**
     * 订单业务标识
     */
    @ApiModelProperty(value = "订单业务标识")
    private String bizSysSeq;
    /**
     * 订单状态 0 待支付  1  已支付待确认  2 支付确认失败  3  支付确认成功  4  确认未知  5  已取消（关闭）
     */
    @ApiModelProperty(value = "订单状态 0 待支付  1  已支付待确认  2 支付确认失败  3  支付确认成功  4  确认未知  5  已取消（关闭）")
    private Byte orderStatus;
    /**
     * 订单支付描述
     */
    @ApiModelProperty(value = "订单支付描述")
    private String payRemark;
    /**
     * 订单退款描述
     */
    @ApiModelProperty(value = "订单退款描述")
    private String refundRemrak;
    /**
     * 退款状态 0 未发起退款申请   1 退款申请未知  2  已申请成功待确认  3 已退款成功待确认  4 已退款并确认
     */
    @ApiModelProperty(value = "退款状态 0 未发起退款申请   1 退款申请未知  2  已申请成功待确认  3 已退款成功待确认  4 已退款并确认")
    private Byte refundStatus;
    /**
     * 商户编号
     */
    @ApiModelProperty(value = "商户编号")
    private String merchantSeq;
    /**
     * 支付账单号
     */
    @ApiModelProperty(value = "支付账单号")
    private String payBillNo;
    /**
     * 退款账单号
     */
    @ApiModelProperty(value = "退款账单号")
    private String refundBillNo;
    /**
     * 支付时间
     */
    @ApiModelProperty(value = "支付时间")
    private Date paymentTime;
    /**
     * 退款时间
     */
    @ApiModelProperty(value = "退款时间")
    private Date refundTime;
    /**
     * 退款类型 0 无 1 支付确认失败退款  2 用户主动退号  3 停诊自动退号'
     */
    @ApiModelProperty(value = "退款类型 0 无 1 支付确认失败退款  2 用户主动退号  3 停诊自动退号'")
    private Byte refundType;
    /**
     * 支付方式
     */
    @ApiModelProperty(value = "支付方式")
    private String paymentSeq;
    /**
     * 支付商户号
     */
    @ApiModelProperty(value = "支付商户号")
    private String merchantId;
    /**
     * 支付银行流水号
     */
    @ApiModelProperty(value = "支付银行流水号")
    private String bankTradeNo;
    /**
     * 退款银行流水号
     */
    @ApiModelProperty(value = "退款银行流水号")
    private String refundBankTradeNo;
    /**
     * 扩展当日挂号的业务字段:json格式：卡id 排班id  排班时段id
     */
    @ApiModelProperty(value = "扩展当日挂号的业务字段:json格式：卡id 排班id  排班时段id")
    private String businessByToDay;
    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createtime;
    /**
     * 更新时间
     */
    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
    /**
     * 患者唯一标识
     */
    @ApiModelProperty(value = "患者唯一标识")
    private String patientId;
    /**
     * 更新备注
     */
    @ApiModelProperty(value = "his更新备注")
    private String remark;
    /**
     * 0 本系统退款，1 his方退款，2对账平台退款
     */
    @ApiModelProperty(value = "0 本系统退款，1 his方退款，2对账平台退款")
    private Byte refundChannelCode;

    // String setters trim their input; remark is stored as given

    public void setUserId(String userId) {
        // A null argument stays null rather than reaching trim and throwing NullPointerException;
        // otherwise leading and trailing whitespace is dropped, so " u01 " is stored as "u01",
        // while an all-blank value becomes the empty string, not null.
        this.userId = userId == null ? null : userId.trim();
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode == null ? null : channelCode.trim();
    }

    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode == null ? null : hospitalCode.trim();
    }

    public void setSysAppointmentId(String sysAppointmentId) {
        this.sysAppointmentId = sysAppointmentId == null ? null : sysAppointmentId.trim();
    }

    /**
     * Follows the same null-guarded trim, so a transaction ID passed with stray spaces is stored
     * in its bare form and matches the same ID passed without them.
     */
    public void setDealSeq(String dealSeq) {
        this.dealSeq = dealSeq == null ? null : dealSeq.trim();
    }

    public void setBizDealSeq(String bizDealSeq) {
        this.bizDealSeq = bizDealSeq == null ? null : bizDealSeq.trim();
    }

    public void setBizSysSeq(String bizSysSeq) {
        this.bizSysSeq = bizSysSeq == null ? null : bizSysSeq.trim();
    }

    public void setPayRemark(String payRemark) {
        this.payRemark = payRemark == null ? null : payRemark.trim();
    }

    /**
     * The refund description is trimmed like the payment description, while remark has no setter
     * here, so the Lombok setter keeps its surrounding whitespace.
     */
    public void setRefundRemrak(String refundRemrak) {
        this.refundRemrak = refundRemrak == null ? null : refundRemrak.trim();
    }

    public void setMerchantSeq(String merchantSeq) {
        this.merchantSeq = merchantSeq == null ? null : merchantSeq.trim();
    }

    public void setPayBillNo(String payBillNo) {
        this.payBillNo = payBillNo == null ? null : payBillNo.trim();
    }

    public void setRefundBillNo(String refundBillNo) {
        this.refundBillNo = refundBillNo == null ? null : refundBillNo.trim();
    }

    public void setPaymentSeq(String paymentSeq) {
        this.paymentSeq = paymentSeq == null ? null : paymentSeq.trim();
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId == null ? null : merchantId.trim();
    }

    public void setBankTradeNo(String bankTradeNo) {
        this.bankTradeNo = bankTradeNo == null ? null : bankTradeNo.trim();
    }

    public void setRefundBankTradeNo(String refundBankTradeNo) {
        this.refundBankTradeNo = refundBankTradeNo == null ? null : refundBankTradeNo.trim();
    }

    /**
     * Only the ends of the JSON text are trimmed; whitespace inside it is kept, and the content is
     * neither parsed nor checked for the card, schedule or time-slot ids here.
     */
    public void setBusinessByToDay(String businessByToDay) {
        this.businessByToDay = businessByToDay == null ? null : businessByToDay.trim();
    }

    /**
     * This is the last hand-written setter; the BigDecimal amounts, the Byte codes and the Date
     * fields use Lombok setters, which apply no trimming, rounding or range checks.
     */
    public void setPatientId(String patientId) {
        this.patientId = patientId == null ? null : patientId.trim();
    }

}
