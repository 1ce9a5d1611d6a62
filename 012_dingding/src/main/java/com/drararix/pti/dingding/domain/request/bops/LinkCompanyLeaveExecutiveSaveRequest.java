/*
 * Carries the data to save a leave-executive record: an eid, a resign confirmation status and the
 * executive name, all three required. The name is also capped at 64 characters. The status is a
 * Byte whose meaning comes only from its Swagger label. equals, hashCode and toString cover the
 * three fields in declaration order.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class LinkCompanyLeaveExecutiveSaveRequest extends AbstractBase {

    /**
     * Only presence is validated, so any Integer value, including 0 or a negative id, is accepted.
     */
    @ApiModelProperty("Acme人员Id")
    @NotNull(message = "Acme人员Id不能为空")
    private Integer eid;

    @ApiModelProperty("离职确认状态0：待确认1：确认不删除2：确认删除")
    @NotNull(message = "离职确认状态0：待确认1：确认不删除2：确认删除不能为空")
    private Byte resignConfirmStatus;

    @ApiModelProperty("高管人员姓名")
    @NotNull(message = "高管人员姓名不能为空")
    @Size(max = 64, message = "高管人员姓名长度必须小于64")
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
     * Null-safe comparison in declaration order, with the first differing field returning false.
     * Two requests with identical fields but different runtime subclasses can still differ through
     * canEqual.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkCompanyLeaveExecutiveSaveRequest)) return false;
        LinkCompanyLeaveExecutiveSaveRequest other = (LinkCompanyLeaveExecutiveSaveRequest) o;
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
        return other instanceof LinkCompanyLeaveExecutiveSaveRequest;
    }

    /**
     * Integer and Byte hash to their own values. For eid 5, status 0 and a null name, the result
     * is ((1*59+5)*59+0)*59+43 = 222827.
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

    /**
     * Prints all three fields, with a null shown as the text null.
     */
    @Override
    public String toString() {
        return "LinkCompanyLeaveExecutiveSaveRequest(eid=" + getEid() + ", resignConfirmStatus=" + getResignConfirmStatus() + ", executiveName=" + getExecutiveName() + ")";
    }
}
