/*
 * Synchronises a third-party department tree into wq for one plan, either in full (handleSync) or
 * for chosen department codes (singleHandleSync). A full run creates or reuses a task. It then
 * stores department records fetched on a worker pool from the third party (the master source plus
 * any extension sources) and from wq. After that it walks the stored third-party tree layer by
 * layer from the root, converts each record through the supplied converter, and creates or updates
 * the wq department. Relation rows linking wq and third-party ids are saved as departments
 * succeed, and each deeper layer reads them to resolve its parents' wq ids, so a layer must finish
 * before the next is loaded. Run outcome goes to the task row, per-record outcome to each record's
 * exec status, and some failures send a notice message.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.api.HrWorkUnitApi;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbSyncDeptProperties;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherDept;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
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
import com.drararix.pti.esb.sync.dto.SyncReturnDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqDeptSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.base.WqCommand;
import com.drararix.pti.esb.wqcore.facade.IWqDept;
import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqCreateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqUpdateDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqCreateDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqUpdateDeptRespDTO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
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
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton; all per-run state lives in locals and in the passed param, which handleSync
 * mutates by setting its cid and taskBid.
 */
@Service
public class OtherToWqDeptSyncHandleService implements IOtherToWqDeptSyncHandleService {

    private static final Logger log = LoggerFactory.getLogger(OtherToWqDeptSyncHandleService.class);

    /**
     * Supplies the pool sizes, the skipDelDept switch, the per-layer page size and the
     * refreshCache flag read in this class.
     */
    @Autowired
    private EsbSyncDeptProperties deptProperties;

    @Autowired
    private IWqDept iWqDept;

    /**
     * Used for task lookup and creation, for fetching both sides' department data into the esb
     * tables, and for the pre-delete comparison.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;

    @Autowired
    private EsbOtherDeptRecordService esbOtherDeptRecordService;

    @Autowired
    private EsbWqDeptRecordService esbWqDeptRecordService;

    /**
     * Loads the extra-data maps that both sides' records point to through their dataContentBid.
     */
    @Autowired
    private EsbContentDataService esbContentDataService;

    /**
     * Relation table linking a wq did and unit code to a third-party did and code; written after
     * each successful sync and read to resolve parent wq ids.
     */
    @Autowired
    private EsbDeptRelationService esbDeptRelationService;

    @Autowired
    private EsbPlanService esbPlanService;

    @Autowired
    private EsbTaskService esbTaskService;

    /**
     * Used only to reset the cid's cache after step 2, when per-call cache refresh is off.
     */
    @Autowired
    private HrWorkUnitApi hrWorkUnitApi;

    /**
     * Returns error when the plan is missing, when a fetch worker does not return 1, or when step
     * 2 throws. Otherwise it returns success with the plan, cid and task bids, even when the layer
     * loop stopped on a failed layer; that case is recorded only as ERROR_STOP on the task.
     */
    @Override
    public Response<SyncReturnDTO> handleSync(CallSyncParamDTO param, IOtherDept iOtherDept, IOtherToWqConvert iOtherToWqConvert) {
        // 参数中的线程数不为空时，优先使用参数中的值
        Integer syncCoreThreads = param.getExecParamModel().getSyncCoreThreads();
        Integer syncMaxThreads = param.getExecParamModel().getSyncMaxThreads();
        // One pool per call, shut down in the outer finally on every exit path, including the
        // early return for a missing plan. Sizes from the exec params win when non-null.
        ExecutorService executorService = CustomerThreadPoolFactory.generate("esb-sync-dept-sync",
                syncCoreThreads != null ? syncCoreThreads : deptProperties.getThreadCorePoolSize(),
                syncMaxThreads != null ? syncMaxThreads : deptProperties.getThreadMaxPoolSize());
        try {
            // MDC is thread-local, so the trace id is captured here and put again inside each
            // worker so worker logs carry it.
            String traceId = MDC.get("traceId");
            SyncReturnDTO syncReturnDTO = new SyncReturnDTO();
            // SETP_0 is always present but never checked; only membership of SETP_1 decides
            // whether the fetch phase runs.
            List<SyncStepEnum> jumpStep = new ArrayList<>();
            jumpStep.add(SyncStepEnum.SETP_0);

            EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
            if (Objects.isNull(esbPlanDO)) {
                log.error("======【向内组织同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
                return Response.error();
            }
            // The plan's cid replaces whatever the caller passed; every later task, record and
            // relation call uses it.
            param.setCid(esbPlanDO.getCid());

            // If the passed taskBid names an existing task, the fetch phase is skipped and step 2
            // works on the records already stored under that task. If the task is not found, a new
            // task is created and its bid replaces the passed one.
            if (StringUtils.isNotBlank(param.getTaskBid())) {
                log.info("======【向内组织同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
                EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
                if (Objects.nonNull(esbTaskDO)) {
                    jumpStep.add(SyncStepEnum.SETP_1);
                }
                log.info("======【向内组织同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            }

            // 步骤1----开始
            if (jumpStep.contains(SyncStepEnum.SETP_1)) {
                log.info("======【向内组织同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
            } else {
                // step1: 创建本次任务
                String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
                // Must be set before the workers are submitted, because both read
                // param.getTaskBid() for their queries and logs.
                param.setTaskBid(taskBid);

                // Equals the number of fetch workers submitted below; each returns 1 on success,
                // so a full success sums to exactly this.
                int handleServiceSize = 2;
                List<FutureTask<Integer>> futureTasks = new ArrayList<>();
                AtomicReference<String> errMsg = new AtomicReference<>();
                /// step2: 从第三方，查询到部门数据写入到esb的数据库内。  第三方 ===> esb  数据库
                FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    long startTime = System.currentTimeMillis();
                    String startDateStr = EsbStringUtils.formateTimeStr(startTime);
                    log.info("======【向内组织同步】cid:{} taskBid:{} 开始时间={} START 从第三方获取部门数据 ======", param.getCid(), param.getTaskBid(), startDateStr);
                    // 调用「客户方实现」的代码，去填充数据
                    boolean isSuccess = commonSyncHandleServiceImpl.fetchDeptDataFromOther(param, iOtherDept, iOtherToWqConvert, DefaultDataSourceEnums.MASTER.getCode());
                    // 扩展数据源处理
                    boolean extIsSuccess;
                    // step2.1: 判断是否存在扩展数据源对象
                    extIsSuccess = execExtDataSource(param, iOtherDept);
                    long endTime = System.currentTimeMillis();
                    String endDateStr = EsbStringUtils.formateTimeStr(endTime);
                    // 记录总错误信息
                    if (!isSuccess || !extIsSuccess) {
                        errMsg.set("从第三方获取部门数据失败");
                    }
                    log.info("======【向内组织同步】cid:{} taskBid:{} 结束时间={} 总耗时={}ms END 从第三方获取部门数据 isSuccess = {}======",
                            param.getCid(),
                            param.getTaskBid(),
                            endDateStr,
                            endTime - startTime,
                            isSuccess);
                    // Returns 1 only when the master source and every extension source succeeded.
                    return isSuccess && extIsSuccess ? 1 : 0;
                });
                futureTasks.add(otherFutureTask);
                executorService.submit(otherFutureTask);

                /// step3: 从人效云，查询到部门数据写入到esb的数据库内。 wq ===> esb  数据库
                FutureTask<Integer> wqFutureTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);
                    long startTime = System.currentTimeMillis();
                    String startDateStr = EsbStringUtils.formateTimeStr(startTime);
                    log.info("======【向内组织同步】cid:{} taskBid:{} 开始时间={} START 从喔趣获取部门数据 ======", param.getCid(), param.getTaskBid(), startDateStr);
                    boolean isSuccess = commonSyncHandleServiceImpl.fetchDeptDataFromWq(param, iOtherToWqConvert);
                    long endTime = System.currentTimeMillis();
                    String endDateStr = EsbStringUtils.formateTimeStr(endTime);
                    log.info("======【向内组织同步】cid:{} taskBid:{} 结束时间={} 总耗时={}ms END 从喔趣获取部门数据: isSuccess = {}======",
                            param.getCid(), param.getTaskBid(), endDateStr, endTime - startTime, isSuccess);
                    // 记录总错误信息
                    if (!isSuccess) {
                        errMsg.set("从喔趣获取部门数据失败");
                    }
                    return isSuccess ? 1 : 0;
                });
                futureTasks.add(wqFutureTask);
                executorService.submit(wqFutureTask);

                // Each get blocks until its worker ends, so both fetches are complete before the
                // check. For example, third-party 1 plus wq 0 gives 1, not 2, and the run stops. A
                // worker that threw adds nothing and overwrites errMsg with the full stack trace.
                AtomicInteger resultIndex = new AtomicInteger();
                futureTasks.forEach(item -> {
                    try {
                        resultIndex.addAndGet(item.get());
                    } catch (Exception e) {
                        errMsg.set(ExceptionUtils.getFullStackTrace(e));
                        log.error("======【向内组织同步】 taskBid:{} 部门同步更新更新resultIndex出现异常, 错误信息是:{} ======",
                                param.getTaskBid(),
                                ExceptionUtils.getFullStackTrace(e));
                    }
                });
                if (resultIndex.get() != handleServiceSize) {
                    log.error("====== 【向内组织同步】taskBid:{} 线程返回结果数异常，同步终止 ======", param.getTaskBid());
                    EsbTaskDO updateTaskDO = new EsbTaskDO();
                    updateTaskDO.setCid(param.getCid());
                    updateTaskDO.setBid(param.getTaskBid());
                    updateTaskDO.setErrMsg(EsbStringUtils.dealErrMsgLen(errMsg.get()));
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                    esbTaskService.updateSelective(updateTaskDO);

                    QyWechatMessageSender sender = new QyWechatMessageSender(
                            param.getCid(),
                            "部门同步异常终止",
                            esbPlanDO.getProjectCode(),
                            esbPlanDO.getName() + "线程返回结果数异常，同步终止");
                    NoticeMessageHelper.sendNotice(sender);

                    // This return bypasses step 2, including the cache reset in its finally; the
                    // outer finally still shuts the pool down.
                    return Response.error();
                }

                log.info("======【向内组织同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
                // 更新当前状态 -- 数据落库结束。
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
                // STORED_FINISHED is written only when both fetch workers returned 1.
                esbTaskService.updateSelective(updateTaskDO);
                log.info("======【向内组织同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
                // 步骤1----结束
            }

            // 步骤2----开始
            try {
                // The pre-delete comparison runs before the tree walk and is skipped entirely when
                // skipDelDept is set.
                if (!deptProperties.getSkipDelDept()) {
                    long startTime = System.currentTimeMillis();
                    String startDateStr = EsbStringUtils.formateTimeStr(startTime);
                    log.info("======【向内组织同步】cid:{} taskBid:{} 开始时间={} START 对比删除部门逻辑 ======", param.getCid(), param.getTaskBid(), startDateStr);
                    // 查询到差异数据
                    commonSyncHandleServiceImpl.findWqDeptPreDelData(param.getCid(), param.getTaskBid(), iOtherToWqConvert);
                    long endTime = System.currentTimeMillis();
                    String endDateStr = EsbStringUtils.formateTimeStr(endTime);
                    log.info("======【向内组织同步】cid:{} taskBid:{} 结束时间={} 总耗时={}ms END 对比删除部门逻辑 ======",
                            param.getCid(),
                            param.getTaskBid(), endDateStr, endTime - startTime);
                }

                EsbOtherDeptRecordDO queryDeptRecordDO = new EsbOtherDeptRecordDO();
                queryDeptRecordDO.setCid(param.getCid());
                queryDeptRecordDO.setTaskBid(param.getTaskBid());
                List<String> initPids = new ArrayList<>();
                // With a null root id, the parent-code list for the first-layer query is empty.
                if (Objects.nonNull(iOtherDept.getRootDeptId())) {
                    initPids.add(iOtherDept.getRootDeptId());
                }
                // 查询顶级的部门
                List<EsbOtherDeptRecordDO> list = esbOtherDeptRecordService.listByPids(queryDeptRecordDO, initPids);
                // Level 1 is the layer directly under the root; its parents map to the configured
                // wq parent id instead of being looked up in the relation table.
                int level = 1;
                // With an empty first layer the loop body never runs, finalSuccessFlag stays true
                // and the task still ends FINISHED.
                if (list.size() == 0) {
                    log.info("======【向内组织同步】cid:{},taskBid:{} 根据上级部门code集合={} 数据库字段other_parent_did未匹配到对应的子部门数据！！！======", param.getCid(), param.getTaskBid(), JSON.toJSONString(initPids));
                }
                boolean finalSuccessFlag = true;
                // 逐层新增和更新部门信息
                while (list.size() > 0) {
                    log.info("======【向内组织同步】cid:{},taskBid:{} list不为空，开始处理 ======", param.getCid(), param.getTaskBid());
                    // key:otherParentDid  v:parentDid
                    Map<String, Integer> didMap = new HashMap<>(16);
                    if (level != 1) {
                        log.info("======【向内组织同步】cid:{},taskBid:{} 当前层级level:{} ======", param.getCid(), param.getTaskBid(), level);
                        // 这个map需要具备可以根据otherParentDid获取parentDid
                        // 例如:循环item：level=2 CityName===map[羊城]=21,map[帝都]=23   上层部门是城市  查到「上层O部门ID」与「下层父部门ODID」就可确定父部门DID
                        Set<String> odids = list.stream().map(EsbOtherDeptRecordDO::getOtherParentDid).collect(Collectors.toSet());
                        EsbDeptRelationDO queryDeptRelationDO = new EsbDeptRelationDO();
                        queryDeptRelationDO.setCid(param.getCid());
                        log.info("======【向内组织同步】cid:{},taskBid:{} 从部门关联表获取上层odids:{} ======", param.getCid(), param.getTaskBid(), JSON.toJSONString(odids));
                        // 策略:查询上一层级关联部门信息
                        List<EsbDeptRelationDO> relationList = esbDeptRelationService.listByDids(queryDeptRelationDO, new HashSet<>(), odids);
                        // Rows that are null or lack a deptCode are dropped. Keys are the
                        // relation's deptCode and values its did, and on a repeated code the first
                        // row wins. A null did makes toMap throw, which the step-2 catch turns
                        // into ERROR_STOP.
                        didMap = relationList.stream().filter(item -> null != item && null != item.getDeptCode()).
                                collect(Collectors.toMap(EsbDeptRelationDO::getDeptCode,
                                        EsbDeptRelationDO::getDid,
                                        (oldValue, newValue) -> oldValue)
                                );
                        log.info("======【向内组织同步】cid:{},taskBid:{} 当前层级level:{},获取到的didMap：{} ======",
                                param.getCid(),
                                param.getTaskBid(),
                                level,
                                JSON.toJSONString(didMap));
                    } else {
                        // At level 1, every department's parent code maps to the configured wq
                        // parent id. That id must not be null, because toMap would throw on it. On
                        // duplicate codes the first entry wins.
                        didMap = list.stream().collect(Collectors.toMap(EsbOtherDeptRecordDO::getOtherParentDid,
                                x -> iOtherDept.getSpecificWqParentDeptId(), (oldValue, newValue) -> oldValue)
                        );
                    }
                    // Effectively final copies, needed because the page lambdas below capture
                    // them.
                    Map<String, Integer> finalDidMap = didMap;
                    int pageSize = deptProperties.getLevelHandlePageSize();
                    int total = list.size();
                    // Ceiling division. For example, 45 records with page size 20 give (45+19)/20
                    // = 3 pages covering 0–20, 20–40 and 40–45, the last end clamped to total. A
                    // page size of zero throws ArithmeticException, which ends the run in the
                    // step-2 catch.
                    int totalPage = (total + pageSize - 1) / pageSize;
                    List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
                    List<EsbOtherDeptRecordDO> totalList = list;
                    AtomicBoolean successFlag = new AtomicBoolean(true);
                    // 同一层级的数据。在多线程遍历下进行处理。但是上下级间的处理，还是依赖于while循环操作。
                    for (int i = 0; i < totalPage; i++) {
                        int currentPage = i + 1;
                        // One worker per page, so pages of the same layer run concurrently while
                        // records inside a page run in order.
                        FutureTask<Integer> syncTask = new FutureTask<>(() -> {
                            MDC.put("traceId", traceId);
                            int listStartIndex = (currentPage - 1) * pageSize;
                            int listEndIndex = currentPage * pageSize;
                            if (listEndIndex > total) {
                                listEndIndex = total;
                            }
                            // subList is a view of this layer's list; nothing modifies that list
                            // while the workers run.
                            List<EsbOtherDeptRecordDO> splitList = totalList.subList(listStartIndex, listEndIndex);
                            dealSyncDeptInfo(param, iOtherToWqConvert, finalDidMap, splitList);
                            // Always 1, because dealSyncDeptInfo catches each record's exception.
                            // A failing department is only marked SYNC_FAIL and does not fail the
                            // layer; only an exception escaping that method shortens the count.
                            return 1;
                        });
                        syncFutureTasks.add(syncTask);
                        executorService.submit(syncTask);
                    }
                    AtomicInteger resultIndex = new AtomicInteger();
                    // Waits for every page of this layer before the next layer is queried, so the
                    // relation rows saved here exist when the next pass builds its parent map.
                    syncFutureTasks.forEach(item -> {
                        try {
                            resultIndex.addAndGet(item.get());
                        } catch (Exception e) {
                            successFlag.set(false);
                            log.error("======【向内组织同步】 cid:{} taskBid:{} 同级部门同步-更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======", param.getCid(),
                                    param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                        }
                    });
                    // 说明有的线程没有执行完
                    if (resultIndex.get() != totalPage) {
                        log.error("======【向内组织同步】cid:{} taskBid:{} 同级部门同步-线程返回结果数异常 ======", param.getCid(), param.getTaskBid());
                        successFlag.set(false);
                    }
                    if (!successFlag.get()) {
                        log.error("======【向内组织同步】cid:{},taskBid:{} 当前层级={} 线程处理失败，successFlag=false ======", param.getCid(), param.getTaskBid(), level);
                        finalSuccessFlag = false;
                        // Stops the descent; deeper layers are not synced in this run, and the
                        // task is marked ERROR_STOP below.
                        break;
                    }
                    level++;
                    // 根据部门code来查询
                    List<String> pids = list.stream().map(EsbOtherDeptRecordDO::getDeptCode).collect(Collectors.toList());
                    // 请求下一层的子部门集合
                    list = esbOtherDeptRecordService.listByPids(queryDeptRecordDO, pids);
                    log.info("======【向内组织同步】cid:{} taskBid:{} 获取子部门size数量：{} ======", param.getCid(), param.getTaskBid(), list.size());
                }

                // FINISHED even when individual records ended with SYNC_FAIL; only a failed page
                // makes the run ERROR_STOP.
                if (finalSuccessFlag) {
                    log.info("======【向内组织同步】cid:{} taskBid:{} 全量同步部门数据正常结束 ======", param.getCid(), param.getTaskBid());
                    // 更新当前状态 -- 部门同步结束。
                    EsbTaskDO updateTaskDO = new EsbTaskDO();
                    updateTaskDO.setCid(param.getCid());
                    updateTaskDO.setBid(param.getTaskBid());
                    updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                    updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
                    esbTaskService.updateSelective(updateTaskDO);
                } else {
                    // 更新当前状态 -- 部门同步失败。
                    log.error("======【向内组织同步】cid:{},taskBid:{} 全量同步部门失败!!!，层级={} ======", param.getCid(), param.getTaskBid(), level);
                    // Unlike the fetch-failure and exception paths, this path sends no notice and
                    // the method still returns success.
                    EsbTaskDO updateTaskDO = new EsbTaskDO();
                    updateTaskDO.setCid(param.getCid());
                    updateTaskDO.setBid(param.getTaskBid());
                    updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                    updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                    esbTaskService.updateSelective(updateTaskDO);
                }
            } catch (Exception e) {
                log.error("======【向内组织同步】cid:{},taskBid:{} 全量同步部门数据异常结束: {} ======", param.getCid(), param.getTaskBid(), ExceptionUtils.getFullStackTrace(e));
                // 更新当前状态 -- 部门同步异常结束。
                log.error("======【向内组织同步】 组织同步出现异常", e);
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setGmtRunEnd(LocalDateTime.now());
                updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
                // The message is prefixed with the trace id and cut to its first 500 characters;
                // StringUtils.substring also tolerates a null message.
                String errMsg = String.format("traceId=%s msg=%s", traceId, e.getMessage());
                updateTaskDO.setErrMsg(StringUtils.substring(errMsg, 0, 500));
                esbTaskService.updateSelective(updateTaskDO);
                // 失败，发送消息通知。
                QyWechatMessageSender sender = new QyWechatMessageSender(
                        param.getCid(),
                        "部门同步异常",
                        esbPlanDO.getProjectCode(),
                        esbPlanDO.getName() + "未知异常:" + traceId);
                NoticeMessageHelper.sendNotice(sender);
                return Response.error();
            } finally {
                // 未在同步时刷新缓存时，在此异步重置缓存
                if (!deptProperties.isRefreshCache()) {
                    hrWorkUnitApi.resetCacheAsync(param.getCid());
                }
            }
            // 步骤2----结束

            syncReturnDTO.setPlanBid(param.getPlanBid());
            syncReturnDTO.setCid(param.getCid());
            syncReturnDTO.setTaskBid(param.getTaskBid());
            return Response.success(syncReturnDTO);
        } finally {
            // shutdown does not wait for tasks, but every task submitted above has already been
            // awaited through get.
            executorService.shutdown();
        }
    }

    /**
     * description: 逐个处理部门的新增、更新同步
     */
    private void dealSyncDeptInfo(CallSyncParamDTO param, IOtherToWqConvert iOtherToWqConvert, Map<String, Integer> finalDidMap, List<EsbOtherDeptRecordDO> splitList) {
        // Called by each page worker with that layer's shared parent map, and by singleHandleSync
        // on its own thread. Records are handled one at a time, each inside its own try, so one
        // failure does not stop the rest. The last status written for a record is SYNC_FINISHED,
        // SYNC_FINISHED_NO_MODIFY or SYNC_FAIL.
        splitList.forEach(otherDeptRecordDO -> {
            long startTime = System.currentTimeMillis();
            String startDateStr = EsbStringUtils.formateTimeStr(startTime);
            log.info("======【向内组织同步】cid:{} taskBid:{} deptCode：{} 开始时间={} START 处理单个部门同步逻辑 ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode(), startDateStr);
            try {
                log.info("======【向内组织同步】cid:{} taskBid:{} deptCode：{} START 根据第三方的部门编号信息 查询部门记录表  ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode());
                // 再去人效云部门记录表里查询这个数据
                EsbWqDeptRecordDO queryWqDept = new EsbWqDeptRecordDO();
                queryWqDept.setCid(param.getCid());
                queryWqDept.setTaskBid(param.getTaskBid());
                // The wq-side record is matched by matchRule within the same cid and task, and
                // only among enabled records.
                queryWqDept.setMatchRule(otherDeptRecordDO.getMatchRule());
                queryWqDept.setStatus(StatusEnum.ENABLE.getValue());
                EsbWqDeptRecordDO esbWqDeptRecordDO = esbWqDeptRecordService.findOneWqDept(queryWqDept);
                log.info("======【向内组织同步】cid:{} taskBid:{} deptCode：{} END 根据第三方的部门编号信息 查询部门记录表  ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode());
                // 人效云数据进行转换
                WqGetDeptRespDTO wqGetDeptRespDTO = null;
                // When no wq record matches, wqGetDeptRespDTO stays null and the converter
                // receives null for the wq side.
                if (Objects.nonNull(esbWqDeptRecordDO)) {
                    log.info("======【向内组织同步】cid:{} taskBid:{} deptCode：{} esbWqDeptRecordDO 不为空  ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode());
                    wqGetDeptRespDTO = new WqGetDeptRespDTO();
                    // 转换内容  把人效云数据的格式数据进行对照。呈现的数据
                    wqGetDeptRespDTO.setCid(esbWqDeptRecordDO.getCid());
                    // 主键ID和上级ID
                    wqGetDeptRespDTO.setDid(esbWqDeptRecordDO.getDid());
                    wqGetDeptRespDTO.setPid(esbWqDeptRecordDO.getParentDid());
                    // 名称
                    wqGetDeptRespDTO.setName(esbWqDeptRecordDO.getDeptName());
                    wqGetDeptRespDTO.setUnitCode(esbWqDeptRecordDO.getUnitCode());
                    // extraDataMap
                    Map wqDataMap = esbContentDataService.getContentDataMap(
                            esbWqDeptRecordDO.getCid(),
                            esbWqDeptRecordDO.getDataContentBid());
                    wqGetDeptRespDTO.setExtraDataMap(wqDataMap);
                    // 处理特殊字段
                    Map<String, Object> wqChildExtraDataMap = MapUtils.getMap(wqDataMap, "extraDataMap");
                    Map<String, Object> orgUnitMap = MapUtils.getMap(wqChildExtraDataMap, "orgUnit");
                    wqGetDeptRespDTO.setStartDate(MapUtils.getString(orgUnitMap, "startDate"));
                    wqGetDeptRespDTO.setEndDate(MapUtils.getString(orgUnitMap, "endDate"));
                    wqGetDeptRespDTO.setOrganizationUnitStatus(MapUtils.getString(orgUnitMap, "organizationUnitStatus"));
                }

                OtherGetDeptRespDTO otherGetDeptRespDTO = new OtherGetDeptRespDTO();
                otherGetDeptRespDTO.setCid(param.getCid());
                // 把第三方部门记录写到部门数据类里。 esbOtherDeptRecordDO === >  otherGetDeptRespDTO
                otherGetDeptRespDTO.setODid(otherDeptRecordDO.getOtherDid());
                otherGetDeptRespDTO.setDeptCode(otherDeptRecordDO.getDeptCode());
                otherGetDeptRespDTO.setDeptName(otherDeptRecordDO.getDeptName());
                otherGetDeptRespDTO.setDeptStatus(otherDeptRecordDO.getDeptStatus());
                // Parent id and parent code both carry otherParentDid, the parent key that didMap
                // is meant to resolve.
                otherGetDeptRespDTO.setParentDeptId(otherDeptRecordDO.getOtherParentDid());
                otherGetDeptRespDTO.setParentDeptCode(otherDeptRecordDO.getOtherParentDid());
                Map dataMap = esbContentDataService.getContentDataMap(
                        otherDeptRecordDO.getCid(),
                        otherDeptRecordDO.getDataContentBid());
                otherGetDeptRespDTO.setExtraDataMap(dataMap);
                // The same map instance is passed for every record of the layer, so all page
                // workers share it.
                otherGetDeptRespDTO.setDidMap(finalDidMap);
                log.info("======【向内组织同步】cid:{} taskBid:{} oDid：{},deptCode={},START 调用转换层 ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getOtherDid(), otherDeptRecordDO.getDeptCode());
                Response<WqBaseDeptDTO> convertResponse = iOtherToWqConvert.convertDept(wqGetDeptRespDTO,
                        otherGetDeptRespDTO);
                log.info("======【向内组织同步】cid:{} taskBid:{} deptCode={},转换层结果convertResponse数据是：{} ======", param.getCid(),param.getTaskBid(), otherDeptRecordDO.getDeptCode(), JSON.toJSONString(convertResponse));
                // Guards against a null result or command; this block only writes a log line from
                // the command.
                if (Objects.nonNull(convertResponse.getData()) && Objects.nonNull(convertResponse.getData().getWqCommand())) {
                    WqCommand wqCommand = convertResponse.getData().getWqCommand();
                    log.info("======【向内组织同步】cid:{} taskBid:{} deptCode={} 转换层部门wqCommand数据：{} ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode(), JSON.toJSONString(wqCommand.createDept()));
                }
                log.info("======【向内组织同步】cid:{} taskBid:{} oDid：{},deptCode={},END 调用转换层 ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getOtherDid(), otherDeptRecordDO.getDeptCode());
                if (convertResponse.isSuccess()) {
                    WqBaseDeptDTO wqBaseDeptDTO = convertResponse.getData();
                    // With null data the setters are skipped, and because null is an instance of
                    // neither request type, the record falls to the no-change branch.
                    if (wqBaseDeptDTO != null) {
                        wqBaseDeptDTO.setCid(param.getCid());
                        wqBaseDeptDTO.setCallSyncParamDTO(param);
                    }
                    if (wqBaseDeptDTO instanceof WqCreateDeptDTO) {
                        log.info("======【向内组织同步】cid:{} taskBid:{} deptCode={} 进入调用人效云创建部门操作! ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode());
                        // 调用人效云的接口，发起请求
                        Response<WqCreateDeptRespDTO> response = iWqDept.createDept((WqCreateDeptDTO) wqBaseDeptDTO, deptProperties.isRefreshCache());
                        if (response.isSuccess()) {
                            log.info("======【向内组织同步】cid:{} taskBid:{} deptCode={} 新增部门操作成功! ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode());
                            // 成功后，就把wq拿到的ID和第三方的ID关联起来。
                            WqCreateDeptRespDTO responseData = response.getData();
                            EsbDeptRelationDO esbDeptRelationDO = new EsbDeptRelationDO();
                            esbDeptRelationDO.setCid(param.getCid());
                            // The relation stores the did and unit code that wq returned for the
                            // new department; the next layer's parent map is built from these
                            // rows.
                            esbDeptRelationDO.setDid(responseData.getDid());
                            esbDeptRelationDO.setDeptCode(responseData.getUnitCode());
                            esbDeptRelationDO.setOtherDid(otherDeptRecordDO.getOtherDid());
                            esbDeptRelationDO.setOtherDeptCode(otherDeptRecordDO.getDeptCode());
                            esbDeptRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                            // esb_dept_relation
                            esbDeptRelationService.save(esbDeptRelationDO);
                            // esb_other_dept_record
                            // 更新第三方侧，标识该条数据已经完成同步操作了
                            esbOtherDeptRecordService.updateExecStatus(otherDeptRecordDO.getCid(), otherDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                        } else {
                            log.error("======【向内组织同步】cid:{} taskBid:{} 第三方部门oDid：{} deptCode={} ,新增部门操作失败！! 失败信息是={}======",
                                    param.getCid(),
                                    param.getTaskBid(),
                                    otherGetDeptRespDTO.getODid(),
                                    otherGetDeptRespDTO.getDeptCode(),
                                    response.getMsg());
                            esbOtherDeptRecordService.updateExecStatus(otherDeptRecordDO.getCid(), otherDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                                    EsbStringUtils.dealErrMsgLen(response.getMsg()));
                        }
                    } else if (wqBaseDeptDTO instanceof WqUpdateDeptDTO) {
                        log.info("======【向内组织同步】cid:{} taskBid:{} deptCode={} 进入调用人效云更新部门操作! ======", param.getCid(), param.getTaskBid(), otherDeptRecordDO.getDeptCode());
                        Response<WqUpdateDeptRespDTO> response = iWqDept.updateDept((WqUpdateDeptDTO) wqBaseDeptDTO, deptProperties.isRefreshCache());
                        if (response.isSuccess()) {
                            log.info("======【向内组织同步】cid:{} taskBid:{} deptCode={} 更新部门操作成功! ======", param.getCid(), param.getTaskBid(), otherGetDeptRespDTO.getDeptCode());
                            // For an update, the relation uses the did and unit code of the stored
                            // wq record, not anything from the update response.
                            createRelationIfNotExist(param, otherDeptRecordDO, wqGetDeptRespDTO, otherGetDeptRespDTO);
                            esbOtherDeptRecordService.updateExecStatus(otherDeptRecordDO.getCid(), otherDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED);
                        } else {
                            log.error("======【向内组织同步】cid:{} taskBid:{} 第三方部门oDid：{} deptCode={} ,更新部门操作失败！! 失败信息是={}======",
                                    param.getCid(),
                                    param.getTaskBid(),
                                    otherGetDeptRespDTO.getODid(),
                                    otherGetDeptRespDTO.getDeptCode(),
                                    response.getMsg());
                            esbOtherDeptRecordService.updateExecStatus(otherDeptRecordDO.getCid(),
                                    otherDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL, EsbStringUtils.dealErrMsgLen(response.getMsg()));
                        }
                    } else {
                        log.info("======【向内组织同步】cid:{} taskBid:{} 第三方部门id：{}, deptCode={} 当前部门数据不变，不需要更新 ======", param.getCid(),
                                param.getTaskBid(),
                                otherGetDeptRespDTO.getODid(),
                                otherGetDeptRespDTO.getDeptCode()
                        );
                        // esb_dept_relation
                        createRelationIfNotExist(param, otherDeptRecordDO, wqGetDeptRespDTO, otherGetDeptRespDTO);
                        // esb_other_dept_record
                        esbOtherDeptRecordService.updateExecStatus(otherDeptRecordDO.getCid(),
                                otherDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FINISHED_NO_MODIFY);
                    }
                } else {
                    log.error("======【向内组织同步】cid:{} taskBid:{} deptCode={} 转换接口操作失败 ======",
                            param.getCid(),
                            param.getTaskBid(),
                            otherDeptRecordDO.getDeptCode());
                    esbOtherDeptRecordService.updateExecStatus(otherDeptRecordDO.getCid(),
                            otherDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                            EsbStringUtils.dealErrMsgLen(convertResponse.getMsg()));
                }
            } catch (Exception e) {
                // Any exception from lookup, conversion, the wq call or the relation save ends
                // here; the full stack trace is stored on the record through dealErrMsgLen.
                log.error("taskBid:{} 同步单个部门失败:deptCode={} exception={}",
                        param.getTaskBid(),
                        otherDeptRecordDO.getDeptCode(),
                        ExceptionUtils.getFullStackTrace(e));
                esbOtherDeptRecordService.updateExecStatus(otherDeptRecordDO.getCid(), otherDeptRecordDO.getBid(), ExecStatusEnums.SYNC_FAIL,
                        EsbStringUtils.dealErrMsgLen(ExceptionUtils.getFullStackTrace(e)));
            }
            long endTime = System.currentTimeMillis();
            String endDateStr = EsbStringUtils.formateTimeStr(endTime);
            log.info("======【向内组织同步】cid:{} taskBid:{} deptCode={} 结束时间={} 总耗时={}ms END 处理单个部门同步逻辑 ======",
                    param.getCid(),
                    param.getTaskBid(),
                    otherDeptRecordDO.getDeptCode(),
                    endDateStr,
                    endTime - startTime);
        });
    }

    /**
     * description:从esb_dept_relation中查询关联关系，如果不存在，重新创建一份
     */
    private void createRelationIfNotExist(CallSyncParamDTO param, EsbOtherDeptRecordDO otherDeptRecordDO,
            WqGetDeptRespDTO wqGetDeptRespDTO, OtherGetDeptRespDTO otherGetDeptRespDTO) {
        // 查询当前是否存在部门关联关系
        EsbDeptRelationDO queryDeptRelationDO = new EsbDeptRelationDO();
        // The lookup uses all six fields, so only an exact match counts. A row that differs in any
        // field, such as another unit code, does not stop a new row from being saved beside it.
        // wqGetDeptRespDTO must be non-null because it is dereferenced directly.
        queryDeptRelationDO.setCid(param.getCid());
        queryDeptRelationDO.setDid(wqGetDeptRespDTO.getDid());
        queryDeptRelationDO.setDeptCode(wqGetDeptRespDTO.getUnitCode());
        queryDeptRelationDO.setOtherDid(otherDeptRecordDO.getOtherDid());
        queryDeptRelationDO.setOtherDeptCode(otherDeptRecordDO.getDeptCode());
        queryDeptRelationDO.setStatus(StatusEnum.ENABLE.getValue());
        EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryDeptRelationDO);
        EsbDeptRelationDO saveRelationDO = new EsbDeptRelationDO();
        if (Objects.isNull(esbDeptRelationDO)) {
            log.info("======【向内组织同步】cid:{} taskBid:{} 第三方部门id：{}, 当前关联关系不存在，重新创建 ======", param.getCid(),
                    param.getTaskBid(), otherGetDeptRespDTO.getODid());
            saveRelationDO.setCid(param.getCid());
            saveRelationDO.setDid(wqGetDeptRespDTO.getDid());
            saveRelationDO.setDeptCode(wqGetDeptRespDTO.getUnitCode());
            saveRelationDO.setOtherDid(otherDeptRecordDO.getOtherDid());
            saveRelationDO.setOtherDeptCode(otherDeptRecordDO.getDeptCode());
            saveRelationDO.setStatus(StatusEnum.ENABLE.getValue());
            esbDeptRelationService.save(saveRelationDO);
        }
    }

    /**
     * description:扩展数据源处理，任一数据源拉取失败即返回false
     */
    private boolean execExtDataSource(CallSyncParamDTO param, IOtherDept iOtherDept) {
        // Returns true without fetching when the implementation offers no extension map. On the
        // first failed fetch it returns false at once, skipping the remaining implementations and
        // sources, so order follows the map's iteration order.
        boolean flag = true;
        if (Objects.nonNull(iOtherDept.listDeptDataSource())) {
            Map<String, Map<IOtherDept, IOtherToWqConvert>> source = iOtherDept.listDeptDataSource();
            for (Map.Entry<String, Map<IOtherDept, IOtherToWqConvert>> entry : source.entrySet()) {
                String sourceName = entry.getKey();
                log.info("======【向内组织同步】cid:{},taskBid:{} 当前source={} ======", param.getCid(), param.getTaskBid(), sourceName);
                Map<IOtherDept, IOtherToWqConvert> implMap = entry.getValue();
                for (Map.Entry<IOtherDept, IOtherToWqConvert> implEntity : implMap.entrySet()) {
                    IOtherDept childOtherDeptImpl = implEntity.getKey();
                    IOtherToWqConvert convert = implEntity.getValue();
                    // Each extension fetch is tagged with its source name, the outer map key,
                    // where the master fetch uses the MASTER code.
                    boolean isSuccess = commonSyncHandleServiceImpl.fetchDeptDataFromOther(param, childOtherDeptImpl, convert, sourceName);
                    if (!isSuccess) {
                        log.info("======【向内组织同步】cid:{},taskBid:{} 当前source={} 请求数据isSuccess是false ======", param.getCid(), param.getTaskBid(), sourceName);
                        flag = false;
                        return flag;
                    } else {
                        log.info("======【向内组织同步】cid:{},taskBid:{} 当前source={} 数据拉取成功 ======", param.getCid(), param.getTaskBid(), sourceName);
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Syncs only the listed department codes among records already stored under the given task.
     * There is no fetch, no pre-delete and no layer walk, and the work runs on the calling thread.
     * The task is marked FINISHED regardless of per-record outcomes, which appear only in each
     * record's exec status.
     */
    @Override
    public Response<SyncReturnDTO> singleHandleSync(CallSyncParamDTO param, IOtherDept iOtherDept, IOtherToWqConvert iOtherToWqConvert) {
        // 根据指定的部门编码查询第三方部门记录
        List<EsbOtherDeptRecordDO> list = esbOtherDeptRecordService.queryByDeptCodes(param.getCid(), param.getTaskBid(), param.getSingleSyncValues());
        if (CollectionUtils.isEmpty(list)) {
            log.info("====== 【向内组织同步-指定】cid:{},未查询到指定数据={}，同步结束 ======", param.getCid(), JSON.toJSONString(param.getSingleSyncValues()));
            return Response.error("【向内组织同步-指定】未查询到指定数据，同步结束");
        }
        // Keyed by otherParentDid and filled completely before any record is synced, so a parent
        // that is itself in the list and gets created here is missing from the map for its
        // children in this call.
        Map<String, Integer> didMap = new HashMap<>(16);
        for (EsbOtherDeptRecordDO esbOtherDeptRecordDO : list) {
            // Records without a parent code get no entry, but are still passed to the converter
            // below.
            if (esbOtherDeptRecordDO.getOtherParentDid() == null) {
                log.info("====== 【向内组织同步-指定】cid:{},当前deptCode={} 的父组织编码为null ======", param.getCid(), esbOtherDeptRecordDO.getDeptCode());
                continue;
            }
            // A parent equal to the root id maps to the configured wq parent id; with a null root
            // id this equals check is always false.
            if (esbOtherDeptRecordDO.getOtherParentDid().equals(iOtherDept.getRootDeptId())) {
                log.info("====== 【向内组织同步-指定】cid:{},当前deptCode={} 的父组织编码为根，赋值did=specificWqParentDeptId ======", param.getCid(), esbOtherDeptRecordDO.getDeptCode());
                didMap.put(esbOtherDeptRecordDO.getOtherParentDid(), iOtherDept.getSpecificWqParentDeptId());
                continue;
            }
            log.info("====== 【向内组织同步-指定】cid:{},当前deptCode={} 的父组织编码={}，START 查询父组织对应的did======", param.getCid(), esbOtherDeptRecordDO.getDeptCode(), esbOtherDeptRecordDO.getOtherParentDid());
            EsbDeptRelationDO queryRelationDO = new EsbDeptRelationDO();
            queryRelationDO.setCid(esbOtherDeptRecordDO.getCid());
            // The parent's relation is found by its third-party code alone, without the status
            // filter used elsewhere; with no row, the parent is left out of the map.
            queryRelationDO.setOtherDeptCode(esbOtherDeptRecordDO.getOtherParentDid());
            EsbDeptRelationDO esbDeptRelationDO = esbDeptRelationService.findOne(queryRelationDO);
            log.info("====== 【向内组织同步-指定】cid:{},当前deptCode={} 的父组织编码={}，END 查询父组织对应的did======", param.getCid(), esbOtherDeptRecordDO.getDeptCode(), esbOtherDeptRecordDO.getOtherParentDid());
            if (esbDeptRelationDO == null) {
                log.info("====== 【向内组织同步-指定】cid:{},当前deptCode={} 的父组织编码={}，未查询到部门关联关系数据======", param.getCid(), esbOtherDeptRecordDO.getDeptCode(), esbOtherDeptRecordDO.getOtherParentDid());
                continue;
            }
            didMap.put(esbOtherDeptRecordDO.getOtherParentDid(), esbDeptRelationDO.getDid());
        }
        log.info("====== 【向内组织同步-指定】cid:{},指定数据={}，组装后的didMap={} ======", param.getCid(), JSON.toJSONString(param.getSingleSyncValues()), JSON.toJSONString(didMap));
        // 转换层处理
        log.info("====== 【向内组织同步-指定】START cid:{},同步指定deptCode={} ======", param.getCid(), JSON.toJSONString(param.getSingleSyncValues()));
        // Runs synchronously; each record's failure is caught inside and recorded on that record.
        dealSyncDeptInfo(param, iOtherToWqConvert, didMap, list);
        log.info("====== 【向内组织同步-指定】END cid:{},同步指定deptCode={} ======", param.getCid(), JSON.toJSONString(param.getSingleSyncValues()));
        // 更新task状态信息
        log.info("======【向内组织同步-指定】cid:{} taskBid:{} 人员同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        updateTaskDO.setGmtRunEnd(LocalDateTime.now());
        updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
        // Written unconditionally once every record has been attempted.
        esbTaskService.updateSelective(updateTaskDO);
        log.info("======【向内组织同步-指定】cid:{} taskBid:{} 组织同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());
        return Response.success();
    }
}
