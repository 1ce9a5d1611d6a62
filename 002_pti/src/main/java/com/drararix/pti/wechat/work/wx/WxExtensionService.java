/*
 * Obtains the service-provider access token from the configured provider corp id and secret, and
 * uses it to request a register code. Results and WxErrorException messages are wrapped in
 * Response objects.
 */
package com.drararix.pti.wechat.work.wx;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.RegisterCodeDTO;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class WxExtensionService {

    private static final Logger log = LoggerFactory.getLogger(WxExtensionService.class);

    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;

    @Value("${serviceProviderCorpId}")
    private String serviceProviderCorpId;

    @Value("${serviceProviderSecret}")
    private String serviceProviderSecret;

    /**
     * Used only to reach the provider-token cache when a token request fails.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * 获取服务商的token
     *
     * @return
     */
    public Response<String> getProviderAccessToken() {
        try {
            return Response.success(wxCpService.getProviderAccessToken(serviceProviderCorpId, serviceProviderSecret));
        } catch (WxErrorException e) {
            log.error("WxApplicationService--getProviderAccessToken:" + e.getLocalizedMessage());
            return Response.error(e.getMessage());
        }
    }


    /**
     * 企业微信代开发
     *
     * @param registerCodeDTO
     * @return
     */
    public Response<String> getRegisterCode(RegisterCodeDTO registerCodeDTO) {
        try {
            Response<String> response = getProviderAccessToken();
            // If the first token request fails, the entry keyed by the provider corp id is evicted
            // from the wx_provider_access_token cache and the token is requested once more. The
            // second response's data is used whether that attempt succeeds or fails.
            if (!response.isSuccess()) {
                // 清除缓存的服务商token后重新获取
                Cache cache = cacheManager.getCache("wx_provider_access_token");
                cache.evict(serviceProviderCorpId);
                response = getProviderAccessToken();
            }
            String providerAccessToken = response.getData();
            // Only this call can reach the catch below, since getProviderAccessToken handles its
            // own WxErrorException.
            return Response.success(wxCpService.getRegisterCode(registerCodeDTO, providerAccessToken));
        } catch (WxErrorException e) {
            log.error("WxApplicationService--getProviderAccessToken:" + e.getLocalizedMessage());
            return Response.error(e.getMessage());
        }
    }
}
