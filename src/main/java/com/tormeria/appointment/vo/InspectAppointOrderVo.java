/*
 * Carries a short summary of one inspection appointment order, with Lombok generating accessors
 * and Swagger labelling each field.
 */
package com.tormeria.appointment.vo;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

@Data
public class InspectAppointOrderVo {

    @ApiModelProperty("预约编号")
    private String sysAppointmentId;

    @ApiModelProperty("项目名称")
    private String itemName;
    
    @ApiModelProperty("患者姓名")
    private String patientName;

    @ApiModelProperty("预约状态")
    private Integer appointStatus;

    /**
     * On a String field Jackson writes the stored text as is; the date pattern does not reformat
     * it.
     */
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("预约时间")
    private String appointmentTime;

    /**
     * Jackson writes this Date in GMT+8, so an instant of 16:00 UTC appears as 00:00:00 of the
     * next day.
     */
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("生成时间")
    private Date createtime;    
    
    @ApiModelProperty("金额")
    private BigDecimal amount;
    
    /**
     * Primitive long, so it is 0 when never set.
     */
    @JsonFormat(timezone = "GMT+8", pattern = "yyyy-MM-dd HH:mm:ss")
    @ApiModelProperty("未付款失效时间")
    private long expiredTime;
    
}
