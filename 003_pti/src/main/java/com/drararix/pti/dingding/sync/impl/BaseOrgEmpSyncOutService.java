/*
 * Pushes departments and employees from the Wq side to the other side's directory and records each
 * pairing through LinkService. It runs either as a full sync for a company or as a single
 * department or employee change. A full sync takes a Redis lock per linkCid and builds an
 * OrgEmpModel holding both sides' data. It then pushes departments top-down, then employees, then
 * re-sends departments that lack a manager list, and finally, when company profile switches allow,
 * deletes leftovers on the other side and purges stale link rows. Remote calls go through strategy
 * objects obtained from orgEmpChange, so setOrgEmpChange must run before any sync method.
 */
package com.drararix.pti.dingding.sync.impl;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.pti.dingding.biz.bo.LinkDeptBO;
import com.drararix.pti.dingding.biz.bo.LinkEmpBO;
import com.drararix.pti.dingding.biz.core.CorpSyncLogService;
import com.drararix.pti.dingding.biz.core.LinkCompanyExecutiveService;
import com.drararix.pti.dingding.biz.core.LinkDeptService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.core.OrgSyncRecordService;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.cons.SyncLogEnum;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dal.model.OrgSyncRecordDO;
import com.drararix.pti.dingding.domain.bo.OtherDeptDelBO;
import com.drararix.pti.dingding.domain.bo.OtherDeptGetBO;
import com.drararix.pti.dingding.domain.bo.OtherEmpDelBO;
import com.drararix.pti.dingding.domain.bo.WqEmpGeBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpWrapDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.lock.LockkeyGenerator;
import com.drararix.pti.dingding.sync.SyncUtils;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.ICorpOrgAndEmp;
import com.drararix.pti.dingding.sync.interfaces.IDataInitiator;
import com.drararix.pti.dingding.sync.interfaces.IExistOtherDept;
import com.drararix.pti.dingding.sync.interfaces.IExistOtherEmp;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpSyncOut;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpTransform;
import com.drararix.pti.dingding.sync.interfaces.IWq2OtherDataChange;
import com.drararix.pti.dingding.sync.interfaces.IWqDeptDataProcessor;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.link.LinkService;
import com.drararix.pti.dingding.sync.model.EmpModel;
import com.drararix.pti.dingding.sync.model.OrgEmpModel;
import com.drararix.pti.dingding.sync.model.OrgModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class BaseOrgEmpSyncOutService implements IOrgEmpSyncOut {
    private static final Logger log = LoggerFactory.getLogger(BaseOrgEmpSyncOutService.class);
    /**
     * Caps createEmp attempts in the CREATE branch of syncOneEmp2Other; attempts after the first
     * use the original linkEid plus "DD" and the index of the failed attempt.
     */
    private final int trycount = 3;

    @Resource
    private OrgSyncRecordService orgSyncRecordService;
    @Resource
    private LinkDeptService linkDeptService;
    @Resource
    private LinkEmpService linkEmpService;
    @Resource
    private LinkService linkService;
    @Resource
    private IDataInitiator dataInitiator;

    /**
     * Not injected. It supplies ICorpOrgAndEmp, IExistOtherDept, IExistOtherEmp, IOrgEmpTransform,
     * IWq2OtherDataChange and IWqOrgAndEmp, and is also handed to dataInitiator, so while it is
     * null each sync path fails when it reaches a strategy lookup.
     */
    private IOrgEmpChange orgEmpChange;
    /**
     * Resolves a LinkCorpVO from a cid in the single-department and single-employee paths; it is
     * protected, so subclasses can reach it.
     */
    @Resource
    protected ICompany company;
    @Resource
    private DevDingConfig devDingConfig;
    @Resource
    private IWqDeptDataProcessor wqDeptDataProcessor;
    @Resource
    private CorpSyncLogService corpSyncLogService;

    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    @Resource
    private LinkCompanyExecutiveService linkCompanyExecutiveService;
    @Resource
    private SyncUtils syncUtils;


    /**
     * Must be called before any sync entry point. Every method reads this one shared bundle, so
     * replacing it while a sync runs switches strategies part-way through that run.
     */
    public void setOrgEmpChange(IOrgEmpChange orgEmpChange) {
        this.orgEmpChange = orgEmpChange;
    }

    /**
     * Full sync entry for one company. It returns success whether the lock was busy or the sync
     * body threw, so failures show only in the logs, in corpSyncLogService entries and in the
     * OrgSyncRecord end time.
     */
    @Override
    public Response syncCorpOut(LinkCorpVO linkCorpVO) {
        // The flag is true when the MDC has no traceId; a new ObjectId is then stored so every log
        // line of this run carries one id.
        boolean hasTraceId = Argument.isBlank(MDC.get("traceId"));
        if (hasTraceId) {
            MDC.put("traceId", IdUtil.objectId());
        }
        // The key depends only on linkCid, and syncCorpOutOnlyOrg builds the same key, so a full
        // sync and an org-only sync for one target company exclude each other.
        String lockKey = LockkeyGenerator.getSyncAllKey(linkCorpVO.getLinkCid());
        // Tries the Redis lock with the arguments 0 and 7200 in seconds; a false result skips the
        // whole run, leaving only a log line.
        boolean lock = RedisLock.tryLock(lockKey, TimeUnit.SECONDS, 0, 7200);
        if (lock) {
            // Old sync log entries for the cid are cleared before the run starts, so the entries
            // saved afterwards describe this run only.
            corpSyncLogService.deleteByCid(linkCorpVO.getCid());
            Long startTime = System.currentTimeMillis();
            OrgSyncRecordDO orgSyncRecordDO = null;
            try {
                // One timestamp serves the sync record and every model. deleteLinkEmp and
                // deleteLinkDept later treat link rows whose gmtModified is earlier than this
                // instant as stale.
                LocalDateTime nowDateTime = LocalDateTime.now();
                orgSyncRecordDO = orgSyncRecordService.create(linkCorpVO.getCid(), linkCorpVO.getBid(), nowDateTime);
                // The model is built from linkCorpVO with the current orgEmpChange. The same time
                // is stamped on the outer model and on both sub-models because each delete step
                // reads the time from its own sub-model.
                OrgEmpModel orgEmpModel = dataInitiator.initOrgEmpModel(this.orgEmpChange, linkCorpVO);
                orgEmpModel.setInitDataTime(nowDateTime);
                orgEmpModel.getEmpModel().setInitDataTime(nowDateTime);
                orgEmpModel.getOrgModel().setInitDataTime(nowDateTime);
                syncCorpOut(orgEmpModel);
            } catch (Exception e) {
                // Any exception from the sync body is logged and saved as a company-level ERROR
                // entry instead of reaching the caller.
                log.error("syncCorpOut_error:{}", ExceptionUtils.getStackTrace(e));
                // 记录错误日志
                corpSyncLogService.saveError(linkCorpVO, SyncLogEnum.ERROR, e);
            } finally {
                // The finally block releases the lock and records the end time even after a
                // failure. The record is updated only when create succeeded; if create throws,
                // orgSyncRecordDO stays null.
                log.error("OrgEmpSyncInService.syncCorpOut over use time:{}",
                        (System.currentTimeMillis() - startTime));
                RedisLock.unlock(lockKey);
                if (orgSyncRecordDO != null) {
                    orgSyncRecordDO.setGmtEnd(LocalDateTime.now());
                    orgSyncRecordService.update(orgSyncRecordDO);
                }
            }
        } else {
            log.error("OrgEmpSyncInService.syncCorpOut get lock fail, linkCid:" + linkCorpVO.getLinkCid());
        }
        return Response.success();
    }

    /**
     * Department-only variant with the same lock and sync record, but no employee pass, manager
     * re-send or deletions. It has no catch, so LinkException and runtime errors reach the caller
     * once finally has unlocked and closed the record.
     */
    @Override
    public Response syncCorpOutOnlyOrg(LinkCorpVO linkCorpVO) throws LinkException {
        String lockKey = LockkeyGenerator.getSyncAllKey(linkCorpVO.getLinkCid());
        boolean lock = RedisLock.tryLock(lockKey, TimeUnit.SECONDS, 0, 7200);
        if (lock) {
            Long startTime = System.currentTimeMillis();
            OrgSyncRecordDO orgSyncRecordDO = null;
            try {
                LocalDateTime nowDateTime = LocalDateTime.now();
                orgSyncRecordDO = orgSyncRecordService.create(linkCorpVO.getCid(), linkCorpVO.getBid(), nowDateTime);
                // Only the org side is initialised; syncDept2Other then does the level-by-level
                // push and stores the link rows.
                OrgModel orgModel = dataInitiator.initOrgModel(this.orgEmpChange, linkCorpVO);
                orgModel.setInitDataTime(nowDateTime);
                log.error("sync dept to other sart,cid:{}", linkCorpVO.getCid());
                syncDept2Other(orgModel);
                log.error("sync dept to other end,cid:{}", linkCorpVO.getCid());
            } finally {
                log.error("OrgEmpSyncInService.syncCorpOutOnlyOrg over use time:{}",
                        (System.currentTimeMillis() - startTime));
                RedisLock.unlock(lockKey);
                if (orgSyncRecordDO != null) {
                    orgSyncRecordDO.setGmtEnd(LocalDateTime.now());
                    orgSyncRecordService.update(orgSyncRecordDO);
                }
            }
        } else {
            log.error("OrgEmpSyncInService.syncCorpOutOnlyOrg get lock fail, linkCid:" + linkCorpVO.getLinkCid());
        }
        return Response.success();
    }

    /**
     * Runs the full-sync steps in a fixed order: departments, employees, manager re-send, then
     * deletions. The department and employee lists returned by the first two steps decide what the
     * later steps keep.
     */
    private void syncCorpOut(OrgEmpModel orgEmpModel) throws LinkException {

        LinkCorpVO linkCorpVO = orgEmpModel.getLinkCorpVO();
        Map<Integer, List<WqDeptDTO>> wqDeptDTOMap = orgEmpModel.getOrgModel().getWqDeptDTOMap();
        List<WqEmpDTO> wqEmpDTOList = orgEmpModel.getEmpModel().getWqEmpDTOList();
        Map<String, List<OtherDeptDTO>> otherDeptDTOMap = orgEmpModel.getOrgModel().getOtherDeptDTOMap();
        List<OtherEmpDTO> otherEmpDTOList = orgEmpModel.getEmpModel().getOtherEmpDTOList();

        log.error("sync dept to other sart,cid:{}", linkCorpVO.getCid());
        List<LinkDeptVO> linkDeptVOList = this.syncDept2Other(orgEmpModel.getOrgModel());
        log.error("sync dept to other end,cid:{}", linkCorpVO.getCid());

        log.error("sync emp to other sart,cid:{}", linkCorpVO.getCid());
        List<LinkEmpVO> linkEmpVOList = this.syncEmp2Other(orgEmpModel.getEmpModel());
        log.error("sync emp to other end,cid:{}", linkCorpVO.getCid());

        //更新部门负责人
        this.updateDeptManager(linkCorpVO, linkDeptVOList);

        //是否进行删除钉钉多余数据
        String syncallSwitch = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.SYNC_ALL_REAL_DELETE.name(), "1");
        // SYNC_ALL_REAL_DELETE defaults to "1" when unset, so deletion runs unless a company
        // stores another value; with any other value the run ends after the manager update.
        if (!"1".equals(syncallSwitch)) {
            log.error("SYNC_ALL_REAL_DELETE_0 全量同步不进行真删除,cid:{}", linkCorpVO.getCid());
            return;
        }

        //特殊处理的部门id
        Set<String> speciallinkDidSet = new HashSet<>();
        String realDelete = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.REAL_DELETE.name(), "0");
        // REAL_DELETE defaults to "0". Only when it is "1" are protected departments collected:
        // those whose external record has a null sourceIdentifier or one not starting with "WQ_".
        // Example: matched external departments with sources "WQ_12" and null give a set holding
        // only the second one's linkDid.
        if ("1".equals(realDelete)) {
            speciallinkDidSet = linkDeptVOList.stream().filter(linkDeptVO -> linkDeptVO.getOtherDeptDTO() != null)
                    .filter(linkDeptVO -> linkDeptVO.getOtherDeptDTO().getSourceIdentifier() == null || !linkDeptVO.getOtherDeptDTO().getSourceIdentifier().startsWith("WQ_"))
                    .map(linkDeptVO -> linkDeptVO.getOtherDeptDTO().getLinkDid())
                    .collect(Collectors.toSet());
        }
        // Employees are handled before departments, and both steps receive the same protected set.
        deleteLinkEmp(orgEmpModel.getEmpModel(), speciallinkDidSet, linkEmpVOList);
        deleteLinkDept(orgEmpModel.getOrgModel(), speciallinkDidSet, linkDeptVOList);
    }

    /**
     * Second pass over the synced departments. A department that has Wq manager eids but whose
     * external DTO carries a null manager user id list is transformed again and sent through
     * syncOneDept2Other, now after the employee pass. A null list results, for example, from the
     * 40031 retry in syncDept2Other. A LinkException for one department is logged and the rest
     * continue.
     */
    private void updateDeptManager(LinkCorpVO linkCorpVO, List<LinkDeptVO> linkDeptVOList) {
        IOrgEmpTransform orgEmpTransform = this.orgEmpChange.getOrgEmpTransform();
        linkDeptVOList.stream().forEach(linkDeptVO -> {
            WqDeptDTO wqDeptDTO = linkDeptVO.getWqDeptDTO();
            OtherDeptDTO otherDeptDTO = linkDeptVO.getOtherDeptDTO();
            List<Integer> managerEidList = wqDeptDTO.getManagerEidList();
            if (Argument.isNotEmpty(managerEidList) && otherDeptDTO.getDeptManagerUseridList() == null) {
                orgEmpTransform.transWqDept2Other(linkDeptVO);
                try {
                    this.syncOneDept2Other(linkCorpVO, linkDeptVO);
                } catch (LinkException e) {
                    log.error("updateDeptManager_error_stackTrace:{}", ExceptionUtils.getStackTrace(e));
                }
            }
        });
    }

    /**
     * Removes external employees that this run did not match, then purges stale local link rows.
     * The external delete for a candidate needs, in order: a successful Wq lookup, no Wq record,
     * either a departed mark or DEL_NOTEXIT_EMP "Y", REAL_DELETE "1", and a false executive check.
     */
    private void deleteLinkEmp(EmpModel empModel, Set<String> speciallinkDidSet, List<LinkEmpVO> linkEmpVOList) {

        LinkCorpVO linkCorpVO = empModel.getLinkCorpVO();
        List<OtherEmpDTO> otherEmpDTOList = empModel.getOtherEmpDTOList();
        LocalDateTime initDataTime = empModel.getInitDataTime();
        // Only UPDATE matches count as present. Entries skipped for a blank mobile number never
        // get an operation type, so they are not in this set.
        Set<String> linkEidSet = linkEmpVOList.stream().filter(linkEmpVO -> linkEmpVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE)
                .map(linkEmpVO -> linkEmpVO.getOtherEmpDTO().getLinkEid())
                .collect(Collectors.toSet());
        // Employees in protected departments are excluded up front and can never become deletion
        // candidates.
        Set<String> linkEidOldSet = otherEmpDTOList.stream()
                .filter(otherEmpDTO -> !speciallinkDidSet.contains(otherEmpDTO.getLinkDid()))
                .map(otherempdto -> otherempdto.getLinkEid()).collect(Collectors.toSet());
        // What remains are linkEids that exist externally but were matched to no Wq employee in
        // this run. Example: external a, b, c with c in a protected department and a matched as
        // UPDATE leaves {b}.
        linkEidOldSet.removeAll(linkEidSet);
        ICorpOrgAndEmp corpOrgAndEmp = orgEmpChange.getCorpOrgAndEmp();
        // Keyed by linkEid and used only to log the external record being deleted.
        Map<String, OtherEmpDTO> otherEmpDTOMap = Lists.toMap(otherEmpDTOList, otherEmpDTO -> otherEmpDTO.getLinkEid());
        for (String linkEid : linkEidOldSet) {
            OtherEmpDelBO otherEmpDelBO = new OtherEmpDelBO();
            otherEmpDelBO.setLinkEid(linkEid);
            otherEmpDelBO.setLinkCorpVO(linkCorpVO);
            log.error("prepare_del_emp, linkEid:{},cid:{}", linkEid, linkCorpVO.getCid());
            try {
                // Re-checks the candidate against Wq. A found WqEmpDTO keeps the employee; any
                // exception during the lookup also skips the candidate.
                WqEmpWrapDTO wqEmpWrapDTO = syncUtils.getWqEmpWrapDTO(linkCorpVO, linkEid);
                Boolean hasLeave = wqEmpWrapDTO.getHasLeave();
                WqEmpDTO wqEmpDTO = wqEmpWrapDTO.getWqEmpDTO();
                if (wqEmpDTO != null) {
                    log.error("emp_exist_continue,userId:{},cid:{}", linkEid, linkCorpVO.getCid());
                    continue;
                } else {
                    // An employee absent from Wq and not marked as departed is deleted only when
                    // DEL_NOTEXIT_EMP is "Y", compared ignoring case with default "N". Departed
                    // employees always fall through to deletion.
                    if (!hasLeave) {
                        String delNotExitSwitch = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.DEL_NOTEXIT_EMP.name(), "N");
                        if (!"Y".equalsIgnoreCase(delNotExitSwitch)) {
                            log.error("DEL_NOTEXIT_EMP_N,userId:{}，cid:{}", linkEid, linkCorpVO.getCid());
                            continue;
                        }
                        log.error("DEL_NOTEXIT_EMP_Y,userId:{},cid:{}", linkEid, linkCorpVO.getCid());
                    }
                }
            } catch (Exception e) {
                log.error("DEL_EMP_ERROR:{}", ExceptionUtils.getStackTrace(e));
                continue;
            }

            log.error("DELETE_OTHER_EMP_FOR:{}", otherEmpDTOMap.get(linkEid));

            // REAL_DELETE is read for each candidate. When it is not "1", nothing is deleted
            // externally, yet the local purge below still runs.
            String realDelete = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.REAL_DELETE.name(), "0");
            if (!"1".equals(realDelete)) {
                continue;
            }
            // Company executives are never deleted externally; a true executivesCheck only logs.
            // Any exception here, for example from a null link row, is logged and the loop moves
            // on.
            try {
                LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), linkEid);
                Boolean flag = this.linkCompanyExecutiveService.executivesCheck(linkCorpVO.getCid(), linkEmpDO.getEid());
                if (!flag) {
                    corpOrgAndEmp.delEmp(otherEmpDelBO);
                    log.error("delete otherEmp for otherEmpDelBO:{}", otherEmpDelBO);
                } else {
                    log.info("deleteLinkEmp全量当前离职人员为公司高管cid:{}eid:{}", linkCorpVO.getCid(), linkEmpDO.getEid());
                }
            } catch (Exception e) {
                log.error("corpOrgAndEmp.delEmp error, continue:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        // Phase two pages through local link rows for the cid, 1000 at a time. A row is deleted
        // when its gmtModified is before initDataTime and its eid is not among this run's UPDATE
        // matches. With pages = 3 the loop reads pages 1, 2 and 3; with pages = 0 the do-while
        // still reads page 1 once.
        Set<Integer> eidSet = linkEmpVOList.stream().filter(linkEmpVO -> linkEmpVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE)
                .map(linkEmpVO -> linkEmpVO.getWqEmpDTO().getEid())
                .collect(Collectors.toSet());
        LinkEmpBO linkEmpBO = new LinkEmpBO();
        int nowPageIndex = 1;
        linkEmpBO.setPageSize(1000);
        int pages;
        do {
            linkEmpBO.setNowPageIndex(nowPageIndex);
            linkEmpBO.setCid(linkCorpVO.getCid());
            linkEmpBO.setPageSize(1000);
            PageList<LinkEmpDO> pageList = linkEmpService.listPagination(linkEmpBO);
            List<LinkEmpDO> linkEmpDOList = pageList.getResult();
            pages = pageList.getPages();
            for (LinkEmpDO linkEmpDO : linkEmpDOList) {
                Integer eid = linkEmpDO.getEid();
                LocalDateTime gmtModified = linkEmpDO.getGmtModified();
                // compareTo < 0 means strictly earlier, so a row modified exactly at initDataTime
                // is kept.
                if (gmtModified.compareTo(initDataTime) < 0) {
                    if (!eidSet.contains(eid)) {
                        linkEmpService.delete(linkCorpVO.getCid(), linkEmpDO.getBid());
                    }
                }
            }
        } while (++nowPageIndex <= pages);
    }

    /**
     * Mirrors deleteLinkEmp for departments. Candidates are external linkDids that are neither
     * protected nor matched as UPDATE. Each is deleted remotely only when REAL_DELETE is "1".
     * Stale local rows are then purged.
     */
    private void deleteLinkDept(OrgModel orgModel, Set<String> speciallinkDidSet, List<LinkDeptVO> linkDeptVOList) {
        LinkCorpVO linkCorpVO = orgModel.getLinkCorpVO();
        LocalDateTime initDataTime = orgModel.getInitDataTime();
        List<OtherDeptDTO> otherDeptDTOList = new ArrayList<>();
        Map<String, List<OtherDeptDTO>> otherDeptDTOMap = orgModel.getOtherDeptDTOMap();
        // otherDeptDTOMap groups external departments by parent linkDid; the values are flattened
        // into one list so that every level is considered.
        for (Map.Entry<String, List<OtherDeptDTO>> entry : otherDeptDTOMap.entrySet()) {
            otherDeptDTOList.addAll(entry.getValue());
        }
        Set<String> linkDidSet = linkDeptVOList.stream().filter(linkDeptVO -> linkDeptVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE)
                .map(linkDeptVO -> linkDeptVO.getOtherDeptDTO().getLinkDid())
                .collect(Collectors.toSet());
        Set<String> linkDidSetOld = otherDeptDTOList.stream()
                .filter(otherDeptDTO -> !speciallinkDidSet.contains(otherDeptDTO.getLinkDid()))
                .map(otherDeptDTO -> otherDeptDTO.getLinkDid()).collect(Collectors.toSet());
        // Example: external linkDids {1, 5, 7} with 5 matched as UPDATE leave {1, 7}, and "1" is
        // then skipped by the next check.
        linkDidSetOld.removeAll(linkDidSet);
        Map<String, OtherDeptDTO> map = Lists.toMap(otherDeptDTOList, otherDeptDTO -> otherDeptDTO.getLinkDid());
        ICorpOrgAndEmp corpOrgAndEmp = orgEmpChange.getCorpOrgAndEmp();
        for (String linkDid : linkDidSetOld) {
            // External department id "1" is never deleted; syncDept2Other seeds its root mapping
            // from the link row it looks up with the string "1".
            if ("1".equals(linkDid)) {
                continue;
            }
            OtherDeptDelBO otherDeptDelBO = new OtherDeptDelBO();
            otherDeptDelBO.setLinkDid(linkDid);
            otherDeptDelBO.setLinkCorpVO(linkCorpVO);
            log.error("DELETE_OTHER_DEPT_FOR:{}", map.get(linkDid));
            // When REAL_DELETE is not "1", the candidate is only logged and skipped.
            String realDelete = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.REAL_DELETE.name(), "0");
            if (!"1".equals(realDelete)) {
                OtherDeptDTO otherDeptDTO = map.get(linkDid);
                otherDeptDTO.getLinkDname();
                continue;
            }
            try {
                corpOrgAndEmp.delDept(otherDeptDelBO);
            } catch (LinkException e) {
                log.error("corpOrgAndEmp.delDept error, continue:{}", ExceptionUtils.getStackTrace(e));
            }
        }
        // Wq dids matched as UPDATE in this run; their local rows survive the purge whatever their
        // gmtModified.
        Set<Integer> didSet = linkDeptVOList.stream().filter(linkDeptVO -> linkDeptVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE)
                .map(linkDeptVO -> linkDeptVO.getWqDeptDTO().getDid())
                .collect(Collectors.toSet());
        LinkDeptBO linkDeptBO = new LinkDeptBO();
        int nowPageIndex = 1;
        linkDeptBO.setPageSize(1000);
        int pages;
        do {
            linkDeptBO.setNowPageIndex(nowPageIndex);
            linkDeptBO.setCid(linkCorpVO.getCid());
            linkDeptBO.setPageSize(1000);
            PageList<LinkDeptDO> pageList = linkDeptService.listPagination(linkDeptBO);
            List<LinkDeptDO> linkDeptDOList = pageList.getResult();
            pages = pageList.getPages();
            for (LinkDeptDO linkDeptDO : linkDeptDOList) {
                Integer did = linkDeptDO.getDid();
                LocalDateTime gmtModified = linkDeptDO.getGmtModified();
                if (gmtModified.compareTo(initDataTime) < 0) {
                    // The company's root did is never purged, even when its row is older than
                    // initDataTime.
                    if (!didSet.contains(did) && !linkCorpVO.getRootDid().equals(did)) {
                        linkDeptService.delete(linkCorpVO.getCid(), linkDeptDO.getBid());
                    }
                }
            }
        } while (++nowPageIndex <= pages);
    }

    /**
     * 同步部门到dingding
     */
    private List<LinkDeptVO> syncDept2Other(OrgModel orgModel) throws LinkException {
        //预处理页面的数据
        wqDeptDataProcessor.DatainitProcess(orgModel.getLinkCorpVO(), orgModel);
        // did2LinkDid maps each Wq did to its external linkDid. It is seeded with the root link
        // row so the first level can find its parent's external children and parent id.
        Map<Integer, String> did2LinkDid = new HashMap<>();
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(orgModel.getLinkCorpVO().getCid(), "1");
        //这里先内置rootPid
        did2LinkDid.put(linkDeptDO.getDid(), linkDeptDO.getLinkDid());
        List<LinkDeptVO> linkDeptVOList = new ArrayList<>();
        // The list comes back in depth-first order: each department is followed by its whole
        // subtree before its next sibling.
        this.syncDept2Other(orgModel, linkDeptVOList, orgModel.getLinkCorpVO().getRootDid(), did2LinkDid);
        return linkDeptVOList;
    }

    /**
     * Recursive depth-first walk, with the Wq map read using a parent did as key. For each child
     * the method matches an external sibling, decides CREATE or UPDATE, transforms, sends when
     * changed, and stores the link. It records did to linkDid before descending so children can
     * resolve their linkPid. A LinkException other than the 40031 case aborts the whole walk.
     */
    private void syncDept2Other(OrgModel orgModel, List<LinkDeptVO> linkDeptVOList, Integer pid, Map<Integer, String> did2LinkDid) throws LinkException {
        List<WqDeptDTO> wqDeptDTOList = orgModel.getWqDeptDTOMap().get(pid);
        // External candidates are the children of the parent's external id, taken from
        // did2LinkDid.
        List<OtherDeptDTO> otherDeptDTOList = orgModel.getOtherDeptDTOMap().get(did2LinkDid.get(pid));
        // A missing or empty Wq child list ends this branch of the recursion.
        if (Argument.isEmpty(wqDeptDTOList)) {
            return;
        }
        LinkCorpVO linkCorpVO = orgModel.getLinkCorpVO();
        String rootLinkPid = linkCorpVO.getRootLinkDid();
        Integer rootPid = linkCorpVO.getRootDid();
        IExistOtherDept existOtherDept = this.orgEmpChange.getExistOtherDept();
        IOrgEmpTransform orgEmpTransform = this.orgEmpChange.getOrgEmpTransform();
        // The matcher is re-initialised on every call, including each recursive call, with this
        // level's external departments.
        existOtherDept.init(otherDeptDTOList);
        for (int i = 0; i < wqDeptDTOList.size(); i++) {
            log.error("sync dept to wq cid：{}, linkPid：{},serial number {}", linkCorpVO.getCid(), pid, i);
            LinkDeptVO linkDeptVO = new LinkDeptVO();
            WqDeptDTO wqDeptDTO = wqDeptDTOList.get(i);
            linkDeptVO.setWqDeptDTO(wqDeptDTO);
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCorpVO.getCid(), wqDeptDTO.getDid());
            linkDeptVO.setLinkDeptDO(linkDeptDO);
            OtherDeptDTO otherDeptDTO = existOtherDept.getOtherDeptDTO(linkDeptVO);
            // With no external match a new DTO is created, carrying only linkCid, and marked
            // CREATE; a match is marked UPDATE.
            if (otherDeptDTO == null) {
                otherDeptDTO = new OtherDeptDTO();
                otherDeptDTO.setLinkCid(linkCorpVO.getLinkCid());
                linkDeptVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
            } else {
                linkDeptVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
                // Builds a name-to-DTO map of the external siblings to detect a name clash before
                // this department is updated.
                Map<String, OtherDeptDTO> nameMap = Lists.toMap(otherDeptDTOList, new Function<OtherDeptDTO, String>() {
                    @Override
                    public String apply(OtherDeptDTO otherDeptDTO) {
                        return otherDeptDTO.getLinkDname();
                    }
                });
                // If another sibling with a different linkDid already has this Wq name, that
                // sibling gets "copy" appended and is updated remotely first, then the matcher is
                // rebuilt from the same list. Example: Wq "Sales" matched to external X, while
                // external Y is named "Sales", renames Y to "Salescopy".
                if (nameMap.keySet().contains(linkDeptVO.getWqDeptDTO().getName())){
                    OtherDeptDTO otherDeptDTO1 = nameMap.get(linkDeptVO.getWqDeptDTO().getName());
                    if (! StringUtils.equals(otherDeptDTO1.getLinkDid(),otherDeptDTO.getLinkDid())){
                        log.error("同层级除了自己外有同名的部门,先改掉其名称start，otherDeptDTO1:{}", JsonUtil.toJson(otherDeptDTO1));
                        ICorpOrgAndEmp corpOrgAndEmp = orgEmpChange.getCorpOrgAndEmp();
                        otherDeptDTO1.setLinkDname(otherDeptDTO1.getLinkDname()+"copy");
                        corpOrgAndEmp.updateDept(linkCorpVO,otherDeptDTO1);
                        log.error("同层级除了自己外有同名的部门,先改掉其名称end，otherDeptDTO1:{}", JsonUtil.toJson(otherDeptDTO1));
                        existOtherDept.init(otherDeptDTOList);
                    }
                }
            }
            linkDeptVO.setOtherDeptDTO(otherDeptDTO);
            String linkPid = null;
            // The root department takes the company's rootLinkDid as external parent; every other
            // department uses its Wq parent's entry in did2LinkDid.
            if (wqDeptDTO.getDid().equals(rootPid)) {
                linkPid = rootLinkPid;
            } else {
                linkPid = did2LinkDid.get(wqDeptDTO.getPid());
            }
            otherDeptDTO.setLinkPid(linkPid);

            // An UPDATE that IWq2OtherDataChange reports as unchanged is not sent, but it is still
            // transformed, stored and recursed into.
            boolean isSyncTo = true;
            if (linkDeptVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE) {
                IWq2OtherDataChange wq2OtherDataChange = this.orgEmpChange.getWq2OtherDataChange();
                if (!wq2OtherDataChange.isOrgDataChange(linkDeptVO)) {
                    log.error("syncOneDeptOut_dept_not_change,cid:{},did:{},name:{}", wqDeptDTO.getCid(), wqDeptDTO.getDid(), wqDeptDTO.getName());
                    isSyncTo = false;
                }
            }
            // The transform runs whether or not the department is sent, so storeLinkDeptVO
            // receives a transformed linkDeptVO on both paths.
            orgEmpTransform.transWqDept2Other(linkDeptVO);
            if (isSyncTo) {
                Response<OtherDeptDTO> wqDeptDTOResponse = null;
                try {
                    wqDeptDTOResponse = this.syncOneDept2Other(linkCorpVO, linkDeptVO);
                } catch (LinkException e) {
                    // Code 40031, logged as a missing user id, triggers one retry with the manager
                    // list cleared. A failure on that retry propagates, as do all other errors.
                    if (e instanceof DingException && "40031".equals(e.getCode())) {
                        log.info("syncOneDept2Other_error_for_userId_not_exists,so not set managerUserId");
                        linkDeptVO.getOtherDeptDTO().setDeptManagerUseridList(null);
                        wqDeptDTOResponse = this.syncOneDept2Other(linkCorpVO, linkDeptVO);
                    } else {
                        throw e;
                    }
                }
                // A returned DTO replaces the local one, so its linkDid becomes the mapping. For a
                // skipped update the matched external DTO's linkDid is used.
                if (wqDeptDTOResponse != null) {
                    otherDeptDTO = wqDeptDTOResponse.getData();
                }
            }

            linkDeptVO.setWqDeptDTO(wqDeptDTO);
            // Only departments with a non-null did enter the result and the mapping; storing and
            // recursion happen either way.
            if (wqDeptDTO.getDid() != null) {
                linkDeptVOList.add(linkDeptVO);
                did2LinkDid.put(linkDeptVO.getWqDeptDTO().getDid(), otherDeptDTO.getLinkDid());
            }
            linkService.storeLinkDeptVO(linkCorpVO, linkDeptVO);
            this.syncDept2Other(orgModel, linkDeptVOList, wqDeptDTO.getDid(), did2LinkDid);
        }
    }

    /**
     * Dispatches one department by operation type. DELETE takes the linkDid from the stored link
     * row, so linkDeptVO must carry one. Other types return null, which callers treat as keeping
     * the existing DTO.
     */
    private Response<OtherDeptDTO> syncOneDept2Other(LinkCorpVO linkCorpVO, LinkDeptVO linkDeptVO) throws LinkException {
        Response<OtherDeptDTO> response = null;
        ICorpOrgAndEmp corpOrgAndEmp = this.orgEmpChange.getCorpOrgAndEmp();
        OperationTypeEnum operationTypeEnum = linkDeptVO.getOperationTypeEnum();
        switch (operationTypeEnum) {
            case CREATE: {
                response = corpOrgAndEmp.createDept(linkCorpVO, linkDeptVO.getOtherDeptDTO());
                break;
            }
            case UPDATE: {
                response = corpOrgAndEmp.updateDept(linkCorpVO, linkDeptVO.getOtherDeptDTO());
                break;
            }
            case DELETE: {
                LinkDeptDO linkDeptDO = linkDeptVO.getLinkDeptDO();
                linkDeptDO.getLinkCid();
                String linkDid = linkDeptDO.getLinkDid();
                OtherDeptDelBO otherDeptDelBO = new OtherDeptDelBO();
                otherDeptDelBO.setLinkDid(linkDid);
                otherDeptDelBO.setLinkCorpVO(linkCorpVO);
                response = corpOrgAndEmp.delDept(otherDeptDelBO);
                break;
            }
            default:
                break;
        }
        return response;
    }

    /**
     * 同步员工到钉钉
     */
    private List<LinkEmpVO> syncEmp2Other(EmpModel empModel) throws LinkException {
        // One LinkEmpVO per Wq employee is added before any check, so the result has as many
        // entries as the Wq list, including skipped ones. The matcher is initialised once for the
        // whole list, not per department.
        List<LinkEmpVO> linkEmpVOList = new ArrayList<>();
        LinkCorpVO linkCorpVO = empModel.getLinkCorpVO();
        List<OtherEmpDTO> otherEmpDTOList = empModel.getOtherEmpDTOList();
        IExistOtherEmp existOtherEmp = this.orgEmpChange.getExistOtherEmp();
        IOrgEmpTransform orgEmpTransform = this.orgEmpChange.getOrgEmpTransform();
        existOtherEmp.init(otherEmpDTOList);

        List<WqEmpDTO> wqEmpDTOList = empModel.getWqEmpDTOList();
        int successNum = 0;
        for (int i = 0; i < wqEmpDTOList.size(); i++) {
            WqEmpDTO wqEmpDTO = wqEmpDTOList.get(i);
            LinkEmpVO linkEmpVO = new LinkEmpVO();
            linkEmpVOList.add(linkEmpVO);
            linkEmpVO.setWqEmpDTO(wqEmpDTO);
            log.error("sync emp to wq  cid:{},eid:{}, serial number {}", linkCorpVO.getCid(), wqEmpDTO.getEid(), i);
            // Employees without a mobile number are skipped and left without an operation type.
            if (Argument.isBlank(wqEmpDTO.getMobileNumber())) {
                log.error("name:{} phone is null so that continue", wqEmpDTO.getName());
                continue;
            }
            try {
                LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), wqEmpDTO.getEid());
                linkEmpVO.setLinkEmpDO(linkEmpDO);
                OtherEmpDTO otherEmpDTO = existOtherEmp.getOtherEmpDTO(linkEmpVO);
                if (otherEmpDTO == null) {
                    otherEmpDTO = new OtherEmpDTO();
                    otherEmpDTO.setLinkCid(linkCorpVO.getLinkCid());
                    linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                } else {
                    linkEmpVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);

                }
                linkEmpVO.setWqEmpDTO(wqEmpDTO);
                linkEmpVO.setOtherEmpDTO(otherEmpDTO);

                // An UPDATE reported unchanged is transformed and stored but not sent.
                boolean isSyncTo = true;
                if (linkEmpVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE) {
                    IWq2OtherDataChange wq2OtherDataChange = this.orgEmpChange.getWq2OtherDataChange();
                    if (!wq2OtherDataChange.isEmpDataChange(linkEmpVO)) {
                        log.error("syncOneEmpOut_not_change,cid:{},eid:{},name:{}", wqEmpDTO.getCid(), wqEmpDTO.getEid(), wqEmpDTO.getName());
                        isSyncTo = false;
                    }
                }
                orgEmpTransform.transWqEmp2Other(linkEmpVO);
                if (isSyncTo) {
                    this.syncOneEmp2Other(linkCorpVO, linkEmpVO);
                }
                linkService.storeLinkEmpVO(linkCorpVO, linkEmpVO);
                successNum++;
            } catch (Exception e) {
                // A failure for one employee is recorded with saveEmpError and the loop continues;
                // successNum counts only employees that reached storeLinkEmpVO.
                corpSyncLogService.saveEmpError(linkCorpVO, linkEmpVO, SyncLogEnum.EMP_ERROR, e);
                log.error("syncEmp_error wqEmpDTO:" + wqEmpDTO.getName() + ":{}", ExceptionUtils.getStackTrace(e));
            }
        }
        log.error("sync emp to wq cid:{}, success:{}", linkCorpVO.getCid(), successNum);
        return linkEmpVOList;
    }

    /**
     * Applies a single department change. It clears this department's sync log, preprocesses the
     * change, and returns success early for NONE, and for DELETE when REAL_DELETE is not "1". Any
     * exception in the main block is saved as a department error with EMP_ERROR and yields
     * Response.error.
     */
    @Override
    public Response syncOneDeptOut(WqDeptChangeDTO wqDeptChangeDTO) throws LinkException {
        WqDeptDTO wqDeptDTO = wqDeptChangeDTO.getWqDeptDTO();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(wqDeptDTO.getCid());
        corpSyncLogService.deleteByCidDid(linkCorpVO.getCid(), wqDeptDTO.getDid());
        wqDeptDataProcessor.DatainitProcess(linkCorpVO, wqDeptChangeDTO);
        ICorpOrgAndEmp corpOrgAndEmp = this.orgEmpChange.getCorpOrgAndEmp();
        if (wqDeptChangeDTO.getOperationTypeEnum() == OperationTypeEnum.NONE) {
            return Response.success();
        }
        if (wqDeptChangeDTO.getOperationTypeEnum() == OperationTypeEnum.DELETE) {
            String realDelete = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.REAL_DELETE.name(), "0");
            if (!"1".equals(realDelete)) {
                log.error("not_REAL_DELETE_dept:{}", wqDeptChangeDTO);
                return Response.success();
            }
        }
        IOrgEmpTransform orgEmpTransform = this.orgEmpChange.getOrgEmpTransform();
        OperationTypeEnum operationTypeEnum = wqDeptChangeDTO.getOperationTypeEnum();
        IExistOtherDept existOtherDept = this.orgEmpChange.getExistOtherDept();

        LinkDeptVO linkDeptVO = new LinkDeptVO();
        linkDeptVO.setWqDeptDTO(wqDeptDTO);
        try {
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(wqDeptDTO.getCid(), wqDeptDTO.getDid());
            linkDeptVO.setLinkDeptDO(linkDeptDO);
            OtherDeptDTO otherDeptDTO = existOtherDept.getOtherDeptDTO(linkDeptVO);
            log.error("syncOneDeptOut_otherDeptDTO:{}", JSONObject.toJSONString(otherDeptDTO));
            log.error("syncOneDeptOut_wqDeptDTO:{}", JSONObject.toJSONString(wqDeptDTO));
            // A DELETE request for a department with no external match succeeds without a remote
            // call.
            if (otherDeptDTO == null) {
                if (wqDeptChangeDTO.getOperationTypeEnum() == OperationTypeEnum.DELETE) {
                    return Response.success();
                }
                linkDeptVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                otherDeptDTO = new OtherDeptDTO();

            } else {
                linkDeptVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
                // For a match, the linkDid comes from the local link row, so the update targets
                // the recorded external department.
                otherDeptDTO.setLinkDid(linkDeptDO.getLinkDid());
            }
            otherDeptDTO.setLinkCid(linkCorpVO.getLinkCid());

            // A DELETE request overrides the matched type; every other request keeps the CREATE or
            // UPDATE chosen by matching.
            if (operationTypeEnum == OperationTypeEnum.DELETE) {
                linkDeptVO.setOperationTypeEnum(OperationTypeEnum.DELETE);
            } else {
                log.error("syncOneDeptOut_operationTypeEnum_no_process,OperationTypeEnum:{}", operationTypeEnum);
                Response.success();
            }

            linkDeptVO.setOtherDeptDTO(otherDeptDTO);
            // An unchanged UPDATE only refreshes the stored link and returns success.
            if (linkDeptVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE) {
                IWq2OtherDataChange wq2OtherDataChange = this.orgEmpChange.getWq2OtherDataChange();
                if (!wq2OtherDataChange.isOrgDataChange(linkDeptVO)) {
                    log.error("syncOneDeptOut_dept_not_change,cid:{},did:{},name:{}", wqDeptDTO.getCid(), wqDeptDTO.getDid(), wqDeptDTO.getName());
                    linkService.storeLinkDeptVO(linkCorpVO, linkDeptVO);
                    return Response.success();
                }
            }
            orgEmpTransform.transWqDept2Other(linkDeptVO);
            log.error("syncOneDeptOut_orgEmpTransform_transWqDept2Other_result:{}", linkDeptVO);
            // For updates, the current external record is fetched and its manager list is compared
            // with the new one. Each manager being added or removed is re-synced through
            // syncEmpByEid before the department itself is sent.
            if (linkDeptVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE) {
                OtherDeptGetBO otherDeptGetBO = new OtherDeptGetBO();
                otherDeptGetBO.setLinkCorpVO(linkCorpVO);
                otherDeptGetBO.setLinkCid(linkCorpVO.getLinkCid());
                otherDeptGetBO.setLinkDid(linkDeptVO.getOtherDeptDTO().getLinkDid());
                Response<OtherDeptDTO> response1 = corpOrgAndEmp.getDept(otherDeptGetBO);
                OtherDeptDTO oldOtherDeptDTO = response1.getData();
                List<String> oldDeptManagerUserIdList = oldOtherDeptDTO.getDeptManagerUseridList();
                if (oldDeptManagerUserIdList == null) {
                    oldDeptManagerUserIdList = new ArrayList<>();
                }
                List<String> deptManagerUserIdList = linkDeptVO.getOtherDeptDTO().getDeptManagerUseridList();
                // A new list containing the literal element "|" counts as empty, which puts every
                // current external manager into delSet.
                if (deptManagerUserIdList == null || deptManagerUserIdList.contains("|")) {
                    deptManagerUserIdList = new ArrayList<>();
                }
                // Example: external managers [u1, u2] and new [u2, u3] give delSet {u1} and addSet
                // {u3}.
                Set<String> delSet = new HashSet<>(oldDeptManagerUserIdList);
                delSet.removeAll(deptManagerUserIdList);
                Set<String> addSet = new HashSet<>(deptManagerUserIdList);
                addSet.removeAll(oldDeptManagerUserIdList);

                // Each userId is mapped to an eid through the local link row; additions are synced
                // before removals.
                for (String userId : addSet) {
                    LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), userId);
                    syncEmpByEid(linkCorpVO.getCid(), linkEmpDO.getEid());
                }
                for (String userId : delSet) {
                    LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), userId);
                    syncEmpByEid(linkCorpVO.getCid(), linkEmpDO.getEid());
                }
            }
            syncOneDept2Other(linkCorpVO, linkDeptVO);
            linkService.storeLinkDeptVO(linkCorpVO, linkDeptVO);
            return Response.success();
        } catch (Exception e) {
            log.error("syncOneDept2Other_error:{}", ExceptionUtils.getStackTrace(e));
            corpSyncLogService.saveDeptError(linkCorpVO, linkDeptVO, SyncLogEnum.EMP_ERROR, e);
            return Response.error();
        }
    }

    /**
     * Re-syncs one employee by eid. A WqException, a missing employee or a blank mobile number
     * ends the call quietly. A terminated employee is marked DELETE and the method returns without
     * calling syncOneEmpOut. Any other status is sent to syncOneEmpOut as CREATE, which matches
     * existing external users and turns the request into UPDATE.
     */
    public void syncEmpByEid(Long cid, Integer eid) {
        IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
        WqEmpGeBO wqEmpDelBO = new WqEmpGeBO();
        wqEmpDelBO.setCid(cid);
        wqEmpDelBO.setEid(eid);
        WqEmpChangeDTO wqEmpChangeDTO = new WqEmpChangeDTO();
        Response<WqEmpDTO> response = null;
        try {
            response = wqOrgAndEmp.getEmp(wqEmpDelBO);
        } catch (WqException e) {
            log.error("syncOneEmp2Wq_error:{}", ExceptionUtils.getStackTrace(e));
            return;
        }
        WqEmpDTO wqEmpDTO = response.getData();
        if (wqEmpDTO == null || Argument.isBlank(wqEmpDTO.getMobileNumber())) {
            log.error("syncOneEmp2Wq not exist  cid:{},eid:{}", cid, eid);
            return;
        }
        // cid and eid are set from the arguments so that syncOneEmpOut resolves the right company
        // and link row.
        wqEmpDTO.setCid(cid);
        wqEmpDTO.setEid(eid);
        wqEmpChangeDTO.setWqEmpDTO(wqEmpDTO);

        if (HiringStatusEnum.Terminated.toString().equals(wqEmpDTO.getHiringStatus())) {
            // 电话号存在, 但是是离职状态的
            wqEmpChangeDTO.setOperationTypeEnum(OperationTypeEnum.DELETE);
            return;
        }
        //能走到这里说明是除了离职状态外, 其它状态的
        wqEmpChangeDTO.setOperationTypeEnum(OperationTypeEnum.CREATE);
        wqEmpChangeDTO.setWqEmpDTO(wqEmpDTO);
        // A LinkException is logged and swallowed, so manager re-syncs in syncOneDeptOut do not
        // stop the department update.
        try {
            syncOneEmpOut(wqEmpChangeDTO);
        } catch (LinkException e) {
            log.error("syncOneEmp2Wq fail:{}", ExceptionUtils.getStackTrace(e));
        }

    }

    /**
     * 同步单个员工到dingding
     */
    @Override
    public Response syncOneEmpOut(WqEmpChangeDTO wqEmpChangeDTO) throws LinkException {
        // Applies a single employee change. It returns success without acting when the company has
        // no link, when a DELETE arrives while REAL_DELETE is not "1", or when the mobile number
        // is blank, in that order. Exceptions in the main block are saved as employee errors and
        // yield Response.error.
        WqEmpDTO wqEmpDTO = wqEmpChangeDTO.getWqEmpDTO();
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(wqEmpDTO.getCid());
        log.error("get_hrec_emp_wqEmpDTO：{}", wqEmpDTO);
        if (linkCorpVO == null) {
            log.error("BaseOrgEmpSyncOutService.syncOneEmpOut,cid:{}, name:{} linkCorpVO is null so that continue", wqEmpDTO.getCid(), wqEmpDTO.getName());
            return Response.success();
        }
        // This employee's sync log entries are cleared first; the REAL_DELETE check below is the
        // only profile switch on this path.
        corpSyncLogService.deleteByCidEid(linkCorpVO.getCid(), wqEmpDTO.getEid());
        OperationTypeEnum operationTypeEnum = wqEmpChangeDTO.getOperationTypeEnum();

        if (OperationTypeEnum.DELETE == operationTypeEnum) {
            String realDelete = linkCompanyProfileService.getLinkCompanyProfileDO(linkCorpVO.getCid(), CompanyProfileNameEnum.REAL_DELETE.name(), "0");
            if (!"1".equals(realDelete)) {
                log.error("BaseOrgEmpSyncOutService.syncOneEmpOut===需要删除的人员信息:" + JSONObject.toJSONString(wqEmpChangeDTO));
                return Response.success();
            }
        }

        if (Argument.isBlank(wqEmpDTO.getMobileNumber())) {
            log.error("BaseOrgEmpSyncOutService.syncOneEmpOut, name:{} phone is null so that continue", wqEmpDTO.getName());
            return Response.success();
        }
        IExistOtherEmp existOtherEmp = this.orgEmpChange.getExistOtherEmp();
        IOrgEmpTransform orgEmpTransform = this.orgEmpChange.getOrgEmpTransform();
        LinkEmpVO linkEmpVO = new LinkEmpVO();
        linkEmpVO.setWqEmpDTO(wqEmpDTO);
        try {
            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(wqEmpDTO.getCid(), wqEmpDTO.getEid());
            linkEmpVO.setLinkEmpDO(linkEmpDO);

            OtherEmpDTO otherEmpDTO = null;
            // CREATE and UPDATE requests are both matched again, so the request's own type does
            // not decide whether the external user is created or updated.
            if (Arrays.asList(OperationTypeEnum.CREATE, OperationTypeEnum.UPDATE).contains(operationTypeEnum)) {
                otherEmpDTO = existOtherEmp.getOtherEmpDTO(linkEmpVO);
                if (otherEmpDTO == null) {
                    otherEmpDTO = new OtherEmpDTO();
                    otherEmpDTO.setLinkCid(linkCorpVO.getLinkCid());
                    linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                } else {
                    linkEmpVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
                }
                linkEmpVO.setOtherEmpDTO(otherEmpDTO);
            } else if (operationTypeEnum == OperationTypeEnum.DELETE) {
                // A DELETE gets an empty DTO; the delete itself uses the link row's linkEid in
                // syncOneEmp2Other.
                otherEmpDTO = new OtherEmpDTO();
                linkEmpVO.setOperationTypeEnum(OperationTypeEnum.DELETE);
            }
            linkEmpVO.setWqEmpDTO(wqEmpDTO);
            linkEmpVO.setOtherEmpDTO(otherEmpDTO);
            boolean isSyncTo = true;
            // As in the bulk path, an unchanged UPDATE is stored but not sent.
            if (linkEmpVO.getOperationTypeEnum() == OperationTypeEnum.UPDATE) {
                IWq2OtherDataChange wq2OtherDataChange = this.orgEmpChange.getWq2OtherDataChange();
                if (!wq2OtherDataChange.isEmpDataChange(linkEmpVO)) {
                    log.error("syncOneEmpOut_not_change,cid:{},eid:{},name:{}", wqEmpDTO.getCid(), wqEmpDTO.getEid(), wqEmpDTO.getName());
                    isSyncTo = false;
                }
            }
            orgEmpTransform.transWqEmp2Other(linkEmpVO);
            if (isSyncTo) {
                this.syncOneEmp2Other(linkCorpVO, linkEmpVO);
            }
            linkService.storeLinkEmpVO(linkCorpVO, linkEmpVO);
            return Response.success();
        } catch (Exception e) {
            corpSyncLogService.saveEmpError(linkCorpVO, linkEmpVO, SyncLogEnum.EMP_ERROR, e);
            log.error("syncEmp_error eid:" + wqEmpDTO.getEid() + " cid:" + wqEmpDTO.getCid() + " name:" + wqEmpDTO.getName() + ":{}", ExceptionUtils.getStackTrace(e));
            return Response.error();
        }
    }

    /**
     * Dispatches one employee by operation type and returns the external linkEid on success.
     */
    private Response<String> syncOneEmp2Other(LinkCorpVO linkCorpVO, LinkEmpVO linkEmpVO) throws LinkException {
        log.error("syncOneEmp2Other_linkEmpVO:{}", linkEmpVO);
        Response<String> response = null;
        ICorpOrgAndEmp corpOrgAndEmp = this.orgEmpChange.getCorpOrgAndEmp();

        OperationTypeEnum operationTypeEnum = linkEmpVO.getOperationTypeEnum();
        switch (operationTypeEnum) {
            case CREATE: {
                /**
                 * 如果对方已有该用户,只发送加入团队的邀请
                 * 如果userid在公司中已存在,则在userid后追加DD和序号重试
                 */
                String linkEid = linkEmpVO.getOtherEmpDTO().getLinkEid();
                // Example with linkEid "u1": the first attempt uses "u1"; a 60102 failure (logged
                // as UserID already existing) sets "u1DD0", the next "u1DD1". If the third attempt
                // also fails this way, "u1DD2" is set, the loop ends and an error response is
                // returned. The retry needs a non-blank linkEid.
                for (int i = 0; i < trycount; i++) {
                    try {
                        Response<OtherEmpDTO> response1 = corpOrgAndEmp.createEmp(linkCorpVO, linkEmpVO.getOtherEmpDTO());
                        // A non-success response returns an error at once, without retrying.
                        if (response1.isSuccess()) {
                            return Response.success(response1.getData().getLinkEid());
                        }
                        return Response.error();
                    } catch (LinkException e) {
                        if (e instanceof DingException) {
                            DingException dE = (DingException) e;
                            // Code 40103 with a non-blank linkEid, logged as an invitation sent to
                            // the user, counts as success with the current linkEid.
                            if ("40103".equals(dE.getCode())
                                    && Argument.isNotBlank(linkEmpVO.getOtherEmpDTO().getLinkEid())) {
                                log.error("syncEmp_error_but_sore_link_emp,该用户需要其同意才可添加，已向对方发送邀请");
                                return Response.success(linkEmpVO.getOtherEmpDTO().getLinkEid());
                            } else if ("60102".equals(dE.getCode())
                                    && Argument.isNotBlank(linkEmpVO.getOtherEmpDTO().getLinkEid())) {
                                log.error("UserID在公司中 已存在");
                                if (i >= trycount) {
                                    throw e;
                                }
                                linkEmpVO.getOtherEmpDTO().setLinkEid(linkEid + "DD" + i);
                            } else {
                                throw e;
                            }
                        } else {
                            throw e;
                        }
                    }
                }
                return Response.error();
            }
            case UPDATE: {
                /**
                 * 如果修改时报钉钉注册手机和登陆钉钉的手机不一致的情况,要删除重新建立新的
                 */
                try {
                    // A plain update returns the linkEid from the response data.
                    Response<OtherEmpDTO> response2 = corpOrgAndEmp.updateEmp(linkCorpVO, linkEmpVO.getOtherEmpDTO());
                    return Response.success(response2.getData().getLinkEid());
                } catch (LinkException e) {
                    if (e instanceof DingException) {
                        DingException dE = (DingException) e;
                        // On 40022, logged as a mobile mismatch, the external user and the local
                        // link row are deleted, linkEmpDO is cleared, and the VO goes back through
                        // the CREATE branch once. This requires a non-null linkEmpDO. Any other
                        // LinkException is rethrown.
                        if ("40022".equals(dE.getCode())
                                && Argument.isNotBlank(linkEmpVO.getOtherEmpDTO().getLinkEid())) {
                            log.error("企业中的手机号码和登陆钉钉的手机号码不一致,暂时不支持修改用户信息,可以删除后重新添加");
                            linkEmpVO.setOperationTypeEnum(OperationTypeEnum.DELETE);
                            //执行第一次删除
                            OtherEmpDelBO otherEmpDelBO = new OtherEmpDelBO();
                            otherEmpDelBO.setLinkEid(linkEmpVO.getOtherEmpDTO().getLinkEid());
                            otherEmpDelBO.setLinkCorpVO(linkCorpVO);
                            corpOrgAndEmp.delEmp(otherEmpDelBO);

                            //执行真实数据删除
                            linkEmpService.delete(linkCorpVO.getCid(), linkEmpVO.getLinkEmpDO().getBid());
                            linkEmpVO.setLinkEmpDO(null);
                            linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                            //重新执行创建
                            return syncOneEmp2Other(linkCorpVO, linkEmpVO);
                        } else {
                            throw e;
                        }
                    }
                    throw e;
                }
            }
            // DELETE takes the linkEid from the stored link row, so linkEmpDO must be present.
            case DELETE: {
                LinkEmpDO linkEmpDO = linkEmpVO.getLinkEmpDO();
                String linkEid = linkEmpDO.getLinkEid();
                OtherEmpDelBO otherEmpDelBO = new OtherEmpDelBO();
                otherEmpDelBO.setLinkEid(linkEid);
                otherEmpDelBO.setLinkCorpVO(linkCorpVO);
                // Wq is consulted again: only an employee marked as departed and not an executive
                // is deleted externally.
                WqEmpWrapDTO wqEmpWrapDTO = syncUtils.getWqEmpWrapDTO(linkCorpVO, linkEid);
                Boolean hasLeave = wqEmpWrapDTO.getHasLeave();
                if (hasLeave) {
                    Boolean flag = this.linkCompanyExecutiveService.executivesCheck(linkEmpDO.getCid(), linkEmpDO.getEid());
                    if (!flag) {
                        Response response3 = corpOrgAndEmp.delEmp(otherEmpDelBO);
                        if (response3.isSuccess()) {
                            response = Response.success(linkEmpVO.getOtherEmpDTO().getLinkEid());
                            return response;
                        }
                    } else {
                        Response.success("syncOneEmp2Other增量当前离职人员为公司高管LinkEmpD0:{}" + GsonUtil.toJson(linkEmpDO));
                    }
                }
                // Every DELETE outcome other than a successful remote delete returns an error
                // response rather than throwing.
                return Response.error();
            }
            default:
                break;
        }
        // Reached only for operation types without a branch.
        return Response.error();
    }


}
