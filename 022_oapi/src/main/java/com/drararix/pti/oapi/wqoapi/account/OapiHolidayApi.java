/*
 * Declares a Feign client for holiday-item data: totals and usable amounts per employee, changed
 * usage records, batch leave checks and saves, and account lookup by code. Each method posts one
 * request object and returns a wildcard Response whose payload the caller must cast.
 */
package com.drararix.pti.oapi.wqoapi.account;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.holiday.OapiFormRequest;
import com.drararix.pti.oapi.domain.request.holiday.OapiHolidayItemRequest;
import com.drararix.pti.oapi.domain.request.holiday.OapiHolidayItemsWithTimeRequest;
import com.drararix.pti.oapi.domain.request.holiday.OapiHolidayUseDetailModifiedRequest;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "假期合计项", tags = {"13.假期合计项"})
@FeignClient(name = "pti-oapi")
public interface OapiHolidayApi {




    @ApiOperation(value = "假期合计项相关数据", httpMethod = "POST", response = BaseRespDTO.class)
    @PostMapping("/holiday/queryTotalItem")
    @ApiImplicitParams({
            // eids, rangeDate and tableData are all required. rangeDate gives the statistics
            // period as gmtStart and gmtEnd dates, and each tableData entry pairs a metadata
            // object code with a field code to choose a custom column.
            @ApiImplicitParam(name = "eids", value = "员工id", required = true, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "rangeDate", value = "自定义列查询默认的统计周期示例：\"rangeDate\":{\"gmtEnd\":\"2020-12-17\",\"gmtStart\":\"2019-11-11\"}", required = true, dataType = "RangeDate", paramType = "body"),
            @ApiImplicitParam(name = "tableData", value = "自定义列对象集合示例：（metaObj：查询对象元数据对象的code，metaField：查询对象元数据的字段code）\"tableData\":[{\"metaField\":\"201912171725092290091502394d0005\",\"metaObj\":\"acc_holiday_item_obj_code\"}]", required = true, dataType = "List<TableData>", paramType = "body"),
    })
    Response<?> doSearchForPlatformGroup(OapiHolidayItemRequest oapiHolidayItemRequest);


    @ApiOperation(value = "查询指定日期变更的假期使用记录明细", httpMethod = "POST")
    @PostMapping("/holiday/item/findModifiedUseDetail")
    Response<?> findModifiedUseDetail(OapiHolidayUseDetailModifiedRequest request);

    // Check and save take the same OapiFormRequest, so a batch validated here can be sent
    // unchanged to saveBatchHoliday.
    @ApiOperation(value = "批量请假(事假/年假/加班等等)校验", httpMethod = "POST")
    @PostMapping("/holiday/item/checkBatchHoliday")
    Response<?> checkBatchHoliday(OapiFormRequest request);

    @ApiOperation(value = "批量请假(事假/年假/加班等等)保存", httpMethod = "POST")
    @PostMapping("/holiday/item/saveBatchHoliday")
    Response<?> saveBatchHoliday(OapiFormRequest request);

    // Reuses OapiHolidayItemRequest, the same type posted by doSearchForPlatformGroup and
    // findAccountByCode; here, per its description, it names the employee and holiday item whose
    // usable amount is returned.
    @ApiOperation(value = "根据员工和假期项获取可用额度", httpMethod = "POST")
    @PostMapping("/holiday/item/usableAmount")
    Response<?> getUsableAmount(OapiHolidayItemRequest request);


    // Unlike queryTotalItem, this endpoint also covers attendance items alongside the holiday sum
    // items.
    @ApiOperation(value = "提供假期合计项(含考勤项)相关数据接口", httpMethod = "POST")
    @PostMapping("/holiday/item/findSumItemsWithTimeForPlatformGroup")
    Response<?> findSumItemsWithTimeForPlatformGroup(OapiHolidayItemsWithTimeRequest request);


    @ApiOperation(value = "根据累计账户code查询累计账户", httpMethod = "POST")
    @PostMapping("/holiday/findAccountByCode")
    Response<?> findAccountByCode(OapiHolidayItemRequest request);
}
