/*
 * Forwards requests to the customer's remote service and records every outcome. Each public method
 * picks an interface type, a display name and a path; call() then fetches a fresh token, posts the
 * request as JSON with that token in a header, parses the reply into the expected result class and
 * records a success or error row through the error-info service. Nothing is thrown to callers:
 * every failure becomes an error response. bookingHeartbeatHandler only asks for a token, which
 * checks that the service answers without sending any data.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.consts.InterfaceEnums;
import com.drararix.pti.watsons.core.sync.service.IWatsonsSyncBookingService;
import com.drararix.pti.watsons.core.sync.service.IWatsonsSyncOrderService;
import com.drararix.pti.watsons.core.sync.service.IWoquErrorInfoRemote;
import com.drararix.pti.watsons.domain.dto.OrderResult;
import com.drararix.pti.watsons.domain.dto.ScheduleResult;
import com.drararix.pti.watsons.domain.dto.ScheduleSendResult;
import com.drararix.pti.watsons.domain.req.ScheduleSendRequest;
import com.drararix.pti.watsons.domain.req.SyncOrderRequest;
import com.drararix.pti.watsons.domain.req.SyncScheduleRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Passes shift settings, bookings and schedule results between WFS and the customer's HREC
 * service (watsons.hrec-index-url): a token from token-path (corp-id, app-key, app-secret), shift
 * settings to order-path, bookings to sync-path and schedule results to sync-path + "/result".
 * Each call's outcome is recorded as an interface result, which the interface mail reports.
 */
@Service
public class WatsonsSyncServiceImpl implements IWatsonsSyncOrderService, IWatsonsSyncBookingService {

    private static final Logger log = LoggerFactory.getLogger(WatsonsSyncServiceImpl.class);

    /**
     * Created with default settings rather than taken from the Spring context; one instance serves
     * every call.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    @Autowired
    private WatsonsConfig watsonsConfig;

    @Autowired
    private IWoquErrorInfoRemote woquErrorInfoService;

    @Override
    public Response<OrderResult> syncOrder(SyncOrderRequest syncOrderRequest) {
        // Type and name are literals here, while the other two calls take theirs from
        // InterfaceEnums.
        return call("order", "抢班同步", watsonsConfig.getOrderPath(), syncOrderRequest, OrderResult.class);
    }

    @Override
    public Response<ScheduleResult> syncBooking(SyncScheduleRequest syncScheduleRequest) {
        return call(InterfaceEnums.BOOK.getName(), InterfaceEnums.BOOK.getDesc(), watsonsConfig.getSyncPath(),
                syncScheduleRequest, ScheduleResult.class);
    }

    @Override
    public Response<ScheduleSendResult> scheduleResult(ScheduleSendRequest scheduleSendRequest) {
        return call(InterfaceEnums.SCHEDULE_RESULT.getName(), InterfaceEnums.SCHEDULE_RESULT.getDesc(),
                watsonsConfig.getSyncPath() + "/result", scheduleSendRequest, ScheduleSendResult.class);
    }

    @Override
    public void bookingHeartbeatHandler() {
        InterfaceEnums type = InterfaceEnums.BOOKING_HEARTBEAT_RESULT;
        // The token URL is recorded as the heartbeat's path, since it is the only endpoint the
        // heartbeat reaches.
        String url = watsonsConfig.getHrecIndexUrl() + watsonsConfig.getTokenPath();
        try {
            // Any failure, whether a network error or a reply without a token, is recorded as an
            // error row with the exception message instead of propagating.
            token();
            woquErrorInfoService.createInterfaceResult(type.getName(), type.getDesc(), url, "success", "心跳正常");
        } catch (Exception e) {
            log.error("预约接口心跳失败", e);
            woquErrorInfoService.createInterfaceResult(type.getName(), type.getDesc(), url, "error", e.getMessage());
        }
    }

    /**
     * The URL is the base plus path with no separator added, so the path must start with one
     * unless the base ends with one.
     */
    private <T> Response<T> call(String type, String name, String path, Object request, Class<T> resultClass) {
        String url = watsonsConfig.getHrecIndexUrl() + path;
        try {
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_JSON);
            // A new token is requested on every call; a token failure lands in the catch below
            // like any other error.
            headers.set("token", token());
            // The request is turned into a JSON string first, and the reply is read as a String so
            // the raw body can be recorded before it is parsed.
            String body = restTemplate.postForObject(url, new HttpEntity<>(JsonUtil.toJson(request), headers), String.class);
            woquErrorInfoService.createInterfaceResult(type, name, url, "success", body);
            return Response.success(JsonUtil.toObj(body, resultClass));
        } catch (Exception e) {
            log.error("调用接口 {} 失败", url, e);
            woquErrorInfoService.createInterfaceResult(type, name, url, "error", e.getMessage());
            // The error response carries only the exception message; callers never see the
            // exception.
            return Response.error(e.getMessage());
        }
    }

    /**
     * Posts the corp id, app key and app secret to the token path and reads the token field of the
     * JSON reply; a reply without it, or no reply body at all, raises IllegalStateException.
     */
    private String token() {
        Map<String, String> req = new HashMap<>();
        req.put("corpId", watsonsConfig.getCorpId());
        req.put("appKey", watsonsConfig.getAppKey());
        req.put("appSecret", watsonsConfig.getAppSecret());
        Map<?, ?> resp = restTemplate.postForObject(watsonsConfig.getHrecIndexUrl() + watsonsConfig.getTokenPath(), req, Map.class);
        String token = MapUtils.getString(resp, "token");
        if (token == null) {
            throw new IllegalStateException("no token: " + resp);
        }
        return token;
    }
}
