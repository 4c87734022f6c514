/*
 * Describes one doctor's schedule as returned to a caller. It holds campus, doctor and department
 * identity, title, score, booking count, photo, gender and speciality, plus a list of
 * ScheduleBaseInfoVo entries for that doctor's day. The list starts as an empty ArrayList, so a
 * new object returns an empty list, not null, until setScheduleBaseInfoVoList replaces it. Fields
 * go through plain accessors without checks. equals, hashCode and toString each walk the same
 * fifteen fields in declaration order, so any new field must be added to all three.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 获取排班信息 返参
 */
public class GetScheduleVoRes {

    /**
     * The campus name and code carry no required flag, unlike the doctor and department fields
     * below; the flags only describe the Swagger model and nothing here enforces either kind.
     */
    @ApiModelProperty("院区名称")
    private String hospitalArea;
    @ApiModelProperty("院区编码")
    private String hospitalAreaCode;
    /**
     * Marked required only in the Swagger description; the setter accepts null and equals treats
     * two nulls as a match.
     */
    @ApiModelProperty(value = "医生代码", required = true)
    private String docCode;
    @ApiModelProperty(value = "医生名字", required = true)
    private String docName;
    @ApiModelProperty(value = "科室代码", required = true)
    private String locCode;
    @ApiModelProperty(value = "科室名称", required = true)
    private String locName;
    @ApiModelProperty("就诊地址")
    private String admLocation;
    @ApiModelProperty("医生职称编码")
    private String regTitleCode;
    /**
     * The title name and title code are stored separately, and nothing here keeps them in step:
     * setting one leaves the other unchanged.
     */
    @ApiModelProperty("医生职称名称 医师 主治医师 副主任医生 主任医生")
    private String regTitleName;
    /**
     * A boxed Double lets the score be absent as null. Double.equals compares bit patterns, so NaN
     * equals NaN, while 0.0 and -0.0 differ in both equals and hashCode.
     */
    @ApiModelProperty("医生评分")
    private Double doctorScore;
    /**
     * A boxed Integer keeps an absent count as null instead of 0; equals and hashCode treat null
     * and 0 as different values.
     */
    @ApiModelProperty("挂号人数")
    private Integer appointmentCount;
    @ApiModelProperty("医生头像")
    private String doctorHeadPortrait;
    @ApiModelProperty("医生性别")
    private String doctorGender;

    @ApiModelProperty("医生擅长")
    private String doctorSpeciality;

    /**
     * Package-private, so classes in the vo package can reach it directly as well as through the
     * accessors. The initializer runs for each new object, giving every instance its own empty
     * list.
     */
    @ApiModelProperty("医生一天的排班信息 ， 分上下午")
    List<ScheduleBaseInfoVo> scheduleBaseInfoVoList = new ArrayList<>();

    public String getHospitalArea() {
        return this.hospitalArea;
    }

    public String getHospitalAreaCode() {
        return this.hospitalAreaCode;
    }

    public String getDocCode() {
        return this.docCode;
    }

    public String getDocName() {
        return this.docName;
    }

    public String getLocCode() {
        return this.locCode;
    }

    public String getLocName() {
        return this.locName;
    }

    public String getAdmLocation() {
        return this.admLocation;
    }

    public String getRegTitleCode() {
        return this.regTitleCode;
    }

    public String getRegTitleName() {
        return this.regTitleName;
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

    public String getDoctorGender() {
        return this.doctorGender;
    }

    public String getDoctorSpeciality() {
        return this.doctorSpeciality;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller may add entries directly; such
     * additions change this object's equals and hashCode results.
     */
    public List<ScheduleBaseInfoVo> getScheduleBaseInfoVoList() {
        return this.scheduleBaseInfoVoList;
    }

    public void setHospitalArea(final String hospitalArea) {
        this.hospitalArea = hospitalArea;
    }

    public void setHospitalAreaCode(final String hospitalAreaCode) {
        this.hospitalAreaCode = hospitalAreaCode;
    }

    public void setDocCode(final String docCode) {
        this.docCode = docCode;
    }

    public void setDocName(final String docName) {
        this.docName = docName;
    }

    public void setLocCode(final String locCode) {
        this.locCode = locCode;
    }

    public void setLocName(final String locName) {
        this.locName = locName;
    }

    public void setAdmLocation(final String admLocation) {
        this.admLocation = admLocation;
    }

    public void setRegTitleCode(final String regTitleCode) {
        this.regTitleCode = regTitleCode;
    }

    public void setRegTitleName(final String regTitleName) {
        this.regTitleName = regTitleName;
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

    public void setDoctorGender(final String doctorGender) {
        this.doctorGender = doctorGender;
    }

    public void setDoctorSpeciality(final String doctorSpeciality) {
        this.doctorSpeciality = doctorSpeciality;
    }

    /**
     * Replaces the whole list with the caller's reference. Passing null discards the empty
     * default, after which the getter returns null and equals and hashCode treat the list as null.
     */
    public void setScheduleBaseInfoVoList(final List<ScheduleBaseInfoVo> scheduleBaseInfoVoList) {
        this.scheduleBaseInfoVoList = scheduleBaseInfoVoList;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference matches at once, before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false without throwing.
        if (!(o instanceof GetScheduleVoRes)) return false;
        final GetScheduleVoRes other = (GetScheduleVoRes) o;
        // Asking the other side's canEqual keeps the relation symmetric should a subclass narrow
        // canEqual to its own type.
        if (!other.canEqual(this)) return false;
        final Object this$hospitalArea = this.getHospitalArea();
        final Object other$hospitalArea = other.getHospitalArea();
        // Null-safe pattern used for every field: two nulls match, a null against a non-null
        // fails, otherwise the field's equals decides, and the first mismatch ends the check.
        if (this$hospitalArea == null ? other$hospitalArea != null : !this$hospitalArea.equals(other$hospitalArea))
            return false;
        final Object this$hospitalAreaCode = this.getHospitalAreaCode();
        final Object other$hospitalAreaCode = other.getHospitalAreaCode();
        if (this$hospitalAreaCode == null ? other$hospitalAreaCode != null : !this$hospitalAreaCode.equals(other$hospitalAreaCode))
            return false;
        final Object this$docCode = this.getDocCode();
        final Object other$docCode = other.getDocCode();
        if (this$docCode == null ? other$docCode != null : !this$docCode.equals(other$docCode)) return false;
        final Object this$docName = this.getDocName();
        final Object other$docName = other.getDocName();
        if (this$docName == null ? other$docName != null : !this$docName.equals(other$docName)) return false;
        final Object this$locCode = this.getLocCode();
        final Object other$locCode = other.getLocCode();
        if (this$locCode == null ? other$locCode != null : !this$locCode.equals(other$locCode)) return false;
        final Object this$locName = this.getLocName();
        final Object other$locName = other.getLocName();
        if (this$locName == null ? other$locName != null : !this$locName.equals(other$locName)) return false;
        final Object this$admLocation = this.getAdmLocation();
        final Object other$admLocation = other.getAdmLocation();
        if (this$admLocation == null ? other$admLocation != null : !this$admLocation.equals(other$admLocation))
            return false;
        final Object this$regTitleCode = this.getRegTitleCode();
        final Object other$regTitleCode = other.getRegTitleCode();
        if (this$regTitleCode == null ? other$regTitleCode != null : !this$regTitleCode.equals(other$regTitleCode))
            return false;
        final Object this$regTitleName = this.getRegTitleName();
        final Object other$regTitleName = other.getRegTitleName();
        if (this$regTitleName == null ? other$regTitleName != null : !this$regTitleName.equals(other$regTitleName))
            return false;
        final Object this$doctorScore = this.getDoctorScore();
        final Object other$doctorScore = other.getDoctorScore();
        // For the score, Double.equals decides, so 4.5 and 4.50 match because they are the same
        // double, while NaN scores compare equal to each other.
        if (this$doctorScore == null ? other$doctorScore != null : !this$doctorScore.equals(other$doctorScore))
            return false;
        final Object this$appointmentCount = this.getAppointmentCount();
        final Object other$appointmentCount = other.getAppointmentCount();
        // Integer.equals compares values, so two counts of 12 match even when they are different
        // Integer objects.
        if (this$appointmentCount == null ? other$appointmentCount != null : !this$appointmentCount.equals(other$appointmentCount))
            return false;
        final Object this$doctorHeadPortrait = this.getDoctorHeadPortrait();
        final Object other$doctorHeadPortrait = other.getDoctorHeadPortrait();
        if (this$doctorHeadPortrait == null ? other$doctorHeadPortrait != null : !this$doctorHeadPortrait.equals(other$doctorHeadPortrait))
            return false;
        final Object this$doctorGender = this.getDoctorGender();
        final Object other$doctorGender = other.getDoctorGender();
        if (this$doctorGender == null ? other$doctorGender != null : !this$doctorGender.equals(other$doctorGender))
            return false;
        final Object this$doctorSpeciality = this.getDoctorSpeciality();
        final Object other$doctorSpeciality = other.getDoctorSpeciality();
        if (this$doctorSpeciality == null ? other$doctorSpeciality != null : !this$doctorSpeciality.equals(other$doctorSpeciality))
            return false;
        final Object this$scheduleBaseInfoVoList = this.getScheduleBaseInfoVoList();
        final Object other$scheduleBaseInfoVoList = other.getScheduleBaseInfoVoList();
        // List.equals compares the two lists pairwise in order; the same schedule entries in
        // another order make the objects unequal, and two fresh objects match because both hold
        // empty lists.
        if (this$scheduleBaseInfoVoList == null ? other$scheduleBaseInfoVoList != null : !this$scheduleBaseInfoVoList.equals(other$scheduleBaseInfoVoList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetScheduleVoRes;
    }

    @Override
    public int hashCode() {
        // Each field in order multiplies the running hash by 59 and adds its own hash, or 43 for
        // null; overflow wraps silently and stays consistent with equals.
        final int PRIME = 59;
        int result = 1;
        final Object $hospitalArea = this.getHospitalArea();
        // Example: with hospitalArea null, result becomes 1 × 59 + 43 = 102 before
        // hospitalAreaCode is mixed in.
        result = result * PRIME + ($hospitalArea == null ? 43 : $hospitalArea.hashCode());
        final Object $hospitalAreaCode = this.getHospitalAreaCode();
        result = result * PRIME + ($hospitalAreaCode == null ? 43 : $hospitalAreaCode.hashCode());
        final Object $docCode = this.getDocCode();
        result = result * PRIME + ($docCode == null ? 43 : $docCode.hashCode());
        final Object $docName = this.getDocName();
        result = result * PRIME + ($docName == null ? 43 : $docName.hashCode());
        final Object $locCode = this.getLocCode();
        result = result * PRIME + ($locCode == null ? 43 : $locCode.hashCode());
        final Object $locName = this.getLocName();
        result = result * PRIME + ($locName == null ? 43 : $locName.hashCode());
        final Object $admLocation = this.getAdmLocation();
        result = result * PRIME + ($admLocation == null ? 43 : $admLocation.hashCode());
        final Object $regTitleCode = this.getRegTitleCode();
        result = result * PRIME + ($regTitleCode == null ? 43 : $regTitleCode.hashCode());
        final Object $regTitleName = this.getRegTitleName();
        result = result * PRIME + ($regTitleName == null ? 43 : $regTitleName.hashCode());
        final Object $doctorScore = this.getDoctorScore();
        // Double.hashCode is taken from the value's bits, matching how Double.equals treats NaN
        // and signed zero above.
        result = result * PRIME + ($doctorScore == null ? 43 : $doctorScore.hashCode());
        final Object $appointmentCount = this.getAppointmentCount();
        result = result * PRIME + ($appointmentCount == null ? 43 : $appointmentCount.hashCode());
        final Object $doctorHeadPortrait = this.getDoctorHeadPortrait();
        result = result * PRIME + ($doctorHeadPortrait == null ? 43 : $doctorHeadPortrait.hashCode());
        final Object $doctorGender = this.getDoctorGender();
        result = result * PRIME + ($doctorGender == null ? 43 : $doctorGender.hashCode());
        final Object $doctorSpeciality = this.getDoctorSpeciality();
        result = result * PRIME + ($doctorSpeciality == null ? 43 : $doctorSpeciality.hashCode());
        final Object $scheduleBaseInfoVoList = this.getScheduleBaseInfoVoList();
        // An empty list hashes to 1, while a null list adds 43, so a fresh object and one whose
        // list was set to null hash differently, just as equals keeps them apart. The list's hash
        // follows its contents, so an object used as a HashMap key must not have its list changed
        // while stored.
        result = result * PRIME + ($scheduleBaseInfoVoList == null ? 43 : $scheduleBaseInfoVoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the list prints through its own toString, so the
        // text grows with the number of schedule entries.
        return "GetScheduleVoRes(hospitalArea=" + this.getHospitalArea() + ", hospitalAreaCode=" + this.getHospitalAreaCode() + ", docCode=" + this.getDocCode() + ", docName=" + this.getDocName() + ", locCode=" + this.getLocCode() + ", locName=" + this.getLocName() + ", admLocation=" + this.getAdmLocation() + ", regTitleCode=" + this.getRegTitleCode() + ", regTitleName=" + this.getRegTitleName() + ", doctorScore=" + this.getDoctorScore() + ", appointmentCount=" + this.getAppointmentCount() + ", doctorHeadPortrait=" + this.getDoctorHeadPortrait() + ", doctorGender=" + this.getDoctorGender() + ", doctorSpeciality=" + this.getDoctorSpeciality() + ", scheduleBaseInfoVoList=" + this.getScheduleBaseInfoVoList() + ")";
    }
}
