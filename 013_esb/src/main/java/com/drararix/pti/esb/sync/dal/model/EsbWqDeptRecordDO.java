/*
 * Holds one department sync record in the esb_wq_dept_record table: the owning task bid, the
 * department id and parent id, name, unit code, a data content bid, execution status, send count,
 * match rule, department status and an error or receipt text. It extends BaseDO and overrides only
 * tableId, which returns a fixed string. Equality and hashing are built from the eleven fields
 * declared here and compared one by one; fields kept in BaseDO play no part in them.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

/**
 * 部门同步记录
 *
 */
@Table(name = "esb_wq_dept_record")
public class EsbWqDeptRecordDO extends BaseDO {
    /**
     * 关联esb_task
     */
    private String taskBid;

    /**
     * 部门Id
     */
    private Integer did;

    /**
     * 父部门ID
     */
    private Integer parentDid;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 单元编码
     */
    private String unitCode;

    /**
     * 数据内容bid
     */
    private String dataContentBid;

    /**
     *  程序执行状态
     */
    private String execStatus;

    /**
     * 发送次数
     */
    private Integer sendCount;

    /**
     * 数据转换具体规则
     */
    private String matchRule;
    /**
     *  部门状态
     */
    private String deptStatus;

    /**
     * 错误信息 or 回执码
     */
    private String errMsg;


    /**
     * Supplies a fixed string through the BaseDO hook; the task and retry record classes return
     * different strings from the same method.
     */
    @Override
    protected String tableId() {
        return "3554";
    }

    /*-------------------------------setter/getter/toString-------------------------------*/

    public String getTaskBid() {
        return taskBid;
    }

    /**
     * Returns the boxed Integer as stored, so the result may be null; assigning it to an int
     * unboxes it and throws NullPointerException on null. The same holds for parentDid and
     * sendCount.
     */
    public Integer getDid() {
        return did;
    }

    public Integer getParentDid() {
        return parentDid;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getDataContentBid() {
        return dataContentBid;
    }

    public String getExecStatus() {
        return execStatus;
    }

    /**
     * Null is kept distinct from zero here; code that increments the count must handle a record
     * whose sendCount was never set.
     */
    public Integer getSendCount() {
        return sendCount;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public String getDeptStatus() {
        return deptStatus;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setTaskBid(String taskBid) {
        this.taskBid = taskBid;
    }

    public void setDid(Integer did) {
        this.did = did;
    }

    public void setParentDid(Integer parentDid) {
        this.parentDid = parentDid;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setDataContentBid(String dataContentBid) {
        this.dataContentBid = dataContentBid;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public void setSendCount(Integer sendCount) {
        this.sendCount = sendCount;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public void setDeptStatus(String deptStatus) {
        this.deptStatus = deptStatus;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Builds the text from all eleven declared fields through their getters; a null shows as null
     * and inherited values are not printed.
     */
    @Override
    public String toString() {
        return "EsbWqDeptRecordDO(taskBid=" + this.getTaskBid() + ", did=" + this.getDid() + ", parentDid=" + this.getParentDid() + ", deptName=" + this.getDeptName() + ", unitCode=" + this.getUnitCode() + ", dataContentBid=" + this.getDataContentBid() + ", execStatus=" + this.getExecStatus() + ", sendCount=" + this.getSendCount() + ", matchRule=" + this.getMatchRule() + ", deptStatus=" + this.getDeptStatus() + ", errMsg=" + this.getErrMsg() + ")";
    }

    /**
     * Compares the eleven declared fields in order and returns false at the first mismatch;
     * super.equals is never called, so inherited state never affects the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof EsbWqDeptRecordDO)) return false;
        final EsbWqDeptRecordDO other = (EsbWqDeptRecordDO) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that overrides
        // canEqual to require its own type will refuse an instance of this class.
        if (!other.canEqual(this)) return false;
        final Object this$taskBid = this.getTaskBid();
        final Object other$taskBid = other.getTaskBid();
        if (this$taskBid == null ? other$taskBid != null : !this$taskBid.equals(other$taskBid)) return false;
        final Object this$did = this.getDid();
        final Object other$did = other.getDid();
        // Integer values are compared with equals rather than ==, so department ids match by
        // numeric value even outside the small range of cached Integer objects, for example 1000
        // equals 1000.
        if (this$did == null ? other$did != null : !this$did.equals(other$did)) return false;
        final Object this$parentDid = this.getParentDid();
        final Object other$parentDid = other.getParentDid();
        if (this$parentDid == null ? other$parentDid != null : !this$parentDid.equals(other$parentDid)) return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        final Object this$unitCode = this.getUnitCode();
        final Object other$unitCode = other.getUnitCode();
        if (this$unitCode == null ? other$unitCode != null : !this$unitCode.equals(other$unitCode)) return false;
        final Object this$dataContentBid = this.getDataContentBid();
        final Object other$dataContentBid = other.getDataContentBid();
        // Null matches only null; otherwise String.equals decides, so bids that differ only in
        // case or in surrounding whitespace count as different.
        if (this$dataContentBid == null ? other$dataContentBid != null : !this$dataContentBid.equals(other$dataContentBid))
            return false;
        final Object this$execStatus = this.getExecStatus();
        final Object other$execStatus = other.getExecStatus();
        if (this$execStatus == null ? other$execStatus != null : !this$execStatus.equals(other$execStatus))
            return false;
        final Object this$sendCount = this.getSendCount();
        final Object other$sendCount = other.getSendCount();
        if (this$sendCount == null ? other$sendCount != null : !this$sendCount.equals(other$sendCount)) return false;
        final Object this$matchRule = this.getMatchRule();
        final Object other$matchRule = other.getMatchRule();
        if (this$matchRule == null ? other$matchRule != null : !this$matchRule.equals(other$matchRule)) return false;
        final Object this$deptStatus = this.getDeptStatus();
        final Object other$deptStatus = other.getDeptStatus();
        if (this$deptStatus == null ? other$deptStatus != null : !this$deptStatus.equals(other$deptStatus))
            return false;
        final Object this$errMsg = this.getErrMsg();
        final Object other$errMsg = other.getErrMsg();
        if (this$errMsg == null ? other$errMsg != null : !this$errMsg.equals(other$errMsg)) return false;
        return true;
    }

    /**
     * Overriding this in a subclass so it tests for the subclass type lets that subclass refuse
     * equality with plain records of this class.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof EsbWqDeptRecordDO;
    }

    @Override
    public int hashCode() {
        // Mixes the eleven fields in the same order equals uses, as result * 59 + fieldHash, and a
        // null field adds 43, so records that are equal always share a hash. Example: taskBid null
        // and did 7 give 1*59+43 = 102, then 102*59+7 = 6025; later steps pass the int range and
        // wrap silently, which still yields a usable hash.
        final int PRIME = 59;
        int result = 1;
        final Object $taskBid = this.getTaskBid();
        result = result * PRIME + ($taskBid == null ? 43 : $taskBid.hashCode());
        final Object $did = this.getDid();
        result = result * PRIME + ($did == null ? 43 : $did.hashCode());
        final Object $parentDid = this.getParentDid();
        result = result * PRIME + ($parentDid == null ? 43 : $parentDid.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $unitCode = this.getUnitCode();
        result = result * PRIME + ($unitCode == null ? 43 : $unitCode.hashCode());
        final Object $dataContentBid = this.getDataContentBid();
        result = result * PRIME + ($dataContentBid == null ? 43 : $dataContentBid.hashCode());
        final Object $execStatus = this.getExecStatus();
        result = result * PRIME + ($execStatus == null ? 43 : $execStatus.hashCode());
        final Object $sendCount = this.getSendCount();
        result = result * PRIME + ($sendCount == null ? 43 : $sendCount.hashCode());
        final Object $matchRule = this.getMatchRule();
        result = result * PRIME + ($matchRule == null ? 43 : $matchRule.hashCode());
        final Object $deptStatus = this.getDeptStatus();
        result = result * PRIME + ($deptStatus == null ? 43 : $deptStatus.hashCode());
        final Object $errMsg = this.getErrMsg();
        result = result * PRIME + ($errMsg == null ? 43 : $errMsg.hashCode());
        return result;
    }
}
