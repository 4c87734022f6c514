/*
 * Lombok-generated data holder for one doctor's schedule slot: its identity and type, visit date
 * and period, fees, level, department, capacity, status and optional time-split entries. It has no
 * logic of its own, so any link between fields is left to callers.
 */
package com.tormeria.appointment.vo;

import com.tormeria.his.pojo.vo.schedule.items.TimeArrangeItems;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：号源基础信息Vo
 */
@Data
public class ScheduleBaseInfoVo {
    @ApiModelProperty(value = "医生排版资源唯一id",required = true)
    private String scheduleId;
    @ApiModelProperty(value = "排班类型  1 普通门诊  2网络门诊 3联合门诊 默认1",required = true)
    private Integer scheduleType;
    /**
     * Kept as a String, so nothing here parses or checks it against the pattern given in the
     * annotation.
     */
    @ApiModelProperty(value = "医生出诊日期yyyy-MM-dd HH:mm:ss",required = true)
    private String admDate;
    @ApiModelProperty(value = "医生出诊时段 1上午 2下午 3全天 4夜间门诊",required = true)
    private String admTimeRange;
    /**
     * All three fees are Strings, so no code here adds regFee and diagFee or checks them against
     * totalFee.
     */
    @ApiModelProperty(value = "挂号费用")
    private String regFee;
    @ApiModelProperty(value = "诊疗费用")
    private String diagFee;
    @ApiModelProperty(value = "总费用",required = true)
    private String totalFee;
    @ApiModelProperty(value = "是否可加号 0 不可以  1 可以")
    private String isAppend;
    @ApiModelProperty(value = "号源级别编码",required = true)
    private String scheduleLevelCode;
    @ApiModelProperty(value = "号源级别名称  副教授、教授、一级专家、二级专家",required = true)
    private String scheduleLevelName;
    @ApiModelProperty(value = "一级科室编码(可为空，为空时，值为locCode)")
    private String locTypeCode;
    @ApiModelProperty(value = "一级科室名称(可为空，为空时，值为locName)")
    private String locTypeName;
    /**
     * Boxed Integer, so it can be null even though the annotation marks it required; nothing here
     * checks it against regTotal.
     */
    @ApiModelProperty(value = "可用号源数",required = true)
    private Integer regAvailable;
    @ApiModelProperty(value = "总号数")
    private Integer regTotal;
    @ApiModelProperty(value = "起始号数")
    private String appStartNo;
    @ApiModelProperty(value = "1 正常  2停诊  3 替诊  4更新",required = true)
    private String scheduleStatus;
    @ApiModelProperty(value = "被替诊医生的排班id")
    private String replaceScheduleId;
    @ApiModelProperty(value = "是否分时段号源 0 否  1  是",required = true)
    private Integer isTimeArrange;
    /**
     * Starts as an empty ArrayList, so a new instance returns a list rather than null, though the
     * generated setter can still replace it with null.
     */
    @ApiModelProperty(value = "分时段号源明细")
    private List<TimeArrangeItems> timeArrangeItems = new ArrayList<>();
}
