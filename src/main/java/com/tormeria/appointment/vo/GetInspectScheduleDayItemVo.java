package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 天数时间排班实体Vo
 */
@Data
public class GetInspectScheduleDayItemVo {
    /**
     * 预约日期
     */
    @ApiModelProperty("预约日期")
    private String day;

    /**
     * 预约星期
     */
    @ApiModelProperty("预约星期")
    private String week;

    /**
     * 预约时间点集合
     */
    @ApiModelProperty(value = "预约时间点集合",required = true)
    private List<GetInspectScheduleTimeItemVo> getInspectScheduleItemVoList;
}
