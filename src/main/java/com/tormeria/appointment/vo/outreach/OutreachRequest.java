package com.tormeria.appointment.vo.outreach;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.Valid;
import javax.validation.constraints.NotBlank;

/**
 * 外联(HIS)请求报文。The header is checked by OutreachServiceImpl.checkParams: appId must match,
 * transDate + " " + transTime must be recent, and sign must equal SignClinetUtil.sign over
 * transactionId, command, channel, transDate, transTime and appId. The body is validated in
 * cascade.
 */
@Data
public class OutreachRequest<T> {

    @ApiModelProperty(value = "交易流水号", required = true)
    @NotBlank(message = "交易流水号不能为空")
    private String transactionId;

    @ApiModelProperty(value = "接口命令")
    private String command;

    @ApiModelProperty(value = "渠道")
    private String channel;

    @ApiModelProperty(value = "应用id", required = true)
    @NotBlank(message = "appId不能为空")
    private String appId;

    @ApiModelProperty(value = "交易日期 yyyy-MM-dd", required = true)
    @NotBlank(message = "交易日期不能为空")
    private String transDate;

    @ApiModelProperty(value = "交易时间 HH:mm:ss", required = true)
    @NotBlank(message = "交易时间不能为空")
    private String transTime;

    @ApiModelProperty(value = "签名", required = true)
    @NotBlank(message = "签名不能为空")
    private String sign;

    @ApiModelProperty(value = "请求体", required = true)
    @Valid
    private T body;
}
