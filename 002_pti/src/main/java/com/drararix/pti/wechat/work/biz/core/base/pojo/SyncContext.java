/*
 * Gathers in one mutable holder the data used for a sync: the linked corp, department lists
 * grouped under Integer keys, active and departed employee lists, and department, employee and
 * admin lists from the other side. Each field is null until its setter fills it. The hand-written
 * accessors sit beside Lombok @Data, which does not generate a method already declared but still
 * adds equals, hashCode and toString over all fields.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import java.util.List;
import java.util.Map;

import lombok.Data;
import me.chanjar.weixin.common.bean.WxAdminList;

@Data
public class SyncContext {

    /**
     * Declared protected, unlike the private and package-private fields below, so it is also
     * reachable directly from subclasses.
     */
    protected LinkCorpVO linkCorpVO;
    //部门数据
    private Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap;
    //员工数据
    private List<LinkEmpVO> woquLinkEmpVOList;

    //离职员工数据
    private List<LinkEmpVO> woquOffLinkEmpVOList;
    
    //企业微信部门数据
    List<LinkDeptVO> otherLinkDeptVOList;
    //企业微信员工数据
    List<LinkEmpVO> otherLinkEmpVOList;
    //企业微信员工管理员数据
    List<WxAdminList.Admin> otherAdminList;


    public LinkCorpVO getLinkCorpVO() {
        return linkCorpVO;
    }

    /**
     * Keyed by Integer, with each key mapping to a list of departments. The map is returned by
     * reference, so changes made by a caller are seen by every later reader of this context.
     */
    public Map<Integer, List<LinkDeptVO>> getWoquLinkDepVOMap() {
        return woquLinkDepVOMap;
    }

    public List<LinkEmpVO> getWoquLinkEmpVOList() {
        return woquLinkEmpVOList;
    }

    public List<LinkEmpVO> getWoquOffLinkEmpVOList() {
        return woquOffLinkEmpVOList;
    }

    public List<LinkDeptVO> getOtherLinkDeptVOList() {
        return otherLinkDeptVOList;
    }

    public List<LinkEmpVO> getOtherLinkEmpVOList() {
        return otherLinkEmpVOList;
    }

    /**
     * Holds admin entries typed by the WxJava WxAdminList.Admin class, kept apart from the
     * employee lists.
     */
    public List<WxAdminList.Admin> getOtherAdminList() {
        return otherAdminList;
    }

    public void setLinkCorpVO(LinkCorpVO linkCorpVO) {
        this.linkCorpVO = linkCorpVO;
    }

    public void setWoquLinkDepVOMap(Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap) {
        this.woquLinkDepVOMap = woquLinkDepVOMap;
    }

    public void setWoquLinkEmpVOList(List<LinkEmpVO> woquLinkEmpVOList) {
        this.woquLinkEmpVOList = woquLinkEmpVOList;
    }

    public void setWoquOffLinkEmpVOList(List<LinkEmpVO> woquOffLinkEmpVOList) {
        this.woquOffLinkEmpVOList = woquOffLinkEmpVOList;
    }

    public void setOtherLinkDeptVOList(List<LinkDeptVO> otherLinkDeptVOList) {
        this.otherLinkDeptVOList = otherLinkDeptVOList;
    }

    public void setOtherLinkEmpVOList(List<LinkEmpVO> otherLinkEmpVOList) {
        this.otherLinkEmpVOList = otherLinkEmpVOList;
    }

    public void setOtherAdminList(List<WxAdminList.Admin> otherAdminList) {
        this.otherAdminList = otherAdminList;
    }
}
