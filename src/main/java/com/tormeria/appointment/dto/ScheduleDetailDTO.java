/*
 * Identifies one schedule detail to look up by HIS time-slot id, HIS schedule id and hospital
 * code. It has no behaviour beyond storing these strings. equals and hashCode treat two instances
 * with the same three values, null matching null, as the same lookup.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value="明细查询Vo")
public class ScheduleDetailDTO {

    /**
     * HIS号源时段ID
     */
    @ApiModelProperty(value="HIS号源时段ID")
    private String hisTimeArrangeId;
    /**
     * HIS排班ID
     */
    @ApiModelProperty(value="HIS排班ID")
    private String hisScheduleId;

    /**
     * 医院编码
     */
    @ApiModelProperty(value="医院编码")
    private String hospitalCode;

    /**
     * HIS time-slot id as given; nothing here ties it to hisScheduleId, so a mismatched pair is
     * stored as is.
     */
    public String getHisTimeArrangeId() {
        return this.hisTimeArrangeId;
    }

    public String getHisScheduleId() {
        return this.hisScheduleId;
    }

    public String getHospitalCode() {
        return this.hospitalCode;
    }

    public void setHisTimeArrangeId(final String hisTimeArrangeId) {
        this.hisTimeArrangeId = hisTimeArrangeId;
    }

    public void setHisScheduleId(final String hisScheduleId) {
        this.hisScheduleId = hisScheduleId;
    }

    public void setHospitalCode(final String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ScheduleDetailDTO)) {
            return false;
        }
        final ScheduleDetailDTO other = (ScheduleDetailDTO) o;
        if (!other.canEqual(this)) {
            // Asking other.canEqual(this) keeps equality symmetric if a subclass overrides
            // canEqual.
            return false;
        }
        final Object this$hisTimeArrangeId = this.getHisTimeArrangeId();
        final Object other$hisTimeArrangeId = other.getHisTimeArrangeId();
        if (this$hisTimeArrangeId == null ? other$hisTimeArrangeId != null : !this$hisTimeArrangeId.equals(other$hisTimeArrangeId)) {
            // Ids are compared with String.equals, so leading zeros or spaces make two ids differ.
            return false;
        }
        final Object this$hisScheduleId = this.getHisScheduleId();
        final Object other$hisScheduleId = other.getHisScheduleId();
        if (this$hisScheduleId == null ? other$hisScheduleId != null : !this$hisScheduleId.equals(other$hisScheduleId)) {
            return false;
        }
        final Object this$hospitalCode = this.getHospitalCode();
        final Object other$hospitalCode = other.getHospitalCode();
        if (this$hospitalCode == null ? other$hospitalCode != null : !this$hospitalCode.equals(other$hospitalCode)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ScheduleDetailDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $hisTimeArrangeId = this.getHisTimeArrangeId();
        // Worked case with all fields null: 1*59+43 = 102, then 102*59+43 = 6061, then 6061*59+43
        // = 357642.
        result = result * PRIME + ($hisTimeArrangeId == null ? 43 : $hisTimeArrangeId.hashCode());
        final Object $hisScheduleId = this.getHisScheduleId();
        result = result * PRIME + ($hisScheduleId == null ? 43 : $hisScheduleId.hashCode());
        final Object $hospitalCode = this.getHospitalCode();
        result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
        // The result depends only on these three fields, the same ones equals compares.
        return result;
    }

    @Override
    public String toString() {
        // Lists the three ids in declaration order; null values print as null.
        return "ScheduleDetailDTO(hisTimeArrangeId=" + this.getHisTimeArrangeId() + ", hisScheduleId=" + this.getHisScheduleId() + ", hospitalCode=" + this.getHospitalCode() + ")";
    }
}
