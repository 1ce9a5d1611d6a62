/*
 * Synchronizes positions from a third-party system into Wq for one plan, in stages that run on a
 * thread pool built for each call. Unless the caller passes the bid of a task that already exists,
 * a new task batch is created and two concurrent jobs store the third-party and the Wq position
 * data for that batch. The task is then marked stored or stopped depending on whether both jobs
 * succeed. Next, unless configuration turns it off, Wq positions of the batch whose match rule has
 * no third-party counterpart may be deleted. Finally the batch's third-party records are processed
 * page by page: each is converted into a create, an update or a no-op against Wq, relation rows
 * and per-record exec status are written, and the task is closed with a final status. The plan's
 * cid and the task bid travel on the shared param object that every stage reads.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.google.common.collect.Lists;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.config.EsbSyncPostProperties;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherJobPosition;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherGetPositionRespDTO;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbContentDataDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherPositionRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbPositionRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqPositionRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherPositionRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbPositionRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dal.service.EsbWqPositionRecordService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqJobPositionSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.facade.IWqPosition;
import com.drararix.pti.esb.wqcore.model.WqBasePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqCreatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqUpdatePositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqCreatePositionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqUpdatePositionRespDTO;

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
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OtherToWqPositionSyncHandleService implements IOtherToWqJobPositionSyncHandleService {
    private static final Logger log = LoggerFactory.getLogger(OtherToWqPositionSyncHandleService.class);

    /**
     * Supplies the page size used to split the batch's third-party records in dealSync.
     */
    @Autowired
    private EsbCommonProperties commonProperties;

    /**
     * Supplies the default thread pool sizes when the call gives none, and the flag that turns off
     * the deletion of unmatched Wq positions.
     */
    @Autowired
    private EsbSyncPostProperties postProperties;

    @Autowired
    private IWqPosition iWqPosition;

    @Autowired
    private EsbTaskService esbTaskService;

    @Autowired
    private EsbPlanService esbPlanService;

    @Autowired
    private EsbContentDataService esbContentDataService;

    @Autowired
    private EsbWqPositionRecordService esbWqPositionRecordService;

    @Autowired
    private EsbOtherPositionRecordService esbOtherPositionRecordService;

    @Autowired
    private EsbPositionRelationService esbPositionRelationService;

    /**
     * Task lookup and creation, and the two fetch-and-store routines run in parallel by
     * fetchDataToDb, are delegated to this service.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;

    /**
     * Runs one sync for the plan named in param and returns a response carrying the task, plan and
     * cid bids on success, or an error response if the plan is missing, storing fails or page
     * processing throws. The other-system adapter and the converter are passed in per call, so the
     * same service handles any third-party source.
     */
    @Override
    public Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IOtherToWqConvert iOtherToWqConvert) {
        //初始化线程池===========================================================
        Integer syncCoreThreads = param.getExecParamModel().getSyncCoreThreads();
        // Per-call thread counts override the configured pool sizes only when they are non-null;
        // for example, a null core count with a max of 8 uses the configured core size and 8.
        Integer syncMaxThreads = param.getExecParamModel().getSyncMaxThreads();

        //线程池
        ExecutorService executorService = CustomerThreadPoolFactory.generate("esb-sync-position-sync",
                syncCoreThreads != null ?  syncCoreThreads : postProperties.getThreadCorePoolSize(),
                syncMaxThreads != null ? syncMaxThreads : postProperties.getThreadMaxPoolSize());

        // The finally block shuts the pool down on every exit path, including the early error
        // returns, so each call's pool does not outlive it.
        try {
            SyncReturnDTO syncReturnDTO = new SyncReturnDTO();
            List<SyncStepEnum> jumpStep = new ArrayList<>();
            // 跳过第0步
            jumpStep.add(SyncStepEnum.SETP_0);
            // The plan is looked up before anything else because its cid scopes every later query,
            // and its name and project code feed the failure notices.
            EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
            if (Objects.isNull(esbPlanDO)) {
                log.error("======【向内岗位同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
                return Response.error();
            }

            // The cid is copied onto param because the fetch jobs, the page tasks and the task
            // updates all read it from param rather than from the plan.
            param.setCid(esbPlanDO.getCid());


            // 传入taskBid且批次已存在时，跳过建task步骤
            if (StringUtils.isNotBlank(param.getTaskBid())) {
                log.info("======【向内岗位同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
                EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
                if (Objects.nonNull(esbTaskDO)) {
                    jumpStep.add(SyncStepEnum.SETP_1);
                }
                log.info("======【向内岗位同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            }

            /**
             * 如果是需要跳过第一步 直接跳过
             */
            if (jumpStep.contains(SyncStepEnum.SETP_1)) {
                log.info("======【向内岗位同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
            } else {
                // step1 获取第三方和喔趣中的数据，进行存储
                boolean storeResult = fetchDataToDb(param, iOtherJobPosition, iOtherToWqConvert, esbPlanDO, executorService);
                // 获取数据存储失败返回
                if (!storeResult) {
                    return Response.error();
                }
            }

            // Deletion runs before dealSync, so Wq positions removed here are gone before any
            // creates or updates are sent for the same batch.
            if (!postProperties.isSkipDelWqPosition()){
                delWqPosition(esbPlanDO.getCid(), param.getTaskBid(), iOtherToWqConvert);
            }
            // The return value of dealSync alone decides success or error from here; a false
            // result from a page exception has already been written to the task row and notified.
            boolean dealFlag = dealSync(param, iOtherToWqConvert, esbPlanDO, executorService);

            syncReturnDTO.setTaskBid(param.getTaskBid());
            syncReturnDTO.setPlanBid(param.getPlanBid());
            syncReturnDTO.setCid(param.getCid());
            return dealFlag ? Response.success(syncReturnDTO) : Response.error();
        } finally {
            // 关闭线程池
            executorService.shutdown();
        }
    }

    /**
     * Deletes Wq positions recorded in the batch whose match rule does not appear among the
     * batch's enabled third-party records, but only those the converter's positionWqDelRule
     * accepts. For example, third-party rules [A, B] and Wq records with rules [A, C] make only
     * the C record a candidate.
     */
    private void delWqPosition(long cid, String taskBid, IOtherToWqConvert iOtherToWqConvert) {

        EsbWqPositionRecordDO wqQuery = new EsbWqPositionRecordDO();
        wqQuery.setCid(cid);
        wqQuery.setTaskBid(taskBid);
        wqQuery.setStatus(StatusEnum.ENABLE.getValue());
        List<EsbWqPositionRecordDO> wqPositionList = esbWqPositionRecordService.list(wqQuery);

        EsbOtherPositionRecordDO otherQuery = new EsbOtherPositionRecordDO();
        otherQuery.setCid(cid);
        otherQuery.setTaskBid(taskBid);
        otherQuery.setStatus(StatusEnum.ENABLE.getValue());
        List<EsbOtherPositionRecordDO> otherPositionList = esbOtherPositionRecordService.list(otherQuery);

        // An empty third-party list ends the method before any deletion, so a batch with no
        // third-party data never removes every Wq position.
        if (CollectionUtils.isEmpty(otherPositionList)){
            log.error("otherPosition is empty, end del");
            return;
        }

        // contains on this list is a linear scan, so matching costs the product of the two list
        // sizes.
        List<String> otherMatchRuleList = otherPositionList.stream().map(EsbOtherPositionRecordDO::getMatchRule)
                .collect(Collectors.toList());
        wqPositionList.stream().filter(e -> !otherMatchRuleList.contains(e.getMatchRule())).forEach(e -> {
            // The stored content row of the Wq record is loaded so that both the delete rule and
            // the position bid below can read it.
            EsbContentDataDO contentData = esbContentDataService.findByBid(cid, e.getDataContentBid());
            if (iOtherToWqConvert.positionWqDelRule(e, contentData)){
                Map<String, Object> map = JsonUtil.toMap(contentData.getDataContent());
                // The Wq position bid comes from the "bid" key of the stored JSON content; when
                // that key is absent, nothing is deleted for this record.
                String positionBid = MapUtils.getString(map, "bid");
                if (positionBid != null){
                    log.error("开始删除喔趣岗位: cid={}, tasKBid={}, positionBid={}", cid, taskBid, positionBid);
                    // Positions are deleted one per remote call, each in its own single-element
                    // list.
                    Response response = iWqPosition.delPosition(cid, Lists.newArrayList(positionBid));
                    if (response.isSuccess()){

                        // The relation row is removed only after Wq confirms the deletion, so a
                        // failed delete leaves its relation in place and the failure is only
                        // logged.
                        esbPositionRelationService.deleteByWqPositionBid(cid, positionBid);
                    } else {
                        log.error("删除岗位失败: code={}, msg={}", response.getCode(), response.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取第三方系统和喔趣岗位数据，记录 存储到 EsbOtherPositionRecord 和 EsbContentData 表并更新状态，返回是否完成存表操作
     */
    private boolean fetchDataToDb(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IOtherToWqConvert iOtherToWqConvert, EsbPlanDO esbPlanDO, ExecutorService executorService) {
        // MDC is thread-local, so the caller's traceId is captured here and put again inside each
        // pool task to keep their log lines on the same trace.
        String traceId = MDC.get("traceId");
        // 建task批次
        String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
        param.setTaskBid(taskBid);

        // 需要成功返回的线程数
        int handleServiceSize = 2;
        // 存储到 otherJob 和 wqContentData 表，返回是否成功
        List<FutureTask<Integer>> futureTasks = new ArrayList<>();
        // Shared by both jobs and the waiting loop; when more than one failure occurs, the last
        // one written is what reaches the task's error message.
        AtomicReference<String> errMsg = new AtomicReference<>();

        FutureTask<Integer> otherFutureTask;
        // Fetches and stores the third-party positions for the batch, returning 1 on success and 0
        // on failure rather than throwing, so a failure lowers the sum checked below.
        otherFutureTask = new FutureTask<>(() -> {
            MDC.put("traceId", traceId);
            final long startTime = System.currentTimeMillis();
            String startDateStr = EsbStringUtils.formateTimeStr(startTime);
            log.info("======【向内岗位同步】开始时间={} cid:{} taskBid:{} START 从第三方获取岗位数据 ======", startDateStr, param.getCid(), param.getTaskBid());
            boolean isSuccess = commonSyncHandleServiceImpl.fetchPositionDataFromOther(param, iOtherJobPosition, iOtherToWqConvert);
            long endTime = System.currentTimeMillis();
            String endDateStr = EsbStringUtils.formateTimeStr(endTime);
            if (!isSuccess) {
                errMsg.set("从第三方获取岗位数据失败");
            }

            log.info("======【向内岗位同步】结束时间={} 总耗时={}ms cid:{} taskBid:{} END 从第三方获取岗位数据 isSuccess = {}======", endDateStr, (endTime - startTime), param.getCid(), param.getTaskBid(), isSuccess);

            return isSuccess ? 1 : 0;
        });

        futureTasks.add(otherFutureTask);

        // 执行线程
        executorService.submit(otherFutureTask);

        FutureTask<Integer> wqFutureTask;

        // Fetches and stores the Wq positions for the same batch, running at the same time as the
        // third-party job and reporting success in the same 1 or 0 form.
        wqFutureTask = new FutureTask<>(() -> {
            MDC.put("traceId", traceId);
            long startTime = System.currentTimeMillis();
            String startDateStr = EsbStringUtils.formateTimeStr(startTime);
            log.info("======【向内岗位同步】开始时间={} cid:{} taskBid:{} START 从喔趣获取岗位数据 ======", startDateStr, param.getCid(), param.getTaskBid());
            boolean isSuccess = commonSyncHandleServiceImpl.fetchPositionDataFromWq(param, iOtherToWqConvert);
            long endTime = System.currentTimeMillis();
            String endDateStr = EsbStringUtils.formateTimeStr(endTime);
            if (!isSuccess) {
                errMsg.set("从喔趣获取岗位数据失败");
            }

            log.info("======【向内岗位同步】结束时间={} 总耗时={}ms cid:{} taskBid:{} END 从喔趣获取岗位数据: isSuccess = {}======", endDateStr, (endTime - startTime), param.getCid(), param.getTaskBid(), isSuccess);
            return isSuccess ? 1 : 0;
        });

        futureTasks.add(wqFutureTask);

        // 执行线程
        executorService.submit(wqFutureTask);

        AtomicInteger resultIndex = new AtomicInteger();
        // Waits for each job in turn; an exception from get adds nothing to the sum and stores the
        // stack trace as the error message.
        futureTasks.forEach(item -> {
            try {
                resultIndex.addAndGet(item.get());
            } catch (Exception e) {
                errMsg.set(ExceptionUtils.getFullStackTrace(e));
                log.error("======【向内岗位同步】cid:{} taskBid:{} 更新resultIndex出现异常 错误信息是{} ======", param.getCid(), param.getTaskBid(),
                        ExceptionUtils.getFullStackTrace(e));
            }
        });

        // 判断两个线程返回值
        if (resultIndex.intValue() != handleServiceSize) {
            log.error("======【向内岗位同步】cid:{} taskBid:{}线程返回结果数异常，同步终止 ======", param.getCid(), param.getTaskBid());
            // response update task
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            // The error message is passed through dealErrMsgLen before it is written to the task
            // row.
            updateTaskDO.setErrMsg(EsbStringUtils.dealErrMsgLen(errMsg.get()));
            updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            esbTaskService.updateSelective(updateTaskDO);

            // 推送通知消息至群机器人异常终止
            QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "岗位Position同步异常终止", esbPlanDO.getProjectCode(),
                    esbPlanDO.getName() + "线程返回结果数异常，同步终止");
            NoticeMessageHelper.sendNotice(sender);
            return false;
        }

        log.info("======【向内岗位同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
        // Reaching here means both jobs returned 1; the task moves to STORED_FINISHED, which is
        // the state the page processing starts from.
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
        esbTaskService.updateSelective(updateTaskDO);
        log.info("======【向内岗位同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
        return true;
    }

    /**
     * 第二步处理向喔趣同步逻辑，处理结束修改表状态，返回是否满足下一步操作
     */
    private boolean dealSync(CallSyncParamDTO param, IOtherToWqConvert iOtherToWqConvert, EsbPlanDO esbPlanDO, ExecutorService executorService) {
        String traceId = MDC.get("traceId");
        // 以批次 tasBid 循环查询第三方岗位表，分页防止数据量大
        EsbOtherPositionRecordDO queryPosition = new EsbOtherPositionRecordDO();
        queryPosition.setCid(param.getCid());
        queryPosition.setTaskBid(param.getTaskBid());

        // 分页处理
        final int pageSize = commonProperties.getSyncPageSize();
        AtomicBoolean successFlag = new AtomicBoolean(true);
        int total = esbOtherPositionRecordService.listCount(queryPosition);
        int totalPage;
        List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
        FutureTask<Integer> syncTask;
        if (total > 0) {
            // Ceiling division; for example, 205 records with a page size of 100 give (205 + 99) /
            // 100 = 3 pages.
            totalPage = (total + pageSize - 1) / pageSize;
            for (int i = 0; i < totalPage; i++) {
                // 分页的索引值
                final int currentPage = i + 1;
                syncTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    // 查询当前批次的岗位信息，依次执行
                    PageList<EsbOtherPositionRecordDO> pageResult =
                            esbOtherPositionRecordService.listPage(queryPosition, currentPage, pageSize);
                    List<EsbOtherPositionRecordDO> list = pageResult.getResult();
                    if (CollectionUtils.isNotEmpty(list)) {
                        list.forEach(esbOtherPositionRecordDO -> {
                            long startTime = System.currentTimeMillis();
                            String startDateStr = EsbStringUtils.formateTimeStr(startTime);
                            log.info("======【向内岗位同步】开始时间={} cid:{} taskBid:{} ，positionCode={} START 处理岗位同步逻辑 ======",
                                    startDateStr, param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());
                            // 第三方岗位自身信息，以及根据匹配规则从岗位记录表找到的对应喔趣岗位信息（可能不存在）

                            // 第三方岗位匹配规则查询喔趣岗位信息
                            log.info("======【向内岗位同步】cid:{} taskBid:{} START  positionCode={} 根据第三方positionCode匹配规则，查询喔趣Position记录表 ======",
                                    param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());
                            // The Wq counterpart is the enabled Wq record of the same batch with
                            // the same match rule; none found means the third-party position has
                            // no Wq match yet.
                            EsbWqPositionRecordDO queryDO = new EsbWqPositionRecordDO();
                            queryDO.setCid(param.getCid());
                            queryDO.setTaskBid(param.getTaskBid());
                            queryDO.setMatchRule(esbOtherPositionRecordDO.getMatchRule());
                            queryDO.setStatus(StatusEnum.ENABLE.getValue());
                            EsbWqPositionRecordDO esbWqPositionRecordDO = esbWqPositionRecordService.findOne(queryDO);

                            log.info("======【向内岗位同步】cid:{} taskBid:{} positionCode={} END  根据第三方positionCode匹配规则，查询喔趣Position记录表 ======",
                                    param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());
                            // Stays null when no Wq record matched, and is passed to the converter
                            // as null in that case.
                            WqGetPositionByConditionRespDTO wqGetPositionRespDTO = null;
                            if (Objects.nonNull(esbWqPositionRecordDO)) {
                                wqGetPositionRespDTO = new WqGetPositionByConditionRespDTO();
                                wqGetPositionRespDTO.setCid(param.getCid());
                                wqGetPositionRespDTO.setPositionCode(esbWqPositionRecordDO.getPositionCode());
                                wqGetPositionRespDTO.setPositionDescription(esbWqPositionRecordDO.getPositionName());
                                wqGetPositionRespDTO.setUnitCode(esbWqPositionRecordDO.getDeptCode());
                                wqGetPositionRespDTO.setWorkUnitDidList(Collections.singletonList(esbWqPositionRecordDO.getDid()));
                                // The Wq bid is read from the "bid" key of the stored content; if
                                // the key is missing, String.valueOf turns the null into the text
                                // "null".
                                Map<String, Object> dataMap = esbContentDataService.getContentDataMap(param.getCid(), esbWqPositionRecordDO.getDataContentBid());
                                if (Objects.nonNull(dataMap)) {
                                    wqGetPositionRespDTO.setBid(String.valueOf(dataMap.get("bid")));
                                    wqGetPositionRespDTO.setExtraDataMap(dataMap);
                                }

                            }

                            // 中间表 岗位记录信息
                            OtherGetPositionRespDTO otherGetPositionRespDTO = new OtherGetPositionRespDTO();
                            otherGetPositionRespDTO.setCid(param.getCid());
                            otherGetPositionRespDTO.setPositionCode(esbOtherPositionRecordDO.getPositionCode());
                            otherGetPositionRespDTO.setPositionName(esbOtherPositionRecordDO.getPositionName());
                            otherGetPositionRespDTO.setDeptCode(esbOtherPositionRecordDO.getDeptCode());

                            Map<String, Object> dataMap = esbContentDataService.getContentDataMap(esbOtherPositionRecordDO.getCid(), esbOtherPositionRecordDO.getDataContentBid());
                            otherGetPositionRespDTO.setExtraDataMap(dataMap);

                            log.info("======【向内岗位同步】cid:{} taskBid:{} positionCode={} START  转换层接口调用 ======",
                                    param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());
                            // 转入转换层 根据对应关系 生成 DO
                            Response<WqBasePositionDTO> convertResponse = iOtherToWqConvert.convertPosition(wqGetPositionRespDTO, otherGetPositionRespDTO);

                            log.info("======【向内岗位同步】cid:{} taskBid:{} positionCode={} 转换层结果convertResponse数据是：{} ======",
                                    param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode(),JSON.toJSONString(convertResponse));

                            // This block only logs the converter's command when both the data and
                            // its command are present.
                            if (Objects.nonNull(convertResponse.getData()) && Objects.nonNull(convertResponse.getData().getWqCommand())) {
                                WqCommand wqCommand = convertResponse.getData().getWqCommand();
                                log.info("======【向内岗位同步】cid:{} taskBid:{} positionCode={} 转换层结果WqCommand数据是：{} ======",
                                        param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode(), JSON.toJSONString(wqCommand.createPosition()));
                            }

                            log.info("======【向内岗位同步】cid:{} taskBid:{} positionCode={} END  转换层接口调用 ======",
                                    param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());

                            // 转换成功时按返回类型新增或更新
                            if (convertResponse.isSuccess()) {
                                // param 赋值
                                WqBasePositionDTO wqBasePositionDTO = convertResponse.getData();
                                // The cid and the whole call param are attached to the DTO before
                                // it is sent to Wq.
                                if (wqBasePositionDTO != null) {
                                    wqBasePositionDTO.setCid(param.getCid());
                                    wqBasePositionDTO.setCallSyncParamDTO(param);
                                }

                                // 生成DO 是CreatePositionDTO 执行创建
                                if (wqBasePositionDTO instanceof WqCreatePositionDTO) {
                                    log.info("======【向内岗位同步】cid:{} taskBid:{} positionCode={} START  新增Position操作 ======",
                                            param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());
                                    WqCreatePositionDTO wqCreatePositionDTO = (WqCreatePositionDTO) wqBasePositionDTO;

                                    // 创建岗位
                                    Response<WqCreatePositionRespDTO> response = iWqPosition.createPosition(wqCreatePositionDTO);

                                    // 如果创建成功，修改状态为同步完成，否则未同步成功
                                    if (response.isSuccess()) {
                                        log.info("cid:{} taskBid:{} 第三方positionCode={},新增Position操作成功!", param.getCid(), param.getTaskBid(),
                                                esbOtherPositionRecordDO.getPositionCode());
                                        // 创建成功的岗位 返回的 positionBid
                                        WqCreatePositionRespDTO responseData = response.getData();

                                        // 新增岗位关联数据入库
                                        EsbPositionRelationDO esbPositionRelationDO = new EsbPositionRelationDO();
                                        esbPositionRelationDO.setCid(param.getCid());
                                        esbPositionRelationDO.setWqPositionBid(responseData.getPositionBid());
                                        esbPositionRelationDO.setWqPositionCode(wqCreatePositionDTO.getPositionCode());
                                        esbPositionRelationDO.setOtherPositionCode(esbOtherPositionRecordDO.getPositionCode());
                                        esbPositionRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                                        esbPositionRelationService.save(esbPositionRelationDO);
                                        esbOtherPositionRecordService.updateExecStatus(esbOtherPositionRecordDO.getCid(), esbOtherPositionRecordDO.getBid(),
                                                ExecStatusEnums.SYNC_FINISHED);
                                    } else {
                                        log.error("cid:{} taskBid:{} 第三方positionCode={},新增Position操作失败！!错误信息={}", param.getCid(), param.getTaskBid(),
                                                esbOtherPositionRecordDO.getPositionCode(), response.getMsg());
                                        esbOtherPositionRecordService.updateExecStatus(esbOtherPositionRecordDO.getCid(), esbOtherPositionRecordDO.getBid(),
                                                ExecStatusEnums.SYNC_FAIL);
                                    }
                                } else if (wqBasePositionDTO instanceof WqUpdatePositionDTO) {
                                    // 执行更新操作
                                    log.info("======【向内岗位同步】cid:{} taskBid:{} 第三方positionCode={},START  更新操作 ======",
                                            param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());

                                    WqUpdatePositionDTO wqUpdatePositionDTO = (WqUpdatePositionDTO) wqBasePositionDTO;

                                    // 更新岗位
                                    Response<WqUpdatePositionRespDTO> response = iWqPosition.updatePosition(wqUpdatePositionDTO);

                                    // 如果更新成功，修改状态为完成，否则失败
                                    if (response.isSuccess()) {
                                        log.info("cid:{} taskBid:{} 第三方positionCode={},更新Position操作成功!", param.getCid(), param.getTaskBid(),
                                                esbOtherPositionRecordDO.getPositionCode());
                                        // 保证岗位关系不变，查询是否需要插入新关系记录
                                        createRelationIfNotExist(param, esbOtherPositionRecordDO, esbWqPositionRecordDO, wqGetPositionRespDTO.getBid());
                                        esbOtherPositionRecordService.updateExecStatus(esbOtherPositionRecordDO.getCid(), esbOtherPositionRecordDO.getBid(),
                                                ExecStatusEnums.SYNC_FINISHED);
                                    } else {
                                        log.error("cid:{} taskBid:{} 第三方positionCode={},更新Position操作失败！!，错误信息={}", param.getCid(), param.getTaskBid(),
                                                esbOtherPositionRecordDO.getPositionCode(), response.getMsg());

                                        esbOtherPositionRecordService.updateExecStatus(esbOtherPositionRecordDO.getCid(), esbOtherPositionRecordDO.getBid(),
                                                ExecStatusEnums.SYNC_FAIL);
                                    }
                                } else {
                                    // 不需要操作的修改状态 为 不需要更新
                                    log.info("======【向内岗位同步】cid:{} taskBid:{} 第三方positionCode={}, 当前数据不变，不需要更新 ======",
                                            param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());

                                    // 判断是否需要生成新的关系记录
                                    if (Objects.nonNull(esbWqPositionRecordDO)) {
                                        createRelationIfNotExist(param, esbOtherPositionRecordDO, esbWqPositionRecordDO, wqGetPositionRespDTO.getBid());
                                    }

                                    esbOtherPositionRecordService.updateExecStatus(esbOtherPositionRecordDO.getCid(), esbOtherPositionRecordDO.getBid(),
                                            ExecStatusEnums.SYNC_FINISHED_NO_MODIFY);
                                }

                            } else {
                                // convertResponse 状态异常，更新岗位表任务状态异常
                                log.error("cid:{} taskBid:{} ，positionCode={} 转换接口操作失败", param.getCid(), param.getTaskBid(),
                                        esbOtherPositionRecordDO.getPositionCode());

                                // convert 整个接口转换失败，记录报错
                                esbOtherPositionRecordService.updateExecStatus(esbOtherPositionRecordDO.getCid(), esbOtherPositionRecordDO.getBid(),
                                        ExecStatusEnums.SYNC_FAIL);
                            }
                            long endTime = System.currentTimeMillis();
                            String endDateStr = EsbStringUtils.formateTimeStr(endTime);
                            log.info("======【向内岗位同步】结束时间={} 总耗时={}ms cid:{} taskBid:{} ，positionCode={} END 处理岗位同步逻辑 ======", endDateStr, (endTime - startTime)
                                    , param.getCid(), param.getTaskBid(), esbOtherPositionRecordDO.getPositionCode());
                        });
                    }
                    // Each page task returns 1 whatever its records' outcomes; only an exception
                    // thrown inside it is seen by get below.
                    return 1;
                });
                syncFutureTasks.add(syncTask);

                // 执行线程
                executorService.submit(syncTask);

                // This wait sits inside the page loop, so after each submit it blocks on every
                // task submitted so far. Pages therefore run one after another: with 3 pages, page
                // 2 is submitted only after page 1 completes, and earlier tasks return at once on
                // the repeated get.
                syncFutureTasks.forEach(item -> {
                    try {
                        Integer itemResult = item.get();
                        log.info("======【向内岗位同步】cid:{},taskBid:{} FutureTasksItem返回值={} ======", param.getCid(), param.getTaskBid(), itemResult);
                    } catch (Exception e) {
                        // Any page that throws clears the flag, which turns the final task status
                        // into ERROR_STOP and sends a notice.
                        successFlag.set(false);
                        log.error("======【向内岗位同步】 cid:{},taskBid:{} Position同步更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======",
                                param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                    }
                });
            }

            log.info("======【向内岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            // The run end time is written in both the normal and the no-data branch.
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            if (successFlag.get()) {
                updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
            } else {
                updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            }
            esbTaskService.updateSelective(updateTaskDO);
            log.info("======【向内岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());

            // 同步异常时推送群消息通知
            if (!successFlag.get()) {
                QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "Position同步异常", esbPlanDO.getProjectCode(),
                        esbPlanDO.getName() + "未知异常");
                NoticeMessageHelper.sendNotice(sender);
                return false;
            }
        } else {
            // An empty batch is not a failure: the task is closed as NO_DATA_FINISHED and true is
            // returned.
            log.error("cid:{} 查询到第三方Position表数据为 0", param.getCid());
            log.info("======【向内岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  START 00======", param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            updateTaskDO.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
            esbTaskService.updateSelective(updateTaskDO);
            log.info("======【向内岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  END 00======", param.getCid(), param.getTaskBid());
        }
        return true;
    }

    /**
     * Looks for an enabled relation matching all four of cid, third-party code, Wq code and Wq
     * bid; if none exists, the query object itself is saved as the new relation. So a change in
     * any one of those values adds a new row rather than altering an existing one.
     */
    private void createRelationIfNotExist(CallSyncParamDTO param, EsbOtherPositionRecordDO esbOtherPositionRecordDO,
                                          EsbWqPositionRecordDO esbWqPositionRecordDO, String positionBid) {
        EsbPositionRelationDO queryRelationDO = new EsbPositionRelationDO();
        queryRelationDO.setCid(param.getCid());
        queryRelationDO.setOtherPositionCode(esbOtherPositionRecordDO.getPositionCode());
        queryRelationDO.setWqPositionCode(esbWqPositionRecordDO.getPositionCode());
        queryRelationDO.setWqPositionBid(positionBid);
        queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        EsbPositionRelationDO relationDO = esbPositionRelationService.findOne(queryRelationDO);
        if (Objects.isNull(relationDO)) {
            esbPositionRelationService.save(queryRelationDO);
        }
    }


}
