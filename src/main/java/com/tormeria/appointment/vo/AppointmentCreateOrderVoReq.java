/*
 * Holds the request data for creating an appointment order, all as Strings: hospital and HIS
 * schedule identifiers, the visit date and time range, doctor and department codes and names, and
 * the patient's user, identity, contact, card and channel details. Six fields carry @NotBlank:
 * hospitalCode, hospitalId, scheduleHisId, admDate, docCode and deptCode. A Bean Validation engine
 * enforces these only when it validates the object; the other thirteen fields may be null. The
 * getters and setters are plain field access, and equals, hashCode and toString read all nineteen
 * fields through the getters in declaration order.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

/**
 * A mutable value object whose equals and hashCode depend on every field. An instance changed
 * after it is added to a HashSet, or used as a HashMap key, stays filed under its old hash and may
 * no longer be found.
 */
public class AppointmentCreateOrderVoReq {

    /**
     * 医院代码
     */
    @NotBlank(message = "医院code不能为空")
    private String hospitalCode;

    /**
     * 医院Id
     */
    @NotBlank(message = "医院Id不能为空")
    private String hospitalId;

    /**
     * No validation constraint is attached here, so a null or empty hospital name passes
     * validation and reaches callers unchanged.
     */
    @ApiModelProperty("医院名称")
    private String hospitalName;
    /**
     * HIS排班Id 必须
     */
    @ApiModelProperty(value = "HIS排班ID", required = true)
    @NotBlank(message = "HIS排班ID不能为空")
    private String scheduleHisId;

    /**
     * 医生出诊时段 1 上午 2 下午 3 全天 4 夜间门诊
     */
    @ApiModelProperty(value = "医生出诊时段 1上午 2下午 3全天 4夜间门诊", required = true)
    private String admTimeRange;
    /**
     * 就诊日期
     */
    @ApiModelProperty(value = "医生出诊日期yyyy-MM-dd", required = true)
    @NotBlank(message = "医生出诊日期不能为空")
    private String admDate;

    /**
     * 医生code
     */
    @ApiModelProperty(value = "医生代码", required = true)
    @NotBlank(message = "医生code不能为空")
    private String docCode;

    /**
     * 医生名字
     */
    @ApiModelProperty(value = "医生名字", required = true)
    private String docName;

    /**
     * 科室代码
     */
    @ApiModelProperty(value = "科室代码", required = true)
    @NotBlank(message = "科室code不能为空")
    private String deptCode;

    /**
     * 科室名称
     */
    @ApiModelProperty(value = "科室名称", required = true)
    private String locName;

    /**
     * 用户id
     */
    @ApiModelProperty("用户userId")
    private String userId;

    /**
     * 病人Id
     */
    @ApiModelProperty("病人id")
    private String patientId;

    /**
     * 病人身份证号(证件号码)
     */
    @ApiModelProperty("病人身份证")
    private String patientIdCard;

    /**
     * 病人姓名
     */
    @ApiModelProperty("病人姓名")
    private String patientName;
    /**
     * 病人电话号码
     */
    @ApiModelProperty("病人电话")
    private String patientPhone;

    /**
     * 病人卡号
     */
    @ApiModelProperty("病人卡号")
    private String patientCardNo;

    /**
     * 病人卡id
     */
    @ApiModelProperty("病人卡id")
    private String cardId;

    /**
     * 渠道名称
     */
    @ApiModelProperty("渠道名称")
    private String channelName;

    /**
     * Optional and unvalidated. Nothing in this class checks its presence against any other field,
     * so it may be null or set in any combination with the schedule fields above.
     */
    @ApiModelProperty("HIS时段ID(只有当isTimeArrange为0时存在)")
    private String timeArrangeId;


    public String getHospitalCode() {
        return hospitalCode;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getScheduleHisId() {
        return scheduleHisId;
    }

    /**
     * admTimeRange is marked required=true only in its API description and has no validation
     * constraint. Null, or any string other than the codes 1 to 4, passes validation and is
     * returned here as stored.
     */
    public String getAdmTimeRange() {
        return admTimeRange;
    }

    public String getAdmDate() {
        return admDate;
    }

    public String getDocCode() {
        return docCode;
    }

    public String getDocName() {
        return docName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getLocName() {
        return locName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPatientId() {
        return patientId;
    }

    public String getPatientIdCard() {
        return patientIdCard;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientPhone() {
        return patientPhone;
    }

    public String getPatientCardNo() {
        return patientCardNo;
    }

    public String getCardId() {
        return cardId;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getTimeArrangeId() {
        return timeArrangeId;
    }

    /**
     * The setters store the value with no checks, so an object built in code holds blank required
     * fields until a validator is run on it.
     */
    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setScheduleHisId(String scheduleHisId) {
        this.scheduleHisId = scheduleHisId;
    }

    public void setAdmTimeRange(String admTimeRange) {
        this.admTimeRange = admTimeRange;
    }

    public void setAdmDate(String admDate) {
        this.admDate = admDate;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientIdCard(String patientIdCard) {
        this.patientIdCard = patientIdCard;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public void setPatientCardNo(String patientCardNo) {
        this.patientCardNo = patientCardNo;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setTimeArrangeId(String timeArrangeId) {
        this.timeArrangeId = timeArrangeId;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference is equal to itself, which skips comparing all nineteen fields.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here without reaching any
        // getter.
        if (!(o instanceof AppointmentCreateOrderVoReq)) return false;
        AppointmentCreateOrderVoReq other = (AppointmentCreateOrderVoReq) o;
        // Asking the other object whether it accepts this one keeps equals symmetric. A subclass
        // that overrides canEqual to demand its own type makes both a.equals(b) and b.equals(a)
        // false, instead of only one of them.
        if (!other.canEqual(this)) return false;
        // Each field is compared in turn through its getter. Two nulls count as equal, null
        // against a value is unequal, and the method returns false at the first differing field
        // without reading the rest.
        Object this$hospitalCode = this.getHospitalCode();
        Object other$hospitalCode = other.getHospitalCode();
        if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode))
            return false;
        Object this$hospitalId = this.getHospitalId();
        Object other$hospitalId = other.getHospitalId();
        if (this$hospitalId == null ? other$hospitalId != null : !this$hospitalId.equals(other$hospitalId))
            return false;
        Object this$hospitalName = this.getHospitalName();
        Object other$hospitalName = other.getHospitalName();
        if (this$hospitalName == null ? other$hospitalName != null : !this$hospitalName.equals(other$hospitalName))
            return false;
        Object this$scheduleHisId = this.getScheduleHisId();
        Object other$scheduleHisId = other.getScheduleHisId();
        if (this$scheduleHisId == null ? other$scheduleHisId != null : !this$scheduleHisId.equals(other$scheduleHisId))
            return false;
        Object this$admTimeRange = this.getAdmTimeRange();
        Object other$admTimeRange = other.getAdmTimeRange();
        if (this$admTimeRange == null ? other$admTimeRange != null : !this$admTimeRange.equals(other$admTimeRange))
            return false;
        Object this$admDate = this.getAdmDate();
        Object other$admDate = other.getAdmDate();
        if (this$admDate == null ? other$admDate != null : !this$admDate.equals(other$admDate)) return false;
        Object this$docCode = this.getDocCode();
        Object other$docCode = other.getDocCode();
        if (this$docCode == null ? other$docCode != null : !this$docCode.equals(other$docCode)) return false;
        Object this$docName = this.getDocName();
        Object other$docName = other.getDocName();
        if (this$docName == null ? other$docName != null : !this$docName.equals(other$docName)) return false;
        Object this$deptCode = this.getDeptCode();
        Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) return false;
        Object this$locName = this.getLocName();
        Object other$locName = other.getLocName();
        if (this$locName == null ? other$locName != null : !this$locName.equals(other$locName)) return false;
        Object this$userId = this.getUserId();
        Object other$userId = other.getUserId();
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) return false;
        Object this$patientId = this.getPatientId();
        Object other$patientId = other.getPatientId();
        if (this$patientId == null ? other$patientId != null : !this$patientId.equals(other$patientId)) return false;
        Object this$patientIdCard = this.getPatientIdCard();
        Object other$patientIdCard = other.getPatientIdCard();
        if (this$patientIdCard == null ? other$patientIdCard != null : !this$patientIdCard.equals(other$patientIdCard))
            return false;
        Object this$patientName = this.getPatientName();
        Object other$patientName = other.getPatientName();
        if (this$patientName == null ? other$patientName != null : !this$patientName.equals(other$patientName))
            return false;
        Object this$patientPhone = this.getPatientPhone();
        Object other$patientPhone = other.getPatientPhone();
        if (this$patientPhone == null ? other$patientPhone != null : !this$patientPhone.equals(other$patientPhone))
            return false;
        Object this$patientCardNo = this.getPatientCardNo();
        Object other$patientCardNo = other.getPatientCardNo();
        if (this$patientCardNo == null ? other$patientCardNo != null : !this$patientCardNo.equals(other$patientCardNo))
            return false;
        Object this$cardId = this.getCardId();
        Object other$cardId = other.getCardId();
        if (this$cardId == null ? other$cardId != null : !this$cardId.equals(other$cardId)) return false;
        Object this$channelName = this.getChannelName();
        Object other$channelName = other.getChannelName();
        if (this$channelName == null ? other$channelName != null : !this$channelName.equals(other$channelName))
            return false;
        Object this$timeArrangeId = this.getTimeArrangeId();
        Object other$timeArrangeId = other.getTimeArrangeId();
        if (this$timeArrangeId == null ? other$timeArrangeId != null : !this$timeArrangeId.equals(other$timeArrangeId))
            return false;
        return true;
    }

    /**
     * Accepts any instance of this class or a subclass; a subclass adding its own state can narrow
     * it so that its instances never equal plain instances.
     */
    protected boolean canEqual(Object other) {
        return other instanceof AppointmentCreateOrderVoReq;
    }

    @Override
    public int hashCode() {
        // With PRIME 59 and a null field counted as 43, an instance whose hospitalCode and
        // hospitalId are both null reaches 1*59+43 = 102 after the first step and 102*59+43 = 6061
        // after the second. Each of the nineteen steps multiplies the running value by 59 before
        // adding the next field's hash.
        int PRIME = 59;
        int result = 1;
        Object $hospitalCode = this.getHospitalCode();
        // A null field adds the fixed value 43 rather than being skipped, so a null and an absent
        // position still shift the result differently from field to field.
        result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
        Object $hospitalId = this.getHospitalId();
        result = result * PRIME + ($hospitalId == null ? 43 : $hospitalId.hashCode());
        Object $hospitalName = this.getHospitalName();
        result = result * PRIME + ($hospitalName == null ? 43 : $hospitalName.hashCode());
        Object $scheduleHisId = this.getScheduleHisId();
        result = result * PRIME + ($scheduleHisId == null ? 43 : $scheduleHisId.hashCode());
        Object $admTimeRange = this.getAdmTimeRange();
        result = result * PRIME + ($admTimeRange == null ? 43 : $admTimeRange.hashCode());
        Object $admDate = this.getAdmDate();
        result = result * PRIME + ($admDate == null ? 43 : $admDate.hashCode());
        Object $docCode = this.getDocCode();
        result = result * PRIME + ($docCode == null ? 43 : $docCode.hashCode());
        Object $docName = this.getDocName();
        result = result * PRIME + ($docName == null ? 43 : $docName.hashCode());
        Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        Object $locName = this.getLocName();
        result = result * PRIME + ($locName == null ? 43 : $locName.hashCode());
        Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        Object $patientId = this.getPatientId();
        result = result * PRIME + ($patientId == null ? 43 : $patientId.hashCode());
        Object $patientIdCard = this.getPatientIdCard();
        result = result * PRIME + ($patientIdCard == null ? 43 : $patientIdCard.hashCode());
        Object $patientName = this.getPatientName();
        result = result * PRIME + ($patientName == null ? 43 : $patientName.hashCode());
        Object $patientPhone = this.getPatientPhone();
        result = result * PRIME + ($patientPhone == null ? 43 : $patientPhone.hashCode());
        Object $patientCardNo = this.getPatientCardNo();
        result = result * PRIME + ($patientCardNo == null ? 43 : $patientCardNo.hashCode());
        Object $cardId = this.getCardId();
        result = result * PRIME + ($cardId == null ? 43 : $cardId.hashCode());
        Object $channelName = this.getChannelName();
        result = result * PRIME + ($channelName == null ? 43 : $channelName.hashCode());
        Object $timeArrangeId = this.getTimeArrangeId();
        result = result * PRIME + ($timeArrangeId == null ? 43 : $timeArrangeId.hashCode());
        // The int arithmetic wraps on overflow without error. The result can be negative but stays
        // the same for equal objects, which is all hashCode needs.
        return result;
    }

    @Override
    public String toString() {
        // Prints every field by name in declaration order, with null fields shown as "null". The
        // patient's name, ID card number, phone and card number are written out as they are
        // stored, without masking.
        return "AppointmentCreateOrderVoReq(hospitalCode=" + this.getHospitalCode() + ", hospitalId=" + this.getHospitalId() + ", hospitalName=" + this.getHospitalName() + ", scheduleHisId=" + this.getScheduleHisId() + ", admTimeRange=" + this.getAdmTimeRange() + ", admDate=" + this.getAdmDate() + ", docCode=" + this.getDocCode() + ", docName=" + this.getDocName() + ", deptCode=" + this.getDeptCode() + ", locName=" + this.getLocName() + ", userId=" + this.getUserId() + ", patientId=" + this.getPatientId() + ", patientIdCard=" + this.getPatientIdCard() + ", patientName=" + this.getPatientName() + ", patientPhone=" + this.getPatientPhone() + ", patientCardNo=" + this.getPatientCardNo() + ", cardId=" + this.getCardId() + ", channelName=" + this.getChannelName() + ", timeArrangeId=" + this.getTimeArrangeId() + ")";
    }
}
