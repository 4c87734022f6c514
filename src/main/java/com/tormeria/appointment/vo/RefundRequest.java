package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.Valid;

/**
 * Refund request wrapper, the counterpart of RefundResponse. The body is validated in cascade;
 * a missing body is rejected by the service.
 */
@Data
public class RefundRequest<T> {

    @ApiModelProperty(value = "交易流水号")
    private String transactionId;

    @ApiModelProperty(value = "交易日期")
    private String transDate;

    @ApiModelProperty(value = "交易时间")
    private String transTime;

    @ApiModelProperty(value = "请求体", required = true)
    @Valid
    private T body;
}
