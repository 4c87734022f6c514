/*
 * Carries the result of a same-day registration: the inherited DayRegisterRes fields plus a system
 * appointment id, an update time and an appointment status added here. The getters and setters
 * only read and write these three fields. equals, hashCode and toString are built from the three
 * fields alone, so inherited response data never affects comparison, hashing or printing.
 */
package com.tormeria.appointment.dto;

import com.tormeria.his.pojo.vo.appoint.DayRegisterRes;

import io.swagger.annotations.ApiModel;

import java.util.Date;

@ApiModel("当日挂号his返回DTO")
public class DoDayAppointmentDTO extends DayRegisterRes {


    /**
     * Identifier kept alongside the HIS response; it is compared with String.equals, so case and
     * surrounding spaces matter.
     */
    private String sysAppointmentId;
    private Date updateTime;
    private Integer appointStatus;

    public String getSysAppointmentId() {
        return this.sysAppointmentId;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
     * object's equality and hash code.
     */
    public Date getUpdateTime() {
        return this.updateTime;
    }

    public Integer getAppointStatus() {
        return this.appointStatus;
    }

    public void setSysAppointmentId(final String sysAppointmentId) {
        this.sysAppointmentId = sysAppointmentId;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setAppointStatus(final Integer appointStatus) {
        this.appointStatus = appointStatus;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DoDayAppointmentDTO)) {
            return false;
        }
        final DoDayAppointmentDTO other = (DoDayAppointmentDTO) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to reject plain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$sysAppointmentId = this.getSysAppointmentId();
        final Object other$sysAppointmentId = other.getSysAppointmentId();
        if (this$sysAppointmentId == null ? other$sysAppointmentId != null : !this$sysAppointmentId.equals(other$sysAppointmentId)) {
            return false;
        }
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        // Date.equals compares millisecond values, so two distinct Date objects for the same
        // instant match.
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime)) {
            return false;
        }
        final Object this$appointStatus = this.getAppointStatus();
        final Object other$appointStatus = other.getAppointStatus();
        if (this$appointStatus == null ? other$appointStatus != null : !this$appointStatus.equals(other$appointStatus)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DoDayAppointmentDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sysAppointmentId = this.getSysAppointmentId();
        // Each field is folded in as result*59 plus its hash, with 43 used for null; with all
        // three null this gives ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($sysAppointmentId == null ? 43 : $sysAppointmentId.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $appointStatus = this.getAppointStatus();
        result = result * PRIME + ($appointStatus == null ? 43 : $appointStatus.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DoDayAppointmentDTO(sysAppointmentId=" + this.getSysAppointmentId() + ", updateTime=" + this.getUpdateTime() + ", appointStatus=" + this.getAppointStatus() + ")";
    }
}
