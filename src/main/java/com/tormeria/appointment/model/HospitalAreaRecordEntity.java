/*
 * Maps one row of hospital_area_record, which links a branch code and branch name to the
 * organisation id stored in hospitalId.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * HospitalAreaRecordEntity
 * 分院记录（hospital_area_record）
 */
@ApiModel(value = "分院记录")
@Getter
@Setter
@ToString
public class HospitalAreaRecordEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "机构id")
    private String hospitalId;

    /**
     * The branch code is hospitalCode here, while HospitalTitleEntity keeps a branch as
     * hospitalAreaCode beside hospitalCode.
     */
    @ApiModelProperty(value = "分院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "分院名称")
    private String hospitalAreaName;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
