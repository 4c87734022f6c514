/*
 * Holds the doctor code and patient code that make up an SMS signature, and is nested inside
 * GetSmsClientCodeDTO. Its value-based equals and hashCode over both codes are what that outer
 * class relies on when comparing or hashing its signCode.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModelProperty;

public class SmsSignCodeDTO {

    /**
     * 医生编码
     */
    @ApiModelProperty(value = "医生编码")
    private String doctorCode;

    /**
     * 病人编码
     */
    @ApiModelProperty(value = "病人编码")
    private String patientCode;

    public String getDoctorCode() {
        return this.doctorCode;
    }

    public String getPatientCode() {
        return this.patientCode;
    }

    public void setDoctorCode(final String doctorCode) {
        this.doctorCode = doctorCode;
    }

    public void setPatientCode(final String patientCode) {
        this.patientCode = patientCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SmsSignCodeDTO)) {
            return false;
        }
        final SmsSignCodeDTO other = (SmsSignCodeDTO) o;
        if (!other.canEqual(this)) {
            // Asking other.canEqual(this) keeps the comparison symmetric when a subclass overrides
            // canEqual.
            return false;
        }
        final Object this$doctorCode = this.getDoctorCode();
        final Object other$doctorCode = other.getDoctorCode();
        if (this$doctorCode == null ? other$doctorCode != null : !this$doctorCode.equals(other$doctorCode)) {
            return false;
        }
        final Object this$patientCode = this.getPatientCode();
        final Object other$patientCode = other.getPatientCode();
        if (this$patientCode == null ? other$patientCode != null : !this$patientCode.equals(other$patientCode)) {
            // Either code may be null, and null matches only null, so a signature with just a
            // doctor code differs from one with both codes.
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SmsSignCodeDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $doctorCode = this.getDoctorCode();
        // With both codes null the hash is (1*59+43)*59+43 = 6061; GetSmsClientCodeDTO folds this
        // value into its own hash.
        result = result * PRIME + ($doctorCode == null ? 43 : $doctorCode.hashCode());
        final Object $patientCode = this.getPatientCode();
        result = result * PRIME + ($patientCode == null ? 43 : $patientCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // This output is embedded verbatim in GetSmsClientCodeDTO.toString.
        return "SmsSignCodeDTO(doctorCode=" + this.getDoctorCode() + ", patientCode=" + this.getPatientCode() + ")";
    }
}
