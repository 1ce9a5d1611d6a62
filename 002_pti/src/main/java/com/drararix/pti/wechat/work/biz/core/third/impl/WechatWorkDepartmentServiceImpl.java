/*
 * Lists, looks up, creates, updates and deletes WeChat Work departments for a corp and suite
 * through WxCpDepartmentService. Listing is bounded by the allowed parties in the auth record from
 * WxPermanentCodeService, and single lookups reuse that listing and filter it by id. The platform
 * error WxCpErrorMsgEnum.CODE_60123 is read as the department being absent: lookup then returns
 * null and delete returns normally.
 */
package com.drararix.pti.wechat.work.biz.core.third.impl;

import com.drararix.pti.wechat.work.biz.bo.WxPrivilegeBO;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkDepartmentService;
import com.drararix.pti.wechat.work.biz.core.third.WxCpDepartmentService;
import com.drararix.pti.wechat.work.utils.WxNameUtils;
import com.drararix.wx.cp.bean.WxCpDepart;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.chanjar.weixin.common.error.WxCpErrorMsgEnum;
import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WechatWorkDepartmentServiceImpl implements IWechatWorkDepartmentService {

    private static final Logger log = LoggerFactory.getLogger(WechatWorkDepartmentServiceImpl.class);

    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    private WxCpDepartmentService wxCpDepartmentService;


    /**
     * 根据授权关系查询该公司存在的部门列表 （此处获取具备人员授权查看管理权限的部门id）
     * 人员无授权关系 获取传递的部门id 为空 则获取所有的部门信息
     *
     */
    @Override
    public List<WxCpDepart> getDepartmentList(String corpId, String suiteId, Long parentId) throws WxErrorException {
        // The auth record is used without a null check, so findAuth must return one.
        WxPrivilegeBO wxPrivilegeDTO = wxPermanentCodeService.findAuth(corpId, suiteId) ;
        List<Long> allowParty = wxPrivilegeDTO.getAllowParty();

        List<WxCpDepart> wechatDepartmentList = new ArrayList<>();
        // With no allowed-party list, parentId decides what is listed. Otherwise parentId is
        // ignored and each allowed party's listing is appended: allowParty [2, 5] yields list(2)
        // followed by list(5), with no de-duplication. An empty list yields an empty result.
        if (allowParty == null) {
            wechatDepartmentList.addAll(wxCpDepartmentService.list(corpId, suiteId, parentId));
        } else {
            for (Long partyId : allowParty) {
                wechatDepartmentList.addAll(wxCpDepartmentService.list(corpId, suiteId, partyId));
            }
        }
        return wechatDepartmentList;
    }


    /**
     * 根据部门id查询企业微信端的该部门信息
     */
    @Override
    public WxCpDepart getDepartment(String corpId, String suiteId, long partyId) throws WxErrorException {
        List<WxCpDepart> departmentList;
        try {
            // partyId is passed as the parent, but it only roots the listing when the auth record
            // has no allowed parties.
            departmentList = getDepartmentList(corpId, suiteId, partyId);
        } catch (WxErrorException e) {
            // Only this error code is turned into a null result; every other platform error
            // propagates.
            if (e.getError().getErrorCode() == WxCpErrorMsgEnum.CODE_60123.getCode()) {
                return null;
            }
            throw e;
        }
        // Returns null when no listed department has the requested id.
        return departmentList.stream().filter(e -> Objects.equals(e.getId(), partyId))
                .findAny().orElse(null);
    }


    /**
     * 在企业微信端创建部门信息
     */
    @Override
    public Integer createDepartment(String corpId, String suiteId, String name, String parentId) throws WxErrorException {
        WxCpDepart depart = new WxCpDepart();
        depart.setName(name);
        // parentId must be a numeric string; anything else makes Long.parseLong throw before any
        // remote call.
        depart.setParentId(Long.parseLong(parentId));
        return wxCpDepartmentService.create(corpId, suiteId, depart);
    }

    @Override
    public Integer createDepartment(String corpId, String suiteId, String name, String parentId, String nameEn) throws WxErrorException {
        WxCpDepart depart = new WxCpDepart();
        depart.setName(name);
        depart.setParentId(Long.parseLong(parentId));
        depart.setNameEn(nameEn);
        return wxCpDepartmentService.create(corpId,suiteId,depart);
    }

    /**
     * 在企业微信端更新部门的信息
     */
    @Override
    public void updateDepartment(String corpId, String suiteId, String name, Long parentId, Long departmentId) throws WxErrorException {
        WxCpDepart depart = new WxCpDepart();
        depart.setId(departmentId);
        // A name that fails validation is left unset in the request, so the update still goes out
        // with only id and parent.
        if (WxNameUtils.validationName(name)) {
            depart.setName(name);
        }
        depart.setParentId(parentId);
        wxCpDepartmentService.update(corpId, suiteId, depart);
    }

    @Override
    public void updateDepartment(String corpId, String suiteId, String name, String nameEn, Long parentId, Long departmentId) throws WxErrorException {
        WxCpDepart depart = new WxCpDepart();
        depart.setId(departmentId);
        if (WxNameUtils.validationName(name)) {
            depart.setName(name);
        }
        // Unlike name, nameEn is sent without validation, even when null.
        depart.setNameEn(nameEn);
        depart.setParentId(parentId);
        wxCpDepartmentService.update(corpId, suiteId, depart);
    }


    /**
     * 在企业微信端删除部门信息
     */
    @Override
    public void deleteDepartment(String corpId, String suiteId, Long departmentId) throws WxErrorException {
        // Department 1 is never deleted and the call returns without an error. A null id fails
        // here on unboxing.
        if (departmentId == 1) {
            log.error("不能删除根部门");
            return;
        }
        try {
            wxCpDepartmentService.delete(corpId, suiteId, departmentId);
        } catch (WxErrorException e) {
            // A delete of a department the platform reports as absent counts as done; other errors
            // are rethrown.
            if (e.getError().getErrorCode() == WxCpErrorMsgEnum.CODE_60123.getCode()) {
                log.error("企微中不存在该不部门, 同样表示删除成功: corpId = {}, suiteId={}, partyId={}", corpId, suiteId, departmentId);
                return;
            }
            throw e;
        }
    }

}
