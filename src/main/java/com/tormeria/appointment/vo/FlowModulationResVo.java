/*
 * Returns one page of survey records with its paging data (page size, page number, total count,
 * page count) plus pass and fail totals.
 */
package com.tormeria.appointment.vo;

import com.tormeria.appointment.model.FlowModulationEntity;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class FlowModulationResVo {

    @ApiModelProperty(value = "流调表单内容", required = true)
    List<FlowModulationEntity> flowModulationEntityList;

    @ApiModelProperty(value = "分页大小", required = true)
    @NotNull(message = "分页大小不能为空")
    private Integer pageSize;

    @ApiModelProperty(value = "页码", required = true)
    @NotNull(message = "页码不能为空,并且不能大于总页数")
    private Integer pageNum;

    @ApiModelProperty(value = "总数", required = true)
    private long total;

    @ApiModelProperty(value = "总页数", required = true)
    private int pages;

    @ApiModelProperty(value = "流调通过总数")
    private String transferAdoptTotal;

    @ApiModelProperty(value = "流调未通过总数")
    private String transferFailTotal;
}
