/*
 * Pulls data-permission records from an external system through the passed IOtherDataPermission,
 * turns them into one privilege sync request for the YH privilege API, and records the outcome on
 * an ESB task. handleSync drives the steps in order: it loads the plan, creates the task, fetches
 * every page, and builds a code-to-title map from an option set. For each record it then resolves
 * the employee code to a WQ employee and a uid and builds that person's role range, sends all
 * ranges in one call, and closes the task. The CallSyncParamDTO carries the cid and task bid
 * between steps, and updateTaskStatus reads both from it.
 */
package com.drararix.pti.esb.sync.facade.impl;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.config.EsbCommonProperties;
import com.drararix.pti.esb.other.facade.IOtherDataPermission;
import com.drararix.pti.esb.other.model.dto.req.permission.OtherListPermissionDTO;
import com.drararix.pti.esb.other.model.dto.resp.permission.OtherListPermissionRespDTO;
import com.drararix.pti.esb.other.model.dto.resp.permission.OtherPermissionRespDTO;
import com.drararix.pti.esb.sync.cons.enums.TaskStatusEnums;
import com.drararix.pti.esb.sync.dal.model.EsbPlanDO;
import com.drararix.pti.esb.sync.dal.model.EsbTaskDO;
import com.drararix.pti.esb.sync.dal.service.EsbPlanService;
import com.drararix.pti.esb.sync.dal.service.EsbTaskService;
import com.drararix.pti.esb.sync.dto.CallSyncParamDTO;
import com.drararix.pti.esb.sync.facade.IOtherToWqDataPermissionSyncHandleService;
import com.drararix.pti.esb.wqcore.facade.IWqOptionsItem;
import com.drararix.pti.esb.wqcore.facade.impl.WqDeptBaseServiceImpl;
import com.drararix.pti.esb.wqcore.facade.impl.WqEmpBaseServiceImpl;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqListOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.emp.WqEmpGetRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqListOptionRespDTO;
import com.drararix.shared.control.api.privilege.YHPrivilegeSyncApi;
import com.drararix.shared.control.domain.request.privilege.EmpRoleRange;
import com.drararix.shared.control.domain.request.privilege.HRAndPRRangeInfo;
import com.drararix.shared.control.domain.request.privilege.RangeInfo;
import com.drararix.shared.control.domain.request.privilege.YHPrivilegeSyncRequest;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.ListUidByEidAndCidRequest;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @ClassName OtherToWqDataPermissionSyncHandleService
 * @Description: 第三方-> WQ 数据权限 同步任务
 **/
@Service
public class OtherToWqDataPermissionSyncHandleService implements IOtherToWqDataPermissionSyncHandleService {

    private static final Logger log = LoggerFactory.getLogger(OtherToWqDataPermissionSyncHandleService.class);

    /**
     * Supplies the page size used for every listPermission request.
     */
    @Autowired
    private EsbCommonProperties commonProperties;

    @Autowired
    private EsbPlanService esbPlanService;
    @Autowired
    private YHPrivilegeSyncApi yhPrivilegeSyncApi;
    @Autowired
    private WqEmpBaseServiceImpl wqEmpBaseService;
    @Autowired
    private WqDeptBaseServiceImpl wqDeptBaseService;

    @Autowired
    private IWqOptionsItem iWqOptionsItem;

    @Autowired
    private EsbTaskService esbTaskService;

    /**
     * Creates the task record whose bid handleSync stores in param before any data is fetched.
     */
    @Autowired
    private CommonSyncHandleServiceImpl commonSyncHandleServiceImpl;

    /**
     * Maps a WQ employee id (eid) to the user id (uid) the privilege request needs.
     */
    @Autowired
    private UserApi userApi;

    /**
     * Creates the task record first and closes it when the run ends. The method
     * returns success unless the plan is missing, so failures show only in the task status and the
     * logs.
     */
    @Override
    public Response handleSync(CallSyncParamDTO param, IOtherDataPermission iOtherDataPermission) {
        // 查询计划信息
        EsbPlanDO esbPlanDO = esbPlanService.findOneByBid(param.getPlanBid());
        if (Objects.isNull(esbPlanDO)) {
            log.error("====== 计划bid：{}，信息不存在 ======", param.getPlanBid());
            return Response.error();
        }
        // The plan's cid replaces any cid already in param, so createTaskInfo, every later lookup
        // and every log line use the plan's company.
        param.setCid(esbPlanDO.getCid());
        String taskBid = commonSyncHandleServiceImpl.createTaskInfo(param);
        // updateTaskStatus locates the task through this bid, so it must be stored before any
        // branch can close the task.
        param.setTaskBid(taskBid);
        int pageSize = commonProperties.getSyncPageSize();
        OtherListPermissionDTO permissionDTO = new OtherListPermissionDTO();
        // The first page is requested here; further pages are fetched below when the other system
        // pages its data. Everything below works on the combined list.
        permissionDTO.setPage(1);
        permissionDTO.setPageSize(pageSize);
        // 获取 其他系统数据权限数据
        Response<OtherListPermissionRespDTO> response = iOtherDataPermission.listPermission(permissionDTO);
        // A failed first page closes the task as ERROR_STOP, but control still falls through to
        // the final success return.
        if (!response.isSuccess()) {
            log.error("====== cid:{}, 获取第三方 权限数据 失败 ======", param.getCid());
            this.updateTaskStatus(param, false);
        } else {
            OtherListPermissionRespDTO data = response.getData();
            Integer total = data.getTotalCount();
            Boolean pageFetch = data.getPageFetch();
            List<OtherPermissionRespDTO> totalList = data.getList();
            // When the other system does not page, the single response holds everything, and its
            // list size replaces the reported total.
            if (!pageFetch) {
                log.info("====== cid:{}, 当前不分页获取数据======", param.getCid());
                // 不分页查询的时候, total 为 list 的 size
                total = totalList.size();
            } else if (total != null && total > pageSize) {
                // The first page's list is copied into a new ArrayList, so later pages are
                // appended to a list this method owns rather than to the one in the response.
                totalList = new ArrayList<>(totalList);
                // Ceiling division: total 250 with page size 100 gives (250 + 99) / 100 = 3 pages,
                // so pages 2 and 3 are requested.
                int pages = (total + pageSize - 1) / pageSize;
                for (int page = 2; page <= pages; page++) {
                    permissionDTO.setPage(page);
                    Response<OtherListPermissionRespDTO> pageResp = iOtherDataPermission.listPermission(permissionDTO);
                    // A failed, null or empty page stops paging, and the records gathered so far
                    // are still synced. The total keeps the reported count, so the sync below
                    // still runs.
                    if (!pageResp.isSuccess() || pageResp.getData() == null
                            || CollectionUtils.isEmpty(pageResp.getData().getList())) {
                        log.error("====== cid:{}, page:{} 获取第三方 权限数据 失败 ======", param.getCid(), page);
                        break;
                    }
                    totalList.addAll(pageResp.getData().getList());
                }
            }
            // A null or zero total skips the whole sync, and the task created above is closed as
            // finished.
            if (total != null && total > 0) {
                // 1，先查询 通用选项集
                String outerKey = iOtherDataPermission.renderOptionKey();
                log.error("====== cid:{} outerKey:{} START 初始化通用选项集缓存 ======", param.getCid(), outerKey);
                // Built once per run and shared by every record. On a failed lookup the map is
                // empty, and that empties every personnel range below.
                Map<String, String> optionMaps = this.initOptionMap(param.getCid(), outerKey);
                log.error("====== cid:{} outerKey:{} END 初始化通用选项集缓存 ======", param.getCid(), outerKey);
                // 2. 构建 效云 权限同步请求
                YHPrivilegeSyncRequest yhPrivilegeSyncRequest = new YHPrivilegeSyncRequest();
                yhPrivilegeSyncRequest.setCid(param.getCid());
                List<EmpRoleRange> ranges = new ArrayList<>();
                for (OtherPermissionRespDTO dto : totalList) {
                    EmpRoleRange empRoleRange = new EmpRoleRange();
                    log.info("====== cid:{},empCode:{} START 查询当前同步的人员 基本信息======",
                            param.getCid(), dto.getEmployeeCode());
                    // One lookup per record. A failed lookup, an unknown code or a missing uid
                    // skips only that record, so it never reaches the request.
                    Response<List<WqEmpGetRespDTO>> listResponse = wqEmpBaseService.listEmp(param.getCid(),
                            Collections.singletonList(dto.getEmployeeCode()));
                    if (!listResponse.isSuccess()) {
                        log.error("====== 查询人员信息失败 ,错误信息：{}======", listResponse.getMsg());
                        continue;
                    }
                    List<WqEmpGetRespDTO> empList = listResponse.getData();
                    if (CollectionUtils.isEmpty(empList)) {
                        log.error("====== 查询人员信息失败 ,未查询到人员======");
                        continue;
                    }
                    // When several employees match the code, the first one returned is used.
                    WqEmpGetRespDTO wqEmpGetRespDTO = empList.get(0);
                    Long uid = this.getUid(param.getCid(), wqEmpGetRespDTO.getEid());
                    if (Objects.isNull(uid)) {
                        log.error("====== cid:{},empCode:{} 查询人员信息 uid为空 ======",
                                param.getCid(), dto.getEmployeeCode());
                        continue;
                    } else {
                        log.info("====== cid:{},empCode:{} 查询出的uid是{}======",
                                param.getCid(), dto.getEmployeeCode(), uid);
                    }
                    log.info("====== cid:{},empCode:{} END 查询当前同步的人员 基本信息======",
                            param.getCid(), dto.getEmployeeCode());
                    // Either "has all" flag grants the top data range, and no range list is
                    // attached in that case.
                    if (dto.getUnitHasAll() || dto.getPersonnelHasAll()) {
                        // 当前授权所有部门数据
                        log.info("====== cid:{},empCode:{} 当前授权所有部门数据 ======",
                                param.getCid(), dto.getEmployeeCode());
                        empRoleRange.setIsTopDataRange(true);
                    } else {
                        empRoleRange.setIsTopDataRange(false);
                        List<RangeInfo> rangeInfos = new ArrayList<>();
                        RangeInfo rangeInfo = new RangeInfo();
                        List<String> unitCodeList = dto.getUnitCodeList();
                        List<String> personnelGroupCodeList = dto.getPersonnelGroupCodeList();
                        log.info("====== cid:{},empCode:{} 授权组织集合:{} ======", param.getCid(), dto.getEmployeeCode(),
                                JSON.toJSONString(unitCodeList));
                        log.info("====== cid:{},empCode:{} 授权人事集合:{} ======", param.getCid(), dto.getEmployeeCode(),
                                JSON.toJSONString(personnelGroupCodeList));
                        rangeInfo.setUnitCodeList(unitCodeList);
                        // Personnel codes become HRAndPRRangeInfo entries only when the list has
                        // items and the option map is non-empty.
                        if (personnelGroupCodeList.size() > 0) {
                            // 处理人事范围
                            log.info("====== cid:{},empCode:{} START 查询人事范围数据 进行通用字典转换======",
                                    param.getCid(), dto.getEmployeeCode());
                            List<HRAndPRRangeInfo> hrAndPRRangeInfos = new ArrayList<>();
                            // With an empty option map the HR range list is sent empty, so
                            // personnel codes are dropped rather than sent without names.
                            if (optionMaps.size() > 0) {
                                for (String personCode : personnelGroupCodeList) {
                                    HRAndPRRangeInfo info = new HRAndPRRangeInfo();
                                    info.setCode(personCode);
                                    // A code missing from the option set is kept, with an empty
                                    // string as its name. For example, with map {A: Sales}, the
                                    // codes [A, B] give names Sales and an empty string.
                                    info.setName(optionMaps.getOrDefault(personCode, ""));
                                    hrAndPRRangeInfos.add(info);
                                }
                            }
                            rangeInfo.setHrRangeList(hrAndPRRangeInfos);
                            log.info("====== cid:{},empCode:{} END 查询人事范围数据 进行通用字典转换======",
                                    param.getCid(), dto.getEmployeeCode());
                        } else {
                            log.info("====== cid:{},empCode:{} 当前personnelGroupCodeList为空 ======",
                                    param.getCid(), dto.getEmployeeCode());
                        }
                        // The range code and name come from the resolved WQ employee's own code
                        // and full name, not from the permission record.
                        rangeInfo.setRangeCode(wqEmpGetRespDTO.getEmployeeCode());
                        rangeInfo.setRangeName(wqEmpGetRespDTO.getFullName());

                        rangeInfos.add(rangeInfo);
                        empRoleRange.setRangeInfoList(rangeInfos);
                    }
                    // 处理 用户/管理 角色
                    empRoleRange.setUserAuthRoleCodes(dto.getUserAuthRoleCodes());
                    // Role codes are copied as received, in both branches, so top-range and
                    // unit-range grants carry the same role fields.
                    empRoleRange.setAdminAuthRoleCode(dto.getAdminAuthRoleCode());
                    empRoleRange.setAdminAuthorizedRoleCodes(dto.getAdminAuthorizedRoleCodes());
                    empRoleRange.setUid(uid);
                    ranges.add(empRoleRange);

                }
                // Every kept employee goes into a single request. If every record was skipped, the
                // list is empty and the request is still sent.
                yhPrivilegeSyncRequest.setEmpRoleRangeList(ranges);
                log.info("====== cid:{},START 调用syncYHPrivilege ，请求参数:{}======",
                        param.getCid(), JSON.toJSONString(yhPrivilegeSyncRequest));
                // Either an unsuccessful response or a thrown exception sets this to false, and
                // the task then ends as ERROR_STOP.
                boolean successFlag = true;
                try {
                    Response resp = yhPrivilegeSyncApi.syncYHPrivilegeNew(yhPrivilegeSyncRequest);
                    log.info("====== cid:{},END 调用syncYHPrivilege ，返回结果:{}======",
                            param.getCid(), JSON.toJSONString(resp));
                    if (!resp.isSuccess()) {
                        log.info("====== cid:{},调用效云权限接口失败======",
                                param.getCid());
                        successFlag = false;
                    }
                } catch (Exception e) {
                    log.info("====== cid:{},调用效云权限接口 网络异常,错误信息是:{}======",
                            param.getCid(), ExceptionUtils.getFullStackTrace(e));
                    successFlag = false;
                }
                log.info("====== cid:{} taskBid:{} 同步任务结束，更新task状态  START ======",
                        param.getCid(), param.getTaskBid());
                this.updateTaskStatus(param, successFlag);
                log.info("====== cid:{} taskBid:{} 同步任务结束，更新task状态  END ======",
                        param.getCid(), param.getTaskBid());
            } else {
                log.info("====== cid:{},当前查询到的total为空 ======", param.getCid());
                // A null or zero total is recorded as a normal finish, not as an error.
                this.updateTaskStatus(param, true);
            }
        }
        log.info("====== cid:{},数据同步任务处理结束 ======", param.getCid());
        return Response.success();
    }

    /**
     * Builds a new task object holding only cid, bid, run-end time and status, and passes it to
     * updateSelective. FINISHED marks success and ERROR_STOP marks failure.
     */
    private void updateTaskStatus(CallSyncParamDTO param, boolean successFlag) {
        EsbTaskDO updateTaskDO = new EsbTaskDO();
        updateTaskDO.setCid(param.getCid());
        updateTaskDO.setBid(param.getTaskBid());
        updateTaskDO.setGmtRunEnd(LocalDateTime.now());
        if (successFlag) {
            updateTaskDO.setExecStatus(TaskStatusEnums.FINISHED.getCode());
        } else {
            updateTaskDO.setExecStatus(TaskStatusEnums.ERROR_STOP.getCode());
        }
        esbTaskService.updateSelective(updateTaskDO);
    }

    /**
     * Asks the user service for an eid-to-uid map scoped to the company and reads this eid from
     * it.
     */
    private Long getUid(long cid, int eid) {
        ListUidByEidAndCidRequest request = new ListUidByEidAndCidRequest();
        request.setCid(cid);
        request.setEid(eid);
        Response<Map<Integer, Long>> response = userApi.getListUidByEidAndCid(request);
        // key eid value uid
        return MapUtils.getLong(response.getData(), eid);
    }

    /**
     * Returns option key to title for one option set, or an empty map when the lookup fails or the
     * set is missing or empty.
     */
    private Map<String, String> initOptionMap(Long cid, String outerKey) {
        Map<String, String> resultMap = new HashMap<>(16);
        WqListOptionDTO wqListOptionDTO = new WqListOptionDTO();
        wqListOptionDTO.setCid(cid);
        wqListOptionDTO.setOptionKeyList(Collections.singletonList(outerKey));
        Response<WqListOptionRespDTO> optionResp = iWqOptionsItem.listOptionItem(wqListOptionDTO);
        if (!optionResp.isSuccess()) {
            log.error("====== cid:{} outerKey:{} 查询对应的人事权限选项集失败 ======", cid, outerKey);
            return resultMap;
        }
        WqListOptionRespDTO wqListOptionRespDTO = optionResp.getData();
        Map<String, List<OptionItemPropertyDTO>> options = wqListOptionRespDTO.getList();
        // Only the entry for the requested key is read, and any other option sets in the response
        // are ignored.
        if (options.size() > 0) {
            List<OptionItemPropertyDTO> optionItems = options.get(outerKey);
            if (CollectionUtils.isNotEmpty(optionItems)) {
                // The merge function keeps the first title when a key repeats, so two items with
                // key X titled P and Q map X to P.
                resultMap = optionItems.stream().collect(Collectors.toMap(
                        OptionItemPropertyDTO::getKey,
                        OptionItemPropertyDTO::getTitle,
                        (v1, v2) -> v1));
                log.info("====== outerKey:{} ，获取当前所有选项值结束 ======", outerKey);
            } else {
                log.info("====== outerKey:{}, 当前选项集为空======", outerKey);
            }
        } else {
            log.info("====== 未查询到对应选项数据 ======");
        }
        return resultMap;
    }
}
