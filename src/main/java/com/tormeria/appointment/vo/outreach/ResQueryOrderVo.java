/*
 * Result of querying a refund order at the payment platform. A returnCode of "SUCCESS" means
 * success.
 */
package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 支付平台退款订单查询结果
 */
@Data
public class ResQueryOrderVo {

    @ApiModelProperty(value = "返回码 SUCCESS为成功")
    private String returnCode;
}
