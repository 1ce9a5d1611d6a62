/*
 * Reads position records from mdmPositionService and passes each one to
 * WQPositionService.positionHandle, together with the matching position, department and job from
 * three lists fetched up front. The full-list (optional listTag), time-window and single-code
 * entry points each build a PositionResponse list and hand it to the private handlePost. Those
 * entry points are synchronized on this bean and handlePost can only be reached through them, so
 * on one instance only one sync fetches and submits at a time. Each record is handled in its own
 * task submitted to asyncWxService, with its own exception handling.
 */
package com.drararix.pti.boway.core.sync;

import com.drararix.hr.core.domain.oapidto.HrOapiJobDTO;
import com.drararix.hr.core.domain.oapidto.HrPositionDTO;
import com.drararix.pti.boway.core.intefaces.WQPositionService;
import com.drararix.pti.boway.core.service.MdmPositionService;
import com.drararix.pti.boway.mdm.configuration.MdmConfig;
import com.drararix.pti.boway.mdm.doman.response.PositionResponse;
import com.drararix.pti.boway.mdm.util.DateUtils;
import com.drararix.pti.boway.mdm.util.SyncUtil;
import com.drararix.pti.boway.pool.AsyncWxService;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;
import com.drararix.pti.boway.woqu.IWoquDepartmentService;
import com.drararix.pti.boway.woqu.IWoquJobDescriptionService;
import com.drararix.pti.boway.woqu.IWoquPositionService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description 岗位同步
 **/
@Service
public class SyncMdmPosService {

    private static final Logger log = LoggerFactory.getLogger(SyncMdmPosService.class);
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private IWoquJobDescriptionService iWoquJobDescriptionService;
    @Autowired
    private IWoquPositionService iWoquPositionService;
    @Autowired
    private WQPositionService wQPositionService;

    @Autowired
    private MdmPositionService mdmPositionService;
    @Autowired
    private MdmConfig mdmConfig;

    @Autowired
    private AsyncWxService asyncWxService;

    /**
     * The type argument is not read; this always runs the full sync with a null listTag.
     */
    public void syncPost(String type){
        //同步所有
        syncPostAll();
    }
    /**
     * 岗位同步
     * @param type
     * @param listTag
     */
    public void syncPost(String type, Integer listTag) {
        syncPostAll(listTag);
    }


    public synchronized void syncPostAll(){
        syncPostAll(null);
    }

    /**
     * 同步所有岗位
     * @param listTag 同步标志
     */
    public synchronized void syncPostAll(Integer listTag){
        // listTag goes straight to the query; the no-argument overload passes null.
        List<PositionResponse> positionResponses = mdmPositionService.queryDataPositionAll(listTag);
        log.error("listTag={},syncPostAll.size={}",listTag,null==positionResponses?0:positionResponses.size());
        handlePost(positionResponses);
    }

    /**
     * 同步时间段内的岗位
     */
    public synchronized void syncPostByTime(String startTime,String endTime) {
        // Missing bounds default to the last 12 hours ending now, e.g. a given startTime with a
        // null endTime runs from startTime to now.
        if(startTime==null){
            //12小时内的变化
            startTime= DateUtils.getDateTimeBeforeHour(12);
        }
        if(endTime==null){
            endTime=DateUtils.getNowDate();
        }
        List<PositionResponse> positionResponses = mdmPositionService.queryDataPosition(startTime,endTime);
        handlePost(positionResponses);
    }


    /**
     * 根据岗位代码同步某一个岗位
     * @param postCode
     */
    public synchronized void syncPostByCode(String postCode) {
        // A null or empty code returns before any query is made.
        if (StringUtils.isEmpty(postCode)){
            return;
        }
        List<PositionResponse> positionResponsesNew = new ArrayList<>();
        // Loads every position and keeps each one whose position number equals postCode exactly,
        // so duplicates are all synced.
        List<PositionResponse> positionResponses = mdmPositionService.queryDataPositionAll();
        for (PositionResponse positionResponse :positionResponses){
            if (postCode.equals(positionResponse.getPositionNbr())){
                positionResponsesNew.add(positionResponse);
            }
        }
        // Nothing is synced when no record matches.
        if(positionResponsesNew.isEmpty()){
            log.error("syncEmpByEmpCode-没有找到这岗位->"+postCode);
            return;
        }
        handlePost(positionResponsesNew);

    }




    /**
     * Reached only from the synchronized entry points, so it always runs under this bean's lock.
     */
    private void handlePost(List<PositionResponse> positionResponses) {
        log.error("SyncMdmPosService--syncPositionAll---同步开始");


        long startTime = System.currentTimeMillis();
        // Existing positions, jobs and full department details for the configured cid are each
        // fetched once per call, before the empty check, and shared by every task.
        List<HrPositionDTO> woquPosts = iWoquPositionService.listPosition(mdmConfig.getCidConfig());

        List<HrOapiJobDTO> woquJobs = iWoquJobDescriptionService.listJob(mdmConfig.getCidConfig());
        List<WoquDeptDTO> woquDepts = iWoquDepartmentService.listDeptsDetailForAll(mdmConfig.getCidConfig());

        if (positionResponses.isEmpty()){
            return;
        }


        log.error("SyncMdmPosService--syncPositionAll--positionResponses："+positionResponses.size());
        for (PositionResponse positionResponse:positionResponses) {

           asyncWxService.exec(()->{
               try {
                   // Positions and jobs are both looked up by the record's position number and the
                   // department by its deptid; whatever each lookup returns is passed on
                   // unchanged.
                   HrPositionDTO woquPositionDto = SyncUtil.getHrPositionDTO(positionResponse.getPositionNbr(), woquPosts);

                   WoquDeptDTO woquDeptDTO = SyncUtil.getWoquDeptDTO(positionResponse.getDeptid(), woquDepts);
                   HrOapiJobDTO hHrOapiJobDTO = SyncUtil.getHrOapiJobDTO(positionResponse.getPositionNbr(), woquJobs);
                   wQPositionService.positionHandle(positionResponse, mdmConfig.getCidConfig(), woquPositionDto,woquDeptDTO,hHrOapiJobDTO);
               }catch (Exception e){
                   log.error("SyncMdmPosService--positionResponse："+e);
               }
           });

        }

        // The time covers the three fetches and the submission loop, truncated to whole seconds,
        // e.g. 1999 ms logs as 1s.
        long endTime = System.currentTimeMillis();
        log.error("SyncMdmPosService--syncPositionAll---同步结束,用时："+ ((endTime - startTime) / 1000) + "s");
    }

}
