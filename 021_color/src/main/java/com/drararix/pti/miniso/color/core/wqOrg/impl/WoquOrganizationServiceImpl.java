/*
 * Fetches department records for a company from the HR organization API and maps them to
 * OrgSaveBO. The API answers with a list of maps, which is written to JSON and parsed back, so map
 * keys are matched to OrgSaveBO fields by name. Unusable replies become a LinkException rather
 * than a null result.
 */
package com.drararix.pti.miniso.color.core.wqOrg.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.pti.miniso.color.bo.OrgSaveBO;
import com.drararix.pti.miniso.color.core.wqOrg.WoquOrganizationService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.naming.LinkException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WoquOrganizationServiceImpl implements WoquOrganizationService {

    private static final Logger log = LoggerFactory.getLogger(WoquOrganizationServiceImpl.class);

    @Resource
    private HrCommonOrganizationApi organizationApi;


    @Override
    public List<OrgSaveBO> queryOrganizationByDid(Long cid, List<Integer> dids) throws LinkException{
        CommonOrgRequest requestExpired = new CommonOrgRequest();
        requestExpired.setCid(cid);
        requestExpired.setDids(dids);
        // A single call carries both the company id and the department ids.
        Response<List<Map<String, Object>>> responsed = organizationApi.extendList(requestExpired);
        if(responsed.isSuccess()){
            // A successful reply whose data is null still raises LinkException, with the request
            // as JSON in the message.
            if (Argument.isNotNull(responsed.getData())) {
                return JsonUtil.toList(JsonUtil.toJson(responsed.getData()), OrgSaveBO.class);
            } else {
                throw new LinkException("查询组织信息data为空,入参" + JSONObject.toJSONString(requestExpired));
            }
        } else {
            // On failure the message holds both the full response and the request as JSON, so the
            // caller's log shows what was sent and what came back.
            throw new LinkException("查询组织信息失败" + ":" + JSONObject.toJSONString(responsed) + ",入参:{}" + JSONObject.toJSONString(requestExpired));
        }
    }
}
