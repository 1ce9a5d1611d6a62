/*
 * Thin controller serving two APIs. syncData hands only the request's cid to SyncEmployFacade,
 * while insert and findPagination pass their arguments straight to ICorpSyncSettingService. Every
 * method returns the callee's Response unchanged, and no checking or wrapping happens here.
 */
package com.drararix.pti.waifu.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.api.CorpSyncSettingApi;
import com.drararix.pti.waifu.api.SyncEmployApi;
import com.drararix.pti.waifu.biz.core.waifu.ICorpSyncSettingService;
import com.drararix.pti.waifu.biz.facade.SyncEmployFacade;
import com.drararix.pti.waifu.domain.dto.CorpSyncSettingDTO;
import com.drararix.pti.waifu.domain.request.CorpSyncSettingPageRequest;
import com.drararix.pti.waifu.domain.request.SyncEmployRequest;
import com.drararix.pti.waifu.domain.vo.CorpSyncSettingPageVO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves SyncEmployApi and CorpSyncSettingApi.
 */
@RestController
public class SyncEmployController implements SyncEmployApi, CorpSyncSettingApi {

    @Autowired
    private SyncEmployFacade syncEmployFacade;
    @Autowired
    private ICorpSyncSettingService corpSyncSettingService;

    @Override
    public Response syncData(SyncEmployRequest request) {
        // Only the cid is read from the request; any other field it carries is ignored here.
        return syncEmployFacade.syncData(request.getCid());
    }

    @Override
    public Response insert(CorpSyncSettingDTO paramDTO) {
        return corpSyncSettingService.insert(paramDTO);
    }

    @Override
    public Response<Page<CorpSyncSettingPageVO>> findPagination(CorpSyncSettingPageRequest request) {
        // The page is built entirely by the service; this method adds nothing to it.
        return corpSyncSettingService.findPagination(request);
    }
}
