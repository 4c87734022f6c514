/*
 * Describes one appointment order row that serves both a paged API response and an EasyPOI Excel
 * export; EasyPOI writes only fields carrying @Excel, as columns ordered by orderNum 1 through 10.
 * Order status is exported as the stored code string, since its @Excel has no value mapping.
 */
package com.tormeria.appointment.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

import lombok.Data;

@Data
public class InspectExcelOrderRecordPageVo {

    @ApiModelProperty("订单id")
    private Long id;

    /**
     * sysAppointmentId is exported under the order-number header as the first column.
     */
    @Excel(name = "订单号", orderNum = "1")
    @ApiModelProperty("订单号")
    private String sysAppointmentId;
    /**
     * 患者姓名
     */
    @Excel(name = "患者姓名", orderNum = "2")
    @ApiModelProperty("患者姓名")
    private String patientName;

    /**
     * 患者卡号
     */
    @Excel(name = "患者卡号", orderNum = "3")
    @ApiModelProperty("患者卡号")
    private String cardNo;

    /**
     * 患者身份证号
     */
    @ApiModelProperty("患者身份证号")
    private String credNo;

    /**
     * 支付流水号
     */
    @Excel(name = "支付流水号", orderNum = "4")
    @ApiModelProperty("支付流水号")
    private String payBillNo;

    @Excel(name = "预约科室", orderNum = "5")
    @ApiModelProperty("预约科室")
    private String deptName;

    /**
     * 预约项目
     */
    @Excel(name = "预约项目", orderNum = "6")
    @ApiModelProperty("预约项目")
    private String itemName;

    /**
     * 预约时间
     */
    @Excel(name = "预约时间", orderNum = "7")
    @ApiModelProperty("预约时间")
    private String appointmentTime;


    /**
     * 支付金额
     */
    @Excel(name = "支付金额", orderNum = "8")
    @ApiModelProperty("支付金额")
    private BigDecimal amount;

    /**
     * 下单时间
     */
    @Excel(name = "下单时间", orderNum = "9")
    @ApiModelProperty("下单时间")
    private String createtime;

    /**
     * 订单状态 0待支付 1待确认 2预约成功 3已取消 4退款中 5已退款
     */
    @Excel(name = "订单状态", orderNum = "10")
    @ApiModelProperty(value = "订单状态 0待支付 1待确认 2预约成功 3已取消 4退款中 5已退款")
    private String appointStatus;

    @ApiModelProperty("总预约数")
    private Integer totalCount;

    @ApiModelProperty("预约成功数")
    private Integer appointedCount;

    @ApiModelProperty("已取消数")
    private Integer cancelCount;

    @ApiModelProperty("已退款数")
    private Integer refundCount;

}
