/*
 * Talks to two HR services to read and write departments for a company id. queryAllDept first
 * lists every effective or expired work unit's did, cuts that list into slices of at most 100, and
 * asks the organization API for the extended records of each slice. It then merges all records and
 * maps them to OrgSaveBO. createDept and updateDept map an OrgSaveBO into a save request by JSON
 * copy and call the same saveOrUpdate endpoint. findParendToRootDids passes a did list straight to
 * the work-unit query service.
 */
package com.drararix.pti.dahuaproperty.biz.facade.woqu.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.request.common.org.CommonOrgRequest;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.dahuaproperty.biz.bo.woqu.organization.OrgSaveBO;
import com.drararix.pti.dahuaproperty.biz.facade.woqu.WoquOrgFacade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class WoquOrgFacadeImpl implements WoquOrgFacade {

    private static final Logger log = LoggerFactory.getLogger(WoquOrgFacadeImpl.class);

    @Resource
    private HrCommonOrganizationApi organizationApi;
    @Resource
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;

    @Override
    public List<OrgSaveBO> queryAllDept(Long cid) {
        // A null list means the work-unit query failed; that null is passed on to the caller
        // instead of an empty list.
        List<WorkUnitDto> workUnitDtoList = findAllDids(cid);
        if (workUnitDtoList == null) {
            log.error("WoquOrgFacade---queryAllDept:查询组织did失败，cid：{}", cid);
            return null;
        }
        List<String> didList = workUnitDtoList.stream().map(WorkUnitDto::getDid).collect(Collectors.toList());
        // Slicing keeps each extendList request to at most 100 dids.
        Map<String, List<String>> maps = subList(didList);
        List<Map<String, Object>> response = new ArrayList<>();
        if (maps != null && maps.size() >0) {
            // The slices sit in a HashMap, so they are fetched in no set order, and the merged
            // list need not follow the original did order.
            for(Map.Entry<String, List<String>> entry:maps.entrySet()) {
                List<String> dids = entry.getValue();
                // Dids arrive as strings but the request takes integers; a did that is not a
                // decimal integer throws NumberFormatException and aborts the whole query.
                List<Integer> didInteger = dids.stream().map(Integer::parseInt).collect(Collectors.toList());
                CommonOrgRequest batchRequest = new CommonOrgRequest();
                batchRequest.setCid(cid);
                batchRequest.setDids(didInteger);
                Response<List<Map<String, Object>>>  batchResponse = organizationApi.extendList(batchRequest);

                // A slice whose response has null data adds nothing, and no error is raised for
                // it.
                if(Argument.isNotNull(batchResponse.getData())){
                    response.addAll(batchResponse.getData());
                }
            }
        }
        log.error("查询喔趣组织共{}个",response.size());

        // JSON round trip turns each record map into an OrgSaveBO by matching key names; if no
        // records came back, the result is an empty list.
        return JSONArray.parseArray(JSONObject.toJSONString(response), OrgSaveBO.class);
    }

    // 分片
    private Map<String, List<String>> subList(List<String> didList) {
        // A null or empty did list gives an empty map, so queryAllDept makes no remote call at
        // all.
        if (CollectionUtils.isEmpty(didList)) {
            return new HashMap<>();
        }
        int listSize = didList.size();
        Map<String, List<String>> map = new HashMap<>();
        // sliceLength stays 100 until the last slice, where it shrinks to the remainder.
        int sliceLength = 100;
        int keyToken = 0;
        // Example with 250 dids: i takes the values 0, 100 and 200. At i = 200, 200 + 100 > 250,
        // so sliceLength becomes 50. The keys keyName0, keyName1 and keyName2 then hold 100, 100
        // and 50 dids.
        for (int i = 0; i < listSize; i += 100) {
            if (i + 100 > listSize) {        //作用为sliceLength最后没有100条数据则剩余几条newList中就装几条
                sliceLength = listSize - i;
            }
            // subList returns views backed by didList, so didList must not be changed while the
            // slices are in use.
            List<String> newList = didList.subList(i, i + sliceLength);
            map.put("keyName"+keyToken, newList);

            keyToken ++;
        }
        return map;
    }


    /**
     * Public but not marked as an interface override. It returns null when the query is not
     * successful.
     */
    public List<WorkUnitDto> findAllDids(Long cid) {
        WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
        workUnitQueryRequest.setCid(cid);
        workUnitQueryRequest.setOnlyGetDid(true);
        Set<String> set = new HashSet<>();
        // Both statuses are asked for, so the result includes expired units as well as current
        // ones.
        set.add("effective");
        set.add("expired");
        workUnitQueryRequest.setWorkUnitStatus(set);
        Response<List<WorkUnitDto>>  response = hrWorkUnitQueryApi.findAllWorkUnit(workUnitQueryRequest);
        if (response.isSuccess()) {
            return response.getData();
        }

        return null;
    }

    @Override
    public OrgSaveReturnDto createDept(OrgSaveBO orgSaveBO) {
        // Fields with matching names are copied from the BO by JSON; cid is then set explicitly
        // from the BO.
        CommonOrgSaveRequest request = JSONObject.parseObject(JSONObject.toJSONString(orgSaveBO), CommonOrgSaveRequest.class);
        request.setCid(orgSaveBO.getCid());
        // Times only the remote save call; the elapsed milliseconds are logged.
        long start = System.currentTimeMillis();
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        log.error("创建组织耗时：{}", System.currentTimeMillis() - start);

        if (!response.isSuccess()) {
            log.error("WoquOrgFacade---createDept:调用接口失败，失败原因：" + response.getMsg());
            return null;
        }
        return response.getData();
    }

    @Override
    public Boolean updateDept(OrgSaveBO orgSaveBO) {
        CommonOrgSaveRequest request = JSONObject.parseObject(JSONObject.toJSONString(orgSaveBO), CommonOrgSaveRequest.class);
        // The bid is read from the nested orgUnit, so orgSaveBO.getOrgUnit() must not be null or
        // this throws NullPointerException.
        request.setBid(orgSaveBO.getOrgUnit().getBid());
        request.setCid(orgSaveBO.getCid());
        Response<OrgSaveReturnDto> response = organizationApi.saveOrUpdate(request);
        // On failure the full request is logged for diagnosis. The Boolean reports only success or
        // failure, and the returned DTO is dropped.
        if (!response.isSuccess()) {
            log.error("WoquOrgFacade---updateDept:调用接口失败，失败原因：" + response.getMsg() + "失败入参" + JSONObject.toJSONString(request));
            return false;
        }
        return true;
    }

    @Override
    public Map<String, List<WorkUnitDto>> findParendToRootDids(Long cid, List<String> dids) {
        WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
        workUnitQueryRequest.setCid(cid);
        workUnitQueryRequest.setDids(dids);
        // Asks the service to include each given unit itself in its parent chain, as the flag name
        // suggests. The map comes back as-is, or null if the call is not successful.
        workUnitQueryRequest.setContainOwner(true);
        Response<Map<String, List<WorkUnitDto>>> response = hrWorkUnitQueryApi.findParendToRootDids(workUnitQueryRequest);
        if (response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

}
