/*
 * Triggers the employee sync for one plan. It passes callback parameters, together with DcEmpImpl
 * and DcEmpToWqConvertImpl, to IOtherToWqEmpSyncHandleService.handleSync. execute chooses the run
 * date, then queryAllApproval adds three approver sets built from IWoquDepartRemote.queryManagerDC
 * and a base-info map from IWoquNormalRemote.queryEmpBaseInfo. transList turns each JSON array
 * field into strings. All parameters are gathered before handleSync is called, so a remote call
 * that throws ends the run before any sync starts.
 */
package com.drararix.pti.watsons.job;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.drararix.commons.config.JacksonConfig;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqEmpSyncHandleService;
import com.drararix.pti.watsons.core.sync.service.IWoquDepartRemote;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.pti.watsons.dal.convert.DcEmpToWqConvertImpl;
import com.drararix.pti.watsons.dal.impl.DcEmpImpl;
import com.drararix.pti.watsons.util.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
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

@JobHandler(value = "dcEmpRunHandler")
@Component
public class DcEmpRunHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(DcEmpRunHandler.class);

    @Autowired
    private DcEmpImpl dcEmp;

    @Autowired
    private DcEmpToWqConvertImpl dcEmpToWqConvert;

    @Autowired
    private IOtherToWqEmpSyncHandleService otherToWqEmpSyncHandleService;

    @Autowired
    private IWoquDepartRemote iWoquDepartRemote;

    @Autowired
    private IWoquNormalRemote iWoquNormalRemote;

    private static final ObjectMapper objectMapper = JacksonConfig.getInstance().objectMapper();
    @Override
    public ReturnT<String> execute(String param) throws Exception {
        CallSyncParamDTO callSyncParamDTO = new CallSyncParamDTO();
        callSyncParamDTO.setPlanBid("600000080002");
        ConcurrentHashMap<String, Object> callbackParams = new ConcurrentHashMap<>();
        if(Argument.isNotBlank(param)){
            callbackParams.put("date",param);
            // sexDate always comes from the same string as date, run through
            // DateUtils.transDateStringType, so the two keys stay in step whichever branch runs.
            callbackParams.put("sexDate",DateUtils.transDateStringType(param));
        }else{
            String defaultDate = DateUtils.date2String(new Date());
            callbackParams.put("date",defaultDate);
            callbackParams.put("sexDate",DateUtils.transDateStringType(defaultDate));
        }
        // queryAllApproval writes into this same map instance, so its entries are present when
        // setCallbackParams hands the map on.
        queryAllApproval(callbackParams);
        callSyncParamDTO.setCallbackParams(callbackParams);
        otherToWqEmpSyncHandleService.handleSync(callSyncParamDTO,dcEmp,dcEmpToWqConvert);
        return ReturnT.SUCCESS;
    }

    /**
     * @desc 查询全量的审批人
     */
    private void queryAllApproval(ConcurrentHashMap<String, Object> callbackParams) {
        // Values from every record are merged into sets, so an id listed under several records is
        // kept once. For example, approvers ["a","b"] in one record and ["b"] in another give
        // qyhrmList {a, b}. The three sets are always stored, even when empty or when approvalList
        // is empty.
        List<Map<String,String>> approvalList = iWoquDepartRemote.queryManagerDC(60000008L);
        Set<String> dchrList = new HashSet<>();
        Set<String> qyhrmList = new HashSet<>();
        Set<String> sfpbyList = new HashSet<>();
        if(Argument.isNotEmpty(approvalList)){
            approvalList.forEach((record)->{
                dchrList.addAll(transList(MapUtils.getString(record,"matrixReports")));
                qyhrmList.addAll(transList(MapUtils.getString(record,"approvers")));
                sfpbyList.addAll(transList(MapUtils.getString(record,"dottedSupervisors")));
            });
        }
        callbackParams.put("dchrList",dchrList);
        callbackParams.put("qyhrmList",qyhrmList);
        callbackParams.put("sfpbyList",sfpbyList);
        Map<String, String> empBaseInfoMap = iWoquNormalRemote.queryEmpBaseInfo(60000008L);
        // ConcurrentHashMap rejects null values, so the base-info map is stored only when the
        // remote returns one; consumers must allow the key to be absent.
        if (empBaseInfoMap != null) {
            callbackParams.put("empBaseInfoMap",empBaseInfoMap);
        }
        log.error("当前获取到的基础信息数目,dchrList={},qyhrmList={},empBaseInfoMap={}",dchrList.size(),qyhrmList.size(),Argument.isNull(empBaseInfoMap)?0: empBaseInfoMap.keySet().size());
        log.error("当前获取到的基础信息dchrList={}",JsonUtil.toJson(dchrList));
        log.error("当前获取到的基础信息qyhrmList={}",JsonUtil.toJson(qyhrmList));
    }

    /**
     * Any parsing failure yields a new empty list. This covers a missing field, where
     * MapUtils.getString gives null and Jackson rejects null content, and text that is not a JSON
     * string array. One malformed record therefore adds nothing instead of stopping the job.
     */
    private List<String> transList(String json){
        try {
            return objectMapper.readValue(json, new TypeReference<List<String>>() {});
        }catch (Exception e){
            return Lists.newArrayList();
        }
    }
}
