/*
 * Loads the code for a cid and class name from the remote config API. It first tries the class
 * name with the environment appended, then the bare name. It is the loader behind the service's
 * Guava cache and is also called directly when caching is off. If both lookups miss, it logs an
 * error and returns one shared empty model instead of throwing.
 */
package com.drararix.pti.esb.groovy;

import com.google.common.cache.CacheLoader;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.groovy.api.GroovyConfigApi;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ExtendModelCacheLoaderImpl extends CacheLoader<ExtendModelCacheKey, ExtendModel> {

    private static final Logger log = LoggerFactory.getLogger(ExtendModelCacheLoaderImpl.class);

    /**
     * Shared instance returned on a miss; nothing here sets its code, so it stays null and the
     * service turns that into GroovyNotFoundException.
     */
    private final ExtendModel emptyExtendModel = new ExtendModel();

    @Resource
    private GroovyConfigApi groovyConfigApi;
    /**
     * Defaults to an empty string when the property is absent; titleCase returns that unchanged,
     * so the first lookup then uses the bare class name.
     */
    @Value("${env.common.env:}")
    private String env;

    @Override
    public ExtendModel load(ExtendModelCacheKey extendModelCacheKey) {
        // Unboxes the key's cid, so a key with a null cid fails here with NullPointerException.
        long cid = extendModelCacheKey.getCid();

        String defaultClassName = extendModelCacheKey.getFullClassName();
        // For example, class name a.B with env "test" gives a.BTest.
        String defaultEnvClassName = defaultClassName + titleCase(env);

        // 查询cid+env的组合
        Response<GroovyConfigPojo> response = getGroovyConfig(cid, defaultEnvClassName);
        // Falls back only when the payload is null; a null response itself would throw here.
        if (response.getData() == null) {
            // 查询cid+没有env的类名
            response = getGroovyConfig(cid, defaultClassName);
        }

        GroovyConfigPojo groovyConfig = response.getData();
        if (groovyConfig == null) {
            log.error("failed groovyConfigList: cid={}, className={}, response={}", cid, defaultClassName, JsonUtil.toJson(response));
            return emptyExtendModel;
        }

        return new ExtendModel().setCid(cid).setCode(groovyConfig.getCode());
    }

    private Response<GroovyConfigPojo> getGroovyConfig(long cid, String className) {
        GetGroovyConfigRequest req = new GetGroovyConfigRequest();
        req.setCid(cid);
        req.setClassName(className);
        return groovyConfigApi.getGroovyConfig(req);
    }

    private static String titleCase(String str) {
        if (StringUtils.isBlank(str)) {
            return str;
        }
        char[] cs = str.toCharArray();
        // Subtracting 32 maps an ASCII lowercase letter to uppercase, so "dev" becomes "Dev"; only
        // the first character changes.
        cs[0] -= 32;
        return String.valueOf(cs);
    }
}
