/*
 * Maps one row of inspect_appoint_order, a booked examination. It holds the patient and card, the
 * hospital and department, the item with its notes, the chosen time slot, and the amount. It also
 * records payment, refund and cancellation details. FlowTuneAppointmentPushServiceImpl reads
 * userId, patientName, itemName and timeArrange from it to build notices.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * InspectAppointOrderEntity
 * 检查预约订单（inspect_appoint_order）
 * Property names match InspectAppointConfirmReqVo for BeanUtils.copyProperties.
 */
@ApiModel(value = "检查预约订单")
@Data
public class InspectAppointOrderEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "系统预约ID")
    private String sysAppointmentId;

    /**
     * Used to look up the user's WeChat openid before a notice is sent. If no openid is found, the
     * notice is skipped.
     */
    @ApiModelProperty(value = "用户id")
    private String userId;

    @ApiModelProperty(value = "患者卡id")
    private String cardId;

    @ApiModelProperty(value = "患者卡号")
    private String cardNo;

    /**
     * Holds the patient's ID number, which AppointmentRecordEntity calls patientIdCard.
     */
    @ApiModelProperty(value = "患者身份证号")
    private String credNo;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "医院名称")
    private String hospitalName;

    @ApiModelProperty(value = "科室编码")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;

    @ApiModelProperty(value = "项目id")
    private String itemId;

    @ApiModelProperty(value = "项目编码")
    private String itemCode;

    @ApiModelProperty(value = "项目名称")
    private String itemName;

    @ApiModelProperty(value = "项目注意事项")
    private String itemNote;

    @ApiModelProperty(value = "项目意义")
    private String itemMeaning;

    /**
     * timeArrangeId identifies the booked slot, and timeArrange is its display text, which the
     * push service sends as the booking time.
     */
    @ApiModelProperty(value = "预约时间点id")
    private String timeArrangeId;

    @ApiModelProperty(value = "预约时间点")
    private String timeArrange;

    @ApiModelProperty(value = "预约时间")
    private Date appointmentTime;

    /**
     * Amounts are BigDecimal, and refundAmount is kept apart from the order amount.
     */
    @ApiModelProperty(value = "订单金额")
    private BigDecimal amount;

    @ApiModelProperty(value = "退款金额")
    private BigDecimal refundAmount;

    @ApiModelProperty(value = "订单状态")
    private Integer appointStatus;

    @ApiModelProperty(value = "支付时间")
    private Date payTime;

    @ApiModelProperty(value = "退款时间")
    private Date refundTime;

    /**
     * Spelled cancel here and cancle in AppointmentRecordEntity, so name-based copying between
     * them does not carry these fields.
     */
    @ApiModelProperty(value = "取消时间")
    private Date cancelTime;

    @ApiModelProperty(value = "取消类型")
    private Integer cancelType;

    @ApiModelProperty(value = "取消原因")
    private String cancelReason;

    @ApiModelProperty(value = "取消渠道")
    private String cancelChannelCode;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
