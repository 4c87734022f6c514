/*
 * Maps one row of doctor_record: a doctor under a hospital code, with code, name, a string doctor
 * id, title code and title name, and status.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * DoctorRecordEntity
 * 医生记录（doctor_record）
 */
@ApiModel(value = "医生记录")
@Getter
@Setter
@ToString
public class DoctorRecordEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "医生编码")
    private String docCode;

    @ApiModelProperty(value = "医生姓名")
    private String docName;

    /**
     * A string here, as in ScheduleDoctorDTO, whose doctorId is parsed with Long.valueOf.
     */
    @ApiModelProperty(value = "医生id")
    private String doctorId;

    /**
     * The title fields are spelled regTitel, while AppointmentRecordEntity has regTitleName.
     * Name-based copying between the two does not carry them.
     */
    @ApiModelProperty(value = "职称编码")
    private String regTitelCode;

    @ApiModelProperty(value = "职称名称")
    private String regTitelName;

    @ApiModelProperty(value = "状态")
    private Byte status;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
