/*
 * Row model for an Excel sheet of per-company device settings. Each field is bound to one column
 * by its header text, with header rows 20 units high and columns 25 wide. Plain getters and
 * setters serve the Excel reader and writer, and equals, hashCode and toString all cover the same
 * four fields.
 */
package com.drararix.pti.device.excel;

import com.alibaba.excel.annotation.ExcelProperty;
import com.alibaba.excel.annotation.write.style.ColumnWidth;
import com.alibaba.excel.annotation.write.style.HeadRowHeight;

@HeadRowHeight(20)
@ColumnWidth(25)
public class DeviceConfigData {
    @ExcelProperty(value = {"bid"})
    private String bid;

    @ExcelProperty(value = {"cid"})
    private Long cid;

    @ExcelProperty(value = {"规则"})
    private String empNoRule;

    /**
     * The header asks whether biometric data is deleted when an employee leaves, with 0 for no and
     * 1 for yes; the value is held as a nullable Integer.
     */
    @ExcelProperty(value = {"是否离职删除BIO(0-否，1是)"})
    private Integer leaveDelBio;


    public String getBid() {
        return this.bid;
    }

    public Long getCid() {
        return this.cid;
    }

    public String getEmpNoRule() {
        return this.empNoRule;
    }

    public Integer getLeaveDelBio() {
        return this.leaveDelBio;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    public void setEmpNoRule(String empNoRule) {
        this.empNoRule = empNoRule;
    }

    public void setLeaveDelBio(Integer leaveDelBio) {
        this.leaveDelBio = leaveDelBio;
    }

    /**
     * Objects are equal only when the other is a DeviceConfigData whose canEqual accepts this one
     * and all four fields match, with two nulls counting as a match.
     */
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceConfigData)) return false;
        DeviceConfigData other = (DeviceConfigData) o;
        if (!other.canEqual(this)) return false;
        Object this$bid = getBid(), other$bid = other.getBid();
        if ((this$bid == null) ? (other$bid != null) : !this$bid.equals(other$bid)) return false;
        Object this$cid = getCid(), other$cid = other.getCid();
        if ((this$cid == null) ? (other$cid != null) : !this$cid.equals(other$cid)) return false;
        Object this$empNoRule = getEmpNoRule(), other$empNoRule = other.getEmpNoRule();
        if ((this$empNoRule == null) ? (other$empNoRule != null) : !this$empNoRule.equals(other$empNoRule))
            return false;
        Object this$leaveDelBio = getLeaveDelBio(), other$leaveDelBio = other.getLeaveDelBio();
        return !((this$leaveDelBio == null) ? (other$leaveDelBio != null) : !this$leaveDelBio.equals(other$leaveDelBio));
    }

    /**
     * A subclass can override this to refuse equality with a plain DeviceConfigData, which keeps
     * equals symmetric across the hierarchy.
     */
    protected boolean canEqual(Object other) {
        return other instanceof DeviceConfigData;
    }

    /**
     * Folds the four fields in declaration order, starting from 1 and multiplying by 59 before
     * each step, with 43 standing in for a null field, so equal objects hash alike. With all
     * fields null the steps give 102, 6061, 357642 and finally 21100921.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $bid = getBid();
        result = result * 59 + (($bid == null) ? 43 : $bid.hashCode());
        Object $cid = getCid();
        result = result * 59 + (($cid == null) ? 43 : $cid.hashCode());
        Object $empNoRule = getEmpNoRule();
        result = result * 59 + (($empNoRule == null) ? 43 : $empNoRule.hashCode());
        Object $leaveDelBio = getLeaveDelBio();
        return result * 59 + (($leaveDelBio == null) ? 43 : $leaveDelBio.hashCode());
    }

    public String toString() {
        return "DeviceConfigData(bid=" + getBid() + ", cid=" + getCid() + ", empNoRule=" + getEmpNoRule() + ", leaveDelBio=" + getLeaveDelBio() + ")";
    }

}
