/*
 * Holds one row of the esb_task table as a mutable bean: a lock version, the plan bid it belongs
 * to, run start and end times, an execution status string and an error or receipt text. It extends
 * BaseDO and overrides tableId and setLockVersion, so base-class code can reach this class's table
 * identifier and its version field. Equality and hashing are built from the six fields declared
 * here, compared one by one, with null matching only null.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

/**
 * 定时任务唯一id
 * 执行状态 + 锁版本号
 *
 */
@Table(name = "esb_task")
public class EsbTaskDO extends BaseDO {
    /**
     * 锁版本号
     */
    private Integer lockVersion;

    /**
     * 任务id,关联策略
     */
    private String esbPlanBid;

    /**
     * 任务执行开始时间
     */
    private LocalDateTime gmtRunStart;

    /**
     * 任务执行结束时间
     */
    private LocalDateTime gmtRunEnd;

    /**
     * 程序执行状态
     */
    private String execStatus;

    /**
     * 错误信息 or 回执码
     */
    private String errMsg;

    /**
     * Supplies a fixed string through the BaseDO hook; the other two record classes in this
     * package each return a different string from the same method.
     */
    @Override
    protected String tableId() {
        return "2402";
    }

    /*-------------------------------setter/getter/toString-------------------------------*/

    public Integer getLockVersion() {
        return lockVersion;
    }

    public String getEsbPlanBid() {
        return esbPlanBid;
    }

    public LocalDateTime getGmtRunStart() {
        return gmtRunStart;
    }

    public LocalDateTime getGmtRunEnd() {
        return gmtRunEnd;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * The override annotation means BaseDO, or a type it implements, declares this setter, so code
     * outside this class can write the version through the base type; the getter carries no such
     * annotation.
     */
    @Override
    public void setLockVersion(Integer lockVersion) {
        this.lockVersion = lockVersion;
    }

    public void setEsbPlanBid(String esbPlanBid) {
        this.esbPlanBid = esbPlanBid;
    }

    public void setGmtRunStart(LocalDateTime gmtRunStart) {
        this.gmtRunStart = gmtRunStart;
    }

    public void setGmtRunEnd(LocalDateTime gmtRunEnd) {
        this.gmtRunEnd = gmtRunEnd;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Reads every value through its getter, so a null field prints as the word null; nothing
     * inherited from BaseDO appears in the text.
     */
    @Override
    public String toString() {
        return "EsbTaskDO(lockVersion=" + this.getLockVersion() + ", esbPlanBid=" + this.getEsbPlanBid() + ", gmtRunStart=" + this.getGmtRunStart() + ", gmtRunEnd=" + this.getGmtRunEnd() + ", execStatus=" + this.getExecStatus() + ", errMsg=" + this.getErrMsg() + ")";
    }

    /**
     * Checks the six declared fields in a fixed order and returns false at the first mismatch;
     * super.equals is never called, so two objects that differ only in inherited state compare
     * equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EsbTaskDO)) return false;
        final EsbTaskDO other = (EsbTaskDO) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to require its own type will refuse a plain EsbTaskDO even after the instanceof
        // test above has passed.
        if (!other.canEqual(this)) return false;
        final Object this$lockVersion = this.getLockVersion();
        final Object other$lockVersion = other.getLockVersion();
        // Two nulls match, a null against a value fails, and otherwise the value's own equals
        // decides; for the LocalDateTime fields that means date and time must match exactly, down
        // to the nanosecond.
        if (this$lockVersion == null ? other$lockVersion != null : !this$lockVersion.equals(other$lockVersion))
            return false;
        final Object this$esbPlanBid = this.getEsbPlanBid();
        final Object other$esbPlanBid = other.getEsbPlanBid();
        if (this$esbPlanBid == null ? other$esbPlanBid != null : !this$esbPlanBid.equals(other$esbPlanBid))
            return false;
        final Object this$gmtRunStart = this.getGmtRunStart();
        final Object other$gmtRunStart = other.getGmtRunStart();
        if (this$gmtRunStart == null ? other$gmtRunStart != null : !this$gmtRunStart.equals(other$gmtRunStart))
            return false;
        final Object this$gmtRunEnd = this.getGmtRunEnd();
        final Object other$gmtRunEnd = other.getGmtRunEnd();
        if (this$gmtRunEnd == null ? other$gmtRunEnd != null : !this$gmtRunEnd.equals(other$gmtRunEnd)) return false;
        final Object this$execStatus = this.getExecStatus();
        final Object other$execStatus = other.getExecStatus();
        if (this$execStatus == null ? other$execStatus != null : !this$execStatus.equals(other$execStatus))
            return false;
        final Object this$errMsg = this.getErrMsg();
        final Object other$errMsg = other.getErrMsg();
        if (this$errMsg == null ? other$errMsg != null : !this$errMsg.equals(other$errMsg)) return false;
        return true;
    }

    /**
     * Overriding this in a subclass so it tests for the subclass type is what lets the check in
     * equals reject comparisons between mixed types.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EsbTaskDO;
    }

    @Override
    public int hashCode() {
        // Folds the same fields that equals compares, in the same order, as result * 59 +
        // fieldHash, and a null field adds 43, so objects that are equal always get equal hashes.
        // Example: lockVersion 1 and esbPlanBid null give 1*59+1 = 60, then 60*59+43 = 3583; the
        // later steps grow past the int range and wrap silently.
        final int PRIME = 59;
        int result = 1;
        final Object $lockVersion = this.getLockVersion();
        result = result * PRIME + ($lockVersion == null ? 43 : $lockVersion.hashCode());
        final Object $esbPlanBid = this.getEsbPlanBid();
        result = result * PRIME + ($esbPlanBid == null ? 43 : $esbPlanBid.hashCode());
        final Object $gmtRunStart = this.getGmtRunStart();
        result = result * PRIME + ($gmtRunStart == null ? 43 : $gmtRunStart.hashCode());
        final Object $gmtRunEnd = this.getGmtRunEnd();
        result = result * PRIME + ($gmtRunEnd == null ? 43 : $gmtRunEnd.hashCode());
        final Object $execStatus = this.getExecStatus();
        result = result * PRIME + ($execStatus == null ? 43 : $execStatus.hashCode());
        final Object $errMsg = this.getErrMsg();
        result = result * PRIME + ($errMsg == null ? 43 : $errMsg.hashCode());
        return result;
    }
}
