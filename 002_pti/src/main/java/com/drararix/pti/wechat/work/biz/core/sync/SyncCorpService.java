/*
 * Pushes one company's organisation from the source HR system, read through the iWoqu services,
 * into WeChat Work, and keeps link tables that map source dids and eids to WeChat department ids
 * and userids. A full sync runs prepare, which loads both sides into a SyncContextBO, then
 * syncDepartemnt walks source departments parents first so each child can find its parent's WeChat
 * id, then syncEmployee matches each employee by link row or phone and creates or updates them,
 * and finally delEmpAndDep removes WeChat entries the source no longer has. Single change events
 * go through syncOneDepartment and syncOneEmp instead, which patch one record and mark the
 * matching retry row done. The state they share is the link tables, the sync rule per cid and a
 * Redis lock key per cid and corp.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import cn.hutool.core.util.IdUtil;

import com.alibaba.druid.util.StringUtils;
import com.google.common.base.Function;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.core.domain.dto.common.CommonColumnCodesDTO;
import com.drararix.hr.core.domain.dto.common.CommonEmployeeDTO;
import com.drararix.hr.query.center.domain.dto.PositionDto;
import com.drararix.newforce.hrecqiwei.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.wechat.work.biz.bo.LinkDeptBO;
import com.drararix.pti.wechat.work.biz.bo.LinkEmpBO;
import com.drararix.pti.wechat.work.biz.bo.SyncContextBO;
import com.drararix.pti.wechat.work.biz.bo.SyncLogBO;
import com.drararix.pti.wechat.work.biz.bo.SyncRuleBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.cons.CustomCompanyConst;
import com.drararix.pti.wechat.work.biz.cons.WxErrorCode;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.SyncRetryService;
import com.drararix.pti.wechat.work.biz.core.SyncRuleService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkDepartmentService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.ErrorCodeEnum;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperateTargetTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperateTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.SyncLogSummaryDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.WxObjConverter;
import com.drararix.wx.cp.bean.Gender;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.checkerframework.checker.nullness.qual.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

/**
 * Holds no mutable fields of its own; every sync reads and writes state through the injected
 * services, so runs for the same company are kept apart only by the Redis lock taken in
 * syncWoquToWechatWork and resync and by the SYNCING check in syncOrgAndEmpToWechat.
 */
@Service
public class SyncCorpService {

    private static final Logger log = LoggerFactory.getLogger(SyncCorpService.class);

    /**
     * Source-side department reads: the department list that prepare and getDeptAdmin walk, and
     * single department details.
     */
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    /**
     * Source-side employee reads: lists by department, single records, detailed DTOs, position
     * lookups and lookups by employee code.
     */
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    /**
     * WeChat Work department calls for list, create, update and delete; each takes the corp id and
     * suite id of the authorised corp.
     */
    @Autowired
    private IWechatWorkDepartmentService iWechatWorkDepartmentService;

    /**
     * WeChat Work member calls, plus setIsLeaderInDept, whose int result the code treats as 1 for
     * a leader of the given source department and 0 otherwise.
     */
    @Autowired
    private IWechatWorkEmployeeService iWechatWorkEmployeeService;

    /**
     * Link rows pairing a source did with a WeChat department id; later runs use these rows to
     * find a department again after it is renamed.
     */
    @Autowired
    private LinkDeptService linkDeptService;

    /**
     * Link rows pairing a source eid with a WeChat userid, together with the phone stored at link
     * time.
     */
    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private ApplicationInstallService applicationInstallService;

    @Autowired
    private LinkCompanyService linkCompanyService;

    @Autowired
    private SyncRuleService syncRuleService;

    @Autowired
    private SyncLogService syncLogService;

    /**
     * Retry records for single change events; updateIsSuccess marks one done by its bid once the
     * change has reached WeChat.
     */
    @Autowired
    private SyncRetryService syncRetryService;

    /**
     * Writes the link status back to the source employee after a single-employee sync.
     */
    @Autowired
    private WQEmpServcie wqEmpServcie;

    /**
     * @param cid
     * @description VS预览数据
     */
    public SyncLogBO checkSync(Long cid) {
        // Preview entry point: it checks that the contact application is installed and linked,
        // loads the sync rule and both sides' data, and returns the SyncLogBO created here without
        // making any WeChat write.
        SyncLogBO syncLogBO = new SyncLogBO();
        //新增的部门
        List<LinkDeptBO> addDeptList = new ArrayList<>();
        //删除的部门
        List<LinkDeptBO> deleteDeptList = new ArrayList<>();
        //修改的部门
        List<LinkDeptBO> modifyDeptList = new ArrayList<>();
        //新增的员工
        List<LinkEmpBO> addEmpList = new ArrayList<>();
        //离职的员工
        List<LinkEmpBO> leaveEmpList = new ArrayList<>();
        //信息有变更的员工
        List<LinkEmpBO> modifyEmpList = new ArrayList<>();

        // With no installed contact application for the cid there is no corp to read from, so the
        // call fails with NOT_INSTALL_CONTACT_SUITE_ERROR.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledContactApplication(cid);
        if (applicationInstallDO == null) {
            throw new BizException(ErrorCodeEnum.NOT_INSTALL_CONTACT_SUITE_ERROR);
        }

        // The company link row must also exist; it is looked up by the cid and corp id stored on
        // the install record, and if it is absent the same error is raised.
        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCidAndLinkCid(applicationInstallDO.getCid(), applicationInstallDO.getCorpId());
        if (linkCompanyDO == null) {
            throw new BizException(ErrorCodeEnum.NOT_INSTALL_CONTACT_SUITE_ERROR);
        }

        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);

        SyncContextBO syncContextBO = null;

        // prepare calls the WeChat API, so its checked WxErrorException is rewrapped as a
        // BizException carrying WeChat's numeric code and message.
        try {
            syncContextBO = prepare(cid, applicationInstallDO.getCorpId(), applicationInstallDO.getCorpName(), applicationInstallDO.getSuitId());
        } catch (WxErrorException e) {
            throw new BizException(new WxErrorCode(Integer.valueOf(e.getError().getErrorCode()), e.getError().getErrorMsg()));
        }
        Map<Integer, List<LinkDeptBO>> woquPid2ChildDeptBOMap = syncContextBO.getWoquPid2ChildDeptMap();
        List<LinkDeptBO> wechatDeptBOList = syncContextBO.getThirdDeptBOList();
        List<LinkEmpBO> woquEmpBOList = syncContextBO.getWoquEmpBOList();
        List<LinkEmpBO> wechatEmpBOList = syncContextBO.getThirdEmpBOList();
        WoquEmpBO woquEmpBO = new WoquEmpBO();

        return syncLogBO;

    }

    /**
     * 计算部门差异
     *
     * @param woquLinkDeptBO
     * @param wechatDeptBOList
     * @param addDeptList
     * @param deleteDeptList
     * @param modifyDeptList
     */
    public void calculate(LinkDeptBO woquLinkDeptBO, List<LinkDeptBO> wechatDeptBOList,
                          List<LinkDeptBO> addDeptList, List<LinkDeptBO> deleteDeptList, List<LinkDeptBO> modifyDeptList) {

        // WeChat departments are indexed by name, because this comparison matches a source
        // department to WeChat only by name.
        Map<String, LinkDeptBO> wechatLinkDname2LinkDeptBOMap = Lists.toMap(wechatDeptBOList, LinkDeptBO::getLinkDname);

        // Decision by link row and name: a linked department whose name is absent in WeChat goes
        // to modifyDeptList, and an unlinked one whose name is absent goes to addDeptList; when
        // the name exists in WeChat nothing is added in either case. Example: source 'Sales' with
        // a link row while WeChat lists only 'Sales East' counts as a modify.
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(woquLinkDeptBO.getCid(), woquLinkDeptBO.getDid());
        if (linkDeptDO != null) {
            //如果当前部门信息已经同步了过了 判断是新增还是修改
            if (wechatLinkDname2LinkDeptBOMap.get(woquLinkDeptBO.getLinkDname()) == null) { //如果同步记录部门表找到了当前部门的同步记录，而微信中不存在这个部门，则说明这个部门是被修改的，需要更新到微信端
                modifyDeptList.add(woquLinkDeptBO);
                return;
            }
            //如果微信中也存在这个部门 当前这个部门在for的时候就已经对比过了，这里不用做任何操作
        } else {//如果当前部门没有同步过 判断微信端是否存在相同部门名称
            if (wechatLinkDname2LinkDeptBOMap.get(woquLinkDeptBO.getLinkDname()) == null) { //如果微信端不存在
                addDeptList.add(woquLinkDeptBO);//说明这个部门是新增的，需要在微信中新增
                return;
            } //如果微信端存在当前部门名称
            //则说明当前部门只要加入同步记录则可以了
        }
    }

    /**
     * @param cid
     * @param corpId
     * @param corpName
     * @param isFromWoqu 是否是从渠道创建过来的
     * @return LinkCompanyDO
     * @description 关联公司记录
     */
    public LinkCompanyDO creatLink(Long cid, String corpId, String corpName, boolean isFromWoqu) {
        // Creates or refreshes the company link for this cid and corp id, and returns what
        // linkCompanyService.save returns, cast to LinkCompanyDO.
        LinkCompanyDO linkCompany = linkCompanyService.findByCidAndLinkCid(cid, corpId);
        if (linkCompany == null) {
            LinkCompanyDO linkCompanyDO = new LinkCompanyDO();
            linkCompanyDO.setCid(cid);
            linkCompanyDO.setLinkCid(corpId);
            linkCompanyDO.setLinkCname(corpName);
            // Only for a new link does the flag pick the sync direction: WOQU_AS_MAIN when the
            // authorisation came from the source side, WX_AS_MAIN otherwise.
            if (isFromWoqu) {
                linkCompanyDO.setSyncDirection(SyncDirectionEnum.WOQU_AS_MAIN.name());
            } else {
                linkCompanyDO.setSyncDirection(SyncDirectionEnum.WX_AS_MAIN.name());
            }

            return (LinkCompanyDO) this.linkCompanyService.save(linkCompanyDO);
        } else {
            // An existing link takes the new corp name and is set to WOQU_AS_MAIN whatever
            // isFromWoqu says.
            linkCompany.setLinkCname(corpName);
            linkCompany.setSyncDirection(SyncDirectionEnum.WOQU_AS_MAIN.name());
            return (LinkCompanyDO) this.linkCompanyService.save(linkCompany);
        }
    }

    /**
     * @param cid
     * @param corpId
     * @param corpName
     * @description 企业授权 自动将云启员工同步到微信端
     */
    @Async
    public void syncWoquToWechatWork(Long cid, String corpId, String corpName, String contractSuiteId) {

        log.info("syncWoquToWechatWork {} start ....", corpName);

        // resync builds the same key, so an authorisation-triggered sync and a resync of the same
        // cid and corp cannot run at once; when tryLock fails, this run is dropped and nothing
        // queues it.
        String lockKey = this.getLockKey(cid, corpId);
        boolean lockSuccess = RedisLock.tryLock(lockKey, 1, 7200);
        if (lockSuccess) {
            log.error("获取锁成功：" + lockKey);
            try {
                syncCorpOut(cid, corpId, corpName, contractSuiteId);
            } catch (Exception e) {
                // Errors are logged and swallowed here because the method is @Async and returns
                // void; unlike startSync, this path writes no summary log.
                log.error("同步人员信息出错了:{}", ExceptionUtils.getStackTrace(e));
            } finally {
                // The unlock sits in finally, so the key is released even when syncCorpOut throws.
                log.error("释放锁：" + lockKey);
                RedisLock.unlock(lockKey);
            }
        } else {
            log.error("require lock fail");
            return;
        }
    }

    /**
     * @param cid
     * @description 手动执行同步
     */
    public void syncOrgAndEmpToWechat(Long cid, String operatorName, Long operatorUid, Integer operatorEid) {
        // Manual trigger: it requires an installed contact application, refuses to start while the
        // latest summary state is SYNCING, then hands off to startSync with the corp and suite ids
        // from the install record.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledContactApplication(cid);
        if (applicationInstallDO == null) {
            throw new BizException(ErrorCodeEnum.NOT_INSTALL_CONTACT_SUITE_ERROR);
        }
        // On the manual path this state check is the only guard against overlapping runs; it does
        // not take the Redis lock that syncWoquToWechatWork and resync use.
        SyncStateEnum syncState = syncLogService.findSyncState(cid);
        if (syncState == SyncStateEnum.SYNCING) {
            throw new BizException(ErrorCodeEnum.SYNC_IS_RUNNING_ERROR);
        }
        startSync(cid, applicationInstallDO.getCorpId(), applicationInstallDO.getCorpName(), applicationInstallDO.getSuitId(), operatorName, operatorUid, operatorEid);
    }

    /**
     * 异步执行同步
     *
     * @param cid
     * @param corpId
     * @param corpName
     * @param suiteId
     * @param operatorName
     * @param operatorUid
     * @param operatorEid
     */
    @Async
    public void startSync(Long cid, String corpId, String corpName, String suiteId, String operatorName, Long operatorUid, Integer operatorEid) {
        // A fresh objectId becomes the traceId in the logging MDC, so every log line of this run
        // can be grouped and a failure message can quote it.
        MDC.put(
                "traceId",
                IdUtil.objectId()
        );

        // The summary row is written as SYNCING before any work starts; syncOrgAndEmpToWechat
        // checks that state, and it is overwritten with FAIL or SUCCESS below.
        SyncLogSummaryDO logSummary = syncLogService.saveSummaryLog(cid, operatorName, operatorUid, operatorEid, SyncStateEnum.SYNCING, null);
        MDC.put("log_summary_bid", logSummary.getBid());
        try {
            syncCorpOut(cid, corpId, corpName, suiteId);
        } catch (Exception e) {
            log.error("sync error:{}", ExceptionUtils.getStackTrace(e));
            logSummary.setState(SyncStateEnum.FAIL.getValue());
            // A WeChat API failure records WeChat's error code in the summary message; any other
            // exception records the traceId so the run's logs can be found.
            if (e instanceof WxErrorException) {
                WxErrorException e1 = (WxErrorException) e;
                logSummary.setMessage("企业微信错误码：" + e1.getError().getErrorCode());
            } else {
                logSummary.setMessage("未知错误, traceId：" + MDC.get("traceId"));
            }
            syncLogService.save(logSummary);
            return;
        }
        // Reached only when syncCorpOut returned normally, which includes its early returns when
        // the source has no departments or no employees.
        logSummary.setState(SyncStateEnum.SUCCESS.getValue());
        syncLogService.save(logSummary);
    }

    /**
     * @description 重新同步人员信息
     */
    public void resync(Long cid) throws WxErrorException {

        // Unlike the manual path, a missing install or company link makes this return quietly
        // instead of throwing.
        ApplicationInstallDO applicationInstallDO = applicationInstallService.findInstalledContactApplication(cid);
        if (applicationInstallDO == null) {
            return;
        }

        LinkCompanyDO linkCompanyDO = linkCompanyService.findByCidAndLinkCid(applicationInstallDO.getCid(), applicationInstallDO.getCorpId());
        if (linkCompanyDO == null) {
            return;
        }

        // The lock key uses the corp id from the link row, matching the key syncWoquToWechatWork
        // builds for the same corp, so the two paths exclude each other. Exceptions from the sync
        // are logged, not rethrown.
        String lockKey = this.getLockKey(cid, linkCompanyDO.getLinkCid());
        boolean lockSuccess = RedisLock.tryLock(lockKey,1,7200);
        if(lockSuccess){
            log.error("requireLockKey success："+lockKey);
            try {
                syncCorpOut(cid, linkCompanyDO.getLinkCid(), linkCompanyDO.getLinkCname(), applicationInstallDO.getSuitId());
            } catch (Exception e) {
                log.error("resyncOrgAndEmp error:{}", ExceptionUtils.getStackTrace(e));
            } finally {
                log.error("释放锁："+lockKey);
                RedisLock.unlock(lockKey);
            }
        } else {
            log.error("requireLockKey fail");
            return;
        }

    }

    /**
     * @param cid      云启cid
     * @param linkCid  绑定的企业微信的corpId
     * @param corpName 企业名
     * @param suiteId  套件id
     */
    public void syncCorpOut(Long cid, String linkCid, String corpName, String suiteId) throws WxErrorException {
        log.error("syncCorpOut--喔趣同步到企业微信：" + cid + "--" + linkCid);
        // 1.获取配置
        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);

        // prepare must run first: it returns the source department map in parent-before-child
        // order and the WeChat lists that every later step compares against.
        SyncContextBO syncContextBO = prepare(cid, linkCid, corpName, suiteId);

        Map<Integer, List<LinkDeptBO>> woquPid2ChildDeptBOMap = syncContextBO.getWoquPid2ChildDeptMap();
        List<LinkDeptBO> wechatDeptBOList = syncContextBO.getThirdDeptBOList();
        // With no source departments the run ends before any WeChat write, so an empty source
        // never triggers deletions.
        if (woquPid2ChildDeptBOMap == null || woquPid2ChildDeptBOMap.size() <= 0) {
            return;
        }
        // 2.同步部门
        Map<Integer, LinkDeptBO> woquDidLinkDepartmentVOMap =
                syncDepartemnt(suiteId, corpName, woquPid2ChildDeptBOMap, wechatDeptBOList, syncRuleBO.getRootDid(), syncRuleBO.getLinkRootDid());
        // 3.同步员工
        List<LinkEmpBO> woquLinkEmpVOList = syncContextBO.getWoquEmpBOList();
        // The department step returns did-to-link-department entries that syncEmployee uses to
        // place each employee. With no source employees the run stops after departments, so
        // delEmpAndDep never runs on an empty list.
        if (woquLinkEmpVOList == null || woquLinkEmpVOList.size() == 0) {
            log.error("syncContextBO.getWoquEmpBOList:获取喔趣人员为空！");
            return;
        }
        List<LinkEmpBO> wechatLinkEmpBOList = syncContextBO.getThirdEmpBOList();
        // syncEmployee writes linkEid onto each source LinkEmpBO, and delEmpAndDep reads those
        // same objects to tell which WeChat users are still linked, so these two calls must stay
        // in this order.
        syncEmployee(linkCid, suiteId, woquLinkEmpVOList, woquDidLinkDepartmentVOMap, wechatLinkEmpBOList);

        // Deletion comes last so that departments and users just created or relinked are already
        // in the lists it treats as kept.
        delEmpAndDep(cid, linkCid, suiteId, woquLinkEmpVOList, woquPid2ChildDeptBOMap, woquDidLinkDepartmentVOMap, wechatLinkEmpBOList, wechatDeptBOList);
        log.error("synccorp success !!!");
    }

    /**
     * @param suiteId 套件id
     * @param cid     渠道id
     * @param did     喔趣部门id
     * @description 操作一个部门到微信-新增、修改、删除
     */
    public void syncOneDepartment(String suiteId, Long cid, String corpId, Integer did, OrgAndEmpChangeTypeEnum type, String syncRetryBid, boolean needSaveLogItem) throws WxErrorException {
        // insert path: the department is created under the WeChat department linked to its source
        // parent, then a link row is stored and the retry row marked done.
        if (type == OrgAndEmpChangeTypeEnum.insert) {//新增
            //1.反查部门信息
            WoquDeptBO woquDeptBO = iWoquDepartmentService.getDepartmentDetail(cid, did);
            // A null detail ends the call without marking the retry row, so the event stays
            // pending.
            if (woquDeptBO == null) {
                log.error("反查没有查到部门信息：" + JsonUtil.toJson(woquDeptBO));
                return;
            }
            log.error("操作部门到企微-新增部门：" + JsonUtil.toJson(woquDeptBO));
            //2.调用创建接口
            LinkDeptDO parentDeptDO = linkDeptService.findByCidAndDid(cid, woquDeptBO.getParentDid());
            // A parent with no link row is accepted only when the parent did is 1, the source
            // root; the rule's linkRootDid is then used as the WeChat parent id. Example: new did
            // 40 under parent 1, with no link row for did 1 and linkRootDid 1, is created under
            // WeChat department 1.
            if (parentDeptDO == null) {
                if (woquDeptBO.getParentDid() == 1) {//根部门
                    SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
                    parentDeptDO = new LinkDeptDO();
                    parentDeptDO.setLinkDid(syncRuleBO.getLinkRootDid().toString());
                } else {
                    log.error("parentDepartment not exist");
                    return;
                }
            }
            // createDepartment returns the new WeChat id, which becomes linkDid in the link row
            // below; needSaveLogItem controls only the log item, not the link row or the retry
            // update.
            Integer linkDid = iWechatWorkDepartmentService.createDepartment(corpId, suiteId,
                    woquDeptBO.getName(), parentDeptDO.getLinkDid());
            //3.保存同步日志
            if (needSaveLogItem) {
                syncLogService.saveLogItem(cid, OperateTypeEnum.ADD,
                        OperateTargetTypeEnum.DEPARTMENT, did, woquDeptBO.getName());
            }

            //4.存第三方和云启的关联部门信息
            LinkDeptDO linkDeptDO = new LinkDeptDO();
            linkDeptDO.setCid(cid);
            linkDeptDO.setDid(did);
            linkDeptDO.setLinkCid(corpId);
            linkDeptDO.setLinkDid(linkDid.toString());
            linkDeptDO.setPid(woquDeptBO.getParentDid());
            linkDeptDO.setLinkPid(parentDeptDO.getLinkDid());
            linkDeptDO.setLinkDname(woquDeptBO.getName());
            // The link row keeps both parent ids, so later updates and department matching can
            // find this department by did.
            linkDeptService.storeLinkDeptDO(linkDeptDO);

            //5.变更同步表结果
            syncRetryService.updateIsSuccess(cid, syncRetryBid);


        } else if (type == OrgAndEmpChangeTypeEnum.update) {//修改
            //1.反查部门信息
            WoquDeptBO woquDeptBO = iWoquDepartmentService.getDeptDetail(cid, did);
            // update reads getDeptDetail, whose organizationUnitStatus decides below whether this
            // event is an update or a removal.
            if (woquDeptBO == null) {
                log.error("反查没有查到部门信息：" + JsonUtil.toJson(woquDeptBO));
                return;
            }
            // Any status other than effective is handled as a removal: deleteDept runs only when a
            // link row exists and the rule's deleteOrg is on, and the method returns without
            // marking the retry row in either case.
            if (WorkUnitStatusEnum.effective.getValue().equals(woquDeptBO.getOrganizationUnitStatus()) == false) {//删除操作
                log.error("操作部门到企微-删除部门：" + did);
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
                //先判断规则是否开启对部门的删除
                SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
                if (linkDeptDO != null && syncRuleBO.getDeleteOrg()) {
                    deleteDept(cid, did, corpId, suiteId, linkDeptDO.getLinkDid(), linkDeptDO.getLinkDname());
                }
                return;
            }

            log.error("操作部门到企微-修改部门：" + JsonUtil.toJson(woquDeptBO));
            //2.调用接口
            LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, woquDeptBO.getDid());

            // An update needs the existing link row for the WeChat id; without one, only a log
            // line is written and the retry row stays pending.
            if (linkDeptDO != null) {
                LinkDeptDO parentDeptDO = linkDeptService.findByCidAndDid(cid, woquDeptBO.getParentDid());
                if (parentDeptDO == null) {
                    if (woquDeptBO.getParentDid() == 1) {//根部门
                        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
                        parentDeptDO = new LinkDeptDO();
                        parentDeptDO.setLinkDid(syncRuleBO.getLinkRootDid().toString());
                    } else {
                        log.error("parentDepartment not exist");
                        return;
                    }
                }
                // Both name and parent are sent, so a move between parents in the source becomes a
                // move in WeChat; the link row then records the new name and parents.
                iWechatWorkDepartmentService.updateDepartment(corpId, suiteId, woquDeptBO.getName(),
                        Long.valueOf(parentDeptDO.getLinkDid()), Long.valueOf(linkDeptDO.getLinkDid()));
                //3.保存同步日志
                if (needSaveLogItem) {
                    syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE,
                            OperateTargetTypeEnum.DEPARTMENT, did, woquDeptBO.getName());
                }
                //4.存第三方和云启的关联部门信息
                linkDeptDO.setLinkDname(woquDeptBO.getName());
                linkDeptDO.setPid(woquDeptBO.getParentDid());
                linkDeptDO.setLinkPid(parentDeptDO.getLinkDid());
                linkDeptService.storeLinkDeptDO(linkDeptDO);

                //5.变更同步表结果
                syncRetryService.updateIsSuccess(cid, syncRetryBid);

            } else {
                log.error("relationship not exist-修改没有中间关系");
            }

        } else if (OrgAndEmpChangeTypeEnum.delete == type) {//删除
            log.error("操作部门到企微-删除部门：" + did);
            LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(cid, did);
            //先判断规则是否开启对部门的删除
            SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
            // delete path: with a link row, the retry row is marked done even when deleteOrg is
            // off, so the event is not retried; without a link row nothing happens.
            if (linkDeptDO != null) {
                // deleteDept removes the WeChat department only when the source no longer returns
                // it, so a delete event for a department the source still has leaves WeChat
                // unchanged.
                if (syncRuleBO.getDeleteOrg()) {
                    deleteDept(cid, did, corpId, suiteId, linkDeptDO.getLinkDid(), linkDeptDO.getLinkDname());
                }
                //变更同步表结果
                syncRetryService.updateIsSuccess(cid, syncRetryBid);
            }
        }

    }

    /**
     * Applies one employee change event to WeChat. The source record is loaded, the event type may
     * be forced to delete for terminated staff, a missing phone, email or position is filled from
     * detail lookups, and then insert, update or delete runs against WeChat, the link table and
     * the retry row. Any early return leaves the retry row pending.
     */
    public void syncOneEmp(String suiteId, Long cid, String corpId, Integer eid, Integer newValDid,
                           OrgAndEmpChangeTypeEnum type, String syncRetryBid, boolean needSaveLogItem) throws Exception {
        //同步到企微都需要保存log操作日志。直接修改员工同步表操作成功
        WoquEmpBO woquEmpBO = iWoquEmployeeService.findOne(cid, eid);
        //喔趣 d1.加新建判断 如果当前人员是待入职人员则不进行任何操作
        if (woquEmpBO == null) {
            log.error("没有查到这个人的信息");
            return;
        }
        log.error("人员部门变更执行1:" + JsonUtil.toJson(woquEmpBO));
        // For this one cid, pending-to-hire employees are skipped entirely; other cids sync them
        // like anyone else.
        if (60000133L == cid.longValue()) {
            //如果当前人员状态为待入职人员，则不做任何处理
            if (StringUtils.equals(woquEmpBO.getHiringStatus(), HiringStatusEnum.PendingToHire.toString())) {
                log.error("60000133待入职人员不进行任何同步操作！");
                return;
            }
        }
        // A terminated hiring status turns any event into delete, so a late update for a departed
        // employee removes them rather than recreating them.
        if (StringUtils.equals(woquEmpBO.getHiringStatus(), HiringStatusEnum.Terminated.toString())) {
            type = OrgAndEmpChangeTypeEnum.delete;
            //如果是离职人员做删除的处理
        }
        String fullName = woquEmpBO.getFullName();
        Integer did = woquEmpBO.getDid();
        log.error("得到修改人员的新的部门did:" + newValDid + "---得到当前人员的did:" + did);
        // A positive newValDid that differs from the record's did takes precedence. Example: did
        // 12 with newValDid 15 uses 15, while newValDid 0 or null keeps 12.
        if (null != newValDid && newValDid > 0 && !newValDid.equals(did)) did = newValDid;

        //d2.直接重新查询一次
        String mobileNumber = woquEmpBO.getMobileNumber();
        String email = woquEmpBO.getCompanyEmailAddress();
        String position = woquEmpBO.getJobDescription();
        log.error("mobileNumber:" + mobileNumber);
        log.error("email:" + email);
        log.error("position:" + position);
        // When any of phone, email or position is empty, one detail lookup fills only the empty
        // ones; email falls back to the personal address, and position falls back to the hire
        // info's job description.
        if (StringUtils.isEmpty(mobileNumber) || StringUtils.isEmpty(email) || StringUtils.isEmpty(position)) {

            //d2.重新从喔趣提取所有相关信息-再次查询数据
            WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
            log.error("关键值问空，再次查询：" + JsonUtil.toJson(woquEmpDTO));
            if (woquEmpDTO != null && woquEmpDTO.getContactEmpInfo() != null) {
                if (StringUtil.isEmpty(mobileNumber)) {
                    mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
                }
                if (StringUtil.isEmpty(email)) {
                    email = woquEmpDTO.getContactEmpInfo().getPersonalEmailAddress();
                }
            }
            if (StringUtil.isEmpty(position) && woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
                position = woquEmpDTO.getHireInfo().getJobDescription();
            }

        }
        log.error("mobileNumber1:" + mobileNumber);
        log.error("email1:" + email);
        log.error("position1:" + position);

        //d2.重新从喔趣提取所有相关信息-再次查询数据--多次-
        if (StringUtils.isEmpty(mobileNumber)) {
            // Without a phone the method gives up below, so the detail lookup is repeated up to
            // 1000 times, filling blanks each round and stopping at the first non-empty phone.
            for (int i = 0; i < 1000; i++) {
                log.error("mobileNumber值为空，操作终止！---再次查询" + i);
                WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
                log.error("mobileNumber值为空，操作终止！---再次查询-结果：" + JsonUtil.toJson(woquEmpDTO));
                if (woquEmpDTO != null && woquEmpDTO.getContactEmpInfo() != null) {
                    if (StringUtil.isEmpty(mobileNumber)) {
                        mobileNumber = woquEmpDTO.getContactEmpInfo().getMobileNumber();
                    }
                    if (StringUtil.isEmpty(email)) {
                        email = woquEmpDTO.getContactEmpInfo().getPersonalEmailAddress();
                    }
                }
                if (StringUtil.isEmpty(position) && woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
                    position = woquEmpDTO.getHireInfo().getJobDescription();
                }
                if (StringUtil.isNotEmpty(mobileNumber)) {
                    log.error("mobileNumber值为空，操作终止！---再次查询-开始执行千次查询次数：" + i);
                    log.error("mobileNumber值为空，操作终止！---再次查询-开始执行千次查询mobileNumber：" + mobileNumber);
                    break;
                }
            }
        }


        // If there is still no phone after all lookups, the call ends and the retry row stays
        // pending.
        if (StringUtils.isEmpty(mobileNumber)) {
            log.error("千次查询异常结果，手机号依然没有查到，操作终止！");
            return;
        }

        // Gender defaults to MALE and only '2' gives FEMALE, so a missing or unknown code ends up
        // MALE.
        Gender gender = Gender.MALE;//默认允许为空
        if (StringUtils.equals("1", woquEmpBO.getGender())) {
            gender = Gender.MALE;
        }
        if (StringUtils.equals("2", woquEmpBO.getGender())) {
            gender = Gender.FEMALE;
        }

        // Both link rows are read before branching: the employee's row decides between create,
        // relink and update, and the department's row supplies the WeChat department id, without
        // which nothing is done.
        LinkEmpDO linkemp = linkEmpService.findByCidAndEid(cid, eid);
        LinkDeptDO linkDept = linkDeptService.findByCidAndDid(cid, did);
        if (linkDept == null) {
            log.error("department of employee is not sync");
            return;
        }
        log.error("人员部门变更执行2:" + JsonUtil.toJson(linkDept));
        log.error("人员部门变更执行3:" + JsonUtil.toJson(linkemp));
        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
        // Every call fetches all WeChat members under the rule's linkRootDid and indexes them by
        // phone, so a member created outside this sync can be matched and linked instead of
        // duplicated.
        List<LinkEmpBO> linkEmpBOList = prepareWechatEmployeeList(corpId, suiteId, syncRuleBO.getLinkRootDid());
        Map<String, LinkEmpBO> phone2LinkEmpMap = Lists.toMap(linkEmpBOList, LinkEmpBO::getPhone);
        // insert always creates a new WeChat member and link row without consulting the phone
        // index; the source employee's WeChat account status is updated afterwards.
        if (OrgAndEmpChangeTypeEnum.insert == type) {//新增
            //调用创建方法
            _createWechatUser(cid, did, eid, linkDept.getLinkDname(), corpId, suiteId, fullName, mobileNumber, gender, linkDept.getLinkDid(),
                    email, position, woquEmpBO.getEmployeeNumber(), woquEmpBO.getDateOfBirth(), woquEmpBO.getDateOfJoin(), woquEmpBO.getIdentityCode());
            //保存同步记录
            if (needSaveLogItem) {
                syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, eid, woquEmpBO.getFullName());
            }
            //更新同步记录
            syncRetryService.updateIsSuccess(cid, syncRetryBid);
            //喔趣-更新人员关联状态
            LinkEmpDO linkEmpDO1 = linkEmpService.findByCidAndEid(cid, eid);
            if (linkEmpDO1 != null) {
                // The link row is reread because _createWechatUser stored it; its linkEid is
                // written back to the source together with the status text '已关联'.
                if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO1.getCid(), linkEmpDO1.getEid(), linkEmpDO1.getLinkEid(), "已关联")) {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO1));
                } else {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO1));
                }
            }
        } else if (OrgAndEmpChangeTypeEnum.update == type) {//更新
            // With no link row, a WeChat member with the same phone is linked as it is, otherwise
            // a member is created; either way the retry row is marked done.
            if (linkemp == null) {//确定中间表没有 --企微端有一边没有一边有
                LinkEmpBO wechatEmp = phone2LinkEmpMap.get(mobileNumber);
                //如果微信端手机号不一样 且 中间表没有记录 微信端也没有记录， 则创建 为了兼容初始化的情况
                if (wechatEmp == null) {
                    _createWechatUser(cid, did, eid, linkDept.getLinkDname(), corpId, suiteId, fullName, mobileNumber, gender, linkDept.getLinkDid(),
                            email, position, woquEmpBO.getEmployeeNumber(), woquEmpBO.getDateOfBirth(), woquEmpBO.getDateOfJoin(), woquEmpBO.getIdentityCode());
                    //保存同步记录
                    if (needSaveLogItem) {
                        syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);
                    }
                } else { //如果微信端有记录 在中间表也没有， 则表示存在数据缺失，建立关联关系
                    _createEmpLink(cid, corpId, did, linkDept.getLinkDid(), eid, wechatEmp.getLinkEid(), fullName, linkDept.getLinkDname(), mobileNumber);
                }
                //修改同步记录
                syncRetryService.updateIsSuccess(cid, syncRetryBid);
            } else if (linkemp != null) {

                LinkEmpBO wechatEmp = phone2LinkEmpMap.get(mobileNumber);
                log.error("人员部门变更执行4:" + JsonUtil.toJson(linkemp));
                // With both a link row and a phone match, the member's department list is rebuilt
                // from the WeChat copy so the new department becomes the main one, while other
                // memberships and leader flags are kept.
                if (wechatEmp != null) {//中间库和企微都有了
                    Integer mainDepartmentId = wechatEmp.getMainDepartmentId();
                    log.error("人员部门变更执行4mainDepartmentId:" + mainDepartmentId);
                    // WeChat department ids arrive as strings and are parsed to integers; a
                    // non-numeric id throws here.
                    List<Integer> departIdList = wechatEmp.getLinkDepIdList().stream().map(Integer::parseInt).collect(Collectors.toList());
                    log.error("人员部门变更执行4departIdList:" + departIdList.toString());

                    List<Integer> list = wechatEmp.getIsLeaderInDept();
                    log.error("人员部门变更执行4getIsLeaderInDept:" + JsonUtil.toJson(list));

                    // With no leader flags from WeChat, one 0 is padded per department so the flag
                    // list lines up with the department list. Example: departments [5, 8] with no
                    // flags give [0, 0].
                    if (list == null || list.size() <= 0) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        for (Integer dfInt : departIdList) {
                            list.add(0);
                        }
                    }
                    log.error("人员部门变更执行4getIsLeaderInDept-bidui:" + JsonUtil.toJson(list));

                    //需要判断当前部门在主部门是第几个，然后取出第几个的值改变
                    int countNum = 0;
                    // Same reshaping as in update4LinkEmp: the old main department, the newly linked
                    // one and their leader flags are dropped, and the newly linked department is
                    // appended to both lists.
                    for (countNum = 0; countNum < departIdList.size() && !mainDepartmentId.equals(departIdList.get(countNum)); countNum++) ;
                    log.error("人员部门变更执行4departIdList-countNum:" + countNum);

                    // countNum is the main department's index, or the list size when the main
                    // department is absent, in which case no flag is dropped by position. Example:
                    // main 3 with departments [5, 8] gives countNum 2.
                    List<Integer> filter = Lists.filter(departIdList, a -> a.intValue() != mainDepartmentId.intValue() && !linkDept.getLinkDid().equals(a + ""));
                    //将新的部门放到次部门
                    log.error("人员部门变更执行4filter-new:" + JsonUtil.toJson(filter));
                    filter.add(Integer.valueOf(linkDept.getLinkDid()));
                    log.error("人员部门变更执行4filter-new-add:" + JsonUtil.toJson(filter));

                    //同时将保留字段isLeaderInDept
                    List<Integer> isLeaderInDeptFilter = new ArrayList<>();
                    // A flag is kept at every index except the old main department and any entry
                    // equal to the new department. Example: departments [5, 8, 12], main 8, flags
                    // [1, 0, 1] and new department 12 give countNum 1, filter [5, 12] and kept
                    // flags [1], which become [1, ifAdmin] once the new flag is appended.
                    for (int i = 0; i < list.size(); i++) {
                        if (countNum != i && (i >= departIdList.size() || !linkDept.getLinkDid().equals(departIdList.get(i) + ""))) {
                            isLeaderInDeptFilter.add(list.get(i));
                        }
                    }
                    log.error("人员部门变更执行4isLeaderInDeptFilter:" + JsonUtil.toJson(isLeaderInDeptFilter));

                    // The new department's flag is computed from the did on the source record, not
                    // from newValDid, and is appended last to match the department appended to
                    // filter.
                    int ifAdmin = iWechatWorkEmployeeService.setIsLeaderInDept(cid, woquEmpBO.getDid(), eid);
                    isLeaderInDeptFilter.add(ifAdmin);
                    // getDeptAdmin next appends every other linked department the employee leads
                    // and recomputes all flags, changing filter and isLeaderInDeptFilter in place.
                    log.error("人员部门变更执行4isLeaderInDeptFilter-add:" + JsonUtil.toJson(isLeaderInDeptFilter));

                    //管理部门
                    getDeptAdmin(cid, eid, filter, isLeaderInDeptFilter);
                    log.error("人员部门变更执行4getDeptAdmin-filter:" + JsonUtil.toJson(filter));
                    log.error("人员部门变更执行4getDeptAdmin-isLeaderInDeptFilter:" + JsonUtil.toJson(isLeaderInDeptFilter));

                    // The new WeChat department is sent as the main one; the email sent is the
                    // company address from the source record, not the fallback email found above.
                    iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, linkemp.getLinkEid(), fullName, mobileNumber, gender,
                            Integer.valueOf(linkDept.getLinkDid()), filter, isLeaderInDeptFilter, position, woquEmpBO.getCompanyEmailAddress(), eid, cid, did);
                    //保存同步记录
                    if (needSaveLogItem) {
                        syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);
                    }
                    //同时需要修改中间表的部门、手机号 手机号也要变，否则下一次更新的时候判断微信端有，但是中间表还是没有
                    linkemp.setLinkDid(linkDept.getLinkDid());
                    linkemp.setPhone(mobileNumber);
                    linkEmpService.update(linkemp);

                } else {//如果中间库存在 但是企微端不存在记录 这个时候要判断如果企微端存在且userid一样，则执行更新，否则走创建
                    // With a link row but no phone match, for example when the phone changed in
                    // WeChat, the member is fetched by the stored userid; if it is missing or has
                    // no userid it is created again, otherwise it is updated.
                    WxCpUser wxCpUser = iWechatWorkEmployeeService.getEmployee(corpId, suiteId, linkemp.getLinkEid());
                    log.error("人员部门变更执行5-wxCpUser:" + JsonUtil.toJson(wxCpUser));
                    if (wxCpUser == null || StringUtil.isEmpty(wxCpUser.getUserId())) {
                        log.error("人员部门变更执行6:中间库已经有了，但是企业微信端没有，则执行创建操作");
                        _createWechatUser(cid, did, eid, linkDept.getLinkDname(), corpId, suiteId, fullName, mobileNumber, gender, linkDept.getLinkDid(),
                                email, position, woquEmpBO.getEmployeeNumber(), woquEmpBO.getDateOfBirth(), woquEmpBO.getDateOfJoin(), woquEmpBO.getIdentityCode());
                        //保存同步记录
                        if (needSaveLogItem) {
                            syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);
                        }
                    } else {
                        log.error("人员部门变更执行5:中间库已经有了，企业微信端也有，则执行更新操作");

                        Integer mainDepartmentId = wxCpUser.getMainDepartId();
                        log.error("人员部门变更执行5mainDepartmentId:" + mainDepartmentId);
                        List<Integer> departIdList = new ArrayList<>();
                        // Department ids and leader flags are copied from the fetched member;
                        // missing flags are padded with one 0 per department, as in the branch
                        // above.
                        if (wxCpUser.getDepartIds().length > 0) {
                            for (Integer departId : wxCpUser.getDepartIds()) {
                                departIdList.add(departId);
                            }
                        }
                        log.error("人员部门变更执行5departIdList:" + JsonUtil.toJson(departIdList));

                        List<Integer> isLeaderInDeptList = new ArrayList<>();
                        if (wxCpUser.getIsLeaderInDept() != null && wxCpUser.getIsLeaderInDept().length > 0) {
                            for (Integer isLeaderInDept : wxCpUser.getIsLeaderInDept()) {
                                isLeaderInDeptList.add(isLeaderInDept);
                            }
                        } else if (departIdList != null && departIdList.size() > 0) {
                            for (int i = 0; i < departIdList.size(); i++) {
                                isLeaderInDeptList.add(0);
                            }
                        }

                        log.error("人员部门变更执行5isLeaderInDeptList:" + JsonUtil.toJson(isLeaderInDeptList));


                        //需要判断当前部门在主部门是第几个，然后取出第几个的值改变
                        int countNum = 0;
                        // Same reshaping as the branch above, but based on the freshly fetched
                        // member rather than on the phone-indexed list.
                        for (countNum = 0; countNum < departIdList.size() && !mainDepartmentId.equals(departIdList.get(countNum)); countNum++) ;
                        log.error("人员部门变更执行5departIdList-countNum:" + countNum);

                        List<Integer> filter = Lists.filter(departIdList, a -> a.intValue() != mainDepartmentId.intValue() && !linkDept.getLinkDid().equals(a + ""));
                        //将新的部门放到次部门
                        log.error("人员部门变更执行5filter-new:" + JsonUtil.toJson(filter));
                        filter.add(Integer.valueOf(linkDept.getLinkDid()));
                        log.error("人员部门变更执行5filter-add:" + JsonUtil.toJson(filter));

                        //同时将保留字段isLeaderInDept
                        List<Integer> isLeaderInDeptFilter = new ArrayList<>();
                        for (int i = 0; i < isLeaderInDeptList.size(); i++) {
                            if (countNum != i && (i >= departIdList.size() || !linkDept.getLinkDid().equals(departIdList.get(i) + ""))) {
                                isLeaderInDeptFilter.add(isLeaderInDeptList.get(i));
                            }
                        }
                        log.error("人员部门变更执行5isLeaderInDeptFilter-new:" + JsonUtil.toJson(isLeaderInDeptFilter));

                        int ifAdmin = iWechatWorkEmployeeService.setIsLeaderInDept(cid, woquEmpBO.getDid(), eid);
                        isLeaderInDeptFilter.add(ifAdmin);
                        log.error("人员部门变更执行5isLeaderInDeptFilter-add:" + JsonUtil.toJson(isLeaderInDeptFilter));

                        //管理部门
                        getDeptAdmin(cid, eid, filter, isLeaderInDeptFilter);
                        log.error("人员部门变更执行5getDeptAdmin-filter:" + JsonUtil.toJson(filter));
                        log.error("人员部门变更执行5getDeptAdmin-isLeaderInDeptFilter:" + JsonUtil.toJson(isLeaderInDeptFilter));

                        iWechatWorkEmployeeService.updateEmployee(corpId, suiteId, linkemp.getLinkEid(), fullName, mobileNumber, gender,
                                Integer.valueOf(linkDept.getLinkDid()), filter, isLeaderInDeptFilter, position, woquEmpBO.getCompanyEmailAddress(), eid, cid, did);
                        //保存同步记录
                        if (needSaveLogItem) {
                            syncLogService.saveLogItem(cid, OperateTypeEnum.UPDATE, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);
                        }
                        //同时需要修改中间表的部门、手机号 手机号也要变，否则下一次更新的时候判断微信端有，但是中间表还是没有
                        linkemp.setLinkDid(linkDept.getLinkDid());
                        linkemp.setPhone(mobileNumber);
                        linkEmpService.update(linkemp);
                    }
                }

                //修改同步记录
                syncRetryService.updateIsSuccess(cid, syncRetryBid);
            } else {//中间表没有保存记录，但是企微端有记录
                LinkEmpBO wechatEmp = phone2LinkEmpMap.get(mobileNumber);
                if (wechatEmp == null) {
                    _createWechatUser(cid, did, eid, linkDept.getLinkDname(), corpId, suiteId, fullName, mobileNumber, gender, linkDept.getLinkDid(),
                            email, position, woquEmpBO.getEmployeeNumber(), woquEmpBO.getDateOfBirth(), woquEmpBO.getDateOfJoin(), woquEmpBO.getIdentityCode());
                    //保存同步记录
                    if (needSaveLogItem) {
                        syncLogService.saveLogItem(cid, OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);
                    }
                } else { //如果微信端有记录 在中间表也没有， 则表示存在数据缺失，建立关联关系
                    _createEmpLink(cid, corpId, did, linkDept.getLinkDid(), eid, wechatEmp.getLinkEid(), fullName, linkDept.getLinkDname(), mobileNumber);
                }
                //修改同步记录
                syncRetryService.updateIsSuccess(cid, syncRetryBid);
            }

            //修改完成成功后 需要更新喔趣哪的【企业微信】人员关联状态
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(cid, eid);
            // After any update path, the source account status is written back only if a link row
            // now exists.
            if (linkEmpDO != null) {
                if (wqEmpServcie.updateEmployeeWxAccount(linkEmpDO.getCid(), linkEmpDO.getEid(), linkEmpDO.getLinkEid(), "已关联")) {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:success" + JsonUtil.toJson(linkEmpDO));
                } else {
                    log.error("wqEmpServcie.updateEmployeeWxAccount:fail" + JsonUtil.toJson(linkEmpDO));
                }
            }
        } else if (OrgAndEmpChangeTypeEnum.delete == type) {//删除

            // delete needs a link row and the rule's deleteUser; deleteEmp then removes the member
            // only if the source shows the employee as Terminated, yet the retry row is marked
            // done once deleteEmp returns.
            if (linkemp != null) {//如果中间库有存这个人的关联信息
                //判断是否开启删除
                if (syncRuleBO.getDeleteUser()) {
                    deleteEmp(cid, eid, fullName, corpId, suiteId, linkemp.getLinkEid());
                    //修改同步记录
                    syncRetryService.updateIsSuccess(cid, syncRetryBid);
                }
            }
        }
    }

    /**
     * Removes one WeChat department and its link row, but only when the source no longer returns
     * the department. A null did is resolved from the link row by WeChat id; if that also fails,
     * nothing happens. Example: linkDid '30', did null and a link row for did 7 check source did
     * 7, and WeChat 30 is deleted only if that lookup returns null.
     */
    private void deleteDept(Long cid, Integer did, String corpId, String suiteId, String linkDid, String linkDname) throws WxErrorException {
        log.error("执行删除部门操作开始：" + cid + "--" + linkDid);
        if (did == null) {
            LinkDeptDO linkDeptDO = linkDeptService.findByCidAndLinkdid(cid, linkDid);
            if (linkDeptDO != null) {
                did = linkDeptDO.getDid();
            }
        }
        if (did == null) {
            return;
        }
        WoquDeptBO woquDeptBO = iWoquDepartmentService.getDepartmentDetail(cid, did);
        if (woquDeptBO == null) {
            // The WeChat delete runs before the log item and the link row removal, so a WeChat
            // error leaves the link row in place for a later attempt.
            iWechatWorkDepartmentService.deleteDepartment(corpId, suiteId, Long.valueOf(linkDid));
            syncLogService.saveLogItem(cid, OperateTypeEnum.DELETE, OperateTargetTypeEnum.DEPARTMENT, did, linkDname);
            //记录关联记录的也需要更新
            linkDeptService.deleteByCidAndDid(cid, did);
            log.error("执行删除部门操作开结束：" + cid + "--" + did);
        }
    }

    /**
     * Removes one WeChat member and its link row, only when the source reports the employee as
     * Terminated. A null eid is first resolved from the link row by userid; if it stays null, the
     * userid drives the lookup below and a record found there supplies the eid.
     */
    private void deleteEmp(Long cid, Integer eid, String fullName, String corpId, String suiteId, String linkEid) throws WxErrorException {
        log.error("执行删除人员操作开始：--cid:" + cid + "--linkEid:" + linkEid + "---eid:" + eid);
        if (eid == null) {
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndLinkEid(cid, linkEid);
            if (linkEmpDO != null) {
                eid = linkEmpDO.getEid();
            }
        }
        log.error("执行删除人员操作开始1：--cid:" + cid + "--linkEid:" + linkEid + "---eid:" + eid);
        WoquEmpDTO woquEmpDTO = null;
        //因为linkEid其实就是喔趣的EmployeeCode 所以如果没有云启的eid，则通过EmployeeCode再查询
        if (eid == null) {
            woquEmpDTO = iWoquEmployeeService.getEmployeeDetailByEmployeeCode(cid, linkEid);
        } else {
            woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        }

        // A record without hire info, or with any status other than Terminated, returns without
        // touching WeChat, so staff still active in the source are not removed here.
        if (woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
            if (eid == null) eid = woquEmpDTO.getEid();
            log.error("执行删除人员操作开始2：--cid:" + cid + "--linkEid:" + linkEid + "---eid:" + eid);
            if (StringUtil.isNotEmpty(woquEmpDTO.getHireInfo().getHiringStatus()) && HiringStatusEnum.Terminated.name().equals(woquEmpDTO.getHireInfo().getHiringStatus())) {
                log.error("执行删除人员操作开始3：--cid:" + cid + "--linkEid:" + linkEid + "---eid:" + eid);

                //1.如果第三方能查找到当前人员的话
                if (iWechatWorkEmployeeService.getEmployee(corpId, suiteId, linkEid) != null) {
                    // The stored userid is tried first; if WeChat has no such member, a userid is
                    // looked up from the source phone, and when none is found the WeChat delete is
                    // skipped but the log item and link row removal still run.
                    iWechatWorkEmployeeService.deleteEmployee(corpId, suiteId, linkEid);
                } else {
                    //同时如果手机号不一样则去微信端取一次手机号查一次 因为第三方删除是直接删除中间表的信息 所以会出现中间表记录和人员记录信息不一致的情况
                    String userId = iWechatWorkEmployeeService.mobileToUserId(corpId, suiteId, woquEmpDTO.getContactEmpInfo().getMobileNumber());
                    if (StringUtil.isNotEmpty(userId)) {
                        iWechatWorkEmployeeService.deleteEmployee(corpId, suiteId, userId);
                    }
                }
                //2.保存log
                syncLogService.saveLogItem(cid, OperateTypeEnum.DELETE, OperateTargetTypeEnum.EMPLOYEE, eid, fullName);
                //3.关联记录的也需要更新
                linkEmpService.delOneLinkEmp(cid, eid);
                log.error("执行删除人员操作结束：" + cid + "--" + linkEid);
            }
        }
    }

    /**
     * Loads both sides for one run in a fixed order: source departments grouped by parent, source
     * employees, the sync rule, then WeChat departments and members under the rule's linkRootDid.
     * Any WeChat list call can throw WxErrorException, which ends the run before any write.
     */
    private SyncContextBO prepare(Long cid, String linkCid, String corpName, String suiteId) throws WxErrorException {
        SyncContextBO syncContextBO = new SyncContextBO();

        syncContextBO.setWoquPid2ChildDeptMap(prepareWoquDeptList(cid, linkCid));

        syncContextBO.setWoquEmpBOList(prepareWoquEmpList(cid, linkCid));

        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);

        syncContextBO.setThirdDeptBOList(prepareWechatDepartmentList(linkCid, suiteId, syncRuleBO.getLinkRootDid()));

        syncContextBO.setThirdEmpBOList(prepareWechatEmployeeList(linkCid, suiteId, syncRuleBO.getLinkRootDid()));

        return syncContextBO;
    }

    /**
     * Creates, renames or moves WeChat departments to mirror the source tree, and returns a map
     * from source did to its LinkDeptBO with the WeChat id filled in. The rule's root did is
     * mapped in advance to linkRootDid and the corp name, so first-level departments find a
     * parent.
     */
    private Map<Integer, LinkDeptBO> syncDepartemnt(String suiteId, String linkCname,
                                                    Map<Integer, List<LinkDeptBO>> pid2ChildLinkDeptBOMap,
                                                    List<LinkDeptBO> wechatLinkDeptBOList,
                                                    Integer rootDid,
                                                    Long linkRootDid) throws WxErrorException {
        // 喔趣的did和关联部门的mapping关系
        Map<Integer, LinkDeptBO> did2LinkDeptBOMap = new HashMap<>();
        // group by linkPid
        Map<String, List<LinkDeptBO>> linkPid2linkDeptBOListMap =
                Lists.group(wechatLinkDeptBOList, LinkDeptBO::getLinkPid);

        // map存放每层部门列表
        // 第一层是喔趣的部门。简单的说：key是喔趣的一层的部门id，value是第二层的id 列表
        LinkDeptBO firstDepBO = new LinkDeptBO();
        firstDepBO.setDid(rootDid);
        firstDepBO.setLinkDid(linkRootDid.toString());
        firstDepBO.setLinkDname(linkCname);
        did2LinkDeptBOMap.put(rootDid, firstDepBO);

        Long deptSyncStartTimeLong = System.currentTimeMillis();

        // Entries arrive in the order prepareWoquDeptList inserted them, which puts each
        // department before the entry holding its children, so a parent handled in this loop is
        // already mapped when its children come up.
        for (Map.Entry<Integer, List<LinkDeptBO>> entry : pid2ChildLinkDeptBOMap.entrySet()) {
            List<LinkDeptBO> linkDeptBOList = entry.getValue();
            // Did 1 and the rule's root did are skipped, because the root is mapped in advance and
            // is never created in WeChat.
            for (LinkDeptBO linkDeptBO : linkDeptBOList) {
                //去除根部门
                if (linkDeptBO.getDid().intValue() == 1 ||
                        linkDeptBO.getDid().intValue() == rootDid.intValue()) {
                    continue;
                }
                Integer pid = linkDeptBO.getPid();
                // The parent's WeChat id becomes linkPid, and only WeChat departments under that
                // parent are passed as candidates for matching by id or name.
                LinkDeptBO parentLinkDeptBO = did2LinkDeptBOMap.get(pid);
                linkDeptBO.setLinkPid(parentLinkDeptBO.getLinkDid());
                linkDeptBO.setDid(linkDeptBO.getDid());
                syncSingleDepartment(suiteId, linkDeptBO, linkPid2linkDeptBOListMap.get(parentLinkDeptBO.getLinkDid()));

                log.error("成功同步部门：{}", linkDeptBO.toString());
                // The same LinkDeptBO object is stored, so the linkDid set inside
                // syncSingleDepartment is visible to its children and to delEmpAndDep, which reads
                // these objects through the shared map.
                did2LinkDeptBOMap.put(linkDeptBO.getDid(), linkDeptBO);
            }
        }
        log.error("sync department use time : {} millisecond", System.currentTimeMillis() - deptSyncStartTimeLong);
        return did2LinkDeptBOMap;
    }

    /**
     * 同步成员部门
     *
     * @param suiteId
     * @param woquLinkEmpBOList
     * @param did2LinkDeptBOMap
     * @param wechatLinkEmpBOList
     */
    private void syncEmployee(String corpId, String suiteId, List<LinkEmpBO> woquLinkEmpBOList,
                              Map<Integer, LinkDeptBO> did2LinkDeptBOMap, List<LinkEmpBO> wechatLinkEmpBOList) {
        log.error("did映射部门信息：{}", org.apache.commons.lang3.StringUtils.join(new Object[]{did2LinkDeptBOMap, "&&"}));
        for (LinkEmpBO woquLinkEmpBO : woquLinkEmpBOList) {
            // Each employee is handled in its own try, so one failure is logged and the loop goes
            // on; this includes a department missing from the map, which throws before any WeChat
            // call.
            try {
                woquLinkEmpBO.setLinkCid(corpId);
                // The link department fields come from the department step's map, which ties each
                // member to the WeChat department its source department was mapped to.
                woquLinkEmpBO.setLinkDid(did2LinkDeptBOMap.get(woquLinkEmpBO.getDid()).getLinkDid());
                woquLinkEmpBO.setLinkDname(did2LinkDeptBOMap.get(woquLinkEmpBO.getDid()).getLinkDname());

                syncSingleEmployee(woquLinkEmpBO, wechatLinkEmpBOList, suiteId);//同步员工

            } catch (Exception e) {
                log.error("=====保存员工失败 cid " + woquLinkEmpBO.getCid() + " eid: " + woquLinkEmpBO.getEid() + " name:" + woquLinkEmpBO.getLinkEname() + " 继续其他员工操作======:" + JsonUtil.toJson(e));
            }
        }
    }

    /**
     * 是否要删除员工
     *
     * @param cid
     * @param corpId
     * @param suiteId
     * @param woquLinkEmpBOList
     * @param woquLinkDepBOMap
     * @param did2LinkDeptBOMap
     * @param otherLinkEmpBOList
     * @param otherLinkDeptBOList
     */
    private void delEmpAndDep(Long cid, String corpId, String suiteId, List<LinkEmpBO> woquLinkEmpBOList,
                              Map<Integer, List<LinkDeptBO>> woquLinkDepBOMap,
                              Map<Integer, LinkDeptBO> did2LinkDeptBOMap,
                              List<LinkEmpBO> otherLinkEmpBOList, List<LinkDeptBO> otherLinkDeptBOList) {

        // Capacity is sized from the employee count with a 0.75 factor; 300 employees give
        // ceil(400) + 1 = 401.
        List<Integer> woquEidList = new ArrayList<>((int) Math.ceil(woquLinkEmpBOList.size() / 0.75) + 1);

        List<String> woquLinkEidList = new ArrayList<>((int) Math.ceil(woquLinkEmpBOList.size() / 0.75) + 1);

        Map<String, Integer> woquLinkEid4EidList = new HashMap<>();

        // linkEid on each source employee was set during syncEmployee, so woquLinkEidList holds
        // the userids of members still linked; an employee left without one contributes null.
        for (int i = woquLinkEmpBOList.size() - 1; i >= 0; i--) {
            Integer eid = woquLinkEmpBOList.get(i).getEid();
            woquEidList.add(eid);
            String linkEid = woquLinkEmpBOList.get(i).getLinkEid();
            woquLinkEidList.add(linkEid);

            woquLinkEid4EidList.put(linkEid, eid);
        }

        List<Integer> woqulinkDidList = new ArrayList<>();

        List<String> otherLinkDidList = new ArrayList<>();

        Map<String, Integer> otherLinkDid4DidList = new HashMap<>();

        // Despite its name, otherLinkDidList is filled with WeChat ids taken from the source
        // department objects, that is, the WeChat departments still linked to the source after
        // syncDepartemnt.
        for (Map.Entry<Integer, List<LinkDeptBO>> entry : woquLinkDepBOMap.entrySet()) {
            List<LinkDeptBO> linkDeptVOList = entry.getValue();
            for (LinkDeptBO linkDeptVO : linkDeptVOList) {
                woqulinkDidList.add(linkDeptVO.getDid());

                otherLinkDidList.add(linkDeptVO.getLinkDid());

                otherLinkDid4DidList.put(linkDeptVO.getLinkDid(), linkDeptVO.getDid());
            }
        }

        SyncRuleBO syncRule = syncRuleService.getSyncRuleByCid(cid);
        // 删除没有绑定喔趣的员工
        Iterator<LinkEmpBO> otherLinkEmpBOIterator = otherLinkEmpBOList.iterator();
        // Members are removed only when deleteUser is on; a WeChat member whose userid is not
        // among the linked ones becomes a candidate.
        if (syncRule.getDeleteUser()) {
            while (otherLinkEmpBOIterator.hasNext()) {
                LinkEmpBO otherLinkEmpBO = otherLinkEmpBOIterator.next();

                String linkEid = otherLinkEmpBO.getLinkEid();
                if (!woquLinkEidList.contains(linkEid)) {
                    // Members flagged as admin are kept even when the source no longer has them.
                    if (otherLinkEmpBO.getAdmin() != null && otherLinkEmpBO.getAdmin()) {
                        log.error("=====name:" + otherLinkEmpBO.getLinkEname() + " 是管理员 在喔趣公司已经不存在了 但是也不能删除");
                        continue;
                    }
                    try {
                        //删除同时也需要记录修改的结果
                        Integer eid = woquLinkEid4EidList.get(linkEid);
                        log.error("执行删除操作人员详情：" + JsonUtil.toJson(woquLinkEidList) + "--eid:" + eid);
                        // eid is always null here, because only userids absent from the source
                        // list reach this point; deleteEmp resolves it and removes the member only
                        // for a Terminated source record. A WeChat error skips this member and the
                        // loop goes on.
                        deleteEmp(cid, eid, otherLinkEmpBO.getLinkEname(), corpId, suiteId, linkEid);

                    } catch (WxErrorException e) {
                        log.error("=====name:" + otherLinkEmpBO.getLinkEname() + " 刪除失败,继续操作");
                    }
                }
            }
        }

        // With deleteOrg off, departments are left alone even if members were removed above.
        if (!syncRule.getDeleteOrg()) {
            return;
        }
        log.error("删除第三方部门 start ");
        SyncRuleBO syncRuleBO = syncRuleService.getSyncRuleByCid(cid);
        // A null linkRootDid falls back to '1', so the WeChat root is excluded from deletion
        // either way.
        String linkRootDid = syncRuleBO.getLinkRootDid() == null ? "1" : syncRuleBO.getLinkRootDid().toString();

        // 反序 从后往前遍历
        Collections.reverse(otherLinkDeptBOList);

        // 删除部门
        Iterator<LinkDeptBO> otherLinkDeptVOIterator = otherLinkDeptBOList.iterator();
        // The WeChat list was reversed just above; prepareWechatDepartmentList returned it parents
        // first, so sub-departments are now tried before their parents. The reversal changes the
        // caller's list in place.
        while (otherLinkDeptVOIterator.hasNext()) {
            LinkDeptBO otherLinkDeptVO = otherLinkDeptVOIterator.next();

            String linkDid = otherLinkDeptVO.getLinkDid();

            // A WeChat department is a candidate only if no source department maps to it and it is
            // neither the configured root nor id '1'.
            if (!otherLinkDidList.contains(linkDid) && !StringUtils.equals(linkRootDid, linkDid)
                    && !StringUtils.equals("1", linkDid)) {
                try {
                    Integer did = otherLinkDid4DidList.get(linkDid);
                    log.error("执行删除部门操作信息详情：" + JsonUtil.toJson(otherLinkDeptVO) + "---did:" + did);
                    // did is always null here, because only unmapped departments reach this point;
                    // deleteDept then looks it up in the link table and deletes only what the
                    // source no longer has.
                    deleteDept(cid, did, corpId, suiteId, otherLinkDeptVO.getLinkDid(), otherLinkDeptVO.getLinkDname());
                } catch (WxErrorException e) {
                    log.error("deleteDepartment Exception, msg: {}", e.getMessage());
                }
            }

        }
    }

    /**
     * Reads the source departments, flattens them depth first from parent did 1, and regroups them
     * by parent did in a LinkedHashMap that keeps that order. Departments not reachable from did 1
     * are left out.
     */
    private Map<Integer, List<LinkDeptBO>> prepareWoquDeptList(Long cid, String corpId) {
        List<WoquDeptBO> woquDeptList = iWoquDepartmentService.getWoquDeptList(cid);
        woquDeptList = processDepList(Lists.group(woquDeptList, WoquDeptBO::getParentDid), 1, null);

        // 部门列表
        List<LinkDeptBO> linkDeptBOList = new ArrayList<>();
        for (WoquDeptBO dep : woquDeptList) {
            LinkDeptBO linkDeptBO = new LinkDeptBO();
            linkDeptBO.setLinkCid(corpId);
            linkDeptBO.setCid(cid);
            linkDeptBO.setPid(dep.getParentDid());
            linkDeptBO.setDid(dep.getDid());
            linkDeptBO.setLinkDname(dep.getName());
            linkDeptBOList.add(linkDeptBO);
        }

        //转成linkPid：childLinkDid
        Map<Integer, List<LinkDeptBO>> mapList = new LinkedHashMap<>();
        // Key insertion order follows the flattened list, which lets syncDepartemnt process
        // parents before children. Example: list [A, B, C] with A and B under 1 and C under A
        // gives keys 1, then A.
        for (LinkDeptBO linkDeptBO : linkDeptBOList) {
            Integer pid = linkDeptBO.getPid();
            List<LinkDeptBO> list = mapList.get(pid);
            if (list == null) {
                list = new ArrayList<>();
                mapList.put(pid, list);
            }
            list.add(linkDeptBO);
        }

        return mapList;
    }

    /**
     * Converts the active source employees of all listed departments into LinkEmpBOs carrying the
     * fields WeChat members need; terminated staff are dropped, so they are neither created nor
     * kept linked.
     */
    private List<LinkEmpBO> prepareWoquEmpList(Long cid, String corpId) {

        List<WoquDeptBO> woquDeptList = iWoquDepartmentService.getWoquDeptList(cid);
        List<Integer> didList = Lists.toList(woquDeptList, WoquDeptBO::getDid);
        // Did 1, the parent the department walk starts from, is added to the ids so its employees
        // are listed too.
        didList.add(1);
        List<WoquEmpBO> woquEmpList = iWoquEmployeeService.listEmployeesByDids(cid, didList);

        List<LinkEmpBO> linkEmpBOList = new ArrayList<LinkEmpBO>();

        for (WoquEmpBO woquEmpBO : woquEmpList) {
            log.error("WoquEmpBO: {}", woquEmpBO);
            // The hiring status is compared with the literal 'Terminated', which is the name of
            // HiringStatusEnum.Terminated used elsewhere.
            if (StringUtils.equals(woquEmpBO.getHiringStatus(), "Terminated")) {// 离职人员跳过
                continue;
            }
            LinkEmpBO linkEmpBO = new LinkEmpBO();
            linkEmpBO.setCid(cid);
            linkEmpBO.setDid(woquEmpBO.getDid());
            linkEmpBO.setEid(woquEmpBO.getEid());
            linkEmpBO.setUid(woquEmpBO.getUid());

            // Gender codes '1' and '2' map to MALE and FEMALE; any other value leaves gender
            // unset, unlike syncOneEmp, which defaults to MALE.
            if (woquEmpBO.getGender() != null) {
                if (StringUtils.equals("1", woquEmpBO.getGender())) {
                    linkEmpBO.setGender(Gender.MALE);
                }
                if (StringUtils.equals("2", woquEmpBO.getGender())) {
                    linkEmpBO.setGender(Gender.FEMALE);
                }
            }
            linkEmpBO.setLinkCid(corpId);
            linkEmpBO.setLinkEname(woquEmpBO.getFullName());
            linkEmpBO.setPhone(woquEmpBO.getMobileNumber());
            //定制企业直接从map取出positionName
            if (CustomCompanyConst.ZHOU_HEI_YA.contains(cid)) {
                // For cids in the custom-company set from CustomCompanyConst, the position comes
                // from the personal column 'position_name', read back under the key
                // 'positionName'; if that value is missing, the position stays unset.
                CommonColumnCodesDTO commonColumnCodesDTO = new CommonColumnCodesDTO();
                commonColumnCodesDTO.setPersonalColumnCodes(new String[]{"position_name"});
                CommonEmployeeDTO commonEmp = iWoquEmployeeService.findDetailOne(cid, woquEmpBO.getEid(), commonColumnCodesDTO);
                if (commonEmp != null
                        && commonEmp.getPersonalInfo() != null
                        && commonEmp.getPersonalInfo().get("positionName") != null) {
                    linkEmpBO.setPositonName(Objects.toString(commonEmp.getPersonalInfo().get("positionName")));
                }
            } else {
                //获取喔趣人员的position，中间只是个bid，需要继续通过bid去查询队员的实际职位描述信息
                String positionBid = woquEmpBO.getPositionBid();
                // positionBid is only a reference; the description of the first PositionDto found
                // becomes the WeChat position.
                if (org.apache.commons.lang3.StringUtils.isNotBlank(positionBid)) {
                    List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, positionBid);
                    if (CollectionUtils.isNotEmpty(positionDtos)) {
                        linkEmpBO.setPositonName(positionDtos.get(0).getPositionDescription());
                    }
                }
            }
            linkEmpBO.setEmail(woquEmpBO.getCompanyEmailAddress());
            linkEmpBO.setEmployeeNumber(woquEmpBO.getEmployeeNumber());
            linkEmpBO.setIdentityCode(woquEmpBO.getIdentityCode());
            linkEmpBO.setDateOfJoin(woquEmpBO.getDateOfJoin());
            linkEmpBO.setDateOfBirth(woquEmpBO.getDateOfBirth());
            linkEmpBOList.add(linkEmpBO);

        }

        return linkEmpBOList;
    }

    /**
     * okr 同步 接口调用专用！
     */
    public List<LinkEmpBO> prepareWoquEmpListForOkr(Long cid, String corpId) {

        // Same conversion as prepareWoquEmpList, except that the position always comes from the
        // positionBid lookup, with no per-company branch.
        List<WoquDeptBO> woquDeptList = iWoquDepartmentService.getWoquDeptList(cid);
        List<Integer> didList = Lists.toList(woquDeptList, WoquDeptBO::getDid);
        didList.add(1);
        List<WoquEmpBO> woquEmpList = iWoquEmployeeService.listEmployeesByDids(cid, didList);

        List<LinkEmpBO> linkEmpBOList = new ArrayList<LinkEmpBO>();

        for (WoquEmpBO woquEmpBO : woquEmpList) {
            log.error("WoquEmpBO: {}", woquEmpBO);
            if (StringUtils.equals(woquEmpBO.getHiringStatus(), "Terminated")) {// 离职人员跳过
                continue;
            }
            LinkEmpBO linkEmpBO = new LinkEmpBO();
            linkEmpBO.setCid(cid);
            linkEmpBO.setDid(woquEmpBO.getDid());
            linkEmpBO.setEid(woquEmpBO.getEid());
            linkEmpBO.setUid(woquEmpBO.getUid());

            if (woquEmpBO.getGender() != null) {
                if (StringUtils.equals("1", woquEmpBO.getGender())) {
                    linkEmpBO.setGender(Gender.MALE);
                }
                if (StringUtils.equals("2", woquEmpBO.getGender())) {
                    linkEmpBO.setGender(Gender.FEMALE);
                }
            }
            linkEmpBO.setLinkCid(corpId);
            linkEmpBO.setLinkEname(woquEmpBO.getFullName());
            linkEmpBO.setPhone(woquEmpBO.getMobileNumber());
            //获取喔趣人员的position
            String positionBid = woquEmpBO.getPositionBid();
            if (org.apache.commons.lang3.StringUtils.isNotBlank(positionBid)) {
                List<PositionDto> positionDtos = iWoquEmployeeService.queryPositionByBid(cid, positionBid);
                if (CollectionUtils.isNotEmpty(positionDtos)) {
                    linkEmpBO.setPositonName(positionDtos.get(0).getPositionDescription());
                }
            }
            linkEmpBO.setEmail(woquEmpBO.getCompanyEmailAddress());
            linkEmpBO.setEmployeeNumber(woquEmpBO.getEmployeeNumber());
            linkEmpBO.setIdentityCode(woquEmpBO.getIdentityCode());
            linkEmpBO.setDateOfJoin(woquEmpBO.getDateOfJoin());
            linkEmpBO.setDateOfBirth(woquEmpBO.getDateOfBirth());
            linkEmpBOList.add(linkEmpBO);

        }

        return linkEmpBOList;
    }

    /**
     * Builds the WeChat department list under parentDid as a parents-first tree. Duplicate ids are
     * dropped, a root '1' under '0' is added when no department has parent '0', and a department
     * whose parent is blank or was not fetched is re-attached to '1'. Example: fetched 3 under 2
     * and 4 under 3 give root 1, then 3, reparented to 1, then 4.
     */
    private List<LinkDeptBO> prepareWechatDepartmentList(String corpId, String suiteId, Long parentDid) throws WxErrorException {
        List<WxCpDepart> departmentList = iWechatWorkDepartmentService.getDepartmentList(corpId, suiteId, parentDid);
        Set<Long> linkDidSet = new HashSet<>();
        List<LinkDeptBO> linkDeptBOList = new ArrayList<>();
        for (WxCpDepart wxCpDepart : departmentList) {
            Long linkDidLong = wxCpDepart.getId();
            // Only the first department with a given id is kept.
            if (linkDidSet.contains(linkDidLong)) {
                continue;
            }
            linkDidSet.add(linkDidLong);
            LinkDeptBO linkDeptBO = WxObjConverter.wxCpDepart2LinkDeptVO(wxCpDepart);
            linkDeptBO.setLinkCid(corpId);
            linkDeptBOList.add(linkDeptBO);
        }
        // 对列表进行排序
        List<LinkDeptBO> sortedLinkDeptBOList = new ArrayList<>();

        Map<String, List<LinkDeptBO>> linkDeptBOMap = Lists.group(linkDeptBOList, LinkDeptBO::getLinkPid);

        //如果不存在根部门，手动创建根部门
        if (Argument.isEmpty(linkDeptBOMap.get("0"))) {
            LinkDeptBO rootDept = new LinkDeptBO();
            rootDept.setLinkCid(corpId);
            rootDept.setLinkPid("0");
            rootDept.setLinkDname("root");
            rootDept.setLinkDid("1");
            linkDeptBOList.add(rootDept);
        }

        // Departments already under '0' or '1' are left as they are; the rest are re-attached to
        // '1' when their parent is blank or was not fetched, so they hang under '1' for the walk
        // below.
        for (LinkDeptBO linkDeptBO : linkDeptBOList) {
            if ("0".equals(linkDeptBO.getLinkPid()) || "1".equals(linkDeptBO.getLinkPid())) {
                continue;
            }
            if (Argument.isBlank(linkDeptBO.getLinkPid())) {
                linkDeptBO.setLinkPid("1");
                continue;
            }
            if (!linkDidSet.contains(Long.valueOf(linkDeptBO.getLinkPid()))) {
                linkDeptBO.setLinkPid("1");
            }
        }
        // The grouping is rebuilt because the loop above changed parents.
        linkDeptBOMap = Lists.group(linkDeptBOList, LinkDeptBO::getLinkPid);

        log.error("===== 对获取的的微信部门重新进行排序");
        // sortByLinkPid from '0' gives the order that syncDepartemnt and delEmpAndDep depend on:
        // each sibling group comes before its descendants.
        sortByLinkPid(sortedLinkDeptBOList, linkDeptBOMap, "0");

        List<LinkDeptBO> linkDeptVOList3 = new ArrayList<>();
        for (LinkDeptBO linkDeptBO : sortedLinkDeptBOList) {
            if (StringUtil.isEmpty(linkDeptBO.getLinkPid())) {
                linkDeptBO.setLinkPid("1");
            }
            linkDeptVOList3.add(linkDeptBO);
        }


        return linkDeptVOList3;
    }

    /**
     * Lists WeChat members under departmentId and converts each one to a LinkEmpBO tagged with the
     * corp id; phones are kept as the converter gives them, and syncSingleEmployee normalises them
     * later.
     */
    private List<LinkEmpBO> prepareWechatEmployeeList(String corpId, String suiteId, Long departmentId)
            throws WxErrorException {

        // 第三方平台的成员
        List<WxCpUser> employeeList = iWechatWorkEmployeeService.getEmployeeList(corpId, suiteId, departmentId);

        List<LinkEmpBO> linkEmpBOList = new ArrayList<>();
        for (WxCpUser wxCpUser : employeeList) {
            LinkEmpBO linkEmpBO = WxObjConverter.wxCpUser2LinkEmpVO(wxCpUser);
            linkEmpBO.setLinkCid(corpId);
            linkEmpBOList.add(linkEmpBO);
        }

        return linkEmpBOList;

    }

    /**
     * Matches one source department to a WeChat department among the siblings under its new
     * parent, then updates it, creates one or leaves it as is, and stores the link. Matching tries
     * the WeChat id from the link row first and then the trimmed name, so a department that sits
     * under another parent in WeChat is not found by id here and is matched by name or created
     * anew.
     */
    protected void syncSingleDepartment(String suiteId, LinkDeptBO woquLinkDeptBO, List<LinkDeptBO> otherLinkDeptBOList)
            throws WxErrorException {
        // A parent with no WeChat children yet gets an empty sibling list, which leads to
        // creation.
        if (otherLinkDeptBOList == null) {
            otherLinkDeptBOList = new ArrayList<>();
        }
        log.error("同步部门：" + woquLinkDeptBO.getLinkDname()
                + " 同级部门已有:" + org.apache.commons.lang.StringUtils.join(otherLinkDeptBOList.toArray(), "|"));

        Map<String, LinkDeptBO> otherlinkDname2LinkDeptBOMap =
                Lists.toMap(otherLinkDeptBOList, LinkDeptBO::getLinkDname);
        Map<String, LinkDeptBO> otherlinkDid2LinkDeptBOMap =
                Lists.toMap(otherLinkDeptBOList, LinkDeptBO::getLinkDid);

        // 进行同步操作
        woquLinkDeptBO.getDid();

        log.error("同步部门:" + woquLinkDeptBO.getLinkDname() + " pid: " + woquLinkDeptBO.getPid() + " cid:" + woquLinkDeptBO.getCid());

        // An existing link row supplies the WeChat id to look for; without one, only the name
        // match below can find a department.
        LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(woquLinkDeptBO.getCid(), woquLinkDeptBO.getDid());

        if (linkDeptDO != null) {
            log.error("同步部门：" + woquLinkDeptBO.toString() + " 中间关系存在linkDeptDO:" + linkDeptDO);
            woquLinkDeptBO.setLinkDid(linkDeptDO.getLinkDid());
        }

        //判断喔趣部门和第三方部门有关联 但是第三方没有这个部门了 这之后下面逻辑就会走创建操作了 缺少用户 会导致重复创建
        LinkDeptBO otherLinkDeptBO = otherlinkDid2LinkDeptBOMap.get(woquLinkDeptBO.getLinkDid());
        if (otherLinkDeptBO == null) {
            otherLinkDeptBO = otherlinkDname2LinkDeptBOMap.get(woquLinkDeptBO.getLinkDname().trim());
            if (otherLinkDeptBO == null) {
                log.error("同步部门:" + woquLinkDeptBO.toString() + "用名称进行容错，没有查找到相应部门");
            } else {
                // On a name match, any link row already pointing at that WeChat department is
                // hard-deleted before this department takes it over, and the operation is recorded
                // as CREATE.
                log.error("同步部门:" + woquLinkDeptBO.toString() + "用名称进行容错得到部门：" + otherLinkDeptBO.toString());
                //因为这个时候新建的woquLinkDeptBO只存在一条中间关系表因此，执行以下操作。同时查询一次微信中间关系库的这个部门，如果存在则删除
                linkDeptService.realDeleteByLinkCidAndLinkDid(otherLinkDeptBO.getLinkCid(), otherLinkDeptBO.getLinkDid());
                woquLinkDeptBO.setOperation(OperationEnum.CREATE);
            }
        }
        // When a department is found, its WeChat id is adopted, and an update is sent only when
        // the name or the parent differs. Example: the same id with name 'Ops' in WeChat and
        // 'Operations' in the source leads to one rename.
        if (otherLinkDeptBO != null) {
            woquLinkDeptBO.setLinkDid(otherLinkDeptBO.getLinkDid());
            if (otherLinkDeptBO.getLinkDname().equals(woquLinkDeptBO.getLinkDname())
                    && otherLinkDeptBO.getLinkPid().equals(woquLinkDeptBO.getLinkPid())) {
                log.error("=====找到对应部门,部门信息没有变更不进行更新=====");
            } else {
                // Before renaming, any sibling already holding the target name is renamed out of
                // the way.
                changeDeptName4Sync(suiteId, otherLinkDeptBO, woquLinkDeptBO, otherLinkDeptBOList);
                iWechatWorkDepartmentService.updateDepartment(woquLinkDeptBO.getLinkCid(), suiteId,
                        woquLinkDeptBO.getLinkDname(), Long.valueOf(Long.parseLong(woquLinkDeptBO.getLinkPid())),
                        Long.valueOf(Long.parseLong(woquLinkDeptBO.getLinkDid())));
                //保存log
                syncLogService.saveLogItem(woquLinkDeptBO.getCid(), OperateTypeEnum.UPDATE, OperateTargetTypeEnum.DEPARTMENT, woquLinkDeptBO.getDid(), woquLinkDeptBO.getLinkDname());
            }
        } else {
            log.error(String.format("=====调用创建接口,创建部门%s=====", woquLinkDeptBO.toString()));
            // Creation also runs the name-clash check first; the WeChat id returned then becomes
            // linkDid, so children can use it as their parent.
            changeDeptName4Sync(suiteId, otherLinkDeptBO, woquLinkDeptBO, otherLinkDeptBOList);
            String linkDid = iWechatWorkDepartmentService.createDepartment(woquLinkDeptBO.getLinkCid(), suiteId,
                    woquLinkDeptBO.getLinkDname(), woquLinkDeptBO.getLinkPid()).toString();
            woquLinkDeptBO.setOperation(OperationEnum.CREATE);
            woquLinkDeptBO.setLinkDid(linkDid);
            //保存log
            syncLogService.saveLogItem(woquLinkDeptBO.getCid(), OperateTypeEnum.ADD, OperateTargetTypeEnum.DEPARTMENT, woquLinkDeptBO.getDid(), woquLinkDeptBO.getLinkDname());
        }
        // 将对应关系进行保存
        linkDeptService.storeLinkDeptDO(woquLinkDeptBO.getLinkDept());
        log.error("syncdepartment end");
    }

    /**
     * Matches one source employee to a WeChat member, then updates, links or creates it and stores
     * the link row. Terminated staff and employees without a phone are skipped, and no link row is
     * stored for them.
     */
    private void syncSingleEmployee(LinkEmpBO woquLinkEmpBO, List<LinkEmpBO> wechatLinkEmpBOListBerfor, String suiteId)
            throws WxErrorException {
        log.error("开始同步人员【{}】，详细信息为：{}", woquLinkEmpBO.getLinkEname(),
                woquLinkEmpBO.toString());
        // 云启离职人员，就不进行同步
        if (StringUtils.equals("Terminated", woquLinkEmpBO.getHiringStatus())) {
            log.error("【{}】是离职人员，不进行同步", woquLinkEmpBO.getLinkEname());
            return;
        }

        // 确认手机号码是否存在
        if (Argument.isBlank(woquLinkEmpBO.getPhone())) {
            log.error("手机号码为空不进行同步操作woquLinkEmpVO:" + woquLinkEmpBO.toString());
            return;
        }
        // Phones on both sides are normalised with handlePhone before comparison, so '+86 138 0000
        // 0000' in WeChat matches '13800000000' in the source.
        woquLinkEmpBO.setPhone(handlePhone(woquLinkEmpBO.getPhone()));
        log.error("woquLinkEmpBO-修改手机号之后：" + JsonUtil.toJson(woquLinkEmpBO));

        //    修改手机号处理之后的第三方人员列表
        List<LinkEmpBO> wechatLinkEmpBOList = new ArrayList<LinkEmpBO>();
        // The WeChat LinkEmpBOs are normalised in place on every call; repeating this changes
        // nothing, because handlePhone gives the same result when applied twice.
        for (LinkEmpBO linkEmpBO : wechatLinkEmpBOListBerfor) {
            linkEmpBO.setPhone(handlePhone(linkEmpBO.getPhone()));
            wechatLinkEmpBOList.add(linkEmpBO);
        }
        Map<String, LinkEmpBO> linkEid2linkEmpBOMap = Lists.toMap(wechatLinkEmpBOList, LinkEmpBO::getLinkEid);
        Map<String, LinkEmpBO> phone2linkEmpBOMap = Lists.toMap(wechatLinkEmpBOList, LinkEmpBO::getPhone);

        // The link row is tried before the phone, so a member whose phone changed is still found
        // by its stored userid; the phone is the fallback for members never linked.
        LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(woquLinkEmpBO.getCid(), woquLinkEmpBO.getEid());

        LinkEmpBO otherLinkEmpBO = null;
        // 先按中间表的linkEid查找企业微信员工，找不到再按手机号查找
        if (linkEmpDO != null) {
            otherLinkEmpBO = linkEid2linkEmpBOMap.get(linkEmpDO.getLinkEid());
        }
        if (otherLinkEmpBO == null) {
            otherLinkEmpBO = phone2linkEmpBOMap.get(woquLinkEmpBO.getPhone());
        }

        // 设置企业微信的部门id
        List<String> linkDepIdList = new ArrayList<>();
        // The list starts empty, so it ends up with exactly the one mapped department, and
        // update4LinkEmp takes its first entry as the new main department.
        if (!linkDepIdList.contains(woquLinkEmpBO.getLinkDid())) {
            linkDepIdList.add(woquLinkEmpBO.getLinkDid());
        }
        woquLinkEmpBO.setLinkDepIdList(linkDepIdList);//要设置部门集合

        // 更新或者创建员工信息
        if (otherLinkEmpBO != null) {
            // LINK marks a member that existed in WeChat without a link row; UPDATE carries the
            // existing row's bid into storeLinkEmpBO.
            update4LinkEmp(woquLinkEmpBO, otherLinkEmpBO, suiteId);
            //添加操作类型的记录
            if (linkEmpDO == null) {
                woquLinkEmpBO.setOperation(OperationEnum.LINK);
            } else {
                woquLinkEmpBO.setBid(linkEmpDO.getBid());
                woquLinkEmpBO.setOperation(OperationEnum.UPDATE);
            }
        } else {
            // create4LinkEmpNew sets the new userid on this object before delErrLinkEmp and
            // storeLinkEmpBO read it below.
            create4LinkEmpNew(woquLinkEmpBO, suiteId);
            woquLinkEmpBO.setOperation(OperationEnum.CREATE);
        }

        //为避免出现两条数据对应相同的eid记录 第三方表的另外一条记录删除
        delErrLinkEmp(woquLinkEmpBO);

        // 存储员工信息-如果存在就修改 不存在就新增
        linkEmpService.storeLinkEmpBO(woquLinkEmpBO);
    }

    /**
     * Strips every '+86', then every remaining '+' and space. Example: '+86 138 0000 0000' gives
     * '13800000000', and '+1 555' gives '1555'. Callers must pass a non-null phone.
     */
    private String handlePhone(String phone) {
        phone = phone.replace("+86", "");
        phone = phone.replace("+", "");
        phone = phone.replace(" ", "");
        return phone;
    }

    /**
     * Appends the children of linkPid and then recurses into each child, so each sibling group
     * stays together and comes before its descendants. Example: 0 to [1], 1 to [3, 5] and 3 to [4]
     * give [1, 3, 5, 4].
     */
    private void sortByLinkPid(List<LinkDeptBO> sortedLinkDeptBOList, Map<String, List<LinkDeptBO>> linkDeptVOMap, String linkPid) {
        List<LinkDeptBO> list = linkDeptVOMap.get(linkPid);
        if (Argument.isEmpty(list)) {
            return;
        }
        sortedLinkDeptBOList.addAll(list);
        for (LinkDeptBO linkDeptBO : list) {
            sortByLinkPid(sortedLinkDeptBOList, linkDeptVOMap, linkDeptBO.getLinkDid());
        }
    }

    /**
     * Clears a name clash among siblings before a department is created or renamed. When the
     * department is new, or its WeChat name differs from the target, the first sibling already
     * carrying the target name is renamed in WeChat with the suffix '(_bak_)'. Example: renaming
     * 'A' to 'B' next to a sibling 'B' first turns that sibling into 'B(_bak_)'.
     */
    private void changeDeptName4Sync(String suiteId, LinkDeptBO otherLinkDeptBO, LinkDeptBO woquLinkDeptBO, List<LinkDeptBO> otherLinkDeptBOList) throws WxErrorException {
        String dname = woquLinkDeptBO.getLinkDname();
        if (otherLinkDeptBO == null || !otherLinkDeptBO.getLinkDname().equals(dname)) {
            //如果不相等 判断当前部门中是否存在相同名字 用于判断是否需要给重名部门加名字后辍
            for (LinkDeptBO linkDeptBO : otherLinkDeptBOList) {
                String otherDname = linkDeptBO.getLinkDname();
                if (dname.equals(otherDname)) {
                    log.error("===== 发现重名的部门:" + linkDeptBO);
                    // The in-memory sibling is renamed too, so later lookups in this list see the
                    // new name; only the first clash is handled.
                    linkDeptBO.setLinkDname(otherDname + "(_bak_)");
                    iWechatWorkDepartmentService.updateDepartment(linkDeptBO.getLinkCid(), suiteId,
                            linkDeptBO.getLinkDname(), Long.valueOf(Long.parseLong(linkDeptBO.getLinkPid())),
                            Long.valueOf(Long.parseLong(linkDeptBO.getLinkDid())));
                    return;
                }
            }
        }
    }

    /**
     * @describe 使用喔趣的员工信息去更新企业微信的员工信息
     */
    private void update4LinkEmp(LinkEmpBO woquLinkEmpBO, LinkEmpBO otherLinkEmpBO, String suiteId)
            throws WxErrorException {
        // A WeChat member listed without a phone takes the phone from the link row, so isChangeEmp
        // compares against the phone last stored by this sync.
        if (Argument.isBlank(otherLinkEmpBO.getPhone())) {
            LinkEmpDO linkEmpDO = linkEmpService.findByCidAndEid(woquLinkEmpBO.getCid(), woquLinkEmpBO.getEid());
            if (linkEmpDO != null) {
                log.error("===== 没有从第三方获取到手机号,采用中间表保存的手机号 cid：" + woquLinkEmpBO.getCid() + " eid:" + woquLinkEmpBO.getEid());
                otherLinkEmpBO.setPhone(linkEmpDO.getPhone());
            }
        }
        if (!StringUtils.equals(woquLinkEmpBO.getPhone(), otherLinkEmpBO.getPhone())) {

        }
        // The WeChat userid and uid are copied onto the source object whether or not anything
        // changed, so the link row stored later and delEmpAndDep both see the member as linked.
        woquLinkEmpBO.setLinkEid(otherLinkEmpBO.getLinkEid());
        woquLinkEmpBO.setLinkUid(otherLinkEmpBO.getLinkUid());
        // Only a change in phone, name, position, email or department set leads to a WeChat update
        // and a log item.
        if (!isChangeEmp(woquLinkEmpBO, otherLinkEmpBO)) {
            log.error("对员工:" + woquLinkEmpBO.getLinkEname() + "没有改变,不进行更新 linkEid："
                    + woquLinkEmpBO.getLinkEid());
        } else {
            log.error("对员工:" + woquLinkEmpBO.getLinkEname() + "进行更新 linkEid：" + woquLinkEmpBO.getLinkEid());

            //追加保留字段和is_leader_in_dept
            //查询企业微信用户信息
            Integer wechatMainDepartId = otherLinkEmpBO.getMainDepartmentId();
            log.error("update4LinkEmp-wechatMainDepartId:" + wechatMainDepartId);
            List<Integer> wechatDepartmentIdList = otherLinkEmpBO.getLinkDepIdList().stream().map(Integer::parseInt).collect(Collectors.toList());
            log.error("update4LinkEmp-wechatDepartmentIdList:" + JsonUtil.toJson(wechatDepartmentIdList));
            //同时查询保留字段isLeaderInDept
            List<Integer> list = woquLinkEmpBO.getIsLeaderInDept();
            log.error("update4LinkEmp-getIsLeaderInDept:" + JsonUtil.toJson(list));
            // Leader flags are read from the source LinkEmpBO; when it has none, one 0 is padded
            // per WeChat department so the indexes line up with wechatDepartmentIdList.
            if (list == null || list.size() <= 0) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                for (Integer dfInt : wechatDepartmentIdList) {
                    list.add(0);
                }
            }
            //需要判断当前部门在主部门是第几个，然后取出第几个的值改变
            int countNum = 0;
            // countNum is the index of the current WeChat main department, or the list size if it
            // is absent; the new main department is the first id in the source LinkEmpBO's list,
            // which syncSingleEmployee filled with one entry.
            for (countNum = 0; countNum < wechatDepartmentIdList.size() && !wechatMainDepartId.equals(wechatDepartmentIdList.get(countNum)); countNum++) ;
            log.error("update4LinkEmp-countNum:" + countNum);

            //根据喔趣获取新的部门id
            Integer nowWechatMainDepartId = Integer.parseInt(woquLinkEmpBO.getLinkDepIdList().get(0));
            log.error("update4LinkEmp-nowWechatMainDepartId:" + nowWechatMainDepartId);

            // Worked example: departments [5, 8, 9] with main 8 and flags [0, 1, 0] give countNum
            // 1. filter becomes [5, 9], then [5, 9, 12] for new department 12, and the flags
            // become [0, 0], then [0, 0, ifAdmin]. The old main department is dropped and the new
            // one is appended last, keeping both lists aligned. A new department already among the
            // others is dropped first, so it appears once.
            List<Integer> filter = Lists.filter(wechatDepartmentIdList, id -> id.intValue() != wechatMainDepartId.intValue() && id.intValue() != nowWechatMainDepartId.intValue());
            //将新的部门放到次部门
            log.error("update4LinkEmp-filter:" + JsonUtil.toJson(filter));
            filter.add(nowWechatMainDepartId);
            log.error("update4LinkEmp-filter-add:" + JsonUtil.toJson(filter));

            //同时将保留字段isLeaderInDept
            List<Integer> isLeaderInDeptFilter = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (countNum != i && (i >= wechatDepartmentIdList.size() || !nowWechatMainDepartId.equals(wechatDepartmentIdList.get(i)))) {
                        isLeaderInDeptFilter.add(list.get(i));
                    }
                }
            }
            log.error("update4LinkEmp-isLeaderInDeptFilter-new:" + JsonUtil.toJson(isLeaderInDeptFilter));

            //再次管理部门管理赋值
            int ifAdmin = iWechatWorkEmployeeService.setIsLeaderInDept(woquLinkEmpBO.getCid(), woquLinkEmpBO.getDid(), woquLinkEmpBO.getEid());
            // The flag for the new main department comes from setIsLeaderInDept for the source did
            // and is appended last, matching its place in filter.
            isLeaderInDeptFilter.add(ifAdmin);
            log.error("update4LinkEmp-isLeaderInDeptFilter-add:" + JsonUtil.toJson(isLeaderInDeptFilter));

            //管理部门
            getDeptAdmin(woquLinkEmpBO.getCid(), woquLinkEmpBO.getEid(), filter, isLeaderInDeptFilter);

            log.error("update4LinkEmp-getDeptAdmin-filter:" + JsonUtil.toJson(filter));
            log.error("update4LinkEmp-getDeptAdmin-isLeaderInDeptFilter:" + JsonUtil.toJson(isLeaderInDeptFilter));

            // The new department is sent as the main one and also as the last entry in filter,
            // with the flags in the same order; position and email come from the source.
            iWechatWorkEmployeeService.updateEmployee(woquLinkEmpBO.getLinkCid(), suiteId, woquLinkEmpBO.getLinkEid(),
                    woquLinkEmpBO.getLinkEname(), woquLinkEmpBO.getPhone(), woquLinkEmpBO.getGender(),
                    nowWechatMainDepartId, filter, isLeaderInDeptFilter, woquLinkEmpBO.getPositonName(), woquLinkEmpBO.getEmail(),
                    woquLinkEmpBO.getEid(), woquLinkEmpBO.getCid(), woquLinkEmpBO.getDid());
            //保存log
            syncLogService.saveLogItem(woquLinkEmpBO.getCid(), OperateTypeEnum.UPDATE, OperateTargetTypeEnum.EMPLOYEE, woquLinkEmpBO.getEid(), woquLinkEmpBO.getLinkEname());
        }
    }

    /**
     * @describe 设置员工在各部门的管理员标识
     */
    public void getDeptAdmin(Long cid, Integer eid, List<Integer> deptListFilter, List<Integer> isLeaderInDeptListFilter) {
        // Extends an employee's WeChat department list with every linked source department the
        // employee leads, then recomputes every flag. Both lists are changed in place and must
        // stay the same length, because flags are set by index.
        try {
            //迭代遍历同步管理部门
            List<WoquDeptBO> woquDeptList = iWoquDepartmentService.getWoquDeptList(cid);
            List<Integer> didList = Lists.toList(woquDeptList, WoquDeptBO::getDid);
            didList.add(1);
            // Did 1 is included as in prepareWoquEmpList; each linked department not yet listed is
            // checked, and one whose result is 1 is appended with flag 1. Example: filter [5, 12]
            // and a leader role in the department linked to WeChat 20 give [5, 12, 20] with a
            // trailing flag 1.
            for (Integer did : didList) {
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(cid, did);
                if (linkDeptDO != null) {
                    if (deptListFilter != null && deptListFilter.size() > 0) {
                        if (!deptListFilter.contains(Integer.parseInt(linkDeptDO.getLinkDid()))) {
                            //查询是否为管理员
                            int ifAdmin = iWechatWorkEmployeeService.setIsLeaderInDept(cid, did, eid);
                            if (ifAdmin == 1) {
                                deptListFilter.add(Integer.parseInt(linkDeptDO.getLinkDid()));
                                isLeaderInDeptListFilter.add(1);
                            }
                        }
                    } else {
                        //查询是否为管理员
                        int ifAdmin = iWechatWorkEmployeeService.setIsLeaderInDept(cid, did, eid);
                        if (ifAdmin == 1) {
                            deptListFilter.add(Integer.parseInt(linkDeptDO.getLinkDid()));
                            isLeaderInDeptListFilter.add(1);
                        }
                    }
                }

            }

            //按部门重新校正管理员标识
            List<Integer> deptListFilterNew = deptListFilter;
            // In the second pass, the flag of each listed WeChat department that has a link row is
            // overwritten with 0 or 1 from setIsLeaderInDept, so stale flags copied from WeChat
            // are corrected; a department with no link row keeps its flag.
            if (deptListFilterNew != null && deptListFilterNew.size() > 0) {
                for (int i = 0; i < deptListFilterNew.size(); i++) {
                    LinkDeptDO linkDeptDO = linkDeptService.findByCidAndLinkdid(cid, deptListFilterNew.get(i).toString());
                    if (linkDeptDO != null) {
                        int ifAdmin = iWechatWorkEmployeeService.setIsLeaderInDept(cid, linkDeptDO.getDid(), eid);
                        if (ifAdmin == 0) isLeaderInDeptListFilter.set(i, 0);//非领导则置为0
                        if (ifAdmin == 1) isLeaderInDeptListFilter.set(i, 1);//领导则置为1
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including one from a non-numeric WeChat id, is logged and swallowed;
            // the caller then sends whatever the lists hold at that point.
            log.error("getDeptAdmin:" + e.getLocalizedMessage());
        }

    }

    /**
     * Returns true at the first difference in phone, name, position, email or department set, and
     * logs which one changed; false means WeChat already matches the source.
     */
    protected boolean isChangeEmp(LinkEmpBO wqEmpBO, LinkEmpBO otherEmpBO) {
        // A blank WeChat phone does not count as a difference.
        if (Argument.isNotBlank(otherEmpBO.getPhone()) && !StringUtils.equals(wqEmpBO.getPhone(),
                otherEmpBO.getPhone())) {
            log.error("员工手机号发生了变化, old = {}; new = {}", wqEmpBO.getPhone(), otherEmpBO.getPhone());
            return true;
        }
        if (!StringUtils.equals(wqEmpBO.getLinkEname(), otherEmpBO.getLinkEname())) {
            log.error("员工姓名发生了变化, old = {}; new = {}", wqEmpBO.getLinkEname(), otherEmpBO.getLinkEname());
            return true;
        }
        // Position and email count as equal when both are blank by Argument.isBlank or when they
        // are equal as strings.
        if (!((Argument.isBlank(wqEmpBO.getPositonName())
                && Argument.isBlank(otherEmpBO.getPositonName()))
                || org.apache.commons.lang.StringUtils
                .equals(wqEmpBO.getPositonName(), otherEmpBO.getPositonName()))) {
            log.error("职位发生了变化, old = {}; new = {}", wqEmpBO.getPositonName(), otherEmpBO.getPositonName());
            return true;
        }
        if (!((Argument.isBlank(wqEmpBO.getEmail()) && Argument.isBlank(otherEmpBO.getEmail()))
                || org.apache.commons.lang.StringUtils.equals(wqEmpBO.getEmail(), otherEmpBO.getEmail()))) {
            log.error("邮箱发生了变化, old = {}; new = {}", wqEmpBO.getEmail(), otherEmpBO.getEmail());
            return true;
        }

        // 比较部门是否发生变化
        List<String> woquLinkDidList = wqEmpBO.getLinkDepIdList();
        // Both department lists are sorted in place and joined with commas, so their order does
        // not matter. Example: ['12', '5'] and ['5', '12'] both give '12,5'. Callers see their
        // lists sorted afterwards.
        Collections.sort(woquLinkDidList);
        List<String> otherLinkDidList = otherEmpBO.getLinkDepIdList();
        Collections.sort(otherLinkDidList);
        String linkDidListJoin = org.apache.commons.lang.StringUtils.join(woquLinkDidList, ",");
        String otherLinkDidListJoin = org.apache.commons.lang.StringUtils.join(otherLinkDidList, ",");
        if (!org.apache.commons.lang3.StringUtils.equals(linkDidListJoin, otherLinkDidListJoin)) {
            log.error("部门发生了变化，old = {}; new = {}", linkDidListJoin, otherLinkDidListJoin);
            return true;
        }
        return false;
    }

    /**
     * Creates a WeChat member from the source LinkEmpBO with departments parsed from
     * linkDepIdList, logs an ADD item, and stores the new userid on the object before returning
     * it.
     */
    private String create4LinkEmp(LinkEmpBO woquLinkEmpBO, String suiteId) throws WxErrorException {
        log.error("对员工:" + woquLinkEmpBO.getLinkEname() + "进行新建");
        List<Integer> departmentIdList =
                com.google.common.collect.Lists.transform(
                        woquLinkEmpBO.getLinkDepIdList(),
                        new Function<String, Integer>() {

                            @Override
                            public Integer apply(@Nullable String s) {
                                return Integer.parseInt(s);
                            }
                        });
        String linkEid = iWechatWorkEmployeeService.createEmployee(woquLinkEmpBO.getLinkCid(), suiteId,
                woquLinkEmpBO.getLinkEname(), woquLinkEmpBO.getPhone(), woquLinkEmpBO.getGender(),
                departmentIdList, woquLinkEmpBO.getEmail(), woquLinkEmpBO.getPositonName(),
                woquLinkEmpBO.getEid(), woquLinkEmpBO.getCid(), woquLinkEmpBO.getDid(),
                woquLinkEmpBO.getEmployeeNumber());
        syncLogService.saveLogItem(woquLinkEmpBO.getCid(), OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, woquLinkEmpBO.getEid(), woquLinkEmpBO.getLinkEname());
        woquLinkEmpBO.setLinkEid(linkEid);
        return linkEid;
    }


    //新建员工，部门取自linkDepIdList
    private String create4LinkEmpNew(LinkEmpBO woquLinkEmpBO, String suiteId) throws WxErrorException {
        log.error("对员工:" + woquLinkEmpBO.getLinkEname() + "进行新建");
        List<Integer> departmentIdList =
                com.google.common.collect.Lists.transform(
                        woquLinkEmpBO.getLinkDepIdList(),
                        new Function<String, Integer>() {

                            @Override
                            public Integer apply(@Nullable String s) {
                                return Integer.parseInt(s);
                            }
                        });
        // Guava's Lists.transform is a lazy view, so each id is parsed only when createEmployee
        // reads the list, and a non-numeric id fails there. The userid returned is stored on the
        // object for the link row.
        String linkEid = iWechatWorkEmployeeService.createEmployee(woquLinkEmpBO.getLinkCid(), suiteId,
                woquLinkEmpBO.getLinkEname(), woquLinkEmpBO.getPhone(), woquLinkEmpBO.getGender(),
                departmentIdList, woquLinkEmpBO.getEmail(), woquLinkEmpBO.getPositonName(),
                woquLinkEmpBO.getEid(), woquLinkEmpBO.getCid(), woquLinkEmpBO.getDid(),
                woquLinkEmpBO.getEmployeeNumber());
        syncLogService.saveLogItem(woquLinkEmpBO.getCid(), OperateTypeEnum.ADD, OperateTargetTypeEnum.EMPLOYEE, woquLinkEmpBO.getEid(), woquLinkEmpBO.getLinkEname());
        woquLinkEmpBO.setLinkEid(linkEid);
        return linkEid;
    }

    /**
     * Keeps one link row per WeChat member: if a row for the same corp and userid belongs to
     * another cid or eid, it is hard-deleted before the current employee's row is stored. Example:
     * userid 'u1', linked to eid 7 and now matched to eid 9, loses the eid 7 row.
     */
    private void delErrLinkEmp(LinkEmpBO woquLinkEmpBO) {

        //为避免出现两条数据对应相同的eid记录 第三方表的另外一条记录删除
        LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(woquLinkEmpBO.getLinkCid(), woquLinkEmpBO.getLinkEid());
        if (linkEmpDO != null && (!linkEmpDO.getCid().equals(woquLinkEmpBO.getCid()) || !linkEmpDO.getEid().equals(woquLinkEmpBO.getEid()))) {
            linkEmpService.realDeleteByLinkCidAndLinkEid(woquLinkEmpBO.getLinkCid(), woquLinkEmpBO.getLinkEid());
        }

    }

    // 从喔趣拉取的部门，按层级深度优先展开为列表
    private List<WoquDeptBO> processDepList(Map<Integer, List<WoquDeptBO>> map, Integer parentDepId, List<WoquDeptBO> depList) {
        // Adds a parent's children as a group, then each child's subtree in turn, reusing depList
        // across calls. Example: 1 to [A, B] and A to [C] give [A, B, C]; departments not under
        // the start id are never reached.
        List<WoquDeptBO> woquDeptBOList = map.get(parentDepId);
        if (depList == null) {
            depList = new ArrayList<>();
        }
        if (woquDeptBOList != null) {
            depList.addAll(woquDeptBOList);
            for (WoquDeptBO woquDeptBO : woquDeptBOList) {
                Integer depId = woquDeptBO.getDid();
                processDepList(map, depId, depList);
            }
        }
        return depList;
    }

    /**
     * Tries to delete every WeChat department of the corp in descending id order; deleteDept
     * removes only those whose source department is gone, and WeChat errors are logged per
     * department.
     */
    public void deleteDep(String corpId, String suiteId) throws WxErrorException {
        List<LinkDeptBO> linkDeptBOList = prepareWechatDepartmentList(corpId, suiteId, null);
        //降序排列
        Collections.sort(linkDeptBOList, new Comparator<LinkDeptBO>() {
            @Override
            public int compare(LinkDeptBO o1, LinkDeptBO o2) {
                // Ids are compared as strings, so the order is lexicographic: '9' comes before
                // '100', which comes before '10'.
                return o2.getLinkDid().compareTo(o1.getLinkDid());
            }
        });

        for (LinkDeptBO linkDeptBO : linkDeptBOList) {
            try {
                log.error("执行删除部门操作详情：" + JsonUtil.toJson(linkDeptBO));
                deleteDept(linkDeptBO.getCid(), linkDeptBO.getDid(), corpId, suiteId, linkDeptBO.getLinkDid(), linkDeptBO.getLinkDname());
            } catch (WxErrorException e) {
                log.error(e.getMessage());
            }
        }
    }

    /**
     * Creates a WeChat member in exactly one department and then its link row, so the link row is
     * written only after the WeChat call has succeeded.
     */
    private void _createWechatUser(Long cid, Integer did, Integer eid, String depName, String corpId, String suiteId,
                                   String fullName, String mobileNumber, Gender gender, String wechatDid, String email, String position, String employeeNumber,
                                   String dateOfBirth, String dateOfJion, String identityCode) throws WxErrorException {
        String userid = iWechatWorkEmployeeService.createEmployee(corpId, suiteId, fullName, mobileNumber,
                gender, Arrays.asList(Integer.valueOf(wechatDid)), email, position, eid, cid, did, employeeNumber);

        _createEmpLink(cid, corpId, did, wechatDid, eid, userid, fullName, depName, mobileNumber);
    }

    /**
     * Builds a link row from the given ids, names and phone and passes it to
     * linkEmpService.create; it is used both after creating a member and to adopt an existing
     * member found by phone.
     */
    private void _createEmpLink(Long cid, String corpId, Integer did, String wechatDid, Integer eid, String userid, String fullName, String depName, String mobileNumber) {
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
        linkEmpService.create(linkEmpDO);
    }

    /**
     * @param cid
     * @param corpId
     * @description 同步某个企业的锁
     */
    public String getLockKey(Long cid, String corpId) {
        // Example: cid 42 and corp id 'abc' give 'sync_corp_42_abc'; the same pair always yields
        // the same key, which is what lets the entry points share one lock.
        return "sync_corp_" + cid + "_" + corpId;
    }

    /**
     * Stores a root link record pairing did 1 with WeChat id '1', with both parents at 0 and '0',
     * operation CREATE and type WX_ISV.
     */
    private void handleRoot(Long cid, String corpId) {
        LinkDeptVO rootDept = new LinkDeptVO();
        rootDept.setCid(cid);
        rootDept.setLinkCid(corpId);
        rootDept.setLinkPid("0");
        rootDept.setLinkDname("root");
        rootDept.setLinkDid("1");
        rootDept.setPid(0);
        rootDept.setOperation(OperationEnum.CREATE);
        rootDept.setDid(1);
        rootDept.setTypeEnum(LinkTypeEnum.WX_ISV.getValue());
        linkDeptService.storeLinDeptVO(rootDept);
    }
}
