package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import javax.validation.constraints.NotBlank;

/**
 * 医生排班请求类
 */
@Data
@EqualsAndHashCode
@ToString
public class GetDoctorScheduleVoReq {

    /**
     * 开始日期
     */
    @NotBlank(message = "开始日期不能为空")
    @ApiModelProperty(value ="开始日期")
    private String startDate;

    /**
     * 结束日期
     */
    @NotBlank(message = "结束日期不能为空")
    @ApiModelProperty(value ="结束日期")
    private String endDate;

    /**
     * 医院科室code
     */
    @NotBlank(message = "医院科室code不能为空")
    @ApiModelProperty(value ="医院科室code")
    private String deptCode;

    /**
     * 医生code
     */
    @NotBlank(message = "医生code不能为空")
    @ApiModelProperty(value ="医生code")
    private String doctorCode;

    /**
     * 渠道名称
     */
    @NotBlank(message = "渠道名称不能为空")
    @ApiModelProperty(value ="渠道名称")
    private String channelName;

    /**
     * 医院code
     */
    @NotBlank(message = "医院code不能为空")
    @ApiModelProperty(value ="医院code")
    private String organCode;

    /**
     * 医院Id
     */
    @NotBlank(message = "医院Id不能为空")
    @ApiModelProperty(value ="医院Id")
    private String organId;


}
