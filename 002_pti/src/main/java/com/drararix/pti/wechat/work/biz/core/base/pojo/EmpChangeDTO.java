/*
 * Carries an employee-change push payload as a PushDataDTO subclass. Its overrides route the
 * parent's accessors to fields held here, so the numeric cid and eid, the String link ids and the
 * operation kind can all be read and written through the parent type. No setter here fills one
 * field from another.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import lombok.Data;

/**
 * 人员变化
 */
@Data
public class EmpChangeDTO extends PushDataDTO {

    private Long cid;

    private Integer eid;

    private String name;

    private String linkCid;

    /**
     * 目标企业第三方 eid
     */
    private String linkEid;

    /**
     * 目标企业第三方 userId
     */
    private String newLinkEid;

    /**
     * Kind of employee change this payload reports. It has no default, so it stays null until a
     * caller sets it.
     */
    private OperationEnum operationEnum;

    @Override
    public Long getCid() {
        return cid;
    }

    @Override
    public Integer getEid() {
        return eid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLinkCid() {
        return linkCid;
    }

    @Override
    public String getLinkEid() {
        return linkEid;
    }

    @Override
    public String getNewLinkEid() {
        return newLinkEid;
    }

    @Override
    public OperationEnum getOperationEnum() {
        return operationEnum;
    }

    @Override
    public void setCid(Long cid) {
        this.cid = cid;
    }

    @Override
    public void setEid(Integer eid) {
        this.eid = eid;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setLinkCid(String linkCid) {
        this.linkCid = linkCid;
    }

    @Override
    public void setLinkEid(String linkEid) {
        this.linkEid = linkEid;
    }

    /**
     * newLinkEid is stored separately from linkEid, so setting one leaves the other unchanged and
     * callers must set each one they need.
     */
    @Override
    public void setNewLinkEid(String newLinkEid) {
        this.newLinkEid = newLinkEid;
    }

    @Override
    public void setOperationEnum(OperationEnum operationEnum) {
        this.operationEnum = operationEnum;
    }
}
