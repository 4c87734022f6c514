package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * @Description 更新排班号源数
 */
@Data
@ApiModel("更新排班号源数")
public class UpdateScheduleDetailDTO {

    /**
     * 医院编码
     */
    @ApiModelProperty("医院编码")
    private String hospitalCode;

    /**
     * 排班id
     */
    @ApiModelProperty("排班id")
    private String scheduleId;

    /**
     * 时段id
     */
    @ApiModelProperty("时段id")
    private String timeArrangeId;
}
