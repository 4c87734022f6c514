/*
 * Holds one appointment record for display: doctor, department, patient, visit date and time slot,
 * fee, status codes and timing values. Lombok generates the accessors, and Swagger annotations
 * describe each field in the API docs; there is no logic or validation here.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class AppointmentRecordVo {

    /**
     * The required flag only marks the field in the API docs; no validation annotation enforces
     * it.
     */
    @ApiModelProperty(value = "医生名称", required = true)
    private String docName;

    /**
     * 二级科室名称
     */
    @ApiModelProperty(value = "二级科室名称", required = true)
    private String deptName;

    /**
     * 病人名称
     */
    @ApiModelProperty(value = "病人名称", required = true)
    private String patientName;

    /**
     * 就诊日期
     */
    @ApiModelProperty(value = "就诊日期", required = true)
    private String admDate;

    /**
     * 具体就诊时间，如08：00-09:00
     */
    @ApiModelProperty(value = "具体就诊时间，如08：00-09:00", required = true)
    private String admTimeRange;

    /**
     * 用户唯一标识
     */
    @ApiModelProperty( "用户唯一标识")
    private String userId;

    /**
     * 预约状态 2 待支付; 5 已取消; 6 已退号;7 已挂号; 8 已退费;11已支付
     */
    @ApiModelProperty(value = "预约状态 2 待支付; 5 已取消; 6 已退号;7 已挂号; 8 已退费;11已支付", required = true)
    private Integer appointStatus;

    /**
     * 病人卡号
     */
    @ApiModelProperty(value = "病人卡号", required = true)
    private String patientIdCard;

    /**
     * 病人卡名称
     */
    @ApiModelProperty(value = "病人卡名称", required = true)
    private String patientCardName;

    /**
     * A primitive long defaults to 0, so an unset value looks the same as zero days remaining.
     */
    @ApiModelProperty( "距诊断日还剩下天数")
    private long  daysRemaining ;


    /**
     * 诊断时段，如：上午、下午
     * 1 上午  2  下午  3 全天 4晚上
     */
    @ApiModelProperty(value = "诊断时段，如：上午、下午1 上午  2  下午  3 全天 4晚上 ")
    private int admRange;

    @ApiModelProperty( "挂号费")
    private BigDecimal regFee;

    @ApiModelProperty( "挂号单创建时间")
    private long createtime;

    @ApiModelProperty( "未缴费设置的失效时间")
    private long expiredtime;

    @ApiModelProperty( "预约编号")
    private String  sysAppointmentId;
    @ApiModelProperty( "失效时间")
    private long   expiredendtime ;
    /**
     * As a primitive int, an unset value reads as 0, which matches neither code.
     */
    @ApiModelProperty( "1 预约挂号  2 当日挂号")
    private int   appointmentType ;

    @ApiModelProperty( "是否当天 1是 2不是")
    private long   isTheDay ;

}
