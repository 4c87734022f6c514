/*
 * Maps one row of appointment_record, a registration booking. It holds the patient, the chosen
 * schedule and time slot under both system and HIS ids, and the payment, refund and cancellation
 * details. Lombok generates getters, setters and toString but no equals or hashCode, so two
 * instances compare by identity. toString prints every field, including ID card number and phone,
 * so logging an instance writes them out.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * AppointmentRecordEntity
 * 预约挂号记录（appointment_record）
 */
@ApiModel(value = "预约挂号记录")
@Getter
@Setter
@ToString
public class AppointmentRecordEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "系统预约ID")
    private String sysAppointmentId;

    @ApiModelProperty(value = "his预约ID")
    private String appointmentId;

    @ApiModelProperty(value = "his就诊ID")
    private String admId;

    /**
     * Spelled receptId here but receiptId in AppointFailOrderEntity. Copying by property name
     * between the two does not carry this value.
     */
    @ApiModelProperty(value = "his收据号")
    private String receptId;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "医院名称")
    private String hospitalName;

    @ApiModelProperty(value = "用户唯一标识")
    private String userId;

    @ApiModelProperty(value = "患者唯一标识")
    private String patientId;

    @ApiModelProperty(value = "就诊卡id")
    private String cardId;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "患者身份证号")
    private String patientIdCard;

    @ApiModelProperty(value = "患者手机号")
    private String patientPhone;

    @ApiModelProperty(value = "就诊卡号")
    private String patientCardNo;

    @ApiModelProperty(value = "患者年龄")
    private Integer patientAge;

    /**
     * A nullable Integer, unlike the primitive admRange: 1 is male and 2 is female.
     */
    @ApiModelProperty(value = "患者性别 1 男 2 女")
    private Integer patientSex;

    @ApiModelProperty(value = "渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "内部渠道编码")
    private String innerChannelCode;

    @ApiModelProperty(value = "科室编码")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;

    @ApiModelProperty(value = "医生编码")
    private String docCode;

    @ApiModelProperty(value = "医生姓名")
    private String docName;

    @ApiModelProperty(value = "号别名称")
    private String regTitleName;

    @ApiModelProperty(value = "排班级别名称")
    private String scheduleLevelName;

    @ApiModelProperty(value = "排班类型")
    private String scheduleType;

    /**
     * The schedule and the time slot are each held under a HIS id and a system id. These
     * correspond to hisScheduleId, sysScheduleId, sysTimeArrangeId and hisTimeArrangeId in
     * ScheduleDetailRecordEntity; note that the schedule id is spelled differently there.
     */
    @ApiModelProperty(value = "his排班ID")
    private String scheduleHisId;

    @ApiModelProperty(value = "系统排班ID")
    private String sysScheduleId;

    @ApiModelProperty(value = "系统分时ID")
    private String sysTimeArrangeId;

    @ApiModelProperty(value = "his分时ID")
    private String hisTimeArrangeId;

    @ApiModelProperty(value = "就诊地址")
    private String admAddress;

    /**
     * Kept as text, not Date. The push service joins it to admTimeRange with one space, giving
     * yyyy-MM-dd HH:mm-HH:mm.
     */
    @ApiModelProperty(value = "就诊日期 yyyy-MM-dd")
    private String admDate;

    /**
     * Primitive int: callers set it both from Byte.valueOf(..) and from Integer.parseInt(..),
     * and its getter feeds setAdmRange(int) of the VOs.
     */
    @ApiModelProperty(value = "就诊时段 1 上午 2 下午")
    private int admRange;

    @ApiModelProperty(value = "就诊时间段 HH:mm-HH:mm")
    private String admTimeRange;

    @ApiModelProperty(value = "取号时间")
    private String takeTime;

    @ApiModelProperty(value = "取号地址")
    private String takeAddress;

    @ApiModelProperty(value = "就诊序号")
    private String appointmentNo;

    @ApiModelProperty(value = "预约时间")
    private Date appointmentTime;

    /**
     * Here 1 is an advance booking and 2 a same-day one, while AppointFailOrderEntity uses 0 and 1
     * for these kinds. A value must be mapped, not copied, between them.
     */
    @ApiModelProperty(value = "预约类型 1 预约挂号 2 当日挂号")
    private Integer appointmentType;

    @ApiModelProperty(value = "预约状态")
    private Integer appointStatus;

    @ApiModelProperty(value = "是否保留号源")
    private Byte keepSource;

    /**
     * The fees are BigDecimal but payAmount is a string, so comparing the paid amount with the
     * fees needs a parse first.
     */
    @ApiModelProperty(value = "挂号费")
    private BigDecimal regFee;

    @ApiModelProperty(value = "服务费")
    private BigDecimal serviceFee;

    @ApiModelProperty(value = "支付金额")
    private String payAmount;

    /**
     * Payment and refund times are formatted strings, while appointmentTime, cancleTime and the
     * audit columns are Dates.
     */
    @ApiModelProperty(value = "支付时间 yyyy-MM-dd HH:mm:ss")
    private String payAccdate;

    @ApiModelProperty(value = "支付商户号")
    private String payPostId;

    @ApiModelProperty(value = "支付流水号")
    private String payTransationId;

    @ApiModelProperty(value = "支付渠道")
    private String payChannel;

    @ApiModelProperty(value = "支付渠道编码")
    private String payChannelCode;

    @ApiModelProperty(value = "退款流水号")
    private String returnTransationId;

    @ApiModelProperty(value = "退款商户号")
    private String returnPostId;

    @ApiModelProperty(value = "退款金额")
    private BigDecimal returnAmount;

    @ApiModelProperty(value = "退款时间 yyyy-MM-dd HH:mm:ss")
    private String returnAccdate;

    /**
     * The cancellation fields use the spelling cancle, which mapper columns and property copies
     * must follow. InspectAppointOrderEntity spells the same fields cancel.
     */
    @ApiModelProperty(value = "取消时间")
    private Date cancleTime;

    @ApiModelProperty(value = "取消类型")
    private Integer cancleType;

    @ApiModelProperty(value = "取消原因")
    private String cancleReason;

    @ApiModelProperty(value = "取消渠道")
    private String cancleChannelCode;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
