/*
 * Spring service registered under the name WoquGroovyRemoteCloudService that implements
 * IWoquGroovyCloudService, holds an injected GroovyConfigApi, and has an api method that takes a
 * cid, a groovy id and a context map and returns null.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.web.response.IResponse;
import com.drararix.pti.wechat.work.remote.IWoquGroovyCloudService;
import com.drararix.shared.groovy.api.GroovyConfigApi;

import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("WoquGroovyRemoteCloudService")
public class WoquGroovyRemoteCloudService implements IWoquGroovyCloudService {
    private static final Logger log = LoggerFactory.getLogger(WoquGroovyRemoteCloudService.class);
    @Resource
    private GroovyConfigApi groovyConfigApi;

    public IResponse<?> api(Long cid, String groovyId, Map<String, Object> context) {
        return null;
    }
}
