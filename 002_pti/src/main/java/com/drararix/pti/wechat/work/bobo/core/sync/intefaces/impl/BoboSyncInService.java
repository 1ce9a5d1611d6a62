/*
 * Mirrors a WeChat Work corp's departments and members into the local organisation store (the wq*
 * services), keeping link rows that pair external ids with local cid, did and eid. A full sync
 * takes a per-corp Redis lock, opens a sync record, builds a SyncContext via the inherited init,
 * runs departments before members through syncInDept and syncInEmp, then handles local entries the
 * external side no longer lists; the single-event handlers reuse those two helpers. The config env
 * "okr" switches behaviour: there members are hidden and departments expired, elsewhere a member's
 * WeChat account state flips between "已关联" and "未关联". Company provisioning and a mobile-number
 * backfill sit alongside.
 */
package com.drararix.pti.wechat.work.bobo.core.sync.intefaces.impl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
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
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.third.WelcomeMsgService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.LinkExpEnum;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgSyncErrEnum;
import com.drararix.pti.wechat.work.biz.enums.RoleEnum;
import com.drararix.pti.wechat.work.biz.enums.SavePersonalConfigEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboCorpInUnion;
import com.drararix.pti.wechat.work.bobo.core.sync.intefaces.BoboWQCompanyService;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.OrgSyncRecordDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.remote.dto.WoquDeptDTO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DingTalkNotifyConfig;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.pti.wechat.work.wx.IWxCallPermitService;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxPermanentCode;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton with no state of its own beyond the injected collaborators, so concurrent calls
 * share only those; the full sync is the one path that serialises callers, and only per linkCid
 * through a Redis lock. Helpers such as init, initWoqu and isChangeEmp come from BoboSyncService.
 */
@Service
public class BoboSyncInService extends BoboSyncService implements BoboCorpInUnion {
    private static final Logger log = LoggerFactory.getLogger(BoboSyncInService.class);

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
    /**
     * Creates companies, runs each provisioning step (each returns a boolean success flag), copies
     * notice rules and clears the work-unit cache after syncs.
     */
    @Autowired
    protected BoboWQCompanyService boboWQCompanyService;
    @Autowired
    protected WQRoleService wQRoleService;

    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;

    /**
     * Supplies the link type that keys every link-table lookup here, plus the external reads
     * (getLinkDept, getLinkEmp) and the out-of-scope checks used in the "okr" env.
     */
    @Autowired
    protected AbstractSyncCorp syncCorp;
    @Autowired
    protected CompanyService companyService;
    @Autowired
    protected WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    protected DingUtils dingUtils;

    /**
     * Sends a message only after syncInEmp creates a brand-new local member; a failure is logged
     * and does not undo the creation.
     */
    @Autowired
    private WelcomeMsgService welcomeMsgService;

    /**
     * Receives the member-delete event after a DELETE in syncOneEmpIn; its Response is only
     * logged.
     */
    @Autowired
    private CommonApi commonApi;
    /**
     * Its getEnv value is compared with "okr" at each environment branch; any other value,
     * including null, takes the non-okr path.
     */
    @Autowired
    private DingTalkNotifyConfig config;
    /**
     * Supplies the local member list that both removal passes diff against the synced external
     * members.
     */
    @Autowired
    private SyncCorpService syncCorpService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    /**
     * A non-null record for a linkCid marks a corp mapped many-to-one; the three sync entry points
     * then return without syncing, and createLink picks WOQU_AS_MAIN as the sync direction.
     */
    @Autowired
    private WxCorpidManyToOneCidService wxCorpidManyToOneCidService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;
    /**
     * Told about each newly stored member link (handleEmpBinding) and each deleted member
     * (handleEmpRelieve).
     */
    @Autowired
    private IWxCallPermitService wxCallPermitService;

    /**
     * Takes the corp id and name from the permanent code's authorised corp info and passes them,
     * with the caller's account and profile fields, to creatWeixinCompany, returning its
     * CompanyInfo unchanged; wpc and its auth corp info must be non-null.
     */
    @Override
    public CompanyInfo creatCompanyBobo(WxPermanentCode wpc, String userid, String password, String corpScale, String corpIndustry, String location) {
        String corpid = wpc.getAuthCorpInfo().getCorpid();
        String corpName = wpc.getAuthCorpInfo().getCorpName();
        return boboWQCompanyService.creatWeixinCompany(corpid, corpName, userid, password, corpScale, corpIndustry, location);
    }

    /**
     * Full sync entry for one linked corp; wxAdminList is handed to the private sync to choose
     * admin or ordinary roles. Returns quietly, with no error record, when no link row exists or
     * the corp is many-to-one. The work runs under a Redis lock keyed by linkCid; a caller that
     * does not get the lock only logs and returns, so an overlapping full sync of the same corp is
     * skipped rather than queued.
     */
    @Override
    public void syncCorpIn(Long cid, String linkCid, String suiteId, WxAdminList wxAdminList, Boolean ifgetWoqu) throws LinkException {
        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(cid, linkCid, syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("===== linkCid:" + linkCid + " cid:" + cid + " 关联关系不存在");
            return;
        }
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid) != null) {
            log.error("===== linkCid:" + linkCid + " cid:" + cid + " 多对一公司不必同步组织");
            return;
        }

        // One lock per external corp, e.g. linkCid "abc" gives key "sync_in_abc", so different
        // corps never contend; the arguments 1 and 3600 go to RedisLock unchanged.
        String lockKey = "sync_in_" + linkCid;
        boolean lock = RedisLock.tryLock(lockKey, 1, 3600);
        if (lock) {
            try {
                // The record is opened before any work; its end time is set only after the private
                // syncCorpIn returns, so a thrown exception leaves the record without gmtEnd.
                OrgSyncRecordDO orgSyncRecordDO = orgSyncRecordService.create(linkCorpVO.getCid(), linkCorpVO.getBid(), new Date());
                SyncContext syncContext = null;
                // init builds the context whose lists (local departments and members, external
                // departments and members) the private syncCorpIn consumes; that call writes cid,
                // did and eid onto the same external VO objects the removal pass reads afterwards.
                syncContext = init(cid, linkCid, suiteId, ifgetWoqu);
                syncCorpIn(syncContext, wxAdminList);

                orgSyncRecordDO.setGmtEnd(new Date());
                orgSyncRecordService.update(orgSyncRecordDO);
                // Runs only after the sync succeeded, using the eids and dids that syncing wrote
                // onto the external VOs. In "okr" local members missing from the external list are
                // hidden and set to "NO" and unmatched departments expired; elsewhere missing
                // members are only marked "未关联" and departments are left alone.
                if ("okr".equals(config.getEnv())) {
                    removeWqEmps(syncContext.getOtherLinkEmpVOList(), linkCorpVO.getCid(), linkCid);
                    removeWqDepts(syncContext.getWoquLinkDepVOMap(), syncContext.getOtherLinkDeptVOList(), cid);
                } else {
                    // 非okr环境下将未同步到的人员标记为未关联
                    removeWqEmpsBobo(syncContext.getOtherLinkEmpVOList(), linkCorpVO.getCid(), linkCid);
                }

                // Cleared only after every write above, so nothing in this sync writes to the
                // organisation after the clear.
                boboWQCompanyService.hrWorkUnitApiCleanWorkUnitCache(cid);
            } catch (LinkException e) {
                // LinkException is rethrown unchanged; runtime exceptions also propagate since
                // they are not caught, and in both cases finally releases the lock.
                throw e;
            } finally {
                // Released whatever the outcome, so a failed sync does not hold the corp's key for
                // the next one.
                RedisLock.unlock(lockKey);
            }
        } else {
            log.error("===== linkCid:" + linkCid + " 全量同步时获取锁失败");
        }
    }

    /**
     * Applies one external department event. The link is found by linkCid alone; a missing link
     * writes an error record (cid 0, type EMP_INCREMENT) and returns, and many-to-one corps return
     * silently. CREATE and UPDATE resolve the local parent and go through syncInDept; any other
     * operation is treated as a delete. The work-unit cache is cleared on every path that reaches
     * the end, including deletes outside "okr" that change nothing.
     */
    @Override
    public void syncOneDeptIn(DeptChangeDTO othereptChangeDTO) throws LinkException {
        String linkCid = othereptChangeDTO.getLinkCid();
        String linkDid = othereptChangeDTO.getLinkDid();
        OperationEnum operationEnum = othereptChangeDTO.getOperationEnum();

        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(null, linkCid, syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("对应的公司关联关系不存在");
            writeLog(null, OrgSyncErrEnum.EMP_INCREMENT, 0L, linkCid, linkDid, null, "对应的公司关联关系不存在");
            return;
        }
        Long cid = linkCorpVO.getCid();

        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid) != null) {
            log.error("===== linkCid:" + linkCid + " cid:" + cid + " 多对一公司不必同步组织");
            return;
        }

        // In "okr", an UPDATE that moves the department outside the authorised scope only expires
        // the linked local department and stops; no rename or move is applied. This relies on a
        // link row existing for linkDid.
        if (operationEnum == OperationEnum.UPDATE && "okr".equals(config.getEnv()) && syncCorp.isDeptNotAllowed(linkCid, linkDid, othereptChangeDTO.getSuiteId())) {
            log.info("部门被移动到授权范围之外, 直接设置部门不可见");
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid, syncCorp.getLinkTypeEnum());
            wqDeptService.updateDeptExpired(linkDeptDO.getCid(), linkDeptDO.getDid());
            return;
        }

        LinkTypeEnum linkTypeEnum = syncCorp.getLinkTypeEnum();
        // syncCorp builds the VO from the event; cid comes from the company link because the event
        // only carries external ids.
        LinkDeptVO linkDeptVO = syncCorp.getLinkDept(othereptChangeDTO);
        linkDeptVO.setCid(cid);
        // Resolving pid: with a parent linkPid the parent must already be linked, otherwise an
        // error record is written and LinkException thrown. Without one, the department's own link
        // row supplies its current local parent, so an unlinked department with no parent id also
        // throws. Example: linkPid "7" linked to did 30 gives pid 30.
        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {  // 新增或修改部门
            String linkPid = linkDeptVO.getLinkPid();
            Integer pid = null;
            if (Argument.isNotBlank(linkPid)) {
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkPid, linkTypeEnum);
                if (linkDeptDO == null) {
                    log.error("处理部门变更事件，获取父部门与喔趣部门的关联关系时，没有获取到数据");
                    writeLog(linkCorpVO.getBid(), OrgSyncErrEnum.EMP_INCREMENT, linkCorpVO.getCid(), linkCid, linkDid, null, "处理部门变更事件，获取父部门与喔趣部门的关联关系时，没有获取到数据");
                    throw new LinkException(LinkExpEnum.ERROR, "未找到父部门的对应关系");
                }
                pid = linkDeptDO.getDid();
            } else {
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid, linkTypeEnum);
                if (linkDeptDO == null) {
                    log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                    throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
                }
                pid = linkDeptDO.getPid();
            }
            linkDeptVO.setPid(pid);
            // Local departments grouped by parent did; the group under pid is the sibling set used
            // for name matching, and the flattened index lets syncInDept check that a linked did
            // still exists locally.
            Map<Integer, List<LinkDeptVO>> integerListMap = wqDeptService.getWoquDepVOMap(cid, linkTypeEnum);
            Map<Integer, LinkDeptVO> did2LinkDeptVOMap = getWqDid2LinkDeptVOMap(integerListMap);
            syncInDept(linkDeptVO, integerListMap.get(pid), did2LinkDeptVOMap);
        } else {
            // Delete path: the department must be linked or LinkException is thrown. Only in
            // "okr", and only when the local remove reports true, is the link row deleted; a false
            // result keeps the link row.
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid, linkTypeEnum);
            if (linkDeptDO == null) {
                log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
            }
            if ("okr".equals(config.getEnv()) && wqDeptService.remove(cid, linkDeptDO.getDid())) {
                linkDeptService.delOneLinkDepDOOkr(linkCid, linkDid, linkTypeEnum);
            }
        }
        boboWQCompanyService.hrWorkUnitApiCleanWorkUnitCache(cid);
    }

    /**
     * Flattens the parent-grouped map into a did index, e.g. {1:[A did 5, B did 6], 5:[C did 9]}
     * gives {5:A, 6:B, 9:C}. An empty map yields an empty index; a did listed twice keeps the
     * entry seen last.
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
     * Applies one external member event. Exits early like syncOneDeptIn for a missing link or a
     * many-to-one corp. Create and update fetch the member from WeChat Work, place it in its
     * linked department and run syncInEmp; a newly created member is then bound, marked and given
     * the ordinary role. Delete changes visibility or link state depending on env and notifies the
     * call-permit service and commonApi. newLinkEid is set when the event carries a replacement
     * external id.
     */
    @Override
    public void syncOneEmpIn(EmpChangeDTO otherEmpChangeDTO) throws LinkException {
        String linkCid = otherEmpChangeDTO.getLinkCid();
        String linkEid = otherEmpChangeDTO.getLinkEid();
        String newLinkEid = otherEmpChangeDTO.getNewLinkEid();
        OperationEnum operationEnum = otherEmpChangeDTO.getOperationEnum();
        // The permanent code's suiteid, not the event's own suiteId, is what the member fetch
        // below receives.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(linkCid, otherEmpChangeDTO.getSuiteId());

        // A fresh context holding only the company link; initWoqu then loads the local active and
        // departed member lists that syncInEmp matches by openId.
        SyncContext syncContext = new SyncContext();
        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(null, linkCid, syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("对应的公司关联关系不存在");
            writeLog(null, OrgSyncErrEnum.EMP_INCREMENT, null, linkCid, null, linkEid, "对应的公司关联关系不存在");
            return;
        }
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid) != null) {
            log.error("===== linkCid:" + linkCid + " 多对一公司不必同步组织");
            return;
        }

        syncContext.setLinkCorpVO(linkCorpVO);
        initWoqu(syncContext); // 初始化喔趣侧数据
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();
        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);

        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {
            LinkEmpVO linkEmpVO = null;
            // With a non-empty replacement id the member is fetched under that id; the
            // out-of-scope check and the link-row lookups below still use the old linkEid.
            if (newLinkEid != null && newLinkEid.length() > 0) {
                linkEmpVO = syncCorp.getLinkEmp(linkCid, newLinkEid,wxPermanentCodeDO.getSuiteid());
            } else {
                linkEmpVO = syncCorp.getLinkEmp(linkCid, linkEid,wxPermanentCodeDO.getSuiteid());
            }

            // In "okr" a member moved out of the authorised scope is only hidden locally and the
            // event ends; nothing is created, updated or unlinked.
            if ("okr".equals(config.getEnv()) && syncCorp.isEmpNotAllowed(linkCid, linkEid, otherEmpChangeDTO.getSuiteId())) {
                log.info("成员被移动到授权范围外的部门, 直接设置成员不可见");
                LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(linkCid, linkEid);
                wqEmpServcie.updateShowFieldAttribute(linkEmpDO.getCid(), com.google.common.collect.Lists.newArrayList(linkEmpDO.getEid()), false);
                return;
            }

            // A null fetch result becomes an empty VO so the placement and syncInEmp steps still
            // run.
            if (linkEmpVO == null) {
                linkEmpVO = new LinkEmpVO();
            }
            linkEmpVO.setCid(linkCorpVO.getCid());
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkEmpVO.getLinkCid(), linkEmpVO.getLinkDid(), syncCorp.getLinkTypeEnum());
            // No linked department: an error record is written and the member goes under did 1
            // named "root". Otherwise the linked did is used and the department name is set to
            // that did as text, e.g. did 42 gives "42".
            if (linkDeptDO == null) {
                log.error("===== 人员对应的部门不存在");
                writeLog(linkCorpVO.getBid(), OrgSyncErrEnum.EMP_INCREMENT, linkCorpVO.getCid(), linkCid, null, linkEid, "人员对应的部门不存在");
                linkEmpVO.setDid(1);
                linkEmpVO.setLinkDname("root");
            } else {
                linkEmpVO.setDid(linkDeptDO.getDid());
                linkEmpVO.setLinkDname(linkEmpVO.getDid() + "");
            }
            // If no link row exists yet for the old id, an UPDATE is handled as CREATE, so an
            // update for a never-linked member also gets the binding and role steps below.
            if (linkEmpService.findByLinkCidAndLinkEid(linkCid, linkEid) == null) {
                operationEnum = OperationEnum.CREATE;
            }

            syncInEmp(linkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap, newLinkEid);

            log.error("syncOneEmpIn-operationEnum:" + JsonUtil.toJson(operationEnum));
            // After syncInEmp the link row is re-read to get the stored eid; without a row or eid
            // nothing more happens. Outside "okr" the member is bound to WeChat and marked "已关联";
            // an exception there is only logged, so savePersonal still runs in both envs.
            if (operationEnum == OperationEnum.CREATE) {
                List<Integer> eids = new ArrayList<>();
                LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(linkCid, linkEid);
                log.error("syncOneEmpIn-linkEmpDO:" + JsonUtil.toJson(linkEmpDO));
                if (linkEmpDO != null && linkEmpDO.getEid() != null) {
                    eids.add(linkEmpDO.getEid());
                    try {
                        if (!"okr".equals(config.getEnv())) {
                            wqEmpServcie.bindCompanyWEI(linkCorpVO.getCid(), eids);//绑定微信
                            if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联")) {
                                log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
                            } else {
                                log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
                            }
                        }
                    } catch (Exception e) {
                        log.error("wqEmpServcie.bindCompanyWEI:" + JsonUtil.toJson(e));
                    }
                    log.info("增量同步设置普通员工账号");
                    wqEmpServcie.savePersonal(linkEmpVO.getCid(), eids);//设置普通员工账号
                }
            }
            // 更新新账号的关联状态
            if (!"okr".equals(config.getEnv()) && StringUtils.isNotEmpty(newLinkEid)) {
                // Outside "okr", the row now stored under the replacement id is marked "已关联"; a
                // missing row takes the fail log branch.
                LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(linkCid, newLinkEid);
                if (linkEmpDO != null && wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联")) {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
                } else {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
                }
            }
        }
        // Checked separately from the branch above, but operationEnum is only ever rewritten to
        // CREATE, so only a DELETE event arrives here. It needs a link row with an eid; otherwise
        // the event does nothing.
        if (operationEnum == OperationEnum.DELETE) {
            LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(linkCid, linkEid);

            if (linkEmpDO != null && linkEmpDO.getEid() != null) {
                log.error("OperationEnum.DELETE:" + JsonUtil.toJson(config));
                // "okr" hides the member and sets work status "NO"; any other env marks the
                // account "未关联". The link row itself is not deleted here.
                if ("okr".equals(config.getEnv())) {
                    List<Integer> eids = new ArrayList<>();
                    eids.add(linkEmpDO.getEid());
                    if (wqEmpServcie.updateShowFieldAttribute(linkEmpDO.getCid(), eids, false)) {
                        log.error("wqEmpServcie.updateShowFieldAttribute:success" + JsonUtil.toJson(linkEmpDO));
                    } else {
                        log.error("wqEmpServcie.updateShowFieldAttribute:fail" + JsonUtil.toJson(linkEmpDO));
                    }
                    wqEmpServcie.updateWorkStatus(linkEmpDO.getCid(), linkEmpDO.getEid(), "NO");
                }
                if (!"okr".equals(config.getEnv())) {
                    if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "未关联")) {
                        log.error("wqEmpServcie.updateEmployeeWxAccount:success" + linkEmpDO.getCid() + "" + linkEmpDO.getEid());
                    } else {
                        log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + linkEmpDO.getCid() + "" + linkEmpDO.getEid());
                    }
                }
                // Both envs then release call permissions and notify commonApi; a failed response
                // is only logged.
                wxCallPermitService.handleEmpRelieve(linkEmpDO.getCid(), linkEmpDO.getEid());

                // 通知员工删除事件
                Response<Boolean> response = commonApi.qwDeleteEmpEventProcess(linkEmpDO.getCid(), linkEmpDO.getEid());
                if (response.isSuccess()) {
                    log.error("commonApi.qwDeleteEmpEventProcess:success");
                } else {
                    log.error("commonApi.qwDeleteEmpEventProcess:fail");
                }
            }
        }
    }

    /**
     * Creates or updates the company link row for cid and linkCid. A many-to-one corp gets
     * WOQU_AS_MAIN, any other WX_AS_MAIN. When a row already exists its bid is copied onto the new
     * object before update; name and admin credentials are written either way.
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

        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid) != null) {
            linkCompanyDO.setSyncDirection(SyncDirectionEnum.WOQU_AS_MAIN.getValue());
        } else {
            linkCompanyDO.setSyncDirection(SyncDirectionEnum.WX_AS_MAIN.getValue());
        }
        LinkCompanyDO linkCompanyDO1 = linkCompanyService.findByCidAndLinkCid(cid, linkCid);
        if (linkCompanyDO1 == null) {
            linkCompanyService.create(linkCompanyDO);
        } else {
            linkCompanyDO.setBid(linkCompanyDO1.getBid());
            linkCompanyService.update(linkCompanyDO);
        }
    }

    @Override
    public void companyInformationInitializationBobo(Long cid, Long uid) {
        // Runs the provisioning steps for a new company in fixed order, logging each result; a
        // failed step never stops the chain, so later steps run on whatever earlier ones left.
        // Unlike companyInformationInitialization, it also saves personal config for uid with
        // NO_LOCK and, outside "okr", copies scheduled tasks. It returns before the delayed
        // background copy runs.
        long startTime_d = System.currentTimeMillis();    //获取开始时间

        // 1.复制 相关表至cid
        if (boboWQCompanyService.copyAllFromTempNew(cid)) {
            log.error("bobo_wQCompanyService.copyAllFromTemp，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAllFromTemp，fail！！！！------" + cid);
        }

        // 2.企微建公司后的初始化
        if (boboWQCompanyService.afterCreateWeixinInitialization(cid)) {
            log.error("bobo_wQCompanyService.afterCreateWeixinInitialization，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.afterCreateWeixinInitialization，fail！！！！------" + cid);
        }

        // 3.初始化权限数据
        if (boboWQCompanyService.privilegeCopy(cid)) {
            log.error("bobo_wQCompanyService.privilegeCopy，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.privilegeCopy，fail！------" + cid);
        }

        // 4.保存个人配置
        if (boboWQCompanyService.savePersonalConfig(cid, uid, SavePersonalConfigEnum.NO_LOCK.getValue())) {
            log.error("bobo_wQCompanyService.savePersonalConfig，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.savePersonalConfig，fail！！！！------" + cid);
        }

        // 5.创建根部门
        if (boboWQCompanyService.createRootWorkUnit(cid)) {
            log.error("bobo_wQCompanyService.createRootWorkUnit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.createRootWorkUnit，fail！！！！------" + cid);
        }

        // 6.关联导出字段
        if (boboWQCompanyService.synchExport(cid)) {
            log.error("bobo_wQCompanyService.synchExport，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.synchExport，fail！！！！------" + cid);
        }

        if (boboWQCompanyService.saveKVConfigFalse(cid)) {
            log.error("bobo.wxOrderHandleService.saveKVConfigFalse，success！------" + cid);
        } else {
            log.error("bobo.wxOrderHandleService.saveKVConfigFalse，fail！！！！------" + cid);
        }

        // 9.关联考勤免签
        if (boboWQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(cid)) {
            log.error("bobo_wQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，fail！！！！------" + cid);
        }


        // 10.关联自定义报表
        if (boboWQCompanyService.reportConfigApiCopyConfig(cid)) {
            log.error("bobo_wQCompanyService.reportConfigApiCopyConfig，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.reportConfigApiCopyConfig，fail！！！！------" + cid);
        }

        // 11.关联自动编号
        if (boboWQCompanyService.copyAutoNumberRule(cid)) {
            log.error("bobo_wQCompanyService.copyAutoNumberRule，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAutoNumberRule，fail！！！！------" + cid);
        }

        // 12.复制考勤采集配置
        if (boboWQCompanyService.timeCollectorApiCopyApiCopy(cid)) {
            log.error("bobo_wQCompanyService.timeCollectorApiCopyApiCopy，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.timeCollectorApiCopyApiCopy，fail！！！！------" + cid);
        }

        // 13.初始化公司数据
        if (boboWQCompanyService.initDataCompanyInit(cid)) {
            log.error("bobo_wQCompanyService.initDataCompanyInit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.initDataCompanyInit，fail！！！！------" + cid);
        }

        // 14.关联薪酬、报告
        if (boboWQCompanyService.payrollReportQiWeiInitApiInit(cid)) {
            log.error("bobo_wQCompanyService.payrollReportQiWeiInitApiInit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.payrollReportQiWeiInitApiInit，fail！！！！------" + cid);
        }

        // 15.创建角色
        if (boboWQCompanyService.createRoleByCid(cid)) {
            log.error("bobo_wQCompanyService.createRoleByCid，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.createRoleByCid，fail！！！！------" + cid);
        }

        // 16.复制自动建档规则
        if (boboWQCompanyService.copyAutoCreateUserRule(cid)) {
            log.error("bobo_wQCompanyService.copyAutoCreateUserRule，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAutoCreateUserRule，fail！！！！------" + cid);
        }

        // 17.关联定时任务
        if (!"okr".equals(config.getEnv())) {
            // Skipped in "okr"; this step and savePersonalConfig are the only ones that receive
            // uid.
            if (boboWQCompanyService.scheduleTaskCopyApiCopy(cid, uid)) {
                log.error("bobo_wQCompanyService.scheduleTaskCopyApiCopy，success！------" + cid);
            } else {
                log.error("bobo_wQCompanyService.scheduleTaskCopyApiCopy，fail！！！！------" + cid);
            }
        }

        // 18. 关闭免签关联
        if (boboWQCompanyService.moduleCompanyRelSaveOrDel(cid, ModuleCompanySaveOrDelEnum.DELETE)) {
            // Always passes DELETE to moduleCompanyRelSaveOrDel, and runs after the earlier
            // free-admission step.
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，success！------" + cid);
        } else {
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，fail！！！！------" + cid);
        }
        long endTime_d = System.currentTimeMillis(); //获取结束时间
        // Elapsed time covers the synchronous steps only, e.g. start 1000 ms and end 4500 ms logs
        // 3500ms; the background thread below is not included.
        log.error("bobo_companyInformationInitialization初始化以及复制所花时间： " + (endTime_d - startTime_d) + "ms");

        // 延迟后台复制资源场景及应用配置
        new Thread(new Runnable() {
            // An unpooled thread started per call; the caller gets no handle, so completion or
            // failure of the copy is visible only in logs. Runtime exceptions from the two copy
            // calls are not caught and end the thread.
            @Override
            public void run() {
                try {
                    log.error("saveResourceUserConfig，开始执行默认应用操作---开始！------" + cid);
                    // 2,500,000 ms is 2,500 s, about 41 minutes 40 seconds, before the two
                    // resource copies run in order. An interrupt during the wait logs, restores
                    // the interrupt flag and skips both copies.
                    Thread.sleep(2500000L);

                    wQRoleService.copyResourceSceneBobo(cid);
                    wQRoleService.allResourceItemListAndSaveResourceUserConfigBobo(cid);


                    log.error("saveResourceUserConfig，开始执行默认应用操作---结束！------" + cid);
                } catch (InterruptedException e) {
                    log.error("creatCompany，执行异常！------" + cid, e);
                    // 重新设置中断标志
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }

    @Override
    public Response<Boolean> companyInformationInitialization(Long cid) {
        // Same chain without savePersonalConfig and the scheduled-task copy, but fail-fast: the
        // first failing step returns Response.error naming it, except privilegeCopy whose failure
        // is only logged. Steps already done are not rolled back. The delayed background copy
        // starts only when every checked step succeeded, and success is returned without waiting
        // for it.
        long startTime_d = System.currentTimeMillis();    //获取开始时间

        // 1.复制 相关表至cid
        if (boboWQCompanyService.copyAllFromTempNew(cid)) {
            log.error("bobo_wQCompanyService.copyAllFromTemp，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAllFromTemp，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.copyAllFromTemp，fail！！！！------" + cid);
        }

        // 2.企微建公司后的初始化
        if (boboWQCompanyService.afterCreateWeixinInitialization(cid)) {
            log.error("bobo_wQCompanyService.afterCreateWeixinInitialization，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.afterCreateWeixinInitialization，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.afterCreateWeixinInitialization，fail！！！！------" + cid);
        }

        // 3.初始化权限数据
        if (boboWQCompanyService.privilegeCopy(cid)) {
            log.error("bobo_wQCompanyService.privilegeCopy，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.privilegeCopy，fail！------" + cid);
        }

        // 5.创建根部门
        if (boboWQCompanyService.createRootWorkUnit(cid)) {
            log.error("bobo_wQCompanyService.createRootWorkUnit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.createRootWorkUnit，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.createRootWorkUnit，fail！！！！------" + cid);
        }

        // 6.关联导出字段
        if (boboWQCompanyService.synchExport(cid)) {
            log.error("bobo_wQCompanyService.synchExport，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.synchExport，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.synchExport，fail！！！！------" + cid);
        }

        if (boboWQCompanyService.saveKVConfigFalse(cid)) {
            log.error("bobo.wxOrderHandleService.saveKVConfigFalse，success！------" + cid);
        } else {
            log.error("bobo.wxOrderHandleService.saveKVConfigFalse，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.saveKVConfigFalse，fail！！！！------" + cid);
        }

        // 9.关联考勤免签
        if (boboWQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(cid)) {
            log.error("bobo_wQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime，fail！！！！------" + cid);
        }


        // 10.关联自定义报表
        if (boboWQCompanyService.reportConfigApiCopyConfig(cid)) {
            log.error("bobo_wQCompanyService.reportConfigApiCopyConfig，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.reportConfigApiCopyConfig，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.reportConfigApiCopyConfig，fail！！！！------" + cid);
        }

        // 11.关联自动编号
        if (boboWQCompanyService.copyAutoNumberRule(cid)) {
            log.error("bobo_wQCompanyService.copyAutoNumberRule，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAutoNumberRule，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.copyAutoNumberRule，fail！！！！------" + cid);
        }

        // 12.复制考勤采集配置
        if (boboWQCompanyService.timeCollectorApiCopyApiCopy(cid)) {
            log.error("bobo_wQCompanyService.timeCollectorApiCopyApiCopy，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.timeCollectorApiCopyApiCopy，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.timeCollectorApiCopyApiCopy，fail！！！！------" + cid);
        }

        // 13.初始化公司数据
        if (boboWQCompanyService.initDataCompanyInit(cid)) {
            log.error("bobo_wQCompanyService.initDataCompanyInit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.initDataCompanyInit，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.initDataCompanyInit，fail！！！！------" + cid);
        }

        // 14.关联薪酬、报告
        if (boboWQCompanyService.payrollReportQiWeiInitApiInit(cid)) {
            log.error("bobo_wQCompanyService.payrollReportQiWeiInitApiInit，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.payrollReportQiWeiInitApiInit，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.payrollReportQiWeiInitApiInit，fail！！！！------" + cid);
        }

        // 15.创建角色
        if (boboWQCompanyService.createRoleByCid(cid)) {
            log.error("bobo_wQCompanyService.createRoleByCid，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.createRoleByCid，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.createRoleByCid，fail！！！！------" + cid);
        }

        // 16.复制自动建档规则
        if (boboWQCompanyService.copyAutoCreateUserRule(cid)) {
            log.error("bobo_wQCompanyService.copyAutoCreateUserRule，success！------" + cid);
        } else {
            log.error("bobo_wQCompanyService.copyAutoCreateUserRule，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.copyAutoCreateUserRule，fail！！！！------" + cid);
        }

        // 18. 关闭免签关联
        if (boboWQCompanyService.moduleCompanyRelSaveOrDel(cid, ModuleCompanySaveOrDelEnum.DELETE)) {
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，success！------" + cid);
        } else {
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，fail！！！！------" + cid);
            return Response.error("bobo_wQCompanyService.moduleCompanyRelSaveOrDel，fail！！！！------" + cid);
        }
        long endTime_d = System.currentTimeMillis(); //获取结束时间
        log.error("bobo_companyInformationInitialization初始化以及复制所花时间： " + (endTime_d - startTime_d) + "ms");

        // 延迟后台复制资源场景及应用配置
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    log.error("saveResourceUserConfig，开始执行默认应用操作---开始！------" + cid);
                    // Same delay as the other variant, about 41.7 minutes; an interrupt skips both
                    // copies and restores the flag.
                    Thread.sleep(2500000L);

                    wQRoleService.copyResourceSceneBobo(cid);
                    wQRoleService.allResourceItemListAndSaveResourceUserConfigBobo(cid);


                    log.error("saveResourceUserConfig，开始执行默认应用操作---结束！------" + cid);
                } catch (InterruptedException e) {
                    log.error("creatCompany，执行异常！------" + cid, e);
                    // 重新设置中断标志
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
        return Response.success();
    }

    /**
     * Collects the eids of every linked member of cid and passes them, with the company's
     * department and linkCname, to copyNoticeRuleList. Every exception is caught and logged, so
     * callers never see a failure.
     */
    @Override
    public void copyNoticeRuleList(Long cid, String linkCid, String suiteId, String linkCname, WxAdminList wxAdminList) {
        long startTime_d = System.currentTimeMillis();    //获取开始时间
        try {
            List<Integer> listEid = new ArrayList<>();
            try {
                // If loading members fails, the eids gathered so far, possibly none, are still
                // used; a null eid on a row is added as is.
                List<LinkEmpDO> linkEmpDOList = linkEmpService.findByCid(cid);
                if (linkEmpDOList != null && linkEmpDOList.size() > 0) {
                    for (LinkEmpDO linkEmpDO : linkEmpDOList) {
                        listEid.add(linkEmpDO.getEid());
                    }
                }
            } catch (Exception e) {
                log.error("SyncInService.wxAdminList.getAdmin，fail！！！！------" + e.getMessage());
            }
            // findOne with cid and linkCid gives the department the rules attach to; null or 0
            // falls back to did 1, e.g. findOne returns 0 and pid becomes 1.
            Integer pid = wqDeptService.findOne(cid, linkCid);
            if (pid == null || pid == 0) {
                pid = 1;
            }

            if (boboWQCompanyService.copyNoticeRuleList(cid, pid, linkCname, listEid)) {
                log.error("SyncInService.copyNoticeRuleList，success！------" + cid);
            } else {
                log.error("SyncInService.copyNoticeRuleList，fail！！！！------" + cid);
            }
        } catch (Exception e) {
            log.error("SyncInService.copyNoticeRuleList，fail！！！！------" + e.getMessage());
        }
        long endTime_d = System.currentTimeMillis(); //获取结束时间
        log.error("copyNoticeRuleList消息规则复制所需时间： " + (endTime_d - startTime_d) + "ms");
    }

    /**
     * Walks every local department, loads its members with the fixed arguments 1 and 500, and for
     * each member that has contact info copies a differing WeChat Work mobile onto the local
     * record via handleWoquEmpDto.
     */
    @Override
    public void syncMoblieToWoqqu(Long cid, String corpId, String suiteId) {
        List<WoquDeptDTO> listDept = iWoquDepartmentService.listDeptsDetailForAll(cid);
        for (WoquDeptDTO dept : listDept) {
            List<Integer> dids = new ArrayList<>();
            dids.add(dept.getOrgUnit().getDid());
            List<WoquEmpDTO> listEmp = iWoquEmployeeService.getEmployeesForAll(cid, dids, 1, 500);
            // A null or empty member result skips the department.
            if (listEmp != null && listEmp.size() > 0) {
                log.error("syncMoblieToWoqqu一共:" + listEmp.size());
                for (WoquEmpDTO dto : listEmp) {
                    if (dto.getContactEmpInfo() == null) {
                        continue;
                    }
                    handleWoquEmpDto(cid, corpId, suiteId, dto);
                }
            }
        }
    }

    /**
     * Single-member form of syncMoblieToWoqqu; a missing member or one without contact info is
     * only logged.
     */
    @Override
    public void syncMoblieToWoqquByEid(Long cid, Integer eid, String corpId, String suiteId) {
        WoquEmpDTO dto = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        if (dto != null && dto.getContactEmpInfo() != null) {
            handleWoquEmpDto(cid, corpId, suiteId, dto);
        } else {
            log.error("syncMoblieToWoqquByEid:未查信息");
        }
    }

    /**
     * WeChat Work is the source: for a member with a link row, the external user is fetched by its
     * linkEid and, when its mobile is non-empty and differs from the local one, both the local
     * member and the link row's phone take the external value. Example: local "111", external
     * "222" gives "222" in both; external empty or equal writes nothing. Unlinked members are
     * skipped.
     */
    private void handleWoquEmpDto(Long cid, String corpId, String suiteId, WoquEmpDTO dto) {
        log.error("handleWoquEmpDto-dto:" + JsonUtil.toJson(dto));
        String phone = dto.getContactEmpInfo().getMobileNumber();
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, dto.getEid());
        log.error("linkEmpDO-handleWoquEmpDto:" + JsonUtil.toJson(dto));
        if (linkEmpDO != null) {
            WxCpUser wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, linkEmpDO.getLinkEid());
            log.error("linkEmpDO-handleWoquEmpDto:" + JsonUtil.toJson(wxCpUser));
            if (wxCpUser != null && StringUtil.isNotEmpty(wxCpUser.getMobile()) && !wxCpUser.getMobile().equals(phone)) {
                iWoquEmployeeService.updateEmployeeMobile(dto, wxCpUser.getMobile());
                linkEmpDO.setPhone(wxCpUser.getMobile());
                linkEmpService.update(linkEmpDO);
            }
        }
    }


    /**
     * Core of the full sync; a null company link ends it with only a log. Departments run first so
     * members can be placed into already-linked departments, then members one by one, then
     * (outside "okr") every linked member of the company is bound and marked "已关联". Each member
     * runs in its own try so one failure does not stop the rest; binding errors are logged too.
     */
    private void syncCorpIn(SyncContext syncContext, WxAdminList wxAdminList) throws LinkException {
        // External linkDid to the processed VO, filled in list order. A department whose parent
        // was not processed earlier in the list is handled as top level, so the external list must
        // put parents before children.
        Map<String, LinkDeptVO> linkDIdwoquDepMap = new HashMap<>();
        LinkCorpVO linkCorpVO = syncContext.getLinkCorpVO();
        if (linkCorpVO == null) {
            log.error("syncCorpIn-linkCorpVO:" + JsonUtil.toJson(linkCorpVO));
            return;
        }

        Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap = syncContext.getWoquLinkDepVOMap();
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();
        List<LinkDeptVO> otherLinkDeptVOList = syncContext.getOtherLinkDeptVOList();
        List<LinkEmpVO> otherLinkEmpVOList = syncContext.getOtherLinkEmpVOList();
        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        log.error("获取到喔趣离职员工列表：" + woquOffLinkEmpVOList);

        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);

        // 按did索引喔趣部门
        Map<Integer, LinkDeptVO> did2LinkDeptVOMap = getWqDid2LinkDeptVOMap(woquLinkDepVOMap);

        log.error("获取到企微部门列表：" + otherLinkDeptVOList);
        for (LinkDeptVO linkDeptVO : otherLinkDeptVOList) {
            linkDeptVO.setCid(linkCorpVO.getCid());
            String linkPid = linkDeptVO.getLinkPid();
            String linkDid = linkDeptVO.getLinkDid();

            Integer pid = 0;

            // Parent not seen yet (the root, or any out-of-order child): the company department
            // from findOne becomes the preset did and pid is 0. Example: root "1" with linkPid
            // "0", findOne gives 1, so the VO gets pid 0 and did 1, syncInDept stores the root
            // link and the map keeps did 1 under "1"; child "2" with linkPid "1" then gets pid 1
            // and is matched among did 1's children.
            if (linkDIdwoquDepMap.get(linkPid) == null) {
                pid = wqDeptService.findOne(linkCorpVO.getCid(), linkCorpVO.getLinkCid());
                linkDeptVO.setPid(0);
                linkDeptVO.setDid(pid);
            } else {
                pid = linkDIdwoquDepMap.get(linkPid).getDid();
                linkDeptVO.setPid(pid);
            }
            // The sibling list comes from the grouped local map under the resolved pid, so name
            // matching only looks among that local parent's current children.
            syncInDept(linkDeptVO, woquLinkDepVOMap.get(pid), did2LinkDeptVOMap);
            // Stored after syncInDept has set did, so later children of this department find its
            // local did here.
            linkDIdwoquDepMap.put(linkDeptVO.getLinkDid(), linkDeptVO);
        }
        log.error("企业微信获取到员工数据:" + JsonUtil.toJson(otherLinkEmpVOList));
        // A null member list ends the sync after departments, with no member or binding pass.
        if (otherLinkEmpVOList == null) {
            return;
        }
        log.info("获取安装公司信息linkCorpVO:" + JsonUtil.toJson(linkCorpVO));

        int storeSuccessEmpCount = 0;
        for (LinkEmpVO otherLinkEmpVO : otherLinkEmpVOList) {
            otherLinkEmpVO.setCid(linkCorpVO.getCid());
            String linkDid = otherLinkEmpVO.getLinkDid();
            // Placement: the root link "1" by default, the member's own department when it names
            // one. A linkDid that was never processed leaves the VO's did as fetched; if that is
            // null, findOne supplies the company department. A missing linkDid is set to "1"
            // afterwards.
            LinkDeptVO deptLinkDeptVO = linkDIdwoquDepMap.get("1");
            if (linkDid != null) {
                deptLinkDeptVO = linkDIdwoquDepMap.get(linkDid);
            }
            if (deptLinkDeptVO != null) {
                otherLinkEmpVO.setDid(deptLinkDeptVO.getDid());
                otherLinkEmpVO.setLinkDname(deptLinkDeptVO.getLinkDname());
            }
            if (otherLinkEmpVO.getDid() == null) {
                Integer did = wqDeptService.findOne(linkCorpVO.getCid(), linkCorpVO.getLinkCid());
                otherLinkEmpVO.setDid(did);
            }
            if (otherLinkEmpVO.getLinkDid() == null) {
                otherLinkEmpVO.setLinkDid("1");
                otherLinkEmpVO.setLinkDname("1");
            }
            // The count includes a member only when syncInEmp returns; role assignment runs only
            // after that, and an exception in either is logged with the member's name and phone
            // before the loop goes on.
            try {
                syncInEmp(otherLinkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap, null);
                storeSuccessEmpCount++;
                savePersonalRole(otherLinkEmpVO, wxAdminList);
            } catch (Exception e) {
                log.error("员工操作失败 " + otherLinkEmpVO.getLinkEname() + " 手机" + otherLinkEmpVO.getPhone() + "，继续操作其他员工:" + e);
            }
        }

        // 绑定微信并标记关联状态
        try {
            // Works on every linked member of the company, not only those synced in this run.
            // Outside "okr" all eids are bound in one call, then the list is read again and each
            // row is marked "已关联" one by one.
            List<LinkEmpDO> linkEmpDOs = linkEmpService.findByCid(linkCorpVO.getCid());
            if (linkEmpDOs != null && linkEmpDOs.size() > 0) {
                List<Integer> eids = new ArrayList<>();
                for (LinkEmpDO linkEmpDO : linkEmpDOs) {
                    eids.add(linkEmpDO.getEid());
                }
                if (!"okr".equals(config.getEnv())) {
                    wqEmpServcie.bindCompanyWEI(linkCorpVO.getCid(), eids);//绑定微信
                    List<LinkEmpDO> list = linkEmpService.findByCid(linkCorpVO.getCid());
                    if (list != null) {
                        for (LinkEmpDO linkEmpDO : list) {
                            if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联")) {
                                log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
                            } else {
                                log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            log.error("调用排班接口, 调用考勤绑定：" + e.getLocalizedMessage());
        }
        log.error("成功保存员工数为:" + storeSuccessEmpCount);
    }

    private static LinkEmpVO setOtherLinkEmpVO(LinkEmpVO otherLinkEmpVO, WxAdminList wxAdminList, List<RoleDTO> roleDTOList) {
        // 非企微管理员设置为员工角色
        if (getPersonalExistence(otherLinkEmpVO, wxAdminList)) {
            RoleDTO roleDTO = getPersonalRoleBid(roleDTOList);
            if (roleDTO != null) {
                otherLinkEmpVO.setDefaultRoleBids(roleDTO.getBid());
            }
        }
        log.error("得到人员角色：" + otherLinkEmpVO.getDefaultRoleBids());
        return otherLinkEmpVO;
    }

    private static RoleDTO getPersonalRoleBid(List<RoleDTO> roleDTOList) {
        if (roleDTOList != null && roleDTOList.size() > 0) {
            for (RoleDTO roleDTO : roleDTOList) {
                if (!StringUtils.isEmpty(roleDTO.getRoleKind())) {
                    if (roleDTO.getRoleKind().equals(RoleEnum.EMPLOYEE_ROLE.getValue())) {
                        return roleDTO;
                    }
                }
            }
        }
        return null;
    }

    private static RoleDTO getAdminRoleBid(List<RoleDTO> roleDTOList) {
        if (roleDTOList != null && roleDTOList.size() > 0) {
            for (RoleDTO roleDTO : roleDTOList) {
                if (!StringUtils.isEmpty(roleDTO.getRoleKind())) {
                    if (roleDTO.getRoleKind().equals(RoleEnum.EMPLOYEE_ROLE.getValue())) {
                        return roleDTO;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns true for an ordinary member and false for an administrator, by comparing the
     * member's linkEid with each admin userid. A null or empty admin list makes everyone ordinary.
     * Example: admins u1 and u2, member u2 gives false.
     */
    private static Boolean getPersonalExistence(LinkEmpVO otherLinkEmpVO, WxAdminList wxAdminList) {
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
     * Syncs one external department and stores its link. The external root (linkDid "1") always
     * takes its own branch. Other departments are matched first by an existing link, then by name
     * among the local siblings, and created only if both fail. A link-matched department can be
     * moved to a new parent and renamed. The link is stored whenever a did is known; in "okr" the
     * local department is then passed to recoverDept.
     */
    private void syncInDept(LinkDeptVO linkDeptVO, List<LinkDeptVO> linkDeptVOList, Map<Integer, LinkDeptVO> did2LinkDeptVOMap) throws LinkException {
        log.info("同步部门：likDeptVO={}, linkDeptVOList={}, did2LinkDeptVOMap={}",
                JsonUtil.toJson(linkDeptVO),
                JsonUtil.toJson(linkDeptVOList),
                JsonUtil.toJson(did2LinkDeptVOMap));
        // Root branch: the company's root unit is looked up and created when missing, in which
        // case did 1 is assumed. A link with linkPid "0", pid 0 and type WX_ISV is stored, and the
        // incoming VO is left unchanged, so callers keep the did they preset.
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

            BaseOrganizationDto baseOrganizationDto = wqDeptService.findRootOne(companyDO.getCid(), companyDO.getCompanyCode());
            if (baseOrganizationDto == null) {
                boboWQCompanyService.createRootWorkUnit(companyDO.getCid());
                rootDept.setDid(1);
            } else {
                rootDept.setDid(baseOrganizationDto.getDid());
            }

            rootDept.setTypeEnum(LinkTypeEnum.WX_ISV.getValue());

            linkDeptService.storeLinDeptVO(rootDept);
            log.error("根部门处理:结束");
            return;
        }

        // Names are wrapped before matching, so every comparison uses the wrapped form, e.g.
        // "Sales" becomes "$departmentName=Sales$".
        processDeptName(linkDeptVO);

        // A null sibling list counts as no siblings, so name matching finds nothing and the
        // department is created.
        if (linkDeptVOList == null) {
            linkDeptVOList = new ArrayList<>();
        }

        // 1. 通过关联关系处理 - 修改 和 不修改
        LinkDeptVO woquLinkDeptVO = getWqDeptByLink(linkDeptVO, did2LinkDeptVOMap);
        // 2. 通过部门名称处理 - 修改 和 不修改
        if (woquLinkDeptVO == null) {
            // Name matching runs only when no usable link was found; a link pointing at a vanished
            // local did has already been deleted by getWqDeptByLink.
            woquLinkDeptVO = getWqDeptByName(linkDeptVO, linkDeptVOList);
        }
        // 3. 新增部门
        if (woquLinkDeptVO == null) {
            // The did returned by the new local department becomes the link target; a null did
            // means no link is stored below.
            Integer did = wqDeptService.bobCreateDept(linkDeptVO);
            linkDeptVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());
            linkDeptVO.setDid(did);
            linkDeptVO.setOperation(OperationEnum.CREATE);
        } else {
            linkDeptVO.setDid(woquLinkDeptVO.getDid());
            // Name matches (LINK) skip moving and renaming, so only link-matched departments reach
            // these checks, and they compare against the values stored on the link row.
            if (OperationEnum.LINK != linkDeptVO.getOperation()) {
                try {
                    // 部门的父部门改变了，则进行移动操作
                    log.info("同步部门-父部门改变, linkDeptVO={}, woquLinkDeptVO={}", linkDeptVO, woquLinkDeptVO);
                    // The parent changed when the event's linkPid differs from the link row's. The
                    // new parent must be linked; its did is the move target. Any failure,
                    // including an unlinked new parent, is logged and the rename check below still
                    // runs.
                    if (linkDeptVO.getLinkPid() != null && !Objects.equals(linkDeptVO.getLinkPid(), woquLinkDeptVO.getLinkPid())) {
                        // 根据linkPid, 查询同步部门关联表，获取喔趣的部门信息
                        LinkDeptDO newParent = linkDeptService.getLinkDeptDO(
                                linkDeptVO.getLinkCid(),
                                linkDeptVO.getLinkPid(),
                                syncCorp.getLinkTypeEnum());
                        log.info("同步部门-父部门改变, 修改部门: newParent={}", newParent);
                        // 若移动部门成功，则同步修改关联表
                        boolean isMovedSuccess = iWoquDepartmentService.moveDep(
                                linkDeptVO.getCid(),
                                linkDeptVO.getDid(),
                                newParent.getDid());

                        // The link row's pid and linkPid are rewritten only after the local move
                        // succeeds, so the stored parent matches the local tree; the update
                        // carries the bid set by getWqDeptByLink and the new parent's cid.
                        if (isMovedSuccess) {
                            LinkDeptDO updateEntity = new LinkDeptDO();
                            updateEntity.setCid(newParent.getCid());
                            updateEntity.setBid(linkDeptVO.getBid());
                            updateEntity.setLinkPid(linkDeptVO.getLinkPid());
                            updateEntity.setPid(newParent.getDid());
                            linkDeptService.doUpdateSelective(updateEntity);
                        }
                    }
                } catch (Exception e) {
                    log.error("同步部门-父部门改变发生异常: exception={}", ExceptionUtils.getStackTrace(e));
                }

                // Renames when the wrapped external name differs from the name on the link row,
                // e.g. link "$departmentName=Ops$" and event "Operations" lead to a rename and
                // UPDATE.
                if (linkDeptVO.getLinkDname() != null && !linkDeptVO.getLinkDname().equals(woquLinkDeptVO.getLinkDname())) {
                    wqDeptService.updateDept(linkDeptVO.getCid(), linkDeptVO.getDid(), linkDeptVO.getLinkDname());
                    linkDeptVO.setOperation(OperationEnum.UPDATE);
                }
            }
        }

        if (linkDeptVO.getDid() != null) {
            linkDeptService.storeLinDeptVO(linkDeptVO);

            // okr环境下关联部门时恢复该部门
            if ("okr".equals(config.getEnv())) {
                // In "okr" each department that ends up with a link is passed to recoverDept.
                wqDeptService.recoverDept(linkDeptVO.getCid(), linkDeptVO.getDid());
            }
        }
    }

    /**
     * Looks for a local sibling with the same name. On a hit the VO takes its did and LINK. If
     * that sibling already has a link row, the sibling is renamed with "(副本)" appended and null is
     * returned, so the caller creates a fresh department under the original name and overwrites
     * the did and operation set here. Otherwise this external department's old link row is deleted
     * and the sibling is reused. With no hit, null.
     */
    private LinkDeptVO getWqDeptByName(LinkDeptVO linkDeptVO, List<LinkDeptVO> linkDeptVOList) {
        Map<String, LinkDeptVO> linkDeptVONameMap = Lists.toMap(linkDeptVOList, LinkDeptVO::getLinkDname);
        LinkDeptVO woquLinkDeptVO = linkDeptVONameMap.get(linkDeptVO.getLinkDname());
        if (woquLinkDeptVO != null) {
            // 关联部门
            linkDeptVO.setDid(woquLinkDeptVO.getDid());
            linkDeptVO.setOperation(OperationEnum.LINK);
            // 重复的部门不更新/不允许新增关联, 统一变更部门名称.
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(woquLinkDeptVO.getCid() + "", woquLinkDeptVO.getDid() + "", syncCorp.getLinkTypeEnum());
            if (linkDeptDO != null) {
                wqDeptService.updateDept(woquLinkDeptVO.getCid(), woquLinkDeptVO.getDid(), woquLinkDeptVO.getLinkDname() + "(副本)");
                // 1. 存在关联, 进行变更部门名称. 然后通过名称再次插入部门.
                // 2. 不存在关联, 复用原部门并且进行对应关联.
                return null;
            } else {
                linkDeptService.delOneLinkDepDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
            }
        }
        return woquLinkDeptVO;
    }

    /**
     * Existing-link match. No row gives null. A row whose did is missing from the local index is
     * stale: it is deleted and null returned so name matching runs. Otherwise bid and did are
     * copied onto the VO, operation set to UPDATE, and a VO built from the link row returned; its
     * linkPid and name are what the move and rename checks compare with.
     */
    private LinkDeptVO getWqDeptByLink(LinkDeptVO linkDeptVO, Map<Integer, LinkDeptVO> did2LinkDeptVOMap) {
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
        if (linkDeptDO == null) {
            return null;
        }
        LinkDeptVO linkDeptVO1 = did2LinkDeptVOMap.get(linkDeptDO.getDid());
        if (linkDeptVO1 == null) {
            linkDeptService.delOneLinkDepDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
            return null;
        }
        // 已经关联
        linkDeptVO.setBid(linkDeptDO.getBid());
        linkDeptVO.setDid(linkDeptDO.getDid());
        linkDeptVO.setOperation(OperationEnum.UPDATE);
        return new LinkDeptVO(linkDeptDO);
    }

    /**
     * Matches, creates or updates one local member and stores its link; always returns true, so
     * callers count any call that does not throw. Order: existing link row, then openId among
     * active members, then among departed members, then a new member. newLinkEid, when given,
     * replaces the linkEid on an updated link row.
     */
    private boolean syncInEmp(LinkEmpVO otherLinkEmpVO, Map<String, LinkEmpVO> openId2LinkEmpVOMap, Map<String, LinkEmpVO> openId2OffLinkEmpVOMap, String newLinkEid)
            throws LinkException {
        // Wrapped as "$userName=...$" before any comparison or write.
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
        log.error("同步人员操作开始2：" + JsonUtil.toJson(linkEmpDO));

        // A linked member whose openId is absent from the active local members is only logged; no
        // row is removed.
        if (linkEmpDO != null) {
            LinkEmpVO vo = openId2LinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
            if (vo == null) {
                log.error("删除存在的中间关系linkCid:" + otherLinkEmpVO.getLinkCid() + " linkEid:" + otherLinkEmpVO.getLinkEid());
            }
        }

        LinkEmpVO empVO;
        if (linkEmpDO == null) {
            // 1. 查看关联
            empVO = openId2LinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
            // Unlinked but an active local member has the same openId: linked without change
            // detection.
            if (empVO != null) {
                otherLinkEmpVO.setOperation(OperationEnum.LINK);
            } else {
                log.error("在离职人员中查看是否已经存在otherLinkEmpVO: " + otherLinkEmpVO);
                log.error("离职人员openId的map集合: " + openId2OffLinkEmpVOMap);
                empVO = openId2OffLinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
                if (empVO != null) {
                    // 离职人员重新出现, 恢复在职状态
                    wqEmpServcie.updateWorkStatus(empVO.getCid(), empVO.getEid(), "ON");
                    // Same openId among departed members: work status is set back to "ON" and the
                    // member is linked.
                    otherLinkEmpVO.setOperation(OperationEnum.LINK);
                }
            }
        } else {
            // 2. 查看变更
            empVO = new LinkEmpVO(linkEmpDO);
            // Already linked: the stored link row is the comparison baseline and its bid is
            // carried onto the VO.
            otherLinkEmpVO.setBid(linkEmpDO.getBid());
        }
        log.error("同步人员操作开始3：" + JsonUtil.toJson(otherLinkEmpVO));
        if (empVO == null) {
            // 3. 新增员工
            WoquEmpDTO woquEmpDTO = wqEmpServcie.getEmployeeDetailByEmployeeCode(otherLinkEmpVO.getCid(),
                    otherLinkEmpVO.getLinkEid());
            // No match anywhere: a local member with employee code equal to linkEid is looked for
            // first. Only when none exists is one created, a welcome message attempted and the new
            // eid re-read by code. When one does exist, no eid is taken from it, so a link is
            // stored only if the VO already carries an eid.
            if (woquEmpDTO == null || woquEmpDTO.getEid() == null) {
                boolean isSuccess = wqEmpServcie.createEmp(otherLinkEmpVO);
                if (isSuccess) {
                    try {
                        welcomeMsgService.sendMsg(otherLinkEmpVO.getCid(), otherLinkEmpVO.getLinkEid());
                    } catch (Exception e) {
                        log.error("welcomeMsgService.sendMsg：" + e.getMessage());
                    }
                }
                WoquEmpDTO employeeDetail = wqEmpServcie.getEmployeeDetailByEmployeeCode(otherLinkEmpVO.getCid(),
                        otherLinkEmpVO.getLinkEid());
                otherLinkEmpVO.setEid(employeeDetail.getEid());
                otherLinkEmpVO.setOperation(OperationEnum.CREATE);
            }
            if (otherLinkEmpVO.getEid() != null) {
                // Only this unmatched branch notifies handleEmpBinding.
                linkEmpService.storeLinkEmpVO(otherLinkEmpVO);
                // 处理员工绑定
                wxCallPermitService.handleEmpBinding(otherLinkEmpVO.getCid(),otherLinkEmpVO.getEid());
            }
        } else {
            // 4. 修改员工
            log.error("执行修改人员信息操作: " + linkEmpDO);
            // eid comes from the link row when linked, else from the openId match.
            if (linkEmpDO != null) {
                otherLinkEmpVO.setEid(linkEmpDO.getEid());
            } else {
                otherLinkEmpVO.setEid(empVO.getEid());
            }
            // LINK skips change detection; otherwise isChangeEmp with WOQU_AS_MAIN decides. On
            // change, a given newLinkEid is written onto the existing link row and the VO before
            // the local update, and the eid returned by update replaces the VO's.
            if (otherLinkEmpVO.getOperation() != OperationEnum.LINK) {
                boolean change = isChangeEmp(empVO, otherLinkEmpVO, SyncDirectionEnum.WOQU_AS_MAIN);
                if (change) {
                    LinkEmpVO linkEmpVO = wqEmpServcie.getLinkEmpVOFromWoqu(otherLinkEmpVO.getCid(), otherLinkEmpVO.getEid(), LinkTypeEnum.WX_ISV);
                    linkEmpVO.setBid(linkEmpVO.getBid());
                    //更新ISV关联表内的linkEid
                    if (newLinkEid != null) {
                        if (linkEmpDO != null) {
                            linkEmpDO.setLinkEid(newLinkEid);
                            linkEmpService.update(linkEmpDO);
                            otherLinkEmpVO.setLinkEid(newLinkEid);
                            processEmpName(otherLinkEmpVO);
                        }
                    }
                    Integer eid = wqEmpServcie.update(otherLinkEmpVO);
                    otherLinkEmpVO.setEid(eid);
                    otherLinkEmpVO.setOperation(OperationEnum.UPDATE);
                }
            }

            // Stored for every matched member, changed or not, so an openId match becomes a link
            // row here.
            if (otherLinkEmpVO.getEid() != null) {
                linkEmpService.storeLinkEmpVO(otherLinkEmpVO);
            }
        }
        log.error("人员同步完成后执行开始：" + JsonUtil.toJson(otherLinkEmpVO));
        // In "okr" every member that ends with an eid gets the show flag true, the opposite of the
        // false written by removeWqEmps and the out-of-scope paths.
        if (otherLinkEmpVO.getEid() != null) {
            if ("okr".equals(config.getEnv())) {
                List<Integer> eids = new ArrayList<>();
                eids.add(otherLinkEmpVO.getEid());
                if (wqEmpServcie.updateShowFieldAttribute(otherLinkEmpVO.getCid(), eids, true)) {
                    log.error("wqEmpServcie.updateShowFieldAttribute:success" + JsonUtil.toJson(linkEmpDO));
                } else {
                    log.error("wqEmpServcie.updateShowFieldAttribute:fail" + JsonUtil.toJson(linkEmpDO));
                }
            }
        }
        return true;
    }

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
     * "okr" removal: local eids from prepareWoquEmpListForOkr minus the eids synced onto external
     * VOs. Example: local {10, 11, 12} and external {10, 12} leave 11, which is hidden and set to
     * "NO". An external member whose sync failed before an eid was set contributes null, so its
     * local member counts as missing. Each eid's failure is logged and skipped.
     */
    private void removeWqEmps(List<LinkEmpVO> otherLinkEmpVOList, Long cid, String linkCid) {
        Set<Integer> otherEidSet = new HashSet<>(otherLinkEmpVOList.size(), 1);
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
            try {

                if ("okr".equals(config.getEnv())) {
                    List<Integer> eids = new ArrayList<>();
                    eids.add(eid);
                    if (wqEmpServcie.updateShowFieldAttribute(cid, eids, false)) {
                        log.error("wqEmpServcie.updateShowFieldAttribute:success" + cid + "--" + eid);
                    } else {
                        log.error("wqEmpServcie.updateShowFieldAttribute:fail" + cid + "--" + eid);
                    }
                    wqEmpServcie.updateWorkStatus(cid, eid, "NO");
                }
            } catch (Exception e) {
                log.error("删除员工失败，跳过继续操作", e);
            }
        }
    }

    /**
     * Non-okr counterpart: same difference, but each missing member with a link row is marked
     * "未关联"; missing members without a link row are skipped and nobody is hidden.
     */
    private void removeWqEmpsBobo(List<LinkEmpVO> otherLinkEmpVOList, Long cid, String linkCid) {
        Set<Integer> otherEidSet = new HashSet<>(otherLinkEmpVOList.size(), 1);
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
            try {

                if (!"okr".equals(config.getEnv())) {
                    LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
                    if (linkEmpDO != null) {
                        if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "未关联")) {
                            log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
                        } else {
                            log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
                        }
                    }
                }
            } catch (Exception e) {
                log.error("删除员工失败，跳过继续操作", e);
            }
        }
    }

    /**
     * Collects local dids absent from the synced external dids, skipping 0 and 1, and expires them
     * in reverse collection order, which follows the map's key order. Example: local dids 1, 5, 6,
     * 9 with external {5}; if collected as 6 then 9, did 9 is expired first. A failing expiry is
     * logged and the rest continue.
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

                if (Arrays.asList(1, 0).contains(did) || otherDidSet.contains(did)) {
                    continue;
                }

                woquDidLeftList.add(did);
            }
        }

        for (int i = woquDidLeftList.size() - 1; i >= 0; i--) {
            Integer did = woquDidLeftList.get(i);
            try {
                wqDeptService.updateDeptExpired(cid, did);
            } catch (Exception e) {
                log.error("=====删除部门失败，继续操作 cid: " + cid + "did " + did + " =====", e);
            }
        }
    }

    /**
     * Writes an error record with the link type from syncCorp; a null cid is stored as 0.
     */
    private void writeLog(String linkCompanyBid, OrgSyncErrEnum orgSyncErrEnum, Long cid, String linkCid, String linkDid, String linkEid, String errMsg) {
        if (cid == null) {
            cid = 0L;
        }

        orgSyncErrService.create(linkCompanyBid, syncCorp.getLinkTypeEnum(), orgSyncErrEnum, cid, linkCid, linkDid, linkEid, errMsg);
    }

    /**
     * Makes every WeChat Work admin a local admin. Each admin userid is resolved to an eid by
     * local employee code first, then by link row; unresolved admins are skipped. All eids go to
     * saveAdmin in one call, and no call is made when none resolve.
     */
    public void saveAdmin(Long cid, WxAdminList wxAdminList) {
        log.error("执行给企微管理员设置《主管理员》操作开始:" + JsonUtil.toJson(wxAdminList));
        List<Integer> eids = new ArrayList<>();
        if (wxAdminList != null && wxAdminList.getAdmin() != null) {
            for (WxAdminList.Admin admin : wxAdminList.getAdmin()) {
                WoquEmpDTO woquEmpDTO = wqEmpServcie.getEmployeeDetailByEmployeeCode(cid, admin.getUserid());
                if (woquEmpDTO != null && woquEmpDTO.getEid() != null) {
                    eids.add(woquEmpDTO.getEid());
                    continue;
                }
                LinkEmpDO linkEmpDO = linkEmpService.findByCidAndLinkEid(cid, admin.getUserid());
                if (linkEmpDO != null) {
                    eids.add(linkEmpDO.getEid());
                }
            }
        }
        log.error("执行给企微管理员设置《主管理员》操作人员eid：" + JsonUtil.toJson(eids));
        if (eids.size() > 0) {
            wqEmpServcie.saveAdmin(cid, eids);
        }
        log.error("执行给企微管理员设置《主管理员》操作结束:" + JsonUtil.toJson(eids));
    }

    /**
     * Role for one member after a full-sync step: the eid is resolved as in saveAdmin (employee
     * code, then link row). Members in the admin list get saveAdmin, all others savePersonal; an
     * unresolved eid means no role call.
     */
    private void savePersonalRole(LinkEmpVO linkEmpVO, WxAdminList wxAdminList) {
        List<Integer> eids = new ArrayList<>();
        WoquEmpDTO woquEmpDTO = wqEmpServcie.getEmployeeDetailByEmployeeCode(linkEmpVO.getCid(), linkEmpVO.getLinkEid());
        if (woquEmpDTO != null && woquEmpDTO.getEid() != null) {
            eids.add(woquEmpDTO.getEid());
        } else {
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndLinkEid(linkEmpVO.getCid(), linkEmpVO.getLinkEid());
            if (linkEmpDO != null) {
                eids.add(linkEmpDO.getEid());
            }
        }
        if (eids.size() > 0) {
            // 企微管理员设为管理员, 其余设为普通员工
            if (getPersonalExistence(linkEmpVO, wxAdminList)) {
                wqEmpServcie.savePersonal(linkEmpVO.getCid(), eids);
            } else {
                wqEmpServcie.saveAdmin(linkEmpVO.getCid(), eids);
            }
        }
    }

    /**
     * Wraps a department name once, e.g. "Sales" becomes "$departmentName=Sales$"; names already
     * starting with "$" and null names are left alone, so repeated calls do not nest.
     */
    private void processDeptName(LinkDeptVO linkDeptVO) {
        String linkDname = linkDeptVO.getLinkDname();
        if (linkDname != null && !org.apache.commons.lang.StringUtils.startsWith(linkDname, "$")) {
            linkDeptVO.setLinkDname("$departmentName=" + linkDname + "$");
        }
    }

    /**
     * Same rule for member names: "X" becomes "$userName=X$", while a leading "$" or null leaves
     * the name unchanged.
     */
    private void processEmpName(LinkEmpVO otherLinkEmpVO) {
        String linkEname = otherLinkEmpVO.getLinkEname();
        if (linkEname == null) {
            return;
        }
        if (!org.apache.commons.lang.StringUtils.startsWith(linkEname, "$")) {
            linkEname = "$userName=" + linkEname + "$";
            otherLinkEmpVO.setLinkEname(linkEname);
        }
    }
}
