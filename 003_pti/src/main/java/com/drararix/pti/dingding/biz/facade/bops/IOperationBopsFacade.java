/*
 * Declares the back-office calls for DingTalk-linked companies as read and write pairs. The pairs
 * cover a paged company list with company creation, an app detail with app saving, a profile list
 * with profile saving, and a suite config read with its save. Read calls return typed payloads
 * inside a Response. Create and save calls return a raw Response, so callers get no typed result
 * from a write and learn only whether it succeeded.
 */
package com.drararix.pti.dingding.biz.facade.bops;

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

import java.util.List;

/**
 * Each method takes its own request type from the bops request package. Company, app and profile
 * calls identify the company through companyCid or companyLinkCid, while the config pair is keyed
 * by linkCid.
 */
public interface IOperationBopsFacade {

    /**
     * 根据钉钉开发组织基本信息-公司
     */
    Response<Page<LinkCompanyDTO>> companyList(CompanyListRequest request);

    /**
     * 创建钉钉开发公司
     */
    Response createCompany(CompanyCreateRequest request);

    /**
     * 根据钉钉开发组织,获取应用详情
     */
    Response<CorpAppDTO> corpAppDetail(CorpAppDetailRequest request);

    /**
     * 钉钉开发创建应用
     */
    Response createCorpApp(CorpAppSaveRequest request);

    /**
     * 根据钉钉开发组织,获取配置项详情
     */
    Response<List<LinkCompanyProfileDTO>> getCompanyProfile(CompanyProfileGetRequest request);

    /**
     * 钉钉开发创建或更新配置项
     */
    Response saveCompanyProfile(CompanyProfileSaveRequest request);

    /**
     * 根据linkCid获取组织套件信息
     */
    Response<LinkCompanyConfigDTO> getCompanyConfig(LinkCompanyConfigQueryRequest request);

    /**
     * 保存组织套件信息
     */
    Response saveCompanyConfig(LinkCompanyConfigSaveRequest request);
}
