/*
 * Pairs an application code assigned by the push center with a nested SmsSignCodeDTO signature
 * used for SMS. equals, hashCode and toString delegate to the nested object's own methods. Two
 * instances therefore match only when their client codes match and their signatures either hold
 * equal doctor and patient codes or are both null.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModelProperty;

public class GetSmsClientCodeDTO {

    /**
     * 应用编码推送中心分配
     */
    @ApiModelProperty(value = "应用编码由推送中心分配")
    private String clientCode;

    /**
     * 短信签名
     */
    @ApiModelProperty(value = "短信签名")
    private SmsSignCodeDTO signCode;

    public String getClientCode() {
        return this.clientCode;
    }

    /**
     * Returns the nested object itself, so edits made through the returned reference change this
     * instance's equality and hash.
     */
    public SmsSignCodeDTO getSignCode() {
        return this.signCode;
    }

    public void setClientCode(final String clientCode) {
        this.clientCode = clientCode;
    }

    public void setSignCode(final SmsSignCodeDTO signCode) {
        this.signCode = signCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetSmsClientCodeDTO)) {
            return false;
        }
        final GetSmsClientCodeDTO other = (GetSmsClientCodeDTO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$clientCode = this.getClientCode();
        final Object other$clientCode = other.getClientCode();
        if (this$clientCode == null ? other$clientCode != null : !this$clientCode.equals(other$clientCode)) {
            return false;
        }
        final Object this$signCode = this.getSignCode();
        final Object other$signCode = other.getSignCode();
        // Uses SmsSignCodeDTO.equals, which compares doctorCode and patientCode field by field.
        if (this$signCode == null ? other$signCode != null : !this$signCode.equals(other$signCode)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetSmsClientCodeDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $clientCode = this.getClientCode();
        result = result * PRIME + ($clientCode == null ? 43 : $clientCode.hashCode());
        final Object $signCode = this.getSignCode();
        result = result * PRIME + ($signCode == null ? 43 : $signCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The nested signature prints through its own toString, e.g.
        // signCode=SmsSignCodeDTO(doctorCode=null, patientCode=null).
        return "GetSmsClientCodeDTO(clientCode=" + this.getClientCode() + ", signCode=" + this.getSignCode() + ")";
    }
}
