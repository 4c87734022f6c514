/*
 * Request body for placing a day-appointment order, naming the hospital, the visit date and time
 * slot, the doctor and department, the user, the patient and their card, and the channel. Lombok
 * generates the accessors, equals, hashCode and toString, and the Swagger annotations describe
 * each field in the API docs.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

/**
 * Every field except timeArrangeId must be non-blank, so a null, empty or whitespace-only value
 * fails validation wherever this request is validated.
 */
@Data
@ToString
public class DayAppointmentCreateOrderVoReq {
    @NotBlank(message = "医院code不能为空")
    private String hospitalCode;
    @NotBlank(message = "医院Id不能为空")
    private String hospitalId;

    /**
     * The codes 1 to 4 appear only in the API docs. NotBlank checks for text alone, so an unlisted
     * code such as "5" still passes validation.
     */
    @ApiModelProperty(value = "医生出诊时段 1上午 2下午 3全天 4夜间门诊", required = true)
    @NotBlank(message = "医生出诊时段不能为空")
    private String admTimeRange;

    /**
     * No pattern constraint enforces the yyyy-MM-dd form, so a date in another format passes
     * validation unchanged.
     */
    @ApiModelProperty(value = "医生出诊日期yyyy-MM-dd", required = true)
    @NotBlank(message = "医生出诊日期不能为空")
    private String admDate;

    @ApiModelProperty(value = "医生代码", required = true)
    @NotBlank(message = "医生code不能为空")
    private String docCode;

    @ApiModelProperty(value = "科室代码", required = true)
    @NotBlank(message = "科室code不能为空")
    private String deptCode;

    @ApiModelProperty("用户userId")
    @NotBlank(message = "用户userId不能为空")
    private String userId;

    @ApiModelProperty("病人id")
    @NotBlank(message = "患者id不能为空")
    private String patientId;

    @ApiModelProperty("病人身份证")
    @NotBlank(message = "患者身份证不能为空")
    private String patientIdCard;

    @ApiModelProperty("病人姓名")
    @NotBlank(message = "患者姓名不能为空")
    private String patientName;

    @ApiModelProperty("病人电话")
    @NotBlank(message = "患者手机号不能为空")
    private String patientPhone;

    @ApiModelProperty("病人卡号")
    @NotBlank(message = "患者卡号不能为空")
    private String patientCardNo;

    @ApiModelProperty("病人卡id")
    @NotBlank(message = "患者卡id不能为空")
    private String cardId;

    @ApiModelProperty("渠道名称")
    @NotBlank(message = "渠道名称不能为空")
    private String channelName;

    /**
     * This field has no constraint, so it may be null or blank, and callers must handle its
     * absence.
     */
    @ApiModelProperty("HIS时段ID(只有当isTimeArrange为0时存在)")
    private String timeArrangeId;
}
