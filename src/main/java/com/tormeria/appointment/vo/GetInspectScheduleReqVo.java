/*
 * Request body for looking up physical-examination schedules, giving the channel, hospital,
 * examination item and department. Every field carries @NotNull, so when the object is validated,
 * a field left out is rejected with its own message. Empty strings still pass, because @NotNull
 * checks only for null.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 查询体检排班请求实体类
 */
@Data
public class GetInspectScheduleReqVo {
    @ApiModelProperty(value = "渠道code", required = true)
    @NotNull(message = "渠道code不能为空")
    private String channelCode;

    @ApiModelProperty(value = "医院id", required = true)
    @NotNull(message = "医院id不能为空")
    private String hospitalId;

    @ApiModelProperty(value = "医院名称", required = true)
    @NotNull(message = "医院名称不能为空")
    private String hospitalName;

    @ApiModelProperty(value = "项目id", required = true)
    @NotNull(message = "项目id不能为空")
    private String itemId;

    @ApiModelProperty(value = "项目code", required = true)
    @NotNull(message = "项目code不能为空")
    private String itemCode;

    @ApiModelProperty(value = "项目名称", required = true)
    @NotNull(message = "项目名称不能为空")
    private String itemName;

    /**
     * Note and meaning are required as well, even though they describe the item rather than
     * identify it.
     */
    @ApiModelProperty(value = "项目备注", required = true)
    @NotNull(message = "项目备注不能为空")
    private String itemNote;

    @ApiModelProperty(value = "项目意义", required = true)
    @NotNull(message = "项目意义不能为空")
    private String itemMeaning;

    /**
     * The amount is held as a String, so no numeric format or range is checked here.
     */
    @ApiModelProperty(value = "项目金额", required = true)
    @NotNull(message = "项目金额不能为空")
    private String itemMoney;

    @ApiModelProperty(value = "科室code", required = true)
    @NotNull(message = "科室code不能为空")
    private String deptCode;

    @ApiModelProperty(value = "科室名称", required = true)
    @NotNull(message = "科室名称不能为空")
    private String deptName;
}
