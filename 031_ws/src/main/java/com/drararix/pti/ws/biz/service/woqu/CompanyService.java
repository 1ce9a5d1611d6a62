/*
 * Builds image URLs from a storage file domain that is cached for two minutes, and looks up a uid
 * for a cid and eid pair through UserApi. The domain cache is a static map shared by every
 * instance of the class.
 */
package com.drararix.pti.ws.biz.service.woqu;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.api.StorageApi;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.ListUidByEidAndCidRequest;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("companyServiceImpl")
public class CompanyService {
    private final static Logger log = LoggerFactory.getLogger(CompanyService.class);

    /**
     * variableExpiration lets each put set its own lifetime; the size cap of 100 is far above the
     * single key stored here.
     */
    private static ExpiringMap<String, Object> CACHE_MAP = ExpiringMap.builder().maxSize(100).variableExpiration().build();

    @Autowired
    private StorageApi storageApi;
    @Autowired
    private UserApi userApi;

    /**
     * A blank path gives an empty string instead of a bare domain. Otherwise domain D and path
     * /a.png give D/a.png, since the domain keeps no trailing slash.
     */
    public String getImageUrl(String path) {
        if (Argument.isBlank(path)) {
            return "";
        }
        return getImageDomain() + path;
    }

    public Long getUid(Long cid, Integer eid) {
        ListUidByEidAndCidRequest request = new ListUidByEidAndCidRequest();
        request.setCid(cid);
        request.setEid(eid);
        Response<Map<Integer, Long>> response = userApi.getListUidByEidAndCid(request);
        if (!response.isSuccess()) {
            log.error("userApi_getListUidByEidAndCid failed , msg: {}", response.getMsg());
            throw new RuntimeException("获取uid失败，" + response.getMsg());
        }
        Map<Integer, Long> data = response.getData();
        // Returns null when the map is empty or has no entry for eid.
        return MapUtils.isNotEmpty(data) ? data.get(eid) : null;
    }


    public String getImageDomain() {
        String key = "IMAGE_URL_DOMAIN_API";

        try {
            Object obj = CACHE_MAP.get(key);
            if (Argument.isNotNull(obj) && obj instanceof String) {
                return (String) obj;
            }
            Response<String> resp = storageApi.findFileDomain();
            log.info("xyz upload imageUrlResp: " + resp);
            if (!resp.isSuccess()) {
                // The fallback is not cached, so the next call asks StorageApi again.
                return "http://localhost:8080";
            }
            String domain = resp.getData();
            // Only one trailing slash is removed, e.g. host/ becomes host.
            if (domain.endsWith("/")) {
                domain = domain.substring(0, domain.length() - 1);
            }
            // The CREATED policy expires the entry two minutes after this put, however often it is
            // read.
            CACHE_MAP.put(key, domain, ExpirationPolicy.CREATED, 2, TimeUnit.MINUTES);
            return domain;
        } catch (Exception e) {
            log.error("storageApi getImageUrlDomain4Web exception, result: " + e.getMessage());
            throw new BizException("获取域名配置信息异常");
        }
    }

}
