/*
 * Pushes one tenant's own departments out to a third-party system, one tree level at a time, and
 * records each run as a task. handleSync finds the plan and either reuses an existing task or
 * creates one. For a new task, it fetches both sides' department data in parallel into record
 * tables. It then walks the own-side tree from a root parent id that the IOtherDept supplies,
 * splitting each level into pages that run on a private thread pool. For each department,
 * IWqToOtherConvert picks create, update, delete or no change, and the matching IOtherDept call
 * follows. Each level's relation rows give the next level the mapping from parent did to
 * third-party code, so the levels must run in order.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.config.EsbSyncDeptProperties;
import com.drararix.pti.esb.convert.facade.IWqToOtherConvert;
import com.drararix.pti.esb.other.facade.IOtherDept;
import com.drararix.pti.esb.other.model.OtherBaseDeptDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherCreateDeptDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherDeptDelDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherUpdateDeptDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherCreateDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherDelDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherUpdateDeptRespDTO;
import com.drararix.pti.esb.sync.cons.enums.DefaultDataSourceEnums;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbDeptRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherDeptRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dal.service.EsbWqDeptRecordService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IWqToOtherDeptSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * A Spring singleton whose only state is the injected services and properties; everything
 * belonging to a run lives in locals and in the shared CallSyncParamDTO, so runs do not share
 * mutable fields here.
 */
@Service
public class WqToOtherDeptSyncHandleService implements IWqToOtherDeptSyncHandleService {

    private static final Logger log = LoggerFactory.getLogger(WqToOtherDeptSyncHandleService.class);


    /**
     * Supplies syncPageSize, the number of departments each worker task handles within one tree
     * level.
     */
    @Autowired
    private EsbCommonProperties commonProperties;

    /**
     * Supplies the default core and max pool sizes, used when the call parameters leave them null,
     * and the flag that decides whether the third-party deletion pass runs.
     */
    @Autowired
    private EsbSyncDeptProperties deptProperties;

    @Autowired
    private EsbTaskService esbTaskService;

    @Autowired
    private EsbPlanService esbPlanService;

    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;

    @Autowired
    private EsbOtherDeptRecordService esbOtherDeptRecordService;

    @Autowired
    private EsbWqDeptRecordService esbWqDeptRecordService;

    @Autowired
    private EsbContentDataService esbContentDataService;

    /**
     * Holds the own-did to third-party mapping rows: written after a successful create or by
     * createRelationIfNotExist, and read at each level after the first to build didMap.
     */
    @Autowired
    private EsbDeptRelationService esbDeptRelationService;

    /**
     * Returns Response.error() when the plan is missing, when a fresh fetch does not report two
     * successes, or when any page task of any level fails; otherwise it returns success.
     * Per-department failures are stored on their records as SYNC_FAIL and do not by themselves
     * make the run fail. The pool is built per call and shut down in the finally block, so every
     * return path releases it.
     */
    @Override
    public Response handleSync(CallSyncParamDTO param, IOtherDept iOtherDept, IWqToOtherConvert iWqToOtherConvert) {
        Integer syncCoreThreads = param.getExecParamModel().getSyncCoreThreads();
        Integer syncMaxThreads = param.getExecParamModel().getSyncMaxThreads();
        ExecutorService executorService;
        // Call-level thread counts override the property defaults one by one, so giving only
        // syncCoreThreads still takes the max size from deptProperties.
        executorService = CustomerThreadPoolFactory.generate("esb-wq-to-other-dept", syncCoreThreads != null ? syncCoreThreads : deptProperties.getThreadCorePoolSize(),
                syncMaxThreads != null ? syncMaxThreads : deptProperties.getThreadMaxPoolSize());
        try {

            // MDC is thread-local, so the trace id is read here on the calling thread and put into
            // each worker's MDC again at the start of every task.
            String traceId = MDC.get("traceId");

            // 获取从哪一步开始执行同步逻辑
            List<SyncStepEnum> jumpStep = new ArrayList<>();
            // SETP_0 is always present; the list only matters through whether SETP_1 is added,
            // which skips task creation and the data fetch.
            jumpStep.add(SyncStepEnum.SETP_0);

            // 查询计划信息
            EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
            // Without the plan there is no cid and no task can be written, so the run ends before
            // a pool task is submitted.
            if (Objects.isNull(esbPlanDO)) {
                log.info("======【向外组织同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
                return Response.error();
            }
            // The cid is written onto the shared param because every later query, worker lambda
            // and status update reads it from there.
            param.setCid(esbPlanDO.getCid());

            // 如果接口传入了批次号，校验是否是有效的批次号
            if (StringUtils.isNotBlank(param.getTaskBid())) {
                log.info("======【向外组织同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
                // A caller-supplied taskBid counts only if it resolves to an existing task for
                // this cid; an unknown bid falls through and a new task replaces it.
                EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
                if (Objects.nonNull(esbTaskDO)) {
                    jumpStep.add(SyncStepEnum.SETP_1);
                }
                log.info("======【向外组织同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            }

            // 没有有效批次号时，创建批次号
            if (jumpStep.contains(SyncStepEnum.SETP_1)) {
                // On resume the record tables already filled under the given taskBid are reused as
                // they stand, and the walk below reads them directly.
                log.info("======【向外组织同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
            } else {
                String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
                // The new taskBid must be on param before the fetch tasks are submitted, because
                // they key the rows they store by it.
                param.setTaskBid(taskBid);

                // 向外组织同步的是己方部门数据到第三方，所以第三方是master
                int handleServiceSize = 2;
                // The two futures are kept in a list so the results can be summed after both are
                // submitted, letting both fetches run at the same time.
                List<FutureTask<Integer>> futureTasks = new ArrayList<>();
                // Shared by both fetch tasks and the wait loop; if more than one failure occurs,
                // the message written last is the one kept on the task.
                AtomicReference<String> errMsg = new AtomicReference<>();
                // 从第三方获取数据
                FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    log.info("======【向外组织同步】cid:{} taskBid:{} START 从第三方获取部门数据 ======", param.getCid(), param.getTaskBid());
                    // The third-party fetch is tagged with the MASTER data-source code, in line
                    // with the note above that the third party is the master side here.
                    boolean isSuccess = commonSyncHandleServiceImpl.fetchDeptDataFromOther(param, iOtherDept, iWqToOtherConvert, DefaultDataSourceEnums.MASTER.getCode());
                    if (!isSuccess) {
                        errMsg.set("从第三方获取部门数据获取数据失败");
                    }
                    log.info("======【向外组织同步】cid:{} taskBid:{} END 从第三方获取部门数据 isSuccess = {} ======", param.getCid(), param.getTaskBid(), isSuccess);
                    // Each fetch reports 1 for success and 0 for failure so the results can be
                    // summed against handleServiceSize.
                    return isSuccess ? 1 : 0;
                });
                futureTasks.add(otherFutureTask);
                executorService.submit(otherFutureTask);

                FutureTask<Integer> wqFutureTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    log.info("======【向外组织同步】cid:{} taskBid:{} START 从云杉获取部门数据 ======", param.getCid(), param.getTaskBid());
                    boolean isSuccess = commonSyncHandleServiceImpl.fetchDeptDataFromWq(param, iWqToOtherConvert);
                    if (!isSuccess) {
                        errMsg.set("从云杉获取部门数据获取数据失败");
                    }
                    log.info("======【向外组织同步】cid:{} taskBid:{} END 从云杉获取部门数据 isSuccess = {}======", param.getCid(), param.getTaskBid(), isSuccess);
                    return isSuccess ? 1 : 0;
                });
                futureTasks.add(wqFutureTask);
                executorService.submit(wqFutureTask);

                // 判断线程是否都执行完成，并且数据是不是都落库完成
                AtomicInteger resultIndex = new AtomicInteger();
                // get() blocks until each fetch finishes. An exception thrown inside a fetch
                // surfaces here, adds nothing to the sum, and stores its stack trace in errMsg.
                futureTasks.forEach(item -> {
                    try {
                        resultIndex.addAndGet(item.get());
                    } catch (Exception e) {
                        errMsg.set(ExceptionUtils.getFullStackTrace(e));
                        log.error("======【向外组织同步】 cid:{} taskBid:{} 第三方同步部门数据到云杉，拉取数据更新resultIndex出现异常, 错误信息是:{} ======", param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                    }
                });
                // Both fetches must succeed: 1 + 1 = 2 passes. One failure gives 1, and an
                // exception gives 0 or 1, so the task is marked ERROR_STOP with the error message
                // and a notice is sent.
                if (resultIndex.intValue() != handleServiceSize) {
                    log.error("======【向外组织同步】 cid:{} taskBid:{} 线程返回结果数异常，同步终止 ======", param.getCid(), param.getTaskBid());
                    EsbTaskDO updateTaskDO = new EsbTaskDO();
                    updateTaskDO.setCid(param.getCid());
                    updateTaskDO.setBid(param.getTaskBid());
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                    updateTaskDO.setErrMsg(EsbStringUtils.dealErrMsgLen(errMsg.get()));
                    esbTaskService.updateSelective(updateTaskDO);

                    QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "部门同步异常终止", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "线程返回结果数异常，同步终止");
                    NoticeMessageHelper.sendNotice(sender);
                    return Response.error();
                }

                log.info("======【向外组织同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
                // STORED_FINISHED marks only the end of the fetch stage; the walk below still runs
                // and sets the final status on the same task.
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
                esbTaskService.updateSelective(updateTaskDO);
                log.info("======【向外组织同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
            }


            // The deletion pass runs unless skipDelDeptOut is set. It calls delDept with an empty
            // request and only on a non-null response does it look up the third-party departments
            // marked for deletion for this task.
            if (!deptProperties.getSkipDelDeptOut()) {
                // 第三方删除部门数据处理
                OtherDeptDelDTO del = new OtherDeptDelDTO();
                Response resp = iOtherDept.delDept(del);
                if (resp != null) {
                    commonSyncHandleServiceImpl.findOtherDeptPreDelData(param.getCid(), param.getTaskBid(), iOtherDept);
                }
            }

            // 从第一级父节点开始查询并向外组织进行同步,同步后顺便记录表(did->otherDid)
            EsbWqDeptRecordDO queryDeptRecordDO = new EsbWqDeptRecordDO();
            queryDeptRecordDO.setCid(param.getCid());
            queryDeptRecordDO.setTaskBid(param.getTaskBid());

            // 获取一级部门的父部门did，作为第一次查询的pid
            Integer parentDid = iOtherDept.getSpecificWqParentDeptId();
            // The first query asks for the records whose parent is the root id that the IOtherDept
            // gives, so the first level holds that root's direct children.
            List<Integer> initPids = Collections.singletonList(parentDid);
            List<EsbWqDeptRecordDO> list = esbWqDeptRecordService.listByPids(queryDeptRecordDO, initPids);
            // An empty first level is only logged; the loop below then never runs, and the task is
            // closed as FINISHED with a success response.
            if (CollectionUtils.isEmpty(list)) {
                log.info("======【向外组织同步】cid:{}, taskBid:{} 根据当前部门的initPids={} 未获取到子部门数据！！！ ======", param.getCid(), param.getTaskBid(), JSON.toJSONString(initPids));
            }
            int level = 1;
            int pageSize = commonProperties.getSyncPageSize();
            // Atomic because it is set from inside the forEach lambdas. It turns false only when a
            // page task throws or the page count does not match, and it is never set back to true
            // within the run.
            AtomicBoolean successFlag = new AtomicBoolean(true);
            // Breadth-first walk: each pass handles one level, waits for every page of it, and
            // only then queries the children. A child's parent relation therefore exists before
            // the child is converted, if the parent's sync stored one.
            while (list.size() > 0) {
                log.info("======【向外组织同步】cid:{} taskBid:{} list不为空，开始处理 ======", param.getCid(), param.getTaskBid());
                // At level 1 the map stays empty, because those departments hang directly under
                // the root and have no synced parent to look up.
                Map<Integer, String> didMap = new HashMap<>(16);
                // 非第一层时，根据上层部门的关联关系获取did到第三方部门编码的映射
                if (level != 1) {
                    log.info("======【向外组织同步】cid:{} taskBid:{} 当前层级level:{} ======", param.getCid(), param.getTaskBid(), level);
                    // The parent dids of this level are the dids of the level just synced. They
                    // are turned into strings for the relation query, and the resulting map is
                    // keyed by the Integer did.
                    Set<String> odids = list.stream().map(item -> String.valueOf(item.getParentDid())).collect(Collectors.toSet());

                    EsbDeptRelationDO queryDeptRelationDO = new EsbDeptRelationDO();
                    queryDeptRelationDO.setCid(param.getCid());
                    log.info("======【向外组织同步】cid:{} taskBid:{} 从部门关联表获取上层云杉部门的dids:{} ======", param.getCid(), param.getTaskBid(), JSON.toJSONString(odids));
                    List<EsbDeptRelationDO> relationList = esbDeptRelationService.listByDids(queryDeptRelationDO, odids, null);
                    // Maps each parent did to its third-party code; if several relation rows share
                    // a did, the first one returned wins and the others are dropped.
                    didMap = relationList.stream().collect(Collectors.toMap(EsbDeptRelationDO::getDid, EsbDeptRelationDO::getOtherDeptCode, (oldValue, newValue) -> oldValue));
                    log.info("======【向外组织同步】cid:{} taskBid:{} 当前层级level:{},获取到的didMap：{} ======", param.getCid(), param.getTaskBid(), level, JSON.toJSONString(didMap));
                }
                // Lambdas need effectively final variables, and list is reassigned at the end of
                // the loop, so the map and the list for this level are pinned here for the page
                // tasks.
                Map<Integer, String> finalDidMap = didMap;
                int total = list.size();
                // Ceiling division: 250 records with pageSize 100 give (250 + 99) / 100 = 3 pages
                // covering indexes 0-99, 100-199 and 200-249.
                int totalPage = (list.size() + pageSize - 1) / pageSize;
                List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
                List<EsbWqDeptRecordDO> totalList = list;
                for (int index = 0; index < totalPage; index++) {
                    int currentPage = index + 1;
                    FutureTask<Integer> syncTask = new FutureTask<>(() -> {
                        MDC.put("traceId", traceId);
                        // With currentPage 3 and pageSize 100, the slice is 200 up to 300, which
                        // is clamped to total; with 250 records it ends at 250.
                        int listStartIndex = (currentPage - 1) * pageSize;
                        int listEndIndex = currentPage * pageSize;
                        if (listEndIndex > total) {
                            listEndIndex = total;
                        }
                        // subList is a view over the level's list. The tasks only read it, and the
                        // list is replaced only after every page task has been waited on.
                        List<EsbWqDeptRecordDO> splitList = totalList.subList(listStartIndex, listEndIndex);
                        splitList.forEach(wqDeptRecordDO -> {
                            // 获取当前开始时间
                            long startTime = System.currentTimeMillis();
                            String startDateStr = EsbStringUtils.formateTimeStr(startTime);
                            log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 开始时间={} START 处理单个部门同步逻辑 ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode(), startDateStr);
                            // Each department has its own try, so a failure marks just that record
                            // SYNC_FAIL and the page goes on with the next department; the page
                            // task still returns 1.
                            try {
                                log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} START 根据云杉的部门匹配规则 查询第三方的部门记录表  ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                // 获取第三方部门信息，构造参数
                                EsbOtherDeptRecordDO queryOtherDept = new EsbOtherDeptRecordDO();
                                queryOtherDept.setCid(param.getCid());
                                queryOtherDept.setTaskBid(param.getTaskBid());
                                queryOtherDept.setMatchRule(wqDeptRecordDO.getMatchRule());
                                queryOtherDept.setStatus(StatusEnum.ENABLE.getValue());
                                // Matches a third-party record of the same task by the own-side
                                // matchRule, counting only enabled records. When nothing matches,
                                // otherGetDeptRespDTO stays null, and the converter sees no
                                // existing third-party department.
                                EsbOtherDeptRecordDO esbOtherDeptRecordDO = esbOtherDeptRecordService.findOneOtherDept(queryOtherDept);
                                log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} END 根据云杉的部门匹配规则 查询第三方的部门记录表  ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                OtherGetDeptRespDTO otherGetDeptRespDTO = null;
                                if (Objects.nonNull(esbOtherDeptRecordDO)) {
                                    log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} esbOtherDeptRecordDO 不为空  ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                    otherGetDeptRespDTO = new OtherGetDeptRespDTO();
                                    otherGetDeptRespDTO.setCid(esbOtherDeptRecordDO.getCid());
                                    otherGetDeptRespDTO.setODid(esbOtherDeptRecordDO.getOtherDid());
                                    otherGetDeptRespDTO.setDeptCode(esbOtherDeptRecordDO.getDeptCode());
                                    otherGetDeptRespDTO.setDeptName(esbOtherDeptRecordDO.getDeptName());
                                    otherGetDeptRespDTO.setParentDeptId(esbOtherDeptRecordDO.getOtherParentDid());
                                    otherGetDeptRespDTO.setParentDeptCode(esbOtherDeptRecordDO.getOtherParentDid());

                                    // Extra content fields stored with the third-party record are
                                    // loaded through its dataContentBid so the converter can
                                    // compare them as well.
                                    Map contentDataMap = esbContentDataService.getContentDataMap(esbOtherDeptRecordDO.getCid(), esbOtherDeptRecordDO.getDataContentBid());
                                    otherGetDeptRespDTO.setExtraDataMap(contentDataMap);
                                }
                                // 获取己方部门信息，构造参数
                                WqGetDeptRespDTO wqGetDeptRespDTO = new WqGetDeptRespDTO();
                                wqGetDeptRespDTO.setCid(param.getCid());
                                wqGetDeptRespDTO.setDid(wqDeptRecordDO.getDid());
                                wqGetDeptRespDTO.setUnitCode(wqDeptRecordDO.getUnitCode());
                                wqGetDeptRespDTO.setName(wqDeptRecordDO.getDeptName());
                                wqGetDeptRespDTO.setPid(wqDeptRecordDO.getParentDid());
                                Map dataMap = esbContentDataService.getContentDataMap(wqDeptRecordDO.getCid(), wqDeptRecordDO.getDataContentBid());
                                wqGetDeptRespDTO.setExtraDataMap(dataMap);
                                // Gives the converter the parent-did to third-party-code mapping
                                // of this level so it can resolve the third-party parent; it is
                                // empty at level 1.
                                wqGetDeptRespDTO.setDidToOtherDeptCodeMap(finalDidMap);

                                log.info("======【向外组织同步】cid:{} taskBid:{} 云杉 did：{}, 云杉deptCode={} START 调用转换层 ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getDid(), wqDeptRecordDO.getUnitCode());
                                // 通过转换层
                                Response<OtherBaseDeptDTO> convertResponse = iWqToOtherConvert.convertDept(wqGetDeptRespDTO, otherGetDeptRespDTO);
                                log.info("======【向外组织同步】cid:{} taskBid:{} 转换层结果convertResponse数据是：{} ======", param.getCid(), param.getTaskBid(), JSON.toJSONString(convertResponse));
                                log.info("======【向外组织同步】cid:{} taskBid:{} 云杉 did：{}, 云杉deptCode={} END 调用转换层 ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getDid(), wqDeptRecordDO.getUnitCode());
                                if (convertResponse.isSuccess()) {
                                    OtherBaseDeptDTO otherBaseDeptDTO = convertResponse.getData();
                                    if (otherBaseDeptDTO != null) {
                                        // cid and the whole run param are attached only when data
                                        // is present, so the IOtherDept call has the run context.
                                        otherBaseDeptDTO.setCid(param.getCid());
                                        // 设置本次同步的参数
                                        otherBaseDeptDTO.setCallSyncParamDTO(param);
                                    }
                                    // 构造第三方服务，开始同步以及逻辑处理
                                    // 同步的逻辑
                                    if (otherBaseDeptDTO instanceof OtherCreateDeptDTO) { // 新增操作

                                        log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 调用第三方创建部门操作! ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                        // After a successful create, a relation row is saved from
                                        // the own did and unit code plus the third-party oDid from
                                        // the response. The next level's didMap is built from rows
                                        // such as this one.
                                        Response<OtherCreateDeptRespDTO> response = iOtherDept.createDept((OtherCreateDeptDTO) otherBaseDeptDTO);
                                        if (response.isSuccess()) {
                                            log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 新增部门操作成功! ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                            OtherCreateDeptRespDTO responseData = response.getData();

                                            EsbDeptRelationDO esbDeptRelationDO = new EsbDeptRelationDO();
                                            esbDeptRelationDO.setCid(param.getCid());
                                            // 己方的did
                                            esbDeptRelationDO.setDid(wqDeptRecordDO.getDid());
                                            esbDeptRelationDO.setDeptCode(wqDeptRecordDO.getUnitCode());
                                            // 第三方的did
                                            esbDeptRelationDO.setOtherDid(responseData.getODid());
                                            esbDeptRelationDO.setOtherDeptCode(wqGetDeptRespDTO.getUnitCode());
                                            esbDeptRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                                            esbDeptRelationService.save(esbDeptRelationDO);
                                            // 更新执行状态
                                            esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);

                                            // 执行同步到第三方新增部门后的额外操作
                                            log.info("cid:{} taskBid:{} deptCode={} START 执行同步到第三方新增部门后的额外操作!", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                            try {
                                                Response afterRes = afterSync(param, iOtherDept, iWqToOtherConvert, response.getData());
                                                if (afterRes != null && !afterRes.isSuccess()) {
                                                    log.error("cid:{} taskBid:{} deptCode={} 后续操作处理异常，错误信息{}", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode(), afterRes.getMsg());
                                                }
                                            } catch (Exception e) {
                                                log.error("cid:{} taskBid:{} deptCode={} 执行同步到第三方新增部门后续操作异常：{}", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode(), ExceptionUtils.getFullStackTrace(e));
                                            }
                                            log.info("cid:{} taskBid:{} deptCode={} END 执行同步到第三方新增部门后的额外操作!", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                        } else {
                                            log.error("======【向外组织同步】cid:{} taskBid:{} 新增部门操作失败！! ，失败的云杉部门did：{} deptCode={} ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getDid(), wqDeptRecordDO.getUnitCode());
                                            // 失败的更新执行状态
                                            esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL, EsbStringUtils.dealErrMsgLen(response.getMsg()));
                                        }
                                    } else if (otherBaseDeptDTO instanceof OtherUpdateDeptDTO) {// 更新操作

                                        log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 进入调用第三方更新部门操作! ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());

                                        Response<OtherUpdateDeptRespDTO> response = iOtherDept.updateDept((OtherUpdateDeptDTO) otherBaseDeptDTO);
                                        if (response.isSuccess()) {
                                            log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 更新部门操作成功! ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                            // 检查关联关系是否存在，不存在则创建
                                            createRelationIfNotExist(param, wqDeptRecordDO, otherGetDeptRespDTO);
                                            // 更新成功，修改部门状态
                                            esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);

                                            // 执行同步到第三方更新部门后的额外操作
                                            log.info("cid:{} taskBid:{} deptCode={} START 执行同步到第三方更新部门后的额外操作!", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                            try {
                                                Response afterRes = afterSync(param, iOtherDept, iWqToOtherConvert, response.getData());
                                                if (afterRes != null && !afterRes.isSuccess()) {
                                                    log.error("cid:{} taskBid:{} deptCode={} 后续操作处理异常，错误信息{}", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode(), afterRes.getMsg());
                                                }
                                            } catch (Exception e) {
                                                log.error("cid:{} taskBid:{} deptCode={} 执行同步到第三方更新部门后续操作异常：{}", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode(), ExceptionUtils.getFullStackTrace(e));
                                            }
                                            log.info("cid:{} taskBid:{} deptCode={} END 执行同步到第三方更新部门后的额外操作!", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                        } else {
                                            log.error("======【向外组织同步】cid:{} taskBid:{} 更新部门操作失败！! ，失败的第三方部门deptCode={}======", param.getCid(), param.getTaskBid(), otherGetDeptRespDTO.getDeptCode());
                                            // 失败的更新执行状态
                                            esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL, EsbStringUtils.dealErrMsgLen(response.getMsg()));
                                        }
                                    } else if (otherBaseDeptDTO instanceof OtherDeptDelDTO) { // 删除操作

                                        log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 进入调用第三方删除部门操作! ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                        // Success marks the record SYNC_FINISHED; no relation row
                                        // is written or removed in this branch.
                                        Response<OtherDelDeptRespDTO> response = iOtherDept.delDept((OtherDeptDelDTO) otherBaseDeptDTO);

                                        if (response.isSuccess()) {
                                            log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 删除部门操作成功! ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode());
                                            // 删除成功，修改部门状态
                                            esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                                        } else {
                                            log.error("======【向外组织同步】cid:{} taskBid:{} 删除部门操作失败！! ，失败的第三方部门deptCode={}======", param.getCid(), param.getTaskBid(), otherGetDeptRespDTO.getDeptCode());
                                            // 失败的更新执行状态
                                            esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL, EsbStringUtils.dealErrMsgLen(response.getMsg()));
                                        }
                                    } else {
                                        log.info("======【向外组织同步】cid:{} taskBid:{} 云杉部门id：{}, deptCode={} 当前部门数据不变，不需要更新 ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getDid(), wqDeptRecordDO.getUnitCode());
                                        // 数据未修改，检查关联关系是否存在，不存在则创建
                                        createRelationIfNotExist(param, wqDeptRecordDO, otherGetDeptRespDTO);

                                        esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED_NO_MODIFY);
                                    }
                                } else {
                                    log.error("======【向外组织同步】cid:{} taskBid:{} 转换接口操作失败 ======", param.getCid(), param.getTaskBid());
                                    // 失败的更新执行状态
                                    esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL, EsbStringUtils.dealErrMsgLen(convertResponse.getMsg()));
                                }
                            } catch (Exception e) {
                                log.error("======【向外组织同步】cid:{} taskBid:{} deptCode={} 同步单个云杉部门失败, exception={}", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode(), ExceptionUtils.getFullStackTrace(e));
                                // 失败的更新执行状态
                                esbWqDeptRecordService.updateExecStatus(wqDeptRecordDO.getCid(), wqDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL, EsbStringUtils.dealErrMsgLen(ExceptionUtils.getFullStackTrace(e)));
                            }
                            long endTime = System.currentTimeMillis();
                            String endDateStr = EsbStringUtils.formateTimeStr(endTime);
                            log.info("======【向外组织同步】cid:{} taskBid:{} deptCode={} 结束时间={} 总耗时={}ms END 处理单个部门同步逻辑 ======", param.getCid(), param.getTaskBid(), wqDeptRecordDO.getUnitCode(), endDateStr, endTime - startTime);

                        });
                        // A page returns 1 when its forEach completes. Only an exception outside
                        // the per-department try reaches get() as a failure.
                        return 1;
                    });
                    syncFutureTasks.add(syncTask);
                    executorService.submit(syncTask);
                }
                AtomicInteger resultIndex = new AtomicInteger();
                // Waits for every page of this level before the children are queried. A thrown
                // page sets successFlag to false, and the walk still moves on to the next level.
                syncFutureTasks.forEach(item -> {
                    try {
                        resultIndex.addAndGet(item.get());
                    } catch (Exception e) {
                        successFlag.set(false);
                        log.error("======【向外组织同步】 cid:{} taskBid:{} 部门同步更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======", param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                    }
                });
                // Every page returns exactly 1, so the sum must equal totalPage: 3 pages give 3. A
                // thrown page leaves the sum short and marks the run failed.
                if (resultIndex.intValue() != totalPage) {
                    log.error("======【向外组织同步】cid:{} taskBid:{} 线程返回结果数异常 ======", param.getCid(), param.getTaskBid());
                    successFlag.set(false);
                }
                level++;
                // The next level is found from all dids of this level, including departments whose
                // sync failed. Their children are still processed, but their parent has no
                // relation row if it never had one.
                List<Integer> pids = list.stream().map(EsbWqDeptRecordDO::getDid).collect(Collectors.toList());
                list = esbWqDeptRecordService.listByPids(queryDeptRecordDO, pids);
                log.info("======【向外组织同步】cid:{} taskBid:{} 获取子部门size数量：{} ======", param.getCid(), param.getTaskBid(), list.size());
            }

            log.info("======【向外组织同步】cid:{} taskBid:{} 部门同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            // The run's end time is set on both outcomes; the status is FINISHED or ERROR_STOP
            // depending on successFlag.
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            if (successFlag.get()) {
                updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
            } else {
                updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            }
            esbTaskService.updateSelective(updateTaskDO);
            // The notice and the error response follow the task update, so the stored status is
            // already final when the notice goes out.
            if (!successFlag.get()) {
                QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "云杉部门同步到第三方异常", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "未知异常");
                NoticeMessageHelper.sendNotice(sender);
                return Response.error();
            }
            log.info("======【向外组织同步】cid:{} taskBid:{} 部门同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());
            return Response.success();
        } finally {
            // shutdown stops new submissions and lets the pool threads end; all tasks have already
            // been waited on at every return point after submission.
            executorService.shutdown();
        }
    }


    /**
     * Used after an update or a no-change result, so that a department matched to an existing
     * third-party record still gets the mapping row that its children's didMap depends on.
     */
    private void createRelationIfNotExist(CallSyncParamDTO param, EsbWqDeptRecordDO wqDeptRecordDO, OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // With no matched third-party record there is no oDid or code to link, so nothing is
        // written.
        if (otherGetDeptRespDTO == null) {
            // 无第三方部门数据
            return;
        }
        EsbDeptRelationDO queryDeptRelationDO = new EsbDeptRelationDO();
        queryDeptRelationDO.setCid(param.getCid());
        queryDeptRelationDO.setDid(wqDeptRecordDO.getDid());
        queryDeptRelationDO.setDeptCode(wqDeptRecordDO.getUnitCode());
        queryDeptRelationDO.setOtherDid(otherGetDeptRespDTO.getODid());
        queryDeptRelationDO.setOtherDeptCode(otherGetDeptRespDTO.getDeptCode());
        queryDeptRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        // The lookup matches cid, did, unit code, third-party did, third-party code and enabled
        // status together, so a row that differs in any one of them does not count as existing,
        // and a new row is saved.
        EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryDeptRelationDO);
        EsbDeptRelationDO saveRelationDO = new EsbDeptRelationDO();
        if (Objects.isNull(esbDeptRelationDO)) {
            log.info("======【向外组织同步】cid:{} 云杉部门did：{}, deptCode={} 当前关联关系不存在，重新创建 ======", param.getCid(), wqDeptRecordDO.getDid(), wqDeptRecordDO.getUnitCode());
            saveRelationDO.setCid(param.getCid());
            saveRelationDO.setDid(wqDeptRecordDO.getDid());
            saveRelationDO.setDeptCode(wqDeptRecordDO.getUnitCode());
            saveRelationDO.setOtherDid(otherGetDeptRespDTO.getODid());
            saveRelationDO.setOtherDeptCode(otherGetDeptRespDTO.getDeptCode());
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            esbDeptRelationService.save(saveRelationDO);
        }
    }

}
