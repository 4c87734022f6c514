/*
 * Carries the query for the admin order-record list. Page size and page number are required and
 * Bean Validation rejects them only when null. Hospital, date range, order status and free-text
 * search are optional strings, left null when absent.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 挂号-管理端订单记录请求参数
 */
@Data
public class OrderRecordReqVo {

    @ApiModelProperty(value = "具体医院code")
    private String hospitalCode;

    @ApiModelProperty(value = "分页大小", required = true)
    @NotNull(message = "分页大小不能为空")
    private Integer pageSize;

    @ApiModelProperty(value = "页码", required = true)
    @NotNull(message = "页码不能为空,并且不能大于总页数")
    private Integer pageNum;

    /**
     * Both dates are plain strings, and no format is enforced on them here.
     */
    @ApiModelProperty(value = "开始时间")
    private String startDate;

    @ApiModelProperty(value = "结束时间")
    private String endDate;

    @ApiModelProperty(value = "订单状态")
    private String orderStatus;

    @ApiModelProperty(value = "搜索参数")
    private String searchParam;
}
