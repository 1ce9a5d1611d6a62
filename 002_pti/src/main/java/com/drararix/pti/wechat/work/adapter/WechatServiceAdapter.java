/*
 * Looks up a stored Groovy script by company id and class name through GroovyConfigApi, runs it
 * and returns its result as a Response. invoke rejects an empty class name, calls getGroovyConfig
 * and executes the returned code with a context that carries only the cid. getGroovyConfig fills
 * in a fixed cid when none is given, and turns an unsuccessful reply into a BizException.
 * getMethod is a separate reflection helper that resolves one declared method by name.
 */
package com.drararix.pti.wechat.work.adapter;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.adapter.context.WechatFromGroovyContext;
import com.drararix.shared.groovy.GroovyCode;
import com.drararix.shared.groovy.api.GroovyConfigApi;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;
import com.drararix.shared.groovy.api.request.GetGroovyConfigRequest;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WechatServiceAdapter {
    private static final Logger log = LoggerFactory.getLogger(WechatServiceAdapter.class);

    @Resource
    private GroovyConfigApi  groovyConfigApi;

    public Response invoke(Long cid, String groovyClassName ) throws Exception {
        if (StringUtils.isEmpty(groovyClassName)){
            return Response.error("类名不能为空");
        }

        GroovyConfigPojo groovyConfig = getGroovyConfig(cid, groovyClassName);

        WechatFromGroovyContext context = new WechatFromGroovyContext();
        context.setCid(cid);

        // The result is cast directly, so a script that returns anything other than a Response
        // throws ClassCastException here; a null result is returned as null.
        Object result = GroovyCode.execGroovy(groovyConfig.getCode(), context);
        return (Response) result;
    }

    public GroovyConfigPojo getGroovyConfig(Long cid, String className) {
        // A null cid is replaced by a fixed company id before the request is built, so the lookup
        // always sends a cid.
        if (cid == null){
            cid = 55559999L;
        }
        GetGroovyConfigRequest groovyConfigRequest = new GetGroovyConfigRequest();
        groovyConfigRequest.setCid(cid);
        groovyConfigRequest.setClassName(className);
        Response<GroovyConfigPojo> resp = groovyConfigApi.getGroovyConfig(groovyConfigRequest);
        if (resp.isSuccess()) {
            return resp.getData();
        }
        throw new BizException("获取groovy配置失败");
    }

    /**
     * 获取目标类的方法，如果方法不存在或者方法存在多个参数则抛出异常
     *
     * @param serviceClass
     * @param methodName
     * @return
     */
    Method getMethod(Class<?> serviceClass, String methodName) {
        String serviceName = serviceClass.getName();
        Method[] methods = serviceClass.getDeclaredMethods();
        if (methods == null || methods.length == 0) {
            throw new BizException(serviceName + "中不存在方法：" + methodName);
        }
        // Only declared methods are searched, not inherited ones, and names must match exactly, so
        // overloads count as duplicates: two declared sync methods give a list of size 2 and the
        // next check throws.
        List<Method> methodList = Arrays.stream(methods).filter(t -> t.getName()
                .equals(methodName)).collect(Collectors.toList());
        if (CollectionUtils.isEmpty(methodList)) {
            throw new BizException(serviceName + "中不存在方法：" + methodName);
        }
        if (methodList.size() > 1) {
            throw new BizException(serviceName + "中存在多个" + methodName + "方法");
        }
        Method method = methodList.get(0);
        // Methods with zero or one parameter pass this check.
        if (method.getParameterCount() > 1) {
            throw new BizException(serviceName + "中的" + methodName + "方法存在多个参数");
        }
        return method;
    }
}
