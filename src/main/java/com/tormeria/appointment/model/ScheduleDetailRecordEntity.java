/*
 * Maps one row of schedule_detail_record, one time slot within a schedule. The slot is held under
 * both system and HIS ids, with its start and end time, the range of visit numbers it covers, the
 * numbers already booked, and its available and total counts.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * ScheduleDetailRecordEntity
 * 排班分时记录（schedule_detail_record）
 */
@ApiModel(value = "排班分时记录")
@Getter
@Setter
@ToString
public class ScheduleDetailRecordEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "系统排班ID")
    private String sysScheduleId;

    @ApiModelProperty(value = "系统分时ID")
    private String sysTimeArrangeId;

    @ApiModelProperty(value = "his排班ID")
    private String hisScheduleId;

    @ApiModelProperty(value = "his分时ID")
    private String hisTimeArrangeId;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "开始时间")
    private String startTime;

    @ApiModelProperty(value = "结束时间")
    private String endTime;

    @ApiModelProperty(value = "开始号")
    private Integer startNo;

    @ApiModelProperty(value = "结束号")
    private Integer endNo;

    /**
     * Booked numbers are held as a single string rather than a list.
     */
    @ApiModelProperty(value = "已预约号")
    private String bookedNos;

    /**
     * Spelled avaliable, which is the property name that mappers and copies must use.
     */
    @ApiModelProperty(value = "可预约数")
    private Integer avaliable;

    @ApiModelProperty(value = "总数")
    private Integer total;

    /**
     * Availability and update state are Byte flags, and no values for them are given here.
     */
    @ApiModelProperty(value = "可预约状态")
    private Byte ableStatus;

    @ApiModelProperty(value = "更新状态")
    private Byte updateStatus;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
