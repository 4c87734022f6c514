/*
 * Holds the full detail of one inspection appointment order as a plain data object; Lombok @Data
 * generates its getters, setters, equals, hashCode and toString, and each Swagger annotation
 * labels its field in the generated API docs.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class InspectAppointOrderDetailVo {

    @ApiModelProperty("订单编号")
    private String sysAppointmentId;

    /**
     * Boxed Integer, so it is null until set.
     */
    @ApiModelProperty("订单状态 0待支付 1待确认 2预约成功 3已取消")
    private Integer appointStatus;

    @ApiModelProperty("预约日期")
    private String appointmentDate;

    @ApiModelProperty("预约时间")
    private String appointTime;

    @ApiModelProperty("午别 1上午 2下午")
    private Integer noon;
    
    @ApiModelProperty("星期")
    private String week;
    
    @ApiModelProperty("项目名称")
    private String itemName;
    
    @ApiModelProperty("项目注意事项")
    private String itemNote;

    @ApiModelProperty("医院名称")
    private String hospitalName;
    
    @ApiModelProperty("科室名称")
    private String deptName;
    
    @ApiModelProperty("患者姓名")
    private String patientName;
    
    @ApiModelProperty("患者性别 1 男 2女")
    private Integer sex;
    
    @ApiModelProperty("患者年龄")
    private Integer age;

    @ApiModelProperty("患者卡号")
    private String cardNo;
    
    @ApiModelProperty("生成时间")
    private String createtime;

    @ApiModelProperty("付款时间")
    private String payTime;

    @ApiModelProperty("付款金额")
    private BigDecimal amount;
    
    /**
     * A primitive long, so an unset value is 0 rather than null, unlike the Integer and String
     * fields around it.
     */
    @ApiModelProperty("未付款订单失效时间")
    private long expiredTime;

    /**
     * Boxed Integer, so it stays null until set.
     */
    @ApiModelProperty("取消类型 2未支付自动取消 3用户主动取消")
    private Integer cancelType;
    
    @ApiModelProperty("取消原因")
    private String cancelReason;
    
}
