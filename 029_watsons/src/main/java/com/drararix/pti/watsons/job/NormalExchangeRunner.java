/*
 * Runs a department sync and then an employee sync for one company through the shared sync
 * facades. WatsonsDeptImpl or WatsonsEmpImpl is the source, and a single OtherToWqConvertImpl is
 * the converter for both. handleDept first makes sure a root relation row with code w0 exists.
 * handleEmp gathers six approver sets and a base-info map in queryAllApproval before handing off.
 * Both steps use the job parameter as the run date and fall back to today.
 */
package com.drararix.pti.watsons.job;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.drararix.commons.config.JacksonConfig;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;
import com.drararix.pti.esb.sync.dal.service.EsbDeptRelationService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqDeptSyncHandleService;
import com.drararix.pti.esb.sync.facade.IOtherToWqEmpSyncHandleService;
import com.drararix.pti.watsons.core.sync.service.IWoquDepartRemote;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.pti.watsons.dal.convert.OtherToWqConvertImpl;
import com.drararix.pti.watsons.dal.impl.WatsonsDeptImpl;
import com.drararix.pti.watsons.dal.impl.WatsonsEmpImpl;
import com.drararix.pti.watsons.util.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@JobHandler(value = "normalRunner")
public class NormalExchangeRunner extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(NormalExchangeRunner.class);


    @Autowired
    private IOtherToWqDeptSyncHandleService otherToWqDeptSyncHandleService;
    @Autowired
    private WatsonsDeptImpl watsonsDept;
    @Autowired
    private OtherToWqConvertImpl otherToWqConvert;
    @Autowired
    private EsbDeptRelationService esbDeptRelationService;
    @Autowired
    private IOtherToWqEmpSyncHandleService otherToWqEmpSyncHandleService;
    @Autowired
    private WatsonsEmpImpl watsonsEmp;
    @Autowired
    private IWoquDepartRemote iWoquDepartRemote;

    @Autowired
    private IWoquNormalRemote iWoquNormalRemote;

    private static final ObjectMapper objectMapper = JacksonConfig.getInstance().objectMapper();
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        Response deptResponse = handleDept(param);
        // Employees are synced only after a successful department sync. handleEmp's Response is
        // ignored, and the job returns success even when the department sync fails and employees
        // are skipped.
        if(deptResponse.isSuccess()){
            handleEmp(param);
        }
        return ReturnT.SUCCESS;
    }

    private Response handleEmp(String param) throws Exception {
        CallSyncParamDTO callSyncParamDTO = new CallSyncParamDTO();
        callSyncParamDTO.setPlanBid("600001290002");
        ConcurrentHashMap<String, Object> callbackParams = new ConcurrentHashMap<>();
        if(Argument.isNotBlank(param)){
            callbackParams.put("date",param);
            // sexDate is derived from the same string as date through
            // DateUtils.transDateStringType, so both keys describe the same run in either branch.
            callbackParams.put("sexDate",DateUtils.transDateStringType(param));
        }else{
            // LocalDate.now() uses the JVM default time zone, so "today" is the server's calendar
            // day.
            String defaultDate = DateUtils.localDate2String(LocalDate.now());
            callbackParams.put("date",defaultDate);
            callbackParams.put("sexDate",DateUtils.transDateStringType(defaultDate));
        }
        // The approver lookups run before handleSync, so a remote call that throws ends the
        // employee step before any sync work and propagates out of execute.
        queryAllApproval(callbackParams);
        callSyncParamDTO.setCallbackParams(callbackParams);
        return otherToWqEmpSyncHandleService.handleSync(callSyncParamDTO,watsonsEmp,otherToWqConvert);
    }

    private Response handleDept(String param) {
        // The relation check runs before every department sync, so the w0 row is in place before
        // handleSync starts; on later runs findOne returns it and nothing is written.
        handleDefaultRelation();
        CallSyncParamDTO callSyncParamDTO = new CallSyncParamDTO();
        callSyncParamDTO.setPlanBid("600001290001");
        ConcurrentHashMap<String, Object> callbackParams = new ConcurrentHashMap<>();
        if(Argument.isNotBlank(param)){
            callbackParams.put("date",param);
        }else{
            String defaultDate = DateUtils.localDate2String(LocalDate.now());
            callbackParams.put("date",defaultDate);
        }
        callSyncParamDTO.setCallbackParams(callbackParams);
        return otherToWqDeptSyncHandleService.handleSync(callSyncParamDTO,watsonsDept,otherToWqConvert);
    }

    private void handleDefaultRelation() {
        // The query object sets only status, cid and otherDeptCode. When findOne returns null, a
        // new enabled row is saved with cid 60000129, did 1 and both codes set to w0.
        EsbDeptRelationDO queryRelationDO = new EsbDeptRelationDO();
        queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        queryRelationDO.setCid(60000129L);
        queryRelationDO.setOtherDeptCode("w0");
        EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryRelationDO);
        if(Argument.isNull(esbDeptRelationDO)){
            EsbDeptRelationDO saveRelationDO = new EsbDeptRelationDO();
            saveRelationDO.setCid(60000129L);
            saveRelationDO.setDid(1);
            saveRelationDO.setDeptCode("w0");
            saveRelationDO.setOtherDeptCode("w0");
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            esbDeptRelationService.save(saveRelationDO);
        }
    }


    /**
     * @desc 查询全量的审批人
     */
    private void queryAllApproval(ConcurrentHashMap<String, Object> callbackParams) {
        // Record keys do not match set names. For example, "managers" feeds sfsmList, "approvers"
        // feeds sfamList and "kcxfd" feeds sfdzList. Values from all records are merged into sets,
        // so duplicates across records collapse, and all six sets are stored even when empty.
        List<Map<String,String>> approvalList = iWoquDepartRemote.queryManager(60000129L);
        Set<String> sfsmList = new HashSet<>();
        Set<String> sfamList = new HashSet<>();
        Set<String> sfbbhrList = new HashSet<>();
        Set<String> sfhrList = new HashSet<>();
        Set<String> sfdzList = new HashSet<>();
        Set<String> sfcmList = new HashSet<>();
        if(Argument.isNotEmpty(approvalList)){
            approvalList.forEach((record)->{
                sfsmList.addAll(transList(MapUtils.getString(record,"managers")));
                sfamList.addAll(transList(MapUtils.getString(record,"approvers")));
                sfbbhrList.addAll(transList(MapUtils.getString(record,"bbhr")));
                sfhrList.addAll(transList(MapUtils.getString(record,"hr")));
                sfdzList.addAll(transList(MapUtils.getString(record,"kcxfd")));
                sfcmList.addAll(transList(MapUtils.getString(record,"sfcm")));
            });
        }
        callbackParams.put("sfsmList",sfsmList);
        callbackParams.put("sfamList",sfamList);
        callbackParams.put("sfbbhrList",sfbbhrList);
        callbackParams.put("sfhrList",sfhrList);
        callbackParams.put("sfdzList",sfdzList);
        callbackParams.put("sfcmList",sfcmList);
        Map<String, String> empBaseInfoMap = iWoquNormalRemote.queryEmpBaseInfo(60000129L);
        // ConcurrentHashMap rejects null values, so empBaseInfoMap is stored only when the remote
        // returns one.
        if (empBaseInfoMap != null) {
            callbackParams.put("empBaseInfoMap",empBaseInfoMap);
        }
        log.error("当前获取到的基础信息数目,sfsmList={},sfamList={},sfbbhrList={},sfhrList={},sfdzList={},empBaseInfoMap={}"
                ,sfsmList.size(),sfamList.size(),sfbbhrList.size(),sfhrList.size(),sfdzList.size(),Argument.isNull(empBaseInfoMap)?0: empBaseInfoMap.keySet().size());
        log.error("当前获取到的基础信息sfsmList={}",JsonUtil.toJson(sfsmList));
        log.error("当前获取到的基础信息sfamList={}",JsonUtil.toJson(sfamList));
        log.error("当前获取到的基础信息sfbbhrList={}",JsonUtil.toJson(sfbbhrList));
        log.error("当前获取到的基础信息sfhrList={}",JsonUtil.toJson(sfhrList));
        log.error("当前获取到的基础信息sfdzList={}",JsonUtil.toJson(sfdzList));
        log.error("当前获取到的基础信息sfcmList={}",JsonUtil.toJson(sfcmList));
    }

    /**
     * Missing fields (null from MapUtils.getString) and text that is not a JSON string array both
     * land in the catch and give a new empty list, so a bad record contributes nothing instead of
     * aborting the run.
     */
    private List<String> transList(String json){
        try {
            return objectMapper.readValue(json, new TypeReference<List<String>>() {});
        }catch (Exception e){
            return Lists.newArrayList();
        }
    }

}
