/*
 * Queries third-party app orders by POSTing a JSON body to the get_order or get_order_list
 * endpoint, with the suite access token from mainService in the URL. The single-order lookup and
 * the long-based list lookup each make one request. The string-based list lookup makes two
 * requests, one with test_mode 0 and one with test_mode 1, and concatenates the order lists. The
 * long overload sends its times as JSON numbers, while the string overload sends them as JSON
 * strings.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.wechat.work.biz.core.base.WxCpOrderService;
import com.drararix.wx.cp.bean.WxCpOrderDetailResult;
import com.drararix.wx.cp.bean.WxCpOrderListResult;

import java.util.ArrayList;
import java.util.List;

import me.chanjar.weixin.common.bean.WxOrderList;
import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 订单相关的接口
 */
@Service
public class WxCpOrderServiceImpl implements WxCpOrderService {

    private static final Logger log = LoggerFactory.getLogger(WxCpOrderServiceImpl.class);

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    @Override
    public WxCpOrderDetailResult getOrderDetail(String suiteId, String orderId) throws WxErrorException {
        String suiteAccessToken = this.mainService.getSuiteAccessToken(suiteId);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_order?suite_access_token=" + suiteAccessToken;
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("orderid", new JsonPrimitive(orderId));
        // The three-argument post is used here; the token is already in the URL.
        String responseText = this.mainService.post(url, suiteId, jsonObject.toString());
        log.error("getOrderDetail:" + responseText);
        WxCpOrderDetailResult result = WxCpOrderDetailResult.fromJson(responseText);
        return result;
    }

    @Override
    public List<WxCpOrderDetailResult> getOrderList(String suiteId, String startTime, String endTime) throws WxErrorException {
        String suiteAccessToken = this.mainService.getSuiteAccessToken(suiteId);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_order_list?suite_access_token=" + suiteAccessToken;
        JsonObject jsonObjectTest = new JsonObject();
        jsonObjectTest.add("start_time", new JsonPrimitive(startTime));
        jsonObjectTest.add("end_time", new JsonPrimitive(endTime));
        jsonObjectTest.add("test_mode", new JsonPrimitive(0));
        // This first request uses test_mode 0. Its orders come first in the merged list.
        String responseTextTest = this.mainService.post(url, suiteId, jsonObjectTest.toString());
        log.error("getOrderList-responseTextTest:" + responseTextTest);
        WxCpOrderListResult resultTest = WxCpOrderListResult.fromJson(responseTextTest);

        JsonObject jsonObjectFormal = new JsonObject();
        jsonObjectFormal.add("start_time", new JsonPrimitive(startTime));
        jsonObjectFormal.add("end_time", new JsonPrimitive(endTime));
        // The second request is identical except that test_mode is 1.
        jsonObjectFormal.add("test_mode", new JsonPrimitive(1));
        String responseTextFormal = this.mainService.post(url, suiteId, jsonObjectFormal.toString());
        log.error("getOrderList-responseTextFormal:" + responseTextFormal);
        WxCpOrderListResult resultFormal = WxCpOrderListResult.fromJson(responseTextFormal);

        // The lists are concatenated without removing duplicates. If either parsed result yields a
        // null list, addAll throws NullPointerException.
        List<WxCpOrderDetailResult> list = new ArrayList<>();
        list.addAll(resultTest.getList());
        list.addAll(resultFormal.getList());
        return list;
    }

    @Override
    public WxOrderList getOrderList(String suiteId, long startTime, long endTime, int testModel) throws WxErrorException {
        String suiteAccessToken = this.mainService.getSuiteAccessToken(suiteId);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_order_list?suite_access_token=" + suiteAccessToken;
        JsonObject jsonObjectTest = new JsonObject();
        jsonObjectTest.add("start_time", new JsonPrimitive(startTime));
        jsonObjectTest.add("end_time", new JsonPrimitive(endTime));
        jsonObjectTest.add("test_mode", new JsonPrimitive(testModel));
        String json = this.mainService.post(url, suiteId, jsonObjectTest.toString());
        return (WxOrderList) GsonUtil.fromJson(json, WxOrderList.class);
    }
}
