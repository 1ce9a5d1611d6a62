/*
 * Declares a Feign client for attendance items on pti-oapi. Every method sends its single request
 * object as the POST body to a fixed path and returns the reply decoded into Response<?>, so the
 * compiler does not check the payload type. The calls cover three areas: defining items
 * (queryItemList, create, update), reading item results by date range or by change time, and
 * employee attendance cycles and report transfer. The interface holds no state, so the calls need
 * no particular order.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiAttendanceChangeItemResultQueryRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiAttendanceItemCreateRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiAttendanceItemRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiAttendanceItemResultQuery2Request;
import com.drararix.pti.oapi.domain.request.kq.OapiAttendanceItemUpdateRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiListItemDayResultByAccountRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiQueryItemResultListForWTRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiReportTransItemRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiTimeCycleEidsAndDatesRequest;
import com.drararix.pti.oapi.domain.request.kq.OapiUseRecordListByModifyTimeRequest;
import com.drararix.pti.oapi.domain.respdto.kq.AttendanceItemRespDTO;
import com.drararix.pti.oapi.domain.respdto.kq.AttendanceItemResult2RespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * This interface shares the tag 12.出勤项 with OapiAttendanceApplyApi, so the operations of both
 * appear together in the generated docs.
 */
@Api(value = "出勤项", tags = {"12.出勤项"})
@FeignClient(name = "pti-oapi")
public interface OapiAttendanceItemApi {

    // All matching items come back in one reply, without pages, so a broad request returns a large
    // response. The implicit parameters below only document the JSON fields the server expects.
    // The Feign call sends whatever OapiAttendanceItemRequest serializes to, whether or not it
    // matches this list.
    @ApiOperation(value = "取得出勤项列表(不分页)", response = AttendanceItemRespDTO.class, notes = "取得出勤项列表(不分页)")
    @ApiImplicitParams({
            // The stated limits are as follows. Name holds at most 45 characters, simpleCode
            // exactly 5 and colorCode exactly 7. UnitName takes the strings 1 to 4, meaning hours,
            // days, amount and quantity. Type 1 is normal and 2 abnormal, and maxType runs from 0
            // to 5. PlusNum and multiplyDivide allow 10 integer digits and 2 decimals, so
            // 9999999999.99 is the largest positive value. Only noCheckPrivilege is required: TRUE
            // skips the privilege check, while null or false keeps it.
            @ApiImplicitParam(name = "eid", value = "员工id", required = false, dataType = "Integer", paramType = "body"),
            @ApiImplicitParam(name = "bid", value = "出勤项bid", required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "bids", value = "出勤项bid列表", required = false, dataType = "List<String>",paramType = "body"),
            @ApiImplicitParam(name = "name", value = "出勤项名称，最大长度为45个字符", required = false, dataType = "String",paramType = "body"),
            @ApiImplicitParam(name = "simpleCode", value = "出勤项简码，长度为5个字符", required = false, dataType = "String",paramType = "body"),
            @ApiImplicitParam(name = "colorCode", value = "出勤项颜色，长度为7个字符", required = false, dataType = "String",paramType = "body"),
            @ApiImplicitParam(name = "unitName", value = "出勤项单位，输入范围为字符串1-4，分别对应 '小时，天，金额，数量'", required = false, dataType = "String",paramType = "body"),
            @ApiImplicitParam(name = "type", value = "类型 1：正常 2：异常", required = false, dataType = "String",paramType = "body"),
            @ApiImplicitParam(name = "convertType", value = "转换方式 1:排班时长，无排班 2:固定时长", required = false, dataType = "String",paramType = "body"),
            @ApiImplicitParam(name = "convertValue", value = "转换", required = false, dataType = "String",paramType = "body"),
            @ApiImplicitParam(name = "plusNum", value = "加减，整数位最多10位，小数位2位", required = false, dataType = "Float",paramType = "body"),
            @ApiImplicitParam(name = "multiplyDivide", value = "乘除，整数位最多10位，小数位2位", required = false, dataType = "Float",paramType = "body"),
            @ApiImplicitParam(name = "showOnCard", value = "是否在考勤卡显示，true：显示 false：不显示", required = false, dataType = "Boolean",paramType = "body"),
            @ApiImplicitParam(name = "allowModify", value = "是否允许修改，true：允许 false：不允许", required = false, dataType = "Boolean",paramType = "body"),
            @ApiImplicitParam(name = "showOnScheduleView", value = "是否在排班视图显示，true：是 false：否", required = false, dataType = "Boolean",paramType = "body"),
            @ApiImplicitParam(name = "showOnForm", value = "是否在表单显示，true：是 false：否", required = false, dataType = "Boolean", paramType = "body"),
            @ApiImplicitParam(name = "maxType", value = "上限阈值类型 0：无  1：固定时长 2：班次时长之和 3：固定天数 4：固定次数 5：固定金额", required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "maxValue", value = "阈值", required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "isDefault", value = "是否为默认出勤项，true：是 false：否", required = false, dataType = "Boolean", paramType = "body"),
            @ApiImplicitParam(name = "defaultItemMean", value = "默认出勤项含义枚举,参照定义类 DefaultItemMeanEnum", required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "privilegeKey", value = "模块功能权限key", required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "noCheckPrivilege", value = "TRUE:不检查权限，NULL或者false 检查权限", required = true, dataType = "Boolean", paramType = "body"),
            @ApiImplicitParam(name = "includeNotCalByTime", value = "是否需要包含日历计算出的类型  true:包含", required = false, dataType = "Boolean", paramType = "body")
    })
    @PostMapping(path = {"/attendance/item/queryItemList"})
    Response<?> queryItemList(OapiAttendanceItemRequest request);

    // All four fields are required. The eids field picks the employees, startDate and endDate
    // bound the days the results belong to, and itemCodes selects items by simple code. For
    // example, 3 eids, a 7-day range and 2 codes ask for summaries over those employees and items
    // only.
    @ApiOperation(value = "根据eid 所属日起止，出勤项简码查询出勤项结果汇总", response = AttendanceItemResult2RespDTO.class, notes = "根据eid 所属日起止，出勤项简码查询出勤项结果汇总")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "eids", value = "员工id", required = true, dataType = "List<Integer>",paramType = "body"),
            @ApiImplicitParam(name = "startDate", value = "开始日期", required = true, dataType = "LocalDate",paramType = "body"),
            @ApiImplicitParam(name = "endDate", value = "结束日期", required = true, dataType = "LocalDate",paramType = "body"),
            @ApiImplicitParam(name = "itemCodes", value = "出勤项简码列表", required = true, dataType = "List<String>", paramType = "body")
    })
    @PostMapping(path = {"/attendance/item/queryItemResult"})
    Response<?> queryItemResult(OapiAttendanceItemResultQuery2Request request);

    // Create and update carry no Swagger descriptions, and each takes its own request type. Create
    // takes OapiAttendanceItemCreateRequest and update takes OapiAttendanceItemUpdateRequest.
    @PostMapping(path = "/attendance/item/create")
    Response<?> create(OapiAttendanceItemCreateRequest request);

    // Update posts to its own path, and nothing on this side picks between create and update, so
    // the caller must choose the right one.
    @PostMapping(path = "/attendance/item/update")
    Response<?> update(OapiAttendanceItemUpdateRequest request);

    /**
     * oapi取得出勤项的[日]结果
     *
     * @param queryRequest
     * @return
     */
    @PostMapping(path = { "/attendance/item/listItemDayResultByAccount"})
    Response<?> listItemDayResultByAccount(OapiListItemDayResultByAccountRequest queryRequest);

    /**
     * 根据分段eid列表批量获取时间范围内发生变化的出勤项
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "根据eid列表批量获取时间范围内发生变化的出勤项", notes = "根据eid列表批量获取时间范围内发生变化的出勤项")
    @PostMapping(path = {"/attendance/item/getChangedResultPage"})
    Response<?> getChangedResultPage(OapiAttendanceChangeItemResultQueryRequest request);

    // The method is named listEmpCycleDetailByDatesNew, but its path ends in
    // listEmpCycleByDatesNew, so searching for one name will not find the other. The argument
    // carries employee ids and dates, and position = 14 only sets the order in the docs.
    @ApiOperation(value = "获取员工指定时间内的考勤周期新", notes = "获取员工指定时间内的考勤周期新", position = 14)
    @PostMapping(path = {"/attendance/timeCycle/listEmpCycleByDatesNew"})
    Response<?> listEmpCycleDetailByDatesNew(OapiTimeCycleEidsAndDatesRequest request);

    /**
     * 1.0报表数据同步2.0
     *
     * @param request
     * @return
     */
    @PostMapping(path = {"/attendance/result/reportTransItem"})
    @ApiOperation(value = "1.0乙公司报表数据同步2.0", notes = "补充员工排班工时")
    Response<?> reportTransItem(OapiReportTransItemRequest request);

    /**
     * 出勤明细数据
     * @param request
     * @return
     */
    @PostMapping(path = {"/attendance/result/findUseRecordListByModifyTime"})
    @ApiOperation(value = "甲公司出勤明细数据", notes = "甲公司出勤明细数据")
    Response<?> findUseRecordListByModifyTime(OapiUseRecordListByModifyTimeRequest request);

    /**
     * 假期使用记录查询
     * @param values
     * @return
     */
    @PostMapping(path = {"/attendance/result/findUseRecordList"})
    @ApiOperation(value = "假期使用记录查询", notes = "假期使用记录查询")
    Response<?> findUseRecordList(OapiUseRecordListByModifyTimeRequest values);

    /**
     * 定制的出勤查询接口，会根据是否有旷工过滤迟到早退
     *
     * @param request
     * @return
     */
    @PostMapping("/attendance/result/queryItemResultListForWT")
    @ApiOperation(value = "为甲公司定制的出勤项查询接口，会根据是否有旷工过滤迟到早退", notes = "为甲公司定制的出勤项查询接口，会根据是否有旷工过滤迟到早退")
    Response<?> queryItemResultListForWT(OapiQueryItemResultListForWTRequest request);

}
