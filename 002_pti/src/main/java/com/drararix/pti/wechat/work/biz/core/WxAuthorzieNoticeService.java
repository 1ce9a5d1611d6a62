/*
 * Handles two callbacks and holds no state of its own. A suite-ticket notice is written to the
 * suite-ticket table, updating the existing row for the suite or creating one. An auth-creation
 * notice always adds a notice-auth row and then evicts that corp's entries from five named caches
 * through Spring's CacheManager.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.pti.wechat.work.dal.model.WxNoticeAuthDO;
import com.drararix.pti.wechat.work.dal.model.WxSuiteTicketDO;
import com.drararix.wx.cp.bean.WxCpXmlCorpAuth;
import com.drararix.wx.cp.bean.WxCpXmlTicket;

import java.time.Instant;
import java.time.LocalDateTime;
import java.util.TimeZone;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Slf4j
@Service
public class WxAuthorzieNoticeService {

    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private WxSuiteTicketService wxSuiteTicketService;
    @Autowired
    private WxNoticeAuthService wxNoticeAuthService;

    /**
     * Each write resets linkStatus to 0. The callback's info type is stored in the intoType field.
     */
    public void noticeSuiteTicket(WxCpXmlTicket wxCpXmlTicket) {
        WxSuiteTicketDO wxSuiteTicketDO = new WxSuiteTicketDO();
        wxSuiteTicketDO.setIntoType(wxCpXmlTicket.getInfoType());
        wxSuiteTicketDO.setLinkStatus(0);
        wxSuiteTicketDO.setSuiteId(wxCpXmlTicket.getSuiteId());
        wxSuiteTicketDO.setSuiteTicket(wxCpXmlTicket.getSuiteTicket());
        if (wxCpXmlTicket.getTimeStamp() != null) {
            // The timestamp is read as epoch seconds and converted in the JVM's default zone,
            // so 1 becomes one second past the epoch in server-local time.
            wxSuiteTicketDO.setTimeStamp(LocalDateTime.ofInstant(Instant.ofEpochSecond(wxCpXmlTicket.getTimeStamp()), TimeZone.getDefault().toZoneId()));
        }
        // An existing row counts only when it holds a non-null ticket. A row for the suite with a
        // null ticket leads to a second row being created rather than updated.
        WxSuiteTicketDO sqlWctd = wxSuiteTicketService.findOneBySuiteId(wxCpXmlTicket.getSuiteId());
        // The entity is logged at error level on every notice.
        log.error(wxSuiteTicketDO.toString());
        if (sqlWctd != null && sqlWctd.getSuiteTicket() != null) {
            wxSuiteTicketDO.setBid(sqlWctd.getBid());
            wxSuiteTicketService.update(wxSuiteTicketDO);
        } else {
            wxSuiteTicketService.create(wxSuiteTicketDO);
        }
    }

    /**
     * Never updates: each notice creates a new row with status and state both 0.
     */
    public void noticeCreateAuth(WxCpXmlCorpAuth wxCpXmlCorpAuth) {
        WxNoticeAuthDO wxNoticeAuthDO = new WxNoticeAuthDO();
        wxNoticeAuthDO.setStatus(0);
        wxNoticeAuthDO.setState(0);
        wxNoticeAuthDO.setAuthCode(wxCpXmlCorpAuth.getAuthCode());
        wxNoticeAuthDO.setAuthCorpId(wxCpXmlCorpAuth.getAuthCorpId());
        wxNoticeAuthDO.setInfoType(wxCpXmlCorpAuth.getInfoType());
        wxNoticeAuthDO.setSuiteId(wxCpXmlCorpAuth.getSuiteId());
        if (wxCpXmlCorpAuth.getTimeStamp() != null) {
            wxNoticeAuthDO.setTimeStamp(LocalDateTime.ofInstant(Instant.ofEpochSecond(wxCpXmlCorpAuth.getTimeStamp()), TimeZone.getDefault().toZoneId()));
        }
        log.error(wxNoticeAuthDO.toString());
        wxNoticeAuthService.create(wxNoticeAuthDO);

        String suiteId = wxCpXmlCorpAuth.getSuiteId();
        String authCorpId = wxCpXmlCorpAuth.getAuthCorpId();

        // Eviction runs only when an auth corp id arrived, since cleanRedis asserts a non-null
        // corp id.
        if (wxCpXmlCorpAuth != null) {
            if(wxCpXmlCorpAuth.getAuthCorpId() != null ){
                // 清除缓存
                this.cleanRedis(wxCpXmlCorpAuth.getAuthCorpId());
            }
        }
    }



    /**
     * Evicts the corpId key from five caches. Each getCache result is null-checked first, so a
     * cache name the manager does not provide is skipped instead of throwing. A null corpId throws
     * IllegalArgumentException from Assert.
     */
    public  void cleanRedis(String corpId) {
        Assert.notNull(corpId, "corpId is not empty");
        if (cacheManager.getCache("wx_access_token") != null) {
            cacheManager.getCache("wx_access_token").evict(corpId);
        }
        if (cacheManager.getCache("wx_jsapiTicket") != null) {
            cacheManager.getCache("wx_jsapiTicket").evict(corpId);
        }
        if (cacheManager.getCache("wx_account") != null) {
            cacheManager.getCache("wx_account").evict(corpId);
        }
        if (cacheManager.getCache("wx_agent_id") != null) {
            cacheManager.getCache("wx_agent_id").evict(corpId);
        }
        if (cacheManager.getCache("wx_auth_range") != null) {
            cacheManager.getCache("wx_auth_range").evict(corpId);
        }
    }
}
