/*
 * Maps one row of hospital_title, a dictionary entry scoped to a hospital and a branch. The entry
 * is either a registration category or a doctor title, with a code, name, status and a
 * serialNumber for ordering.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * HospitalTitleEntity
 * 号别/职称字典（hospital_title）
 */
@ApiModel(value = "号别职称")
@Getter
@Setter
@ToString
public class HospitalTitleEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "院区编码")
    private String hospitalAreaCode;

    /**
     * 0 marks a registration category and 1 a doctor title. Both kinds share this table, so a
     * lookup for one kind must filter on this value.
     */
    @ApiModelProperty(value = "类别 0 号别 1 医生职称")
    private Byte category;

    @ApiModelProperty(value = "编码")
    private String code;

    @ApiModelProperty(value = "名称")
    private String name;

    @ApiModelProperty(value = "状态")
    private Byte status;

    @ApiModelProperty(value = "排序号")
    private Integer serialNumber;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
