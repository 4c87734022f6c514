/*
 * Carries one appointment-registration order record, both as an API response body and as an Excel
 * export row. Lombok @Data generates its accessors, Swagger annotations document each field, and
 * each @Excel name becomes that field's column header.
 */
package com.tormeria.appointment.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

/**
 * @ClassName:OrderRecordResVo
 * @Description:预约挂号订单记录响应VO
 */
@Data
public class OrderRecordResVo {
    @ApiModelProperty(value = "订单号" ,required = true)
    @Excel(name = "订单号")
    private String orderSeq;

    @ApiModelProperty("his交易号")
    @Excel(name = "his交易号")
    private String receiptId;

    @ApiModelProperty(value = "支付流水号" ,required = true)
    @Excel(name = "支付流水号")
    private String payBillNo;

    /**
     * Jackson writes this date as text in the pattern year-month-day hour:minute:second, rendered
     * in the GMT+8 zone whatever the server's default zone is.
     */
    @ApiModelProperty(value = "订单日期" ,required = true)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @Excel(name = "订单日期")
    private Date orderDate;

    @ApiModelProperty(value = "患者姓名" ,required = true)
    @Excel(name = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "患者身份证号" ,required = true)
    @Excel(name = "患者身份证号")
    private String patientIdCard;

    /**
     * These codes start at 1, while transType below uses 0 for the same advance booking, so the
     * two codes are not interchangeable.
     */
    @ApiModelProperty(value = "挂号类别 1预约挂号 2当日挂号" ,required = true)
    @Excel(name = "挂号类别")
    private Integer appointType;

    @ApiModelProperty(value = "订单状态 2 预约成功 5 已取消  6 已退号 7  已挂号 8 已退费 11已支付" ,required = true)
    @Excel(name = "订单状态")
    private Integer orderStatus;

    /**
     * The amount is held as a String, so it passes through as given, with no numeric formatting.
     */
    @ApiModelProperty(value = "订单金额" ,required = true)
    @Excel(name = "订单金额")
    private String orderMoney;

    @ApiModelProperty("备注")
    @Excel(name = "备注")
    private String remark;

    @ApiModelProperty("患者就诊卡号")
    @Excel(name = "患者就诊卡号")
    private String patientCardNo;

    @ApiModelProperty(value = "交易类别 0预约挂号 1当日挂号，门诊缴费 2住院预交金" ,required = true)
    @Excel(name = "交易类别")
    private Integer transType;
}
