/*
 * Converts one employee's source JSON into a WoquEmpDTO, creates, updates or terminates that
 * employee through iWoquPersonService, and saves recurring pay components as fixed payroll
 * subjects. Each insert method assembles the DTO through getPersonParams or its OfPosition twin,
 * hands it to syncsSFtoWoqu, then runs the salary step once an eid exists. Callers share mutable
 * state across records: listMap caches employees by code and is refreshed after writes, jianzhi
 * and payType cache option labels, and the lists from prepareFoundation grow as doSyncFoundation
 * creates items. The updateManager passes resolve managers and bank accounts through eids already
 * in listMap.
 */
package com.drararix.pti.breadtalk.biz.sf.person.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankDelRequest;
import com.drararix.hr.core.domain.request.oapi.payroll.EmployeeBankInfoSaveRequest;
import com.drararix.hr.core.domain.request.oapi.payroll.HrBankInfoDto;
import com.drararix.hr.core.oapi.HrDimissionOapi;
import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectDetailSaveRequest;
import com.drararix.pti.breadtalk.biz.sf.common.SyncCommonFacade;
import com.drararix.pti.breadtalk.biz.sf.person.SyncAllPersonService;
import com.drararix.pti.breadtalk.biz.sf.person.dto.BankInfoDTO;
import com.drararix.pti.breadtalk.biz.utils.DateJsonFormat;
import com.drararix.pti.breadtalk.biz.utils.DateUtils;
import com.drararix.pti.breadtalk.biz.utils.SalaryEnum;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.IWoquFoundationService;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.LinkFoundationBO;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.SfFoundationBo;
import com.drararix.pti.breadtalk.biz.woqu.config.BreadTalkConfig;
import com.drararix.pti.breadtalk.biz.woqu.person.IWoquPersonService;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.OrganizationName;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquContactEmpInfoDTO;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquEmpDTO;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquEmpLeaveDTO;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquHireInfoDTO;
import com.drararix.pti.breadtalk.biz.woqu.person.dto.WoquPersonalInfoDTO;
import com.drararix.pti.breadtalk.biz.woqu.salary.IWoquPayrollService;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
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

@Component
public class SyncAllPersonServiceImpl implements SyncAllPersonService {

    private static final Logger log = LoggerFactory.getLogger(SyncAllPersonServiceImpl.class);

    /**
     * Supplies doWorkStatus, which picks the employment entry index, getLabel for picklist option
     * labels, and getBankInfo for bank names that updateBank does not map itself.
     */
    @Resource
    private SyncCommonFacade syncCommonFacade;

    /**
     * Target of every employee write in this class: create, update and remove employees, plus the
     * bank record query, save and delete used by updateBank.
     */
    @Resource
    private IWoquPersonService iWoquPersonService;

    /**
     * Supplies the five option-set bids that prepareFoundation loads and that getPerson and
     * getPersonOfPosition pass to doSyncFoundation, one per synced picklist kind.
     */
    @Resource
    private BreadTalkConfig breadTalkConfig;

    /**
     * Loads option items per option set and creates or updates single items on behalf of
     * doSyncFoundation.
     */
    @Resource
    private IWoquFoundationService iWoquFoundationService;

    /**
     * Receives the fixed pay subject list built by syncSalary and syncSalaryOfPosition, in one
     * call per employee.
     */
    @Resource
    private IWoquPayrollService iWoquPayrollService;

    @Resource
    private HrDimissionOapi hrDimissionOapi;

    /**
     * Syncs one employee record: assemble, create or update, then salary. The record's
     * personIdExternal is the lookup key in listMap, and bid becomes the position bid of the
     * written employee. When the method returns, the result is a success whose count is 1 only
     * when syncsSFtoWoqu created a new employee, and 0 for updates, terminations, unchanged
     * records and failed creations.
     */
    @Override
    public IResult<String> insertEmpInfoBatch(Set<String> all, Set<String> termined, Long cid, JsonObject dataEmpInfo, String bid,
                                              Map<String, List<LinkFoundationBO>> mapFound,
                                              Map<String, List<WoquEmpDTO>> listMap, OrganizationName organizationName,
                                              List<PayrollCenterSubjectSelectDTO> payrollCenterList,
                                              Map<String, String> sfMap, Map<String, String> jianzhi,
                                              Map<String, String> hireType, Map<String, String> payType,
                                              Map<String, String> identifiCode) throws Exception {
        // Filled only by syncsSFtoWoqu, with one JSON entry per successfully created employee; its
        // size is the count in the returned message.
        List<String> personIdLists = new ArrayList<>();
        WoquEmpDTO woquEmpDTO = null;
        //记录人员离职信息
        WoquEmpLeaveDTO woquEmpLeaveDTO = new WoquEmpLeaveDTO();
        log.error("organizationName组织相关信息:{}", JSONObject.toJSONString(organizationName));
        long start = System.currentTimeMillis();
        try {
            // An assembly failure, such as a non-numeric did in organizationName, is caught here
            // and logged, leaving woquEmpDTO null.
            woquEmpDTO = getPersonParams(all, termined, dataEmpInfo, jianzhi, hireType, payType, identifiCode, listMap, mapFound, cid, organizationName, sfMap, woquEmpLeaveDTO);
        } catch (Exception e) {
            log.error("组装人员数据异常:{}", JSONObject.toJSONString(e));
        }
        long end = System.currentTimeMillis();
        log.error("组装人员数据耗时:{},组装出参:{}", end - start, JSONObject.toJSONString(woquEmpDTO));
        // A null DTO means assembly threw, so the raw payload is logged to identify the failing
        // record.
        if (woquEmpDTO == null) {
            log.error("排错需要打印相关信息:{}", JSONObject.toJSONString(dataEmpInfo));
        }
        // The caller's bid is set after assembly so it replaces whatever position bid the cached
        // copy carried; comparePerson checks positionBid, so a changed bid alone makes the record
        // count as changed.
        woquEmpDTO.getHireInfo().setPositionBid(bid);
        // cid must be set before syncsSFtoWoqu, which passes it to removeEmployees, and before
        // syncSalary, which passes it to saveEmpFixedSubject.
        woquEmpDTO.setCid(cid);
        long startEmpCreate = System.currentTimeMillis();
        // May set eid on the DTO when it creates the employee; an existing employee already
        // carries the eid copied from listMap.
        syncsSFtoWoqu(woquEmpDTO, listMap, personIdLists, woquEmpLeaveDTO);
        log.error("创建或者更新人员出参对象:{}", JSONObject.toJSONString(woquEmpDTO));
        long endEmpCreate = System.currentTimeMillis();
        log.error("创建或者更新人员数据耗时:{}", endEmpCreate - startEmpCreate);
        //同步薪资
        if (woquEmpDTO.getEid() != null) {
            long startSalary = System.currentTimeMillis();
            syncSalary(dataEmpInfo, woquEmpDTO, payrollCenterList);
            long endSalary = System.currentTimeMillis();
            log.error("组装人员数据耗时:{}", endSalary - startSalary);
        } else {
            log.error("创建人员失败，eid为null");
        }
        return DefaultResult.success("新增了：" + personIdLists.size());
    }

    /**
     * Same pipeline as insertEmpInfoBatch for a flat position record: the DTO is looked up by
     * userId, a position not yet synced borrows the main position's cached data, and salary is
     * read from the record's own compInfoNav. Unlike the other method, the raw payload is not
     * logged when assembly yields null.
     */
    @Override
    public IResult<String> insertEmpInfoBatchOfPosition(Set<String> all, Set<String> termined, Long cid, JsonObject dataEmpInfo, String bid,
                                                        Map<String, List<LinkFoundationBO>> mapFound,
                                                        Map<String, List<WoquEmpDTO>> listMap, OrganizationName organizationName,
                                                        List<PayrollCenterSubjectSelectDTO> payrollCenterList,
                                                        Map<String, String> sfMap, Map<String, String> jianzhi,
                                                        Map<String, String> hireType, Map<String, String> payType,
                                                        Map<String, String> identifiCode) throws Exception {
        List<String> personIdLists = new ArrayList<>();
        WoquEmpDTO woquEmpDTO = null;
        //记录人员离职信息
        WoquEmpLeaveDTO woquEmpLeaveDTO = new WoquEmpLeaveDTO();
        log.error("organizationName组织相关信息:{}", JSONObject.toJSONString(organizationName));
        long start = System.currentTimeMillis();
        try {
            // Returns null when neither userId nor personIdExternal is in listMap, besides the
            // case where assembly throws and the exception is logged.
            woquEmpDTO = getPersonParamsOfPosition(all, termined, dataEmpInfo, jianzhi, hireType, payType, identifiCode, listMap, mapFound, cid, organizationName, sfMap, woquEmpLeaveDTO);
        } catch (Exception e) {
            log.error("组装人员数据异常:{}", JSONObject.toJSONString(e));
        }
        long end = System.currentTimeMillis();
        log.error("组装人员数据耗时:{},组装出参:{}", end - start, JSONObject.toJSONString(woquEmpDTO));
        // Position bid and cid are applied after assembly for the same reasons as in
        // insertEmpInfoBatch.
        woquEmpDTO.getHireInfo().setPositionBid(bid);
        woquEmpDTO.setCid(cid);
        long startEmpCreate = System.currentTimeMillis();
        syncsSFtoWoqu(woquEmpDTO, listMap, personIdLists, woquEmpLeaveDTO);
        log.error("创建或者更新人员出参对象:{}", JSONObject.toJSONString(woquEmpDTO));
        long endEmpCreate = System.currentTimeMillis();
        log.error("创建或者更新人员数据耗时:{}", endEmpCreate - startEmpCreate);
        //同步薪资
        if (woquEmpDTO.getEid() != null) {
            long startSalary = System.currentTimeMillis();
            // Reads compInfoNav from the top level of the position record rather than from an
            // employmentNav entry.
            syncSalaryOfPosition(dataEmpInfo, woquEmpDTO, payrollCenterList);
            long endSalary = System.currentTimeMillis();
            log.error("组装人员数据耗时:{}", endSalary - startSalary);
        } else {
            log.error("创建人员失败，eid为null");
        }
        return DefaultResult.success("新增了：" + personIdLists.size());
    }

    /**
     * 同步薪资
     *
     * @param dataEmpInfo
     * @param woquEmpDTO
     * @param payrollCenterList
     */
    public void syncSalary(JsonObject dataEmpInfo, WoquEmpDTO woquEmpDTO, List<PayrollCenterSubjectSelectDTO> payrollCenterList) {
        // Collects one request per matched pay component; the list is sent in a single
        // saveEmpFixedSubject call at the end.
        List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest> listPayroll = new ArrayList<PayrollCenterThirdPartEmpSubjectDetailSaveRequest>();
        // Indexes payroll subjects by name so saveSalary can turn a pay component code into a
        // subject bid. Collectors.groupingBy throws on a null subject name, so every subject needs
        // a name; with two subjects of the same name, saveSalary uses the first in list order.
        Map<String, List<PayrollCenterSubjectSelectDTO>> map = payrollCenterList.stream().collect(Collectors.groupingBy(PayrollCenterSubjectSelectDTO::getSubjectName));
        //在职信息
        JsonArray jsonArrEmp = dataEmpInfo.getAsJsonObject("employmentNav").getAsJsonArray("results");
        // The size test holds for any array, so the entry choice always runs: doWorkStatus names
        // the entry index, and when it returns null the last entry is used, e.g. three employment
        // entries and a null index select entry 2.
        if (jsonArrEmp.size() >= 0) {
            Integer index = syncCommonFacade.doWorkStatus(dataEmpInfo);
            int jobInfoSize = Argument.isNull(index) ? jsonArrEmp.size() - 1 : index;
            //            雇佣信息
            JsonObject jsonInfoEmp = jsonArrEmp.get(jobInfoSize).getAsJsonObject();
            JsonArray jsonCompInfoNav = jsonInfoEmp.getAsJsonObject("compInfoNav").getAsJsonArray("results");
            if (jsonCompInfoNav.size() > 0) {
                // Only the first compensation entry is read; its recurring pay components are the
                // salary source.
                JsonObject json = jsonCompInfoNav.get(0).getAsJsonObject();
                JsonArray jsonEmpPayCompRecurringNav = json.getAsJsonObject("empPayCompRecurringNav").getAsJsonArray("results");
                if (jsonEmpPayCompRecurringNav.size() > 0) {
                    // Each recurring component is matched against a fixed list of codes; a code
                    // outside the list adds nothing, and since all tests are on one value, at most
                    // one saveSalary call runs per component.
                    for (int i = 0; i < jsonEmpPayCompRecurringNav.size(); i++) {
                        JsonObject jsonEmpPayCompRecurringNav1 = jsonEmpPayCompRecurringNav.get(i).getAsJsonObject();
                        String payComponent = "";
                        // A JSON null payComponent leaves the empty string, which matches no code,
                        // so that component is skipped.
                        if (!JsonNull.INSTANCE.equals(jsonEmpPayCompRecurringNav1.get("payComponent"))) {
                            payComponent = jsonEmpPayCompRecurringNav1.getAsJsonPrimitive("payComponent").getAsString();
                        }
                        /**
                         * 依次同步薪资字段
                         */
                        if ("baserate".equals(payComponent)) {
                            saveSalary("baserate", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_bjstd".equals(payComponent)) {
                            saveSalary("cn_bjstd", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_posstd".equals(payComponent)) {
                            saveSalary("cn_posstd", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_housingallw".equals(payComponent)) {
                            saveSalary("cn_housingallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_mealallw".equals(payComponent)) {
                            saveSalary("cn_mealallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_mobileallw".equals(payComponent)) {
                            saveSalary("cn_mobileallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_transportallw".equals(payComponent)) {
                            saveSalary("cn_transportallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_entertainmentrem".equals(payComponent)) {
                            saveSalary("cn_entertainmentrem", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_brandallw".equals(payComponent)) {
                            saveSalary("cn_brandallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_respallw".equals(payComponent)) {
                            saveSalary("cn_respallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_skillallw".equals(payComponent)) {
                            saveSalary("cn_skillallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_academicallw".equals(payComponent)) {
                            saveSalary("cn_academicallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_vacationwages".equals(payComponent)) {
                            // From here on the matched value itself is passed; it equals the
                            // literal just tested, so the result is the same as in the earlier
                            // calls.
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_fixedot".equals(payComponent)) {
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_fullattendaward".equals(payComponent)) {
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_agencyallw".equals(payComponent)) {
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_onechildstd".equals(payComponent)) {
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_postingallw".equals(payComponent)) {
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_postallwstd".equals(payComponent)) {
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_groomallw".equals(payComponent)) {
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                        if ("cn_perfallwstd".equals(payComponent)) {
                            //基本绩效
                            saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                        }
                    }
                }
                // Runs whenever a compensation entry exists, even if no component matched and
                // listPayroll is empty; with no compensation entry the payroll service is not
                // called.
                iWoquPayrollService.saveEmpFixedSubject(woquEmpDTO.getCid(), woquEmpDTO.getEid(), listPayroll);
            }
        }
    }

    /**
     * 同步薪资
     *
     * @param dataEmpInfo
     * @param woquEmpDTO
     * @param payrollCenterList
     */
    public void syncSalaryOfPosition(JsonObject dataEmpInfo, WoquEmpDTO woquEmpDTO, List<PayrollCenterSubjectSelectDTO> payrollCenterList) {
        List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest> listPayroll = new ArrayList<PayrollCenterThirdPartEmpSubjectDetailSaveRequest>();
        // Same name index as in syncSalary, with the same rule that every subject needs a non-null
        // name.
        Map<String, List<PayrollCenterSubjectSelectDTO>> map = payrollCenterList.stream().collect(Collectors.groupingBy(PayrollCenterSubjectSelectDTO::getSubjectName));
//            雇佣信息
        JsonArray jsonCompInfoNav = dataEmpInfo.getAsJsonObject("compInfoNav").getAsJsonArray("results");
        if (jsonCompInfoNav.size() > 0) {
            JsonObject json = jsonCompInfoNav.get(0).getAsJsonObject();
            JsonArray jsonEmpPayCompRecurringNav = json.getAsJsonObject("empPayCompRecurringNav").getAsJsonArray("results");
            if (jsonEmpPayCompRecurringNav.size() > 0) {
                for (int i = 0; i < jsonEmpPayCompRecurringNav.size(); i++) {
                    JsonObject jsonEmpPayCompRecurringNav1 = jsonEmpPayCompRecurringNav.get(i).getAsJsonObject();
                    String payComponent = "";
                    if (!JsonNull.INSTANCE.equals(jsonEmpPayCompRecurringNav1.get("payComponent"))) {
                        payComponent = jsonEmpPayCompRecurringNav1.getAsJsonPrimitive("payComponent").getAsString();
                    }
                    /**
                     * 依次同步薪资字段
                     */
                    if ("baserate".equals(payComponent)) {
                        saveSalary("baserate", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_bjstd".equals(payComponent)) {
                        saveSalary("cn_bjstd", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_posstd".equals(payComponent)) {
                        saveSalary("cn_posstd", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_housingallw".equals(payComponent)) {
                        saveSalary("cn_housingallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_mealallw".equals(payComponent)) {
                        saveSalary("cn_mealallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_mobileallw".equals(payComponent)) {
                        saveSalary("cn_mobileallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_transportallw".equals(payComponent)) {
                        saveSalary("cn_transportallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_entertainmentrem".equals(payComponent)) {
                        saveSalary("cn_entertainmentrem", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_brandallw".equals(payComponent)) {
                        saveSalary("cn_brandallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_respallw".equals(payComponent)) {
                        saveSalary("cn_respallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_skillallw".equals(payComponent)) {
                        saveSalary("cn_skillallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_academicallw".equals(payComponent)) {
                        saveSalary("cn_academicallw", jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_vacationwages".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_fixedot".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_fullattendaward".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_agencyallw".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_onechildstd".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_postingallw".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_postallwstd".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_groomallw".equals(payComponent)) {
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                    if ("cn_perfallwstd".equals(payComponent)) {
                        //基本绩效
                        saveSalary(payComponent, jsonEmpPayCompRecurringNav1, listPayroll, map);
                    }
                }
            }
            // Called once per position record that has a compensation entry, whether or not any
            // component matched.
            iWoquPayrollService.saveEmpFixedSubject(woquEmpDTO.getCid(), woquEmpDTO.getEid(), listPayroll);
        }
    }

    /**
     * Appends one fixed-subject request for a recurring pay component, or nothing. Both
     * paycompvalue and startDate must be non-null in the JSON; the code in type goes through
     * SalaryEnum.putParams() to a subject name, and that name must exist in map. The value string
     * is passed on as given, without parsing.
     */
    public void saveSalary(String type, JsonObject jsonEmpPayCompRecurringNav1, List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest> listPayroll, Map<String, List<PayrollCenterSubjectSelectDTO>> map) {
        String startDate;
        LocalDate start;
        String paycompvalue;
        // A JSON null value or start date drops the component without any log entry.
        if (!JsonNull.INSTANCE.equals(jsonEmpPayCompRecurringNav1.get("paycompvalue")) && !JsonNull.INSTANCE.equals(jsonEmpPayCompRecurringNav1.get("startDate"))) {
            paycompvalue = jsonEmpPayCompRecurringNav1.getAsJsonPrimitive("paycompvalue").getAsString();
            startDate = jsonEmpPayCompRecurringNav1.getAsJsonPrimitive("startDate").getAsString();
            // startDate is parsed by DateJsonFormat.dateUtil, written back out by
            // DateUtils.date2String and reparsed as yyyy-MM-dd, so date2String must produce that
            // pattern or LocalDate.parse throws a DateTimeParseException.
            Date startDates = DateJsonFormat.dateUtil(startDate);
            start = LocalDate.parse(DateUtils.date2String(startDates), DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            // A code with no entry in this mapping yields a null name, which finds no group in map
            // and ends in the log branch below.
            String name = SalaryEnum.putParams().get(type);
            String bid = "";
            List<PayrollCenterSubjectSelectDTO> list = map.get(name);
            if (CollectionUtils.isNotEmpty(list)) {
                // Among subjects sharing the name, the bid of the first one is used.
                bid = list.get(0).getBid();
                PayrollCenterThirdPartEmpSubjectDetailSaveRequest payrollCenterThirdPartEmpSubjectDetailSaveRequest = new PayrollCenterThirdPartEmpSubjectDetailSaveRequest();
                payrollCenterThirdPartEmpSubjectDetailSaveRequest.setFkSubjectBid(bid);
                payrollCenterThirdPartEmpSubjectDetailSaveRequest.setEffectDate(start);
                payrollCenterThirdPartEmpSubjectDetailSaveRequest.setValue(paycompvalue);
                listPayroll.add(payrollCenterThirdPartEmpSubjectDetailSaveRequest);
            } else {
                log.error("固定科目薪资，名字:{},返回值", name, JSONObject.toJSONString(list));
            }
        }
    }

    private WoquEmpDTO getPersonParams(Set<String> all, Set<String> termined, JsonObject dataEmpInfo,
                                       Map<String, String> jianzhi, Map<String, String> hireType,
                                       Map<String, String> payType, Map<String, String> identifiCode,
                                       Map<String, List<WoquEmpDTO>> listMap, Map<String, List<LinkFoundationBO>> map, Long cid,
                                       OrganizationName organizationName, Map<String, String> sfMap, WoquEmpLeaveDTO woquEmpLeaveDTO)
            throws Exception {
        String personIdExternal = "";

        // A JSON null personIdExternal leaves the empty string, which is then used as the listMap
        // key.
        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("personIdExternal"))) {
            personIdExternal = dataEmpInfo.getAsJsonPrimitive("personIdExternal").getAsString();
        }
        // listMap keys are employee codes; only the first element of a cached list is used.
        List<WoquEmpDTO> woquEmpDTOList = listMap.get(personIdExternal);

        // The cached original must stay intact because syncsSFtoWoqu hands it to comparePerson as
        // the old state; only the copy is refreshed, and it keeps the cached bid and eid, which
        // steers syncsSFtoWoqu onto the update path.
        if (CollectionUtils.isNotEmpty(woquEmpDTOList)) {
            WoquEmpDTO woquEmpDTO1 = woquEmpDTOList.get(0);
            // 通过JSON序列化复制一份，不修改缓存中的对象
            WoquEmpDTO woquEmpDTO2 = JSONObject.parseObject(JSONObject.toJSONString(woquEmpDTO1), WoquEmpDTO.class);
            // getPerson only overwrites fields present in the payload, so fields the record lacks
            // keep their cached values on the copy.
            getPerson(all, termined, dataEmpInfo, woquEmpDTO2.getPersonalInfo(), woquEmpDTO2.getContactEmpInfo(), woquEmpDTO2.getHireInfo(),
                    jianzhi, hireType, payType, identifiCode, map, cid, organizationName, woquEmpLeaveDTO);
            return woquEmpDTO2;
        }
        // A new employee has no bid, which makes syncsSFtoWoqu create it; the three sub-DTOs are
        // attached first because getPerson fills them in place.
        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
        WoquContactEmpInfoDTO woquContactEmpInfoDTO = new WoquContactEmpInfoDTO();
        WoquHireInfoDTO woquHireInfoDTO = new WoquHireInfoDTO();
        WoquPersonalInfoDTO woquPersonalInfoDTO = new WoquPersonalInfoDTO();
        woquEmpDTO.setContactEmpInfo(woquContactEmpInfoDTO);
        woquEmpDTO.setHireInfo(woquHireInfoDTO);
        woquEmpDTO.setPersonalInfo(woquPersonalInfoDTO);
        // The employee code must be set before getPerson, which logs it and adds it to all or
        // termined.
        woquHireInfoDTO.setEmployeeCode(personIdExternal);
        getPerson(all, termined, dataEmpInfo, woquPersonalInfoDTO, woquContactEmpInfoDTO, woquHireInfoDTO, jianzhi,
                hireType, payType, identifiCode, map, cid, organizationName, woquEmpLeaveDTO);
        return woquEmpDTO;
    }

    /**
     * 新建岗位数据组构
     *
     * @param all
     * @param termined
     * @param dataEmpInfo
     * @param jianzhi
     * @param hireType
     * @param payType
     * @param identifiCode
     * @param listMap
     * @param map
     * @param cid
     * @param organizationName
     * @param sfMap
     * @param woquEmpLeaveDTO
     * @return
     * @throws Exception
     */
    private WoquEmpDTO getPersonParamsOfPosition(Set<String> all, Set<String> termined, JsonObject dataEmpInfo,
                                                 Map<String, String> jianzhi, Map<String, String> hireType,
                                                 Map<String, String> payType, Map<String, String> identifiCode,
                                                 Map<String, List<WoquEmpDTO>> listMap, Map<String, List<LinkFoundationBO>> map, Long cid,
                                                 OrganizationName organizationName, Map<String, String> sfMap, WoquEmpLeaveDTO woquEmpLeaveDTO)
            throws Exception {
        // userId identifies the position itself, while personIdExternal identifies the person's
        // main position.
        String personIdExternal = "";
        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("personIdExternal"))) {
            personIdExternal = dataEmpInfo.getAsJsonPrimitive("personIdExternal").getAsString();
        }
        String userId = "";
        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("userId"))) {
            userId = dataEmpInfo.getAsJsonPrimitive("userId").getAsString();
        }
        // A position already synced is cached under its userId; it is copied and refreshed exactly
        // like the cached case in getPersonParams.
        List<WoquEmpDTO> woquEmpDTOList = listMap.get(userId);
        if (CollectionUtils.isNotEmpty(woquEmpDTOList)) {
            WoquEmpDTO woquEmpDTO1 = woquEmpDTOList.get(0);
            // 通过JSON序列化复制一份，不修改缓存中的对象
            WoquEmpDTO woquEmpDTO2 = JSONObject.parseObject(JSONObject.toJSONString(woquEmpDTO1), WoquEmpDTO.class);
            getPersonOfPosition(all, termined, dataEmpInfo, woquEmpDTO2.getPersonalInfo(), woquEmpDTO2.getContactEmpInfo(),
                    woquEmpDTO2.getHireInfo(), jianzhi, hireType, payType, identifiCode, map, cid, organizationName,
                    woquEmpLeaveDTO);
            return woquEmpDTO2;
        }
        // A position not yet synced borrows personal data from the main position cached under
        // personIdExternal; the new DTO has no bid, so syncsSFtoWoqu creates it as a separate
        // employee.
        List<WoquEmpDTO> woquEmpDTOLists = listMap.get(personIdExternal);
        if (CollectionUtils.isNotEmpty(woquEmpDTOLists)) {
            WoquEmpDTO woquEmpDTOs = woquEmpDTOLists.get(0);
            WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
            WoquContactEmpInfoDTO woquContactEmpInfoDTO = new WoquContactEmpInfoDTO();
            WoquHireInfoDTO woquHireInfoDTO = new WoquHireInfoDTO();
            WoquPersonalInfoDTO woquPersonalInfoDTO = new WoquPersonalInfoDTO();
            woquEmpDTO.setContactEmpInfo(woquContactEmpInfoDTO);
            woquEmpDTO.setHireInfo(woquHireInfoDTO);
            woquEmpDTO.setPersonalInfo(woquPersonalInfoDTO);
            // The new employee's code is the userId, not personIdExternal, so later lookups in
            // listMap find this position by userId.
            woquHireInfoDTO.setEmployeeCode(userId);
            // 多岗的情况
            woquContactEmpInfoDTO.setMobileNumber(woquEmpDTOs.getContactEmpInfo().getMobileNumber());
            woquContactEmpInfoDTO.setPersonalEmailAddress(woquEmpDTOs.getContactEmpInfo().getPersonalEmailAddress());
            woquPersonalInfoDTO.setFullName(woquEmpDTOs.getPersonalInfo().getFullName());
            woquPersonalInfoDTO.setEnglishName(woquEmpDTOs.getPersonalInfo().getEnglishName());
            woquPersonalInfoDTO.setGender(woquEmpDTOs.getPersonalInfo().getGender());
            woquPersonalInfoDTO.setDateOfBirth(woquEmpDTOs.getPersonalInfo().getDateOfBirth());
            woquPersonalInfoDTO.setNationality(woquEmpDTOs.getPersonalInfo().getNationality());
            woquHireInfoDTO.setOnlyChild(woquEmpDTOs.getHireInfo().getOnlyChild());
            woquHireInfoDTO.setOnlyChildDate(woquEmpDTOs.getHireInfo().getOnlyChildDate());
            woquHireInfoDTO.setEffectiveEmploymentDate(woquEmpDTOs.getHireInfo().getEffectiveEmploymentDate());
            woquHireInfoDTO.setJobTitle(woquEmpDTOs.getHireInfo().getJobTitle());
            // getPersonOfPosition reads no job title, so jobTitle stays as copied from the main
            // position.
            getPersonOfPosition(all, termined, dataEmpInfo, woquPersonalInfoDTO, woquContactEmpInfoDTO, woquHireInfoDTO,
                    jianzhi, hireType, payType, identifiCode, map, cid, organizationName, woquEmpLeaveDTO);
            return woquEmpDTO;
        }
        // Neither key is cached, meaning the main position has not been synced yet; null is
        // returned to the caller.
        log.error("多岗同步时，主岗不存在，主岗工号:{}", personIdExternal);
        return null;
    }

    /**
     * Fills the three DTOs in place from one person record: phones, birth date, personal info and
     * national id from the top level, then pay type, tax category, job data, status and dates from
     * the employment entry chosen by doWorkStatus, and finally organisation names. Side effects:
     * the employee code joins all or termined, woquEmpLeaveDTO is filled for terminated employees,
     * payType and jianzhi may gain labels, and option items may be created or renamed.
     */
    public void getPerson(Set<String> all, Set<String> termined, JsonObject dataEmpInfo,
                          WoquPersonalInfoDTO woquPersonalInfoDTO, WoquContactEmpInfoDTO woquContactEmpInfoDTO,
                          WoquHireInfoDTO woquHireInfoDTO, Map<String, String> jianzhi, Map<String, String> hireType,
                          Map<String, String> payType, Map<String, String> identifiCode,
                          Map<String, List<LinkFoundationBO>> map, Long cid, OrganizationName organizationName,
                          WoquEmpLeaveDTO woquEmpLeaveDTO) {
        String empCode = woquHireInfoDTO.getEmployeeCode();
        // Sf个人信息部分开始
        log.error("工号{}开始组装人员数据", empCode);
        // Every assembled employee is flagged with autoCreateUser 1, for new and cached records
        // alike.
        woquPersonalInfoDTO.setAutoCreateUser(1);
        // Only a missing phoneNav key skips this block; when present, its results are scanned and
        // may replace the cached mobile.
        if (dataEmpInfo.get("phoneNav") != null) {
            JsonArray jsonArrPhone = dataEmpInfo.getAsJsonObject("phoneNav").getAsJsonArray("results");
            if (jsonArrPhone.size() > 0) {
                for (int j = 0; j < jsonArrPhone.size(); j++) {
                    //                电话信息
                    JsonObject jsonInfoPhone = jsonArrPhone.get(j).getAsJsonObject();
                    String phoneNumber = null;
                    String phoneType = null;
                    String countryCode = null;
                    if (!JsonNull.INSTANCE.equals(jsonInfoPhone.get("phoneNumber"))) {
                        phoneNumber = jsonInfoPhone.getAsJsonPrimitive("phoneNumber").getAsString();
                    }
                    //                电话类型
                    if (!JsonNull.INSTANCE.equals(jsonInfoPhone.get("phoneType"))) {
                        phoneType = jsonInfoPhone.getAsJsonPrimitive("phoneType").getAsString();
                    }
                    //                    国家编码
                    if (!JsonNull.INSTANCE.equals(jsonInfoPhone.get("countryCode"))) {
                        countryCode = jsonInfoPhone.getAsJsonPrimitive("countryCode").getAsString();
                    }

                    // Only entries of phone type code 2340 set the mobile, formatted as plus,
                    // country code, space, number, e.g. country code 86 and number 13800000000
                    // give +86 13800000000; a JSON null country code is concatenated as the text
                    // null. Several matching entries leave the last one, and no match keeps the
                    // previous mobile.
                    if ("2340".equals(phoneType)) {
                        woquContactEmpInfoDTO.setMobileNumber("+" + countryCode + " " + phoneNumber);
                    }
                }
            } else {
                // An empty phone list clears the mobile, while a missing phoneNav leaves it as it
                // was.
                woquContactEmpInfoDTO.setMobileNumber(null);
            }
        }

        log.error("工号{}人员手机号{}", empCode, woquContactEmpInfoDTO.getMobileNumber());
        // 出生日期
        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("dateOfBirth")) && dataEmpInfo.get("dateOfBirth") != null) {
            String dateOfBirths = dataEmpInfo.getAsJsonPrimitive("dateOfBirth").getAsString();
            Date dateOfBirth = DateJsonFormat.dateUtil(dateOfBirths);
            woquPersonalInfoDTO.setDateOfBirth(DateUtils.date2String(dateOfBirth));
        }
        log.error("工号{}人员出生日期{}", empCode, woquPersonalInfoDTO.getDateOfBirth());
        // getAsJsonObject returns null for a missing key, so an absent personalInfoNav skips name,
        // gender and nationality handling, and with them the defaults below.
        if (dataEmpInfo.getAsJsonObject("personalInfoNav") != null) {
            JsonArray jsonArrPersonal = dataEmpInfo.getAsJsonObject("personalInfoNav").getAsJsonArray("results");
            if (jsonArrPersonal.size() > 0) {
                //                个人信息部分
                JsonObject jsonInfoPersonal = jsonArrPersonal.get(0).getAsJsonObject();
                // 独生子女证
                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("localNavCHN"))) {
                    // customDate1 becomes onlyChildDate, and the code in customString2Nav sets
                    // onlyChild.
                    JsonObject localNavCHN = jsonInfoPersonal.getAsJsonObject("localNavCHN").getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(localNavCHN.get("customDate1"))) {
                        String customDate1 = localNavCHN.getAsJsonPrimitive("customDate1").getAsString();
                        Date customDate1s = DateJsonFormat.dateUtil(customDate1);
                        woquHireInfoDTO.setOnlyChildDate(DateUtils.date2String(customDate1s));
                    }
                    log.error("工号{}人员独生子女证{}", empCode, woquHireInfoDTO.getOnlyChildDate());
                    if (!JsonNull.INSTANCE.equals(localNavCHN.get("customString2Nav"))) {
                        JsonObject customString2Nav = localNavCHN.getAsJsonObject("customString2Nav").getAsJsonObject();
                        String externalCode = customString2Nav.getAsJsonPrimitive("externalCode").getAsString();
                        // Code N maps to 2; every other code maps to 1.
                        if (externalCode.equals("N")) { // 是否有效   否
                            woquHireInfoDTO.setOnlyChild("2");
                        } else {
                            woquHireInfoDTO.setOnlyChild("1");
                        }
                    }
                    log.error("工号{}人员独生子女证是否有效{}", empCode, woquHireInfoDTO.getOnlyChild());

                }

                // lastName fills englishName and is also the fallback for fullName below.
                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("lastName"))) {
                    String lastName = jsonInfoPersonal.getAsJsonPrimitive("lastName").getAsString();
                    woquPersonalInfoDTO.setEnglishName(lastName);
                }
                log.error("工号{}人员英文名{}", empCode, woquPersonalInfoDTO.getEnglishName());

                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("gender"))) {
                    String gender = jsonInfoPersonal.getAsJsonPrimitive("gender").getAsString();
                    // M maps to 1 and any other value to 2; with no gender in payload or cache,
                    // the blank check below defaults to 1.
                    if (gender.equals("M")) { // 男
                        woquPersonalInfoDTO.setGender("1");
                    } else {
                        woquPersonalInfoDTO.setGender("2");
                    }
                }
                if (StringUtils.isBlank(woquPersonalInfoDTO.getGender())) {
                    woquPersonalInfoDTO.setGender("1");
                }
                // 中文名
                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("firstName"))) {
                    String firstName = jsonInfoPersonal.getAsJsonPrimitive("firstName").getAsString();
                    // A firstName of exactly - is replaced by lastName, e.g. firstName - and
                    // lastName Lee give fullName Lee; any other firstName is used as is.
                    if ("-".equals(firstName)) {
                        String lastName = jsonInfoPersonal.getAsJsonPrimitive("lastName").getAsString();
                        woquPersonalInfoDTO.setFullName(lastName);
                    } else {
                        woquPersonalInfoDTO.setFullName(firstName);
                    }
                }
                // 国籍
                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("nationality"))) {
                    String nationality = jsonInfoPersonal.getAsJsonPrimitive("nationality").getAsString();
                    // Nine country codes map to fixed names; any other code leaves the existing
                    // nationality, and when that is blank the check below sets 中国.
                    if (nationality.equals("CHN")) { // 中国
                        woquPersonalInfoDTO.setNationality("中国");
                    }
                    if (nationality.equals("HKG")) { // 香港
                        woquPersonalInfoDTO.setNationality("中国香港");
                    }
                    if (nationality.equals("JPN")) { // 日本
                        woquPersonalInfoDTO.setNationality("日本");
                    }
                    if (nationality.equals("KOR")) { // 韩国
                        woquPersonalInfoDTO.setNationality("韩国");
                    }
                    if (nationality.equals("MAC")) { // 澳门
                        woquPersonalInfoDTO.setNationality("中国澳门");
                    }
                    if (nationality.equals("MYS")) { // 马来西亚
                        woquPersonalInfoDTO.setNationality("马来西亚");
                    }
                    if (nationality.equals("PHL")) { // 菲律宾
                        woquPersonalInfoDTO.setNationality("菲律宾");
                    }
                    if (nationality.equals("SGP")) { // 新加坡
                        woquPersonalInfoDTO.setNationality("新加坡");
                    }
                    if (nationality.equals("TWN")) { // 台湾
                        woquPersonalInfoDTO.setNationality("中国台湾");
                    }
                }
                if (StringUtils.isBlank(woquPersonalInfoDTO.getNationality())) {
                    woquPersonalInfoDTO.setNationality("中国");
                }

            }
        }

        // Only the first national id entry is read: cardType ResidentIdCard gives
        // identificationType 1, any other card type gives 2, and nationalId is copied as the
        // identity code.
        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("nationalIdNav"))) {
            JsonArray jsonArrWorkPermit = dataEmpInfo.getAsJsonObject("nationalIdNav").getAsJsonArray("results");
            if (jsonArrWorkPermit.size() > 0) {
                //                 身份证部分
                JsonObject jsonInfoDoc = jsonArrWorkPermit.get(0).getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonInfoDoc.get("cardType"))) {
                    String documentNumberType = jsonInfoDoc.getAsJsonPrimitive("cardType").getAsString();
                    if ("ResidentIdCard".equals(documentNumberType)) { // 以身份证号验证身份
                        woquPersonalInfoDTO.setIdentificationType("1");
                    } else {
                        woquPersonalInfoDTO.setIdentificationType("2");
                    }
                }
                log.error("工号{}身份证类型{}", empCode, woquPersonalInfoDTO.getIdentificationType());
                if (!JsonNull.INSTANCE.equals(jsonInfoDoc.get("nationalId"))) {
                    String documentNumber = jsonInfoDoc.getAsJsonPrimitive("nationalId").getAsString();
                    woquPersonalInfoDTO.setIdentityCode(documentNumber);
                }
                log.error("工号{}身份证号码{}", empCode, woquPersonalInfoDTO.getIdentityCode());

            }
        }
        // 取在职状态
        JsonArray jsonArrEmp = dataEmpInfo.getAsJsonObject("employmentNav").getAsJsonArray("results");
        // Same entry choice as syncSalary: the index from doWorkStatus, or the last employment
        // entry when it returns null, e.g. two entries and a null index read entry 1.
        if (jsonArrEmp.size() >= 0) {
            Integer index = syncCommonFacade.doWorkStatus(dataEmpInfo);
            int jobInfoSize = Argument.isNull(index) ? jsonArrEmp.size() - 1 : index;
            //            雇佣信息
            JsonObject jsonInfoEmp = jsonArrEmp.get(jobInfoSize).getAsJsonObject();
            // Sf工时信息
            JsonObject jsonPayTypeNav1;
            JsonArray jsonPayTypeNavOption;
            String payTypeOption;
            String name;
            JsonArray jsonCompInfoNav = jsonInfoEmp.getAsJsonObject("compInfoNav").getAsJsonArray("results");
            // Pay type comes from the first compensation entry's first picklist label;
            // worktimeType stores the option id, while the label only feeds the option-set sync.
            if (jsonCompInfoNav.size() > 0) {
                JsonObject jsonPayTypeNav = jsonCompInfoNav.get(0).getAsJsonObject();
                jsonPayTypeNav1 = jsonPayTypeNav.getAsJsonObject("payTypeNav").getAsJsonObject();
                jsonPayTypeNavOption = jsonPayTypeNav1.getAsJsonObject("picklistLabels").getAsJsonArray("results");
                if (jsonPayTypeNavOption.size() > 0) {
                    JsonObject jsonPayTypeNavOption1 = jsonPayTypeNavOption.get(0).getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(jsonPayTypeNavOption1.get("optionId"))) {
                        payTypeOption = jsonPayTypeNavOption1.getAsJsonPrimitive("optionId").getAsString();
                        // payType is a label cache shared across records: a blank entry triggers
                        // getLabel once and stores the result, so later records with the same
                        // option id skip the lookup.
                        name = payType.get(payTypeOption);
                        if (StringUtils.isBlank(name)) {
                            name = syncCommonFacade.getLabel(payTypeOption);
                            payType.put(payTypeOption, name);
                        }
                        // 勾稽通用选项集
                        SfFoundationBo sfFoundationBo = new SfFoundationBo();
                        sfFoundationBo.setExternalCode(payTypeOption);
                        sfFoundationBo.setLabelName(name);
                        // The option list from map is passed by reference; items doSyncFoundation
                        // creates are appended to it and are seen by later records.
                        doSyncFoundation(breadTalkConfig.getWorttimeType(), sfFoundationBo, map.get(breadTalkConfig.getWorttimeType()), cid);
                        woquHireInfoDTO.setWorktimeType(payTypeOption);
                    }
                }
            }

            // Tax category: the first salary-category entry under userNav supplies
            // cust_iitClassNav, whose externalCode is stored as incomeTaxCategory.
            if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("userNav"))) {
                JsonObject jsonInfoManager = jsonInfoEmp.getAsJsonObject("userNav");
                JsonArray externalCodeOfcust_CHN_SALARY_CATEGORYNav = jsonInfoManager.getAsJsonObject("externalCodeOfcust_CHN_SALARY_CATEGORYNav").getAsJsonArray("results");
                if (externalCodeOfcust_CHN_SALARY_CATEGORYNav.size() > 0) {
                    JsonObject jsonCust = externalCodeOfcust_CHN_SALARY_CATEGORYNav.get(0).getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(jsonCust.get("cust_iitClassNav"))) {
                        JsonObject jsonInfoString1 = jsonCust.getAsJsonObject("cust_iitClassNav").getAsJsonObject();
                        String externalCode = jsonInfoString1.getAsJsonPrimitive("externalCode").getAsString();
                        SfFoundationBo sfFoundationBo;
                        String label_zh_CN = null;
                        //                选项值名称
                        if (!JsonNull.INSTANCE.equals(jsonInfoString1.get("label_zh_CN"))) {
                            // The label prefers label_zh_CN, falls back to label_defaultValue, and
                            // stays null when both are JSON null.
                            label_zh_CN = jsonInfoString1.getAsJsonPrimitive("label_zh_CN").getAsString();
                        } else if (!JsonNull.INSTANCE.equals(jsonInfoString1.get("label_defaultValue"))) {
                            label_zh_CN = jsonInfoString1.getAsJsonPrimitive("label_defaultValue").getAsString();
                        }
                        sfFoundationBo = new SfFoundationBo();
                        sfFoundationBo.setExternalCode(externalCode);
                        sfFoundationBo.setLabelName(label_zh_CN);
                        doSyncFoundation(breadTalkConfig.getTYPE(), sfFoundationBo, map.get(breadTalkConfig.getTYPE()), cid);
                        woquHireInfoDTO.setIncomeTaxCategory(externalCode);
                    }

                }
            }
            String empTypeOptionId = "";
            // 工作信息
            JsonArray jsonArrJobInfo = jsonInfoEmp.getAsJsonObject("jobInfoNav").getAsJsonArray("results");
            // Only the first job info entry is read; employee type, grade, hiring type, status,
            // all dates and the organisation fields are set only when it exists.
            if (jsonArrJobInfo.size() > 0) {
                JsonObject jsonInfoJobInfo = jsonArrJobInfo.get(0).getAsJsonObject();
                // Sf人员类型
                if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("customString1Nav"))) {
                    JsonObject jsonInfoString1 = jsonInfoJobInfo.getAsJsonObject("customString1Nav").getAsJsonObject();
                    JsonArray jsonArrString1 = jsonInfoString1.getAsJsonObject("picklistLabels").getAsJsonArray("results");
                    if (jsonArrString1.size() > 0) {
                        JsonObject jsonOidString1 = jsonArrString1.get(0).getAsJsonObject();
                        //                    人员类型选项值
                        if (!JsonNull.INSTANCE.equals(jsonOidString1.get("optionId"))) {
                            // Employee type works like pay type, with jianzhi as the label cache
                            // and the part-time option set as target; empHiringType stores the
                            // option id.
                            empTypeOptionId = jsonOidString1.getAsJsonPrimitive("optionId").getAsString();
                            name = jianzhi.get(empTypeOptionId);
                            if (StringUtils.isBlank(name)) {
                                name = syncCommonFacade.getLabel(empTypeOptionId);
                                jianzhi.put(empTypeOptionId, name);
                            }
                            // 勾稽通用选项集
                            SfFoundationBo sfFoundationBo = new SfFoundationBo();
                            sfFoundationBo.setExternalCode(empTypeOptionId);
                            sfFoundationBo.setLabelName(name);
                            doSyncFoundation(breadTalkConfig.getParttimeType(), sfFoundationBo, map.get(breadTalkConfig.getParttimeType()), cid);
                            woquHireInfoDTO.setEmpHiringType(empTypeOptionId);
                        }
                    }
                }
                // 薪资等级
                if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("payGradeNav")) && jsonInfoJobInfo.get("payGradeNav") != null) {
                    // externalCode and name are each null when their JSON value is null;
                    // salaryGrade takes the code, and doSyncFoundation receives both.
                    JsonObject jsonpayGradeNav = jsonInfoJobInfo.getAsJsonObject("payGradeNav").getAsJsonObject();
                    String externalCode = null;
                    String payGradeName = null;
                    if (!JsonNull.INSTANCE.equals(jsonpayGradeNav.get("externalCode"))) {
                        externalCode = jsonpayGradeNav.getAsJsonPrimitive("externalCode").getAsString();
                    }
                    if (!JsonNull.INSTANCE.equals(jsonpayGradeNav.get("name"))) {
                        payGradeName = jsonpayGradeNav.getAsJsonPrimitive("name").getAsString();
                    }

                    SfFoundationBo sfFoundationBo = new SfFoundationBo();
                    sfFoundationBo.setExternalCode(externalCode);
                    sfFoundationBo.setLabelName(payGradeName);
                    doSyncFoundation(breadTalkConfig.getSALARYGRADE(), sfFoundationBo, map.get(breadTalkConfig.getSALARYGRADE()), cid);
                    woquHireInfoDTO.setSalaryGrade(externalCode);
                }

                // 职务
                if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("localJobTitle")) && jsonInfoJobInfo.get("localJobTitle") != null) {
                    // The local job title serves as option key and label at once, and is stored as
                    // jobTitle.
                    String localJobTitle = jsonInfoJobInfo.getAsJsonPrimitive("localJobTitle").getAsString();

                    SfFoundationBo sfFoundationBo = new SfFoundationBo();
                    sfFoundationBo.setExternalCode(localJobTitle);
                    sfFoundationBo.setLabelName(localJobTitle);
                    doSyncFoundation(breadTalkConfig.getJobTitle(), sfFoundationBo, map.get(breadTalkConfig.getJobTitle()), cid);
                    woquHireInfoDTO.setJobTitle(localJobTitle);
                }

                if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("customString4Nav"))) {
                    JsonObject jsonInfoString4 = jsonInfoJobInfo.getAsJsonObject("customString4Nav").getAsJsonObject();
                    String status = jsonInfoString4.getAsJsonPrimitive("externalCode").getAsString();
                    // Exactly FULLTIME gives FullTime; every other code gives ContingentWorker.
                    if (status.equals("FULLTIME")) { // 全职
                        woquHireInfoDTO.setHiringType("FullTime");
                    } else {
                        woquHireInfoDTO.setHiringType("ContingentWorker");
                    }
                }

                if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("emplStatusNav"))) {
                    JsonObject jsonInfoEmpStatus = jsonInfoJobInfo.getAsJsonObject("emplStatusNav").getAsJsonObject();
                    JsonArray jsonArrEmpStatus = jsonInfoEmpStatus.getAsJsonObject("picklistLabels").getAsJsonArray("results");
                    if (jsonArrEmpStatus.size() > 0) {
                        JsonObject jsonOidEmpStatus = jsonArrEmpStatus.get(0).getAsJsonObject();
                        if (!JsonNull.INSTANCE.equals(jsonOidEmpStatus.get("optionId"))) {
                            String empStatusOptionId = jsonOidEmpStatus.getAsJsonPrimitive("optionId").getAsString();
                            // 离职人员同步单独处理
                            if (!empStatusOptionId.equals("4381")) { // 4381在职状态人员选项
                                termined.add(woquHireInfoDTO.getEmployeeCode());
                                woquHireInfoDTO.setHiringStatus("Terminated");
                                if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("endDate"))) {
                                    String endDate = jsonInfoEmp.getAsJsonPrimitive("endDate").getAsString();

                                    Date endDates = DateJsonFormat.dateUtil(endDate);
                                    // 离职日期
                                    woquEmpLeaveDTO.setGmtLeave(DateUtils.date2String(endDates));
                                } else {
                                    // A JSON null endDate on the employment entry makes today the
                                    // leave date.
                                    woquEmpLeaveDTO.setGmtLeave(DateUtils.date2String(new Date()));
                                }
                                woquEmpLeaveDTO.setDimissionReason(""); // 离职原因
                                woquEmpLeaveDTO.setDimissionType(""); // 离职类型
                            } else {
                                all.add(woquHireInfoDTO.getEmployeeCode());
                                woquHireInfoDTO.setHiringStatus("Active");
                            }
                        }
                    }
                }

                // 试用期
                if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("probationPeriodEndDate"))) {
                    // Must follow the status step: only an Active employee whose probation end is
                    // still ahead becomes Probation. E.g. status Active with probation ending next
                    // month gives Probation; with the end date passed, or status Terminated, the
                    // status is kept. internshipEndDate is set either way.
                    String probationPeriodEndDates = jsonInfoJobInfo.getAsJsonPrimitive("probationPeriodEndDate").getAsString();
                    Date probationPeriodEndDate = DateJsonFormat.dateUtil(probationPeriodEndDates);
                    // 入职状态
                    Date date = new Date();
                    if (date.compareTo(probationPeriodEndDate) < 0 && woquHireInfoDTO.getHiringStatus().equals("Active")) {
                        woquHireInfoDTO.setHiringStatus("Probation");
                    }
                    woquHireInfoDTO.setInternshipEndDate(DateUtils.date2String(probationPeriodEndDate));
                }
                String originalStartDates = null;
                // 参加工作日期
                if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("originalStartDate"))) {
                    // originalStartDate sets both dateOfJoinForTheCompany and a first
                    // seniorityDate; customDate3 below overwrites seniorityDate, so the two steps
                    // must stay in this order.
                    originalStartDates = jsonInfoEmp.getAsJsonPrimitive("originalStartDate").getAsString();
                    Date originalStartDate = DateJsonFormat.dateUtil(originalStartDates);
                    woquHireInfoDTO.setDateOfJoinForTheCompany(DateUtils.date2String(originalStartDate));
                    // 司龄
                    woquHireInfoDTO.setSeniorityDate((DateUtils.date2String(originalStartDate)));

                }
                // 有效工作时间
                if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("serviceDate")) && jsonInfoEmp.get("serviceDate") != null) {
                    String serviceDate = jsonInfoEmp.getAsJsonPrimitive("serviceDate").getAsString();
                    Date effectiveServiceDate = DateJsonFormat.dateUtil(serviceDate);
                    woquHireInfoDTO.setEffectiveEmploymentDate(DateUtils.date2String(effectiveServiceDate));
                }
                // 开始
                if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("customDate3")) && jsonInfoEmp.get("customDate3") != null) {
                    String customDate3 = jsonInfoEmp.getAsJsonPrimitive("customDate3").getAsString();
                    // A blank customDate3 leaves the seniority date taken from originalStartDate.
                    if (StringUtils.isNotBlank(customDate3)) {
                        Date originalStartDate = DateJsonFormat.dateUtil(customDate3);
                        woquHireInfoDTO.setSeniorityDate((DateUtils.date2String(originalStartDate)));
                    }
                }
                // 司龄
                if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("customLong6")) && jsonInfoEmp.get("customLong6") != null) {
                    // customLong6 is stored in its string form, unconverted.
                    String customLong6 = jsonInfoEmp.getAsJsonPrimitive("customLong6").getAsString();
                    woquHireInfoDTO.setSocialityYosMonth(customLong6);
                }
                // 入职日期
                if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("startDate"))) {
                    // The chosen employment entry's startDate becomes dateOfJoin.
                    String startDate = jsonInfoEmp.getAsJsonPrimitive("startDate").getAsString();
                    Date startDates = DateJsonFormat.dateUtil(startDate);
                    woquHireInfoDTO.setDateOfJoin(DateUtils.date2String(startDates));
                }

                // Organisation fields come from the caller's organizationName, not the payload:
                // names 1 to 8 fill division through cost centre in order.
                woquHireInfoDTO.setDivision(organizationName.getName1());
                woquHireInfoDTO.setBrand(organizationName.getName2());
                woquHireInfoDTO.setCountry(organizationName.getName3());
                woquHireInfoDTO.setWorkingLocation(organizationName.getName4());
                woquHireInfoDTO.setCompany(organizationName.getName5());
                woquHireInfoDTO.setDepartment(organizationName.getName6());
                woquHireInfoDTO.setDepartment2(organizationName.getName7());
                woquHireInfoDTO.setCostCenter(organizationName.getName8());
                // getDid must hold a decimal integer string; Integer.valueOf throws
                // NumberFormatException otherwise, which aborts assembly and is caught in the
                // insert method.
                woquHireInfoDTO.setDid(Integer.valueOf(organizationName.getDid()));
            }
        }

    }

    /**
     * Position counterpart of getPerson: the personal part matches apart from phone handling,
     * while pay type, tax category, job data, status and all dates are read from the top level of
     * the position record. No local job title is read here.
     */
    public void getPersonOfPosition(Set<String> all, Set<String> termined, JsonObject dataEmpInfo,
                                    WoquPersonalInfoDTO woquPersonalInfoDTO, WoquContactEmpInfoDTO woquContactEmpInfoDTO,
                                    WoquHireInfoDTO woquHireInfoDTO, Map<String, String> jianzhi, Map<String, String> hireType,
                                    Map<String, String> payType, Map<String, String> identifiCode,
                                    Map<String, List<LinkFoundationBO>> map, Long cid, OrganizationName organizationName,
                                    WoquEmpLeaveDTO woquEmpLeaveDTO) {
        String empCode = woquHireInfoDTO.getEmployeeCode();
        // Sf个人信息部分开始
        log.error("工号{}开始组装人员数据", empCode);
        woquPersonalInfoDTO.setAutoCreateUser(1);
        // Picks a phone without looking at its type: the first 11-character number starting with 1
        // is taken and ends the scan; otherwise each entry overwrites the mobile, so the last
        // entry wins. E.g. 02100000000 then 13900000000 stops at the second; 12345 then a JSON
        // null ends as null.
        if (dataEmpInfo.get("phoneNav") != null) {
            JsonArray jsonArrPhone = dataEmpInfo.getAsJsonObject("phoneNav").getAsJsonArray("results");
            if (jsonArrPhone.size() > 0) {
                for (int j = 0; j < jsonArrPhone.size(); j++) {
                    //                电话信息
                    JsonObject jsonInfoPhone = jsonArrPhone.get(j).getAsJsonObject();
                    String phoneNumber = null;
                    if (!JsonNull.INSTANCE.equals(jsonInfoPhone.get("phoneNumber"))) {
                        phoneNumber = jsonInfoPhone.getAsJsonPrimitive("phoneNumber").getAsString();
                    }
                    if (Argument.isNotNull(phoneNumber) && phoneNumber.length() == 11) {
                        if (phoneNumber.substring(0, 1).equals("1")) {
                            woquContactEmpInfoDTO.setMobileNumber(phoneNumber);
                            break;
                        }
                    }
                    woquContactEmpInfoDTO.setMobileNumber(phoneNumber);
                }
            } else {
                woquContactEmpInfoDTO.setMobileNumber(null);
            }
        }

        log.error("工号{}", empCode);
        // 出生日期
        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("dateOfBirth")) && dataEmpInfo.get("dateOfBirth") != null) {
            String dateOfBirths = dataEmpInfo.getAsJsonPrimitive("dateOfBirth").getAsString();
            Date dateOfBirth = DateJsonFormat.dateUtil(dateOfBirths);
            woquPersonalInfoDTO.setDateOfBirth(DateUtils.date2String(dateOfBirth));
        }
        log.error("工号{}人员出生日期{}", empCode, woquPersonalInfoDTO.getDateOfBirth());
        if (dataEmpInfo.getAsJsonObject("personalInfoNav") != null) {
            JsonArray jsonArrPersonal = dataEmpInfo.getAsJsonObject("personalInfoNav").getAsJsonArray("results");
            if (jsonArrPersonal.size() > 0) {
                //                个人信息部分
                JsonObject jsonInfoPersonal = jsonArrPersonal.get(0).getAsJsonObject();
                // 独生子女证
                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("localNavCHN"))) {
                    JsonObject localNavCHN = jsonInfoPersonal.getAsJsonObject("localNavCHN").getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(localNavCHN.get("customDate1"))) {
                        String customDate1 = localNavCHN.getAsJsonPrimitive("customDate1").getAsString();
                        Date customDate1s = DateJsonFormat.dateUtil(customDate1);
                        woquHireInfoDTO.setOnlyChildDate(DateUtils.date2String(customDate1s));
                    }
                    log.error("工号{}人员独生子女证{}", empCode, woquHireInfoDTO.getOnlyChildDate());
                    if (!JsonNull.INSTANCE.equals(localNavCHN.get("customString2Nav"))) {
                        JsonObject customString2Nav = localNavCHN.getAsJsonObject("customString2Nav").getAsJsonObject();
                        String externalCode = customString2Nav.getAsJsonPrimitive("externalCode").getAsString();
                        if (externalCode.equals("N")) { // 是否有效   否
                            woquHireInfoDTO.setOnlyChild("2");
                        } else {
                            woquHireInfoDTO.setOnlyChild("1");
                        }
                    }
                    log.error("工号{}人员独生子女证是否有效{}", empCode, woquHireInfoDTO.getOnlyChild());

                }

                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("lastName"))) {
                    String lastName = jsonInfoPersonal.getAsJsonPrimitive("lastName").getAsString();
                    woquPersonalInfoDTO.setEnglishName(lastName);
                }
                log.error("工号{}人员英文名{}", empCode, woquPersonalInfoDTO.getEnglishName());

                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("gender"))) {
                    String gender = jsonInfoPersonal.getAsJsonPrimitive("gender").getAsString();
                    if (gender.equals("M")) { // 男
                        woquPersonalInfoDTO.setGender("1");
                    } else {
                        woquPersonalInfoDTO.setGender("2");
                    }
                }
                if (StringUtils.isBlank(woquPersonalInfoDTO.getGender())) {
                    woquPersonalInfoDTO.setGender("1");
                }
                // 中文名
                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("firstName"))) {
                    String firstName = jsonInfoPersonal.getAsJsonPrimitive("firstName").getAsString();
                    if ("-".equals(firstName)) {
                        String lastName = jsonInfoPersonal.getAsJsonPrimitive("lastName").getAsString();
                        woquPersonalInfoDTO.setFullName(lastName);
                    } else {
                        woquPersonalInfoDTO.setFullName(firstName);
                    }
                }
                // 国籍
                if (!JsonNull.INSTANCE.equals(jsonInfoPersonal.get("nationality"))) {
                    String nationality = jsonInfoPersonal.getAsJsonPrimitive("nationality").getAsString();
                    if (nationality.equals("CHN")) { // 中国
                        woquPersonalInfoDTO.setNationality("中国");
                    }
                    if (nationality.equals("HKG")) { // 香港
                        woquPersonalInfoDTO.setNationality("中国香港");
                    }
                    if (nationality.equals("JPN")) { // 日本
                        woquPersonalInfoDTO.setNationality("日本");
                    }
                    if (nationality.equals("KOR")) { // 韩国
                        woquPersonalInfoDTO.setNationality("韩国");
                    }
                    if (nationality.equals("MAC")) { // 澳门
                        woquPersonalInfoDTO.setNationality("中国澳门");
                    }
                    if (nationality.equals("MYS")) { // 马来西亚
                        woquPersonalInfoDTO.setNationality("马来西亚");
                    }
                    if (nationality.equals("PHL")) { // 菲律宾
                        woquPersonalInfoDTO.setNationality("菲律宾");
                    }
                    if (nationality.equals("SGP")) { // 新加坡
                        woquPersonalInfoDTO.setNationality("新加坡");
                    }
                    if (nationality.equals("TWN")) { // 台湾
                        woquPersonalInfoDTO.setNationality("中国台湾");
                    }
                }
                if (StringUtils.isBlank(woquPersonalInfoDTO.getNationality())) {
                    woquPersonalInfoDTO.setNationality("中国");
                }

            }
        }

        // Unlike getPerson, a missing nationalIdNav key is also skipped here.
        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("nationalIdNav")) && dataEmpInfo.get("nationalIdNav") != null) {
            JsonArray jsonArrWorkPermit = dataEmpInfo.getAsJsonObject("nationalIdNav").getAsJsonArray("results");
            if (jsonArrWorkPermit.size() > 0) {
                //                 身份证部分
                JsonObject jsonInfoDoc = jsonArrWorkPermit.get(0).getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonInfoDoc.get("cardType"))) {
                    String documentNumberType = jsonInfoDoc.getAsJsonPrimitive("cardType").getAsString();
                    if ("ResidentIdCard".equals(documentNumberType)) { // 以身份证号验证身份
                        woquPersonalInfoDTO.setIdentificationType("1");
                    } else {
                        woquPersonalInfoDTO.setIdentificationType("2");
                    }
                }
                log.error("工号{}身份证类型{}", empCode, woquPersonalInfoDTO.getIdentificationType());
                if (!JsonNull.INSTANCE.equals(jsonInfoDoc.get("nationalId"))) {
                    String documentNumber = jsonInfoDoc.getAsJsonPrimitive("nationalId").getAsString();
                    woquPersonalInfoDTO.setIdentityCode(documentNumber);
                }
                log.error("工号{}身份证号码{}", empCode, woquPersonalInfoDTO.getIdentityCode());

            }
        }
        //            雇佣信息
        JsonArray jsonCompInfoNav = dataEmpInfo.getAsJsonObject("compInfoNav").getAsJsonArray("results");
        // compInfoNav, userNav and jobInfoNav sit at the top level of the position record; their
        // handling matches getPerson.
        if (jsonCompInfoNav.size() > 0) {
            JsonObject jsonPayTypeNav = jsonCompInfoNav.get(0).getAsJsonObject();
            JsonObject jsonPayTypeNav1 = jsonPayTypeNav.getAsJsonObject("payTypeNav").getAsJsonObject();
            JsonArray jsonPayTypeNavOption = jsonPayTypeNav1.getAsJsonObject("picklistLabels").getAsJsonArray("results");
            if (jsonPayTypeNavOption.size() > 0) {
                JsonObject jsonPayTypeNavOption1 = jsonPayTypeNavOption.get(0).getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonPayTypeNavOption1.get("optionId"))) {
                    String payTypeOption = jsonPayTypeNavOption1.getAsJsonPrimitive("optionId").getAsString();
                    String name = payType.get(payTypeOption);
                    if (StringUtils.isBlank(name)) {
                        name = syncCommonFacade.getLabel(payTypeOption);
                        payType.put(payTypeOption, name);
                    }
                    // 勾稽通用选项集
                    SfFoundationBo sfFoundationBo = new SfFoundationBo();
                    sfFoundationBo.setExternalCode(payTypeOption);
                    sfFoundationBo.setLabelName(name);
                    doSyncFoundation(breadTalkConfig.getWorttimeType(), sfFoundationBo, map.get(breadTalkConfig.getWorttimeType()), cid);
                    woquHireInfoDTO.setWorktimeType(payTypeOption);
                }
            }
        }

        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("userNav"))) {
            JsonObject jsonInfoManager = dataEmpInfo.getAsJsonObject("userNav");
            JsonArray externalCodeOfcust_CHN_SALARY_CATEGORYNav = jsonInfoManager.getAsJsonObject("externalCodeOfcust_CHN_SALARY_CATEGORYNav").getAsJsonArray("results");
            if (externalCodeOfcust_CHN_SALARY_CATEGORYNav.size() > 0) {
                JsonObject jsonCust = externalCodeOfcust_CHN_SALARY_CATEGORYNav.get(0).getAsJsonObject();
                if (!JsonNull.INSTANCE.equals(jsonCust.get("cust_iitClassNav"))) {
                    JsonObject jsonInfoString1 = jsonCust.getAsJsonObject("cust_iitClassNav").getAsJsonObject();
                    String externalCode = jsonInfoString1.getAsJsonPrimitive("externalCode").getAsString();
                    SfFoundationBo sfFoundationBo;
                    String label_zh_CN = null;
                    //                选项值名称
                    if (!JsonNull.INSTANCE.equals(jsonInfoString1.get("label_zh_CN"))) {
                        label_zh_CN = jsonInfoString1.getAsJsonPrimitive("label_zh_CN").getAsString();
                    } else if (!JsonNull.INSTANCE.equals(jsonInfoString1.get("label_defaultValue"))) {
                        label_zh_CN = jsonInfoString1.getAsJsonPrimitive("label_defaultValue").getAsString();
                    }
                    sfFoundationBo = new SfFoundationBo();
                    sfFoundationBo.setExternalCode(externalCode);
                    sfFoundationBo.setLabelName(label_zh_CN);
                    doSyncFoundation(breadTalkConfig.getTYPE(), sfFoundationBo, map.get(breadTalkConfig.getTYPE()), cid);
                    woquHireInfoDTO.setIncomeTaxCategory(externalCode);
                }
            }
        }

        String empTypeOptionId = "";
        // 工作信息
        JsonArray jsonArrJobInfo = dataEmpInfo.getAsJsonObject("jobInfoNav").getAsJsonArray("results");
        if (jsonArrJobInfo.size() > 0) {
            JsonObject jsonInfoJobInfo = jsonArrJobInfo.get(0).getAsJsonObject();
            // Sf人员类型
            if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("customString1Nav"))) {
                JsonObject jsonInfoString1 = jsonInfoJobInfo.getAsJsonObject("customString1Nav").getAsJsonObject();
                JsonArray jsonArrString1 = jsonInfoString1.getAsJsonObject("picklistLabels").getAsJsonArray("results");
                if (jsonArrString1.size() > 0) {
                    JsonObject jsonOidString1 = jsonArrString1.get(0).getAsJsonObject();
                    //                    人员类型选项值
                    if (!JsonNull.INSTANCE.equals(jsonOidString1.get("optionId"))) {
                        empTypeOptionId = jsonOidString1.getAsJsonPrimitive("optionId").getAsString();
                        String name = jianzhi.get(empTypeOptionId);
                        if (StringUtils.isBlank(name)) {
                            name = syncCommonFacade.getLabel(empTypeOptionId);
                            jianzhi.put(empTypeOptionId, name);
                        }
                        // 勾稽通用选项集
                        SfFoundationBo sfFoundationBo = new SfFoundationBo();
                        sfFoundationBo.setExternalCode(empTypeOptionId);
                        sfFoundationBo.setLabelName(name);
                        doSyncFoundation(breadTalkConfig.getParttimeType(), sfFoundationBo, map.get(breadTalkConfig.getParttimeType()), cid);
                        woquHireInfoDTO.setEmpHiringType(empTypeOptionId);
                    }
                }
            }
            // 薪资等级
            if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("payGradeNav")) && jsonInfoJobInfo.get("payGradeNav") != null) {
                JsonObject jsonpayGradeNav = jsonInfoJobInfo.getAsJsonObject("payGradeNav").getAsJsonObject();
                String externalCode = null;
                String name = null;
                if (!JsonNull.INSTANCE.equals(jsonpayGradeNav.get("externalCode"))) {
                    externalCode = jsonpayGradeNav.getAsJsonPrimitive("externalCode").getAsString();
                }
                if (!JsonNull.INSTANCE.equals(jsonpayGradeNav.get("name"))) {
                    name = jsonpayGradeNav.getAsJsonPrimitive("name").getAsString();
                }

                SfFoundationBo sfFoundationBo = new SfFoundationBo();
                sfFoundationBo.setExternalCode(externalCode);
                sfFoundationBo.setLabelName(name);
                doSyncFoundation(breadTalkConfig.getSALARYGRADE(), sfFoundationBo, map.get(breadTalkConfig.getSALARYGRADE()), cid);
                woquHireInfoDTO.setSalaryGrade(externalCode);
            }


            if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("customString4Nav"))) {
                JsonObject jsonInfoString4 = jsonInfoJobInfo.getAsJsonObject("customString4Nav").getAsJsonObject();
                String status = jsonInfoString4.getAsJsonPrimitive("externalCode").getAsString();
                if (status.equals("FULLTIME")) { // 全职
                    woquHireInfoDTO.setHiringType("FullTime");
                } else {
                    woquHireInfoDTO.setHiringType("ContingentWorker");
                }
            }

            if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("emplStatusNav"))) {
                JsonObject jsonInfoEmpStatus = jsonInfoJobInfo.getAsJsonObject("emplStatusNav").getAsJsonObject();
                JsonArray jsonArrEmpStatus = jsonInfoEmpStatus.getAsJsonObject("picklistLabels").getAsJsonArray("results");
                if (jsonArrEmpStatus.size() > 0) {
                    JsonObject jsonOidEmpStatus = jsonArrEmpStatus.get(0).getAsJsonObject();
                    if (!JsonNull.INSTANCE.equals(jsonOidEmpStatus.get("optionId"))) {
                        String empStatusOptionId = jsonOidEmpStatus.getAsJsonPrimitive("optionId").getAsString();
                        // 离职人员同步单独处理
                        if (!empStatusOptionId.equals("4381")) { // 4381在职状态人员选项
                            termined.add(woquHireInfoDTO.getEmployeeCode());
                            woquHireInfoDTO.setHiringStatus("Terminated");
                            // The leave date comes from the position record's own endDate; a JSON
                            // null makes it today.
                            if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("endDate"))) {
                                String endDate = dataEmpInfo.getAsJsonPrimitive("endDate").getAsString();

                                Date endDates = DateJsonFormat.dateUtil(endDate);
                                // 离职日期
                                woquEmpLeaveDTO.setGmtLeave(DateUtils.date2String(endDates));
                            } else {
                                woquEmpLeaveDTO.setGmtLeave(DateUtils.date2String(new Date()));
                            }
                            woquEmpLeaveDTO.setDimissionReason(""); // 离职原因
                            woquEmpLeaveDTO.setDimissionType(""); // 离职类型
                        } else {
                            all.add(woquHireInfoDTO.getEmployeeCode());
                            woquHireInfoDTO.setHiringStatus("Active");
                        }
                    }
                }
            }

            // 试用期
            if (!JsonNull.INSTANCE.equals(jsonInfoJobInfo.get("probationPeriodEndDate"))) {
                String probationPeriodEndDates = jsonInfoJobInfo.getAsJsonPrimitive("probationPeriodEndDate").getAsString();
                Date probationPeriodEndDate = DateJsonFormat.dateUtil(probationPeriodEndDates);
                // 入职状态
                Date date = new Date();
                if (date.compareTo(probationPeriodEndDate) < 0 && woquHireInfoDTO.getHiringStatus().equals("Active")) {
                    woquHireInfoDTO.setHiringStatus("Probation");
                }
                woquHireInfoDTO.setInternshipEndDate(DateUtils.date2String(probationPeriodEndDate));
            }
            String originalStartDates = null;
            // 参加工作日期
            if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("originalStartDate"))) {
                // originalStartDate, customDate3, customLong6 and startDate are top-level fields
                // here, with the same seniority override order as in getPerson.
                originalStartDates = dataEmpInfo.getAsJsonPrimitive("originalStartDate").getAsString();
                Date originalStartDate = DateJsonFormat.dateUtil(originalStartDates);
                woquHireInfoDTO.setDateOfJoinForTheCompany(DateUtils.date2String(originalStartDate));
                // 司龄
                woquHireInfoDTO.setSeniorityDate((DateUtils.date2String(originalStartDate)));

            }

            // 开始
            if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("customDate3"))) {
                String customDate3 = dataEmpInfo.getAsJsonPrimitive("customDate3").getAsString();
                if (StringUtils.isNotBlank(customDate3)) {
                    Date originalStartDate = DateJsonFormat.dateUtil(customDate3);
                    woquHireInfoDTO.setSeniorityDate((DateUtils.date2String(originalStartDate)));
                }
            }
            // 司龄
            if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("customLong6"))) {
                String customLong6 = dataEmpInfo.getAsJsonPrimitive("customLong6").getAsString();
                woquHireInfoDTO.setSocialityYosMonth(customLong6);
            }
            // 入职日期
            if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("startDate"))) {
                String startDate = dataEmpInfo.getAsJsonPrimitive("startDate").getAsString();
                Date startDates = DateJsonFormat.dateUtil(startDate);
                woquHireInfoDTO.setDateOfJoin(DateUtils.date2String(startDates));
            }

            // Same organisation mapping as getPerson, with the same requirement that getDid be a
            // numeric string.
            woquHireInfoDTO.setDivision(organizationName.getName1());
            woquHireInfoDTO.setBrand(organizationName.getName2());
            woquHireInfoDTO.setCountry(organizationName.getName3());
            woquHireInfoDTO.setWorkingLocation(organizationName.getName4());
            woquHireInfoDTO.setCompany(organizationName.getName5());
            woquHireInfoDTO.setDepartment(organizationName.getName6());
            woquHireInfoDTO.setDepartment2(organizationName.getName7());
            woquHireInfoDTO.setCostCenter(organizationName.getName8());
            woquHireInfoDTO.setDid(Integer.valueOf(organizationName.getDid()));
        }

    }

    /**
     * Second pass over raw response pages for one cid: loads the company's bank records once, then
     * for each person record updates the bank accounts and managers of the employee cached under
     * personIdExternal. Codes containing HRBP are skipped, an unknown code is logged, and a
     * failure in one record, or in its bank or manager step, is logged without stopping the rest.
     * It always returns null.
     */
    @Override
    public WoquEmpDTO updateManager(Long cid, List<String> empInfoList, Map<String, List<WoquEmpDTO>> listMap,
                                    Map<String, List<LinkFoundationBO>> map)
            throws Exception {
        // One query returns the bank records for all employees of cid; they are grouped by eid
        // below so updateBank finds an employee's accounts without another call.
        List<Map<String, Object>> mapList = iWoquPersonService.findEmployeeCommonInfo(cid, 1223L);
        log.error("银行查询相关信息:{}", mapList.size());
        // The untyped rows become BankInfoDTO objects through a fastjson serialise-and-parse round
        // trip.
        List<BankInfoDTO> bankInfoDTOList = JSONArray.parseArray(JSONObject.toJSONString(mapList), BankInfoDTO.class);
        log.error("银行信息查询结果:{}", bankInfoDTOList.size());
        // Collectors.groupingBy throws on a null eid, so every returned row needs an eid.
        Map<Integer, List<BankInfoDTO>> mapBank = bankInfoDTOList.stream().collect(Collectors.groupingBy(BankInfoDTO::getEid));
        for (String dataInfo : empInfoList) {
            JsonObject jsonObjectInfo = new JsonParser().parse(dataInfo).getAsJsonObject();
            JsonArray jsonArrayInfo = jsonObjectInfo.getAsJsonObject("d").getAsJsonArray("results");
            // Each page string must be a JSON object whose d.results holds the person records.
            if (jsonArrayInfo.size() > 0) {
                for (int m = 0; m < jsonArrayInfo.size(); m++) {
                    try {
                        JsonObject dataEmpInfo = jsonArrayInfo.get(m).getAsJsonObject();
                        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
                        String personIdExternal = "";
                        // 人员表的工号
                        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("personIdExternal"))) {
                            personIdExternal = dataEmpInfo.getAsJsonPrimitive("personIdExternal").getAsString();
                        }
                        if (!personIdExternal.contains("HRBP")) {
                            List<WoquEmpDTO> woquEmpDTOList = listMap.get(personIdExternal);
                            log.error("处理银行和主管，获取的人员信息:{},personIdExternal:{}", JSONObject.toJSONString(woquEmpDTOList), personIdExternal);
                            if (CollectionUtils.isNotEmpty(woquEmpDTOList)) {
                                // The cached object itself is used, not a copy, so the report-to
                                // fields set by updateManager stay in listMap.
                                woquEmpDTO = woquEmpDTOList.get(0);
                                woquEmpDTO.setCid(cid);
                                JsonArray jsonArrEmp = dataEmpInfo.getAsJsonObject("employmentNav").getAsJsonArray("results");
                                if (jsonArrEmp.size() >= 0) {
                                    Integer index = syncCommonFacade.doWorkStatus(dataEmpInfo);
                                    // Same employment entry choice as in getPerson, so bank and
                                    // manager data come from that entry.
                                    int jobInfoSize = Argument.isNull(index) ? jsonArrEmp.size() - 1 : index;
                                    //            雇佣信息
                                    JsonObject jsonInfoEmp = jsonArrEmp.get(jobInfoSize).getAsJsonObject();
                                    // Bank and manager steps have separate try blocks, so a bank
                                    // failure still lets the manager update run.
                                    try {
                                        updateBank(jsonInfoEmp, mapBank, cid, woquEmpDTO);
                                    } catch (Exception e) {
                                        log.error("处理银行报错:{}", JSONObject.toJSONString(e));
                                    }

                                    // 主管信息
                                    try {
                                        updateManager(jsonInfoEmp, listMap, woquEmpDTO);
                                    } catch (Exception e) {
                                        log.error("处理主管报错:{}", JSONObject.toJSONString(e));
                                    }

                                }
                            } else {
                                log.error("根据工号没有取到相关人员信息:{}", personIdExternal);
                            }
                        }
                    } catch (Exception e) {
                        log.error("处理银行和主管异常:{}", JSONObject.toJSONString(e));
                    }

                }
            }
        }
        return null;
    }

    /**
     * Position counterpart of updateManager: the employee is looked up by userId, and bank and
     * manager data are read from the top level of the position record instead of an employment
     * entry. Error handling and the null return are the same.
     */
    @Override
    public WoquEmpDTO updateManagerOfPosition(Long cid, List<String> empInfoList, Map<String, List<WoquEmpDTO>> listMap,
                                              Map<String, List<LinkFoundationBO>> map)
            throws Exception {
        List<Map<String, Object>> mapList = iWoquPersonService.findEmployeeCommonInfo(cid, 1223L);
        log.error("银行查询相关信息:{}", mapList.size());
        List<BankInfoDTO> bankInfoDTOList = JSONArray.parseArray(JSONObject.toJSONString(mapList), BankInfoDTO.class);
        log.error("银行信息查询结果:{}", bankInfoDTOList.size());
        Map<Integer, List<BankInfoDTO>> mapBank = bankInfoDTOList.stream().collect(Collectors.groupingBy(BankInfoDTO::getEid));
        for (String dataInfo : empInfoList) {
            JsonObject jsonObjectInfo = new JsonParser().parse(dataInfo).getAsJsonObject();
            JsonArray jsonArrayInfo = jsonObjectInfo.getAsJsonObject("d").getAsJsonArray("results");
            if (jsonArrayInfo.size() > 0) {
                for (int m = 0; m < jsonArrayInfo.size(); m++) {
                    try {
                        JsonObject dataEmpInfo = jsonArrayInfo.get(m).getAsJsonObject();
                        WoquEmpDTO woquEmpDTO = new WoquEmpDTO();
                        String personIdExternal = "";
                        // 人员表的工号
                        if (!JsonNull.INSTANCE.equals(dataEmpInfo.get("userId"))) {
                            // userId is the position's own code and its key in listMap.
                            personIdExternal = dataEmpInfo.getAsJsonPrimitive("userId").getAsString();
                        }
                        if (!personIdExternal.contains("HRBP")) {
                            List<WoquEmpDTO> woquEmpDTOList = listMap.get(personIdExternal);
                            log.error("处理银行和主管，获取的人员信息:{},userId:{}", JSONObject.toJSONString(woquEmpDTOList), personIdExternal);
                            if (CollectionUtils.isNotEmpty(woquEmpDTOList)) {
                                woquEmpDTO = woquEmpDTOList.get(0);
                                woquEmpDTO.setCid(cid);
                                try {
                                    // The position record itself carries paymentInformationNav and
                                    // userNav, so it is passed whole.
                                    updateBank(dataEmpInfo, mapBank, cid, woquEmpDTO);
                                } catch (Exception e) {
                                    log.error("处理银行报错:{}", JSONObject.toJSONString(e));
                                }

                                // 多岗主管信息
                                try {
                                    updateManager(dataEmpInfo, listMap, woquEmpDTO);
                                } catch (Exception e) {
                                    log.error("处理主管报错:{}", JSONObject.toJSONString(e));
                                }

                            } else {
                                log.error("根据工号没有取到相关人员信息:{}", personIdExternal);
                            }
                        }
                    } catch (Exception e) {
                        log.error("处理银行和主管异常:{}", JSONObject.toJSONString(e));
                    }

                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the direct and matrix report-to values from userNav and writes them only when
     * either differs from the cached hire info. A manager counts only if listMap holds it with an
     * eid, so managers not yet synced are left out.
     */
    private void updateManager(JsonObject jsonInfoEmp, Map<String, List<WoquEmpDTO>> listMap, WoquEmpDTO woquEmpDTO) {
        List<Integer> directReportTo = new ArrayList<>();
        List<Integer> dotlineReportTo = new ArrayList<>();
        // Without userNav both lists stay empty, and any stored manager value other than null is
        // then replaced by an empty string.
        if (!JsonNull.INSTANCE.equals(jsonInfoEmp.get("userNav"))) {
            JsonObject jsonInfoManager = jsonInfoEmp.getAsJsonObject("userNav");
            if (!JsonNull.INSTANCE.equals(jsonInfoManager.get("manager"))) {
                JsonObject jsonInfoManagerId = jsonInfoManager.getAsJsonObject("manager").getAsJsonObject();
                String managerUserId = null;
                if (!JsonNull.INSTANCE.equals(jsonInfoManagerId.get("userId"))) {
                    managerUserId = jsonInfoManagerId.getAsJsonPrimitive("userId").getAsString();
                }
                if (StringUtils.isNotBlank(managerUserId)) {
                    List<WoquEmpDTO> woquEmpDTOLists = listMap.get(managerUserId);
                    if (CollectionUtils.isNotEmpty(woquEmpDTOLists) && woquEmpDTOLists.get(0) != null && woquEmpDTOLists.get(0).getEid() != null) {
                        directReportTo.add(woquEmpDTOLists.get(0).getEid());
                    }
                }
            }
            // Only the first matrix manager is used.
            JsonArray jsonArrMatManagerId = jsonInfoManager.getAsJsonObject("matrixManager").getAsJsonArray("results");
            if (jsonArrMatManagerId.size() > 0) {
                JsonObject jsonInfoMatUserId = jsonArrMatManagerId.get(0).getAsJsonObject();
                String matrixManagerUserId = null;
                if (!JsonNull.INSTANCE.equals(jsonInfoMatUserId.get("userId"))) {
                    matrixManagerUserId = jsonInfoMatUserId.getAsJsonPrimitive("userId").getAsString();
                }
                if (StringUtils.isNotBlank(matrixManagerUserId)) {
                    List<WoquEmpDTO> woquEmpDTOLists = listMap.get(matrixManagerUserId);
                    if (CollectionUtils.isNotEmpty(woquEmpDTOLists) && woquEmpDTOLists.get(0) != null && woquEmpDTOLists.get(0).getEid() != null) {
                        dotlineReportTo.add(woquEmpDTOLists.get(0).getEid());
                    }
                }
            }
        }
        String dotlineManager = null;
        String directManager = null;
        if (CollectionUtils.isNotEmpty(dotlineReportTo)) {
            // Each list holds at most one eid and is serialised as a JSON array, e.g. eid 1024
            // gives [1024].
            dotlineManager = JSONObject.toJSONString(dotlineReportTo);
        }
        if (CollectionUtils.isNotEmpty(directReportTo)) {
            directManager = JSONObject.toJSONString(directReportTo);
        }
        log.error("sf直线主管:{},wq直线主管:{},sf虚线主管:{},wq虚线主管:{}", directManager,
                woquEmpDTO.getHireInfo().getDirectReportTo(), dotlineManager, woquEmpDTO.getHireInfo().getDotlineReportTo());
        // Both sides go through String.valueOf, so a null new value equals a stored null. E.g. new
        // [1024] against stored [1024] makes no call, while any difference writes both fields,
        // null becoming the empty string, and calls updateEmployee.
        if (!String.valueOf(directManager).equals(String.valueOf(woquEmpDTO.getHireInfo().getDirectReportTo()))
                || !String.valueOf(dotlineManager).equals(String.valueOf(woquEmpDTO.getHireInfo().getDotlineReportTo()))) {
            woquEmpDTO.getHireInfo().setDotlineReportTo(dotlineManager == null ? "" : dotlineManager);
            woquEmpDTO.getHireInfo().setDirectReportTo(directManager == null ? "" : directManager);
            iWoquPersonService.updateEmployee(woquEmpDTO);
        }
    }

    /**
     * 更新银行
     *
     * @param jsonInfoEmp
     * @param mapBank
     * @param cid
     * @param woquEmpDTO
     */
    private void updateBank(JsonObject jsonInfoEmp, Map<Integer, List<BankInfoDTO>> mapBank,
                            Long cid, WoquEmpDTO woquEmpDTO) throws Exception {
        // Accounts come from the first paymentInformationNav entry's details; with no details
        // nothing is saved or deleted and the stored accounts stay.
        JsonArray paymentInformationNav = jsonInfoEmp.getAsJsonObject("paymentInformationNav").getAsJsonArray(
                "results");
        if (paymentInformationNav.size() > 0) {
            JsonObject jsonPaymentInformationNav = paymentInformationNav.get(0).getAsJsonObject();
            JsonArray toPaymentInformationDetailV3 =
                    jsonPaymentInformationNav.getAsJsonObject("toPaymentInformationDetailV3").getAsJsonArray("results");
            if (toPaymentInformationDetailV3.size() > 0) {
                // 银行信息保存
                EmployeeBankInfoSaveRequest employeeBankInfoSaveRequest = new EmployeeBankInfoSaveRequest();
                List<HrBankInfoDto> list = new ArrayList<>();
                employeeBankInfoSaveRequest.setList(list);
                employeeBankInfoSaveRequest.setCid(cid);
                // The employee's stored records, indexed by account number; records with a null
                // account number are left out of the index.
                List<BankInfoDTO> bankInfoDTOList1 = mapBank.get(woquEmpDTO.getEid());
                Map<String, List<BankInfoDTO>> mapAccount = new HashMap<>();
                List<String> accountList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(bankInfoDTOList1)) {
                    mapAccount = bankInfoDTOList1.stream().filter(ll -> ll.getAccount_opening_account() != null).collect(Collectors.groupingBy(BankInfoDTO::getAccount_opening_account));
                }
                for (int n = 0; n < toPaymentInformationDetailV3.size(); n++) {
                    HrBankInfoDto hrBankInfoDto = new HrBankInfoDto();
                    JsonObject paymentInfo = toPaymentInformationDetailV3.get(n).getAsJsonObject();
                    String accountNumber = "";
                    String externalCode = "";
                    String name = "";
                    // 银行账号
                    if (!JsonNull.INSTANCE.equals(paymentInfo.get("accountNumber"))) {
                        accountNumber = paymentInfo.getAsJsonPrimitive("accountNumber").getAsString();
                    }
                    // 银行名称 sf code转名称
                    if (!JsonNull.INSTANCE.equals(paymentInfo.get("bankNav"))) {
                        JsonObject bankNav = paymentInfo.getAsJsonObject("bankNav");
                        if (!JsonNull.INSTANCE.equals(bankNav.get("externalCode"))) {
                            externalCode = bankNav.getAsJsonPrimitive("externalCode").getAsString();
                            // Five bank codes are named in place, two of them with the same name;
                            // any other code is resolved through getBankInfo. A JSON null code or
                            // bankNav leaves the name empty.
                            switch (externalCode) {
                                case "41":
                                    name = "中国工商银行";
                                    break;
                                case "42":
                                    name = "中国建设银行";
                                    break;
                                case "41603":
                                    name = "平安银行";
                                    break;
                                case "30584":
                                    name = "招商银行";
                                    break;
                                case "308584":
                                    name = "招商银行";
                                    break;
                                default:
                                    name = syncCommonFacade.getBankInfo(externalCode);
                                    log.error("根据银行编码获取银行名称，编码={}，名称={}", externalCode, name);
                            }
                        }
                    }
                    // Entries with a blank account number are ignored entirely and do not protect
                    // a stored record from deletion.
                    if (StringUtils.isNotBlank(accountNumber)) {
                        accountList.add(accountNumber);
                        List<BankInfoDTO> bankInfoDTOList2 = mapAccount.get(accountNumber);
                        // 存在， 更新
                        if (CollectionUtils.isNotEmpty(bankInfoDTOList2)) {
                            BankInfoDTO bankInfoDTO = bankInfoDTOList2.get(0);
                            // 新旧数据比对
                            if ((Argument.isNotBlank(name) && !name.equals(bankInfoDTO.getBank_account())) || StringUtils.isBlank(bankInfoDTO.getParent_bid())) {
                                hrBankInfoDto.setEid(woquEmpDTO.getEid());
                                hrBankInfoDto.setBankAccount(name);
                                hrBankInfoDto.setBid(bankInfoDTO.getBid());
                                hrBankInfoDto.setAccountOpeningAccount(accountNumber);
                                list.add(hrBankInfoDto);
                            }
                        } else {
                            // 新增
                            hrBankInfoDto.setEid(woquEmpDTO.getEid());
                            // An account number with no stored record is sent without a bid.
                            hrBankInfoDto.setBankAccount(name);
                            hrBankInfoDto.setAccountOpeningAccount(accountNumber);
                            list.add(hrBankInfoDto);
                        }
                    }
                }
                // Every stored record whose account number is not among the incoming non-blank
                // numbers is deleted. E.g. stored A and B with incoming A and C deletes B, checks
                // A for changes and adds C; a stored null account prints as null and is deleted.
                List<String> bidList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(bankInfoDTOList1)) {
                    for (BankInfoDTO bankInfoDTO : bankInfoDTOList1) {
                        Boolean flag = true;
                        for (String account : accountList) {
                            if (String.valueOf(bankInfoDTO.getAccount_opening_account()).equals(account)) {
                                flag = false;
                            }
                        }
                        if (flag) {
                            // 删除多余的银行卡信息
                            bidList.add(bankInfoDTO.getBid());
                        }
                    }
                }
                // Deletions run before the save; both share one try, so a failing delete also
                // skips the save, and the save is sent even when the list is empty.
                try {
                    log.error("保存银行信息入参:{}", JSONObject.toJSONString(employeeBankInfoSaveRequest));
                    if (CollectionUtils.isNotEmpty(bidList)) {
                        EmployeeBankDelRequest employeeBankDelRequest = new EmployeeBankDelRequest();
                        employeeBankDelRequest.setBids(bidList);
                        employeeBankDelRequest.setCid(cid);
                        log.error("需要删除的银行卡信息bid{}，人员信息:{}", JSONObject.toJSONString(bidList), JSONObject.toJSONString(woquEmpDTO));
                        delEmpBank(employeeBankDelRequest);
                    }
                    dealBank(employeeBankInfoSaveRequest);
                } catch (Exception e) {
                    log.error("保存银行信息异常:{}", JSONObject.toJSONString(e));
                }
            }
        }
    }

    /**
     * Sends every collected account in one save call.
     */
    private void dealBank(EmployeeBankInfoSaveRequest employeeBankInfoSaveRequest) {
      iWoquPersonService.saveEmpBank(employeeBankInfoSaveRequest);
    }

    /**
     * Sends every stale account bid in one delete call.
     */
    private void delEmpBank(EmployeeBankDelRequest employeeBankDelRequest) {
       iWoquPersonService.delEmpBank(employeeBankDelRequest);
    }

    /**
     * Writes one assembled employee: a blank bid means create, otherwise the DTO is compared with
     * the listMap entry under its employee code and sent only when something differs. listMap is
     * updated after a successful create and before each update call, so later records, manager
     * lookups and position fallbacks see the new state.
     */
    private void syncsSFtoWoqu(WoquEmpDTO woquEmpDTO, Map<String, List<WoquEmpDTO>> listMap,
                               List<String> personIdLists, WoquEmpLeaveDTO woquEmpLeaveDTO) {
        if (woquEmpDTO != null) {
            log.error("工号:{}，人员离职信息:{}", woquEmpDTO.getHireInfo().getEmployeeCode(),
                    JSONObject.toJSONString(woquEmpLeaveDTO));
            // The assembled status is read first because creation overwrites it below and the
            // removal check needs the original.
            String status = woquEmpDTO.getHireInfo().getHiringStatus();
            if (StringUtils.isBlank(woquEmpDTO.getBid())) {
                log.error("新增人员数据入参:{}", JSONObject.toJSONString(woquEmpDTO));
                // 首先默认为在职
                woquEmpDTO.getHireInfo().setHiringStatus("Active");
                // A new employee is always created as Active or Probation, e.g. a payload status
                // of Terminated is created Active and removed right after.
                if (status.equals("Probation")) { // 试用
                    woquEmpDTO.getHireInfo().setHiringStatus("Probation");
                }
                // A null result counts as a failed creation: eid stays unset, nothing is cached,
                // and the insert method skips salary.
                WoquEmpDTO woquEmpDTO1 = iWoquPersonService.createNewEmployee(woquEmpDTO);
                log.error("创建人员出参:{}", JSONObject.toJSONString(woquEmpDTO1));
                if (woquEmpDTO1 != null) {
                    woquEmpDTO.setEid(woquEmpDTO1.getEid());
                    personIdLists.add(JSONObject.toJSONString(woquEmpDTO1));
                    // Caches the created employee under its code so later records and the manager
                    // pass find its eid.
                    listMap.put(woquEmpDTO1.getHireInfo().getEmployeeCode(), Arrays.asList(woquEmpDTO1));
                    log.error("做离职前状态判断：status:{},hiringStatus:{}", status,
                            woquEmpDTO.getHireInfo().getHiringStatus());
                    // Active equals the creation status and Probation is excluded, so only another
                    // assembled status, such as Terminated, removes the just-created employee.
                    if (!status.equals("Probation") && !woquEmpDTO.getHireInfo().getHiringStatus().equals(status)) {
                        String gmyLeave = woquEmpLeaveDTO.getGmtLeave();
                        LocalDate leaveDate = null;
                        if (StringUtils.isNotBlank(gmyLeave)) {
                            // gmtLeave must be in yyyy-MM-dd form or LocalDate.parse throws; blank
                            // means today.
                            leaveDate = LocalDate.parse(gmyLeave, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                        } else {
                            leaveDate = LocalDate.now();
                        }
                        // 在职 终止 入职之后做离职处理
                        Boolean result = iWoquPersonService.removeEmployees(woquEmpDTO.getCid(), woquEmpDTO1.getEid(),
                                woquEmpDTO1.getHireInfo().getEmployeeCode(), leaveDate, "");
                        if (!result) {
                            log.error("喔趣离职人员失败,离职日期:{}", gmyLeave);
                        }
                    }
                } else {
                    log.error("喔趣创建人员失败,失败入参:{}", JSONObject.toJSONString(woquEmpDTO));
                }

            } else {
                // comparePerson returns true when any field differs or the comparison throws; the
                // cached employee is looked up by the DTO's own employee code.
                Boolean comPareFlag = comparePerson(listMap.get(woquEmpDTO.getHireInfo().getEmployeeCode()), woquEmpDTO);
                if (comPareFlag) {
                    List<WoquEmpDTO> woquEmpDTOList = listMap.get(woquEmpDTO.getHireInfo().getEmployeeCode());
                    WoquEmpDTO woquEmpDTO1 = woquEmpDTOList.get(0);
                    log.error("人员存在，数据比对入参woquEmpDTO1:{},woquEmpDTO:{}", JSONObject.toJSONString(woquEmpDTO1),
                            JSONObject.toJSONString(woquEmpDTO));
                    // Same status: full update. A change to Terminated: only the status of the
                    // cached original is changed and cached, and the employee is removed with the
                    // recorded leave date, without sending the other fields. Any other status
                    // change, e.g. Probation to Active: full update.
                    if (woquEmpDTO.getHireInfo().getHiringStatus().equals(woquEmpDTO1.getHireInfo().getHiringStatus())) {
                        listMap.put(woquEmpDTO.getHireInfo().getEmployeeCode(), Arrays.asList(woquEmpDTO));
                        Boolean flag = iWoquPersonService.updateEmployee(woquEmpDTO);
                        if (!flag) {
                            log.error("喔趣更新人员失败,失败入参:{}", JSONObject.toJSONString(woquEmpDTO));
                        }
                    } else if (woquEmpDTO.getHireInfo().getHiringStatus().equals("Terminated")) {
                        // 走离职处理
                        LocalDate leaveDate = null;
                        // gmtLeave must be in yyyy-MM-dd form or LocalDate.parse throws; blank
                        // means today.
                        String gmyLeave = woquEmpLeaveDTO.getGmtLeave();
                        if (StringUtils.isNotBlank(gmyLeave)) {
                            leaveDate = LocalDate.parse(gmyLeave, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                        } else {
                            leaveDate = LocalDate.now();
                        }
                        // The cached original, not the refreshed DTO, goes back into listMap, so
                        // other field changes in this record are not cached.
                        woquEmpDTO1.getHireInfo().setHiringStatus(woquEmpDTO.getHireInfo().getHiringStatus());
                        listMap.put(woquEmpDTO.getHireInfo().getEmployeeCode(), Arrays.asList(woquEmpDTO1));
                        // 在职 终止 入职之后做离职处理
                        Boolean result = iWoquPersonService.removeEmployees(woquEmpDTO.getCid(), woquEmpDTO1.getEid(),
                                woquEmpDTO1.getHireInfo().getEmployeeCode(), leaveDate, "");
                        if (!result) {
                            log.error("喔趣离职人员失败,离职日期:{}", gmyLeave);
                        }
                    } else {
                        listMap.put(woquEmpDTO.getHireInfo().getEmployeeCode(), Arrays.asList(woquEmpDTO));
                        Boolean flag = iWoquPersonService.updateEmployee(woquEmpDTO);
                        if (!flag) {
                            log.error("喔趣更新人员失败,失败入参:{}", JSONObject.toJSONString(woquEmpDTO));
                        }
                    }
                } else {
                    // No field differs, so nothing is sent and listMap is left as it was.
                    log.error("员工无变化，无需更新，sf入参:{},喔趣入参;{}", JSONObject.toJSONString(woquEmpDTO),
                            JSONObject.toJSONString(listMap.get(woquEmpDTO.getHireInfo().getEmployeeCode())));
                }
            }
        } else {
            log.error("喔趣人员组装对象为null");
        }
    }

    /**
     * Returns false when every compared field is equal and true otherwise, so true means the
     * employee needs writing. The && chain stops at the first mismatch, so only that field is
     * logged. The number passed with each field only labels the log line, and 22 repeats.
     */
    private Boolean comparePerson(List<WoquEmpDTO> list, WoquEmpDTO woquEmpDTO) {
        WoquEmpDTO woquEmpDTO1 = list.get(0);
        WoquHireInfoDTO woquHireInfoDTO1 = woquEmpDTO1.getHireInfo();
        WoquContactEmpInfoDTO woquContactEmpInfoDTO1 = woquEmpDTO1.getContactEmpInfo();
        WoquPersonalInfoDTO woquPersonalInfoDTO1 = woquEmpDTO1.getPersonalInfo();

        WoquPersonalInfoDTO woquPersonalInfoDTO = woquEmpDTO.getPersonalInfo();
        WoquHireInfoDTO woquHireInfoDTO = woquEmpDTO.getHireInfo();
        WoquContactEmpInfoDTO woquContactEmpInfoDTO = woquEmpDTO.getContactEmpInfo();
        log.error("数据比对入参woquEmpDTO1:{}=====woquEmpDTO:{}", JSONObject.toJSONString(woquEmpDTO1), JSONObject.toJSONString(woquEmpDTO));
        // A null did on either side throws inside toString; the catch below then reports the
        // record as changed.
        try {
            if (compareField("mobileNumber", 1, woquContactEmpInfoDTO.getMobileNumber(),
                    woquContactEmpInfoDTO1.getMobileNumber())
                    && compareField("dateOfBirth", 2, woquPersonalInfoDTO.getDateOfBirth(),
                    woquPersonalInfoDTO1.getDateOfBirth())
                    && compareField("englishName", 3, woquPersonalInfoDTO.getEnglishName(),
                    woquPersonalInfoDTO1.getEnglishName())
                    && compareField("fullName", 4, woquPersonalInfoDTO.getFullName(),
                    woquPersonalInfoDTO1.getFullName())
                    && compareField("gender", 5, woquPersonalInfoDTO.getGender(),
                    woquPersonalInfoDTO1.getGender())
                    && compareField("hiringStatus", 6, woquHireInfoDTO.getHiringStatus(),
                    woquHireInfoDTO1.getHiringStatus())
                    && compareField("identityCode", 7, woquPersonalInfoDTO.getIdentityCode(),
                    woquPersonalInfoDTO1.getIdentityCode())
                    && compareField("identificationType", 8, woquPersonalInfoDTO.getIdentificationType(),
                    woquPersonalInfoDTO1.getIdentificationType())
                    && compareField("dateOfJoin", 9, woquHireInfoDTO.getDateOfJoin(),
                    woquHireInfoDTO1.getDateOfJoin())
                    && compareField("dateOfJoinForTheCompany", 10, woquHireInfoDTO.getDateOfJoinForTheCompany(),
                    woquHireInfoDTO1.getDateOfJoinForTheCompany())
                    && compareField("did", 11, woquHireInfoDTO.getDid().toString(),
                    woquHireInfoDTO1.getDid().toString())
                    && compareField("salaryGrade", 12, woquHireInfoDTO.getSalaryGrade(),
                    woquHireInfoDTO1.getSalaryGrade())
                    && compareField("positionBid", 13, woquHireInfoDTO.getPositionBid(),
                    woquHireInfoDTO1.getPositionBid())
                    && compareField("incomeTaxCategory", 14, woquHireInfoDTO.getIncomeTaxCategory(),
                    woquHireInfoDTO1.getIncomeTaxCategory())
                    && compareField("worktimeType", 15, woquHireInfoDTO.getWorktimeType(),
                    woquHireInfoDTO1.getWorktimeType())
                    && compareField("hiringType", 16, woquHireInfoDTO.getHiringType(),
                    woquHireInfoDTO1.getHiringType())
                    && compareField("empHiringType", 17, woquHireInfoDTO.getEmpHiringType(),
                    woquHireInfoDTO1.getEmpHiringType())
                    && compareField("internshipEndDate", 18, woquHireInfoDTO.getInternshipEndDate(),
                    woquHireInfoDTO1.getInternshipEndDate())
                    && compareField("seniorityDate", 19, woquHireInfoDTO.getSeniorityDate(),
                    woquHireInfoDTO1.getSeniorityDate())
                    && compareField("socialityYosMonth", 20, woquHireInfoDTO.getSocialityYosMonth(),
                    woquHireInfoDTO1.getSocialityYosMonth())
                    && compareField("onlyChild", 21, woquHireInfoDTO.getOnlyChild(),
                    woquHireInfoDTO1.getOnlyChild())
                    && compareField("onlyChildDate", 22, woquHireInfoDTO.getOnlyChildDate(),
                    woquHireInfoDTO1.getOnlyChildDate())
                    && compareField("brand", 22, woquHireInfoDTO.getBrand(),
                    woquHireInfoDTO1.getBrand())
                    && compareField("division", 22, woquHireInfoDTO.getDivision(),
                    woquHireInfoDTO1.getDivision())
                    && compareField("country", 22, woquHireInfoDTO.getCountry(),
                    woquHireInfoDTO1.getCountry())
                    && compareField("workingLocation", 22, woquHireInfoDTO.getWorkingLocation(),
                    woquHireInfoDTO1.getWorkingLocation())
                    && compareField("company", 22, woquHireInfoDTO.getCompany(),
                    woquHireInfoDTO1.getCompany())
                    && compareField("department", 22, woquHireInfoDTO.getDepartment(),
                    woquHireInfoDTO1.getDepartment())
                    && compareField("department2", 22, woquHireInfoDTO.getDepartment2(),
                    woquHireInfoDTO1.getDepartment2())
                    && compareField("costCenter", 22, woquHireInfoDTO.getCostCenter(),
                    woquHireInfoDTO1.getCostCenter())
                    && compareField("jobTitle", 22, woquHireInfoDTO.getJobTitle(),
                    woquHireInfoDTO1.getJobTitle())
                    && compareField("effectiveEmploymentDate", 22, woquHireInfoDTO.getEffectiveEmploymentDate(),woquHireInfoDTO1.getEffectiveEmploymentDate())) {
                return false;
            }
            return true;
        } catch (Exception e) {
            log.error("比对异常:{}", JSONObject.toJSONString(e));
            return true;
        }
    }

    /**
     * Equal when both are null, when equals holds, or when their String.valueOf texts match; the
     * third case makes null equal the text null, e.g. null and "null" both become null. An empty
     * string and null are still unequal, so such a pair is logged and counts as a change.
     */
    private boolean compareField(String type, int i, String param1, String param2) {
        if (param1 == null && param2 == null) {
            return true;
        } else if ((param1 != null && param2 != null) && (param1.equals(param2))) {
            return true;
        } else if ((String.valueOf(param1).equals(String.valueOf(param2)))) {
            return true;
        }

        log.error("type:{}  ,compareField[{}]----> param1:{}     param2:{}   结果不一致", new Object[]{type, i, param1, param2});
        return false;
    }

    /**
     * Loads the option items of the five option sets that getPerson and getPersonOfPosition sync,
     * keyed by option-set bid, for the caller to pass back in as map.
     */
    @Override
    public Map<String, List<LinkFoundationBO>> prepareFoundation(Long cid) {
        log.info("*************开始准备喔趣选项集列表*************");
        List<String> optionBids = Lists.newArrayList();
        optionBids.add(breadTalkConfig.getWorttimeType());
        optionBids.add(breadTalkConfig.getParttimeType());
        optionBids.add(breadTalkConfig.getTYPE());
        optionBids.add(breadTalkConfig.getSALARYGRADE());
        optionBids.add(breadTalkConfig.getJobTitle());
        Map<String, List<LinkFoundationBO>> foundations = iWoquFoundationService.listOptionItemProperty(cid, optionBids);
        // Each bid gets an empty list when the service returned none, so doSyncFoundation always
        // receives a list it can append to; this needs the returned map to accept puts.
        optionBids.forEach(optionBid -> foundations.putIfAbsent(optionBid, new ArrayList<>()));
        log.error("选项集出参:{}", JSONObject.toJSONString(foundations));
        return foundations;
    }

    /**
     * Aligns one source option with the cached item list. For each item with a key: same key but
     * another title updates the title; another key but the same title updates the key; same key
     * and title is a match. Any of these prevents creation; otherwise a new item is created and
     * appended when it has both key and title. E.g. items [A:X] and source B:Y create B:Y. Errors
     * are logged and swallowed.
     */
    private void doSyncFoundation(String optionBid, SfFoundationBo sfFoundationBo, List<LinkFoundationBO> linkFoundationBOList, Long cid) {
        try {
            if (sfFoundationBo != null) {
                boolean flag = false;
                log.error("选项集查询结果出参:{}", JSONObject.toJSONString(linkFoundationBOList));
                log.error("选项集入参:{}", JSONObject.toJSONString(sfFoundationBo));
                // prepareFoundation gives each of its five bids a list; a null list is replaced by
                // a local empty one, and an item created then lands only in that local list.
                if (linkFoundationBOList == null) {
                    linkFoundationBOList = new ArrayList<>();
                }
                for (LinkFoundationBO linkFoundationBO : linkFoundationBOList) {
                    /**
                     *如果 key相等 名称不等 用名称覆盖更新
                     *  如果 名称相等 key不等  用key更新
                     *  都不等  createitem
                     */
                    if (linkFoundationBO.getKey() != null) {
                        // Several items may be updated in one call, e.g. one sharing the key and
                        // another sharing the title.
                        if (sfFoundationBo.getExternalCode().equals(linkFoundationBO.getKey())) {
                            if (!linkFoundationBO.getTitle().equals(sfFoundationBo.getLabelName())) {
                                flag = true;
                                LinkFoundationBO foundationBO = iWoquFoundationService.updateOptionItem(cid, optionBid, linkFoundationBO.getBid(), sfFoundationBo.getExternalCode(), sfFoundationBo.getLabelName());
                                refreshWoquFoundation(foundationBO, linkFoundationBOList);
                            }
                        } else {
                            if (linkFoundationBO.getTitle().equals(sfFoundationBo.getLabelName())) {
                                flag = true;
                                LinkFoundationBO foundationBO = iWoquFoundationService.updateOptionItem(cid, optionBid, linkFoundationBO.getBid(), sfFoundationBo.getExternalCode(), sfFoundationBo.getLabelName());
                                refreshWoquFoundation(foundationBO, linkFoundationBOList);
                            }
                        }
                        if (sfFoundationBo.getExternalCode().equals(linkFoundationBO.getKey()) && linkFoundationBO.getTitle().equals(sfFoundationBo.getLabelName())) {
                            flag = true;
                        }
                    }
                }
                // flag is still false only when no item with a key shares either the key or the
                // title.
                if (!flag) {
                    long startSalaryCreate = System.currentTimeMillis();
                    LinkFoundationBO linkFoundationBO = iWoquFoundationService.createOptionItem(cid, optionBid, sfFoundationBo.getExternalCode(), sfFoundationBo.getLabelName());
                    long endSalaryCreate = System.currentTimeMillis();
                    log.error("选项集创建耗时:{}", endSalaryCreate - startSalaryCreate);
                    // A created item missing a key or title is not added, so a later record with
                    // the same option tries to create it again.
                    if (StringUtils.isNotBlank(linkFoundationBO.getTitle()) && StringUtils.isNotBlank(linkFoundationBO.getKey())) {
                        linkFoundationBOList.add(linkFoundationBO);
                    }
                }
            }
        } catch (Exception e) {
            log.error("通用选项集出错{}", JSONObject.toJSONString(e));
        }
    }

    /**
     * Replaces every list entry whose key equals the returned item's key, so the list reflects a
     * rename made by updateOptionItem; a null result changes nothing. After a key change, matching
     * is against the new key.
     */
    private void refreshWoquFoundation(LinkFoundationBO foundationBO, List<LinkFoundationBO> linkFoundationBOList) {
        if (Argument.isNull(foundationBO)) {
            return;
        }

        if (Argument.isNotEmpty(linkFoundationBOList)) {
            for (int i = 0; i < linkFoundationBOList.size(); i++) {
                if (foundationBO.getKey().equals(linkFoundationBOList.get(i).getKey())) {
                    linkFoundationBOList.set(i, foundationBO);
                }
            }
        }
    }

}
