/*
 * Holds one doctor's schedule slot for the appointment API. Lombok generates the accessors,
 * equals, hashCode and toString, and the Swagger annotations describe each field in the generated
 * API docs.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ManageDocScheduleVo {

    /**
     * The required flags only mark fields in the API docs. Nothing in this class checks them, so
     * any field may still be null.
     */
    @ApiModelProperty(value = "医生排班资源唯一id",required = true)
    private String scheduleId;

    @ApiModelProperty(value = "排班类型  1 普通门诊  2网络门诊 3联合门诊 默认1",required = true )
    private Integer scheduleType;

    /**
     * The date is kept as a String, so the stated pattern is neither parsed nor enforced here.
     */
    @ApiModelProperty(value = "医生出诊日期yyyy-MM-dd HH:mm:ss",required = true)
    private String admDate;

    @ApiModelProperty(value = "医生出诊时段 1上午 2下午 3全天 4夜间门诊",required = true)
    private String admTimeRange;

    @ApiModelProperty(value = "院区名称")
    private String hospitalAreaName;

    @ApiModelProperty(value = "医生代码",required = true)
    private String docCode;

    @ApiModelProperty(value = "医生名字",required = true)
    private String docName;

    @ApiModelProperty(value = "科室代码",required = true)
    private String locCode;

    @ApiModelProperty(value = "科室名称",required = true)
    private String locName;

    @ApiModelProperty(value = "挂号费用",required = true)
    private String regFee;

    @ApiModelProperty(value = "医生职称名称 医师 主治医师 副主任医生 主任医生")
    private String regTitleName;

    @ApiModelProperty(value = "号源级别名称  副教授、教授、一级专家、二级专家",required = true)
    private String scheduleLevelName;

    @ApiModelProperty(value = "总号数")
    private Integer regTotal;

    /**
     * The status is a String code while scheduleType is an Integer, so comparisons must use the
     * matching type.
     */
    @ApiModelProperty(value = "1 正常  2停诊  3 替诊  4更新",required = true)
    private String scheduleStatus;

    @ApiModelProperty(value = "被替诊医生的排班id")
    private String replaceScheduleId;

    @ApiModelProperty("剩余的可用号源")
    private Integer regRemainder;
}
