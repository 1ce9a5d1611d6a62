/*
 * Intercepts the getForEntity, getForObject, postForEntity and postForObject methods of
 * RestTemplate and rebuilds each completed call into a ThirdRequestLogBO. The record holds the
 * expanded URL, request and response headers and bodies, status code, cid, trace id and duration,
 * and is handed to ThirdRequestLogUtil.log for asynchronous writing. Recording starts only after
 * proceed returns, so a call that throws is passed on and not logged. Any error while building the
 * record is logged and swallowed, so the caller always receives the original result. The aspect
 * exists only while esb-core.log.enableThirdRequestLog is true or unset.
 */
package com.drararix.pti.esb.common.log.aspect;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.esb.common.log.ThirdRequestLogUtil;
import com.drararix.pti.esb.common.log.pojo.ThirdRequestLogBO;

import java.net.URI;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.http.HttpEntity;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * @desc: 第三方请求日志
 */
@Aspect
@Component
@ConditionalOnExpression("${esb-core.log.enableThirdRequestLog:true}")
public class ThirdRequestLogAspect {
    private static final Logger log = LoggerFactory.getLogger(ThirdRequestLogAspect.class);

    /**
     * Used only for its UriTemplateHandler, so logged URLs are expanded the same way the request
     * itself was.
     */
    @Autowired
    private RestTemplate restTemplate;

    @Pointcut("execution(public * org.springframework.web.client.RestTemplate.getForEntity(..))")
    public void restTemplateGetForEntity() {
    }

    @Pointcut("execution(public * org.springframework.web.client.RestTemplate.getForObject(..))")
    public void restTemplateGetForObject() {
    }

    @Pointcut("execution(public * org.springframework.web.client.RestTemplate.postForEntity(..))")
    public void restTemplatePostForEntity() {
    }

    @Pointcut("execution(public * org.springframework.web.client.RestTemplate.postForObject(..))")
    public void restTemplatePostForObject() {
    }

    /**
     * In the getFor* overloads, argument 0 is the URL and argument 2, present only in the
     * three-argument String forms, holds the URI variables as an Object[] (varargs) or a Map; the
     * URI forms have two arguments.
     */
    @Around("restTemplateGetForEntity() || restTemplateGetForObject()")
    public Object aroundRestTemplateGet(ProceedingJoinPoint joinPoint) throws Throwable {
        // The start time is taken before proceed, so the duration covers the HTTP call plus the
        // time spent building the record.
        long startTime = System.currentTimeMillis();
        Object[] args = joinPoint.getArgs();
        // Called outside the try, so exceptions from the request reach the caller and nothing is
        // logged for them.
        Object result = joinPoint.proceed();
        try {
            String responseHeader = null;
            String responseCode = null;
            Object url = args[0];
            Object uriVariables = args.length == 3 ? args[2] : null;
            String expandedUri = expandUri(url, uriVariables); // 拼接uriVariables后的url
            String responseBody;
            if (result instanceof ResponseEntity<?>) {
                ResponseEntity<?> responseEntity = (ResponseEntity<?>) result;
                responseHeader = JsonUtil.toJson(responseEntity.getHeaders());
                Object body = responseEntity.getBody();
                // String bodies are stored as they are and other bodies as JSON; a 200 status is
                // stored as "200".
                responseBody = body instanceof String ? Objects.toString(body) : JsonUtil.toJson(body);
                responseCode = Objects.toString(responseEntity.getStatusCodeValue());
            } else {
                // getForObject returns only the body, so the response header and code stay null.
                responseBody = result instanceof String ? Objects.toString(result) : JsonUtil.toJson(result);
            }

            ThirdRequestLogBO logBO = new ThirdRequestLogBO();
            String cid = MDC.get("cid");
            // A missing cid leaves it null; a non-numeric cid throws NumberFormatException, which
            // the catch below logs, and the record is dropped.
            logBO.setCid(cid == null ? null : Long.parseLong(cid));
            logBO.setTrace_id(MDC.get("traceId"));
            logBO.setLog_time(LocalDateTime.now());
            logBO.setUrl(expandedUri);
            logBO.setRequest_method("GET");
            logBO.setResponse_header(responseHeader);
            logBO.setResponse_body(responseBody);
            logBO.setResponse_code(responseCode);
            logBO.setDuration(System.currentTimeMillis() - startTime);
            ThirdRequestLogUtil.log(logBO);
        } catch (Exception e) {
            // The error is logged twice: once with the full exception and once with its stack
            // trace cut to 500 characters.
            log.error("第三方日志切面异常:", e);
            log.error("第三方日志切面异常: {}", StringUtils.substring(ExceptionUtils.getStackTrace(e), 0, 500));
        }
        return result;
    }

    /**
     * In the postFor* overloads, argument 1 is the request and argument 3, present only in the
     * four-argument String forms, holds the URI variables.
     */
    @Around("restTemplatePostForEntity() || restTemplatePostForObject()")
    public Object aroundRestTemplatePost(ProceedingJoinPoint joinPoint) throws Throwable {
        long startTime = System.currentTimeMillis();
        Object[] args = joinPoint.getArgs();
        Object result = joinPoint.proceed();
        try {
            String requestHeader = null;
            String responseHeader = null;
            String requestBody;
            String responseCode = null;
            Object url = args[0];
            Object uriVariables = args.length == 4 ? args[3] : null;
            String expandedUri = expandUri(url, uriVariables); // 拼接uriVariables后的url

            Object request = args[1];
            // An HttpEntity request contributes its headers and body separately; any other request
            // object is logged as the body with no request header.
            if (request instanceof HttpEntity<?>) {
                HttpEntity<?> httpEntity = (HttpEntity<?>) request;
                requestHeader = JsonUtil.toJson(httpEntity.getHeaders());
                Object body = httpEntity.getBody();
                requestBody = body instanceof String ? Objects.toString(body) : JsonUtil.toJson(body);
            } else {
                requestBody = request instanceof String ? Objects.toString(request) : JsonUtil.toJson(request);
            }

            String responseBody;
            if (result instanceof ResponseEntity<?>) {
                ResponseEntity<?> responseEntity = (ResponseEntity<?>) result;
                responseHeader = JsonUtil.toJson(responseEntity.getHeaders());
                Object body = responseEntity.getBody();
                responseBody = body instanceof String ? Objects.toString(body) : JsonUtil.toJson(body);
                responseCode = Objects.toString(responseEntity.getStatusCodeValue());
            } else {
                responseBody = result instanceof String ? Objects.toString(result) : JsonUtil.toJson(result);
            }

            ThirdRequestLogBO logBO = new ThirdRequestLogBO();
            String cid = MDC.get("cid");
            logBO.setCid(cid == null ? null : Long.parseLong(cid));
            logBO.setTrace_id(MDC.get("traceId"));
            logBO.setLog_time(LocalDateTime.now());
            logBO.setUrl(expandedUri);
            logBO.setRequest_method("POST");
            logBO.setRequest_header(requestHeader);
            logBO.setRequest_body(requestBody);
            logBO.setResponse_header(responseHeader);
            logBO.setResponse_body(responseBody);
            logBO.setResponse_code(responseCode);
            logBO.setDuration(System.currentTimeMillis() - startTime);
            ThirdRequestLogUtil.log(logBO);
        } catch (Exception e) {
            log.error("第三方日志切面异常:", e);
            log.error("第三方日志切面异常: {}", StringUtils.substring(ExceptionUtils.getStackTrace(e), 0, 500));
        }
        return result;
    }

    /**
     * RestTemplate发送请求时url如果包含占位符, 则利用uriVariables将其填充, 得到最终完整的url
     */
    private String expandUri(Object url, Object uriVariables) {
        if (url == null) {
            return null;
        } else if (url instanceof URI) {
            return url.toString();
        } else if (uriVariables == null) {
            return url.toString();
        }

        if (uriVariables instanceof Object[]) {
            URI expand = restTemplate.getUriTemplateHandler().expand((String) url, (Object[]) uriVariables);
            return expand.toString();
        } else if (uriVariables instanceof Map) {
            URI expand = restTemplate.getUriTemplateHandler().expand((String) url, (Map<String, ?>) uriVariables);
            return expand.toString();
        }
        return null;
    }

}
