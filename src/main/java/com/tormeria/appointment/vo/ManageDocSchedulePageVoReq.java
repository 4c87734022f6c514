/*
 * Carries the paging, filter and sort parameters of a doctor schedule page query. Lombok @Data
 * generates its accessors, equals, hashCode and toString. The two @NotNull page fields are checked
 * only when a caller runs Bean Validation on the object.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class ManageDocSchedulePageVoReq {

    @ApiModelProperty(value = "分页大小" ,required = true)
    @NotNull(message = "分页大小不能为空")
    private Integer pageSize;

    /**
     * The annotation checks only for null, even though its message also speaks of the total page
     * count.
     */
    @ApiModelProperty(value = "页码" ,required = true)
    @NotNull(message = "页码不能为空,并且不能大于总页码数")
    private Integer pageNum;

    /**
     * The remaining fields carry no constraint and may be left null.
     */
    @ApiModelProperty("医院编码")
    private String organCode;

    @ApiModelProperty("起始时间")
    private String startDate;

    @ApiModelProperty("结束时间")
    private String endDate;

    @ApiModelProperty("科室编码")
    private String deptCode;

    @ApiModelProperty("医生编码")
    private String docCode;

    @ApiModelProperty("排班类型 1 普通门诊  2 网络门诊")
    private String scheduleType;

    @ApiModelProperty("号源级别 02主任医师 03副主任医师 04主治医师 07一般医师")
    private List<String> scheduleLevelCodeList;

    @ApiModelProperty("搜索字段")
    private String searchParam;

    @ApiModelProperty("排序选择  降序DESC/升序ASC")
    private String orderByFlag;
}
