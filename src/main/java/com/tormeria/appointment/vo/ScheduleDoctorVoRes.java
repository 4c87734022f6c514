/*
 * Result row of the schedule-doctor lookup by institution and department: each row pairs one
 * doctor's id, code and name with the code and name of the department the doctor is scheduled in.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description：按机构和科室查询排班医生返回Vo
 */
@Data
public class ScheduleDoctorVoRes {

    @ApiModelProperty(value = "医生id")
    private Long doctorId;

    @ApiModelProperty(value = "医生code")
    private String doctorCode;

    @ApiModelProperty(value = "医生名称")
    private String doctorName;

    @ApiModelProperty(value = "科室code")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;
}
