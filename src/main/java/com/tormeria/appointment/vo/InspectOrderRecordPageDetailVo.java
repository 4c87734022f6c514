/*
 * Admin-side detail view of one inspection order. Status and sex are integer codes whose meanings
 * are listed in their field descriptions. Amounts are BigDecimal, while every time is a
 * preformatted string rather than a date type.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 检查-管理端订单详情。Filled by BeanUtils.copyProperties from InspectAppointOrderEntity (same
 * names and types only), then the time strings, amounts and card data are set by hand.
 */
@Data
public class InspectOrderRecordPageDetailVo {

    @ApiModelProperty(value = "订单id")
    private Long id;

    @ApiModelProperty("订单号")
    private String sysAppointmentId;

    /**
     * Codes 0 to 5 run from awaiting payment through cancellation and refund; the text for each
     * code is not resolved here.
     */
    @ApiModelProperty("订单状态 0待支付 1待确认 2预约成功 3已取消 4退款中 5已退款")
    private Integer appointStatus;

    @ApiModelProperty("患者姓名")
    private String patientName;

    @ApiModelProperty("患者卡号")
    private String cardNo;

    @ApiModelProperty("患者性别 1 男 2女")
    private Integer sex;

    @ApiModelProperty("患者年龄")
    private Integer age;

    @ApiModelProperty("患者身份证号")
    private String idCardNo;

    @ApiModelProperty("患者手机号")
    private String mobile;

    @ApiModelProperty("预约科室")
    private String deptName;

    @ApiModelProperty("预约项目")
    private String itemName;

    /**
     * itemMoney is the item's listed price and payAmount is what this order charged. The two are
     * kept as separate fields.
     */
    @ApiModelProperty("检查项目价格")
    private BigDecimal itemMoney;

    @ApiModelProperty("预约金额")
    private BigDecimal payAmount;

    @ApiModelProperty("预约时间 yyyy-MM-dd HH:mm:ss")
    private String appointmentTime;

    @ApiModelProperty("下单时间 yyyy-MM-dd HH:mm:ss")
    private String createtime;

    @ApiModelProperty("支付时间 yyyy-MM-dd HH:mm:ss")
    private String payTime;
}
