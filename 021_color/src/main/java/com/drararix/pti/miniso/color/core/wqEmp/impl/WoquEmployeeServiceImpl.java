/*
 * Implements the employee lookups against two injected remote APIs, the HR employee list API and
 * the option API. Each HR reply is turned into Employee objects by writing the DTOs to JSON and
 * parsing them back, so fields are matched by name. The full-company lookup walks the pages in
 * order with one reused request. The id lookup sends a single request and throws LinkException on
 * any unusable reply. The option lookup returns null instead of throwing when its reply is
 * unsuccessful.
 */
package com.drararix.pti.miniso.color.core.wqEmp.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.pti.miniso.color.bo.Employee;
import com.drararix.pti.miniso.color.core.wqEmp.WoquEmployeeService;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.SelectItemDTO;
import com.drararix.shared.foundation.domain.request.option.FindOptionItemByKeyRequest;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.naming.LinkException;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WoquEmployeeServiceImpl implements WoquEmployeeService {
    private static final Logger log = LoggerFactory.getLogger(WoquEmployeeServiceImpl.class);

    @Resource
    private HrCommonEmployeeApi employeeApi;

    @Resource
    private OptionApi optionApi;


    @Override
    public List<Employee> getEmployeesForAll(Long cid) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        // Pages are numbered from 1 and fetched 500 at a time. The same request object is reused,
        // so only its page index changes between calls.
        int pageInd = 1;
        int pageSize = 500;
        request.setCid(cid);
        request.setNowPageIndex(pageInd);
        request.setPageSize(pageSize);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        if (!response.isSuccess()){
            log.error("WoquEmployeeFacade---getEmployeesForAll:请求失败！失败原因："+response.getMsg());
            return null ;
        }

        Page<CommonEmployeeDTO> page = response.getData();
        int totalPage = page.getTotalPage();
        int totalItem = page.getTotalItem();
        // With zero items the method returns before page.getList() is ever read.
        if (totalItem == 0){
            return Collections.emptyList();
        }
        // The JSON round trip copies properties by name from CommonEmployeeDTO into Employee.
        // Later pages are appended to this list.
        List<Employee> list = page.getList().stream().map(e -> JSONObject.parseObject(JSONObject.toJSONString(e), Employee.class)).collect(Collectors.toList());
        pageInd+=1;
        // Example: with totalPage 3, page 1 came from the call above, and this loop requests pages
        // 2 and 3, then stops when pageInd reaches 4.
        while (pageInd <= totalPage){
            request.setNowPageIndex(pageInd);
            response = employeeApi.list(request);
            if (response.isSuccess()){
                List<Employee> tmplist = response.getData().getList().stream().map(e -> JSONObject.parseObject(JSONObject.toJSONString(e), Employee.class)).collect(Collectors.toList());
                list.addAll(tmplist);
            }
            pageInd++;
        }
        return list ;
    }

    /**
     * Sends one request filtered by eids, with no page index or size set, and treats response code
     * 0 as success. Any other code, null data or an empty list ends in a LinkException whose
     * message holds the request, or for a bad code the whole response, as JSON.
     */
    @Override
    public List<Employee> getEmployeesForAllByEid(Long cid, List<Integer> eids) throws LinkException {
        CommonEmployeeQueryRequest commonEmployeeQueryRequest = new CommonEmployeeQueryRequest();
        commonEmployeeQueryRequest.setCid(cid);
        commonEmployeeQueryRequest.setEids(eids);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(commonEmployeeQueryRequest);
        if (response.getCode() == 0) {
            if (response.getData() != null) {
                List<CommonEmployeeDTO> commonEmployeeDTOList = response.getData().getList();
                if (CollectionUtils.isNotEmpty(commonEmployeeDTOList)) {
                    // Serialises the whole DTO list and parses it as an Employee array in one
                    // step.
                    return JSONArray.parseArray(JSONObject.toJSONString(commonEmployeeDTOList), Employee.class);
                } else {
                    throw new LinkException("查询人员详情接口结果list为空,入参" + JSONObject.toJSONString(commonEmployeeQueryRequest));
                }
            } else {
                throw new LinkException("查询人员详情接口结果为空,入参" + JSONObject.toJSONString(commonEmployeeQueryRequest));
            }
        } else {
            throw new LinkException("查询人员详情接口失败" + JSONObject.toJSONString(response));
        }
    }

    /**
     * Looks up the item for the given key and company under a fixed outer key. It returns the
     * item's title, or null when the call is unsuccessful or no item comes back.
     */
    @Override
    public String findOptionItemByKey(String code, Long cid) {

        FindOptionItemByKeyRequest findOptionItemByKeyRequest = new FindOptionItemByKeyRequest();
        findOptionItemByKeyRequest.setItemKey(code);
        findOptionItemByKeyRequest.setOuterKey("hdgw");
        findOptionItemByKeyRequest.setCid(cid);
        Response<SelectItemDTO> selectItemDTOResponse = optionApi.findOptionItemByKey(findOptionItemByKeyRequest);
        if (selectItemDTOResponse.isSuccess()) {
            SelectItemDTO selectItemDTO = selectItemDTOResponse.getData();
            return selectItemDTO == null ? null :selectItemDTO.getTitle();
        } else {
            return null;
        }
    }
}
