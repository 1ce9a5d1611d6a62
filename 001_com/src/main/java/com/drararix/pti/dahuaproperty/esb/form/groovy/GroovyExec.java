/*
 * Looks up the Groovy script stored for a cid and class name, turns its code into an
 * IMessageMapping through GroovyUtil and runs it on a form. The caller gets either the mapping's
 * Response or a BizException.
 */
package com.drararix.pti.dahuaproperty.esb.form.groovy;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.form.mapping.IMessageMapping;
import com.drararix.shared.groovy.GroovyUtil;
import com.drararix.shared.groovy.api.GroovyConfigApi;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GroovyExec {
    @Autowired
    private GroovyConfigApi groovyConfigApi;

    public Response<Object> mapping(Long cid, String className, WqFormDto formDto) {
        GetGroovyConfigRequest groovyConfigRequest = new GetGroovyConfigRequest();
        groovyConfigRequest.setCid(cid);
        groovyConfigRequest.setClassName(className);
        Response<GroovyConfigPojo> resp = groovyConfigApi.getGroovyConfig(groovyConfigRequest);
        // Only a successful lookup goes on. Any other response falls through to the generic
        // failure below.
        if (resp.isSuccess()) {
            GroovyConfigPojo groovyConfig = resp.getData();
            try {
                IMessageMapping iMessageMapping = GroovyUtil.getInstance(groovyConfig.getCode(), IMessageMapping.class);
                return iMessageMapping.mapping(formDto);
            } catch (Exception e) {
                // Covers errors from both loading and running the script, and keeps only the
                // message as the BizException text.
                throw new BizException(e.getMessage());
            }
        }
        throw new BizException("表单-获取groovy配置失败");
    }
}
