/*
 * Scheduled job handler that drives an employee sync through the shared sync service, passing the
 * employee source bean, the converter bean and a callback map. First it ensures an enabled
 * department relation for "BA100321" exists. It then fills the map with the target date (the job
 * parameter or today), a second form of that date from transDateStringType, six sets of
 * identifiers gathered from the remote manager query, and an optional employee base-info map from
 * a second remote query. Every entry is written before the map is passed to handleSync.
 */
package com.drararix.pti.watsons.job;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.Lists;
import com.drararix.commons.config.JacksonConfig;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;
import com.drararix.pti.esb.sync.dal.service.EsbDeptRelationService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqEmpSyncHandleService;
import com.drararix.pti.watsons.core.sync.service.IWoquDepartRemote;
import com.drararix.pti.watsons.core.sync.service.IWoquNormalRemote;
import com.drararix.pti.watsons.dal.convert.OtherToWqConvertImpl;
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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@JobHandler(value = "watsonsEmpRunHandler")
@Component
public class WatsonsEmpRunHandler extends IJobHandler {


    @Autowired
    private IOtherToWqEmpSyncHandleService otherToWqEmpSyncHandleService;
    @Autowired
    private WatsonsEmpImpl watsonsEmp;
    @Autowired
    private OtherToWqConvertImpl otherToWqConvert;
    @Autowired
    private EsbDeptRelationService esbDeptRelationService;
    @Autowired
    private IWoquDepartRemote iWoquDepartRemote;
    @Autowired
    private IWoquNormalRemote iWoquNormalRemote;
    /**
     * Shared static mapper taken from the common Jackson config; transList uses it to parse JSON
     * array strings.
     */
    private static final ObjectMapper objectMapper = JacksonConfig.getInstance().objectMapper();

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // 不存在时主动创建默认部门关系
        handleDefaultRelation();
        // 1.主动构造入参
        CallSyncParamDTO callSyncParamDTO = new CallSyncParamDTO();
        // 这里写固定的方案编号
        callSyncParamDTO.setPlanBid("600001290002");
        // ConcurrentHashMap throws NullPointerException on a null value. A null from
        // transDateStringType below would therefore abort the run, which is also why the base-info
        // put is guarded.
        ConcurrentHashMap<String, Object> callbackParams = new ConcurrentHashMap<>();
        // 2.判断时间参数是否为空，为空就是当前天，有值就用传入日期
        if (Argument.isNotBlank(param)) {
            callbackParams.put("date", param);
            callbackParams.put("sexDate", DateUtils.transDateStringType(param));
        } else {
            String defaultDate = DateUtils.localDate2String(LocalDate.now());
            callbackParams.put("date", defaultDate);
            callbackParams.put("sexDate", DateUtils.transDateStringType(defaultDate));
        }
        // 组装基础信息
        queryAllApproval(callbackParams);
        callSyncParamDTO.setCallbackParams(callbackParams);
        // 3.同步逻辑
        otherToWqEmpSyncHandleService.handleSync(callSyncParamDTO, watsonsEmp, otherToWqConvert);
        // 完成同步
        return ReturnT.SUCCESS;
    }


    /**
     * Same pattern as the department job, but for code "BA100321". If no enabled relation with
     * that code exists for the fixed cid, one is saved that maps the code to itself with did
     * 11072.
     */
    private void handleDefaultRelation() {
        EsbDeptRelationDO queryRelationDO = new EsbDeptRelationDO();
        queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        queryRelationDO.setCid(60000129L);
        queryRelationDO.setOtherDeptCode("BA100321");
        EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryRelationDO);
        if (Argument.isNull(esbDeptRelationDO)) {
            EsbDeptRelationDO saveRelationDO = new EsbDeptRelationDO();
            saveRelationDO.setCid(60000129L);
            saveRelationDO.setDid(11072);
            saveRelationDO.setDeptCode("BA100321");
            saveRelationDO.setOtherDeptCode("BA100321");
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            esbDeptRelationService.save(saveRelationDO);
        }
    }


    /**
     * Builds six identifier sets from every record returned by queryManager and stores them in
     * callbackParams. Each record field holds a JSON array string that transList parses. The
     * HashSets drop duplicates across records, so records giving ["a","b"] and ["b"] under
     * managers yield sfsmList {a, b}. A null or empty result still stores all six sets, just
     * empty.
     */
    private void queryAllApproval(ConcurrentHashMap<String, Object> callbackParams) {
        List<Map<String, String>> approvalList = iWoquDepartRemote.queryManager(60000129L);
        Set<String> sfsmList = new HashSet<>();
        Set<String> sfamList = new HashSet<>();
        Set<String> sfbbhrList = new HashSet<>();
        Set<String> sfhrList = new HashSet<>();
        Set<String> sfdzList = new HashSet<>();
        Set<String> sfcmList = new HashSet<>();
        // 若不为空就进行提取
        if (Argument.isNotEmpty(approvalList)) {
            // Record field to set: managers to sfsmList, approvers to sfamList, bbhr to
            // sfbbhrList, hr to sfhrList, kcxfd to sfdzList, sfcm to sfcmList.
            approvalList.forEach(record -> {
                sfsmList.addAll(this.transList(MapUtils.getString(record, "managers")));
                sfamList.addAll(this.transList(MapUtils.getString(record, "approvers")));
                sfbbhrList.addAll(this.transList(MapUtils.getString(record, "bbhr")));
                sfhrList.addAll(this.transList(MapUtils.getString(record, "hr")));
                sfdzList.addAll(this.transList(MapUtils.getString(record, "kcxfd")));
                sfcmList.addAll(this.transList(MapUtils.getString(record, "sfcm")));
            });
        }
        callbackParams.put("sfsmList", sfsmList);
        callbackParams.put("sfamList", sfamList);
        callbackParams.put("sfbbhrList", sfbbhrList);
        callbackParams.put("sfhrList", sfhrList);
        callbackParams.put("sfdzList", sfdzList);
        callbackParams.put("sfcmList", sfcmList);
        // 补充基础信息
        Map<String, String> empBaseInfoMap = iWoquNormalRemote.queryEmpBaseInfo(60000129L);
        // Only a non-null base-info map is stored, so readers of the callback map must handle the
        // empBaseInfoMap key being absent.
        if (empBaseInfoMap != null) {
            callbackParams.put("empBaseInfoMap", empBaseInfoMap);
        }
        // Set sizes and contents are written at error level; the count line reports 0 when the
        // base-info map is null.
        log.error("当前获取到的基础信息数目,sfsmList={},sfamList={},sfbbhrList={},sfhrList={},sfdzList={},empBaseInfoMap={}", sfsmList.size(), sfamList.size(),
                sfbbhrList.size(), sfhrList.size(), sfdzList.size(), Argument.isNull(empBaseInfoMap) ? 0 : empBaseInfoMap.keySet().size());
        log.error("当前获取到的基础信息sfsmList={}", JsonUtil.toJson(sfsmList));
        log.error("当前获取到的基础信息sfamList={}", JsonUtil.toJson(sfamList));
        log.error("当前获取到的基础信息sfbbhrList={}", JsonUtil.toJson(sfbbhrList));
        log.error("当前获取到的基础信息sfhrList={}", JsonUtil.toJson(sfhrList));
        log.error("当前获取到的基础信息sfdzList={}", JsonUtil.toJson(sfdzList));
        log.error("当前获取到的基础信息sfcmList={}", JsonUtil.toJson(sfcmList));
    }

    /**
     * Parses a JSON array of strings. Any exception, including one from a null or malformed input,
     * is swallowed and a new empty list is returned, so one bad field only empties its own
     * contribution. For example, ["x"] gives [x] and plain x gives [].
     */
    private List<String> transList(String str) {
        try {
            List<String> list = objectMapper.readValue(str, new TypeReference<List<String>>() {
            });
            return list;
        } catch (Exception e) {
            // 数据异常, 这里不做处理
        }
        return Lists.newArrayList();
    }
}
