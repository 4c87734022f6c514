/*
 * Describes one order record as a spreadsheet row for EasyPOI export, with each @Excel name
 * setting a column header. The Swagger and Jackson annotations describe the same object when it is
 * returned as JSON, and Lombok @Data supplies the accessors these libraries read.
 */
package com.tormeria.appointment.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.Data;

@Data
public class OrderRecordExcelResVo {

    @Excel(name = "订单号")
    @ApiModelProperty(value = "订单号",required = true)
    private String orderSeq;


    @Excel(name = "his交易号")
    @ApiModelProperty(value = "his交易号")
    private String receiptId;

    @Excel(name = "支付流水号")
    @ApiModelProperty(value = "支付流水号",required = true)
    private String payBillNo;

    @Excel(name = "订单日期")
    @ApiModelProperty(value = "订单日期",required = true)
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date orderDate;

    @Excel(name = "患者姓名")
    @ApiModelProperty(value = "患者姓名",required = true)
    private String patientName;

    @Excel(name = "患者身份证号")
    @ApiModelProperty(value = "患者身份证号",required = true)
    private String patientIdCard;

    /**
     * No replace mapping is given, so the sheet shows the raw number, e.g. 1 rather than its
     * label.
     */
    @Excel(name = "挂号类别")
    @ApiModelProperty(value = "挂号类别 1预约挂号 2当日挂号",required = true)
    private Integer appointType;

    /**
     * Status is held as a String code, so the cell shows a value such as "2", not its meaning.
     */
    @Excel(name = "订单状态")
    @ApiModelProperty(value = "订单状态 2 预约成功 5 已取消  6 已退号 7  已挂号 8 已退费 11已支付",required = true)
    private String orderStatus;

    @Excel(name = "订单金额")
    @ApiModelProperty(value = "订单金额",required = true)
    private String orderMoney;

    @Excel(name = "备注")
    @ApiModelProperty(value = "备注")
    private String remark;

    @Excel(name = "患者就诊卡号")
    @ApiModelProperty(value = "患者就诊卡号")
    private String patientCardNo;

    @Excel(name = "交易类别")
    @ApiModelProperty(value = "交易类别 0预约挂号 1当日挂号，门诊缴费 2住院预交金",required = true)
    private Integer transType;

}
