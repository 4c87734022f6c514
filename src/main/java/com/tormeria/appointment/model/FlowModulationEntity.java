/*
 * Holds one epidemiological survey record for a user's appointment: identity and contact details,
 * survey content, business module, booked department and item, a result code and two timestamps.
 * Lombok generates the accessors, equals, hashCode and toString, and the Swagger annotations
 * describe each field for the API docs.
 */
package com.tormeria.appointment.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import java.util.Date;

/**
 * 流调记录表
 */
@Data
@ApiModel("流调记录")
public class FlowModulationEntity {
    /**
     * This is the only field without a Swagger description, and as a Long wrapper it stays null
     * until set.
     */
    private Long id;

    @ApiModelProperty("用户ID")
    private String fmUserId;


    @ApiModelProperty("用户身份证号")
    private String fmId;

    @ApiModelProperty("用户姓名")
    private String fmName;

    @ApiModelProperty("用户手机号码")
    private String fmPhone;

    @ApiModelProperty("用户家庭住址，详细到门牌号")
    private String fmAddress;

    @ApiModelProperty("用户调研内容")
    private String fmFmodn;

    @ApiModelProperty("业务模块")
    private String fmBmodule;

    @ApiModelProperty("预约科室名称")
    private String fmDeptName;

    @ApiModelProperty("预约项目/医生 名称")
    private String fmItemName;

    @ApiModelProperty("流调结果")
    private Byte fmFres;

    /**
     * Both timestamps are written and read as yyyy-MM-dd HH:mm:ss in GMT+8, so an instant of 00:30
     * UTC appears as 08:30.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @ApiModelProperty("创建时间")
    private Date createTime;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone = "GMT+8")
    @ApiModelProperty("修改时间")
    private Date updateTime;
}
