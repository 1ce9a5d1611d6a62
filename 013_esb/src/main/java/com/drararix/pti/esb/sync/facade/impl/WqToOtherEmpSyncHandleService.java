/*
 * Runs one outbound employee sync for a plan, pushing records from the Wq side to a third-party
 * system through a thread pool created for each call. Stage one creates a task, unless an existing
 * task is being resumed, and fetches employees from both sides in parallel into record tables. If
 * either fetch fails, the task is marked ERROR_STOP and a notice is sent. Stage two either syncs
 * only the requested employee codes, or optionally collects pre-delete data and then splits the
 * stored Wq records into pages processed in parallel. For each record, the converter's result type
 * selects create, update, delete or no change, and the record status and employee relation rows
 * are written after the call. The task row is then given its final status, and the pool is shut
 * down on every exit once it has been created.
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
import com.drararix.pti.esb.config.EsbSyncEmpProperties;
import com.drararix.pti.esb.convert.facade.IWqToOtherConvert;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.other.model.OtherBaseEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherCreateEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherDelEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherUpdateEmpDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherCreateEmpRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherUpdateEmpRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherDelDeptRespDTO;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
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
import com.drararix.pti.esb.sync.facade.ISyncCommonFilter;
import com.drararix.pti.esb.sync.facade.IWqToOtherEmpSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.facade.IWqDept;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring service bean; its per-call state lives in local variables and in the shared param
 * object, and each call gets its own thread pool.
 */
@Service
public class WqToOtherEmpSyncHandleService implements IWqToOtherEmpSyncHandleService {
    private static final Logger log = LoggerFactory.getLogger(WqToOtherEmpSyncHandleService.class);

    /**
     * Used only when the department lookup mode is "API", to read the Wq department and take its
     * unitCode as the third-party department code.
     */
    @Autowired
    private IWqDept                     iWqDept;
    /**
     * Supplies the page size that splits stored Wq records into parallel sync batches.
     */
    @Autowired
    private EsbCommonProperties         commonProperties;
    /**
     * Supplies the default thread pool sizes, the skipDelEmpOut switch and the default department
     * lookup mode; values in the call's exec params take precedence where present.
     */
    @Autowired
    private EsbSyncEmpProperties        esbSyncEmpProperties;
    @Autowired
    private EsbTaskService              esbTaskService;
    @Autowired
    private EsbPlanService              esbPlanService;
    /**
     * Shared helper that looks up and creates task rows, fetches both sides' employees into the
     * record tables, and gathers third-party pre-delete data.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;
    /**
     * Holds the Wq-side employee records of a task; it is read page by page in stage two, and each
     * row's exec status is written back after processing.
     */
    @Autowired
    private EsbWqEmpRecordService       esbWqEmpRecordService;
    @Autowired
    private EsbContentDataService       esbContentDataService;
    @Autowired
    private EsbDeptRelationService      esbDeptRelationService;
    @Autowired
    private EsbEmpRelationService       esbEmpRelationService;
    /**
     * Holds the third-party employee records fetched in stage one; each Wq record is matched
     * against them by match rule within the same task.
     */
    @Autowired
    private EsbOtherEmpRecordService    esbOtherEmpRecordService;

    /**
     * Orchestrates the whole sync and returns success only when it reaches the end; it returns an
     * error for a missing plan, a failed fetch stage or a failed page task. In single mode it
     * returns whatever singleHandleSync returns.
     */
    @Override
    public Response handleSync(CallSyncParamDTO param, IOtherEmp iOtherEmp, IWqToOtherConvert iWqToOtherConvert) {
        // Thread counts from the call's exec params override the configured defaults. For example,
        // syncCoreThreads null with a configured core size of 4 gives a core pool of 4, while an
        // explicit value of 8 gives 8.
        Integer syncCoreThreads = param.getExecParamModel().getSyncCoreThreads();
        Integer syncMaxThreads = param.getExecParamModel().getSyncMaxThreads();
        int threadCorePoolSize = syncCoreThreads != null ? syncCoreThreads : esbSyncEmpProperties.getThreadCorePoolSize();
        int threadMaxPoolSize = syncMaxThreads != null ? syncMaxThreads : esbSyncEmpProperties.getThreadMaxPoolSize();
        // The pool is created before the try block so the finally block can shut it down on every
        // return path, including the early error returns below.
        ExecutorService executorService = CustomerThreadPoolFactory.generate("esb-wq-to-other-emp", threadCorePoolSize, threadMaxPoolSize);
        try {
            // Worker threads do not see the caller's MDC, so the traceId is captured here and put
            // back into the MDC inside each submitted task, keeping their logs on the same trace.
            String traceId = MDC.get("traceId");
            List<SyncStepEnum> jumpStep = new ArrayList<>();
            jumpStep.add(SyncStepEnum.SETP_0);
            EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
            if (Objects.isNull(esbPlanDO)) {
                log.info("======【向外人员同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
                return Response.error();
            }
            // The plan's cid replaces whatever cid the caller passed, and every later task, record
            // and relation query is keyed by it.
            param.setCid(esbPlanDO.getCid());
            //taskBid不为空时，查询已有批次，存在则继续执行该批次
            if (StringUtils.isNotBlank(param.getTaskBid())) {
                log.info("======【向外人员同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
                // When a task with this taskBid already exists, its stored records are reused and
                // no new fetch runs. If the lookup finds nothing, the else branch below creates a
                // new task and overwrites param.taskBid with the new bid.
                EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
                if (Objects.nonNull(esbTaskDO)) {
                    //存在当前批次，标记跳过SETP_1数据入库步骤
                    jumpStep.add(SyncStepEnum.SETP_1);
                }
                log.info("======【向外人员同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            }
            // Only SETP_1 is checked here. When it is marked as skipped, the code goes straight to
            // stage two using whatever records are already stored under the given taskBid.
            if (jumpStep.contains(SyncStepEnum.SETP_1)) {
                log.info("======【向外人员同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
            } else {
                // The new taskBid must be set on param before the fetch tasks start, because both
                // fetches and all later record queries read it from param.
                String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
                param.setTaskBid(taskBid);
                //1.在线程池中并行从第三方和喔趣获取人员数据
                int handleServiceSize = 2;
                // Holds the two fetch futures in submission order so both can be awaited below.
                // Each future yields 1 on success and 0 on failure.
                List<FutureTask<Integer>> futureTasks = new ArrayList<>();
                // Shared by both fetch threads and the waiting loop. Each failure overwrites it,
                // so when both fetches fail, the message stored on the task is whichever was set
                // last.
                AtomicReference<String> errMsg = new AtomicReference<>();
                // Third-party fetch: it returns 1 if the helper's Response reports success and 0
                // otherwise, recording the failure message instead of throwing.
                FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    log.info("======【向外人员同步】cid:{} taskBid:{} START 从第三方获取人员数据 ======", param.getCid(), param.getTaskBid());
                    Response<?> response = commonSyncHandleServiceImpl.fetchEmpDataFromOtherV2(param, iOtherEmp, iWqToOtherConvert);
                    boolean isSuccess = response.isSuccess();
                    //若返回失败，记录错误异常信息，同步终止
                    if (!isSuccess) {
                        errMsg.set("从第三方获取人员数据获取数据失败: " + response.getMsg());
                    }
                    log.info("======【向外人员同步】cid:{} taskBid:{} END 从第三方获取人员数据 isSuccess = {}, msg={}======", param.getCid(), param.getTaskBid(), isSuccess, response.getMsg());
                    return isSuccess ? 1 : 0;
                });
                futureTasks.add(otherFutureTask);
                // The FutureTask itself is submitted as a Runnable, so item.get() below blocks
                // until it has run. An exception thrown inside the callable reaches get() wrapped
                // in an ExecutionException.
                executorService.submit(otherFutureTask);
                // Wq fetch, which runs at the same time as the third-party fetch. It follows the
                // same 1/0 result and errMsg convention.
                FutureTask<Integer> wqFutureTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    log.info("======【向外人员同步】cid:{} taskBid:{} START 从喔趣获取人员数据 ======", param.getCid(), param.getTaskBid());
                    Response<?> response = commonSyncHandleServiceImpl.fetchEmpDataFromWqV2(param, iWqToOtherConvert);
                    boolean isSuccess = response.isSuccess();
                    //若返回失败，记录错误异常信息，同步终止
                    if (!isSuccess) {
                        errMsg.set("从喔趣获取人员数据获取数据失败:" + response.getMsg());
                    }
                    log.info("======【向外人员同步】cid:{} taskBid:{} END 从喔趣获取人员数据 isSuccess = {}======", param.getCid(), param.getTaskBid(), isSuccess);
                    return isSuccess ? 1 : 0;
                });
                futureTasks.add(wqFutureTask);
                executorService.submit(wqFutureTask);
                // Sums the fetch results; the sync proceeds only if the sum equals
                // handleServiceSize, which is 2.
                AtomicInteger resultIndex = new AtomicInteger();
                futureTasks.forEach(item -> {
                    try {
                        // Waits for each fetch in turn. For example, if the third-party fetch
                        // succeeds and the Wq fetch returns 0, the sum is 1, which is not 2, and
                        // the task stops.
                        int r = item.get();
                        resultIndex.addAndGet(r);
                    } catch (Exception e) {
                        // A thrown or interrupted fetch adds nothing to the sum and replaces
                        // errMsg with the full stack trace, so the check below always fails in
                        // that case.
                        errMsg.set(ExceptionUtils.getFullStackTrace(e));
                        log.info("======【向外人员同步】cid:{} taskBid:{} 同步喔趣人员到第三方，更新resultIndex出现异常 异常信息是={}======", param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                    }
                });
                //不等于2，说明线程返回结果数异常， 同步终止，并记录异常信息
                if (resultIndex.intValue() != handleServiceSize) {
                    // Failure path: the task row gets ERROR_STOP and the error message, a notice
                    // is sent, and the method returns an error without running stage two.
                    log.error("cid:{} taskBid:{} 线程返回结果数异常，同步终止", param.getCid(), param.getTaskBid());
                    //更新task状态
                    EsbTaskDO updateTaskDO = new EsbTaskDO();
                    updateTaskDO.setCid(param.getCid());
                    updateTaskDO.setBid(param.getTaskBid());
                    // The message is passed through dealErrMsgLen before storage. When neither
                    // fetch set a message, errMsg.get() returns null.
                    updateTaskDO.setErrMsg(EsbStringUtils.dealErrMsgLen(errMsg.get()));
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                    esbTaskService.updateSelective(updateTaskDO);
                    // The notice is sent only after the task row has been updated, so the stored
                    // status is already ERROR_STOP when it goes out.
                    QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "人员同步异常终止", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "线程返回结果数异常，同步终止");
                    NoticeMessageHelper.sendNotice(sender);
                    return Response.error();
                }
                //更新批次
                log.info("======【向外人员同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
                // Both fetches succeeded, so the task moves to STORED_FINISHED before the
                // per-employee sync starts.
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
                esbTaskService.updateSelective(updateTaskDO);
                log.info("======【向外人员同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
            }
            // 2.同步处理联动删除
            if (param.getSingleFlag()) {
                // 指定人员单独处理，不走联动删除逻辑
                return singleHandleSync(param, iOtherEmp, iWqToOtherConvert);
            }
            // Pre-delete data is collected only when skipDelEmpOut is false and the
            // single-employee branch above has not already returned.
            if (!esbSyncEmpProperties.getSkipDelEmpOut()) {
                // Calls the connector's delete with an empty request and collects third-party
                // pre-delete data only when that call returns a non-null Response; a null return
                // skips the collection.
                Response othRes = iOtherEmp.delEmp(new OtherDelEmpDTO());
                if (othRes != null) {
                    // 获取第三方人员需要预删除的数据
                    commonSyncHandleServiceImpl.findOtherEmpPreDelData(param.getCid(), param.getTaskBid(), iOtherEmp);
                }
            }
            // 3.分批同步人员信息
            EsbWqEmpRecordDO queryEmpRecordDO = new EsbWqEmpRecordDO();
            // Both the count and every page query use this one object, filtered by cid and
            // taskBid, so all pages read the same record set.
            queryEmpRecordDO.setCid(param.getCid());
            queryEmpRecordDO.setTaskBid(param.getTaskBid());
            // The page size must be positive; the ceiling division below divides by it.
            int pageSize = commonProperties.getSyncPageSize();
            //分批同步是否全部成功
            AtomicBoolean successFlag = new AtomicBoolean(true);
            //查询总数
            int total = esbWqEmpRecordService.listCount(queryEmpRecordDO);
            //设定为同步相关线程都完成为启动后置处理逻辑条件
            List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
            // With no stored Wq records, no page tasks are created, and the task ends as
            // NO_DATA_FINISHED with a success response.
            if (total > 0) {
                //计算循环次数，向上取整
                int totalPage = (total + pageSize - 1) / pageSize;
                // Page count is the ceiling of total / pageSize. For example, total 2501 and
                // pageSize 500 give (2501 + 499) / 500 = 6 pages: five full pages and one holding
                // a single record.
                for (int index = 0; index < totalPage; index++) {
                    // Pages are 1-based, and the loop variable is copied into a final local so the
                    // lambda can capture it.
                    final int currentPage = index + 1;
                    //异步处理分页查询的数据
                    FutureTask<Integer> syncTask = new FutureTask<>(() -> {
                        // Each page task restores the traceId on its worker thread before logging.
                        MDC.put("traceId", traceId);
                        // Each task loads its own page from the service, so pages can run on
                        // different pool threads at the same time.
                        PageList<EsbWqEmpRecordDO> pageResult = esbWqEmpRecordService.listPage(queryEmpRecordDO, currentPage, pageSize);
                        List<EsbWqEmpRecordDO> pageRecords = pageResult.getResult();
                        if (CollectionUtils.isNotEmpty(pageRecords)) {
                            //筛选处理规则及后续操作
                            dealSyncEmpInfo(param, iOtherEmp, iWqToOtherConvert, pageRecords);
                        } else {
                            log.error("=======【向外人员同步】cid:{} taskBid:{} 查询到第三方人员表list 空=======", param.getCid(), param.getTaskBid());
                        }
                        // A page task returns 1 even when its page is empty or some of its records
                        // fail. Those outcomes are stored per record, and only an exception
                        // escaping the task reaches successFlag below.
                        return 1;
                    });
                    syncFutureTasks.add(syncTask);
                    // All pages are submitted before any is awaited, so up to the pool's thread
                    // limit run at once.
                    executorService.submit(syncTask);
                }
                // Waits for every page in submission order. The task status below depends only on
                // whether any page task threw.
                AtomicInteger resultIndex = new AtomicInteger();
                syncFutureTasks.forEach(item -> {
                    try {
                        // An exception reaches here only if it escapes dealSyncEmpInfo's
                        // per-record catch, for example from listPage, syncFilter, or a failing
                        // status update inside that catch.
                        int r = item.get();
                        resultIndex.addAndGet(r);
                    } catch (Exception e) {
                        // A single failed page is enough to mark the whole task ERROR_STOP, but
                        // the remaining pages are still awaited.
                        successFlag.set(false);
                        log.error("======【向外人员同步】 人员同步更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                    }
                });
                //更新批次
                log.info("======【向外人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                // The end time is recorded on both the success and failure paths of the paged
                // sync.
                updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                // FINISHED is used even when individual records ended as SYNC_FAIL, because those
                // failures are recorded on the Wq record rows, not on the task.
                if (successFlag.get()) {
                    updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
                } else {
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                }
                // The task status is written before the notice, so the row is already up to date
                // when the notice is sent.
                esbTaskService.updateSelective(updateTaskDO);
                log.info("======【向外人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());
                // Only a failed page task turns the result into an error response with an "unknown
                // exception" notice.
                if (!successFlag.get()) {
                    QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "人员同步异常", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "未知异常");
                    NoticeMessageHelper.sendNotice(sender);
                    return Response.error();
                }
            } else {
                // Empty result: the task is closed with NO_DATA_FINISHED and the method still
                // falls through to the success return.
                log.error("=======【向外人员同步】cid:{} 查询到喔趣人员表数据为 0=======", param.getCid());
                //更新批次
                log.info("======【向外人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                updateTaskDO.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
                esbTaskService.updateSelective(updateTaskDO);
            }
            // Logged on both the paged and the empty path before the success response.
            log.info("======【向外人员同步】cid:{} taskBid:{} 人员同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());
            return Response.success();
        } finally {
            // shutdown stops new submissions without waiting. On every normal return, all
            // submitted futures have already been awaited, so no sync work is left running.
            executorService.shutdown();
        }
    }

    /**
     * 处理同步员工信息的方法
     * @param param 调用同步的参数
     * @param iOtherEmp 外部员工接口
     * @param iWqToOtherConvert 喔趣员工转换第三方接口
     * @param list 需要同步的喔趣员工记录列表
     */
    private void dealSyncEmpInfo(CallSyncParamDTO param, IOtherEmp iOtherEmp, IWqToOtherConvert iWqToOtherConvert, List<EsbWqEmpRecordDO> list) {
        // The connector's filter is fetched once per page and shared by all records on it. A null
        // filter means every record is synced.
        ISyncCommonFilter iSyncCommonFilter = iOtherEmp.syncFilter();
        // Each record is handled in its own try block, so a failure on one employee marks only
        // that record SYNC_FAIL and the loop moves on.
        list.forEach(wqEmpRecordDO -> {
            log.info("======【向外人员同步】cid:{} taskBid:{} START  开始处理empCode={}的同步逻辑  ======", param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
            try {
                // 转换 -> 数据结构转换
                WqEmpGetRespDTO wqEmpGetRespDTO = new WqEmpGetRespDTO();
                // Rebuilds the Wq employee view from the stored record instead of calling Wq
                // again; the extra fields come from the content-data table.
                wqEmpGetRespDTO.setCid(param.getCid());
                wqEmpGetRespDTO.setFullName(wqEmpRecordDO.getEmpName());
                wqEmpGetRespDTO.setMobileNumber(wqEmpRecordDO.getMobile());
                wqEmpGetRespDTO.setEmployeeCode(wqEmpRecordDO.getEmpCode());
                wqEmpGetRespDTO.setDid(wqEmpRecordDO.getDid());
                wqEmpGetRespDTO.setGender(wqEmpRecordDO.getGender());
                wqEmpGetRespDTO.setHiringStatus(wqEmpRecordDO.getHiringStatus());
                // The record's extra fields are stored separately and loaded into a map by the
                // record's data content bid.
                final Map dataMap = esbContentDataService.getContentDataMap(wqEmpRecordDO.getCid(), wqEmpRecordDO.getDataContentBid());
                wqEmpGetRespDTO.setExtraDataMap(dataMap);
                // 若iSyncCommonFilter不为null表示有实现过滤接口，执行过滤逻辑
                if (iSyncCommonFilter != null) {
                    // A false result from the filter skips the record with no status update, so
                    // its exec status stays as it was.
                    boolean isSync = iSyncCommonFilter.wqFilterHandler(wqEmpGetRespDTO);
                    if (!isSync) {
                        log.info("=======【向外人员同步】cid:{} empCode={} 实现过滤跳过同步操作!=======",
                                param.getCid(), wqEmpRecordDO.getEmpCode());
                        return;
                    }
                }
                // 按匹配规则查询第三方人员记录表是否存在该记录
                log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} START  根据喔趣人员匹配规则，查询第三方人员记录表 ======",
                        param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                // The match rule links the two record tables. The query looks only at enabled
                // third-party records stored under the same cid and taskBid as this run.
                EsbOtherEmpRecordDO queryEmp = new EsbOtherEmpRecordDO();
                queryEmp.setCid(param.getCid());
                queryEmp.setTaskBid(param.getTaskBid());
                queryEmp.setMatchRule(wqEmpRecordDO.getMatchRule());
                queryEmp.setStatus(StatusEnum.ENABLE.getValue());
                // A null result means no third-party counterpart was found, and the converter then
                // receives a null third-party view.
                EsbOtherEmpRecordDO esbOtherEmpRecordDO = esbOtherEmpRecordService.findOneOtherEmp(queryEmp);
                log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} END  根据喔趣人员匹配规则，查询第三方人员记录表 ======",
                        param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                // Stays null when nothing matched; otherwise it is built from the stored
                // third-party record and its own extra-data map.
                OtherEmpGetRespDTO otherEmpGetRespDTO = null;
                if (Objects.nonNull(esbOtherEmpRecordDO)) {
                    otherEmpGetRespDTO = new OtherEmpGetRespDTO();
                    otherEmpGetRespDTO.setOEid(esbOtherEmpRecordDO.getOtherEid());
                    otherEmpGetRespDTO.setEmployeeCode(esbOtherEmpRecordDO.getEmpCode());
                    otherEmpGetRespDTO.setDid(esbOtherEmpRecordDO.getDeptId());
                    otherEmpGetRespDTO.setDeptCode(esbOtherEmpRecordDO.getDeptCode());
                    otherEmpGetRespDTO.setGender(esbOtherEmpRecordDO.getGender());
                    otherEmpGetRespDTO.setMobileNumber(esbOtherEmpRecordDO.getMobile());
                    otherEmpGetRespDTO.setFullName(esbOtherEmpRecordDO.getEmpName());
                    otherEmpGetRespDTO.setHiringStatus(esbOtherEmpRecordDO.getHiringStatus());
                    final Map otherDataMap = esbContentDataService.getContentDataMap(param.getCid(), esbOtherEmpRecordDO.getDataContentBid());
                    otherEmpGetRespDTO.setExtraDataMap(otherDataMap);
                }

                // 部门处理逻辑
                String deptCode = null;
                // A lookup mode in the call's exec params overrides the configured default. The
                // match is case-sensitive, so a value like "db" falls into the final branch and
                // leaves deptCode null.
                String queryDeptType = param.getExecParamModel().getQueryDeptType() != null
                        ? param.getExecParamModel().getQueryDeptType() : esbSyncEmpProperties.getQueryDeptType();
                // DB从本地部门关联表查询部门code，API通过部门查询接口获取
                if ("DB".equals(queryDeptType)) {
                    log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} START  根据喔趣人员的所属部门id  查询第三方部门的code======", param.getCid(), param.getTaskBid(),
                            wqEmpRecordDO.getEmpCode());
                    // DB mode: reads the enabled relation row for the employee's Wq department id
                    // and takes its third-party department code.
                    EsbDeptRelationDO queryRelationDO = new EsbDeptRelationDO();
                    queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                    queryRelationDO.setCid(wqEmpRecordDO.getCid());
                    queryRelationDO.setDid(wqEmpRecordDO.getDid());
                    EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryRelationDO);
                    // With no relation row, the record is marked SYNC_FAIL with the department id
                    // in the message, and the converter is never called.
                    if (Objects.isNull(esbDeptRelationDO)) {
                        log.error("=======【向外人员同步】empCode={} ERROR!! 喔趣部门did:{},未找到与第三方部门的关联=======", wqEmpRecordDO.getEmpCode(), wqEmpGetRespDTO.getDid());
                        esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                                EsbStringUtils.dealErrMsgLen(String.format("esb的部门关联表未找到与第三方部门的关联,喔趣部门did=%s", wqEmpRecordDO.getDid())));
                        return;
                    }
                    deptCode = esbDeptRelationDO.getDeptCode();
                    log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} END  根据喔趣人员的所属部门id={}  查询第三方部门的code======", param.getCid(), param.getTaskBid(),
                            wqEmpRecordDO.getEmpCode(), wqEmpRecordDO.getDid());
                } else if ("API".equals(queryDeptType)) {
                    log.info("======【向外人员同步】cid:{} taskBid:{} START  根据喔趣人员的所属部门id  查询第三方部门的code API查询======", param.getCid(), param.getTaskBid());
                    // 通过api调用部门查询接口来获取喔趣部门的unitCode作为第三方部门code
                    Response<WqGetDeptRespDTO> res = iWqDept.getDept(wqEmpRecordDO.getCid(), wqEmpRecordDO.getDid(), null);
                    if (res.isSuccess()) {
                        // A successful call with no data counts as a missing department, and the
                        // record fails with the same message as the DB branch.
                        if (res.getData() == null) {
                            log.error("=======【向外人员同步】empCode={} ERROR!! 喔趣部门did:{},esb的部门关联表未找到与第三方部门的关联======", wqEmpRecordDO.getEmpCode(), wqEmpGetRespDTO.getDid());
                            esbWqEmpRecordService.updateExecStatus(param.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                                    EsbStringUtils.dealErrMsgLen(String.format("esb的部门关联表未找到与第三方部门的关联,喔趣部门did=%s", wqEmpGetRespDTO.getDid())));
                            return;
                        }
                        // unitCode may itself be null; it is passed to the converter as is.
                        deptCode = res.getData().getUnitCode();
                    } else {
                        log.error("======【向外人员同步】cid:{} taskBid:{}  empCode={} did={} 查询部门接口失败，错误信息={} ======", param.getCid(), param.getTaskBid(),
                                wqEmpRecordDO.getEmpCode(), wqEmpRecordDO.getDid(), res.getMsg());
                        // A failed department call marks the record SYNC_FAIL with both the
                        // department id and the call's message.
                        esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                                EsbStringUtils.dealErrMsgLen(String.format("查询部门接口失败,喔趣部门did=%s,错误信息=%s", wqEmpRecordDO.getDid(), res.getMsg())));
                        return;
                    }
                    log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} END  根据喔趣人员的所属部门id  查询第三方部门的code API查询======", param.getCid(), param.getTaskBid(),
                            wqEmpRecordDO.getEmpCode());
                } else {
                    // Any other mode leaves deptCode null and continues, so the converter must
                    // handle a missing department code.
                    log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} 当前查询部门匹配规则不在匹配范围内，不查询部门信息 ======", param.getCid(), param.getTaskBid(),
                            wqEmpRecordDO.getEmpCode());
                }
                // 转换层接口调用，返回最终对象
                log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} START  转换层接口调用 ======", param.getCid(), param.getTaskBid(),
                        wqEmpRecordDO.getEmpCode());
                // The converter decides the action through the runtime type of the object it
                // returns: create, update or delete DTO, or anything else for no change.
                Response<OtherBaseEmpDTO> convertResponse = iWqToOtherConvert.convertEmp(wqEmpGetRespDTO, otherEmpGetRespDTO, deptCode);
                log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} 转换层结果convertResponse数据是：{} ======", param.getCid(), param.getTaskBid(),
                        wqEmpRecordDO.getEmpCode(), JSON.toJSONString(convertResponse));
                log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} END  转换层接口调用 ======", param.getCid(), param.getTaskBid(),
                        wqEmpRecordDO.getEmpCode());
                // A failed conversion marks the record SYNC_FAIL with the converter's message in
                // the else branch below.
                if (convertResponse.isSuccess()) {
                    OtherBaseEmpDTO otherBaseEmpDTO = convertResponse.getData();
                    // Stamps the cid and the call parameters on the result so the connector call
                    // receives the sync context. A null result skips this and ends in the
                    // no-change branch.
                    if (otherBaseEmpDTO != null) {
                        otherBaseEmpDTO.setCid(param.getCid());
                        otherBaseEmpDTO.setCallSyncParamDTO(param);
                    }
                    // The instanceof checks run in order, and null matches none of them, so a
                    // successful conversion with null data is recorded as SYNC_FINISHED_NO_MODIFY.
                    if (otherBaseEmpDTO instanceof OtherCreateEmpDTO) {
                        log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} START  新增人员操作 ======",
                                param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                        OtherCreateEmpDTO otherCreateEmpDTO = (OtherCreateEmpDTO) otherBaseEmpDTO;
                        // Create path: on success, it records the relation using the id returned
                        // by the connector, then marks the record finished.
                        Response<OtherCreateEmpRespDTO> response = iOtherEmp.createEmp(otherCreateEmpDTO);
                        if (response.isSuccess()) {
                            log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} 新增人员操作成功! ======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                            OtherCreateEmpRespDTO responseData = response.getData();
                            // Reads the new third-party id from the response data. If that data is
                            // null, this throws, and the outer catch marks the record SYNC_FAIL
                            // even though the create call succeeded.
                            createRelationIfNotExist(param.getCid(), wqEmpRecordDO.getEid(), responseData.getOEid(), wqEmpRecordDO.getEmpCode());
                            // The record is marked SYNC_FINISHED before the after-sync hook runs,
                            // so a hook failure does not change its status.
                            esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                            log.info("=======【向外人员同步】cid:{} taskBid:{} empCode={} START 执行新增人员后的额外操作!=======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                            try {
                                // The post-create hook receives the operation type plus both
                                // employee views and the Wq eid and did. Its failures and
                                // exceptions are only logged.
                                Response afterRes = iWqToOtherConvert.afterSyncEmp(SyncOperateTypeEnum.CREATE,
                                        param, wqEmpGetRespDTO, otherEmpGetRespDTO, wqEmpRecordDO.getEid(), wqEmpRecordDO.getDid());
                                // 后续操作返回失败时记录错误信息
                                if (afterRes != null && !afterRes.isSuccess()) {
                                    log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 后续操作处理异常，错误信息{}=======",
                                            param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode(), afterRes.getMsg());
                                }
                            } catch (Exception e) {
                                // The hook's exceptions are caught here so they cannot reach the
                                // outer catch and overwrite the record's SYNC_FINISHED status.
                                log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 执行新增人员后续操作异常：{}=======",
                                        param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode(), ExceptionUtils.getFullStackTrace(e));
                            }
                            log.info("=======【向外人员同步】cid:{} taskBid:{} empCode={} END 执行新增人员后的额外操作!=======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                        } else {
                            log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 新增人员操作失败！!错误信息 {}=======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode(), response.getMsg());
                            // A rejected create stores the connector's message, length-limited, as
                            // the record's failure reason.
                            esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                                    EsbStringUtils.dealErrMsgLen(response.getMsg()));
                        }
                    } else if (otherBaseEmpDTO instanceof OtherUpdateEmpDTO) {
                        log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} START  更新操作 ======", param.getCid(), param.getTaskBid(),
                                wqEmpRecordDO.getEmpCode());
                        OtherUpdateEmpDTO otherUpdateEmpDTO = (OtherUpdateEmpDTO) otherBaseEmpDTO;
                        // Update path: the same sequence as create, except the relation is built
                        // from the matched third-party record instead of the connector's response.
                        Response<OtherUpdateEmpRespDTO> response = iOtherEmp.updateEmp(otherUpdateEmpDTO);
                        if (response.isSuccess()) {
                            log.info("=======【向外人员同步】cid:{} taskBid:{} empCode={} 更新人员操作成功!=======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                            // A relation is written only when a third-party record was matched;
                            // with no match, this call returns without writing anything.
                            createRelationIfNotExist(param, esbOtherEmpRecordDO, wqEmpRecordDO);
                            esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                            log.info("=======【向外人员同步】cid:{} taskBid:{} empCode={} START 执行更新人员后的额外操作!=======", param.getCid(), param.getTaskBid(),
                                    wqEmpRecordDO.getEmpCode());
                            try {
                                // The after-update hook gets the same arguments as after create,
                                // with operation type UPDATE; failures are only logged.
                                Response afterRes = iWqToOtherConvert.afterSyncEmp(SyncOperateTypeEnum.UPDATE, param, wqEmpGetRespDTO,
                                        otherEmpGetRespDTO, wqEmpRecordDO.getEid(), wqEmpRecordDO.getDid());
                                // 后续操作返回失败时记录错误信息
                                if (afterRes != null && !afterRes.isSuccess()) {
                                    log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 后续操作处理异常，错误信息{}=======",
                                            param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode(), afterRes.getMsg());
                                }
                            } catch (Exception e) {
                                log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 执行更新人员后续操作异常：{}=======",
                                        param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode(), ExceptionUtils.getFullStackTrace(e));
                            }
                            log.info("=======【向外人员同步】cid:{} taskBid:{} empCode={} END 执行更新人员后的额外操作!=======", param.getCid(), param.getTaskBid(),
                                    wqEmpRecordDO.getEmpCode());
                        } else {
                            log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 更新人员操作失败！!=======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                            // A rejected update stores the connector's message as the failure
                            // reason.
                            esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                                    EsbStringUtils.dealErrMsgLen(response.getMsg()));
                        }
                    } else if (otherBaseEmpDTO instanceof OtherDelEmpDTO) {
                        log.info("======【向外人员同步】cid:{} taskBid:{} empCode={} START 更新操作 ======",
                                param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                        OtherDelEmpDTO otherDelEmpDTO = (OtherDelEmpDTO) otherBaseEmpDTO;
                        // Delete path: only the record status is updated; no relation row is
                        // created or changed.
                        Response<OtherDelDeptRespDTO> response = iOtherEmp.delEmp(otherDelEmpDTO);
                        if (response.isSuccess()) {
                            log.info("=======【向外人员同步】cid:{} taskBid:{} empCode={} 删除人员操作成功!=======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                            // A successful delete marks the record finished without calling any
                            // after-sync hook.
                            esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                        } else {
                            log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 删除人员操作失败！!=======",
                                    param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                            esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                                    EsbStringUtils.dealErrMsgLen(response.getMsg()));
                        }
                    } else {
                        // 转换结果无需新增、更新或删除时，直接将状态置为无数据更新
                        log.warn("======【向外人员同步】cid:{} taskBid:{} 喔趣人员id：{}，empCode：{}, 当前人员数据不变，不需要更新 ======",
                                param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEid(), wqEmpRecordDO.getEmpCode());
                        // No-change path: the relation is still created if missing, so matched
                        // pairs get linked even when nothing is pushed to the third party.
                        createRelationIfNotExist(param, esbOtherEmpRecordDO, wqEmpRecordDO);
                        // SYNC_FINISHED_NO_MODIFY separates records that needed no change from
                        // those actually pushed, which get SYNC_FINISHED.
                        esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED_NO_MODIFY);
                    }
                } else {
                    log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 转换接口操作失败=======",
                            param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
                    // The converter's failure message becomes the record's stored failure reason.
                    esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                            EsbStringUtils.dealErrMsgLen(convertResponse.getMsg()));
                }
            } catch (Exception e) {
                // 捕获异常后将状态置为同步失败，继续处理后续人员
                log.error("=======【向外人员同步】cid:{} taskBid:{} empCode={} 同步单个喔趣人员失败: wqEmpRecordDO={}, exception={}=======",
                        param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode(), wqEmpRecordDO, ExceptionUtils.getFullStackTrace(e));
                // Any exception in this record's processing, including from the status updates
                // above, ends here as SYNC_FAIL with the stack trace. If this update itself
                // throws, the exception escapes the loop and fails the page task.
                esbWqEmpRecordService.updateExecStatus(wqEmpRecordDO.getCid(), wqEmpRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                        EsbStringUtils.dealErrMsgLen(ExceptionUtils.getFullStackTrace(e)));
            }
            log.info("======【向外人员同步】cid:{} taskBid:{} END  开始处理empCode={}的同步逻辑  ======", param.getCid(), param.getTaskBid(), wqEmpRecordDO.getEmpCode());
        });
    }

    /**
     * Used after a successful create: it inserts an enabled relation between the Wq eid and the
     * new third-party id and employee code, unless a matching row already exists.
     */
    private void createRelationIfNotExist(long cid, Integer eid, String otherEid, String otherEmpCode) {
        EsbEmpRelationDO queryEmpRelationDO = new EsbEmpRelationDO();
        queryEmpRelationDO.setCid(cid);
        queryEmpRelationDO.setEid(eid);
        queryEmpRelationDO.setOtherEid(otherEid);
        queryEmpRelationDO.setOtherEmpCode(otherEmpCode);
        // Unlike the other overload, this lookup sets no status, so the match uses only cid, eid,
        // third-party id and employee code.
        EsbEmpRelationDO esbEmpRelationDO = esbEmpRelationService.findOne(queryEmpRelationDO);
        // A new row is inserted only when nothing matched; an existing relation is left unchanged.
        if (esbEmpRelationDO == null) {
            // 新增关联关系
            EsbEmpRelationDO saveRelationDO = new EsbEmpRelationDO();
            saveRelationDO.setCid(cid);
            saveRelationDO.setEid(eid);
            saveRelationDO.setOtherEid(otherEid);
            saveRelationDO.setOtherEmpCode(otherEmpCode);
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            esbEmpRelationService.save(saveRelationDO);
        }
    }

    /**
     * Used after an update or a no-change result: it links the Wq record to the matched
     * third-party record, taking the third-party id and employee code from the stored third-party
     * row.
     */
    private void createRelationIfNotExist(CallSyncParamDTO param, EsbOtherEmpRecordDO otherEmpRecordDO, EsbWqEmpRecordDO esbWqEmpRecordDO) {
        // Without a matched third-party record there is nothing to link, so the method returns
        // without querying.
        if (otherEmpRecordDO == null || esbWqEmpRecordDO == null) {
            return;
        }
        EsbEmpRelationDO queryEmpRelationDO = new EsbEmpRelationDO();
        queryEmpRelationDO.setCid(param.getCid());
        queryEmpRelationDO.setEid(esbWqEmpRecordDO.getEid());
        queryEmpRelationDO.setOtherEid(otherEmpRecordDO.getOtherEid());
        queryEmpRelationDO.setOtherEmpCode(otherEmpRecordDO.getEmpCode());
        // The lookup matches only enabled relation rows, and the inserted row is also enabled.
        queryEmpRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        EsbEmpRelationDO esbEmpRelationDO = esbEmpRelationService.findOne(queryEmpRelationDO);
        EsbEmpRelationDO saveRelationDO = new EsbEmpRelationDO();
        // 未查询到对应的关联关系，则新增关联关系
        if (Objects.isNull(esbEmpRelationDO)) {
            saveRelationDO.setCid(param.getCid());
            saveRelationDO.setEid(esbWqEmpRecordDO.getEid());
            saveRelationDO.setOtherEid(otherEmpRecordDO.getOtherEid());
            saveRelationDO.setOtherEmpCode(otherEmpRecordDO.getEmpCode());
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            // Inserted only when the enabled-row lookup found nothing.
            esbEmpRelationService.save(saveRelationDO);
        }
    }

    /**
     * Syncs only the employee codes listed in the call, within the current task. The records run
     * synchronously on the calling thread instead of in pages.
     */
    @Override
    public Response singleHandleSync(CallSyncParamDTO param, IOtherEmp iOtherEmp, IWqToOtherConvert iWqToOtherConvert) {
        // Looks up records by employee code within the current cid and taskBid, so the codes must
        // already have been fetched into this task.
        List<EsbWqEmpRecordDO> list = esbWqEmpRecordService.queryByEmpCodes(param.getCid(), param.getTaskBid(), param.getSingleSyncValues());
        // When none of the codes are found, it returns an error and leaves the task status
        // unchanged.
        if (CollectionUtils.isEmpty(list)) {
            log.info("====== 【向内人员同步-指定】cid:{},未查询到指定数据={}，同步结束 ======", param.getCid(), JSON.toJSONString(param.getSingleSyncValues()));
            return Response.error("【向内人员同步-指定】未查询到指定数据，同步结束");
        }
        log.info("====== 【向外人员同步-指定】START cid:{},同步指定人员工号={} ======", param.getCid(), JSON.toJSONString(param.getSingleSyncValues()));
        // Reuses the same per-record logic as the paged sync, so each record still gets its own
        // success or failure status.
        dealSyncEmpInfo(param, iOtherEmp, iWqToOtherConvert, list);
        log.info("====== 【向外人员同步-指定】END cid:{},同步指定人员工号={} ======", param.getCid(), JSON.toJSONString(param.getSingleSyncValues()));

        //更新批次
        log.info("======【向外人员同步-指定】cid:{} taskBid:{} 人员同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        updateTaskDO.setGmtRunEnd(LocalDateTime.now());
        // The task is marked FINISHED even if some records failed, because those failures are
        // stored on the individual Wq records.
        updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
        esbTaskService.updateSelective(updateTaskDO);
        log.info("======【向外人员同步-指定】cid:{} taskBid:{} 人员同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());
        // Returns success after processing; per-employee outcomes are visible only through the
        // record statuses.
        return Response.success();
    }
}
