/*
 * Serves company pool creation and listing. Creation hands the count, a company type name and the
 * operator to BoboAcceptWechatMqHandle. Listing passes the request to CompanyService.pagination
 * and returns its Response as it is.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.AoneCompanyApi;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.enums.CompanyTypeNnum;
import com.drararix.pti.wechat.work.bobo.core.service.BoboAcceptWechatMqHandle;
import com.drararix.pti.wechat.work.domain.dto.CompanyDTO;
import com.drararix.pti.wechat.work.domain.request.AoneCompanyListRequest;
import com.drararix.pti.wechat.work.domain.request.AoneCreatCompanyRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * AoneCompanyApi 的服务端：type 为 CompanyTypeNnum 的序号，建公司池在后台进行
 */
@RestController
public class AoneCompanyController implements AoneCompanyApi {

    @Autowired
    private BoboAcceptWechatMqHandle boboAcceptWechatMqHandle;
    @Autowired
    private CompanyService companyService;

    @Override
    public Response<Boolean> aoneCreatCompany(AoneCreatCompanyRequest request) {
        // The numeric type indexes CompanyTypeNnum.values(), so type 0 selects the first declared
        // constant and its name() is passed on. A value outside the declared range throws
        // ArrayIndexOutOfBoundsException before handleCreateCompany is reached, and otherwise the
        // reply is true as soon as that call returns.
        boboAcceptWechatMqHandle.handleCreateCompany(request.getCount(), CompanyTypeNnum.values()[request.getType()].name(), request.getOperator());
        return Response.success(true);
    }

    @Override
    public Response<Page<CompanyDTO>> aoneCompanyList(AoneCompanyListRequest request) {
        return companyService.pagination(request);
    }
}
