/*
 * Rebuilds the organization tree and positions through the IWoqu services from employee records
 * fetched as JSON pages via SyncCommonFacade, then passes each record to SyncAllPersonService.
 * Each record's job info is walked top-down from business unit to cost center. Every level is
 * looked up by a unit code ending in its parent's did, then created or updated, and its did
 * becomes the next level's parent. The caller's unit and position maps act as caches that
 * creations write back into, so later records in a run reuse units made earlier. Two other methods
 * batch-query the source status of cached units or positions and align it.
 */
package com.drararix.pti.breadtalk.biz.sf.organization.impl;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.pti.breadtalk.biz.sf.common.SyncCommonFacade;
import com.drararix.pti.breadtalk.biz.sf.organization.SyncAllOrganizationService;
import com.drararix.pti.breadtalk.biz.sf.person.SyncAllPersonService;
import com.drararix.pti.breadtalk.biz.utils.DateJsonFormat;
import com.drararix.pti.breadtalk.biz.utils.DateUtils;
import com.drararix.pti.breadtalk.biz.utils.ReplaceUtil;
import com.drararix.pti.breadtalk.biz.utils.SplitListUtil;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.LinkFoundationBO;
import com.drararix.pti.breadtalk.biz.woqu.organization.IWoquOrganizationService;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquDeptDTO;
import com.drararix.pti.breadtalk.biz.woqu.organization.dto.WoquOrgUnitDTO;
import com.drararix.pti.breadtalk.biz.woqu.person.IWoquPersonService;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.OrganizationName;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquEmpDTO;
import com.drararix.pti.breadtalk.biz.woqu.position.IWoquPositionService;
import com.drararix.pti.breadtalk.biz.woqu.salary.IWoquPayrollService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Month;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * A Spring singleton, so the lastModifiedNowDate field below keeps its value across every call on
 * this bean. The unit and position maps passed in by callers are changed in place by the create
 * and update paths.
 */
@Component
public class SyncAllOrganizationServiceImpl implements SyncAllOrganizationService {

    private static final Logger log = LoggerFactory.getLogger(SyncAllOrganizationServiceImpl.class);

    /**
     * SyncCommonFacade supplies the source pages, labels and status lookups; the IWoqu services
     * read and write units, positions, employees and payroll subjects.
     */
    @Resource
    private SyncCommonFacade syncCommonFacade;
    @Resource
    private IWoquOrganizationService iWoquOrganizationService;
    @Resource
    private IWoquPositionService iWoquPositionService;
    @Resource
    private SyncAllPersonService syncAllPersonService;
    @Resource
    private IWoquPersonService iWoquPersonService;
    @Resource
    private IWoquPayrollService iWoquPayrollService;

    /**
     * Every unit and position this class creates or updates is stamped with this company id, not
     * with the cid argument of the sync methods. That argument only reaches the foundation,
     * payroll, employee, cache-cleaning and person calls.
     */
    private static final Long CID = 60000068L;
    /**
     * Did of the root unit. Business units are created under it, and their unit codes end in "_1".
     */
    private static final Integer PDID = 1;
    /**
     * Written as the description of created and updated units. updateSFAllOrganization groups
     * cached units by description, so its type argument selects one kind of unit; brand, country
     * and location use inline labels instead.
     */
    private static final String COMPANY = "公司";
    private static final String BUSINESSUNIT = "总部门";
    private static final String DIVISION = "部门";
    private static final String DEPARTMENT = "子部门";
    private static final String COSTCENTER = "成本中心";
    /**
     * Passed as the modification cut-off to both employee fetches and raised only by
     * getLastModityDate. It starts null and, as an instance field of a singleton bean, keeps its
     * value between calls.
     */
    private Date lastModifiedNowDate = null;

    /**
     * Runs one full sync for either domestic or foreign employees. The Woqu-side employees are
     * loaded first because their codes select which source records are fetched and they are passed
     * to the person sync as a lookup. The four attribute maps and the all/termined sets are shared
     * by every insertEmpInfoBatch call, so values accumulate across records. The organization
     * cache is cleared only after every record is handled, and manager links are updated last from
     * the same fetched pages.
     */
    @Override
    public IResult<Integer> syncAllOrganization(Long cid, Map<String, List<WoquOrgUnitDTO>> map, Map<String, List<HrPositionDTO>> mapPosition,
                                                Map<String, String> sfMap,String type,String sfEmployeeCode,String operate) throws Exception {
        Map<String, String> doBadData = new HashMap<>();
        Map<String, String> brand2Oid = new HashMap<>();
        // Loaded once and handed to every person insert and to the manager update.
        Map<String, List<LinkFoundationBO>> mapFound = syncAllPersonService.prepareFoundation(cid);
        //薪资固定科目
        List<PayrollCenterSubjectSelectDTO> payrollCenterList = iWoquPayrollService.listByType(cid);
        log.error("薪资固定科目查询结果:{}", payrollCenterList.size());
        //获取面包喔趣所有数据
        List<WoquEmpDTO> woquEmpDTOList = iWoquPersonService.getEmployeesForAll(cid, null);
        // A null list aborts the sync before anything is fetched; an empty list is not rejected
        // here.
        if (woquEmpDTOList == null) {
            throw new BizException("服务异常");
        }
        log.error("面包喔趣所有人员数:{}", woquEmpDTOList.size());
        //operate为CHN时只取国家为中国的人员，否则只取国外人员
        Map<String, List<WoquEmpDTO>> listMap = new HashMap<>();
        // "CHN" keeps only employees whose hire country is "中国". Anything else, including null,
        // keeps all others. Records without hire info or an employee code are dropped either way,
        // and the remaining ones are keyed by employee code.
        if("CHN".equals(operate)){
            listMap = woquEmpDTOList.stream().filter(list -> list != null && list.getHireInfo() != null && list.getHireInfo().getEmployeeCode() != null && "中国".equals(list.getHireInfo().getCountry())).collect(Collectors.groupingBy(list -> list.getHireInfo().getEmployeeCode()));

        }else {
            listMap = woquEmpDTOList.stream().filter(list -> list != null && list.getHireInfo() != null && list.getHireInfo().getEmployeeCode() != null && !"中国".equals(list.getHireInfo().getCountry())).collect(Collectors.groupingBy(list -> list.getHireInfo().getEmployeeCode()));
        }
        //获取所有工号信息
        Set<String> keyEmployeeCode = listMap.keySet();
        //获取面包所有sf人员信息
        long sfstart = System.currentTimeMillis();
        // Each returned string is one JSON page whose records sit under d.results.
        List<String> empInfoList = syncCommonFacade.getEmpInfoBatch(lastModifiedNowDate,type,keyEmployeeCode,sfEmployeeCode,operate);
        long sfend = System.currentTimeMillis();
        log.error("面包sf所有人员数:{}，耗时：{}", empInfoList.size(), (sfend - sfstart));
        // Counts records across all pages, HRBP ones included, and is never reset per page. It
        // only labels log lines and create/update calls.
        int count = 0;
        // Filled by insertEmpInfoBatch across all records; this method only passes these maps on.
        Map<String, String> jianzhi = new HashMap<>();
        Map<String, String> hireType = new HashMap<>();
        Map<String, String> payType = new HashMap<>();
        Map<String, String> identifiCode = new HashMap<>();
        //在职人员
        Set<String> all = new HashSet<>();
        //离职人员
        Set<String> termined = new HashSet<>();
        // A page that fails to parse is logged and skipped, and the remaining pages still run.
        for (String dataInfo : empInfoList) {
            JsonObject jsonObjectInfo = null;
            try {
                // A payload that parses but is not a JSON object also lands in the catch, since
                // getAsJsonObject throws for it.
                jsonObjectInfo = new JsonParser().parse(dataInfo).getAsJsonObject();
            } catch (Exception e) {
                log.error("数据解析错误,错误数据:{},错误原因:{}", JSONObject.toJSONString(dataInfo), JSONObject.toJSONString(e));
            }
            if (jsonObjectInfo != null) {
                // This line sits outside any try. A parsed page without a d object or results
                // array throws here and ends the whole sync.
                JsonArray jsonArrayInfo = jsonObjectInfo.getAsJsonObject("d").getAsJsonArray("results");
                if (jsonArrayInfo.size() > 0) {
                    for (int m = 0; m < jsonArrayInfo.size(); m++) {
                        count = count + 1;
                        // A fresh holder is made for each record. getOrganization fills its names,
                        // bid and did level by level, and the person insert reads it even when the
                        // organization step failed partway, so it may carry only the upper levels.
                        OrganizationName organizationName = new OrganizationName();
                        JsonObject dataEmpInfo = jsonArrayInfo.get(m).getAsJsonObject();
                        String personIdExternal = "";
                        // A JSON null id leaves personIdExternal empty, so the record is not
                        // treated as HRBP.
                        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("personIdExternal"))) {
                            personIdExternal = dataEmpInfo.getAsJsonPrimitive("personIdExternal").getAsString();
                        }
                        // Records whose id contains "HRBP" get neither organization nor person
                        // sync.
                        if (!personIdExternal.contains("HRBP")) {
                            JsonArray jsonArrEmp = dataEmpInfo.getAsJsonObject("employmentNav").getAsJsonArray("results");
                            // With no employment entries the organization step is skipped, but the
                            // person is still inserted with nothing set on organizationName.
                            if (jsonArrEmp.size() > 0) {
                                // The result can be null when the chosen employment has no job
                                // info; getOrganization is then called with null.
                                JsonObject jsonInfoJobInfos = dealPosition(dataEmpInfo, jsonArrEmp);
                                try {
                                    log.error("开始同步第{}个人的组织和岗位信息，工号:{}，入参：{}", count, personIdExternal, dataEmpInfo);
                                    long startDep = System.currentTimeMillis();
                                    //根据sf人员信息，创建组织
                                    getOrganization(jsonInfoJobInfos, map, doBadData, brand2Oid, jsonInfoJobInfos, mapPosition, count, organizationName);
                                    long endDep = System.currentTimeMillis();
                                    log.error("结束同步第{}个人的组织和岗位信息,耗时：{}", count, (endDep - startDep));
                                } catch (Exception e) {
                                    // BRANDLABEL_NULL (blank brand label) and DEPT_CREATE_ERROR (a
                                    // created unit could not be cached) end the loop over this
                                    // page. The current record's person insert and every later
                                    // record on the page are skipped, and the next page starts.
                                    // Any other exception is only logged, and the person is still
                                    // inserted.
                                    if (e instanceof BizException) {
                                        BizException be = (BizException) e;
                                        if ("BRANDLABEL_NULL".equals(be.getMessage()) || "DEPT_CREATE_ERROR".equals(be.getMessage())) {
                                            break;
                                        }
                                    }
                                    log.error("同步第{}个人的组织和岗位信息报错:{}", count, JSONObject.toJSONString(e));
                                }
                            }
                            try {
                                long startEmp = System.currentTimeMillis();
                                //同步人员信息
                                syncAllPersonService.insertEmpInfoBatch(all, termined, cid, dataEmpInfo, organizationName.getBid(), mapFound, listMap, organizationName,payrollCenterList,sfMap,jianzhi,hireType,payType,identifiCode);
                                long endEmp = System.currentTimeMillis();
                                log.error("人员处理耗时:{}", (endEmp - startEmp));
                            } catch (Exception e) {
                                log.error("创建人员异常，创建人员入参：{}，bid:{},异常:{},", String.valueOf(dataEmpInfo), organizationName.getBid(), JSONObject.toJSONString(e));
                            }
                        }
                    }
                }
            }

        }
        //清理组织缓存
        iWoquOrganizationService.cleanWorkUnitCache(cid);
        log.error("在职总人数："+all.size()+"在职工号："+ JSONObject.toJSONString(all));
        log.error("离职总人数："+termined.size()+"离职工号："+JSONObject.toJSONString(termined));
        //处理直线虚线主管
        try {
            // Manager links are updated from the same fetched pages once every person has been
            // handled. A failure is logged, and the method still reports success.
            syncAllPersonService.updateManager(cid, empInfoList, listMap, mapFound);
        } catch (Exception e) {
            log.error("处理直线虚线主管异常，异常信息:{},", JSONObject.toJSONString(e));
        }
        // Success is returned however many records failed; per-record errors appear only in the
        // log.
        return DefaultResult.success();
    }

    /**
     * Same flow as syncAllOrganization, with three differences. There is no country split. Records
     * whose personIdExternal equals userId are skipped. The job info comes straight from the
     * record's own jobInfoNav. Employees without hire info or an employee code are dropped, since
     * groupingBy rejects null keys.
     */
    @Override
    public IResult<Integer> syncAllOrganizationOfPosition(Long cid, Map<String, List<WoquOrgUnitDTO>> map, Map<String, List<HrPositionDTO>> mapPosition,
                                                Map<String, String> sfMap,String type,String sfEmployeeCode) throws Exception {
        Map<String, String> doBadData = new HashMap<>();
        Map<String, String> brand2Oid = new HashMap<>();
        // Loaded once and shared by every person insert and by the manager update, as in
        // syncAllOrganization.
        Map<String, List<LinkFoundationBO>> mapFound = syncAllPersonService.prepareFoundation(cid);
        //薪资固定科目
        List<PayrollCenterSubjectSelectDTO> payrollCenterList = iWoquPayrollService.listByType(cid);
        log.error("薪资固定科目查询结果:{}", payrollCenterList.size());
        //获取面包喔趣所有数据
        List<WoquEmpDTO> woquEmpDTOList = iWoquPersonService.getEmployeesForAll(cid, null);
        if (woquEmpDTOList == null) {
            throw new BizException("服务异常");
        }
        log.error("面包喔趣所有人员数:{}", woquEmpDTOList.size());
        //按工号分组
        Map<String, List<WoquEmpDTO>> listMap = woquEmpDTOList.stream().filter(list -> list != null && list.getHireInfo() != null && list.getHireInfo().getEmployeeCode() != null).collect(Collectors.groupingBy(list -> list.getHireInfo().getEmployeeCode()));
        //获取所有工号信息
        Set<String> keyEmployeeCode = listMap.keySet();
        //获取面包所有sf人员信息
        long sfstart = System.currentTimeMillis();
        // This fetch takes no operate value, and the employee codes passed in cover domestic and
        // foreign staff alike.
        List<String> empInfoList = syncCommonFacade.getEmpInfoBatchOfPosition(lastModifiedNowDate,type,keyEmployeeCode,sfEmployeeCode);
        long sfend = System.currentTimeMillis();
        log.error("面包sf所有人员数:{}，耗时：{}", empInfoList.size(), (sfend - sfstart));
        // Counts every record of every page, HRBP ones included, and only labels log lines and
        // calls.
        int count = 0;
        Map<String, String> jianzhi = new HashMap<>();
        Map<String, String> hireType = new HashMap<>();
        Map<String, String> payType = new HashMap<>();
        Map<String, String> identifiCode = new HashMap<>();
        //在职人员
        Set<String> all = new HashSet<>();
        //离职人员
        Set<String> termined = new HashSet<>();
        for (String dataInfo : empInfoList) {
            JsonObject jsonObjectInfo = null;
            try {
                jsonObjectInfo = new JsonParser().parse(dataInfo).getAsJsonObject();
            } catch (Exception e) {
                log.error("数据解析错误,错误数据:{},错误原因:{}", JSONObject.toJSONString(dataInfo), JSONObject.toJSONString(e));
            }
            if (jsonObjectInfo != null) {
                // As in syncAllOrganization, a page missing d.results throws here outside any try
                // and ends the sync.
                JsonArray jsonArrayInfo = jsonObjectInfo.getAsJsonObject("d").getAsJsonArray("results");
                if (jsonArrayInfo.size() > 0) {
                    for (int m = 0; m < jsonArrayInfo.size(); m++) {
                        count = count + 1;
                        OrganizationName organizationName = new OrganizationName();
                        JsonObject dataEmpInfo = jsonArrayInfo.get(m).getAsJsonObject();
                        String personIdExternal = "";
                        String userId = "";
                        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("personIdExternal"))) {
                            personIdExternal = dataEmpInfo.getAsJsonPrimitive("personIdExternal").getAsString();
                        }
                        if (!personIdExternal.contains("HRBP")) {
                            // userId is read only for non-HRBP records; a JSON null userId stays
                            // empty.
                            if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("userId"))) {
                                userId = dataEmpInfo.getAsJsonPrimitive("userId").getAsString();
                            }
                            if (personIdExternal != null && !personIdExternal.equals(userId)) {
                                JsonObject jsonInfoJobInfos = null;
                                // Only the first jobInfoNav entry is used. An empty array leaves
                                // the job info null, and getOrganization is still called with it.
                                JsonArray jsonArrJobInfo = dataEmpInfo.getAsJsonObject("jobInfoNav").getAsJsonArray("results");
                                if (jsonArrJobInfo.size() > 0) {
                                    jsonInfoJobInfos = jsonArrJobInfo.get(0).getAsJsonObject();
                                }
                                try {
                                    log.error("开始同步第{}个人的组织和岗位信息，工号:{}，入参：{}", count, personIdExternal, dataEmpInfo);
                                    long startDep = System.currentTimeMillis();
                                    //根据sf人员信息，创建组织
                                    getOrganization(jsonInfoJobInfos, map, doBadData, brand2Oid, jsonInfoJobInfos, mapPosition, count, organizationName);
                                    long endDep = System.currentTimeMillis();
                                    log.error("结束同步第{}个人的组织和岗位信息,耗时：{}", count, (endDep - startDep));
                                } catch (Exception e) {
                                    // The same two messages end this page's loop. Because the
                                    // person insert sits inside the userId check here, a break
                                    // also skips it for the current record.
                                    if (e instanceof BizException) {
                                        BizException be = (BizException) e;
                                        if ("BRANDLABEL_NULL".equals(be.getMessage()) || "DEPT_CREATE_ERROR".equals(be.getMessage())) {
                                            break;
                                        }
                                    }
                                    log.error("同步第{}个人的组织和岗位信息报错:{}", count, JSONObject.toJSONString(e));
                                }
                                //同步人员信息
                                try {
                                    long startEmp = System.currentTimeMillis();
                                    // Uses the position variant of the person insert with the same
                                    // shared maps and sets.
                                    syncAllPersonService.insertEmpInfoBatchOfPosition(all, termined, cid, dataEmpInfo, organizationName.getBid(), mapFound, listMap, organizationName,payrollCenterList,sfMap,jianzhi,hireType,payType,identifiCode);
                                    long endEmp = System.currentTimeMillis();
                                    log.error("人员处理耗时:{}", (endEmp - startEmp));
                                } catch (Exception e) {
                                    log.error("创建人员异常，创建人员入参：{}，bid:{},异常:{},", String.valueOf(dataEmpInfo), organizationName.getBid(), JSONObject.toJSONString(e));
                                }
                            }
                        }
                    }
                }
            }

        }
        // No organization cache clean-up runs here before the manager update, unlike in
        // syncAllOrganization.
        log.error("在职总人数："+all.size()+"在职工号："+JSONObject.toJSONString(all));
        log.error("离职总人数："+termined.size()+"离职工号："+JSONObject.toJSONString(termined));
        //处理直线虚线主管
        try {
            syncAllPersonService.updateManagerOfPosition(cid, empInfoList, listMap, mapFound);
        } catch (Exception e) {
            log.error("处理直线虚线主管异常，异常信息:{},", JSONObject.toJSONString(e));
        }
        return DefaultResult.success();
    }

    /**
     * Aligns the effective/expired status of cached units of one kind with the source. type must
     * equal a unit description, such as the constants above. Codes are sent in groups of up to 100
     * as an OR filter to getFOInfo for entity. Every matched cached unit whose status differs is
     * changed in the map and sent to updateDept.
     */
    @Override
    public IResult<Integer> updateSFAllOrganization(Long cid, Map<String, List<WoquOrgUnitDTO>> map, String entity, String type) throws Exception {
        int codeSize = 100;
        List<String> codeInfoList = new ArrayList<>();
        List<WoquOrgUnitDTO> list = new ArrayList<>();
        // Only the first unit of each map entry is collected, so further units under the same key
        // are not checked.
        for (Map.Entry<String, List<WoquOrgUnitDTO>> entitys : map.entrySet()) {
            list.add(entitys.getValue().get(0));
        }
        // Units without a description are dropped before grouping, since groupingBy rejects null
        // keys.
        Map<String, List<WoquOrgUnitDTO>> stringListMap = list.stream().filter(ll -> ll.getDescription() != null).collect(Collectors.groupingBy(WoquOrgUnitDTO::getDescription));
        // A type that matches no cached description yields null here, and the next line throws.
        List<WoquOrgUnitDTO> woquOrgUnitDTOList = stringListMap.get(type);
        List<String> unitCodes = woquOrgUnitDTOList.stream().map(WoquOrgUnitDTO::getUnitCode).collect(Collectors.toList());
        // Used after the queries to map each returned external code back to every cached unit that
        // shares the code prefix.
        Map<String, List<WoquOrgUnitDTO>> mapListUnitCode = woquOrgUnitDTOList.stream().collect(Collectors.groupingBy(WoquOrgUnitDTO::getUnitCode));
        // Splits the codes into chunks; the loop below treats 100 as a full chunk.
        List<List<String>> code4List = SplitListUtil.splitList(unitCodes, codeSize);
        for (int i = 0; i < code4List.size(); i++) {
            List<String> codesList = code4List.get(i);
            String codeString = "";
            // A shorter chunk lowers codeSize to its length so the filter has exactly one term per
            // code. For example, 37 codes give 37 terms joined by 36 "or"s.
            if (!(codesList.size() == codeSize)) {
                codeSize = codesList.size();
            }
            for (int k = 0; k < codeSize; k++) {
                String code = codesList.get(k);
                // FOCompany codes are sent whole. For other entities only the part before the
                // first "_" is sent, dropping the appended parent did; for example, "D100_345"
                // becomes "D100".
                if (!entity.equals("FOCompany")) {
                    code = codesList.get(k).substring(0, codesList.get(k).indexOf("_"));
                }
                // Builds " externalCode eq 'A' or externalCode eq 'B'" with a leading space,
                // inserting each code as-is inside the quotes.
                codeString = codeString + " externalCode eq '" + code + "'";
                if (k != codeSize - 1) {
                    codeString = codeString + " or";
                }
            }
            String data = syncCommonFacade.getFOInfo(codeString, entity);
            // A blank reply, or the literal text "null", drops that chunk with a log line, and its
            // units keep their status.
            if (Argument.isNotBlank(data) && !data.equalsIgnoreCase("null")) {
                codeInfoList.add(data);
            } else {
                log.error("获取实体下部门失败，entity:{},编号字符串为：{}", entity, codeString);
            }
        }
        for (int n = 0; n < codeInfoList.size(); n++) {
            String dataInfo = codeInfoList.get(n);
            // Replies are parsed without a try. A malformed reply ends the method with an
            // exception after earlier replies may already have caused updates.
            JsonObject jsonObjectInfo = new JsonParser().parse(dataInfo).getAsJsonObject();
            JsonArray jsonArrayInfo = jsonObjectInfo.getAsJsonObject("d").getAsJsonArray("results");
            if (jsonArrayInfo.size() > 0) {
                for (int m = 0; m < jsonArrayInfo.size(); m++) {
                    List<WoquOrgUnitDTO> lists = new ArrayList<>();
                    // Status defaults to effective. Only a non-blank status other than "A" makes
                    // it expired, so a JSON null or blank status counts as effective.
                    String status = "effective";
                    JsonObject dataEmpInfo = jsonArrayInfo.get(m).getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("status"))) {
                        String label = dataEmpInfo.getAsJsonPrimitive("status").getAsString();
                        if (Argument.isNotBlank(label) && !label.equals("A")) {
                            status = "expired";
                        }
                    }
                    String exCode = "";
                    if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("externalCode"))) {
                        exCode = dataEmpInfo.getAsJsonPrimitive("externalCode").getAsString();
                    }
                    // One record can match several cached units. For example, "D100" matches both
                    // "D100_345" and "D100_678", the same source code under two parent dids.
                    for (Map.Entry<String, List<WoquOrgUnitDTO>> maps : mapListUnitCode.entrySet()) {
                        String unitCode = maps.getKey();
                        // A unit code matches when exCode is the part before its first "_"
                        // (or the whole code), the same cut the query above made.
                        if ((unitCode + "_").startsWith(exCode + "_")) {
                            lists.addAll(maps.getValue());
                        }
                    }
                    for (WoquOrgUnitDTO woquOrgUnitDTO : lists) {
                        // The cached DTO is changed in place before updateDept, so the caller's
                        // map already holds the new status. Units already at the target status are
                        // not sent.
                        if (!woquOrgUnitDTO.getOrganizationUnitStatus().equals(status)) {
                            woquOrgUnitDTO.setOrganizationUnitStatus(status);
                            WoquDeptDTO woquDeptDTO = new WoquDeptDTO();
                            woquDeptDTO.setOrgUnit(woquOrgUnitDTO);
                            log.error("更新组织状态入参:{}", JSONObject.toJSONString(woquDeptDTO));
                            iWoquOrganizationService.updateDept(woquDeptDTO);

                        }
                    }


                }
            }
        }
        return DefaultResult.success();
    }

    /**
     * Sets dataValid on cached positions from the source status: 1 for "A", blank or null, and 0
     * otherwise. The external code is the position code without the "_" did suffix that
     * getPosition adds, e.g. "J01" for "J01_345".
     */
    @Override
    public IResult<Integer> updateSFAllPosition(Long cid, Map<String, List<HrPositionDTO>> mapPosition, String entity, String type) throws Exception {
        int codeSize = 100;
        List<String> codeInfoList = new ArrayList<>();
        // Job code -> the position codes made from it, e.g. "J01" -> ["J01_345", "J01_346"].
        Map<String, List<String>> positionCodes = new HashMap<>();
        for (Map.Entry<String, List<HrPositionDTO>> positionMap : mapPosition.entrySet()) {
            String positionCode = positionMap.getKey();
            // lastIndexOf must be above 0, so a code without "_", or one that starts with it, is
            // kept whole. For example, "A_B_345" groups under "A_B".
            String jobCode = positionCode.lastIndexOf("_") > 0 ? positionCode.substring(0, positionCode.lastIndexOf("_")) : positionCode;
            positionCodes.computeIfAbsent(jobCode, k -> new ArrayList<>()).add(positionCode);
        }
        // Queries by job code, so a job used under many units is requested only once.
        List<List<String>> code4List = SplitListUtil.splitList(new ArrayList<>(positionCodes.keySet()), codeSize);
        for (int i = 0; i < code4List.size(); i++) {
            List<String> codesList = code4List.get(i);
            String codeString = "";
            // As in updateSFAllOrganization, a short chunk sets codeSize to its length so each
            // code gets exactly one filter term.
            if (!(codesList.size() == codeSize)) {
                codeSize = codesList.size();
            }
            for (int k = 0; k < codeSize; k++) {
                String code = codesList.get(k);
                codeString = codeString + " externalCode eq '" + code + "'";
                if (k != codeSize - 1) {
                    codeString = codeString + " or";
                }
            }
            // Sent to getFOInfo for entity with the same OR filter shape as the unit sync.
            String data = syncCommonFacade.getFOInfo(codeString, entity);
            if (Argument.isNotBlank(data) && !data.equalsIgnoreCase("null")) {
                codeInfoList.add(data);
            } else {
                log.error("获取实体下职位失败，编号字符串为：" + codeString);
            }
        }
        for (int n = 0; n < codeInfoList.size(); n++) {
            String dataInfo = codeInfoList.get(n);
            JsonObject jsonObjectInfo = new JsonParser().parse(dataInfo).getAsJsonObject();
            JsonArray jsonArrayInfo = jsonObjectInfo.getAsJsonObject("d").getAsJsonArray("results");
            if (jsonArrayInfo.size() > 0) {
                for (int m = 0; m < jsonArrayInfo.size(); m++) {
                    Integer dataValid = 1;
                    JsonObject jsonInfo = jsonArrayInfo.get(m).getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(jsonInfo.get("status"))) {
                        String label = jsonInfo.getAsJsonPrimitive("status").getAsString();
                        if (Argument.isNotBlank(label) && !label.equals("A")) {
                            dataValid = 0;
                        }
                    }
                    String externalCode = "";
                    if (!JsonNull.INSTANCE.equals(jsonInfo.get("externalCode"))) {
                        externalCode = jsonInfo.getAsJsonPrimitive("externalCode").getAsString();
                    }
                    // Every position made from the job code is updated, the first cached one per
                    // position code.
                    for (String positionCode : positionCodes.getOrDefault(externalCode, Collections.emptyList())) {
                        // Only the first cached DTO for each position code is checked.
                        HrPositionDTO hrPositionDTO = mapPosition.get(positionCode).get(0);
                        // Only positions whose dataValid differs are sent, and the cached DTO is
                        // changed in place first.
                        if (!hrPositionDTO.getDataValid().equals(dataValid)) {
                            hrPositionDTO.setDataValid(dataValid);
                            iWoquPositionService.updatePosition(hrPositionDTO);
                        }
                    }

                }
            }
        }
        return DefaultResult.success();
    }

    /**
     * Parses the record's lastModifiedDateTime with DateJsonFormat.dateUtil and keeps whichever is
     * later, it or the stored value, in the shared field. That field is the cut-off later passed
     * to both employee fetches. The field must already be set and the record must carry
     * lastModifiedDateTime.
     */
    public Date getLastModityDate(JsonObject dataEmpInfo) {
        String lastModifiedDateTime = dataEmpInfo.getAsJsonPrimitive("lastModifiedDateTime").getAsString();
        Date lastModifiedDateTimeDate = DateJsonFormat.dateUtil(lastModifiedDateTime);
        //记录sf中最后一次更新数据时间
        if (lastModifiedNowDate.compareTo(lastModifiedDateTimeDate) < 0) {
            lastModifiedNowDate = lastModifiedDateTimeDate;
        }
        return lastModifiedNowDate;
    }

    /**
     * Builds the chain for one record in a fixed order, each level's returned did becoming the
     * next level's parent: business unit (level 2) under the root, brand (3), country (4), work
     * location (5), company (6), division (7), then levels 8 and 9 and the position. Each name is
     * copied into organizationName as soon as it is resolved, so if a later level throws, the
     * caller still sees the names found so far. count only labels log lines.
     */
    private OrganizationName getOrganization(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, Map<String, String> doBadData,
                                             Map<String, String> brand2Oid, JsonObject jsonInfoJobInfos,
                                             Map<String, List<HrPositionDTO>> mapPosition, int count, OrganizationName organizationName) {
        //处理总部门
        OrgSaveReturnDto responseBusinessUnitNav = getBusinessUnitNav(jsonInfoJobInfo, map, count);
        organizationName.setName1(responseBusinessUnitNav.getName());
        //处理品牌
        OrgSaveReturnDto responseCustomString3Nav = getCustomString3Nav(jsonInfoJobInfo, map, responseBusinessUnitNav, brand2Oid, count);
        // getCustomString3Nav returns null only for a blank brand label. The sync loops check this
        // BizException message to stop the page.
        if (responseCustomString3Nav == null) {
            throw new BizException("BRANDLABEL_NULL");
        }
        organizationName.setName2(responseCustomString3Nav.getName());

        //处理国家
        OrgSaveReturnDto responseCountryOfCompany = getCountryOfCompany(jsonInfoJobInfo, map, responseCustomString3Nav, count);
        organizationName.setName3(responseCountryOfCompany.getName());
        //处理工作地点
        OrgSaveReturnDto responseLocationNav = getLocationNav(jsonInfoJobInfo, responseCountryOfCompany, map, count);
        organizationName.setName4(responseLocationNav.getName());
        //处理公司
        OrgSaveReturnDto responseCompany = getCompany(jsonInfoJobInfo, map, responseLocationNav, count);
        organizationName.setName5(responseCompany.getName());
        log.error("company信息:{}",JSONObject.toJSONString(responseCompany));
        //处理部门
        OrgSaveReturnDto responseDivisionNav = getDivisionNav(jsonInfoJobInfo, map, responseCompany, doBadData, count);
        organizationName.setName6(responseDivisionNav.getName());
        //处理职位
        //以下公司按工作地点和部门名称决定子部门与成本中心的层级
        String companyName = responseCompany.getName();
        // For these seven companies the lower levels depend on the work location and division
        // names. Every other company gets department at level 8, cost center at level 9, and the
        // position under the cost center.
        if (companyName.equals("北京大食代餐饮有限公司") || companyName.equals("北京大食代餐饮有限公司天津南开大悦城店")
                || companyName.equals("松语(上海)餐饮管理有限公司") || companyName.equals("松语（北京）餐饮管理有限公司") || companyName.equals("旭春（上海）餐饮管理有限公司")
                || companyName.equals("松语（广州）餐饮管理有限公司") || companyName.equals("松语（深圳）餐饮管理有限公司")) {
            // For a location name that is non-blank and lacks "HQ", the two lower levels are
            // built; their order depends on the division name. For an HQ or unnamed location, the
            // position attaches straight to the division, and name7 and name8 stay unset.
            if (Argument.isNotBlank(responseLocationNav.getName()) && !responseLocationNav.getName().contains("HQ")) {
                //当属于项目制的，两层一层为子部门，一层为成本中心
                if (Argument.isNotBlank(responseDivisionNav.getName()) && responseDivisionNav.getName().contains("项目")) {
                    //处理子部门
                    OrgSaveReturnDto responseDepartmentNav = getDepartmentNav(jsonInfoJobInfo, map, responseDivisionNav, count, "8");
                    organizationName.setName7(responseDepartmentNav.getName());

                    //处理成本中心
                    OrgSaveReturnDto responseCostCenterNav = getCostCenterNav(jsonInfoJobInfo, map, responseDepartmentNav, count, "9");
                    organizationName.setName8(responseCostCenterNav.getName());
                    //职位处理
                    String bid = getPosition(jsonInfoJobInfos, responseCostCenterNav, mapPosition, count);
                    organizationName.setBid(bid);
                    organizationName.setDid(responseCostCenterNav.getDid().toString());
                } else {
                    //处理成本中心
                    OrgSaveReturnDto responseCostCenterNav = getCostCenterNav(jsonInfoJobInfo, map, responseDivisionNav, count, "8");
                    organizationName.setName7(responseCostCenterNav.getName());
                    //处理子部门
                    OrgSaveReturnDto responseDepartmentNav = getDepartmentNav(jsonInfoJobInfo, map, responseCostCenterNav, count, "9");
                    organizationName.setName8(responseDepartmentNav.getName());
                    //职位处理
                    String bid = getPosition(jsonInfoJobInfos, responseDepartmentNav, mapPosition, count);
                    organizationName.setBid(bid);
                    organizationName.setDid(responseDepartmentNav.getDid().toString());
                }
            } else {
                //职位处理
                String bid = getPosition(jsonInfoJobInfos, responseDivisionNav, mapPosition, count);
                organizationName.setBid(bid);
                organizationName.setDid(responseDivisionNav.getDid().toString());
            }
        } else {
            //处理子部门
            OrgSaveReturnDto responseDepartmentNav = getDepartmentNav(jsonInfoJobInfo, map, responseDivisionNav, count, "8");
            organizationName.setName7(responseDepartmentNav.getName());
            //处理成本中心
            OrgSaveReturnDto responseCostCenterNav = getCostCenterNav(jsonInfoJobInfo, map, responseDepartmentNav, count, "9");
            organizationName.setName8(responseCostCenterNav.getName());
            //职位处理
            String bid = getPosition(jsonInfoJobInfos, responseCostCenterNav, mapPosition, count);
            organizationName.setBid(bid);
            organizationName.setDid(responseCostCenterNav.getDid().toString());
        }
        return organizationName;
    }

    /**
     * Chooses which employment's job info drives the organization. doWorkStatus gives an index
     * into employmentNav, and a null index falls back to the last entry; for example, three
     * employments and no index use entry 2. Only the first jobInfoNav entry of that employment is
     * returned, and an empty jobInfoNav gives null.
     */
    private JsonObject dealPosition(JsonObject dataEmpInfo, JsonArray jsonArrEmp) {
        if (jsonArrEmp.size() >= 0) {
            Integer index = syncCommonFacade.doWorkStatus(dataEmpInfo);
            int jobInfoSize = Argument.isNull(index) ? jsonArrEmp.size() - 1 : index;
            JsonObject jsonInfoEmp = jsonArrEmp.get(jobInfoSize).getAsJsonObject();
            JsonArray jsonArrJobInfo = jsonInfoEmp.getAsJsonObject("jobInfoNav").getAsJsonArray("results");
            if (jsonArrJobInfo.size() > 0) {
                return jsonArrJobInfo.get(0).getAsJsonObject();
            }
        }
        return null;
    }

    //处理岗位参数
    private String getPosition(JsonObject jsonInfoJobInfo, OrgSaveReturnDto responseDivisionNav,
                               Map<String, List<HrPositionDTO>> mapPosition, int count) {
        // Finds or creates the position for the record's job code under the given unit and returns
        // its bid. The position code is the job's externalCode plus "_" and the unit's did; for
        // example, job "J01" under did 345 gives "J01_345", so one job under two units makes two
        // positions. A null job info, a JSON-null jobCodeNav, or a JSON-null code or Chinese name
        // returns an empty bid with no call made.
        String jobCode = "";
        String jobTitle = "";
        String bid = "";
        if (jsonInfoJobInfo != null) {
            if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("jobCodeNav"))) {
                JsonObject jsonInfoJobCode = jsonInfoJobInfo.getAsJsonObject("jobCodeNav").getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonInfoJobCode.get("externalCode")) && !JsonNull.INSTANCE.equals(jsonInfoJobCode.get("name_zh_CN"))) {
                    jobCode = jsonInfoJobCode.getAsJsonPrimitive("externalCode").getAsString();
                    jobTitle = jsonInfoJobCode.getAsJsonPrimitive("name_zh_CN").getAsString();
                    jobCode = jobCode + "_" + responseDivisionNav.getDid();
                    log.error("岗位处理入参:jobCode:{},jobTitle:{},did:{}", jobCode, jobTitle, responseDivisionNav.getDid());
                    List<HrPositionDTO> list = mapPosition.get(jobCode);
                    // When the code is not cached, the position is created with the class CID,
                    // valid from today to a fixed far end date. A returned DTO is cached as a
                    // one-element list and its bid is used. A null reply reloads every CID
                    // position and caches whatever matches the code, while bid stays empty for
                    // this record.
                    if (CollectionUtils.isEmpty(list)) {
                        HrPositionDTO hrPositionDTO = new HrPositionDTO();
                        //创建岗位
                        hrPositionDTO.setCid(CID);
                        hrPositionDTO.setWorkUnitBelongTo(responseDivisionNav.getDid().toString());
                        hrPositionDTO.setPositionCode(jobCode);
                        hrPositionDTO.setPositionDescription(jobTitle);
                        hrPositionDTO.setDataValid(1);
                        hrPositionDTO.setUseStatus(1);
                        hrPositionDTO.setVaildFrom(LocalDate.now());
                        hrPositionDTO.setVaildTo(LocalDate.of(9999, Month.MAY, 1));
                        log.error("第{}个人创建岗位入参:{}", count, JSONObject.toJSONString(hrPositionDTO));
                        HrPositionDTO hrPositionDTO1 = iWoquPositionService.createPosition(hrPositionDTO);
                        log.error("第{}个人创建岗位出参:{}", count, JSONObject.toJSONString(hrPositionDTO1));
                        if (Argument.isNotNull(hrPositionDTO1)) {
                            bid = hrPositionDTO1.getBid();
                            mapPosition.put(jobCode, Arrays.asList(hrPositionDTO1));
                        } else {
                            //创建未返回结果时，重新查询所有岗位
                            List<HrPositionDTO> hrPositionDTOS = iWoquPositionService.listPosition(CID);
                            Map<String, List<HrPositionDTO>> hrPositionDTOMap = hrPositionDTOS.stream().collect(Collectors.groupingBy(HrPositionDTO::getPositionCode));
                            mapPosition.put(jobCode, hrPositionDTOMap.get(jobCode));
                        }
                    } else {
                        //主要关注名称是否变化
                        if (!list.get(0).getPositionDescription().equals(jobTitle)) {
                            HrPositionDTO hrPositionDTO = new HrPositionDTO();
                            hrPositionDTO.setCid(CID);
                            hrPositionDTO.setBid(list.get(0).getBid());
                            hrPositionDTO.setWorkUnitBelongTo(responseDivisionNav.getDid().toString());
                            hrPositionDTO.setPositionCode(jobCode);
                            hrPositionDTO.setPositionDescription(jobTitle);
                            hrPositionDTO.setDataValid(1);
                            hrPositionDTO.setUseStatus(1);
                            hrPositionDTO.setVaildTo(LocalDate.of(9999, Month.MAY, 1));
                            log.error("第{}个人更新岗位入参:{}", count, JSONObject.toJSONString(hrPositionDTO));
                            iWoquPositionService.updatePosition(hrPositionDTO);
                        }
                        bid = list.get(0).getBid();
                    }
                }
            }
        }
        return bid;
    }


    /**
     * Resolves level 7 under the company. For foreign records the name is the English name;
     * otherwise it is description_zh_CN, then name_zh_CN, then description_defaultValue, else
     * empty. A JSON-null divisionNav returns an empty result with no did. A cached unit is reused
     * only when its parent did equals the company's did; otherwise a new unit is created and
     * replaces the cache entry under that code.
     */
    private OrgSaveReturnDto getDivisionNav(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, OrgSaveReturnDto orgSaveReturnDto1, Map<String, String> doBadData, int count) {
        OrgSaveReturnDto orgSaveReturnDto = new OrgSaveReturnDto();
        Boolean isForeign = isForeign(jsonInfoJobInfo);
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("divisionNav"))) {
            JsonObject jsonInfoDiv = jsonInfoJobInfo.getAsJsonObject("divisionNav").getAsJsonObject();
            String divExternalCode = "";
            String divName = "";
            String startDate = "";
            String endDate = "";
            String orgStatus = "";
            String level = "7";
            if (!JsonNull.INSTANCE.equals(jsonInfoDiv.get("externalCode"))) {
                divExternalCode = jsonInfoDiv.getAsJsonPrimitive("externalCode").getAsString();
            }
            if (isForeign) {
                if (!JsonNull.INSTANCE.equals(jsonInfoDiv.get("name_en_GB"))) {
                    divName = jsonInfoDiv.getAsJsonPrimitive("name_en_GB").getAsString();
                }
            } else {
                if (!JsonNull.INSTANCE.equals(jsonInfoDiv.get("description_zh_CN"))) {
                    divName = jsonInfoDiv.getAsJsonPrimitive("description_zh_CN").getAsString();
                } else {
                    if (!JsonNull.INSTANCE.equals(jsonInfoDiv.get("name_zh_CN"))) {
                        divName = jsonInfoDiv.getAsJsonPrimitive("name_zh_CN").getAsString();
                    } else {
                        if (!JsonNull.INSTANCE.equals(jsonInfoDiv.get("description_defaultValue"))) {
                            divName = jsonInfoDiv.getAsJsonPrimitive("description_defaultValue").getAsString();
                        }
                    }
                }
            }
            //处理工程部
            if (divName.equals("工程部")) {
                if (!doBadData.containsKey("工程部")) {
                    doBadData.put(divName, divExternalCode);
                } else {
                    if (!doBadData.get("工程部").equals(divExternalCode)) {
                        divName = "工程部_" + divExternalCode;
                        doBadData.put(divName, divExternalCode);
                    }
                }
            }
            divName = ReplaceUtil.replaceTools(divName);
            // Appends the parent's did; for example, "D10" under company did 88 gives "D10_88".
            // updateSFAllOrganization cuts this suffix off again when querying.
            divExternalCode = divExternalCode + "_" + orgSaveReturnDto1.getDid();
            log.error("第{}个人SF部门出参name:{},code:{},parentDid:{}", count, divName, divExternalCode, orgSaveReturnDto1.getDid());
            List<WoquOrgUnitDTO> list = map.get(divExternalCode);
            if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto1.getDid())) {
                log.error("第{}个人数据库中部门出参:{}", count, JSONObject.toJSONString(list));
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                //目前只比较名称
                Boolean flag = compareOrganizationParams(woquOrgUnitDTO, divName);
                // Only a changed name triggers an update here; status is not checked, unlike at
                // the brand, location and company levels.
                if (flag) {
                    //更新组织
                    updateOrganization(woquOrgUnitDTO, divName, divExternalCode, orgSaveReturnDto1, startDate, endDate, count, level, DIVISION);
                }
                orgSaveReturnDto.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto.setName(divName);
                orgSaveReturnDto.setUnitCode(divExternalCode);
            } else {
                //创建组织
                orgSaveReturnDto = createOrganization(divName, divExternalCode, orgSaveReturnDto1, startDate, "9999-01-01", map, count, level, DIVISION);
            }
        }
        return orgSaveReturnDto;
    }

    /**
     * Resolves the brand (level 3) under the business unit. The brand's optionId plus the parent
     * did forms the code, and the label comes from SyncCommonFacade in English or Chinese. A
     * JSON-null customString3Nav uses the label "未确认" with code "123_" plus the parent did.
     * Foreign records add "_GB" to the code, for example "77_5_GB", so foreign and domestic brands
     * under one parent get separate units.
     */
    private OrgSaveReturnDto getCustomString3Nav(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, OrgSaveReturnDto orgSaveReturnDto, Map<String, String> brand2Oid, int count) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = simpleDateFormat.format(new Date());
        String unitCode = "";
        String brandLabel = "";
        String level = "3";
        String description = "品牌";
        Boolean isForeign = isForeign(jsonInfoJobInfo);

        OrgSaveReturnDto orgSaveReturnDto1 = new OrgSaveReturnDto();
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("customString3Nav"))) {
            //品牌处理
            JsonObject jsonInfoString3 = jsonInfoJobInfo.getAsJsonObject("customString3Nav").getAsJsonObject();
            JsonArray jsonArrString3 = jsonInfoString3.getAsJsonObject("picklistLabels").getAsJsonArray("results");

            if (jsonArrString3.size() > 0) {
                JsonObject jsonOidString3 = jsonArrString3.get(0).getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonOidString3.get("optionId"))) {
                    String brandOptionId = jsonOidString3.getAsJsonPrimitive("optionId").getAsString();
                    unitCode = brandOptionId + "_" + orgSaveReturnDto.getDid();
                    //转化品牌编号为label
                    if (Argument.isNotNull(brandOptionId)) {
                        if (isForeign) {
                            brandLabel = ReplaceUtil.replaceTools(syncCommonFacade.getLabelENGB(brandOptionId));
                        } else {
                            brandLabel = ReplaceUtil.replaceTools(syncCommonFacade.getLabel(brandOptionId));

                        }
                        // A blank label returns null before any lookup, and getOrganization turns
                        // that into BRANDLABEL_NULL.
                        if(StringUtils.isBlank(brandLabel)){
                            return null;
                        }
                    }
                }
            }
        } else {
            brandLabel = "未确认";
            unitCode = "123_" + orgSaveReturnDto.getDid();
        }
        if (isForeign) {
            unitCode = unitCode + "_GB";
        }
        List<WoquOrgUnitDTO> list = map.get(unitCode);
        if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
            WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
            log.error("品牌相关参数打印:{},brandLabel:{}", JSONObject.toJSONString(woquOrgUnitDTO), brandLabel);
            // Updated when the name differs or the cached unit is not effective; the update also
            // reactivates it.
            if (!woquOrgUnitDTO.getName().equals(brandLabel) || !woquOrgUnitDTO.getOrganizationUnitStatus().equals("effective")) {
                //更新组织
                updateOrganization(woquOrgUnitDTO, brandLabel, unitCode, orgSaveReturnDto, "", "9999-01-01", count, level, description);
            }
            // The result carries the new label even when no update was needed.
            orgSaveReturnDto1.setDid(woquOrgUnitDTO.getDid());
            orgSaveReturnDto1.setName(brandLabel);
            orgSaveReturnDto1.setUnitCode(unitCode);
        } else {
            //创建组织
            orgSaveReturnDto1 = createOrganization(brandLabel, unitCode, orgSaveReturnDto, startDate, "9999-01-01", map, count, level, description);
        }
        return orgSaveReturnDto1;
    }

    /**
     * Resolves level 2 directly under the root did PDID. Without a usable name, the name falls
     * back to the external code plus "_1". The code is externalCode plus "_1", with "_GB" added
     * for foreign records, for example "BU01_1_GB". Unlike the lower levels, a cached unit is
     * reused without checking its parent did. A JSON-null businessUnitNav returns an empty result
     * with no did.
     */
    private OrgSaveReturnDto getBusinessUnitNav(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, int count) {
        OrgSaveReturnDto orgSaveReturnDto = new OrgSaveReturnDto();
        OrgSaveReturnDto orgSaveReturnDto1 = new OrgSaveReturnDto();
        // Parent result holding only the root did, used as the parent for both create and update.
        orgSaveReturnDto1.setDid(PDID);
        Boolean isForeign = isForeign(jsonInfoJobInfo);
        //总部门处理
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("businessUnitNav"))) {
            JsonObject jsonInfoBu = jsonInfoJobInfo.getAsJsonObject("businessUnitNav").getAsJsonObject();
            String buName = "";
            String buExternalCode = "";
            String startDate = "";
            String endDate = "";
            String orgStatus = "";
            String level = "2";
            if (!JsonNull.INSTANCE.equals(jsonInfoBu.get("externalCode"))) {
                buExternalCode = jsonInfoBu.getAsJsonPrimitive("externalCode").getAsString();
            }
            if (isForeign) {
                // The isNotNull check is needed because Gson's get returns Java null for an absent
                // member, which the JsonNull comparison alone would let through.
                if (Argument.isNotNull(jsonInfoBu.get("name_en_GB")) && !JsonNull.INSTANCE.equals(jsonInfoBu.get("name_en_GB"))) {
                    buName = jsonInfoBu.getAsJsonPrimitive("name_en_GB").getAsString();
                } else {
                    buName = buExternalCode + "_" + PDID;
                }
            } else {
                if (!JsonNull.INSTANCE.equals(jsonInfoBu.get("description_zh_CN"))) {
                    buName = jsonInfoBu.getAsJsonPrimitive("description_zh_CN").getAsString();
                } else if (Argument.isNotNull(jsonInfoBu.get("name_zh_CN")) && !JsonNull.INSTANCE.equals(jsonInfoBu.get("name_zh_CN"))) {
                    buName = jsonInfoBu.getAsJsonPrimitive("name_zh_CN").getAsString();
                } else if (Argument.isNotNull(jsonInfoBu.get("description_defaultValue")) && !JsonNull.INSTANCE.equals(jsonInfoBu.get("description_defaultValue"))) {
                    buName = jsonInfoBu.getAsJsonPrimitive("description_defaultValue").getAsString();
                } else {
                    buName = buExternalCode + "_" + PDID;
                }
            }
            buName = ReplaceUtil.replaceTools(buName);
            buExternalCode = buExternalCode + "_" + PDID;
            if (isForeign) {
                buExternalCode = buExternalCode + "_GB";
            }
            List<WoquOrgUnitDTO> list = map.get(buExternalCode);
            if (CollectionUtils.isNotEmpty(list)) {
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                //目前只比较名称
                Boolean flag = compareOrganizationParams(woquOrgUnitDTO, buName);
                if (flag) {
                    //更新组织
                    updateOrganization(woquOrgUnitDTO, buName, buExternalCode, orgSaveReturnDto1, startDate, endDate, count, level, BUSINESSUNIT);
                }
                orgSaveReturnDto.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto.setName(buName);
                orgSaveReturnDto.setUnitCode(buExternalCode);
            } else {
                //创建组织
                orgSaveReturnDto = createOrganization(buName, buExternalCode, orgSaveReturnDto1, startDate, endDate, map, count, level, BUSINESSUNIT);
            }
        }

        return orgSaveReturnDto;
    }

    /**
     * Derives dates and a status from a node. startDate is parsed with DateJsonFormat.dateUtil,
     * falling back to today when that yields null. endDate is parsed the same way, falling back to
     * a fixed far date. Status "A" maps to effective, and any other non-null value maps to
     * expired.
     */
    public void getParamDateAndStatus(JsonObject jsonInfoBu, String startDate, String endDate, String orgStatus) {
        try {
            //日期处理
            if (!JsonNull.INSTANCE.equals(jsonInfoBu.get("startDate"))) {
                String start = jsonInfoBu.getAsJsonPrimitive("startDate").getAsString();
                Date startD = DateJsonFormat.dateUtil(start) == null ? new Date() : DateJsonFormat.dateUtil(start);
                startDate = DateUtils.date2String(startD);
            }
            if (!JsonNull.INSTANCE.equals(jsonInfoBu.get("endDate"))) {
                String end = jsonInfoBu.getAsJsonPrimitive("endDate").getAsString();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    Date date = simpleDateFormat.parse("9999-01-01");
                    Date endD = DateJsonFormat.dateUtil(end) == null ? date : DateJsonFormat.dateUtil(end);
                    endDate = DateUtils.date2String(endD);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            log.error("开始结束时间异常,start:{},end:{}", jsonInfoBu.get("startDate"), jsonInfoBu.get("endDate"));
        }

        //组织状态处理
        if (!JsonNull.INSTANCE.equals(jsonInfoBu.get("status"))) {
            String status = jsonInfoBu.getAsJsonPrimitive("status").getAsString();
            if ("A".equals(status)) {
                orgStatus = "effective";
            } else {
                orgStatus = "expired";
            }
        }
    }

    //国家
    private OrgSaveReturnDto getCountryOfCompany(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, OrgSaveReturnDto orgSaveReturnDto, int count) {
        // Resolves level 4 under the brand from countryOfCompany. The code is the country code
        // plus the parent did; for example, "SGP" under did 23 gives "SGP_23". The name is "中国"
        // for "CHN" or a blank code, and otherwise the label from getNationalLabel. A matching
        // cached unit is updated on every call, without comparing name or status. A JSON-null
        // country returns an empty result.
        OrgSaveReturnDto orgSaveReturnDto1 = new OrgSaveReturnDto();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = simpleDateFormat.format(new Date());
        String level = "4";
        String description = "国家";
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("countryOfCompany"))) {
            String countryExtelCode = jsonInfoJobInfo.getAsJsonPrimitive("countryOfCompany").getAsString();
            String countryCode = countryExtelCode + "_" + orgSaveReturnDto.getDid();
            String countryName = "中国";
            //非中国时从SF获取国家名称
            if (StringUtils.isNotBlank(countryExtelCode) && !"CHN".equals(countryExtelCode)) {
                countryName = syncCommonFacade.getNationalLabel(countryExtelCode);
            }
            log.error("组织中国家编码:{}",countryCode);
            List<WoquOrgUnitDTO> list = map.get(countryCode);
            if (!CollectionUtils.isEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
                updateOrganization(list.get(0), countryName, countryCode, orgSaveReturnDto, "", "9999-01-01", count, level, description);
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                orgSaveReturnDto1.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto1.setName(countryName);
                // The unit code comes from the cached DTO, which updateOrganization has just set
                // to countryCode.
                orgSaveReturnDto1.setUnitCode(woquOrgUnitDTO.getUnitCode());
            } else {
                //创建国家
                orgSaveReturnDto1 = createOrganization(countryName, countryCode, orgSaveReturnDto, startDate, "9999-01-01", map, count, level, description);
            }
        }

        return orgSaveReturnDto1;
    }

    /**
     * Resolves level 5 under the country. When descriptionTranslationNav is present, its
     * externalCode plus the parent did forms the code. The name comes from value_en_GB for foreign
     * records, or from value_zh_CN and then value_defaultValue, with "未确认" when none exist.
     * Without locationNav, the label "未确认" and code "123_" plus the parent did are used.
     * getOrganization later uses this name to decide whether levels 8 and 9 are built.
     */
    private OrgSaveReturnDto getLocationNav(JsonObject jsonInfoJobInfo, OrgSaveReturnDto orgSaveReturnDto, Map<String, List<WoquOrgUnitDTO>> map, int count
    ) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = simpleDateFormat.format(new Date());
        OrgSaveReturnDto orgSaveReturnDto1 = new OrgSaveReturnDto();
        String name = "";
        String unitCode = "";
        String level = "5";
        String description = "工作地点";
        Boolean isForeign = isForeign(jsonInfoJobInfo);

        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("locationNav"))) {
            //如果locationNav中有信息就需要创建地点
            if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.getAsJsonObject("locationNav").get("descriptionTranslationNav"))) {
                JsonObject jsonInfoLoc = jsonInfoJobInfo.getAsJsonObject("locationNav").getAsJsonObject("descriptionTranslationNav").getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonInfoLoc.get("externalCode"))) {
                    String locationExternalCode = jsonInfoLoc.getAsJsonPrimitive("externalCode").getAsString();
                    unitCode = locationExternalCode + "_" + orgSaveReturnDto.getDid();
                }
                if (isForeign) {
                    if (!JsonNull.INSTANCE.equals(jsonInfoLoc.get("value_en_GB"))) {
                        String locationValue = jsonInfoLoc.getAsJsonPrimitive("value_en_GB").getAsString();
                        name = ReplaceUtil.replaceTools(locationValue);
                    } else {
                        name = "未确认";
                    }
                } else {
                    if (!JsonNull.INSTANCE.equals(jsonInfoLoc.get("value_zh_CN"))) {
                        String locationValue = jsonInfoLoc.getAsJsonPrimitive("value_zh_CN").getAsString();
                        name = ReplaceUtil.replaceTools(locationValue);
                    } else {
                        if (!JsonNull.INSTANCE.equals(jsonInfoLoc.get("value_defaultValue"))) {
                            String locationValue = jsonInfoLoc.getAsJsonPrimitive("value_defaultValue").getAsString();
                            name = ReplaceUtil.replaceTools(locationValue);
                        } else {
                            name = "未确认";
                        }
                    }
                }
            }
        } else {
            //如果没有工作地点信息，用一个未确认组织替代工作地点,避免层级错乱
            name = "未确认";
            unitCode = "123_" + orgSaveReturnDto.getDid();
        }
        List<WoquOrgUnitDTO> list = map.get(unitCode);

        if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
            log.error("第{}个人数据库中工作地点出参:{}", count, JSONObject.toJSONString(list));
            WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
            // Updated on a name change or a non-effective status; the update also reactivates the
            // unit.
            if (!woquOrgUnitDTO.getName().equals(name) || !woquOrgUnitDTO.getOrganizationUnitStatus().equals("effective")) {
                //更新组织
                updateOrganization(woquOrgUnitDTO, name, unitCode, orgSaveReturnDto, "", "9999-01-01", count, level, description);
            }
            orgSaveReturnDto1.setDid(woquOrgUnitDTO.getDid());
            orgSaveReturnDto1.setName(name);
            orgSaveReturnDto1.setUnitCode(unitCode);
        } else {
            //创建组织
            orgSaveReturnDto1 = createOrganization(name, unitCode, orgSaveReturnDto, startDate, "9999-01-01", map, count, level, description);
        }

        return orgSaveReturnDto1;
    }

    /**
     * Resolves level 6 under the location. The code is externalCode plus the parent did. Foreign
     * records take name_en_GB; others take description_zh_CN and then description_defaultValue,
     * with no name_zh_CN step, and "未确认" is the last fallback. getOrganization compares the
     * returned name against its fixed company list, so ReplaceUtil's output must equal those
     * literals. A JSON-null companyNav returns an empty result.
     */
    private OrgSaveReturnDto getCompany(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, OrgSaveReturnDto orgSaveReturnDto, int count) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = simpleDateFormat.format(new Date());
        OrgSaveReturnDto orgSaveReturnDto2 = new OrgSaveReturnDto();
        Boolean isForeign = isForeign(jsonInfoJobInfo);
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("companyNav"))) {
            String name = "";
            String companyExternalCode = "";
            String level = "6";
            JsonObject jsonInfoCompany = jsonInfoJobInfo.getAsJsonObject("companyNav").getAsJsonObject();
            if (!JsonNull.INSTANCE.equals(jsonInfoCompany.get("externalCode"))) {
                companyExternalCode = jsonInfoCompany.getAsJsonPrimitive("externalCode").getAsString() + "_" + orgSaveReturnDto.getDid();
            }
            if (isForeign) {
                if (!JsonNull.INSTANCE.equals(jsonInfoCompany.get("name_en_GB"))) {
                    String companyName = jsonInfoCompany.getAsJsonPrimitive("name_en_GB").getAsString();
                    name = ReplaceUtil.replaceTools(companyName);
                } else {
                    name = "未确认";
                }
            } else {
                if (!JsonNull.INSTANCE.equals(jsonInfoCompany.get("description_zh_CN"))) {
                    String companyName = jsonInfoCompany.getAsJsonPrimitive("description_zh_CN").getAsString();
                    name = ReplaceUtil.replaceTools(companyName);
                } else if (!JsonNull.INSTANCE.equals(jsonInfoCompany.get("description_defaultValue"))) {
                    String companyName = jsonInfoCompany.getAsJsonPrimitive("description_defaultValue").getAsString();
                    name = ReplaceUtil.replaceTools(companyName);
                } else {
                    name = "未确认";
                }
            }
            List<WoquOrgUnitDTO> list = map.get(companyExternalCode);
            if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
                log.error("第{}个人数据库中公司出参:{}", count, JSONObject.toJSONString(list));
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                if (!woquOrgUnitDTO.getName().equals(name) || !woquOrgUnitDTO.getOrganizationUnitStatus().equals("effective")) {
                    //更新组织
                    updateOrganization(woquOrgUnitDTO, name, companyExternalCode, orgSaveReturnDto, "", "9999-01-01", count, level, COMPANY);
                }
                orgSaveReturnDto2.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto2.setName(name);
                orgSaveReturnDto2.setUnitCode(companyExternalCode);
            } else {
                //创建组织
                orgSaveReturnDto2 = createOrganization(name, companyExternalCode, orgSaveReturnDto, startDate, "9999-01-01", map, count, level, COMPANY);
            }
        }
        return orgSaveReturnDto2;
    }


    /**
     * Resolves a department at the level the caller passes ("8" or "9") under the given unit.
     * Names fall back in the same order as for the division, and a missing name becomes "未确认". A
     * JSON-null departmentNav falls back to a "未确认" unit with code "321_" plus the parent did, so
     * a unit with a did is still returned. For a reused unit the result takes the cached name,
     * which updateOrganization has already replaced when it differed.
     */
    private OrgSaveReturnDto getDepartmentNav(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, OrgSaveReturnDto orgSaveReturnDto, int count, String level) {
        String depExternalCode = "";
        String depName = "";
        String startDate = "";
        String endDate = "";
        String orgStatus = "";
        Boolean isForeign = isForeign(jsonInfoJobInfo);
        OrgSaveReturnDto orgSaveReturnDto1 = new OrgSaveReturnDto();
        //子部门处理
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("departmentNav"))) {
            JsonObject jsonInfoDep = jsonInfoJobInfo.getAsJsonObject("departmentNav").getAsJsonObject();
            if (!JsonNull.INSTANCE.equals(jsonInfoDep.get("externalCode"))) {
                depExternalCode = jsonInfoDep.getAsJsonPrimitive("externalCode").getAsString();
            }
            if (isForeign) {
                if (!JsonNull.INSTANCE.equals(jsonInfoDep.get("name_en_GB"))) {
                    depName = jsonInfoDep.getAsJsonPrimitive("name_en_GB").getAsString();
                } else {
                    depName = "未确认";
                }
            } else {
                if (!JsonNull.INSTANCE.equals(jsonInfoDep.get("description_zh_CN"))) {
                    depName = jsonInfoDep.getAsJsonPrimitive("description_zh_CN").getAsString();
                } else if (!JsonNull.INSTANCE.equals(jsonInfoDep.get("name_zh_CN"))) {
                    depName = jsonInfoDep.getAsJsonPrimitive("name_zh_CN").getAsString();
                } else if (!JsonNull.INSTANCE.equals(jsonInfoDep.get("description_defaultValue"))) {
                    depName = jsonInfoDep.getAsJsonPrimitive("description_defaultValue").getAsString();
                } else {
                    depName = "未确认";
                }
            }
            depName = ReplaceUtil.replaceTools(depName);
            depExternalCode = depExternalCode + "_" + orgSaveReturnDto.getDid();
            log.error("第{}个人SF子部门出参name:{},code:{},parentDid", count, depName, depExternalCode, orgSaveReturnDto.getDid());
            List<WoquOrgUnitDTO> list = map.get(depExternalCode);
            if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
                log.error("第{}个人数据库中子部门出参:{}", count, JSONObject.toJSONString(list));
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                //目前只比较名称
                Boolean flag = compareOrganizationParams(woquOrgUnitDTO, depName);
                if (flag) {
                    //更新组织
                    updateOrganization(woquOrgUnitDTO, depName, depExternalCode, orgSaveReturnDto, startDate, endDate, count, level, DEPARTMENT);
                }
                orgSaveReturnDto1.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto1.setName(woquOrgUnitDTO.getName());
                orgSaveReturnDto1.setUnitCode(depExternalCode);
            } else {
                //创建组织
                orgSaveReturnDto1 = createOrganization(depName, depExternalCode, orgSaveReturnDto, startDate, endDate, map, count, level, DEPARTMENT);
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            startDate = simpleDateFormat.format(new Date());
            depExternalCode = "321_" + orgSaveReturnDto.getDid();
            depName = "未确认";
            List<WoquOrgUnitDTO> list = map.get(depExternalCode);
            // The fallback unit is updated on a name change or a non-effective status, like the
            // brand, location and company levels.
            if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                if (!depName.equals(woquOrgUnitDTO.getName()) || !woquOrgUnitDTO.getOrganizationUnitStatus().equals("effective")) {
                    //更新组织
                    updateOrganization(woquOrgUnitDTO, depName, depExternalCode, orgSaveReturnDto, "", "9999-01-01", count, level, DEPARTMENT);
                }
                orgSaveReturnDto1.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto1.setName(depName);
                orgSaveReturnDto1.setUnitCode(depExternalCode);
            } else {
                //创建组织
                orgSaveReturnDto1 = createOrganization(depName, depExternalCode, orgSaveReturnDto, startDate, "9999-01-01", map, count, level, DEPARTMENT);
            }
        }

        return orgSaveReturnDto1;
    }

    /**
     * Works the same way as getDepartmentNav for cost centers: the level comes from the caller,
     * the "321_" fallback applies when costCenterNav is JSON null, and a reused unit returns its
     * cached name. A foreign record without name_en_GB, or a domestic record with none of the
     * three names, gets an empty name rather than "未确认".
     */
    private OrgSaveReturnDto getCostCenterNav(JsonObject jsonInfoJobInfo, Map<String, List<WoquOrgUnitDTO>> map, OrgSaveReturnDto orgSaveReturnDto, int count, String level) {
        OrgSaveReturnDto orgSaveReturnDto1 = new OrgSaveReturnDto();
        Map<String, List<WoquOrgUnitDTO>> listMap = new HashMap<>();
        String costExternalCode = "";
        String costName = "";
        String startDate = "";
        String endDate = "";
        String orgStatus = "";
        Boolean isForeign = isForeign(jsonInfoJobInfo);
        //成本中心处理
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("costCenterNav"))) {
            JsonObject jsonInfoCost = jsonInfoJobInfo.getAsJsonObject("costCenterNav").getAsJsonObject();
            if (!JsonNull.INSTANCE.equals(jsonInfoCost.get("externalCode"))) {
                costExternalCode = jsonInfoCost.getAsJsonPrimitive("externalCode").getAsString();
            }
            if (isForeign) {
                if (!JsonNull.INSTANCE.equals(jsonInfoCost.get("name_en_GB"))) {
                    costName = jsonInfoCost.getAsJsonPrimitive("name_en_GB").getAsString();
                }
            } else {
                if (!JsonNull.INSTANCE.equals(jsonInfoCost.get("description_zh_CN"))) {
                    costName = jsonInfoCost.getAsJsonPrimitive("description_zh_CN").getAsString();
                } else if (!JsonNull.INSTANCE.equals(jsonInfoCost.get("name_zh_CN"))) {
                    costName = jsonInfoCost.getAsJsonPrimitive("name_zh_CN").getAsString();
                } else if (!JsonNull.INSTANCE.equals(jsonInfoCost.get("description_defaultValue"))) {
                    costName = jsonInfoCost.getAsJsonPrimitive("description_defaultValue").getAsString();
                }
            }
            costExternalCode = costExternalCode + "_" + orgSaveReturnDto.getDid();
            costName = ReplaceUtil.replaceTools(costName);
            log.error("第{}个人SF成本出参name:{},code:{},parentDid:{}", count, costName, costExternalCode, orgSaveReturnDto.getDid());
            List<WoquOrgUnitDTO> list = map.get(costExternalCode);
            if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
                log.error("第{}个人数据库中成本中心出参:{}", count, JSONObject.toJSONString(list));
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                //目前只比较名称
                Boolean flag = compareOrganizationParams(woquOrgUnitDTO, costName);
                if (flag) {
                    //更新组织
                    updateOrganization(woquOrgUnitDTO, costName, costExternalCode, orgSaveReturnDto, startDate, endDate, count, level, COSTCENTER);
                }
                orgSaveReturnDto1.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto1.setName(woquOrgUnitDTO.getName());
                orgSaveReturnDto1.setUnitCode(costExternalCode);
            } else {
                //创建组织
                orgSaveReturnDto1 = createOrganization(costName, costExternalCode, orgSaveReturnDto, startDate, endDate, map, count, level, COSTCENTER);
            }
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            startDate = simpleDateFormat.format(new Date());
            costExternalCode = "321_" + orgSaveReturnDto.getDid();
            costName = "未确认";
            List<WoquOrgUnitDTO> list = map.get(costExternalCode);
            if (CollectionUtils.isNotEmpty(list) && list.get(0).getParentDid().equals(orgSaveReturnDto.getDid())) {
                WoquOrgUnitDTO woquOrgUnitDTO = list.get(0);
                if (!costName.equals(woquOrgUnitDTO.getName()) || !woquOrgUnitDTO.getOrganizationUnitStatus().equals("effective")) {
                    //更新组织
                    updateOrganization(woquOrgUnitDTO, costName, costExternalCode, orgSaveReturnDto, "", "9999-01-01", count, level, COSTCENTER);
                }
                orgSaveReturnDto1.setDid(woquOrgUnitDTO.getDid());
                orgSaveReturnDto1.setName(woquOrgUnitDTO.getName());
                orgSaveReturnDto1.setUnitCode(costExternalCode);
            } else {
                //创建组织
                orgSaveReturnDto1 = createOrganization(costName, costExternalCode, orgSaveReturnDto, startDate, "9999-01-01", map, count, level, COSTCENTER);
            }

        }
        return orgSaveReturnDto1;
    }

    /**
     * Returns true only when countryOfCompany is present, non-blank and not "CHN"; a JSON null or
     * blank code counts as domestic. Each resolver calls this separately to choose English or
     * Chinese names and, for business unit and brand, the "_GB" code suffix.
     */
    private Boolean isForeign(JsonObject jsonInfoJobInfo) {
        if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("countryOfCompany"))) {
            String countryExtelCode = jsonInfoJobInfo.getAsJsonPrimitive("countryOfCompany").getAsString();
            if (StringUtils.isNotBlank(countryExtelCode) && !"CHN".equals(countryExtelCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Caches a just-created unit under its unit code as an effective one-element list, so later
     * records in the run find it without another lookup. Any failure here, such as a null reply, a
     * null level or a null date, is rethrown as DEPT_CREATE_ERROR, which makes the sync loops
     * abandon the rest of the page.
     */
    private void setOrganization(OrgSaveReturnDto orgSaveReturnDto, Map<String, List<WoquOrgUnitDTO>> map) {
        try {
            List<WoquOrgUnitDTO> lists = new ArrayList<>();
            WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
            woquOrgUnitDTO.setName(orgSaveReturnDto.getName());
            woquOrgUnitDTO.setDid(orgSaveReturnDto.getDid());
            woquOrgUnitDTO.setOrganizationUnitStatus("effective");
            woquOrgUnitDTO.setDescription(orgSaveReturnDto.getDescription());
            woquOrgUnitDTO.setParentDid(orgSaveReturnDto.getParentDid());
            woquOrgUnitDTO.setUnitCode(orgSaveReturnDto.getUnitCode());
            // Dates come back as LocalDate and are stored in the same yyyy-MM-dd form that
            // createOrganization sends.
            woquOrgUnitDTO.setEndDate(localDateToString(orgSaveReturnDto.getEndDate()));
            woquOrgUnitDTO.setStartDate(localDateToString(orgSaveReturnDto.getStartDate()));
            woquOrgUnitDTO.setLevel(orgSaveReturnDto.getLevel().toString());
            woquOrgUnitDTO.setBid(orgSaveReturnDto.getBid());
            woquOrgUnitDTO.setCid(orgSaveReturnDto.getCid());
            lists.add(woquOrgUnitDTO);
            map.put(orgSaveReturnDto.getUnitCode(), lists);
        } catch (Exception e) {
            throw new BizException("DEPT_CREATE_ERROR");
        }

    }

    /**
     * Formats the date as yyyy-MM-dd. A null date throws, and setOrganization turns that into
     * DEPT_CREATE_ERROR.
     */
    public String localDateToString(LocalDate date) {
        DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-MM-dd");
        return date.format(fmt);
    }

    /**
     * Creates one unit under orgSaveReturnDto's did with the class CID. A blank start date becomes
     * today and a blank end date becomes a fixed far date. The reply is cached through
     * setOrganization before returning, and the result carries only did and name, not the unit
     * code.
     */
    private OrgSaveReturnDto createOrganization(String name, String unitCode, OrgSaveReturnDto orgSaveReturnDto, String startDate, String endDate, Map<String, List<WoquOrgUnitDTO>> map, int count, String level, String description) {
        WoquDeptDTO woquDeptDTO = new WoquDeptDTO();
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(CID);
        woquOrgUnitDTO.setName(name);
        woquOrgUnitDTO.setUnitCode(unitCode);
        woquOrgUnitDTO.setParentDid(orgSaveReturnDto.getDid());
        woquOrgUnitDTO.setDescription(description);
        if (StringUtils.isNotBlank(startDate)) {
            woquOrgUnitDTO.setStartDate(startDate);
        } else {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String startDates = simpleDateFormat.format(new Date());
            woquOrgUnitDTO.setStartDate(startDates);
        }
        if (StringUtils.isNotBlank(endDate)) {
            woquOrgUnitDTO.setEndDate(endDate);
        } else {
            woquOrgUnitDTO.setEndDate("9999-01-01");
        }
        woquOrgUnitDTO.setLevel(level);
        woquDeptDTO.setOrgUnit(woquOrgUnitDTO);
        //创建组织，并把结果放入组织map
        OrgSaveReturnDto orgSaveReturnDto1 = new OrgSaveReturnDto();
        log.error("第{}个人创建{}组织入参:{}", count, description, JSONObject.toJSONString(woquDeptDTO));
        OrgSaveReturnDto orgSaveReturnDto2 = iWoquOrganizationService.createNewDept(woquDeptDTO);
        log.error("第{}个人创建{}组织出参:{}", count, description, JSONObject.toJSONString(orgSaveReturnDto2));
        setOrganization(orgSaveReturnDto2, map);
        orgSaveReturnDto1.setDid(orgSaveReturnDto2.getDid());
        orgSaveReturnDto1.setName(orgSaveReturnDto2.getName());
        return orgSaveReturnDto1;
    }

    /**
     * Overwrites the cached DTO in place, so the caller's map already shows the new name, parent,
     * level and description. It also reactivates the unit by setting it to effective with status
     * field "0", and fills in a fixed far end date when none is given.
     */
    private void updateOrganization(WoquOrgUnitDTO woquOrgUnitDTO, String name, String unitCode, OrgSaveReturnDto orgSaveReturnDto, String startDate, String endDate, int count, String level, String description) {

        WoquDeptDTO woquDeptDTO = new WoquDeptDTO();
        woquOrgUnitDTO.setCid(CID);
        woquOrgUnitDTO.setName(name);
        woquOrgUnitDTO.setUnitCode(unitCode);
        woquOrgUnitDTO.setParentDid(orgSaveReturnDto.getDid());
        woquOrgUnitDTO.setLevel(level);
        woquOrgUnitDTO.setDescription(description);
        if (StringUtils.isNotBlank(endDate)) {
            woquOrgUnitDTO.setEndDate(endDate);
        } else {
            woquOrgUnitDTO.setEndDate("9999-01-01");
        }
        woquOrgUnitDTO.setOrganizationUnitStatus("effective");
        woquOrgUnitDTO.setStatus("0");
        woquDeptDTO.setOrgUnit(woquOrgUnitDTO);
        log.error("第{}个人更新{}组织入参:{}", count, description, JSONObject.toJSONString(woquDeptDTO));
        iWoquOrganizationService.updateDept(woquDeptDTO);
    }

    /**
     * Returns true when the cached name differs from the new one. Only the name is compared, and a
     * null cached name throws.
     */
    private Boolean compareOrganizationParams(WoquOrgUnitDTO woquOrgUnitDTO, String name) {
        boolean flag = false;
        if (!woquOrgUnitDTO.getName().equals(name)) {
            flag = true;
        }
        return flag;
    }


}
