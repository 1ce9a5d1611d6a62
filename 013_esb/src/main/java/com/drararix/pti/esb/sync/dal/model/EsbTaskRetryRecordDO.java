/*
 * Holds one row of the esb_task_retry_record table: the plan bid, the bid of an esb_task row plus
 * a second task bid held in newTaskBid, run start and end times, an execution status, an error or
 * receipt text, and a retry source. It is a plain mutable bean on top of BaseDO and overrides only
 * tableId from the base class. Equality and hashing are built from the eight fields declared here,
 * so two rows with identical declared values count as the same object in hash-based collections.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

/**
 * 补偿任务
 *
 */
@Table(name = "esb_task_retry_record")
public class EsbTaskRetryRecordDO extends BaseDO {
    /**
     * 任务id, 关联策略
     */
    private String esbPlanBid;

    /**
     * 任务bid，esb_task
     */
    private String taskBid;

    /**
     * 新任务bid,关联esb_task
     */
    private String newTaskBid;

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
     * 补偿来源
     */
    private String retrySource;

    /**
     * Supplies a fixed string through the BaseDO hook; it differs from the strings returned by the
     * task and department record classes.
     */
    @Override
    protected String tableId() {
        return "4004";
    }

    /*-------------------------------setter/getter/toString-------------------------------*/

    public String getEsbPlanBid() {
        return esbPlanBid;
    }

    public String getTaskBid() {
        return taskBid;
    }

    public String getNewTaskBid() {
        return newTaskBid;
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

    public String getRetrySource() {
        return retrySource;
    }

    public void setEsbPlanBid(String esbPlanBid) {
        this.esbPlanBid = esbPlanBid;
    }

    public void setTaskBid(String taskBid) {
        this.taskBid = taskBid;
    }

    public void setNewTaskBid(String newTaskBid) {
        this.newTaskBid = newTaskBid;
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

    public void setRetrySource(String retrySource) {
        this.retrySource = retrySource;
    }

    /**
     * Builds the text from the eight declared fields through their getters; a null prints as null
     * and inherited fields are left out.
     */
    @Override
    public String toString() {
        return "EsbTaskRetryRecordDO(esbPlanBid=" + this.getEsbPlanBid() + ", taskBid=" + this.getTaskBid() + ", newTaskBid=" + this.getNewTaskBid() + ", gmtRunStart=" + this.getGmtRunStart() + ", gmtRunEnd=" + this.getGmtRunEnd() + ", execStatus=" + this.getExecStatus() + ", errMsg=" + this.getErrMsg() + ", retrySource=" + this.getRetrySource() + ")";
    }

    /**
     * Field-by-field comparison that stops at the first difference; taskBid and newTaskBid are
     * checked separately, so a record whose two task bids are swapped is not equal to the
     * original. Inherited BaseDO state is never compared, because super.equals is not called.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EsbTaskRetryRecordDO)) return false;
        final EsbTaskRetryRecordDO other = (EsbTaskRetryRecordDO) o;
        // Asking the other side whether it can equal this one keeps the relation symmetric when a
        // subclass narrows canEqual to its own type.
        if (!other.canEqual(this)) return false;
        final Object this$esbPlanBid = this.getEsbPlanBid();
        final Object other$esbPlanBid = other.getEsbPlanBid();
        // Null-safe check: null matches only null, and otherwise String.equals decides, so the
        // comparison is case-sensitive and does not trim.
        if (this$esbPlanBid == null ? other$esbPlanBid != null : !this$esbPlanBid.equals(other$esbPlanBid))
            return false;
        final Object this$taskBid = this.getTaskBid();
        final Object other$taskBid = other.getTaskBid();
        if (this$taskBid == null ? other$taskBid != null : !this$taskBid.equals(other$taskBid)) return false;
        final Object this$newTaskBid = this.getNewTaskBid();
        final Object other$newTaskBid = other.getNewTaskBid();
        if (this$newTaskBid == null ? other$newTaskBid != null : !this$newTaskBid.equals(other$newTaskBid))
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
        // The retry source is compared last; changing the order of these checks changes which
        // field short-circuits first, but not the result.
        final Object this$retrySource = this.getRetrySource();
        final Object other$retrySource = other.getRetrySource();
        if (this$retrySource == null ? other$retrySource != null : !this$retrySource.equals(other$retrySource))
            return false;
        return true;
    }

    /**
     * Overriding this in a subclass so it tests for the subclass type stops a subclass instance
     * from comparing equal to a plain record of this class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EsbTaskRetryRecordDO;
    }

    @Override
    public int hashCode() {
        // Mixes all eight declared fields as result * 59 + fieldHash, in the same order equals
        // uses, and a null field adds 43. Example: with every field null, the first two steps give
        // 1*59+43 = 102 and 102*59+43 = 6061; the int then wraps around silently as more fields
        // are folded in, which is harmless for hashing.
        final int PRIME = 59;
        int result = 1;
        final Object $esbPlanBid = this.getEsbPlanBid();
        result = result * PRIME + ($esbPlanBid == null ? 43 : $esbPlanBid.hashCode());
        final Object $taskBid = this.getTaskBid();
        result = result * PRIME + ($taskBid == null ? 43 : $taskBid.hashCode());
        final Object $newTaskBid = this.getNewTaskBid();
        result = result * PRIME + ($newTaskBid == null ? 43 : $newTaskBid.hashCode());
        final Object $gmtRunStart = this.getGmtRunStart();
        result = result * PRIME + ($gmtRunStart == null ? 43 : $gmtRunStart.hashCode());
        final Object $gmtRunEnd = this.getGmtRunEnd();
        result = result * PRIME + ($gmtRunEnd == null ? 43 : $gmtRunEnd.hashCode());
        final Object $execStatus = this.getExecStatus();
        result = result * PRIME + ($execStatus == null ? 43 : $execStatus.hashCode());
        final Object $errMsg = this.getErrMsg();
        result = result * PRIME + ($errMsg == null ? 43 : $errMsg.hashCode());
        final Object $retrySource = this.getRetrySource();
        result = result * PRIME + ($retrySource == null ? 43 : $retrySource.hashCode());
        return result;
    }
}
