/*
 * Connects department records to the HR core organization services. Create and update both turn a
 * WoquDeptDTO into a save request through WoquMapping, copy ids from its orgUnit, and send it to
 * the same saveOrUpdate call. Update differs only in also setting the bid. Listing queries
 * effective and expired units in two calls and merges the results into one list. A failed save is
 * logged, not thrown, and callers see it as null or false. Cache cleaning starts an async reset
 * and then blocks for three seconds.
 */
package com.drararix.pti.breadtalk.biz.woqu.organization.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrWorkUnitApi;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.oapi.HrWorkUnitOapi;
import com.drararix.pti.breadtalk.biz.utils.WoquMapping;
import com.drararix.pti.breadtalk.biz.woqu.organization.IWoquOrganizationService;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquDeptDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class IWoquOrganizationServiceImpl implements IWoquOrganizationService {
    private static final Logger log = LoggerFactory.getLogger(IWoquOrganizationServiceImpl.class);
    @Resource
    private WoquMapping mapping;
    @Resource
    private HrCommonOrganizationApi organizationApi;
    @Resource
    private HrWorkUnitOapi hrWorkUnitOapi;
    @Resource
    private HrWorkUnitApi hrWorkUnitApi;

    @Override
    public OrgSaveReturnDto createNewDept(WoquDeptDTO dept) {
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        // The cid is always taken from orgUnit after mapping; a null orgUnit throws here.
        request.setCid(dept.getOrgUnit().getCid());
        Response<OrgSaveReturnDto> response = hrWorkUnitOapi.saveOrUpdate(request);
        // On failure only the message is logged and null is returned, so callers must check for
        // null.
        if (!response.isSuccess()) {
            log.error("IWoquOrganizationService_createNewDept:调用接口失败，失败原因：" + response.getMsg());
            return null;
        }
        return response.getData();
    }

    @Override
    public List<WoquDeptDTO> listDeptsDetailForAll(Long cid) {
        CommonOrgRequest requestEffective = new CommonOrgRequest();
        requestEffective.setCid(cid);
        requestEffective.setOrganizationUnitStatus("effective");
        //获取有效组织
        Response<List<Map<String, Object>>> responseEffective = organizationApi.extendList(requestEffective);
        CommonOrgRequest requestExpired = new CommonOrgRequest();
        requestExpired.setCid(cid);
        requestExpired.setOrganizationUnitStatus("expired");
        //获取过期组织
        Response<List<Map<String, Object>>> responseExpired = organizationApi.extendList(requestExpired);
        // Effective units come first, then expired ones. A null data list from either call is
        // skipped, so an empty result for one status still returns the other.
        List<Map<String, Object>> response = new ArrayList<>();
        if (Argument.isNotNull(responseEffective.getData())) {
            response.addAll(responseEffective.getData());
        }
        if (Argument.isNotNull(responseExpired.getData())) {
            response.addAll(responseExpired.getData());
        }
        // Converts the merged maps into the WoquDeptDTO result list.
        return mapping.mapping(response, WoquDeptDTO.class);
    }

    @Override
    public Boolean updateDept(WoquDeptDTO dept) {
        CommonOrgSaveRequest request = mapping.mapping(dept, CommonOrgSaveRequest.class);
        // The bid names the existing unit to change; createNewDept keeps the mapped bid, so the
        // one saveOrUpdate call serves both cases.
        request.setBid(dept.getOrgUnit().getBid());
        request.setCid(dept.getOrgUnit().getCid());
        Response<OrgSaveReturnDto> response = hrWorkUnitOapi.saveOrUpdate(request);
        if (!response.isSuccess()) {
            // The whole failed request is written to the log as JSON, next to the message.
            log.error("IWoquOrganizationService:调用接口失败，失败原因：" + response.getMsg() + "失败入参" + JSONObject.toJSONString(request));
            return false;
        }
        return true;
    }

    @Override
    public void cleanWorkUnitCache(Long cid) {
        hrWorkUnitApi.resetCacheAsync(cid);
        try {
            // The reset runs asynchronously, so the calling thread waits a fixed 3000 ms before
            // returning; if the sleep is cut short, this is only logged.
            Thread.sleep(3000);
        } catch (Exception e) {
            log.error("刷新组织缓存后睡眠3秒异常", e);
        }
    }
}
