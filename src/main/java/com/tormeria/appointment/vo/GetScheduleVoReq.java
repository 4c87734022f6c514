/*
 * Query parameters for fetching a schedule over a date range for one hospital department and
 * channel; Bean Validation requires every field to be non-blank.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class GetScheduleVoReq {

	/**
	 * Dates stay plain strings; only blankness is checked here, not their format or that the start
	 * comes before the end.
	 */
	@NotBlank(message = "开始日期不能为空")
	@ApiModelProperty(value ="开始日期")
    private String startDate;

	@NotBlank(message = "结束日期不能为空")
    @ApiModelProperty(value ="结束日期")
	private String endDate;

	@NotBlank(message = "医院科室code不能为空")
	@ApiModelProperty("医院科室code")
	private String deptCode;

	@NotBlank(message = "渠道名称不能为空")
	@ApiModelProperty(value ="渠道名称")
	private String channelName;

	@NotBlank(message = "医院code不能为空")
	@ApiModelProperty(value ="医院code")
	private String organCode;

	@NotBlank(message = "医院Id不能为空")
	@ApiModelProperty(value ="医院Id")
	private String organId;
}
