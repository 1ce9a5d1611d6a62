/*
 * Input for updating an existing device configuration. It carries the same targetCid, empNoRule
 * and leaveDelBio fields as the save request, plus a required bid string. Constraints on
 * targetCid, bid and empNoRule apply only when Bean Validation runs, and leaveDelBio may be null.
 * All four fields take part in equals, hashCode and toString, and canEqual keeps equality
 * symmetric across subclasses.
 */
package com.drararix.pti.device.domain.request.config;

import com.drararix.commons.core.base.AbstractBase;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class DeviceConfigUpdateRequest extends AbstractBase {

    @NotNull(message = "targetCid  不能为空")
    private Long targetCid;

    @NotBlank(message = "BID 不能为空")
    private String bid;

    @NotBlank(message = "empNo规则不能为空 不能为空")
    private String empNoRule;

    /**
     * 当员工离职删除员工后，是否删除其绑定在设备中的人脸信息
     */
    private Integer leaveDelBio;


    public Long getTargetCid() {
        return targetCid;
    }

    public String getBid() {
        return bid;
    }


    public String getEmpNoRule() {
        return empNoRule;
    }


    /**
     * This field carries no constraint, so the returned Integer may be null.
     */
    public Integer getLeaveDelBio() {
        return leaveDelBio;
    }

    public void setTargetCid(Long targetCid) {
        this.targetCid = targetCid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setEmpNoRule(String empNoRule) {
        this.empNoRule = empNoRule;
    }

    public void setLeaveDelBio(Integer leaveDelBio) {
        this.leaveDelBio = leaveDelBio;
    }

    @Override
    public String toString() {
        return "DeviceConfigUpdateRequest(targetCid=" + this.getTargetCid() + ", bid=" + this.getBid() + ", empNoRule=" + this.getEmpNoRule() + ", leaveDelBio=" + this.getLeaveDelBio() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceConfigUpdateRequest)) return false;
        final DeviceConfigUpdateRequest other = (DeviceConfigUpdateRequest) o;
        // Delegating to the other side's canEqual prevents a subclass instance from being equal to
        // a plain instance in only one direction.
        if (!other.canEqual(this)) return false;
        final Object this$targetCid = this.getTargetCid();
        final Object other$targetCid = other.getTargetCid();
        // Fields are compared in declaration order, and the first mismatch returns false; null
        // equals only null.
        if (this$targetCid == null ? other$targetCid != null : !this$targetCid.equals(other$targetCid)) return false;
        final Object this$bid = this.getBid();
        final Object other$bid = other.getBid();
        if (this$bid == null ? other$bid != null : !this$bid.equals(other$bid)) return false;
        final Object this$empNoRule = this.getEmpNoRule();
        final Object other$empNoRule = other.getEmpNoRule();
        if (this$empNoRule == null ? other$empNoRule != null : !this$empNoRule.equals(other$empNoRule)) return false;
        final Object this$leaveDelBio = this.getLeaveDelBio();
        final Object other$leaveDelBio = other.getLeaveDelBio();
        // Integer.equals compares by value, so boxed instances holding the same number are equal.
        if (this$leaveDelBio == null ? other$leaveDelBio != null : !this$leaveDelBio.equals(other$leaveDelBio))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceConfigUpdateRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $targetCid = this.getTargetCid();
        result = result * PRIME + ($targetCid == null ? 43 : $targetCid.hashCode());
        final Object $bid = this.getBid();
        result = result * PRIME + ($bid == null ? 43 : $bid.hashCode());
        final Object $empNoRule = this.getEmpNoRule();
        result = result * PRIME + ($empNoRule == null ? 43 : $empNoRule.hashCode());
        final Object $leaveDelBio = this.getLeaveDelBio();
        result = result * PRIME + ($leaveDelBio == null ? 43 : $leaveDelBio.hashCode());
        // With four fields each folded in as result*59 plus its hash (43 for null), an all-null
        // request hashes to 21100921. The steps run 102, 6061, 357642, then 357642*59+43.
        return result;
    }
}
