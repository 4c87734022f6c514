/*
 * Data holder for one second-level registration department: its id, code, name and whether the
 * patient has visited it before. Lombok @Data generates the accessors, equals, hashCode and
 * toString.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 挂号二级科室vo
 */
@Data
@ApiModel("挂号二级科室vo")
public class HospitalDeptVo {

    @ApiModelProperty("医院科室id")
    private Long hospitalDeptId;

    @ApiModelProperty("医院科室code")
    private String hospitalDepCode;

    @ApiModelProperty("医院科室名称")
    private String hospitalDepName;

    /**
     * Because the field is a primitive int, it defaults to 0 when not set, so a missing value
     * reads as "never visited".
     */
    @ApiModelProperty("是否曾就诊, 0代表未曾就诊， 1代表曾就诊")
    private int visiting;
}
