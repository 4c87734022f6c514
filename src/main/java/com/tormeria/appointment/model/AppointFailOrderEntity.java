/*
 * Maps one row of appoint_fail_order: an order whose automatic refund failed. It keeps the order
 * number, payment serial and HIS receipt needed to refund it later, and state records whether a
 * refund has since been started.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * AppointFailOrderEntity
 * 自动退款失败订单记录（appoint_fail_order）
 */
@ApiModel(value = "自动退款失败订单")
@Getter
@Setter
@ToString
public class AppointFailOrderEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    /**
     * Stored as a string code, not a number. The codes differ from appointmentType in
     * AppointmentRecordEntity, where the same two kinds are 1 and 2.
     */
    @ApiModelProperty(value = "业务类型 0 预约挂号 1 当日挂号 4 检查预约")
    private String businessCode;

    @ApiModelProperty(value = "系统订单号")
    private String orderNo;

    @ApiModelProperty(value = "支付流水号")
    private String payTransationId;

    @ApiModelProperty(value = "his收据号")
    private String receiptId;

    @ApiModelProperty(value = "状态 0 无法自动退款 1 已发起退款")
    private Byte state;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
