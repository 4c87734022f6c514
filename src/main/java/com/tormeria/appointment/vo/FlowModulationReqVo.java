/*
 * Holds the query for a paged listing of survey records within one business module, with optional
 * search text and a date range kept as plain strings.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class FlowModulationReqVo {
    @ApiModelProperty(value = "业务模块", required = true)
    @NotBlank(message = "业务模块不能为空")
    private String fmBmodule;

    @ApiModelProperty(value = "搜索参数")
    private String searchParam;

    @ApiModelProperty(value = "开始时间")
    private String startDate;

    @ApiModelProperty(value = "结束时间")
    private String endDate;

    @ApiModelProperty(value = "分页大小", required = true)
    @NotNull(message = "分页大小不能为空")
    @Min(value = 0, message = "必须为数字 切必须大于0")
    private Integer pageSize;

    @ApiModelProperty(value = "页码", required = true)
    @NotNull(message = "页码不能为空,并且不能大于总页数")
    @Min(value = 0, message = "必须为数字 切必须大于0")
    private Integer pageNum;
}
