/*
 * Scheduled job handler that drives a department sync through the shared sync service, passing the
 * department source bean, the converter bean and a callback map holding the target date. Before
 * building the request, it makes sure an enabled department relation for code "w0" exists under
 * the fixed cid, and inserts one when the lookup finds none. The date is the job parameter as
 * given, or today's date when the parameter is blank.
 */
package com.drararix.pti.watsons.job;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;
import com.drararix.pti.esb.sync.dal.service.EsbDeptRelationService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqDeptSyncHandleService;
import com.drararix.pti.watsons.dal.convert.OtherToWqConvertImpl;
import com.drararix.pti.watsons.dal.impl.WatsonsDeptImpl;
import com.drararix.pti.watsons.util.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDate;
import java.util.concurrent.ConcurrentHashMap;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@JobHandler(value = "watsonsDeptRunHandler")
@Component
public class WatsonsDeptRunHandler extends IJobHandler {


    @Autowired
    private IOtherToWqDeptSyncHandleService otherToWqDeptSyncHandleService;
    @Autowired
    private WatsonsDeptImpl watsonsDept;
    @Autowired
    private OtherToWqConvertImpl otherToWqConvert;
    @Autowired
    private EsbDeptRelationService esbDeptRelationService;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // 不存在时主动生成一个默认部门关系
        handleDefaultRelation();
        // 1.主动构造入参
        CallSyncParamDTO callSyncParamDTO = new CallSyncParamDTO();
        // 这里写固定的方案编号
        callSyncParamDTO.setPlanBid("600001290001");
        // ConcurrentHashMap rejects null values; both branches below put a non-null date string,
        // so these puts cannot fail for that reason.
        ConcurrentHashMap<String, Object> callbackParams = new ConcurrentHashMap<>();
        // 2.判断时间参数是否为空，为空就是当前天，有值就用传入日期
        if (Argument.isNotBlank(param)) {
            callbackParams.put("date", param);
        } else {
            String defaultDate = DateUtils.localDate2String(LocalDate.now());
            callbackParams.put("date", defaultDate);
        }
        callSyncParamDTO.setCallbackParams(callbackParams);
        // 3.同步逻辑
        otherToWqDeptSyncHandleService.handleSync(callSyncParamDTO, watsonsDept, otherToWqConvert);
        // 完成同步
        return ReturnT.SUCCESS;
    }


    /**
     * Looks up an enabled relation with the fixed cid and other-side code "w0". Only when none is
     * found does it save a new enabled one that maps "w0" to "w0" with did 1. A matching record in
     * any other status is not returned by this query, so it does not prevent the insert.
     */
    private void handleDefaultRelation() {
        EsbDeptRelationDO queryRelationDO = new EsbDeptRelationDO();
        queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        queryRelationDO.setCid(60000129L);
        queryRelationDO.setOtherDeptCode("w0");
        EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryRelationDO);
        if (Argument.isNull(esbDeptRelationDO)) {
            EsbDeptRelationDO saveRelationDO = new EsbDeptRelationDO();
            saveRelationDO.setCid(60000129L);
            saveRelationDO.setDid(1);
            saveRelationDO.setDeptCode("w0");
            saveRelationDO.setOtherDeptCode("w0");
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            esbDeptRelationService.save(saveRelationDO);
        }
    }

}
