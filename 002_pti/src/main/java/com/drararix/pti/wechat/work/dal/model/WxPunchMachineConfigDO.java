/*
 * Carries one row of the wx_punch_machine_config table as a mutable bean on BaseDO, holding a
 * lockVersion, a cid, an autoSyncAttLog string and an integer syncState. getCid, setCid and
 * setLockVersion override BaseDO accessors and route them to fields declared here. equals,
 * hashCode and toString cover exactly these four fields.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_punch_machine_config")
public class WxPunchMachineConfigDO extends BaseDO {

    private Integer lockVersion;

    /**
     * Read and written through the overriding getCid and setCid, so callers holding this object as
     * a BaseDO also reach this field.
     */
    private Long cid;

    /**
     * A free String; no method here checks or parses its content.
     */
    private String autoSyncAttLog;

    private Integer syncState;

    /**
     * Constant identifier string for this model, unlike the other models' values and outside
     * equality and hashing.
     */
    protected String tableId() {
        return "3477";
    }

    public Integer getLockVersion() {
        return lockVersion;
    }

    @Override
    public Long getCid() {
        return cid;
    }

    public String getAutoSyncAttLog() {
        return autoSyncAttLog;
    }

    public Integer getSyncState() {
        return syncState;
    }

    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    @Override
    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setAutoSyncAttLog(String autoSyncAttLog) {
        this.autoSyncAttLog = autoSyncAttLog;
    }

    public void setSyncState(Integer syncState) {
        this.syncState = syncState;
    }

    /**
     * Compares only the four fields declared here, cid included, so two configs with different cid
     * values never compare equal even when their other fields match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof WxPunchMachineConfigDO)) return false;
        final WxPunchMachineConfigDO other = (WxPunchMachineConfigDO) o;
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$cid = this.getCid();
        final Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        final Object this$autoSyncAttLog = this.getAutoSyncAttLog();
        final Object other$autoSyncAttLog = other.getAutoSyncAttLog();
        if (this$autoSyncAttLog == null ? other$autoSyncAttLog != null : !this$autoSyncAttLog.equals(other$autoSyncAttLog))
            return false;
        final Object this$syncState = this.getSyncState();
        final Object other$syncState = other.getSyncState();
        if (this$syncState == null ? other$syncState != null : !this$syncState.equals(other$syncState)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof WxPunchMachineConfigDO;
    }

    /**
     * With all four fields null, the result runs 102, 6061, 357642 and ends at 21100921. A cid of
     * 5L with the rest null changes the second step to 102*59+5 = 6023, since a Long that fits in
     * an int hashes to its value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $cid = this.getCid();
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        final Object $autoSyncAttLog = this.getAutoSyncAttLog();
        result = result * PRIME + ($autoSyncAttLog == null ? 43 : $autoSyncAttLog.hashCode());
        final Object $syncState = this.getSyncState();
        result = result * PRIME + ($syncState == null ? 43 : $syncState.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WxPunchMachineConfigDO(lockVersion=" + this.getLockVersion() + ", cid=" + this.getCid() + ", autoSyncAttLog=" + this.getAutoSyncAttLog() + ", syncState=" + this.getSyncState() + ")";
    }
}
