/*
 * Holds one hospital's appointment settings, keyed by hospitalCode: switches for cancelling or
 * refunding same-day and advance bookings, time-window strings, tip texts, day and minute limits,
 * and the captcha and status flags. Lombok supplies getters, toString and setters, and the
 * hand-written setters below replace the generated ones for the String fields so that those values
 * are stored trimmed. Nothing here parses the time strings or checks that the numbers are
 * positive. The flags are split between Boolean and Byte types, so callers have to read the two
 * kinds differently.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * HospitalConfigEntity
 * 预约挂号医院配置信息
 */
@ApiModel(value = "医院相关配置")
@Getter
@Setter
@ToString
public class HospitalConfigEntity {
    /**
     * id
     */
    private Long id;
    /**
     * 机构编码
     */
    @ApiModelProperty(value = "机构编码")
    private String hospitalCode;
    /**
     * 当日挂号是否取消(0否  1 是)
     */
    @ApiModelProperty(value = "当日挂号是否取消(0否  1 是)")
    private Boolean todayIsCancel;
    /**
     * 当日挂号是否可退(0否  1 是)
     */
    @ApiModelProperty(value = "当日挂号是否可退(0否  1 是)")
    private Boolean todayIsBack;
    /**
     * 当日挂号上下午退号限制（11:30-17:30）
     */
    @ApiModelProperty(value = "当日挂号上下午退号限制（11:30-17:30")
    private String todayBackTime;
    /**
     * 当日挂号上下午挂号限制（11:00-15:00）
     */
    @ApiModelProperty(value = "当日挂号上下午挂号限制（11:00-15:00")
    private String todayAppointTime;
    /**
     * 当日挂号详情提示语配置
     */
    @ApiModelProperty(value = "当日挂号详情提示语配置")
    private String todayAppointTips;
    /**
     * 0 否  1 是  当日挂号确认预约是否需要验证码
     */
    @ApiModelProperty(value = "0 否  1 是  当日挂号确认预约是否需要验证码")
    private Byte todayImageCode;
    /**
     * 预约挂号退号提前时间（单位/天）
     */
    @ApiModelProperty(value = "预约挂号退号提前时间（单位/天）")
    private Integer appointBackDay;
    /**
     * 预约挂号未支付自动取消时间配置（单位/分）
     */
    @ApiModelProperty(value = "预约挂号未支付自动取消时间配置（单位/分）")
    private Integer appointAutoCancelMin;
    /**
     * 预约挂号详情提示语配置
     */
    @ApiModelProperty(value = "预约挂号详情提示语配置")
    private String appointTips;
    /**
     * 预约挂号可预约天数(14)
     */
    @ApiModelProperty(value = "预约挂号可预约天数(14)")
    private Integer appointAllowDays;
    /**
     * 预约挂号放号时间点（08:00）
     */
    @ApiModelProperty(value = "预约挂号放号时间点（08:00）")
    private String appointAllowTime;
    /**
     * 预约挂号(最后可见一天)放号时间点
     */
    @ApiModelProperty(value = "预约挂号(最后可见一天)放号时间点")
    private String apointLastDayAllowTime;
    /**
     * 预约挂号是否进行退号流水确认(0否  1 是)
     */
    @ApiModelProperty(value = "预约挂号是否进行退号流水确认(0否  1 是)")
    private Byte appointIsReturn;
    /**
     * Byte flags like this one hold 0 or 1 as numbers, so a check has to compare with 1; null
     * means unset, and unboxing a null to byte throws NullPointerException.
     */
    @ApiModelProperty(value = "0  否  1 是  预约挂号确认预约是否需要验证码")
    private Byte appointImageCode;
    /**
     * 状态 1 正常 0 禁用
     */
    @ApiModelProperty(value = "状态 1 正常 0 禁用")
    private Byte status;
    /**
     * 创建时间
     */
    @ApiModelProperty(value = "创建时间")
    private Date createtime;
    /**
     * 修改时间
     */
    @ApiModelProperty(value = "修改时间")
    private Date updatetime;
    /**
     * 预约挂号是否可退(0否  1 是)
     */
    @ApiModelProperty(value = "预约挂号是否可退(0否  1 是)")
    private Boolean appointIsBack;

    // String setters trim their input

    public void setHospitalCode(String hospitalCode) {
        // Null passes through unchanged; otherwise the ends are trimmed, so " 11:30-17:30 " is
        // stored as "11:30-17:30", and a blank value becomes the empty string rather than null.
        this.hospitalCode = hospitalCode == null ? null : hospitalCode.trim();
    }

    public void setTodayBackTime(String todayBackTime) {
        this.todayBackTime = todayBackTime == null ? null : todayBackTime.trim();
    }

    public void setTodayAppointTime(String todayAppointTime) {
        this.todayAppointTime = todayAppointTime == null ? null : todayAppointTime.trim();
    }

    public void setTodayAppointTips(String todayAppointTips) {
        this.todayAppointTips = todayAppointTips == null ? null : todayAppointTips.trim();
    }

    public void setAppointTips(String appointTips) {
        this.appointTips = appointTips == null ? null : appointTips.trim();
    }

    public void setAppointAllowTime(String appointAllowTime) {
        this.appointAllowTime = appointAllowTime == null ? null : appointAllowTime.trim();
    }

    /**
     * The last-day release time is trimmed the same way as appointAllowTime, while the Integer day
     * and minute limits have no custom setter and are stored without any check.
     */
    public void setApointLastDayAllowTime(String apointLastDayAllowTime) {
        this.apointLastDayAllowTime = apointLastDayAllowTime == null ? null : apointLastDayAllowTime.trim();
    }

}
