/*
 * Carries the fields submitted to create one survey record: the user's identity and contact
 * details, the business module, the booked department and item, a list of survey answers, a result
 * byte and a creation time. The javax validation annotations are checked only when a caller
 * validates the object.
 */
package com.tormeria.appointment.vo;

import com.tormeria.appointment.dto.FlowModulationInvestigationDto;
import com.tormeria.appointment.util.CidUtils;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;
import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class FlowModulationCreateVo {
    private Long id;

    @ApiModelProperty(value = "用户ID", required = true)
    @NotBlank(message = "用户id不能为空")
    private String fmUserId;

    @ApiModelProperty(value = "用户身份证号", required = true, example = "654")
    @NotBlank(message = "用户用户身份证号不能为空")
    @CidUtils
    private String fmId;

    @ApiModelProperty(value = "用户姓名", required = true)
    @NotBlank(message = "用户姓名不能为空")
    private String fmName;

    @ApiModelProperty(value = "用户手机号码", required = true)
    @NotBlank(message = "用户手机号不能为空")
    private String fmPhone;

    @ApiModelProperty(value = "用户家庭住址，详细到门牌号", required = true)
    @NotBlank(message = "用户家庭住址不能为空")
    private String fmAddress;

    @ApiModelProperty(value = "用户调研内容", required = true)
    private List<FlowModulationInvestigationDto> fmFmodn;

    @ApiModelProperty(value = "业务模块", required = true)
    @NotBlank(message = "业务模块不能为空")
    private String fmBmodule;

    @ApiModelProperty(value = "预约科室名称", required = true)
    @NotBlank(message = "预约科室不能为空")
    private String fmDeptName;

    @ApiModelProperty(value = "预约项目/医生名称", required = true)
    @NotBlank(message = "预约项目/医生名称不能为空")
    private String fmItemName;

    @ApiModelProperty(value = "流调结果 前端wu'tian")
    private Byte fmFres;

    /**
     * Jackson formats and parses createTime with this pattern in GMT+8, so it is written as local
     * time eight hours ahead of UTC.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    @ApiModelProperty(value = "创建时间")
    private Date createTime;
}
