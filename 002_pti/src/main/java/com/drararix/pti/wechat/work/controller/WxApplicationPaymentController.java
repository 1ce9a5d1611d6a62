/*
 * Answers WxApplicationPaymentApi calls about a suite's authorisation and orders. Authorisation
 * info needs the permanent code stored for the corp and suite, plus a suite access token fetched
 * just before the remote call. The WeCom result is mapped to the API's response type by a
 * MapStruct converter. Order lists are fetched by suite and time window and converted the same
 * way.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.WxApplicationPaymentApi;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpOrderService;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.domain.request.WxAuthInfoRequest;
import com.drararix.pti.wechat.work.domain.request.WxOrderListRequest;
import com.drararix.pti.wechat.work.domain.response.WxOrderListResponse;
import com.drararix.pti.wechat.work.domain.response.WxPermanentCodeResponse;
import com.drararix.pti.wechat.work.mapstruct.WxOrderListConverter;
import com.drararix.pti.wechat.work.mapstruct.WxPermanentCodeConverter;
import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * WxApplicationPaymentApi 的服务端：企业的授权信息用存下的永久授权码向企业微信查询
 */
@RestController
public class WxApplicationPaymentController implements WxApplicationPaymentApi {

    @Autowired
    private WxCpService wxCpService;
    @Autowired
    private WxCpOrderService wxCpOrderService;
    @Autowired
    private WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    private WxPermanentCodeConverter wxPermanentCodeConverter;
    @Autowired
    private WxOrderListConverter wxOrderListConverter;

    @Override
    @SneakyThrows
    public Response<WxPermanentCodeResponse> getAuthInfo(WxAuthInfoRequest request) {
        // The stored permanent code is looked up by both corpId and suiteId. With no stored code
        // there is nothing to query WeCom with, so the method returns a successful Response with
        // null data and makes no remote call.
        WxPermanentCodeDO code = wxPermanentCodeService.findOneByCorpid(request.getCorpId(), request.getSuiteId());
        if (code == null) {
            return Response.success(null);
        }
        // The suite access token is fetched first because getAuthInfo needs it together with the
        // suite, the corp and the permanent code. Checked exceptions from either call escape
        // through SneakyThrows.
        return Response.success(wxPermanentCodeConverter.toWxPermanentCodeResponse(wxCpService.getAuthInfo(
                wxCpService.getSuiteAccessToken(request.getSuiteId()), request.getSuiteId(), request.getCorpId(), code.getPermanentCode())));
    }

    @Override
    @SneakyThrows
    public Response<WxOrderListResponse> getOrderList(WxOrderListRequest request) {
        // The suite, start time, end time and test-mode flag are passed to the order service
        // unchanged, and its result is mapped by WxOrderListConverter.
        return Response.success(wxOrderListConverter.toWxOrderListResponse(wxCpOrderService.getOrderList(request.getSuiteId(),
                request.getStartTime(), request.getEndTime(), request.getTestMode())));
    }
}
