/*
 * Body returned for the summary request: one TotalDailyBillDetailResVO per transaction type in
 * items.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * HIS平台对账汇总返回体
 */
@Data
public class TotalDailyBillResVO {

    @ApiModelProperty(value = "各交易类型汇总")
    private List<TotalDailyBillDetailResVO> items;
}
