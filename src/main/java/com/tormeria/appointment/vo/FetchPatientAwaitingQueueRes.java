/*
 * Carries one patient's entry in a doctor's waiting queue back to the caller: patient, doctor and
 * department names, visit date and session, visit and appointment identifiers, the waiting count
 * and the visit state. It is a plain mutable holder with a getter and setter pair per field and no
 * checks, so each getter returns exactly what its setter last received, null included. The Swagger
 * annotations on the fields only describe the API and do not change how these accessors behave.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

/**
 * 获取病人待诊队列返回数据类
 */
public class FetchPatientAwaitingQueueRes {

    /**
     * 病人姓名
     */
    @ApiModelProperty(value = "病人姓名")
    private String patientName;

    /**
     * 医生名称
     */
    @ApiModelProperty(value = "医生名称")
    private String docName;

    /**
     * 医生职称
     */
    @ApiModelProperty(value = "医生职称")
    private String regTitleName;
    /**
     * 二级科室名称
     */
    @ApiModelProperty(value = "二级科室名称")
    private String deptName;


    /**
     * 就诊日期
     */
    @ApiModelProperty(value = "就诊日期")
    private String admDate;

    /**
     * 就诊时段1 上午 2下午 3全天 4夜间门诊
     */
    @ApiModelProperty(value = "就诊时段1 上午 2下午 3全天 4夜间门诊")
    private int admRange;

    /**
     *  就诊具体时间
     */
    @ApiModelProperty(value = " 就诊具体时间")
    private String admTimeRange;


    /**
     * 就诊id
     */
    @ApiModelProperty(value = "就诊id")
    private String admId;

    /**
     * 预约编号(本系统产生)
     */
    @ApiModelProperty(value = "预约编号(本系统产生)")
    private String sysAppointmentId;

    /**
     * 来自线下预约编号
     */
    @ApiModelProperty(value = "")
    private String appointmentNo;


    /**
     * 等待人次
     */
    @ApiModelProperty(value = "等待人次 ", required = true)
    private String waitingNum;


    /**
     *  就诊状态: 1就诊中  2等候中  3已就诊
     */
    @ApiModelProperty(value = " 就诊状态: 1就诊中  2等候中  3已就诊")
    private String waitingStatus;

    public String getSysAppointmentId() {
        return sysAppointmentId;
    }

    public void setSysAppointmentId(String sysAppointmentId) {
        this.sysAppointmentId = sysAppointmentId;
    }

    public String getRegTitleName() {
        return regTitleName;
    }

    public void setRegTitleName(String regTitleName) {
        this.regTitleName = regTitleName;
    }

    public String getAdmTimeRange() {
        return admTimeRange;
    }

    public void setAdmTimeRange(String admTimeRange) {
        this.admTimeRange = admTimeRange;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAdmDate() {
        return admDate;
    }

    public void setAdmDate(String admDate) {
        this.admDate = admDate;
    }

    /**
     * admRange is a primitive int, so an instance whose setter was never called returns 0, which
     * is none of the session codes 1 to 4.
     */
    public int getAdmRange() {
        return admRange;
    }

    public void setAdmRange(int admRange) {
        this.admRange = admRange;
    }

    public String getAdmId() {
        return admId;
    }

    public void setAdmId(String admId) {
        this.admId = admId;
    }

    public String getAppointmentNo() {
        return appointmentNo;
    }

    public void setAppointmentNo(String appointmentNo) {
        this.appointmentNo = appointmentNo;
    }

    /**
     * The waiting count is kept as text rather than a number, so callers that compare or add to it
     * must parse it themselves.
     */
    public String getWaitingNum() {
        return waitingNum;
    }

    public void setWaitingNum(String waitingNum) {
        this.waitingNum = waitingNum;
    }

    /**
     * Nothing here limits the status to the codes 1, 2 or 3; any string, or null, is stored as
     * given.
     */
    public String getWaitingStatus() {
        return waitingStatus;
    }

    public void setWaitingStatus(String waitingStatus) {
        this.waitingStatus = waitingStatus;
    }

    @Override
    public String toString() {
        // The string leaves out sysAppointmentId, regTitleName and admTimeRange, and prints
        // admDate without quotes, unlike the other text fields. Nothing generates this method, so
        // a new field appears here only if it is added by hand.
        return "FetchPatientAwaitingQueueRes{" +
                "patientName='" + patientName + '\'' +
                ", docName='" + docName + '\'' +
                ", deptName='" + deptName + '\'' +
                ", admDate=" + admDate +
                ", admRange=" + admRange +
                ", admId='" + admId + '\'' +
                ", appointmentNo='" + appointmentNo + '\'' +
                ", waitingNum='" + waitingNum + '\'' +
                ", waitingStatus='" + waitingStatus + '\'' +
                '}';
    }
}
