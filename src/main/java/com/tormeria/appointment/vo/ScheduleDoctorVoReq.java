/*
 * Request body holding an organization id and department code; Bean Validation rejects either one
 * when it is null, empty or only whitespace.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * @description：按机构和科室查询排班请求Vo
 */
@Data
public class ScheduleDoctorVoReq {
    @NotBlank(message = "机构id不能为空")
    @ApiModelProperty(value = "机构id")
    private String organId;
    @NotBlank(message = "科室code不能为空")
    @ApiModelProperty(value = "科室code")
    private String deptCode;
}
