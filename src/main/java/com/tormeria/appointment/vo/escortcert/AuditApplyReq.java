/*
 * Input for auditing an escort-certificate application. orderId names the application and
 * auditType chooses the action; both are rejected when blank.
 */
package com.tormeria.appointment.vo.escortcert;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 陪护证申请单审核入参
 */
@Data
public class AuditApplyReq {

    @NotBlank(message = "申请单号不能为空")
    @ApiModelProperty(value = "申请单号")
    private String orderId;

    /**
     * Compared as text: "1", "2" or "3"; any other value leaves the order unchanged.
     */
    @NotBlank(message = "操作类型不能为空")
    @ApiModelProperty(value = "操作类型 1审核通过 2拒绝申请单 3失效申请单")
    private String auditType;

    /**
     * Optional and unvalidated; only the reject action "2" is described as saving it.
     */
    @ApiModelProperty(value = "拒绝原因（操作类型为2时保存）")
    private String remark;

    /**
     * Optional and unvalidated.
     */
    @ApiModelProperty(value = "操作人")
    private String operator;
}
