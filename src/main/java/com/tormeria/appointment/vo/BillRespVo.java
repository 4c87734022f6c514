package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @description: 获取支付流水号，和第三方流水号的响应信息
 */
@ApiModel("BillRespVo")
@Data
public class  BillRespVo {

    /**
	 * 支付渠道流水号
     */
    @ApiModelProperty("支付渠道流水号")
    private String payBillNo;

    /**
     * HIS结算唯一标识
     */
    @ApiModelProperty("HIS结算唯一标识")
    private String receiptId;
    /**
     * 业务类型1挂号，2门诊缴费，3住院缴费
     */
    @ApiModelProperty("业务类型1挂号，2门诊缴费，3住院缴费")
    private String businessType;
}
