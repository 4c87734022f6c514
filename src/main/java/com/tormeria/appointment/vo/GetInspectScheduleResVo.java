/*
 * Holds the schedule resource returned for one inspection item. It carries hospital, item and
 * department identifiers with descriptive text, plus a list of per-day GetInspectScheduleDayItemVo
 * entries. Every field is set and read through plain accessors with no validation, so callers fill
 * it field by field and may leave any field null. equals, hashCode and toString each walk the same
 * eleven fields in declaration order. A field added later must be added to all three so that equal
 * objects keep hashing alike.
 */
package com.tormeria.appointment.vo;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * @Description: 检查项目排班资源 返参
 */
public class GetInspectScheduleResVo {

    /**
     * The required flag marks the field as required in the Swagger model description only; this
     * class never checks it, so a null still passes through the setter, equals and hashCode.
     */
    @ApiModelProperty(value = "医院id",required = true)
    private String hospitalId;

    @ApiModelProperty(value = "医院名称",required = true)
    private String hospitalName;

    @ApiModelProperty(value = "项目id",required = true)
    private String itemId;

    @ApiModelProperty(value = "项目code",required = true)
    private String itemCode;

    @ApiModelProperty(value = "项目名称",required = true)
    private String itemName;

    @ApiModelProperty(value = "项目备注",required = true)
    private String itemNote;

    @ApiModelProperty(value = "项目意义",required = true)
    private String itemMeaning;

    /**
     * The amount is kept as text, so equals compares it character by character: "10" and "10.00"
     * make two otherwise identical objects unequal, and no arithmetic is done on it here.
     */
    @ApiModelProperty(value = "项目金额",required = true)
    private String itemMoney;

    @ApiModelProperty(value = "科室code",required = true)
    private String deptCode;

    @ApiModelProperty(value = "科室名称",required = true)
    private String deptName;

    /**
     * Unlike the list in GetScheduleVoRes, this one starts out null, so the getter returns null
     * until a list is set; equals and hashCode treat that null as a value of its own.
     */
    @ApiModelProperty(value = "预约日期集合",required = true)
    private List<GetInspectScheduleDayItemVo> getInspectScheduleDayItemVoList;

    public String getHospitalId() {
        return this.hospitalId;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }

    public String getItemId() {
        return this.itemId;
    }

    public String getItemCode() {
        return this.itemCode;
    }

    public String getItemName() {
        return this.itemName;
    }

    public String getItemNote() {
        return this.itemNote;
    }

    public String getItemMeaning() {
        return this.itemMeaning;
    }

    public String getItemMoney() {
        return this.itemMoney;
    }

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public List<GetInspectScheduleDayItemVo> getGetInspectScheduleDayItemVoList() {
        return this.getInspectScheduleDayItemVoList;
    }

    public void setHospitalId(final String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(final String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setItemId(final String itemId) {
        this.itemId = itemId;
    }

    public void setItemCode(final String itemCode) {
        this.itemCode = itemCode;
    }

    public void setItemName(final String itemName) {
        this.itemName = itemName;
    }

    public void setItemNote(final String itemNote) {
        this.itemNote = itemNote;
    }

    public void setItemMeaning(final String itemMeaning) {
        this.itemMeaning = itemMeaning;
    }

    public void setItemMoney(final String itemMoney) {
        this.itemMoney = itemMoney;
    }

    public void setDeptCode(final String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(final String deptName) {
        this.deptName = deptName;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up in this object, in its equality and in its hashCode.
     */
    public void setGetInspectScheduleDayItemVoList(final List<GetInspectScheduleDayItemVo> getInspectScheduleDayItemVoList) {
        this.getInspectScheduleDayItemVoList = getInspectScheduleDayItemVoList;
    }

    @Override
    public boolean equals(final Object o) {
        // The same reference matches at once, before any field is read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false rather than throwing a
        // NullPointerException.
        if (!(o instanceof GetInspectScheduleResVo)) return false;
        final GetInspectScheduleResVo other = (GetInspectScheduleResVo) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass overrides
        // canEqual to accept only its own type; with this class alone it repeats the instanceof
        // test.
        if (!other.canEqual(this)) return false;
        final Object this$hospitalId = this.getHospitalId();
        final Object other$hospitalId = other.getHospitalId();
        // Every field uses this null-safe test: two nulls match, a null against a non-null fails,
        // otherwise the field's own equals decides, and the first mismatch returns false.
        if (this$hospitalId == null ? other$hospitalId != null : !this$hospitalId.equals(other$hospitalId)) return false;
        final Object this$hospitalName = this.getHospitalName();
        final Object other$hospitalName = other.getHospitalName();
        if (this$hospitalName == null ? other$hospitalName != null : !this$hospitalName.equals(other$hospitalName))
            return false;
        final Object this$itemId = this.getItemId();
        final Object other$itemId = other.getItemId();
        if (this$itemId == null ? other$itemId != null : !this$itemId.equals(other$itemId)) return false;
        final Object this$itemCode = this.getItemCode();
        final Object other$itemCode = other.getItemCode();
        if (this$itemCode == null ? other$itemCode != null : !this$itemCode.equals(other$itemCode)) return false;
        final Object this$itemName = this.getItemName();
        final Object other$itemName = other.getItemName();
        if (this$itemName == null ? other$itemName != null : !this$itemName.equals(other$itemName)) return false;
        final Object this$itemNote = this.getItemNote();
        final Object other$itemNote = other.getItemNote();
        if (this$itemNote == null ? other$itemNote != null : !this$itemNote.equals(other$itemNote)) return false;
        final Object this$itemMeaning = this.getItemMeaning();
        final Object other$itemMeaning = other.getItemMeaning();
        if (this$itemMeaning == null ? other$itemMeaning != null : !this$itemMeaning.equals(other$itemMeaning))
            return false;
        final Object this$itemMoney = this.getItemMoney();
        final Object other$itemMoney = other.getItemMoney();
        if (this$itemMoney == null ? other$itemMoney != null : !this$itemMoney.equals(other$itemMoney)) return false;
        final Object this$deptCode = this.getDeptCode();
        final Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        final Object this$getInspectScheduleDayItemVoList = this.getGetInspectScheduleDayItemVoList();
        final Object other$getInspectScheduleDayItemVoList = other.getGetInspectScheduleDayItemVoList();
        // List.equals compares the two lists pairwise in order, so the same day entries in a
        // different order make the objects unequal.
        if (this$getInspectScheduleDayItemVoList == null ? other$getInspectScheduleDayItemVoList != null : !this$getInspectScheduleDayItemVoList.equals(other$getInspectScheduleDayItemVoList))
            return false;
        return true;
    }

    /**
     * A subclass that adds fields can override this to refuse plain instances, which the check in
     * equals then honours from both sides.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof GetInspectScheduleResVo;
    }

    @Override
    public int hashCode() {
        // The hash starts at 1; for each field in order it multiplies by 59 and adds that field's
        // hash, or 43 when the field is null. int overflow wraps silently, which still gives a
        // result consistent with equals.
        final int PRIME = 59;
        int result = 1;
        final Object $hospitalId = this.getHospitalId();
        // Example: with hospitalId null, result becomes 1 × 59 + 43 = 102 before the next field is
        // mixed in.
        result = result * PRIME + ($hospitalId == null ? 43 : $hospitalId.hashCode());
        final Object $hospitalName = this.getHospitalName();
        result = result * PRIME + ($hospitalName == null ? 43 : $hospitalName.hashCode());
        final Object $itemId = this.getItemId();
        result = result * PRIME + ($itemId == null ? 43 : $itemId.hashCode());
        final Object $itemCode = this.getItemCode();
        result = result * PRIME + ($itemCode == null ? 43 : $itemCode.hashCode());
        final Object $itemName = this.getItemName();
        result = result * PRIME + ($itemName == null ? 43 : $itemName.hashCode());
        final Object $itemNote = this.getItemNote();
        result = result * PRIME + ($itemNote == null ? 43 : $itemNote.hashCode());
        final Object $itemMeaning = this.getItemMeaning();
        result = result * PRIME + ($itemMeaning == null ? 43 : $itemMeaning.hashCode());
        final Object $itemMoney = this.getItemMoney();
        result = result * PRIME + ($itemMoney == null ? 43 : $itemMoney.hashCode());
        final Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $getInspectScheduleDayItemVoList = this.getGetInspectScheduleDayItemVoList();
        // The list's hash is derived from its elements in order, so changing the list while this
        // object sits in a HashSet or serves as a HashMap key leaves it under a stale hash.
        result = result * PRIME + ($getInspectScheduleDayItemVoList == null ? 43 : $getInspectScheduleDayItemVoList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null and calls toString on the list,
        // so the output grows with the number of day entries.
        return "GetInspectScheduleResVo(hospitalId=" + this.getHospitalId() + ", hospitalName=" + this.getHospitalName() + ", itemId=" + this.getItemId() + ", itemCode=" + this.getItemCode() + ", itemName=" + this.getItemName() + ", itemNote=" + this.getItemNote() + ", itemMeaning=" + this.getItemMeaning() + ", itemMoney=" + this.getItemMoney() + ", deptCode=" + this.getDeptCode() + ", deptName=" + this.getDeptName() + ", getInspectScheduleDayItemVoList=" + this.getGetInspectScheduleDayItemVoList() + ")";
    }
}
