/*
 * Exposes application paging by passing the request straight to IApplicationFacade and returning
 * the facade's Response unchanged, so status and paging come entirely from it.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.ApplicationApi;
import com.drararix.pti.wechat.work.biz.facade.IApplicationFacade;
import com.drararix.pti.wechat.work.domain.dto.ApplicationDto;
import com.drararix.pti.wechat.work.domain.request.ApplicationBaseRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * ApplicationApi 的服务端
 */
@RestController
public class ApplicationController implements ApplicationApi {

    @Autowired
    private IApplicationFacade applicationFacade;

    @Override
    public Response<Page<ApplicationDto>> pagination(ApplicationBaseRequest request) {
        return applicationFacade.pagination(request);
    }
}
