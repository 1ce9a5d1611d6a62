/*
 * Manages execution plans through EsbPlanViewFacade. Each handler converts its request, calls one
 * facade method and wraps the result. Paging endpoints turn EsbPlanDO rows into snake_case maps or
 * NameValue pairs for tables and drop-downs. The web form endpoints map a FormRequest onto
 * EsbPlanSaveOrUpdateRequest before saving. detail fills the incoming form's dataMap from the
 * stored plan.
 */
package com.drararix.pti.esb.controller;

import cn.hutool.core.lang.Assert;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.common.PlanTypeEnum;
import com.drararix.pti.esb.sync.cons.enums.PlanDataSource;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.view.dto.EsbPlanViewDTO;
import com.drararix.pti.esb.sync.view.facade.EsbPlanViewFacade;
import com.drararix.pti.esb.sync.view.query.PlanPageQuery;
import com.drararix.pti.esb.sync.view.request.EsbPlanSaveOrUpdateRequest;
import com.drararix.pti.esb.utils.bean.util.DataTransferUtil;
import com.drararix.shared.data.domain.bo.NameValue;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 计划管理
 */
@Api(value = "ESB-计划管理", tags = "ESB-计划管理")
@RequestMapping("/esb")
@Slf4j
@RestController
public class EsbPlanController {

    @Autowired
    private EsbPlanViewFacade facade;

    @ApiOperation(value = "执行计划分页查询")
    @PostMapping(value = "/plan/pageList")
    public Response<CustomPageResponse> pageList(@RequestBody CustomDataSearchRequest request) throws Exception {
        // The cid comes straight from the search request, while the page index and size come from
        // the converted query.
        long cid = request.getCid();
        PlanPageQuery query = DataTransferUtil.customDataSearchRequestToBean(request, PlanPageQuery.class);
        PageList<EsbPlanDO> pageList = facade.pageList(cid, query.getNowPageIndex(), query.getPageSize());
        // Casts each row to EsbPlanDO and renames its fields to the table keys. For example, the
        // name goes under "plan_name", the type under "scheme_type" and the cron text under
        // "cron".
        Function<Object, Map<String, Object>> function = e -> {
            EsbPlanDO esbPlanDO = (EsbPlanDO)e;
            Map<String,Object> map = new HashMap<>();
            map.put("plan_name",esbPlanDO.getName());
            map.put("project_code",esbPlanDO.getProjectCode());
            map.put("plan_code",esbPlanDO.getPlanCode());
            map.put("scheme_type",esbPlanDO.getType());
            map.put("cron",esbPlanDO.getCronText());
            map.put("master_data_source",esbPlanDO.getMasterDataSource());
            map.put("bid", esbPlanDO.getBid());
            return map;
        };
        return Response.success(DataTransferUtil.pageList2CustomPageResponse(query, pageList, function));
    }

    @ApiOperation(value = "执行计划下拉选列表")
    @PostMapping(value = "/plan/itemList")
    public Response<List<NameValue>> itemList(@RequestBody CustomDataSearchRequest request) {
        long cid = request.getCid();
        // Asks for page 1 with size 100 and no filter, so the drop-down offers at most 100 plans.
        // A company with 150 plans sees only the first page. Each plan becomes its name paired
        // with its bid.
        PageList<EsbPlanDO> pageList = facade.pageList(cid, 1, 100);
        List<NameValue> resultList = pageList.getResult().stream()
                .map(e -> new NameValue(e.getName(), e.getBid()))
                .collect(Collectors.toList());
        return Response.success(resultList);
    }

    @ApiOperation(value = "保存计划")
    @PostMapping(value = "/plan/saveOrUpdate")
    public Response saveOrUpdate(@RequestBody EsbPlanSaveOrUpdateRequest request){
        EsbPlanViewDTO esbPlanDO = facade.saveOrUpdate(request);
        return Response.success(esbPlanDO);
    }

    @SneakyThrows
    @ApiOperation(value = "保存计划-WEB")
    @PostMapping(value = "/plan/save4Web")
    public Response save4Web(@RequestBody FormRequest request) {
        log.error("save4Web_req: {}", JsonUtil.toJson(request));
        Long cid = request.getParamCid();
        if (Argument.isNotPositive(cid)) {
            return Response.error("参数异常");
        }
        request.getBizParam();
        FormDTO formDTO = request.getFormDTO();
        EsbPlanSaveOrUpdateRequest req = DataTransferUtil.formRequestToBean(request, EsbPlanSaveOrUpdateRequest.class);
        // 强制新增
        req.setBid(null);
        facade.saveOrUpdate(req);
        return Response.success(formDTO);
    }

    @SneakyThrows
    @ApiOperation(value = "更新计划-WEB")
    @PostMapping(value = "/plan/saveOrUpdate4Web")
    public Response saveOrUpdate(@RequestBody FormRequest request) {
        log.error("planSaveOrUpdate_req: {}", JsonUtil.toJson(request));
        Long cid = request.getParamCid();
        if (Argument.isNotPositive(cid)) {
            return Response.error("参数异常");
        }
        request.getBizParam();
        FormDTO formDTO = request.getFormDTO();
        EsbPlanSaveOrUpdateRequest req = DataTransferUtil.formRequestToBean(request, EsbPlanSaveOrUpdateRequest.class);
        facade.saveOrUpdate(req);
        return Response.success(formDTO);
    }

    @ApiOperation(value = "计划-详情-WEB")
    @PostMapping(value = "/plan/detail")
    public Response detail(@RequestBody FormRequest request) {
        log.info("planDetail_req_start : {}", GsonUtil.toJson(request));
        FormDTO formDTO = request.getFormDTO();
        // The plan is fetched by paramCid and the form's dataBid. When none is found, the dataMap
        // is returned unchanged.
        EsbPlanViewDTO detail = facade.detail(request.getParamCid(), formDTO.getDataBid());
        // 填充一些数据
        Map<String, Object> dataMap = formDTO.getDataMap();
        if (Argument.isNotNull(detail)) {
            String type = detail.getType();
            String masterDataSource = detail.getMasterDataSource();
            // putAll runs first, so the two puts below replace any scheme_type or
            // master_data_source entries from bean2Map. They store the description and code as a
            // NameValue, which gives the form both a label and the raw code.
            dataMap.putAll(DataTransferUtil.bean2Map(detail));
            dataMap.put("scheme_type", new NameValue(PlanTypeEnum.getTypeDesc(type), type));
            dataMap.put("master_data_source", new NameValue(PlanDataSource.getDesc(masterDataSource), masterDataSource));
        }
        log.info("planDetail_req_end : {}", JsonUtil.toJson(request));
        return Response.success(request.getFormDTO());
    }

    @ApiModelProperty("更新")
    @PostMapping(value = "/plan/update")
    public Response update(@RequestBody EsbPlanDO plan) {
        Assert.notNull(plan);
        Assert.notNull(plan.getCid());
        Assert.notNull(plan.getBid());
        facade.update(plan);
        return Response.success();
    }
}
