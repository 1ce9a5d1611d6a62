/*
 * Chooses the form handler that turns a workflow form into a request for the remote workflow
 * system. getHandlerByTag first looks in DahuaConfig for a per-company override keyed by company
 * id and tag. If one is set, it fetches that class's Groovy source from GroovyConfigApi and
 * instantiates it as an IDahuaFormHandler. Otherwise it falls back to a lazily built map from
 * form-type tag to the two injected handlers.
 */
package com.drararix.pti.dahuaproperty.handler;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahuaproperty.config.DahuaConfig;
import com.drararix.pti.dahuaproperty.cons.FormTypeEnum;
import com.drararix.pti.dahuaproperty.handler.impl.FormEntryHandler;
import com.drararix.pti.dahuaproperty.handler.impl.FormLeaveHandler;
import com.drararix.shared.groovy.GroovyUtil;
import com.drararix.shared.groovy.api.GroovyConfigApi;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FormHandlerFactory {

    private final static Logger log = LoggerFactory.getLogger(FormHandlerFactory.class);

    @Autowired
    private FormLeaveHandler formLeaveHandler;
    @Autowired
    private FormEntryHandler formEntryHandler;
    @Autowired
    private DahuaConfig dahuaConfig;
    @Autowired
    private GroovyConfigApi groovyConfigApi;

    private Map<String, IDahuaFormHandler> handlerMap;

    /**
     * Synchronized, so only one thread builds the fallback map; this also serializes every Groovy
     * fetch. A tag with no override and no map entry returns null.
     */
    public synchronized IDahuaFormHandler getHandlerByTag(Long cid, String tag) {
        // The key is the company id and tag joined by a dash, e.g. cid 12 with tag "x" gives
        // "12-x".
        String className = dahuaConfig.getGroovyConfMaps().get(cid + "-" + tag);
        if (Argument.isNotBlank(className)) {
            GetGroovyConfigRequest groovyConfigRequest = new GetGroovyConfigRequest();
            groovyConfigRequest.setCid(cid);
            groovyConfigRequest.setClassName(className);
            Response<GroovyConfigPojo> resp = groovyConfigApi.getGroovyConfig(groovyConfigRequest);
            if (resp.isSuccess()) {
                GroovyConfigPojo groovyConfig = resp.getData();
                try {
                    // Any failure while building the Groovy instance is logged and rethrown as a
                    // BizException.
                    return GroovyUtil.getInstance(groovyConfig.getCode(), IDahuaFormHandler.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    log.error("Groovy - IDahuaFormHandler 获取失败" + e.getMessage());
                    throw new BizException("GroovyBean获取失败");
                }
            } else {
                throw new BizException("表单-获取groovy配置失败");
            }
        }
        // The map is built on first fallback use, after the autowired handlers have been injected.
        if (handlerMap == null) {
            handlerMap = new HashMap<>();
            handlerMap.put(FormTypeEnum.FORM_LEAVE.getTag(), formLeaveHandler);
            handlerMap.put(FormTypeEnum.FORM_ENTRY_QR.getTag(), formEntryHandler);
        }
        return handlerMap.get(tag);
    }
}
