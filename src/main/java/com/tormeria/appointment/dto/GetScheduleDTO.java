/*
 * Carries the filter for a schedule lookup: a start date, an end date, a department code, a doctor
 * code and an organ code, all held as plain strings. Nothing here parses or checks the dates,
 * requires the start to come before the end, or requires any field at all. A blank or reversed
 * range therefore reaches whatever consumes it unchanged. equals and hashCode cover all five
 * fields, so two requests with identical filters are recognised as the same.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value="获取排班信息")
public class GetScheduleDTO {

    /** 开始时间 */
    @ApiModelProperty(value = "开始日期")
    private String startDate;

    /** 结束时间 */
    @ApiModelProperty(value = "结束日期")
    private String endDate;

    /** 科室code */
    @ApiModelProperty(value = "科室code")
    private String deptCode;

    /** 医生code */
    @ApiModelProperty(value = "医生code")
    private String doctorCode;

    /** 医院code */
    @ApiModelProperty(value = "医院code")
    private String organCode;

    /**
     * Returns the date exactly as it was set; no format is imposed, so callers must agree on one.
     */
    public String getStartDate() {
        return this.startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getDoctorCode() {
        return this.doctorCode;
    }

    /**
     * Reads the organCode field, which the Swagger text describes as the hospital code.
     */
    public String getOrganCode() {
        return this.organCode;
    }

    public void setStartDate(final String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(final String endDate) {
        this.endDate = endDate;
    }

    public void setDeptCode(final String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDoctorCode(final String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public void setOrganCode(final String organCode) {
        this.organCode = organCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetScheduleDTO)) {
            return false;
        }
        final GetScheduleDTO other = (GetScheduleDTO) o;
        // Delegating to other.canEqual(this) lets a subclass opt out of equality with this class
        // and keeps the relation symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$startDate = this.getStartDate();
        final Object other$startDate = other.getStartDate();
        // Dates are compared as text, so the same day written in two different formats counts as
        // unequal.
        if (this$startDate == null ? other$startDate != null : !this$startDate.equals(other$startDate)) {
            return false;
        }
        final Object this$endDate = this.getEndDate();
        final Object other$endDate = other.getEndDate();
        if (this$endDate == null ? other$endDate != null : !this$endDate.equals(other$endDate)) {
            return false;
        }
        final Object this$deptCode = this.getDeptCode();
        final Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) {
            return false;
        }
        final Object this$doctorCode = this.getDoctorCode();
        final Object other$doctorCode = other.getDoctorCode();
        if (this$doctorCode == null ? other$doctorCode != null : !this$doctorCode.equals(other$doctorCode)) {
            return false;
        }
        final Object this$organCode = this.getOrganCode();
        final Object other$organCode = other.getOrganCode();
        if (this$organCode == null ? other$organCode != null : !this$organCode.equals(other$organCode)) {
            return false;
        }
        // Reached only when all five fields matched.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetScheduleDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $startDate = this.getStartDate();
        // The hash starts at 1, and each field adds result*59 plus its hash, or 43 when null. A
        // new instance with all five fields null yields one fixed value, so all empty filters land
        // in one bucket.
        result = result * PRIME + ($startDate == null ? 43 : $startDate.hashCode());
        final Object $endDate = this.getEndDate();
        result = result * PRIME + ($endDate == null ? 43 : $endDate.hashCode());
        final Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        final Object $doctorCode = this.getDoctorCode();
        result = result * PRIME + ($doctorCode == null ? 43 : $doctorCode.hashCode());
        final Object $organCode = this.getOrganCode();
        result = result * PRIME + ($organCode == null ? 43 : $organCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order; null values appear as null.
        return "GetScheduleDTO(startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", deptCode=" + this.getDeptCode() + ", doctorCode=" + this.getDoctorCode() + ", organCode=" + this.getOrganCode() + ")";
    }
}
