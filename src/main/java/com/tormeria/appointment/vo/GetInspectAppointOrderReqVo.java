/*
 * Carries the user, hospital and visiting-card filters for listing one user's inspection
 * appointment orders. All three are optional strings with no validation annotations.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 我的检查预约订单列表请求参数。Only read by the mapper statement getMyInspectAppointOrderList.
 */
@Data
public class GetInspectAppointOrderReqVo {

    @ApiModelProperty(value = "用户userId")
    private String userId;

    @ApiModelProperty(value = "医院code")
    private String hospitalCode;

    @ApiModelProperty(value = "就诊卡id")
    private String cardId;
}
