/*
 * Carries a department-change push payload as a PushDataDTO subclass. Each overridden getter and
 * setter reads or writes a field declared in this class, so code holding only a PushDataDTO
 * reference still reaches these values. The String link ids and the numeric cid, did and pid are
 * stored side by side, and nothing here derives one from the other.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import lombok.Data;

/**
 * 部门变化
 */
@Data
public class DeptChangeDTO extends PushDataDTO {

    private String linkCid;

    /**
     * 部门id
     */
    private String linkDid;

    /**
     * 父部门id
     */
    private String linkPid;

    /**
     * 新部门名称
     */
    private String name;

    /**
     * The numeric ids are kept apart from the String link ids above, so a caller that changes one
     * kind must set the other itself if both are meant to match.
     */
    private Long cid;

    private Integer did;

    private Integer pid;

    /**
     * Says which kind of department change this payload reports. Nothing here gives it a default,
     * so it stays null until a caller sets it.
     */
    private OperationEnum operationEnum;

    @Override
    public String getLinkCid() {
        return linkCid;
    }

    @Override
    public String getLinkDid() {
        return linkDid;
    }

    @Override
    public String getLinkPid() {
        return linkPid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Long getCid() {
        return cid;
    }

    @Override
    public Integer getDid() {
        return did;
    }

    @Override
    public Integer getPid() {
        return pid;
    }

    @Override
    public OperationEnum getOperationEnum() {
        return operationEnum;
    }

    @Override
    public void setLinkCid(String linkCid) {
        this.linkCid = linkCid;
    }

    @Override
    public void setLinkDid(String linkDid) {
        this.linkDid = linkDid;
    }

    @Override
    public void setLinkPid(String linkPid) {
        this.linkPid = linkPid;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setCid(Long cid) {
        this.cid = cid;
    }

    @Override
    public void setDid(Integer did) {
        this.did = did;
    }

    @Override
    public void setPid(Integer pid) {
        this.pid = pid;
    }

    @Override
    public void setOperationEnum(OperationEnum operationEnum) {
        this.operationEnum = operationEnum;
    }
}
