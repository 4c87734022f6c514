/*
 * Returns the key facts of a newly booked inspection appointment, with Lombok generating its
 * accessors.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class InspectAppointSuccessResVo {

    @ApiModelProperty("唯一预约id")
    private String sysAppointmentId;

    @ApiModelProperty("患者姓名")
    private String patientName;

    @ApiModelProperty("项目名称")
    private String itemName;

    @ApiModelProperty("预约时间")
    private String appointTime;
    
}
