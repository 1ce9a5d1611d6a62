/*
 * Wraps a LinkDeptDO and adds request-side fields around it. Getters and setters for cid, did,
 * linkDid, linkDname, linkPid, pid and bid read and write straight through to the wrapped object.
 * The manager list, operation, start and end dates, line supervisors, matrix reports and approvers
 * are held only on this class. LinkConverter hands the wrapped object itself onward, so the values
 * set through the delegating setters are the ones that reach it.
 */
package com.drararix.pti.boway.biz.base.pojo;

import com.drararix.pti.boway.biz.enums.OperationEnum;
import com.drararix.pti.boway.dal.model.LinkDeptDO;

public class LinkDeptVO {

    /**
     * Backing object for every delegating accessor; it must be non-null before any of them is
     * called, or they throw NullPointerException.
     */
    private LinkDeptDO linkDept;

    private String deptManagerUseridList;

    private OperationEnum operation;

    private String startDate;

    private String endDate;

    private String lineSupervisors;

    private String matrixReports;

    private String approvers;

    public String getLineSupervisors() {
        return lineSupervisors;
    }

    public void setLineSupervisors(String lineSupervisors) {
        this.lineSupervisors = lineSupervisors;
    }

    public String getMatrixReports() {
        return matrixReports;
    }

    public void setMatrixReports(String matrixReports) {
        this.matrixReports = matrixReports;
    }

    public String getApprovers() {
        return approvers;
    }

    public void setApprovers(String approvers) {
        this.approvers = approvers;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Gives the no-argument constructor a fresh LinkDeptDO, so the delegating setters work at once
     * on a new instance.
     */
    private void init(){
        this.linkDept = new LinkDeptDO();
    }

    public LinkDeptVO() {
        init();
    }

    /**
     * Keeps the given object by reference, so later setters change the caller's LinkDeptDO too;
     * passing null leaves the delegating accessors unusable until setLinkDept supplies an object.
     */
    public LinkDeptVO(LinkDeptDO linkDept) {
        this.linkDept = linkDept;
    }

    public Long getCid() {
        return this.linkDept.getCid();
    }

    public void setCid(Long cid) {
        this.linkDept.setCid(cid);
    }

    public Integer getDid() {
        return this.linkDept.getDid();
    }

    public void setDid(Integer did) {
        this.linkDept.setDid(did);
    }

    public String getLinkDid() {
        return this.linkDept.getLinkDid();
    }

    public void setLinkDid(String linkDid) {
        this.linkDept.setLinkDid(linkDid);
    }

    public String getLinkDname() {
        return this.linkDept.getLinkDname();
    }

    public void setLinkDname(String linkDname) {
        this.linkDept.setLinkDname(linkDname);
    }

    public String getLinkPid() {
        return this.linkDept.getLinkPid();
    }

    public void setLinkPid(String linkPid) {
        this.linkDept.setLinkPid(linkPid);
    }

    public Integer getPid() {
        return this.linkDept.getPid();
    }

    public void setPid(Integer pid) {
        this.linkDept.setPid(pid);
    }

    public String getDeptManagerUseridList() {
        return deptManagerUseridList;
    }

    public void setDeptManagerUseridList(String deptManagerUseridList) {
        this.deptManagerUseridList = deptManagerUseridList;
    }

    public OperationEnum getOperation() {
        return operation;
    }

    public void setOperation(OperationEnum operation) {
        this.operation = operation;
    }

    public LinkDeptDO getLinkDept() {
        return linkDept;
    }

    public String getBid() {
        return this.linkDept.getBid();
    }

    public void setBid(String bid) {
        this.linkDept.setBid(bid);
    }

    /**
     * Swaps the wrapped object; values written earlier through the delegating setters stay on the
     * old one and are not carried over.
     */
    public void setLinkDept(LinkDeptDO linkDept) {
        this.linkDept = linkDept;
    }

    /**
     * Prints the wrapped object through its own toString, then the fields held here; delegated
     * values such as cid or bid appear only inside that first part.
     */
    @Override
    public String toString() {
        return "LinkDeptVO(linkDept=" + this.getLinkDept() + ", deptManagerUseridList=" + this.getDeptManagerUseridList() + ", operation=" + this.getOperation() + ", startDate=" + this.getStartDate() + ", endDate=" + this.getEndDate() + ", lineSupervisors=" + this.getLineSupervisors() + ", matrixReports=" + this.getMatrixReports() + ", approvers=" + this.getApprovers() + ")";
    }
}
