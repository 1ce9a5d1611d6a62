/*
 * Mutable bean mapped by @Table to pti_device_capacity. It holds device keys plus pairs of maximum
 * and actual Integer counts, as the field comments describe. Every field is a nullable wrapper set
 * through plain setters with no checks, so nothing ties an actual count to its maximum. equals,
 * hashCode and toString all read the same seventeen fields through their getters. They stay
 * consistent only if any new field is added to all three.
 */
package com.drararix.pti.device.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * 设备容量表 pti_device_capacity
 */
@Table(name = "pti_device_capacity")
public class PtiDeviceCapacityDO extends BaseDO {

    /**
     * 乐观锁控制
     */
    private Integer lockVersion;

    /**
     * 设备bid
     */
    private String ptiDeviceBid;

    /**
     * 设备编号
     * PtiDeviceDO.devNo
     */
    private String devNo;

    /**
     * 最大支持的管理员数
     */
    private Integer maxManagernum;

    /**
     * 真实管理员数
     */
    private Integer managernum;

    /**
     * 最大支持的员工数
     */
    private Integer maxEmployee;

    /**
     * 真实员工数
     */
    private Integer realEmployee;

    /**
     * 最大数
     */
    private Integer realMax;

    /**
     * 保留字段
     */
    private Integer realOther;

    /**
     * 最大支持的面容录入数
     */
    private Integer maxFaceregist;

    /**
     * 真实面容录入数
     */
    private Integer realFaceregist;

    /**
     * 最大支持的面容记录数
     */
    private Integer maxFacerecord;

    /**
     * 真实面容记录数
     */
    private Integer realFacerecord;

    /**
     * 最大支持的卡录入数
     */
    private Integer maxCardregist;

    /**
     * 真实卡录入数
     */
    private Integer realCardregist;

    /**
     * 最大支持的照片记录数
     */
    private Integer maxPhotorecord;

    /**
     * 真实照片记录数
     */
    private Integer realPhotorecord;

    protected String tableId() {
        return "2347";
    }

    /**
     * Each getter returns the stored wrapper unchanged, so any value may be null. Callers that
     * unbox to int must check for null first or risk a NullPointerException.
     */
    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getPtiDeviceBid() {
        return ptiDeviceBid;
    }

    public String getDevNo() {
        return devNo;
    }

    /**
     * Each maximum and its actual counterpart are independent fields, and nothing here checks that
     * the actual value stays at or below the maximum.
     */
    public Integer getMaxManagernum() {
        return maxManagernum;
    }

    public Integer getManagernum() {
        return managernum;
    }

    public Integer getMaxEmployee() {
        return maxEmployee;
    }

    public Integer getRealEmployee() {
        return realEmployee;
    }

    /**
     * realMax has no max-prefixed partner and is stored, compared and hashed exactly like every
     * other field.
     */
    public Integer getRealMax() {
        return realMax;
    }

    public Integer getRealOther() {
        return realOther;
    }

    public Integer getMaxFaceregist() {
        return maxFaceregist;
    }

    public Integer getRealFaceregist() {
        return realFaceregist;
    }

    public Integer getMaxFacerecord() {
        return maxFacerecord;
    }

    public Integer getRealFacerecord() {
        return realFacerecord;
    }

    public Integer getMaxCardregist() {
        return maxCardregist;
    }

    public Integer getRealCardregist() {
        return realCardregist;
    }

    public Integer getMaxPhotorecord() {
        return maxPhotorecord;
    }

    public Integer getRealPhotorecord() {
        return realPhotorecord;
    }

    /**
     * Setters assign the argument as given, so null, zero and negative values are all accepted.
     */
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    /**
     * Every setter changes a field that hashCode reads. If an instance is changed after being put
     * in a HashSet or used as a HashMap key, lookups for it there will miss.
     */
    public void setPtiDeviceBid(String ptiDeviceBid) {
        this.ptiDeviceBid = ptiDeviceBid;
    }

    public void setDevNo(String devNo) {
        this.devNo = devNo;
    }

    public void setMaxManagernum(Integer maxManagernum) {
        this.maxManagernum = maxManagernum;
    }

    public void setManagernum(Integer managernum) {
        this.managernum = managernum;
    }

    public void setMaxEmployee(Integer maxEmployee) {
        this.maxEmployee = maxEmployee;
    }

    public void setRealEmployee(Integer realEmployee) {
        this.realEmployee = realEmployee;
    }

    public void setRealMax(Integer realMax) {
        this.realMax = realMax;
    }

    public void setRealOther(Integer realOther) {
        this.realOther = realOther;
    }

    /**
     * Setting an actual count above its maximum is accepted, because no setter reads any other
     * field.
     */
    public void setMaxFaceregist(Integer maxFaceregist) {
        this.maxFaceregist = maxFaceregist;
    }

    public void setRealFaceregist(Integer realFaceregist) {
        this.realFaceregist = realFaceregist;
    }

    public void setMaxFacerecord(Integer maxFacerecord) {
        this.maxFacerecord = maxFacerecord;
    }

    public void setRealFacerecord(Integer realFacerecord) {
        this.realFacerecord = realFacerecord;
    }

    public void setMaxCardregist(Integer maxCardregist) {
        this.maxCardregist = maxCardregist;
    }

    public void setRealCardregist(Integer realCardregist) {
        this.realCardregist = realCardregist;
    }

    public void setMaxPhotorecord(Integer maxPhotorecord) {
        this.maxPhotorecord = maxPhotorecord;
    }

    public void setRealPhotorecord(Integer realPhotorecord) {
        this.realPhotorecord = realPhotorecord;
    }

    /**
     * Two instances are equal when all seventeen fields declared here match, with two nulls
     * counting as a match. super.equals is not called, so fields inherited from BaseDO take no
     * part.
     */
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: an object equals itself without any field being read.
        if (o == this) return true;
        // instanceof is false for null, so equals(null) returns false here.
        if (!(o instanceof PtiDeviceCapacityDO)) return false;
        PtiDeviceCapacityDO other = (PtiDeviceCapacityDO) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows
        // canEqual. Then a.equals(b) and b.equals(a) both fail instead of only one.
        if (!other.canEqual(this)) return false;
        Object this$lockVersion = this.getLockVersion();
        Object other$lockVersion = other.getLockVersion();
        // Null-safe comparison: both null means equal and exactly one null means unequal.
        // Otherwise Integer.equals compares values, so two separately boxed 500s match.
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        Object this$ptiDeviceBid = this.getPtiDeviceBid();
        Object other$ptiDeviceBid = other.getPtiDeviceBid();
        if (this$ptiDeviceBid == null ? other$ptiDeviceBid != null : !this$ptiDeviceBid.equals(other$ptiDeviceBid))
            return false;
        Object this$devNo = this.getDevNo();
        Object other$devNo = other.getDevNo();
        // String.equals compares content, so two device numbers built separately with the same
        // characters are equal.
        if (this$devNo == null ? other$devNo != null : !this$devNo.equals(other$devNo)) return false;
        Object this$maxManagernum = this.getMaxManagernum();
        Object other$maxManagernum = other.getMaxManagernum();
        if (this$maxManagernum == null ? other$maxManagernum != null : !this$maxManagernum.equals(other$maxManagernum))
            return false;
        Object this$managernum = this.getManagernum();
        Object other$managernum = other.getManagernum();
        if (this$managernum == null ? other$managernum != null : !this$managernum.equals(other$managernum))
            return false;
        Object this$maxEmployee = this.getMaxEmployee();
        Object other$maxEmployee = other.getMaxEmployee();
        if (this$maxEmployee == null ? other$maxEmployee != null : !this$maxEmployee.equals(other$maxEmployee))
            return false;
        Object this$realEmployee = this.getRealEmployee();
        Object other$realEmployee = other.getRealEmployee();
        if (this$realEmployee == null ? other$realEmployee != null : !this$realEmployee.equals(other$realEmployee))
            return false;
        Object this$realMax = this.getRealMax();
        Object other$realMax = other.getRealMax();
        if (this$realMax == null ? other$realMax != null : !this$realMax.equals(other$realMax)) return false;
        Object this$realOther = this.getRealOther();
        Object other$realOther = other.getRealOther();
        if (this$realOther == null ? other$realOther != null : !this$realOther.equals(other$realOther)) return false;
        Object this$maxFaceregist = this.getMaxFaceregist();
        Object other$maxFaceregist = other.getMaxFaceregist();
        if (this$maxFaceregist == null ? other$maxFaceregist != null : !this$maxFaceregist.equals(other$maxFaceregist))
            return false;
        Object this$realFaceregist = this.getRealFaceregist();
        Object other$realFaceregist = other.getRealFaceregist();
        if (this$realFaceregist == null ? other$realFaceregist != null : !this$realFaceregist.equals(other$realFaceregist))
            return false;
        Object this$maxFacerecord = this.getMaxFacerecord();
        Object other$maxFacerecord = other.getMaxFacerecord();
        if (this$maxFacerecord == null ? other$maxFacerecord != null : !this$maxFacerecord.equals(other$maxFacerecord))
            return false;
        Object this$realFacerecord = this.getRealFacerecord();
        Object other$realFacerecord = other.getRealFacerecord();
        if (this$realFacerecord == null ? other$realFacerecord != null : !this$realFacerecord.equals(other$realFacerecord))
            return false;
        Object this$maxCardregist = this.getMaxCardregist();
        Object other$maxCardregist = other.getMaxCardregist();
        if (this$maxCardregist == null ? other$maxCardregist != null : !this$maxCardregist.equals(other$maxCardregist))
            return false;
        Object this$realCardregist = this.getRealCardregist();
        Object other$realCardregist = other.getRealCardregist();
        if (this$realCardregist == null ? other$realCardregist != null : !this$realCardregist.equals(other$realCardregist))
            return false;
        Object this$maxPhotorecord = this.getMaxPhotorecord();
        Object other$maxPhotorecord = other.getMaxPhotorecord();
        if (this$maxPhotorecord == null ? other$maxPhotorecord != null : !this$maxPhotorecord.equals(other$maxPhotorecord))
            return false;
        Object this$realPhotorecord = this.getRealPhotorecord();
        Object other$realPhotorecord = other.getRealPhotorecord();
        if (this$realPhotorecord == null ? other$realPhotorecord != null : !this$realPhotorecord.equals(other$realPhotorecord))
            return false;
        // Reached only when every one of the seventeen comparisons above passed.
        return true;
    }

    /**
     * Accepts this class and any subclass. equals calls it on the other object so that a subclass
     * can override it to refuse mixed-type equality.
     */
    protected boolean canEqual(Object other) {
        return other instanceof PtiDeviceCapacityDO;
    }

    /**
     * Folds the same seventeen fields that equals compares, so equal objects always get equal
     * hashes. Each step is result*59 plus the field's hash, with 43 standing in for null. For
     * example, lockVersion 1 gives 1*59+1 = 60, while a null lockVersion gives 1*59+43 = 102.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        Object $ptiDeviceBid = this.getPtiDeviceBid();
        result = result * PRIME + ($ptiDeviceBid == null ? 43 : $ptiDeviceBid.hashCode());
        Object $devNo = this.getDevNo();
        result = result * PRIME + ($devNo == null ? 43 : $devNo.hashCode());
        Object $maxManagernum = this.getMaxManagernum();
        result = result * PRIME + ($maxManagernum == null ? 43 : $maxManagernum.hashCode());
        Object $managernum = this.getManagernum();
        result = result * PRIME + ($managernum == null ? 43 : $managernum.hashCode());
        Object $maxEmployee = this.getMaxEmployee();
        result = result * PRIME + ($maxEmployee == null ? 43 : $maxEmployee.hashCode());
        Object $realEmployee = this.getRealEmployee();
        result = result * PRIME + ($realEmployee == null ? 43 : $realEmployee.hashCode());
        Object $realMax = this.getRealMax();
        result = result * PRIME + ($realMax == null ? 43 : $realMax.hashCode());
        Object $realOther = this.getRealOther();
        result = result * PRIME + ($realOther == null ? 43 : $realOther.hashCode());
        Object $maxFaceregist = this.getMaxFaceregist();
        result = result * PRIME + ($maxFaceregist == null ? 43 : $maxFaceregist.hashCode());
        Object $realFaceregist = this.getRealFaceregist();
        result = result * PRIME + ($realFaceregist == null ? 43 : $realFaceregist.hashCode());
        Object $maxFacerecord = this.getMaxFacerecord();
        result = result * PRIME + ($maxFacerecord == null ? 43 : $maxFacerecord.hashCode());
        Object $realFacerecord = this.getRealFacerecord();
        result = result * PRIME + ($realFacerecord == null ? 43 : $realFacerecord.hashCode());
        Object $maxCardregist = this.getMaxCardregist();
        result = result * PRIME + ($maxCardregist == null ? 43 : $maxCardregist.hashCode());
        Object $realCardregist = this.getRealCardregist();
        result = result * PRIME + ($realCardregist == null ? 43 : $realCardregist.hashCode());
        Object $maxPhotorecord = this.getMaxPhotorecord();
        result = result * PRIME + ($maxPhotorecord == null ? 43 : $maxPhotorecord.hashCode());
        Object $realPhotorecord = this.getRealPhotorecord();
        result = result * PRIME + ($realPhotorecord == null ? 43 : $realPhotorecord.hashCode());
        // int arithmetic wraps silently over the seventeen multiplications, so the result can be
        // any int, including a negative one.
        return result;
    }

    /**
     * Lists the fields in declaration order as name=value pairs, and null fields print as the text
     * null. Inherited BaseDO fields are not included.
     */
    @Override
    public String toString() {
        return "PtiDeviceCapacityDO(lockVersion=" + this.getLockVersion() + ", ptiDeviceBid=" + this.getPtiDeviceBid() + ", devNo=" + this.getDevNo() + ", maxManagernum=" + this.getMaxManagernum() + ", managernum=" + this.getManagernum() + ", maxEmployee=" + this.getMaxEmployee() + ", realEmployee=" + this.getRealEmployee() + ", realMax=" + this.getRealMax() + ", realOther=" + this.getRealOther() + ", maxFaceregist=" + this.getMaxFaceregist() + ", realFaceregist=" + this.getRealFaceregist() + ", maxFacerecord=" + this.getMaxFacerecord() + ", realFacerecord=" + this.getRealFacerecord() + ", maxCardregist=" + this.getMaxCardregist() + ", realCardregist=" + this.getRealCardregist() + ", maxPhotorecord=" + this.getMaxPhotorecord() + ", realPhotorecord=" + this.getRealPhotorecord() + ")";
    }
}
