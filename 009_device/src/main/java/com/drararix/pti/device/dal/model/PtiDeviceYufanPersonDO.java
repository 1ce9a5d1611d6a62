/*
 * Mutable bean mapped by @Table to pti_device_yufan_person. It holds a person guid, an Integer
 * eid, an employee name and a version number. equals and hashCode compare and fold the same four
 * fields read through getters, so instances with matching values are equal and hash alike whatever
 * their inherited BaseDO state. toString prints the same four fields.
 */
package com.drararix.pti.device.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * 远方设备 个人guid 集合
 */
@Table(name = "pti_device_yufan_person")
public class PtiDeviceYufanPersonDO extends BaseDO {

    /**
     * 乐观锁控制
     */
    private Integer lockVersion;

    /**
     * 个人guid
     */
    private String personGuid;

    /**
     * 该工号对应的id
     */
    private Integer eid;

    /**
     * 姓名
     */
    private String empName;

    /**
     * Returns the same constant string on every call, independent of any field.
     */
    protected String tableId() {
        return "9978";
    }

    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getPersonGuid() {
        return personGuid;
    }

    public Integer getEid() {
        return eid;
    }

    public String getEmpName() {
        return empName;
    }

    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setPersonGuid(String personGuid) {
        this.personGuid = personGuid;
    }

    /**
     * eid is a nullable Integer set as given, and a null eid still takes part in equals and
     * hashCode as a distinct value.
     */
    public void setEid(Integer eid) {
        this.eid = eid;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    /**
     * Equal only when all four fields match pairwise, with two nulls counting as a match. The
     * canEqual call on the other object keeps the result symmetric if a subclass narrows it.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof PtiDeviceYufanPersonDO)) return false;
        PtiDeviceYufanPersonDO other = (PtiDeviceYufanPersonDO) o;
        if (!other.canEqual(this)) return false;
        Object this$lockVersion = this.getLockVersion();
        Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        Object this$personGuid = this.getPersonGuid();
        Object other$personGuid = other.getPersonGuid();
        if (this$personGuid == null ? other$personGuid != null : !this$personGuid.equals(other$personGuid))
            return false;
        Object this$eid = this.getEid();
        Object other$eid = other.getEid();
        // Integer.equals compares values, so two separately boxed eids of 7 are equal.
        if (this$eid == null ? other$eid != null : !this$eid.equals(other$eid)) return false;
        Object this$empName = this.getEmpName();
        Object other$empName = other.getEmpName();
        if (this$empName == null ? other$empName != null : !this$empName.equals(other$empName)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof PtiDeviceYufanPersonDO;
    }

    /**
     * Each step computes result*59 plus the field hash, using 43 for null. With only eid = 7 set,
     * the steps are 102, then 6061, then 6061*59+7 = 357606, then 357606*59+43 = 21098797.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        Object $personGuid = this.getPersonGuid();
        result = result * PRIME + ($personGuid == null ? 43 : $personGuid.hashCode());
        Object $eid = this.getEid();
        result = result * PRIME + ($eid == null ? 43 : $eid.hashCode());
        Object $empName = this.getEmpName();
        result = result * PRIME + ($empName == null ? 43 : $empName.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PtiDeviceYufanPersonDO(lockVersion=" + this.getLockVersion() + ", personGuid=" + this.getPersonGuid() + ", eid=" + this.getEid() + ", empName=" + this.getEmpName() + ")";
    }
}
