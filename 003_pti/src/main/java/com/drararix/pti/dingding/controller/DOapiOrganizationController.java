/*
 * Converts the open API organization query into HR's CommonOrgRequest and returns the facade's
 * response as it is.
 */
package com.drararix.pti.dingding.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.pti.dingding.biz.facade.organization.DOapiOrganizationFacade;
import com.drararix.pti.dingding.domain.request.organization.DOapiOrganizationQueryRequest;
import com.drararix.pti.dingding.organization.DOapiOrganizationApi;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.web.bind.annotation.RestController;

/**
 * Lists a company's organizations from HR for the open API.
 */
@RestController
public class DOapiOrganizationController implements DOapiOrganizationApi {

    @Resource
    private DOapiOrganizationFacade dOapiOrganizationFacade;

    @Override
    public Response<?> listByParams(DOapiOrganizationQueryRequest doapiOrganizationQueryRequest) {
        CommonOrgRequest commonOrgRequest = new CommonOrgRequest();
        // Only properties with matching names and compatible types are copied, so a query field
        // with no counterpart in CommonOrgRequest is silently lost.
        BeanUtils.copyProperties(doapiOrganizationQueryRequest, commonOrgRequest);
        return dOapiOrganizationFacade.listByParams(commonOrgRequest);
    }
}
