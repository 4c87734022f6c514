/*
 * Carries the query used to fetch schedule resources for booking: department code, item code and
 * appointment date, each a plain string with no validation. Equality, hashing and text form all
 * cover the three fields in that same order.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

/**
 * @Description: 预约获取排班资源 请求参数
 */
public class GetMedicalAppointReqVo {

    @ApiModelProperty("科室code")
    private String deptCode;

    @ApiModelProperty("项目code")
    private String itemCode;

    /**
     * The date is kept as unparsed text, so two requests for the same day written in different
     * formats compare unequal and hash differently.
     */
    @ApiModelProperty("预约时间")
    private String appointDate;

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getItemCode() {
        return this.itemCode;
    }

    public String getAppointDate() {
        return this.appointDate;
    }

    public void setDeptCode(final String deptCode) {
        this.deptCode = deptCode;
    }

    public void setItemCode(final String itemCode) {
        this.itemCode = itemCode;
    }

    public void setAppointDate(final String appointDate) {
        this.appointDate = appointDate;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof GetMedicalAppointReqVo)) return false;
        final GetMedicalAppointReqVo other = (GetMedicalAppointReqVo) o;
        // Lets a subclass that overrides canEqual refuse equality from either side, which keeps
        // the relation symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$deptCode = this.getDeptCode();
        final Object other$deptCode = other.getDeptCode();
        // Null-safe comparison: two nulls match, one null fails, otherwise String.equals decides.
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) return false;
        final Object this$itemCode = this.getItemCode();
        final Object other$itemCode = other.getItemCode();
        if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) return false;
        final Object this$appointDate = this.getAppointDate();
        final Object other$appointDate = other.getAppointDate();
        if (this$appointDate == null ? other$appointDate != null : !this$appointDate.equals(other$appointDate))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetMedicalAppointReqVo;
    }

    @Override
    public int hashCode() {
        // With all three fields null the hash is ((1 × 59 + 43) × 59 + 43) × 59 + 43 = 357642,
        // since each null adds 43.
        final int PRIME = 59;
        int result = 1;
        final Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        final Object $itemCode = this.getItemCode();
        result = result * PRIME + ($itemCode == null ? 43 : $itemCode.hashCode());
        final Object $appointDate = this.getAppointDate();
        result = result * PRIME + ($appointDate == null ? 43 : $appointDate.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields appear as the text null in the output.
        return "GetMedicalAppointReqVo(deptCode=" + this.getDeptCode() + ", itemCode=" + this.getItemCode() + ", appointDate=" + this.getAppointDate() + ")";
    }
}
