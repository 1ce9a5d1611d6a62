/*
 * Declares the back-office REST contract for linked companies: listing them, creating a company
 * link, reading and saving an app's settings, the link config and company profiles. Every method
 * is a POST that reads a JSON body through @RequestBody and returns the shared Response wrapper.
 * Reads carry a typed payload, such as a Page, a DTO or a List, while create and save return a raw
 * Response. The implementing controller owns all behavior, and this interface only fixes paths,
 * payload types and Swagger metadata.
 */
package com.drararix.pti.dingding.bops;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.LinkCompanyDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyProfileDTO;
import com.drararix.pti.dingding.domain.request.bops.CompanyCreateRequest;
import com.drararix.pti.dingding.domain.request.bops.CompanyListRequest;
import com.drararix.pti.dingding.domain.request.bops.CompanyProfileGetRequest;
import com.drararix.pti.dingding.domain.request.bops.CompanyProfileSaveRequest;
import com.drararix.pti.dingding.domain.request.bops.CorpAppDetailRequest;
import com.drararix.pti.dingding.domain.request.bops.CorpAppSaveRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigSaveRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "bops后台操作", tags = "bops后台操作")
public interface OperationBopsApi {

    /**
     * Paging settings travel inside CompanyListRequest, and results come back as a Page of
     * LinkCompanyDTO rows. Paths must match callers exactly as written, including the /aone prefix
     * used only by the two company-profile endpoints. Any path change breaks existing clients.
     */
    @PostMapping("/bops/company/list")
    @ApiOperation(value = "查询公司列表", httpMethod = "POST", notes = "查询公司列表", produces = MediaType.APPLICATION_JSON_VALUE)
    Response<Page<LinkCompanyDTO>> companyList(@RequestBody CompanyListRequest request);

    /**
     * 创建公司关系链接
     */
    @PostMapping("/bops/company/create")
    @ApiOperation(value = "创建公司关系", httpMethod = "POST", notes = "创建公司关系", produces = MediaType.APPLICATION_JSON_VALUE)
    Response createCompany(@RequestBody CompanyCreateRequest request);

    /**
     * 公司应用详情
     */
    @PostMapping("/bops/corpapp/deatil")
    @ApiOperation(value = "公司应用详情", httpMethod = "POST", notes = "公司应用详情", produces = MediaType.APPLICATION_JSON_VALUE)
    Response<CorpAppDTO> corpAppDetail(@RequestBody CorpAppDetailRequest request);

    /**
     * 更新公司应用配置
     */
    @PostMapping("/bops/corpapp/save")
    @ApiOperation(value = "保存应用信息", httpMethod = "POST", notes = "保存应用信息", produces = MediaType.APPLICATION_JSON_VALUE)
    Response createCorpApp(@RequestBody CorpAppSaveRequest request);

    /**
     * 查询配置的应用信息
     */
    @PostMapping("/bops/companyConfig/get")
    @ApiOperation(value = "查询属性信息", httpMethod = "POST", notes = "查询配置信息", produces = MediaType.APPLICATION_JSON_VALUE)
    Response<LinkCompanyConfigDTO> getCompanyConfig(@RequestBody LinkCompanyConfigQueryRequest request);

    /**
     * 保存传入的属性
     */
    @PostMapping("/bops/companyConfig/save")
    @ApiOperation(value = "保存属性信息", httpMethod = "POST", notes = "保存配置信息", produces = MediaType.APPLICATION_JSON_VALUE)
    Response saveCompanyConfig(@RequestBody LinkCompanyConfigSaveRequest request);

    /**
     * 查询公司属性信息
     */
    @PostMapping("/aone/bops/companyprofile/get")
    @ApiOperation(value = "查询属性信息", httpMethod = "POST", notes = "查询属性信息", produces = MediaType.APPLICATION_JSON_VALUE)
    Response<List<LinkCompanyProfileDTO>> getCompanyProfile(@RequestBody CompanyProfileGetRequest request);

    /**
     * 保存公司属性信息
     */
    @PostMapping("/aone/bops/companyprofile/save")
    @ApiOperation(value = "保存属性信息", httpMethod = "POST", notes = "保存属性信息", produces = MediaType.APPLICATION_JSON_VALUE)
    Response saveCompanyProfile(@RequestBody CompanyProfileSaveRequest request);
}
