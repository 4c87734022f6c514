/*
 * Identifies whose schedule to query: a hospital by organCode and a doctor by docCode, and each is
 * rejected when null, empty or whitespace-only.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

@Data
@ToString
public class DocScheduleVoReq {
    /**
     * 医院编码
     */
    @NotBlank(message = "医院编码不能为空")
    @ApiModelProperty("医院编码")
    private String organCode;

    /**
     * 医生编码
     */
    @NotBlank(message = "医生code不能为空")
    @ApiModelProperty("医生code")
    private String docCode;
}
