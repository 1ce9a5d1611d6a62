/*
 * Wraps a LinkEmpDO and carries extra employee details beside it. Accessors for cid, did, eid, id,
 * linkDid, linkDname, linkEid, linkEname, linkUid, status and bid pass straight through to the
 * wrapped object. Email, admin, position, work place, the two department id lists, work status,
 * operation, openId, gender and defaultRoleBids are stored only here. The no-argument constructor
 * supplies an empty LinkEmpDO, while the other constructor and setLinkEmp attach one the caller
 * already holds, so writes through the delegating setters land on that shared object.
 */
package com.drararix.pti.boway.biz.base.pojo;

import com.drararix.pti.boway.biz.enums.Gender;
import com.drararix.pti.boway.biz.enums.OperationEnum;
import com.drararix.pti.boway.dal.model.LinkEmpDO;

import java.util.List;

public class LinkEmpVO {
    private  static final long serialVersionUID = 1L;

    /**
     * Target of every delegating accessor; if it is null, as after passing null to the second
     * constructor, those accessors throw NullPointerException.
     */
    private LinkEmpDO linkEmp;

    private String email;

    private Boolean admin;

    private String positonId;

    private String positonName;

    private String workPlace;

    /**
     * Stored and returned as the same list reference, so a caller that changes the returned list
     * changes this object's state as well.
     */
    private List<String> linkDepIdList;

    /**
     * Kept apart from linkDepIdList; like it, the list is held by reference with no copy and no
     * null check.
     */
    private List<String> manageLinkDepIdList;

    private String workStatus;

    private OperationEnum operation;

    private String openId;

    private Gender gender;

    private String defaultRoleBids;

    public String getDefaultRoleBids() {
        return defaultRoleBids;
    }

    public void setDefaultRoleBids(String defaultRoleBids) {
        this.defaultRoleBids = defaultRoleBids;
    }

    /**
     * Called only by the no-argument constructor, so a new instance can accept delegating setter
     * calls at once.
     */
    private void init(){
        this.linkEmp = new LinkEmpDO();
    }

    public LinkEmpVO() {
        init();
    }

    /**
     * Uses the caller's LinkEmpDO directly rather than a copy, so changes made through this view
     * and through the original reference are the same changes.
     */
    public LinkEmpVO(LinkEmpDO linkEmpDO) {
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

    public void setLinkDepIdList(List<String> linkDepIdList) {
        this.linkDepIdList = linkDepIdList;
    }

    public List<String> getManageLinkDepIdList() {
        return manageLinkDepIdList;
    }

    public void setManageLinkDepIdList(List<String> manageLinkDepIdList) {
        this.manageLinkDepIdList = manageLinkDepIdList;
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
     * Replaces the backing object; delegated values written before the swap remain on the previous
     * LinkEmpDO.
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
     * Renders the wrapped object through its own toString, then each field held here in
     * declaration order, ending with defaultRoleBids.
     */
    @Override
    public String toString() {
        return "LinkEmpVO(linkEmp=" + this.getLinkEmp() + ", email=" + this.getEmail() + ", admin=" + this.getAdmin()
                + ", positonId=" + this.getPositonId() + ", positonName=" + this.getPositonName() + ", workPlace="
                + this.getWorkPlace() + ", linkDepIdList=" + this.getLinkDepIdList() + ", manageLinkDepIdList="
                + this.getManageLinkDepIdList() + ", workStatus=" + this.getWorkStatus() + ", operation="
                + this.getOperation() + ", openId=" + this.getOpenId() + ", gender=" + this.getGender()
                + ", defaultRoleBids=" + this.getDefaultRoleBids() + ")";
    }
}
