/*
 * Applies incremental department and employee change messages to WeChat Work and keeps the link
 * tables (LinkDeptDO, LinkEmpDO) that map each cid/did or cid/eid to a WeChat Work department id
 * or user id. syncOneDepartment and syncOneEmp are the entry points. Each checks the sync limits,
 * turns the message type and status fields into a change type, and then creates, updates or
 * deletes the remote object and writes a sync log item. Creation is recursive:
 * ensureLinkDeptExisted and getParentLinkDid create missing parent departments before a child
 * department or an employee is placed under them. Line-supervisor flags are recomputed by
 * syncLineSupervisors after employee create and update and on category 1034 department messages;
 * this rewrites each user's departIds and isLeaderInDept arrays, which must stay equal in length
 * and aligned index by index.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.alibaba.druid.util.StringUtils;
import com.fasterxml.jackson.core.type.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.query.center.api.HrEmployeeQueryApi;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.hr.query.center.domain.dto.WorkUnitDto;
import com.drararix.hr.query.center.domain.request.EmployeeQueryRequest;
import com.drararix.newforce.hrecqiwei.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.wechat.work.biz.bo.SyncRuleBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.cons.CustomCompanyConst;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.SyncRuleService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkDepartmentService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.third.WxCpUserService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.OperateTargetTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperateTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.KVConfigUtils;
import com.drararix.pti.wechat.work.wx.IWxCallPermitService;
import com.drararix.shared.data.domain.mq.MqFieldData;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;
import com.drararix.wx.cp.bean.Gender;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.bean.WxCpUser;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import me.chanjar.weixin.common.error.WxCpErrorMsgEnum;
import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.assertj.core.util.Lists;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton whose only fields are the logger and injected collaborators, so concurrent
 * messages share state only through the external stores and services.
 */
@Service
public class OptimizeSyncCorpService {
    private static final Logger log = LoggerFactory.getLogger(OptimizeSyncCorpService.class);

    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWechatWorkDepartmentService iWechatWorkDepartmentService;
    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;
    /**
     * Department link table: one row per cid and did, holding the WeChat Work linkDid, the parent
     * pid and linkPid, and the display name.
     */
    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private SyncRuleService syncRuleService;
    @Autowired
    private SyncLogService syncLogService;
    /**
     * Used after employee create and update to mark the employee's account as associated ("已关联").
     */
    @Autowired
    private WQEmpServcie wqEmpServcie;
    /**
     * Consulted first by both entry points; a false answer ends processing before any remote call
     * is made.
     */
    @Autowired
    private SyncLimitService syncLimitService;
    /**
     * Supplies the suite id of an installed application, either the contact application for non
     * wx/ww corp ids or the normal application for the newer update path.
     */
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private WxCpUserService wxCpUserService;
    @Autowired
    private IWxCallPermitService wxCallPermitService;

    /**
     * Per-cid switches read at call time: whether the unit code is sent with the department name,
     * whether line-supervisor sync is skipped or opted into, and whether expired departments are
     * deleted.
     */
    @Autowired
    private KVConfigUtils kVConfigUtils;
    /**
     * Used only by getEmpBelongDept to fetch each employee's did.
     */
    @Autowired
    private HrEmployeeQueryApi hrEmployeeQueryApi;

    /**
     * Read only to get a company's creation time for the line-supervisor cutoff check.
     */
    @Autowired
    private CompanyService companyService;


    /**
     * 同步部门到企微
     *
     * @param corpId
     * @param suiteId
     * @param request
     */
    public void syncOneDepartment(String suiteId, String corpId, SharedDataMqRequest request) throws WxErrorException {
        // The "did" field must be present and numeric, or parseInt throws. The name, parent_did
        // and status fields are optional and become null when absent.
        log.info("增量同步部门到企微: suiteId = {}, corpId={}, request={}", suiteId, corpId, request);
        long cid = request.getParamCid();
        int did = Integer.parseInt(request.getFields().get("did").getNewVal());
        // A false limit result drops the message after the log line: nothing is created, updated
        // or written to the sync log.
        if (!syncLimitService.syncLimitDept(cid, did)) {
            //同步规则表中限制同步，后续操作不予执行！
            log.error("同步规则表中限制同步，后续操作不予执行！");
            return;
        }
        long categoryId = request.getCategoryId();
        String deptName = request.getFields().get("name") == null ? null : request.getFields().get("name").getNewVal();
        // If parseValue yields null, parentDid stays null and no parent link is resolved in the
        // update branch below.
        String parentDidString = MqFieldDataUtil.parseValue(request.getFields().get("parent_did"));
        Integer parentDid = parentDidString == null ? null : Integer.parseInt(parentDidString);
        String orgUnitStatus = request.getFields().get("organization_unit_status") == null ? null : request.getFields().get("organization_unit_status").getNewVal();

        OrgAndEmpChangeTypeEnum changeType = OrgAndEmpChangeTypeEnum.getbyName(request.getType());

        // Any status that is present and not effective overrides the message type with delete, so
        // an update carrying a non-effective status runs the delete branch. A missing status keeps
        // the message type.
        if (orgUnitStatus != null && !WorkUnitStatusEnum.effective.getValue().equals(orgUnitStatus)) {
            changeType = OrgAndEmpChangeTypeEnum.delete;  //如果部门状态不为effective,则执行删除操作
        }

        // Category 1034 messages carry only line-supervisor changes. They bypass
        // insert/update/delete and always log an UPDATE, even when config makes
        // syncLineSupervisors return early.
        if (categoryId == 1034) {
            log.info("同步部门直线主管");
            syncLineSupervisors(suiteId, corpId, cid, request);
            syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.DEPARTMENT, did, deptName);
            return;
        }

        // The name and parent passed here are only logged: createOneDepartment replaces both with
        // the values from getDepartmentDetail.
        if (changeType == OrgAndEmpChangeTypeEnum.insert) {
            log.info("操作部门到企微新增部门");
            //查询人事的部门详情
            createOneDepartment(suiteId, corpId, cid, did, deptName, parentDid);
            syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.DEPARTMENT, did, deptName);

        } else if (changeType == OrgAndEmpChangeTypeEnum.update) {
            log.error("操作部门到企微修改部门");
            LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
            // Without a link row the department was never pushed, so the update becomes a full
            // create from the source detail, and the log records ADD instead of UPDATE.
            if (linkDeptDO == null) {
                log.error("中间表不存在, 先创建");
                //中间表不存在, 先创建
                createOneDepartment(suiteId, corpId, cid, did, null, null);
                syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.DEPARTMENT, did, deptName);
            } else {
                Long parentLinkDid = null;
                // getParentLinkDid may itself create the parent chain. Parent did 1 maps to the
                // sync rule's root link id instead of a link row.
                if (parentDid != null) {
                    parentLinkDid = Long.parseLong(getParentLinkDid(suiteId, corpId, cid, parentDid));
                }

                // The stored linkDid is checked remotely before updating, so a department deleted
                // on the WeChat Work side is recreated instead of failing the update.
                WxCpDepart wxCpDepart = iWechatWorkDepartmentService.getDepartment(corpId, suiteId, Long.parseLong(linkDeptDO.getLinkDid()));

                if (wxCpDepart == null) {
                    log.error("中间表存在, 企微不存在, 则删除中间表, 然后重新create");
                    //企微不存在, 则删除中间表, 然后重新create
                    linkDeptService.doRealDelete(cid, linkDeptDO.getBid());
                    createOneDepartment(suiteId, corpId, cid, did, null, null);
                    syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.DEPARTMENT, did, deptName);

                } else {
                    // When the per-cid switch is on, the unit code from a fresh detail lookup is
                    // sent with the name; a missing detail sends null for the unit code.
                    boolean syncUnitCode = kVConfigUtils.syncUnitCodeToWechatAsEnName(cid);
                    if (syncUnitCode) {
                        WoquDeptBO departmentDetail = iWoquDepartmentService.getDepartmentDetail(cid, did);
                        iWechatWorkDepartmentService.updateDepartment(corpId, suiteId, deptName, departmentDetail == null ? null : departmentDetail.getUnitCode(), parentLinkDid, Long.valueOf(linkDeptDO.getLinkDid()));
                    } else {
                        iWechatWorkDepartmentService.updateDepartment(
                                corpId,
                                suiteId,
                                deptName,
                                parentLinkDid,
                                Long.valueOf(linkDeptDO.getLinkDid())
                        );
                    }

                    //更新完之后, 需要更新中间表
                    linkDeptDO.setLinkDname(deptName);
                    // The link row is changed only after the remote update returns, so a
                    // WxErrorException above leaves it as it was.
                    linkDeptDO.setPid(parentDid);
                    linkDeptDO.setLinkPid(parentLinkDid == null ? null : Objects.toString(parentLinkDid));
                    linkDeptService.updateSelective(linkDeptDO);
                    syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.DEPARTMENT, did, deptName);
                }


            }


        } else {  //删除
            // Deletion needs a link row and the rule's deleteOrg flag. deleteDept then re-checks
            // the source record before removing anything.
            if (OrgAndEmpChangeTypeEnum.delete == changeType) {
                log.error("操作部门到企微删除部门");
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
                SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
                //1:删除动作, 同时要删除中间表
                if (linkDeptDO != null && syncRuleBO.getDeleteOrg()) {
                    this.deleteDept(cid, did, corpId, suiteId, linkDeptDO.getLinkDid(), linkDeptDO.getLinkDname());
                }
            }
        }


    }


    /**
     * Recomputes leader flags for each listed eid. First every effective supervised unit is made
     * to exist remotely; then, for each employee, all flags are reset to 0, departments are
     * trimmed and flags set according to the sync rule, and the user is pushed. Returns early when
     * config disables the sync, when the company is newer than the cutoff and lacks the opt-in
     * switch, or when the list is empty.
     */
    private void syncLineSupervisors(String suiteId, String corpId, long cid, List<Integer> eidList) throws WxErrorException {
        if (kVConfigUtils.notSyncLineSupervisors(cid)) {
            log.error("kv返回true," + cid + ":不执行直线主管同步");
            return;
        }
        // Companies created after the fixed cutoff need syncLineSupervisorsOpenDown to proceed. A
        // company with no row or no creation time is treated as older and proceeds.
        CompanyDO company = companyService.findOneByCid(cid);
        if (company != null && company.getGmtCreate() != null) {
            LocalDateTime create = company.getGmtCreate();
            LocalDateTime day = DateUtils.getStringToLocalDateTime("2022-10-08 00:00:00");
            if (create.isAfter(day)) {
                if (!kVConfigUtils.syncLineSupervisorsOpenDown(cid)) {
                    //2022-10-08 00:00:00之后创建且未开启配置的公司不执行直线主管同步
                    return;
                }
            }
        }


        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);


        // A null or empty eid list ends here, after the config and sync rule lookups have already
        // run.
        if (CollectionUtils.isEmpty(eidList)) {
            return;
        }
        // Keyed by eid as a Long. Each value lists the units this employee supervises, which is
        // why the lookup below casts the int eid to long.
        Map<Long, List<WorkUnitDto>> eid2unitMap = iWoquDepartmentService.findEidWorkUnitLineSupervisors(cid, eidList);  //查询人员所在的直线主管的人事部门

        //查询员工所属部门
        Map<Integer, Integer> eid2BelongDidMap = getEmpBelongDept(cid, eidList);


        // For this one cid the manager relation replaces the line-supervisor relation, matching
        // the "managers" field read by the message overload.
        if (cid == 60000485L) {
            log.error("60000485,iWoquDepartmentService.findEidWorkUnitManagers");
            eid2unitMap = iWoquDepartmentService.findEidWorkUnitManagers(cid, eidList);
        }

        if (eid2unitMap == null) {
            throw new RuntimeException("查询唔趣上级组织失败!");
        }

        // All effective units across every employee are ensured before any user is touched, so the
        // getLinkDeptDO lookups in the helpers find a row. The checked WxErrorException is wrapped
        // because the lambda cannot throw it.
        eid2unitMap.values()
                .stream().flatMap(Collection::stream)
                .filter(e -> Objects.equals(e.getOrganizationUnitStatus(), "effective"))
                .forEach(e -> {
                    try {
                        ensureLinkDeptExisted(suiteId, corpId, cid, Integer.parseInt(e.getDid()));
                    } catch (WxErrorException wxErrorException) {
                        throw new RuntimeException(wxErrorException);
                    }
                });

        for (int eid : eidList) {
            // Employees without a link row have no WeChat Work user id to update, so they are
            // skipped.
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);  //eid对应userid
            if (linkEmpDO == null) {
                log.error("设置直线主管, 查询linkEmp为null: cid={}, eid={}", cid, eid);
                continue;
            }

            WxCpUser wxCpUser = null;
            // wx/ww corp ids are read directly with the given suite.
            if (corpId.startsWith("wx") || corpId.startsWith("ww")) {
                wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, linkEmpDO.getLinkEid());
            } else {
                //如果是个微默认先给$contact
                ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledContactApplication(cid);
                if (applicationInstallDO != null) {
                    //获取企业微信人员信息
                    wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, applicationInstallDO.getSuitId(), linkEmpDO.getLinkEid());
                } else {
                    WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findDetailOne(cid, eid);
                    if (woquEmpDTO != null && woquEmpDTO.getContactEmpInfo() != null && StringUtil.isNotEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                        wxCpUser = iWechatWorkEmployeeService.getEmployeeByMobile(corpId, suiteId, woquEmpDTO.getContactEmpInfo().getMobileNumber());
                    }
                }
            }
            log.error("设置直线主管, 查询到企微人员:{}", JsonUtil.toJson(wxCpUser));
            if (wxCpUser == null) {
                continue;
            }
            // deptList is null when the map has no entry for this eid; CollectionUtils.isEmpty
            // below treats that the same as an empty list.
            List<WorkUnitDto> deptList = eid2unitMap.get((long) eid);
            Integer[] departIds = wxCpUser.getDepartIds();
            // Resetting here drops any leader flags WeChat Work held before. The helpers below
            // depend on this array matching departIds index for index.
            Integer[] isLeaderInDept = new Integer[departIds.length];//默认所有部门不是领导
            Arrays.fill(isLeaderInDept, 0);   //数组初始化，所有元素值置为0
            wxCpUser.setIsLeaderInDept(isLeaderInDept);

            log.error("查询直线主管：{}，{}", eid, JsonUtil.toJson(deptList));
            // Without a home department there is no link department to keep, so the user is left
            // untouched.
            Integer belongDid = eid2BelongDidMap.get(eid);
            if (belongDid == null) {
                log.error("设置直线主管, 查询员工所属部门为null: cid={}, eid={}", cid, eid);
                continue;
            }
            int did = belongDid;
            //员工所属部门的中间表数据
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(cid, did);

            // An employee who supervises nothing is cut down to the home department with flag 0.
            // For example, departIds [5, 9] with home linkDid 9 become [9] with flags [0].
            if (CollectionUtils.isEmpty(deptList)) {
                log.error("此员工(eid={})不是任何部门的直线主管.", eid);
                //只保留员工所属部门，且不再是直线主管
                if (linkDeptDO != null) {
                    WxCpUser newUser = updateWxDeptLeader(wxCpUser, Integer.parseInt(linkDeptDO.getLinkDid()));
                    iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, newUser);
                } else {
                    log.error("linkDeptDO_IS_NULL:{},{}", cid, did);
                }
                continue;
            }
            //1：上级组织直线主管, 默认是上级组织直线主管
            if (syncRuleBO.isSyncLineSupervisor()) {

                if (linkDeptDO != null && StringUtil.isNotEmpty(linkDeptDO.getLinkDid())) {
                    updateIsLeaderInDept(cid, wxCpUser, deptList, Integer.parseInt(linkDeptDO.getLinkDid()));
                }
            }

            //2:只同步部门内的上级组织直线主管
            if (syncRuleBO.isSyncExistsLineSupervisor()) {
                log.error("只同步部门内的直线主管:{},{}", cid, did);
                if (linkDeptDO != null && StringUtil.isNotEmpty(linkDeptDO.getLinkDid())) {
                    updateIsLeaderInInnerDept(cid, wxCpUser, deptList, Integer.parseInt(linkDeptDO.getLinkDid()), did);
                }
            }
            // Pushed even when neither rule flag is set; in that case the user keeps its original
            // departments, all with flag 0.
            iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, wxCpUser);
        }

    }


    /**
     * Asks the query API only for eid and did of the given employees and maps eid to did. A failed
     * or dataless response yields an empty map, so the caller skips every employee; a repeated eid
     * keeps the last did; a non-numeric did throws NumberFormatException.
     */
    public Map<Integer, Integer> getEmpBelongDept(long cid, List<Integer> eidList) {
        Map<Integer, Integer> map = new HashMap<>();
        EmployeeQueryRequest request = new EmployeeQueryRequest();
        request.setEids(eidList);
        request.setCid(cid);
        List<String> resultFields = new ArrayList<>();
        resultFields.add("eid");
        resultFields.add("did");
        request.setResultFields(resultFields);
        Response<List<EmployeeDto>> response = hrEmployeeQueryApi.findEmpInfoByCond(request);
        if (response.isSuccess() && response.getData() != null) {
            for (EmployeeDto dto : response.getData()) {
                map.put(dto.getEid(), Integer.parseInt(dto.getDid()));
            }
        }
        return map;
    }


    /**
     * Reads the supervisor field of a category 1034 message. Both the new and old values are JSON
     * integer arrays, and their union is resynced so that removed supervisors also lose their
     * flags. For example, old [3, 4] and new [4, 7] resync 3, 4 and 7.
     */
    private void syncLineSupervisors(String suiteId, String corpId, long cid, SharedDataMqRequest request) throws WxErrorException {

        MqFieldData lineSupervisors = request.getFields().get("line_supervisors");
        // This one cid reads the "managers" field instead, matching the manager lookup in the list
        // overload.
        if (cid == 60000485L) {
            log.error("60000485-syncLineSupervisors-request.getFields().get(managers)");
            lineSupervisors = request.getFields().get("managers");
        }

        // An empty new or old value becomes an empty list, so a first assignment or a full removal
        // still resyncs the other side.
        List<Integer> newEmpIdList = StringUtils.isEmpty(lineSupervisors.getNewVal()) ? new ArrayList<>() : JsonUtil.toObject(lineSupervisors.getNewVal(), new TypeReference<List<Integer>>() {
        });
        List<Integer> oldEmpIdList = StringUtil.isEmpty(lineSupervisors.getOldVal()) ? new ArrayList<>() : JsonUtil.toObject(lineSupervisors.getOldVal(), new TypeReference<List<Integer>>() {
        });

        //新旧直线主管的并集都需要重新同步
        List<Integer> totalList = CollectionUtils.union(newEmpIdList, oldEmpIdList).stream().collect(Collectors.toList());

        syncLineSupervisors(suiteId, corpId, cid, totalList);
    }

    /**
     * Wraps one link department id for the list overload, so the user keeps only that department
     * and its current flag.
     */
    private WxCpUser updateWxDeptLeader(WxCpUser wxCpUser, int currentLinkDid) {
        List<Integer> didlist = new ArrayList<>();
        didlist.add(currentLinkDid);
        return updateWxDeptLeader(wxCpUser, didlist);
    }

    /**
     * 根据最后更新部门直线主管部门列表过滤剔除该员工的部门直线主管状态
     *
     * @param wxCpUser wx user
     * @param didList  last lineSupervisors
     * @return
     */
    private static WxCpUser updateWxDeptLeader(WxCpUser wxCpUser, List<Integer> didList) {

        // 当前数组
        Integer[] depIds = wxCpUser.getDepartIds();
        // Pairs departIds[i] with isLeaderInDept[i] in a map, keeps only keys in didList, and
        // writes the keys and values back as two new arrays. For example, departIds [2, 5, 9] with
        // flags [0, 1, 0] and didList [5, 9] keep 5 at 1 and 9 at 0. Result order follows the
        // HashMap, not the input.
        Integer[] leaderDeptIds = wxCpUser.getIsLeaderInDept();

        // 使用 HashMap 存储两个数组的对应关系
        Map<Integer, Integer> deptToLeaderMap = IntStream.range(0, depIds.length)
                .boxed()
                .collect(Collectors.toMap(i -> depIds[i], i -> leaderDeptIds[i]));

        // retainAll on keySet removes entries from the backing map. Ids in didList that the user
        // does not have are not added.
        Map<Integer, Integer> newMap = new HashMap<>(deptToLeaderMap);

        // 仅保留特定did对应的数据
        newMap.keySet().retainAll(didList);
        System.out.println(JsonUtil.toJson(newMap));

        // keySet and values of the same unmodified HashMap iterate in matching order, which keeps
        // each id aligned with its flag.
        List<Integer> newDeptIdsList = new ArrayList<>(newMap.keySet());
        List<Integer> newLeaderDeptList = new ArrayList<>(newMap.values());

        // 转回数组
        wxCpUser.setDepartIds(newDeptIdsList.toArray(new Integer[newDeptIdsList.size()]));
        wxCpUser.setIsLeaderInDept(newLeaderDeptList.toArray(new Integer[newLeaderDeptList.size()]));

        // The same instance is returned after being mutated in place; callers can ignore the
        // return value.
        return wxCpUser;

    }

    /**
     * 只设置本部门的直线主管标识，并只保留当前部门
     *
     * @param cid
     * @param wxCpUser
     * @param leaderlist  员工的上级组织直线主管
     * @param currentLinkDid
     * @param currentDid
     * @return
     */
    private WxCpUser updateIsLeaderInInnerDept(Long cid, WxCpUser wxCpUser, List<WorkUnitDto> leaderlist, int currentLinkDid, int currentDid) {
        List<Integer> linkdidLeaderList = new ArrayList<>();
        for (WorkUnitDto dto : leaderlist) {
            // Only an effective supervised unit whose did equals the home did sets a flag. With
            // currentDid 12 and supervised units 12 and 30, only the department linked to 12 is
            // marked.
            if (Integer.parseInt(dto.getDid()) == currentDid && Objects.equals(dto.getOrganizationUnitStatus(), "effective")) {
                LinkDeptDO deptDO = linkDeptService.getLinkDeptDO(cid, Integer.parseInt(dto.getDid()));
                updateIsLeaderInDept(wxCpUser, Integer.parseInt(deptDO.getLinkDid()));
            }
        }
        // The list passed on holds only currentLinkDid, so every other department the user is in,
        // including other supervised ones, is removed.
        linkdidLeaderList.add(currentLinkDid);
        return updateWxDeptLeader(wxCpUser, linkdidLeaderList);
    }


    /**
     * Marks each effective supervised unit as led, adding it to the user when absent, then keeps
     * exactly those units plus the home department. For example, with home linkDid 9, supervised
     * units linking to 5 and 7, and the user in [9, 3], the result has 9 at 0 and 5 and 7 at 1,
     * and 3 is dropped.
     */
    private WxCpUser updateIsLeaderInDept(Long cid, WxCpUser wxCpUser, List<WorkUnitDto> leaderlist, int currentLinkDid) {
        List<Integer> linkdidLeaderList = new ArrayList<>();
        for (WorkUnitDto dto : leaderlist) {
            if (Objects.equals(dto.getOrganizationUnitStatus(), "effective")) {
                // Rows exist here because the caller ran ensureLinkDeptExisted for every effective
                // unit before reaching this helper.
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(cid, Integer.parseInt(dto.getDid()));
                linkdidLeaderList.add(Integer.parseInt(linkDeptDO.getLinkDid()));
                updateIsLeaderInDept(wxCpUser, Integer.parseInt(linkDeptDO.getLinkDid()));
            }
        }
        //自己所在部门也要保留
        linkdidLeaderList.add(currentLinkDid);
        return updateWxDeptLeader(wxCpUser, linkdidLeaderList);
    }

    /**
     * Sets the flag to 1 at the index of intLinkDid. When the user is not in that department, the
     * id and a 1 are appended to both arrays together, keeping their lengths equal.
     */
    private void updateIsLeaderInDept(WxCpUser wxCpUser, int intLinkDid) {
        int isLeaderInDept = 1;
        //设置成直线主管
        int index = ArrayUtils.indexOf(wxCpUser.getDepartIds(), intLinkDid);
        if (index == -1) {  //部门不存在
            // ArrayUtils.add builds a new array with the same component type, so the cast to
            // Integer[] holds.
            wxCpUser.setDepartIds((Integer[]) ArrayUtils.add(wxCpUser.getDepartIds(), intLinkDid));
            wxCpUser.setIsLeaderInDept((Integer[]) ArrayUtils.add(wxCpUser.getIsLeaderInDept(), 1));
        } else {
            wxCpUser.getIsLeaderInDept()[index] = isLeaderInDept;
        }
    }


    /**
     * Creates one department remotely plus its link row and returns the new linkDid as a string.
     * The name and parent arguments are replaced by the source detail, whose parent is resolved
     * first; that can recurse through ensureLinkDeptExisted until it reaches a linked parent or
     * the root.
     */
    private String createOneDepartment(String suiteId, String corpId, long cid, int did, String deptName, Integer parentDid) throws WxErrorException {
        log.info("创建企微部门和中间表:suiteId={}, corpId={}, cid={}, did={}, deptName={}, parentDid={}", suiteId, corpId, cid, did, deptName, parentDid);
        String linkDid;  //企微id

        // did 1 is the root. It is never created remotely, only stored with linkDid "1" and parent
        // 0, and "1" is returned.
        if (did == 1) {  //根公司
            LinkDeptDO linkDeptDO = LinkDeptDO.builder()
                    .did(did)
                    .linkCid(corpId)
                    .linkDid("1")
                    .pid(0)
                    .linkPid("0")
                    .linkDname("root")
                    .build();
            linkDeptDO.setCid(cid);
            linkDeptService.storeLinkDeptDO(linkDeptDO);
            return "1";
        }

        //查询人事的部门详情
        WoquDeptBO hrParentDept = iWoquDepartmentService.getDepartmentDetail(cid, did);
        log.info("调用getDepartmentDetail获取部门:{}", JsonUtil.toJson(hrParentDept));
        // A missing or non-effective source department throws BizException, so a child or employee
        // whose parent chain includes such a department is not created either.
        if (hrParentDept == null) {
            throw new BizException(String.format("调用人事接口获取部门失败: cid=%d, did=%d", cid, did));
        }
        if (!Objects.equals(hrParentDept.getOrganizationUnitStatus(), WorkUnitStatusEnum.effective.getValue())) {
            throw new BizException("失效部门不同步!");
        }
        deptName = hrParentDept.getName();
        parentDid = hrParentDept.getParentDid();
        String unitCode = hrParentDept.getUnitCode();//唯一编码
        // 找到企微的parentLinkDid
        String parentLinkDid = getParentLinkDid(suiteId, corpId, cid, parentDid);


        //创建企微部门
        boolean syncUnitCode = kVConfigUtils.syncUnitCodeToWechatAsEnName(cid);

        // With the switch on, the unit code is sent along with the name and parent; otherwise only
        // the name and parent are sent.
        try {
            if (syncUnitCode) {
                linkDid = Objects.toString(iWechatWorkDepartmentService.createDepartment(corpId, suiteId, deptName, parentLinkDid, unitCode));
            } else {
                linkDid = Objects.toString(iWechatWorkDepartmentService.createDepartment(corpId, suiteId, deptName, parentLinkDid));
            }
        } catch (WxErrorException wxErrorException) {
            //企微部门已存在时, 按父部门和名称匹配已有部门
            if (wxErrorException.getError().getErrorCode() == WxCpErrorMsgEnum.CODE_60008.getCode()) {
                log.info("企微部门已存在, 需要根据名称去企微匹配到相应到部门");
                List<WxCpDepart> departmentList = iWechatWorkDepartmentService.getDepartmentList(corpId, suiteId, Long.parseLong(parentLinkDid));
                log.info("获取到所有同级部门:{}", departmentList);
                String finalDeptName = deptName;
                // Siblings are filtered again on parentId as well as name; if no match is found, a
                // RuntimeException is thrown.
                WxCpDepart wxCpDepart = departmentList.stream()
                        .filter(e -> Objects.equals(e.getParentId(), Long.parseLong(parentLinkDid)))
                        .filter(e -> Objects.equals(e.getName(), finalDeptName))
                        .findAny()
                        .orElseThrow(() -> new RuntimeException("根据parentLinkDid和name不可能没有匹配企微部门!!!"));
                linkDid = Objects.toString(wxCpDepart.getId());
            } else {
                throw wxErrorException;
            }
        }
        // Rows already pointing at this linkDid in the corp are removed before storing, so one
        // remote department maps to one did; an adopted department loses any older mapping.
        linkDeptService.realDeleteByLinkCidAndLinkDid(corpId, linkDid);//先删除原中间表数据

        //创建对应中间表数据
        LinkDeptDO linkDeptDO = LinkDeptDO.builder()
                .did(did)
                .linkCid(corpId)
                .linkDid(Objects.toString(linkDid))
                .pid(parentDid)
                .linkPid(parentLinkDid)
                .linkDname(deptName)
                .build();
        linkDeptDO.setCid(cid);
        // Written only after the remote create or adoption succeeds, so a failed create leaves no
        // row.
        linkDeptService.storeLinkDeptDO(linkDeptDO);
        return linkDid;
    }

    /**
     * Parent did 1 maps to the sync rule's linkRootDid rather than to a link row, so the company
     * root is never created here. Any other parent is ensured to exist first.
     */
    private String getParentLinkDid(String suiteId, String corpId, long cid, int parentDid) throws WxErrorException {
        if (parentDid == 1) {  //公司
            SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
            return Objects.toString(syncRuleBO.getLinkRootDid());
        } else {
            LinkDeptDO linkDeptDO = ensureLinkDeptExisted(suiteId, corpId, cid, parentDid);
            return linkDeptDO.getLinkDid();
        }
    }

    /**
     * Returns a link row whose department exists remotely, creating or recreating it as needed.
     * Each call costs at least one remote getDepartment check, even when the row already existed.
     */
    private LinkDeptDO ensureLinkDeptExisted(String suiteId, String corpId, long cid, int did) throws WxErrorException {
        log.info("ensureLinkDeptExisted:suiteId={}, corpId={}, cid={}, did={}", suiteId, corpId, cid, did);
        LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
        if (linkDeptDO == null) {
            //部门不存在, 先创建
            createOneDepartment(suiteId, corpId, cid, did, null, null);
            // Re-read after the create because createOneDepartment returns only the id, not the
            // stored row.
            linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
        }

        //校验企微中部门是否存在
        WxCpDepart wxCpDepart = iWechatWorkDepartmentService.getDepartment(corpId,
                suiteId,
                Long.parseLong(linkDeptDO.getLinkDid()));

        if (wxCpDepart == null) {
            //企微没有, 重新create
            createOneDepartment(suiteId, corpId, cid, did, null, null);
            linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
        }
        return linkDeptDO;
    }

    /**
     * Deletes only after re-reading the source: when the source has no record, or when the per-cid
     * switch allows it and the status is expired. A null did is recovered from the link row by
     * linkDid. Every exception, including WxErrorException, is caught and logged, so a failed
     * delete never reaches the caller.
     */
    private void deleteDept(Long cid, Integer did, String corpId, String suiteId, String linkDid, String linkDname) throws WxErrorException {
        try {
            log.error("执行删除部门操作开始：" + cid + "--" + linkDid);
            if (did == null){
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndLinkdid(cid,linkDid);
                if (linkDeptDO != null){
                    did = linkDeptDO.getDid();
                }
            }

            if (did != null){
                WoquDeptBO woquDeptBO = iWoquDepartmentService.getDepartmentDetail(cid, did);
                log.error("删除部门前先检查人事部门是否为null:{}", JsonUtil.toJson(woquDeptBO));
                if (woquDeptBO == null) {
                    handleDeleteDept(cid, corpId, suiteId, linkDname, linkDid, did);
                } else {
                    //失效删除的情况由配置控制
                    if (kVConfigUtils.syncDeleteDeptByExpired(cid) && WorkUnitStatusEnum.expired.getValue().equals(woquDeptBO.getOrganizationUnitStatus())) {
                        handleDeleteDept(cid, corpId, suiteId, linkDname, linkDid, did);
                    }
                }
            }else {
                log.error("执行删除部门操作开始：did为空");
            }
        } catch (Exception e) {
            log.error("deleteDept:" + JsonUtil.toJson(e));
        }

    }

    /**
     * The remote delete runs first; if it throws, the link row and sync log are left unchanged.
     */
    private void handleDeleteDept(Long cid, String corpId, String suiteId, String linkDname, String linkDid, Integer did) throws WxErrorException {
        iWechatWorkDepartmentService.deleteDepartment(corpId, suiteId, Long.valueOf(linkDid));
        linkDeptService.deleteByCidAndDid(cid, did);
        syncLogService.saveLogItem(cid, OperateTypeEnum.DELETE, OperateTargetTypeEnum.DEPARTMENT, did, linkDname);
        log.error("执行删除部门操作结束：" + cid + "--" + did);
    }


    /**
     * 同步员工到企微
     *
     * @param corpId
     * @param suiteId
     * @param request
     */
    public void syncOneEmp(String suiteId, String corpId, SharedDataMqRequest request) throws WxErrorException {
        // Entry point for one employee message; "eid" must be present and numeric. Two limit
        // checks run in order, and either one can drop the message.
        log.info("增量同步员工到企微： suiteId={}, corpId={}, request={}", suiteId, corpId, request);
        long cid = request.getParamCid();
        int eid = Integer.parseInt(request.getFields().get("eid").getNewVal());
        if (!syncLimitService.syncLimitEmp(cid, eid)) {
            //同步规则表中限制同步，后续操作不予执行！
            log.error("同步规则表中限制同步，后续操作不予执行！");
            return;
        }
        if (!syncLimitService.syncLimitEmp60000324(cid, eid)) {
            log.error(eid + "同步规则限制同步，后续操作不予执行！");
            return;
        }

        // A hiring_status of Terminated turns any message type into delete, so an update carrying
        // Terminated removes the user.
        String hiringStatus = MqFieldDataUtil.parseValue(request.getFields().get("hiring_status"));
        OrgAndEmpChangeTypeEnum changeType = OrgAndEmpChangeTypeEnum.getbyName(request.getType());
        if (StringUtils.equals(hiringStatus, HiringStatusEnum.Terminated.toString())) {
            changeType = OrgAndEmpChangeTypeEnum.delete; //如果在职状态为Terminated,则执行删除操作
        }

        // Checked before the change type is used, so for the listed cids a PendingToHire employee
        // is not created, updated or deleted.
        if (notNeedHandleCustomPendingToHireStatus(cid, eid)) {
            log.warn("定制公司待入职人员不进行任何同步操作！");
            return;
        }
        if (OrgAndEmpChangeTypeEnum.insert == changeType) {
            log.info("新增员工到企微");
            createOneEmp(suiteId, corpId, cid, eid);
        } else if (OrgAndEmpChangeTypeEnum.update == changeType) {
            log.info("更新员工到企微");
            // The update branch re-reads the source record. A Terminated status there stops the
            // update even when the message did not carry hiring_status.
            WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
            if (Objects.equals(woquEmpBO.getHiringStatus(), HiringStatusEnum.Terminated.toString())) {
                log.warn("当前员工是离职状态, 不支持任何修改:{}", woquEmpBO);
                return;
            }
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
            if (linkEmpDO == null) {
                //如果本地中间表没有数据, 需要新建中间表数据
                log.info("中间表没有数据, 这时执行创建");
                this.createOneEmp(suiteId, corpId, cid, eid);
                return;
            }

            WxCpUser wxCpUser = null;
            // An installed normal application selects the newer path, which re-reads the user
            // through getWebUser; otherwise the message suiteId is used directly.
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(cid);
            if (applicationInstallDO != null) {
                //有新版本

                wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, applicationInstallDO.getSuitId(), linkEmpDO.getLinkEid());
                // The linked user no longer exists remotely. createOneEmp then rewrites the link
                // row through _createEmpLink, which updates the existing row instead of adding
                // one.
                if (wxCpUser == null) {
                    log.info("中间表有数据, 企微没有, 这时需要删除中间表数据然后重新创建");
                    //企微没有, 重新create
                    this.createOneEmp(suiteId, corpId, cid, eid);
                    return;
                }
                // The result replaces the first fetch. A user without a mobile number is handled
                // by running createOneEmp again instead of updating.
                wxCpUser = getWebUser(cid, corpId, suiteId, linkEmpDO.getLinkEid(), woquEmpBO.getMobileNumber());
                if (wxCpUser == null || StringUtil.isEmpty(wxCpUser.getMobile())) {
                    log.error("获取企业微信人员信息详情失败，不执行同步操作");
                    //wxCpUser为null的情况,重新创建
                    this.createOneEmp(suiteId, corpId, cid, eid);
                    return;
                }

                log.info("中间表和企微都有数据, 正常更新: linkEmp={}, wxCpUser={}",
                        JsonUtil.toJson(linkEmpDO), JsonUtil.toJson(wxCpUser));
                //更新企微
                this.updateOneEmp(suiteId, corpId, cid, eid, request, linkEmpDO, wxCpUser);

                syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.EMPLOYEE, eid, linkEmpDO.getLinkEname());
            } else {
                // 兼容老版本
                wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, linkEmpDO.getLinkEid());
                if (wxCpUser == null) {
                    log.info("中间表有数据, 企微没有, 这时需要删除中间表数据然后重新创建");
                    //企微没有, 重新create
                    this.createOneEmp(suiteId, corpId, cid, eid);
                    return;
                }
                log.info("中间表和企微都有数据, 正常更新: linkEmp={}, wxCpUser={}",
                        JsonUtil.toJson(linkEmpDO), JsonUtil.toJson(wxCpUser));
                //更新企微
                this.updateOneEmp(suiteId, corpId, cid, eid, request, linkEmpDO, wxCpUser);

                syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.EMPLOYEE, eid, linkEmpDO.getLinkEname());
            }

        } else if (OrgAndEmpChangeTypeEnum.delete == changeType) {
            // Deletion needs both a link row and the rule's deleteUser flag; deleteEmp then acts
            // only when the source shows Terminated.
            LinkEmpDO linkEmp = linkEmpService.findByCidAndEid(cid,eid);
            SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
            log.info("执行删除人员操作: linkEmp={}, syncRuleBO={}", linkEmp, syncRuleBO);
            if (syncRuleBO.getDeleteUser() && linkEmp != null) {
                //删除员工
                this.deleteEmp(cid, eid, linkEmp.getLinkEname(), corpId, suiteId, linkEmp.getLinkEid());
            }
        }
    }

    /**
     * True only for the three listed cids when the source employee exists with status
     * PendingToHire. Every other cid returns false without a lookup.
     */
    private boolean notNeedHandleCustomPendingToHireStatus(long cid, int eid) {
        if (cid == 60000133L || cid == 60000290L || cid == 80281792L) {
            WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
            if (woquEmpBO == null) {
                return false;
            }
            if (woquEmpBO.getHiringStatus() == null) {
                return false;
            } else {
                return Objects.equals(woquEmpBO.getHiringStatus(), HiringStatusEnum.PendingToHire.toString());
            }
        }
        return false;
    }


    /**
     * Creates the remote user for one employee under its department, writes or refreshes the link
     * row, and then resyncs its leader flags. The department is ensured first, which may create
     * the whole parent chain. If neither source lookup has a mobile number, it returns quietly
     * with nothing created.
     */
    public void createOneEmp(String suiteId, String corpId, long cid, int eid) throws WxErrorException {

        WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
        log.info("获取人事员工详情:{}", JsonUtil.toJson(woquEmpBO));
        if (woquEmpBO == null) {
            throw new BizException(String.format("获取人事人员详情失败: cid=%d, eid=%d", cid, eid));
        }

        Integer did = woquEmpBO.getDid();
        // With 1, ensureLinkDeptExisted takes the root path, where createOneDepartment stores
        // linkDid "1".
        did = (did == null || did == 0) ? 1 : did;   //如果部门did为null或者0手动设置为部门根节点
        // Only "2" maps to female; any other value, including null, becomes male.
        Gender gender = StringUtils.equals("2", woquEmpBO.getGender()) ? Gender.FEMALE : Gender.MALE;
        String mobileNumber = woquEmpBO.getMobileNumber();

        String email = woquEmpBO.getCompanyEmailAddress();
        String position = woquEmpBO.getJobDescription();
        // findOne's mobile is preferred, with the contact info from findEmployeeDetail as the
        // fallback.
        if (StringUtil.isEmpty(mobileNumber)) {
            //查询人事的员工详情
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            log.info("再次获取人事员工详情:{}", JsonUtil.toJson(woquEmpDTO));
            if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null || StringUtil.isEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                log.error(String.format("hr.findEmployeeDetail 也没有查到手机号:cid=%d, eid=%d", cid, eid));
                return;
            } else {
                mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
            }
        }

        LinkDeptDO linkDept = this.ensureLinkDeptExisted(suiteId, corpId, cid, did);

        //创建企微用户
        String qwUserId;
        try {
            // The user is placed in exactly one department, the ensured link department; eid, cid,
            // did and the employee number are also passed to createEmployee.
            qwUserId = iWechatWorkEmployeeService.createEmployee(corpId, suiteId, woquEmpBO.getFullName(), mobileNumber, gender,
                    Collections.singletonList(Integer.parseInt(linkDept.getLinkDid())), email, position, eid, cid, did, woquEmpBO.getEmployeeNumber());
        } catch (WxErrorException wxErrorException) {
            // Error 60104 is handled as the mobile already being in use: the existing user id is
            // looked up by mobile and adopted. For non wx/ww corp ids, that id is converted with
            // useridToOpenuserid, preferring the installed normal application's suite.
            if (wxErrorException.getError().getErrorCode() == WxCpErrorMsgEnum.CODE_60104.getCode()) {
                //手机号已存在, 按手机号查询已有的userId
                qwUserId = iWechatWorkEmployeeService.mobileToUserId(corpId, suiteId, mobileNumber);
                if (qwUserId == null) {
                    throw new RuntimeException("userId不可能为null, 肯定是哪里出了问题");
                }

                if (!corpId.startsWith("wx") && !corpId.startsWith("ww")) {
                    ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledNormalApplication(cid);
                    if (applicationInstallDO != null) {
                        qwUserId = wxCpUserService.useridToOpenuserid(corpId, applicationInstallDO.getSuitId(), qwUserId);
                    } else {
                        qwUserId = wxCpUserService.useridToOpenuserid(corpId, suiteId, qwUserId);
                    }
                }
            } else {
                throw wxErrorException;
            }
        }

        //保存中间表
        this._createEmpLink(cid, corpId, did, linkDept.getLinkDid(), eid, qwUserId, woquEmpBO.getFullName(), linkDept.getLinkDname(), mobileNumber);
        wxCallPermitService.handleEmpBinding(cid,eid);
        //记录同步日志
        syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, eid, woquEmpBO.getFullName());

        // Re-read so the account mark uses the stored cid, eid and linkEid; if the row is missing,
        // the mark is skipped.
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
        log.error("更新唔趣wx_relation字段:" + JsonUtil.toJson(linkEmpDO));
        if (linkEmpDO != null) {
            wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联");
        }
        // Leader sync errors are only logged here, so a created user stays created and linked even
        // when its flags cannot be set.
        try {
            syncLineSupervisors(suiteId, corpId, cid, Lists.newArrayList(eid));  //创建员工后更新员工的直线主管设置
        } catch (Exception e) {
            log.error("创建员工后更新员工直线主管失败:{}", ExceptionUtils.getStackTrace(e));
        }

    }

    /**
     * Applies only the fields present in the message to the fetched user and the link row, pushes
     * the user, resyncs leader flags, marks the account, and saves the link row last. Absent or
     * empty fields leave the current values unchanged.
     */
    private void updateOneEmp(String suiteId, String corpId, long cid, int eid, SharedDataMqRequest request, LinkEmpDO linkEmpDO, WxCpUser wxCpUser) throws WxErrorException {
        LinkedHashMap<String, MqFieldData> fields = request.getFields();
        // A missing or null gender field leaves the user's gender as fetched.
        String genderValue = MqFieldDataUtil.parseValue(fields.get("gender"));
        Gender gender = genderValue == null ? null : Gender.fromCode(genderValue);
        String full_name = fields.get("full_name") == null ? null : fields.get("full_name").getNewVal();
        String english_name = fields.get("english_name") == null ? null : fields.get("english_name").getNewVal();
        String date_of_birth = fields.get("date_of_birth") == null ? null : fields.get("date_of_birth").getNewVal();
        String date_of_join = fields.get("date_of_join") == null ? null : fields.get("date_of_join").getNewVal();
        String mobile_number = fields.get("mobile_number") == null ? null : fields.get("mobile_number").getNewVal();
        String company_email_address = fields.get("company_email_address") == null ? null : fields.get("company_email_address").getNewVal();
        String newDid = fields.get("did") == null ? null : fields.get("did").getNewVal();
        String identity_code = fields.get("identity_code") == null ? null : fields.get("identity_code").getNewVal();
        String employee_code = fields.get("employee_code") == null ? null : fields.get("employee_code").getNewVal();

        //更新企微人员
        String position = MqFieldDataUtil.parseName(fields.get("position_bid"));
        String position_name = fields.get("position_name") == null ? null : fields.get("position_name").getNewVal();
        String job_grade = MqFieldDataUtil.parseName(fields.get("job_grade"));


        // The old main department and its flag are removed at the same index before the new one is
        // added. For example, departIds [4, 8] with flags [1, 0], main 4 and new link 11 flagged 1
        // become [8, 11] and [0, 1].
        if (StringUtil.isNotEmpty(newDid)) {  //主部门修改

            //先要将原部门的直线主管信息删除
            int oldMainDepartId = wxCpUser.getMainDepartId();
            int index = ArrayUtils.indexOf(wxCpUser.getDepartIds(), oldMainDepartId);
            if (index != -1) {
                wxCpUser.setDepartIds((Integer[]) ArrayUtils.remove(wxCpUser.getDepartIds(), index));
                wxCpUser.setIsLeaderInDept((Integer[]) ArrayUtils.remove(wxCpUser.getIsLeaderInDept(), index));
            }

            int intNewDid = Integer.parseInt(newDid);
            LinkDeptDO linkNewDeptDO = this.ensureLinkDeptExisted(suiteId, corpId, cid, intNewDid);
            int intNewLinkDid = Integer.parseInt(linkNewDeptDO.getLinkDid());
            wxCpUser.setMainDepartId(intNewLinkDid);
            // The flag comes from the source for the new did, so leadership in the new main
            // department is set in the same push.
            int isLeaderInDept = iWoquDepartmentService.isLeaderInDept(cid, eid, intNewDid);   //判断在新部门是否为直线主管

            // If the user was already in the new department, only its flag is overwritten, so no
            // duplicate id is added.
            int newLinkDidindex = ArrayUtils.indexOf(wxCpUser.getDepartIds(), intNewLinkDid);
            if (newLinkDidindex == -1) {
                wxCpUser.setDepartIds((Integer[]) ArrayUtils.add(wxCpUser.getDepartIds(), intNewLinkDid));
                wxCpUser.setIsLeaderInDept((Integer[]) ArrayUtils.add(wxCpUser.getIsLeaderInDept(), isLeaderInDept));
            } else {
                wxCpUser.getIsLeaderInDept()[newLinkDidindex] = isLeaderInDept;
            }

            //需要更新中间表
            linkEmpDO.setDid(intNewDid);
            linkEmpDO.setLinkDid(linkNewDeptDO.getLinkDid());
            linkEmpDO.setLinkDname(linkNewDeptDO.getLinkDname());
        }
        if (gender != null) {
            wxCpUser.setGender(gender);
        }
        if (StringUtil.isNotEmpty(full_name)) {
            wxCpUser.setName(full_name);
            //需要更新中间表
            linkEmpDO.setLinkEname(full_name);
        }
        if (StringUtil.isNotEmpty(mobile_number)) {
            wxCpUser.setMobile(mobile_number);
            linkEmpDO.setPhone(mobile_number);
        }
        if (StringUtil.isNotEmpty(company_email_address)) {
            wxCpUser.setEmail(company_email_address);
        }
        // For cids in this CustomCompanyConst set, the position comes from position_name; all
        // others use the name parsed from position_bid.
        if (CustomCompanyConst.ZHOU_HEI_YA.contains(cid)) {
            if (StringUtil.isNotEmpty(position_name)) {
                wxCpUser.setPosition(position_name);
            }
        } else {
            //默认从岗位mq 获取岗位名
            if (StringUtil.isNotEmpty(position)) {
                wxCpUser.setPosition(position);
            }
        }

        //如果有英文名，指定公司设置为别名
        if (StringUtil.isNotEmpty(english_name) && cid == 60000130L) {
            wxCpUser.setAlias(english_name);
        }
        //指定公司统一给别名设置为工号
        if (StringUtil.isNotEmpty(employee_code) && cid == 60000450L) {
            wxCpUser.setAlias(employee_code);
        }
      
        // A user without extension attributes gets a new list attached, so putExtAttr can add to
        // it.
        List<WxCpUser.Attr> extAttrs = wxCpUser.getExtAttrs();
        if (extAttrs == null) {
            extAttrs = new ArrayList<>();
            wxCpUser.setExtAttrs(extAttrs);
        }

        // Each attribute replaces any existing one with the same name, so a repeated message does
        // not duplicate entries.
        if (StringUtil.isNotEmpty(date_of_birth)) {
            putExtAttr(extAttrs, "dateOfBirth", date_of_birth);
        }
        if (StringUtil.isNotEmpty(date_of_join)) {
            putExtAttr(extAttrs, "dateOfJoin", date_of_join);
        }
        if (StringUtil.isNotEmpty(identity_code)) {
            putExtAttr(extAttrs, "identityCode", identity_code);
        }
        if (StringUtil.isNotEmpty(employee_code)) {
            putExtAttr(extAttrs, "工号", employee_code);
        }
        if (StringUtil.isNotEmpty(job_grade)) {
            putExtAttr(extAttrs, "职级", job_grade);
        }

        //如果手机号与邮箱都为空时,需要主动获取手机号
        if (StringUtil.isEmpty(wxCpUser.getMobile()) && StringUtil.isEmpty(wxCpUser.getEmail())) {
            log.warn("更新企微员工手机号和邮箱不能同时为空, 需要设置手机号");
            //人事获取手机号
            String wqMobileNumber = getWqEmpMobileNumber(cid, eid);
            wxCpUser.setMobile(wqMobileNumber);
            linkEmpDO.setPhone(wqMobileNumber);
        }

        log.info("更新企微成员: corpId={}, suiteId={}, wxCpUser={}", corpId, suiteId, JsonUtil.toJson(wxCpUser));
        iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, wxCpUser);
        // Runs after the push and re-reads the user from WeChat Work. A WxErrorException here
        // propagates and skips the link row save below.
        syncLineSupervisors(suiteId, corpId, cid, Lists.newArrayList(eid));  //更新员工后更新员工所在部门是否为直线主管

        //更新中间表
        Boolean updateEmployeeWxAccount = wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联");
        log.info("updateEmployeeWxAccount:{}", updateEmployeeWxAccount);
        // Saved last, so a failure in any earlier step leaves the link row as it was.
        linkEmpService.doUpdate(linkEmpDO);
    }

    /**
     * Removes every attribute with the same name and then appends the new one at the end, so each
     * name appears once.
     */
    private static void putExtAttr(List<WxCpUser.Attr> extAttrs, String name, String value) {
        extAttrs.removeIf(a -> Objects.equals(a.getName(), name));
        extAttrs.add(new WxCpUser.Attr(name, value));
    }

    /**
     * Returns the mobile from findOne, falling back to the contact info from findEmployeeDetail.
     * Unlike createOneEmp, a missing number throws BizException instead of returning.
     */
    public String getWqEmpMobileNumber(long cid, int eid) {
        WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
        log.info("获取人事员工详情:{}", JsonUtil.toJson(woquEmpBO));
        if (woquEmpBO == null) {
            throw new BizException(String.format("获取人事人员详情失败: cid=%d, eid=%d", cid, eid));
        }
        String mobileNumber = woquEmpBO.getMobileNumber();
        if (StringUtil.isEmpty(mobileNumber)) {
            //查询人事的员工详情
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            log.info("再次获取人事员工详情:{}", JsonUtil.toJson(woquEmpDTO));
            if (woquEmpDTO == null || woquEmpDTO.getContactEmpInfo() == null || StringUtil.isEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                throw new BizException(String.format("hr.findEmployeeDetail 也没有查到手机号:cid=%d, eid=%d", cid, eid));
            } else {
                mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
            }
        }
        return mobileNumber;
    }

    /**
     * Deletes the remote user only when the source record shows Terminated. It returns without
     * touching WeChat Work or the link table when the source record or its hire info is missing. A
     * null eid is recovered from the link row, and failing that the source is looked up by
     * employee code using linkEid.
     */
    private void deleteEmp(Long cid, Integer eid, String fullName, String corpId, String suiteId, String linkEid) throws WxErrorException {
        log.error("执行删除人员操作开始：--cid:" + cid + "--linkEid:" + linkEid +"---eid:"+eid);

        if (eid == null){
            LinkEmpDO linkEmpDO= linkEmpService.findByCidAndLinkEid(cid,linkEid);
            if (linkEmpDO != null){
                eid = linkEmpDO.getEid();
            }
        }
        log.error("执行删除人员操作开始1：--cid:" + cid + "--linkEid:" + linkEid +"---eid:"+eid);

        WoquEmpDTO woquEmpDTO ;
        if (eid == null){
            woquEmpDTO   = iWoquEmployeeService.getEmployeeDetailByEmployeeCode(cid, linkEid);
        }else {
            woquEmpDTO  = iWoquEmployeeService.findDetailOne(cid, eid);
        }
        log.error("执行删除人员操作开始-woquEmpDTO:" + JsonUtil.toJson(woquEmpDTO));


        if (woquEmpDTO == null || woquEmpDTO.getHireInfo() == null) {
            return;
        }
        //获取企微系统用户id
        //个微必须要有联系电话否则不删除员工
        if (!corpId.startsWith("wx") && !corpId.startsWith("ww") && "contact".equals(suiteId)) {
            if (woquEmpDTO.getContactEmpInfo() == null || StringUtil.isEmpty(woquEmpDTO.getContactEmpInfo().getMobileNumber())) {
                log.error("人员联系信息手机号是空，操作停止！");
                return;
            }
            String userId = iWechatWorkEmployeeService.mobileToUserId(corpId, suiteId, woquEmpDTO.getContactEmpInfo().getMobileNumber());
            if (StringUtil.isNotEmpty(userId)) {
                linkEid = userId;
            }
        }

        // Fills eid from the source record when neither the argument nor the link row supplied it,
        // so the link delete and log below have an id.
        if (eid ==null) {
            eid = woquEmpDTO.getEid();
        }
        log.error("执行删除人员操作开始2：--cid:" + cid + "--linkEid:" + linkEid +"---eid:"+eid);

        if (StringUtil.isNotEmpty(woquEmpDTO.getHireInfo().getHiringStatus()) && HiringStatusEnum.Terminated.name().equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
            log.error("执行删除人员操作开始3：--cid:" + cid + "--linkEid:" + linkEid +"---eid:"+eid);
            // If no user is found under linkEid, the user found by mobile number is deleted
            // instead.
            WxCpUser worker = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, linkEid);
            if (worker != null) {
                iWechatWorkEmployeeService.deleteEmployee(corpId, suiteId, linkEid);
            } else {
                //按linkEid查不到时, 按手机号查找企微用户后删除
                String userId = iWechatWorkEmployeeService.mobileToUserId(corpId, suiteId, woquEmpDTO.getContactEmpInfo().getMobileNumber());
                if (StringUtil.isNotEmpty(userId)) {
                    iWechatWorkEmployeeService.deleteEmployee(corpId, suiteId, userId);
                }
            }

            // The link row is removed and the permit released even when no remote user was found
            // to delete.
            linkEmpService.delOneLinkEmp(cid, eid);

            //记录同步日志
            syncLogService.saveLogItem(cid, OperateTypeEnum.DELETE, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);
            wxCallPermitService.handleEmpRelieve(cid, eid);
            log.error("执行删除人员操作结束：" + cid + "--" + linkEid);
        }

    }


    /**
     * Builds the full link row. It reuses the bid of an existing row for the same cid and eid to
     * update that row, or creates a new one; every field is overwritten, including the phone.
     */
    private void _createEmpLink(Long cid, String corpId, Integer did, String wechatDid, Integer eid, String userid, String fullName, String depName, String mobileNumber) {
        //保存中间表
        LinkEmpDO linkEmpDO = new LinkEmpDO();
        linkEmpDO.setCid(cid);
        linkEmpDO.setLinkCid(corpId);
        linkEmpDO.setDid(did);
        linkEmpDO.setLinkDid(wechatDid);
        linkEmpDO.setEid(eid);
        linkEmpDO.setLinkEid(userid);
        linkEmpDO.setLinkEname(fullName);
        linkEmpDO.setLinkDname(depName);
        linkEmpDO.setPhone(mobileNumber);
        //判断是否要在中间表更新
        LinkEmpDO linkEmpDOFind = linkEmpService.findByCidAndEid(cid, eid);
        if (linkEmpDOFind != null) {
            linkEmpDO.setBid(linkEmpDOFind.getBid());
            linkEmpService.update(linkEmpDO);
        } else {
            linkEmpService.create(linkEmpDO);
        }
    }

    /**
     * Fetches the remote user directly for wx/ww corp ids; otherwise it uses the installed contact
     * application's suite, or failing that the mobile number. It returns null when no mobile is
     * available, and the error logs do not change what is returned.
     */
    private WxCpUser getWebUser(Long cid, String corpId, String suiteId, String linkEid, String mobileNumber) {
        WxCpUser wxCpUser = null;
        if (corpId.startsWith("wx") || corpId.startsWith("ww")) {
            wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, linkEid);
        } else {
            //如果是个微
            ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledContactApplication(cid);

            if (applicationInstallDO != null) {
                //获取企业微信人员信息
                wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, applicationInstallDO.getSuitId(), linkEid);

            } else if (StringUtil.isNotEmpty(mobileNumber)) {
                wxCpUser = iWechatWorkEmployeeService.getEmployeeByMobile(corpId, suiteId, mobileNumber);
                if (wxCpUser == null || StringUtil.isEmpty(wxCpUser.getMobile())) {
                    log.error("获取企业微信人员信息详情失败，不执行同步操作");
                }
            } else {
                log.error("syncOneEmp-employeeNumber:手机号为空不执行同步操作");
            }
        }
        return wxCpUser;
    }
}
