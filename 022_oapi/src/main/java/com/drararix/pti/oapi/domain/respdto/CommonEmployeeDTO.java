/*
 * Describes one employee as returned in the paged employee response: a numeric eid, a string bid,
 * a gmtModified date and three free-form maps for personal, hiring and contact data. The class is
 * package-private, so only code in this package, such as CommonEmployeeRespDTO, can name it
 * directly. Setters store the given maps as they are, and getters return the same references. A
 * caller that changes a map after setting it therefore also changes this object's equals result
 * and hashCode. Equality and hashing cover all six fields.
 */
package com.drararix.pti.oapi.domain.respdto;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDate;
import java.util.Map;

@ApiModel("通用员工信息")
class CommonEmployeeDTO {

    @ApiModelProperty(value = "员工EID", notes = "员工EID")
    private Integer eid;

    /**
     * The Swagger note says bid must be sent when modifying an employee; nothing in this class
     * enforces that.
     */
    @ApiModelProperty(value = "员工BID,修改时必传", notes = "员工BID，修改时必传")
    private String bid;

    /**
     * A LocalDate holds a calendar date with no time of day, so two values from the same day
     * compare equal.
     */
    private LocalDate gmtModified;

    /**
     * Values are typed Object, so each entry holds whatever type the code filling it put in.
     * Nested maps or lists are compared through their own equals.
     */
    @ApiModelProperty(value = "个人信息", notes = "个人信息map(身份信息、基本信息)")
    private Map<String, Object> personalInfo;

    @ApiModelProperty(value = "雇佣信息", notes = "雇佣信息map(入职信息、职位与组织信息)")
    private Map<String, Object> hireInfo;

    @ApiModelProperty(value = "联系方式信息", notes = "联系方式信息map,包含扩展字段")
    private Map<String, Object> contactEmpInfo;

    public CommonEmployeeDTO() {
    }

    public Integer getEid() {
        return this.eid;
    }

    public String getBid() {
        return this.bid;
    }

    public LocalDate getGmtModified() {
        return this.gmtModified;
    }

    public Map<String, Object> getPersonalInfo() {
        return this.personalInfo;
    }

    public Map<String, Object> getHireInfo() {
        return this.hireInfo;
    }

    public Map<String, Object> getContactEmpInfo() {
        return this.contactEmpInfo;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setGmtModified(LocalDate gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setPersonalInfo(Map<String, Object> personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void setHireInfo(Map<String, Object> hireInfo) {
        this.hireInfo = hireInfo;
    }

    public void setContactEmpInfo(Map<String, Object> contactEmpInfo) {
        this.contactEmpInfo = contactEmpInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommonEmployeeDTO)) return false;
        final CommonEmployeeDTO other = (CommonEmployeeDTO) o;
        if (!other.canEqual(this)) return false;
        final Object this$eid = this.getEid();
        final Object other$eid = other.getEid();
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) return false;
        final Object this$bid = this.getBid();
        final Object other$bid = other.getBid();
        if (this$bid == null ? other$bid != null : !this$bid.equals(other$bid)) return false;
        final Object this$gmtModified = this.getGmtModified();
        final Object other$gmtModified = other.getGmtModified();
        if (this$gmtModified == null ? other$gmtModified != null : !this$gmtModified.equals(other$gmtModified))
            return false;
        final Object this$personalInfo = this.getPersonalInfo();
        final Object other$personalInfo = other.getPersonalInfo();
        // Map.equals compares entries, not the implementation class, so a HashMap and a
        // LinkedHashMap with the same keys and values count as equal here.
        if (this$personalInfo == null ? other$personalInfo != null : !this$personalInfo.equals(other$personalInfo))
            return false;
        final Object this$hireInfo = this.getHireInfo();
        final Object other$hireInfo = other.getHireInfo();
        if (this$hireInfo == null ? other$hireInfo != null : !this$hireInfo.equals(other$hireInfo)) return false;
        final Object this$contactEmpInfo = this.getContactEmpInfo();
        final Object other$contactEmpInfo = other.getContactEmpInfo();
        if (this$contactEmpInfo == null ? other$contactEmpInfo != null : !this$contactEmpInfo.equals(other$contactEmpInfo))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CommonEmployeeDTO;
    }

    @Override
    public int hashCode() {
        // With all six fields null, five steps give 1244954382. The sixth step, 1244954382*59+43,
        // overflows int and wraps to 437864549. The wrap does no harm, since only consistency with
        // equals matters.
        final int PRIME = 59;
        int result = 1;
        final Object $eid = this.getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        final Object $bid = this.getBid();
        result = result * PRIME + ($bid == null ? 43 : $bid.hashCode());
        final Object $gmtModified = this.getGmtModified();
        result = result * PRIME + ($gmtModified == null ? 43 : $gmtModified.hashCode());
        final Object $personalInfo = this.getPersonalInfo();
        result = result * PRIME + ($personalInfo == null ? 43 : $personalInfo.hashCode());
        final Object $hireInfo = this.getHireInfo();
        result = result * PRIME + ($hireInfo == null ? 43 : $hireInfo.hashCode());
        final Object $contactEmpInfo = this.getContactEmpInfo();
        result = result * PRIME + ($contactEmpInfo == null ? 43 : $contactEmpInfo.hashCode());
        return result;
    }

    public String toString() {
        return "CommonEmployeeDTO(eid=" + this.getEid() + ", bid=" + this.getBid() + ", gmtModified=" + this.getGmtModified() + ", personalInfo=" + this.getPersonalInfo() + ", hireInfo=" + this.getHireInfo() + ", contactEmpInfo=" + this.getContactEmpInfo() + ")";
    }
}
