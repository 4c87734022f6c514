/*
 * Maps one row of escort_cert, a request for a companion pass for an inpatient. It holds the
 * patient's admission number, department and bed, and the companion's identity, contact, photo and
 * test report. It also records the review outcome in state, remark, auditTime and operator. @Data
 * also generates equals and hashCode over every field, including id.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * EscortCertEntity
 * 陪护证申请（escort_cert）
 * The p* properties carry the same names as ApplyEscortCertReq, so BeanUtils.copyProperties fills them.
 */
@ApiModel(value = "陪护证申请")
@Data
public class EscortCertEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "申请单号")
    private String orderId;

    @ApiModelProperty(value = "用户id")
    private String userId;

    @ApiModelProperty(value = "住院号")
    private String inHospNo;

    @ApiModelProperty(value = "患者姓名")
    private String patientName;

    @ApiModelProperty(value = "住院科室编码")
    private String deptCode;

    @ApiModelProperty(value = "住院科室名称")
    private String deptName;

    @ApiModelProperty(value = "病床号")
    private String bedRoom;

    @ApiModelProperty(value = "陪护人姓名")
    private String pName;

    /**
     * A string code, '1' or '2', whereas AppointmentRecordEntity keeps patientSex as an Integer.
     */
    @ApiModelProperty(value = "陪护人性别 1男 2女")
    private String pSex;

    @ApiModelProperty(value = "陪护人身份证号")
    private String pIdCard;

    @ApiModelProperty(value = "陪护人手机号")
    private String pTelPhone;

    @ApiModelProperty(value = "陪护人照片")
    private String pPhoto;

    @ApiModelProperty(value = "陪护人核酸报告")
    private String pReport;

    @ApiModelProperty(value = "状态")
    private Byte state;

    @ApiModelProperty(value = "备注")
    private String remark;

    /**
     * A formatted string, unlike createtime and updatetime, which are Dates.
     */
    @ApiModelProperty(value = "审核时间 yyyy-MM-dd HH:mm:ss")
    private String auditTime;

    @ApiModelProperty(value = "审核人")
    private String operator;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
