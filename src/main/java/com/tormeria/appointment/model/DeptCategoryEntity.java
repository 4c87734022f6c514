/*
 * Holds only the primary key of a first-level department category, with @Data accessors, equals
 * and hashCode.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 一级科室分类
 */
@ApiModel(value = "一级科室分类")
@Data
public class DeptCategoryEntity {
    @ApiModelProperty(value = "主键")
    private Long id;
}
