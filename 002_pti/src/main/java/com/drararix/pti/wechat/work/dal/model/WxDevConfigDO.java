/*
 * Maps one row of wx_dev_config to a mutable bean extending BaseDO, holding per-corp settings: a
 * lock version, the corp id, the agent id, a secret, a yes/no flag string for automatic check-in
 * sync, and an Integer firstSync value. Setters store what they are given without validation. The
 * yes/no flag stays a String, so this class never turns it into a boolean. equals, hashCode and
 * toString cover all six fields declared here and nothing from BaseDO.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

@Table(name = "wx_dev_config")
public class WxDevConfigDO extends BaseDO {
    /**
     * Returns a constant that is the same for every instance and distinct from the one used by the
     * other classes here.
     */
    protected String tableId() {
        return "7865";
    }


    /**
     * 锁版本
     */
    private Integer lockVersion;

    /**
     *    'CorpId'
     */
    private String corpId;

    /**
     * 'AgentId'
     */
    private String agentId;

    /**
     * 'Secret'
     */
    private String secret;

    /**
     *  
是否自动同步打卡数据   
yes 是 
no 否
     */
    private String autoSyncAttLog;

    /**
     * 首次拉取打卡记录时是否全量拉取
     */
    private Integer firstSync;

    /**
     * Returns the value held in this class's own field, which the overriding setter below fills.
     */
    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getCorpId() {
        return corpId;
    }

    public String getAgentId() {
        return agentId;
    }

    public String getSecret() {
        return secret;
    }

    /**
     * Returns the flag exactly as stored; callers must compare the string themselves, and a null
     * or any other value is neither yes nor no.
     */
    public String getAutoSyncAttLog() {
        return autoSyncAttLog;
    }

    /**
     * Returns the Integer as stored, which may be null; this class assigns no meaning to
     * particular numbers.
     */
    public Integer getFirstSync() {
        return firstSync;
    }

    /**
     * Overrides the BaseDO setter without calling super, so the value is kept only in this class's
     * field.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setAutoSyncAttLog(String autoSyncAttLog) {
        this.autoSyncAttLog = autoSyncAttLog;
    }

    public void setFirstSync(Integer firstSync) {
        this.firstSync = firstSync;
    }

    /**
     * Compares every declared field, the secret included, so changing any one of them, or the lock
     * version, makes two copies unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxDevConfigDO)) return false;
        final WxDevConfigDO other = (WxDevConfigDO) o;
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$agentId = this.getAgentId();
        final Object other$agentId = other.getAgentId();
        if (this$agentId == null ? other$agentId != null : !this$agentId.equals(other$agentId)) return false;
        final Object this$secret = this.getSecret();
        final Object other$secret = other.getSecret();
        if (this$secret == null ? other$secret != null : !this$secret.equals(other$secret)) return false;
        final Object this$autoSyncAttLog = this.getAutoSyncAttLog();
        final Object other$autoSyncAttLog = other.getAutoSyncAttLog();
        if (this$autoSyncAttLog == null ? other$autoSyncAttLog != null : !this$autoSyncAttLog.equals(other$autoSyncAttLog))
            return false;
        final Object this$firstSync = this.getFirstSync();
        final Object other$firstSync = other.getFirstSync();
        if (this$firstSync == null ? other$firstSync != null : !this$firstSync.equals(other$firstSync)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxDevConfigDO;
    }

    @Override
    public int hashCode() {
        // Each field adds result * 59 plus its hash, or 43 for null. With all six fields null, the
        // running value goes 102, 6061, 357642, 21100921, 1244954382; the last step,
        // 1244954382*59+43 = 73452308581, overflows int and wraps to 437864549.
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $agentId = this.getAgentId();
        result = result * PRIME + ($agentId == null ? 43 : $agentId.hashCode());
        final Object $secret = this.getSecret();
        result = result * PRIME + ($secret == null ? 43 : $secret.hashCode());
        final Object $autoSyncAttLog = this.getAutoSyncAttLog();
        result = result * PRIME + ($autoSyncAttLog == null ? 43 : $autoSyncAttLog.hashCode());
        final Object $firstSync = this.getFirstSync();
        result = result * PRIME + ($firstSync == null ? 43 : $firstSync.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Prints all six declared fields in order, each through its own toString, with null shown
        // as the text null.
        return "WxDevConfigDO(lockVersion=" + this.getLockVersion() + ", corpId=" + this.getCorpId() + ", agentId=" + this.getAgentId() + ", secret=" + this.getSecret() + ", autoSyncAttLog=" + this.getAutoSyncAttLog() + ", firstSync=" + this.getFirstSync() + ")";
    }
}
