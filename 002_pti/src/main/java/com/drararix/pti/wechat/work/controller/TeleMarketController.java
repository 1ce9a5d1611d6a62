/*
 * Exposes the TeleMaketApi telemarketing endpoints by delegating to TeleMarketFacadeImpl. The
 * endpoints list customers, place a call between two users, read call records and their per-callee
 * detail, and show the authorised company's details. Each method unpacks the request into the
 * facade's positional arguments and wraps the result in a successful Response, so any facade
 * exception propagates instead of becoming an error Response.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.TeleMaketApi;
import com.drararix.pti.wechat.work.biz.facade.impl.TeleMarketFacadeImpl;
import com.drararix.pti.wechat.work.domain.dto.CompanyDetailDto;
import com.drararix.pti.wechat.work.domain.dto.CustomerListDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDetailDto;
import com.drararix.pti.wechat.work.domain.dto.DialRecordsDto;
import com.drararix.pti.wechat.work.domain.request.CompanyDetailRequest;
import com.drararix.pti.wechat.work.domain.request.CustomerListRequest;
import com.drararix.pti.wechat.work.domain.request.DialRecordsDetailRequest;
import com.drararix.pti.wechat.work.domain.request.DialRecordsRequest;
import com.drararix.pti.wechat.work.domain.request.DialRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/**
 * TeleMaketApi 的服务端（参数按 TeleMarketFacadeImpl 的含义传递）
 */
@RestController
public class TeleMarketController implements TeleMaketApi {

    /**
     * Injected as the concrete implementation class rather than an interface, so this controller
     * is tied to that bean type.
     */
    @Autowired
    private TeleMarketFacadeImpl teleMarketFacade;

    @Override
    public Response<List<CustomerListDto>> coustomerList(CustomerListRequest request) {
        // Only this endpoint hands the whole request object to the facade; the others pass
        // individual fields.
        return Response.success(teleMarketFacade.customerList(request));
    }

    @Override
    public Response<Void> dial(DialRequest request) {
        // The argument order is suiteId, corpId, caller, callee. The facade returns nothing, so
        // success here only means no exception was thrown.
        teleMarketFacade.dial(request.getSuiteId(), request.getCorpId(), request.getCallerUserId(), request.getCalleeUserId());
        return Response.success();
    }

    @Override
    public Response<List<DialRecordsDto>> dialRecords(DialRecordsRequest request) {
        return Response.success(teleMarketFacade.dialRecords(request.getSuiteId(), request.getUserId()));
    }

    @Override
    public Response<List<DialRecordsDetailDto>> dialRecordDetail(DialRecordsDetailRequest request) {
        // The detail query narrows the records for a user down to one callee and one date, both
        // passed as received.
        return Response.success(teleMarketFacade.dialRecordDetail(request.getSuiteId(), request.getUserId(), request.getCalleeUserId(), request.getDate()));
    }

    @Override
    public Response<CompanyDetailDto> companyDetail(CompanyDetailRequest request) {
        // ConvertUtils copies the facade's authorised-corp info into a new CompanyDetailDto,
        // created through the constructor reference.
        return Response.success(ConvertUtils.convert(teleMarketFacade.getAuthCorpInfo(request.getSuiteId(), request.getCorpId()), CompanyDetailDto::new));
    }
}
