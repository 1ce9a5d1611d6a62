/*
 * Connects the OKR extension to the WeChat Work API. It fetches provider access tokens and
 * registration codes, downloads media files and re-uploads them, and loads a company's
 * authorization info. Company-scoped calls pick a suite id from the ISV config and map the
 * internal cid to a corp id through either the install record or the link-company record. Failures
 * surface three ways: the token methods return Response.error, the download throws an unchecked
 * exception, and getAuthInfo returns the error code inside its result object.
 */
package com.drararix.pti.wechat.work.okr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpMediaService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.RegisterCodeDTO;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquFileService;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.wx.configuration.Suite;
import com.drararix.wx.configuration.WxIsvConfig;

import java.io.File;

import me.chanjar.weixin.common.bean.WxPermanentCode;
import me.chanjar.weixin.common.error.WxError;
import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class OkrExtensionService {

    private static final Logger log = LoggerFactory.getLogger(OkrExtensionService.class);

    /**
     * The provider corp id is also the key that getRegisterCode evicts from the provider-token
     * cache.
     */
    @Value("${okr.serviceProviderCorpId:YOUR_PROVIDER_CORP_ID}")
    private String okrServiceProviderCorpId;
    @Value("${okr.serviceProviderSecret:YOUR_PROVIDER_SECRET}")
    private String okrServiceProviderSecret;

    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private WxCpServiceApacheHttpClientImpl wxCpService;
    @Autowired
    private WxCpMediaService wxCpMediaService;
    @Autowired
    private IWoquFileService iWoquFileService;
    @Autowired
    private WxIsvConfig wxIsvConfig;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    private LinkCompanyService linkCompanyService;

    /**
     * 获取服务商的accesstoken
     */
    public Response<String> getProviderAccessToken() {
        // WxErrorException becomes an error Response carrying the exception message, so callers
        // test isSuccess instead of catching.
        try {
            return Response.success(wxCpService.getProviderAccessToken(okrServiceProviderCorpId,
                    okrServiceProviderSecret));
        } catch (WxErrorException e) {
            log.error("OkrExtensionService--getProviderAccessToken:" + e.getLocalizedMessage());
            return Response.error(e.getMessage());
        }
    }

    /**
     * 获取注册码，用于用户的注册
     */
    public Response<String> getRegisterCode(RegisterCodeDTO registerCodeDTO) {
        try {
            Response<String> response = this.getProviderAccessToken();
            // On a failed first attempt, the entry held under this corp id in the
            // "wx_provider_access_token" cache is dropped before a single retry, so the retry
            // cannot be answered from that entry.
            if (!response.isSuccess()) {
                Cache cache = cacheManager.getCache("wx_provider_access_token");
                cache.evict(okrServiceProviderCorpId);
                response = this.getProviderAccessToken();
            }
            String providerAccessToken = response.getData();
            return Response.success(wxCpService.getRegisterCode(registerCodeDTO, providerAccessToken));
        } catch (WxErrorException e) {
            log.error("OkrExtensionService--getProviderAccessToken:" + e.getLocalizedMessage());
            return Response.error(e.getMessage());
        }

    }

    /**
     * 根据MediaId获取url
     */
    public String getMediaUrl(String mediaId, long cid) {
        // Downloads the media to a local File through the default suite, then hands it with the
        // cid to the upload service, whose return value is the URL.
        File file = this.downloadMedia(mediaId, cid);
        return iWoquFileService.uploadFile(cid, file);
    }

    /**
     * 根据mediaId下载素材
     */
    public File downloadMedia(String mediaId, long cid) {
        String suiteId = getDefaultSuiteId();
        try {
            // The install record for this cid and suite supplies the corp id that the media
            // download needs.
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findByCidAndSuiteId(cid, suiteId);
            return wxCpMediaService.download(applicationInstallDO.getCorpId(), suiteId, mediaId);
        } catch (WxErrorException e) {
            // API failures are logged with the WxError and the full stack trace, then rethrown
            // unchecked with the original exception kept as the cause.
            log.error("调用企微api失败: errorInfo={}, exception={}", e.getError(), ExceptionUtils.getStackTrace(e));
            throw new RuntimeException("调用企微接口下载临时素材失败", e);
        }
    }

    public WxPermanentCode getAuthInfo(long cid) {
        String suiteId = this.getDefaultSuiteId();
        // The cid maps to a corp id through the link-company record's linkCid; that corp id plus
        // the suite id select the stored permanent code.
        LinkCompanyDO linkCompany = linkCompanyService.findByCid(cid);
        String corpId = linkCompany.getLinkCid();
        WxPermanentCodeDO wpcdo = wxPermanentCodeService.findOneByCorpid(corpId, suiteId);
        try {
            String suiteAccessToken = wxCpService.getSuiteAccessToken(suiteId);
            return wxCpService.getAuthInfo(suiteAccessToken, suiteId, corpId, wpcdo.getPermanentCode());
        } catch (WxErrorException e) {
            // Instead of throwing, this returns a WxPermanentCode that carries only the error code
            // and message, so callers must check errcode.
            WxError error = e.getError();
            log.error("调用企微api获取authInfo失败, error={}", error);
            WxPermanentCode wxPermanentCode = new WxPermanentCode();
            wxPermanentCode.setErrcode(error.getErrorCode());
            wxPermanentCode.setErrmsg(error.getErrorMsg());
            return wxPermanentCode;
        }
    }

    /**
     * Chooses any configured suite whose isContact is false, throwing a RuntimeException if none
     * exists; with several such suites, findAny does not fix which one is used.
     */
    private String getDefaultSuiteId() {
        Suite suite = wxIsvConfig.getIsvList().stream().filter(e -> !e.isContact()).findAny()
                .orElseThrow(() -> new RuntimeException("检查suiteId配置"));
        return suite.getSuiteId();
    }

}
