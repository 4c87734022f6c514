/*
 * Holds the conditions for querying a user's own registrations: a diagnosis date range, a user id,
 * an appointment status, a hospital code and a card id, each stored as a String. The class only
 * stores and returns these values. It does not validate, trim or require any of them, so a null or
 * empty condition is left for the query layer to interpret. Value-based equals and hashCode over
 * all six fields let two parameter sets with the same text be treated as one.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value="我的挂号查询DTO")
public class RegisterationQueryParamsDTO {

    /**
     * 诊断时间-开始条件
     */
    @ApiModelProperty(value="诊断时间-开始条件")
    private String admDateStart;
    /**
     * 诊断时间-结束条件
     */
    @ApiModelProperty(value="诊断时间-结束条件")
    private String admDateEnd;
    /**
     * 用户id
     */
    @ApiModelProperty(value="用户id")
    private String userId;
    /**
     * 预约挂号状态
     */
    @ApiModelProperty(value="状态")
    private String appointStatus;
    /**
     * 医院编码
     */
    @ApiModelProperty(value="医院编号")
    private String hospitalCode;
    /**
     * 卡id
     */
    @ApiModelProperty(value="卡id")
    private String cardId;

    /**
     * Start of the diagnosis time condition, kept as unparsed text; nothing checks that the end
     * value comes after it.
     */
    public String getAdmDateStart() {
        return this.admDateStart;
    }

    public String getAdmDateEnd() {
        return this.admDateEnd;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * The status is a String here, whereas DoDayAppointmentDTO holds it as an Integer, so values
     * passed between the two need converting.
     */
    public String getAppointStatus() {
        return this.appointStatus;
    }

    public String getHospitalCode() {
        return this.hospitalCode;
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setAdmDateStart(final String admDateStart) {
        this.admDateStart = admDateStart;
    }

    public void setAdmDateEnd(final String admDateEnd) {
        this.admDateEnd = admDateEnd;
    }

    public void setUserId(final String userId) {
        this.userId = userId;
    }

    public void setAppointStatus(final String appointStatus) {
        this.appointStatus = appointStatus;
    }

    public void setHospitalCode(final String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    public void setCardId(final String cardId) {
        this.cardId = cardId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof RegisterationQueryParamsDTO)) {
            return false;
        }
        final RegisterationQueryParamsDTO other = (RegisterationQueryParamsDTO) o;
        // Checking the other side's canEqual keeps equality symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$admDateStart = this.getAdmDateStart();
        final Object other$admDateStart = other.getAdmDateStart();
        // Fields are compared in declaration order, and the method returns at the first mismatch.
        if (this$admDateStart == null ? other$admDateStart != null : !this$admDateStart.equals(other$admDateStart)) {
            return false;
        }
        final Object this$admDateEnd = this.getAdmDateEnd();
        final Object other$admDateEnd = other.getAdmDateEnd();
        if (this$admDateEnd == null ? other$admDateEnd != null : !this$admDateEnd.equals(other$admDateEnd)) {
            return false;
        }
        final Object this$userId = this.getUserId();
        final Object other$userId = other.getUserId();
        // Two null user ids count as equal, so two queries without a user id still compare equal
        // if the other fields match.
        if (this$userId == null ? other$userId != null : !this$userId.equals(other$userId)) {
            return false;
        }
        final Object this$appointStatus = this.getAppointStatus();
        final Object other$appointStatus = other.getAppointStatus();
        if (this$appointStatus == null ? other$appointStatus != null : !this$appointStatus.equals(other$appointStatus)) {
            return false;
        }
        final Object this$hospitalCode = this.getHospitalCode();
        final Object other$hospitalCode = other.getHospitalCode();
        if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode)) {
            return false;
        }
        final Object this$cardId = this.getCardId();
        final Object other$cardId = other.getCardId();
        if (this$cardId == null ? other$cardId != null : !this$cardId.equals(other$cardId)) {
            return false;
        }
        // Reached only when all six fields matched or were both null.
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof RegisterationQueryParamsDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $admDateStart = this.getAdmDateStart();
        // Six fields are folded in declaration order, each as result*59 plus its hash, or 43 for
        // null. Int multiplication may wrap, but wrapping does not break the rule that equal
        // objects share a hash.
        result = result * PRIME + ($admDateStart == null ? 43 : $admDateStart.hashCode());
        final Object $admDateEnd = this.getAdmDateEnd();
        result = result * PRIME + ($admDateEnd == null ? 43 : $admDateEnd.hashCode());
        final Object $userId = this.getUserId();
        result = result * PRIME + ($userId == null ? 43 : $userId.hashCode());
        final Object $appointStatus = this.getAppointStatus();
        result = result * PRIME + ($appointStatus == null ? 43 : $appointStatus.hashCode());
        final Object $hospitalCode = this.getHospitalCode();
        result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
        final Object $cardId = this.getCardId();
        result = result * PRIME + ($cardId == null ? 43 : $cardId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints every condition by name, with absent ones shown as null, so a logged query shows
        // exactly which filters were set.
        return "RegisterationQueryParamsDTO(admDateStart=" + this.getAdmDateStart() + ", admDateEnd=" + this.getAdmDateEnd() + ", userId=" + this.getUserId() + ", appointStatus=" + this.getAppointStatus() + ", hospitalCode=" + this.getHospitalCode() + ", cardId=" + this.getCardId() + ")";
    }
}
