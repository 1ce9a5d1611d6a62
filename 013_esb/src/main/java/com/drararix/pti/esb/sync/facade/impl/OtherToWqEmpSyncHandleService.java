/*
 * Syncs employee data from an external source, read through IOtherEmp and mapped by
 * IOtherToWqConvert, into the Wq employee, job and position services. Progress is tracked in a
 * task row and in one status row per stored external record. handleSync first prepares data,
 * unless an existing task was passed in: it creates a task and fetches both sides' employees in
 * parallel on a thread pool built for that call. It then calls the delete comparison unless it is
 * disabled, and processes the stored external records page by page through dealSyncEmpInfo. For
 * each record, dealSyncEmpInfo asks the converter for a create, update or no-change result, calls
 * the Wq API, and afterwards runs the dimission-record and relation helpers. singleHandleSync runs
 * the same per-record step for chosen employee codes only.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.config.EsbSyncEmpProperties;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.PlanSettingKeyEnums;
import com.drararix.pti.esb.sync.cons.enums.SyncOperateTypeEnum;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbEmpRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbDeptRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbEmpRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherEmpRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dal.service.EsbWqEmpRecordService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.DimissionRecordDTO;
import com.drararix.pti.esb.sync.dto.ExecParamModel;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqEmpSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.facade.IWqEmp;
import com.drararix.pti.esb.wqcore.facade.IWqJob;
import com.drararix.pti.esb.wqcore.facade.IWqPosition;
import com.drararix.pti.esb.wqcore.model.WqBaseEmpDTO;
import com.drararix.pti.esb.wqcore.model.WqBaseJobDTO;
import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqGetDimissionRecordDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqUpdateEmpDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqCreateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqGetJobByConditionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqUpdateJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqCreatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqGetPositionByConditionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqUpdatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqCreateEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqGetDimissionRecordRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqUpdateEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqCreateJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqGetJobByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqUpdateJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqCreatePositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqUpdatePositionRespDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import static com.drararix.pti.esb.utils.EsbStringUtils.dealErrMsgLen;
import static com.drararix.pti.esb.utils.EsbStringUtils.formateTimeStr;
import static org.apache.commons.lang.exception.ExceptionUtils.getStackTrace;
import static org.apache.commons.lang3.StringUtils.substring;

/**
 * Spring singleton whose fields are all injected collaborators; no per-call data is kept in
 * fields, so concurrent handleSync calls share only these services, and each call builds and shuts
 * down its own thread pool.
 */
@Service
@Slf4j
public class OtherToWqEmpSyncHandleService implements IOtherToWqEmpSyncHandleService {

    /**
     * Supplies syncPageSize, which sets how many external records each paging task loads.
     */
    @Autowired
    private EsbCommonProperties commonProperties;

    /**
     * Holds the defaults and switches read during a run: thread pool sizes, skipDelEmp, the
     * skipQueryDepInfo fallback, and the createDimissionRecord and updateDimissionRecord flags
     * that steer the dimission handling in dealSyncEmpInfo.
     */
    @Autowired
    private EsbSyncEmpProperties empProperties;
    /**
     * Wq employee API used for create, update, dimission-record lookup and update, and delEmp,
     * which createDimissionRecord uses to record a leave.
     */
    @Autowired
    private IWqEmp iWqEmp;
    /**
     * Wq position API; positionJobOperation uses it to look positions up by code and create or
     * update them.
     */
    @Autowired
    private IWqPosition iWqPosition;
    /**
     * Wq job API; jobOperation uses it to look jobs up by code and create or update them.
     */
    @Autowired
    private IWqJob iWqJob;
    /**
     * Maps an external department id or code to a Wq did; a missing mapping fails the record
     * unless department lookup is skipped.
     */
    @Autowired
    private EsbDeptRelationService esbDeptRelationService;

    /**
     * Shared sync helper that finds and creates task rows, fetches employee data from both sides
     * into the record tables, and runs the delete comparison.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;
    /**
     * Stored Wq-side employee records of a task; dealSyncEmpInfo finds the counterpart of an
     * external record through its matchRule.
     */
    @Autowired
    private EsbWqEmpRecordService esbWqEmpRecordService;
    /**
     * Stored external employee records of a task: counted and paged by handleSync, queried by code
     * in singleHandleSync, and given an exec status per record.
     */
    @Autowired
    private EsbOtherEmpRecordService esbOtherEmpRecordService;
    /**
     * Resolves a record's dataContentBid into its extension data map, attached to both comparison
     * DTOs before conversion.
     */
    @Autowired
    private EsbContentDataService esbContentDataService;
    /**
     * Relation table linking a Wq eid to an external eid and employee code.
     */
    @Autowired
    private EsbEmpRelationService esbEmpRelationService;
    /**
     * Task rows, updated selectively by cid and bid to record exec status, error message and run
     * end time.
     */
    @Autowired
    private EsbTaskService esbTaskService;
    /**
     * Plan rows; the plan found by planBid supplies the cid, project code and name used in
     * notices.
     */
    @Autowired
    private EsbPlanService esbPlanService;

    /**
     * Per-cid plan settings that give the default dimission type and reason in
     * createDimissionRecord.
     */
    @Autowired
    private PlanSettingOptService planSettingOptService;
    /**
     * 同步步骤：
     * 1、数据准备：从第三方和喜安得拉取人员数据落库
     * 2、对比第三方和喜安得信息，取出需要删除的数据
     * 3、分页处理单人数据同步
     * @param param    请求参数
     * @param iOtherEmp 第三方数据接口
     * @param iOtherToWqConvert 具体的实现类
     * @return 同步结果
     */
    @Override
    public Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherEmp iOtherEmp, IOtherToWqConvert iOtherToWqConvert) {
        // Per-call thread counts from the exec params; a null value falls back to the
        // empProperties pool size at the next step.
        Integer syncCoreThreads = param.getExecParamModel().getSyncCoreThreads();
        Integer syncMaxThreads = param.getExecParamModel().getSyncMaxThreads();
        // The pool lives only for this call, and the finally block shuts it down on every return
        // path. Every submitted task is waited on with get() before the method returns normally,
        // so shutdown does not cut off unfinished page work.
        ExecutorService executorService = CustomerThreadPoolFactory.generate("esb-sync-emp-sync", syncCoreThreads == null ? empProperties.getThreadCorePoolSize() : syncCoreThreads, syncMaxThreads == null ? empProperties.getThreadMaxPoolSize() : syncMaxThreads);
        try {
            //用于子线程
            String traceId = MDC.get("traceId");
            SyncReturnDTO syncReturnDTO = new SyncReturnDTO();

            //1、数据准备
            List<SyncStepEnum> jumpStep = new ArrayList<>();
            // SETP_0 is always added but never checked; only SETP_1 decides whether data
            // preparation is skipped.
            jumpStep.add(SyncStepEnum.SETP_0);

            // The plan must exist. Its cid then replaces whatever cid the caller put in param, so
            // every later lookup, task update and record query runs under the plan's cid.
            EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
            if (Objects.isNull(esbPlanDO)) {
                log.error("======【向内人员同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
                return Response.error();
            }
            param.setCid(esbPlanDO.getCid());

            //传入taskBid时查询已有批次
            if (StringUtils.isNotBlank(param.getTaskBid())) {
                log.info("======【向内人员同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
                //查询当前批次信息，只要不为空跳过第一步
                EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
                // Only existence is checked, not the task's status, so a passed taskBid that is
                // found reuses that task's stored data even if its earlier run stopped with an
                // error.
                if (Objects.nonNull(esbTaskDO)) {
                    jumpStep.add(SyncStepEnum.SETP_1);
                }
                log.info("======【向内人员同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            }

            //已有批次时跳过数据准备
            if (jumpStep.contains(SyncStepEnum.SETP_1)) {
                log.info("======【向内人员同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
            } else {
                //创建task
                String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
                // param is mutated here, before the fetch lambdas are built, so both workers and
                // all later steps read the new taskBid from the same shared object.
                param.setTaskBid(taskBid);

                // The count of fetch workers. Each returns 1 on success and 0 on failure, so their
                // sum must equal this value for data preparation to count as complete.
                int handleServiceSize = 2;
                List<FutureTask<Integer>> futureTasks = new ArrayList<>();
                // Error text shared by both workers and the waiting loop. Whichever writes last
                // wins, so when both sides fail only one message reaches the task row.
                AtomicReference<String> errMsg = new AtomicReference<>();
                FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
                    // MDC is thread-local, so the caller's traceId is copied into the pool thread
                    // to keep this worker's log lines on the same trace.
                    MDC.put("traceId", traceId);
                    long startTime = System.currentTimeMillis();
                    String startDateStr = formateTimeStr(startTime);
                    log.info("======【向内人员同步】cid:{} taskBid:{} 开始时间={} START 从第三方获取人员数据 ======", param.getCid(), param.getTaskBid(), startDateStr);
                    // The main external fetch runs first, then execExtDataSource pulls every extra
                    // data source into the same task; the worker succeeds only if both succeed.
                    Response<?> response = commonSyncHandleServiceImpl.fetchEmpDataFromOtherV2(param, iOtherEmp, iOtherToWqConvert);

                    //执行获取多数据源拓展数据
                    boolean extIsSuccess = execExtDataSource(param, iOtherEmp);

                    long endTime = System.currentTimeMillis();
                    String endDateStr = formateTimeStr(endTime);
                    // The stored message carries the main response's msg even when only the
                    // extension sources failed.
                    if (!response.isSuccess() || !extIsSuccess) {
                        errMsg.set("从第三方获取人员数据失败:" + response.getMsg());
                    }

                    log.info("======【向内人员同步】cid:{} taskBid:{} 结束时间={} 总耗时={}ms END 从第三方获取人员数据:{}, msg={} ======", param.getCid(), param.getTaskBid(), endDateStr, (endTime - startTime), response.isSuccess(), response.getMsg());
                    return response.isSuccess() && extIsSuccess ? 1 : 0;
                });
                futureTasks.add(otherFutureTask);
                executorService.submit(otherFutureTask);

                // The Wq-side fetch runs at the same time as the external fetch; neither worker
                // depends on the other's data.
                FutureTask<Integer> wqFutureTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    long startTime = System.currentTimeMillis();
                    String startDateStr = formateTimeStr(startTime);
                    log.info("======【向内人员同步】cid:{} taskBid:{} 开始时间={} START 从喜安得获取人员数据 ======", param.getCid(), param.getTaskBid(), startDateStr);
                    Response<?> response = commonSyncHandleServiceImpl.fetchEmpDataFromWqV2(param, iOtherToWqConvert);
                    long endTime = System.currentTimeMillis();
                    String endDateStr = formateTimeStr(endTime);
                    if (!response.isSuccess()) {
                        errMsg.set("从喜安得获取人员数据失败:" + response.getMsg());
                    }
                    log.info("======【向内人员同步】cid:{} taskBid:{} 结束时间={} 总耗时={}ms END 从喜安得获取人员数据:{} ======", param.getCid(), param.getTaskBid(), endDateStr, (endTime - startTime), response.isSuccess());
                    return response.isSuccess() ? 1 : 0;
                });
                futureTasks.add(wqFutureTask);
                executorService.submit(wqFutureTask);

                AtomicInteger resultIndex = new AtomicInteger();
                // get() blocks on each future in list order. An exception adds nothing to the sum
                // and replaces errMsg with the full stack trace.
                futureTasks.forEach(item -> {
                    try {
                        Integer integer = item.get();
                        resultIndex.addAndGet(integer);
                    } catch (Exception e) {
                        errMsg.set(ExceptionUtils.getFullStackTrace(e));
                        log.error("======【向内人员同步】cid:{} taskBid:{}更新resultIndex出现异常 错误信息是{}======", param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                    }
                });
                // Example: the external fetch returns 0 and the Wq fetch returns 1, so the sum is
                // 1, not 2. The task is marked ERROR_STOP, a notice is sent and the sync ends
                // before any comparison or paging.
                if (resultIndex.intValue() != handleServiceSize) {
                    log.error("======【向内人员同步】cid:{} taskBid:{}线程返回结果数异常，同步终止", param.getCid(), param.getTaskBid());

                    //更新任务状态为ERROR_STOP
                    EsbTaskDO updateTaskDO = new EsbTaskDO();
                    updateTaskDO.setCid(param.getCid());
                    updateTaskDO.setBid(param.getTaskBid());
                    // dealErrMsgLen shortens the possibly long stack-trace text before it goes
                    // into the task row.
                    updateTaskDO.setErrMsg(EsbStringUtils.dealErrMsgLen(errMsg.get()));
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                    esbTaskService.updateSelective(updateTaskDO);

                    //发送通知
                    QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "人员同步异常终止", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "线程返回结果数异常，同步终止");
                    // Sends a notice tagged with the plan's project code and name so the stop is
                    // reported outside the logs.
                    NoticeMessageHelper.sendNotice(sender);
                    return Response.error();
                }
                log.info("======【向内人员同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
                // STORED_FINISHED marks that both sides' data is stored for this task. A later
                // call with this taskBid then skips straight past data preparation.
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                // On this path errMsg is still null, because each worker sets it only when
                // returning 0 and no get() threw.
                updateTaskDO.setErrMsg(errMsg.get());
                updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
                esbTaskService.updateSelective(updateTaskDO);
                log.info("======【向内人员同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
            }


            //是否单独同步员工
            if (param.getSingleFlag()) {
                // Single-employee mode returns here, so the delete comparison and the paged full
                // sync do not run. The records are processed on the calling thread, and the
                // finally block still shuts down the pool.
                return singleHandleSync(param,iOtherEmp,iOtherToWqConvert);
            }

            //2、对比第三方和喜安得信息，取出需要删除的数据
            log.info("======【向内人员同步】cid:{} taskBid:{} START  找出需要删除的喜安得人员记录 ======", param.getCid(), param.getTaskBid());
            // With skipDelEmp on, no Wq employee is marked for deletion in this run; with it off,
            // the comparison runs synchronously before any paging starts.
            if (!empProperties.getSkipDelEmp()) {
                long startTime = System.currentTimeMillis();
                String startDateStr = formateTimeStr(startTime);
                log.info("======【向内人员同步】cid:{} taskBid:{} 开始时间={} START 对比删除人员逻辑 ======", param.getCid(), param.getTaskBid(), startDateStr);

                // Runs after both fetches are stored, since it compares the two sides' data of
                // this task.
                commonSyncHandleServiceImpl.findWqEmpPreDelData(param.getCid(), param.getTaskBid(), iOtherToWqConvert);

                long endTime = System.currentTimeMillis();
                String endDateStr = formateTimeStr(endTime);
                log.info("======【向内人员同步】cid:{} taskBid:{} 结束时间={} 总耗时={}ms END 对比删除人员逻辑 ======", param.getCid(), param.getTaskBid(), endDateStr, (endTime - startTime));
            }
            log.info("======【向内人员同步】cid:{} taskBid:{} END  找出需要删除的喜安得人员记录 ======", param.getCid(), param.getTaskBid());

            //3、单人数据处理

            EsbOtherEmpRecordDO queryEmpRecordDO = new EsbOtherEmpRecordDO();
            // Cid and task bid restrict the count and every page query to records stored for this
            // run.
            queryEmpRecordDO.setCid(param.getCid());
            queryEmpRecordDO.setTaskBid(param.getTaskBid());


            //指定任职状态时只同步该状态的人员
            if(StringUtils.isNotEmpty(param.getTargetHiringStatus())){
                log.info("======【向内人员同步】cid:{},taskBid:{} 当前人员全量同步传入指定的TargetHiringStatus={} ======", param.getCid(), param.getTaskBid(), param.getTargetHiringStatus());
                // The filter object is shared by the count and every page query, so total and
                // pages always use the same hiring-status filter.
                queryEmpRecordDO.setHiringStatus(param.getTargetHiringStatus());
            }

            //分页获取数据，每页获取多少条
            int pageSize = commonProperties.getSyncPageSize();
            // 标识是否发生异常
            AtomicBoolean successFlag = new AtomicBoolean(true);
            //第三方人员记录总数
            int total = esbOtherEmpRecordService.listCount(queryEmpRecordDO);
            //3、人员数据同步
            List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
            // Zero matching records skips paging entirely and ends in the NO_DATA_FINISHED branch.
            if (total > 0) {
                //总页数
                int totalPage = (total + pageSize - 1) / pageSize;
                // The page count is total divided by pageSize, rounded up. For example, total 250
                // and pageSize 100 give (250 + 99) / 100 = 3 pages of 100, 100 and 50 records.
                for (int index = 0; index < totalPage; index++) {
                    // Page numbers passed to listPage start at 1. The copy is needed because the
                    // lambda cannot capture the changing loop index.
                    int currentPage = index + 1;
                    // Each page is its own task in the pool. All tasks read the same query object
                    // and param without changing them, while dealSyncEmpInfo writes per-record
                    // statuses.
                    FutureTask<Integer> syncTask = new FutureTask<>(() -> {
                        MDC.put("traceId", traceId);
                        // Pages are loaded inside the worker, so only one page of records per
                        // running thread is held in memory at a time.
                        PageList<EsbOtherEmpRecordDO> pageResult = esbOtherEmpRecordService.listPage(queryEmpRecordDO, currentPage, pageSize);
                        List<EsbOtherEmpRecordDO> list = pageResult.getResult();
                        if (CollectionUtils.isNotEmpty(list)) {
                            dealSyncEmpInfo(param, iOtherToWqConvert, list);
                        } else {
                            log.error("======【向内人员同步】cid:{} taskBid:{} 查询到第三方人员表list 空 ======", param.getCid(), param.getTaskBid());
                        }
                        // A page returns 1 even when some of its records fail, because
                        // dealSyncEmpInfo catches per-record errors. Only an exception escaping
                        // the page, for example from listPage, makes its get() throw.
                        return 1;
                    });
                    syncFutureTasks.add(syncTask);
                    executorService.submit(syncTask);
                }

                // Waits for every page. The returned value is not used; only a thrown exception
                // counts.
                syncFutureTasks.forEach(item -> {
                    try {
                        Integer integer = item.get();
                    } catch (Exception e) {
                        // One failed page marks the whole task ERROR_STOP and sends a notice, but
                        // the other pages still run to completion.
                        successFlag.set(false);
                        log.error("======【向内人员同步】 cid:{} taskBid:{} 人员同步更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======", param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                    }
                });

                //更新任务状态
                log.info("======【向内人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                // The run end time is recorded for both the FINISHED and the ERROR_STOP outcome.
                updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                if (successFlag.get()) {
                    updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
                } else {
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                }
                esbTaskService.updateSelective(updateTaskDO);
                log.info("======【向内人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());

                // The caller gets an error response only when a page task itself failed;
                // individual record failures still produce success.
                if (!successFlag.get()) {
                    //发送通知
                    QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "人员同步异常", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "未知异常");
                    NoticeMessageHelper.sendNotice(sender);
                    return Response.error();
                }
            } else {
                // No stored external records, after any hiring-status filter, is treated as a
                // normal end: the task becomes NO_DATA_FINISHED and the method still returns
                // success.
                log.error("cid:{} 查询到第三方人员表数据为 0", param.getCid());
                log.info("======【向内人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  START 00======", param.getCid(), param.getTaskBid());
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                updateTaskDO.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
                esbTaskService.updateSelective(updateTaskDO);
                log.info("======【向内人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  END 00======", param.getCid(), param.getTaskBid());
            }

            // The success response identifies the plan, cid and task so the caller can look up
            // per-record results.
            syncReturnDTO.setPlanBid(param.getPlanBid());
            syncReturnDTO.setCid(param.getCid());
            syncReturnDTO.setTaskBid(param.getTaskBid());
            return Response.success(syncReturnDTO);
        } finally {
            //关闭线程池
            executorService.shutdown();
        }

    }

    /**
     * Processes the given records one after another on the current thread. Each record has its own
     * try/catch, so a failure updates only that record's status (SYNC_FINISHED,
     * SYNC_FINISHED_NO_MODIFY or SYNC_FAIL) and processing moves on. Called by each page task and
     * by singleHandleSync.
     */
    private void dealSyncEmpInfo(CallSyncParamDTO param, IOtherToWqConvert iOtherToWqConvert, List<EsbOtherEmpRecordDO> list) {
        // Read once per batch; the exec params can override the department-lookup property for
        // every record in the list.
        ExecParamModel execParamModel = param.getExecParamModel();
        list.forEach(otherEmpRecordDO -> {
            long startTime = System.currentTimeMillis();
            String startDateStr = formateTimeStr(startTime);
            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 开始时间={} START 处理单个人员同步逻辑 ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getEmpCode(), startDateStr);
            try {
                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START  根据第三方人员匹配规则，查询喜安得人员记录表 ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getEmpCode());
                //查询喜安得人员记录
                EsbWqEmpRecordDO queryEmp = new EsbWqEmpRecordDO();
                // The Wq counterpart must belong to the same task, share the external record's
                // matchRule and be enabled. No match leaves the Wq DTO null, and it is passed to
                // convertEmp as null.
                queryEmp.setCid(param.getCid());
                queryEmp.setTaskBid(param.getTaskBid());
                queryEmp.setMatchRule(otherEmpRecordDO.getMatchRule());
                queryEmp.setStatus(StatusEnum.ENABLE.getValue());
                EsbWqEmpRecordDO esbWqEmpRecordDO = esbWqEmpRecordService.findOneWqEmp(queryEmp);
                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} END  根据第三方人员匹配规则，查询喜安得人员记录表 ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getEmpCode());
                //喜安得人员对象DTO
                WqEmpGetRespDTO wqEmpGetRespDTO = null;
                // The Wq DTO is built only from the stored record plus its extension data, so the
                // converter compares against the state fetched at the start of the task.
                if (Objects.nonNull(esbWqEmpRecordDO)) {
                    wqEmpGetRespDTO = new WqEmpGetRespDTO();
                    wqEmpGetRespDTO.setCid(param.getCid());
                    wqEmpGetRespDTO.setEid(esbWqEmpRecordDO.getEid());
                    wqEmpGetRespDTO.setEmployeeCode(esbWqEmpRecordDO.getEmpCode());
                    wqEmpGetRespDTO.setDid(esbWqEmpRecordDO.getDid());
                    wqEmpGetRespDTO.setGender(esbWqEmpRecordDO.getGender());
                    wqEmpGetRespDTO.setMobileNumber(esbWqEmpRecordDO.getMobile());
                    wqEmpGetRespDTO.setFullName(esbWqEmpRecordDO.getEmpName());
                    wqEmpGetRespDTO.setHiringStatus(esbWqEmpRecordDO.getHiringStatus());
                    //查询系统的拓展数据
                    Map dataMap = esbContentDataService.getContentDataMap(param.getCid(),esbWqEmpRecordDO.getDataContentBid());
                    wqEmpGetRespDTO.setExtraDataMap(dataMap);
                }
                //第三方人员对象DTO
                OtherEmpGetRespDTO otherEmpGetRespDTO = new OtherEmpGetRespDTO();
                otherEmpGetRespDTO.setCid(param.getCid());
                otherEmpGetRespDTO.setFullName(otherEmpRecordDO.getEmpName());
                otherEmpGetRespDTO.setMobileNumber(otherEmpRecordDO.getMobile());
                otherEmpGetRespDTO.setEmployeeCode(otherEmpRecordDO.getEmpCode());
                otherEmpGetRespDTO.setDid(otherEmpRecordDO.getDeptId());
                otherEmpGetRespDTO.setDeptCode(otherEmpRecordDO.getDeptCode());
                otherEmpGetRespDTO.setGender(otherEmpRecordDO.getGender());
                otherEmpGetRespDTO.setHiringStatus(otherEmpRecordDO.getHiringStatus());
                //查询系统的拓展数据
                Map dataMap = esbContentDataService.getContentDataMap(otherEmpRecordDO.getCid(),otherEmpRecordDO.getDataContentBid());
                // The extension data map rides on the external DTO so the converter can map extra
                // fields that have no column in the record table.
                otherEmpGetRespDTO.setExtraDataMap(dataMap);

                // Stays null when department lookup is skipped; convertEmp and
                // positionJobOperation then get a null did.
                Integer did = null;
                // A non-null exec param wins over the property. For example, exec param false with
                // property true means departments are still looked up.
                boolean skipQueryDeptInfo = execParamModel.getSkipQueryDepInfo()!=null?execParamModel.getSkipQueryDepInfo():empProperties.getSkipQueryDepInfo();
                if (skipQueryDeptInfo) {
                    log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 当前同步人员的SkipQueryDepInfo配置为true,跳过查询人员所属部门信息 ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode());
                } else {
                    //根据第三方人员的所属部门id或者code查询部门关联
                    log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START  根据第三方人员的所属部门id或者code ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode());
                    // Only an enabled relation with this cid, external department id and
                    // department code counts as the Wq department.
                    EsbDeptRelationDO queryRelationDO = new EsbDeptRelationDO();
                    queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                    queryRelationDO.setCid(otherEmpGetRespDTO.getCid());
                    queryRelationDO.setOtherDid(otherEmpGetRespDTO.getDid());
                    queryRelationDO.setOtherDeptCode(otherEmpGetRespDTO.getDeptCode());
                    EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryRelationDO);
                    // A missing department mapping fails this record only. The return leaves just
                    // this record's lambda, so its end-time log is skipped and the next record
                    // proceeds.
                    if (Objects.isNull(esbDeptRelationDO)) {
                        log.error("======【向内人员同步】ERROR!! empCode={} 第三方部门oid:{}，部门code:{},esb的部门关联表未找到与喜安得部门的关联 ======",otherEmpRecordDO.getEmpCode(),otherEmpGetRespDTO.getDid(),otherEmpGetRespDTO.getDeptCode());

                        esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                                ExecStatusEnums.SYNC_FAIL, dealErrMsgLen(String.format("esb的部门关联表未找到与喜安得部门的关联,部门code=%s",otherEmpGetRespDTO.getDeptCode())));
                        return;
                    }
                    did = esbDeptRelationDO.getDid();
                    log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} END  根据第三方人员的所属部门id或者code ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode());
                }
                //转换层接口调用，得到新增或更新的人员DTO
                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START  转换层接口调用 ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode());
                // The converter decides the action: a WqCreateEmpDTO means create, a
                // WqUpdateEmpDTO means update, and anything else, including null data, means no
                // change is needed.
                Response<WqBaseEmpDTO> convertResponse = iOtherToWqConvert.convertEmp(wqEmpGetRespDTO, otherEmpGetRespDTO, did);
                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 转换层结果convertResponse数据是：{} ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode(),JSON.toJSONString(convertResponse));
                //打印转换层数据
                if(Objects.nonNull(convertResponse.getData()) && Objects.nonNull(convertResponse.getData().getWqCommand())){
                    WqCommand wqCommand = convertResponse.getData().getWqCommand();
                    log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 转换层人员wqCommand数据：{} ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode(),JSON.toJSONString(wqCommand.createEmp()));
                }

                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} END  转换层接口调用 ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode());
                // A converter failure skips every Wq call and marks the record SYNC_FAIL with the
                // converter's message.
                if (convertResponse.isSuccess()) {
                    WqBaseEmpDTO wqBaseEmpDTO = convertResponse.getData();
                    //处理职位和岗位
                    if (Objects.nonNull(wqBaseEmpDTO) && (Objects.nonNull(wqBaseEmpDTO.getJobInfo()) || Objects.nonNull(wqBaseEmpDTO.getPositionInfo()))) {
                        // Jobs and positions are resolved before the employee call so their bids
                        // can be sent with it. A failed lookup or write yields "" here, and that
                        // value is still set on the DTO.
                        Map<String, String> jobMap = positionJobOperation(param.getCid(), wqBaseEmpDTO,did);
                        wqBaseEmpDTO.setJobBid(jobMap.get("jobBid"));
                        wqBaseEmpDTO.setPositionBid(jobMap.get("positionBid"));
                    } else {
                        log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 岗位数据为空 或者 wqBaseEmpDTO 为空======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode());
                    }
                    // Cid and the full param are attached so the Wq employee call receives the run
                    // context along with the converted fields.
                    if (wqBaseEmpDTO!=null) {
                        wqBaseEmpDTO.setCid(param.getCid());
                        wqBaseEmpDTO.setCallSyncParamDTO(param);
                    }
                    // instanceof is false for null, so a null converter result falls through to
                    // the no-change branch.
                    if (wqBaseEmpDTO instanceof WqCreateEmpDTO) {
                        log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START  新增人员操作 ======", param.getCid(),param.getTaskBid(),otherEmpRecordDO.getEmpCode());
                        //新增操作
                        WqCreateEmpDTO wqCreateEmpDTO = (WqCreateEmpDTO) wqBaseEmpDTO;

                        //离职状态人员创建，需要先改成在职状态
                        String realHiringStatus = wqCreateEmpDTO.getHiringStatus();
                        // The target hiring status is captured before any rewrite to ACTIVE, so
                        // every later dimission check uses the status the converter asked for.
                        log.info("======【向内人员同步】cid:{} taskBid:{} empCode={}，realHiringStatus:{},喜安得状态:{} ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode(), realHiringStatus,wqCreateEmpDTO.getHiringStatus());
                        // With dimission records off, a terminated employee is created directly as
                        // terminated, and a missing leave date becomes the current time.
                        if (!empProperties.getCreateDimissionRecord()) {
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={}，当前创建离职记录配置未开启 ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());
                            if ((HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus) && Objects.isNull(wqCreateEmpDTO.getGmtLeave()))) {
                                wqCreateEmpDTO.setGmtLeave(new Date());
                            }

                        } else if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)) {
                            //先以在职状态创建，之后再创建离职记录
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 离职状态人员创建，需要先改成在职状态 ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());
                            // With dimission records on, a terminated employee is first created as
                            // ACTIVE; the dimission record is added after a successful create so
                            // the leave goes through delEmp.
                            wqCreateEmpDTO.setHiringStatus(HiringStatusEnum.ACTIVE.getValue());
                        }

                        //新增人员 喜安得接口调用
                        Response<WqCreateEmpRespDTO> response = iWqEmp.createEmp(wqCreateEmpDTO);
                        // A failed create marks the record SYNC_FAIL with the API message; no
                        // relation or dimission record is written.
                        if (response.isSuccess()) {
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 新增人员操作成功! ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());
                            //成功层数据
                            WqCreateEmpRespDTO responseData = response.getData();
                            //员工创建结束后调用转换层接口
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START 执行新增人员后的额外操作! ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());
                            // The after-hook's failures and exceptions are only logged. They never
                            // change the record's status, so a created employee is still marked
                            // finished.
                            try {
                                // The converter gets the new eid from the create response together
                                // with both comparison DTOs for its follow-up work.
                                Response afterRes = iOtherToWqConvert.afterSyncEmp(SyncOperateTypeEnum.CREATE, param, wqEmpGetRespDTO, otherEmpGetRespDTO, responseData.getEid(),wqCreateEmpDTO.getDid());
                                if(afterRes!=null && !afterRes.isSuccess()){
                                    log.error("======【向内人员同步】cid:{} taskBid:{} empCode={} 后续操作处理异常，错误信息{} ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode(),afterRes.getMsg());
                                }
                            } catch (Exception e) {
                                log.error("======【向内人员同步】cid:{} taskBid:{} empCode={} 执行新增人员后续操作异常：{} ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode(),ExceptionUtils.getFullStackTrace(e));
                            }
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} END 执行新增人员后的额外操作! ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());

                            if (!empProperties.getCreateDimissionRecord()) {
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={}，当前创建离职记录配置未开启 ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());
                                if ((HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus) && Objects.isNull(wqCreateEmpDTO.getGmtLeave()))) {
                                    wqCreateEmpDTO.setGmtLeave(new Date());
                                }

                            } else if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)) {
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START 新增人员结束，创建离职记录 ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());
                                // Runs only for a terminated target with the flag on. If delEmp
                                // fails, the exception skips the relation save and the
                                // SYNC_FINISHED update below, and the catch marks the record
                                // SYNC_FAIL although the employee was created.
                                createDimissionRecord(param, responseData.getEid(), wqCreateEmpDTO.getGmtLeave(),wqCreateEmpDTO.getEmployeeCode(),wqCreateEmpDTO.getDimissionInfo());
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} END 新增人员结束，创建离职记录 ======", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode());
                            }

                            //添加人员关联表
                            EsbEmpRelationDO esbEmpRelationDO = new EsbEmpRelationDO();
                            // A newly created employee always gets a fresh relation row linking
                            // the returned eid to the external eid and code, without the existence
                            // check used on the update path.
                            esbEmpRelationDO.setCid(param.getCid());
                            esbEmpRelationDO.setEid(responseData.getEid());
                            esbEmpRelationDO.setOtherEid(otherEmpRecordDO.getOtherEid());
                            esbEmpRelationDO.setOtherEmpCode(otherEmpRecordDO.getEmpCode());
                            esbEmpRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbEmpRelationService.save(esbEmpRelationDO);

                            //更新第三方人员的执行状态为成功
                            esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                                    ExecStatusEnums.SYNC_FINISHED);
                        } else {
                            //更新第三方人员的执行状态为失败
                            log.error("cid:{} taskBid:{} empCode={} 新增人员操作失败！!失败的response信息是={}", param.getCid(), param.getTaskBid(), wqCreateEmpDTO.getEmployeeCode(), response.getMsg());
                            esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                                    ExecStatusEnums.SYNC_FAIL, dealErrMsgLen(response.getMsg()));
                        }
                    } else if (wqBaseEmpDTO instanceof WqUpdateEmpDTO) {
                        log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START  更新操作 ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getEmpCode());
                        // Same pattern as the create path, but whether to rewrite the status to
                        // ACTIVE depends on both the target status and the Wq side's current
                        // status.
                        WqUpdateEmpDTO wqUpdateEmpDTO = (WqUpdateEmpDTO) wqBaseEmpDTO;

                        //离职状态人员更新，需要先改成在职状态
                        String realHiringStatus = wqUpdateEmpDTO.getHiringStatus();
                        log.info("======【向内人员同步】cid:{} taskBid:{} empCode={}，realHiringStatus:{},喜安得状态:{} ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode(), realHiringStatus,wqUpdateEmpDTO.getHiringStatus());

                        // fixDimissionFlag means both sides are terminated but the Wq side has no
                        // dimission record; needUpdateDimissionFlag means records exist and may
                        // need refreshing after the update.
                        boolean fixDimissionFlag = false;
                        boolean needUpdateDimissionFlag = false;

                        // Kept from the lookup below so updateDimissionRecord can compare against
                        // the latest existing record without another query.
                        List<WqGetDimissionRecordRespDTO> dimissionRecords = null;
                        // With the flag off, only a missing leave date is filled with the current
                        // time; no dimission record is read or written on this path.
                        if (!empProperties.getCreateDimissionRecord()) {
                            //未开启创建离职记录时，离职人员缺少离职日期则取当前时间
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={}，当前创建离职记录配置未开启 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                            if ((HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus) && Objects.isNull(wqUpdateEmpDTO.getGmtLeave()))) {
                                wqUpdateEmpDTO.setGmtLeave(new Date());
                            }

                        } else if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)
                                && HiringStatusEnum.ACTIVE.getValue().equals(wqEmpGetRespDTO.getHiringStatus())) {
                            //处理逻辑：如果原本在职的人现在需要离职，先将hiringStatus改为在职，更新后再创建离职记录
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={}离职状态人员更新，需要先改成在职状态 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                            // Example: the Wq side is ACTIVE and the target is TERMINATED. The
                            // update is sent as ACTIVE, and after it succeeds a dimission record
                            // is created with the target's leave date and details.
                            wqUpdateEmpDTO.setHiringStatus(HiringStatusEnum.ACTIVE.getValue());
                        } else if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)
                                && HiringStatusEnum.TERMINATED.getValue().equals(wqUpdateEmpDTO.getHiringStatus())) {
                            //查询离职记录，如果不存在则需补登
                            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={},eid:{} 同时为离职状态时，查询当前是否存在离职记录 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode(),wqUpdateEmpDTO.getEid());
                            // Reached only when the target is terminated and the Wq side was not
                            // ACTIVE, so the employee stays terminated and only the dimission
                            // records are checked.
                            WqGetDimissionRecordDTO queryDimissionRecordDTO = new WqGetDimissionRecordDTO();
                            queryDimissionRecordDTO.setCid(param.getCid());
                            queryDimissionRecordDTO.setEid(wqUpdateEmpDTO.getEid());
                            Response<List<WqGetDimissionRecordRespDTO>> dimissionRecordsResponse = iWqEmp.getDimissionRecord(queryDimissionRecordDTO);
                            if (dimissionRecordsResponse.isSuccess()) {
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={},eid:{} 同时为离职状态时，查询当前是否存在离职记录 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode(),wqUpdateEmpDTO.getEid());
                                dimissionRecords = dimissionRecordsResponse.getData();
                                // No existing record: the update is sent as ACTIVE and
                                // fixDimissionFlag makes the code after the update create the
                                // missing dimission record.
                                if (dimissionRecords.size() == 0) {
                                    //修复人员存在但是不存在离职记录的情况,将状态置为在职再离职
                                    log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 不存在离职记录需补登 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                                    fixDimissionFlag = true;
                                    wqUpdateEmpDTO.setHiringStatus(HiringStatusEnum.ACTIVE.getValue());
                                } else {
                                    log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 已存在离职记录 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                                    // Records exist: the status stays terminated, and the records
                                    // may be updated later if updateDimissionRecord is enabled.
                                    needUpdateDimissionFlag = true;
                                }
                            } else {
                                // If the lookup fails, neither flag is set and the update goes out
                                // with the terminated status unchanged.
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 查询离职记录失败 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());

                            }
                        }

                        //更新人员 喜安得接口调用
                        Response<WqUpdateEmpRespDTO> response = iWqEmp.updateEmp(wqUpdateEmpDTO);
                        // A failed update marks the record SYNC_FAIL; no dimission or relation
                        // work runs.
                        if (response.isSuccess()) {
                            log.info("cid:{} taskBid:{} empCode={} 更新人员操作成功!", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                            //成功层数据
                            WqUpdateEmpRespDTO responseData = response.getData();

                            //员工更新结束后调用转换层接口
                            log.info("cid:{} taskBid:{} empCode={} START 执行新增人员后的额外操作!", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                            try {
                                // The eid passed to the after-hook comes from the update response,
                                // not from the request DTO.
                                Response afterRes = iOtherToWqConvert.afterSyncEmp(SyncOperateTypeEnum.UPDATE, param, wqEmpGetRespDTO, otherEmpGetRespDTO, responseData.getEid(),wqUpdateEmpDTO.getDid());
                                if (afterRes!=null && !afterRes.isSuccess()) {
                                    log.error("cid:{} taskBid:{} empCode={} 后续操作处理异常，错误信息{}", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode(),afterRes.getMsg());
                                }
                            } catch (Exception e) {
                                log.error("cid:{} taskBid:{} empCode={} 执行新增人员后续操作异常：{}", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode(),ExceptionUtils.getFullStackTrace(e));
                            }
                            log.info("cid:{} taskBid:{} empCode={} END 执行新增人员后的额外操作!", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());

                            // The dimission branches below repeat the pre-update checks, so at
                            // most one of them runs: a fresh leave for a previously ACTIVE
                            // employee, or a backfill when fixDimissionFlag was set.
                            if (!empProperties.getCreateDimissionRecord()) {
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={}，当前创建离职记录配置未开启 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                            } else if (HiringStatusEnum.TERMINATED.getValue().equals(realHiringStatus)
                                    && HiringStatusEnum.ACTIVE.getValue().equals(wqEmpGetRespDTO.getHiringStatus())) {
                                //喜安得中在职、目标状态为离职时，创建离职记录
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START 更新人员结束，创建离职记录 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                                // Uses the same employee data as the update. A delEmp failure
                                // throws here, so the record ends up SYNC_FAIL even though the
                                // update already succeeded.
                                createDimissionRecord(param, wqUpdateEmpDTO.getEid(), wqUpdateEmpDTO.getGmtLeave(),wqUpdateEmpDTO.getEmployeeCode(),wqUpdateEmpDTO.getDimissionInfo());
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} END 更新人员结束，创建离职记录 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                            } else if (fixDimissionFlag) {
                                //补登缺失的离职记录
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} START 修复已存在离职人员无离职记录问题 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                                // Backfill for a terminated employee that had no dimission record;
                                // it was sent as ACTIVE above so this leave can be recorded.
                                createDimissionRecord(param, wqUpdateEmpDTO.getEid(), wqUpdateEmpDTO.getGmtLeave(),wqUpdateEmpDTO.getEmployeeCode(),wqUpdateEmpDTO.getDimissionInfo());
                                log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} END 修复已存在离职人员无离职记录问题 ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode());
                            }

                            // Both conditions are needed. For example, with updateDimissionRecord
                            // on and two existing records, the one with the later leave date is
                            // compared and updated only if a provided field differs.
                            if(empProperties.getUpdateDimissionRecord()
                                    && needUpdateDimissionFlag){
                                updateDimissionRecord(param.getCid(),wqUpdateEmpDTO.getEid(),wqUpdateEmpDTO.getDimissionInfo(),dimissionRecords);
                            }

                            //不存在时添加人员关联表
                            createRelationIfNotExist(param, otherEmpRecordDO, esbWqEmpRecordDO);

                            //更新第三方人员数据状态为成功
                            esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                                    ExecStatusEnums.SYNC_FINISHED);
                        } else {
                            //更新第三方人员的执行状态为失败
                            log.error("======【向内人员同步】cid:{} taskBid:{} empCode={} 更新人员操作失败！!,失败的response信息是={} ======", param.getCid(), param.getTaskBid(), wqUpdateEmpDTO.getEmployeeCode(), response.getMsg());
                            // The update API's message, shortened, is stored on the external
                            // record as the failure reason.
                            esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                                    ExecStatusEnums.SYNC_FAIL, dealErrMsgLen(response.getMsg()));
                        }
                    } else {
                        // No change is needed, but the relation may still be missing, so it is
                        // checked and created before the record is marked SYNC_FINISHED_NO_MODIFY.
                        log.info("======【向内人员同步】cid:{} taskBid:{} 第三方人员id：{}，empCode={}, 当前人员数据不变，不需要更新 ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getOtherEid(), otherEmpRecordDO.getEmpCode());

                        //不存在时添加人员关联表
                        createRelationIfNotExist(param, otherEmpRecordDO, esbWqEmpRecordDO);

                        //更新状态为：sync_finished_no_modify
                        esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                                ExecStatusEnums.SYNC_FINISHED_NO_MODIFY);
                    }


                } else {
                    //更新第三方人员的执行状态为失败
                    log.error("======【向内人员同步】 cid:{} taskBid:{} empCode={} 转换接口操作失败,失败的response信息是={} ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getEmpCode(), convertResponse.getMsg());

                    // The converter's own message is stored so the reason for a failed mapping can
                    // be seen on the record.
                    esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                            ExecStatusEnums.SYNC_FAIL, dealErrMsgLen(convertResponse.getMsg()));

                }
            } catch (Exception e) {
                e.printStackTrace();
                // The log carries only the first 500 characters of the stack trace, while the next
                // line logs the full exception.
                log.error("======【向内人员同步】 人员同步出现异常, cid:{} taskBid:{} empCode={}, 错误信息是:{} ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getEmpCode(), substring(getStackTrace(e), 0, 500));
                log.error("======【向内人员同步】 人员同步出现异常", e);
                //更新第三方人员的执行状态为失败
                esbOtherEmpRecordService.updateExecStatus(otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                        ExecStatusEnums.SYNC_FAIL, dealErrMsgLen(e.getMessage()));
            }
            // Timing covers the whole record, including all Wq calls and the status write, except
            // for records that returned early on a missing department.
            long endTime = System.currentTimeMillis();
            String endDateStr = formateTimeStr(endTime);
            log.info("======【向内人员同步】cid:{} taskBid:{} empCode={} 结束时间={} 总耗时={}ms END 处理单个人员同步逻辑 ======", param.getCid(), param.getTaskBid(), otherEmpRecordDO.getEmpCode(), endDateStr, (endTime - startTime));
        });
    }

    /**
     * Refreshes the newest existing dimission record from the provided dimission info. A failed Wq
     * call is only logged, so the calling record is still marked finished.
     */
    private void updateDimissionRecord(long cid,int eid,DimissionRecordDTO dimissionInfo,List<WqGetDimissionRecordRespDTO> dimissionRecords) {
        log.error("cid = {}, eid={}, dimissionInfo={}, dimissionRecords={}",cid,eid,dimissionInfo,dimissionRecords);

        // Nothing to compare against or nothing to apply: the method exits without any Wq call.
        if(dimissionInfo==null || CollectionUtils.isEmpty(dimissionRecords)){
            log.warn("dimissionInfo is null || dimissionRecords is empty, do nothing");
            return ;
        }

        //按离职日期倒序
        List<WqGetDimissionRecordRespDTO> sortedRecords = dimissionRecords.stream()
                .sorted(Comparator.comparing(WqGetDimissionRecordRespDTO::getGmtLeave).reversed())
                .collect(Collectors.toList());

        //最新的数据
        WqGetDimissionRecordRespDTO existedOne = sortedRecords.get(0);

        //判断是否更新
        boolean isChanged = isDimissionInfoChanged(dimissionInfo, existedOne);

        // Records are sorted by leave date, newest first, and only the first is compared, so a
        // record with a later leave date wins over older ones.
        if(isChanged){
            // Sends the whole provided dimission info for this cid and eid, not just the fields
            // that changed.
            Response response = iWqEmp.updateDimissionRecord(cid,eid,dimissionInfo);
            if(response.isSuccess()){
                log.error("更新离职信息成功: eid={}",eid);
            }else{
                log.error("更新离职信息失败: eid={}, code={}, msg={}", eid, response.getCode(), response.getMsg());
            }
        }
    }

    /**
     * A null field in the new info means "not provided" and is never counted as a change. The
     * first differing field, checked in the order type, reason, leave date, last work day, returns
     * true. For example, a null new type with reason "A" against an old "B" returns true at the
     * reason check.
     */
    private boolean isDimissionInfoChanged(DimissionRecordDTO newOne,WqGetDimissionRecordRespDTO oldOne){
        //离职类型
        if(newOne.getDimissionType()!=null && !Objects.equals(newOne.getDimissionType(), oldOne.getDimissionType())){
            log.info("dimissionType changed");
            return true;
        }
        //离职原因
        if(newOne.getDimissionReason()!=null && !Objects.equals(newOne.getDimissionReason(), oldOne.getDimissionReason())){
            log.info("dimissionReason changed");
            return true;
        }
        //离职时间
        if(newOne.getGmtLeave()!=null && !Objects.equals(newOne.getGmtLeave(), oldOne.getGmtLeave())){
            // Dates are compared with Objects.equals, so the same day at a different time of day
            // still counts as changed.
            log.info("gmtLeave changed");
            return true;
        }
        //最后工作日
        if(newOne.getGmtLastWork()!=null && !Objects.equals(newOne.getGmtLastWork(), oldOne.getGmtLastWork())){
            log.info("dimissionLastWork changed");
            return true;
        }
        // Every provided field matched the existing record, so the caller skips the update call.
        log.info("dimission nothing changed");
        return false;
    }

    //创建离职记录
    private void createDimissionRecord(CallSyncParamDTO param, Integer eid, Date gmtLeave,String employeeCode,DimissionRecordDTO dimission) {
        // Records a leave for eid through delEmp. The leave date is taken from the caller
        // unchanged, and type and reason come from plan settings or the provided dimission info.
        WqEmpDelDTO wqEmpDelDTO = new WqEmpDelDTO();
        wqEmpDelDTO.setCid(param.getCid());
        wqEmpDelDTO.setEid(eid);
        wqEmpDelDTO.setGmtLeave(gmtLeave);
        // Per-cid plan-setting defaults; they are used only when the dimission info is null or
        // leaves the field blank.
        String dimissionType = planSettingOptService.getValueByCid(param.getCid(), PlanSettingKeyEnums.DIMISSION_TYPE.getCode());
        String dimissionReason = planSettingOptService.getValueByCid(param.getCid(), PlanSettingKeyEnums.DIMISSION_REASON.getCode());

        // Non-blank values in the provided dimission info override the plan defaults field by
        // field, so a blank type still falls back to the setting.
        if(Objects.nonNull(dimission)){
            //如果离职类型也存在 接口传入，以接口传入为准
            if(StringUtils.isNotBlank(dimission.getDimissionType())){
                dimissionType = dimission.getDimissionType();
            }
            if(StringUtils.isNotBlank(dimission.getDimissionReason())){
                dimissionReason = dimission.getDimissionReason();
            }
        }
        // If neither source gave a value, the field stays unset on the request rather than being
        // sent as an empty string.
        if (StringUtils.isNotEmpty(dimissionType)) {
            wqEmpDelDTO.setDimissionType(dimissionType);
        }
        if (StringUtils.isNotEmpty(dimissionReason)) {
            wqEmpDelDTO.setDimissionReason(dimissionReason);
        }
        Response<WqEmpDelRespDTO> delRespDTOResponse = iWqEmp.delEmp(wqEmpDelDTO);
        // Because this throws instead of returning, the steps after the call in the create or
        // update branch (relation save and SYNC_FINISHED) do not run for that record.
        if (!delRespDTOResponse.isSuccess()) {
            log.error("======【向内人员同步】cid:{} empCode={} 创建离职记录失败,失败信息：{} ======", param.getCid(), employeeCode, delRespDTOResponse.getMsg());
            // The per-record catch in dealSyncEmpInfo marks the record SYNC_FAIL with this message.
            throw new IllegalStateException("创建离职记录失败:" + delRespDTOResponse.getMsg());
        }
    }

    private void createRelationIfNotExist(CallSyncParamDTO param, EsbOtherEmpRecordDO otherEmpRecordDO, EsbWqEmpRecordDO esbWqEmpRecordDO) {
        // No stored Wq record means no known eid to link. Newly created employees get their
        // relation in the create branch instead.
        if (esbWqEmpRecordDO == null) {
            return;
        }
        //查询人员关联表
        EsbEmpRelationDO queryEmpRelationDO = new EsbEmpRelationDO();
        // All four fields plus enabled status must match. A relation that differs in any of them,
        // for example a changed employee code, does not count, and a new row is saved next to the
        // old one.
        queryEmpRelationDO.setCid(param.getCid());
        queryEmpRelationDO.setEid(esbWqEmpRecordDO.getEid());
        queryEmpRelationDO.setOtherEid(otherEmpRecordDO.getOtherEid());
        queryEmpRelationDO.setOtherEmpCode(otherEmpRecordDO.getEmpCode());
        queryEmpRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        EsbEmpRelationDO esbEmpRelationDO = esbEmpRelationService.findOne(queryEmpRelationDO);
        //不存在
        EsbEmpRelationDO saveRelationDO = new EsbEmpRelationDO();
        // Saves a relation only when none matched; an existing matching row is left as it is.
        if (Objects.isNull(esbEmpRelationDO)) {
            saveRelationDO.setCid(param.getCid());
            saveRelationDO.setEid(esbWqEmpRecordDO.getEid());
            saveRelationDO.setOtherEid(otherEmpRecordDO.getOtherEid());
            saveRelationDO.setOtherEmpCode(otherEmpRecordDO.getEmpCode());
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            esbEmpRelationService.save(saveRelationDO);
        }
    }


    /**
     * 按职位编码查询职位：不存在则创建，名称变化则更新；未传职位信息时使用岗位信息
     *
     * @param cid
     * @param wqBaseEmpDTO
     * @return 职位bid
     */
    private String jobOperation(Long cid, WqBaseEmpDTO wqBaseEmpDTO) {
        // "" is returned when the lookup, create or update fails, so callers cannot tell a failure
        // from a missing bid.
        String jobBid = "";
        WqBaseJobDTO wqBaseJobDTO = wqBaseEmpDTO.getJobInfo();
        String jobCode;
        // Only called when job or position info is present. Without job info, a job is built from
        // the position: position code as job code, position name as title, plus the validity and
        // use status.
        if (Objects.isNull(wqBaseJobDTO)) {
            log.info("======【向内人员同步】职位创建 使用岗位信息自动创建 ======");
            wqBaseJobDTO = new WqBaseJobDTO();
            WqBasePositionDTO wqBasePositionDTO = wqBaseEmpDTO.getPositionInfo();
            jobCode = wqBasePositionDTO.getPositionCode();
            wqBaseJobDTO.setJobCode(jobCode);
            wqBaseJobDTO.setJobTitle(wqBasePositionDTO.getPositionName());
            wqBaseJobDTO.setVaildTo(wqBasePositionDTO.getVaildTo());
            wqBaseJobDTO.setVaildFrom(wqBasePositionDTO.getVaildFrom());
            wqBaseJobDTO.setDateValid(wqBasePositionDTO.getDateValid());
            wqBaseJobDTO.setUseStatus(wqBasePositionDTO.getUseStatus());
        } else {
            jobCode = wqBaseJobDTO.getJobCode();
        }

        //查询当前是否存在
        WqGetJobByConditionDTO conditionDTO = new WqGetJobByConditionDTO();
        conditionDTO.setCid(cid);
        conditionDTO.setJobCode(jobCode);
        // Looks up by job code within the cid. When several jobs match, only the first one
        // returned is used.
        Response<List<WqGetJobByConditionRespDTO>> listResponse = iWqJob.getJobByCondition(conditionDTO);
        if (listResponse.isSuccess()) {
            List<WqGetJobByConditionRespDTO> plist = listResponse.getData();
            if (plist.size() > 0) {
                log.info("cid:{} 职位编码:{}，当前职位信息已存在!", cid, jobCode);
                WqGetJobByConditionRespDTO job = plist.get(0);
                // Only the title is compared. For example, the same title with different validity
                // dates keeps the existing bid and sends no update.
                if (job.getJobTitle().equals(wqBaseJobDTO.getJobTitle())) {
                    log.info("cid:{} 职位编码:{}，职位信息名称一致，跳过更新操作!", cid, jobCode);
                    jobBid = job.getBid();
                } else {
                    log.info("cid:{} 职位编码:{}，职位信息名称发生变更，开始更新职位操作!", cid, jobCode);
                    WqUpdateJobDTO wqUpdateJobDTO = new WqUpdateJobDTO();
                    wqUpdateJobDTO.setBid(job.getBid());
                    wqUpdateJobDTO.setJobCode(jobCode);
                    wqUpdateJobDTO.setJobTitle(wqBaseJobDTO.getJobTitle());
                    wqUpdateJobDTO.setDateValid(wqBaseJobDTO.getDateValid());
                    wqUpdateJobDTO.setVaildFrom(wqBaseJobDTO.getVaildFrom());
                    wqUpdateJobDTO.setVaildTo(wqBaseJobDTO.getVaildTo());
                    wqUpdateJobDTO.setUseStatus(wqBaseJobDTO.getUseStatus());
                    wqUpdateJobDTO.setCid(cid);

                    // The update sends every job field, so validity and use status are refreshed
                    // whenever the title changes.
                    Response<WqUpdateJobRespDTO> updateResponse = iWqJob.updateJob(wqUpdateJobDTO);
                    if (updateResponse.isSuccess()) {
                        log.info("cid:{}  职位编码:{}， 更新职位操作成功!", cid, jobCode);
                        WqUpdateJobRespDTO responseData = updateResponse.getData();
                        // The returned bid comes from the update response, not from the job found
                        // by the lookup.
                        jobBid = responseData.getJobBid();
                    } else {
                        log.error("cid:{}  职位编码:{}，职位更新失败!", cid, jobCode);
                    }
                }
            } else {
                log.info("cid:{} 职位编码:{}，职位信息不存在，开始创建!", cid, jobCode);
                //职位信息不存在，直接调用创建接口
                WqCreateJobDTO wqCreateJobDTO = new WqCreateJobDTO();
                wqCreateJobDTO.setJobCode(jobCode);
                wqCreateJobDTO.setJobTitle(wqBaseJobDTO.getJobTitle());
                wqCreateJobDTO.setDateValid(wqBaseJobDTO.getDateValid());
                wqCreateJobDTO.setVaildFrom(wqBaseJobDTO.getVaildFrom());
                wqCreateJobDTO.setVaildTo(wqBaseJobDTO.getVaildTo());
                wqCreateJobDTO.setUseStatus(wqBaseJobDTO.getUseStatus());
                wqCreateJobDTO.setCid(cid);

                // A new job is created when no job has this code in the cid.
                Response<WqCreateJobRespDTO> createResponse = iWqJob.createJob(wqCreateJobDTO);
                if (createResponse.isSuccess()) {
                    log.info("cid:{}  职位编码:{}， 新增职位操作成功!", cid, jobCode);
                    WqCreateJobRespDTO responseData = createResponse.getData();
                    jobBid = responseData.getJobBid();
                } else {
                    log.error("cid:{}  职位编码:{}，职位新增失败!", cid, jobCode);
                }
            }
        } else {
            // When the lookup call itself fails, no create or update is attempted and "" is
            // returned.
            log.error("cid:{} 职位编码:{}，调用人事职位查询接口异常!", cid, jobCode);
        }
        return jobBid;
    }

    /**
     * 处理职位和岗位信息
     * 1、先处理职位，得到职位bid
     * 2、按岗位编码查询岗位：不存在则创建，名称变化则更新
     *
     * @param cid
     * @param wqBaseEmpDTO
     * @param did 新建岗位的所属部门
     * @return jobBid 和 positionBid
     */
    private Map<String, String> positionJobOperation(Long cid, WqBaseEmpDTO wqBaseEmpDTO, Integer did) {
        // Returns a map with keys "jobBid" and "positionBid", which dealSyncEmpInfo copies onto
        // the employee DTO.
        Map<String, String> resMap = new HashMap<>(16);

        // The job is resolved first because the position create and update requests carry the job
        // bid.
        String jobBid = jobOperation(cid, wqBaseEmpDTO);
        resMap.put("jobBid", jobBid);

        WqBasePositionDTO wqBasePositionDTO = wqBaseEmpDTO.getPositionInfo();
        // Without position info only the job is handled, and positionBid is null rather than "".
        if (Objects.isNull(wqBasePositionDTO)) {
            log.info("======【向内人员同步】岗位信息参数未传入，不创建岗位信息，直接返回jobBid ======");
            resMap.put("positionBid", null);
            return resMap;
        }
        log.info("======【向内人员同步】岗位code:{},START 创建岗位信息 ======", wqBasePositionDTO.getPositionCode());
        String positionBid = "";
        String positionCode = wqBasePositionDTO.getPositionCode();

        WqGetPositionByConditionDTO conditionDTO = new WqGetPositionByConditionDTO();
        conditionDTO.setCid(cid);
        conditionDTO.setPositionCode(positionCode);
        // Looks up by position code within the cid. When several positions match, only the first
        // one returned is used.
        Response<List<WqGetPositionByConditionRespDTO>> listResponse = iWqPosition.getPositionByCondition(conditionDTO);
        if (listResponse.isSuccess()) {
            List<WqGetPositionByConditionRespDTO> plist = listResponse.getData();
            if (plist.size() > 0) {
                log.info("cid:{} 岗位编码:{}，当前岗位信息已存在!", cid, positionCode);
                WqGetPositionByConditionRespDTO position = plist.get(0);
                // The existing position's description is compared with the incoming position name;
                // a match keeps the existing bid and sends no update.
                if (position.getPositionDescription().equals(wqBasePositionDTO.getPositionName())) {
                    log.info("cid:{} 岗位编码:{}，岗位信息名称一致，跳过更新操作!", cid, positionCode);
                    positionBid = position.getBid();
                } else {
                    log.info("cid:{} 岗位编码:{}，岗位信息名称发生变更，开始更新岗位操作!", cid, positionCode);
                    WqUpdatePositionDTO wqUpdatePositionDTO = new WqUpdatePositionDTO();
                    wqUpdatePositionDTO.setPositionBid(position.getBid());
                    wqUpdatePositionDTO.setCid(cid);
                    // The job bid may be "" if the job step failed; it is still sent with the
                    // position.
                    wqUpdatePositionDTO.setJobBid(jobBid);
                    wqUpdatePositionDTO.setPositionCode(wqBasePositionDTO.getPositionCode());
                    wqUpdatePositionDTO.setPositionName(wqBasePositionDTO.getPositionName());
                    wqUpdatePositionDTO.setDateValid(wqBasePositionDTO.getDateValid());
                    wqUpdatePositionDTO.setVaildFrom(wqBasePositionDTO.getVaildFrom());
                    wqUpdatePositionDTO.setVaildTo(wqBasePositionDTO.getVaildTo());
                    wqUpdatePositionDTO.setUseStatus(wqBasePositionDTO.getUseStatus());
                    Response<WqUpdatePositionRespDTO> updateResponse = iWqPosition.updatePosition(wqUpdatePositionDTO);
                    if (updateResponse.isSuccess()) {
                        log.info("cid:{}  岗位编码:{}， 更新岗位操作成功!", cid, positionCode);
                        WqUpdatePositionRespDTO positionResponseData = updateResponse.getData();
                        positionBid = positionResponseData.getPositionBid();
                    } else {
                        log.error("cid:{}  岗位编码:{}，岗位更新失败!", cid, positionCode);
                    }
                }
            } else {
                log.info("cid:{} 岗位编码:{}，岗位信息不存在，开始创建!", cid, positionCode);
                //岗位信息不存在，直接调用创建接口
                WqCreatePositionDTO wqCreatePositionDTO = new WqCreatePositionDTO();
                wqCreatePositionDTO.setCid(cid);
                // The did from the department mapping becomes the new position's department,
                // converted to a string.
                wqCreatePositionDTO.setDid(String.valueOf(did));
                wqCreatePositionDTO.setJobBid(jobBid);
                wqCreatePositionDTO.setPositionCode(wqBasePositionDTO.getPositionCode());
                wqCreatePositionDTO.setPositionName(wqBasePositionDTO.getPositionName());
                wqCreatePositionDTO.setDateValid(wqBasePositionDTO.getDateValid());
                wqCreatePositionDTO.setVaildFrom(wqBasePositionDTO.getVaildFrom());
                wqCreatePositionDTO.setVaildTo(wqBasePositionDTO.getVaildTo());
                wqCreatePositionDTO.setUseStatus(wqBasePositionDTO.getUseStatus());
                Response<WqCreatePositionRespDTO> createResponse = iWqPosition.createPosition(wqCreatePositionDTO);
                if (createResponse.isSuccess()) {
                    log.info("cid:{}  岗位编码:{}， 新增岗位操作成功!", cid, positionCode);
                    WqCreatePositionRespDTO positionResponseData = createResponse.getData();
                    // The returned bid comes from the create response; a failed create leaves it
                    // as "".
                    positionBid = positionResponseData.getPositionBid();
                } else {
                    log.error("cid:{}  岗位编码:{}，岗位新增失败!", cid, positionCode);
                }
            }
        } else {
            // When the lookup call itself fails, no create or update is attempted and "" is
            // returned.
            log.error("cid:{} 岗位编码:{}，调用人事岗位查询接口异常!", cid, positionCode);
        }
        // Always present in the map: a real bid, or "" when the lookup, create or update failed.
        resMap.put("positionBid", positionBid);
        return resMap;
    }

    /**
     * 同步拓展的数据源
     * @param param
     * @param iOtherEmp
     * @return 全部数据源拉取成功为true
     */
    private boolean execExtDataSource(CallSyncParamDTO param, IOtherEmp iOtherEmp) {
        // Pulls each extra employee data source into the current task using the same param. A null
        // source map counts as success, and the first failing source stops the loop and returns
        // false, so later sources are not fetched.
        boolean flag = true;
        // listEmpDataSource is called again on the next line, so the implementation is queried
        // twice.
        if (Objects.nonNull(iOtherEmp.listEmpDataSource())) {
            Map<String, Map<IOtherEmp, IOtherToWqConvert>> source = iOtherEmp.listEmpDataSource();
            for (Map.Entry<String, Map<IOtherEmp, IOtherToWqConvert>> entry : source.entrySet()) {
                String sourceName = entry.getKey();
                log.info("======【向内人员同步】cid:{},taskBid:{} 当前source={} ======", param.getCid(), param.getTaskBid(), sourceName);
                Map<IOtherEmp, IOtherToWqConvert> implMap = entry.getValue();
                for (Map.Entry<IOtherEmp, IOtherToWqConvert> implEntity : implMap.entrySet()) {
                    IOtherEmp childOtherEmpImpl = implEntity.getKey();
                    IOtherToWqConvert convert = implEntity.getValue();
                    // Each pair's IOtherEmp fetches its data and its paired converter maps it;
                    // both are written under the same cid and taskBid as the main fetch.
                    Response<?> response = commonSyncHandleServiceImpl.fetchEmpDataFromOtherV2(param, childOtherEmpImpl, convert);
                    if (!response.isSuccess()) {
                        log.error("======【向内人员同步】cid:{},taskBid:{} 当前source={} 请求数据isSuccess是false, msg={} ======", param.getCid(), param.getTaskBid(), sourceName, response.getMsg());
                        flag = false;
                        // Returning here skips the remaining implementations in this group and
                        // every remaining group.
                        return flag;
                    }
                    log.info("======【向内人员同步】cid:{},taskBid:{} 当前source={} 数据拉取成功 ======", param.getCid(), param.getTaskBid(), sourceName);
                }
            }
        }
        return flag;
    }

    /**
     * Processes only the stored external records whose employee codes are in singleSyncValues.
     * param must already carry the cid and taskBid of a task whose data is stored, since this
     * method neither creates a task nor fetches data.
     */
    @Override
    public Response<SyncReturnDTO> singleHandleSync(CallSyncParamDTO param, IOtherEmp iOtherEmp, IOtherToWqConvert iOtherToWqConvert) {
        // Looks only at records of this task. Codes with no stored record are left out silently,
        // while the found ones are processed.
        List<EsbOtherEmpRecordDO> list = esbOtherEmpRecordService.queryByEmpCodes(param.getCid(), param.getTaskBid(), param.getSingleSyncValues());
        // Nothing matched: an error is returned and the task's status is left unchanged.
        if (CollectionUtils.isEmpty(list)){
            log.info("====== 【向内人员同步-指定】cid:{},未查询到指定数据={}，同步结束 ======", param.getCid(),JSON.toJSONString(param.getSingleSyncValues()));
            return Response.error("【向内人员同步-指定】未查询到指定数据，同步结束");
        }

        // Records are processed synchronously on the calling thread, without the paging or thread
        // pool used by the full sync.
        log.info("====== 【向内人员同步-指定】START cid:{},同步指定人员工号={} ======", param.getCid(),JSON.toJSONString(param.getSingleSyncValues()));
        //3、单人数据处理
        dealSyncEmpInfo(param,iOtherToWqConvert,list);
        log.info("====== 【向内人员同步-指定】END cid:{},同步指定人员工号={} ======", param.getCid(),JSON.toJSONString(param.getSingleSyncValues()));

        //更新任务状态
        log.info("======【向内人员同步-指定】cid:{} taskBid:{} 人员同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
        // The run end time and status are written after all chosen records have been processed.
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        updateTaskDO.setGmtRunEnd(LocalDateTime.now());
        // Always FINISHED. Per-record failures are recorded only on each record's exec status.
        updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
        esbTaskService.updateSelective(updateTaskDO);
        log.info("======【向内人员同步-指定】cid:{} taskBid:{} 人员同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());

        // Success carries no data, unlike the full sync, which returns the plan, cid and task bid.
        return Response.success();
    }

}
