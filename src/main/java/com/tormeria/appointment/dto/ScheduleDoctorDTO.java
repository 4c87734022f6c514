/*
 * Carries one doctor who has a schedule in a given branch and department, as a result row. Every
 * field is a string, including the numeric doctor id.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 分院科室下有排班的医生（ScheduleRecordMapper.selectByHospitalCodeAndDeptCode 的结果行）
 */
@ApiModel(value = "排班医生")
@Data
public class ScheduleDoctorDTO {
    /**
     * Numeric id of the doctor service; parsed with Long.valueOf.
     */
    @ApiModelProperty(value = "医生id")
    private String doctorId;

    @ApiModelProperty(value = "医生编码")
    private String doctorCode;

    @ApiModelProperty(value = "医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "科室编码")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;
}
