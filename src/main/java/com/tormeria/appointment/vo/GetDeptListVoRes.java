/*
 * Holds one first-level department (its id and name, going by the Swagger labels) and the
 * HospitalDeptVo entries listed under it, as a response value. Callers fill it through the setters
 * or by adding to the list the getter returns. equals, hashCode and toString all read the three
 * fields through their getters in the same order. Two instances are equal only when id, name and
 * list all match, and a null field matches only null.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

public class GetDeptListVoRes {

    @ApiModelProperty(value = "一级部门科室Id")
    private String firstDepId;

    @ApiModelProperty(value = "一级部门科室名称")
    private String firstDepName;

    /**
     * Starts as an empty ArrayList, so a new object's getter returns a list callers can add to.
     * Only setHospitalDepVoResList(null) can make it null.
     */
    List<HospitalDeptVo> hospitalDepVoResList = new ArrayList<>();

    @Override
    public String toString() {
        return "GetDeptListVoRes(firstDepId=" + this.getFirstDepId() + ", firstDepName=" + this.getFirstDepName() + ", hospitalDepVoResList=" + this.getHospitalDepVoResList() + ")";
    }

    public String getFirstDepId() {
        return this.firstDepId;
    }

    public String getFirstDepName() {
        return this.firstDepName;
    }

    /**
     * Returns the stored list itself, not a copy, so adding entries changes this object's equals
     * and hashCode results.
     */
    public List<HospitalDeptVo> getHospitalDepVoResList() {
        return this.hospitalDepVoResList;
    }

    public void setFirstDepId(final String firstDepId) {
        this.firstDepId = firstDepId;
    }

    public void setFirstDepName(final String firstDepName) {
        this.firstDepName = firstDepName;
    }

    /**
     * Keeps the caller's reference as is, so later changes to that list show here; null is
     * accepted.
     */
    public void setHospitalDepVoResList(final List<HospitalDeptVo> hospitalDepVoResList) {
        this.hospitalDepVoResList = hospitalDepVoResList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false.
        if (!(o instanceof GetDeptListVoRes)) {
            return false;
        }
        final GetDeptListVoRes other = (GetDeptListVoRes) o;
        // Lets a subclass that overrides canEqual refuse equality with a plain instance, keeping
        // equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$firstDepId = this.getFirstDepId();
        final Object other$firstDepId = other.getFirstDepId();
        if (this$firstDepId == null) {
            if (other$firstDepId != null) {
                return false;
            }
        } else if (!this$firstDepId.equals(other$firstDepId)) {
            return false;
        }
        final Object this$firstDepName = this.getFirstDepName();
        final Object other$firstDepName = other.getFirstDepName();
        if (this$firstDepName == null) {
            if (other$firstDepName != null) {
                return false;
            }
        } else if (!this$firstDepName.equals(other$firstDepName)) {
            return false;
        }
        final Object this$hospitalDepVoResList = this.getHospitalDepVoResList();
        final Object other$hospitalDepVoResList = other.getHospitalDepVoResList();
        if (this$hospitalDepVoResList == null) {
            if (other$hospitalDepVoResList != null) {
                return false;
            }
        } else if (!this$hospitalDepVoResList.equals(other$hospitalDepVoResList)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof GetDeptListVoRes;
    }

    @Override
    public int hashCode() {
        // Folds each field as result * 59 + fieldHash, with 43 for null. For example, unset id and
        // name with the initial empty list (hash 1) give ((1*59+43)*59+43)*59+1 = 357600.
        final int PRIME = 59;
        int result = 1;
        final Object $firstDepId = this.getFirstDepId();
        result = result * PRIME + ($firstDepId == null ? 43 : $firstDepId.hashCode());
        final Object $firstDepName = this.getFirstDepName();
        result = result * PRIME + ($firstDepName == null ? 43 : $firstDepName.hashCode());
        final Object $hospitalDepVoResList = this.getHospitalDepVoResList();
        result = result * PRIME + ($hospitalDepVoResList == null ? 43 : $hospitalDepVoResList.hashCode());
        return result;
    }
}
