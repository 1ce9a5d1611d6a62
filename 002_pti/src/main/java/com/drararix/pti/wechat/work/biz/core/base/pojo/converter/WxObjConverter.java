/*
 * Maps platform department and user beans into LinkDeptVO and LinkEmpVO, turning numeric ids into
 * strings and using the id "1" where department data is absent.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo.converter;

import com.google.common.base.Functions;
import com.google.common.collect.Lists;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 微信部门、成员对象转换
 */
public class WxObjConverter {

    /**
     * id and parentId are converted with toString, so a department missing either one throws
     * NullPointerException.
     */
    public static LinkDeptVO wxCpDepart2LinkDeptVO(WxCpDepart wxcpdepart) {
        LinkDeptVO linkDeptVO = new LinkDeptVO();
        linkDeptVO.setLinkDid(wxcpdepart.getId().toString());
        linkDeptVO.setLinkDname(wxcpdepart.getName());
        linkDeptVO.setLinkPid(wxcpdepart.getParentId().toString());
        return linkDeptVO;
    }

    /**
     * Department ids become strings through Lists.transform, a view that applies toString on each
     * access. A user with departIds {2, 5} gets ["2", "5"], while a null or empty array gives
     * ["1"]. A null main department likewise becomes "1". The other fields are copied as they are,
     * nulls included.
     */
    public static LinkEmpVO wxCpUser2LinkEmpVO(WxCpUser wxCpUser) {
        LinkEmpVO linkEmpVO = new LinkEmpVO();
        if (wxCpUser.getDepartIds() != null && wxCpUser.getDepartIds().length > 0) {
            linkEmpVO.setLinkDepIdList(Lists.transform(Arrays.asList(wxCpUser.getDepartIds()), Functions.toStringFunction()));
        } else {
            List<String> linkDepIdList = new ArrayList<>();
            linkDepIdList.add("1");
            linkEmpVO.setLinkDepIdList(linkDepIdList);
        }
        if (wxCpUser.getMainDepartId() != null) {
            linkEmpVO.setLinkDid(wxCpUser.getMainDepartId().toString());
        } else {
            linkEmpVO.setLinkDid("1");
        }
        linkEmpVO.setLinkEid(wxCpUser.getUserId());
        linkEmpVO.setLinkEname(wxCpUser.getName());
        linkEmpVO.setLinkUid(wxCpUser.getOpenUserId());
        linkEmpVO.setEmail(wxCpUser.getEmail());
        linkEmpVO.setPhone(wxCpUser.getMobile());
        linkEmpVO.setGender(wxCpUser.getGender());
        return linkEmpVO;
    }
}
