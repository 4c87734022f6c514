/*
 * Body returned for a reconciliation-detail request: one DailyBillDetailItemsResVO per payment or
 * refund in items.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * HIS平台对账明细返回体
 */
@Data
public class DailyBillDetailResVO {

    @ApiModelProperty(value = "对账明细")
    private List<DailyBillDetailItemsResVO> items;
}
