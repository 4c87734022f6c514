/*
 * Maps one row of dept_record: a department under a hospital code, with its code, name, type,
 * address, introduction and status. Lombok adds getters, setters and toString but no equals or
 * hashCode.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * DeptRecordEntity
 * 科室记录（dept_record）
 */
@ApiModel(value = "科室记录")
@Getter
@Setter
@ToString
public class DeptRecordEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "科室编码")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;

    /**
     * A nullable Byte. Only the value 1, second-level department, is described.
     */
    @ApiModelProperty(value = "科室类型 1 二级科室")
    private Byte deptType;

    @ApiModelProperty(value = "科室地址")
    private String address;

    @ApiModelProperty(value = "科室介绍")
    private String introduction;

    @ApiModelProperty(value = "状态")
    private Byte status;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
