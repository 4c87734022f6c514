/*
 * Request body for confirming an inspection-item appointment. It carries the user, the patient
 * card and identity, the channel, the hospital, the item, the department and the chosen time slot,
 * all as strings. Lombok @Data generates the accessors. The @NotNull constraints apply only when a
 * caller runs Bean Validation on the object, for example by marking a controller parameter @Valid.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

@Data
public class InspectAppointConfirmReqVo {
    @ApiModelProperty(value = "用户id", required = true)
    @NotNull(message = "用户id不能不为空")
    private String userId;

    @ApiModelProperty(value = "患者卡id", required = true)
    @NotNull(message = "患者卡id不能为空")
    private String cardId;

    @ApiModelProperty(value = "患者卡号", required = true)
    @NotNull(message = "患者卡号不能为空")
    private String cardNo;

    @ApiModelProperty(value = "患者身份证号", required = true)
    @NotNull(message = "患者身份证号不能为空")
    private String credNo;

    @ApiModelProperty(value = "患者姓名", required = true)
    @NotNull(message = "患者姓名不能为空")
    private String patientName;

    @ApiModelProperty(value = "渠道code", required = true)
    @NotNull(message = "渠道code不能为空")
    private String channelCode;

    @ApiModelProperty(value = "医院id", required = true)
    @NotNull(message = "医院id不能为空")
    private String hospitalId;

    @ApiModelProperty(value = "医院名称", required = true)
    @NotNull(message = "医院名称不能为空")
    private String hospitalName;

    @ApiModelProperty(value = "项目id", required = true)
    @NotNull(message = "项目id不能为空")
    private String itemId;

    @ApiModelProperty(value = "项目code", required = true)
    @NotNull(message = "项目code不能为空")
    private String itemCode;

    @ApiModelProperty(value = "项目名称", required = true)
    @NotNull(message = "项目名称不能为空")
    private String itemName;

    @ApiModelProperty(value = "项目备注", required = true)
    @NotNull(message = "项目备注不能为空")
    private String itemNote;

    @ApiModelProperty(value = "项目意义", required = true)
    @NotNull(message = "项目意义不能为空")
    private String itemMeaning;

    /**
     * The amount is kept as text, and no numeric format or range is checked on this object.
     */
    @ApiModelProperty(value = "项目金额", required = true)
    @NotNull(message = "项目金额不能为空")
    private String itemMoney;

    @ApiModelProperty(value = "科室code", required = true)
    @NotNull(message = "科室code不能为空")
    private String deptCode;

    @ApiModelProperty(value = "科室名称", required = true)
    @NotNull(message = "科室名称不能为空")
    private String deptName;

    /**
     * The date, the time-slot id and the time label are independent strings, and nothing here
     * checks their format or that the slot matches the date.
     */
    @ApiModelProperty(value = "预约日期", required = true)
    @NotNull(message = "预约日期不能为空")
    private String appointDate;

    @ApiModelProperty(value = "预约时间点id", required = true)
    @NotNull(message = "预约时间点id不能为空")
    private String timeArrangeId;

    @ApiModelProperty(value = "预约时间点", required = true)
    @NotNull(message = "预约时间点不能为空")
    private String time;

    @ApiModelProperty("地址 仅0元核酸使用")
    private String address;
}
