/*
 * Describes one inspection item together with its department and hospital for display. Every
 * field, including the price, is held as a String, so any number formatting is left to whoever
 * fills the object.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 检查项目vo
 */
@Data
public class InspectItemVo {

    @ApiModelProperty(value = "检查项目id")
    private String itemId;

    @ApiModelProperty(value = "检查项目编码")
    private String itemCode;

    @ApiModelProperty(value = "检查项目名称")
    private String itemName;

    @ApiModelProperty(value = "检查项目意义")
    private String itemMeaning;

    @ApiModelProperty(value = "检查项目注意事项")
    private String itemNote;

    @ApiModelProperty(value = "检查项目价格")
    private String itemMoney;

    @ApiModelProperty(value = "科室code")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;

    @ApiModelProperty(value = "医院id")
    private String hospitalId;

    @ApiModelProperty(value = "医院名称")
    private String hospitalName;
}
