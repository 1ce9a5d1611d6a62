/*
 * Wraps a LinkEmpDO and passes id, cid, did, eid, uid, status, phone, bid, typeEnum and the link*
 * values through to it. Email, admin flag, position, identity and date strings, work place,
 * department lists, main department, leader flags, work and hiring status, open id, gender and
 * operation are kept only on this object. The no-arg constructor supplies an empty LinkEmpDO,
 * while the other adopts the caller's instance, so writes through this wrapper change that
 * instance. Every accessor is written by hand, and Lombok @ToString prints the fields, the wrapped
 * record included.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.wx.cp.bean.Gender;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@ToString
public class LinkEmpBO implements Serializable{

    private static final long serialVersionUID = 1L;

    /**
     * Backing record for all pass-through accessors; each dereferences it, so it must be non-null
     * before they are used.
     */
    private LinkEmpDO linkEmp;

    /**
     * 花名册上的员工编号或工号
     */
    private String employeeNumber;

    /**
     * 邮箱
     */
    private String email;

    /**
     * 是否为管理员
     */
    private Boolean admin;

    /**
     * 岗位信息
     */
    private String positonId;

    /**
     *岗位名称
     */
    private String positonName;

    /**
     * 证件号码
     */
    private String identityCode;

    /**
     * 入职日期
     */
    private String dateOfJoin;

    /**
     * 出生日期
     */
    private String dateOfBirth;

    /**
     * 工作地点
     */
    private String workPlace;

    /**
     * 所属部门关系id列表
     */
    private List<String> linkDepIdList;

    /**
     * 主岗部门id
     */
    private Integer mainDepartmentId;

    //order : 要跟所属部门一致
    /**
     * 是否领导
     */
    private List<Integer> isLeaderInDept;

    private String workStatus;

    private OperationEnum operation;

    private String openId;

    private Gender gender;

    private String hiringStatus;


    /**
     * The identity code and both dates are kept as raw strings, with no parsing or format check in
     * this class.
     */
    public void setIdentityCode(String identityCode){
        this.identityCode = identityCode;
    }

    public void setDateOfJoin(String dateOfJoin){
        this.dateOfJoin = dateOfJoin;
    }

    public void setDateOfBirth(String dateOfBirth){
        this.dateOfBirth = dateOfBirth;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public String getDateOfJoin() {
        return dateOfJoin;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    /**
     * Lets the no-arg constructor hand out a wrapper whose pass-through setters work immediately.
     */
    private void init(){
        linkEmp = new LinkEmpDO();
    }

    public LinkEmpBO(){
        init();
    }

    /**
     * Stores the given reference itself, so this wrapper and the caller share one record; passing
     * null makes every pass-through accessor fail.
     */
    public LinkEmpBO(LinkEmpDO linkEmpDO) {
        this.linkEmp = linkEmpDO;
    }

    /**
     * Goes to linkEmp, since this class has no cid field of its own; the same holds for did, eid,
     * id, uid and the link* accessors below.
     */
    public Long getCid() {
        return linkEmp.getCid();
    }

    public void setCid(Long cid) {
        linkEmp.setCid(cid);
    }

    public Integer getDid() {
        return linkEmp.getDid();
    }

    public void setDid(Integer did) {
        linkEmp.setDid(did);
    }

    public Integer getEid() {
        return linkEmp.getEid();
    }

    public void setEid(Integer eid) {
        linkEmp.setEid(eid);
    }

    public Long getId() {
        return linkEmp.getId();
    }

    public void setId(Long id) {
        linkEmp.setId(id);
    }

    public Long getUid() {
        return linkEmp.getUid();
    }

    public void setUid(Long uid) {
        linkEmp.setUid(uid);
    }

    public String getLinkCid() {
        return linkEmp.getLinkCid();
    }

    public void setLinkCid(String linkCid) {
        linkEmp.setLinkCid(linkCid);
    }

    public String getLinkDid() {
        return linkEmp.getLinkDid();
    }

    public void setLinkDid(String linkDid) {
        linkEmp.setLinkDid(linkDid);
    }

    public String getLinkDname() {
        return linkEmp.getLinkDname();
    }

    public void setLinkDname(String linkDname) {
        linkEmp.setLinkDname(linkDname);
    }

    public String getLinkEid() {
        return linkEmp.getLinkEid();
    }

    public void setLinkEid(String linkEid) {
        linkEmp.setLinkEid(linkEid);
    }

    public String getLinkEname() {
        return linkEmp.getLinkEname();
    }

    public void setLinkEname(String linkEname) {
        linkEmp.setLinkEname(linkEname);
    }

    public String getLinkUid() {
        return linkEmp.getLinkUid();
    }

    public void setLinkUid(String linkUid) {
        linkEmp.setLinkUid(linkUid);
    }

    /**
     * This Integer status lives on linkEmp and is separate from the workStatus and hiringStatus
     * strings kept on this object, so setting one never changes the others.
     */
    public Integer getStatus() {
        return linkEmp.getStatus();
    }

    public void setStatus(Integer status) {
        linkEmp.setStatus(status);
    }

    public String getTypeEnum() {
        return linkEmp.getTypeEnum();
    }

    public void setTypeEnum(String typeEnum) {
        linkEmp.setTypeEnum(typeEnum);
    }

    /**
     * Phone is stored on linkEmp while email, just below, is stored here, which matters when the
     * backing record is swapped.
     */
    public String getPhone() {
        return linkEmp.getPhone();
    }

    public void setPhone(String phone) {
        linkEmp.setPhone(phone);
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

    /**
     * Returns the stored list itself, so a caller that adds to it changes this object's state.
     */
    public List<String> getLinkDepIdList() {
        return linkDepIdList;
    }

    public void setLinkDepIdList(List<String> linkDepIdList) {
        this.linkDepIdList = linkDepIdList;
    }

    /**
     * Entries line up by position with linkDepIdList: with ids [a, b] and flags [x, y], x belongs
     * to a and y to b, so both lists must keep the same order and length, and nothing in this
     * class checks that.
     */
    public List<Integer> getIsLeaderInDept() {
        return isLeaderInDept;
    }

    public void setIsLeaderInDept(List<Integer> isLeaderInDept) {
        this.isLeaderInDept = isLeaderInDept;
    }

    /**
     * Returns the live record, so edits made on it show through the pass-through getters at once.
     */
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
        return linkEmp.getBid();
    }

    public void setBid(String bid) {
        linkEmp.setBid(bid);
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /**
     * Replaces the backing record: phone and cid now come from the new record, while email, openId
     * and the other local fields keep their earlier values.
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

    public String getHiringStatus() {
        return hiringStatus;
    }

    public void setHiringStatus(String hiringStatus) {
        this.hiringStatus = hiringStatus;
    }

    /**
     * Kept apart from the did on linkEmp, so setting one leaves the other unchanged.
     */
    public Integer getMainDepartmentId() {
        return mainDepartmentId;
    }

    public void setMainDepartmentId(Integer mainDepartmentId) {
        this.mainDepartmentId = mainDepartmentId;
    }

    /**
     * The employee number is held only on this object and is never passed to linkEmp.
     */
    public String getEmployeeNumber() {
        return employeeNumber;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }
}
