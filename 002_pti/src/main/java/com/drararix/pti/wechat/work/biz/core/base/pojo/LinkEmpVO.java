/*
 * Holds one linked employee. Ids, link ids and names, phone, status, type and bid are read and
 * written through a wrapped LinkEmpDO. Email, admin flag, position, work place, department id
 * lists, work status, operation, openId, gender and default role bids are kept only as fields of
 * this object. The delegating setters write into the wrapped instance, so the record returned by
 * getLinkEmp already carries those values.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.wx.cp.bean.Gender;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok builds toString from every non-static field, so the output includes the wrapped LinkEmpDO
 * through its own toString plus each field kept on this object.
 */
@ToString
public class LinkEmpVO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Backing record for every delegating accessor below. It must be non-null before any of them
     * is called, or they throw NullPointerException.
     */
    private LinkEmpDO linkEmp;
    //邮箱
    private String email;
    //是否是管理员
    private Boolean admin;
    //职位编号
    private String positonId;

    //职位名称
    private String positonName;

    //工作地点
    private String workPlace;

    //部门编号
    private List<String> linkDepIdList;

    //是部门主管的部门编号
    private List<String> manageLinkDepIdList;

    //在职状态
    private String workStatus;

    //数据操作对象
    private OperationEnum operation;
    private String openId;
    //性别
    private Gender gender;
    //默认角色Bid
    private String defaultRoleBids;


    /**
     * Gives the no-argument constructor a fresh empty record, so delegating setters can be called
     * on a new object straight away.
     */
    private void init(){
        linkEmp = new LinkEmpDO();
    }

    public LinkEmpVO(){
        init();
    }

    /**
     * Stores the caller's record itself, not a copy, so later delegating setters change that same
     * instance. Passing null leaves the delegating accessors throwing until setLinkEmp supplies a
     * record.
     */
    public LinkEmpVO(LinkEmpDO linkEmpDO){
        this.linkEmp = linkEmpDO;
    }

    public String getDefaultRoleBids() {
        return defaultRoleBids;
    }

    public void setDefaultRoleBids(String defaultRoleBids) {
        this.defaultRoleBids = defaultRoleBids;
    }

    /**
     * Shows the pattern shared by the id, link, name, phone, status, type and bid accessors: the
     * value lives in linkEmp, not in a field here.
     */
    public Long getCid() {
        return linkEmp.getCid();
    }

    public void setCid(Long cid) {
        this.linkEmp.setCid(cid);
    }

    public Integer getDid() {
        return linkEmp.getDid();
    }

    public void setDid(Integer did) {
        this.linkEmp.setDid(did);
    }

    public Integer getEid() {
        return linkEmp.getEid();
    }

    public void setEid(Integer eid) {
        this.linkEmp.setEid(eid);
    }

    public Long getId() {
        return linkEmp.getId();
    }

    public void setId(Long id) {
        this.linkEmp.setId(id);
    }

    public String getLinkCid() {
        return linkEmp.getLinkCid();
    }

    public void setLinkCid(String linkCid) {
        this.linkEmp.setLinkCid(linkCid);
    }

    public String getLinkDid() {
        return linkEmp.getLinkDid();
    }

    public void setLinkDid(String linkDid) {
        this.linkEmp.setLinkDid(linkDid);
    }

    public String getLinkDname() {
        return linkEmp.getLinkDname();
    }

    public void setLinkDname(String linkDname) {
        this.linkEmp.setLinkDname(linkDname);
    }

    public String getLinkEid() {
        return linkEmp.getLinkEid();
    }

    public void setLinkEid(String linkEid) {
        this.linkEmp.setLinkEid(linkEid);
    }

    public String getLinkEname() {
        return linkEmp.getLinkEname();
    }

    public void setLinkEname(String linkEname) {
        this.linkEmp.setLinkEname(linkEname);
    }

    public String getLinkUid() {
        return linkEmp.getLinkUid();
    }

    public void setLinkUid(String linkUid) {
        this.linkEmp.setLinkUid(linkUid);
    }

    public Integer getStatus() {
        return linkEmp.getStatus();
    }

    public void setStatus(Integer status) {
        this.linkEmp.setStatus(status);
    }

    public String getTypeEnum() {
        return linkEmp.getTypeEnum();
    }

    public void setTypeEnum(String typeEnum) {
        this.linkEmp.setTypeEnum(typeEnum);
    }

    public String getPhone() {
        return linkEmp.getPhone();
    }

    public void setPhone(String phone) {
        this.linkEmp.setPhone(phone);
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Boxed value that stays null until set, so unboxing it into a boolean throws
     * NullPointerException.
     */
    public Boolean getAdmin() {
        return admin;
    }

    public void setAdmin(Boolean admin) {
        this.admin = admin;
    }

    /**
     * Returns the stored list reference, so a caller that edits it changes this object. It is null
     * until a setter runs.
     */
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

    /**
     * Returns the live wrapped record, so it reflects every value written through the delegating
     * setters.
     */
    public LinkEmpDO getLinkEmp(){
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
        return linkEmp.getBid();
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
     * Swaps the backing record. Values set earlier through delegating setters stay in the old
     * record and are not copied over, while the fields kept on this object are unaffected.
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
}
