/*
 * Carries optional filters for querying link company executives: an eid and an executive name,
 * added to whatever the AbstractQuery superclass contributes. No validation annotation is present,
 * so either filter may be null. equals, hashCode and toString look only at these two fields and
 * not at inherited query state.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModelProperty;

public class LinkCompanyExecutiveQueryRequest extends AbstractQuery {

    /**
     * This is an Integer rather than an int, so an absent filter stays null instead of defaulting
     * to 0.
     */
    @ApiModelProperty("Acme人员Id")
    private Integer eid;

    @ApiModelProperty("高管人员姓名")
    private String executiveName;

    public Integer getEid() {
        return eid;
    }

    public String getExecutiveName() {
        return executiveName;
    }

    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setExecutiveName(String executiveName) {
        this.executiveName = executiveName;
    }

    /**
     * eid is compared first, and a mismatch returns false at once. Otherwise the null-safe name
     * comparison is returned directly.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkCompanyExecutiveQueryRequest)) return false;
        LinkCompanyExecutiveQueryRequest that = (LinkCompanyExecutiveQueryRequest) o;
        if (!that.canEqual(this)) return false;
        Object this$eid = getEid();
        Object that$eid = that.getEid();
        if (this$eid == null ? that$eid != null : !this$eid.equals(that$eid)) return false;
        Object this$executiveName = getExecutiveName();
        Object that$executiveName = that.getExecutiveName();
        return this$executiveName == null ? that$executiveName == null : this$executiveName.equals(that$executiveName);
    }

    protected boolean canEqual(Object other) {
        return other instanceof LinkCompanyExecutiveQueryRequest;
    }

    /**
     * With both filters null, the hash is (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $eid = getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        Object $executiveName = getExecutiveName();
        result = result * PRIME + ($executiveName == null ? 43 : $executiveName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LinkCompanyExecutiveQueryRequest(eid=" + getEid() + ", executiveName=" + getExecutiveName() + ")";
    }
}
