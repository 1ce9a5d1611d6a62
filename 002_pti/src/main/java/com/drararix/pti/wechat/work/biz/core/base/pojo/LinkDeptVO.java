/*
 * Wraps a LinkDeptDO and exposes most of its properties through delegating getters and setters. It
 * adds two fields of its own: the manager user id list and the operation. Reads and writes on the
 * wrapper go straight to the wrapped instance, so changes show up through getLinkDept() and for
 * any other holder of that same object.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import lombok.ToString;

/**
 * @desc: 多层嵌套，如果不希望输出所有数据，请重写 toString
 */
@ToString
public class LinkDeptVO {

    /**
     * Backing object for every delegated accessor. It must be non-null before any of them is
     * called, because each one dereferences it directly.
     */
    private LinkDeptDO linkDept;

    private String deptManagerUseridList;

    private OperationEnum operation;

    /**
     * Gives a default-built wrapper an empty LinkDeptDO, so the delegated setters work at once.
     */
    private void init() {
        linkDept = new LinkDeptDO();
    }

    public LinkDeptVO() {
        init();
    }

    /**
     * Keeps a reference to the given object rather than a copy, so setters here change the
     * caller's instance. A null argument leaves the wrapper without a backing object.
     */
    public LinkDeptVO(LinkDeptDO linkDept) {
        this.linkDept = linkDept;
    }

    public Long getCid() {
        return linkDept.getCid();
    }

    public void setCid(Long cid) {
        linkDept.setCid(cid);
    }

    public Integer getDid() {
        return linkDept.getDid();
    }

    public void setDid(Integer did) {
        linkDept.setDid(did);
    }

    public String getLinkCid() {
        return linkDept.getLinkCid();
    }

    public void setLinkCid(String linkCid) {
        linkDept.setLinkCid(linkCid);
    }

    public String getLinkDid() {
        return linkDept.getLinkDid();
    }

    public void setLinkDid(String linkDid) {
        linkDept.setLinkDid(linkDid);
    }

    public String getLinkDname() {
        return linkDept.getLinkDname();
    }

    public void setLinkDname(String linkDname) {
        linkDept.setLinkDname(linkDname);
    }

    public String getLinkPid() {
        return linkDept.getLinkPid();
    }

    public void setLinkPid(String linkPid) {
        linkDept.setLinkPid(linkPid);
    }

    public Integer getPid() {
        return linkDept.getPid();
    }

    public void setPid(Integer pid) {
        linkDept.setPid(pid);
    }

    /**
     * The type goes through as a String, unchanged, in whatever form the wrapped object's own
     * accessor uses.
     */
    public String getTypeEnum() {
        return linkDept.getTypeEnum();
    }

    public void setTypeEnum(String typeEnum) {
        linkDept.setTypeEnum(typeEnum);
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
        return linkDept.getBid();
    }

    public void setBid(String bid) {
        linkDept.setBid(bid);
    }

    /**
     * Swaps the backing object. Values set earlier through this wrapper stay on the old instance,
     * while deptManagerUseridList and operation keep their current values.
     */
    public void setLinkDept(LinkDeptDO linkDept) {
        this.linkDept = linkDept;
    }
}
