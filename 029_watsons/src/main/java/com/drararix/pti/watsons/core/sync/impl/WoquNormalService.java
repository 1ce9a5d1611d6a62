/*
 * Wraps calls to several remote platform services behind the IWoquNormalRemote interface: HR
 * single-table queries, employee saves and transfers, shared form data, workflow history, option
 * items, accumulated-account definitions, attendance reports and task history. Each method builds
 * its request from its arguments and calls a single injected remote client, possibly several
 * times. Each turns the Response into a plain list, map, DTO or nothing. On a failed Response most
 * readers return null, the paged form readers return whatever rows they gathered, and
 * findAccountDefineOrHolidayItem throws BizException. The paged form and workflow readers share
 * one flow: fetch page 1 at 500 rows, read the page count the service reports, fetch the remaining
 * pages in order, then compare the gathered rows with the reported total.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.google.common.collect.Lists;
import com.drararix.accumulative.api.AccountDefineApi;
import com.drararix.accumulative.domain.request.account.AccountDefineHolidayRequest;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.custom.projects.set.qcs.api.TaskHisDetailApi;
import com.drararix.custom.projects.set.qcs.domain.dto.TaskHisDetailDTO;
import com.drararix.custom.projects.set.qcs.domain.req.TaskHisDetailSyncDataRequest;
import com.drararix.hr.core.api.common.HrCommonEmployeeApi;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeQueryRequest;
import com.drararix.hr.core.domain.request.common.employee.CommonEmployeeSaveRequest;
import com.drararix.hr.core.domain.request.oapi.transfer.HrTransferSaveRequest;
import com.drararix.hr.core.oapi.HrTransferOapi;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.watsons.config.WatsonsConfig;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.shared.config.report.api.ReportDataApi;
import com.drararix.shared.config.report.request.ReportDataQuery;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.query.CriteriaItem;
import com.drararix.shared.data.domain.query.OrderBy;
import com.drararix.shared.data.domain.query.Pagination;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.request.QueryRequest;
import com.drararix.shared.data.domain.response.ApiPageResult;
import com.drararix.shared.data.domain.response.Result;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.search.response.ColumnKV;
import com.drararix.workflow.ru.api.IActHiProcInstServiceApi;
import com.drararix.workflow.ru.api.IHistoryServiceApi;
import com.drararix.workflow.ru.commons.cons.HiProcColumnEnum;
import com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstDTO;
import com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstPageDTO;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;
import com.drararix.workflow.ru.domain.request.process.history.ActHiProcInstQueryRequest;
import com.drararix.workflow.ru.domain.request.process.history.GetProcFlowInfoRequest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service whose fields are only injected clients and configuration; every method builds its
 * requests in local variables, so no call leaves state behind for the next.
 */
@Service
public class WoquNormalService implements IWoquNormalRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquNormalService.class);

    /**
     * Used by the five lookups that read work-unit or personal-profile rows filtered by the given
     * cid and a status of 0.
     */
    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;
    /**
     * Serves two calls: list, to read employees by department ids, and saveBatch, to write
     * employee records.
     */
    @Autowired
    private HrCommonEmployeeApi employeeApi;
    /**
     * Shared form-data client: getMap reads one record by bid, listPageV2 pages through records,
     * and objUpdate writes the profile department.
     */
    @Autowired
    private SharedDataBootApi sharedDataBootApi;
    @Autowired
    private IActHiProcInstServiceApi iActHiProcInstServiceApi;
    @Autowired
    private IHistoryServiceApi iHistoryServiceApi;
    /**
     * Only queryProcInst reads this, taking the tenant id from getCid rather than from any caller
     * argument.
     */
    @Autowired
    private WatsonsConfig watsonsConfig;
    @Autowired
    private OptionApi optionApi;

    @Autowired
    private HrTransferOapi hrTransferOapi;

    @Autowired
    private AccountDefineApi accountDefineApi;

    @Autowired
    private ReportDataApi reportDataApi;

    @Autowired
    private TaskHisDetailApi taskHisDetailApi;

    @Override
    public String findFzByUnitCode(Long cid, String unitCode) {
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.WORK_UNIT.getCategoryId());
        request.setCid(cid);
        request.addSelectFields("zz_fz").addSelectFields("unit_code");

        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        request.addCond(new HrConditionDto("unit_code", HrCommonCompareEnum.EQ.getCompareType(), unitCode));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        // unit_code is selected alongside zz_fz, but only zz_fz is read from the returned row.
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        if (!response.isSuccess()) {
            log.error("DingSSOFacadeImpl#createLink_error:{}", response.getMsg());
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        if (Argument.isNotEmpty(list)) {
            // only the first matching unit is used
            for (Map<String, Object> map : list) {
                return MapUtils.getString(map, "zz_fz");
            }
        }
        return null;
    }

    @Override
    public List<CommonEmployeeDTO> queryEmpInfoByDid(Long cid, List<Integer> dids) {
        CommonEmployeeQueryRequest request = new CommonEmployeeQueryRequest();
        request.setCid(cid);
        request.setDids(dids);
        Response<Page<CommonEmployeeDTO>> response = employeeApi.list(request);
        // A failed call returns null rather than an empty list, so callers must null-check.
        if (!response.isSuccess()) {
            log.error("WoquEmployeeRemoteCloudService_getEmployeesForAll:\u8bf7\u6c42\u5931\u8d25\uff01\u5931\u8d25\u539f\u56e0\uff1a" + response.getMsg());
            return null;
        }
        Page<CommonEmployeeDTO> page = response.getData();
        return page.getList();
    }

    @Override
    public void moveEmpToDefaultDept(Long cid, CommonEmployeeDTO commonEmployeeDTO) {

        List<CommonEmployeeDTO> commonEmployeeDTOList = Lists.newArrayList();

        commonEmployeeDTOList.add(commonEmployeeDTO);

        CommonEmployeeSaveRequest request = new CommonEmployeeSaveRequest();
        request.setCid(cid);
        request.setData(commonEmployeeDTOList);
        // Elapsed time is the plain difference of two wall-clock readings in milliseconds; for
        // example, start 1000 and end 1250 log 250.
        long startTime = System.currentTimeMillis();
        log.error("\u4eba\u5458\u66f4\u65b0\u63a5\u53e3\uff0c\u5f00\u59cb\u65f6\u95f4\u4e3a={},\u53c2\u6570={}", startTime, JsonUtil.toJson(request));
        Response response = employeeApi.saveBatch(request);
        long endTime = System.currentTimeMillis();
        log.error("\u4eba\u5458\u66f4\u65b0\u63a5\u53e3\uff0c\u7ed3\u675f\u65f6\u95f4\u4e3a={}\uff0c\u5171\u8017\u65f6={}, \u53c2\u6570={}, \u8fd4\u56de\u4fe1\u606f={}", endTime, (endTime - startTime), JsonUtil.toJson(request), JsonUtil.toJson(response));
    }

    @Override
    public void updateEmployeeDept(Long cid, String bid, Integer did) {
        // Returns without any remote call for a non-positive cid or did, or a blank bid. Because
        // of this guard, the bid check further down always passes.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(did) || Argument.isBlank(bid)) {
            return;
        }
        // The criteria pick the profile row whose bid equals the argument. The form carries the
        // same bid and a single field, did, so the department is the only value written.
        Criteria whereCluse = new Criteria().add(CriteriaItem.key("bid").eq(bid));
        ApiDataRequest request = new ApiDataRequest();
        request.setCriteria(whereCluse);
        request.setParamCid(cid);

        Form form = new Form();
        form.setCategoryId(CategoryTableEnum.PERSONAL_PROFILE.getCategoryId());
        if (Argument.isNotBlank(bid)) {
            form.setDataBid(bid.toString());
        }
        form.addField("did", did);
        request.setForm(form);
        request.setIgnoreCheck(true);
        // The objUpdate result is not read, so the caller gets no indication of success.
        sharedDataBootApi.objUpdate(request);

    }

    @Override
    public Map<String, Result> queryMakeUpInfo(Long cid, String formDataBid) {
        QueryRequest request = QueryRequest.instance(cid)
                .setCategoryId(10101L)
                .select("applicant", "add_attend_reason", "zzbm", "makeup_time")
                .where(Criteria.where().add(CriteriaItem.key("bid").eq(formDataBid)));
        log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u660e\u7ec6\u53c2\u6570 request = {}", JsonUtil.toJson(request));
        request.setLatestVal(true);
        // Returns the service's map as is on success, and null on failure.
        Response<Map<String, Result>> response = sharedDataBootApi.getMap(request);
        if (response.isSuccess()) {
            log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u4fe1\u606f\u7ed3\u679c response = {}", JsonUtil.toJson(response.getData()));
            return response.getData();
        }
        log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u5931\u8d25\uff0c\u53c2\u6570formDataBid={}\uff0c response = {}", formDataBid, JsonUtil.toJson(response.getData()));
        return null;
    }

    @Override
    public List<Map<String, Object>> queryMakeUpInfoByGmtCreate(Long cid, String startTime, String endTime) {
        List<Map<String, Object>> result = Lists.newArrayList();
        int page = 1;

        // Page numbering starts at 1, and the first request sets up the loop through the page
        // count and total it reports.
        QueryRequest request = createMakeUpQueryRequest(cid, startTime, endTime, page);
        log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u660e\u7ec6\u53c2\u6570 request = {}", JsonUtil.toJson(request));
        Response<ApiPageResult> response = sharedDataBootApi.listPageV2(request);
        // If page 1 fails, no further pages are requested and the empty result list is returned.
        if (response.isSuccess()) {
            log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u4fe1\u606f\u7ed3\u679c response = {}", JsonUtil.toJson(response.getData()));
            ApiPageResult pageResult = response.getData();
            List<Map<String, Object>> list = pageResult.getListV2();
            result.addAll(list);
            Pagination pagination = pageResult.getPagination();
            // pageCount comes from the service, not from local arithmetic. For example, a total of
            // 1234 rows at 500 per page reported as 3 pages makes the loop fetch pages 2 and 3.
            int pageCount = pagination.getPageCount();
            int totalCount = pagination.getTotalCount();
            for (page = 2; page <= pageCount; page++) {
                request = createMakeUpQueryRequest(cid, startTime, endTime, page);
                response = sharedDataBootApi.listPageV2(request);
                // A failed later page is skipped without logging, and the loop goes on, so the
                // result can be shorter than totalCount.
                if (response.isSuccess()) {
                    pageResult = response.getData();
                    list = pageResult.getListV2();
                    result.addAll(list);
                }
            }
            // The count comparison only picks which message is logged; the gathered list is
            // returned either way.
            if (Argument.integerEqual(totalCount, result.size())) {
                log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u6210\u529f\uff0c\u672c\u6b21\u5171\u83b7\u53d6\u5230\u7684\u603b\u6761\u6570={}", totalCount);
            } else {
                log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u5931\u8d25\uff0c\u672c\u6b21\u5171\u83b7\u53d6\u5230\u7684\u603b\u6761\u6570={},\u5b9e\u9645\u6761\u6570={}", totalCount, result.size());
            }

            return result;
        }

        log.error("\u83b7\u53d6\u8865\u5361\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u5931\u8d25\uff0c\u5b9e\u9645\u6761\u6570={}", result.size());
        return result;
    }

    @Override
    public Map<String, Result> queryLeaveInfo(Long cid, String formDataBid) {
        QueryRequest request = QueryRequest.instance(cid)
                .setCategoryId(10000L)
                .select("applicant", "leave_type", "bjlx", "bz", "gmt_start", "gmt_end", "duration", "duration_h", "duration_day", "zz_code")
                .where(Criteria.where().add(CriteriaItem.key("bid").eq(formDataBid)));
        log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u660e\u7ec6\u53c2\u6570 request = {}", JsonUtil.toJson(request));
        request.setLatestVal(true);
        Response<Map<String, Result>> response = sharedDataBootApi.getMap(request);
        if (response.isSuccess()) {
            log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u4fe1\u606f\u7ed3\u679c response = {}", JsonUtil.toJson(response.getData()));
            return response.getData();
        }
        log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u5931\u8d25\uff0c\u53c2\u6570formDataBid={}\uff0c response = {}", formDataBid, JsonUtil.toJson(response.getData()));
        return null;
    }

    @Override
    public List<Map<String, Object>> queryLeaveInfoByGmtCreate(Long cid, String startTime, String endTime) {
        List<Map<String, Object>> result = Lists.newArrayList();
        int page = 1;

        QueryRequest request = createLeaveInfoQueryRequest(cid, startTime, endTime, page);
        log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u660e\u7ec6\u53c2\u6570 request = {}", JsonUtil.toJson(request));
        Response<ApiPageResult> response = sharedDataBootApi.listPageV2(request);
        if (response.isSuccess()) {
            log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u4fe1\u606f\u7ed3\u679c response = {}", JsonUtil.toJson(response.getData()));
            ApiPageResult pageResult = response.getData();
            List<Map<String, Object>> list = pageResult.getListV2();
            result.addAll(list);
            Pagination pagination = pageResult.getPagination();
            int pageCount = pagination.getPageCount();
            int totalCount = pagination.getTotalCount();
            for (page = 2; page <= pageCount; page++) {
                request = createLeaveInfoQueryRequest(cid, startTime, endTime, page);
                response = sharedDataBootApi.listPageV2(request);
                if (response.isSuccess()) {
                    pageResult = response.getData();
                    list = pageResult.getListV2();
                    result.addAll(list);
                }
            }
            if (Argument.integerEqual(totalCount, result.size())) {
                log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u6210\u529f\uff0c\u672c\u6b21\u5171\u83b7\u53d6\u5230\u7684\u603b\u6761\u6570={}\uff0c\u5176\u4e2d\u7b2c\u4e00\u6761\u7684\u4fe1\u606f={}", totalCount);
            } else {
                log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u5931\u8d25\uff0c\u672c\u6b21\u5171\u83b7\u53d6\u5230\u7684\u603b\u6761\u6570={},\u5b9e\u9645\u6761\u6570={}", totalCount, result.size());
            }

            return result;
        }

        log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u5931\u8d25\uff0c\u5b9e\u9645\u6761\u6570={}", result.size());
        return result;
    }

    @Override
    public List<Map<String, Object>> queryFlow(Long cid, String startTime, String endTime, String keyParam, long categoryId, List<String> status, String... code) {
        List<Map<String, Object>> result = Lists.newArrayList();
        int page = 1;

        // The same arguments are passed to every page request; only the page number changes, so
        // all pages share one filter and one ordering.
        QueryRequest request = createBaseQueryRequest(cid, startTime, endTime, page, keyParam, categoryId, status, code);
        log.error("\u83b7\u53d6\u8868\u5355\u660e\u7ec6\u53c2\u6570, request = {}", JsonUtil.toJson(request));
        Response<ApiPageResult> response = sharedDataBootApi.listPageV2(request);
        if (response.isSuccess()) {
            log.error("\u83b7\u53d6\u8868\u5355\u660e\u7ec6\u7ed3\u679c, response = {}", JsonUtil.toJson(response.getData()));
            ApiPageResult pageResult = response.getData();
            List<Map<String, Object>> list = pageResult.getListV2();
            result.addAll(list);
            Pagination pagination = pageResult.getPagination();
            int pageCount = pagination.getPageCount();
            int totalCount = pagination.getTotalCount();
            for (page = 2; page <= pageCount; page++) {
                request = createBaseQueryRequest(cid, startTime, endTime, page, keyParam, categoryId, status, code);
                response = sharedDataBootApi.listPageV2(request);
                // As in the other paged readers, a failed later page is skipped, and the shortfall
                // only shows in the mismatch log below.
                if (response.isSuccess()) {
                    pageResult = response.getData();
                    list = pageResult.getListV2();
                    result.addAll(list);
                }
            }
            if (Argument.integerEqual(totalCount, result.size())) {
                // The first row is serialized only when the list is non-empty; an empty result
                // logs null in its place.
                log.error("\u83b7\u53d6\u8868\u5355\u660e\u7ec6\u7ed3\u679c\u6210\u529f\uff0c\u672c\u6b21\u5171\u83b7\u53d6\u5230\u7684\u603b\u6761\u6570={}\uff0c\u5176\u4e2d\u7b2c\u4e00\u6761\u7684\u4fe1\u606f={}", totalCount, result.isEmpty() ? null : JsonUtil.toJson(result.get(0)));
            } else {
                log.error("\u83b7\u53d6\u8868\u5355\u660e\u7ec6\u7ed3\u679c\u5931\u8d25\uff0c\u672c\u6b21\u5171\u83b7\u53d6\u5230\u7684\u603b\u6761\u6570={},\u5b9e\u9645\u6761\u6570={}", totalCount, result.size());
            }
            return result;
        }

        log.error("\u83b7\u53d6\u8bf7\u5047\u8868\u5355\u4fe1\u606f\u7ed3\u679c\u5931\u8d25\uff0c\u5b9e\u9645\u6761\u6570={}", result.size());
        return result;
    }

    /**
     * Builds one page of the category 10000 query. gmt_start must lie strictly between startTime
     * and endTime, so a row exactly on either bound is excluded, and its status must be pass or
     * revoke.
     */
    private QueryRequest createLeaveInfoQueryRequest(Long cid, String startTime, String endTime, int page) {

        List<String> status = Arrays.asList("pass", "revoke");

        QueryRequest request = QueryRequest.instance(cid)
                .setCategoryId(10000L)
                .select("bid", "gmt_create", "applicant", "leave_type", "bjlx", "bz", "gmt_start", "gmt_end", "duration", "duration_h", "duration_day", "zz_code", "wf_audit_status")
                .where(Criteria.where().add(CriteriaItem.key("gmt_start").gt(startTime)).add(CriteriaItem.key("gmt_start").lt(endTime))
                        .add(CriteriaItem.key("wf_audit_status").in(status))).orderBy(OrderBy.orderby(CriteriaItem.key("id").asc())).
                        setPage(page, 500);
        return request;
    }

    /**
     * Builds one page of the category 10101 query. gmt_create must lie strictly between the two
     * bounds, and only status pass is accepted. bid is selected in addition to the fields
     * queryMakeUpInfo reads.
     */
    private QueryRequest createMakeUpQueryRequest(Long cid, String startTime, String endTime, int page) {

        QueryRequest request = QueryRequest.instance(cid)
                .setCategoryId(10101L)
                .select("bid", "applicant", "add_attend_reason", "zzbm", "makeup_time")
                .where(Criteria.where().add(CriteriaItem.key("gmt_create").gt(startTime)).add(CriteriaItem.key("gmt_create").lt(endTime)).
                        add(CriteriaItem.key("wf_audit_status").eq("pass"))).orderBy(OrderBy.orderby(CriteriaItem.key("id").asc())).
                        setPage(page, 500);
        return request;
    }

    /**
     * Shared builder for queryFlow. keyParam serves as both the lower and the upper bound field,
     * status goes into an IN condition, and the code varargs become the select list, at 500 rows
     * per page ordered by id.
     */
    private QueryRequest createBaseQueryRequest(Long cid, String startTime, String endTime, int page, String keyParam, long categoryId, List<String> status, String... code) {
        return QueryRequest.instance(cid)
                .setCategoryId(categoryId)
                .select(code)
                .where(Criteria.where().add(CriteriaItem.key(keyParam).gt(startTime)).add(CriteriaItem.key(keyParam).lt(endTime))
                        .add(CriteriaItem.key("wf_audit_status").in(status))).orderBy(OrderBy.orderby(CriteriaItem.key("id").asc())).
                        setPage(page, 500);
    }

    @Override
    public List<ActHiProcInstDTO> queryProcInst(String categoryId, String startTime, String endTime) {
        List<ActHiProcInstDTO> list = Lists.newArrayList();
        log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f categoryId = {}\uff0cstartTime={}\uff0cendTime={}", categoryId, startTime, endTime);
        ActHiProcInstQueryRequest actHiProcInstQueryRequest = new ActHiProcInstQueryRequest();
        actHiProcInstQueryRequest.setCategoryId(categoryId);
        // The tenant is always the configured cid, converted to a string, since this method takes
        // no cid argument.
        actHiProcInstQueryRequest.setTenantId(String.valueOf(watsonsConfig.getCid()));
        actHiProcInstQueryRequest.setProcStatus("pass");
        actHiProcInstQueryRequest.setLastUpdateTimePre(startTime);
        actHiProcInstQueryRequest.setLastUpdateTimeEnd(endTime);
        // The same request object is reused for every page, with only pageIndex changed in the
        // loop, so all other filters stay identical between pages.
        actHiProcInstQueryRequest.setPageIndex(1);
        actHiProcInstQueryRequest.setPageSize(500);
        log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f\u7ed3\u675f categoryId = {}\uff0cstartTime={}\uff0cendTime={}", categoryId, startTime, endTime);
        Response<ActHiProcInstPageDTO> response = iActHiProcInstServiceApi.queryActHiProcInst(actHiProcInstQueryRequest);
        log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f\u7ed3\u675f categoryId = {}\uff0cstartTime={}\uff0cendTime={}\uff0c\u8fd4\u56de\u4fe1\u606f={}", categoryId, startTime, endTime, response.getMsg());
        if (response.isSuccess()) {
            ActHiProcInstPageDTO actHiProcInstPageDTO = response.getData();
            Page<ActHiProcInstDTO> procInstDTOPage = actHiProcInstPageDTO.getActHiProcInstDTOPage();
            // getTotalPage is the page count that drives the loop, and getTotalItem is the row
            // total checked at the end.
            int total = procInstDTOPage.getTotalPage();
            int totalItem = procInstDTOPage.getTotalItem();
            List<ActHiProcInstDTO> actHiProcInstDTOS = procInstDTOPage.getList();
            list.addAll(actHiProcInstDTOS);
            for (int i = 2; i <= total; i++) {
                actHiProcInstQueryRequest.setPageIndex(i);
                log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f,\u5f53\u524d\u6b21\u6570={}\uff0c categoryId = {}\uff0cstartTime={}\uff0cendTime={}\uff0c\u603b\u9875\u6570={}", i, categoryId, startTime, endTime, total);
                response = iActHiProcInstServiceApi.queryActHiProcInst(actHiProcInstQueryRequest);
                if (!response.isSuccess()) {
                    log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f\u5931\u8d25,\u5f53\u524d\u6b21\u6570={}\uff0c categoryId = {}\uff0cstartTime={}\uff0cendTime={}\uff0c\u603b\u9875\u6570={}\uff0c\u9519\u8bef\u4fe1\u606f={}", i, categoryId, startTime, endTime, total, response.getMsg());
                    // Leaving the loop on the first failed page guarantees a short list, so the
                    // size check below takes the failure branch.
                    break;
                }
                actHiProcInstPageDTO = response.getData();
                procInstDTOPage = actHiProcInstPageDTO.getActHiProcInstDTOPage();
                actHiProcInstDTOS = procInstDTOPage.getList();
                list.addAll(actHiProcInstDTOS);
            }

            // For example, a reported total of 1200 at 500 per page gives 3 pages; if page 3
            // fails, 1000 rows are gathered, and the partial list is discarded in favour of an
            // empty one.
            if (totalItem == list.size()) {
                log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f\u6210\u529f categoryId = {}\uff0cstartTime={}\uff0cendTime={}\uff0c\u603b\u6570={}", categoryId, startTime, endTime, total);
                return list;
            } else {
                log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f\u5931\u8d25,\u603b\u6570={}\uff0c\u5b9e\u9645={}\uff0c categoryId = {}\uff0cstartTime={}\uff0cendTime={}", totalItem, list.size(), categoryId, startTime, endTime);
            }
        }

        log.error("\u83b7\u53d6\u5ba1\u6279\u901a\u8fc7\u7684\u6d41\u7a0b\u4fe1\u606f\u5931\u8d25 categoryId = {}\uff0cstartTime={}\uff0cendTime={}", categoryId, startTime, endTime);
        // Reached when page 1 fails or the counts differ; both cases return a new empty list,
        // never null.
        return Lists.newArrayList();
    }

    @Override
    public WHistoryProcInstDto queryProcInstDetail(Long cid, String formDataBid) {
        if (Argument.isBlank(formDataBid)) {
            return null;
        }
        List<String> formDataBids = Lists.newArrayList();
        formDataBids.add(formDataBid);

        // Only start time, end time and process status are requested, so the other parts of the
        // returned DTO may be unset.
        List<String> columns = Lists.newArrayList();
        columns.add(HiProcColumnEnum.START_TIME_.getColumn());
        columns.add(HiProcColumnEnum.END_TIME_.getColumn());
        columns.add(HiProcColumnEnum.PROC_STATUS_.getColumn());

        GetProcFlowInfoRequest request = new GetProcFlowInfoRequest();
        request.setCid(cid);
        request.setFormDataBidList(formDataBids);
        request.setColumns(columns);
        Response<List<WHistoryProcInstDto>> response = iHistoryServiceApi.queryProcByFormDataBids(request);
        if (response.isSuccess()) {
            List<WHistoryProcInstDto> wHistoryProcInstDtos = response.getData();
            if (Argument.isNotEmpty(wHistoryProcInstDtos)) {
                return wHistoryProcInstDtos.get(0);
            }
        }
        log.error("\u6839\u636eformDataBid\u83b7\u53d6\u6d41\u7a0b\u4fe1\u606f\u5931\u8d25 cid = {}\uff0cformDataBid={}", cid, formDataBid);
        return null;
    }

    @Override
    public Map<Integer, Map<String, String>> findEmployeeInfo(Long cid) {
        Map<Integer, Map<String, String>> result = new HashMap<>();
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.PERSONAL_PROFILE.getCategoryId());
        request.setCid(cid);
        request.addSelectFields("employee_code").addSelectFields("eid").addSelectFields("full_name");

        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        // A failed call returns null, while a successful call with no rows returns an empty map.
        if (!response.isSuccess()) {
            log.error("\u5355\u8868\u67e5\u8be2\u4eba\u5458\u6570\u636e\u5f02\u5e38\uff0c\u5f02\u5e38\u4fe1\u606f={}", response.getMsg());
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        if (Argument.isNotEmpty(list)) {
            for (Map<String, Object> map : list) {
                String employeeCode = MapUtils.getString(map, "employee_code");
                Integer eid = MapUtils.getInteger(map, "eid");
                String fullName = MapUtils.getString(map, "full_name");

                Map<String, String> baseInfo = new HashMap<>();
                baseInfo.put("employeeCode", employeeCode);
                baseInfo.put("fullName", fullName);
                result.put(eid, baseInfo);
            }
        }
        return result;
    }

    @Override
    public Map<String, String> queryEmpBaseInfo(Long cid) {
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.PERSONAL_PROFILE.getCategoryId());
        request.setCid(cid);
        request.addSelectFields("employee_code").addSelectFields("eid");

        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        if (!response.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        Map<String, String> result = new HashMap<>();
        if (Argument.isNotEmpty(list)) {
            for (Map<String, Object> map : list) {
                result.put(MapUtils.getString(map, "employee_code"), MapUtils.getString(map, "eid"));
            }
        }
        return result;
    }

    @Override
    public Integer queryEmpBaseInfoByEmployeeCode(Long cid, String employeeCode) {
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.PERSONAL_PROFILE.getCategoryId());
        request.setCid(cid);
        request.addSelectFields("employee_code").addSelectFields("eid");

        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        request.addCond(new HrConditionDto("employee_code", HrCommonCompareEnum.EQ.getCompareType(), employeeCode));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        if (!response.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        if (Argument.isNotEmpty(list)) {
            return MapUtils.getInteger(list.get(0), "eid");
        }
        return null;
    }

    @Override
    public void createEmpDeptChange(Long cid, Integer eid, Integer freshDid) {
        HrTransferSaveRequest hrTransferSaveRequest = new HrTransferSaveRequest();
        hrTransferSaveRequest.setCid(cid);
        hrTransferSaveRequest.setEid(eid);
        hrTransferSaveRequest.setWorkUnitFresh(freshDid);
        // minusDays(1) keeps the time of day and steps back one calendar day, so a call on the
        // first day of a month dates the change on the last day of the previous month.
        hrTransferSaveRequest.setEffectDate(LocalDateTime.now().minusDays(1));

        try {
            Response response = hrTransferOapi.saveTransfer(hrTransferSaveRequest);
            if (!response.isSuccess()) {
                log.error("\u5c48\u81e3\u6c0f\u63d2\u5165\u4eba\u5458\u7ec4\u7ec7\u5f02\u52a8\u8bb0\u5f55\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a{}", response.getMsg());
            }
        } catch (Exception e) {
            log.error("\u5c48\u81e3\u6c0f\u63d2\u5165\u4eba\u5458\u7ec4\u7ec7\u5f02\u52a8\u8bb0\u5f55\u5931\u8d25,  \u5931\u8d25\u539f\u56e0\uff1a\u8c03\u7528\u4eba\u4e8b\u670d\u52a1\u5f02\u5e38");
        }
    }

    @Override
    public void createEmpPositionChange(Long cid, Integer eid, String positionBid) {
        Map pisitionInfo = new HashMap<>();
        pisitionInfo.put("position_fresh", positionBid);
        HrTransferSaveRequest hrTransferSaveRequest = new HrTransferSaveRequest();
        hrTransferSaveRequest.setCid(cid);
        hrTransferSaveRequest.setEid(eid);
        hrTransferSaveRequest.setTransferType("4");
        hrTransferSaveRequest.setEffectDate(LocalDateTime.now().minusDays(1));
        hrTransferSaveRequest.setMap(pisitionInfo);

        try {
            Response response = hrTransferOapi.saveTransfer(hrTransferSaveRequest);
            if (!response.isSuccess()) {
                log.error("\u5c48\u81e3\u6c0f\u63d2\u5165\u4eba\u5458\u7ec4\u7ec7\u5f02\u52a8\u8bb0\u5f55\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a{}", response.getMsg());
            }
        } catch (Exception e) {
            log.error("\u5c48\u81e3\u6c0f\u63d2\u5165\u4eba\u5458\u7ec4\u7ec7\u5f02\u52a8\u8bb0\u5f55\u5931\u8d25,  \u5931\u8d25\u539f\u56e0\uff1a\u8c03\u7528\u4eba\u4e8b\u670d\u52a1\u5f02\u5e38");
        }
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> queryPosition(Long cid, List<String> optionBidList) {
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        request.setCid(cid);
        request.setOptionBidList(optionBidList);

        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (response.isSuccess()) {
            return response.getData();
        }

        log.error("listOptionItemProperty:\u8bf7\u6c42\u5931\u8d25\uff0c\u5931\u8d25\u539f\u56e0\uff1a" + response.getMsg());
        return null;
    }

    @Override
    public List<ColumnKV> findAccountDefineOrHolidayItem(Long cid, String accountOrHoliday, List<String> typeList) {
        AccountDefineHolidayRequest request = new AccountDefineHolidayRequest();
        request.setCid(cid);
        request.setAccountOrHoliday(accountOrHoliday);
        request.setTypeList(typeList);
        log.error("\u5f00\u59cb\u83b7\u53d6\u7d2f\u8ba1\u67e5\u8be2\u6240\u6709\u5047\u671f\u9879\uff0c\u53c2\u6570 = {}", JsonUtil.toJson(request));
        Response<List<ColumnKV>> response = accountDefineApi.findAccountDefineOrHolidayItem(request);
        log.error("\u5f00\u59cb\u83b7\u53d6\u7d2f\u8ba1\u67e5\u8be2\u6240\u6709\u5047\u671f\u9879\uff0c\u53c2\u6570 = {}\uff0c\u8fd4\u56de\u7ed3\u679c={}", JsonUtil.toJson(request), JsonUtil.toJson(response));
        if (!response.isSuccess()) {
            throw new BizException(response.getMsg());
        }
        return response.getData();
    }

    @Override
    public Map<String, String> queryDeptBaseInfo(Long cid) {
        SingleTableQueryRequest request = new SingleTableQueryRequest();
        request.setCategoryId(CategoryTableEnum.WORK_UNIT.getCategoryId());
        request.setCid(cid);
        request.addSelectFields("unit_code").addSelectFields("did");

        request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        request.addCond(new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
        if (!response.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        Map<String, String> result = new HashMap<>();
        if (Argument.isNotEmpty(list)) {
            for (Map<String, Object> map : list) {
                result.put(MapUtils.getString(map, "did"), MapUtils.getString(map, "unit_code"));
            }
        }
        return result;
    }

    @Override
    public List<Map<String, Object>> queryAttReq(Long cid, List<Integer> eids, LocalDate startDate, LocalDate endDate) {

        List<String> fieldCodeList = Arrays.asList("yingchu_qingxs", "shift_time", "shiji_chuqxs");
        ReportDataQuery query = new ReportDataQuery();
        query.setCid(cid);
        query.setEids(eids);
        query.setType("summary");
        query.setReportDateStart(startDate);
        query.setReportDateEnd(endDate);
        query.setColumnList(fieldCodeList);
        query.setQueryDbField(true);
        Response<List<Map<String, Object>>> response = reportDataApi.findReportData(query);
        if (response.isSuccess()) {
            return response.getData();
        }
        log.error("\u8bf7\u6c42\u8003\u52e4\u539f\u6570\u636e\u5f02\u5e38\uff0c\u8fd4\u56de\u7684\u4fe1\u606f={}", response.getMsg());
        return null;
    }

    @Override
    public List<TaskHisDetailDTO> queryHisCal(Long cid, List<Integer> eids, LocalDate startDate, LocalDate endDate) {
        TaskHisDetailSyncDataRequest taskHisDetailSyncDataRequest = new TaskHisDetailSyncDataRequest();
        taskHisDetailSyncDataRequest.setCid(cid);
        taskHisDetailSyncDataRequest.setEids(eids);
        taskHisDetailSyncDataRequest.setStart(startDate);
        taskHisDetailSyncDataRequest.setEnd(endDate);
        Response<List<TaskHisDetailDTO>> response = taskHisDetailApi.syncData(taskHisDetailSyncDataRequest);
        if (response.isSuccess()) {
            return response.getData();
        }
        log.error("\u83b7\u53d6\u5386\u53f2\u73ed\u6570\u636e\u5f02\u5e38\uff0c\u8fd4\u56de\u7684\u4fe1\u606f={}", response.getMsg());
        return null;
    }
}
