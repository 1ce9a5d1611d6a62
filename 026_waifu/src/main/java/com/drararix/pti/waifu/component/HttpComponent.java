package com.drararix.pti.waifu.component;

import cn.hutool.core.collection.ConcurrentHashSet;

import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.core.util.EnvUtil;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.user.WebUser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.utils.JsonUtils;

import java.lang.reflect.Type;
import java.net.URI;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cloud.client.ServiceInstance;
import org.springframework.cloud.client.loadbalancer.LoadBalancerClient;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class HttpComponent {

    private static final Logger log = LoggerFactory.getLogger(HttpComponent.class);

    private static final String URL_SCHEMA = "http";

    /**
     * Header names skipped when copying, held in lower case. They describe the incoming message's
     * own body and connection, so they would not match the outgoing request.
     */
    private static final Set<String> filterName = new ConcurrentHashSet<>();

    static {
        // headers of the incoming request that are not forwarded
        filterName.add("content-length");
        filterName.add("host");
        filterName.add("connection");
        filterName.add("transfer-encoding");
        filterName.add("content-encoding");
        filterName.add("accept-encoding");
    }

    @Autowired
    private LoadBalancerClient loadBalancerClient;

    @Autowired
    private RestTemplate restTemplate;


    /**
     * Passing valueTypeRef as the type argument lets fastjson parse Response<T> with the real T
     * instead of an erased one; for example, String.class yields Response<String>.
     */
    public <T> Response<T> getResponse(String url, Object request, Class<T> valueTypeRef) {
        TypeReference<Response<T>> nameValueListReference = new TypeReference<Response<T>>(valueTypeRef) {
            @Override
            public Type getType() {
                return super.getType();
            }
        };
        return postForObject(url, request, nameValueListReference);
    }

    public <T> T postForObject(String url, Object request, TypeReference<T> valueTypeRef) {
        log.info("request service start, requestUrl:{}, param: {}", url, JsonUtil.toJson(request));
        url = url.replaceAll("http://", "");
        int index = url.indexOf("/");
        String serviceName = url.substring(0, index);
        String requestUrl = url.substring(index);

        HttpHeaders head = new HttpHeaders();

        setHeader(head);
        HttpEntity<Object> entry = new HttpEntity<>(request, head);
        LocalDateTime beginTime = LocalDateTime.now();
        // The reply is read as a String so it can be logged before parsing. Exceptions from
        // restTemplate propagate to the caller unchanged.
        String str = restTemplate.postForObject(restructUri(serviceName, requestUrl), entry, String.class);
        log.info("postForObject result = {}", str);
        T response = JsonUtils.toObject(str, valueTypeRef);
        // The measured time starts after headers are built and covers the remote call plus JSON
        // parsing.
        Long timeConsuming = Duration.between(beginTime, LocalDateTime.now()).toMillis();
        log.info("request service end, duration:{}ms", timeConsuming);
        return response;
    }

    private void setHeader(HttpHeaders head) {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        // With no request bound to this thread, headers are built from WebUser, and JSON content
        // type and Accept are set explicitly. In the other branch, these come only from the
        // incoming request's headers.
        if (attributes == null) {
            log.info("request attributes is null, start take user's info from webUser ");
            WebUser webUser = WebUser.getCurrentUser();
            if (webUser != null) {
                log.info("X-Auth-User present:{}, language:{}", webUser.getInfo().isPresent(), webUser.getLanguage());
                // A user without info still sends the header, with an empty value.
                head.add("X-Auth-User", webUser.getInfo().orElse(""));
                head.add("traceId", MDC.get(EnvUtil.getCurrentTraceId()));
                head.add("Client-Language", EnvUtil.getCurrentLanguage());
            }
            head.setContentType(MediaType.parseMediaType("application/json;charset=UTF-8"));
            head.add("Accept", MediaType.APPLICATION_JSON.toString());
        } else {
            HttpServletRequest request = attributes.getRequest();
            Enumeration<String> names = request.getHeaderNames();
            if (names != null) {

                while (names.hasMoreElements()) {
                    String name = names.nextElement();
                    // Lower-casing with Locale.ROOT keeps the match independent of the default
                    // locale, so "Host" and "HOST" are both filtered.
                    if (!filterName.contains(name.toLowerCase(Locale.ROOT))) {
                        String value = request.getHeader(name);
                        head.add(name, value);
                    }
                }
            }
        }
    }

    private URI restructUri(String serviceName, String requestUrl) {

        // choose returns null when no instance is available, which becomes a BizException naming
        // the service.
        ServiceInstance server = loadBalancerClient.choose(serviceName);
        if (server == null) {
            log.error("restructUri null,serviceName={}", serviceName);
            throw new BizException("can not find service,serviceName = " + serviceName);
        }
        String host = server.getHost();
        int port = server.getPort();
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(URL_SCHEMA).append("://");
            sb.append(host);
            if (port >= 0) {
                sb.append(":").append(port);
            }
            if (StringUtils.startsWith(requestUrl, "/")) {
                sb.append(requestUrl);
            } else {
                sb.append("/").append(requestUrl);
            }
            // The URI constructor rejects illegal characters such as unencoded spaces. The caller
            // then gets a BizException carrying only the service name, while the stack trace is
            // logged.
            return new URI(sb.toString());
        } catch (Exception e) {
            log.error("restructUri exception: {}", ExceptionUtils.getStackTrace(e));
            throw new BizException("find service error,serviceName = " + serviceName);
        }
    }
}
