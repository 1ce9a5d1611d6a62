/*
 * Reads work unit data for one cid from two HR query clients and returns it in the shapes the sync
 * code asks for through IWoquDepartRemote. The two list methods send a status filter to the work
 * unit query API. queryManager and queryManagerDC each run two single-table queries in a fixed
 * order. First they collect the did values of effective work units, then they read approval rows
 * and keep only those whose did is in that set. queryGM reads the gm column for given dids and
 * merges its JSON arrays into one list. Calls share no state beyond the injected clients.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.api.HrWorkUnitQueryApi;
import com.drararix.hr.query.center.domain.cons.CategoryTableEnum;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.hr.query.center.domain.request.WorkUnitQueryRequest;
import com.drararix.pti.watsons.core.sync.service.IWoquDepartRemote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections4.MapUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WoquDepartmentService implements IWoquDepartRemote {

    private static final Logger log = LoggerFactory.getLogger(WoquDepartmentService.class);

    /**
     * Client for generic single-table reads, used by queryManager, queryManagerDC and queryGM.
     */
    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;

    /**
     * Client for work unit queries, used only by listDeptsDids and findWorkUnitByParentDid.
     */
    @Autowired
    private HrWorkUnitQueryApi hrWorkUnitQueryApi;

    @Override
    public List<WorkUnitDto> listDeptsDids(Long cid) {
        // Expired units are requested here along with effective and future ones;
        // findWorkUnitByParentDid leaves expired out.
        Set<String> status = new HashSet<>();
        status.add(WorkUnitStatusEnum.effective.getValue());
        status.add(WorkUnitStatusEnum.expired.getValue());
        status.add(WorkUnitStatusEnum.future_effect.getValue());
        WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
        workUnitQueryRequest.setCid(cid);
        workUnitQueryRequest.setWorkUnitStatus(status);
        Response<List<WorkUnitDto>> list = hrWorkUnitQueryApi.findAllWorkUnit(workUnitQueryRequest);
        // A failed response yields a new empty list rather than null, so callers can iterate the
        // result without a null check; a successful response's data is passed through as is.
        if (list.isSuccess()) {
            return list.getData();
        }
        return new ArrayList<>();
    }

    @Override
    public Set<WorkUnitDto> findWorkUnitByParentDid(Long cid, String parentDid) {
        Set<String> status = new HashSet<>();
        status.add(WorkUnitStatusEnum.effective.getValue());
        status.add(WorkUnitStatusEnum.future_effect.getValue());
        WorkUnitQueryRequest workUnitQueryRequest = new WorkUnitQueryRequest();
        workUnitQueryRequest.setCid(cid);
        workUnitQueryRequest.setWorkUnitStatus(status);
        // Adds the parentDid filter on top of the effective and future status filter.
        workUnitQueryRequest.setParentDid(parentDid);
        Response<Set<WorkUnitDto>> list = hrWorkUnitQueryApi.findWorkUnitByParentDid(workUnitQueryRequest);
        if (list.isSuccess()) {
            return list.getData();
        }
        // As in listDeptsDids, failure gives an empty collection, here a HashSet to match the
        // return type.
        return new HashSet<>();
    }


    @Override
    public List<Map<String, String>> queryManager(Long cid) {
        SingleTableQueryRequest singleTableQueryRequest = new SingleTableQueryRequest();
        // First query: WORK_UNIT rows selecting only did, with cid equal to the argument, status 0
        // and organization_unit_status effective; the collected dids become an in-memory filter
        // for the approval rows.
        singleTableQueryRequest.setCategoryId(CategoryTableEnum.WORK_UNIT.getCategoryId());
        singleTableQueryRequest.setCid(cid);
        singleTableQueryRequest.addSelectFields("did");
        singleTableQueryRequest.addCond(
                new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        singleTableQueryRequest.addCond(
                new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        singleTableQueryRequest.addCond(
                new HrConditionDto("organization_unit_status", HrCommonCompareEnum.EQ.getCompareType(), "effective"));
        Response<List<Map<String, Object>>> workUnitResponse = hrSingleTableQueryApi.list(singleTableQueryRequest);
        // Null, not an empty list, is returned when either query fails, so callers must tell a
        // failed read (null) from no matching rows (empty list).
        if (!workUnitResponse.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> workUnitList = workUnitResponse.getData();
        Set<String> dids = new HashSet<>();
        // An empty result leaves dids empty, which then drops every approval row below.
        if (Argument.isNotEmpty(workUnitList)) {
            for (Map<String, Object> map : workUnitList) {
                // MapUtils.getString turns the value into its string form, so dids compare as
                // strings against those read from the approval rows.
                String did = MapUtils.getString(map, "did");
                dids.add(did);
            }
        }

        SingleTableQueryRequest workUnitApprovalRequest = new SingleTableQueryRequest();
        // Second query: WORK_UNIT_APPROVAL rows with the same cid and status 0 but no
        // organization_unit_status condition, which is why the dids set from the first query is
        // applied afterwards.
        workUnitApprovalRequest.setCategoryId(CategoryTableEnum.WORK_UNIT_APPROVAL.getCategoryId());
        workUnitApprovalRequest.setCid(cid);
        workUnitApprovalRequest.addSelectFields("managers").addSelectFields("did").addSelectFields("approvers")
                .addSelectFields("bb_hr").addSelectFields("hr")
                .addSelectFields("kcxfd").addSelectFields("line_supervisors");
        workUnitApprovalRequest.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        workUnitApprovalRequest.addCond(
                new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(workUnitApprovalRequest);
        if (!response.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        List<Map<String, String>> result = Lists.newArrayList();
        if (Argument.isNotEmpty(list)) {
            for (Map<String, Object> map : list) {
                // Two output keys differ from their columns: bb_hr is written as bbhr and
                // line_supervisors as sfcm. did is read only for filtering and is not put into the
                // record.
                Map<String,String> record=new HashMap<>();

                // Example: with effective dids {"10"} and approval rows for dids 10 and 11, only
                // the row for 10 produces a record, and records keep the order of the approval
                // rows.
                String did = MapUtils.getString(map, "did");
                record.put("managers", MapUtils.getString(map, "managers")); // 区域经理
                record.put("approvers", MapUtils.getString(map, "approvers"));
                record.put("bbhr", MapUtils.getString(map, "bb_hr")); //BBHR CCOE
                record.put("hr", MapUtils.getString(map, "hr")); //HR SSC
                record.put("kcxfd", MapUtils.getString(map, "kcxfd"));
                record.put("sfcm", MapUtils.getString(map, "line_supervisors")); //SFC Manager

                // only keep approval records of effective work units
                if (dids.contains(did)) {
                    result.add(record);
                }
            }
        }
        // A column missing from a row ends up as a null value under its key rather than an absent
        // key.
        return result;
    }

    @Override
    public List<Map<String, String>> queryManagerDC(Long cid) {
        // Same two-step read as queryManager; only the approval columns selected and the output
        // keys differ.
        SingleTableQueryRequest singleTableQueryRequest = new SingleTableQueryRequest();
        singleTableQueryRequest.setCategoryId(CategoryTableEnum.WORK_UNIT.getCategoryId());
        singleTableQueryRequest.setCid(cid);
        singleTableQueryRequest.addSelectFields("did");
        singleTableQueryRequest.addCond(
                new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        singleTableQueryRequest.addCond(
                new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        singleTableQueryRequest.addCond(
                new HrConditionDto("organization_unit_status", HrCommonCompareEnum.EQ.getCompareType(), "effective"));
        Response<List<Map<String, Object>>> workUnitResponse = hrSingleTableQueryApi.list(singleTableQueryRequest);
        if (!workUnitResponse.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> workUnitList = workUnitResponse.getData();
        Set<String> dids = new HashSet<>();
        if (Argument.isNotEmpty(workUnitList)) {
            for (Map<String, Object> map : workUnitList) {
                String did = MapUtils.getString(map, "did");
                dids.add(did);
            }
        }

        SingleTableQueryRequest workUnitApprovalRequest = new SingleTableQueryRequest();
        workUnitApprovalRequest.setCategoryId(CategoryTableEnum.WORK_UNIT_APPROVAL.getCategoryId());
        workUnitApprovalRequest.setCid(cid);
        // matrix_reports and dotted_supervisors are written under the camelCase keys matrixReports
        // and dottedSupervisors, while approvers keeps its name.
        workUnitApprovalRequest.addSelectFields("did").addSelectFields("approvers").addSelectFields("matrix_reports").addSelectFields("dotted_supervisors");
        workUnitApprovalRequest.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        workUnitApprovalRequest.addCond(
                new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(workUnitApprovalRequest);
        // As in queryManager, a failure in either query returns null.
        if (!response.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> list = response.getData();
        List<Map<String, String>> result = Lists.newArrayList();
        if (Argument.isNotEmpty(list)) {
            for (Map<String, Object> map : list) {
                Map<String,String> record=new HashMap<>();
                String did = MapUtils.getString(map, "did");
                record.put("matrixReports", MapUtils.getString(map, "matrix_reports"));
                record.put("approvers", MapUtils.getString(map, "approvers"));
                record.put("dottedSupervisors", MapUtils.getString(map, "dotted_supervisors"));
                // only keep approval records of effective work units
                if (dids.contains(did)) {
                    result.add(record);
                }
            }
        }
        return result;
    }

    @Override
    public List<Integer> queryGM(Long cid, List<Integer> dids) {
        SingleTableQueryRequest singleTableQueryRequest = new SingleTableQueryRequest();
        // Reads approval rows directly by did; unlike the manager queries there is no check
        // against effective work units.
        singleTableQueryRequest.setCategoryId(CategoryTableEnum.WORK_UNIT_APPROVAL.getCategoryId());
        singleTableQueryRequest.setCid(cid);
        singleTableQueryRequest.addSelectFields("gm");
        singleTableQueryRequest.addCond(
                new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
        singleTableQueryRequest.addCond(
                new HrConditionDto("status", HrCommonCompareEnum.EQ.getCompareType(), 0));
        // The IN condition restricts rows to the passed dids.
        singleTableQueryRequest.addCond(
                new HrConditionDto("did", HrCommonCompareEnum.IN.getCompareType(), dids));
        Response<List<Map<String, Object>>> workUnitResponse = hrSingleTableQueryApi.list(singleTableQueryRequest);
        if (!workUnitResponse.isSuccess()) {
            return null;
        }
        List<Map<String, Object>> workUnitList = workUnitResponse.getData();
        List<Integer> gms = new ArrayList<>();
        // "gm" holds a JSON array of eids; collect them without duplicates
        workUnitList.forEach(workUnit -> {
            String eidArrStr = MapUtils.getString(workUnit, "gm");
            // Example: gm values "[1,2]" and "[2,3]" give [1, 2, 3]. A row whose parse yields null
            // is skipped by the check below.
            List<Integer> jsonArray = JSON.parseArray(eidArrStr, Integer.class);
            if (Argument.isNotNull(jsonArray)) {
                jsonArray.forEach(eid -> {
                    // List.contains keeps eids in first-seen order while skipping repeats; each
                    // check scans the list built so far.
                    if (!gms.contains(eid)) {
                        gms.add(eid);
                    }
                });
            }
        });

        return gms;
    }
}
