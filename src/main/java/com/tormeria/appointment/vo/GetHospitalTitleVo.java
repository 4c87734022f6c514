/*
 * Request body for a hospital title lookup; Lombok generates accessors, and Bean Validation
 * requires both fields.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class GetHospitalTitleVo {
    /**
     * Any non-blank text passes this check, not only "0" or "1".
     */
    @ApiModelProperty(value = "职称种类 职称类型(0 号源职称  1 医生职称)")
    @NotBlank(message = "职称种类种类不能为空")
    private String category;

    @ApiModelProperty(value = "医院code")
    @NotBlank(message = "医院code不能为空")
    private String hospitalCode;
}
