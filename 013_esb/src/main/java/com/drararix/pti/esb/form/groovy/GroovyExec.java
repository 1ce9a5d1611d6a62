/*
 * Runs a tenant's stored Groovy mapping on a form. It fetches the script source for the given cid
 * and class name through GroovyConfigApi, loads it as an IMessageMapping via GroovyUtil, and
 * returns that mapping's response. A failed lookup ends in a BizException, and so does any
 * exception from loading or running the script.
 */
package com.drararix.pti.esb.form.groovy;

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
        // A lookup that reports failure throws with a fixed message in the else branch instead of
        // returning an empty response.
        if (resp.isSuccess()) {
            GroovyConfigPojo groovyConfig = resp.getData();
            try {
                IMessageMapping mapping = GroovyUtil.getInstance(groovyConfig.getCode(), IMessageMapping.class);
                return mapping.mapping(formDto);
            } catch (Exception e) {
                // Only the caught exception's message is passed to the BizException.
                throw new BizException(e.getMessage());
            }


        } else {
            throw new BizException("表单-获取groovy配置失败");
        }
    }

}
