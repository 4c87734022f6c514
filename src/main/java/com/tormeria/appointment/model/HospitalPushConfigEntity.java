package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.Date;

/**
 * HospitalPushConfigEntity
 * 医院推送配置（hospital_push_config）
 */
@ApiModel(value = "医院推送配置")
@Data
public class HospitalPushConfigEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "推送类型")
    private String pushType;

    @ApiModelProperty(value = "模板id")
    private String templateId;

    @ApiModelProperty(value = "状态")
    private Byte status;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
