/*
 * Builds the login address for a WeChat Work suite. The base comes from the suite's callback
 * domain, looked up through WxIsvUtils, with a fixed base used for one literal id. The method then
 * appends /oauthLogin with the suiteId and, when one is given, the URL-encoded redirect target as
 * ru.
 */
package com.drararix.pti.wechat.work.utils;

import com.drararix.wx.configuration.Suite;
import com.drararix.wx.cp.util.WxIsvUtils;

import java.net.URLEncoder;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class SSOUrlUtils {

    private static final Logger log = LoggerFactory.getLogger(SSOUrlUtils.class);

    @Autowired
    private WxIsvUtils wxIsvUtils;

    @Value("${woqu.location}")
    private String woquLocation;


    /**
     *  免登跳转地址
     */
    public String freeAccessUrl(String suiteId, String redirectUrl) {
        log.error("redirectUrl = {}",redirectUrl);
        // Checking this first means a null suiteId fails with an IllegalArgumentException carrying
        // this message, before the equals call below could throw a NullPointerException.
        Assert.notNull(suiteId, "缺少参数：suiteId");
        Suite suite = wxIsvUtils.getSuite(suiteId);
        String suitUrl = null;
        // The fixed base is used only when no suite is found and the id matches this literal.
        if(suite == null && suiteId.equals("YOUR_SUITE_ID")){
            suitUrl = "https://hrec.example/forward_webfront/api/pti-wechat-work";
        }else{
            suitUrl = suite.getCallbackDomain();
        }

        // The suiteId is appended unencoded. For example, suiteId abc with redirectUrl "a b&c"
        // gives base/oauthLogin?suiteId=abc&ru=a+b%26c.
        StringBuilder url = new StringBuilder(suitUrl);
        url.append("/oauthLogin?suiteId=").append(suiteId);
        if (StringUtils.isNotBlank(redirectUrl)) {
            url.append("&ru=");
            try {
                url.append(URLEncoder.encode(redirectUrl, "UTF-8"));
            } catch (Exception e) {
                log.error("encode error", e);
            }
        }
        log.error("build url: {}", url.toString());
        return url.toString();
    }


}
