/*
 * Holds the details of one registration or appointment record for return to API callers. Lombok's
 * @Data generates getters, setters, equals, hashCode and toString for every field. The Swagger
 * annotations only describe the fields in generated API docs; the required flags are not enforced
 * here.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

/**
 * 预约记录返回实体
 */
@Data
public class AppointmentRecordDetailVo {

    @ApiModelProperty(value = "挂号记录表主键")
    private Long id;

    @ApiModelProperty(value = "病人名称", required = true)
    private String patientName;

    @ApiModelProperty(value = "病人卡名称", required = true)
    private String patientCardName;

    @ApiModelProperty(value = "就诊日期", required = true)
    private String admDate;

    @ApiModelProperty(value = "具体就诊时间，如08：00-09:00", required = true)
    private String admTimeRange;

    /**
     * Codes come from the annotation: 1 morning, 2 afternoon, 3 all day, 4 evening. As a primitive
     * int this field reads 0 when never set, which matches no listed code.
     */
    @ApiModelProperty(value = "诊断时段，如：上午、下午 (1 上午  2  下午  3 全天 4晚上)", required = true)
    private int admRange;

    @ApiModelProperty(value = "取号时间")
    private String takeTime;

    @ApiModelProperty(value = "取号地点")
    private String takeAddress;

    @ApiModelProperty(value = "就诊医生", required = true)
    private String docName;

    @ApiModelProperty(value = "医生职称名称")
    private String regTitleName;

    @ApiModelProperty(value = "就诊科室", required = true)
    private String deptName;

    @ApiModelProperty(value = "就诊地点", required = true)
    private String admAddress;

    @ApiModelProperty(value = "就诊卡号", required = true)
    private String patientCardNo;

    /**
     * Unlike the primitive fields, this stays null when no fee is set.
     */
    @ApiModelProperty(value = "挂号费")
    private BigDecimal regFee;

    @ApiModelProperty(value = "就诊号")
    private String appointmentNo;

    @ApiModelProperty(value = "下单时间")
    private String payAccdate;

    @ApiModelProperty(value = "预约编号")
    private String sysAppointmentId;

    @ApiModelProperty(value = "挂号单创建时间")
    private long createtime;

    /**
     * This and expiredendtime are primitive longs, so they default to 0 rather than null when
     * unset.
     */
    @ApiModelProperty(value = "未缴费设置的失效时间")
    private long expiredtime;

    @ApiModelProperty(value = "失效时间")
    private long expiredendtime;

    @ApiModelProperty(value = "1 预约挂号  2 当日挂号")
    private int appointmentType;

    /**
     * A status of 0 means unset, since no listed status uses it.
     */
    @ApiModelProperty(value = "预约状态 2 待支付; 5 已取消; 6 已退号;7 已挂号; 8 已退费;11已支付")
    private int appointStatus;

    @ApiModelProperty(value = "号源级别")
    private String scheduleLevelName;

    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    @ApiModelProperty(value = "距诊断日还剩下天数")
    private long daysRemaining;

    /**
     * This is a long flag, not a boolean: 1 means the same day, 2 means not, and 0 means unset.
     */
    @ApiModelProperty(value = "是否当天 1是 2不是")
    private long isTheDay;

    @ApiModelProperty(value = "身份证")
    private String patientIdCard;

}
