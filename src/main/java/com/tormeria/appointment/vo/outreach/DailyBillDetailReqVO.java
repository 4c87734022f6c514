/*
 * Body of the HIS reconciliation-detail request. The single field transDate names the day asked
 * for, and a blank value fails validation.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

/**
 * HIS平台对账明细请求体
 */
@Data
public class DailyBillDetailReqVO {

    @ApiModelProperty(value = "交易日期", required = true)
    @NotBlank(message = "交易日期不能为空")
    private String transDate;
}
