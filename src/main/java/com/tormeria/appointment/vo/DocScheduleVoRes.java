package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * 医生排班返回数据类
 */
@Data
@EqualsAndHashCode
@ToString
public class DocScheduleVoRes {

    /**
     * 排班日期
     */
    @ApiModelProperty(value = "排班日期")
    private String scheduleDate;

    /**
     * 排班类型  1 普通门诊  2网络门诊 3联合门诊 默认1
     */
    @ApiModelProperty(value = "排班类型  1 普通门诊  2网络门诊 3联合门诊 默认1")
    private String scheduleType;

    /**
     * 号源状态  1 正常  2 停诊 3 替诊  4 更新 默认1
     */
    @ApiModelProperty(value = "号源状态  1 正常  2 停诊 3 替诊  4 更新 默认1")
    private String status;

    /**
     * 医院名称
     */
    @ApiModelProperty(value ="医院名称")
    private String organName;

    /**
     * 科室名称
     */
    @ApiModelProperty(value ="科室名称")
    private String deptName;

    /**
     * 总号数
     */
    @ApiModelProperty(value ="总号数")
    private Integer totalCount;

    /**
     * 分时段号源明细
     */
    @ApiModelProperty(value ="分时段号源明细")
    private List<TimeFrameItemVo> timeFrameItemVos;


}
