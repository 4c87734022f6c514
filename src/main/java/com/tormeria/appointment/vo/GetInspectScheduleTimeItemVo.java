/*
 * One bookable inspection time slot: the HH:mm display time paired with the HIS time-arrangement
 * id it books.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 检查预约时间点Vo
 */
@Data
public class GetInspectScheduleTimeItemVo {

    @ApiModelProperty("预约时间点 HH:mm")
    private String time;

    @ApiModelProperty("HIS时段ID")
    private String timeArrangeId;
}
