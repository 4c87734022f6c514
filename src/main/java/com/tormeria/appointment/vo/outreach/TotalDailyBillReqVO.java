/*
 * Body of the HIS reconciliation-summary request: a date range given by bgDate and edDate. Both
 * are rejected when blank, and no format or order between them is checked here.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * HIS平台对账汇总请求体
 */
@Data
public class TotalDailyBillReqVO {

    @ApiModelProperty(value = "开始日期", required = true)
    @NotBlank(message = "开始日期不能为空")
    private String bgDate;

    @ApiModelProperty(value = "结束日期", required = true)
    @NotBlank(message = "结束日期不能为空")
    private String edDate;
}
