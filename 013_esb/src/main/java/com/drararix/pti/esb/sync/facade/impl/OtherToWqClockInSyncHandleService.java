/*
 * Moves attendance clock-in records from a third-party source into the internal clock-in service
 * for one plan run, and tracks that run as a task row. handleSync first resolves the plan. It then
 * either creates a new task and pulls third-party data into stored records on a pooled thread, or,
 * for a rerun of a task that is already past the fetch, reuses the records stored before. The
 * stored records are paged, and each page is processed on the shared pool: records are grouped by
 * sign type, filtered for duplicates, matched to an internal employee eid, imported in one call
 * per group, and marked as synced or failed through saveErrRecord and saveSuccessRecord. A shared
 * AtomicBoolean collects any failure, and it decides the task's final status and whether a robot
 * notice is sent.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.fasterxml.jackson.core.type.TypeReference;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.core.domain.oapidto.HrCommonConditionDTO;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.common.NoticeMessageHelper;
import com.drararix.pti.esb.common.sender.QyWechatMessageSender;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.config.EsbSyncClockInProperties;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherClockIn;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.SyncStepEnum;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbClockInRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherClockInRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.service.EsbClockInRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherClockInRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqClockInSyncHandleService;
import com.drararix.pti.esb.utils.EsbStringUtils;
import com.drararix.pti.esb.wqcore.cons.enums.ClockInKeyTypeEnum;
import com.drararix.pti.esb.wqcore.facade.IWqClockIn;
import com.drararix.pti.esb.wqcore.facade.IWqEmp;
import com.drararix.pti.esb.wqcore.model.dto.req.clockin.WqThirdImportDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.clockin.WqThirdImportRecordDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpListDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.clockin.WqThirdImportRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqListEmpRespDTO;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: External clock-in to internal clock-in synchronization processing
 */
@Service
public class OtherToWqClockInSyncHandleService implements IOtherToWqClockInSyncHandleService {

    private static final Logger log = LoggerFactory.getLogger(OtherToWqClockInSyncHandleService.class);

    @Autowired
    private EsbCommonProperties commonProperties;

    /**
     * Supplies the core and max pool sizes used when initProperty builds the shared executor.
     */
    @Autowired
    private EsbSyncClockInProperties clockInProperties;
    @Autowired
    private IWqEmp iWqEmp;
    @Autowired
    private IWqClockIn iWqClockIn;

    /**
     * Task helpers used below: finding and creating task rows, reading and saving the run context,
     * and pulling third-party data into stored records.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;

    @Autowired
    private EsbTaskService esbTaskService;

    @Autowired
    private EsbPlanService esbPlanService;

    /**
     * Holds the stored third-party records of a task, which are counted and paged here, and
     * receives each record's sync outcome.
     */
    @Autowired
    private EsbOtherClockInRecordService esbOtherClockInRecordService;

    /**
     * Relation rows keyed by cid and uniqueCode show which clock-ins were already imported. They
     * are read to detect duplicates and inserted only after a successful import.
     */
    @Autowired
    private EsbClockInRelationService esbClockInRelationService;

    /**
     * Returns the raw third-party data map behind a record's dataContentBid, used for vendor
     * extensions and for the employee_dids filter.
     */
    @Autowired
    private EsbContentDataService esbContentDataService;

    /**
     * Static, so it is one pool for every instance of this class. It is assigned only in
     * initProperty, and handleSync runs both the fetch task and every page task on it.
     */
    private static ExecutorService SYNC_THREAD_POOL_EXECUTOR;

    @PostConstruct
    private void initProperty() {
        // Runs after injection, so clockInProperties is already set when its sizes are read.
        SYNC_THREAD_POOL_EXECUTOR = CustomerThreadPoolFactory.generate("esb-sync-clock-in-sync",
                clockInProperties.getThreadCorePoolSize(),
                clockInProperties.getThreadMaxPoolSize());
    }

    /**
     * Core method for handling synchronization of clock-in data
     *
     * @param param             Sync Parameters
     * @param iOtherClockIn     Interface for retrieving data from third parties
     * @param iOtherToWqConvert Converter from third-party data to internal data
     */
    @Override
    public Response handleSync(CallSyncParamDTO param, IOtherClockIn iOtherClockIn, IOtherToWqConvert iOtherToWqConvert) throws InterruptedException {
        // MDC is thread-local, so the trace id is captured on the calling thread and put back into
        // MDC inside each pooled task. Their log lines then carry the same trace.
        String traceId = MDC.get("traceId");
        //When getting clock-in data, detect here to jump the executed steps (this only can be jumped when retRUN)
        List<SyncStepEnum> jumpStep = new ArrayList<>();
        // jumpStep lists the steps to skip. Only SETP_1, the data pull, is checked below, and it
        // is added only for a qualifying rerun.
        jumpStep.add(SyncStepEnum.SETP_0);

        EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
        // A missing plan ends the call with a bare error response before any task row is created
        // or changed.
        if (Objects.isNull(esbPlanDO)) {
            log.info("======【向内打卡同步】计划bid：{}，信息不存在 ======", param.getPlanBid());
            return Response.error();
        }
        //Take the cid from the plan
        param.setCid(esbPlanDO.getCid());

        // When a taskBid is passed in and needs to be retRUN
        if (StringUtils.isNotBlank(param.getTaskBid())) {
            log.info("======【向内打卡同步】计划bid：{}，传入taskBid：{}  START 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
            // A rerun skips the fetch only when the task exists and is neither still RUNNING nor
            // stopped by a fetch error. In those two cases, or when no task is found, a new task
            // is created and data is pulled again. For example, rerunning a task in ERROR_STOP
            // syncs its stored records again without fetching.
            EsbTaskDO esbTaskDO = commonSyncHandleServiceImpl.findTaskInfo(esbPlanDO.getCid(), param.getTaskBid());
            //The run status is not RUNNING (running state) and not DATA_FETCH_ERROR_STOP (data pull error )
            if (Objects.nonNull(esbTaskDO) &&
                    !TaskStatusEnums.RUNNING.getCode().equals(esbTaskDO.getExecStatus()) &&
                    !TaskStatusEnums.DATA_FETCH_ERROR_STOP.getCode().equals(esbTaskDO.getExecStatus())) {
                jumpStep.add(SyncStepEnum.SETP_1);
            }
            log.info("======【向内打卡同步】计划bid：{}，传入taskBid：{}  END 查询当前批次信息 ======", param.getPlanBid(), param.getTaskBid());
        }

        // On the skip path no context is read and taskBid keeps the value passed in, so the sync
        // below works on the records the earlier run stored.
        if (jumpStep.contains(SyncStepEnum.SETP_1)) {
            log.info("======【向内打卡同步】计划bid：{}，传入taskBid：{}  !!!!!跳过SETP_1执行逻辑!!!!!! ======", param.getPlanBid(), param.getTaskBid());
        } else {
            // Create Batch Information
            String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
            // The new task's bid replaces any taskBid passed in, so the stored records and every
            // status update below refer to the new task.
            param.setTaskBid(taskBid);

            //Get the execution context for the current task
            log.info("======【向内打卡同步】cid:{} taskBid:{} START 获取当前任务的执行上下文 ======", param.getCid(), param.getTaskBid());
            // The context is read before the fetch starts and is handed to
            // fetchClockInDataFromOther. The value saved after syncing comes from
            // iOtherClockIn.contextSetting() instead.
            String context = commonSyncHandleServiceImpl.getCurrentTaskContext(param.getCid(), param.getPlanBid(), param.getTaskBid());
            log.info("======【向内打卡同步】cid:{} taskBid:{} END 获取当前任务的执行上下文 ,本次获取的任务上下文={}======", param.getCid(), param.getTaskBid(), context);

            //Submit Third Party Clock-in Data Pull Thread
            FutureTask<Integer> otherFutureTask = new FutureTask<>(() -> {
                MDC.put("traceId", traceId);

                log.info("======【向内打卡同步】cid:{} taskBid:{} START 从第三方获取考勤打卡数据 ======", param.getCid(), param.getTaskBid());
                // The fetch stores converted third-party records under param's cid and taskBid,
                // and the record query below relies on that. The task returns 1 only if this call
                // completes without throwing.
                commonSyncHandleServiceImpl.fetchClockInDataFromOther(param, iOtherClockIn, iOtherToWqConvert, context);
                log.info("======【向内打卡同步】cid:{} taskBid:{} END 从第三方获取考勤打卡数据 ======", param.getCid(), param.getTaskBid());
                return 1;
            });
            //Submit Tasks
            SYNC_THREAD_POOL_EXECUTOR.submit(otherFutureTask);

            // Get the calculation results of each thread
            AtomicInteger resultIndex = new AtomicInteger();
            // Wait for the result of the data pull
            try {
                // get() blocks until the fetch finishes, so handleSync stays synchronous. An
                // ExecutionException leaves resultIndex at 0, while an InterruptedException leaves
                // handleSync as declared, with no status update.
                resultIndex.addAndGet(otherFutureTask.get());
            } catch (ExecutionException e) {
                log.error("======【向内打卡同步】 打卡拉取数据 resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
            }
            // Any value other than 1 means the fetch failed. The task is marked
            // DATA_FETCH_ERROR_STOP, which a later rerun with this taskBid will not skip past, and
            // a notice is sent before the error is returned.
            if (resultIndex.get() != 1) {
                log.error("线程返回结果数异常，同步终止");
                // Update Task Table Status to Terminated
                EsbTaskDO updateTaskDO = new EsbTaskDO();
                updateTaskDO.setCid(param.getCid());
                updateTaskDO.setBid(param.getTaskBid());
                updateTaskDO.setExecStatus(TaskStatusEnums.DATA_FETCH_ERROR_STOP.getCode());
                // The update DO carries only cid, bid and the new status.
                esbTaskService.updateSelective(updateTaskDO);

                //Tencent Enterprise Wechat Push Notifications
                QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "考勤打卡同步异常终止", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "线程返回结果数异常，同步终止", commonProperties.getNoticeQwRobotUrl());
                // The notice goes to the robot URL configured in commonProperties and names the
                // plan's project code and name.
                NoticeMessageHelper.sendNotice(sender);

                return Response.error("当前打卡任务数据拉取失败");
            }
            log.info("======【向内打卡同步】cid:{} taskBid:{} START 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            // STORED_FINISHED marks the fetch as done. A rerun of a task in this status goes
            // straight to the sync below.
            updateTaskDO.setExecStatus(TaskStatusEnums.STORED_FINISHED.getCode());
            esbTaskService.updateSelective(updateTaskDO);
            log.info("======【向内打卡同步】cid:{} taskBid:{} END 数据落库操作结束，更新task状态 ======", param.getCid(), param.getTaskBid());
        }

        //Begin Clock-in Synchronization to Inside
        EsbOtherClockInRecordDO queryOtherClockInRecordDO = new EsbOtherClockInRecordDO();
        // Only cid and taskBid are set on the query object, with no status, so counting and paging
        // cover the task's stored records.
        queryOtherClockInRecordDO.setCid(param.getCid());
        queryOtherClockInRecordDO.setTaskBid(param.getTaskBid());
        // pageSize must be positive, because it is used as a divisor for the page count.
        int pageSize = commonProperties.getSyncPageSize();
        // Shared by all page threads. Any record-level or page-level failure sets it to false and
        // nothing sets it back, so a single failure makes the whole task ERROR_STOP.
        AtomicBoolean successFlag = new AtomicBoolean(true);

        // A count of zero leads to the else branch at the end, which still saves the context and
        // ends the task as NO_DATA_FINISHED.
        int total = esbOtherClockInRecordService.listCount(queryOtherClockInRecordDO);
        List<FutureTask<Integer>> syncFutureTasks = new ArrayList<>();
        if (total > 0) {
            // Ceiling division: a total of 250 with pageSize 100 gives (250 + 99) / 100 = 3 pages,
            // and the last page holds 50 records.
            int totalPage = (total + pageSize - 1) / pageSize;

            for (int index = 0; index < totalPage; index++) {
                // currentPage is 1-based and is declared inside the loop, so each lambda captures
                // its own effectively final page number.
                int currentPage = index + 1;
                FutureTask<Integer> syncTask = new FutureTask<>(() -> {
                    MDC.put("traceId", traceId);

                    // Each page thread queries its own page. Pages run concurrently, so groups
                    // from different pages may be imported in any order.
                    PageList<EsbOtherClockInRecordDO> pageResult = esbOtherClockInRecordService.listPage(queryOtherClockInRecordDO, currentPage, pageSize);
                    List<EsbOtherClockInRecordDO> list = pageResult.getResult();
                    //Group the records by sign type
                    if (CollectionUtils.isNotEmpty(list)) {
                        // Records are grouped by signType because one import call carries a single
                        // clock type. groupingBy throws on a null signType, which fails this
                        // page's task when it is awaited.
                        Map<String, List<EsbOtherClockInRecordDO>> map = list.stream().collect(Collectors.groupingBy(EsbOtherClockInRecordDO::getSignType));

                        //Loop Group List
                        for (Map.Entry<String, List<EsbOtherClockInRecordDO>> entry : map.entrySet()) {
                            String signType = entry.getKey();
                            List<EsbOtherClockInRecordDO> realSyncList = new ArrayList<>();
                            List<EsbOtherClockInRecordDO> dataList = entry.getValue();
                            WqThirdImportDTO wqThirdImportDTO = new WqThirdImportDTO();
                            // The sign type string is mapped to AttendClockTypeEnum once for the
                            // whole group.
                            AttendClockTypeEnum clockTypeEnum = AttendClockTypeEnum.getEnum(signType);
                            wqThirdImportDTO.setClockTypeEnum(clockTypeEnum);
                            wqThirdImportDTO.setCid(param.getCid());
                            // importRecords, realSyncList and esbClockInRelations each gain one
                            // entry for each record accepted for import. All three are local to
                            // this group.
                            List<WqThirdImportRecordDTO> importRecords = new ArrayList<>();
                            List<EsbClockInRelationDO> esbClockInRelations = new ArrayList<>(); //Sync Interface, Cache Relational List

                            // Each record is checked and converted on its own. A return inside
                            // this lambda skips only that record, and the catch below turns an
                            // exception into a failure of that record alone.
                            dataList.forEach(otherClockInRecord -> {
                                String empCode = otherClockInRecord.getEmpCode();
                                try {
                                    //Search whether there is a duplicate punch record
                                    log.info("======【向内打卡同步】cid:{},empCode{} START 查询当前关联表是否已存在相同的打卡记录 ======", param.getCid(), empCode);
                                    EsbClockInRelationDO queryRelationDO = new EsbClockInRelationDO();
                                    queryRelationDO.setCid(param.getCid());
                                    String uniqueCode = otherClockInRecord.getUniqueCode();
                                    queryRelationDO.setUniqueCode(uniqueCode);
                                    //Determine whether it is in the memory list
                                    Optional<EsbClockInRelationDO> clockRelationOptional = esbClockInRelations.stream().filter(item -> item.getUniqueCode().equals(uniqueCode)).findFirst();
                                    if (clockRelationOptional.isPresent()) {
                                        log.info("======【向内打卡同步】cid:{},empCode：{},打卡时间{},uniqueCode:{} 当前打卡记录已存在内存list中，跳过操作 ======", param.getCid(),
                                                empCode, otherClockInRecord.getSignTime(), uniqueCode);
                                        // Duplicates are recorded as SYNC_FAIL with a reason.
                                        // Unlike the failures below, they leave successFlag
                                        // untouched, so they do not fail the task.
                                        saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "当前打卡记录已存在内存list中,跳过操作");
                                        return;
                                    }
                                    EsbClockInRelationDO resultRelationDO = esbClockInRelationService.findOne(queryRelationDO);
                                    // A relation row for this cid and uniqueCode means an earlier
                                    // import already took this clock-in.
                                    if (Objects.nonNull(resultRelationDO)) {
                                        log.info("======【向内打卡同步】cid:{},empCode：{},打卡时间{},uniqueCode:{} 当前打卡记录已存在，跳过操作 ======", param.getCid(), empCode, otherClockInRecord.getSignTime(), uniqueCode);
                                        saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "当前打卡记录已存在关联表,跳过操作");
                                        return;
                                    }
                                    log.info("======【向内打卡同步】cid:{},empCode{} END查询当前关联表是否已存在相同的打卡记录 ======", param.getCid(), empCode);

                                    //Construct Data and Get EID
                                    WqThirdImportRecordDTO recordDTO = new WqThirdImportRecordDTO();
                                    // A blank employee code cannot be matched to an eid, so the
                                    // record fails and the task is marked failed.
                                    if (StringUtils.isBlank(empCode)) {
                                        log.info("======【向内打卡同步】cid:{},empCode{} 员工工号为空，跳过当前打卡同步======", param.getCid(), empCode);
                                        //Failed Processing
                                        successFlag.set(false);
                                        //Failure Recording
                                        saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "员工工号为空，跳过当前打卡同步");
                                        return;
                                    }
                                    log.info("======【向内打卡同步】cid:{},empCode{} START 查询当前员工的eid ======", param.getCid(), empCode);
                                    //Load the raw third-party clock-in data
                                    Map otherClockDataMap = esbContentDataService.getContentDataMap(otherClockInRecord.getCid(), otherClockInRecord.getDataContentBid());
                                    //Get Manufacturer Extension
                                    Response<Map<String, Object>> dataExtResponse = iOtherClockIn.getDataExt(otherClockDataMap);
                                    // A null response leaves dataExt unset. A non-null response
                                    // passes its data on as it is.
                                    if (Objects.nonNull(dataExtResponse)) {
                                        recordDTO.setDataExt(dataExtResponse.getData());
                                    }
                                    //Determine the Execution Mode of Syncing Interfaces
                                    Integer eid = null;
                                    // convertGetClockType picks the employee field used to find
                                    // the eid. EMP_CODE and GSGH each run a listEmp query; any
                                    // other value runs no query, and eid stays null.
                                    if (ClockInKeyTypeEnum.EMP_CODE.equals(iOtherToWqConvert.convertGetClockType())) {
                                        log.info("======【向内打卡同步】cid:{},empCode{} 当前根据员工工号指定查询 ======", param.getCid(), empCode);

                                        WqEmpListDTO wqEmpListDTO = new WqEmpListDTO();
                                        wqEmpListDTO.setCid(param.getCid());
                                        // Query condition on the employee code
                                        List<HrCommonConditionDTO> conditions = new ArrayList<>();
                                        HrCommonConditionDTO hrCommonConditionDTO = new HrCommonConditionDTO();
                                        hrCommonConditionDTO.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
                                        hrCommonConditionDTO.setCompareVal(empCode);
                                        // The condition tests the record's empCode for equality
                                        // against the EMP_CODE field code.
                                        hrCommonConditionDTO.setFieldName(ClockInKeyTypeEnum.EMP_CODE.getFieldCode());
                                        conditions.add(hrCommonConditionDTO);
                                        wqEmpListDTO.setConditions(conditions);
                                        wqEmpListDTO.setPage(1);
                                        // Only the first page of up to 100 matches is read.
                                        wqEmpListDTO.setPageSize(100);

                                        // Every HiringStatusEnum value is requested, so terminated
                                        // employees come back too. They are filtered out below
                                        // when more than one match exists.
                                        List<String> hiringStatusList = Arrays.asList(HiringStatusEnum.values()).stream().map(HiringStatusEnum::getValue).collect(Collectors.toList());
                                        wqEmpListDTO.setHiringStatus(hiringStatusList);

                                        Response<WqListEmpRespDTO> response = iWqEmp.listEmp(wqEmpListDTO);
                                        // A failed lookup fails this record and the task.
                                        // response.getData() is read only after success.
                                        if (!response.isSuccess()) {
                                            log.error("======【向内打卡同步】cid:{},empCode{} 查询人员信息异常 结束当前人员打卡同步，错误信息：{}======", param.getCid(), empCode, response.getMsg());
                                            //Failed Processing
                                            successFlag.set(false);
                                            //Failure Recording
                                            saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "根据员工工号查询人员信息异常，错误信息=" + response.getMsg());
                                            return;
                                        }
                                        WqListEmpRespDTO wqListEmpRespDTO = response.getData();
                                        List<WqEmpGetRespDTO> listEmpRespList = wqListEmpRespDTO.getList();
                                        if (CollectionUtils.isEmpty(listEmpRespList)) {
                                            log.error("======【向内打卡同步】cid:{},empCode{} 查询人员信息异常 结束当前人员打卡同步，错误信息：查询到的eid为空======", param.getCid(), empCode);
                                            //Failed Processing
                                            successFlag.set(false);
                                            //Failure Recording
                                            saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "根据员工工号查询人员信息异常，错误信息=查询到的eid为空");
                                            return;
                                        }
                                        // With several matches, the first one whose hiringStatus
                                        // is not TERMINATED wins, in the order listEmp returns
                                        // them, and peek only logs each candidate. With exactly
                                        // one match, that match is used even if it is terminated.
                                        if (listEmpRespList.size() > 1) {
                                            Optional<WqEmpGetRespDTO> emp = listEmpRespList.stream().peek(item -> log.info("======【向内打卡同步】当前打卡员工编号={}，eid={} hiringStatus={} ======", item.getEmployeeCode(), item.getEid(), item.getHiringStatus()))
                                                    .filter(item -> !HiringStatusEnum.TERMINATED.getValue().equals(item.getHiringStatus())).findFirst();
                                            if (!emp.isPresent()) {
                                                log.error("======【向内打卡同步】cid:{},empCode={} 未匹配到非离职的状态人员 ======", param.getCid(), empCode);
                                                //Failed Processing
                                                successFlag.set(false);
                                                //Failure Recording
                                                saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "未匹配到非离职的状态人员");
                                                return;
                                            }
                                            eid = emp.get().getEid();
                                        } else {
                                            log.info("======【向内打卡同步】cid:{}, empCode={} 只查到一条记录的情况======", param.getCid(), empCode);
                                            eid = listEmpRespList.get(0).getEid();
                                        }
                                        recordDTO.setEid(eid);
                                    } else if (ClockInKeyTypeEnum.GSGH.equals(iOtherToWqConvert.convertGetClockType())) {
                                        log.info("======【向内打卡同步】cid:{},empCode{} 当前根据 公司工号 指定查询 ======", param.getCid(), empCode);
                                        List<HrCommonConditionDTO> conditions = new ArrayList<>();
                                        HrCommonConditionDTO hrCommonConditionDTO = new HrCommonConditionDTO();
                                        hrCommonConditionDTO.setCompareType(HrCommonCompareEnum.EQ.getCompareType());
                                        hrCommonConditionDTO.setCompareVal(empCode);
                                        // Here the condition compares against the GSGH field code
                                        // instead of the EMP_CODE one.
                                        hrCommonConditionDTO.setFieldName(ClockInKeyTypeEnum.GSGH.getFieldCode());
                                        conditions.add(hrCommonConditionDTO);
                                        WqEmpListDTO wqEmpListDTO = new WqEmpListDTO();
                                        wqEmpListDTO.setCid(param.getCid());
                                        wqEmpListDTO.setConditions(conditions);
                                        // When the raw data carries employee_dids as a non-blank
                                        // JSON array of integers, the lookup is narrowed to those
                                        // dids. An empty array adds no filter.
                                        if(Argument.isNotNull(otherClockDataMap.get("employee_dids")) && Argument.isNotBlank(otherClockDataMap.get("employee_dids").toString())){
                                            List<Integer> dids = JsonUtil.toObject(otherClockDataMap.get("employee_dids").toString(), new TypeReference<List<Integer>>() {
                                            });
                                            if(Argument.isNotEmpty(dids)){
                                                wqEmpListDTO.setDids(dids);
                                            }
                                        }
                                        wqEmpListDTO.setPage(1);
                                        wqEmpListDTO.setPageSize(100);
                                        // Unlike the EMP_CODE branch, this branch requests an
                                        // explicit list of five hiring statuses.
                                        List<String> hiringStatusList = Arrays.asList(
                                                HiringStatusEnum.ACTIVE.getValue(),
                                                HiringStatusEnum.TERMINATED.getValue(),
                                                HiringStatusEnum.PENDINGTOHIRE.getValue(),
                                                HiringStatusEnum.PROBATION.getValue(),
                                                HiringStatusEnum.LEAVING.getValue()
                                        );
                                        wqEmpListDTO.setHiringStatus(hiringStatusList);

                                        Response<WqListEmpRespDTO> response = iWqEmp.listEmp(wqEmpListDTO);
                                        if (!response.isSuccess()) {
                                            log.error("======【向内打卡同步】cid:{},empCode{} 查询人员信息异常 结束当前人员打卡同步，错误信息：{}======", param.getCid(), empCode, response.getMsg());
                                            //Failed Processing
                                            successFlag.set(false);
                                            //Failure Recording
                                            saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "根据公司工号查询人员信息异常，错误信息=" + response.getMsg());
                                            return;
                                        }
                                        WqListEmpRespDTO wqListEmpRespDTO = response.getData();
                                        List<WqEmpGetRespDTO> listEmpRespList = wqListEmpRespDTO.getList();
                                        if (CollectionUtils.isEmpty(listEmpRespList)) {
                                            log.error("======【向内打卡同步】cid:{},empCode{} 查询人员信息异常 结束当前人员打卡同步，错误信息：查询到的eid为空======", param.getCid(), empCode);
                                            //Failed Processing
                                            successFlag.set(false);
                                            //Failure Recording
                                            saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "根据公司工号查询人员信息异常，错误信息=查询到的eid为空");
                                            return;
                                        }
                                        // Same choice as the EMP_CODE branch: the first
                                        // non-TERMINATED match in returned order, or the single
                                        // match as it is.
                                        if (listEmpRespList.size() > 1) {
                                            //Filter out People with Non-Off Status
                                            Optional<WqEmpGetRespDTO> emp = listEmpRespList.stream().
                                                    peek(item -> log.info("======【向内打卡同步】当前打卡员工编号={}，eid={} hiringStatus={} ======", item.getEmployeeCode(), item.getEid(), item.getHiringStatus()))
                                                    .filter(item -> !HiringStatusEnum.TERMINATED.getValue().equals(item.getHiringStatus())).findFirst();
                                            if (!emp.isPresent()) {
                                                log.error("======【向内打卡同步】cid:{},empCode={} 未匹配到非离职的状态人员 ======", param.getCid(), empCode);
                                                //Failed Processing
                                                successFlag.set(false);
                                                //Failure Recording
                                                saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "当前数据可能是离职再入职，未匹配到非离职的状态人员");
                                                return;
                                            }
                                            eid = emp.get().getEid();
                                        } else {
                                            log.info("======【向内打卡同步】cid:{}, empCode={} 只查到一条记录的情况======", param.getCid(), empCode);
                                            eid = listEmpRespList.get(0).getEid();
                                        }
                                    }
                                    log.error("======【向内打卡同步】当前员工的公司工号={},查询到的员工eid={} ======", empCode, eid);
                                    // eid is set here because the GSGH branch does not set it on
                                    // recordDTO itself. When neither key type applies, eid is
                                    // null.
                                    recordDTO.setEid(eid);
                                    log.info("======【向内打卡同步】cid:{},empCode{} END 查询当前员工的eid ======", param.getCid(), empCode);
                                    recordDTO.setSignTime(otherClockInRecord.getSignTime());
                                    // outerId prefers the third-party employee id and falls back
                                    // to empCode when that id is null.
                                    if (Objects.nonNull(otherClockInRecord.getOtherEid())) {
                                        recordDTO.setOuterId(otherClockInRecord.getOtherEid());
                                    } else {
                                        recordDTO.setOuterId(empCode);
                                    }
                                    recordDTO.setOuterSource(otherClockInRecord.getDataSource());
                                    importRecords.add(recordDTO);

                                    //Preparation Relationships
                                    log.info("======【向内打卡同步】cid:{}, START 组装关联DO数据 ======", param.getCid());
                                    // The relation is only prepared here. It is saved in a batch
                                    // after the import call succeeds, so a failed import leaves no
                                    // relation and the uniqueCode is not treated as a duplicate
                                    // next time.
                                    EsbClockInRelationDO esbClockInRelationDO = new EsbClockInRelationDO();
                                    esbClockInRelationDO.setCid(param.getCid());
                                    esbClockInRelationDO.setEid(eid);
                                    esbClockInRelationDO.setOtherEid(otherClockInRecord.getOtherEid());
                                    esbClockInRelationDO.setOtherEmpCode(otherClockInRecord.getEmpCode());
                                    esbClockInRelationDO.setSignTime(otherClockInRecord.getSignTime());
                                    esbClockInRelationDO.setStatus(StatusEnum.ENABLE.getValue());
                                    //Set uniquecode
                                    esbClockInRelationDO.setUniqueCode(uniqueCode);
                                    esbClockInRelations.add(esbClockInRelationDO);
                                    realSyncList.add(otherClockInRecord);

                                    log.info("======【向内打卡同步】cid:{}, END 组装关联DO数据 ======", param.getCid());
                                } catch (Exception e) {
                                    // Any exception while checking or converting one record fails
                                    // that record and the task, without stopping the remaining
                                    // records of the group.
                                    log.error("======【向内打卡同步】cid:{},empCode{} foreach组装人员信息发生异常，错误信息是{} ======", param.getCid(),
                                            empCode, ExceptionUtils.getFullStackTrace(e));
                                    //Failed Processing
                                    successFlag.set(false);
                                    //Failure Recording
                                    saveErrRecord(otherClockInRecord.getCid(), otherClockInRecord.getBid(), "foreach组装人员信息发生异常，错误信息是=" + ExceptionUtils.getFullStackTrace(e));
                                }
                            });
                            // The import list is attached after the forEach finishes, when every
                            // accepted record is in it.
                            wqThirdImportDTO.setImportList(importRecords);
                            //Begin Calling Interface
                            if (importRecords.size() > 0) {
                                // One import call covers the whole group. If every record was
                                // skipped or failed, no call is made.
                                Response<WqThirdImportRespDTO> response = iWqClockIn.thirdImport(wqThirdImportDTO);
                                // On success each imported record becomes SYNC_FINISHED and then
                                // the relations are inserted, so later runs see these uniqueCodes
                                // as already imported.
                                if (response.isSuccess()) {
                                    //Recording Status
                                    for (EsbOtherClockInRecordDO inRecordDO : realSyncList) {
                                        saveSuccessRecord(inRecordDO.getCid(), inRecordDO.getBid());
                                    }
                                    //Create association records for successful synchronizations
                                    log.info("======【向内打卡同步】cid:{} START 创建关联表记录 ======", param.getCid());
                                    esbClockInRelationService.insertList(esbClockInRelations);
                                    log.info("======【向内打卡同步】cid:{} END 创建关联表记录 ======", param.getCid());
                                } else {
                                    // A failed import fails every record in realSyncList with the
                                    // service's message. Records that already failed in the loop
                                    // are not in that list and keep their own message.
                                    log.error("======【向内打卡同步】cid:{}, 调用喔趣考勤同步接口失败，错误信息是:{} ======", param.getCid(), response.getMsg());
                                    //Failed Processing
                                    successFlag.set(false);
                                    //Failure Recording
                                    for (EsbOtherClockInRecordDO inRecordDO : realSyncList) {
                                        saveErrRecord(inRecordDO.getCid(), inRecordDO.getBid(), response.getMsg());
                                    }
                                }
                            } else {
                                log.info("======【向内打卡同步】cid:{}, 同步考勤记录无数据，不调用接口 ======", param.getCid());
                            }
                        }
                    } else {
                        // An empty page is only logged. The page task still returns 1 and
                        // successFlag is unchanged.
                        log.error("======【向内打卡同步】cid:{} 查询到第三方人员表list空 ======", param.getCid());
                    }
                    // Each page task returns 1 when its body completes, so the sum of the results
                    // counts finished pages.
                    return 1;
                });
                //Add to the running queue
                syncFutureTasks.add(syncTask);
                // The task is added to syncFutureTasks before it is submitted, so every submitted
                // page is awaited below.
                SYNC_THREAD_POOL_EXECUTOR.submit(syncTask);
            }
            AtomicInteger result = new AtomicInteger();
            //Calculate the data returned by each thread
            syncFutureTasks.forEach(item -> {
                try {
                    // get() waits for each page in submit order. An exception from a page sets
                    // successFlag to false and adds nothing to the sum.
                    result.addAndGet(item.get());
                } catch (Exception e) {
                    successFlag.set(false);
                    log.error("======【向内打卡同步】 打卡更新syncFutureTasks的resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            });

            // Example: with 3 pages where one threw, result is 2, which is not equal to totalPage,
            // so successFlag is cleared and the task ends as ERROR_STOP.
            if (result.get() == totalPage) {
                log.info("======【向内打卡同步】分页线程处理结束 ======");
            } else {
                log.error("======【向内打卡同步】线程返回结果数异常 ======");
                successFlag.set(false);
            }

            // The context is read from iOtherClockIn after all pages finish, and it is saved under
            // the plan and task whether or not the sync succeeded.
            String contextSetting = iOtherClockIn.contextSetting();

            //Save the task execution environment
            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡环境变量保存更新，环境变量：{}  START ======", param.getCid(), param.getTaskBid(), contextSetting);
            commonSyncHandleServiceImpl.saveContextSetting(param.getCid(), param.getPlanBid(), param.getTaskBid(), contextSetting);
            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡环境变量保存更新，环境变量：{}  END ======", param.getCid(), param.getTaskBid(), contextSetting);

            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());

            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            // The end time is recorded together with the final status, FINISHED or ERROR_STOP.
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            if (successFlag.get()) {
                updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
            } else {
                updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
            }
            esbTaskService.updateSelective(updateTaskDO);
            // A failed sync sends one notice for the whole task and returns an error. The reason
            // for each failed record is in that record's errMsg.
            if (!successFlag.get()) {
                //Tencent Enterprise Wechat Push Notification
                QyWechatMessageSender sender = new QyWechatMessageSender(param.getCid(), "考勤打卡同步异常", esbPlanDO.getProjectCode(), esbPlanDO.getName() + "未知异常", commonProperties.getNoticeQwRobotUrl());
                NoticeMessageHelper.sendNotice(sender);
                return Response.error("考勤打卡同步异常");
            }
            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());
        } else {
            // With no stored records no page threads start. This branch repeats the context save
            // of the sync path but ends the task as NO_DATA_FINISHED, which is not treated as an
            // error.
            log.error("cid:{} 查询到第三方打卡数据为 0", param.getCid());
            String contextSetting = iOtherClockIn.contextSetting();
            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡环境变量保存更新，环境变量：{}  START ======", param.getCid(), param.getTaskBid(), contextSetting);
            commonSyncHandleServiceImpl.saveContextSetting(param.getCid(), param.getPlanBid(), param.getTaskBid(), contextSetting);
            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡环境变量保存更新，环境变量：{}  END ======", param.getCid(), param.getTaskBid(), contextSetting);


            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡同步任务结束，更新task状态  START ======", param.getCid(), param.getTaskBid());
            EsbTaskDO updateTaskDO = new EsbTaskDO();
            updateTaskDO.setCid(param.getCid());
            updateTaskDO.setBid(param.getTaskBid());
            updateTaskDO.setGmtRunEnd(LocalDateTime.now());
            updateTaskDO.setExecStatus(TaskStatusEnums.NO_DATA_FINISHED.getCode());
            esbTaskService.updateSelective(updateTaskDO);
            log.info("======【向内打卡同步】cid:{} taskBid:{} 打卡同步任务结束，更新task状态  END ======", param.getCid(), param.getTaskBid());
        }
        // Success is returned both for a completed sync and for the no-data case.
        return Response.success();
    }

    /**
     * Marks one stored record as SYNC_FAIL and stores the reason after passing it through
     * EsbStringUtils.dealErrMsgLen. It is called from page threads and updates only the record
     * with this cid and bid.
     */
    private void saveErrRecord(Long cid, String bid, String errMsg) {
        EsbOtherClockInRecordDO updateDo = new EsbOtherClockInRecordDO();
        updateDo.setCid(cid);
        updateDo.setBid(bid);
        updateDo.setExecStatus(ExecStatusEnums.SYNC_FAIL.getCode());
        updateDo.setErrMsg(EsbStringUtils.dealErrMsgLen(errMsg));
        esbOtherClockInRecordService.updateSelective(updateDo);
    }

    /**
     * Marks one stored record as SYNC_FINISHED. It is called only after its group's import call
     * succeeds.
     */
    private void saveSuccessRecord(Long cid, String bid) {
        EsbOtherClockInRecordDO updateDo = new EsbOtherClockInRecordDO();
        updateDo.setCid(cid);
        updateDo.setBid(bid);
        updateDo.setExecStatus(ExecStatusEnums.SYNC_FINISHED.getCode());
        esbOtherClockInRecordService.updateSelective(updateDo);
    }

    /**
     * Batch form of marking records failed, handing the cid, bids and message to updateBatchErr.
     */
    private void saveErrRecordList(Long cid, List<String> bids, String errMsg) {
        esbOtherClockInRecordService.updateBatchErr(cid, bids, errMsg);
    }

}
