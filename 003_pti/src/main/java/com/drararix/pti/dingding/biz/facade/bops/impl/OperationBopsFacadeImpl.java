/*
 * Serves the back-office operations on DING_DEV linked companies. Each request is mapped through
 * DingBeanMapStruct, the company record is looked up through LinkCompanyService, and the related
 * rows are then read or upserted through the app, profile and config services. Every save uses the
 * same upsert pattern: it fetches the existing row and creates a new one when none is found;
 * otherwise it copies the existing bid onto the new object and calls update. Most methods resolve
 * the company first and take ids from that record, so they expect a company already saved by
 * createCompany.
 */
package com.drararix.pti.dingding.biz.facade.bops.impl;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.dingding.biz.bo.LinkCompanyBO;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.core.LinkCompanyConfigService;
import com.drararix.pti.dingding.biz.core.LinkCompanyService;
import com.drararix.pti.dingding.biz.facade.bops.IOperationBopsFacade;
import com.drararix.pti.dingding.cons.AppRoleEnum;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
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
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;
import com.drararix.pti.dingding.sync.mapstruct.DingBeanMapStruct;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class OperationBopsFacadeImpl implements IOperationBopsFacade {


    private static final Logger log = LoggerFactory.getLogger(OperationBopsFacadeImpl.class);
    @Resource
    private LinkCompanyService linkCompanyService;
    @Resource
    private CorpAppService corpAppService;
    @Resource
    private DingBeanMapStruct dingBeanMapStruct;
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    @Resource
    private LinkCompanyConfigService linkCompanyConfigService;

    /**
     * Pages DING_DEV companies. The type and linkCid (from companyLinkCid) are set on the BO after
     * mapping, so they override anything the mapper filled. The cast requires findPagination to
     * return a PageList, whose convert maps each row to a DTO and yields the Page returned.
     */
    @Override
    public Response<Page<LinkCompanyDTO>> companyList(CompanyListRequest request) {
        LinkCompanyBO linkCompanyBO = dingBeanMapStruct.transfer(request);
        linkCompanyBO.setTypeEnum(LinkTypeEnum.DING_DEV.name());
        linkCompanyBO.setLinkCid(request.getCompanyLinkCid());
        // 查询数据
        List<LinkCompanyDO> list = linkCompanyService.findPagination(linkCompanyBO);
        Page<LinkCompanyDTO> p = ((PageList<LinkCompanyDO>) list).convert(o -> dingBeanMapStruct.transfer(o));
        return Response.success(p);
    }

    /**
     * Upserts a company by linkCid. The request becomes a DO whose cid comes from companyCid and
     * whose type is forced to DING_DEV.
     */
    @Override
    public Response createCompany(CompanyCreateRequest request) {
        LinkCompanyDO linkCompanyDO = dingBeanMapStruct.transfer(request);
        linkCompanyDO.setCid(request.getCompanyCid());
        linkCompanyDO.setTypeEnum(LinkTypeEnum.DING_DEV.name());
        // 查询公司信息
        LinkCompanyDO linkCorpVO = linkCompanyService.getLinkCompanyDO(linkCompanyDO.getLinkCid(), LinkTypeEnum.DING_DEV);
        // 保存数据
        if (linkCorpVO == null) {
            linkCompanyService.create(linkCompanyDO);
        } else {
            linkCompanyDO.setBid(linkCorpVO.getBid());
            linkCompanyService.update(linkCompanyDO);
        }
        return Response.success();
    }

    /**
     * Looks up the DING_DEV_MAIN app for the request's companyCid and companyLinkCid. When none
     * exists, it maps an empty CorpAppDO that carries only the company record's linkCid, so the
     * caller gets a blank DTO rather than null.
     */
    @Override
    public Response<CorpAppDTO> corpAppDetail(CorpAppDetailRequest request) {
        Long cid = request.getCompanyCid();
        String linkCid = request.getCompanyLinkCid();
        LinkCompanyDO linkCorpVO = linkCompanyService.getLinkCompanyDO(linkCid, LinkTypeEnum.DING_DEV);
        String appRole = AppRoleEnum.DING_DEV_MAIN.name();
        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(cid, linkCid, appRole);
        if (corpAppDO == null) {
            corpAppDO = new CorpAppDO();
            corpAppDO.setLinkCid(linkCorpVO.getLinkCid());
        }
        CorpAppDTO corpAppDTO = dingBeanMapStruct.transfer(corpAppDO);
        return Response.success(corpAppDTO);
    }

    /**
     * Upserts the single DING_DEV_MAIN app of a company. The existing app is found with the
     * request's ids. The saved object, however, takes cid and linkCid from the company record, and
     * appRole and type are set after mapping, so request fields cannot change these four values.
     */
    @Override
    public Response createCorpApp(CorpAppSaveRequest request) {
        String linkCid = request.getCompanyLinkCid();
        Long cid = request.getCompanyCid();
        LinkCompanyDO linkCorpVO = linkCompanyService.getLinkCompanyDO(linkCid, LinkTypeEnum.DING_DEV);
        String appRole = AppRoleEnum.DING_DEV_MAIN.name();
        CorpAppDO corpAppDOOld = corpAppService.getCorpAppDO(cid, linkCid, appRole);

        CorpAppDO corpAppDO = dingBeanMapStruct.transfer(request);
        corpAppDO.setAppRole(appRole);
        corpAppDO.setCid(linkCorpVO.getCid());
        corpAppDO.setLinkCid(linkCorpVO.getLinkCid());
        corpAppDO.setTypeEnum(LinkTypeEnum.DING_DEV.name());
        if (corpAppDOOld == null) {
            corpAppService.create(corpAppDO);
        } else {
            // Copying bid points update at the existing app row; the other fields all come from
            // the mapped request.
            corpAppDO.setBid(corpAppDOOld.getBid());
            corpAppService.update(corpAppDO);
        }

        return Response.success();
    }

    /**
     * Returns the stored profile rows that match the mapped request filter. It then appends a
     * blank DTO for each CompanyProfileNameEnum name not yet stored, with cid and linkCid from the
     * company record and no value. For example, with three enum names and one stored row, the list
     * holds that row plus two blanks.
     */
    @Override
    public Response<List<LinkCompanyProfileDTO>> getCompanyProfile(CompanyProfileGetRequest request) {
        LinkCompanyProfileDO linkCompanyProfileDO = dingBeanMapStruct.transfer(request);
        linkCompanyProfileDO.setCid(request.getCompanyCid());
        Long cid = request.getCompanyCid();
        LinkCompanyDO linkCorpVO = linkCompanyService.getLinkCompanyDO(cid, LinkTypeEnum.DING_DEV);

        List<LinkCompanyProfileDO> linkCompanyProfileDOList = linkCompanyProfileService.list(linkCompanyProfileDO);
        List<LinkCompanyProfileDTO> list = linkCompanyProfileDOList.stream().map(e -> dingBeanMapStruct.transfer(e)).collect(Collectors.toList());
        // Only names are compared. A stored row whose name is outside the enum stays in the list
        // and adds no blank, and the blanks follow the stored rows in enum declaration order.
        Set<String> profileNameSet = list.stream().map(e -> e.getProfileName()).collect(Collectors.toSet());
        for (CompanyProfileNameEnum companyProfileNameEnum : CompanyProfileNameEnum.values()) {
            if (!profileNameSet.contains(companyProfileNameEnum.name())) {
                LinkCompanyProfileDTO linkCompanyProfileDTO = new LinkCompanyProfileDTO();
                linkCompanyProfileDTO.setCid(linkCorpVO.getCid());
                linkCompanyProfileDTO.setLinkCid(linkCorpVO.getLinkCid());
                linkCompanyProfileDTO.setProfileName(companyProfileNameEnum.name());
                list.add(linkCompanyProfileDTO);
            }
        }
        return Response.success(list);
    }

    /**
     * Upserts profile values by name for the request's companyCid. Existing rows are loaded once
     * and keyed by profileName; Collectors.toMap throws IllegalStateException if two stored rows
     * share a name. Stored names missing from the request are left unchanged, so leaving a profile
     * out never deletes it.
     */
    @Override
    public Response saveCompanyProfile(CompanyProfileSaveRequest request) {
        Long cid = request.getCompanyCid();
        List<LinkCompanyProfileDTO> linkCompanyProfileDTOList = request.getLinkCompanyProfileDTOList();
        LinkCompanyProfileDO linkCompanyProfileDO = new LinkCompanyProfileDO();
        linkCompanyProfileDO.setCid(cid);
        List<LinkCompanyProfileDO> linkCompanyProfileDOList = linkCompanyProfileService.list(linkCompanyProfileDO);
        Map<String, LinkCompanyProfileDO> map = linkCompanyProfileDOList.stream().collect(Collectors.toMap(e -> e.getProfileName(), e -> e));

        for (LinkCompanyProfileDTO linkCompanyProfileDTO : linkCompanyProfileDTOList) {
            String profileName = linkCompanyProfileDTO.getProfileName();
            // 未知的配置项名称跳过
            CompanyProfileNameEnum companyProfileNameEnum = Arrays.stream(CompanyProfileNameEnum.values())
                    .filter(e -> e.name().equals(profileName)).findFirst().orElse(null);
            if (companyProfileNameEnum == null) {
                continue;
            }
            // If the request names the same profile twice, both entries are written in list order,
            // and the last value wins for an existing row.
            String profileValue = linkCompanyProfileDTO.getProfileValue();
            LinkCompanyProfileDO linkCompanyProfileDO1 = map.get(profileName);
            // New rows get only cid, name and value. Existing rows keep their other fields and
            // have only their value replaced, even when the request value is null.
            if (linkCompanyProfileDO1 == null) {
                LinkCompanyProfileDO linkCompanyProfileDO2 = new LinkCompanyProfileDO();
                linkCompanyProfileDO2.setCid(cid);
                linkCompanyProfileDO2.setProfileName(profileName);
                linkCompanyProfileDO2.setProfileValue(profileValue);
                linkCompanyProfileService.create(linkCompanyProfileDO2);
            } else {
                linkCompanyProfileDO1.setProfileValue(profileValue);
                linkCompanyProfileService.update(linkCompanyProfileDO1);
            }
        }
        return Response.success();
    }

    /**
     * Resolves the company by the request linkCid, then loads its DING_DEV config using the
     * record's linkCid and maps it to a DTO. A company without a config passes null to the mapper.
     */
    @Override
    public Response<LinkCompanyConfigDTO> getCompanyConfig(LinkCompanyConfigQueryRequest request) {
        String linkCid = request.getLinkCid();
        LinkCompanyDO linkCorpVO = linkCompanyService.getLinkCompanyDO(linkCid, LinkTypeEnum.DING_DEV);
        LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(linkCorpVO.getLinkCid(), LinkTypeEnum.DING_DEV);
        LinkCompanyConfigDTO linkCompanyConfigDTO = dingBeanMapStruct.transfer(linkCompanyConfigDO);
        return Response.success(linkCompanyConfigDTO);
    }

    /**
     * Upserts the company's DING_DEV config, finding any existing row through the company record's
     * linkCid.
     */
    @Override
    public Response saveCompanyConfig(LinkCompanyConfigSaveRequest request) {
        String linkCid = request.getLinkCid();
        LinkCompanyDO linkCorpVO = linkCompanyService.getLinkCompanyDO(linkCid, LinkTypeEnum.DING_DEV);
        LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(linkCorpVO.getLinkCid(), LinkTypeEnum.DING_DEV);
        LinkCompanyConfigDO reqDO = dingBeanMapStruct.transfer(request);
        // Only bid is taken from the existing row; every other field of the saved object comes
        // from the mapped request, which the mapper builds with no ids copied from the company
        // record.
        if (linkCompanyConfigDO == null) {
            linkCompanyConfigService.create(reqDO);
        } else {
            reqDO.setBid(linkCompanyConfigDO.getBid());
            linkCompanyConfigService.update(reqDO);
        }
        return Response.success();
    }
}
