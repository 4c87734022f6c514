/*
 * Holds one schedule slot row for appointment listings: hospital and campus, department and
 * doctor, date and time-of-day type, slot counts, fees, status flags and audit times. It is a
 * mutable bean with one getter and one setter per field and no logic that links fields to each
 * other. Every String setter except setIsAppend trims surrounding whitespace and keeps null as
 * null. Numeric, Date and BigDecimal values are stored exactly as passed. toString prints every
 * field through its getter.
 */
package com.tormeria.appointment.model;

import io.swagger.annotations.ApiModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The ApiModel annotation only labels this type in Swagger API docs. Nothing in the class checks
 * that availableCount stays within totalCount, or that the Byte flags hold the codes their field
 * comments list.
 */
@ApiModel(value = "排班列表")
/**
 * 排班信息
 */
public class ScheduleRecordEntity {
    /**
     * 自增长Id
     */
    private Long id;

    /**
     * 医院Id
     */
    private String hospitalCode;

    /**
     * 医院名称
     */
    private String hospitalName;

    /**
     * 院区ID
     */
    private String hospitalArea;

    /**
     * 院区名称
     */
    private String hospitalAreaName;

    /**
     * 排班HIS唯一标识
     */
    private String scheduleHisId;

    /**
     * 排班系统Id
     */
    private String sysScheduleId;

    /**
     * 排班调配后，原始排班Id
     */
    private String replaceScheduleHisId;

    /**
     * 排班日期
     */
    private Date scheduleDate;

    /**
     * 排班级别
     */
    private String scheduleLevel;

    /**
     * 排班级别Code
     */
    private String scheduleLevelCode;

    /**
     * 排班级别顺序
     */
    private Integer scheduleLevelOrder;

    /**
     * 显示特需标识 1=显示0=不显示
     */
    private Byte scheduleRange;

    /**
     * 挂号地址
     */
    private String admLocation;

    /**
     * 是否精准挂号标识：0=不是，1=精准号源
     */
    private Byte isPrecise;

    /**
     * 剩余号源
     */
    private Integer availableCount;

    /**
     * 总号源数
     */
    private Integer totalCount;

    /**
     * 起始号
     */
    private Integer startNo;

    /**
     * 排班时间类型 1=上午，2=下午，3=中午，4=全天，5=晚上
     */
    private Byte scheduleType;

    /**
     * 科室名称
     */
    private String deptName;

    /**
     * 科室编码
     */
    private String deptCode;

    /**
     * 排班医生姓名
     */
    private String docName;

    /**
     * 排班医生编码
     */
    private String docCode;

    /**
     * 排班类型Code
     */
    private String regTitelCode;

    /**
     * 排班类型名称
     */
    private String regTitelName;

    /**
     * 医生Id
     */
    private String doctorId;

    /**
     * 科室编码code
     */
    private String deptCategoryCode;

    /**
     * 科室名称
     */
    private String deptCategoryName;

    /**
     * 是否禁用标识：0=禁用，1=启用
     */
    private Byte status;

    /**
     * 区分HIS
     */
    private Long autoId;

    /**
     * 挂号费
     */
    private BigDecimal regFee;

    /**
     * 服务费
     */
    private BigDecimal serviceFee;

    /**
     * 创建时间
     */
    private Date createtime;

    /**
     * 更新时间
     */
    private Date updatetime;

    /**
     * 是否有更新标志位 1=有更新, 0=无更新
     */
    private Byte updateStatus;

    /**
     * 诊察费
     */
    private BigDecimal diagFee;

    /**
     * 是否有分时追加
     */
    private String isAppend;


    /**
     * Returns the raw String, since isAppend is free text rather than a Byte flag like the other
     * yes/no fields.
     */
    public String getIsAppend() {
        return isAppend;
    }

    /**
     * Unlike every other String setter in this class, this one stores the value without trimming,
     * so " Y" and "Y" stay distinct values.
     */
    public void setIsAppend(String isAppend) {
        this.isAppend = isAppend;
    }

    public Long getId() {
        return id;
    }

    /**
     * The boxed Long accepts null and keeps it, and nothing checks the sign or uniqueness of the
     * id.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public String getHospitalCode() {
        return hospitalCode;
    }

    /**
     * Trims leading and trailing whitespace and passes null through unchanged; for example "  H001
     * " is stored as "H001".
     */
    public void setHospitalCode(String hospitalCode) {
        this.hospitalCode = hospitalCode == null ? null : hospitalCode.trim();
    }

    public String getHospitalName() {
        return hospitalName;
    }

    /**
     * Uses the same null-preserving trim as setHospitalCode, so names read back without padding.
     */
    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName == null ? null : hospitalName.trim();
    }

    public String getHospitalArea() {
        return hospitalArea;
    }

    /**
     * The campus id is trimmed, so a padded value compares equal to its unpadded form once stored.
     */
    public void setHospitalArea(String hospitalArea) {
        this.hospitalArea = hospitalArea == null ? null : hospitalArea.trim();
    }

    public String getHospitalAreaName() {
        return hospitalAreaName;
    }

    /**
     * Uses the same null-preserving trim as the other name setters.
     */
    public void setHospitalAreaName(String hospitalAreaName) {
        this.hospitalAreaName = hospitalAreaName == null ? null : hospitalAreaName.trim();
    }

    public String getScheduleHisId() {
        return scheduleHisId;
    }

    /**
     * The HIS schedule id is trimmed before it is stored, so lookups that compare it with an
     * unpadded id still match.
     */
    public void setScheduleHisId(String scheduleHisId) {
        this.scheduleHisId = scheduleHisId == null ? null : scheduleHisId.trim();
    }

    public String getSysScheduleId() {
        return sysScheduleId;
    }

    /**
     * The system schedule id gets the same trim, and null stays null.
     */
    public void setSysScheduleId(String sysScheduleId) {
        this.sysScheduleId = sysScheduleId == null ? null : sysScheduleId.trim();
    }

    public String getReplaceScheduleHisId() {
        return replaceScheduleHisId;
    }

    /**
     * Uses the same trim as the other id setters, and null is kept.
     */
    public void setReplaceScheduleHisId(String replaceScheduleHisId) {
        this.replaceScheduleHisId = replaceScheduleHisId == null ? null : replaceScheduleHisId.trim();
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it also changes this record.
     */
    public Date getScheduleDate() {
        return scheduleDate;
    }

    /**
     * Stores the caller's Date reference without copying it, so later changes to that Date also
     * change this record's schedule date.
     */
    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getScheduleLevel() {
        return scheduleLevel;
    }

    public void setScheduleLevel(String scheduleLevel) {
        // Trimmed and null-preserving, like scheduleLevelCode below.
        this.scheduleLevel = scheduleLevel == null ? null : scheduleLevel.trim();
    }

    public String getScheduleLevelCode() {
        return scheduleLevelCode;
    }

    public void setScheduleLevelCode(String scheduleLevelCode) {
        this.scheduleLevelCode = scheduleLevelCode == null ? null : scheduleLevelCode.trim();
    }

    public Integer getScheduleLevelOrder() {
        return scheduleLevelOrder;
    }

    /**
     * The value is a boxed Integer, so null means no order was set. Code that unboxes it with
     * intValue throws NullPointerException on null.
     */
    public void setScheduleLevelOrder(Integer scheduleLevelOrder) {
        this.scheduleLevelOrder = scheduleLevelOrder;
    }

    public Byte getScheduleRange() {
        return scheduleRange;
    }

    /**
     * Any Byte is accepted here, not only the two documented display values.
     */
    public void setScheduleRange(Byte scheduleRange) {
        this.scheduleRange = scheduleRange;
    }

    public String getAdmLocation() {
        return admLocation;
    }

    public void setAdmLocation(String admLocation) {
        // The location text is trimmed like the other String fields.
        this.admLocation = admLocation == null ? null : admLocation.trim();
    }

    public Byte getIsPrecise() {
        return isPrecise;
    }

    public void setIsPrecise(Byte isPrecise) {
        // Any Byte is accepted, and nothing limits it to the 0 and 1 described on the field.
        this.isPrecise = isPrecise;
    }

    /**
     * May return null when no count was set, so callers must check before unboxing.
     */
    public Integer getAvailableCount() {
        return availableCount;
    }

    public void setAvailableCount(Integer availableCount) {
        // Stored as given: there is no check that it is non-negative or no larger than totalCount.
        this.availableCount = availableCount;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        // Stored as given, with no check against availableCount or startNo.
        this.totalCount = totalCount;
    }

    public Integer getStartNo() {
        return startNo;
    }

    public void setStartNo(Integer startNo) {
        // Boxed Integer with no range check, stored as passed.
        this.startNo = startNo;
    }

    public Byte getScheduleType() {
        return scheduleType;
    }

    /**
     * Any Byte is accepted, including values outside the documented 1 to 5 codes.
     */
    public void setScheduleType(Byte scheduleType) {
        this.scheduleType = scheduleType;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        // The department, doctor and category setters that follow all trim in the same way and
        // keep null as null.
        this.deptName = deptName == null ? null : deptName.trim();
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode == null ? null : deptCode.trim();
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName == null ? null : docName.trim();
    }

    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode == null ? null : docCode.trim();
    }

    public String getRegTitelCode() {
        return regTitelCode;
    }

    public void setRegTitelCode(String regTitelCode) {
        // The register title code and name are trimmed like every other String except isAppend.
        this.regTitelCode = regTitelCode == null ? null : regTitelCode.trim();
    }

    public String getRegTitelName() {
        return regTitelName;
    }

    public void setRegTitelName(String regTitelName) {
        this.regTitelName = regTitelName == null ? null : regTitelName.trim();
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        // The doctor id is trimmed, so it may differ from an untrimmed docCode even when both name
        // the same doctor in the source data.
        this.doctorId = doctorId == null ? null : doctorId.trim();
    }

    public String getDeptCategoryCode() {
        return deptCategoryCode;
    }

    public void setDeptCategoryCode(String deptCategoryCode) {
        this.deptCategoryCode = deptCategoryCode == null ? null : deptCategoryCode.trim();
    }

    public String getDeptCategoryName() {
        return deptCategoryName;
    }

    public void setDeptCategoryName(String deptCategoryName) {
        this.deptCategoryName = deptCategoryName == null ? null : deptCategoryName.trim();
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        // Any Byte is stored, and only 0 and 1 carry a documented meaning.
        this.status = status;
    }

    public Long getAutoId() {
        return autoId;
    }

    public void setAutoId(Long autoId) {
        // Stored as passed; the class gives this value no meaning of its own.
        this.autoId = autoId;
    }

    public BigDecimal getRegFee() {
        return regFee;
    }

    public void setRegFee(BigDecimal regFee) {
        // The BigDecimal is stored with its scale, so 10 and 10.00 are unequal under equals,
        // though compareTo treats them as equal.
        this.regFee = regFee;
    }

    public BigDecimal getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(BigDecimal serviceFee) {
        // The service fee follows the same rule as regFee: it keeps its scale and no check is made
        // for sign or null.
        this.serviceFee = serviceFee;
    }

    /**
     * Returns the stored Date reference, as getScheduleDate does.
     */
    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        // Stores the reference without copying it, so changes the caller makes to the Date
        // afterwards show up here.
        this.createtime = createtime;
    }

    public Date getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        // Stores the update time by reference, as setCreatetime does.
        this.updatetime = updatetime;
    }

    public Byte getUpdateStatus() {
        return updateStatus;
    }

    public void setUpdateStatus(Byte updateStatus) {
        // Any Byte is accepted, not only the documented 1 and 0.
        this.updateStatus = updateStatus;
    }

    public BigDecimal getDiagFee() {
        return diagFee;
    }

    public void setDiagFee(BigDecimal diagFee) {
        // Stored with its scale kept, like the other fee setters.
        this.diagFee = diagFee;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so Strings appear trimmed. Null fields print as
        // null, Dates use Date.toString in the JVM default time zone, and fees use
        // BigDecimal.toString.
        return "ScheduleRecordEntity(id=" + this.getId() + ", hospitalCode=" + this.getHospitalCode() + ", hospitalName=" + this.getHospitalName() + ", hospitalArea=" + this.getHospitalArea() + ", hospitalAreaName=" + this.getHospitalAreaName() + ", scheduleHisId=" + this.getScheduleHisId() + ", sysScheduleId=" + this.getSysScheduleId() + ", replaceScheduleHisId=" + this.getReplaceScheduleHisId() + ", scheduleDate=" + this.getScheduleDate() + ", scheduleLevel=" + this.getScheduleLevel() + ", scheduleLevelCode=" + this.getScheduleLevelCode() + ", scheduleLevelOrder=" + this.getScheduleLevelOrder() + ", scheduleRange=" + this.getScheduleRange() + ", admLocation=" + this.getAdmLocation() + ", isPrecise=" + this.getIsPrecise() + ", availableCount=" + this.getAvailableCount() + ", totalCount=" + this.getTotalCount() + ", startNo=" + this.getStartNo() + ", scheduleType=" + this.getScheduleType() + ", deptName=" + this.getDeptName() + ", deptCode=" + this.getDeptCode() + ", docName=" + this.getDocName() + ", docCode=" + this.getDocCode() + ", regTitelCode=" + this.getRegTitelCode() + ", regTitelName=" + this.getRegTitelName() + ", doctorId=" + this.getDoctorId() + ", deptCategoryCode=" + this.getDeptCategoryCode() + ", deptCategoryName=" + this.getDeptCategoryName() + ", status=" + this.getStatus() + ", autoId=" + this.getAutoId() + ", regFee=" + this.getRegFee() + ", serviceFee=" + this.getServiceFee() + ", createtime=" + this.getCreatetime() + ", updatetime=" + this.getUpdatetime() + ", updateStatus=" + this.getUpdateStatus() + ", diagFee=" + this.getDiagFee() + ", isAppend=" + this.getIsAppend() + ")";
    }
}
