/*
 * Carries a department record in a response: oDid plus code, name, status and the parent
 * department's id, code and name, all as strings on top of OtherBaseRespDTO. Each field is filled
 * through its own setter with no checks, so any of them may be null. equals and hashCode read all
 * seven fields in the same order, which keeps the rule that equal objects share a hash. Adding a
 * field means updating equals, hashCode and toString together.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseRespDTO;

public class OtherBaseDeptRespDTO extends OtherBaseRespDTO {

    /**
     * This identifier is checked first in equals and hashCode and printed first by toString. Like
     * every other field here, it may stay null.
     */
    private String oDid;
    /**
     * 部门编码
     */
    private String deptCode;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 父部门ID
     */
    private String parentDeptId;

    /**
     * 父部门编码
     */
    private String parentDeptCode;

    /**
     * 父部门名称
     */
    private String parentDeptName;

    /**
     * 部门状态
     */
    private String deptStatus;

    public String getODid() {
        return oDid;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getParentDeptId() {
        return parentDeptId;
    }

    public String getParentDeptCode() {
        return parentDeptCode;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public String getDeptStatus() {
        return deptStatus;
    }

    /**
     * Setters store values exactly as given, with no trimming or validation, so an empty string
     * and null count as different values in equals.
     */
    public void setODid(String oDid) {
        this.oDid = oDid;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setParentDeptId(String parentDeptId) {
        this.parentDeptId = parentDeptId;
    }

    public void setParentDeptCode(String parentDeptCode) {
        this.parentDeptCode = parentDeptCode;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }

    public void setDeptStatus(String deptStatus) {
        this.deptStatus = deptStatus;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance returns true at once, which skips all seven field comparisons.
        if (o == this) return true;
        if (!(o instanceof OtherBaseDeptRespDTO)) return false;
        OtherBaseDeptRespDTO other = (OtherBaseDeptRespDTO) o;
        // canEqual is asked from the other side so that a subclass narrowing its accepted types
        // can refuse the match.
        if (!other.canEqual(this)) return false;
        Object this$oDid = this.getODid();
        Object other$oDid = other.getODid();
        // Each field uses the same null-safe test: both null counts as equal, one null does not,
        // and otherwise String.equals decides. The first difference returns false without checking
        // later fields.
        if (this$oDid == null ? other$oDid != null : !this$oDid.equals(other$oDid)) return false;
        Object this$deptCode = this.getDeptCode();
        Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) return false;
        Object this$deptName = this.getDeptName();
        Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        Object this$parentDeptId = this.getParentDeptId();
        Object other$parentDeptId = other.getParentDeptId();
        if (this$parentDeptId == null ? other$parentDeptId != null : !this$parentDeptId.equals(other$parentDeptId))
            return false;
        Object this$parentDeptCode = this.getParentDeptCode();
        Object other$parentDeptCode = other.getParentDeptCode();
        if (this$parentDeptCode == null ? other$parentDeptCode != null : !this$parentDeptCode.equals(other$parentDeptCode))
            return false;
        Object this$parentDeptName = this.getParentDeptName();
        Object other$parentDeptName = other.getParentDeptName();
        if (this$parentDeptName == null ? other$parentDeptName != null : !this$parentDeptName.equals(other$parentDeptName))
            return false;
        Object this$deptStatus = this.getDeptStatus();
        Object other$deptStatus = other.getDeptStatus();
        if (this$deptStatus == null ? other$deptStatus != null : !this$deptStatus.equals(other$deptStatus))
            return false;
        // Reached only when all seven fields matched.
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OtherBaseDeptRespDTO;
    }

    @Override
    public int hashCode() {
        // Each field is folded in as result * 59 plus its hash, or 43 for null. With the first two
        // fields null this gives 102, then 102 * 59 + 43 = 6061. Later steps can overflow int and
        // wrap silently, which does not affect hashing.
        int PRIME = 59;
        int result = 1;
        Object $oDid = this.getODid();
        // Order matters: swapping the values of two fields usually changes the hash even though
        // the same strings are present.
        result = result * PRIME + ($oDid == null ? 43 : $oDid.hashCode());
        Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        Object $parentDeptId = this.getParentDeptId();
        result = result * PRIME + ($parentDeptId == null ? 43 : $parentDeptId.hashCode());
        Object $parentDeptCode = this.getParentDeptCode();
        result = result * PRIME + ($parentDeptCode == null ? 43 : $parentDeptCode.hashCode());
        Object $parentDeptName = this.getParentDeptName();
        result = result * PRIME + ($parentDeptName == null ? 43 : $parentDeptName.hashCode());
        Object $deptStatus = this.getDeptStatus();
        result = result * PRIME + ($deptStatus == null ? 43 : $deptStatus.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all seven fields in declaration order, with null ones shown as "null".
        return "OtherBaseDeptRespDTO(oDid=" + this.getODid() + ", deptCode=" + this.getDeptCode() + ", deptName=" + this.getDeptName() + ", parentDeptId=" + this.getParentDeptId() + ", parentDeptCode=" + this.getParentDeptCode() + ", parentDeptName=" + this.getParentDeptName() + ", deptStatus=" + this.getDeptStatus() + ")";
    }
}
