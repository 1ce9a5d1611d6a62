/*
 * Keeps one mail group per locally mapped department, with members taken from the employee link
 * table. handleGroup walks every mapped department of cid, and handleGroupByDid handles just one.
 * Both collect the linked user ids and derive the group id from the department name and the
 * configured address. They then call groupGet and update the group when it is found or create it
 * otherwise. groupDelete finds a group by the same derived id, so all paths must share getGroupId.
 */
package com.drararix.pti.wechat.work.email.core.service.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.WxEmailConfigService;
import com.drararix.pti.wechat.work.biz.core.WxEmailDeptService;
import com.drararix.pti.wechat.work.biz.core.WxEmailEmpService;
import com.drararix.pti.wechat.work.dal.model.WxEmailConfigDO;
import com.drararix.pti.wechat.work.dal.model.WxEmailDeptDO;
import com.drararix.pti.wechat.work.dal.model.WxEmailEmpDO;
import com.drararix.pti.wechat.work.email.core.service.IWxEmailSyncGroupService;
import com.drararix.pti.wechat.work.email.third.IWxEmailGroupService;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailGroupCreateDTO;
import com.drararix.pti.wechat.work.email.third.request.dto.WxEmailGroupUpdateDTO;
import com.drararix.pti.wechat.work.email.third.response.WxEmailGroupGetResponse;
import com.drararix.pti.wechat.work.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WxEmailSyncGroupServiceImpl implements IWxEmailSyncGroupService {
    private static final Logger log = LoggerFactory.getLogger(WxEmailSyncGroupServiceImpl.class);
    @Autowired
    private WxEmailDeptService wxEmailDeptService;
    @Autowired
    private WxEmailEmpService wxEmailEmpService;
    @Autowired
    private WxEmailConfigService wxEmailConfigService;
    @Autowired
    private IWxEmailGroupService iWxEmailGroupService;

    @Override
    public void handleGroup(Long cid) {
        WxEmailConfigDO wxEmailConfigDO = wxEmailConfigService.findByCid(cid);
        // Without config there are no credentials, so the method logs and returns without touching
        // any group.
        if (wxEmailConfigDO == null) {
            log.error("该公司没有配置同步信息！" + cid);
            return;
        }
        String emailCorpId = wxEmailConfigDO.getEmailCorpId();
        String emailSecrect = wxEmailConfigDO.getEmailSecrect();
        String emailAddress = wxEmailConfigDO.getEmailAddress();
        List<WxEmailDeptDO> list = wxEmailDeptService.findAll(cid);
        if (list != null && list.size() > 0) {
            for (WxEmailDeptDO wxEmailDeptDO : list) {
                //根据部门ID获取中间关系部门所有人员
                List<String> userIdList = new ArrayList<>();
                List<WxEmailEmpDO> listWxEmailEmpDO = wxEmailEmpService.findByCidAndDid(cid, wxEmailDeptDO.getDid());
                if (listWxEmailEmpDO != null && listWxEmailEmpDO.size() > 0) {
                    for (WxEmailEmpDO wxEmailEmpDO : listWxEmailEmpDO) {
                        // The linked eid values are used directly as remote user ids.
                        userIdList.add(wxEmailEmpDO.getLinkEid());
                    }
                }
                // The id depends on the name, so a renamed department maps to a new group id. Two
                // departments whose names give the same pinyin share one id, and the later one in
                // the list writes last.
                String groupId = getGroupId(wxEmailDeptDO.getLinkDname(), emailAddress);
                Response<WxEmailGroupGetResponse> response = iWxEmailGroupService.groupGet(emailCorpId, emailSecrect, groupId);

                // A failed lookup is handled the same as a missing group, so a create is
                // attempted.
                if (response.isSuccess() && response.getData() != null) {
                    //更新
                    groupUpdate(emailCorpId, emailSecrect, groupId, wxEmailDeptDO.getLinkDname(), Long.parseLong(wxEmailDeptDO.getLinkDid()), userIdList);
                } else {
                    //创建一个群组
                    groupCreate(emailCorpId, emailSecrect, groupId, wxEmailDeptDO.getLinkDname(), Long.parseLong(wxEmailDeptDO.getLinkDid()), userIdList);
                }
            }
        }
    }

    @Override
    public void handleGroupByDid(Long cid, Integer did) {
        WxEmailConfigDO wxEmailConfigDO = wxEmailConfigService.findByCid(cid);
        if (wxEmailConfigDO == null) {
            log.error("该公司没有配置同步信息！" + cid);
            return;
        }
        String emailCorpId = wxEmailConfigDO.getEmailCorpId();
        String emailSecrect = wxEmailConfigDO.getEmailSecrect();
        String emailAddress = wxEmailConfigDO.getEmailAddress();
        //根据did查询是否有对应部门。然后拉取该部门人员
        WxEmailDeptDO wxEmailDeptDO = wxEmailDeptService.findByCidAndDid(cid, did);
        // An unmapped did does nothing and logs nothing.
        if (wxEmailDeptDO != null) {
            //根据部门ID获取中间关系部门所有人员
            List<String> userIdList = new ArrayList<>();
            List<WxEmailEmpDO> listWxEmailEmpDO = wxEmailEmpService.findByCidAndDid(cid, wxEmailDeptDO.getDid());
            if (listWxEmailEmpDO != null && listWxEmailEmpDO.size() > 0) {
                for (WxEmailEmpDO wxEmailEmpDO : listWxEmailEmpDO) {
                    userIdList.add(wxEmailEmpDO.getLinkEid());
                }
            }
            String groupId = getGroupId(wxEmailDeptDO.getLinkDname(), emailAddress);
            Response<WxEmailGroupGetResponse> response = iWxEmailGroupService.groupGet(emailCorpId, emailSecrect, groupId);
            if (response.isSuccess() && response.getData() != null) {
                //更新
                groupUpdate(emailCorpId, emailSecrect, groupId, wxEmailDeptDO.getLinkDname(), Long.parseLong(wxEmailDeptDO.getLinkDid()), userIdList);
            } else {
                //创建一个群组
                groupCreate(emailCorpId, emailSecrect, groupId, wxEmailDeptDO.getLinkDname(), Long.parseLong(wxEmailDeptDO.getLinkDid()), userIdList);
            }
        }
    }

    @Override
    public void groupDelete(String emailCorpId, String emailSecrect, String dname, String linkDid, String emailAddress) {
        // The same derivation as the sync paths lets the same name and address find the group
        // those paths created.
        String groupId = getGroupId(dname, emailAddress);
        Response<WxEmailGroupGetResponse> response = iWxEmailGroupService.groupGet(emailCorpId, emailSecrect, groupId);
        // The delete is sent only when the lookup succeeds with data, and its result is not
        // returned to the caller.
        if (response.isSuccess() && response.getData() != null) {
            iWxEmailGroupService.groupDelete(emailCorpId, emailSecrect, groupId);
        }
    }

    public Response<WxEmailGroupGetResponse> groupGet(String emailCorpId, String emailSecrect, String groupid) {
        // Passes the lookup straight to the remote group service without adding anything.
        return iWxEmailGroupService.groupGet(emailCorpId, emailSecrect, groupid);
    }

    /**
     * Sets allow_type 0 with every allow list empty, and sends userIdList as the full member list.
     */
    private void groupCreate(String emailCorpId, String emailSecrect, String groupid, String groupname, Long department, List<String> userIdList) {
        WxEmailGroupCreateDTO dto = new WxEmailGroupCreateDTO();
        dto.setGroupid(groupid);
        dto.setGroupname(groupname);
        dto.setDepartment(Arrays.asList(department));
        dto.setAllow_type(0);
        dto.setUserlist(userIdList);
        dto.setTaglist(new ArrayList<>());
        dto.setGrouplist(new ArrayList<>());
        dto.setAllow_taglist(new ArrayList<>());
        dto.setAllow_department(new ArrayList<>());
        dto.setAllow_userlist(new ArrayList<>());
        iWxEmailGroupService.groupCreate(emailCorpId, emailSecrect, dto);
    }

    private void groupUpdate(String emailCorpId, String emailSecrect, String groupid, String groupname, Long department, List<String> userIdList) {
        // Sends exactly the fields groupCreate sends, so the two builders must change together.
        WxEmailGroupUpdateDTO dto = new WxEmailGroupUpdateDTO();
        dto.setGroupid(groupid);
        dto.setGroupname(groupname);
        dto.setDepartment(Arrays.asList(department));
        dto.setAllow_type(0);
        dto.setUserlist(userIdList);
        dto.setTaglist(new ArrayList<>());
        dto.setGrouplist(new ArrayList<>());
        dto.setAllow_taglist(new ArrayList<>());
        dto.setAllow_department(new ArrayList<>());
        dto.setAllow_userlist(new ArrayList<>());
        iWxEmailGroupService.groupUpdate(emailCorpId, emailSecrect, dto);
    }

    //群组ID由部门名称拼音加邮箱地址组成
    private String getGroupId(String dname, String emailAddress) {
        // The pinyin of the name and the address are joined with no separator between them.
        return PinyinUtil.getPinyinString(dname) + emailAddress;
    }
}
