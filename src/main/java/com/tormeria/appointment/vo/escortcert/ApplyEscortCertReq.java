/*
 * Holds the form a user submits to apply for an inpatient escort certificate: the patient's
 * admission number, name and ward, and the escort's identity, contact details, photo and nucleic
 * acid report. Lombok @Data generates the accessors, equals, hashCode and toString. Every field
 * except bedRoom carries @NotBlank, so a validated request fails on any null, empty or
 * whitespace-only value among them.
 */
package com.tormeria.appointment.vo.escortcert;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 申请陪护证入参
 */
@Data
public class ApplyEscortCertReq {
    @NotBlank(message = "住院号不能为空")
    @ApiModelProperty(value = "住院号")
    private String inHospNo;
    @NotBlank(message = "患者姓名不能为空")
    @ApiModelProperty(value = "患者姓名")
    private String patientName;
    @NotBlank(message = "住院科室编码不能为空")
    @ApiModelProperty(value = "住院科室编码")
    private String deptCode;
    @NotBlank(message = "住院科室名称不能为空")
    @ApiModelProperty(value = "住院科室名称")
    private String deptName;
    @ApiModelProperty(value = "病床号")
    private String bedRoom;
    @NotBlank(message = "陪护人姓名不能为空")
    @ApiModelProperty(value = "陪护人姓名")
    private String pName;
    /**
     * Stored as free text: the doc names 1 for male and 2 for female, yet nothing limits the value
     * to those codes.
     */
    @NotBlank(message = "陪护人性别不能为空")
    @ApiModelProperty(value = "陪护人性别 1男 2女")
    private String pSex;
    @NotBlank(message = "陪护人身份证号不能为空")
    @ApiModelProperty(value = "陪护人身份证号")
    private String pIdCard;
    @NotBlank(message = "陪护人手机号不能为空")
    @ApiModelProperty(value = "陪护人手机号")
    private String pTelPhone;
    @NotBlank(message = "陪护人照片不能为空")
    @ApiModelProperty(value = "陪护人照片")
    private String pPhoto;
    @NotBlank(message = "陪护人核酸报告不能为空")
    @ApiModelProperty(value = "陪护人核酸报告")
    private String pReport;
    @NotBlank(message = "用户id不能为空")
    @ApiModelProperty(value = "用户id")
    private String userId;
}
