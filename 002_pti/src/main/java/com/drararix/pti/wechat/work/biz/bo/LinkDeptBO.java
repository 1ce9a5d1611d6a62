/*
 * Wraps a LinkDeptDO and passes cid, did, bid, pid, typeEnum and the link* values straight through
 * to it. The manager userid list, operation, parent did, name, status, unit code, dates, business
 * group and canceled flag are kept only on this object. The no-arg constructor builds an empty
 * LinkDeptDO, while the other constructor adopts the caller's instance, so writes through this
 * wrapper change that instance. Lombok @Data adds only the members that are not already
 * hand-written here.
 */
package com.drararix.pti.wechat.work.biz.bo;

import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import lombok.Data;

@Data
public class LinkDeptBO {

    /**
     * Backing record for every pass-through accessor; each one dereferences it directly, so it
     * must be non-null before any of them is called.
     */
    private LinkDeptDO linkDept;

    /**
     * 处理部门负责人需要的参数
     * 格式 : idxxx,idxxx,idxxx
     */
    private String deptManagerUseridList;

    private Long cid;

    private Integer did;

    private String bid;

    /**
     * From here on the fields are stored on this object alone and are never copied onto linkDept.
     */
    private Integer parentDid;

    private String name;

    private String organizationUnitStatus;

    private String unitCode;

    private String startDate;

    private String endDate;

    private String businessGroupCode;

    private String businessGroup;

    private String canceled;

    private OperationEnum operation;

    /**
     * Gives the no-arg constructor a fresh LinkDeptDO so the pass-through setters can be used
     * right away.
     */
    private void init(){
        linkDept = new LinkDeptDO();
    }

    public LinkDeptBO(){
        init();
    }

    /**
     * Keeps the given reference rather than a copy, so later setters write into the caller's
     * record; a null argument leaves every pass-through accessor unusable.
     */
    public LinkDeptBO(LinkDeptDO linkDept) {
        this.linkDept = linkDept;
    }

    /**
     * Reads from linkDept, not from the cid field declared above, so a value given to setCid is
     * found here because it was stored on the wrapped record.
     */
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

    /**
     * The link*, pid and typeEnum accessors have no fields in this class; they exist only as
     * pass-throughs to linkDept.
     */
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

    /**
     * Returns the live wrapped record, so edits made on it show up at once in this object's
     * pass-through getters.
     */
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
     * Swaps the backing record: a did set earlier through setDid stays on the old record, and
     * getDid now reads the new one, while name, dates and the other local fields keep their
     * values.
     */
    public void setLinkDept(LinkDeptDO linkDept) {
        this.linkDept = linkDept;
    }

    public Integer getParentDid() {
        return parentDid;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationUnitStatus() {
        return organizationUnitStatus;
    }

    public String getUnitCode() {
        return unitCode;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getBusinessGroupCode() {
        return businessGroupCode;
    }

    public String getBusinessGroup() {
        return businessGroup;
    }

    public String getCanceled() {
        return canceled;
    }

    /**
     * The setters below write only to this object's own fields; nothing here reaches linkDept.
     */
    public void setParentDid(Integer parentDid) {
        this.parentDid = parentDid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationUnitStatus(String organizationUnitStatus) {
        this.organizationUnitStatus = organizationUnitStatus;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setBusinessGroupCode(String businessGroupCode) {
        this.businessGroupCode = businessGroupCode;
    }

    public void setBusinessGroup(String businessGroup) {
        this.businessGroup = businessGroup;
    }

    public void setCanceled(String canceled) {
        this.canceled = canceled;
    }
}
