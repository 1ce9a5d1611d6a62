/*
 * Maps WeChat Work department and user beans onto the program's link BOs. It copies fields one to
 * one and turns the Integer ids into Strings.
 */
package com.drararix.pti.wechat.work.utils;

import com.drararix.commons.util.ConvertUtils;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.bo.LinkEmpBO;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WxObjConverter {

    public static LinkDeptBO wxCpDepart2LinkDeptVO(WxCpDepart wxcpdepart){
        LinkDeptBO linkDeptBO = new LinkDeptBO();
        // The id and parent id must be non-null, because calling toString on a null value throws a
        // NullPointerException.
        linkDeptBO.setLinkDid(wxcpdepart.getId().toString());
        linkDeptBO.setLinkDname(wxcpdepart.getName());
        linkDeptBO.setLinkPid(wxcpdepart.getParentId().toString());
        return linkDeptBO;
    }
    public static LinkEmpBO wxCpUser2LinkEmpVO(WxCpUser wxCpUser){
        LinkEmpBO linkEmpBO = new LinkEmpBO();
        // The department id list is set again below, so the list built in the loop is the one that
        // reaches callers.
        linkEmpBO.setLinkDepIdList( new ArrayList<>(ConvertUtils.convertList(Arrays.asList(wxCpUser.getDepartIds()), String::new)));
        String linkDid = null;

        List<String> linkDepIdList = new ArrayList<>();
        // The first department becomes linkDid. For example, ids {3, 7} give linkDid "3" and the
        // list ["3", "7"], while an empty array leaves linkDid null and the list empty.
        if(wxCpUser.getDepartIds().length > 0){
            linkDid = wxCpUser.getDepartIds()[0].toString();
            for(Integer departId : wxCpUser.getDepartIds()){
                linkDepIdList.add(departId.toString());
            }
        }
        linkEmpBO.setLinkDid(linkDid);
        linkEmpBO.setLinkDepIdList(linkDepIdList);
        linkEmpBO.setLinkEid(wxCpUser.getUserId());
        linkEmpBO.setMainDepartmentId((wxCpUser.getMainDepartId()));
        linkEmpBO.setLinkEname(wxCpUser.getName());
        linkEmpBO.setEmail(wxCpUser.getEmail());
        linkEmpBO.setPhone(wxCpUser.getMobile());
        linkEmpBO.setPositonName(wxCpUser.getPosition());
        // The leader flags are copied in array order, so they line up by index with the department
        // ids. An empty array leaves the BO's field unset.
        if(wxCpUser.getIsLeaderInDept().length > 0){
            List<Integer> isLeaderInDeptList = new ArrayList<>();
            for(Integer isLeaderInDept:wxCpUser.getIsLeaderInDept()){
                isLeaderInDeptList.add(isLeaderInDept);
            }
            linkEmpBO.setIsLeaderInDept(isLeaderInDeptList);
        }
        return linkEmpBO;
    }


}
