/*
 * Pulls the organization of a linked WeChat Work corp into the local wq system and keeps the link
 * tables current. The link tables map each linkDid to a local did and each linkEid to a local eid.
 * A full sync locks the corp, runs departments and then employees through syncInDept and
 * syncInEmp, and then hides local employees that the corp no longer has. Single department and
 * employee change events use the same two routines. Departments must be handled before employees,
 * because an employee's did is found through its department's link. Every sync entry point returns
 * early for corps that have a many-to-one record.
 */
package com.drararix.pti.wechat.work.happyTrack.core.intefaces.impl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
import com.drararix.newforce.hrecqiwei.api.common.CommonApi;
import com.drararix.pti.wechat.work.biz.bo.LinkEmpBO;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.OrgSyncErrService;
import com.drararix.pti.wechat.work.biz.core.OrgSyncRecordService;
import com.drararix.pti.wechat.work.biz.core.WxCorpidManyToOneCidService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkCorpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.SyncContext;
import com.drararix.pti.wechat.work.biz.core.sync.SyncCorpService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQDeptService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQRoleService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.AbstractSyncCorp;
import com.drararix.pti.wechat.work.biz.core.third.WelcomeMsgService;
import com.drararix.pti.wechat.work.biz.enums.LinkExpEnum;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgSyncErrEnum;
import com.drararix.pti.wechat.work.biz.enums.RoleEnum;
import com.drararix.pti.wechat.work.biz.enums.SavePersonalConfigEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.OrgSyncRecordDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.happyTrack.core.intefaces.HappyTrackCorpInUnion;
import com.drararix.pti.wechat.work.happyTrack.core.intefaces.HappyTrackWQCompanyService;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DingTalkNotifyConfig;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.role.RoleDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.chanjar.weixin.common.bean.WxAdminList;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring service bean. Every link-table lookup is keyed by syncCorp.getLinkTypeEnum(), so one
 * instance serves a single link type. Most failures are logged at error level and skipped instead
 * of being thrown.
 */
@Service
public class HappyTrackSyncInService extends HappyTrackSyncService implements HappyTrackCorpInUnion {
    private static final Logger log = LoggerFactory.getLogger(HappyTrackSyncInService.class);
    @Autowired
    private OrgSyncErrService orgSyncErrService;
    @Autowired
    private OrgSyncRecordService orgSyncRecordService;
    @Autowired
    protected LinkCompanyService linkCompanyService;
    @Autowired
    protected LinkDeptService linkDeptService;
    @Autowired
    protected LinkEmpService linkEmpService;
    @Autowired
    protected WQDeptService wqDeptService;
    @Autowired
    protected WQEmpServcie wqEmpServcie;
    @Autowired
    protected HappyTrackWQCompanyService happyTrackWQCompanyService;
    @Autowired
    protected WQRoleService wQRoleService;

    /**
     * Gives the suite access token and the corp admin list used by the single employee event path.
     */
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;
    /**
     * Supplies the link type and turns change events into link department and employee value
     * objects.
     */
    @Autowired
    protected AbstractSyncCorp syncCorp;
    @Autowired
    protected CompanyService companyService;
    @Autowired
    protected WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    protected DingUtils dingUtils;
    @Autowired
    private WelcomeMsgService welcomeMsgService;
    /**
     * Used only on employee DELETE events, to pass the removal on by cid and eid.
     */
    @Autowired
    private CommonApi commonApi;
    /**
     * Only written to the log in the employee DELETE path.
     */
    @Autowired
    private DingTalkNotifyConfig config;
    /**
     * Gives the local employee list that removeWqEmps compares against after a full sync.
     */
    @Autowired
    private SyncCorpService syncCorpService;
    /**
     * A non-null many-to-one record for a linkCid makes every sync entry point here return without
     * syncing.
     */
    @Autowired
    private WxCorpidManyToOneCidService wxCorpidManyToOneCidService;






    /**
     * Full sync of one corp. It needs an existing link record and no many-to-one record. When the
     * lock is not free it only logs and returns, so the caller gets no signal.
     */
    @Override
    public void syncCorpIn(Long cid, String linkCid, String suiteId,WxAdminList wxAdminList,Boolean ifgetWoqu) throws LinkException {
        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(cid, linkCid, syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("===== linkCid:" + linkCid + " cid:" + cid  + " 关联关系不存在");
            return;
        }
        //如果是多对一的公司，不执行此操作
        if((wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid))!=null){//获取多对一记录对象
            log.error("===== linkCid:" + linkCid + " cid:" + cid  + " 多对一公司不必同步组织");
            return;
        }
        // The lock is keyed by linkCid, so two full syncs of the same corp cannot overlap, while
        // different corps can run in parallel.
        String lockKey = "sync_in_" + linkCid;
        boolean lock = RedisLock.tryLock(lockKey, 1, 3600);
        if (lock) {
            try {
                // A sync record is opened before the work starts. If init or the sync throws,
                // gmtEnd is never written and the exception propagates once the finally block has
                // unlocked.
                OrgSyncRecordDO orgSyncRecordDO = orgSyncRecordService.create(linkCorpVO.getCid(), linkCorpVO.getBid(), new Date());
                SyncContext syncContext = null;

                    // init builds the SyncContext: the corp's departments and employees, plus the
                    // local departments and active and departed employees.
                    syncContext = init(cid, linkCid, suiteId,ifgetWoqu);
                    syncCorpIn(syncContext,wxAdminList);

                orgSyncRecordDO.setGmtEnd(new Date());
                orgSyncRecordService.update(orgSyncRecordDO);
                // This must run after syncCorpIn. syncInEmp writes eids onto these same employee
                // objects, and removeWqEmps compares those eids with the local employee set.
                removeWqEmps(syncContext.getOtherLinkEmpVOList(), linkCorpVO.getCid(), linkCid);
            } catch (LinkException e) {
                throw e;
            } finally {
                // Releasing the lock in finally keeps a failed sync from blocking later syncs
                // until the lock expires.
                RedisLock.unlock(lockKey);
            }
        } else {
            log.error("===== linkCid:" + linkCid + " 全量同步时获取锁失败");
        }
    }

    /**
     * Handles one department change event. CREATE and UPDATE resolve the parent did and run
     * syncInDept. Any other operation only checks that the department is linked and throws
     * LinkException when it is not. No link record is removed here.
     */
    @Override
    public void syncOneDeptIn(DeptChangeDTO othereptChangeDTO) throws LinkException {
        String linkCid = othereptChangeDTO.getLinkCid();
        String linkDid = othereptChangeDTO.getLinkDid();
        OperationEnum operationEnum = othereptChangeDTO.getOperationEnum();

        // The cid is null because only the corp id is known from the event; the cid is taken from
        // the link record found.
        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(null, linkCid, syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("对应的公司关联关系不存在");
            writeLog(null, OrgSyncErrEnum.EMP_INCREMENT, 0L, linkCid, linkDid, null, "对应的公司关联关系不存在");
            return;
        }
        Long cid = linkCorpVO.getCid();
        //如果是多对一的公司，不执行此操作
        if((wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid))!=null){//获取多对一记录对象
            log.error("===== linkCid:" + linkCid + " cid:" + cid  + " 多对一公司不必同步组织");
            return;
        }
        LinkTypeEnum linkTypeEnum = syncCorp.getLinkTypeEnum();
        LinkDeptVO linkDeptVO = syncCorp.getLinkDept(othereptChangeDTO);
        linkDeptVO.setCid(cid);
        // Parent resolution: a given linkPid must already be linked. For example, linkPid "5"
        // linked to did 37 gives pid 37; an unlinked parent throws. Without a linkPid, the
        // department keeps the pid in its own link record.
        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {
            String linkPid = linkDeptVO.getLinkPid();
            Integer pid = null;
            if (Argument.isNotBlank(linkPid)) {
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkPid, linkTypeEnum);
                if (linkDeptDO == null) {
                    log.error("处理部门变更事件，获取父部门与喔趣部门的关联关系时，没有获取到数据");
                    writeLog(linkCorpVO.getBid(), OrgSyncErrEnum.EMP_INCREMENT, linkCorpVO.getCid(), linkCid, linkDid,
                            null, "处理部门变更事件，获取父部门与喔趣部门的关联关系时，没有获取到数据");
                    throw new LinkException(LinkExpEnum.ERROR, "未找到父部门的对应关系");
                }
                pid = linkDeptDO.getDid();
            } else {
                // 没有父部门时沿用当前部门已关联的父部门
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid, linkTypeEnum);
                if (linkDeptDO == null) {
                    log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                    throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
                }
                pid = linkDeptDO.getPid();
            }
            linkDeptVO.setPid(pid);
            // The local departments are grouped by parent did. Only the siblings under the
            // resolved pid are passed on, so name matching in getWqDeptByName stays within one
            // parent.
            Map<Integer, List<LinkDeptVO>> integerListMap = wqDeptService.getWoquDepVOMap(cid, linkTypeEnum);
            Map<Integer, LinkDeptVO> did2LinkDeptVOMap = getWqDid2LinkDeptVOMap(integerListMap);

            syncInDept(linkDeptVO, integerListMap.get(pid), did2LinkDeptVOMap);
        } else {
            // 其他操作只校验变更部门的关联关系是否存在
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid, linkTypeEnum);
            if (linkDeptDO == null) {
                log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
            }
        }
    }

    /**
     * Flattens the parent-grouped local departments into a did-keyed map. For example, {1:[A(did
     * 2),B(did 3)], 2:[C(did 4)]} becomes {2:A, 3:B, 4:C}; if a did repeats, the last one seen
     * wins.
     */
    private Map<Integer, LinkDeptVO> getWqDid2LinkDeptVOMap(Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap) {
        Map<Integer, LinkDeptVO> did2LinkDeptVOMap = new HashMap<>();
        for (Integer wqPid : woquLinkDepVOMap.keySet()) {
            List<LinkDeptVO> list = woquLinkDepVOMap.get(wqPid);
            for (LinkDeptVO linkDeptVO1 : list) {
                did2LinkDeptVOMap.put(linkDeptVO1.getDid(), linkDeptVO1);
            }
        }
        return did2LinkDeptVOMap;
    }

    /**
     * Handles one employee change event. CREATE and UPDATE fetch the employee from the corp, map
     * it to its linked department, sync it and set its role. DELETE hides the linked employee and
     * reports the removal. Both branches use plain ifs, but an event carries one operation, so at
     * most one runs.
     */
    @Override
    public void syncOneEmpIn(EmpChangeDTO otherEmpChangeDTO) throws LinkException {
        String linkCid = otherEmpChangeDTO.getLinkCid();
        String linkEid = otherEmpChangeDTO.getLinkEid();
        String newLinkEid=otherEmpChangeDTO.getNewLinkEid();
        OperationEnum operationEnum = otherEmpChangeDTO.getOperationEnum();
        LinkTypeEnum linkTypeEnum = syncCorp.getLinkTypeEnum();

        // The permanent code record gives the suiteid used to fetch the employee and the agentid
        // used for the admin list.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(linkCid,otherEmpChangeDTO.getSuiteId());
        SyncContext syncContext = new SyncContext();
        LinkCorpVO linkCorpVO = (linkCompanyService.getLinkCorpVO(null, linkCid, syncCorp.getLinkTypeEnum()));
        if (linkCorpVO == null) {
            log.error("对应的公司关联关系不存在");
            writeLog(null, OrgSyncErrEnum.EMP_INCREMENT, null, linkCid, null, linkEid, "对应的公司关联关系不存在");
            return;
        }
        //如果是多对一的公司，不执行此操作
        if((wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid))!=null){//获取多对一记录对象
            log.error("===== linkCid:" + linkCid + " 多对一公司不必同步组织");
            return;
        }
        syncContext.setLinkCorpVO(linkCorpVO);
        // initWoqu fills the context with local active and departed employees; these are used
        // below for openId matching.
        initWoqu(syncContext);
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();
        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);
        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {
            LinkEmpVO linkEmpVO = null;
            // A non-empty newLinkEid means the user id was changed on the corp side, so the
            // employee is fetched under the new id.
            if(newLinkEid!=null&&(newLinkEid.length()>0)){
                linkEmpVO = syncCorp.getLinkEmp(linkCid, newLinkEid,wxPermanentCodeDO.getSuiteid());
            }
            else {
                linkEmpVO = syncCorp.getLinkEmp(linkCid, linkEid,wxPermanentCodeDO.getSuiteid());
            }
            linkEmpVO.setCid(linkCorpVO.getCid());
            // The employee's corp department must already be linked. Otherwise the event is logged
            // to the error table and dropped, with no exception.
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkEmpVO.getLinkCid(), linkEmpVO.getLinkDid(), syncCorp.getLinkTypeEnum());
            if (linkDeptDO == null) {
                log.error("===== 人员对应的部门不存在");
                writeLog(linkCorpVO.getBid(), OrgSyncErrEnum.EMP_INCREMENT, linkCorpVO.getCid(), linkCid, null, linkEid, "人员对应的部门不存在");
                return;
            }
            linkEmpVO.setDid(linkDeptDO.getDid());
            // linkDname takes the did as text; for example, did 37 gives "37".
            linkEmpVO.setLinkDname(linkEmpVO.getDid()+"");
            // 获取管理员列表
            try {
                String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
                WxAdminList wxAdminList= wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), linkCid, wxPermanentCodeDO.getAgentid());

                syncInEmp(linkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap,newLinkEid);
                if(operationEnum == OperationEnum.CREATE){
                    //新增人员绑定排班接口
                    LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(linkCid, linkEid);
                    if (linkEmpDO != null && linkEmpDO.getEid()!=null) {
                        List<Integer> employees = new ArrayList<>();
                        employees.add(linkEmpDO.getEid());
                        wqEmpServcie.bindCompanyWEI(linkCorpVO.getCid(), employees);
                    }
                }
                // Runs after syncInEmp, so the employee can be found by employee code or link
                // record when its role is chosen.
                savePersonalRole(linkEmpVO, wxAdminList);
            } catch (Exception e) {
                log.error("员工操作失败 " + e.getMessage());
                log.error("员工操作失败 " + linkEmpVO.getLinkEname() + " 手机" + linkEmpVO.getPhone()
                        + "，继续操作其他员工 ", e.getMessage());
            }
        }
        if (operationEnum == OperationEnum.DELETE) {
            LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(linkCid, linkEid);
            // With no link record or no eid there is nothing to hide, and only the end of the
            // event is logged.
            if (linkEmpDO != null&&linkEmpDO.getEid()!=null) {
                try {
                    log.error("OperationEnum.DELETE:" + JsonUtil.toJson(config));
                    List<Integer> employees = new ArrayList<>();
                    employees.add(linkEmpDO.getEid());

                    // false hides the employee's display and attendance; syncInEmp sets it back to
                    // true when the employee returns.
                    if(wqEmpServcie.updateShowFieldAttribute(linkEmpDO.getCid(), employees,false)){//删除员工显示和考勤
                        log.error("wqEmpServcie.updateShowFieldAttribute:success" + JsonUtil.toJson(linkEmpDO));
                    }else {
                        log.error("wqEmpServcie.updateShowFieldAttribute:fail" + JsonUtil.toJson(linkEmpDO));
                    }
                    Response<Boolean> response=commonApi.qwDeleteEmpEventProcess(linkEmpDO.getCid(),linkEmpDO.getEid());
                    if(response.isSuccess()){
                        log.error("commonApi.qwDeleteEmpEventProcess:success");
                    }else{log.error("commonApi.qwDeleteEmpEventProcess:fail");}
                } catch (Exception e) {
                    log.error("commonApi.qwDeleteEmpEventProcess:fail+"+e.getLocalizedMessage());
                }

            }
            log.error("syncOneEmpIn--OperationEnum.DELETE:" + JsonUtil.toJson(otherEmpChangeDTO));
            log.error("syncOneEmpIn--删除人员操作结束！");
        }
    }

    /**
     * Creates or updates the link record between a cid and a corp. Many-to-one corps get
     * WOQU_AS_MAIN as the sync direction, and all other corps get WX_AS_MAIN.
     */
    @Override
    public void createLink(Long cid, String linkCid, String name, String adminAccount, String adminPassword, Long uid) {
        LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
        linkCompanyDO.setCid(cid);
        linkCompanyDO.setLinkCid(linkCid);
        linkCompanyDO.setLinkCname(name);
        linkCompanyDO.setAdminUid(uid);
        linkCompanyDO.setAdminAccount(adminAccount);
        linkCompanyDO.setAdminPassword(adminPassword);
        linkCompanyDO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());
        //如果是多对一的公司，以喔趣为主
        if((wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid))!=null){//获取多对一记录对象
            log.error("===== linkCid:" + linkCid + " cid:" + cid  + " 多对一公司不必同步组织");
            linkCompanyDO.setSyncDirection(SyncDirectionEnum.WOQU_AS_MAIN.getValue());
        }
        else{
            linkCompanyDO.setSyncDirection(SyncDirectionEnum.WX_AS_MAIN.getValue());
        }
        // Upsert keyed by cid and linkCid. On update, the existing bid is copied across so the
        // update targets the same row.
        LinkCompanyDO linkCompanyDO1 = linkCompanyService.findByCidAndLinkCid(cid, linkCid);

        if (linkCompanyDO1 == null) {
            linkCompanyService.create(linkCompanyDO);
        } else {
            linkCompanyDO.setBid(linkCompanyDO1.getBid());
            linkCompanyService.update(linkCompanyDO);
        }
    }

    /**
     * Initializes a new company in a fixed order of ten steps. Each step returns a boolean that is
     * only logged, so a failed step does not stop the ones after it.
     */
    @Override
    public void companyInformationInitializationHappyTrack(Long cid, Long uid) {
        long startTime_d = 0, endTime_d = 0;    //开始时间，结束时间
        startTime_d = System.currentTimeMillis();     //获取开始时间
        // 企业初始化
        if (happyTrackWQCompanyService.copyAllFromTemp(cid)) {
            log.error("bobo_wQCompanyService.copyAllFromTemp，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAllFromTemp，fail！！！！------" + cid);
        }
        //微信相关初始化
        if (happyTrackWQCompanyService.afterCreateWeixinInitialization(cid)) {
            log.error("bobo_wQCompanyService.afterCreateWeixinInitialization，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.afterCreateWeixinInitialization，fail！！！！------" + cid);
        }
        //复制权限
        if (happyTrackWQCompanyService.privilegeCopy(cid)) {
            log.error("bobo_wQCompanyService.privilegeCopy，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.privilegeCopy，fail！------" + cid);
        }
        if (happyTrackWQCompanyService.savePersonalConfig(cid, uid, SavePersonalConfigEnum.NO_LOCK.getValue())) {
            log.error("bobo_wQCompanyService.savePersonalConfig，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.savePersonalConfig，fail！！！！------" + cid);
        }

        //创建根工作单位组织
        if (happyTrackWQCompanyService.createRootWorkUnit(cid)) {
            log.error("bobo_wQCompanyService.createRootWorkUnit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.createRootWorkUnit，fail！！！！------" + cid);
        }

        //根部门与同步时追踪表的条目同步
        if (happyTrackWQCompanyService.synchExport(cid)) {
            log.error("bobo_wQCompanyService.synchExport，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.synchExport，fail！！！！------" + cid);
        }


        //初始化公司设置和自定义字段
        if (happyTrackWQCompanyService.initDataCompanyInit(cid)) {
            log.error("bobo_wQCompanyService.initDataCompanyInit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.initDataCompanyInit，fail！！！！------" + cid);
        }

        //数据权限和 新建人员角色
        if (happyTrackWQCompanyService.createRoleByCid(cid)) {
            log.error("bobo_wQCompanyService.createRoleByCid，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.createRoleByCid，fail！！！！------" + cid);
        }

        //案例快捷设置
        if (happyTrackWQCompanyService.copyAutoCreateUserRule(cid)) {
            log.error("bobo_wQCompanyService.copyAutoCreateUserRule，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAutoCreateUserRule，fail！！！！------" + cid);
        }
        // The module-company relation call is made with DELETE.
        if (happyTrackWQCompanyService.moduleCompanyRelSaveOrDel(cid, ModuleCompanySaveOrDelEnum.DELETE)) {
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，success！------" + cid);
        } else {
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，fail！！！！------" + cid);
        }

        endTime_d = System.currentTimeMillis();     //获取结束时间
        log.error("bobo_companyInformationInitialization初始化以及复制所花时间： " + (endTime_d - startTime_d) + "ms");
        // A plain unmanaged thread waits 1000*60*30 ms, which is 1,800,000 ms or 30 minutes, and
        // then copies resource scenes and saves resource user config. If the process stops during
        // the wait, those two steps never run.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    log.error("saveResourceUserConfig，开始执行默认应用操作---开始！------" + cid);
                    Thread.sleep(1000 * 60 * 30);// 延时30分钟执行
                    wQRoleService.copyResourceSceneBobo(cid);
                    wQRoleService.allResourceItemListAndSaveResourceUserConfigBobo(cid);
                    log.error("saveResourceUserConfig，开始执行默认应用操作---结束！------" + cid);
                } catch (InterruptedException e) {
                    log.error("creatCompany，执行异常！------" + cid, e);
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }

    /**
     * Copies notice rules for a company, using the eids of all its linked employees and a parent
     * department id. Every failure is logged and swallowed, and the elapsed time is always logged.
     */
    @Override
    public void copyNoticeRuleList(Long cid, String linkCid, String suiteId,String linkCname,WxAdminList wxAdminList) {
        long startTime_d = 0, endTime_d = 0;    //开始时间，结束时间
        startTime_d = System.currentTimeMillis();     //获取开始时间
        try {
            List<Integer> listEid = new ArrayList<>();
            // If reading the linked employees fails, the list stays empty and the rule copy still
            // runs.
            try {
                List<LinkEmpDO> linkEmpDOList = linkEmpService.findByCid(cid);
                if (linkEmpDOList != null && linkEmpDOList.size() > 0) {
                    for (LinkEmpDO linkEmpDO : linkEmpDOList) {
                        listEid.add(linkEmpDO.getEid());
                    }
                }
            }catch (Exception e){
                log.error("SyncInService.wxAdminList.getAdmin，fail！！！！------"+e.getMessage());
            }
            Integer pid=wqDeptService.findOne(cid, linkCid);
            // A missing or zero department id from findOne falls back to 1; for example, null
            // becomes 1.
            if(pid==null||pid==0){pid=1;}
            if (happyTrackWQCompanyService.copyNoticeRuleList(cid, pid,linkCname,listEid)) {
                log.error("SyncInService.copyNoticeRuleList，success！------" + cid);
            } else {
                log.error("SyncInService.copyNoticeRuleList，fail！！！！------" + cid);
            }
        }catch (Exception e){
            log.error("SyncInService.copyNoticeRuleList，fail！！！！------"+e.getMessage());
        }
        endTime_d = System.currentTimeMillis();     //获取结束时间
        log.error("copyNoticeRuleList消息规则复制所需时间： " + (endTime_d - startTime_d) + "ms");
    }

    /**
     * Full sync body. Departments are processed in list order, then employees, then one bulk
     * scheduling and attendance binding. linkDIdwoquDepMap fills as departments are processed and
     * records each department's resolved did by linkDid.
     */
    public void syncCorpIn(SyncContext syncContext, WxAdminList wxAdminList) throws LinkException {
        //维护部门的关系
        Map<String, LinkDeptVO> linkDIdwoquDepMap = new HashMap<>();
        LinkCorpVO linkCorpVO = syncContext.getLinkCorpVO();

        Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap = syncContext.getWoquLinkDepVOMap();
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();
        List<LinkDeptVO> otherLinkDeptVOList = syncContext.getOtherLinkDeptVOList();
        List<LinkEmpVO> otherLinkEmpVOList = syncContext.getOtherLinkEmpVOList();
        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        log.error("获取到喔趣离职员工列表："+woquOffLinkEmpVOList);
        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<Integer, LinkDeptVO> did2LinkDeptVOMap = getWqDid2LinkDeptVOMap(woquLinkDepVOMap);
        log.error("获取到企业微信部门列表："+otherLinkDeptVOList);
        for (LinkDeptVO linkDeptVO : otherLinkDeptVOList) {
            linkDeptVO.setCid(linkCorpVO.getCid());
            String linkPid = linkDeptVO.getLinkPid();
            String linkDid = linkDeptVO.getLinkDid();
            Integer pid= 0 ;
            // A parent not yet seen in this run is treated as top level: pid 0, with the did
            // preset to findOne's result. For example, root "1" with linkPid "0" gets did 10 when
            // findOne returns 10, and child "2" with linkPid "1" then resolves pid 10. A child
            // listed before its parent also takes this branch.
            if(linkDIdwoquDepMap.get(linkPid)==null){
               pid = wqDeptService.findOne(linkCorpVO.getCid(),linkCorpVO.getLinkCid());
                linkDeptVO.setPid(0);
                linkDeptVO.setDid(pid);
            }else {
                pid = linkDIdwoquDepMap.get(linkPid).getDid();
                linkDeptVO.setPid(pid);
            }

            syncInDept(linkDeptVO, woquLinkDepVOMap.get(pid), did2LinkDeptVOMap);
            // Added after syncInDept, so children later in the list see this department's final
            // did.
            linkDIdwoquDepMap.put(linkDeptVO.getLinkDid(), linkDeptVO);
        }
        log.error("企业微信获取到员工的数量为:" +
                +otherLinkEmpVOList.size());
        int storeSuccessEmpCount = 0;
        for (LinkEmpVO otherLinkEmpVO : otherLinkEmpVOList) {
            otherLinkEmpVO.setCid(linkCorpVO.getCid());
            String linkDid=otherLinkEmpVO.getLinkDid();
            // The default is the root department's entry (linkDid "1"). It is replaced whenever
            // the employee has a linkDid, even if that lookup misses.
            LinkDeptVO deptLinkDeptVO=linkDIdwoquDepMap.get("1");
            if(linkDid!=null){
                deptLinkDeptVO = linkDIdwoquDepMap.get(linkDid);
            }

            otherLinkEmpVO.setDid(deptLinkDeptVO!=null?deptLinkDeptVO.getDid():null);
            // When no department matched, the employee goes under findOne's department for the
            // corp.
            if(otherLinkEmpVO.getDid()==null){
                Integer did = wqDeptService.findOne(linkCorpVO.getCid(),linkCorpVO.getLinkCid());
                otherLinkEmpVO.setDid(did);
            }
            if(otherLinkEmpVO.getLinkDid()==null){
                otherLinkEmpVO.setLinkDid("1");
                otherLinkEmpVO.setLinkDname("1");
            }
            // When the department is known, this overwrites the placeholder name set just above with the department's name.
            otherLinkEmpVO.setLinkDname(deptLinkDeptVO!=null?deptLinkDeptVO.getLinkDname():otherLinkEmpVO.getLinkDname());
            // The counter rises as soon as syncInEmp returns, even if savePersonalRole then fails.
            // Each employee's failure is caught so the loop goes on with the rest.
            try {
                syncInEmp(otherLinkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap,null);
                storeSuccessEmpCount++;
                savePersonalRole(otherLinkEmpVO, wxAdminList);
            } catch (Exception e) {
                log.error("员工操作失败 " + otherLinkEmpVO.getLinkEname() + " 手机" + otherLinkEmpVO.getPhone()
                        + "，继续操作其他员工:"+e);

            }
        }
        try {
            //调用排班接口, 调用考勤绑定
            List<LinkEmpDO> linkEmpDOs=linkEmpService.findByCid(linkCorpVO.getCid());
            if (linkEmpDOs != null&&linkEmpDOs.size()>0) {
                List<Integer> employees = new ArrayList<>();
                for(LinkEmpDO linkEmpDO:linkEmpDOs){
                    employees.add(linkEmpDO.getEid());

                }
                wqEmpServcie.bindCompanyWEI(linkCorpVO.getCid(), employees);
            }

        }catch (Exception e){
            log.error("调用排班接口, 调用考勤绑定", e);
        }
        log.error("成功保存员工数为:" + storeSuccessEmpCount);
    }

    /**
     * Gives an employee who is not a corp admin the employee role's bid as its default roles.
     * Admins, or a list with no employee role, leave the value unchanged.
     */
    private static LinkEmpVO setOtherLinkEmpVO(LinkEmpVO otherLinkEmpVO, WxAdminList wxAdminList, List<RoleDTO> roleDTOLists) {
        if (getPersonalExistence(otherLinkEmpVO, wxAdminList)) {
            RoleDTO roleDTO = getPersonalRoleBid(roleDTOLists);
            if (roleDTO != null) {
                otherLinkEmpVO.setDefaultRoleBids(roleDTO.getBid());

            }
        }
        log.error("得到人员角色："+otherLinkEmpVO.getDefaultRoleBids());
        return otherLinkEmpVO;


    }

    /**
     * Returns the first role whose roleKind equals EMPLOYEE_ROLE's value, skipping blank kinds. It
     * returns null for a null or empty list or when nothing matches.
     */
    private static RoleDTO getPersonalRoleBid(List<RoleDTO> roleDTOList) {
        if (roleDTOList != null && roleDTOList.size() > 0) {
            for (RoleDTO roleDTO : roleDTOList) {
                if (StringUtils.isEmpty(roleDTO.getRoleKind())) {
                    continue;
                }
                if (roleDTO.getRoleKind().equals(RoleEnum.EMPLOYEE_ROLE.getValue()))
                    return roleDTO;
            }
        }
        return null;
    }
    /**
     * Applies the same match as getPersonalRoleBid, the first role whose roleKind equals
     * EMPLOYEE_ROLE, skipping blank kinds.
     */
    private static RoleDTO getAdminRoleBid(List<RoleDTO> roleDTOList) {
        if (roleDTOList != null && roleDTOList.size() > 0) {
            for (RoleDTO roleDTO : roleDTOList) {
                if (StringUtils.isEmpty(roleDTO.getRoleKind())) {
                    continue;
                }
                if (roleDTO.getRoleKind().equals(RoleEnum.EMPLOYEE_ROLE.getValue()))
                    return roleDTO;
            }
        }
        return null;
    }

    /**
     * 人员不在企微管理员列表中时返回true
     */
    private static Boolean getPersonalExistence(LinkEmpVO otherLinkEmpVO, WxAdminList wxAdminList) {
        // A null or empty admin list counts every employee as non-admin. The match compares the
        // employee's linkEid with each admin userid.
        if (wxAdminList != null && wxAdminList.getAdmin() != null && wxAdminList.getAdmin().size() > 0) {
            for (WxAdminList.Admin admin : wxAdminList.getAdmin()) {
                if (otherLinkEmpVO.getLinkEid().equals(admin.getUserid())) {
                    return false;

                }
            }
        }
        return true;
    }

    /**
     * Links one corp department to a local one, in this order: the stored link, then a same-named
     * sibling, then a new local department. The department is moved or renamed when its pid or
     * name differs. The link is stored only when a did was found.
     */
    private void syncInDept(LinkDeptVO linkDeptVO, List<LinkDeptVO> linkDeptVOList, Map<Integer, LinkDeptVO> did2LinkDeptVOMap) throws LinkException {
        // The corp root "1" never goes through matching. Its link record is rebuilt to point at
        // the local root organization, and the root is created when findRootOne finds none.
        if ("1".equals(linkDeptVO.getLinkDid())) {
            log.error("根部门处理:开始");
            LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(linkDeptVO.getLinkCid());
            CompanyDO companyDO = companyService.findOneByCid(linkCompanyDO.getCid());
            LinkDeptVO rootDept = new LinkDeptVO();
            rootDept.setCid(linkCompanyDO.getCid());
            rootDept.setLinkCid(linkDeptVO.getLinkCid());
            rootDept.setLinkPid("0");
            rootDept.setLinkDname("root");
            rootDept.setLinkDid("1");
            rootDept.setPid(0);
            rootDept.setOperation(OperationEnum.CREATE);
            BaseOrganizationDto baseOrganizationDto=wqDeptService.findRootOne(companyDO.getCid(),companyDO.getCompanyCode());
            if(baseOrganizationDto == null){
                //根部门不存在时创建
                happyTrackWQCompanyService.createRootWorkUnit(companyDO.getCid());
                // After creating the root, did 1 is assumed and is not read back.
                rootDept.setDid(1);
            }else {
                rootDept.setDid(baseOrganizationDto.getDid());
            }
            rootDept.setTypeEnum(LinkTypeEnum.WX_ISV.getValue());
            linkDeptService.storeLinDeptVO(rootDept);
            log.error("根部门处理:结束");
            return;
        }

        // Wrapped before matching, so the name lookup and the rename check below both use the
        // wrapped form.
        processDeptName(linkDeptVO);
        if (linkDeptVOList == null) {
            linkDeptVOList = new ArrayList<>();
        }

        LinkDeptVO woquLinkDeptVO = getWqDeptByLink(linkDeptVO, did2LinkDeptVOMap);
        if (woquLinkDeptVO == null) {
            woquLinkDeptVO = getWqDeptByName(linkDeptVO, linkDeptVOList);
        }
        if (woquLinkDeptVO == null) {
            Integer did = wqDeptService.bobCreateDept(linkDeptVO);
            linkDeptVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());
            linkDeptVO.setDid(did);
            linkDeptVO.setOperation(OperationEnum.CREATE);
        } else {
            linkDeptVO.setDid(woquLinkDeptVO.getDid());
            // LINK is set by getWqDeptByName. A department matched by name is linked as it stands,
            // with no move or rename.
            if (OperationEnum.LINK != linkDeptVO.getOperation()) {
                // A null pid keeps the current position. Otherwise the pid is compared with the
                // value in the stored link and the department is moved when they differ.
                if (linkDeptVO.getPid() != null && !linkDeptVO.getPid().equals(woquLinkDeptVO.getPid())) {
                    //调整部门
                    wqDeptService.moveDept(linkDeptVO.getCid(), linkDeptVO.getDid(), linkDeptVO.getPid());
                    linkDeptVO.setOperation(OperationEnum.UPDATE);
                }
                if (linkDeptVO.getLinkDname() != null && !linkDeptVO.getLinkDname().equals(woquLinkDeptVO.getLinkDname())) {
                    //调整部门名称
                    wqDeptService.updateDept(linkDeptVO.getCid(), linkDeptVO.getDid(), linkDeptVO.getLinkDname());
                    linkDeptVO.setOperation(OperationEnum.UPDATE);
                }
            }
        }

        // A null did, such as one returned by bobCreateDept, means no link row is written.
        if (linkDeptVO.getDid() != null) {
            linkDeptService.storeLinDeptVO(linkDeptVO);
        }
    }

    /**
     * Name match among the siblings under one parent. If the matched local department already has
     * a link, it is renamed with a "(副本)" suffix and null is returned, so syncInDept creates a new
     * department. Otherwise any old link for this linkDid is deleted so the new one can be stored.
     */
    private LinkDeptVO getWqDeptByName(LinkDeptVO linkDeptVO, List<LinkDeptVO> linkDeptVOList) {
        Map<String, LinkDeptVO> linkDeptVONameMap = Lists.toMap(linkDeptVOList, LinkDeptVO::getLinkDname);
        LinkDeptVO woquLinkDeptVO = linkDeptVONameMap.get(linkDeptVO.getLinkDname());
        if (woquLinkDeptVO != null) {
            linkDeptVO.setDid(woquLinkDeptVO.getDid());
            linkDeptVO.setOperation(OperationEnum.LINK);
            // The lookup puts the cid and did, as text, in the linkCid and linkDid positions.
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(woquLinkDeptVO.getCid() + "", woquLinkDeptVO.getDid() + "", syncCorp.getLinkTypeEnum());
            if (linkDeptDO != null) {
                //同名部门已有关联时，把喔趣部门重命名为副本
                wqDeptService.updateDept(woquLinkDeptVO.getCid(), woquLinkDeptVO.getDid(), woquLinkDeptVO.getLinkDname() + "(副本)");
                return null;
            } else {
                linkDeptService.delOneLinkDepDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());

            }
        }
        return woquLinkDeptVO;
    }

    /**
     * Finds the local department through the stored link. If the linked did no longer exists
     * locally, the link is deleted and null is returned so name matching or creation follows. On a
     * hit, bid and did are copied and the operation becomes UPDATE.
     */
    private LinkDeptVO getWqDeptByLink(LinkDeptVO linkDeptVO, Map<Integer, LinkDeptVO> did2LinkDeptVOMap) {
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
        if (linkDeptDO == null) {
            return null;
        }
        LinkDeptVO linkDeptVO1 = did2LinkDeptVOMap.get(linkDeptDO.getDid());
        if (linkDeptVO1 == null) {
            // 喔趣端已无对应部门，删除关联关系
            linkDeptService.delOneLinkDepDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
            return null;
        }
        linkDeptVO.setBid(linkDeptDO.getBid());
        linkDeptVO.setDid(linkDeptDO.getDid());
        linkDeptVO.setOperation(OperationEnum.UPDATE);
        // The result is built from the stored link record, so syncInDept compares pid and name
        // against what was last stored.
        return new LinkDeptVO(linkDeptDO);
    }

    /**
     * Links one corp employee to a local one. It checks the stored link first, then an active
     * employee with the same openId (LINK), then a departed one, which is set back to "ON" and
     * marked LINK; otherwise it creates the employee. It then stores the link and shows the
     * employee again. It always returns true; problems surface as exceptions.
     */
    private boolean syncInEmp(LinkEmpVO otherLinkEmpVO, Map<String, LinkEmpVO> openId2LinkEmpVOMap, Map<String, LinkEmpVO> openId2OffLinkEmpVOMap,String newLinkEid) throws LinkException {
        processEmpName(otherLinkEmpVO);
        log.error("同步人员操作开始1");
        if (openId2LinkEmpVOMap == null) {
            openId2LinkEmpVOMap = new HashMap<>();
        }
        if (openId2OffLinkEmpVOMap == null) {
            openId2OffLinkEmpVOMap = new HashMap<>();
        }
        otherLinkEmpVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(otherLinkEmpVO.getLinkCid(), otherLinkEmpVO.getLinkEid(), syncCorp.getLinkTypeEnum());
        log.error("同步人员操作开始2："+JsonUtil.toJson(linkEmpDO));
        // This block only logs when a linked employee's openId is missing from the active local
        // employees; nothing is deleted.
        if (linkEmpDO != null) {
            LinkEmpVO vo = openId2LinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
            if (vo == null) {
                log.error("删除存在的中间关系linkCid:" + otherLinkEmpVO.getLinkCid() + " linkEid:" + otherLinkEmpVO.getLinkEid());
            }
        }
        LinkEmpVO empVO = null;
        if (linkEmpDO == null) {
            empVO = openId2LinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
            if (empVO != null) {
                otherLinkEmpVO.setOperation(OperationEnum.LINK);
            } else {
                log.error("在离职人员中查看是否已经存在otherLinkEmpVO: "+otherLinkEmpVO);
                log.error("离职人员openId的map集合: "+openId2OffLinkEmpVOMap);
                empVO = openId2OffLinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
                if (empVO != null) {
                    wqEmpServcie.updateWorkStatus(empVO.getCid(), empVO.getEid(), "ON");
                    otherLinkEmpVO.setOperation(OperationEnum.LINK);
                }
            }
        } else {
            empVO = new LinkEmpVO(linkEmpDO);
            otherLinkEmpVO.setBid(linkEmpDO.getBid());
        }
        log.error("同步人员操作开始3："+JsonUtil.toJson(otherLinkEmpVO));
        if (empVO == null) {
            Integer eid = wqEmpServcie.create(otherLinkEmpVO);
            // A failed welcome message is logged and does not stop the link from being stored.
            try{ welcomeMsgService.sendMsg(otherLinkEmpVO.getCid(),otherLinkEmpVO.getLinkEid());
            }catch (Exception e){
                log.error("welcomeMsgService.sendMsg："+e.getMessage());
            }
            otherLinkEmpVO.setEid(eid);
            otherLinkEmpVO.setOperation(OperationEnum.CREATE);
        } else {
            log.error("执行修改人员信息操作: "+linkEmpDO);

            // The eid comes from the stored link when there is one; otherwise it comes from the
            // openId match.
            if(linkEmpDO!=null){
                otherLinkEmpVO.setEid(linkEmpDO.getEid());
            }else{
                otherLinkEmpVO.setEid(empVO.getEid());
            }
            // Employees just linked by openId are not compared or updated in this pass.
            if (otherLinkEmpVO.getOperation() != OperationEnum.LINK) {
                boolean change = isChangeEmp(empVO, otherLinkEmpVO, SyncDirectionEnum.WOQU_AS_MAIN);
                if (change) {
                    LinkEmpVO linkEmpVO = wqEmpServcie.getLinkEmpVOFromWoqu(otherLinkEmpVO.getCid(),
				    otherLinkEmpVO.getEid(), LinkTypeEnum.WX_ISV);
                    linkEmpVO.setBid(linkEmpVO.getBid());
                    // When a new linkEid is given, the stored link row is re-keyed to it before
                    // the update.
                    if(StringUtils.isNotEmpty(newLinkEid)&&linkEmpDO!=null){
                            linkEmpDO.setLinkEid(newLinkEid);
                            linkEmpService.update(linkEmpDO);
                        otherLinkEmpVO.setLinkEid(newLinkEid);
                    }
                    Integer eid = wqEmpServcie.update(otherLinkEmpVO);
                    otherLinkEmpVO.setEid(eid);
                    otherLinkEmpVO.setOperation(OperationEnum.UPDATE);
                }
            }
        }
        // A null eid, for example when create returned none, means no link is stored and the
        // display flag is left unchanged.
        if (otherLinkEmpVO.getEid() != null) {
            linkEmpService.storeLinkEmpVO(otherLinkEmpVO);
            List<Integer> employees = new ArrayList<>();
            employees.add(otherLinkEmpVO.getEid());
            if(wqEmpServcie.updateShowFieldAttribute(otherLinkEmpVO.getCid(), employees,true)){//恢复员工显示和考勤
                log.error("wqEmpServcie.updateShowFieldAttribute:success" + JsonUtil.toJson(linkEmpDO));
            }else {
                log.error("wqEmpServcie.updateShowFieldAttribute:fail" + JsonUtil.toJson(linkEmpDO));
            }
        }
        return true;
    }

    /**
     * Directly updates a linked employee's local record, with no matching and no link write.
     * Precondition: a link record must exist for the linkCid and linkEid.
     */
    private boolean syncInEmpMailList(LinkEmpVO otherLinkEmpVO) throws LinkException {
        otherLinkEmpVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(otherLinkEmpVO.getLinkCid(), otherLinkEmpVO.getLinkEid(), syncCorp.getLinkTypeEnum());

        LinkEmpVO empVO = new LinkEmpVO(linkEmpDO);
        otherLinkEmpVO.setBid(linkEmpDO.getBid());
        otherLinkEmpVO.setEid(empVO.getEid());
        wqEmpServcie.update(otherLinkEmpVO);
        otherLinkEmpVO.setOperation(OperationEnum.UPDATE);
        return true;
    }

    /**
     * Hides local employees that the corp no longer has, by set difference. For example, local
     * eids {5,6,7} against synced {5,7} hides 6. Employees are hidden, not deleted, and a failure
     * for one eid is logged before moving on.
     */
    private void removeWqEmps(List<LinkEmpVO> otherLinkEmpVOList, Long cid, String linkCid) {
        Set<Integer> otherEidSet = new HashSet<>(otherLinkEmpVOList.size(), 1.0f);
        for (LinkEmpVO otherLinkEmpVO : otherLinkEmpVOList) {
            otherEidSet.add(otherLinkEmpVO.getEid());
        }
        List<LinkEmpBO> woquLinkEmpVOList = syncCorpService.prepareWoquEmpListForOkr(cid, linkCid);
        Set<Integer> woquEidSet = new HashSet<>(woquLinkEmpVOList.size());
        for (LinkEmpBO wqLinkEmpVO : woquLinkEmpVOList) {
            woquEidSet.add(wqLinkEmpVO.getEid());
        }
        woquEidSet.removeAll(otherEidSet);
        for (Integer eid : woquEidSet) {
            try{
                List<Integer> employees=new ArrayList<>();
                employees.add(eid);
                if(wqEmpServcie.updateShowFieldAttribute(cid, employees,false)){//删除员工显示和考勤
                    log.error("wqEmpServcie.updateShowFieldAttribute:success" + cid + ""+eid);
                }else {
                    log.error("wqEmpServcie.updateShowFieldAttribute:fail" + cid + ""+eid);
                }
            }catch (Exception e){
                log.error("删除员工失败，跳过继续操作", e);
            }

        }
    }

    /**
     * Deletes link records whose did is not among the dids of the synced corp departments. For
     * example, link dids {3,4,9} against synced {3,4} removes the link for 9; no local department
     * is deleted.
     */
    private void removeWqDepts(Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap, List<LinkDeptVO> otherLinkDeptVOList, Long cid) {
        List<Integer> woquDidLeftList = new ArrayList<>();
        Set<Integer> otherDidSet = new HashSet<>(otherLinkDeptVOList.size());
        for (LinkDeptVO wxDepVO : otherLinkDeptVOList) {
            otherDidSet.add(wxDepVO.getDid());
        }
        for (Integer pid : woquLinkDepVOMap.keySet()) {
            for (LinkDeptVO linkDeptVO : woquLinkDepVOMap.get(pid)) {
                Integer did = linkDeptVO.getDid();
                if (Arrays.asList(1L, 0L).contains(did)) {
                    continue;
                }
                if (otherDidSet.contains(did)) {
                    continue;
                }
                woquDidLeftList.add(did);
            }
        }

        for (int i = woquDidLeftList.size() - 1; i >= 0; i--) {
            Integer integer = woquDidLeftList.get(i);
        }

        //删除企微端已不存在部门的关联关系
        List<LinkDeptDO> linkDeptDOList = linkDeptService.listLinkDeptDO(cid, syncCorp.getLinkTypeEnum());
        Set<Integer> linkDepDidSet = new HashSet<>();
        for (LinkDeptDO linkDeptDO : linkDeptDOList) {
            linkDepDidSet.add(linkDeptDO.getDid());
        }
        linkDepDidSet.removeAll(otherDidSet);
        //这部分数据是中间表数据有，而关联公司没有的。要被删除掉
        for (Integer did : linkDepDidSet) {
            linkDeptService.delOneLinkDepDO(cid, did, syncCorp.getLinkTypeEnum());
        }
    }

    /**
     * A null cid is stored as 0 in the error record.
     */
    private void writeLog(String linkCompanyBid, OrgSyncErrEnum orgSyncErrEnum, Long cid, String linkCid, String linkDid, String linkEid, String errMsg) {
        if (cid == null) {
            cid = 0L;
        }
        orgSyncErrService.create(linkCompanyBid, syncCorp.getLinkTypeEnum(), orgSyncErrEnum,
                cid, linkCid, linkDid, linkEid, errMsg);
    }

    /**
     * Makes every corp admin a local admin. Each userid is resolved first by employee code, then
     * through the link table; unresolved admins are skipped, and the call is made only with at
     * least one eid.
     */
    public void saveAdmin(Long cid, WxAdminList wxAdminList) {
        log.error("执行给企微管理员设置《主管理员》操作开始:"+JsonUtil.toJson(wxAdminList));
        List<Integer> eids = new ArrayList<>();
        if (wxAdminList != null && wxAdminList.getAdmin()!=null) {
            for (WxAdminList.Admin admin : wxAdminList.getAdmin()) {
                WoquEmpDTO woquEmpDTO = wqEmpServcie.getEmployeeDetailByEmployeeCode(cid,admin.getUserid());
                if (woquEmpDTO != null && woquEmpDTO.getEid() != null) {
                    eids.add(woquEmpDTO.getEid());
                } else {
                    //喔趣未找到员工时从中间表取eid
                    LinkEmpDO linkEmpDO = linkEmpService.findByCidAndLinkEid(cid,admin.getUserid());
                    if (linkEmpDO != null) {
                        eids.add(linkEmpDO.getEid());
                    }

                }

            }
        }
        log.error("执行给企微管理员设置《主管理员》操作人员eid："+JsonUtil.toJson(eids));
        if(eids.size()>0){
        wqEmpServcie.saveAdmin(cid, eids);}

        log.error("执行给企微管理员设置《主管理员》操作结束:"+JsonUtil.toJson(eids));


    }

    /**
     * Resolves the employee's eid the same way as saveAdmin. Non-admins then get the personal role
     * and corp admins get the admin role; with no eid, nothing is saved.
     */
    private void savePersonalRole(LinkEmpVO linkEmpVO, WxAdminList wxAdminList) {
       List<Integer> eids = new ArrayList<>();
        WoquEmpDTO woquEmpDTO = wqEmpServcie.getEmployeeDetailByEmployeeCode(linkEmpVO.getCid(),linkEmpVO.getLinkEid());
        if (woquEmpDTO != null && woquEmpDTO.getEid() != null) {
            eids.add(woquEmpDTO.getEid());
        } else {
            //喔趣未找到员工时从中间表取eid
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndLinkEid(linkEmpVO.getCid(),linkEmpVO.getLinkEid());
            if(linkEmpDO!=null) {
                eids.add(linkEmpDO.getEid());
            }

        }

        if (eids.size() > 0) {
            if(getPersonalExistence(linkEmpVO,wxAdminList)){
                wqEmpServcie.savePersonal(linkEmpVO.getCid(), eids);
            }else {wqEmpServcie.saveAdmin(linkEmpVO.getCid(), eids);}


        }
    }

    /**
     * 处理部门名中关键字
     *
     * @param linkDeptVO
     */
    private void processDeptName(LinkDeptVO linkDeptVO) {
        // Names already starting with "$" are left alone, so a second pass does not wrap twice.
        // For example, "Sales" becomes "$departmentName=Sales$", and null stays null.
        String linkDname = linkDeptVO.getLinkDname();
        if (linkDname != null && !StringUtils.startsWith(linkDname, "$")) {
            linkDeptVO.setLinkDname("$departmentName=" + linkDname + "$");
        }
    }

    /**
     * 处理人员名中关键字
     *
     * @param otherLinkEmpVO
     */
    private void processEmpName(LinkEmpVO otherLinkEmpVO) {
        // A null name is left as is. A name not starting with "$" is wrapped, for example "X"
        // becomes "$userName=X$", and a second call leaves it unchanged.
        String linkEname = otherLinkEmpVO.getLinkEname();
        if (linkEname == null) {
            return;
        }
        if (!StringUtils.startsWith(linkEname, "$")) {
            linkEname = "$userName=" + linkEname + "$";
            otherLinkEmpVO.setLinkEname(linkEname);
        }
    }


}
