/*
 * Holds the request parameters for a paged query of escort-certificate application orders. Page
 * size and page number are required and checked by @NotNull bean validation. The application and
 * audit date ranges, state code, search text and department code are optional strings, and Lombok
 * @Data generates their accessors.
 */
package com.tormeria.appointment.vo.escortcert;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotNull;

/**
 * 陪护证申请单分页
 */
@Data
public class ApplyOrderPageReqVo {

    /**
     * 分页大小
     */
    @ApiModelProperty(required = true,value = "分页大小")
    @NotNull(message = "分页大小不能为空")
    private Integer pageSize;
    /**
     * 页码
     */
    @ApiModelProperty(required = true,value = "页码")
    @NotNull(message = "页码不能为空,并且不能大于总页数")
    private Integer pageNum;
    /**
     * 申请开始时间
     */
    @ApiModelProperty(value = "申请开始时间")
    private String startDate;
    /**
     *  申请结束时间
     */
    @ApiModelProperty(value = "申请结束时间")
    private String endDate;

    /**
     * 审核开始时间
     */
    @ApiModelProperty(value = "审核开始时间")
    private String auditStartDate;
    /**
     *  审核结束时间
     */
    @ApiModelProperty(value = "审核结束时间")
    private String auditEndDate;
    /**
     * 申请单状态 11待审核  12已生效 13已拒绝 14已失效  查询全部传null或者空字符串
     */
    @ApiModelProperty(value = "申请单状态 11待审核  12已生效 13已拒绝 14已失效  查询全部传null或者空字符串")
    private String state;
    /**
     * 搜索参数
     */
    @ApiModelProperty(value = "搜索参数：患者住院号、患者姓名、陪护人姓名")
    private String searchParam;

    /**
     * Optional department code filter with no validation constraint, so it may be left null.
     */
    @ApiModelProperty(value = "科室编码")
    private String deptCode;






}
