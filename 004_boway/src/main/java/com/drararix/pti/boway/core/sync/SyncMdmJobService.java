/*
 * Reads position records from mdmPositionService and hands each one to the job-description
 * handler, together with the job list fetched from iWoquJobDescriptionService. The full-list,
 * time-window and single-code entry points each build a list of PositionResponse and pass it to
 * handleJob. handleJob fetches the job list once and submits one task per record to
 * asyncWxService. The synchronized entry points hold this bean's lock, so two of them on one
 * instance never overlap, but handleJob is public and not synchronized.
 */
package com.drararix.pti.boway.core.sync;

import cn.hutool.core.util.IdUtil;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.pti.boway.core.intefaces.WQJobDescriptionService;
import com.drararix.pti.boway.core.service.MdmPositionService;
import com.drararix.pti.boway.mdm.configuration.MdmConfig;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.mdm.util.DateUtils;
import com.drararix.pti.boway.mdm.util.SyncUtil;
import com.drararix.pti.boway.pool.AsyncWxService;
import com.drararix.pti.boway.woqu.IWoquJobDescriptionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 岗位同步
 **/
@Service
public class SyncMdmJobService {

    private static final Logger log = LoggerFactory.getLogger(SyncMdmJobService.class);

    @Autowired
    private IWoquJobDescriptionService iWoquJobDescriptionService;
    @Autowired
    private WQJobDescriptionService wQJobDescriptionService;
    @Autowired
    private MdmPositionService mdmPositionService;
    @Autowired
    private MdmConfig mdmConfig;
    @Autowired
    private AsyncWxService asyncWxService;

    /**
     * The type argument is not read; this always runs the full sync with a null listTag.
     */
    public void syncJob(String type){
        //同步所有
        syncJobAll();
    }
    /**
     * 岗位同步
     * @param type
     * @param listTag
     */
    public void syncJob(String type,Integer listTag) {
        syncJobAll(listTag);
    }


    public synchronized void syncJobAll(){
        syncJobAll(null);
    }

    /**
     * 同步所有岗位
     * @param listTag 同步标志
     */
    public synchronized void syncJobAll(Integer listTag){
        // listTag is passed straight to the query; null arrives here from the no-argument
        // overload.
        List<PositionResponse> positionResponses = mdmPositionService.queryDataPositionAll(listTag);
        // A null result is logged as size 0.
        log.error("listTag={},syncJobAll.size={}",listTag,null==positionResponses?0:positionResponses.size());
        handleJob(positionResponses );
    }

    /**
     * 同步时间段内的岗位，未传时间时默认取最近12小时
     */
    public synchronized void syncJobByTime(String startTime,String endTime){
        //12小时内的变化
        if(startTime==null){
            // Missing bounds default to a window from 12 hours ago to now, so both null gives the
            // last 12 hours; a bound that is given is kept as is.
            startTime= DateUtils.getDateTimeBeforeHour(12);
        }
        if(endTime==null){
            endTime=DateUtils.getNowDate();
        }
        List<PositionResponse> positionResponses = mdmPositionService.queryDataPosition(startTime,endTime);
        handleJob(positionResponses);
    }

    /**
     * 根据岗位代码同步岗位
     * @param jobCode
     */
    public synchronized void syncJobByCode(String jobCode) {
        // A null or empty code returns before any query is made.
        if (StringUtils.isEmpty(jobCode)){
            return;
        }
        List<PositionResponse> jobResponsesNew=new ArrayList<>();
        // Loads the whole position list and filters it here by exact, case-sensitive match on
        // position number; every matching record is kept, not just the first.
        List<PositionResponse> positionResponses = mdmPositionService.queryDataPositionAll();
        for (PositionResponse positionResponse:positionResponses){
            if (jobCode.equals(positionResponse.getPositionNbr())){
                jobResponsesNew.add(positionResponse);
            }
        }
        // Nothing is synced when no record matches.
        if(jobResponsesNew.isEmpty()){
            log.error("syncJobByCode-没有找到这岗位->"+jobCode);
            return;
        }
        handleJob(jobResponsesNew);
    }


    /**
     * 同步工作描述
     * @param positionResponses
     */
    public void handleJob(List<PositionResponse> positionResponses){

        log.error("SyncMdmDeptService--syncJobAll---同步开始");


        long startTime = System.currentTimeMillis();
        // The job list is fetched once per call, before the empty check. Every task then reads the
        // same list, so records are not fetched one by one.
        List<HrOapiJobDTO> woquJobs = iWoquJobDescriptionService.listJob(mdmConfig.getCidConfig());

        if (positionResponses.isEmpty()){
            return;
        }

        log.error("SyncMdmJobService--syncJobAll--positionResponses："+positionResponses.size());
        for (PositionResponse jobresponse :positionResponses) {

            // Each record becomes its own task; the lambda captures the record, woquJobs and
            // mdmConfig.
            asyncWxService.exec(()->{
                // A fresh objectId is put as traceId into the MDC of the thread that runs the
                // task, so that task's log lines share one id.
                MDC.put("traceId", IdUtil.objectId());
                try {
                    // The job matching this position number in woquJobs is passed to the handler
                    // exactly as SyncUtil returns it.
                    HrOapiJobDTO woquDto = SyncUtil.getHrOapiJobDTO(jobresponse.getPositionNbr(), woquJobs);
                    wQJobDescriptionService.jobDescriptionHandle(jobresponse, mdmConfig.getCidConfig(), woquDto);
                }catch (Exception e){
                    log.error("SyncMdmJobService--jobresponse："+e);
                }

            });

        }

        // The time runs from before the job-list fetch to after the last exec call, and integer
        // division truncates it, e.g. 2500 ms logs as 2s.
        long endTime = System.currentTimeMillis();
        log.error("SyncMdmJobService--syncJobAll---同步结束,用时："+ ((endTime - startTime) / 1000) + "s");
    }

}
