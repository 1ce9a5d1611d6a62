/*
 * Synchronizes job positions for one plan from a third-party system into Wq, in two phases.
 * handleSync loads the plan and then either reuses a task whose data is already stored or calls
 * fetchDataToDb. fetchDataToDb creates a task record and pulls third-party and Wq job data in
 * parallel on a shared pool. dealSync then pages through the stored third-party records, matches
 * each one to a stored Wq record, asks the converter whether to create, update or leave the job,
 * and calls Wq to match. The CallSyncParamDTO is the shared state: its cid and taskBid are filled
 * in along the way and read by every later step and every pooled task. Task and record statuses
 * are written to the database after each phase, so a later call with the same taskBid can skip the
 * fetch.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherJobPosition;
import com.drararix.pti.esb.other.model.dto.resp.job.OtherGetJobRespDTO;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbJobRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherJobRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqJobRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbJobRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherJobRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dal.service.EsbWqJobRecordService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqJobPositionSyncHandleService;
import com.drararix.pti.esb.wqcore.facade.IWqJob;
import com.drararix.pti.esb.wqcore.model.WqBaseJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqCreateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqUpdateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqCreateJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqGetJobByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqUpdateJobRespDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service. Per-run state lives in the param object and in local variables rather than in
 * fields, so concurrent runs share only the injected beans and the static pool.
 */
@Service
public class OtherToWqJobSyncHandleService implements IOtherToWqJobPositionSyncHandleService {

    private static final Logger log = LoggerFactory.getLogger(OtherToWqJobSyncHandleService.class);

    @Autowired
    private EsbCommonProperties commonProperties;
    @Autowired
    private IWqJob iWqJob;
    @Autowired
    private EsbTaskService esbTaskService;
    @Autowired
    private EsbPlanService esbPlanService;
    @Autowired
    private EsbContentDataService esbContentDataService;
    @Autowired
    private EsbJobRelationService esbJobRelationService;
    @Autowired
    private EsbOtherJobRecordService esbOtherJobRecordService;
    @Autowired
    private EsbWqJobRecordService esbWqJobRecordService;
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;


    /**
     * One static pool serves both phases: two fetch tasks per run in fetchDataToDb and one task
     * per page in dealSync. Because it is static, every run of this service in the JVM competes
     * for the same threads.
     */
    private static final ExecutorService SYNC_THREAD_POOL_EXECUTOR = CustomerThreadPoolFactory.generate("esb-sync-job-sync");

    @Override
    public Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IOtherToWqConvert iOtherToWqConvert) {

        SyncReturnDTO syncReturnDTO = new SyncReturnDTO();
        // jumpStep records which steps to skip. SETP_0 is always present, but only SETP_1 is
        // checked below.
        List<SyncStepEnum> jumpStep = new ArrayList<>();
        jumpStep.add(SyncStepEnum.SETP_0);

        EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
        if (Objects.isNull(esbPlanDO)) {
            log.error("====== 计划bid：{}，信息不存在 ======", param.getPlanBid());
            return Response.error();
        }
        // The cid comes from the plan, not from the caller. Later steps and the pooled tasks read
        // it from param, so it must be set before any fetching or task creation.
        param.setCid(esbPlanDO.getCid());
        //当批次BID存在且数据已落库，只需要从数据库同步数据到Acme
        if (StringUtils.isNotBlank(param.getTaskBid())) {
            log.info("====== 计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
            // Only a task that exists and is in STORED_FINISHED skips the fetch. A missing task,
            // or one in any other status, falls through to fetchDataToDb, which creates a fresh
            // task and replaces the taskBid in param.
            if (Objects.nonNull(esbTaskDO) &&
                    TaskStatusEnums.STORED_FINISHED.getCode().equals(esbTaskDO.getExecStatus())) {
                jumpStep.add(SyncStepEnum.SETP_1);
            }
            log.info("====== 计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
        }

        if (jumpStep.contains(SyncStepEnum.SETP_1)) {
            log.info("====== 计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
        } else {
            // A false result means the task has already been marked ERROR_STOP and a notice sent,
            // so the method only has to return an error here.
            boolean storeResult = fetchDataToDb(param, iOtherJobPosition, iOtherToWqConvert, esbPlanDO);
            if (!storeResult) {
                return Response.error();
            }
        }

        // dealSync runs on both paths and selects records by the taskBid in param. It therefore
        // syncs either the reused task's stored data or the data just fetched.
        boolean dealFlag = dealSync(param, iOtherToWqConvert, esbPlanDO);
        syncReturnDTO.setTaskBid(param.getTaskBid());
        syncReturnDTO.setPlanBid(param.getPlanBid());
        syncReturnDTO.setCid(param.getCid());
        return dealFlag ? Response.success(syncReturnDTO) : Response.error();
    }

    /**
     * 获取数据进行数据匹配
     */
    private boolean fetchDataToDb(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition,
                                  IOtherToWqConvert iOtherToWqConvert, EsbPlanDO esbPlanDO) {
        //多线程下重新设置MDC值
        String traceId = MDC.get("traceId");

        //创建任务批次记录
        String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
        // This must be set before the tasks are built, because both lambdas and the fetch calls
        // read taskBid from param. The fetched rows are then stored under this new task.
        param.setTaskBid(taskBid);

        //拉取数据
        int handleServiceSize = 2;
        // Each fetch task yields 1 on success and 0 on failure, so the summed results are compared
        // with handleServiceSize, which is 2.
        List<FutureTask<Integer>> futureTasks = new ArrayList<>();
        // Pool threads do not inherit the caller's MDC, so the captured traceId is put back first.
        // This keeps the fetch log lines tied to the calling request.
        FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
            MDC.put("traceId", traceId);
            log.info("====== cid:{} taskBid:{} START 从第三方获取职位数据 ======", param.getCid(), param.getTaskBid());
            boolean isSuccess = commonSyncHandleServiceImpl.fetchJobDataFromOther(param, iOtherJobPosition, iOtherToWqConvert);
            log.info("====== cid:{} taskBid:{} END 从第三方获取职位数据 isSuccess = {}======", param.getCid(), param.getTaskBid(), isSuccess);
            return isSuccess ? 1 : 0;
        });
        futureTasks.add(otherFutureTask);
        // The FutureTask is submitted as a Runnable, and its own get() is used below rather than
        // the future returned by submit.
        SYNC_THREAD_POOL_EXECUTOR.submit(otherFutureTask);

        // The Wq-side fetch runs at the same time as the third-party fetch and writes its records
        // under the same cid and taskBid.
        FutureTask<Integer> wqFutureTask = new FutureTask<>(() -> {
            MDC.put("traceId", traceId);
            log.info("====== cid:{} taskBid:{} START 从Acme获取岗位数据 ======", param.getCid(), param.getTaskBid());
            boolean isSuccess = commonSyncHandleServiceImpl.fetchJobDataFromWq(param, iOtherToWqConvert);
            log.info("====== cid:{} taskBid:{} END 从Acme获取岗位数据: isSuccess = {}======", param.getCid(), param.getTaskBid(), isSuccess);
            return isSuccess ? 1 : 0;
        });
        futureTasks.add(wqFutureTask);
        SYNC_THREAD_POOL_EXECUTOR.submit(wqFutureTask);

        //线程的执行结果
        AtomicInteger resultIndex = new AtomicInteger();
        // get() blocks until each fetch finishes. An exception thrown inside a task surfaces here,
        // is logged and adds nothing to the sum, so it counts the same as a fetch that returned
        // false.
        futureTasks.forEach(item -> {
            try {
                resultIndex.addAndGet(item.get());
            } catch (Exception e) {
                log.error("====== 更新resultIndex出现异常 ======");
                log.error("====== 错误信息是{}", ExceptionUtils.getFullStackTrace(e));
            }
        });

        // Example: if both fetches succeed, 1+1=2 and the run continues. If one returns false or
        // throws, the sum is 1, the task is marked ERROR_STOP, a notice is sent and handleSync
        // returns an error without syncing.
        if (resultIndex.intValue() != handleServiceSize) {
            log.error("线程返回结果数异常，同步终止");
            //更新批次状态
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            // The update object carries only the cid, the task bid and the new status.
            esbTaskService.updateSelective(updateTaskDO);
            QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(),
                    "职位Job同步异常终止",
                    esbPlanDO.getProjectCode(),
                    esbPlanDO.getName() + "线程返回结果数异常，同步终止");
            NoticeMessageHelper.sendNotice(sender);
            return false;
        }

        log.info("====== cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        // STORED_FINISHED is the status handleSync checks in order to skip fetching when this
        // taskBid is passed in again.
        updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
        esbTaskService.updateSelective(updateTaskDO);
        log.info("====== cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());

        return true;

    }

    /**
     * 根据数据进行同步
     */
    private boolean dealSync(CallSyncParamDTO param, IOtherToWqConvert iOtherToWqConvert, EsbPlanDO esbPlanDO) {
        // This query filter is shared by the count and by every page task, and nothing changes it
        // after these two setters.
        EsbOtherJobRecordDO queryJobRecordDO = new EsbOtherJobRecordDO();
        queryJobRecordDO.setCid(param.getCid());
        queryJobRecordDO.setTaskBid(param.getTaskBid());
        int pageSize = commonProperties.getSyncPageSize();
        AtomicBoolean successFlag = new AtomicBoolean(true);
        // Counts the third-party records stored for this task. Zero goes to the NO_DATA_FINISHED
        // branch at the end.
        int total = esbOtherJobRecordService.listCount(queryJobRecordDO);
        List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
        if (total > 0) {
            // Ceiling division. Example: total 45 with pageSize 20 gives 45/20=2 with remainder 5,
            // so 3 pages; a total of exactly 40 gives 2 pages.
            int totalPage = total / pageSize;
            totalPage = (total % pageSize != 0 ? ++totalPage : totalPage);
            for (int index = 0; index < totalPage; index++) {
                // currentPage is a fresh effectively final copy, so each lambda captures its own
                // 1-based page number.
                int currentPage = index + 1;
                FutureTask<Integer> syncTask = new FutureTask<>(() -> {
                    PageList<EsbOtherJobRecordDO> pageResult = esbOtherJobRecordService.listPage(queryJobRecordDO, currentPage, pageSize);
                    List<EsbOtherJobRecordDO> list = pageResult.getResult();
                    if (CollectionUtils.isNotEmpty(list)) {
                        list.forEach(esbOtherJobRecordDO -> {
                            log.info("====== cid:{} taskBid:{} START  根据第三方JobCode匹配规则，查询AcmeJob记录表 ======", param.getCid(), param.getTaskBid());
                            EsbWqJobRecordDO queryDO = new EsbWqJobRecordDO();
                            queryDO.setCid(param.getCid());
                            queryDO.setTaskBid(param.getTaskBid());
                            // The Wq record is matched through the third-party record's matchRule,
                            // within the same cid and task, and only among enabled records.
                            queryDO.setMatchRule(esbOtherJobRecordDO.getMatchRule());
                            queryDO.setStatus(StatusEnum.ENABLE.getValue());
                            EsbWqJobRecordDO esbWqJobRecordDO = esbWqJobRecordService.findOneWqJob(queryDO);
                            log.info("====== cid:{} taskBid:{} END  根据第三方JobCode匹配规则，查询AcmeJob记录表 ======", param.getCid(), param.getTaskBid());

                            // This stays null when no Wq record matches, and the converter then
                            // receives null for the Wq side.
                            WqGetJobByConditionRespDTO wqJobGetRespDTO = null;
                            if (Objects.nonNull(esbWqJobRecordDO)) {
                                wqJobGetRespDTO = new WqGetJobByConditionRespDTO();
                                wqJobGetRespDTO.setCid(param.getCid());
                                wqJobGetRespDTO.setJobCode(esbWqJobRecordDO.getJobCode());
                                wqJobGetRespDTO.setJobTitle(esbWqJobRecordDO.getJobName());
                                // The matched Wq job's extra fields come from its stored content
                                // data, and its bid is read from that same map under the key bid.
                                Map dataMap = esbContentDataService.getContentDataMap(param.getCid(), esbWqJobRecordDO.getDataContentBid());
                                if (Objects.nonNull(dataMap)) {
                                    wqJobGetRespDTO.setExtraDataMap(dataMap);
                                    wqJobGetRespDTO.setBid(String.valueOf(dataMap.get("bid")));
                                }
                            }
                            OtherGetJobRespDTO otherGetJobRespDTO = new OtherGetJobRespDTO();
                            otherGetJobRespDTO.setCid(param.getCid());
                            otherGetJobRespDTO.setJobCode(esbOtherJobRecordDO.getJobCode());
                            otherGetJobRespDTO.setJobName(esbOtherJobRecordDO.getJobName());
                            otherGetJobRespDTO.setDeptCode(esbOtherJobRecordDO.getDeptCode());
                            // The third-party side gets its extra fields the same way, from the
                            // content data stored with that record.
                            Map dataMap = esbContentDataService.getContentDataMap(otherGetJobRespDTO.getCid(), esbOtherJobRecordDO.getDataContentBid());
                            otherGetJobRespDTO.setExtraDataMap(dataMap);

                            log.info("====== cid:{} taskBid:{} START  转换层接口调用 ======", param.getCid(), param.getTaskBid());
                            // The converter chooses the action through the runtime type it
                            // returns. WqCreateJobDTO leads to createJob and WqUpdateJobDTO to
                            // updateJob; any other type, or null data, falls to the no-change
                            // branch because instanceof is false for null.
                            Response<WqBaseJobDTO> convertResponse = iOtherToWqConvert.convertJob(wqJobGetRespDTO, otherGetJobRespDTO);
                            log.info("====== cid:{} taskBid:{} 转换层结果convertResponse数据是：{} ======", param.getCid(), param.getTaskBid(), JSON.toJSONString(convertResponse));
                            log.info("====== cid:{} taskBid:{} END  转换层接口调用 ======", param.getCid(), param.getTaskBid());
                            if (convertResponse.isSuccess()) {
                                WqBaseJobDTO wqBaseJobDTO = convertResponse.getData();
                                if (wqBaseJobDTO instanceof WqCreateJobDTO) {
                                    // The cid is always overwritten with the run's cid before the
                                    // call to Wq, whatever the converter set.
                                    wqBaseJobDTO.setCid(param.getCid());
                                    log.info("====== cid:{} taskBid:{} START  新增Job操作 ======", param.getCid(), param.getTaskBid());
                                    WqCreateJobDTO wqCreateJobDTO = (WqCreateJobDTO) wqBaseJobDTO;
                                    Response<WqCreateJobRespDTO> response = iWqJob.createJob(wqCreateJobDTO);
                                    if (response.isSuccess()) {
                                        log.info("cid:{} 新增Job操作成功!", param.getCid());
                                        WqCreateJobRespDTO responseData = response.getData();
                                        // After a successful create, a relation row links the new
                                        // Wq job bid to the job codes. Both codes are taken from
                                        // the create DTO's jobCode.
                                        EsbJobRelationDO esbJobRelationDO = new EsbJobRelationDO();
                                        esbJobRelationDO.setCid(param.getCid());
                                        esbJobRelationDO.setWqJobBid(responseData.getJobBid());
                                        esbJobRelationDO.setWqJobCode(wqCreateJobDTO.getJobCode());
                                        esbJobRelationDO.setOtherJobCode(wqCreateJobDTO.getJobCode());
                                        esbJobRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                                        esbJobRelationService.save(esbJobRelationDO);
                                        // The record's status is written one record at a time, so
                                        // a run that stops partway leaves each finished record
                                        // marked.
                                        esbOtherJobRecordService.updateExecStatus(esbOtherJobRecordDO.getCid(), esbOtherJobRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                                    } else {
                                        log.error("cid:{} 新增Job操作失败！!错误信息={}", param.getCid(), response.getMsg());
                                        // A failed call marks only this record SYNC_FAIL. It does
                                        // not change successFlag, so the task can still end as
                                        // FINISHED.
                                        esbOtherJobRecordService.updateExecStatus(esbOtherJobRecordDO.getCid(), esbOtherJobRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL);
                                    }
                                } else if (wqBaseJobDTO instanceof WqUpdateJobDTO) {
                                    log.info("====== cid:{} taskBid:{} START  更新操作 ======", param.getCid(), param.getTaskBid());
                                    wqBaseJobDTO.setCid(param.getCid());
                                    WqUpdateJobDTO wqUpdateJobDTO = (WqUpdateJobDTO) wqBaseJobDTO;
                                    Response<WqUpdateJobRespDTO> response = iWqJob.updateJob(wqUpdateJobDTO);
                                    if (response.isSuccess()) {
                                        log.info("cid:{} 更新Job操作成功!", param.getCid());
                                        esbOtherJobRecordService.updateExecStatus(esbOtherJobRecordDO.getCid(), esbOtherJobRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                                    } else {
                                        log.error("cid:{} 更新Job操作失败！!错误信息={}", param.getCid(), response.getMsg());
                                        esbOtherJobRecordService.updateExecStatus(esbOtherJobRecordDO.getCid(), esbOtherJobRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL);
                                    }
                                } else {
                                    // The converter asked for neither a create nor an update, so
                                    // Wq is not called for this record.
                                    log.info("====== cid:{} 第三方Job编号：{}, 当前人员数据不变，不需要更新 ======", param.getCid(), esbOtherJobRecordDO.getJobCode());
                                    // A relation needs a matched Wq record.
                                    if (Objects.nonNull(esbWqJobRecordDO)) {
                                        // Makes sure a relation exists even when nothing changed,
                                        // so pairs that already match also end up linked.
                                        createRelationIfNotExist(param, esbOtherJobRecordDO, esbWqJobRecordDO);
                                    }
                                    esbOtherJobRecordService.updateExecStatus(esbOtherJobRecordDO.getCid(), esbOtherJobRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED_NO_MODIFY);
                                }
                            } else {
                                log.error("cid:{}转换接口操作失败", param.getCid());
                                // A failed conversion is treated like a failed Wq call: the record
                                // is marked SYNC_FAIL and the loop moves on to the next record.
                                esbOtherJobRecordService.updateExecStatus(esbOtherJobRecordDO.getCid(), esbOtherJobRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL);
                            }
                        });
                    }
                    // Always returns 1. Only an exception that escapes the task body makes get()
                    // throw, and that alone marks the run as failed.
                    return 1;
                });
                syncFutureTasks.add(syncTask);
                SYNC_THREAD_POOL_EXECUTOR.submit(syncTask);

                // This wait sits inside the page loop, so each iteration blocks until every task
                // submitted so far is done before the next page is submitted. Pages therefore run
                // one at a time, and the futures of earlier pages just return their stored result
                // again.
                AtomicInteger resultIndex = new AtomicInteger();
                syncFutureTasks.forEach(item -> {
                    try {
                        resultIndex.addAndGet(item.get());
                    } catch (Exception e) {
                        successFlag.set(false);
                        log.error("======  Job同步更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======",
                                ExceptionUtils.getFullStackTrace(e));
                    }
                });
                // The task status is written after every page, and whatever is written after the
                // last processed page is what remains. The end time is refreshed each time as
                // well.
                log.info("====== cid:{} taskBid:{} Job同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                if (successFlag.get()) {
                    updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
                } else {
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                }
                esbTaskService.updateSelective(updateTaskDO);
                log.info("====== cid:{} taskBid:{} Job同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());

                // On failure the method returns at once, so later pages are never submitted and
                // their records keep whatever status the fetch gave them.
                if (!successFlag.get()) {
                    QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(),
                            "Job同步异常",
                            esbPlanDO.getProjectCode(),
                            esbPlanDO.getName() + "未知异常");
                    NoticeMessageHelper.sendNotice(sender);
                    return false;
                }
            }
        } else {
            // With no stored third-party records, the task is closed as NO_DATA_FINISHED and the
            // method still reports success.
            log.error("cid:{} 查询到第三方Job表数据为 0", param.getCid());
            log.info("====== cid:{} taskBid:{} Job同步任务结束，更新task状态  START 00======", param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            updateTaskDO.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
            esbTaskService.updateSelective(updateTaskDO);
            log.info("====== cid:{} taskBid:{} Job同步任务结束，更新task状态  END 00======", param.getCid(), param.getTaskBid());
        }
        // Reached after every page finishes without an exception escaping, or after the no-data
        // branch.
        return true;
    }

    /**
     * Looks up an enabled relation with the same cid and both job codes, and saves one only when
     * none is found. The query object itself is the one saved, so the new row holds just the cid,
     * the two codes and the enabled status, with no Wq job bid.
     */
    private void createRelationIfNotExist(CallSyncParamDTO param, EsbOtherJobRecordDO esbOtherJobRecordDO,
                                          EsbWqJobRecordDO esbWqJobRecordDO) {

        EsbJobRelationDO queryRelationDO = new EsbJobRelationDO();
        queryRelationDO.setCid(param.getCid());
        queryRelationDO.setOtherJobCode(esbOtherJobRecordDO.getJobCode());
        queryRelationDO.setWqJobCode(esbWqJobRecordDO.getJobCode());
        queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        EsbJobRelationDO relationDO = esbJobRelationService.findOne(queryRelationDO);
        if (Objects.isNull(relationDO)) {
            // Running this for the same pair again finds the row saved here, so repeated syncs add
            // no duplicate relation.
            esbJobRelationService.save(queryRelationDO);
        }
    }
}
