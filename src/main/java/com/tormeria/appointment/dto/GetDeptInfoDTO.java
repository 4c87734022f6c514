/*
 * Holds a department's code, name and address together with the code of the hospital it belongs
 * to, described for Swagger as data for updating department information. Values go in only through
 * the setters and come out through the getters. equals and hashCode compare all four fields by
 * value, with null matching only null, so instances can serve as map keys or set members as long
 * as they are not changed while stored.
 */
package com.tormeria.appointment.dto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value="更新科室信息")
public class GetDeptInfoDTO {

    /** 科室编码 **/
    @ApiModelProperty(value = "科室编码")
    private String deptCode;

    /** 科室名称 **/
    @ApiModelProperty(value = "科室名称")
    private String deptName;

    /** 科室地址 **/
    @ApiModelProperty(value = "科室地址")
    private String deptAddress;

    /** 医院的code **/
    @ApiModelProperty(value = "医院code")
    private String hospitalCode;

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public String getDeptAddress() {
        return this.deptAddress;
    }

    public String getHospitalCode() {
        return this.hospitalCode;
    }

    public void setDeptCode(final String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(final String deptName) {
        this.deptName = deptName;
    }

    public void setDeptAddress(final String deptAddress) {
        this.deptAddress = deptAddress;
    }

    public void setHospitalCode(final String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof GetDeptInfoDTO)) {
            return false;
        }
        final GetDeptInfoDTO other = (GetDeptInfoDTO) o;
        // The other side's canEqual is asked too, so a subclass that narrows canEqual is not
        // treated as equal to a plain GetDeptInfoDTO, and a.equals(b) and b.equals(a) stay in
        // agreement.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$deptCode = this.getDeptCode();
        final Object other$deptCode = other.getDeptCode();
        // A null field equals only a null field; otherwise String.equals decides, so codes that
        // differ only by case or surrounding spaces count as different departments.
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) {
            return false;
        }
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) {
            return false;
        }
        final Object this$deptAddress = this.getDeptAddress();
        final Object other$deptAddress = other.getDeptAddress();
        if (this$deptAddress == null ? other$deptAddress != null : !this$deptAddress.equals(other$deptAddress)) {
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
        return other instanceof GetDeptInfoDTO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $deptCode = this.getDeptCode();
        // Fields are folded in declaration order as result*59 plus the field's hash, or 43 for
        // null, so swapping the deptCode and deptName values changes the result; int overflow
        // simply wraps.
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $deptAddress = this.getDeptAddress();
        result = result * PRIME + ($deptAddress == null ? 43 : $deptAddress.hashCode());
        final Object $hospitalCode = this.getHospitalCode();
        result = result * PRIME + ($hospitalCode == null ? 43 : $hospitalCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, e.g. GetDeptInfoDTO(deptCode=null, deptName=null,
        // deptAddress=null, hospitalCode=null) for a new instance.
        return "GetDeptInfoDTO(deptCode=" + this.getDeptCode() + ", deptName=" + this.getDeptName() + ", deptAddress=" + this.getDeptAddress() + ", hospitalCode=" + this.getHospitalCode() + ")";
    }
}
