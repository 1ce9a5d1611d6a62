/*
 * Pushes positions from the local side (Wq) out to a third-party system in two phases, both driven
 * by handleSync. The fetch phase pulls both sides' position data into record tables under a new
 * task. The compare phase then pages through the local records and, per record, asks the converter
 * whether to create, update or delete on the third party, or leave it unchanged. Both phases share
 * one CallSyncParamDTO, whose cid and taskBid are filled in as the run proceeds, and a thread pool
 * built per call and shut down when handleSync returns. Passing an existing taskBid skips the
 * fetch phase and reuses the records already stored for that task.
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
import com.drararix.pti.esb.config.EsbSyncPostProperties;
import com.drararix.pti.esb.convert.facade.IWqToOtherConvert;
import com.drararix.pti.esb.other.facade.IOtherJobPosition;
import com.drararix.pti.esb.other.model.OtherBasePositionDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherCreatePositionDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherDelPositionDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherUpdatePositionDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherCreatePositionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherDelPositionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherGetPositionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherUpdatePositionRespDTO;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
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
import com.drararix.pti.esb.sync.facade.IWqToOtherJobPositionSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;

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

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose fields are only injected collaborators; all per-run state lives in the
 * param object and in local atomics shared with worker tasks.
 */
@Slf4j
@Service
public class WqToOtherPositionSyncHandleService implements IWqToOtherJobPositionSyncHandleService {

    /**
     * Supplies the page size that dealSync uses to split the local records into page tasks.
     */
    @Autowired
    private EsbCommonProperties commonProperties;

    /**
     * Default core and max pool sizes, used when the caller's exec params leave them null.
     */
    @Autowired
    private EsbSyncPostProperties postProperties;

    /**
     * Writes status, error message and end time onto the task row identified by cid and task bid.
     */
    @Autowired
    private EsbTaskService esbTaskService;

    /**
     * Loads the plan by bid; the plan supplies the cid plus the project code and name used in
     * failure notices.
     */
    @Autowired
    private EsbPlanService esbPlanService;

    /**
     * Turns a record's dataContentBid into a map of its full stored payload, for both the local
     * and the third-party side.
     */
    @Autowired
    private EsbContentDataService esbContentDataService;

    /**
     * Local position records of a task: counted and paged in dealSync, and each one gets its own
     * exec status.
     */
    @Autowired
    private EsbWqPositionRecordService esbWqPositionRecordService;

    /**
     * Third-party position records of a task, looked up by matchRule to find the counterpart of a
     * local record.
     */
    @Autowired
    private EsbOtherPositionRecordService esbOtherPositionRecordService;

    /**
     * Relation rows linking a local position bid and code to a third-party position id and code.
     */
    @Autowired
    private EsbPositionRelationService esbPositionRelationService;

    /**
     * Creates and looks up task rows and performs the two data fetches that fill the record
     * tables.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;

    /**
     * Runs plan lookup, then fetch (unless an existing task is resumed), then compare, and maps
     * the outcome to a Response carrying taskBid, planBid and cid.
     */
    @Override
    public Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IWqToOtherConvert iWqToOtherConvert) {
        // Null thread counts fall back to the properties, e.g. core null and max 8 gives the
        // property core size with max 8.
        Integer syncCoreThreads = param.getExecParamModel().getSyncCoreThreads();
        Integer syncMaxThreads = param.getExecParamModel().getSyncMaxThreads();
        ExecutorService executorService = CustomerThreadPoolFactory.generate("esb-sync-out-position-sync",
                syncCoreThreads != null ? syncCoreThreads : postProperties.getThreadCorePoolSize(),
                syncMaxThreads != null ? syncMaxThreads : postProperties.getThreadMaxPoolSize());

        // try/finally so the pool is shut down on every return path, including the early error
        // returns.
        try {
            SyncReturnDTO syncReturnDTO = new SyncReturnDTO();
            // 需要跳过的步骤
            List<SyncStepEnum> jumpStep = new ArrayList<>();
            // SETP_0 is always put in the skip list; only SETP_1 is checked by this method.
            jumpStep.add(SyncStepEnum.SETP_0);

            EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
            // A missing plan ends the call before any task row is created.
            if (Objects.isNull(esbPlanDO)) {
                log.error("======【向外岗位同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
                return Response.error();
            }
            // The plan's cid replaces whatever the caller sent; every later query and update uses
            // it.
            param.setCid(esbPlanDO.getCid());

            // 如果传入taskBid，继续上一次执行结果，执行“数据比对”
            if (StringUtils.isNotBlank(param.getTaskBid())) {
                // 排查当前task是否存在
                log.info("======【向外岗位同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
                // Looked up with the plan's cid. If no task is found, SETP_1 stays off, so the
                // fetch runs and creates a new task whose bid replaces the one passed in.
                EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
                if (Objects.nonNull(esbTaskDO)) {
                    jumpStep.add(SyncStepEnum.SETP_1);
                }
                log.info("======【向外岗位同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            }

            // 数据拉取
            if (jumpStep.contains(SyncStepEnum.SETP_1)) {
                //如果有执行SETP_1，跳过数据拉取的逻辑
                log.info("======【向外岗位同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
            } else {
                // 创建task记录
                boolean storeResult = fetchDataToDb(param, iOtherJobPosition, iWqToOtherConvert, esbPlanDO, executorService);

                // On fetch failure the compare phase is not run; fetchDataToDb has already marked
                // the task ERROR_STOP and sent a notice.
                if (!storeResult) {
                    return Response.error();
                }
            }

            // 数据比对
            boolean dealFlag = dealSync(param, iOtherJobPosition, iWqToOtherConvert, esbPlanDO, executorService);

            // The taskBid here is either the resumed one or the one created by fetchDataToDb.
            syncReturnDTO.setTaskBid(param.getTaskBid());
            syncReturnDTO.setPlanBid(param.getPlanBid());
            syncReturnDTO.setCid(param.getCid());
            return dealFlag ? Response.success(syncReturnDTO) : Response.error();
        } finally {
            // shutdown only stops new submissions; on the paths that reach here every submitted
            // task has already been waited on.
            executorService.shutdown();
        }
    }

    /**
     * 从第三方和本方拉取岗位数据
     */
    private boolean fetchDataToDb(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IWqToOtherConvert iWqToOtherConvert, EsbPlanDO esbPlanDO, ExecutorService executorService) {
        // MDC is thread-local, so the caller's trace id is captured here and re-put inside each
        // worker so their logs share it.
        String traceId = MDC.get("traceId");

        // 创建task记录
        String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
        // Must be set before the tasks are submitted: both tasks log it, the fetches receive
        // param, and dealSync queries records by it.
        param.setTaskBid(taskBid);
        // Expected sum of task results: one per fetch task, each returning 1 on success.
        int handleServiceSize = 2;
        List<FutureTask<Integer>> futureTasks = new ArrayList<>();
        // Shared by both tasks; if both fail, whichever sets last wins, and it stays null when a
        // failure surfaces only as an exception from get.
        AtomicReference<String> errMsg = new AtomicReference<>();
        // Third-party fetch, run on the pool alongside the local fetch below.
        FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
            MDC.put("traceId", traceId);
            long startTime = System.currentTimeMillis();
            String startDateStr = EsbStringUtils.formateTimeStr(startTime);

            log.info("======【向外岗位同步】开始时间={} cid:{} taskBid:{} START 从第三方获取岗位数据 ======", startDateStr, param.getCid(), param.getTaskBid());

            boolean isSuccess = commonSyncHandleServiceImpl.fetchPositionDataFromOther(param, iOtherJobPosition, iWqToOtherConvert);

            long endTime = System.currentTimeMillis();
            String endDateStr = EsbStringUtils.formateTimeStr(endTime);
            if (!isSuccess) {
                errMsg.set("从第三方获取岗位获取数据失败");
            }
            log.info("======【向外岗位同步】结束时间={} 总耗时={}ms cid:{} taskBid:{} END 从第三方获取岗位数据 isSuccess = {}======"
                    , endDateStr, endTime - startTime, param.getCid(), param.getTaskBid(), isSuccess);

            // 1 or 0 so the results can be summed into a success count.
            return isSuccess ? 1 : 0;
        });

        futureTasks.add(otherFutureTask);
        // The pool runs the FutureTask itself; results are read from this object, not from the
        // future that submit returns.
        executorService.submit(otherFutureTask);

        // Local fetch, running concurrently with the third-party fetch.
        FutureTask<Integer> wqFutureTask = new FutureTask<>(() -> {
            MDC.put("traceId", traceId);
            long startTime = System.currentTimeMillis();
            String startDateStr = EsbStringUtils.formateTimeStr(startTime);

            log.info("======【向外岗位同步】开始时间={} cid:{} taskBid:{} START 从云舟获取岗位数据 ======", startDateStr, param.getCid(), param.getTaskBid());

            boolean isSuccess = commonSyncHandleServiceImpl.fetchPositionDataFromWq(param, iWqToOtherConvert);

            long endTime = System.currentTimeMillis();
            String endDateStr = EsbStringUtils.formateTimeStr(endTime);
            if (!isSuccess) {
                errMsg.set("从云舟获取岗位获取数据失败");
            }
            log.info("======【向外岗位同步】结束时间={} 总耗时={}ms cid:{} taskBid:{} END 从云舟获取岗位数据: isSuccess = {}======", endDateStr, endTime - startTime, param.getCid(), param.getTaskBid(), isSuccess);

            return isSuccess ? 1 : 0;
        });

        futureTasks.add(wqFutureTask);
        executorService.submit(wqFutureTask);

        AtomicInteger resultIndex = new AtomicInteger();
        // get blocks on each task in turn; a task that threw is logged and adds nothing to the
        // sum.
        futureTasks.forEach(item -> {
            try {
                resultIndex.addAndGet(item.get());
            } catch (Exception e) {
                log.error("======【向外岗位同步】更新resultIndex出现异常 ======");
                log.error("======【向外岗位同步】错误信息是{}", ExceptionUtils.getFullStackTrace(e));
            }
        });

        // 两个拉取任务都成功时，结果之和才等于handleServiceSize
        if (resultIndex.intValue() != handleServiceSize) {
            // E.g. third party fails and local succeeds: 0 + 1 = 1, which is not 2, so the run
            // stops here.
            log.error("线程返回结果数异常，同步终止");

            //终止的时候，设置执行结果
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            // Records ERROR_STOP with whichever fetch message was set last.
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setErrMsg(errMsg.get());
            updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            esbTaskService.updateSelective(updateTaskDO);

            // Enterprise WeChat notice naming the plan, sent through the shared notice helper.
            QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "岗位Position同步异常终止", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "线程返回结果数异常，同步终止");
            NoticeMessageHelper.sendNotice(sender);

            return false;
        }

        log.info("======【向外岗位同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());

        // 修改成“数据落库成功”状态
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        // STORED_FINISHED marks the end of the fetch phase before comparison starts.
        updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
        esbTaskService.updateSelective(updateTaskDO);

        log.info("======【向外岗位同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());

        return true;
    }

    /**
     * 执行比对，比对创建第三方的岗位数据
     */
    private boolean dealSync(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IWqToOtherConvert iWqToOtherConvert, EsbPlanDO esbPlanDO, ExecutorService executorService) {
        // Captured for the page workers, as in fetchDataToDb.
        String traceId = MDC.get("traceId");

        // Filter for this task's local records, used both for the count and for each page query.
        EsbWqPositionRecordDO queryPosition = new EsbWqPositionRecordDO();
        queryPosition.setCid(param.getCid());
        queryPosition.setTaskBid(param.getTaskBid());

        int pageSize = commonProperties.getSyncPageSize();
        // Cleared only when a page task throws; per-record failures are recorded on the record's
        // exec status and leave it true.
        AtomicBoolean successFlag = new AtomicBoolean(Boolean.TRUE);
        // 查询总条数
        int total = esbWqPositionRecordService.listCount(queryPosition);
        List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
        FutureTask<Integer> syncTask;
        // With no local records the else branch marks the task NO_DATA_FINISHED and still returns
        // true.
        if (total > 0) {
            // 总页数
            int totalPage = (total + pageSize - 1) / pageSize;
            // Page count is a ceiling division, e.g. total 25 and pageSize 10 gives (25 + 9) / 10
            // = 3 pages, numbered 1 to 3.
            for (int index = 0; index < totalPage; index++) {
                // Effectively final 1-based copy of the page number, captured by the lambda.
                int currentPage = index + 1;

                syncTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    // 分页查询本方岗位记录
                    PageList<EsbWqPositionRecordDO> pageResult = esbWqPositionRecordService.listPage(queryPosition, currentPage, pageSize);

                    // An empty page is skipped and the task still returns 1.
                    List<EsbWqPositionRecordDO> list = pageResult.getResult();
                    if (CollectionUtils.isNotEmpty(list)) {
                        list.forEach(esbWqPositionRecordDO -> {
                            long startTime = System.currentTimeMillis();
                            String startDateStr = EsbStringUtils.formateTimeStr(startTime);

                            log.info("======【向外岗位同步】开始时间={} cid:{} taskBid:{} positionCode={} START 处理岗位同步逻辑 ======",
                                    startDateStr, param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());

                            log.info("======【向外岗位同步】cid:{} taskBid:{} positionCode={} START  根据云舟positionCode匹配规则，查询第三方Position记录表 ======"
                                    , param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());

                            // Counterpart lookup within the same task: same matchRule, enabled
                            // status only.
                            EsbOtherPositionRecordDO queryDO = new EsbOtherPositionRecordDO();
                            queryDO.setCid(param.getCid());
                            queryDO.setTaskBid(param.getTaskBid());
                            queryDO.setMatchRule(esbWqPositionRecordDO.getMatchRule());
                            queryDO.setStatus(StatusEnum.ENABLE.getValue());

                            EsbOtherPositionRecordDO esbOtherPositionRecordDO
                                    = esbOtherPositionRecordService.findOne(queryDO);

                            log.info("======【向外岗位同步】cid:{} taskBid:{} positionCode={} END  根据云舟positionCode匹配规则，查询第三方Position记录表 ======"
                                    , param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());

                            // Stays null when no counterpart exists; the converter receives null
                            // and decides the operation from that.
                            OtherGetPositionRespDTO otherGetPositionRespDTO = null;
                            if (Objects.nonNull(esbOtherPositionRecordDO)) {
                                otherGetPositionRespDTO = new OtherGetPositionRespDTO();
                                otherGetPositionRespDTO.setCid(param.getCid());
                                // Code and name come from the local record; only the extra data
                                // map comes from the third-party payload.
                                otherGetPositionRespDTO.setPositionCode(esbWqPositionRecordDO.getPositionCode());
                                otherGetPositionRespDTO.setPositionName(esbWqPositionRecordDO.getPositionName());
                                // 获取第三方数据，作为ExtraDataMap
                                Map<String, Object> dataMap
                                        = esbContentDataService.getContentDataMap(param.getCid(), esbOtherPositionRecordDO.getDataContentBid());
                                // A null payload map leaves extraDataMap unset rather than
                                // failing.
                                if (Objects.nonNull(dataMap)) {
                                    otherGetPositionRespDTO.setExtraDataMap(dataMap);
                                }
                            }

                            // 组装本方岗位数据
                            WqGetPositionByConditionRespDTO wqGetPositionRespDTO = new WqGetPositionByConditionRespDTO();
                            // Mapping onto the local DTO: positionName becomes the description,
                            // deptCode the unit code, and did the only work-unit entry.
                            wqGetPositionRespDTO.setCid(param.getCid());
                            wqGetPositionRespDTO.setPositionCode(esbWqPositionRecordDO.getPositionCode());
                            wqGetPositionRespDTO.setPositionDescription(esbWqPositionRecordDO.getPositionName());
                            wqGetPositionRespDTO.setUnitCode(esbWqPositionRecordDO.getDeptCode());
                            wqGetPositionRespDTO.setWorkUnitDidList(Collections.singletonList(esbWqPositionRecordDO.getDid()));
                            // Full local payload, passed to the converter as the extra data map.
                            Map<String, Object> dataMap = esbContentDataService.getContentDataMap(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getDataContentBid());
                            // String.valueOf turns a missing "bid" key into the text "null"; this
                            // bid is what relation rows store as the local position bid.
                            wqGetPositionRespDTO.setBid(String.valueOf(dataMap.get("bid")));
                            wqGetPositionRespDTO.setExtraDataMap(dataMap);

                            log.info("======【向外岗位同步】cid:{} taskBid:{} positionCode={} START  转换层接口调用 ======"
                                    , param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());
                            // 主数据转第三方数据结构
                            Response<OtherBasePositionDTO> convertResponse =
                                    iWqToOtherConvert.convertPosition(wqGetPositionRespDTO, otherGetPositionRespDTO);

                            // Logs the whole converter response as JSON for tracing decisions per
                            // position.
                            log.info("======【向外岗位同步】cid:{} taskBid:{} positionCode={} 转换层结果convertResponse数据是：{} ======"
                                    , param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode(), JSON.toJSONString(convertResponse));

                            log.info("======【向外岗位同步】cid:{} taskBid:{} positionCode={} END  转换层接口调用 ======"
                                    , param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());

                            // A failed conversion goes to the final else and marks the record
                            // SYNC_FAIL.
                            if (convertResponse.isSuccess()) {
                                OtherBasePositionDTO otherBasePositionDTO = convertResponse.getData();
                                // Data may be null on success; none of the instanceof checks match
                                // null, so that case lands in the no-change branch.
                                if (otherBasePositionDTO != null) {
                                    otherBasePositionDTO.setCid(param.getCid());
                                    otherBasePositionDTO.setCallSyncParamDTO(param);
                                }

                                // The runtime type of the converter's result picks the operation:
                                // create, update, delete, or otherwise no change.
                                if (otherBasePositionDTO instanceof OtherCreatePositionDTO) {
                                    log.info("======【向外岗位同步】cid:{} taskBid:{} START  新增Position操作 ======", param.getCid(), param.getTaskBid());
                                    // 新增Position操作
                                    OtherCreatePositionDTO otherCreatePositionDTO = (OtherCreatePositionDTO) otherBasePositionDTO;
                                    // The third-party create call also receives param, so it can
                                    // see cid and taskBid.
                                    Response<OtherCreatePositionRespDTO> response = iOtherJobPosition.createPosition(otherCreatePositionDTO, param);
                                    if (response.isSuccess()) {
                                        log.info("cid:{} 云舟positionCode={},新增Position操作成功!", param.getCid(), esbWqPositionRecordDO.getPositionCode());
                                        OtherCreatePositionRespDTO responseData = response.getData();

                                        // New relation row linking the local bid and code to the
                                        // id returned by the create call.
                                        EsbPositionRelationDO esbPositionRelationDO = new EsbPositionRelationDO();
                                        esbPositionRelationDO.setCid(param.getCid());
                                        esbPositionRelationDO.setWqPositionBid(wqGetPositionRespDTO.getBid());
                                        esbPositionRelationDO.setWqPositionCode(wqGetPositionRespDTO.getPositionCode());
                                        esbPositionRelationDO.setOtherPositionId(responseData.getOtherPositionId());
                                        // The third-party code stored is the local position code.
                                        esbPositionRelationDO.setOtherPositionCode(wqGetPositionRespDTO.getPositionCode());
                                        esbPositionRelationDO.setStatus(StatusEnum.ENABLE.getValue());

                                        // 创建关系记录
                                        esbPositionRelationService.save(esbPositionRelationDO);

                                        // 修改esbWqPositionRecordService 当前记录对应的执行状态为“同步完成”
                                        esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                                    } else {
                                        // Failed creates only mark this record SYNC_FAIL; the page
                                        // continues and successFlag is unchanged.
                                        log.error("======【向外岗位同步】cid:{} 云舟positionCode={},新增Position操作失败！!错误信息={} ======", param.getCid(), esbWqPositionRecordDO.getPositionCode(), response.getMsg());
                                        // 修改esbWqPositionRecordService 当前记录对应的执行状态为“失败”
                                        esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL);
                                    }
                                } else if (otherBasePositionDTO instanceof OtherUpdatePositionDTO) {
                                    log.info("======【向外岗位同步】cid:{} taskBid:{} 云舟positionCode={},START  更新操作 ======", param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());
                                    // 更新操作
                                    OtherUpdatePositionDTO otherUpdatePositionDTO = (OtherUpdatePositionDTO) otherBasePositionDTO;
                                    // Update of an existing third-party position, chosen by the
                                    // converter.
                                    Response<OtherUpdatePositionRespDTO> response = iOtherJobPosition.updatePosition(otherUpdatePositionDTO, param);
                                    if (response.isSuccess()) {
                                        OtherUpdatePositionRespDTO responseData = response.getData();
                                        log.info("cid:{} 云舟positionCode={},更新Position操作成功!", param.getCid(), esbWqPositionRecordDO.getPositionCode());
                                        // Adds a relation only when a counterpart record was
                                        // matched and no enabled relation with these values
                                        // exists.
                                        createRelationIfNotExist(param, esbOtherPositionRecordDO, esbWqPositionRecordDO, wqGetPositionRespDTO.getBid(), responseData.getOtherPositionId());

                                        // 修改esbWqPositionRecordService 当前记录对应的执行状态为“同步完成”
                                        esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                                    } else {
                                        log.error("cid:{} 云舟positionCode={},更新Position操作失败！!，错误信息={}", param.getCid(), esbWqPositionRecordDO.getPositionCode(), response.getMsg());
                                        // 修改esbWqPositionRecordService 当前记录对应的执行状态为“失败”
                                        esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL);
                                    }
                                } else if (otherBasePositionDTO instanceof OtherDelPositionDTO) {
                                    log.info("======【向外岗位同步】cid:{} taskBid:{} 云舟positionCode={},START  删除操作 ======", param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());
                                    // 删除操作
                                    OtherDelPositionDTO otherDelPositionDTO = (OtherDelPositionDTO) otherBasePositionDTO;
                                    // Delete leaves relation rows untouched in both outcomes.
                                    Response<OtherDelPositionRespDTO> response = iOtherJobPosition.delPosition(otherDelPositionDTO, param);
                                    if (response.isSuccess()) {
                                        OtherDelPositionRespDTO responseData = response.getData();
                                        log.info("cid:{} 云舟positionCode={},删除Position操作成功!", param.getCid(), esbWqPositionRecordDO.getPositionCode());

                                        // 修改esbWqPositionRecordService 当前记录对应的执行状态为“同步完成”
                                        esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                                    } else {
                                        log.error("cid:{} 云舟positionCode={},删除Position操作失败！!，错误信息={}", param.getCid(), esbWqPositionRecordDO.getPositionCode(), response.getMsg());
                                        // 修改esbWqPositionRecordService 当前记录对应的执行状态为“失败”
                                        esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL);
                                    }
                                } else {
                                    // Reached when the converter returned a type other than the
                                    // three operations, including null data.
                                    log.info("======【向外岗位同步】cid:{} 第三方positionCode：{}, 当前数据不变，不需要更新 ======", param.getCid(), esbWqPositionRecordDO.getPositionCode());
                                    // 第三方数据存在且关系不存在时，创建关系
                                    createRelationIfNotExist(param, esbOtherPositionRecordDO, esbWqPositionRecordDO, wqGetPositionRespDTO.getBid(), null);

                                    // 修改esbWqPositionRecordService 当前记录对应的执行状态为“同步完成-无修改”
                                    esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED_NO_MODIFY);
                                }
                            } else {
                                // Conversion failure: record marked SYNC_FAIL, successFlag
                                // unchanged.
                                log.error("======【向外岗位同步】 cid:{} taskBid:{} ，positionCode={} 转换接口操作失败 ======", param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());
                                esbWqPositionRecordService.updateExecStatus(esbWqPositionRecordDO.getCid(), esbWqPositionRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL);
                            }

                            long endTime = System.currentTimeMillis();
                            String endDateStr = EsbStringUtils.formateTimeStr(endTime);

                            log.info("======【向外岗位同步】结束时间={} 总耗时={}ms cid:{} taskBid:{} ，positionCode={} END 处理岗位同步逻辑 ======",
                                    endDateStr, endTime - startTime, param.getCid(), param.getTaskBid(), esbWqPositionRecordDO.getPositionCode());
                        });
                    }
                    // Returns 1 whatever the per-record outcomes; only an exception thrown out of
                    // this callable makes the page count as failed.
                    return 1;
                });

                syncFutureTasks.add(syncTask);
                // The pool runs the page task; completion is read through the FutureTask.
                executorService.submit(syncTask);

                // Because this wait sits inside the page loop, each page finishes before the next
                // is submitted, so pages run one after another. Earlier tasks are re-checked each
                // pass; they return at once, but a page that threw is logged and flagged again on
                // every later pass.
                syncFutureTasks.forEach(item -> {
                    try {
                        Integer itemResult = item.get();
                        log.info("======【向外岗位同步】cid:{}, taskBid:{} FutureTasksItem返回值={} ======", param.getCid(), param.getTaskBid(), itemResult);
                    } catch (Exception e) {
                        successFlag.set(Boolean.FALSE);
                        log.error("======【向外岗位同步】 cid:{} taskBid:{} Position同步更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======", param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                    }
                });
            }
            // Reached after all pages have been waited on.
            log.info("======【向外岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
            // 同步任务结束，更新task状态
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            // End time is set on both the success and the error path.
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            // FINISHED only if no page task threw, otherwise ERROR_STOP.
            if (successFlag.get()) {
                updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());

            } else {
                updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            }
            esbTaskService.updateSelective(updateTaskDO);

            log.info("======【向外岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());

            if (!successFlag.get()) {
                // Failure notice naming the plan; the false return makes handleSync return an
                // error.
                QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "Position同步异常", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "未知异常");
                NoticeMessageHelper.sendNotice(sender);
                return false;
            }
        } else {
            // Zero local records for this task, e.g. when both fetches stored nothing.
            log.error("======【向外岗位同步】cid:{} 查询到第三方Position表数据为 0 ======", param.getCid());

            log.info("======【向外岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  START 00 ======", param.getCid(), param.getTaskBid());
            // 同步任务结束，更新task状态
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            // 没有需要同步的岗位记录
            updateTaskDO.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
            // NO_DATA_FINISHED is written with the end time, and the method still reports success.
            esbTaskService.updateSelective(updateTaskDO);

            log.info("======【向外岗位同步】cid:{} taskBid:{} Position同步任务结束，更新task状态  END 00 ======", param.getCid(), param.getTaskBid());
        }

        // True for both a clean finish and the no-data case.
        return true;
    }


    /**
     * Adds an enabled relation row unless one already matches cid, both codes, both ids and
     * enabled status. It is called after a successful update, with the id returned by the update,
     * and in the no-change branch, with a null id.
     */
    private void createRelationIfNotExist(CallSyncParamDTO param, EsbOtherPositionRecordDO esbOtherPositionRecordDO, EsbWqPositionRecordDO esbWqPositionRecordDO, String positionBid, String otherPositionId) {
        // No matched third-party record means there is no third-party code to link, so nothing is
        // written.
        if (esbOtherPositionRecordDO == null) {
            return;
        }
        // 查询关系记录
        EsbPositionRelationDO queryRelationDO = new EsbPositionRelationDO();
        queryRelationDO.setCid(param.getCid());
        // Here the third-party code comes from the matched third-party record, unlike the create
        // branch, which stores the local code.
        queryRelationDO.setOtherPositionCode(esbOtherPositionRecordDO.getPositionCode());
        // Null when called from the no-change branch, since no third-party call returned an id.
        queryRelationDO.setOtherPositionId(otherPositionId);
        queryRelationDO.setWqPositionCode(esbWqPositionRecordDO.getPositionCode());
        queryRelationDO.setWqPositionBid(positionBid);
        queryRelationDO.setStatus(StatusEnum.ENABLE.getValue());

        EsbPositionRelationDO relationDO = esbPositionRelationService.findOne(queryRelationDO);
        if (Objects.isNull(relationDO)) {
            // The lookup object itself is saved, so the new row holds exactly the values just
            // searched for.
            esbPositionRelationService.save(queryRelationDO);
        }
    }
}
