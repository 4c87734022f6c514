package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * DeptDoctorRelationEntity
 * 科室医生关系（dept_doctor_relation）
 */
@ApiModel(value = "科室医生关系")
@Data
public class DeptDoctorRelationEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "科室编码")
    private String deptCode;

    @ApiModelProperty(value = "医生编码")
    private String docCode;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;
}
