/*
 * Groups a department's code and name with its list of inspection items, as a nested response
 * shape with Lombok-generated accessors.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import lombok.Data;

@Data
@ApiModel(value = "检查科室vo")
public class InspectDeptVo {
    @ApiModelProperty(value = "科室code")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;

    @ApiModelProperty(value = "检查项目列表")
    private List<InspectItemVo> inspectItemVoList;

}
