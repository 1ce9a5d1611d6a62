/*
 * Handles suite callback XML from WeChat Work by reading InfoType, mapping it to WxCallBackEnum
 * and branching on the result. A suite ticket is cached under its suite id in the
 * "wx_suite_ticket" cache and then passed to the notice service. Create-auth and
 * reset-permanent-code both send a notice and save a permanent code from the auth code.
 * Change-auth refreshes auth info from the stored permanent code. These three run on a new thread
 * each, so the callback returns before that work finishes. Cancel-auth only deletes the corp's
 * agent id key through clearCache.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.pti.wechat.work.biz.cons.WxCallBackEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorzieNoticeService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorziePushService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.facade.IWXCallbackAgentDevelopmentFacade;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.wx.cp.bean.WxCpXmlCorpAuth;
import com.drararix.wx.cp.bean.WxCpXmlTicket;
import com.drararix.wx.cp.util.xml.XStreamTransformer;

import me.chanjar.weixin.common.util.XmlUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class WXCallbackAgentDevelopmentFacadeImpl implements IWXCallbackAgentDevelopmentFacade {
    private static final Logger log = LoggerFactory.getLogger(WXCallbackAgentDevelopmentFacadeImpl.class);

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private WxAuthorzieNoticeService wxAuthorzieNoticeService;

    @Autowired
    private WxAuthorziePushService wxAuthorziePushService;

    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 微信第三方回调
     *
     * @param data
     */
    @Override
    public void processInstructions(String data) {
        // 回调内容含 suite_ticket / auth_code，只记录类型
        log.error("IWXCallbackAgentDevelopmentFacade-processInstructions： " + (String) XmlUtils.xml2Map(data).get("InfoType"));
        // InfoType alone picks the branch; each branch then parses the whole payload again into
        // its own bean.
        String infoType = (String) XmlUtils.xml2Map(data).get("InfoType");
        WxCallBackEnum wxCallBackEnum = WxCallBackEnum.getByValue(infoType);
        switch (wxCallBackEnum) {
            case SUITE_TICKET: {//获取suite_ticket
                WxCpXmlTicket wxCpXmlTicket = XStreamTransformer.fromXml(WxCpXmlTicket.class, data);
                // Cache.put replaces any earlier value, so only the latest ticket per suite id is
                // kept.
                Cache cache = cacheManager.getCache("wx_suite_ticket");
                String suiteId = wxCpXmlTicket.getSuiteId();
                cache.put(suiteId, wxCpXmlTicket.getSuiteTicket());
                wxAuthorzieNoticeService.noticeSuiteTicket(wxCpXmlTicket);
                break;
            }
            case CREATE_AUTH://授权成功通知
                // One raw thread is started per callback. An exception inside run is not caught
                // here, so it ends only that thread, and the elapsed time is logged only when both
                // calls complete.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                        String suiteId = wxCpXmlCorpAuth.getSuiteId();
                        String authCode = wxCpXmlCorpAuth.getAuthCode();
                        wxAuthorzieNoticeService.noticeCreateAuth(wxCpXmlCorpAuth);
                        wxAuthorziePushService.permanentCodeSave(authCode, suiteId);
                        long endTime = System.currentTimeMillis();
                        log.error("IWXCallbackAgentDevelopmentFacade-CREATE_AUTH： " + (endTime - startTime) + "ms");
                    }
                }).start();

                break;
            // Handled exactly like CREATE_AUTH, including the noticeCreateAuth call; only the log
            // label differs.
            case RESET_PERMANENT_CODE:
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                        String suiteId = wxCpXmlCorpAuth.getSuiteId();
                        String authCode = wxCpXmlCorpAuth.getAuthCode();
                        wxAuthorzieNoticeService.noticeCreateAuth(wxCpXmlCorpAuth);
                        wxAuthorziePushService.permanentCodeSave(authCode, suiteId);
                        long endTime = System.currentTimeMillis();
                        log.error("IWXCallbackAgentDevelopmentFacade-RESET_PERMANENT_CODE： " + (endTime - startTime) + "ms");
                    }
                }).start();
                break;
            case CHANGE_AUTH://授权内容变更通知
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long startTime = System.currentTimeMillis();
                        WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                        String suiteId = wxCpXmlCorpAuth.getSuiteId();
                        // The variable named authCode holds the auth corp id. It is used to find
                        // the stored permanent code record, whose corp id, permanent code and the
                        // record itself are then passed to getAuthInfo.
                        String authCode = wxCpXmlCorpAuth.getAuthCorpId();
                        WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpid(authCode, suiteId);
                        wxAuthorziePushService.getAuthInfo(suiteId, wpcdo.getCorpid(), wpcdo.getPermanentCode(), wpcdo);
                        long endTime = System.currentTimeMillis();
                        log.error("IWXCallbackAgentDevelopmentFacade-CHANGE_AUTH： " + (endTime - startTime) + "ms");
                    }
                }).start();
                break;
            // Runs on the calling thread, and the only work done is removing the corp's agent id
            // entry.
            case CANCEL_AUTH: {//取消授权通知
                WxCpXmlCorpAuth wxCpXmlCorpAuth = XStreamTransformer.fromXml(WxCpXmlCorpAuth.class, data);
                wxCpXmlCorpAuth.getSuiteId();
                String authCorpId = wxCpXmlCorpAuth.getAuthCorpId();
                clearCache(authCorpId);
                break;
            }
            default:
                // The full payload is logged for types that no branch handles.
                log.error("===== 接受到不处理的类型：" + data);
        }
    }

    /**
     * The key is the prefix plus the corp id, e.g. corp "c1" gives "wx_agent_id::c1". This is the
     * same "name::key" layout that Spring Data Redis caches use by default.
     */
    public void clearCache(String corpId) {
        redisTemplate.delete("wx_agent_id::" + corpId);
    }
}
