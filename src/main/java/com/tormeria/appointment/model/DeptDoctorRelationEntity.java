/*
 * Carries only the primary key of a department-to-doctor link. @Data generates accessors, equals
 * and hashCode from that id.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 科室医生关系
 */
@ApiModel(value = "科室医生关系")
@Data
public class DeptDoctorRelationEntity {
    @ApiModelProperty(value = "主键")
    private Long id;
}
