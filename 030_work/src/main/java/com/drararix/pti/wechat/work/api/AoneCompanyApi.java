/*
 * Feign client for the pti-wechat-work service with the clone-company calls: one creates a company
 * and reports success as a Boolean, the other returns a page of CompanyDTO. Both post their
 * request object as JSON and wrap the result in Response.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.CompanyDTO;
import com.drararix.pti.wechat.work.domain.request.AoneCompanyListRequest;
import com.drararix.pti.wechat.work.domain.request.AoneCreatCompanyRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * aone调用的接口
 **/
@Api(value = "企业微信aone克隆公司管理", tags = {"企业微信aone克隆公司管理"})
@FeignClient(name = "pti-wechat-work")
public interface AoneCompanyApi {


    /**
     * aone调用克隆公司地址
     *
     * @param aoneCreatCompanyRequest
     * @return
     */
    @ApiOperation("aone调用克隆公司地址")
    @PostMapping("/aone/creatCompany")
    Response<Boolean> aoneCreatCompany(@RequestBody AoneCreatCompanyRequest aoneCreatCompanyRequest);


    // Any filter or paging fields travel inside the AoneCompanyListRequest JSON body rather than
    // as query parameters, so that type alone decides what the server receives.
    @ApiOperation("获取克隆公司列表地址")
    @PostMapping("/aone/companyList")
    Response<Page<CompanyDTO>> aoneCompanyList(@RequestBody AoneCompanyListRequest aoneCompanyListRequest);

}
