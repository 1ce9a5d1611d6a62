/*
 * Implements the organization facade by passing each call on to HrCommonOrganizationApi. Listing
 * turns the returned maps into view objects through a JSON round trip and logs each call through
 * BizLogUtils. Creation first looks up organizations with the same unit code within the request's
 * cid. It copies the bid of a match onto the request before calling saveOrUpdate, and copies the
 * match's did onto the result. Updates go straight to saveOrUpdate. A non-zero lookup code is
 * passed back as an error with the same code and message.
 */
package com.drararix.pti.dingding.biz.facade.organization.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.organization.OrganizationParamsRequest;
import com.drararix.pti.dingding.biz.facade.organization.BaseOrganizationVO;
import com.drararix.pti.dingding.biz.facade.organization.DOapiOrganizationFacade;
import com.drararix.pti.dingding.cons.BizLogCodeEnum;
import com.drararix.pti.dingding.util.BizLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class DOapiOrganizationFacadeImpl implements DOapiOrganizationFacade {

    @Resource
    private HrCommonOrganizationApi hrCommonOrganizationApi;
    @Resource
    private BizLogUtils bizLogUtils;

    @Override
    public Response<List<BaseOrganizationVO>> listByParams(CommonOrgRequest commonOrgRequest) {
        Response<List<Map<String, Object>>> response = hrCommonOrganizationApi.extendList(commonOrgRequest);
        // Logging happens before the code is checked, so failed calls are recorded too.
        bizLogUtils.logCall(BizLogCodeEnum.HRCOMMONORGANIZATIONAPI_EXTENDLIST_CODE, commonOrgRequest, response, "DOapiOrganizationFacadeImpl.listByParams");
        // Code 0 means success; any other code comes back unchanged, with its message.
        if (response.getCode() == 0) {
            List<Map<String, Object>> list = response.getData();
            // Writing the maps to JSON and parsing them back fills each BaseOrganizationVO by key
            // name, so a list of n maps gives n objects.
            List<BaseOrganizationVO> list1 =JSONObject.parseArray(JSONObject.toJSONString(list),BaseOrganizationVO.class);
            return Response.success(list1);
        } else {
            return Response.error(response.getCode(), response.getMsg());
        }
    }

    @Override
    public Response<OrgSaveReturnDto> createOrgnization(CommonOrgSaveRequest commonOrgSaveRequest) {
        // The unit code is read from the untyped organization map, so a missing key and a null
        // value both lead to the error below.
        Object unitCode = commonOrgSaveRequest.getOrgUnit().get("unitCode");
        Integer did = null;
        if(unitCode!=null) {
            String unitCodes = unitCode.toString();
            OrganizationParamsRequest organizationParamsRequest = new OrganizationParamsRequest();
            organizationParamsRequest.setCid(commonOrgSaveRequest.getCid());
            List<String> list = new ArrayList<>();
            list.add(unitCodes);
            organizationParamsRequest.setUnitCodes(list);
            // The lookup is limited to the request's cid and matches this single unit code.
            Response<List<BaseOrganizationDto>> response = hrCommonOrganizationApi.listByParams(organizationParamsRequest);
            if (response.getCode() == 0) {
                List<BaseOrganizationDto> baseOrganizationDtoList = response.getData();
                if(CollectionUtils.isNotEmpty(baseOrganizationDtoList)){
                    // Only the first match is used; any further organizations with the same unit
                    // code are ignored.
                    BaseOrganizationDto baseOrganizationDto = baseOrganizationDtoList.get(0);
                    // The match's bid is written into the request, so saveOrUpdate receives it.
                    commonOrgSaveRequest.setBid(baseOrganizationDto.getBid());
                    did =  baseOrganizationDto.getDid();
                }
                // saveOrUpdate runs whether or not a match was found, and its response, including
                // any error, is returned as is.
                Response<OrgSaveReturnDto> orgSaveReturnDto = hrCommonOrganizationApi.saveOrUpdate(commonOrgSaveRequest);
                // did is set only when a match existed and the save returned data, so a failed
                // save keeps its original result.
                if(did!=null && orgSaveReturnDto.getData()!=null){
                    orgSaveReturnDto.getData().setDid(did);
                }
                return orgSaveReturnDto;
            } else {
                return Response.error(response.getCode(), response.getMsg());
            }
        }else{
            return Response.error("创建组织，组织编码不能为null");
        }
    }

    @Override
    public Response<OrgSaveReturnDto> updateOrgnization(CommonOrgSaveRequest commonOrgSaveRequest) {
        // Unlike creation, no unit-code lookup or bid copy happens; the request goes to
        // saveOrUpdate unchanged.
        return hrCommonOrganizationApi.saveOrUpdate(commonOrgSaveRequest);
    }
}
