/*
 * Holds one doctor's details for a response: identity and department codes, title, campus name,
 * score, appointment count and profile texts, plus three nested lists of day schedules, comments
 * and recommended doctors. It is filled through setters and read through getters. equals, hashCode
 * and toString each read all sixteen fields through the getters, in declaration order. Equality is
 * field by field: the score is compared with Double.compare, and every other field with equals,
 * where null matches only null. Two responses are therefore equal only when every field matches.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

public class GetDoctorScheduleVoRes {

    /**
     * required = true only marks the field as required in the Swagger model; nothing in this class
     * rejects null, and the setter accepts it. The same holds for the other four required fields.
     */
    @ApiModelProperty(value = "医生代码", required = true)
    private String docCode;

    /**
     * Boxed Long, so an unset id stays null and equals and hashCode take the null branch for it
     * instead of treating it as 0.
     */
    @ApiModelProperty(value = "医生Id", required = true)
    private Long doctorId;

    @ApiModelProperty(value = "医生名字", required = true)
    private String docName;

    @ApiModelProperty(value = "科室代码", required = true)
    private String deptCode;

    @ApiModelProperty(value = "科室名称", required = true)
    private String deptName;

    @ApiModelProperty(value = "医生职称编码")
    private String regTitleCode;

    /**
     * The label lists the expected title names, but the field is free text and nothing here ties
     * it to regTitleCode.
     */
    @ApiModelProperty(value = "医生职称名称 医师 主治医师 副主任医生 主任医生")
    private String regTitleName;

    @ApiModelProperty(value = "院区名称")
    private String hospitalName;

    /**
     * Primitive double, so an unset score reads as 0.0, never null. For this reason equals and
     * hashCode handle it apart from the reference fields.
     */
    @ApiModelProperty(value = "医生评分")
    private double doctorScore;

    /**
     * Boxed Integer, unlike the score, so "not set" (null) stays distinct from a count of 0.
     */
    @ApiModelProperty(value = "挂号人数")
    private Integer appointmentCount;

    @ApiModelProperty(value = "医生头像")
    private String doctorHeadPortrait;

    @ApiModelProperty(value = "医生擅长")
    private String doctorSpeciality;

    @ApiModelProperty(value = "医生介绍")
    private String doctorIntroduce;

    /**
     * Starts as an empty ArrayList so a new object's getter returns a usable list. Like the other
     * two lists it is package-private, unlike the private scalar fields, so classes in this
     * package can reach it without the getter.
     */
    @ApiModelProperty(value = "医生排班列表")
    List<DayDoctorScheduleVo> dayDoctorScheduleVoList = new ArrayList<>();

    /**
     * Empty by default; only setCommentOfDoctorRes can replace it or set it to null.
     */
    @ApiModelProperty(value = "医生评论列表")
    List<CommentOfDoctorRes> commentOfDoctorRes = new ArrayList<>();

    /**
     * Empty by default, like the two lists above.
     */
    @ApiModelProperty(value = "推荐医生列表")
    List<RecommendedDoctorInfoVo> recommendedDoctorInfoVoList = new ArrayList<>();

    public String getDocCode() {
        return this.docCode;
    }

    public Long getDoctorId() {
        return this.doctorId;
    }

    public String getDocName() {
        return this.docName;
    }

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public String getRegTitleCode() {
        return this.regTitleCode;
    }

    public String getRegTitleName() {
        return this.regTitleName;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    /**
     * Returns 0.0 when no score was ever set, since the field cannot hold null.
     */
    public double getDoctorScore() {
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

    public String getDoctorIntroduce() {
        return this.doctorIntroduce;
    }

    /**
     * Returns the live list, not a copy. Adding entries through it changes this object's hashCode,
     * so don't fill it while the object sits in a hash-based collection.
     */
    public List<DayDoctorScheduleVo> getDayDoctorScheduleVoList() {
        return this.dayDoctorScheduleVoList;
    }

    public List<CommentOfDoctorRes> getCommentOfDoctorRes() {
        return this.commentOfDoctorRes;
    }

    public List<RecommendedDoctorInfoVo> getRecommendedDoctorInfoVoList() {
        return this.recommendedDoctorInfoVoList;
    }

    public void setDocCode(final String docCode) {
        this.docCode = docCode;
    }

    public void setDoctorId(final Long doctorId) {
        this.doctorId = doctorId;
    }

    public void setDocName(final String docName) {
        this.docName = docName;
    }

    public void setDeptCode(final String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(final String deptName) {
        this.deptName = deptName;
    }

    public void setRegTitleCode(final String regTitleCode) {
        this.regTitleCode = regTitleCode;
    }

    public void setRegTitleName(final String regTitleName) {
        this.regTitleName = regTitleName;
    }

    public void setHospitalName(final String hospitalName) {
        this.hospitalName = hospitalName;
    }

    /**
     * Stores any double, including NaN or negative values, with no range check.
     */
    public void setDoctorScore(final double doctorScore) {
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

    public void setDoctorIntroduce(final String doctorIntroduce) {
        this.doctorIntroduce = doctorIntroduce;
    }

    /**
     * Keeps the caller's reference, so later changes to that list show through this object. Null
     * is accepted and is later matched only by another null list in equals.
     */
    public void setDayDoctorScheduleVoList(final List<DayDoctorScheduleVo> dayDoctorScheduleVoList) {
        this.dayDoctorScheduleVoList = dayDoctorScheduleVoList;
    }

    public void setCommentOfDoctorRes(final List<CommentOfDoctorRes> commentOfDoctorRes) {
        this.commentOfDoctorRes = commentOfDoctorRes;
    }

    public void setRecommendedDoctorInfoVoList(final List<RecommendedDoctorInfoVo> recommendedDoctorInfoVoList) {
        this.recommendedDoctorInfoVoList = recommendedDoctorInfoVoList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any getter runs.
        if (!(o instanceof GetDoctorScheduleVoRes)) {
            return false;
        }
        final GetDoctorScheduleVoRes other = (GetDoctorScheduleVoRes) o;
        // canEqual lets a subclass that overrides it refuse plain instances, so a.equals(b) and
        // b.equals(a) agree.
        if (!other.canEqual(this)) {
            return false;
        }
        // Each reference field below follows one rule: null equals only null, otherwise that
        // field's own equals decides. The first mismatch returns false at once.
        final Object this$docCode = this.getDocCode();
        final Object other$docCode = other.getDocCode();
        if (this$docCode == null) {
            if (other$docCode != null) {
                return false;
            }
        } else if (!this$docCode.equals(other$docCode)) {
            return false;
        }
        final Object this$doctorId = this.getDoctorId();
        final Object other$doctorId = other.getDoctorId();
        if (this$doctorId == null) {
            if (other$doctorId != null) {
                return false;
            }
        } else if (!this$doctorId.equals(other$doctorId)) {
            return false;
        }
        final Object this$docName = this.getDocName();
        final Object other$docName = other.getDocName();
        if (this$docName == null) {
            if (other$docName != null) {
                return false;
            }
        } else if (!this$docName.equals(other$docName)) {
            return false;
        }
        final Object this$deptCode = this.getDeptCode();
        final Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null) {
            if (other$deptCode != null) {
                return false;
            }
        } else if (!this$deptCode.equals(other$deptCode)) {
            return false;
        }
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null) {
            if (other$deptName != null) {
                return false;
            }
        } else if (!this$deptName.equals(other$deptName)) {
            return false;
        }
        final Object this$regTitleCode = this.getRegTitleCode();
        final Object other$regTitleCode = other.getRegTitleCode();
        if (this$regTitleCode == null) {
            if (other$regTitleCode != null) {
                return false;
            }
        } else if (!this$regTitleCode.equals(other$regTitleCode)) {
            return false;
        }
        final Object this$regTitleName = this.getRegTitleName();
        final Object other$regTitleName = other.getRegTitleName();
        if (this$regTitleName == null) {
            if (other$regTitleName != null) {
                return false;
            }
        } else if (!this$regTitleName.equals(other$regTitleName)) {
            return false;
        }
        final Object this$hospitalName = this.getHospitalName();
        final Object other$hospitalName = other.getHospitalName();
        if (this$hospitalName == null) {
            if (other$hospitalName != null) {
                return false;
            }
        } else if (!this$hospitalName.equals(other$hospitalName)) {
            return false;
        }
        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0.
        // This matches hashCode's use of the raw bits, so equal objects still hash alike.
        if (Double.compare(this.getDoctorScore(), other.getDoctorScore()) != 0) {
            return false;
        }
        // Integer.equals compares values, so two separately boxed counts of the same number match.
        final Object this$appointmentCount = this.getAppointmentCount();
        final Object other$appointmentCount = other.getAppointmentCount();
        if (this$appointmentCount == null) {
            if (other$appointmentCount != null) {
                return false;
            }
        } else if (!this$appointmentCount.equals(other$appointmentCount)) {
            return false;
        }
        final Object this$doctorHeadPortrait = this.getDoctorHeadPortrait();
        final Object other$doctorHeadPortrait = other.getDoctorHeadPortrait();
        if (this$doctorHeadPortrait == null) {
            if (other$doctorHeadPortrait != null) {
                return false;
            }
        } else if (!this$doctorHeadPortrait.equals(other$doctorHeadPortrait)) {
            return false;
        }
        final Object this$doctorSpeciality = this.getDoctorSpeciality();
        final Object other$doctorSpeciality = other.getDoctorSpeciality();
        if (this$doctorSpeciality == null) {
            if (other$doctorSpeciality != null) {
                return false;
            }
        } else if (!this$doctorSpeciality.equals(other$doctorSpeciality)) {
            return false;
        }
        final Object this$doctorIntroduce = this.getDoctorIntroduce();
        final Object other$doctorIntroduce = other.getDoctorIntroduce();
        if (this$doctorIntroduce == null) {
            if (other$doctorIntroduce != null) {
                return false;
            }
        } else if (!this$doctorIntroduce.equals(other$doctorIntroduce)) {
            return false;
        }
        // List equality checks elements pairwise in order, so the same day schedules in a
        // different order make two responses unequal.
        final Object this$dayDoctorScheduleVoList = this.getDayDoctorScheduleVoList();
        final Object other$dayDoctorScheduleVoList = other.getDayDoctorScheduleVoList();
        if (this$dayDoctorScheduleVoList == null) {
            if (other$dayDoctorScheduleVoList != null) {
                return false;
            }
        } else if (!this$dayDoctorScheduleVoList.equals(other$dayDoctorScheduleVoList)) {
            return false;
        }
        final Object this$commentOfDoctorRes = this.getCommentOfDoctorRes();
        final Object other$commentOfDoctorRes = other.getCommentOfDoctorRes();
        if (this$commentOfDoctorRes == null) {
            if (other$commentOfDoctorRes != null) {
                return false;
            }
        } else if (!this$commentOfDoctorRes.equals(other$commentOfDoctorRes)) {
            return false;
        }
        final Object this$recommendedDoctorInfoVoList = this.getRecommendedDoctorInfoVoList();
        final Object other$recommendedDoctorInfoVoList = other.getRecommendedDoctorInfoVoList();
        if (this$recommendedDoctorInfoVoList == null) {
            if (other$recommendedDoctorInfoVoList != null) {
                return false;
            }
        } else if (!this$recommendedDoctorInfoVoList.equals(other$recommendedDoctorInfoVoList)) {
            return false;
        }
        return true;
    }

    /**
     * Overriding this in a subclass is how that subclass opts out of equality with this class;
     * equals calls it on the other object.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GetDoctorScheduleVoRes;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order equals checks them: result = result * 59 + fieldHash,
        // with 43 standing for a null field. Int overflow simply wraps.
        final int PRIME = 59;
        int result = 1;
        final Object $docCode = this.getDocCode();
        result = result * PRIME + ($docCode == null ? 43 : $docCode.hashCode());
        final Object $doctorId = this.getDoctorId();
        result = result * PRIME + ($doctorId == null ? 43 : $doctorId.hashCode());
        final Object $docName = this.getDocName();
        result = result * PRIME + ($docName == null ? 43 : $docName.hashCode());
        final Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $regTitleCode = this.getRegTitleCode();
        result = result * PRIME + ($regTitleCode == null ? 43 : $regTitleCode.hashCode());
        final Object $regTitleName = this.getRegTitleName();
        result = result * PRIME + ($regTitleName == null ? 43 : $regTitleName.hashCode());
        final Object $hospitalName = this.getHospitalName();
        result = result * PRIME + ($hospitalName == null ? 43 : $hospitalName.hashCode());
        // Folds the score by XORing the high and low 32 bits of its IEEE bit pattern. For example,
        // 0.0 contributes 0, and 1.0 (bits 0x3FF0000000000000) contributes 0x3FF00000, which is
        // 1072693248.
        final long $doctorScore = Double.doubleToLongBits(this.getDoctorScore());
        result = result * PRIME + (int) ($doctorScore >>> 32 ^ $doctorScore);
        final Object $appointmentCount = this.getAppointmentCount();
        result = result * PRIME + ($appointmentCount == null ? 43 : $appointmentCount.hashCode());
        final Object $doctorHeadPortrait = this.getDoctorHeadPortrait();
        result = result * PRIME + ($doctorHeadPortrait == null ? 43 : $doctorHeadPortrait.hashCode());
        final Object $doctorSpeciality = this.getDoctorSpeciality();
        result = result * PRIME + ($doctorSpeciality == null ? 43 : $doctorSpeciality.hashCode());
        final Object $doctorIntroduce = this.getDoctorIntroduce();
        result = result * PRIME + ($doctorIntroduce == null ? 43 : $doctorIntroduce.hashCode());
        // A never-set list is the initial empty ArrayList and hashes to 1, not 43, so an empty
        // list and a null list give different hashes. This matches equals, which also tells them
        // apart.
        final Object $dayDoctorScheduleVoList = this.getDayDoctorScheduleVoList();
        result = result * PRIME + ($dayDoctorScheduleVoList == null ? 43 : $dayDoctorScheduleVoList.hashCode());
        final Object $commentOfDoctorRes = this.getCommentOfDoctorRes();
        result = result * PRIME + ($commentOfDoctorRes == null ? 43 : $commentOfDoctorRes.hashCode());
        final Object $recommendedDoctorInfoVoList = this.getRecommendedDoctorInfoVoList();
        result = result * PRIME + ($recommendedDoctorInfoVoList == null ? 43 : $recommendedDoctorInfoVoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Nested lists print through their elements' toString, so long schedule or comment lists
        // make this string long. An unset score prints as 0.0 and unset reference fields print as
        // null.
        return "GetDoctorScheduleVoRes(docCode=" + this.getDocCode() + ", doctorId=" + this.getDoctorId() + ", docName=" + this.getDocName() + ", deptCode=" + this.getDeptCode() + ", deptName=" + this.getDeptName() + ", regTitleCode=" + this.getRegTitleCode() + ", regTitleName=" + this.getRegTitleName() + ", hospitalName=" + this.getHospitalName() + ", doctorScore=" + this.getDoctorScore() + ", appointmentCount=" + this.getAppointmentCount() + ", doctorHeadPortrait=" + this.getDoctorHeadPortrait() + ", doctorSpeciality=" + this.getDoctorSpeciality() + ", doctorIntroduce=" + this.getDoctorIntroduce() + ", dayDoctorScheduleVoList=" + this.getDayDoctorScheduleVoList() + ", commentOfDoctorRes=" + this.getCommentOfDoctorRes() + ", recommendedDoctorInfoVoList=" + this.getRecommendedDoctorInfoVoList() + ")";
    }
}
