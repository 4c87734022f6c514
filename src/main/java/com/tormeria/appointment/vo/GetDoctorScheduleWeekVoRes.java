/*
 * Response model for one doctor's weekly schedule: the doctor's code, id and name, department,
 * title and campus, then a list of per-day schedule entries. Lombok's @Data generates the
 * accessors, equals and hashCode.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生按周排班时间返回实体类Vo
 */
@Data
public class GetDoctorScheduleWeekVoRes {
    @ApiModelProperty(value = "医生代码", required = true)
    private String docCode;
    @ApiModelProperty(value = "医生Id", required = true)
    private Long doctorId;
    @ApiModelProperty(value = "医生名字", required = true)
    private String docName;
    @ApiModelProperty(value = "科室代码", required = true)
    private String deptCode;
    @ApiModelProperty(value = "科室名称", required = true)
    private String deptName;
    @ApiModelProperty("医生职称编码")
    private String regTitleCode;
    @ApiModelProperty("医生职称名称 医师 主治医师 副主任医生 主任医生")
    private String regTitleName;
    @ApiModelProperty("院区名称")
    private String hospitalName;
    @ApiModelProperty("医生排班列表")
    List<DayDoctorScheduleVo> dayDoctorScheduleVoList;

    /**
     * Starts the day list as an empty ArrayList, so callers can add day entries straight away
     * without checking for null.
     */
    public GetDoctorScheduleWeekVoRes(){
        this.dayDoctorScheduleVoList = new ArrayList<DayDoctorScheduleVo>();
    }
}
