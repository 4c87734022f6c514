/*
 * Holds the query for the inspection order record page. Under Bean Validation, hospitalCode,
 * pageSize and pageNum must be non-null. The date ranges, status and search text are optional
 * strings.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 检查-预约订单记录请求参数
 */
@Data
public class InspectOrderRecordReqVo{
    @NotNull(message = "具体医院code不能为空")
    @ApiModelProperty(value = "具体医院code",required = true)
    private String hospitalCode;

    @ApiModelProperty(value = "分页大小",required = true)
    @NotNull(message = "分页大小不能为空")
    private Integer pageSize;

    /**
     * Only null is rejected here; no range on the page number is declared.
     */
    @ApiModelProperty(value = "页码",required = true)
    @NotNull(message = "页码不能为空,并且不能大于总页数")
    private Integer pageNum;

    @ApiModelProperty(value = "开始时间",required = false)
    private String startDate;

    @ApiModelProperty(value = "结束时间",required = false)
    private String endDate;

    @ApiModelProperty(value = "预约开始时间",required = false)
    private String appointStartDate;

    @ApiModelProperty(value = "预约结束时间",required = false)
    private String appointEndDate;

    /**
     * Kept as a String, unlike the Integer appointStatus on each result row.
     */
    @ApiModelProperty(value = "订单状态",required = false)
    private String orderStatus;

    @ApiModelProperty(value = "搜索参数",required = false)
    private String searchParam;

}
