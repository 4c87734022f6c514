/*
 * Holds one doctor schedule row for a paged management view, with Lombok's @Data generating the
 * getters, setters, equals, hashCode and toString, and Swagger annotations documenting each field.
 * The class does no checking, so coded fields such as scheduleType, admTimeRange and
 * scheduleStatus hold whatever values the caller sets, and the "required" flags only mark the API
 * documentation.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 医生排班部分数据展示
 */
@Data
public class ManageDocSchedulePageVoRes {
    /**
     * 唯一id
     */
    @ApiModelProperty(value = "医生排版资源唯一id",required = true)
    private String scheduleId;

    /**
     * 类型
     */
    @ApiModelProperty(value = "排班类型  1 普通门诊  2网络门诊 3联合门诊 默认1",required = true)
    private Integer scheduleType;

    /**
     * 出诊日期
     */
    @ApiModelProperty(value = "医生出诊日期yyyy-MM-dd HH:mm:ss",required = true)
    private String admDate;

    /**
     * 出诊时段
     */
    @ApiModelProperty(value = "医生出诊时段 1上午 2下午 3全天 4夜间门诊",required = true)
    private String admTimeRange;

    /**
     * 院区
     */
    @ApiModelProperty(value = "院区名称")
    private String hospitalArea;

    /**
     * 医生
     */
    @ApiModelProperty(value = "医生代码",required = true)
    private String docCode;

    /**
     * 医生名称
     */
    @ApiModelProperty(value = "医生名字",required = true)
    private String docName;

    /**
     * 科室代码
     */
    @ApiModelProperty(value = "科室代码",required = true)
    private String locCode;

    /**
     * 科室名称
     */
    @ApiModelProperty(value = "科室名称",required = true)
    private String locName;

    /**
     * 挂号费用
     */
    @ApiModelProperty(value = "挂号费用",required = true)
    private String regFee;

    /**
     * The doctor's title name, which unlike most fields here is not marked as required in the
     * documentation.
     */
    @ApiModelProperty(value = "医生职称名称 医师 主治医师 副主任医生 主任医生")
    private String regTitleName;

    /**
     * 号源级别名称
     */
    @ApiModelProperty(value = "号源级别名称  副教授、教授、一级专家、二级专家",required = true)
    private String scheduleLevelName;

    /**
     * 总号数
     */
    @ApiModelProperty(value = "总号数")
    private Integer regTotal;

    /**
     * 排班状态 1 正常  2停诊  3 替诊  4更新
     */
    @ApiModelProperty(value = "1 正常  2停诊  3 替诊  4更新",required = true)
    private String scheduleStatus;

    /**
     * 被替诊医生的排班id
     */
    @ApiModelProperty(value = "被替诊医生的排班id")
    private String replaceScheduleId;

    /**
     * The count of registration slots still available, kept as an Integer like regTotal, so it can
     * be null when never set.
     */
    @ApiModelProperty(value = "剩余的可用号源")
    private Integer regRemainder;
}
