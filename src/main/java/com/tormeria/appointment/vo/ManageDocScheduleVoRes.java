/*
 * Wraps one doctor's header details together with that doctor's list of schedule slots, with
 * Lombok supplying the accessors.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class ManageDocScheduleVoRes {

    @ApiModelProperty("医生名称")
    private String docName;

    @ApiModelProperty("医生职称 医师 主治医师 副主任医生 主任医生")
    private String regTitelName;

    @ApiModelProperty("医院名称")
    private String organName;

    @ApiModelProperty("科室名称")
    private String deptName;

    /**
     * The setter Lombok generates stores the given list reference directly, and the list may be
     * null.
     */
    @ApiModelProperty("医生排班列表")
    private List<ManageDocScheduleVo> manageDocScheduleVoList;

}
