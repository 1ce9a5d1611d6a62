/*
 * Runs a full mail-directory sync for one company. It loads the company's mail config by cid,
 * drops the cached access token for that corp id, then syncs departments, users and groups in that
 * order through three services. The department and user steps receive the corp id and secret from
 * the config, and the department step also gets the address. The group step gets only the cid.
 * Nothing is returned, and a missing config only logs and stops.
 */
package com.drararix.pti.wechat.work.email.core.sync;

import com.drararix.pti.wechat.work.biz.core.WxEmailConfigService;
import com.drararix.pti.wechat.work.dal.model.WxEmailConfigDO;
import com.drararix.pti.wechat.work.email.core.service.IWxEmailSyncDeptService;
import com.drararix.pti.wechat.work.email.core.service.IWxEmailSyncEmpService;
import com.drararix.pti.wechat.work.email.core.service.IWxEmailSyncGroupService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class SyncEmailOrganizationService {

    private static final Logger log = LoggerFactory.getLogger(SyncEmailOrganizationService.class);

    @Autowired
    private IWxEmailSyncDeptService iWxEmailSyncDeptService;
    @Autowired
    private WxEmailConfigService wxEmailConfigService;
    @Autowired
    private IWxEmailSyncGroupService iWxEmailSyncGroupService;
    @Autowired
    private IWxEmailSyncEmpService iWxEmailSyncEmpService;
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Each step runs only after the previous one returns; a thrown exception stops every later
     * step.
     */
    public void syncEmail(Long cid){

        WxEmailConfigDO wxEmailConfigDO = wxEmailConfigService.findByCid(cid);
        if(wxEmailConfigDO == null){
            log.error("该公司没有配置同步信息！"+cid);
            return;
        }
        String emailCorpId = wxEmailConfigDO.getEmailCorpId();
        String emailSecrect = wxEmailConfigDO.getEmailSecrect();
        String emailAddress = wxEmailConfigDO.getEmailAddress();
        //清理缓存中的Token
        redisTemplate.delete("email_access_token::"+emailCorpId);

        //同步部门结构
        iWxEmailSyncDeptService.syncEmailOrganizationServiceAll(cid,emailCorpId,emailSecrect,emailAddress);

        //用户
        iWxEmailSyncEmpService.syncEmailPersonServiceAll(cid,emailCorpId,emailSecrect);

        //群组
        iWxEmailSyncGroupService.handleGroup(cid);

    }

}
