/*
 * Declares an OpenFeign client for the pti-oapi service that reads summary items in three ways: a
 * filtered item list, statistics over those items, and the items that changed within a time range.
 * The Swagger annotations only describe parameters for generated docs. The request object is
 * serialized as the body, and nothing in this interface checks the documented fields.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiAttendanceChangeItemResultQueryRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiSumItemQueryRequest;
import com.drararix.pti.oapi.domain.respdto.kq.SumItemRespDTO;
import com.drararix.pti.oapi.domain.respdto.kq.SumItemStatisticRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "合计项",tags = "13.合计项")
@FeignClient(name = "pti-oapi")
public interface OapiSumItemApi {

    /**
     * The payload type SumItemRespDTO appears only in this docs annotation. The Java signature
     * returns Response<?>, so callers must convert the payload themselves.
     */
    @ApiOperation(value = "合计项列表查询", notes = "合计项列表查询",response = SumItemRespDTO.class)
    @ApiImplicitParams({
            // All five fields are documented as optional for the list query, so any subset may be
            // set on the request.
            @ApiImplicitParam(name = "eids", value = "员工id", required = false, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "startDate", value = "开始日期", required = false, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "endDate", value = "结束日期", required = false, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "simpleCodes", value = "简码列表", required = false, dataType = "List<String>", paramType = "body"),
            @ApiImplicitParam(name = "bid", value = "合计项bid", required = false, dataType = "String", paramType = "body")
    })
    @PostMapping(value = "/sum/item/queryItemList")
    Response<?> queryItemList(OapiSumItemQueryRequest request);

    /**
     * Reuses the list request type, but the docs mark eids, startDate, endDate and simpleCodes as
     * required here. The client does not enforce this, so the caller has to set them before
     * calling.
     */
    @ApiOperation(value = "合计项统计", notes = "合计项统计",response = SumItemStatisticRespDTO.class)
    @ApiImplicitParams({
            @ApiImplicitParam(name = "eids", value = "员工id", required = true, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "startDate", value = "开始日期", required = true, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "endDate", value = "结束日期", required = true, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "simpleCodes", value = "简码列表", required = true, dataType = "List<String>", paramType = "body"),
            @ApiImplicitParam(name = "bid", value = "合计项bid", required = false, dataType = "String", paramType = "body")
    })
    @PostMapping(value = "/sum/item/queryStatistic")
    Response<?> queryStatistic(OapiSumItemQueryRequest request);

    /**
     * Takes its own change-query request type, whose fields this interface does not document. The
     * result comes back as a page.
     */
    @PostMapping(value = "/sum/item/getChangedResultPage")
    @ApiOperation(value = "根据eid列表批量获取时间范围内发生变化的合计项", notes = "根据eid列表批量获取时间范围内发生变化的合计项")
    Response<?> getChangedResultPage(OapiAttendanceChangeItemResultQueryRequest request);

}
