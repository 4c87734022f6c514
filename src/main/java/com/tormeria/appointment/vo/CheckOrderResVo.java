/*
 * Response body for an order check on one patient, carrying identity, an integer status code,
 * payment and HIS serial numbers, a refund flag and money amounts. Lombok's @Data generates its
 * getters, setters, equals, hashCode and toString.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class CheckOrderResVo {
    @ApiModelProperty(value = "患者姓名",required = true)
    private String patientName;
    @ApiModelProperty(value = "身份证号",required = true)
    private String patientIdCard;
    /**
     * The status is a bare Integer code with no enum behind it, so only the values listed in this
     * annotation are documented.
     */
    @ApiModelProperty(value = "订单状态 2 预约成功 5 已取消  6 已退号 7 已挂号 8 已退费 11 已支付",required = true)
    private Integer appointStatus;
    @ApiModelProperty(value = "支付流水号",required = true)
    private String payBillNo;
    @ApiModelProperty(value = "his流水号",required = true)
    private String receiptId;
    @ApiModelProperty(value = "备注",required = true)
    private String remark;
    @ApiModelProperty(value = "是否可退款 1可以 0不可以",required = true)
    private String refundFlag;
    /**
     * Both money amounts are strings, so they must be parsed before any arithmetic.
     */
    @ApiModelProperty(value = "充值金额",required = true)
    private String rechargeMoney;
    @ApiModelProperty(value = "扣费金额",required = true)
    private String deductMoney;
}
