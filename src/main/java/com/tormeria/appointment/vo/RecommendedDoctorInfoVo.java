/*
 * Holds one recommended doctor's display data (identity, department, score, appointment count,
 * portrait, speciality and title) as a mutable bean read and written through plain getters and
 * setters. Equality, hashing and the text form each cover all ten fields in declaration order. Two
 * instances with equal field values therefore compare equal and hash alike. The ApiModelProperty
 * annotations only describe each field for Swagger API documentation and do not change behaviour.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

public class RecommendedDoctorInfoVo {

    @ApiModelProperty(value = "医生code")
    private String doctorCode;

    @ApiModelProperty(value = "医生姓名")
    private String doctorName;

    @ApiModelProperty(value = "医生性别")
    private String doctorGender;

    @ApiModelProperty(value = "科室code")
    private String deptCode;

    @ApiModelProperty(value = "科室名称")
    private String deptName;

    /**
     * Boxed Double, so it may be null; equals compares it with Double.equals, under which 0.0 and
     * -0.0 differ while NaN equals NaN.
     */
    @ApiModelProperty(value = "医生评分")
    private Double doctorScore;

    /**
     * Boxed Integer, so null means unset rather than zero, and callers unboxing it must check for
     * null first.
     */
    @ApiModelProperty(value = "挂号人数")
    private Integer appointmentCount;

    @ApiModelProperty(value = "医生头像")
    private String doctorHeadPortrait;

    @ApiModelProperty(value = "医生擅长")
    private String doctorSpeciality;

    /**
     * Free-form string; nothing in this class restricts it to the titles listed in the annotation.
     */
    @ApiModelProperty(value = "医生职称名称 医师 主治医师 副主任医生 主任医生")
    private String regTitleName;

    public String getDoctorCode() {
        return this.doctorCode;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public String getDoctorGender() {
        return this.doctorGender;
    }

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public Double getDoctorScore() {
        return this.doctorScore;
    }

    public Integer getAppointmentCount() {
        return this.appointmentCount;
    }

    public String getDoctorHeadPortrait() {
        return this.doctorHeadPortrait;
    }

    public String getDoctorSpeciality() {
        return this.doctorSpeciality;
    }

    public String getRegTitleName() {
        return this.regTitleName;
    }

    public void setDoctorCode(final String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public void setDoctorName(final String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDoctorGender(final String doctorGender) {
        this.doctorGender = doctorGender;
    }

    public void setDeptCode(final String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(final String deptName) {
        this.deptName = deptName;
    }

    public void setDoctorScore(final Double doctorScore) {
        this.doctorScore = doctorScore;
    }

    public void setAppointmentCount(final Integer appointmentCount) {
        this.appointmentCount = appointmentCount;
    }

    public void setDoctorHeadPortrait(final String doctorHeadPortrait) {
        this.doctorHeadPortrait = doctorHeadPortrait;
    }

    public void setDoctorSpeciality(final String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    public void setRegTitleName(final String regTitleName) {
        this.regTitleName = regTitleName;
    }

    /**
     * Compares the ten fields one by one in declaration order and returns false at the first
     * mismatch; a null field matches only another null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof RecommendedDoctorInfoVo)) return false;
        final RecommendedDoctorInfoVo other = (RecommendedDoctorInfoVo) o;
        // Asking the other object whether it accepts this one keeps equals symmetric: a subclass
        // that overrides canEqual can refuse to equal a plain instance even though the instanceof
        // test above passed.
        if (!other.canEqual(this)) return false;
        final Object this$doctorCode = this.getDoctorCode();
        final Object other$doctorCode = other.getDoctorCode();
        if (this$doctorCode == null ? other$doctorCode != null : !this$doctorCode.equals(other$doctorCode))
            return false;
        final Object this$doctorName = this.getDoctorName();
        final Object other$doctorName = other.getDoctorName();
        if (this$doctorName == null ? other$doctorName != null : !this$doctorName.equals(other$doctorName))
            return false;
        final Object this$doctorGender = this.getDoctorGender();
        final Object other$doctorGender = other.getDoctorGender();
        if (this$doctorGender == null ? other$doctorGender != null : !this$doctorGender.equals(other$doctorGender))
            return false;
        final Object this$deptCode = this.getDeptCode();
        final Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        // Uses Double.equals rather than ==, so a score of 4.5 in both objects matches even when
        // they are distinct Double objects.
        final Object this$doctorScore = this.getDoctorScore();
        final Object other$doctorScore = other.getDoctorScore();
        if (this$doctorScore == null ? other$doctorScore != null : !this$doctorScore.equals(other$doctorScore))
            return false;
        final Object this$appointmentCount = this.getAppointmentCount();
        final Object other$appointmentCount = other.getAppointmentCount();
        if (this$appointmentCount == null ? other$appointmentCount != null : !this$appointmentCount.equals(other$appointmentCount))
            return false;
        final Object this$doctorHeadPortrait = this.getDoctorHeadPortrait();
        final Object other$doctorHeadPortrait = other.getDoctorHeadPortrait();
        if (this$doctorHeadPortrait == null ? other$doctorHeadPortrait != null : !this$doctorHeadPortrait.equals(other$doctorHeadPortrait))
            return false;
        final Object this$doctorSpeciality = this.getDoctorSpeciality();
        final Object other$doctorSpeciality = other.getDoctorSpeciality();
        if (this$doctorSpeciality == null ? other$doctorSpeciality != null : !this$doctorSpeciality.equals(other$doctorSpeciality))
            return false;
        final Object this$regTitleName = this.getRegTitleName();
        final Object other$regTitleName = other.getRegTitleName();
        if (this$regTitleName == null ? other$regTitleName != null : !this$regTitleName.equals(other$regTitleName))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this together with equals, or mixed comparisons
     * stop being symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof RecommendedDoctorInfoVo;
    }

    /**
     * Starts from 1 and, for each field in the same order as equals, multiplies by 59 and adds the
     * field's hash, or 43 for null. For example, a null doctorCode gives 1*59+43=102, and a null
     * doctorName then gives 102*59+43=6061. Int overflow on later fields wraps silently, which is
     * harmless for a hash. A field added to equals must be added here too, or equal objects could
     * hash differently.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        // Because every field is mutable, changing one after the object is placed in a HashSet or
        // used as a HashMap key changes this value and the entry can no longer be found.
        int result = 1;
        final Object $doctorCode = this.getDoctorCode();
        result = result * PRIME + ($doctorCode == null ? 43 : $doctorCode.hashCode());
        final Object $doctorName = this.getDoctorName();
        result = result * PRIME + ($doctorName == null ? 43 : $doctorName.hashCode());
        final Object $doctorGender = this.getDoctorGender();
        result = result * PRIME + ($doctorGender == null ? 43 : $doctorGender.hashCode());
        final Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $doctorScore = this.getDoctorScore();
        result = result * PRIME + ($doctorScore == null ? 43 : $doctorScore.hashCode());
        final Object $appointmentCount = this.getAppointmentCount();
        result = result * PRIME + ($appointmentCount == null ? 43 : $appointmentCount.hashCode());
        final Object $doctorHeadPortrait = this.getDoctorHeadPortrait();
        result = result * PRIME + ($doctorHeadPortrait == null ? 43 : $doctorHeadPortrait.hashCode());
        final Object $doctorSpeciality = this.getDoctorSpeciality();
        result = result * PRIME + ($doctorSpeciality == null ? 43 : $doctorSpeciality.hashCode());
        final Object $regTitleName = this.getRegTitleName();
        result = result * PRIME + ($regTitleName == null ? 43 : $regTitleName.hashCode());
        return result;
    }

    /**
     * Concatenates all ten fields in declaration order; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "RecommendedDoctorInfoVo(doctorCode=" + this.getDoctorCode() + ", doctorName=" + this.getDoctorName() + ", doctorGender=" + this.getDoctorGender() + ", deptCode=" + this.getDeptCode() + ", deptName=" + this.getDeptName() + ", doctorScore=" + this.getDoctorScore() + ", appointmentCount=" + this.getAppointmentCount() + ", doctorHeadPortrait=" + this.getDoctorHeadPortrait() + ", doctorSpeciality=" + this.getDoctorSpeciality() + ", regTitleName=" + this.getRegTitleName() + ")";
    }
}
