/*
 * Triggers a department sync for one plan. It builds a CallSyncParamDTO and passes it to
 * IOtherToWqDeptSyncHandleService.handleSync, together with the DcDeptImpl data source and the
 * DcDeptToWqConvertImpl converter. The only run-time input is the date stored under "date" in the
 * callback parameters. That is the job parameter when it is not blank, otherwise today's date
 * formatted by DateUtils.date2String.
 */
package com.drararix.pti.watsons.job;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqDeptSyncHandleService;
import com.drararix.pti.watsons.dal.convert.DcDeptToWqConvertImpl;
import com.drararix.pti.watsons.dal.impl.DcDeptImpl;
import com.drararix.pti.watsons.util.DateUtils;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@JobHandler(value = "dcDeptRunHandler")
@Component
public class DcDeptRunHandler extends IJobHandler {
    private static final Logger log = LoggerFactory.getLogger(DcDeptRunHandler.class);

    @Autowired
    private IOtherToWqDeptSyncHandleService otherToWqDeptSyncHandleService;

    @Autowired
    private DcDeptImpl dcDept;

    @Autowired
    private DcDeptToWqConvertImpl dcDeptToWqConvert;


    @Override
    public ReturnT<String> execute(String param) throws Exception {
        CallSyncParamDTO callSyncParamDTO = new CallSyncParamDTO();
        callSyncParamDTO.setPlanBid("600000080001");
        // ConcurrentHashMap rejects null values, so the parameter branch runs only for a non-blank
        // param and never stores a null there.
        ConcurrentHashMap<String, Object> callbackParams = new ConcurrentHashMap<>();
        if(Argument.isNotBlank(param)){
            callbackParams.put("date",param);
        }else{
            String defaultDate = DateUtils.date2String(new Date());
            callbackParams.put("date",defaultDate);
        }
        callSyncParamDTO.setCallbackParams(callbackParams);
        otherToWqDeptSyncHandleService.handleSync(callSyncParamDTO,dcDept,dcDeptToWqConvert);
        // The Response from handleSync is discarded, so the job reports success even when the sync
        // reports failure; only an exception changes the outcome.
        return ReturnT.SUCCESS;
    }
}
