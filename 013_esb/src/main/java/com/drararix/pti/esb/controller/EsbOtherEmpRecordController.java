/*
 * Backs the third-party employee views. pageList converts the generic search request into an
 * OtherEmpRecordPageQuery, requires a taskBid and pages through EsbOtherEmpViewFacade.
 * syncStatusList offers the ExecStatusEnums values as drop-down options. getDataContent adds
 * stored raw JSON to a form: it reads up to two content bids from the form's bizParam, loads each
 * through EsbContentDataService and puts its content into the form's dataMap.
 */
package com.drararix.pti.esb.controller;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbContentDataDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.view.dto.EsbOtherEmpViewDTO;
import com.drararix.pti.esb.sync.view.facade.EsbOtherEmpViewFacade;
import com.drararix.pti.esb.sync.view.query.OtherEmpRecordPageQuery;
import com.drararix.pti.esb.utils.bean.util.DataTransferUtil;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;

import io.swagger.annotations.ApiOperation;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/esb")
public class EsbOtherEmpRecordController {

    @Autowired
    private EsbOtherEmpViewFacade facade;


    @Autowired
    private EsbContentDataService esbContentDataService;

    @ApiOperation(value = "第三方员工分页查询")
    @PostMapping(value = "/other-emp/pageList")
    public Response<CustomPageResponse> pageList(@RequestBody CustomDataSearchRequest request) throws Exception {

        // Same flow as the department page. The query is converted first, then checked for
        // taskBid, and only then passed to the facade.
        OtherEmpRecordPageQuery query = DataTransferUtil.customDataSearchRequestToBean(request, OtherEmpRecordPageQuery.class);
        if(query.getTaskBid() == null){
            return Response.error("taskBid is null");
        }
        PageList<EsbOtherEmpViewDTO> pageList = facade.pageList(query);
        return Response.success(DataTransferUtil.pageList2CustomPageResponse(query, pageList));
    }

    @ApiOperation(value = "同步状态下拉选列表")
    @PostMapping(value = "/other-emp/sync-status/itemList")
    public Response<List<NameValue>> syncStatusList(@RequestBody CustomDataSearchRequest request) {
        // The request body is accepted but never read. Options follow the declaration order of
        // ExecStatusEnums, with each constant's name as the label and its code as the value.
        List<NameValue> resultList = Stream.of(ExecStatusEnums.values())
                .map(e -> new NameValue(e.getName(), e.getCode())).collect(
                        Collectors.toList());

        return Response.success(resultList);
    }


    @ApiOperation(value = "获取json数据详情")
    @PostMapping(value = "/other-emp/data-content")
    public Response<FormDTO> getDataContent(@RequestBody FormRequest request) {
        // This log and the one at the end print the whole request, so the state before and after
        // the lookups can be compared.
        log.info("formRequest_req_getDataContent : {}", JsonUtil.toJson(request));
        FormDTO formDTO = request.getFormDTO();
        Map<String, Object> dataMap = formDTO.getDataMap();

        Map<String, Object> bizParamMap = request.getBizParam();
        // 第三方的原始数据
        if (StringUtils.isNotBlank(MapUtils.getString(bizParamMap, "other_data_content_bid"))) {
            EsbContentDataDO otherData = esbContentDataService.findByBid(request.getParamCid(), MapUtils.getString(bizParamMap, "other_data_content_bid"));
            dataMap.put("other_data", otherData != null ? otherData.getDataContent() : null);
        }

        // 本系统的原始数据
        if (StringUtils.isNotBlank(MapUtils.getString(bizParamMap, "wq_data_content_bid"))) {
            EsbContentDataDO wqData = esbContentDataService.findByBid(request.getParamCid(), MapUtils.getString(bizParamMap, "wq_data_content_bid"));
            dataMap.put("wq_data", wqData != null ? wqData.getDataContent() : null);
        }

        log.info("formRequest_req_getDataContent_end : {}", JsonUtil.toJson(request));
        return Response.success(formDTO);
    }
}
