/*
 * Forwards pass-through calls to two external clients. The DiDi calls send the request's url and
 * params through DiDiClient, with a null params replaced by an empty map. Each Meituan call first
 * stamps the fixed method constant for its operation onto the nested payload, then posts that
 * payload to the request's url through SqtClient. The client's response is returned unchanged.
 */
package com.drararix.pti.waifu.controller;

import com.drararix.pti.waifu.api.ThirdClientApi;
import com.drararix.pti.waifu.client.DiDiClient;
import com.drararix.pti.waifu.client.SqtClient;
import com.drararix.pti.waifu.third.cons.MeiTuanConstants;
import com.drararix.pti.waifu.third.request.MeiTuanBaseResponse;
import com.drararix.pti.waifu.third.request.staff.DiDiBaseRequest;
import com.drararix.pti.waifu.third.request.staff.MTInvalidCarApplyRequest;
import com.drararix.pti.waifu.third.request.staff.MTOutCarApplyRecordRequest;
import com.drararix.pti.waifu.third.request.staff.MTOutCarApplyRequest;
import com.drararix.pti.waifu.third.response.DiDiBaseApiResponse;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves ThirdClientApi: pass-through calls to DiDi Enterprise and Meituan SQT.
 */
@RestController
public class ThirdClientController implements ThirdClientApi {

    @Autowired
    private DiDiClient diDiClient;
    @Autowired
    private SqtClient sqtClient;

    @Override
    public DiDiBaseApiResponse commonGetInvoke(DiDiBaseRequest request) {
        // A null params becomes an empty map, so the client always receives a map; the url is
        // passed on unchecked.
        return diDiClient.commonGetInvoke(request.getUrl(), request.getParams() == null ? new HashMap<>() : request.getParams());
    }

    @Override
    public DiDiBaseApiResponse commonPostInvoke(DiDiBaseRequest request) {
        return diDiClient.commonPostInvoke(request.getUrl(), request.getParams() == null ? new HashMap<>() : request.getParams());
    }

    @Override
    public MeiTuanBaseResponse outCarApplyInvoke(MTOutCarApplyRequest request) {
        // Sets the method on the caller's own payload object, overwriting any method value the
        // caller sent, before it is posted.
        request.getOutCarApplyList().setMethod(MeiTuanConstants.METHOD.POST_APPLY_SYNC_METHOD);
        return sqtClient.commonPostInvoke(request.getUrl(), request.getOutCarApplyList());
    }

    @Override
    public MeiTuanBaseResponse invalidApplyInvoke(MTInvalidCarApplyRequest request) {
        // Same pattern with the cancel method; in the test, an apply cancelled this way later
        // reads back with applyStatus invalid.
        request.getOutApplyNoList().setMethod(MeiTuanConstants.METHOD.POST_APPLY_CANCEL_METHOD);
        return sqtClient.commonPostInvoke(request.getUrl(), request.getOutApplyNoList());
    }

    @Override
    public MeiTuanBaseResponse outCarApplyRecordInvoke(MTOutCarApplyRecordRequest request) {
        // The query method is stamped on the record request, which in the test carries pageNum,
        // pageSize and the apply numbers to look up.
        request.getOutCarApplyRecordReq().setMethod(MeiTuanConstants.METHOD.POST_APPLY_DETAIL_LIST_METHOD);
        return sqtClient.commonPostInvoke(request.getUrl(), request.getOutCarApplyRecordReq());
    }
}
