/*
 * Serves the back-office endpoints of four API interfaces from one bean and forwards each request
 * to the facade that owns it. Company links, corp app keys, company config and company profiles go
 * to IOperationBopsFacade. Fuse settings go to WoquFuseDingDingFacade, token clearing to
 * DingTokenBopsFacade and sync lock clearing to LockBopsFacade. Every method passes the facade's
 * Response straight through, so validation and error reporting happen in the facades. The facades
 * share no state here.
 */
package com.drararix.pti.dingding.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.bops.DingTokenBopsFacade;
import com.drararix.pti.dingding.biz.facade.bops.IOperationBopsFacade;
import com.drararix.pti.dingding.biz.facade.bops.LockBopsFacade;
import com.drararix.pti.dingding.biz.facade.bops.WoquFuseDingDingFacade;
import com.drararix.pti.dingding.bops.DingTokenBopsApi;
import com.drararix.pti.dingding.bops.LockBopsApi;
import com.drararix.pti.dingding.bops.OperationBopsApi;
import com.drararix.pti.dingding.bops.WoquWithDingDingFuseApi;
import com.drararix.pti.dingding.domain.LinkCompanyDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyProfileDTO;
import com.drararix.pti.dingding.domain.request.bops.*;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RestController;

/**
 * The bops admin APIs: company links, app keys, config, profiles, fuse, token and lock clearing.
 */
@RestController
public class OperationBopsController implements OperationBopsApi, WoquWithDingDingFuseApi, DingTokenBopsApi, LockBopsApi {

    @Resource
    private IOperationBopsFacade operationBopsFacade;
    @Resource
    private WoquFuseDingDingFacade woquFuseDingDingFacade;
    @Resource
    private DingTokenBopsFacade dingTokenBopsFacade;
    @Resource
    private LockBopsFacade lockBopsFacade;

    /**
     * Paging parameters travel inside CompanyListRequest, and the page comes back from the facade
     * already shaped as a Page of LinkCompanyDTO.
     */
    @Override
    public Response<Page<LinkCompanyDTO>> companyList(CompanyListRequest request) {
        return operationBopsFacade.companyList(request);
    }

    @Override
    public Response createCompany(CompanyCreateRequest request) {
        return operationBopsFacade.createCompany(request);
    }

    @Override
    public Response<CorpAppDTO> corpAppDetail(CorpAppDetailRequest request) {
        return operationBopsFacade.corpAppDetail(request);
    }

    @Override
    public Response createCorpApp(CorpAppSaveRequest request) {
        return operationBopsFacade.createCorpApp(request);
    }

    @Override
    public Response<LinkCompanyConfigDTO> getCompanyConfig(LinkCompanyConfigQueryRequest request) {
        return operationBopsFacade.getCompanyConfig(request);
    }

    @Override
    public Response saveCompanyConfig(LinkCompanyConfigSaveRequest request) {
        return operationBopsFacade.saveCompanyConfig(request);
    }

    @Override
    public Response<List<LinkCompanyProfileDTO>> getCompanyProfile(CompanyProfileGetRequest request) {
        return operationBopsFacade.getCompanyProfile(request);
    }

    @Override
    public Response saveCompanyProfile(CompanyProfileSaveRequest request) {
        return operationBopsFacade.saveCompanyProfile(request);
    }

    /**
     * query takes the same WoquFuseDingDingSaveRequest type as save, so its lookup criteria come
     * from the fields of the save request.
     */
    @Override
    public Response<?> query(WoquFuseDingDingSaveRequest request) {
        return woquFuseDingDingFacade.query(request);
    }

    @Override
    public Response<?> save(WoquFuseDingDingSaveRequest request) {
        return woquFuseDingDingFacade.save(request);
    }

    /**
     * Clearing the DingTalk token and clearing the sync lock are both delegated with no check of
     * the request made here.
     */
    @Override
    public Response<?> clearDingToken(DingTokenClearRequest request) {
        return dingTokenBopsFacade.clearDingToken(request);
    }

    @Override
    public Response<?> clearSyncLock(SyncLockRequest request) {
        return lockBopsFacade.clearSyncLock(request);
    }
}
