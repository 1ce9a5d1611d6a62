/*
 * Input for saving a device configuration for one targetCid: an employee-number rule string and a
 * nullable Integer flag, leaveDelBio. Only targetCid and empNoRule carry constraints, enforced
 * when Bean Validation runs. All three fields take part in equals, hashCode and toString, and
 * canEqual guards equality against subclasses.
 */
package com.drararix.pti.device.domain.request.config;

import com.drararix.commons.core.base.AbstractBase;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

public class DeviceConfigSaveRequest extends AbstractBase {

    @NotNull(message = "targetCid  不能为空")
    private Long targetCid;

    @NotBlank(message = "empNo规则 不能为空")
    private String empNoRule;

    /**
     * 当员工离职删除员工后，是否删除其绑定在设备中的人脸信息
     */
    private Integer leaveDelBio;


    public Long getTargetCid() {
        return targetCid;
    }

    public String getEmpNoRule() {
        return empNoRule;
    }


    /**
     * No constraint applies to this field, so callers must handle null as well as any integer
     * value.
     */
    public Integer getLeaveDelBio() {
        return leaveDelBio;
    }

    public void setTargetCid(Long targetCid) {
        this.targetCid = targetCid;
    }

    public void setEmpNoRule(String empNoRule) {
        this.empNoRule = empNoRule;
    }

    public void setLeaveDelBio(Integer leaveDelBio) {
        this.leaveDelBio = leaveDelBio;
    }

    @Override
    public String toString() {
        return "DeviceConfigSaveRequest(targetCid=" + this.getTargetCid() + ", empNoRule=" + this.getEmpNoRule() + ", leaveDelBio=" + this.getLeaveDelBio() + ")";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceConfigSaveRequest)) return false;
        final DeviceConfigSaveRequest other = (DeviceConfigSaveRequest) o;
        // The other object's canEqual must also accept this one, so subclasses overriding canEqual
        // stay unequal to this class.
        if (!other.canEqual(this)) return false;
        final Object this$targetCid = this.getTargetCid();
        final Object other$targetCid = other.getTargetCid();
        if (this$targetCid == null ? other$targetCid != null : !this$targetCid.equals(other$targetCid)) return false;
        final Object this$empNoRule = this.getEmpNoRule();
        final Object other$empNoRule = other.getEmpNoRule();
        if (this$empNoRule == null ? other$empNoRule != null : !this$empNoRule.equals(other$empNoRule)) return false;
        final Object this$leaveDelBio = this.getLeaveDelBio();
        final Object other$leaveDelBio = other.getLeaveDelBio();
        // Integer.equals compares numeric value, so two separately boxed 1s are equal, while null
        // matches only null.
        if (this$leaveDelBio == null ? other$leaveDelBio != null : !this$leaveDelBio.equals(other$leaveDelBio))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceConfigSaveRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $targetCid = this.getTargetCid();
        result = result * PRIME + ($targetCid == null ? 43 : $targetCid.hashCode());
        final Object $empNoRule = this.getEmpNoRule();
        result = result * PRIME + ($empNoRule == null ? 43 : $empNoRule.hashCode());
        final Object $leaveDelBio = this.getLeaveDelBio();
        // Fields are folded in order as result*59 plus their hash, or 43 for null. With everything
        // null the result is 357642 (102, then 6061, then 357642).
        result = result * PRIME + ($leaveDelBio == null ? 43 : $leaveDelBio.hashCode());
        return result;
    }
}
