/*
 * Carries the data needed to save a link company executive: an eid and the executive's name. Both
 * fields are required, and the name is capped at 64 characters. The hand-written equals, hashCode
 * and toString cover exactly these two fields in the same order.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class LinkCompanyExecutiveSaveRequest extends AbstractBase {

    /**
     * Only non-null is checked here, so zero or negative ids still pass validation.
     */
    @ApiModelProperty("Acme人员Id")
    @NotNull(message = "Acme人员Id不能为空")
    private Integer eid;

    @ApiModelProperty("高管人员姓名")
    @NotNull(message = "高管人员姓名不能为空")
    @Size(max = 64, message = "高管人员姓名长度必须小于64")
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
     * Compares field by field with null-safe equals. The canEqual call on the other object keeps
     * the relation symmetric when a subclass narrows it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkCompanyExecutiveSaveRequest)) return false;
        LinkCompanyExecutiveSaveRequest other = (LinkCompanyExecutiveSaveRequest) o;
        if (!other.canEqual(this)) return false;
        Object this$eid = getEid();
        Object other$eid = other.getEid();
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) return false;
        Object this$executiveName = getExecutiveName();
        Object other$executiveName = other.getExecutiveName();
        if (this$executiveName == null ? other$executiveName != null : !this$executiveName.equals(other$executiveName))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof LinkCompanyExecutiveSaveRequest;
    }

    /**
     * With eid 0 and a null name, Integer 0 hashes to 0, so the result is (1*59+0)*59+43 = 3524.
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
        return "LinkCompanyExecutiveSaveRequest(eid=" + getEid() + ", executiveName=" + getExecutiveName() + ")";
    }
}
