/*
 * Implements DingBeanMapStruct with one conversion per method: a null check, then
 * setter-from-getter copies into a newly constructed target. No state is shared between calls and
 * no method calls another, so calls can come in any order. Each method carries only the fields it
 * lists, and every other field of the target keeps the value its no-argument constructor gives it.
 * The one step that is not a plain assignment is extattr in the employee-to-user mapping, which is
 * wrapped in a new JSONObject instead of being set directly.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.alibaba.fastjson.JSONObject;
import com.drararix.pti.dingding.biz.bo.LinkCompanyBO;
import com.drararix.pti.dingding.biz.bo.LinkDeptBO;
import com.drararix.pti.dingding.biz.bo.LinkEmpBO;
import com.drararix.pti.dingding.dal.model.CorpAppDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyConfigDO;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.domain.LinkCompanyDTO;
import com.drararix.pti.dingding.domain.dto.CorpAppDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyConfigDTO;
import com.drararix.pti.dingding.domain.dto.LinkCompanyProfileDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.request.bops.CompanyCreateRequest;
import com.drararix.pti.dingding.domain.request.bops.CompanyListRequest;
import com.drararix.pti.dingding.domain.request.bops.CompanyProfileGetRequest;
import com.drararix.pti.dingding.domain.request.bops.CorpAppSaveRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigQueryRequest;
import com.drararix.pti.dingding.domain.request.bops.LinkCompanyConfigSaveRequest;
import com.drararix.pti.dingding.inner.dal.model.LinkCompanyProfileDO;

import org.springframework.stereotype.Component;

@Component
public class DingBeanMapStructImpl implements DingBeanMapStruct {

    @Override
    public DingUserDTO transfer(OtherEmpDTO otherEmpDTO) {
        // Every method here returns null for a null argument instead of throwing, so callers must
        // null-check the result before using it.
        if (otherEmpDTO == null) {
            return null;
        }

        DingUserDTO dingUserDTO = new DingUserDTO();

        // Name, userid and department are not set, unlike DingBeanTransfer's version of this
        // mapping, so they stay at their defaults on the new DingUserDTO.
        dingUserDTO.setPosition(otherEmpDTO.getPosition());
        dingUserDTO.setMobile(otherEmpDTO.getMobile());
        dingUserDTO.setTel(otherEmpDTO.getTel());
        dingUserDTO.setWorkPlace(otherEmpDTO.getWorkPlace());
        dingUserDTO.setRemark(otherEmpDTO.getRemark());
        dingUserDTO.setEmail(otherEmpDTO.getEmail());
        dingUserDTO.setOrgEmail(otherEmpDTO.getOrgEmail());
        dingUserDTO.setJobnumber(otherEmpDTO.getJobnumber());
        // A null extattr leaves the target field unset instead of building a JSONObject from null;
        // a non-null one is handed to the JSONObject constructor taking a map.
        JSONObject jsonObject = otherEmpDTO.getExtattr();
        if (jsonObject != null) {
            dingUserDTO.setExtattr(new JSONObject(jsonObject));
        }

        dingUserDTO.setHiredDate(otherEmpDTO.getHiredDate());

        return dingUserDTO;
    }

    @Override
    public LinkEmpDO transfer(LinkEmpBO linkEmpBO) {
        if (linkEmpBO == null) {
            return null;
        }

        LinkEmpDO linkEmpDO = new LinkEmpDO();

        // Only cid is copied, so every other field of the new LinkEmpDO keeps its default.
        linkEmpDO.setCid(linkEmpBO.getCid());

        return linkEmpDO;
    }

    @Override
    public LinkDeptDO transfer(LinkDeptBO linkDeptBO) {
        if (linkDeptBO == null) {
            return null;
        }

        LinkDeptDO linkDeptDO = new LinkDeptDO();

        // Only cid is copied into the new LinkDeptDO, the same as for employees.
        linkDeptDO.setCid(linkDeptBO.getCid());

        return linkDeptDO;
    }

    @Override
    public LinkCompanyDTO transfer(LinkCompanyDO linkCompanyDO) {
        if (linkCompanyDO == null) {
            return null;
        }

        LinkCompanyDTO linkCompanyDTO = new LinkCompanyDTO();

        // Four fields are copied: linkCid, linkCname, cid and valid. typeEnum is not part of this
        // mapping, so the DTO never shows it.
        linkCompanyDTO.setLinkCid(linkCompanyDO.getLinkCid());
        linkCompanyDTO.setLinkCname(linkCompanyDO.getLinkCname());
        linkCompanyDTO.setCid(linkCompanyDO.getCid());
        linkCompanyDTO.setValid(linkCompanyDO.getValid());

        return linkCompanyDTO;
    }

    @Override
    public LinkCompanyDO transfer(LinkCompanyBO linkCompanyBO) {
        if (linkCompanyBO == null) {
            return null;
        }

        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();

        // The BO gives linkCid, typeEnum and cid; linkCname and valid are left at their defaults
        // on the model.
        linkCompanyDO.setLinkCid(linkCompanyBO.getLinkCid());
        linkCompanyDO.setTypeEnum(linkCompanyBO.getTypeEnum());
        linkCompanyDO.setCid(linkCompanyBO.getCid());

        return linkCompanyDO;
    }

    @Override
    public LinkCompanyBO transfer(CompanyListRequest companyListRequest) {
        if (companyListRequest == null) {
            return null;
        }

        LinkCompanyBO linkCompanyBO = new LinkCompanyBO();

        // Operator context is copied first: eid, language, time zone, uid and operator.
        linkCompanyBO.setOperatorEid(companyListRequest.getOperatorEid());
        linkCompanyBO.setOperatorLanguage(companyListRequest.getOperatorLanguage());
        linkCompanyBO.setOperatorTimeZone(companyListRequest.getOperatorTimeZone());
        linkCompanyBO.setOperatorUid(companyListRequest.getOperatorUid());
        linkCompanyBO.setCid(companyListRequest.getCid());
        linkCompanyBO.setOperator(companyListRequest.getOperator());
        // The paging fields follow: page index, page size and the countOrNot flag. The flag is
        // read through isCountOrNot, so it is a boolean getter, and it is written with
        // setCountOrNot.
        linkCompanyBO.setNowPageIndex(companyListRequest.getNowPageIndex());
        linkCompanyBO.setPageSize(companyListRequest.getPageSize());
        linkCompanyBO.setCountOrNot(companyListRequest.isCountOrNot());

        return linkCompanyBO;
    }

    @Override
    public LinkCompanyDO transfer(CompanyCreateRequest companyCreateRequest) {
        if (companyCreateRequest == null) {
            return null;
        }

        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();

        // These are the same four fields that transfer(LinkCompanyDO) reads, so a model built here
        // and read back gives a DTO with matching linkCid, linkCname, cid and valid.
        linkCompanyDO.setLinkCid(companyCreateRequest.getLinkCid());
        linkCompanyDO.setLinkCname(companyCreateRequest.getLinkCname());
        linkCompanyDO.setCid(companyCreateRequest.getCid());
        linkCompanyDO.setValid(companyCreateRequest.getValid());

        return linkCompanyDO;
    }

    @Override
    public CorpAppDTO transfer(CorpAppDO corpAppDO) {
        if (corpAppDO == null) {
            return null;
        }

        CorpAppDTO corpAppDTO = new CorpAppDTO();

        // All seven fields are copied, including the app credentials appKey, appSecret,
        // callbackToken and aesKey, so the DTO carries them.
        corpAppDTO.setCid(corpAppDO.getCid());
        corpAppDTO.setLinkCid(corpAppDO.getLinkCid());
        corpAppDTO.setAppId(corpAppDO.getAppId());
        corpAppDTO.setAppKey(corpAppDO.getAppKey());
        corpAppDTO.setAppSecret(corpAppDO.getAppSecret());
        corpAppDTO.setCallbackToken(corpAppDO.getCallbackToken());
        corpAppDTO.setAesKey(corpAppDO.getAesKey());

        return corpAppDTO;
    }

    @Override
    public CorpAppDO transfer(CorpAppSaveRequest corpAppCreateRequest) {
        if (corpAppCreateRequest == null) {
            return null;
        }

        CorpAppDO corpAppDO = new CorpAppDO();

        // Six fields are set. linkCid, which transfer(CorpAppDO) does read, is not taken from the
        // request and stays at its default here.
        corpAppDO.setCid(corpAppCreateRequest.getCid());
        corpAppDO.setAppId(corpAppCreateRequest.getAppId());
        corpAppDO.setAppKey(corpAppCreateRequest.getAppKey());
        corpAppDO.setAppSecret(corpAppCreateRequest.getAppSecret());
        corpAppDO.setCallbackToken(corpAppCreateRequest.getCallbackToken());
        corpAppDO.setAesKey(corpAppCreateRequest.getAesKey());

        return corpAppDO;
    }

    @Override
    public LinkCompanyProfileDO transfer(CompanyProfileGetRequest companyProfileGetRequest) {
        if (companyProfileGetRequest == null) {
            return null;
        }

        LinkCompanyProfileDO linkCompanyProfileDO = new LinkCompanyProfileDO();

        // Only cid is carried over, so the new LinkCompanyProfileDO has no linkCid, profileName or
        // profileValue set.
        linkCompanyProfileDO.setCid(companyProfileGetRequest.getCid());

        return linkCompanyProfileDO;
    }

    @Override
    public LinkCompanyProfileDTO transfer(LinkCompanyProfileDO linkCompanyProfileDO) {
        if (linkCompanyProfileDO == null) {
            return null;
        }

        LinkCompanyProfileDTO linkCompanyProfileDTO = new LinkCompanyProfileDTO();

        // The DTO gets cid, linkCid, profileName and profileValue, one-to-one from the model.
        linkCompanyProfileDTO.setCid(linkCompanyProfileDO.getCid());
        linkCompanyProfileDTO.setLinkCid(linkCompanyProfileDO.getLinkCid());
        linkCompanyProfileDTO.setProfileName(linkCompanyProfileDO.getProfileName());
        linkCompanyProfileDTO.setProfileValue(linkCompanyProfileDO.getProfileValue());

        return linkCompanyProfileDTO;
    }

    @Override
    public LinkCompanyConfigDO transfer(LinkCompanyConfigQueryRequest companyConfigQueryRequest) {
        if (companyConfigQueryRequest == null) {
            return null;
        }

        LinkCompanyConfigDO linkCompanyConfigDO = new LinkCompanyConfigDO();

        // The query request fills all seven config fields: cid, linkCid, linkCname, syncDirection,
        // addressOut, addressIn and typeEnum.
        linkCompanyConfigDO.setCid(companyConfigQueryRequest.getCid());
        linkCompanyConfigDO.setLinkCid(companyConfigQueryRequest.getLinkCid());
        linkCompanyConfigDO.setLinkCname(companyConfigQueryRequest.getLinkCname());
        linkCompanyConfigDO.setSyncDirection(companyConfigQueryRequest.getSyncDirection());
        linkCompanyConfigDO.setAddressOut(companyConfigQueryRequest.getAddressOut());
        linkCompanyConfigDO.setAddressIn(companyConfigQueryRequest.getAddressIn());
        linkCompanyConfigDO.setTypeEnum(companyConfigQueryRequest.getTypeEnum());

        return linkCompanyConfigDO;
    }

    @Override
    public LinkCompanyConfigDTO transfer(LinkCompanyConfigDO linkCompanyConfigDO) {
        if (linkCompanyConfigDO == null) {
            return null;
        }

        LinkCompanyConfigDTO linkCompanyConfigDTO = new LinkCompanyConfigDTO();

        // Copies the same seven fields in the other direction. The three config methods share this
        // field list, so a field added to one should be added to all three to keep round trips
        // complete.
        linkCompanyConfigDTO.setCid(linkCompanyConfigDO.getCid());
        linkCompanyConfigDTO.setLinkCid(linkCompanyConfigDO.getLinkCid());
        linkCompanyConfigDTO.setLinkCname(linkCompanyConfigDO.getLinkCname());
        linkCompanyConfigDTO.setSyncDirection(linkCompanyConfigDO.getSyncDirection());
        linkCompanyConfigDTO.setAddressOut(linkCompanyConfigDO.getAddressOut());
        linkCompanyConfigDTO.setAddressIn(linkCompanyConfigDO.getAddressIn());
        linkCompanyConfigDTO.setTypeEnum(linkCompanyConfigDO.getTypeEnum());

        return linkCompanyConfigDTO;
    }

    @Override
    public LinkCompanyConfigDO transfer(LinkCompanyConfigSaveRequest companyConfigSaveRequest) {
        if (companyConfigSaveRequest == null) {
            return null;
        }

        LinkCompanyConfigDO linkCompanyConfigDO = new LinkCompanyConfigDO();

        // Same seven fields as the query mapping, taken from the save request.
        linkCompanyConfigDO.setCid(companyConfigSaveRequest.getCid());
        linkCompanyConfigDO.setLinkCid(companyConfigSaveRequest.getLinkCid());
        linkCompanyConfigDO.setLinkCname(companyConfigSaveRequest.getLinkCname());
        linkCompanyConfigDO.setSyncDirection(companyConfigSaveRequest.getSyncDirection());
        linkCompanyConfigDO.setAddressOut(companyConfigSaveRequest.getAddressOut());
        linkCompanyConfigDO.setAddressIn(companyConfigSaveRequest.getAddressIn());
        linkCompanyConfigDO.setTypeEnum(companyConfigSaveRequest.getTypeEnum());

        return linkCompanyConfigDO;
    }
}
