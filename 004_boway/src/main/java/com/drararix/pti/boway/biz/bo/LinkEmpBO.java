/*
 * Serializable employee model that wraps a LinkEmpDO in the same way as LinkEmpVO. Accessors for
 * cid, did, eid, id, linkDid, linkDname, linkEid, linkEname, linkUid, status and bid delegate to
 * the wrapped object, and the remaining details are stored on this class. It differs from
 * LinkEmpVO by holding isLeaderInDept, a list of integers, in place of manageLinkDepIdList, and
 * hiringStatus in place of defaultRoleBids.
 */
package com.drararix.pti.boway.biz.bo;

import com.drararix.pti.boway.biz.enums.Gender;
import com.drararix.pti.boway.biz.enums.OperationEnum;
import com.drararix.pti.boway.dal.model.LinkEmpDO;

import java.io.Serializable;
import java.util.List;

public class LinkEmpBO implements Serializable {
    /**
     * Fixed version id used by Java serialization for this class.
     */
    private final static long serialVersionUID = 1L;

    /**
     * Shared backing object for all delegating accessors; if it is null, they throw
     * NullPointerException.
     */
    private LinkEmpDO linkEmp;

    private String email;

    private Boolean admin;

    private String positonId;

    private String positonName;

    private String workPlace;

    private List<String> linkDepIdList;

    /**
     * Held by reference like linkDepIdList; the getter returns the stored list itself.
     */
    private List<Integer> isLeaderInDept;

    private String workStatus;

    private OperationEnum operation;

    private String openId;

    private Gender gender;

    /**
     * Has no getter or setter; only toString reads it.
     */
    private String hiringStatus;

    /**
     * Lets the no-argument constructor start with a fresh LinkEmpDO, so delegating setters can be
     * called immediately.
     */
    private void init() {
        this.linkEmp = new LinkEmpDO();
    }

    public LinkEmpBO() {
        init();
    }

    /**
     * Stores the caller's LinkEmpDO by reference, so setters on this object alter that same
     * instance.
     */
    public LinkEmpBO(LinkEmpDO linkEmpDO) {
        this.linkEmp = linkEmpDO;
    }

    public Long getCid() {
        return this.linkEmp.getCid();
    }

    public void setCid(Long cid) {
        this.linkEmp.setCid(cid);
    }

    public Integer getDid() {
        return this.linkEmp.getDid();
    }

    public void setDid(Integer did) {
        this.linkEmp.setDid(did);
    }

    public Integer getEid() {
        return this.linkEmp.getEid();
    }

    public void setEid(Integer eid) {
        this.linkEmp.setEid(eid);
    }

    public Long getId() {
        return this.linkEmp.getId();
    }

    public void setId(Long id) {
        this.linkEmp.setId(id);
    }

    public String getLinkDid() {
        return this.linkEmp.getLinkDid();
    }

    public void setLinkDid(String linkDid) {
        this.linkEmp.setLinkDid(linkDid);
    }

    public String getLinkDname() {
        return this.linkEmp.getLinkDname();
    }

    public void setLinkDname(String linkDname) {
        this.linkEmp.setLinkDname(linkDname);
    }

    public String getLinkEid() {
        return this.linkEmp.getLinkEid();
    }

    public void setLinkEid(String linkEid) {
        this.linkEmp.setLinkEid(linkEid);
    }

    public String getLinkEname() {
        return this.linkEmp.getLinkEname();
    }

    public void setLinkEname(String linkEname) {
        this.linkEmp.setLinkEname(linkEname);
    }

    public String getLinkUid() {
        return this.linkEmp.getLinkUid();
    }

    public void setLinkUid(String linkUid) {
        this.linkEmp.setLinkUid(linkUid);
    }

    public Integer getStatus() {
        return this.linkEmp.getStatus();
    }

    public void setStatus(Integer status) {
        this.linkEmp.setStatus(status);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    public List<String> getLinkDepIdList() {
        return linkDepIdList;
    }

    /**
     * Stores the given list as is, with no copy and no null check.
     */
    public void setLinkDepIdList(List<String> linkDepIdList) {
        this.linkDepIdList = linkDepIdList;
    }

    public List<Integer> getIsLeaderInDept() {
        return isLeaderInDept;
    }

    public void setIsLeaderInDept(List<Integer> isLeaderInDept) {
        this.isLeaderInDept = isLeaderInDept;
    }

    public LinkEmpDO getLinkEmp() {
        return linkEmp;
    }

    public String getPositonId() {
        return positonId;
    }

    public void setPositonId(String positonId) {
        this.positonId = positonId;
    }

    public String getPositonName() {
        return positonName;
    }

    public void setPositonName(String positonName) {
        this.positonName = positonName;
    }

    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    public OperationEnum getOperation() {
        return operation;
    }

    public void setOperation(OperationEnum operation) {
        this.operation = operation;
    }

    public String getBid() {
        return this.linkEmp.getBid();
    }

    public void setBid(String bid) {
        this.linkEmp.setBid(bid);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Swaps the backing object without copying values; delegated fields written earlier stay on
     * the old instance.
     */
    public void setLinkEmp(LinkEmpDO linkEmp) {
        this.linkEmp = linkEmp;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

	/**
	 * Prints the wrapped object through its own toString, then the fields held here, reading
	 * hiringStatus straight from the field since it has no getter.
	 */
	@Override
	public String toString() {
		return "LinkEmpBO(linkEmp=" + this.getLinkEmp() + ", email=" + this.getEmail() + ", admin=" + this.getAdmin()
				+ ", positonId=" + this.getPositonId() + ", positonName=" + this.getPositonName() + ", workPlace="
				+ this.getWorkPlace() + ", linkDepIdList=" + this.getLinkDepIdList() + ", isLeaderInDept="
				+ this.getIsLeaderInDept() + ", workStatus=" + this.getWorkStatus() + ", operation=" + this.getOperation()
				+ ", openId=" + this.getOpenId() + ", gender=" + this.getGender() + ", hiringStatus=" + hiringStatus + ")";
	}
}
