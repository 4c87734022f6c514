package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

/**
 * 确认支付信息返回数据类
 */
@Data
@EqualsAndHashCode
@ToString
public class GetConfirmPayInfoVoRes {

    /**
     * 预约唯一ID(本系统产生)
     */
    @ApiModelProperty(value = "预约唯一ID(本系统产生)")
    private String sysAppointmentId;

    /**
     * 交易日期
     */
    @ApiModelProperty(value = "交易日期")
    private Date createTime;
    /**
     * 总价钱
     */
    @ApiModelProperty(value = "总价钱")
    private String payAccount;

    /**
     * 挂号类型，1 预约挂号  2 当日挂号
     */
    @ApiModelProperty(value = "挂号类型，1 预约挂号  2 当日挂号")
    private int appointmentType;

    /**
     * 患者姓名
     */
    @ApiModelProperty(value = "患者姓名")
    private String patientName;



}
