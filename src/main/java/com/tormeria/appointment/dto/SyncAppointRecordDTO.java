package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * @Description his同步订单状态到本系统Vo
 */
@Data
@ApiModel("同步his订单Vo")
public class SyncAppointRecordDTO {

    /**
     * his预约Id
     */
    @ApiModelProperty("HIS预约ID")
    private String appointmentId;

    /**
     * his订单状态
     */
    @ApiModelProperty("HIS订单状态状态")
    private Byte appointStatus;

    /**
     * his订单状态修改时间
     */
    @ApiModelProperty("HIS订单状态更改时间")
    private Date updatetime;

    /**
     * his订单状态修改备注
     */
    @ApiModelProperty("HIS订单状态更改备注")
    private String remark;

}
