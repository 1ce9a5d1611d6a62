/*
 * Copies employee, department, job, position, option-item, clock-in and employee-account data from
 * a pluggable external source (the IOther* arguments) and from the IWq* services into per-task
 * snapshot tables. Each item becomes a record row linked by dataContentBid to a JSON content row,
 * and both rows are tagged with cid and taskBid. Most fetches first ask for page 1 with size 1 to
 * learn totalCount and pageFetch. They then either request each page or slice that probe's full
 * list, running the pages inline or as FutureTasks on three static pools that initProperty must
 * build first. The PreDel methods then compare the two sides' stored matchRules for one task and
 * issue deletes.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.pti.esb.common.CustomerThreadPoolFactory;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.config.EsbSyncDeptProperties;
import com.drararix.pti.esb.config.EsbSyncEmpProperties;
import com.drararix.pti.esb.convert.facade.IBaseConvertBase;
import com.drararix.pti.esb.convert.facade.IOtherToWqConvert;
import com.drararix.pti.esb.other.facade.IOtherClockIn;
import com.drararix.pti.esb.other.facade.IOtherDept;
import com.drararix.pti.esb.other.facade.IOtherEmp;
import com.drararix.pti.esb.other.facade.IOtherJobPosition;
import com.drararix.pti.esb.other.facade.IOtherOptions;
import com.drararix.pti.esb.other.model.dto.req.clockin.OtherListClockInDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherDelEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.emp.OtherListEmpDTO;
import com.drararix.pti.esb.other.model.dto.req.job.OtherListJobDTO;
import com.drararix.pti.esb.other.model.dto.req.options.OtherListOptionsDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherDeptDelDTO;
import com.drararix.pti.esb.other.model.dto.req.org.OtherListDeptDTO;
import com.drararix.pti.esb.other.model.dto.req.position.OtherListPositionDTO;
import com.drararix.pti.esb.other.model.dto.resp.clockin.OtherGetClockInRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.clockin.OtherListClockInRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherEmpGetRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.emp.OtherListEmpRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.job.OtherGetJobRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.job.OtherListJobRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.options.OtherGetOptionsRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.options.OtherListOptionsRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherDelDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherGetDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.org.OtherListDeptRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherGetPositionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.position.OtherListPositionRespDTO;
import com.drararix.pti.esb.sync.cons.enums.CustomerFieldEnums;
import com.drararix.pti.esb.sync.cons.enums.ExecStatusEnums;
import com.drararix.pti.esb.sync.cons.enums.PlanSettingKeyEnums;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbContentDataDO;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbEmpRelationDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherClockInRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherJobRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherOptionItemRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbOtherPositionRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskContextDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqJobRecordDO;
import com.drararix.pti.esb.sync.dal.model.EsbWqPositionRecordDO;
import com.drararix.pti.esb.sync.dal.service.EsbContentDataService;
import com.drararix.pti.esb.sync.dal.service.EsbDeptRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbEmpRelationService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherClockInRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherDeptRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherEmpRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherJobRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherOptionItemRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbOtherPositionRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskContextService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dal.service.EsbWqDeptRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbWqEmpRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbWqJobRecordService;
import com.drararix.pti.esb.sync.dal.service.EsbWqPositionRecordService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.dto.CustomerFieldDTO;
import com.drararix.pti.esb.sync.dto.ExecParamModel;
import com.drararix.pti.esb.sync.facade.EmployeeColumnCodesService;
import com.drararix.pti.esb.sync.facade.ICommonSyncHandleService;
import com.drararix.pti.esb.sync.facade.IWqFilterHandleService;
import com.drararix.pti.esb.wqcore.cons.enums.IConstantsEnum;
import com.drararix.pti.esb.wqcore.facade.IWqDept;
import com.drararix.pti.esb.wqcore.facade.IWqEmp;
import com.drararix.pti.esb.wqcore.facade.IWqJob;
import com.drararix.pti.esb.wqcore.facade.IWqPosition;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.emp.WqEmpListDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.job.WqListJobDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqDeptDelDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqFindChildToLeafDidsDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.org.WqListDeptDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.position.WqListPositionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqListEmpRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqGetJobByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.job.WqListJobRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqDeptDelRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqGetDeptRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.org.WqListDeptBaseRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqGetPositionByConditionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.position.WqListPositionRespDTO;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommonSyncHandleServiceImpl implements ICommonSyncHandleService {
    private static final Logger log = LoggerFactory.getLogger(CommonSyncHandleServiceImpl.class);
    /**
     * Supplies the shared sync page size, the clock-in page size override and the thread counts
     * that initProperty turns into the three pools.
     */
    @Autowired
    private EsbCommonProperties commonProperties;
    /**
     * Holds the employee settings: page sizes for both sides, the switch for the V2 employee list
     * call and the switch that makes findWqEmpPreDelData check the stored custom field before
     * terminating anyone.
     */
    @Autowired
    private EsbSyncEmpProperties empProperties;
    /**
     * Only its refresh-cache flag is read here, and it is passed along to every department delete
     * in findWqDeptPreDelData.
     */
    @Autowired
    private EsbSyncDeptProperties deptProperties;

    /**
     * These are the facades for the Wq side. The employee and department ones are used both to
     * read snapshots and to carry out the deletes driven by the difference methods.
     */
    @Autowired
    private IWqEmp iWqEmp;
    @Autowired
    private IWqDept iWqDept;
    @Autowired
    private IWqJob iWqJob;
    @Autowired
    private IWqPosition iWqPosition;

    /**
     * The Wq and Other record services persist snapshot rows. Every row this class builds for them
     * carries the call's cid and taskBid, which is what the difference methods later query by.
     */
    @Autowired
    private EsbWqEmpRecordService esbWqEmpRecordService;
    @Autowired
    private EsbWqDeptRecordService esbWqDeptRecordService;
    @Autowired
    private EsbOtherEmpRecordService esbOtherEmpRecordService;
    @Autowired
    private EsbOtherDeptRecordService esbOtherDeptRecordService;
    /**
     * The relation services hold the links between the two sides. The difference methods remove a
     * link only after the matching remote delete reported success.
     */
    @Autowired
    private EsbDeptRelationService esbDeptRelationService;
    @Autowired
    private EsbEmpRelationService esbEmpRelationService;
    @Autowired
    private EsbOtherClockInRecordService esbOtherClockInRecordService;
    /**
     * Stores the JSON payload of a fetched item. Record rows point at it through dataContentBid,
     * so in every path that writes a content row, that row is saved before its record.
     */
    @Autowired
    private EsbContentDataService esbContentDataService;
    @Autowired
    private EsbWqJobRecordService esbWqJobRecordService;
    @Autowired
    private EsbOtherJobRecordService esbOtherJobRecordService;
    @Autowired
    private EsbOtherPositionRecordService esbOtherPositionRecordService;
    @Autowired
    private EsbWqPositionRecordService esbWqPositionRecordService;
    @Autowired
    private EsbOtherOptionItemRecordService esbOtherOptionItemRecordService;
    @Autowired
    private EsbTaskService esbTaskService;
    @Autowired
    private EsbTaskContextService esbTaskContextService;
    /**
     * Reads per-cid plan settings; only the dimission type and reason used when terminating Wq
     * employees are needed here.
     */
    @Resource
    private PlanSettingOptService planSettingOptService;
    /**
     * Gives the full employee column definition when the V2 list call is used and the converter
     * supplies no column codes.
     */
    @Resource
    private EmployeeColumnCodesService employeeColumnCodesService;

    /**
     * The pools are static, so one set is shared by every instance, and they stay null until
     * initProperty runs. The sign pool is created with the other-side core size for both of its
     * sizes and is used only by the clock-in fetch. That keeps punches apart from the other-side
     * pool used by departments, jobs, positions, options and accounts.
     */
    private static ExecutorService SIGN_THREAD_POOL_EXECUTOR_OTHER;
    private static ExecutorService THREAD_POOL_EXECUTOR_OTHER;
    private static ExecutorService THREAD_POOL_EXECUTOR_WQ;

    /**
     * Runs after injection because it reads commonProperties. Since the pools are static, a second
     * instance of this bean would replace them with new pools.
     */
    @PostConstruct
    private void initProperty() {
        SIGN_THREAD_POOL_EXECUTOR_OTHER = CustomerThreadPoolFactory.generate("esb-other-sign-api", commonProperties.getFetchOtherThreadCorePoolSize(), commonProperties.getFetchOtherThreadCorePoolSize());
        THREAD_POOL_EXECUTOR_OTHER = CustomerThreadPoolFactory.generate("esb-other-api", commonProperties.getFetchOtherThreadCorePoolSize(), commonProperties.getFetchOtherThreadMaxPoolSize());
        THREAD_POOL_EXECUTOR_WQ = CustomerThreadPoolFactory.generate("esb-wq-api", commonProperties.getFetchWqThreadCorePoolSize(), commonProperties.getFetchWqThreadMaxPoolSize());
    }

    /**
     * 创建 task_bid
     */
    @Override
    public String createTaskInfo(CallSyncParamDTO param) {
        // Creates the task row marked RUNNING with the current time as its start. The bid is read
        // only after save returns, so the caller gets whatever bid the saved object then holds.
        EsbTaskDO esbTaskDO = new EsbTaskDO();
        esbTaskDO.setCid(param.getCid());
        esbTaskDO.setEsbPlanBid(param.getPlanBid());
        esbTaskDO.setExecStatus(TaskStatusEnums.RUNNING.getCode());
        esbTaskDO.setGmtRunStart(LocalDateTime.now());
        esbTaskService.save(esbTaskDO);
        return esbTaskDO.getBid();
    }

    /**
     * Pulls external employees page by page on the calling thread and stores each page through
     * saveOtherEmpData. A probe request for page 1 with size 1 yields totalCount and pageFetch.
     * When the source does not page, the probe already carries the full list and its size replaces
     * the total. The first failing page returns an error while earlier pages stay stored, and any
     * thrown exception becomes an error response carrying its message.
     */
    @Override
    public Response<?> fetchEmpDataFromOtherV2(CallSyncParamDTO param, IOtherEmp iOtherEmp, IBaseConvertBase baseConvertBase) {
        ExecParamModel execParamModel = param.getExecParamModel();
        try {
            OtherListEmpDTO listEmpDTO = new OtherListEmpDTO();
            listEmpDTO.setPage(1);
            listEmpDTO.setPageSize(1);
            Response<OtherListEmpRespDTO> response = iOtherEmp.listEmp(listEmpDTO, param);
            // Without data there is no total or paging mode to plan from, so the whole fetch stops
            // here before any row is written.
            if (response == null || !response.isSuccess() || response.getData() == null) {
                log.error("cid:{} 获取第三方人员列表接口数据失败{}", param.getCid(), response);
                return Response.error("获取第三方人员列表接口数据失败: " + response.getMsg());
            }
            OtherListEmpRespDTO data = response.getData();
            Integer total = data.getTotalCount();
            Boolean pageFetch = data.getPageFetch();
            List<OtherEmpGetRespDTO> totalList = data.getList();

            // pageFetch is unboxed here, so the source must fill it in. In non-paging mode the
            // source's totalCount is ignored in favour of the list size.
            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                total = totalList.size();
            }

            // The page size is taken from the value passed in execParamModel, then from the
            // employee fetchOtherPageSize property, then from the shared syncPageSize.
            int propertiesPageSize = (empProperties.getFetchOtherPageSize() != null) ? empProperties.getFetchOtherPageSize() : commonProperties.getSyncPageSize();
            //是否有前台传入分页大小
            int pageSize = (execParamModel.getFetchOtherPageSize() != null) ? execParamModel.getFetchOtherPageSize() : propertiesPageSize;
            // This is ceiling division: 1201 records at 500 per page gives (1201 + 499) / 500 = 3
            // pages. A total of 0 gives 0 pages, so nothing is saved and success is returned.
            int totalPage = (total + pageSize - 1) / pageSize;
            for (int index = 0; index < totalPage; index++) {
                final int currentPage = index + 1;
                log.info("cid:{} 总记录数={},第三方人员正在获取第{}页数据,共{}页", param.getCid(), total, currentPage, totalPage);
                List<OtherEmpGetRespDTO> list = null;
                // Paging mode requests each page again with the real page size; the probe's
                // single-item list is not reused.
                if (pageFetch) {
                    OtherListEmpDTO newQuery = new OtherListEmpDTO();
                    newQuery.setPage(currentPage);
                    newQuery.setPageSize(pageSize);
                    Response<OtherListEmpRespDTO> responseSync = iOtherEmp.listEmp(newQuery, param);
                    if (responseSync == null || !responseSync.isSuccess()) {
                        log.error("获取三方员工失败:param={}, responseSync={}", param, responseSync);
                        return Response.error("获取第三方人员列表接口数据失败: " + responseSync.getMsg());
                    }
                    OtherListEmpRespDTO dataSync = responseSync.getData();
                    list = dataSync.getList();
                } else {
                    log.info("====== cid:{},总记录数={},全量数据手动list分页处理 ，当前页{},总页数={} ======", param.getCid(), total, currentPage, totalPage);
                    //当前页码*当前页大小
                    int listStartIndex = (currentPage - 1) * pageSize;
                    int listEndIndex = currentPage * pageSize;
                    if (listEndIndex > total) {
                        listEndIndex = total;
                    }
                    list = totalList.subList(listStartIndex, listEndIndex);
                }
                // Each page is persisted before the next one is requested, so in paging mode only
                // one page of fetched employees is held at a time.
                saveOtherEmpData(param.getCid(), param.getTaskBid(), list, baseConvertBase);
            }
            return Response.success();
        } catch (Exception e) {
            log.error("拉取第三方数据异常:{}", e.getMessage(), e);
            return Response.error("拉取第三方数据异常: " + e.getMessage());
        }
    }

    /**
     * Reads Wq employees in a loop driven by the totalPage each response reports, not by a probe,
     * at 500 per page unless fetchWqPageSize is set. Column codes come from the converter. With
     * the V2 call enabled and none supplied, the full definition for the cid is loaded once before
     * the loop. A failed response is returned unchanged, and earlier pages stay stored.
     */
    @Override
    public Response<?> fetchEmpDataFromWqV2(CallSyncParamDTO param, IBaseConvertBase baseConvertBase) {
        int pageSize = empProperties.getFetchWqPageSize() == null ? 500 : empProperties.getFetchWqPageSize();
        int nowIndexPage = 1;
        boolean hasMore = true;
        try {
            boolean useListV2 = empProperties.isUseHrCommonEmployeeApiListV2();
            CommonColumnCodesDTO columnCodesDTO = baseConvertBase.getWqEmpColumnCodes();
            if (useListV2 && columnCodesDTO == null) {
                //获取完整字段定义
                columnCodesDTO = employeeColumnCodesService.getDefinitionColumnCodes(param.getCid());
            }
            while (hasMore) {
                WqEmpListDTO newQuery = new WqEmpListDTO();
                newQuery.setCid(param.getCid());
                newQuery.setPage(nowIndexPage);
                newQuery.setPageSize(pageSize);
                // Every page request repeats the department restriction and the conditions from
                // param, so all pages belong to one filtered result.
                newQuery.setDids(param.getSpecificDids());
                //自定义获取全部字段
                newQuery.setColumnCodes(columnCodesDTO);
                newQuery.setConditions(param.getConditions());
                Response<WqListEmpRespDTO> response = iWqEmp.listEmp(newQuery, useListV2);
                if (!response.isSuccess()) {
                    return response;
                }
                saveWqEmpData(param.getCid(), param.getTaskBid(), response.getData().getList(), baseConvertBase);
                // With totalPage 3, hasMore stays true after pages 1 and 2 and turns false after
                // page 3. A totalPage of 0 or 1 stops after the first request.
                hasMore = response.getData().getTotalPage() > nowIndexPage;
                nowIndexPage++;
            }
        } catch (Exception e) {
            log.error("fetchEmpDataFromWq exception:{}", e.getMessage(), e);
            return Response.error(e.getMessage());
        }
        return Response.success();
    }

    /**
     * Builds an enabled content row with lock version 0 for one fetched item. bid() is invoked
     * before the caller reads getBid(), so any identifier it sets is present when the record links
     * to this row.
     */
    private EsbContentDataDO createEsbContentDataDO(long cid, String taskBid, Object dataContent) {
        EsbContentDataDO contentDO = new EsbContentDataDO();
        contentDO.bid();
        contentDO.setCid(cid);
        contentDO.setStatus(StatusEnum.ENABLE.getValue());
        contentDO.setLockVersion(0);
        contentDO.setTaskBid(taskBid);
        // A String is stored as it is because fastjson would otherwise serialize it again as a
        // quoted JSON string. Everything else is converted with JSON.toJSONString.
        contentDO.setDataContent((dataContent instanceof String) ? (String) dataContent : JSON.toJSONString(dataContent));
        return contentDO;
    }

    /**
     * Maps one page of external employees to record rows while the same lambda appends each item's
     * content row to contentDataList. On this sequential stream both lists therefore end up in the
     * same order and size.
     */
    private void saveOtherEmpData(long cid, String taskBid, List<OtherEmpGetRespDTO> list, IBaseConvertBase baseConvertBase) {
        List<EsbContentDataDO> contentDataList = new ArrayList<>();
        List<EsbOtherEmpRecordDO> recordList = list.stream().map(dto -> {
            EsbContentDataDO contentDataDO = createEsbContentDataDO(cid, taskBid, dto.getExtraDataMap());
            contentDataList.add(contentDataDO);
            EsbOtherEmpRecordDO recordDO = new EsbOtherEmpRecordDO();
            recordDO.bid();
            recordDO.setCid(cid);
            recordDO.setTaskBid(taskBid);
            recordDO.setLockVersion(0);
            recordDO.setStatus(StatusEnum.ENABLE.getValue());
            recordDO.setOtherEid(dto.getOEid());
            recordDO.setEmpCode(dto.getEmployeeCode());
            recordDO.setEmpName(dto.getFullName());
            recordDO.setMobile(dto.getMobileNumber());
            recordDO.setGender(dto.getGender());
            recordDO.setHiringStatus(dto.getHiringStatus());
            recordDO.setDeptId(dto.getDid());
            recordDO.setDeptCode(dto.getDeptCode());
            recordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
            // The converter-built matchRule is the key that findWqEmpPreDelData and
            // findOtherEmpPreDelData compare across the two sides.
            recordDO.setMatchRule(baseConvertBase.otherEmpMatchRule(dto));
            recordDO.setDataContentBid(contentDataDO.getBid());
            return recordDO;
        }).collect(Collectors.toList());
        // Content rows are batch-inserted before the records that reference them. Both inserts are
        // skipped for an empty page, so an empty page touches no table.
        if (CollectionUtils.isNotEmpty(contentDataList)) {
            esbContentDataService.insertList(contentDataList);
        }
        if (CollectionUtils.isNotEmpty(recordList)) {
            esbOtherEmpRecordService.insertList(recordList);
        }
    }

    /**
     * Follows the same two-list batch pattern as saveOtherEmpData, but the content row stores the
     * whole Wq DTO. Each record also gets a customField JSON that findWqEmpPreDelData inspects
     * before terminating the employee.
     */
    private void saveWqEmpData(long cid, String taskBid, List<WqEmpGetRespDTO> list, IBaseConvertBase baseConvertBase) {
        List<EsbContentDataDO> contentList = new ArrayList<>();
        List<EsbWqEmpRecordDO> recordList = list.stream().map(e -> {
            EsbContentDataDO contentDO = createEsbContentDataDO(cid, taskBid, e);
            contentList.add(contentDO);
            EsbWqEmpRecordDO recordDO = new EsbWqEmpRecordDO();
            recordDO.bid();
            recordDO.setCid(cid);
            recordDO.setTaskBid(taskBid);
            recordDO.setLockVersion(0);
            recordDO.setStatus(StatusEnum.ENABLE.getValue());
            recordDO.setEid(e.getEid());
            recordDO.setDid(e.getDid());
            recordDO.setEmpCode(e.getEmployeeCode());
            recordDO.setEmpName(e.getFullName());
            recordDO.setMobile(e.getMobileNumber());
            recordDO.setGender(e.getGender());
            recordDO.setHiringStatus(e.getHiringStatus());
            recordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
            recordDO.setMatchRule(baseConvertBase.wqEmpMatchRule(e));
            recordDO.setDataContentBid(contentDO.getBid());

            // 扩展信息
            Map<String, Object> extraDataMap = e.getExtraDataMap();
            // MapUtils returns null when the map or key is missing, so an employee without
            // personalInfo or without the custom-create entry gets a null customCreate. fastjson
            // leaves out null fields by default, so such a record stores a customField without
            // that key.
            Map personInfo = MapUtils.getMap(extraDataMap, "personalInfo");
            String customCreate = MapUtils.getString(personInfo, CustomerFieldEnums.CUSTOM_CREATE.getCode());

            CustomerFieldDTO customerFieldDTO = new CustomerFieldDTO();
            customerFieldDTO.setCustomCreate(customCreate);
            recordDO.setCustomField(JSON.toJSONString(customerFieldDTO));
            return recordDO;
        }).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(contentList)) {
            esbContentDataService.insertList(contentList);
        }
        if (CollectionUtils.isNotEmpty(recordList)) {
            esbWqEmpRecordService.insertList(recordList);
        }
    }

    /**
     * Finds Wq employees in this task's snapshot whose matchRule has no counterpart among the
     * external ones, and terminates them one at a time. The checks run in order: the optional
     * custom-field check, an already-terminated status, then the converter's empWqDelRule. An
     * employee passing all three is deleted through iWqEmp, and only on success is its relation
     * row removed by cid and eid. The returned list is the whole difference, including employees
     * that were skipped or whose delete failed.
     */
    @Override
    public List<EsbWqEmpRecordDO> findWqEmpPreDelData(Long cid, String taskBid, IOtherToWqConvert iOtherToWqConvert) {
        log.info("====== cid:{},taskBid:{} findWqEmpPreDelData START ======", cid, taskBid);
        // 查询需要删除的人员数据
        EsbWqEmpRecordDO esbWqEmpRecordDO = new EsbWqEmpRecordDO();
        esbWqEmpRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbWqEmpRecordDO.setCid(cid);
        esbWqEmpRecordDO.setTaskBid(taskBid);
        List<EsbWqEmpRecordDO> wqList = esbWqEmpRecordService.queryAll(esbWqEmpRecordDO);

        EsbOtherEmpRecordDO esbOtherEmpRecordDO = new EsbOtherEmpRecordDO();
        esbOtherEmpRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbOtherEmpRecordDO.setCid(cid);
        esbOtherEmpRecordDO.setTaskBid(taskBid);
        List<EsbOtherEmpRecordDO> otherList = esbOtherEmpRecordService.queryAll(esbOtherEmpRecordDO);
        //将人员code作为key，表示员工工号集合
        Set<String> matchRuleCodes = otherList.stream().map(EsbOtherEmpRecordDO::getMatchRule).collect(Collectors.toSet());
        List<EsbWqEmpRecordDO> reduceList = wqList.stream().filter(item1 -> {
            //根据三方员工工号过滤后端员工数据 不在第三方名单中
            return !matchRuleCodes.contains(item1.getMatchRule());
        }).collect(Collectors.toList());
        int allCount = reduceList.size();
        log.info("====== cid:{},taskBid:{} 计算差集结果数量是：{} ======", cid, taskBid, reduceList.size());

        // 获取离职方式及离职原因
        log.info("====== cid:{},taskBid:{} START 星禾人员数据开始循环删除 当前时间：{} ======", cid, taskBid, System.currentTimeMillis());
        int countSum = 0;
        // Both settings are read once per call. An empty value means that field is left unset on
        // every delete request.
        String dimissionType = planSettingOptService.getValueByCid(cid, PlanSettingKeyEnums.DIMISSION_TYPE.getCode());
        String dimissionReason = planSettingOptService.getValueByCid(cid, PlanSettingKeyEnums.DIMISSION_REASON.getCode());
        // countSum counts every difference item, skipped ones included, so the logged position
        // follows the order of reduceList.
        for (EsbWqEmpRecordDO item : reduceList) {
            countSum++;

            // 是否离职前判断自定义属性
            if (empProperties.isCheckCustomFieldBeforeDelEmp()) {
                String customField = item.getCustomField();
                if (StringUtils.isNotEmpty(customField)) {
                    try {
                        CustomerFieldDTO fieldDTO = JSON.parseObject(customField, CustomerFieldDTO.class);
                        if (Objects.nonNull(fieldDTO)) {
                            // 如果是系统保留账号，则跳过不做离职操作
                            String customCreate = fieldDTO.getCustomCreate();
                            log.info("====== cid:{},taskBid:{} 人员工号：{} 当前CustomerFieldDTO={} ======", cid, taskBid, item.getEmpCode(), fieldDTO);
                            if (StringUtils.isEmpty(customCreate)) {
                                log.info("====== cid:{},taskBid:{} 人员工号：{}  系统保留账号，跳过操作 ======", cid, taskBid, item.getEmpCode());
                                continue;
                            }
                        }
                    } catch (Exception e) {
                        log.error("====== cid:{},taskBid:{} 当前处理第{}条，共{}条 员工工号：{}, CustomerFieldDTO转换失败======", cid, taskBid, countSum, allCount, item.getEmpCode());
                        log.error(ExceptionUtils.getFullStackTrace(e));
                    }
                }
            }

            // 对人员进行离职
            log.info("====== cid:{},taskBid:{} 当前处理第{}条，共{}条 员工工号：{},雇佣状态:{} ======", cid, taskBid, countSum, allCount, item.getEmpCode(), item.getHiringStatus());
            // equals is called on the enum value, so a null hiring status is not treated as
            // terminated and the employee proceeds.
            if (HiringStatusEnum.TERMINATED.getValue().equals(item.getHiringStatus())) {
                log.info("====== cid:{},taskBid:{} 人员工号：{} 当前已是离职状态，跳过离职操作 ======", cid, taskBid, item.getEmpCode());
                continue;
            }
            // 自定义人员离职规则--排除离职
            if (!iOtherToWqConvert.empWqDelRule(item)) {
                log.info("====== cid:{},taskBid:{} 人员工号：{} 自定义规则跳过星禾人员的删除 ======", cid, taskBid, item.getEmpCode());
                continue;
            }
            WqEmpDelDTO wqEmpDelDTO = new WqEmpDelDTO();
            wqEmpDelDTO.setEid(item.getEid());
            wqEmpDelDTO.setCid(cid);
            log.info("====== cid:{},taskBid:{} 星禾人员eid：{} 调用人事 删除人员接口======", cid, taskBid, item.getEid());
            if (StringUtils.isNotEmpty(dimissionType)) {
                wqEmpDelDTO.setDimissionType(dimissionType);
            }
            if (StringUtils.isNotEmpty(dimissionReason)) {
                wqEmpDelDTO.setDimissionReason(dimissionReason);
            }
            // A failed or null response is only logged; the loop continues and the relation row is
            // kept.
            Response<WqEmpDelRespDTO> response = iWqEmp.delEmp(wqEmpDelDTO);
            if (response != null && response.isSuccess()) {
                log.info("====== cid:{},taskBid:{} 星禾人员eid：{} START 删除关联表记录 ======", cid, taskBid, item.getEid());
                EsbEmpRelationDO delEsbEmpRelationDO = new EsbEmpRelationDO();
                delEsbEmpRelationDO.setCid(item.getCid());
                delEsbEmpRelationDO.setEid(item.getEid());
                esbEmpRelationService.deleteByEid(delEsbEmpRelationDO);
                log.info("====== cid:{},taskBid:{} 星禾人员eid：{} END 删除关联表记录 ======", cid, taskBid, item.getEid());
            } else {
                log.error("cid:{},eid:{},人事接口 删除人员失败", cid, item.getEid());
            }
        }
        log.info("====== cid:{},taskBid:{} END 星禾人员数据开始循环删除 ,结束时间：{}======", cid, taskBid, System.currentTimeMillis());
        log.info("====== cid:{},taskBid:{} findWqEmpPreDelData END ======", cid, taskBid);
        return reduceList;
    }

    /**
     * Uses the same probe-then-page scheme as fetchEmpDataFromOtherV2, but with the fixed
     * syncPageSize and one FutureTask per page on the other-side pool. Each item is saved row by
     * row, content first. The record keeps sourceName as its data source and the parent department
     * code as its parent id. Returns true only when every page task returned 1.
     */
    @Override
    public boolean fetchDeptDataFromOther(CallSyncParamDTO param, IOtherDept iOtherDept, IBaseConvertBase baseConvertBase, String sourceName) {
        OtherListDeptDTO listDeptDTO = new OtherListDeptDTO();
        int pageSize = commonProperties.getSyncPageSize();
        listDeptDTO.setPage(1);
        listDeptDTO.setPageSize(1);
        Response<OtherListDeptRespDTO> response = iOtherDept.listDept(listDeptDTO, param);
        if (response != null && response.isSuccess() && response.getData() != null) {
            OtherListDeptRespDTO data = response.getData();
            Integer total = data.getTotalCount();
            Boolean pageFetch = data.getPageFetch();
            List<OtherGetDeptRespDTO> totalList = data.getList();

            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                total = totalList.size();
            }

            // Loop values are copied into per-iteration locals such as currentPage and finalTotal
            // because the lambda can only capture effectively final values.
            List<FutureTask<Integer>> futureTasks = new ArrayList<>();
            final int totalPage = (total + pageSize - 1) / pageSize;
            for (int index = 0; index < totalPage; index++) {
                int currentPage = index + 1;
                log.info("cid:{} 第三方部门正在获取第{}页数据,共{}页", param.getCid(), currentPage, totalPage);
                Integer finalTotal = total;
                //请求每页数据的线程处理
                FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                    List<OtherGetDeptRespDTO> list;
                    if (pageFetch) {
                        OtherListDeptDTO newQuery = new OtherListDeptDTO();
                        newQuery.setPage(currentPage);
                        newQuery.setPageSize(pageSize);
                        Response<OtherListDeptRespDTO> responseSync = iOtherDept.listDept(newQuery, param);
                        // A failed page returns 0 instead of throwing, so it only lowers the count
                        // checked after all tasks finish. Rows already written by other pages
                        // stay.
                        if (responseSync == null || !responseSync.isSuccess() || responseSync.getData() == null) {
                            log.error("cid:{} 第三方部门列表接口获取第{}页数据失败:{}", param.getCid(), currentPage, response);
                            return 0;
                        }
                        OtherListDeptRespDTO dataSync = responseSync.getData();
                        list = dataSync.getList();
                    } else {
                        log.info("====== cid:{},全量数据手动list分页处理 ，当前页{} ======", param.getCid(), currentPage);
                        int listStartIndex = (currentPage - 1) * pageSize;
                        int listEndIndex = currentPage * pageSize;
                        if (listEndIndex > finalTotal) {
                            listEndIndex = finalTotal;
                        }
                        // Page tasks slice the same probe list at the same time; the subList views
                        // only read it, and no task changes totalList.
                        list = totalList.subList(listStartIndex, listEndIndex);
                    }

                    // An empty or null page writes nothing but still returns 1, counting as a
                    // successful page.
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (OtherGetDeptRespDTO otherGetDeptRespDTO : list) {
                            EsbOtherDeptRecordDO esbOtherDeptRecordDO = new EsbOtherDeptRecordDO();
                            esbOtherDeptRecordDO.setCid(param.getCid());
                            esbOtherDeptRecordDO.setTaskBid(param.getTaskBid());
                            esbOtherDeptRecordDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbOtherDeptRecordDO.setOtherDid(otherGetDeptRespDTO.getODid());
                            esbOtherDeptRecordDO.setOtherParentDid(otherGetDeptRespDTO.getParentDeptCode());
                            esbOtherDeptRecordDO.setDeptCode(otherGetDeptRespDTO.getDeptCode());
                            esbOtherDeptRecordDO.setDeptName(otherGetDeptRespDTO.getDeptName());
                            esbOtherDeptRecordDO.setDeptStatus(otherGetDeptRespDTO.getDeptStatus());
                            esbOtherDeptRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
                            esbOtherDeptRecordDO.setDataSource(sourceName);
                            //比对key 唯一
                            String matchRule = baseConvertBase.otherDeptMatchRule(otherGetDeptRespDTO);
                            esbOtherDeptRecordDO.setMatchRule(matchRule);
                            //保存扩展字段数据
                            EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                            esbContentDataDO.setCid(param.getCid());
                            esbContentDataDO.setTaskBid(param.getTaskBid());
                            esbContentDataDO.setDataContent(JSON.toJSONString(otherGetDeptRespDTO.getExtraDataMap()));
                            esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbContentDataService.save(esbContentDataDO);
                            esbOtherDeptRecordDO.setDataContentBid(esbContentDataDO.getBid());
                            esbOtherDeptRecordService.save(esbOtherDeptRecordDO);
                        }
                    }
                    return 1;
                });
                futureTasks.add(futureTask);
                THREAD_POOL_EXECUTOR_OTHER.submit(futureTask);
            }

            //更新线程处理结果
            AtomicInteger resultIndex = new AtomicInteger();
            // get blocks in submission order, so the method returns only after every page task
            // ends. A task that throws is logged and adds nothing, just like a failed page: with 3
            // pages and one failure the sum is 2, not 3, and the result is false.
            futureTasks.forEach(item -> {
                try {
                    resultIndex.addAndGet(item.get());
                } catch (InterruptedException | ExecutionException e) {
                    log.error("======  获取第三方部门列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            });
            // With a total of 0 there are no tasks, the sum is 0 and equals totalPage, so an empty
            // source counts as success.
            boolean isSuccess = resultIndex.intValue() == totalPage;
            log.info("====== 获取第三方部门列表分页线程处理结束: {}", isSuccess);
            return isSuccess;
        }
        log.error("cid:{} 获取第三方部门列表接口数据失败:{}", param.getCid(), response);
        return false;
    }

    /**
     * Single-threaded variant of the per-page save in fetchDeptDataFromOther. It takes the parent
     * from getParentDeptId and sets neither department status nor data source.
     */
    private void saveOtherDeptInfoToDb(CallSyncParamDTO param, IBaseConvertBase baseConvertBase, List<OtherGetDeptRespDTO> list) {
        for (OtherGetDeptRespDTO otherGetDeptRespDTO : list) {
            EsbOtherDeptRecordDO esbOtherDeptRecordDO = new EsbOtherDeptRecordDO();
            esbOtherDeptRecordDO.setCid(param.getCid());
            esbOtherDeptRecordDO.setTaskBid(param.getTaskBid());
            esbOtherDeptRecordDO.setStatus(StatusEnum.ENABLE.getValue());
            esbOtherDeptRecordDO.setOtherDid(otherGetDeptRespDTO.getODid());
            esbOtherDeptRecordDO.setOtherParentDid(otherGetDeptRespDTO.getParentDeptId());
            esbOtherDeptRecordDO.setDeptCode(otherGetDeptRespDTO.getDeptCode());
            esbOtherDeptRecordDO.setDeptName(otherGetDeptRespDTO.getDeptName());
            esbOtherDeptRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
            //比对key 唯一
            String matchRule = baseConvertBase.otherDeptMatchRule(otherGetDeptRespDTO);
            esbOtherDeptRecordDO.setMatchRule(matchRule);
            //保存扩展字段数据
            EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
            esbContentDataDO.setCid(param.getCid());
            esbContentDataDO.setTaskBid(param.getTaskBid());
            esbContentDataDO.setDataContent(JSON.toJSONString(otherGetDeptRespDTO.getExtraDataMap()));
            esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
            esbContentDataService.save(esbContentDataDO);
            esbOtherDeptRecordDO.setDataContentBid(esbContentDataDO.getBid());
            esbOtherDeptRecordService.save(esbOtherDeptRecordDO);
        }
    }


    /**
     * 获取全部部门 树形结构数据
     */
    @Override
    public boolean fetchDeptDataFromWq(CallSyncParamDTO param, IBaseConvertBase baseConvertBase) {
        // The request object is used only for the full listing. When specific dids are given, the
        // child-to-leaf lookup is called instead, with the dids turned into strings.
        WqListDeptDTO wqListDeptDTO = new WqListDeptDTO();
        wqListDeptDTO.setCid(param.getCid());
        Response<WqListDeptBaseRespDTO> response;
        // 指定部门时获取其自身及下属部门
        if (CollectionUtils.isNotEmpty(param.getSpecificDids())) {
            // String.valueOf turns each did into text because the lookup DTO takes a list of
            // strings.
            List<String> dids = param.getSpecificDids().stream().map(String::valueOf).collect(Collectors.toList());
            log.info("====== cid:{}, 获取指定部门did:{}的下属所有数据，包含自身======", param.getCid(), param.getSpecificDids());
            WqFindChildToLeafDidsDTO wqFindChildToLeafDidsDTO = new WqFindChildToLeafDidsDTO();
            wqFindChildToLeafDidsDTO.setCid(param.getCid());
            wqFindChildToLeafDidsDTO.setDids(dids);
            response = iWqDept.findChildToLeafByDids(wqFindChildToLeafDidsDTO);
        } else {
            log.info("====== cid:{}, 获取全量星禾部门数据======", param.getCid());
            response = iWqDept.listOrg(wqListDeptDTO);
        }

        if (response != null && response.isSuccess() && response.getData() != null) {
            WqListDeptBaseRespDTO data = response.getData();
            // The response groups departments in an ordered map under Integer keys. The optional
            // filter from param may replace this map, and whatever it returns decides both the
            // work done and the expected success count.
            LinkedHashMap<Integer, List<WqGetDeptRespDTO>> linkedHashMap = data.getList();
            if (param.getWqFilterHandleService() != null) {
                IWqFilterHandleService iWqFilterHandleService = param.getWqFilterHandleService();
                //过滤部门
                linkedHashMap = iWqFilterHandleService.filterDept(linkedHashMap);
            }
            //每层树形结构的线程处理
            List<FutureTask<Integer>> futureTasks = new ArrayList<>();
            // One FutureTask per map entry runs on the Wq pool, so groups are stored concurrently
            // in no fixed order. Items within a group are saved in list order, content row before
            // record.
            for (Map.Entry<Integer, List<WqGetDeptRespDTO>> entry : linkedHashMap.entrySet()) {
                List<WqGetDeptRespDTO> list = entry.getValue();
                FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                    list.forEach(item -> {
                        EsbWqDeptRecordDO esbWqDeptRecordDO = new EsbWqDeptRecordDO();
                        esbWqDeptRecordDO.setCid(param.getCid());
                        esbWqDeptRecordDO.setDid(item.getDid());
                        esbWqDeptRecordDO.setParentDid(item.getPid());
                        esbWqDeptRecordDO.setDeptName(item.getName());
                        esbWqDeptRecordDO.setTaskBid(param.getTaskBid());
                        esbWqDeptRecordDO.setUnitCode(item.getUnitCode());
                        esbWqDeptRecordDO.setStatus(StatusEnum.ENABLE.getValue());
                        esbWqDeptRecordDO.setDeptStatus(item.getOrganizationUnitStatus());
                        esbWqDeptRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());

                        //比对key 唯一
                        String matchRule = baseConvertBase.wqDeptMatchRule(item);
                        esbWqDeptRecordDO.setMatchRule(matchRule);
                        //保存扩展字段数据
                        EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                        esbContentDataDO.setDataContent(JSON.toJSONString(item));
                        esbContentDataDO.setCid(esbWqDeptRecordDO.getCid());
                        esbContentDataDO.setTaskBid(param.getTaskBid());
                        esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                        esbContentDataService.save(esbContentDataDO);

                        esbWqDeptRecordDO.setDataContentBid(esbContentDataDO.getBid());
                        esbWqDeptRecordService.save(esbWqDeptRecordDO);
                    });
                    return 1;
                });
                futureTasks.add(futureTask);
                THREAD_POOL_EXECUTOR_WQ.submit(futureTask);
            }
            //更新线程处理结果
            AtomicInteger resultIndex = new AtomicInteger();
            futureTasks.forEach(item -> {
                try {
                    resultIndex.addAndGet(item.get());
                } catch (InterruptedException | ExecutionException e) {
                    log.error("======  获取星禾部门列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            });

            // Success is measured against the size of the filtered map. An empty map gives 0 == 0
            // and returns true, while a group whose task threw is logged at get and leaves the sum
            // short.
            boolean isSuccess = resultIndex.intValue() == linkedHashMap.size();
            log.info("====== 获取星禾部门列表分页线程处理结束: {}", isSuccess);
            return isSuccess;
        }
        log.error("cid:{} 获取星禾部门列表接口数据失败:{}", param.getCid(), response);
        return false;
    }

    /**
     * Mirrors findWqEmpPreDelData for departments: Wq department records missing by matchRule from
     * the external snapshot are deleted through iWqDept, with today as end date and the
     * refresh-cache flag. The root did and departments rejected by deptWqDelRule are kept. The
     * loop is a forEach lambda, so each return acts as continue, and the full difference is
     * returned.
     */
    @Override
    public List<EsbWqDeptRecordDO> findWqDeptPreDelData(Long cid, String taskBid, IOtherToWqConvert iOtherToWqConvert) {
        log.info("====== cid:{},taskBid:{} findWqDeptPreDelData START ======", cid, taskBid);
        EsbWqDeptRecordDO esbWqDeptRecordDO = new EsbWqDeptRecordDO();
        esbWqDeptRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbWqDeptRecordDO.setCid(cid);
        esbWqDeptRecordDO.setTaskBid(taskBid);
        List<EsbWqDeptRecordDO> wqDeptList = esbWqDeptRecordService.queryAll(esbWqDeptRecordDO);

        EsbOtherDeptRecordDO esbOtherDeptRecordDO = new EsbOtherDeptRecordDO();
        esbOtherDeptRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbOtherDeptRecordDO.setCid(cid);
        esbOtherDeptRecordDO.setTaskBid(taskBid);
        List<EsbOtherDeptRecordDO> otherDeptList = esbOtherDeptRecordService.queryAll(esbOtherDeptRecordDO);
        Set<String> matchRules = otherDeptList.stream().map(EsbOtherDeptRecordDO::getMatchRule).collect(Collectors.toSet());
        List<EsbWqDeptRecordDO> reduceList = wqDeptList.stream().filter(item -> {
            return !matchRules.contains(item.getMatchRule());
        }).collect(Collectors.toList());
        log.info("====== cid:{},taskBid:{} 计算差集结果数量是：{} ======", cid, taskBid, reduceList.size());
        log.info("====== cid:{},taskBid:{} START 星禾部门数据开始删除 ======", cid, taskBid);
        reduceList.forEach(item -> {
            // 根部门不做删除操作:
            if (IConstantsEnum.WQ_ROOT_DID.equals(item.getDid())) {
                log.info("====== cid:{},did={},unitCode={}跳过星禾根部门的删除 ======", cid, item.getDid(), item.getUnitCode());
                return;
            }
            // 自定义规则过滤
            if (!iOtherToWqConvert.deptWqDelRule(item)) {
                log.info("====== cid:{},did={},unitCode={} 自定义规则跳过星禾部门的删除 ======", cid, item.getDid(), item.getUnitCode());
                return;
            }

            WqDeptDelDTO wqDeptDelDTO = new WqDeptDelDTO();
            wqDeptDelDTO.setCid(cid);
            wqDeptDelDTO.setDid(item.getDid());
            wqDeptDelDTO.setUnitCode(item.getUnitCode());
            // LocalDate.now uses the system default zone, and toString gives the ISO yyyy-MM-dd
            // form.
            wqDeptDelDTO.setEndDate(LocalDate.now().toString());

            log.info("====== cid:{},taskBid:{} 星禾部门did：{} 调用人事 删除部门接口======", cid, taskBid, item.getDid());
            Response<WqDeptDelRespDTO> response = iWqDept.delDept(wqDeptDelDTO, deptProperties.isRefreshCache());
            if (response.isSuccess()) {
                EsbDeptRelationDO delEsbDeptRelationDO = new EsbDeptRelationDO();
                delEsbDeptRelationDO.setCid(item.getCid());
                delEsbDeptRelationDO.setDid(item.getDid());
                // This null check comes after the delete call, so a department with a null did
                // still gets a delete request; only the relation delete is skipped.
                if (Objects.isNull(item.getDid())) {
                    log.info("====== cid:{},taskBid:{} 星禾部门did为NULL 跳过本次循环======", cid, taskBid);
                    return;
                }
                esbDeptRelationService.deleteByDid(delEsbDeptRelationDO);
            } else {
                log.error("cid:{},did:{},部门删除失败,部门不存在 或 无法删除", cid, item.getDid());
            }
        });
        log.info("====== cid:{},taskBid:{} END 星禾部门数据开始删除 ======", cid, taskBid);
        log.info("====== cid:{},taskBid:{} findWqDeptPreDelData END ======", cid, taskBid);
        return reduceList;
    }

    @Override
    public EsbTaskDO findTaskInfo(Long cid, String taskBid) {
        return esbTaskService.findByBid(cid, taskBid);
    }

    /**
     * Fetches external clock-in punches into the clock-in record table and returns nothing, so
     * outcomes only reach the log. The page size is syncClockPageSize when set, else syncPageSize.
     * The context string goes into the probe and every page request, and the pages run on the sign
     * pool.
     */
    @Override
    public void fetchClockInDataFromOther(CallSyncParamDTO param, IOtherClockIn iOtherClockIn,
                                          IOtherToWqConvert iOtherToWqConvert, String context) {
        OtherListClockInDTO otherListClockInDTO = new OtherListClockInDTO();
        otherListClockInDTO.setCid(param.getCid());
        int pageSize = commonProperties.getSyncPageSize();
        Integer syncClockPageSize = commonProperties.getSyncClockPageSize();
        if (Objects.nonNull(syncClockPageSize)) {
            pageSize = syncClockPageSize;
        }
        otherListClockInDTO.setPage(1);
        otherListClockInDTO.setPageSize(1);
        otherListClockInDTO.setContextSetting(context);
        Response<OtherListClockInRespDTO> response;
        // The single-argument listClockIn is tried first for the probe. A non-null result fixes
        // that form for every page, while a null result switches the probe and all pages to the
        // two-argument form that also receives param.
        Response<OtherListClockInRespDTO> checkOldMethodIsUse = iOtherClockIn.listClockIn(otherListClockInDTO);
        if (checkOldMethodIsUse != null) {
            response = checkOldMethodIsUse;
        } else {
            response = iOtherClockIn.listClockIn(param, otherListClockInDTO);
        }
        if (response.isSuccess()) {
            OtherListClockInRespDTO data = response.getData();
            Boolean pageFetch = data.getPageFetch();
            Integer total = data.getTotalCount();
            List<OtherGetClockInRespDTO> totalList = data.getList();

            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                total = totalList.size();
            }

            // Unlike the other fetches, a null or zero total is checked explicitly and only
            // logged.
            if (total != null && total > 0) {
                List<FutureTask<Integer>> futureTasks = new ArrayList<>();
                // With 1000 punches and a page size of 300, (1000 + 299) / 300 = 4 pages, the last
                // holding 100.
                int totalPage = (total + pageSize - 1) / pageSize;
                final int finalPageSize = pageSize;
                for (int index = 0; index < totalPage; index++) {
                    int currentPage = index + 1;
                    Integer finalTotal = total;
                    FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                        List<OtherGetClockInRespDTO> list;
                        if (pageFetch) {
                            OtherListClockInDTO newQuery = new OtherListClockInDTO();
                            newQuery.setCid(param.getCid());
                            newQuery.setPage(currentPage);
                            newQuery.setPageSize(finalPageSize);
                            newQuery.setContextSetting(context);
                            // Only the page numbered totalPage is flagged as last. Pages run
                            // concurrently, so it need not be the last one to finish.
                            if (currentPage == totalPage) {
                                newQuery.setIsLastThread(true);
                            }

                            Response<OtherListClockInRespDTO> responseSync;
                            if (checkOldMethodIsUse != null) {
                                responseSync = iOtherClockIn.listClockIn(newQuery);
                            } else {
                                responseSync = iOtherClockIn.listClockIn(param, newQuery);
                            }
                            if (responseSync == null || !responseSync.isSuccess() || responseSync.getData() == null) {
                                log.error("cid:{} 第三方打卡数据接口获取第{}页数据失败:{}", param.getCid(), currentPage, response);
                                return 0;
                            }
                            OtherListClockInRespDTO dataSync = responseSync.getData();
                            list = dataSync.getList();
                        } else {
                            log.info("====== cid:{},全量数据手动list分页处理 ，当前页{} ======", param.getCid(), currentPage);
                            int listStartIndex = (currentPage - 1) * finalPageSize;
                            int listEndIndex = currentPage * finalPageSize;
                            if (listEndIndex > finalTotal) {
                                listEndIndex = finalTotal;
                            }
                            list = totalList.subList(listStartIndex, listEndIndex);
                        }
                        log.info("cid:{} 第三方打卡接口正在获取第{}页数据,共{}页", param.getCid(), currentPage, totalPage);
                        for (OtherGetClockInRespDTO otherGetClockInRespDTO : list) {
                            EsbOtherClockInRecordDO saveClockInRecordDO = new EsbOtherClockInRecordDO();
                            saveClockInRecordDO.setCid(param.getCid());
                            saveClockInRecordDO.setTaskBid(param.getTaskBid());
                            saveClockInRecordDO.setOtherEid(otherGetClockInRespDTO.getOEid());
                            saveClockInRecordDO.setEmpCode(otherGetClockInRespDTO.getEmployeeCode());
                            saveClockInRecordDO.setEmpName(otherGetClockInRespDTO.getEmployeeName());
                            saveClockInRecordDO.setSignTime(otherGetClockInRespDTO.getSignTime());
                            saveClockInRecordDO.setSignLocation(otherGetClockInRespDTO.getSignLocation());
                            saveClockInRecordDO.setSignType(otherGetClockInRespDTO.getSignType());
                            saveClockInRecordDO.setDeviceType(otherGetClockInRespDTO.getDeviceType());
                            saveClockInRecordDO.setStatus(StatusEnum.ENABLE.getValue());
                            saveClockInRecordDO.setDataSource(otherGetClockInRespDTO.getDataSource());
                            saveClockInRecordDO.setMatchRule(otherGetClockInRespDTO.getMatchRule());
                            saveClockInRecordDO.setExtInfo(otherGetClockInRespDTO.getExtInfo());

                            // A non-blank matchRule from the source is used directly as the unique
                            // code. Otherwise cid, employee code, sign time and data source are
                            // joined and hashed with md5Hex into 32 lowercase hex characters, so
                            // fetching the same punch again produces the same code.
                            String uniqueCode;
                            String matchRule = otherGetClockInRespDTO.getMatchRule();
                            if (StringUtils.isNotBlank(matchRule)) {
                                uniqueCode = matchRule;
                            } else {
                                uniqueCode = otherGetClockInRespDTO.getCid() + otherGetClockInRespDTO.getEmployeeCode() + otherGetClockInRespDTO.getSignTime() + otherGetClockInRespDTO.getDataSource();
                                uniqueCode = DigestUtils.md5Hex(uniqueCode);
                            }
                            saveClockInRecordDO.setUniqueCode(uniqueCode);
                            EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                            esbContentDataDO.setDataContent(JSON.toJSONString(otherGetClockInRespDTO.getExtraDataMap()));
                            esbContentDataDO.setCid(param.getCid());
                            esbContentDataDO.setTaskBid(param.getTaskBid());
                            esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbContentDataService.save(esbContentDataDO);

                            saveClockInRecordDO.setDataContentBid(esbContentDataDO.getBid());
                            esbOtherClockInRecordService.save(saveClockInRecordDO);
                        }
                        return 1;
                    });
                    futureTasks.add(futureTask);
                    // execute is used rather than submit, but the FutureTask still captures any
                    // exception, which comes back from get below.
                    SIGN_THREAD_POOL_EXECUTOR_OTHER.execute(futureTask);
                }
                //更新线程处理结果
                AtomicInteger resultIndex = new AtomicInteger();
                for (FutureTask<Integer> item : futureTasks) {
                    try {
                        resultIndex.addAndGet(item.get());
                    } catch (InterruptedException | ExecutionException e) {
                        log.error("======  调用第三方打卡列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                    }
                }
                // A short count is neither logged nor reported, so the caller cannot tell that
                // pages failed.
                if (resultIndex.intValue() == totalPage) {
                    log.info("====== 分页线程处理结束 ======");
                }
            } else {
                log.info("====== cid:{},获取到第三方打卡记录为0 ======", param.getCid());
            }
        } else {
            log.error("cid:{},获取第三方打卡记录失败", param.getCid());
        }
    }

    /**
     * Stores one context row that ties contextSetting to the cid, plan and task.
     */
    public void saveContextSetting(Long cid, String planBid, String taskBid, String contextSetting) {
        EsbTaskContextDO esbTaskContextDO = new EsbTaskContextDO();
        esbTaskContextDO.setCid(cid);
        esbTaskContextDO.setPlanBid(planBid);
        esbTaskContextDO.setTaskBid(taskBid);
        esbTaskContextDO.setContextValue(contextSetting);
        esbTaskContextService.save(esbTaskContextDO);
    }

    /**
     * The lookup filters on cid and planBid only. It returns the context value of whatever row
     * findLastOne picks for that plan, or null when none exists.
     */
    public String getCurrentTaskContext(Long cid, String planBid, String taskBid) {
        EsbTaskContextDO esbTaskContextDO = new EsbTaskContextDO();
        esbTaskContextDO.setCid(cid);
        esbTaskContextDO.setPlanBid(planBid);
        EsbTaskContextDO taskContextDO = esbTaskContextService.findLastOne(esbTaskContextDO);
        if (Objects.isNull(taskContextDO)) {
            return null;
        }
        return taskContextDO.getContextValue();
    }

    /**
     * Reverse of findWqDeptPreDelData: external department records with no Wq counterpart by
     * matchRule are deleted on the external side, identified by other did and department code. No
     * root or custom-rule filter applies here. The full difference list is returned.
     */
    public List<EsbOtherDeptRecordDO> findOtherDeptPreDelData(Long cid, String taskBid, IOtherDept iOtherDept) {
        log.info("====== cid:{},taskBid:{} findOtherDeptPreDelData START ======", cid, taskBid);
        EsbOtherDeptRecordDO esbOtherDeptRecordDO = new EsbOtherDeptRecordDO();
        esbOtherDeptRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbOtherDeptRecordDO.setCid(cid);
        esbOtherDeptRecordDO.setTaskBid(taskBid);
        List<EsbOtherDeptRecordDO> otherDeptList = esbOtherDeptRecordService.queryAll(esbOtherDeptRecordDO);

        EsbWqDeptRecordDO esbWqDeptRecordDO = new EsbWqDeptRecordDO();
        esbWqDeptRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbWqDeptRecordDO.setCid(cid);
        esbWqDeptRecordDO.setTaskBid(taskBid);
        List<EsbWqDeptRecordDO> wqDeptList = esbWqDeptRecordService.queryAll(esbWqDeptRecordDO);

        Set<String> matchRules = wqDeptList.stream().map(EsbWqDeptRecordDO::getMatchRule).collect(Collectors.toSet());
        List<EsbOtherDeptRecordDO> reduceList = otherDeptList.stream().filter(item -> {
            return !matchRules.contains(item.getMatchRule());
        }).collect(Collectors.toList());
        log.info("====== cid:{},taskBid:{} 计算差集结果数量是：{} ======", cid, taskBid, reduceList.size());
        log.info("====== cid:{},taskBid:{} START 第三方部门数据开始删除 ======", cid, taskBid);
        reduceList.forEach(item -> {
            OtherDeptDelDTO otherDeptDelDTO = new OtherDeptDelDTO();
            otherDeptDelDTO.setCid(cid);
            otherDeptDelDTO.setODid(item.getOtherDid());
            otherDeptDelDTO.setUnitCode(item.getDeptCode());
            log.info("====== cid:{},taskBid:{} 第三方部门did：{} deptCode:{} 调用人事 删除部门接口======", cid, taskBid, item.getOtherDid(), item.getDeptCode());
            Response<OtherDelDeptRespDTO> response = iOtherDept.delDept(otherDeptDelDTO);
            // A failed delete leaves the relation in place and logs the source's message.
            if (response.isSuccess()) {
                EsbDeptRelationDO delEsbDeptRelationDO = new EsbDeptRelationDO();
                delEsbDeptRelationDO.setCid(item.getCid());
                delEsbDeptRelationDO.setOtherDid(item.getOtherDid());
                delEsbDeptRelationDO.setOtherDeptCode(item.getDeptCode());
                // Removing the relation needs at least one of the two identifiers. With both null
                // it is skipped, after the external delete has already run.
                if (Objects.isNull(item.getOtherDid()) && Objects.isNull(item.getDeptCode())) {
                    log.info("====== cid:{},taskBid:{}  OtherDid 和 deptCode 同时是 null，跳出本次循环======", cid, taskBid);
                    return;
                }
                esbDeptRelationService.deleteByDid(delEsbDeptRelationDO);
            } else {
                log.error("cid:{},did:{},deptCode:{} 第三方删除失败,部门不存在 或 无法删除，错误信息：{}", cid, item.getOtherDid(), item.getDeptCode(), response.getMsg());
            }
        });
        log.info("====== cid:{},taskBid:{} END 第三方部门数据开始删除 ======", cid, taskBid);
        log.info("====== cid:{},taskBid:{} findOtherDeptPreDelData END ======", cid, taskBid);
        return reduceList;
    }

    /**
     * Reverse of findWqEmpPreDelData: external employees missing from the Wq snapshot by matchRule
     * are deleted through iOtherEmp, except those already terminated. There is no custom-field or
     * converter-rule check on this path, and the full difference list is returned.
     */
    public List<EsbOtherEmpRecordDO> findOtherEmpPreDelData(Long cid, String taskBid, IOtherEmp iOtherEmp) {
        log.info("====== cid:{},taskBid:{} findOtherEmpPreDelData START ======", cid, taskBid);
        // 先查询双方的人员数据, 寻找差数据
        EsbWqEmpRecordDO esbWqEmpRecordDO = new EsbWqEmpRecordDO();
        esbWqEmpRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbWqEmpRecordDO.setCid(cid);
        esbWqEmpRecordDO.setTaskBid(taskBid);
        List<EsbWqEmpRecordDO> wqList = esbWqEmpRecordService.queryAll(esbWqEmpRecordDO);

        EsbOtherEmpRecordDO esbOtherEmpRecordDO = new EsbOtherEmpRecordDO();
        esbOtherEmpRecordDO.setStatus(StatusEnum.ENABLE.getValue());
        esbOtherEmpRecordDO.setCid(cid);
        esbOtherEmpRecordDO.setTaskBid(taskBid);
        List<EsbOtherEmpRecordDO> otherList = esbOtherEmpRecordService.queryAll(esbOtherEmpRecordDO);
        //将人员code作为key，表示员工工号集合
        Set<String> matchRuleCodes = wqList.stream().map(EsbWqEmpRecordDO::getMatchRule).collect(Collectors.toSet());
        List<EsbOtherEmpRecordDO> reduceList = otherList.stream().filter(item1 -> {
            return !matchRuleCodes.contains(item1.getMatchRule());
        }).collect(Collectors.toList());

        int allCount = reduceList.size();
        log.info("====== cid:{},taskBid:{} 计算差集结果数量是：{} ======", cid, taskBid, allCount);
        log.info("====== cid:{},taskBid:{} START 第三方人员数据开始循环删除 当前时间：{} ======", cid, taskBid, System.currentTimeMillis());

        int countSum = 0;
        for (EsbOtherEmpRecordDO item : reduceList) {
            countSum++;
            log.info("====== cid:{},taskBid:{} 当前处理第{}条，共{}条 员工工号：{},雇佣状态:{} ======", cid, taskBid, countSum, allCount, item.getEmpCode(), item.getHiringStatus());
            // Already-terminated external employees are skipped. A null status proceeds, since
            // equals is called on the enum value.
            if (HiringStatusEnum.TERMINATED.getValue().equals(item.getHiringStatus())) {
                log.info("====== cid:{},taskBid:{} 人员工号：{} 当前已是离职状态，跳过离职操作 ======", cid, taskBid, item.getEmpCode());
                continue;
            }
            OtherDelEmpDTO delEmpDTO = new OtherDelEmpDTO();
            delEmpDTO.setCid(item.getCid());
            delEmpDTO.setOEid(item.getOtherEid());
            log.info("====== cid:{},taskBid:{} 员工编号:{} 调用第三方 删除人员接口======", cid, taskBid, item.getEmpCode());
            Response<OtherDelDeptRespDTO> response = iOtherEmp.delEmp(delEmpDTO);
            // Only a non-null successful response removes the relation, keyed by the external
            // employee code. Failures are logged and the loop moves on.
            if (response != null && response.isSuccess()) {
                log.info("====== cid:{},taskBid:{} 员工编号:{} START 删除关联表记录 ======", cid, taskBid, item.getEmpCode());
                EsbEmpRelationDO delEsbEmpRelationDO = new EsbEmpRelationDO();
                delEsbEmpRelationDO.setCid(item.getCid());
                delEsbEmpRelationDO.setOtherEmpCode(item.getEmpCode());
                esbEmpRelationService.deleteByEmpCode(delEsbEmpRelationDO);
                log.info("====== cid:{},taskBid:{} 员工编号:{} END 删除关联表记录 ======", cid, taskBid, item.getEmpCode());
            } else {
                log.error("cid:{},员工编号:{},第三方接口 删除人员失败", cid, item.getEmpCode());
            }
        }

        log.info("====== cid:{},taskBid:{} END 第三方人员数据循环删除 ,结束时间：{}======", cid, taskBid, System.currentTimeMillis());
        log.info("====== cid:{},taskBid:{} findOtherEmpPreDelData END ======", cid, taskBid);
        return reduceList;
    }

    /**
     * Uses the same probe-then-page pattern as fetchDeptDataFromOther, saving job records with
     * department code, job code, name and a matchRule from otherJobMatchRule. The content row
     * holds the whole DTO rather than an extra-data map. Returns true only when every page task
     * returned 1.
     */
    @Override
    public boolean fetchJobDataFromOther(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IBaseConvertBase baseConvertBase) {
        OtherListJobDTO listJobDTO = new OtherListJobDTO();
        int pageSize = commonProperties.getSyncPageSize();
        listJobDTO.setPage(1);
        listJobDTO.setPageSize(1);
        Response<OtherListJobRespDTO> response = iOtherJobPosition.listJob(listJobDTO, param);
        if (response != null && response.isSuccess() && response.getData() != null) {
            OtherListJobRespDTO data = response.getData();
            Integer total = data.getTotalCount();
            Boolean pageFetch = data.getPageFetch();
            List<OtherGetJobRespDTO> totalList = data.getList();

            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                total = totalList.size();
            }

            List<FutureTask<Integer>> futureTasks = new ArrayList<>();
            final int totalPage = (total + pageSize - 1) / pageSize;
            for (int index = 0; index < totalPage; index++) {
                int currentPage = index + 1;
                log.info("cid:{} 第三方职位正在获取第{}页数据,共{}页", param.getCid(), currentPage, totalPage);
                Integer finalTotal = total;
                //请求每页数据的线程处理
                FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                    List<OtherGetJobRespDTO> list;
                    if (pageFetch) {
                        OtherListJobDTO newQuery = new OtherListJobDTO();
                        newQuery.setPage(currentPage);
                        newQuery.setPageSize(pageSize);
                        Response<OtherListJobRespDTO> responseSync = iOtherJobPosition.listJob(newQuery, param);
                        if (responseSync == null || !responseSync.isSuccess() || responseSync.getData() == null) {
                            log.error("cid:{} 第三方职位列表接口获取第{}页数据失败:{}", param.getCid(), currentPage, response);
                            return 0;
                        }
                        OtherListJobRespDTO dataSync = responseSync.getData();
                        list = dataSync.getList();
                    } else {
                        log.info("====== cid:{},全量数据手动list分页处理 ，当前页{} ======", param.getCid(), currentPage);
                        int listStartIndex = (currentPage - 1) * pageSize;
                        int listEndIndex = currentPage * pageSize;
                        if (listEndIndex > finalTotal) {
                            listEndIndex = finalTotal;
                        }
                        list = totalList.subList(listStartIndex, listEndIndex);
                    }

                    // An empty page saves nothing and still counts as a successful page.
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (OtherGetJobRespDTO dto : list) {
                            EsbOtherJobRecordDO esbOtherJobRecordDO = new EsbOtherJobRecordDO();
                            esbOtherJobRecordDO.setCid(param.getCid());
                            esbOtherJobRecordDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbOtherJobRecordDO.setTaskBid(param.getTaskBid());
                            esbOtherJobRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
                            esbOtherJobRecordDO.setDeptCode(dto.getDeptCode());
                            esbOtherJobRecordDO.setJobCode(dto.getJobCode());
                            esbOtherJobRecordDO.setJobName(dto.getJobName());
                            //唯一key
                            String matchRule = baseConvertBase.otherJobMatchRule(dto);
                            esbOtherJobRecordDO.setMatchRule(matchRule);
                            //保存扩展字段数据
                            EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                            esbContentDataDO.setCid(param.getCid());
                            esbContentDataDO.setTaskBid(param.getTaskBid());
                            esbContentDataDO.setDataContent(JSON.toJSONString(dto));
                            esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbContentDataService.save(esbContentDataDO);
                            esbOtherJobRecordDO.setDataContentBid(esbContentDataDO.getBid());
                            esbOtherJobRecordService.save(esbOtherJobRecordDO);
                        }
                    }
                    return 1;
                });
                futureTasks.add(futureTask);
                THREAD_POOL_EXECUTOR_OTHER.submit(futureTask);
            }
            //更新线程处理结果
            AtomicInteger resultIndex = new AtomicInteger();
            futureTasks.forEach(item -> {
                try {
                    resultIndex.addAndGet(item.get());
                } catch (InterruptedException | ExecutionException e) {
                    log.error("======  获取第三方部门列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            });

            boolean isSuccess = resultIndex.intValue() == totalPage;
            log.info("====== 获取第三方部门列表分页线程处理结束: {}", isSuccess);
            return isSuccess;
        }
        log.error("cid:{} 获取第三方职位列表接口数据失败:{}", param.getCid(), response);
        return false;
    }

    /**
     * Reads all Wq jobs in one unpaged call and saves them one by one on the caller thread. A
     * successful response with an empty list still returns true. A failed response or missing data
     * returns false without logging.
     */
    @Override
    public boolean fetchJobDataFromWq(CallSyncParamDTO param, IBaseConvertBase baseConvertBase) {
        WqListJobDTO wqListJobDTO = new WqListJobDTO();
        wqListJobDTO.setCid(param.getCid());
        Response<WqListJobRespDTO> response = iWqJob.listJob(wqListJobDTO);
        if (response.isSuccess() && response.getData() != null) {
            WqListJobRespDTO responseData = response.getData();
            List<WqGetJobByConditionRespDTO> list = responseData.getList();
            if (CollectionUtils.isNotEmpty(list)) {
                for (WqGetJobByConditionRespDTO dto : list) {
                    EsbWqJobRecordDO esbWqJobRecordDO = new EsbWqJobRecordDO();
                    esbWqJobRecordDO.setCid(param.getCid());
                    esbWqJobRecordDO.setStatus(StatusEnum.ENABLE.getValue());
                    esbWqJobRecordDO.setTaskBid(param.getTaskBid());
                    esbWqJobRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
                    // 暂不支持部门信息
                    esbWqJobRecordDO.setDid(null);
                    // Every Wq job row gets the same fixed department code text and a null did, so
                    // department fields never tell two Wq jobs apart.
                    esbWqJobRecordDO.setDeptCode("暂未支持");
                    esbWqJobRecordDO.setJobCode(dto.getJobCode());
                    // The job name is taken from the DTO's job title.
                    esbWqJobRecordDO.setJobName(dto.getJobTitle());

                    //唯一key
                    String matchRule = baseConvertBase.wqJobMatchRule(dto);
                    esbWqJobRecordDO.setMatchRule(matchRule);
                    //保存扩展字段数据
                    EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                    esbContentDataDO.setCid(param.getCid());
                    esbContentDataDO.setTaskBid(param.getTaskBid());
                    esbContentDataDO.setDataContent(JSON.toJSONString(dto));
                    esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                    esbContentDataService.save(esbContentDataDO);
                    esbWqJobRecordDO.setDataContentBid(esbContentDataDO.getBid());
                    esbWqJobRecordService.save(esbWqJobRecordDO);
                }
            } else {
                log.info("====== cid:{},考勤系统中未查询到job数据 ======", param.getCid());
            }
            return true;
        }
        return false;
    }

    /**
     * Uses the same probe-then-page pattern for external positions. Each record keeps department
     * code, position code and name, and its content row stores the DTO's extra-data map. Returns
     * true only when every page task returned 1.
     */
    @Override
    public boolean fetchPositionDataFromOther(CallSyncParamDTO param, IOtherJobPosition iOtherJobPosition, IBaseConvertBase baseConvertBase) {
        OtherListPositionDTO listPositionDTO = new OtherListPositionDTO();
        int pageSize = commonProperties.getSyncPageSize();
        listPositionDTO.setPage(1);
        listPositionDTO.setPageSize(1);
        Response<OtherListPositionRespDTO> response = iOtherJobPosition.listPosition(listPositionDTO, param);
        if (response != null && response.isSuccess() && response.getData() != null) {
            OtherListPositionRespDTO data = response.getData();
            Integer total = data.getTotalCount();
            Boolean pageFetch = data.getPageFetch();
            List<OtherGetPositionRespDTO> totalList = data.getList();

            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                total = totalList.size();
            }

            List<FutureTask<Integer>> futureTasks = new ArrayList<>();
            final int totalPage = (total + pageSize - 1) / pageSize;
            for (int index = 0; index < totalPage; index++) {
                int currentPage = index + 1;
                log.info("cid:{} 第三方岗位正在获取第{}页数据,共{}页", param.getCid(), currentPage, totalPage);
                Integer finalTotal = total;
                //请求每页数据的线程处理
                FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                    List<OtherGetPositionRespDTO> list;
                    if (pageFetch) {
                        OtherListPositionDTO dto = new OtherListPositionDTO();
                        dto.setPage(currentPage);
                        dto.setPageSize(pageSize);
                        Response<OtherListPositionRespDTO> responseSync = iOtherJobPosition.listPosition(dto, param);
                        if (responseSync == null || !responseSync.isSuccess() || responseSync.getData() == null) {
                            log.error("cid:{} 第三方岗位列表接口获取第{}页数据失败:{}", param.getCid(), currentPage, response);
                            return 0;
                        }
                        OtherListPositionRespDTO dataSync = responseSync.getData();
                        list = dataSync.getList();
                    } else {
                        log.info("====== cid:{},全量数据手动list分页处理 ，当前页{} ======", param.getCid(), currentPage);
                        int listStartIndex = (currentPage - 1) * pageSize;
                        int listEndIndex = currentPage * pageSize;
                        if (listEndIndex > finalTotal) {
                            listEndIndex = finalTotal;
                        }
                        list = totalList.subList(listStartIndex, listEndIndex);
                    }
                    // An empty page saves nothing and still returns 1.
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (OtherGetPositionRespDTO dto : list) {
                            EsbOtherPositionRecordDO esbOtherPositionRecordDO = new EsbOtherPositionRecordDO();
                            esbOtherPositionRecordDO.setCid(param.getCid());
                            esbOtherPositionRecordDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbOtherPositionRecordDO.setTaskBid(param.getTaskBid());
                            esbOtherPositionRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
                            esbOtherPositionRecordDO.setDeptCode(dto.getDeptCode());
                            esbOtherPositionRecordDO.setPositionCode(dto.getPositionCode());
                            esbOtherPositionRecordDO.setPositionName(dto.getPositionName());

                            //唯一key
                            String matchRule = baseConvertBase.otherPositionMatchRule(dto);
                            esbOtherPositionRecordDO.setMatchRule(matchRule);
                            //保存扩展字段数据
                            EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                            esbContentDataDO.setCid(param.getCid());
                            esbContentDataDO.setTaskBid(param.getTaskBid());
                            esbContentDataDO.setDataContent(JSON.toJSONString(dto.getExtraDataMap()));
                            esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                            esbContentDataService.save(esbContentDataDO);
                            esbOtherPositionRecordDO.setDataContentBid(esbContentDataDO.getBid());
                            esbOtherPositionRecordService.save(esbOtherPositionRecordDO);
                        }
                    }
                    return 1;
                });
                futureTasks.add(futureTask);
                THREAD_POOL_EXECUTOR_OTHER.submit(futureTask);
            }
            //更新线程处理结果
            AtomicInteger resultIndex = new AtomicInteger();
            futureTasks.forEach(item -> {
                try {
                    resultIndex.addAndGet(item.get());
                } catch (InterruptedException | ExecutionException e) {
                    log.error("======  获取第三方岗位列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            });

            boolean isSuccess = resultIndex.intValue() == totalPage;
            log.info("====== 获取第三方岗位列表分页线程处理结束: {}", isSuccess);
            return isSuccess;
        }
        log.error("cid:{} 获取第三方岗位列表接口数据失败:{}", param.getCid(), response);
        return false;
    }

    /**
     * Reads Wq positions with a size-1 probe for the total, then runs one FutureTask per page on
     * the Wq pool. There is no non-paging branch, so every page is requested again with the
     * extension fields from param. Each position may trigger one department lookup to fill its
     * department code, so a page costs up to pageSize extra remote calls.
     */
    @Override
    public boolean fetchPositionDataFromWq(CallSyncParamDTO param, IBaseConvertBase baseConvertBase) {
        WqListPositionDTO wqListPositionDTO = new WqListPositionDTO();
        int pageSize = commonProperties.getSyncPageSize();
        wqListPositionDTO.setCid(param.getCid());
        wqListPositionDTO.setPage(1);
        wqListPositionDTO.setPageSize(1);
        Response<WqListPositionRespDTO> responseOne = iWqPosition.listPosition(wqListPositionDTO);
        if (responseOne != null && responseOne.isSuccess() && responseOne.getData() != null) {
            // The extension field list is read once and shared by every page request.
            List<String> positionExtFields = param.getPositionExtFields();
            WqListPositionRespDTO data = responseOne.getData();
            Integer total = data.getTotalCount();
            // The logged size is the probe's totalCount, reported before any page has been stored.
            log.info("====== cid:{} taskBid:{} 星禾岗位数据获取结束，总共获取到记录size：{} ======", param.getCid(), param.getTaskBid(), total);

            // For example, 950 positions at a page size of 200 give (950 + 199) / 200 = 5 pages.
            final int totalPage = (total + pageSize - 1) / pageSize;
            List<FutureTask<Integer>> futureTasks = new ArrayList<>();
            for (int index = 0; index < totalPage; index++) {
                int currentPage = index + 1;
                log.info("cid:{} 星禾岗位正在获取第{}页数据,共{}页", param.getCid(), currentPage, totalPage);
                FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                    WqListPositionDTO newQuery = new WqListPositionDTO();
                    newQuery.setExtFields(positionExtFields);
                    newQuery.setCid(param.getCid());
                    newQuery.setPage(currentPage);
                    newQuery.setPageSize(pageSize);
                    Response<WqListPositionRespDTO> responseSync = iWqPosition.listPosition(newQuery);
                    // A failed page returns 0 and lowers the final count, while the other pages
                    // still run.
                    if (!responseSync.isSuccess()) {
                        log.info("====== cid:{},当前从星禾获取岗位数据请求失败, response={}======", param.getCid(), responseSync);
                        return 0;
                    }

                    WqListPositionRespDTO dataSync = responseSync.getData();
                    List<WqGetPositionByConditionRespDTO> dataList = dataSync.getList();

                    for (WqGetPositionByConditionRespDTO dto : dataList) {
                        EsbWqPositionRecordDO recordDO = new EsbWqPositionRecordDO();
                        recordDO.setCid(param.getCid());
                        recordDO.setStatus(StatusEnum.ENABLE.getValue());
                        recordDO.setTaskBid(param.getTaskBid());
                        recordDO.setExecStatus(ExecStatusEnums.STORED.getCode());

                        // The did comes from the first entry of the work-unit JSON. It is null
                        // when absent or unparsable, and the department code then stays unset.
                        String did = dealPositionWorkUnit((dto.getWorkUnitBelongTo()));
                        recordDO.setDid(did);

                        if (StringUtils.isNotEmpty(did)) {
                            log.info("====== cid:{},当前岗位所属unit的did是：{} ======", param.getCid(), did);
                            // Integer.valueOf throws on non-numeric text. The exception ends this
                            // page's task, which get below logs and counts as missing.
                            Response<WqGetDeptRespDTO> deptResp = iWqDept.getDept(param.getCid(), Integer.valueOf(did), null);
                            // A failed department lookup is logged, but the record is still saved
                            // without a department code.
                            if (deptResp.isSuccess() && deptResp.getData() != null) {
                                recordDO.setDeptCode(deptResp.getData().getUnitCode());
                            } else {
                                log.error("====== cid:{},当前unit：{} 查询组织失败======", param.getCid(), dto.getWorkUnitBelongTo());
                            }
                        }

                        recordDO.setPositionCode(dto.getPositionCode());
                        recordDO.setPositionName(dto.getPositionDescription());

                        String matchRule = baseConvertBase.wqPositionMatchRule(dto);
                        recordDO.setMatchRule(matchRule);
                        //保存扩展字段数据
                        EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                        esbContentDataDO.setCid(param.getCid());
                        esbContentDataDO.setTaskBid(param.getTaskBid());
                        esbContentDataDO.setDataContent(JSON.toJSONString(dto));
                        esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                        esbContentDataService.save(esbContentDataDO);
                        recordDO.setDataContentBid(esbContentDataDO.getBid());
                        esbWqPositionRecordService.save(recordDO);
                    }
                    return 1;
                });
                futureTasks.add(futureTask);
                THREAD_POOL_EXECUTOR_WQ.execute(futureTask);
            }
            AtomicInteger resultIndex = new AtomicInteger();
            // Waits for every page in submission order before comparing the summed results with
            // totalPage.
            for (FutureTask<Integer> item : futureTasks) {
                try {
                    resultIndex.addAndGet(item.get());
                } catch (InterruptedException | ExecutionException e) {
                    log.error("======  调用星禾岗位列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            }
            log.info("======  调用星禾分页线程处理结束 ======");
            return resultIndex.intValue() == totalPage;
        }
        log.error("cid:{} 获取星禾岗位列表接口数据失败:{}", param.getCid(), responseOne);
        return false;
    }

    //返回岗位所属组织did
    private String dealPositionWorkUnit(String workUnitBelongTo) {
        // Expects a JSON array of objects and reads did from the first one:
        // [{"did":"12"},{"did":"34"}] yields "12". Blank input, an empty array or a first object
        // without did yields null. A parse error or a first element that is not an object is
        // caught and logged, and also yields null.
        String didResult = null;
        if (StringUtils.isNotBlank(workUnitBelongTo)) {
            try {
                JSONArray arr = JSON.parseArray(workUnitBelongTo);
                if (arr.size() > 0) {
                    JSONObject obj = (JSONObject) arr.get(0);
                    didResult = obj.getString("did");
                }
            } catch (Exception e) {
                log.error("====== 岗位所属组织json 转换异常 ,属性值是:{}======", workUnitBelongTo);
            }
        }
        return didResult;
    }

    /**
     * Uses the same probe-then-page pattern for external option items, but writes no content row:
     * records carry only option type, item code and item name. Returns true only when every page
     * task returned 1.
     */
    @Override
    public boolean fetchOptionsDataFromOther(CallSyncParamDTO param, IOtherOptions iOtherOptions, IBaseConvertBase baseConvertBase) {
        OtherListOptionsDTO listOptionsDTO = new OtherListOptionsDTO();
        int pageSize = commonProperties.getSyncPageSize();
        listOptionsDTO.setPage(1);
        listOptionsDTO.setPageSize(1);
        Response<OtherListOptionsRespDTO> response = iOtherOptions.listOptions(listOptionsDTO, param);
        if (response != null && response.isSuccess() && response.getData() != null) {
            OtherListOptionsRespDTO data = response.getData();
            Integer total = data.getTotalCount();
            Boolean pageFetch = data.getPageFetch();
            List<OtherGetOptionsRespDTO> totalList = data.getList();

            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                total = totalList.size();
            }

            List<FutureTask<Integer>> futureTasks = new ArrayList<>();
            final int totalPage = (total + pageSize - 1) / pageSize;
            for (int index = 0; index < totalPage; index++) {
                int currentPage = index + 1;
                log.info("cid:{} 第三方选项集正在获取第{}页数据,共{}页", param.getCid(), currentPage, totalPage);
                Integer finalTotal = total;
                FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                    List<OtherGetOptionsRespDTO> list;
                    if (pageFetch) {
                        OtherListOptionsDTO newQuery = new OtherListOptionsDTO();
                        newQuery.setPage(currentPage);
                        newQuery.setPageSize(pageSize);
                        Response<OtherListOptionsRespDTO> responseSync = iOtherOptions.listOptions(newQuery, param);
                        if (responseSync == null || !responseSync.isSuccess() || responseSync.getData() == null) {
                            log.error("cid:{} 第三方选项集列表接口获取第{}页数据失败:{}", param.getCid(), currentPage, response);
                            return 0;
                        }
                        OtherListOptionsRespDTO dataSync = responseSync.getData();
                        list = dataSync.getList();
                    } else {
                        log.info("====== cid:{},全量数据手动list分页处理 ，当前页{} ======", param.getCid(), currentPage);
                        int listStartIndex = (currentPage - 1) * pageSize;
                        int listEndIndex = currentPage * pageSize;
                        if (listEndIndex > finalTotal) {
                            listEndIndex = finalTotal;
                        }
                        list = totalList.subList(listStartIndex, listEndIndex);
                    }
                    if (CollectionUtils.isNotEmpty(list)) {
                        for (OtherGetOptionsRespDTO dto : list) {
                            EsbOtherOptionItemRecordDO recordDO = new EsbOtherOptionItemRecordDO();
                            recordDO.setCid(param.getCid());
                            recordDO.setStatus(StatusEnum.ENABLE.getValue());
                            recordDO.setTaskBid(param.getTaskBid());
                            recordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
                            //唯一key
                            recordDO.setOptionType(dto.getOptionType());
                            recordDO.setOptionItemCode(dto.getOptionItemCode());
                            recordDO.setOptionItemName(dto.getOptionItemName());
                            // Option records get no matchRule or dataContentBid here.
                            esbOtherOptionItemRecordService.save(recordDO);
                        }
                    }
                    return 1;
                });
                futureTasks.add(futureTask);
                THREAD_POOL_EXECUTOR_OTHER.submit(futureTask);
            }
            //更新线程处理结果
            AtomicInteger resultIndex = new AtomicInteger();
            futureTasks.forEach(item -> {
                try {
                    resultIndex.addAndGet(item.get());
                } catch (InterruptedException | ExecutionException e) {
                    log.error("======  获取第三方选项集列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            });

            boolean isSuccess = resultIndex.intValue() == totalPage;
            log.info("====== 获取第三方选项集列表分页线程处理结束: {}", isSuccess);
            return isSuccess;
        }
        log.error("cid:{} 获取第三方选项集数据列表接口数据失败:{}", param.getCid(), response);
        return false;
    }

    /**
     * usage:获取第三方的人员账号信息
     */
    public boolean fetchEmpAccountDataFromOther(CallSyncParamDTO param, IOtherEmp iOtherEmp, IBaseConvertBase baseConvertBase) {
        // Parallel counterpart of fetchEmpDataFromOtherV2 that reads accounts through
        // listAccountEmp and saves row by row, content first. The page size comes from
        // execParamModel, then fetchOtherPageSize, then syncPageSize. Pages run as FutureTasks on
        // the other-side pool, and the method returns true only when every page task returned 1.
        OtherListEmpDTO listEmpDTO = new OtherListEmpDTO();
        Integer propertiesSyncPageSize = commonProperties.getSyncPageSize();
        Integer otherPageSize = empProperties.getFetchOtherPageSize();
        if (Objects.nonNull(otherPageSize)) {
            propertiesSyncPageSize = otherPageSize;
        }
        int pageSize = (param.getExecParamModel().getFetchOtherPageSize() != null) ? param.getExecParamModel().getFetchOtherPageSize() : propertiesSyncPageSize;
        listEmpDTO.setPage(1);
        listEmpDTO.setPageSize(1);
        Response<OtherListEmpRespDTO> response = iOtherEmp.listAccountEmp(listEmpDTO, param);
        if (response != null && response.isSuccess() && response.getData() != null) {
            OtherListEmpRespDTO data = response.getData();
            Integer total = data.getTotalCount();
            Boolean pageFetch = data.getPageFetch();
            List<OtherEmpGetRespDTO> totalList = data.getList();

            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                total = totalList.size();
            }

            List<FutureTask<Integer>> futureTasks = new ArrayList<>();
            final int totalPage = (total + pageSize - 1) / pageSize;
            for (int index = 0; index < totalPage; index++) {
                final int currentPage = index + 1;
                log.info("cid:{} 总记录数={},第三方人员账号正在获取第{}页数据,共{}页", param.getCid(), total, currentPage, totalPage);
                final Integer finalTotal = total;
                // Captured as final copies for the lambda; finalPageSize is unboxed again in the
                // slice arithmetic.
                final Integer finalPageSize = pageSize;
                //请求每页数据的线程处理
                FutureTask<Integer> futureTask = new FutureTask<>(() -> {
                    List<OtherEmpGetRespDTO> list;
                    if (pageFetch) {
                        OtherListEmpDTO newQuery = new OtherListEmpDTO();
                        newQuery.setPage(currentPage);
                        newQuery.setPageSize(finalPageSize);
                        Response<OtherListEmpRespDTO> responseSync = iOtherEmp.listAccountEmp(newQuery, param);
                        // A failed page returns 0; pages already saved stay, and the count falls
                        // short of totalPage.
                        if (responseSync == null || !responseSync.isSuccess()) {
                            log.error("获取三方员工失败:param={}, response={}", param, responseSync);
                            return 0;
                        }
                        OtherListEmpRespDTO dataSync = responseSync.getData();
                        list = dataSync.getList();
                    } else {
                        log.info("====== cid:{},总记录数={},全量数据手动list分页处理 ，当前页{},总页数={} ======", param.getCid(), finalTotal, currentPage, totalPage);
                        int listStartIndex = (currentPage - 1) * finalPageSize;
                        int listEndIndex = currentPage * finalPageSize;
                        if (listEndIndex > finalTotal) {
                            listEndIndex = finalTotal;
                        }
                        list = totalList.subList(listStartIndex, listEndIndex);
                    }

                    for (OtherEmpGetRespDTO otherEmpGetRespDTO : list) {
                        //保存第三方人员数据
                        EsbOtherEmpRecordDO esbOtherEmpRecordDO = new EsbOtherEmpRecordDO();
                        esbOtherEmpRecordDO.setCid(param.getCid());
                        esbOtherEmpRecordDO.setTaskBid(param.getTaskBid());
                        esbOtherEmpRecordDO.setOtherEid(otherEmpGetRespDTO.getOEid());
                        esbOtherEmpRecordDO.setEmpCode(otherEmpGetRespDTO.getEmployeeCode());
                        esbOtherEmpRecordDO.setEmpName(otherEmpGetRespDTO.getFullName());
                        esbOtherEmpRecordDO.setMobile(otherEmpGetRespDTO.getMobileNumber());
                        esbOtherEmpRecordDO.setGender(otherEmpGetRespDTO.getGender());
                        esbOtherEmpRecordDO.setHiringStatus(otherEmpGetRespDTO.getHiringStatus());
                        esbOtherEmpRecordDO.setDeptId(otherEmpGetRespDTO.getDid());
                        esbOtherEmpRecordDO.setDeptCode(otherEmpGetRespDTO.getDeptCode());
                        esbOtherEmpRecordDO.setStatus(StatusEnum.ENABLE.getValue());
                        esbOtherEmpRecordDO.setExecStatus(ExecStatusEnums.STORED.getCode());
                        // 数据比对，删除时用到
                        String matchRule = baseConvertBase.otherEmpMatchRule(otherEmpGetRespDTO);
                        esbOtherEmpRecordDO.setMatchRule(matchRule);
                        //保存扩展字段数据
                        EsbContentDataDO esbContentDataDO = new EsbContentDataDO();
                        esbContentDataDO.setDataContent(JSON.toJSONString(otherEmpGetRespDTO.getExtraDataMap()));
                        esbContentDataDO.setCid(param.getCid());
                        esbContentDataDO.setTaskBid(param.getTaskBid());
                        esbContentDataDO.setStatus(StatusEnum.ENABLE.getValue());
                        esbContentDataService.save(esbContentDataDO);

                        esbOtherEmpRecordDO.setDataContentBid(esbContentDataDO.getBid());
                        esbOtherEmpRecordService.save(esbOtherEmpRecordDO);
                    }
                    return 1;
                });
                futureTasks.add(futureTask);
                THREAD_POOL_EXECUTOR_OTHER.execute(futureTask);
            }
            //更新线程处理结果
            AtomicInteger resultIndex = new AtomicInteger();
            // Blocks on each page in order, so all account rows are written, or their pages have
            // failed, before the result is returned.
            for (FutureTask<Integer> item : futureTasks) {
                try {
                    resultIndex.addAndGet(item.get());
                } catch (InterruptedException | ExecutionException e) {
                    log.error("======  调用第三方人员列表 更新resultIndex出现异常, 错误信息是:{} ======", ExceptionUtils.getFullStackTrace(e));
                }
            }
            log.info("======  调用第三方 分页线程处理结束 ======");
            return resultIndex.intValue() == totalPage;
        }
        log.error("cid:{} 获取第三方人员账号列表接口数据失败{}", param.getCid(), response);
        return false;
    }


}
