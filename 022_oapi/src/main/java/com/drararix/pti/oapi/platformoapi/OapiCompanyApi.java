/*
 * Feign client for pti-oapi covering company records: create, read one, and two paged listings,
 * one of which leaves out subscribed companies per its Swagger text. Each call is a JSON POST
 * returning the shared Response type.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.company.OapiCompanyDTO;
import com.drararix.pti.oapi.domain.request.company.OapiCompanyListNoLinkPageRequest;
import com.drararix.pti.oapi.domain.request.company.OapiCompanyListPageRequest;
import com.drararix.pti.oapi.domain.request.company.OapiCompanyRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-oapi")
@Api(value = "公司信息操作", tags = "公司信息操作")
public interface OapiCompanyApi {

    /**
     * createCompany and queryCompany take the same OapiCompanyRequest and both reply with a single
     * OapiCompanyDTO; only the path differs.
     */
    @PostMapping("/app/createCompany")
    @ApiOperation(value = "拉取公司", notes = "拉取公司")
    Response<OapiCompanyDTO> createCompany(@RequestBody OapiCompanyRequest request);

    @PostMapping("/app/queryCompany")
    @ApiOperation(value = "查询一个公司信息", notes = "查询一个公司信息")
    Response<OapiCompanyDTO> queryCompany(@RequestBody OapiCompanyRequest request);

    @PostMapping("/app/company/listPage")
    @ApiOperation(value = "获取公司信息列表", notes = "获取公司信息列表")
    Response<Page<OapiCompanyDTO>> listPageCompany(@RequestBody OapiCompanyListPageRequest request);

    /**
     * Pages come back as the commons Page type; the NoLink variant uses its own request class.
     */
    @PostMapping("/app/company/listNoLinkPage")
    @ApiOperation(value = "获取公司信息列表(排除订阅的公司)", notes = "获取公司信息列表(排除订阅的公司)")
    Response<Page<OapiCompanyDTO>> listNolinkPageCompany(@RequestBody OapiCompanyListNoLinkPageRequest request);

}
