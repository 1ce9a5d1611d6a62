/*
 * Fills in the WeChat Work ISV hooks that this class overrides from AbstractWxSyncCorp. These are
 * the contact suite id from WxIsvConfig, privilege lookup by permanent code, token fetching, the
 * WX_ISV link type, and the corp's administrator as a linked employee. It also keeps one stable
 * open id per employee. The two overridden setters inject the push API services into fields held
 * by the parent class. genOpenId composes its open id from the corp and employee ids and uses the
 * same string as a Redis lock key, so concurrent calls for one employee do not create duplicate
 * records.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.pti.wechat.work.biz.bo.WxPrivilegeBO;
import com.drararix.pti.wechat.work.biz.core.UserGenOpenService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorziePushService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.enums.LinkExpEnum;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.dal.model.UserGenOpenDO;
import com.drararix.pti.wechat.work.wx.WxUserPushApiService;
import com.drararix.pti.wechat.work.wx.WzDepartmentPushApiService;
import com.drararix.wx.configuration.WxIsvConfig;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.error.WxErrorException;

import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class WxIsvSyncCorp extends AbstractWxSyncCorp {

    private Logger logger = LoggerFactory.getLogger(AbstractWxSyncCorp.class);

    /**
     * Prefix of every composed open id, and also the type key under which userGenOpenService
     * stores and finds it.
     */
    private final String OPENID_TYPE = "weixin";
    @Autowired
    private WxIsvConfig wxIsvConfig;

    @Autowired
    private WxCpServiceApacheHttpClientImpl wxCpService;

    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    private UserGenOpenService userGenOpenService;

    @Autowired
    private WxAuthorziePushService wxAuthorziePushSevice;

    @Override
    @Autowired
    public void setWzDepartmentPushApiService(WzDepartmentPushApiService wzDepartmentPushApiService) {
        this.wzDepartmentPushApiService = wzDepartmentPushApiService;
    }

    @Override
    @Autowired
    public void setWxUserPushApiService(WxUserPushApiService wxUserPushApiService) {
        this.wxUserPushApiService = wxUserPushApiService;
    }

    /**
     * Converts WxErrorException into LinkException so callers handle a single exception type. The
     * token returned by getAccessToken is not kept here.
     */
    @Override
    protected void getToken(String linkCid) throws LinkException {
        try {
            wxCpService.getAccessToken(linkCid, getSuiteId(), null);
        } catch (WxErrorException e) {
            logger.error(e.getMessage(), e);
            throw new LinkException(LinkExpEnum.ERROR, "微信isv获取token失败");
        }
    }

    @Override
    public String getSuiteId() {
        // getToken uses this value, so tokens are requested for the contact suite. Other methods
        // take the suite id as a parameter.
        return wxIsvConfig.getContactSuiteId();
    }

    @Override
    public WxPrivilegeBO getWxPrivilegeDTO(String linkCid, String suiteId) {
        return wxPermanentCodeService.findAuth(linkCid, suiteId);
    }

    @Override
    public LinkTypeEnum getLinkTypeEnum() {
        return LinkTypeEnum.WX_ISV;
    }

    @Override
    public String genOpenId(String linkCid, String linkEid) {
        Assert.notNull(linkCid, "获取openId时linkCid不能为空");
        Assert.notNull(linkEid, "获取openId时linkEid不能为空");

        // For example, linkCid "c1" and linkEid "e1" give "weixin_c1_e1", which is both the lock
        // key and the open id stored for a new record.
        String value = OPENID_TYPE + "_" + linkCid + "_" + linkEid;

        RLock rLock = RedisLock.lock(value, 1);
        // The store is read or written only while the lock is held. If it is not held, the
        // composed value is returned without being looked up or recorded.
        if (rLock.isLocked()) {
            try {
                UserGenOpenDO userGenOpenDO = userGenOpenService.getUserGenOpenDO(linkCid, linkEid, OPENID_TYPE);
                // A stored record takes precedence, so the open id saved on an earlier call keeps
                // being returned.
                if (userGenOpenDO != null) {
                    return userGenOpenDO.getOpenId();
                } else {
                    userGenOpenService.create(linkCid, linkEid, OPENID_TYPE, value);
                }
                //返回自定义的openid
            } finally {
                // Unlocking in finally releases the key even when the lookup or create throws.
                rLock.unlock();
            }
        }
        return value;

    }

    @Override
    public LinkEmpVO getAdmin(String linkCid, String suiteId) throws LinkException {
        WxAdminList wxAdminList = wxAuthorziePushSevice.getAdminList(linkCid, suiteId);
        // Only the first administrator in the returned list is used to build the linked employee.
        WxAdminList.Admin admin = wxAdminList.getAdmin().get(0);
        return getLinkEmp(linkCid, admin.getUserid(), suiteId);
    }
}
