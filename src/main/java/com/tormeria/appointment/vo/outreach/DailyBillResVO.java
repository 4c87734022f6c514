/*
 * One row of the daily bill. It pairs the merchant order number and the channel flow number with
 * institution, business, patient and payment-channel details. Both Date fields are written by
 * Jackson as "yyyy-MM-dd HH:mm:ss" in GMT+8, whatever the server's zone. For example, an instant
 * at 16:30 UTC is written with time 00:30 on the following day.
 */
package com.tormeria.appointment.vo.outreach;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * 日账单明细行。Also the MyBatis result type of InspectAppointOrderMapper.selectByCreateTime, so
 * the select aliases must use these property names.
 */
@Data
public class DailyBillResVO {

    @ApiModelProperty(value = "机构编码")
    private String organCode;

    @ApiModelProperty(value = "机构名称")
    private String organName;

    @ApiModelProperty(value = "业务编码")
    private String businessCode;

    @ApiModelProperty(value = "上级业务名称")
    private String parentBusinessName;

    @ApiModelProperty(value = "商户号")
    private String merchantCode;

    @ApiModelProperty(value = "商户订单号")
    private String merchantOrderId;

    @ApiModelProperty(value = "渠道流水号")
    private String channelFlowNo;

    @ApiModelProperty(value = "交易时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date transactionDate;

    /**
     * Kept as a string, so this class applies no rounding or scale to the amount.
     */
    @ApiModelProperty(value = "交易金额")
    private String transactionAmount;

    /**
     * An Integer code rather than text, with 2 for a refund, whereas
     * DailyBillDetailItemsResVO.tradeType uses the string "1".
     */
    @ApiModelProperty(value = "交易类型 0支付 2退款")
    private Integer transactionType;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "订单时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date orderCreateTime;

    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    @ApiModelProperty(value = "病历号(就诊卡号)")
    private String medicalRecord;
}
