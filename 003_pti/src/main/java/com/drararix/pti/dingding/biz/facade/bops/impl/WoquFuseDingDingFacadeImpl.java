/*
 * Saves and loads the settings that tie a company id (cid) to a DING_DEV link. save runs five
 * steps in a fixed order. Each step looks up its own record by cid, creates it if missing, fills
 * it from the request and persists it through its own service. query reads the same records back
 * and adds the profile switches meant to be shown. The request is the only input all steps share,
 * and no step reads a record another step wrote.
 */
package com.drararix.pti.dingding.biz.facade.bops.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.CorpAppService;
import com.drararix.pti.dingding.biz.core.LinkCompanyConfigService;
import com.drararix.pti.dingding.biz.core.LinkCompanyService;
import com.drararix.pti.dingding.biz.core.LinkDeptService;
import com.drararix.pti.dingding.biz.facade.bops.WoquFuseDingDingFacade;
import com.drararix.pti.dingding.cons.AppRoleEnum;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.LinkTypeEnum;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.domain.dto.CompanyProfileFuseDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppFuseSaveDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigFuseDTO;
import com.drararix.pti.dingding.domain.request.bops.WoquFuseDingDingSaveRequest;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;
import com.drararix.pti.util.UtilMisc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WoquFuseDingDingFacadeImpl implements WoquFuseDingDingFacade {
    private static final Logger log = LoggerFactory.getLogger(WoquFuseDingDingFacadeImpl.class);

    @Resource
    private LinkCompanyService linkCompanyService;
    @Resource
    private LinkCompanyConfigService linkCompanyConfigService;
    @Resource
    private CorpAppService corpAppService;
    @Resource
    private LinkDeptService linkDeptService;
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;

    /**
     * Steps run one after another and pass no results between them. An exception in any step stops
     * the remaining ones, so success is returned only when all five finish.
     */
    @Override
    public Response save(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        createCompany(woquFuseDingDingSaveRequest);
        createCompanyConfig(woquFuseDingDingSaveRequest);
        createCorpApp(woquFuseDingDingSaveRequest);
        createLinkRootDept(woquFuseDingDingSaveRequest);
        createCompanyProfle(woquFuseDingDingSaveRequest);
        return Response.success();
    }

    /**
     * Looks up the three records save writes, keyed by cid and either the DING_DEV link type or
     * the main app role. Any missing record is replaced by a freshly constructed empty object, so
     * every map key is always present. Only the request's cid is used.
     */
    @Override
    public Response query(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        Map<String,Object> map = new HashMap<>();
        LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(woquFuseDingDingSaveRequest.getCid(),LinkTypeEnum.DING_DEV);

        LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(woquFuseDingDingSaveRequest.getCid(),LinkTypeEnum.DING_DEV);

        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(woquFuseDingDingSaveRequest.getCid(),AppRoleEnum.DING_DEV_MAIN.name());

        List<CompanyProfileFuseDTO> queryLinkCompanyProfile = queryLinkCompanyProfile(woquFuseDingDingSaveRequest);
        map.put("company",linkCompanyDO==null?new LinkCompanyDO():linkCompanyDO);
        map.put("companyConfig",linkCompanyConfigDO==null?new LinkCompanyConfigDO():linkCompanyConfigDO);
        map.put("corpApp",corpAppDO==null?new CorpAppDO():corpAppDO);
        map.put("companyProfileList",queryLinkCompanyProfile);
        return Response.success(map);

    }

    /**
     * Builds one entry per profile constant whose isShow is "Y", in enum declaration order.
     * Constants with any other isShow value are left out entirely.
     */
    private List<CompanyProfileFuseDTO> queryLinkCompanyProfile(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        List<CompanyProfileFuseDTO> list = new ArrayList<>();
        for (CompanyProfileNameEnum companyProfileNameEnum : CompanyProfileNameEnum.values()) {
            CompanyProfileFuseDTO companyProfileFuseDTO = new CompanyProfileFuseDTO();
            String isShow = companyProfileNameEnum.getIsShow();
            if ("Y".equals(isShow)){
                String name = companyProfileNameEnum.getName();
                LinkCompanyProfileDO linkCompanyProfileDO = linkCompanyProfileService.getLinkCompanyProfileDO(woquFuseDingDingSaveRequest.getCid(),name);
                if (linkCompanyProfileDO!=null){
                    String profileValue = linkCompanyProfileDO.getProfileValue();
                    // A stored value counts as open only if it exactly equals the constant's open
                    // value. The close value or any unexpected value reports "N", and getOpen()
                    // must be non-null here.
                    if (companyProfileNameEnum.getOpen().equals(profileValue)){
                        companyProfileFuseDTO.setIsOpen("Y");
                    } else {
                        companyProfileFuseDTO.setIsOpen("N");
                    }
                    companyProfileFuseDTO.setDescription(companyProfileNameEnum.getDescription());
                    companyProfileFuseDTO.setName(name);
                    list.add(companyProfileFuseDTO);
                } else {
                    companyProfileFuseDTO.setIsOpen("N");
                    companyProfileFuseDTO.setDescription(companyProfileNameEnum.getDescription());
                    companyProfileFuseDTO.setName(name);
                    list.add(companyProfileFuseDTO);
                }
            }
        }
        return list;
    }

    /**
     * Writes each submitted profile switch but skips the write when the stored value already
     * matches, so resubmitting unchanged switches causes no saves.
     */
    private void createCompanyProfle(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        List<CompanyProfileFuseDTO> companyProfileList = woquFuseDingDingSaveRequest.getCompanyProfileList();
        // A null list throws NullPointerException here, after the company, config, app and root
        // department have already been saved.
        for (CompanyProfileFuseDTO companyProfileFuseDTO : companyProfileList) {
            String name = companyProfileFuseDTO.getName();
            // valueOf throws IllegalArgumentException for a name that is not an enum constant and
            // NullPointerException for null, which ends the loop with earlier entries already
            // written.
            CompanyProfileNameEnum companyProfileNameEnum = CompanyProfileNameEnum.valueOf(name);
            //校验这个配置对应的名称存在不存在
            String isOpen = companyProfileFuseDTO.getIsOpen();
            companyProfileFuseDTO.getDescription();
            Boolean flag = true;
            LinkCompanyProfileDO linkCompanyProfileDO = linkCompanyProfileService.getLinkCompanyProfileDO(woquFuseDingDingSaveRequest.getCid(), name);
            String status = companyProfileNameEnum.getClose();
            // Only the exact string "Y" selects the open value; "N", null or anything else stores
            // the close value. Example: isOpen "y" saves the close value.
            if ("Y".equals(isOpen)) {
                status = companyProfileNameEnum.getOpen();
            } else {
                status = companyProfileNameEnum.getClose();
            }
            if (linkCompanyProfileDO != null) {
                String profileValue = linkCompanyProfileDO.getProfileValue();
                // Example: the stored value equals the close value and isOpen is "N", so flag
                // becomes false and nothing is saved.
                if (status.equals(profileValue)) {
                    flag = false;
                }
            } else {
                linkCompanyProfileDO = new LinkCompanyProfileDO();
            }
            // An existing record is updated in place, so its identity carries into the save. A new
            // record gets its cid, name, value and linkCid here.
            if (flag) {
                linkCompanyProfileDO.setCid(woquFuseDingDingSaveRequest.getCid());
                linkCompanyProfileDO.setProfileName(name);
                linkCompanyProfileDO.setProfileValue(status);
                linkCompanyProfileDO.setLinkCid(woquFuseDingDingSaveRequest.getLinkCid());
                linkCompanyProfileService.save(linkCompanyProfileDO);
            }
        }
    }

    /**
     * Reuses the DING_DEV record for cid when one exists, otherwise creates one. On every save,
     * linkCid and linkCname are overwritten from the request.
     */
    private void createCompany(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        woquFuseDingDingSaveRequest.getCompany();
        LinkCompanyDO linkCompanyDO = linkCompanyService.getLinkCompanyDO(woquFuseDingDingSaveRequest.getCid(),LinkTypeEnum.DING_DEV);
        if (linkCompanyDO==null){
            linkCompanyDO = new LinkCompanyDO();
        }
        linkCompanyDO.setCid(woquFuseDingDingSaveRequest.getCid());
        linkCompanyDO.setTypeEnum(LinkTypeEnum.DING_DEV.name());
        linkCompanyDO.setLinkCid(woquFuseDingDingSaveRequest.getLinkCid());
        linkCompanyDO.setLinkCname(woquFuseDingDingSaveRequest.getLinkCname());
        linkCompanyService.save(linkCompanyDO);
    }
    /**
     * Follows the same reuse-or-create pattern as createCompany and also copies the inbound and
     * outbound addresses. A null companyConfig throws NullPointerException at the address copy,
     * after the company has been saved.
     */
    private void createCompanyConfig(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        LinkCompanyConfigFuseDTO linkCompanyConfigFuseDTO = woquFuseDingDingSaveRequest.getCompanyConfig();
        LinkCompanyConfigDO linkCompanyConfigDO = linkCompanyConfigService.getLinkCompanyConfigDO(woquFuseDingDingSaveRequest.getCid(),LinkTypeEnum.DING_DEV);
        if (linkCompanyConfigDO==null){
            linkCompanyConfigDO = new LinkCompanyConfigDO();
        }
        linkCompanyConfigDO.setCid(woquFuseDingDingSaveRequest.getCid());
        linkCompanyConfigDO.setTypeEnum(LinkTypeEnum.DING_DEV.name());
        linkCompanyConfigDO.setLinkCid(woquFuseDingDingSaveRequest.getLinkCid());
        linkCompanyConfigDO.setLinkCname(woquFuseDingDingSaveRequest.getLinkCname());
        linkCompanyConfigDO.setAddressIn(linkCompanyConfigFuseDTO.getAddressIn());
        linkCompanyConfigDO.setAddressOut(linkCompanyConfigFuseDTO.getAddressOut());
        linkCompanyConfigService.save(linkCompanyConfigDO);
    }

    /**
     * Keys and secret always come from the request. The AES key and callback token are generated
     * only when no main-role record exists, so later saves keep the first values.
     */
    private void createCorpApp(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        CorpAppFuseSaveDTO corpAppFuseSaveDTO = woquFuseDingDingSaveRequest.getCorpApp();

        CorpAppDO corpAppDO = corpAppService.getCorpAppDO(woquFuseDingDingSaveRequest.getCid(),AppRoleEnum.DING_DEV_MAIN.name());

        if (corpAppDO == null){
            corpAppDO = new CorpAppDO();
            // With 32 single-byte random characters, Base64 of 32 bytes is 44 characters ending in
            // one '=' pad; cutting to 43 characters drops that pad.
            corpAppDO.setAesKey(Base64.encodeBase64String(UtilMisc.getRandomStr(32).getBytes()).substring(0,43));
            corpAppDO.setCallbackToken(UtilMisc.getRandomStr(8));
        }
        corpAppDO.setCid(woquFuseDingDingSaveRequest.getCid());
        corpAppDO.setTypeEnum(LinkTypeEnum.DING_DEV.name());
        corpAppDO.setLinkCid(woquFuseDingDingSaveRequest.getLinkCid());
        // corpApp in the request must be non-null, or this line throws NullPointerException.
        corpAppDO.setAppId(corpAppFuseSaveDTO.getAppId());
        corpAppDO.setAppKey(corpAppFuseSaveDTO.getAppKey());
        corpAppDO.setAppRole(AppRoleEnum.DING_DEV_MAIN.name());
        corpAppDO.setAppSecret(corpAppFuseSaveDTO.getAppSecret());

        corpAppService.save(corpAppDO);
    }

    /**
     * Creates the root department (did 1, pid 0, linkDid "1", linkPid "0") only if cid has no
     * department with did 1. An existing one is left untouched, so a changed linkCid is not
     * written to it.
     */
    private void createLinkRootDept(WoquFuseDingDingSaveRequest woquFuseDingDingSaveRequest) {
        String linkCid = woquFuseDingDingSaveRequest.getLinkCid();
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(woquFuseDingDingSaveRequest.getCid(), 1);
        if(linkDeptDO==null){
            linkDeptDO = new LinkDeptDO();
            linkDeptDO.setLinkPid("0");
            linkDeptDO.setTypeEnum("DING_DEV");
            linkDeptDO.setDid(1);
            linkDeptDO.setLinkCid(linkCid);
            linkDeptDO.setLinkDid("1");
            linkDeptDO.setLinkDname("根部门");
            linkDeptDO.setPid(0);
            linkDeptDO.setCid(woquFuseDingDingSaveRequest.getCid());
            linkDeptService.save(linkDeptDO);
        }

    }

}
