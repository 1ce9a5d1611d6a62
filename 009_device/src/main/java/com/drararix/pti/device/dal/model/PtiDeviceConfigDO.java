/*
 * Mutable bean mapped by @Table to pti_device_config. It holds a version number, an employee
 * number rule string and an Integer flag, which isNeedLeaveDelBio turns into a boolean. equals,
 * hashCode and toString use the same three fields through getters, and inherited BaseDO state
 * plays no part.
 */
package com.drararix.pti.device.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * 设备配置表 pti_device_config
 */
@Table(name = "pti_device_config")
public class PtiDeviceConfigDO extends BaseDO {

    /**
     * 乐观锁控制
     */
    private Integer lockVersion;

    /**
     * 工号规则
     */
    private String empNoRule;

    /**
     * （预)离职时候是否删除生物信息
     */
    private Integer leaveDelBio;


    /**
     * Only the exact value 1 yields true, while null, 0 and any other number yield false. The null
     * test must come first, because leaveDelBio == 1 unboxes the Integer and would throw
     * NullPointerException on null.
     */
    public boolean isNeedLeaveDelBio() {
        return leaveDelBio != null && leaveDelBio == 1;
    }

    /**
     * Returns the same constant string on every call, independent of the fields.
     */
    protected String tableId() {
        return "1910";
    }

    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getEmpNoRule() {
        return empNoRule;
    }

    public Integer getLeaveDelBio() {
        return leaveDelBio;
    }

    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setEmpNoRule(String empNoRule) {
        this.empNoRule = empNoRule;
    }

    public void setLeaveDelBio(Integer leaveDelBio) {
        this.leaveDelBio = leaveDelBio;
    }

    /**
     * Equal when lockVersion, empNoRule and leaveDelBio all match, with two nulls counting as
     * equal. canEqual on the other object keeps the check symmetric for subclasses.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PtiDeviceConfigDO)) return false;
        PtiDeviceConfigDO other = (PtiDeviceConfigDO) o;
        if (!other.canEqual(this)) return false;
        Object this$lockVersion = this.getLockVersion();
        Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        Object this$empNoRule = this.getEmpNoRule();
        Object other$empNoRule = other.getEmpNoRule();
        if (this$empNoRule == null ? other$empNoRule != null : !this$empNoRule.equals(other$empNoRule))
            return false;
        Object this$leaveDelBio = this.getLeaveDelBio();
        Object other$leaveDelBio = other.getLeaveDelBio();
        if (this$leaveDelBio == null ? other$leaveDelBio != null : !this$leaveDelBio.equals(other$leaveDelBio))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PtiDeviceConfigDO;
    }

    /**
     * Same scheme as the other data objects: multiply by 59, and add 43 for a null field. With all
     * three fields null the result is ((1*59+43)*59+43)*59+43 = 357642.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        Object $empNoRule = this.getEmpNoRule();
        result = result * PRIME + ($empNoRule == null ? 43 : $empNoRule.hashCode());
        Object $leaveDelBio = this.getLeaveDelBio();
        result = result * PRIME + ($leaveDelBio == null ? 43 : $leaveDelBio.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PtiDeviceConfigDO(lockVersion=" + this.getLockVersion() + ", empNoRule=" + this.getEmpNoRule() + ", leaveDelBio=" + this.getLeaveDelBio() + ")";
    }
}
