/*
 * Holds one row of a department increment view: the task link, department and parent codes and
 * names, match rule, sync status with its display name, two content references and an error
 * message. Most fields carry a snake_case label through @BeanProperty. execStatus and
 * execStatusName are labelled sync_status and sync_status__name rather than names derived from the
 * fields. equals, hashCode and toString each cover the same 13 fields in the same order, so a
 * field added later must be added to all three.
 */
package com.drararix.pti.esb.sync.view.dto;

import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;

import java.time.LocalDateTime;

/**
* @Description:    部门增量任务
*/
public class EsbOtherDeptViewDTO {

    private String bid ;
    @BeanProperty("task_bid")
    private String taskBid ;
    @BeanProperty("gmt_create")
    private LocalDateTime gmtCreate ;
    @BeanProperty("dept_code")
    private String deptCode ;
    @BeanProperty("dept_name")
    private String deptName ;
    @BeanProperty("parent_dept_code")
    private String parentDeptCode ;
    @BeanProperty("parent_dept_name")
    private String parentDeptName ;
    @BeanProperty("match_rule")
    private String matchRule ;
    /**
     * The label differs from the field name; anything that works from labels sees sync_status, and
     * renaming the field leaves the label as it is.
     */
    @BeanProperty("sync_status")
    private String execStatus ;
    /**
     * Paired with sync_status as its display-name label, spelled with a double underscore before
     * name.
     */
    @BeanProperty("sync_status__name")
    private String execStatusName;
    @BeanProperty("other_data_content_bid")
    private String otherDataContentBid ;
    @BeanProperty("wq_data_content_bid")
    private String wqDataContentBid ;
    @BeanProperty("err_msg")
    private String errMsg ;

    /**
     * Getters return the stored reference; String and LocalDateTime are immutable, so callers
     * cannot change the DTO through what they get back.
     */
    public String getBid() {
        return bid;
    }

    public String getTaskBid() {
        return taskBid;
    }

    public LocalDateTime getGmtCreate() {
        return gmtCreate;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getParentDeptCode() {
        return parentDeptCode;
    }

    public String getParentDeptName() {
        return parentDeptName;
    }

    public String getMatchRule() {
        return matchRule;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public String getExecStatusName() {
        return execStatusName;
    }

    public String getOtherDataContentBid() {
        return otherDataContentBid;
    }

    public String getWqDataContentBid() {
        return wqDataContentBid;
    }

    public String getErrMsg() {
        return errMsg;
    }

    /**
     * Setters store the value as given, without checks, so any field may be null.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setTaskBid(String taskBid) {
        this.taskBid = taskBid;
    }

    public void setGmtCreate(LocalDateTime gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setParentDeptCode(String parentDeptCode) {
        this.parentDeptCode = parentDeptCode;
    }

    public void setParentDeptName(String parentDeptName) {
        this.parentDeptName = parentDeptName;
    }

    public void setMatchRule(String matchRule) {
        this.matchRule = matchRule;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public void setExecStatusName(String execStatusName) {
        this.execStatusName = execStatusName;
    }

    public void setOtherDataContentBid(String otherDataContentBid) {
        this.otherDataContentBid = otherDataContentBid;
    }

    public void setWqDataContentBid(String wqDataContentBid) {
        this.wqDataContentBid = wqDataContentBid;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Two instances are equal only when all 13 fields match, with null matching only null. For
     * example, two DTOs differing only in errMsg, one null and one "x", are unequal. Field order
     * decides which mismatch ends the check first, not the result.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EsbOtherDeptViewDTO)) return false;
        final EsbOtherDeptViewDTO other = (EsbOtherDeptViewDTO) o;
        // Asks the other object rather than this one, so a subclass whose canEqual returns false
        // for this class is unequal in both directions and equals stays symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$bid = this.getBid();
        final Object other$bid = other.getBid();
        // Null-safe step: both null passes, one null fails, otherwise String.equals decides; the
        // same pattern repeats for every field.
        if (this$bid == null ? other$bid != null : !this$bid.equals(other$bid)) return false;
        final Object this$taskBid = this.getTaskBid();
        final Object other$taskBid = other.getTaskBid();
        if (this$taskBid == null ? other$taskBid != null : !this$taskBid.equals(other$taskBid)) return false;
        final Object this$gmtCreate = this.getGmtCreate();
        final Object other$gmtCreate = other.getGmtCreate();
        // LocalDateTime.equals compares date and time down to the nanosecond, so values differing
        // only in nanoseconds are unequal.
        if (this$gmtCreate == null ? other$gmtCreate != null : !this$gmtCreate.equals(other$gmtCreate)) return false;
        final Object this$deptCode = this.getDeptCode();
        final Object other$deptCode = other.getDeptCode();
        if (this$deptCode == null ? other$deptCode != null : !this$deptCode.equals(other$deptCode)) return false;
        final Object this$deptName = this.getDeptName();
        final Object other$deptName = other.getDeptName();
        if (this$deptName == null ? other$deptName != null : !this$deptName.equals(other$deptName)) return false;
        final Object this$parentDeptCode = this.getParentDeptCode();
        final Object other$parentDeptCode = other.getParentDeptCode();
        if (this$parentDeptCode == null ? other$parentDeptCode != null : !this$parentDeptCode.equals(other$parentDeptCode))
            return false;
        final Object this$parentDeptName = this.getParentDeptName();
        final Object other$parentDeptName = other.getParentDeptName();
        if (this$parentDeptName == null ? other$parentDeptName != null : !this$parentDeptName.equals(other$parentDeptName))
            return false;
        final Object this$matchRule = this.getMatchRule();
        final Object other$matchRule = other.getMatchRule();
        if (this$matchRule == null ? other$matchRule != null : !this$matchRule.equals(other$matchRule)) return false;
        final Object this$execStatus = this.getExecStatus();
        final Object other$execStatus = other.getExecStatus();
        if (this$execStatus == null ? other$execStatus != null : !this$execStatus.equals(other$execStatus))
            return false;
        final Object this$execStatusName = this.getExecStatusName();
        final Object other$execStatusName = other.getExecStatusName();
        if (this$execStatusName == null ? other$execStatusName != null : !this$execStatusName.equals(other$execStatusName))
            return false;
        final Object this$otherDataContentBid = this.getOtherDataContentBid();
        final Object other$otherDataContentBid = other.getOtherDataContentBid();
        if (this$otherDataContentBid == null ? other$otherDataContentBid != null : !this$otherDataContentBid.equals(other$otherDataContentBid))
            return false;
        final Object this$wqDataContentBid = this.getWqDataContentBid();
        final Object other$wqDataContentBid = other.getWqDataContentBid();
        if (this$wqDataContentBid == null ? other$wqDataContentBid != null : !this$wqDataContentBid.equals(other$wqDataContentBid))
            return false;
        final Object this$errMsg = this.getErrMsg();
        final Object other$errMsg = other.getErrMsg();
        if (this$errMsg == null ? other$errMsg != null : !this$errMsg.equals(other$errMsg)) return false;
        // Reached only after all 13 fields have matched.
        return true;
    }

    /**
     * A subclass that adds state can override this to reject plain instances, which equals checks
     * from the other side.
     */
    protected boolean canEqual(Object other) {
        return other instanceof EsbOtherDeptViewDTO;
    }

    /**
     * Folds the same 13 fields in equals order, so equal objects get equal hashes. Each step is
     * result times 59 plus the field's hash, with 43 for null; int overflow wraps silently. With
     * bid null: 1*59+43=102; then with taskBid null: 102*59+43=6061. The hash follows mutable
     * fields, so changing one while the DTO sits in a HashSet or HashMap key leaves it unfindable
     * there.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $bid = this.getBid();
        result = result * PRIME + ($bid == null ? 43 : $bid.hashCode());
        final Object $taskBid = this.getTaskBid();
        result = result * PRIME + ($taskBid == null ? 43 : $taskBid.hashCode());
        final Object $gmtCreate = this.getGmtCreate();
        result = result * PRIME + ($gmtCreate == null ? 43 : $gmtCreate.hashCode());
        final Object $deptCode = this.getDeptCode();
        result = result * PRIME + ($deptCode == null ? 43 : $deptCode.hashCode());
        final Object $deptName = this.getDeptName();
        result = result * PRIME + ($deptName == null ? 43 : $deptName.hashCode());
        final Object $parentDeptCode = this.getParentDeptCode();
        result = result * PRIME + ($parentDeptCode == null ? 43 : $parentDeptCode.hashCode());
        final Object $parentDeptName = this.getParentDeptName();
        result = result * PRIME + ($parentDeptName == null ? 43 : $parentDeptName.hashCode());
        final Object $matchRule = this.getMatchRule();
        result = result * PRIME + ($matchRule == null ? 43 : $matchRule.hashCode());
        final Object $execStatus = this.getExecStatus();
        result = result * PRIME + ($execStatus == null ? 43 : $execStatus.hashCode());
        final Object $execStatusName = this.getExecStatusName();
        result = result * PRIME + ($execStatusName == null ? 43 : $execStatusName.hashCode());
        final Object $otherDataContentBid = this.getOtherDataContentBid();
        result = result * PRIME + ($otherDataContentBid == null ? 43 : $otherDataContentBid.hashCode());
        final Object $wqDataContentBid = this.getWqDataContentBid();
        result = result * PRIME + ($wqDataContentBid == null ? 43 : $wqDataContentBid.hashCode());
        final Object $errMsg = this.getErrMsg();
        result = result * PRIME + ($errMsg == null ? 43 : $errMsg.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Lists all 13 fields by their Java names, not their @BeanProperty labels; null fields
        // print as "null" and gmtCreate uses LocalDateTime.toString.
        return "EsbOtherDeptViewDTO(bid=" + this.getBid() + ", taskBid=" + this.getTaskBid() + ", gmtCreate=" + this.getGmtCreate() + ", deptCode=" + this.getDeptCode() + ", deptName=" + this.getDeptName() + ", parentDeptCode=" + this.getParentDeptCode() + ", parentDeptName=" + this.getParentDeptName() + ", matchRule=" + this.getMatchRule() + ", execStatus=" + this.getExecStatus() + ", execStatusName=" + this.getExecStatusName() + ", otherDataContentBid=" + this.getOtherDataContentBid() + ", wqDataContentBid=" + this.getWqDataContentBid() + ", errMsg=" + this.getErrMsg() + ")";
    }
}
