/*
 * Wraps one doctor's schedule entries for a single day.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import java.util.ArrayList;
import java.util.List;

@Data
@ToString
public class DayDoctorScheduleVo {

    @ApiModelProperty("医生一天的排班信息 ， 分上下午")
    List<ScheduleBaseInfoVo> scheduleBaseInfoVoList = new ArrayList<>();

}
