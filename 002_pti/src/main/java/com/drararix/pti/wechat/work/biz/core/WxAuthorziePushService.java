/*
 * Connects the WeChat Work suite authorization flow to local storage. The authorization methods
 * first get a suite access token from wxCpService and call the matching remote endpoint. Where a
 * result must be kept, they map it into a DO with status 0 and cid 0 and hand it to the owning
 * service. Pre-auth code and session-info records are always created fresh, while a permanent-code
 * record is updated in place when a row for the same corp and suite exists. getWxPermanentCodeDO
 * is the mapper shared by both permanent-code paths. Most methods turn WxErrorException into a
 * RuntimeException with a fixed message, but getAdminList returns null and
 * createJsapiSignatureForAgent lets it propagate.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.dal.model.WxPreAuthCodeDO;
import com.drararix.pti.wechat.work.dal.model.WxSetSessionInfoDO;

import java.util.List;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.common.bean.WxPermanentCode;
import me.chanjar.weixin.common.bean.WxPreAuthCode;
import me.chanjar.weixin.common.bean.WxSessionInfo;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class WxAuthorziePushService {

    private static final Logger log = LoggerFactory.getLogger(WxAuthorziePushService.class);

    /**
     * Every suite API call in this class goes through this injected client, including token
     * retrieval; it is public rather than private.
     */
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private WxPreAuthCodeService wxPreAuthCodeService;

    @Autowired
    private WxSetSessionInfoService wxSetSessionInfoService;

    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;

    @Autowired
    private CustomerService customerService;

    /**
     * 清除预授权码缓存
     *
     * @param suiteId
     */
    public void clearPreAuthCode(String suiteId) {
        // Evicts only the entry keyed by suiteId from the wx_preAuthCode cache, so cached codes
        // for other suites stay.
        Cache cache = cacheManager.getCache("wx_preAuthCode");
        cache.evict(suiteId);
        return;
    }


    /**
     * Requests a pre-auth code with the current suite access token and persists it together with
     * that token, the error code and the message. Callers get the record returned by
     * wxPreAuthCodeService.create, not the local object.
     */
    public WxPreAuthCodeDO getPreAuthCode(String suiteId) {
        try {
            String suiteAccessToken = wxCpService.getSuiteAccessToken(suiteId);
            WxPreAuthCode preAuthCode = wxCpService.getPreAuthCode(suiteAccessToken, suiteId);

            WxPreAuthCodeDO wxPreAuthCodeDO = new WxPreAuthCodeDO();
            wxPreAuthCodeDO.setStatus(0);
            wxPreAuthCodeDO.setCid(0L);
            wxPreAuthCodeDO.setErrcode(preAuthCode.getErrcode());
            wxPreAuthCodeDO.setErrmsg(preAuthCode.getErrmsg());
            wxPreAuthCodeDO.setPreAuthCode(preAuthCode.getPreAuthCcode());
            wxPreAuthCodeDO.setSuiteAccessToken(suiteAccessToken);
            log.error(wxPreAuthCodeDO.toString());
            wxPreAuthCodeDO = wxPreAuthCodeService.create(wxPreAuthCodeDO);
            return wxPreAuthCodeDO;
        } catch (WxErrorException e) {
            log.error("WxAuthorzieService-getPreAuthCode:{}", e.getMessage());
            // Besides logging, the failure is pushed to WechatRobotUtil.sendMonitor with the suite
            // id serialized as JSON; no other method here does this.
            WechatRobotUtil.sendMonitor(0, "WxAuthorziePushService", "getPreAuthCode", "0", JsonUtil.toJson(suiteId), JsonUtil.toJson(e), e.getMessage());
            throw new RuntimeException("获取预授权码失败");
        }
    }


    /**
     * Sends the session settings for a pre-auth code and records the call with its error code and
     * message. The created record is returned.
     */
    public WxSetSessionInfoDO setSessionInfo(String suiteId, String preAuthCode, int appid, int authType) {
        try {
            String suiteAccessToken = wxCpService.getSuiteAccessToken(suiteId);
            WxSessionInfo wsi = wxCpService.setSessionInfo(suiteAccessToken, suiteId, preAuthCode, appid, authType);

            WxSetSessionInfoDO wxSetSessionInfoDO = new WxSetSessionInfoDO();
            wxSetSessionInfoDO.setStatus(0);
            wxSetSessionInfoDO.setCid(0L);
            wxSetSessionInfoDO.setErrcode(wsi.getErrcode());
            wxSetSessionInfoDO.setErrmsg(wsi.getErrmsg());
            wxSetSessionInfoDO.setPreAuthCode(preAuthCode);
            wxSetSessionInfoDO.setSuiteAccessToken(suiteAccessToken);
            // appid and authType are kept as one comma-joined string; for example, appid 3 and
            // authType 1 are stored as "3,1".
            wxSetSessionInfoDO.setSessionInfo(appid + "," + authType);
            log.error(wxSetSessionInfoDO.toString());

            return wxSetSessionInfoService.create(wxSetSessionInfoDO);
        } catch (WxErrorException e) {
            log.error("WxAuthorzieService-setSessionInfo: {}", e.getMessage());
            throw new RuntimeException("设置授权设置失败");
        }
    }

    /**
     * Exchanges a temporary auth code for the permanent code, then saves the customer from the
     * corp and authorizing-user details, then upserts the permanent-code row for the corp and
     * suite. The raw remote response is returned, not the stored record.
     */
    public WxPermanentCode permanentCodeSave(String authCode, String suiteId) {
        log.error("WxAuthorzieService-permanentCodeSave:" + authCode + "---" + suiteId);
        WxPermanentCode wpc = null;
        try {
            String suiteAccessToken = wxCpService.getSuiteAccessToken(suiteId);
            wpc = wxCpService.getPermanentCode(suiteAccessToken, suiteId, authCode);
            log.error("wxCpService-getPermanentCode errcode:" + wpc.getErrcode() + " errmsg:" + wpc.getErrmsg());
            // The auth code goes in the mapper's last argument, so the stored row records which
            // code produced it.
            WxPermanentCodeDO wcd = getWxPermanentCodeDO(wpc, suiteId, suiteAccessToken, authCode);
            log.error(wcd.toString());

            // 查更新customer表
            customerService.save(suiteId, wpc.getAuthCorpInfo().getCorpid(), wpc.getAuthCorpInfo().getCorpName(), wpc.getAuthUserInfo().getUserid(), wpc.getAuthUserInfo().getName(), wpc.getAuthUserInfo().getAvatar());
            // 保存永久授权信息
            WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpidAndSuiteId(wpc.getAuthCorpInfo().getCorpid(), suiteId);
            // For an existing row of this corp and suite, its bid and id are copied onto the new
            // record so the update is keyed to that row instead of creating another.
            if (wpcdo != null) {
                wcd.setBid(wpcdo.getBid());
                wcd.setId(wpcdo.getId());
                wxPermanentCodeService.update(wcd);
            } else {
                wxPermanentCodeService.create(wcd);
            }

        } catch (Exception e) {
            log.error("WxAuthorzieService-getPermanentCode:" + e.getLocalizedMessage());
            throw new RuntimeException("获取永久授权码失败");
        }
        return wpc;
    }

    /**
     * Returns the corp's admins for the agent stored at authorization. It returns null when no
     * agent id is stored for this corp and suite, or when the remote call fails.
     */
    public WxAdminList getAdminList(String corpId, String suiteId) {
        //通过corpid 来判断企业未授权
        try {
            String agentid = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, suiteId);
            //没有 直接返回
            if (agentid == null) {
                return null;
            }
            String suiteAccessToken = wxCpService.getSuiteAccessToken(suiteId);
            // The stored agent id is a string and is parsed here; a non-numeric value throws
            // NumberFormatException, which is not caught.
            return wxCpService.getAdminList(suiteAccessToken, suiteId, corpId, Integer.parseInt(agentid));
        } catch (WxErrorException e) {
            log.error("WxAuthorzieService-getAdminList:", e);
            return null;
        }
    }

    /**
     * Refreshes a permanent-code row from the remote auth info using a permanent code the caller
     * already holds. Unlike permanentCodeSave, the existing row comes in as wpcdo instead of being
     * looked up; a null wpcdo creates a new row. The saved record is returned.
     */
    public WxPermanentCodeDO getAuthInfo(String suiteId, String corpId, String permanentCode, WxPermanentCodeDO wpcdo) {
        try {
            String suiteAccessToken = wxCpService.getSuiteAccessToken(suiteId);
            String accessToken = wxCpService.getAccessToken(corpId, suiteId, null);
            WxPermanentCode wpc = wxCpService.getAuthInfo(suiteAccessToken, suiteId, corpId, permanentCode);

            // The response is given the corp access token and the permanent code here so the
            // mapper copies them into the row.
            wpc.setAccessToken(accessToken);
            wpc.setPermanentCode(permanentCode);

            // corpId is passed in the mapper's authCode position, so on this path the row's auth
            // code field holds the corp id.
            WxPermanentCodeDO wcd = getWxPermanentCodeDO(wpc, suiteId, suiteAccessToken, corpId);
            log.error(wcd.toString());
            // 保存永久授权信息
            if (wpcdo != null) {
                wcd.setBid(wpcdo.getBid());
                wcd.setId(wpcdo.getId());
                return wxPermanentCodeService.update(wcd);
            } else {
                return wxPermanentCodeService.create(wcd);
            }
        } catch (WxErrorException e) {
            log.error("WxAuthorzieService-getAuthInfo:{}", ExceptionUtils.getStackTrace(e));
            throw new RuntimeException("获取企业授权信息失败");
        }
    }

    /**
     * Builds a new DO with status 0 and cid 0 from a remote permanent-code response. When the
     * response has no access token, the suite id is stored in the access-token field. Agent id and
     * auth mode come from the first agent only. The privilege strings and level are rewritten for
     * each agent in turn, so the last agent in the list decides them.
     */
    private static WxPermanentCodeDO getWxPermanentCodeDO(WxPermanentCode wpc, String suiteId, String suiteAccessToken, String authCode) {
        WxPermanentCodeDO wcd = new WxPermanentCodeDO();
        wcd.setStatus(0);
        wcd.setCid(0L);
        wcd.setErrcode(wpc.getErrcode());
        wcd.setErrmsg(wpc.getErrmsg());
        wcd.setSuiteAccessToken(suiteAccessToken);
        wcd.setAuthCode(authCode);
        wcd.setCorpid(wpc.getAuthCorpInfo().getCorpid());
        wcd.setSuiteid(suiteId);
        wcd.setCorpName(wpc.getAuthCorpInfo().getCorpName());
        if (StringUtil.isEmpty(wpc.getAccessToken())) {
            wcd.setAccessToken(suiteId);
        } else {
            wcd.setAccessToken(wpc.getAccessToken());
        }
        wcd.setPermanentCode(wpc.getPermanentCode());
        List<WxPermanentCode.Agent> list_agent = wpc.getAuthInfo().getAgent();
        //取第一个授权应用
        if (list_agent != null && list_agent.size() > 0) {
            wcd.setAgentid(list_agent.get(0).getAgentid());
            wcd.setAuthMode(list_agent.get(0).getAuthMode());
        }

        if (wpc.getAuthCorpInfo() != null && StringUtil.isNotEmpty(wpc.getAuthCorpInfo().getCorpSquareLogoUrl())) {
            String corpSquareLogoUrl = wpc.getAuthCorpInfo().getCorpSquareLogoUrl();
            wcd.setCorpSquareLogoUrl(corpSquareLogoUrl);
        }

        if (wpc.getAuthInfo() != null && wpc.getAuthInfo().getAgent() != null && wpc.getAuthInfo().getAgent().size() > 0) {
            List<WxPermanentCode.Agent> list = wpc.getAuthInfo().getAgent();
            for (WxPermanentCode.Agent agent : list) {
                WxPermanentCode.Agent.Privilege privilege = agent.getPrivilege();
                // Each id array is joined with commas and the trailing comma is cut off. For
                // example, allowParty [2, 5] builds "2,5," and is stored as "2,5"; a null or empty
                // array is stored as an empty string.
                if (privilege.getAllowParty() != null && privilege.getAllowParty().length > 0) {
                    StringBuilder sb_p = new StringBuilder();
                    for (Integer partyid : privilege.getAllowParty()) {
                        sb_p.append(partyid + ",");
                    }
                    wcd.setAllowParty(sb_p.toString().substring(0, sb_p.toString().length() - 1));

                } else {
                    wcd.setAllowParty("");
                }
                if (privilege.getAllowUser() != null && privilege.getAllowUser().length > 0) {
                    StringBuilder sb_u = new StringBuilder();
                    for (String userid : privilege.getAllowUser()) {
                        sb_u.append(userid + ",");
                    }
                    wcd.setAllowUser(sb_u.toString().substring(0, sb_u.toString().length() - 1));
                } else {
                    wcd.setAllowUser("");
                }
                if (privilege.getExtraParty() != null && privilege.getExtraParty().length > 0) {
                    StringBuilder sb_ep = new StringBuilder();
                    for (Integer pid : privilege.getExtraParty()) {
                        sb_ep.append(pid + ",");
                    }
                    wcd.setExtraParty(sb_ep.toString().substring(0, sb_ep.toString().length() - 1));
                } else {
                    wcd.setExtraParty("");
                }
                if (privilege.getExtraUser() != null && privilege.getExtraUser().length > 0) {
                    StringBuilder sb_ui = new StringBuilder();
                    for (String pid : privilege.getExtraUser()) {
                        sb_ui.append(pid + ",");
                    }
                    wcd.setExtraUser(sb_ui.toString().substring(0, sb_ui.toString().length() - 1));
                } else {
                    wcd.setExtraUser("");
                }
                wcd.setLevel(privilege.getLevel());
            }
        }
        return wcd;
    }

    /**
     * 获取jsapi签名
     *
     * @param corpId  企业ID
     * @param suiteId 套件ID
     * @param url     当前页面路径
     * @return
     */
    public WxJsapiSignature createJsapiSignature(String corpId, String suiteId, String url) {
        // The signature is built entirely by wxCpService; a failure is logged as JSON and rethrown
        // as a RuntimeException.
        try {
            return wxCpService.createJsapiSignature(corpId, suiteId, url);
        } catch (WxErrorException e) {
            log.error("WxAuthorzieService-createJsapiSignature:" + JsonUtil.toJson(e));
            throw new RuntimeException("创建签名失败");
        }
    }

    /**
     * 获取应用的jsapi签名
     *
     * @param corpId    企业ID
     * @param suiteId   套件ID
     * @param nonceStr  随机字符串
     * @param timestamp 时间戳
     * @param url       当前页面路径
     * @return
     */
    public String createJsapiSignatureForAgent(String corpId, String suiteId, String nonceStr, long timestamp, String url) throws WxErrorException {
        // Unlike the other methods, WxErrorException is declared here and passed straight to the
        // caller.
        return wxCpService.createJsapiSignatureForAgent(corpId, suiteId, nonceStr, timestamp, url);
    }

}
