/*
 * Carries one bookable time slot from a doctor's schedule in API models; Lombok's @Data generates
 * accessors, equals, hashCode and toString, while Swagger annotations document each required
 * field.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class TimeFrameItemVo {
    @ApiModelProperty(value = "号源级别名称  副教授、教授、一级专家、二级专家",required = true)
    private String scheduleLevelName;
    @ApiModelProperty(value = "医生出诊时段 1上午 2下午 3全天 4夜间门诊",required = true)
    private String admTimeRange;
    @ApiModelProperty(value = "医生出诊时间区间",required = true)
    private String timeQuantum;
    @ApiModelProperty(value = "挂号费用",required = true)
    private String regFee;
    @ApiModelProperty(value = "余号数",required = true)
    private Integer regAvailable;
}
