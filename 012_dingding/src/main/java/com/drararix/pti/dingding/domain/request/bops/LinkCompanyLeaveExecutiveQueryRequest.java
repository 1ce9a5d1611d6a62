/*
 * Carries optional filters for querying executives by leave confirmation: an eid, a resign
 * confirmation status and an executive name, on top of the AbstractQuery superclass. No field is
 * validated here, so any combination of them may be null. The three fields are compared, hashed
 * and printed in the order eid, status, name, and inherited query state is left out.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModelProperty;

public class LinkCompanyLeaveExecutiveQueryRequest extends AbstractQuery {

    @ApiModelProperty("Acme人员Id")
    private Integer eid;

    /**
     * The label defines 0 as pending, 1 as confirmed without deletion and 2 as confirmed with
     * deletion. Nothing in this class restricts the Byte to those values, and null means no status
     * filter was given.
     */
    @ApiModelProperty("离职确认状态0：待确认1：确认不删除2：确认删除")
    private Byte resignConfirmStatus;

    @ApiModelProperty("高管人员姓名")
    private String executiveName;

    public Integer getEid() {
        return eid;
    }

    public Byte getResignConfirmStatus() {
        return resignConfirmStatus;
    }

    public String getExecutiveName() {
        return executiveName;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setResignConfirmStatus(Byte resignConfirmStatus) {
        this.resignConfirmStatus = resignConfirmStatus;
    }

    public void setExecutiveName(String executiveName) {
        this.executiveName = executiveName;
    }

    /**
     * The fields are checked in order eid, status, name, and the first mismatch returns false. A
     * Byte only equals another Byte of the same value, so two status filters of 2 compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkCompanyLeaveExecutiveQueryRequest)) return false;
        LinkCompanyLeaveExecutiveQueryRequest other = (LinkCompanyLeaveExecutiveQueryRequest) o;
        if (!other.canEqual(this)) return false;
        Object this$eid = getEid();
        Object other$eid = other.getEid();
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) return false;
        Object this$resignConfirmStatus = getResignConfirmStatus();
        Object other$resignConfirmStatus = other.getResignConfirmStatus();
        if (this$resignConfirmStatus == null ? other$resignConfirmStatus != null : !this$resignConfirmStatus.equals(other$resignConfirmStatus))
            return false;
        Object this$executiveName = getExecutiveName();
        Object other$executiveName = other.getExecutiveName();
        if (this$executiveName == null ? other$executiveName != null : !this$executiveName.equals(other$executiveName))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LinkCompanyLeaveExecutiveQueryRequest;
    }

    /**
     * Byte.hashCode is the byte value itself. So eid null, status 2 and name null give
     * ((1*59+43)*59+2)*59+43 = 355223.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $eid = getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        Object $resignConfirmStatus = getResignConfirmStatus();
        result = result * PRIME + ($resignConfirmStatus == null ? 43 : $resignConfirmStatus.hashCode());
        Object $executiveName = getExecutiveName();
        result = result * PRIME + ($executiveName == null ? 43 : $executiveName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LinkCompanyLeaveExecutiveQueryRequest(eid=" + getEid() + ", resignConfirmStatus=" + getResignConfirmStatus() + ", executiveName=" + getExecutiveName() + ")";
    }
}
