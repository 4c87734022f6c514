package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * @Description his同步支付订单状态到本系统Vo
 */
@Data
@ApiModel("同步支付订单Vo")
public class SyncAppointPayOrderDTO {

    /**
     * 系统预约ID
     */
    @ApiModelProperty("系统预约ID")
    private String sysAppointmentId;

    /**
     * his订单状态
     */
    @ApiModelProperty("HIS订单状态")
    private Byte orderStatus;

    /**
     * his订单状态修改时间
     */
    @ApiModelProperty("HIS订单状态更新时间")
    private Date updatetime;

    /**
     * his订单状态修改备注
     */
    @ApiModelProperty("HIS订单状态更改备注")
    private String remark;

}
