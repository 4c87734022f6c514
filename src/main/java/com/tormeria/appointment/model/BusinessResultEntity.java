/*
 * Maps one row of business_result, one log entry per HIS or platform request. It keeps the raw HIS
 * request, HIS response and platform response text beside the error code, error message and
 * status.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.util.Date;

/**
 * BusinessResultEntity
 * his/平台业务请求日志（business_result）
 */
@ApiModel(value = "业务请求日志")
@Getter
@Setter
@ToString
public class BusinessResultEntity {
    @ApiModelProperty(value = "主键")
    private Long id;

    @ApiModelProperty(value = "业务类型")
    private Byte businessType;

    @ApiModelProperty(value = "渠道编码")
    private String channelCode;

    @ApiModelProperty(value = "医院编码")
    private String hospitalCode;

    @ApiModelProperty(value = "交易流水号")
    private String transationId;

    /**
     * Whole message bodies are stored as text, so the generated toString of an instance can be
     * very long.
     */
    @ApiModelProperty(value = "his请求报文")
    private String hisRequest;

    @ApiModelProperty(value = "his响应报文")
    private String hisResponse;

    @ApiModelProperty(value = "平台响应报文")
    private String platformResponse;

    @ApiModelProperty(value = "错误码")
    private String errorCode;

    @ApiModelProperty(value = "错误信息")
    private String errorMsg;

    @ApiModelProperty(value = "状态")
    private Byte status;

    @ApiModelProperty(value = "创建时间")
    private Date createtime;

    @ApiModelProperty(value = "更新时间")
    private Date updatetime;
}
