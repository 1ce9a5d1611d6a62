/*
 * Produces WeChat JS-SDK signatures for a page URL and chooses which corp and suite or agent to
 * sign for. The two-string overload signs directly for a known corp and suite. The cid overload
 * resolves these from installed applications, then from the cid's development config, and
 * delegates to the two-string overload. The five-argument overload builds an agent-level config:
 * it fills in the agent ID, nonce and timestamp when absent and returns them with the signature.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.WxAuthorziePushService;
import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.facade.ISignatureFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.pti.wechat.work.domain.dto.JsSignatureDTO;
import com.drararix.pti.wechat.work.domain.dto.WxAgentConfigDTO;
import com.drararix.wx.configuration.Suite;
import com.drararix.wx.cp.util.WxIsvUtils;

import java.util.List;

import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.RandomUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SignatureFacadeImpl implements ISignatureFacade {

    private static final Logger log = LoggerFactory.getLogger(SignatureFacadeImpl.class);

    @Autowired
    private WxAuthorziePushService wxAuthorziePushService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private WxIsvUtils wxIsvUtils;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    private WxDevConfigService wxDevConfigService;

    @Override
    public Response<JsSignatureDTO> gen(String corpId, String suiteId, String url) {
        WxJsapiSignature jsapiSignature = wxAuthorziePushService.createJsapiSignature(corpId, suiteId, url);
        log.error("gen-jsapiSignature:"+ JsonUtil.toJson(jsapiSignature));
        return Response.success(ConvertUtils.convert(jsapiSignature, JsSignatureDTO::new));
    }

    /**
     * 传入cid，优先取已安装的服务商应用（通讯录套件优先），其次取开发配置指定应用
     */
    @Override
    public Response<JsSignatureDTO> gen(String corpId, Long cid, String url) {
        String suiteId = null;
        long startTime_s1 = System.currentTimeMillis();
        List<ApplicationInstallDO> installedApplicationList = applicationInstallService.findInstalledApplication(cid);
        if (CollectionUtils.isNotEmpty(installedApplicationList)) {
            // Each installed application whose suite WxIsvUtils knows replaces suiteId, so the
            // last known one wins unless a contact suite stops the loop. For example, installs A
            // (known), B (unknown), C (known, contact) and D give suiteId C. While corpId is still
            // empty, it is taken from each known install in turn.
            for (ApplicationInstallDO applicationInstallDO : installedApplicationList) {
                Suite suite = wxIsvUtils.getSuite(applicationInstallDO.getSuitId());
                if (suite == null) {
                    continue;
                }
                suiteId = applicationInstallDO.getSuitId();
                if (StringUtil.isEmpty(corpId)) {
                    corpId = applicationInstallDO.getCorpId();
                }
                if (suite.isContact()) {
                    break;
                }
            }
        }
        // The development config is consulted when either value is still null. Its agent ID then
        // replaces suiteId even if the loop found one, but its corp ID is used only when corpId is
        // empty.
        if (corpId == null || suiteId == null) {
            WxDevConfigDO wxDevConfigDO = wxDevConfigService.findByCid(cid);
            if (wxDevConfigDO != null) {
                if (StringUtil.isEmpty(corpId)) {
                    corpId = wxDevConfigDO.getCorpId();
                }
                suiteId = wxDevConfigDO.getAgentId();
            }
        }
        // Both sources have failed, so an error response says the enterprise has not authorised
        // the application.
        if (corpId == null || suiteId == null) {
            return Response.error("企业未授权应用");
        }
        // The lookup above and the delegated signing call are timed and logged separately.
        long startTime_e1 = System.currentTimeMillis();
        log.error("gen数据校验耗时： " + (startTime_e1 - startTime_s1) + "ms");
        long startTime_s = System.currentTimeMillis();
        Response<JsSignatureDTO> response = gen(corpId, suiteId, url);
        long startTime_e = System.currentTimeMillis();
        log.error("wxAuthorziePushService.createJsapiSignature耗时： " + (startTime_e - startTime_s) + "ms");
        log.error("JsSignatureDTO:"+JsonUtil.toJson(response));
        return response;
    }

    @Override
    public Response<WxAgentConfigDTO> gen(String corpId, Long cid, String nonceStr, Long timestamp, String url) throws WxErrorException {
        // Picks a single "normal" installed application. If there is none, a transient
        // ApplicationInstallDO is built from the dev config, with its agent ID put in the suite ID
        // field, and it is never saved.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(cid);
        if (applicationInstallDO == null) {
            WxDevConfigDO wxDevConfigDO = wxDevConfigService.findByCid(cid);
            if (wxDevConfigDO != null) {
                applicationInstallDO = new ApplicationInstallDO();
                applicationInstallDO.setSuitId(wxDevConfigDO.getAgentId());
                applicationInstallDO.setCorpId(wxDevConfigDO.getCorpId());
            }
        }
        if (applicationInstallDO == null) {
            return Response.error("企业未授权应用，请联系管理员！");
        }
        log.error("applicationInstallDO:"+JsonUtil.toJson(applicationInstallDO));
        if (StringUtil.isEmpty(corpId)) {
            corpId = applicationInstallDO.getCorpId();
        }
        String suiteId = applicationInstallDO.getSuitId();
        // The agent ID comes from the permanent-code record for this corp and suite, with the dev
        // config as the fallback. agentid may stay empty if neither source has one.
        String agentid = wxPermanentCodeService.findAgentidByCorpidAndSuiteId(corpId, suiteId);

        if (StringUtil.isEmpty(agentid)) {
            WxDevConfigDO wxDevConfigDO = wxDevConfigService.findByCid(cid);
            if (wxDevConfigDO != null) {
                agentid = wxDevConfigDO.getAgentId();
            }
        }
        // A caller-supplied nonce and timestamp are kept, and only blank or missing ones are
        // generated. A null or zero timestamp becomes the current time in seconds, so 1,234,567 ms
        // gives 1234.
        if (StringUtils.isBlank(nonceStr)) {
            nonceStr = RandomUtils.getRandomStr();
        }
        if (timestamp == null || timestamp == 0) {
            timestamp = System.currentTimeMillis() / 1000L;
        }
        // The nonce, timestamp and URL that went into the signature are returned in the DTO,
        // because the page must reuse them exactly for the signature to verify.
        String signature = wxAuthorziePushService.createJsapiSignatureForAgent(corpId, suiteId, nonceStr, timestamp, url);
        WxAgentConfigDTO wxAgentConfigDTO = new WxAgentConfigDTO();
        wxAgentConfigDTO.setCorpid(corpId);
        wxAgentConfigDTO.setAgentid(agentid);
        wxAgentConfigDTO.setNonceStr(nonceStr);
        wxAgentConfigDTO.setTimestamp(timestamp);
        wxAgentConfigDTO.setSignature(signature);
        wxAgentConfigDTO.setUrl(url);
        return Response.success(wxAgentConfigDTO);
    }

    /**
     * Repeats the selection loop of the cid overload of gen: the last known suite wins, and a
     * contact suite stops the search. Returns null for an empty list or when no install has a
     * known suite.
     */
    private ApplicationInstallDO getApplicationInstallDO(Long cid) {
        List<ApplicationInstallDO> installedApplicationList = applicationInstallService.findInstalledApplication(cid);
        if (CollectionUtils.isEmpty(installedApplicationList)) {
            return null;
        }
        ApplicationInstallDO targetApplication = null;
        for (ApplicationInstallDO applicationInstallDO : installedApplicationList) {
            Suite suite = wxIsvUtils.getSuite(applicationInstallDO.getSuitId());
            if (suite == null) {
                continue;
            }
            targetApplication = applicationInstallDO;
            if (suite.isContact()) {
                break;
            }
        }
        return targetApplication;
    }
}
