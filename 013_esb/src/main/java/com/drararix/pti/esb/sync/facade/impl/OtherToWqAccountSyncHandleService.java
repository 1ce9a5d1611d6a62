/*
 * Runs an account sync for one plan: it loads the plan, then either reuses an existing task
 * (skipping the fetch step) or creates a new task and fetches third-party employee data into ESB
 * records on a pool thread. It then pages through that task's records, converts each one and
 * creates an account for it, and records a status per record. Finally it marks the task finished,
 * error-stopped or no-data. A static executor, built once injection is done, runs the fetch task
 * and every page task, and handleSync blocks until they complete. Failed plan lookups, fetches and
 * page waits end in Response.error; the last two also send a notice message.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.config.EsbSyncEmpProperties;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherEmpRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqAccountSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.facade.IWqEmp;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqCreateAccountDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqCreateAccountRespDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OtherToWqAccountSyncHandleService implements IOtherToWqAccountSyncHandleService {

    private static final Logger log = LoggerFactory.getLogger(OtherToWqAccountSyncHandleService.class);

    @Autowired
    private EsbCommonProperties commonProperties;
    @Autowired
    private EsbSyncEmpProperties empProperties;

    @Autowired
    private IWqEmp iWqEmp;

    /**
     * Supplies the task lookup, the task creation and the fetch of third-party data that
     * handleSync relies on in step 1.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;

    @Autowired
    private EsbOtherEmpRecordService esbOtherEmpRecordService;

    @Autowired
    private EsbContentDataService esbContentDataService;

    @Autowired
    private EsbTaskService esbTaskService;
    @Autowired
    private EsbPlanService esbPlanService;

    /**
     * Static and shared by every call; it stays null until initProperty runs, so handleSync
     * depends on the bean having been initialised, and each new instance of this bean replaces it.
     */
    private static ExecutorService SYNC_ACCOUNT_THREAD_POOL_EXECUTOR;

    /**
     * Builds the pool from the core and max thread counts in empProperties, with the given name
     * prefix for its threads.
     */
    @PostConstruct
    private void initProperty() {
        SYNC_ACCOUNT_THREAD_POOL_EXECUTOR = CustomerThreadPoolFactory
                .generate("esb-sync-emp-account-sync", empProperties.getThreadCorePoolSize(),
                        empProperties.getThreadMaxPoolSize());
    }

    /**
     * Gets its result in three stages: plan lookup, then an optional fetch into ESB records, then
     * account creation from the stored records. The returned taskBid is either the caller's
     * existing task or a newly created one.
     */
    @Override
    public Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherEmp iOtherEmp, IOtherToWqConvert iOtherToWqConvert) {
        // MDC is thread-local, so the trace id is captured here on the caller thread and put back
        // inside each pool task; their log lines then carry the same trace.
        String traceId = MDC.get("traceId");
        SyncReturnDTO syncReturnDTO = new SyncReturnDTO();
        //0. 初始化ESB方案信息
        List<SyncStepEnum> jumpStep = new ArrayList<>();
        jumpStep.add(SyncStepEnum.SETP_0);


        // A missing plan returns an error before any task is created or any data is touched.
        EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
        if (Objects.isNull(esbPlanDO)) {
            log.error("======【向内账号同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
            return Response.error();
        }

        // The cid always comes from the plan, overriding any caller value; every later query,
        // update and notice uses it.
        param.setCid(esbPlanDO.getCid());


        //设置是否跳过哪个步骤
        if (StringUtils.isNotBlank(param.getTaskBid())) {
            log.info("======【向内账号同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(),
                    param.getTaskBid());
            // Step 1 is skipped only if a task with this bid exists under the plan's cid. An
            // unknown taskBid falls through to step 1, where a new task bid replaces it.
            EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
            if (Objects.nonNull(esbTaskDO)) {
                jumpStep.add(SyncStepEnum.SETP_1);
            }
            log.info("======【向内账号同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(),
                    param.getTaskBid());
        }


        //1. 从第三方保存数据到ESB并更新任务状态数据
        if (jumpStep.contains(SyncStepEnum.SETP_1)) {
            log.info("======【向内账号同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======",
                    param.getPlanBid(), param.getTaskBid());
        } else {
            // The new bid is written back into param so that the fetch, and the record query in
            // step 2, are keyed on the same task.
            String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
            param.setTaskBid(taskBid);

            //将任务提交至线程池并等待返回结果，resultIndex 为预期返回结果
            int handleServiceSize = 1;
            // Written on the pool thread and read here on the caller thread, so an AtomicReference
            // makes the value visible across threads.
            AtomicReference<String> errMsg = new AtomicReference<>();
            // Returns 1 on success and 0 on failure, so the total in resultIndex equals
            // handleServiceSize (1) only when the single fetch succeeded.
            FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
                MDC.put("traceId", traceId);
                long startTime = System.currentTimeMillis();
                String startDateStr = EsbStringUtils.formateTimeStr(startTime);
                log.info("======【向内账号同步】cid:{} taskBid:{} 开始时间={} START 从第三方获取账号数据 ======",
                        param.getCid(), param.getTaskBid(), startDateStr);
                boolean isSuccess = commonSyncHandleServiceImpl.fetchEmpAccountDataFromOther(param,
                        iOtherEmp,
                        iOtherToWqConvert);
                long endTime = System.currentTimeMillis();
                String endDateStr = EsbStringUtils.formateTimeStr(endTime);

                if (!isSuccess) {
                    errMsg.set("从第三方获取账号数据失败");
                }
                log.info("======【向内账号同步】cid:{} taskBid:{} 结束时间={} 总耗时={}ms END 从第三方获取账号数据:{} ======",
                        param.getCid(), param.getTaskBid(), endDateStr, endTime - startTime, isSuccess);
                return isSuccess ? 1 : 0;
            });

            // The pool wraps the FutureTask and calls its run method, so calling get on
            // otherFutureTask below still waits for this run to finish.
            SYNC_ACCOUNT_THREAD_POOL_EXECUTOR.submit(otherFutureTask);
            //校验resultIndex是否正确，异常则终止同步
            AtomicInteger resultIndex = new AtomicInteger();
            try {
                // Blocks the caller until the fetch ends. An interrupt or an exception thrown
                // inside the callable lands in the catch, leaving resultIndex at 0.
                resultIndex.addAndGet(otherFutureTask.get());
            } catch (Exception e) {
                errMsg.set(ExceptionUtils.getFullStackTrace(e));
                log.error("======【向内账号同步】cid:{} taskBid:{}更新resultIndex出现异常 错误信息是{}======",
                        param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
            }

            // Example: the fetch returns false, so resultIndex is 0, which is not 1; the task
            // becomes ERROR_STOP with the message shortened by dealErrMsgLen, a notice goes out
            // and an error is returned, so step 2 never runs.
            if (resultIndex.intValue() != handleServiceSize) {
                log.error("======【向内账号同步】cid:{} taskBid:{}线程返回结果数异常，同步终止", param.getCid(),
                        param.getTaskBid());
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setErrMsg(EsbStringUtils.dealErrMsgLen(errMsg.get()));
                updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                esbTaskService.updateSelective(updateTaskDO);
                //发送企信
                QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "人员账号同步异常终止",
                        esbPlanDO.getProjectCode(), esbPlanDO.getName() + "线程返回结果数异常，同步终止");
                // Sent after the task row is updated, so the stored status already shows the stop
                // when the notice arrives.
                NoticeMessageHelper.sendNotice(sender);
                return Response.error();
            }
            log.info("======【向内账号同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======",
                    param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            // Both cases that set errMsg also leave resultIndex at 0 and return above, so the
            // value here is null.
            updateTaskDO.setErrMsg(errMsg.get());
            // STORED_FINISHED marks that the records are stored; account creation in step 2 has
            // not run yet.
            updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
            esbTaskService.updateSelective(updateTaskDO);
            log.info("======【向内账号同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======",
                    param.getCid(), param.getTaskBid());
        }

        //2. 将ESB中的数据分页创建账号

        EsbOtherEmpRecordDO queryEmpRecordDO = new EsbOtherEmpRecordDO();
        // Filters by cid and task bid only. Every page task reads this one object, and nothing
        // changes it after these two lines.
        queryEmpRecordDO.setCid(param.getCid());
        queryEmpRecordDO.setTaskBid(param.getTaskBid());
        // Must be positive: a zero page size would divide by zero in the page-count formula below.
        int pageSize = commonProperties.getSyncPageSize();

        // Cleared only when waiting on a page task throws. Failures on single records are written
        // to those records and leave the flag unchanged.
        AtomicBoolean successFlag = new AtomicBoolean(true);
        int total = esbOtherEmpRecordService.listCount(queryEmpRecordDO);
        List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
        if (total > 0) {
            // Ceiling division: 250 records with a page size of 100 gives (250 + 99) / 100 = 3
            // pages, and the last page holds 50 records.
            int totalPage = (total + pageSize - 1) / pageSize;
            for (int index = 0; index < totalPage; index++) {
                // Pages are 1-based. A fresh local on each iteration gives the lambda an
                // effectively final copy.
                int currentPage = index + 1;
                // Each task loads its own page when it runs, so pages are read and processed in
                // parallel up to the pool size.
                FutureTask<Integer> syncTask = new FutureTask<>(
                        () -> {
                            MDC.put("traceId", traceId);
                            PageList<EsbOtherEmpRecordDO> pageResult = esbOtherEmpRecordService
                                    .listPage(queryEmpRecordDO, currentPage,
                                            pageSize);
                            List<EsbOtherEmpRecordDO> list = pageResult.getResult();
                            // An empty page is logged, but the task still returns 1, so it does
                            // not fail the run.
                            if (CollectionUtils.isNotEmpty(list)) {
                                list.forEach(otherEmpRecordDO -> {
                                    long startTime = System.currentTimeMillis();
                                    String startDateStr = EsbStringUtils.formateTimeStr(startTime);
                                    log.info("======【向内账号同步】cid:{} taskBid:{} empCode={} 开始时间={} START 处理单个人员同步逻辑 ======",
                                            param.getCid(), param.getTaskBid(),
                                            otherEmpRecordDO.getEmpCode(), startDateStr);
                                    try {
                                        // Rebuilds the response DTO from the stored record's
                                        // fields, so the conversion layer gets the same shape it
                                        // would get from a direct third-party response.
                                        OtherEmpGetRespDTO otherEmpGetRespDTO = new OtherEmpGetRespDTO();
                                        otherEmpGetRespDTO.setCid(param.getCid());
                                        otherEmpGetRespDTO.setFullName(otherEmpRecordDO.getEmpName());
                                        otherEmpGetRespDTO.setMobileNumber(otherEmpRecordDO.getMobile());
                                        otherEmpGetRespDTO.setEmployeeCode(otherEmpRecordDO.getEmpCode());
                                        otherEmpGetRespDTO.setDid(otherEmpRecordDO.getDeptId());
                                        otherEmpGetRespDTO.setDeptCode(otherEmpRecordDO.getDeptCode());
                                        otherEmpGetRespDTO.setGender(otherEmpRecordDO.getGender());
                                        otherEmpGetRespDTO.setHiringStatus(otherEmpRecordDO.getHiringStatus());

                                        // Extra fields are kept apart from the record and loaded
                                        // by the record's dataContentBid, then passed through to
                                        // the conversion.
                                        Map dataMap = esbContentDataService.getContentDataMap(
                                                otherEmpRecordDO.getCid(), otherEmpRecordDO.getDataContentBid());
                                        otherEmpGetRespDTO.setExtraDataMap(dataMap);

                                        log.info(
                                                "======【向内账号同步】cid:{} taskBid:{} empCode={} START  转换层接口调用 ======",
                                                param.getCid(), param.getTaskBid(),
                                                otherEmpRecordDO.getEmpCode());

                                        // A successful conversion yields an employee id, which is
                                        // the only input the account-creation call gets besides
                                        // cid.
                                        Response<Integer> convertResponse = iOtherToWqConvert
                                                .convertAccount(otherEmpGetRespDTO);

                                        log.info(
                                                "======【向内账号同步】cid:{} taskBid:{} empCode={} 转换层结果" +
                                                        "convertResponse数据是：{} ======",
                                                param.getCid(), param.getTaskBid(),
                                                otherEmpRecordDO.getEmpCode(),
                                                JSON.toJSONString(convertResponse));

                                        log.info(
                                                "======【向内账号同步】cid:{} taskBid:{} empCode={} END  转换层接口调用 ======",
                                                param.getCid(), param.getTaskBid(),
                                                otherEmpRecordDO.getEmpCode());
                                        if (convertResponse.isSuccess()) {
                                            Integer convertEid = convertResponse.getData();

                                            WqCreateAccountDTO wqCreateAccountDTO = new WqCreateAccountDTO();
                                            wqCreateAccountDTO.setCid(param.getCid());
                                            // One account is created per record, each with a
                                            // single-element id list, so one failure touches only
                                            // its own record.
                                            wqCreateAccountDTO.setEidList(Collections.singletonList(convertEid));
                                            Response<WqCreateAccountRespDTO> response = iWqEmp
                                                    .createAccount(wqCreateAccountDTO);
                                            // On success the record is marked SYNC_FINISHED. Both
                                            // failure branches mark it SYNC_FAIL with the
                                            // shortened message from the failing response.
                                            if (response.isSuccess()) {
                                                //更新成功
                                                esbOtherEmpRecordService.updateExecStatus(
                                                        otherEmpRecordDO.getCid(),
                                                        otherEmpRecordDO.getBid(),
                                                        ExecStatusEnums.SYNC_FINISHED);

                                            } else {
                                                log.error(
                                                        "======【向内账号同步】 cid:{} taskBid:{} empCode={} 创建人员账号操作失败！" +
                                                                "!," +
                                                                "失败的response信息是={} ======",
                                                        param.getCid(), param.getTaskBid(),
                                                        otherEmpRecordDO.getEmpCode(),
                                                        response.getMsg());
                                                // Failure of account creation: the message from the
                                                // wq response is stored against the record.
                                                esbOtherEmpRecordService.updateExecStatus(
                                                        otherEmpRecordDO.getCid(),
                                                        otherEmpRecordDO.getBid(),
                                                        ExecStatusEnums.SYNC_FAIL,
                                                        EsbStringUtils
                                                                .dealErrMsgLen(response.getMsg()));


                                            }

                                        } else {
                                            log.error(
                                                    "======【向内账号同步】 cid:{} taskBid:{} empCode={} 转换接口操作失败," +
                                                            "失败的response信息是={} ======",
                                                    param.getCid(), param.getTaskBid(),
                                                    otherEmpRecordDO.getEmpCode(),
                                                    convertResponse.getMsg());
                                            // Failure of conversion: account creation is never
                                            // attempted, and the conversion message is stored
                                            // instead.
                                            esbOtherEmpRecordService.updateExecStatus(
                                                    otherEmpRecordDO.getCid(), otherEmpRecordDO.getBid(),
                                                    ExecStatusEnums.SYNC_FAIL,
                                                    EsbStringUtils.dealErrMsgLen(convertResponse.getMsg()));

                                        }
                                    } catch (Exception e1) {
                                        // An exception on one record is only logged. That record's
                                        // status is left as it was, and the loop goes on with the
                                        // next record.
                                        log.error(
                                                "======【向内账号同步】 人员同步出现异常, cid:{} taskBid:{} empCode={}, 错误信息是:{} " +
                                                        "======",
                                                param.getCid(), param.getTaskBid(),
                                                otherEmpRecordDO.getEmpCode(), ExceptionUtils.getFullStackTrace(e1));
                                    }
                                    // Timing is logged after the try, so it is logged on success,
                                    // on failure and on exception alike.
                                    long endTime = System.currentTimeMillis();
                                    String endDateStr = EsbStringUtils.formateTimeStr(endTime);
                                    log.info(
                                            "======【向内账号同步】cid:{} taskBid:{} empCode={} 结束时间={} 总耗时={}ms END 处理单个人员同步逻辑 ======",
                                            param.getCid(), param.getTaskBid(),
                                            otherEmpRecordDO.getEmpCode(), endDateStr,
                                            endTime - startTime);
                                });
                            } else {
                                log.error(
                                        "======【向内账号同步】cid:{} taskBid:{} 查询到第三方人员账户数据list 空 ======",
                                        param.getCid(), param.getTaskBid());
                            }
                            // Always returns 1. The return value is not summed; get below is only
                            // used to wait and to catch a task that threw.
                            return 1;
                        });
                // Every page task is submitted before any get, so the caller waits only once all
                // pages are queued.
                syncFutureTasks.add(syncTask);
                SYNC_ACCOUNT_THREAD_POOL_EXECUTOR.submit(syncTask);
            }
            // Waits on the tasks in page order. A failed get sets the flag but does not stop the
            // waits on the remaining tasks.
            syncFutureTasks.forEach(item -> {
                try {
                    item.get();
                } catch (Exception e1) {
                    successFlag.set(false);
                    log.error(
                            "======【向内账号同步】 cid:{} taskBid:{} 人员账户数据同步更新syncFutureTasks的resultIndex出现异常, " +
                                    "错误信息是:{} ======",
                            param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e1));
                }
            });
            log.info(
                    "======【向内账号同步】cid:{} taskBid:{} 人员账户数据同步任务结束，更新task状态  START ======",
                    param.getCid(), param.getTaskBid());
            // The run-end time is set on both outcomes, before the flag decides the status.
            EsbTaskDO updateTask = new EsbTaskDO();
            updateTask.setCid(param.getCid());
            updateTask.setBid(param.getTaskBid());
            updateTask.setGmtRunEnd(LocalDateTime.now());
            // FINISHED is still set when some records ended SYNC_FAIL, because those outcomes live
            // on the records and not on the flag.
            if (successFlag.get()) {
                updateTask.setExecStatus(TaskStatusEnums.FINISHED.getCode());
            } else {
                updateTask.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            }
            esbTaskService.updateSelective(updateTask);
            log.info("======【向内账号同步】cid:{} taskBid:{} 人员账户数据同步任务结束，更新task状态  END ======",
                    param.getCid(), param.getTaskBid());
            // The task status is already saved at this point, so the error response and the notice
            // only report it.
            if (!successFlag.get()) {
                //发送企信
                QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "人员账户数据同步异常",
                        esbPlanDO.getProjectCode(), esbPlanDO.getName() + "未知异常");
                NoticeMessageHelper.sendNotice(sender);
                return Response.error();
            }
        } else {
            // With no records for the task, it is closed as NO_DATA_FINISHED, with no notice, and
            // the method returns success below.
            log.error("cid:{} 查询到第三方人员账户数据为 0", param.getCid());
            log.info(
                    "======【向内账号同步】cid:{} taskBid:{} 人员账户数据同步任务结束，更新task状态  START 00======",
                    param.getCid(), param.getTaskBid());
            EsbTaskDO updateTask = new EsbTaskDO();
            updateTask.setCid(param.getCid());
            updateTask.setBid(param.getTaskBid());
            updateTask.setGmtRunEnd(LocalDateTime.now());
            updateTask.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
            esbTaskService.updateSelective(updateTask);
            log.info("======【向内账号同步】cid:{} taskBid:{} 人员账户数据同步任务结束，更新task状态  END 00======",
                    param.getCid(), param.getTaskBid());


        }
        // Reached on every non-error path, including when fetching was skipped for an existing
        // task.
        syncReturnDTO.setPlanBid(param.getPlanBid());
        // Passing the returned taskBid back in a later call finds the existing task and skips the
        // fetch, so only account creation runs again.
        syncReturnDTO.setCid(param.getCid());
        syncReturnDTO.setTaskBid(param.getTaskBid());
        // Success here means the run completed; records may still have ended SYNC_FAIL.
        return Response.success(syncReturnDTO);
    }

}
