/*
 * Brings an enterprise WeChat organisation into this system: it creates and initialises the local
 * company, stores the company link, and mirrors departments and employees either in one full pass
 * or one change event at a time. A full sync takes a Redis lock per linked corp, opens a sync
 * record, builds a SyncContext with init and then walks remote departments before remote
 * employees, so each employee can be placed under a department resolved earlier in the same pass.
 * Single events resolve the department or parent link first and reuse the same syncInDept and
 * syncInEmp matchers. Matching tries the stored link row first, then a same-named sibling
 * department or an employee with the same openId (active, then departed), and creates a local
 * record only when nothing matches; link rows are written after each match. Corps registered as
 * many-to-one are skipped by the id-based and event-based sync entry points.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.hr.core.domain.dto.organization.BaseOrganizationDto;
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
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.CorpInUnion;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQCompanyService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQDeptService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQRoleService;
import com.drararix.pti.wechat.work.biz.core.third.WelcomeMsgService;
import com.drararix.pti.wechat.work.biz.enums.LinkExpEnum;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgSyncErrEnum;
import com.drararix.pti.wechat.work.biz.enums.RoleEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.OrgSyncRecordDO;
import com.drararix.pti.wechat.work.dal.model.WxPermanentCodeDO;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.role.RoleDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxPermanentCode;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 企业微信组织同步到本系统
 */
@Service
public class SyncInService extends SyncService implements CorpInUnion {
    private static final Logger log = LoggerFactory.getLogger(SyncInService.class);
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
    protected WQCompanyService wQCompanyService;
    @Autowired
    protected WQRoleService wQRoleService;
    @Autowired
    public WxCpServiceApacheHttpClientImpl wxCpService;
    /**
     * Supplies the link type that tags every link row read or written here, plus the remote
     * department and employee lookups used by the event handlers.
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
     * A non-null record for a corp id means the corp maps many-to-one onto a company; the sync
     * entry points then return early, and createLink sets the direction to WOQU_AS_MAIN.
     */
    @Autowired
    private WxCorpidManyToOneCidService wxCorpidManyToOneCidService;

    /**
     * Only the corp id and name are read from the permanent-code auth info; every other argument
     * is passed unchanged to creatWeixinCompany.
     */
    @Override
    public CompanyInfo creatCompany(WxPermanentCode wpc, String userid, String password, String corpScale, String corpIndustry, String location) {
        String corpid = wpc.getAuthCorpInfo().getCorpid();
        String corpName = wpc.getAuthCorpInfo().getCorpName();
        return wQCompanyService.creatWeixinCompany(corpid, corpName, userid, password, corpScale, corpIndustry, location);
    }

    /**
     * 全量同步组织
     *
     * @param cid
     * @param linkCid
     * @param suiteId
     * @param wxAdminList
     * @param ifgetWoqu
     * @throws LinkException
     */
    @Override
    public void syncCorpIn(Long cid, String linkCid, String suiteId, WxAdminList wxAdminList, Boolean ifgetWoqu) throws LinkException {
        // The company link must exist before anything runs; when it is missing this path only logs
        // and returns, and, unlike the event handlers, writes nothing to the error table.
        LinkCorpVO linkCorpVO = this.linkCompanyService.getLinkCorpVO(cid, linkCid, syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("===== linkCid:" + linkCid + " cid:" + cid + " 关联关系不存在");
            return;
        }
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid) != null) {
            log.error("===== linkCid:" + linkCid + " cid:" + cid + " 多对一公司不必同步组织");
            return;
        }
        // The key is per linked corp, so two full syncs of the same corp cannot overlap while
        // different corps can run side by side; when the lock is already held the call only logs
        // and does nothing else.
        String lockKey = "sync_in_" + linkCid;
        boolean lock = RedisLock.tryLock(lockKey, 1, 60 * 60);
        if (lock) {
            try {
                // The record is opened before init, so its start time includes fetching both
                // sides; gmtEnd is written only after the whole sync returns, so a record without
                // an end time marks a sync that threw.
                OrgSyncRecordDO orgSyncRecordDO = orgSyncRecordService.create(linkCorpVO.getCid(), linkCorpVO.getBid(), new Date());
                SyncContext syncContext = null;
                // The overload below reads from this context the corp link, the local departments
                // grouped by parent id, the local active and departed employees, and the remote
                // department and employee lists.
                syncContext = init(cid, linkCid, suiteId, ifgetWoqu);
                syncCorpIn(syncContext, wxAdminList);
                orgSyncRecordDO.setGmtEnd(new Date());
                orgSyncRecordService.update(orgSyncRecordDO);
            } catch (LinkException e) {
                throw e;
            } finally {
                // Unlocking in finally releases the key even when init or the sync throws.
                RedisLock.unlock(lockKey);
            }
        } else {
            log.error("===== linkCid:" + linkCid + " 全量同步时获取锁失败");
        }
    }

    /**
     * Handles one department change event. CREATE and UPDATE resolve the local parent id, reload
     * the local department tree and run syncInDept against the siblings under that parent; any
     * other operation only checks that the department is linked and throws when it is not.
     */
    @Override
    public void syncOneDeptIn(DeptChangeDTO othereptChangeDTO) throws LinkException {
        String linkCid = othereptChangeDTO.getLinkCid();
        String linkDid = othereptChangeDTO.getLinkDid();
        OperationEnum operationEnum = othereptChangeDTO.getOperationEnum();
        LinkCorpVO linkCorpVO = this.linkCompanyService.getLinkCorpVO(null, linkCid, syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("对应的公司关联关系不存在");
            // The link row was not found, so the error row is written with cid 0 and no bid.
            writeLog(null, OrgSyncErrEnum.EMP_INCREMENT, 0L, linkCid, linkDid, null, "对应的公司关联关系不存在");
            return;
        }
        Long cid = linkCorpVO.getCid();
        if (wxCorpidManyToOneCidService.getWxCorpidManyToOneCidDO(linkCid) != null) {
            log.error("===== linkCid:" + linkCid + " cid:" + cid + " 多对一公司不必同步组织");
            return;
        }
        LinkTypeEnum linkTypeEnum = this.syncCorp.getLinkTypeEnum();
        LinkDeptVO linkDeptVO = this.syncCorp.getLinkDept(othereptChangeDTO);
        linkDeptVO.setCid(cid);
        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {
            String linkPid = linkDeptVO.getLinkPid();
            Integer pid = null;
            // With a remote parent id, the parent must already be linked; otherwise the error is
            // recorded and the event fails, because the department has no local parent to sit
            // under.
            if (Argument.isNotBlank(linkPid)) {// 传了父id
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkPid, linkTypeEnum);
                if (linkDeptDO == null) {
                    log.error("处理部门变更事件，获取父部门与栗云部门的关联关系时，没有获取到数据");
                    writeLog(linkCorpVO.getBid(), OrgSyncErrEnum.EMP_INCREMENT, linkCorpVO.getCid(), linkCid, linkDid, null, "处理部门变更事件，获取父部门与栗云部门的关联关系时，没有获取到数据");
                    throw new LinkException(LinkExpEnum.ERROR, "未找到父部门的对应关系");
                }
                pid = linkDeptDO.getDid();
            } else {// 没传父id
                // Without a remote parent id, the department itself must already be linked, and
                // its current local parent is reused, so such an event never moves it.
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid, linkTypeEnum);
                if (linkDeptDO == null) {
                    log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                    throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
                }
                pid = linkDeptDO.getPid();
            }
            linkDeptVO.setPid(pid);
            // Example: pid 5 selects integerListMap.get(5), the local children of department 5,
            // which syncInDept searches by name; a null list becomes an empty one there.
            Map<Integer, List<LinkDeptVO>> integerListMap = wqDeptService.getWoquDepVOMap(cid, linkTypeEnum);
            Map<Integer, LinkDeptVO> did2LinkDeptVOMap = getWqDid2LinkDeptVOMap(integerListMap);
            syncInDept(linkDeptVO, integerListMap.get(pid), did2LinkDeptVOMap);
        } else {
            // 其他操作只校验部门关联是否存在
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid, linkTypeEnum);
            if (linkDeptDO == null) {
                log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
            }
        }
    }

    /**
     * Flattens the parent-grouped local departments into a did lookup used to check that a linked
     * did still exists; a did appearing under two parents keeps whichever entry is put last.
     */
    public Map<Integer, LinkDeptVO> getWqDid2LinkDeptVOMap(Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap) {
        // 将按父部门分组的本系统部门展开为 did -> 部门 的映射
        Map<Integer, LinkDeptVO> did2LinkDeptVOMap = new HashMap<>();
        for (Integer wqPid : woquLinkDepVOMap.keySet()) {
            List<LinkDeptVO> list = woquLinkDepVOMap.get(wqPid);
            for (LinkDeptVO linkDeptVO : list) {
                did2LinkDeptVOMap.put(linkDeptVO.getDid(), linkDeptVO);
            }
        }
        return did2LinkDeptVOMap;
    }

    /**
     * Handles one employee change event; only CREATE and UPDATE change anything, while any other
     * operation returns after loading the local employee lists.
     */
    @Override
    public void syncOneEmpIn(EmpChangeDTO otherEmpChangeDTO) throws LinkException {
        String linkCid = otherEmpChangeDTO.getLinkCid();
        String linkEid = otherEmpChangeDTO.getLinkEid();
        String newLinkEid = otherEmpChangeDTO.getNewLinkEid();
        OperationEnum operationEnum = otherEmpChangeDTO.getOperationEnum();
        this.syncCorp.getLinkTypeEnum();
        // The permanent-code row supplies the suite id and agent id for the remote employee fetch
        // and the admin-list call further down.
        WxPermanentCodeDO wxPermanentCodeDO = wxPermanentCodeService.findOneByCorpid(linkCid, otherEmpChangeDTO.getSuiteId());
        // The context carries only the corp link; initWoqu fills in the local active and departed
        // employee lists read next.
        SyncContext syncContext = new SyncContext();
        LinkCorpVO linkCorpVO = this.linkCompanyService.getLinkCorpVO(null, linkCid, syncCorp.getLinkTypeEnum());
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

        initWoqu(syncContext);
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();
        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        // Keyed by openId so a remote employee can be matched to an existing local one even when
        // no link row exists.
        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);
        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {
            LinkEmpVO linkEmpVO = null;
            // A non-empty newLinkEid is used for the remote fetch and is passed to syncInEmp,
            // which rewrites the stored link id to it when the employee's data changed.
            if (newLinkEid != null && newLinkEid.length() > 0) {//使用新的Eid
                linkEmpVO = this.syncCorp.getLinkEmp(linkCid, newLinkEid, wxPermanentCodeDO.getSuiteid());
            } else {
                linkEmpVO = this.syncCorp.getLinkEmp(linkCid, linkEid, wxPermanentCodeDO.getSuiteid());
            }
            linkEmpVO.setCid(linkCorpVO.getCid());
            // The employee's remote department must already be linked; otherwise the event is
            // recorded in the error table and dropped.
            LinkDeptDO linkDeptDO = this.linkDeptService.getLinkDeptDO(linkEmpVO.getLinkCid(), linkEmpVO.getLinkDid(), this.syncCorp.getLinkTypeEnum());
            if (linkDeptDO == null) {
                log.error("===== 人员对应的部门不存在");
                writeLog(linkCorpVO.getBid(), OrgSyncErrEnum.EMP_INCREMENT, linkCorpVO.getCid(), linkCid, null, linkEid, "人员对应的部门不存在");
                return;
            }
            linkEmpVO.setDid(linkDeptDO.getDid());
            // The department name field is filled with the local did as text.
            linkEmpVO.setLinkDname(linkEmpVO.getDid()+"");
            try {
                // 根据企业微信管理员列表确定员工的默认角色
                String suiteAccessToken = wxCpService.getSuiteAccessToken(wxPermanentCodeDO.getSuiteid());
                WxAdminList wxAdminList = wxCpService.getAdminList(suiteAccessToken, wxPermanentCodeDO.getSuiteid(), linkCid, wxPermanentCodeDO.getAgentid());
                List<RoleDTO> roleDTOList = wQRoleService.getAllRoleList(linkCorpVO.getCid());
                linkEmpVO = setOtherLinkEmpVO(linkEmpVO, wxAdminList, roleDTOList);
                syncInEmp(linkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap, newLinkEid);
                if (operationEnum == OperationEnum.CREATE) {//仅创建时绑定
                    // The binding lookup uses the original linkEid, not newLinkEid, and binds that
                    // single employee through a one-element eid list.
                    LinkEmpDO linkEmpDO1 = linkEmpService.findByLinkCidAndLinkEid(linkCid, linkEid);
                    if (linkEmpDO1 != null && linkEmpDO1.getEid() != null) {
                        List<Integer> eids = new ArrayList<>();
                        eids.add(linkEmpDO1.getEid());
                        this.wqEmpServcie.bindCompanyWEI(linkCorpVO.getCid(), eids);
                    }
                }
            } catch (Exception e) {
                // Any failure from the token, admin list, roles, sync or binding is only logged,
                // so the caller never sees an exception from this block.
                log.error("员工操作失败 " + linkEmpVO.getLinkEname() + " 手机" + linkEmpVO.getPhone() + "，继续操作其他员工 ", e);
            }
        }
    }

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
            log.error("===== linkCid:" + linkCid + " 多对一公司不必同步组织");
            linkCompanyDO.setSyncDirection(SyncDirectionEnum.WOQU_AS_MAIN.getValue());
        } else {
            linkCompanyDO.setSyncDirection(SyncDirectionEnum.WX_AS_MAIN.getValue());
        }
        LinkCompanyDO linkCompanyDO1 = linkCompanyService.findByCidAndLinkCid(cid, linkCid);
        if (linkCompanyDO1 == null) {
            linkCompanyService.create(linkCompanyDO);
        } else {
            linkCompanyDO.setBid(linkCompanyDO1.getBid());
            this.linkCompanyService.update(linkCompanyDO);
        }
    }

    @Override
    public void companyInformationInitialization(Long cid, String userid, Long uid, String linkCname, String linkCid) {
        // The measured time covers only the synchronous steps, not the delayed thread.
        long startTime_d = System.currentTimeMillis(); //获取开始时间
        //[1]从模板公司复制数据
        if (wQCompanyService.copyAllFromTemp(cid)) {
            log.error("wQCompanyService.copyAllFromTemp，success！------" + cid);
        } else {
            log.error("wQCompanyService.copyAllFromTemp，fail！！！！------" + cid);
        }

        //[2]微信新建公司后的初始化
        if (wQCompanyService.afterCreateWeixinInitialization(cid)) {
            log.error("wQCompanyService.afterCreateWeixinInitialization，success！------" + cid);
        } else {
            log.error("wQCompanyService.afterCreateWeixinInitialization，fail！！！！------" + cid);
        }

        //[3]复制权限
        if (wQCompanyService.privilegeCopy(cid)) {
            log.error("wQCompanyService.privilegeCopy，success！------" + cid);
        } else {
            log.error("wQCompanyService.privilegeCopy，fail！------" + cid);
        }
        //[4]复制自动创建用户规则
        if (wQCompanyService.copyAutoCreateUserRule(cid)) {
            log.error("wQCompanyService.copyAutoCreateUserRule，success！------" + cid);
        } else {
            log.error("wQCompanyService.copyAutoCreateUserRule，fail！！！！------" + cid);
        }
        //[5]创建根部门
        if (wQCompanyService.createRootWorkUnit(cid)) {
            log.error("wQCompanyService.createRootWorkUnit，success！------" + cid);
        } else {
            log.error("wQCompanyService.createRootWorkUnit，fail！！！！------" + cid);
        }

        //[6]初始化公司导出参数
        if (wQCompanyService.synchExport(cid)) {
            log.error("wQCompanyService.synchExport，success！------" + cid);
        } else {
            log.error("wQCompanyService.synchExport，fail！！！！------" + cid);
        }

        //[7]初始化公司设置
        if (wQCompanyService.insertSetting(cid)) {
            log.error("wQCompanyService.insertSetting，success！------" + cid);
        } else {
            log.error("wQCompanyService.insertSetting，fail！！！！------" + cid);
        }

        //[8]初始化流程&自定义表单
        if (wQCompanyService.addWorkflowAndCustom(cid)) {
            log.error("wQCompanyService.addWorkflowAndCustom，success！------" + cid);
        } else {
            log.error("wQCompanyService.addWorkflowAndCustom，fail！！！！------" + cid);
        }

        //[9]初始化考勤政策
        if (wQCompanyService.attendancePolicyApiInit(cid)) {
            log.error("wQCompanyService.attendancePolicyApiInit，success！------" + cid);
        } else {
            log.error("wQCompanyService.attendancePolicyApiInit，fail！！！！------" + cid);
        }

        //[10]初始化假期规则
        if (wQCompanyService.initAppHolidayRule(cid)) {
            log.error("wQCompanyService.initAppHolidayRule，success！------" + cid);
        } else {
            log.error("wQCompanyService.initAppHolidayRule，fail！！！！------" + cid);
        }

        //[11]保存默认权限包的配置
        if (wQRoleService.allResourceItemListAndSaveResourceUserConfig(cid)) {
            log.error("wQCompanyService.allResourceItemListAndSaveResourceUserConfig，success！------" + cid);
        } else {
            log.error("wQCompanyService.iallResourceItemListAndSaveResourceUserConfig，fail！！！！------" + cid);
        }

        //[12]删除公司的模块关联
        if (wQCompanyService.moduleCompanyRelSaveOrDel(cid, ModuleCompanySaveOrDelEnum.DELETE)) {
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，success！------" + cid);
        } else {
            log.error("wQCompanyService.moduleCompanyRelSaveOrDel，fail！！！！------" + cid);
        }

        long endTime_d = System.currentTimeMillis();//获取结束时间
        log.error("companyInformationInitialization初始化以及复制所花时间： " + (endTime_d - startTime_d) + "ms");//输出程序运行时间

        // 异步线程延迟30分钟后复制应用权限并再次保存默认权限包配置
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    log.error("saveResourceUserConfig，开始执行默认应用操作---开始！------" + cid);
                    // 30 * 60 * 1000 = 1,800,000 ms, thirty minutes before the delayed work
                    // starts.
                    Thread.sleep(30 * 60 * 1000);
                    wQRoleService.copyResourceScene(cid);
                    wQRoleService.allResourceItemListAndSaveResourceUserConfig(cid);
                    log.error("saveResourceUserConfig，开始执行默认应用操作---结束！------" + cid);
                } catch (InterruptedException e) {
                    log.error("creatCompany，执行异常！------" + cid,e);
                    // The interrupt flag is restored after catching InterruptedException; an
                    // interrupt during the sleep skips both delayed calls.
                    Thread.currentThread().interrupt();
                }
            }
        }).start();
    }

    @Override
    public void companyInformationInitializationOK(Long cid) {
        long startTime_d = System.currentTimeMillis(); //获取开始时间
        //[1]从模板公司复制数据
        if (wQCompanyService.copyAllFromTemp(cid)) {
            log.error("wQCompanyService.copyAllFromTemp，success！------" + cid);
        } else {
            log.error("wQCompanyService.copyAllFromTemp，fail！！！！------" + cid);
        }
        //[2]微信新建公司后的初始化
        if (wQCompanyService.afterCreateWeixinInitialization(cid)) {
            log.error("wQCompanyService.afterCreateWeixinInitialization，success！------" + cid);
        } else {
            log.error("wQCompanyService.afterCreateWeixinInitialization，fail！！！！------" + cid);
        }
        //[3]复制权限
        if (wQCompanyService.privilegeCopy(cid)) {
            log.error("wQCompanyService.privilegeCopy，success！------" + cid);
        } else {
            log.error("wQCompanyService.privilegeCopy，fail！------" + cid);
        }
        //[4]复制自动创建用户规则
        if (wQCompanyService.copyAutoCreateUserRule(cid)) {
            log.error("wQCompanyService.copyAutoCreateUserRule，success！------" + cid);
        } else {
            log.error("wQCompanyService.copyAutoCreateUserRule，fail！！！！------" + cid);
        }
        //[6]初始化公司导出参数
        if (wQCompanyService.synchExport(cid)) {
            log.error("wQCompanyService.synchExport，success！------" + cid);
        } else {
            log.error("wQCompanyService.synchExport，fail！！！！------" + cid);
        }
        //[7]初始化公司设置
        if (wQCompanyService.insertSetting(cid)) {
            log.error("wQCompanyService.insertSetting，success！------" + cid);
        } else {
            log.error("wQCompanyService.insertSetting，fail！！！！------" + cid);
        }
        //[8]初始化流程&自定义表单
        if (wQCompanyService.addWorkflowAndCustom(cid)) {
            log.error("wQCompanyService.addWorkflowAndCustom，success！------" + cid);
        } else {
            log.error("wQCompanyService.addWorkflowAndCustom，fail！！！！------" + cid);
        }
        //[9]初始化考勤政策
        if (wQCompanyService.attendancePolicyApiInit(cid)) {
            log.error("wQCompanyService.attendancePolicyApiInit，success！------" + cid);
        } else {
            log.error("wQCompanyService.attendancePolicyApiInit，fail！！！！------" + cid);
        }
        //[10]初始化假期规则
        if (wQCompanyService.initAppHolidayRule(cid)) {
            log.error("wQCompanyService.initAppHolidayRule，success！------" + cid);
        } else {
            log.error("wQCompanyService.initAppHolidayRule，fail！！！！------" + cid);
        }
        if (wQRoleService.allResourceItemListAndSaveResourceUserConfig(cid)) {
            log.error("wQCompanyService.allResourceItemListAndSaveResourceUserConfig，success！------" + cid);
        } else {
            log.error("wQCompanyService.iallResourceItemListAndSaveResourceUserConfig，fail！！！！------" + cid);
        }
        long endTime_d = System.currentTimeMillis();//获取结束时间
        log.error("companyInformationInitialization初始化以及复制所花时间： " + (endTime_d - startTime_d) + "ms");//输出程序运行时间
    }

    @Override
    public void copyNoticeRuleList(Long cid, String linkCid, String suiteId, String linkCname, WxAdminList wxAdminList) {
        long startTime_d = System.currentTimeMillis(); //获取开始时间
        // 收集管理员员工id后复制消息规则
        try {
            List<Integer> listEid = new ArrayList<Integer>();
            // A failure while collecting admins keeps the eids gathered so far and still copies
            // the rules; the outer catch means the method never throws.
            try {
                if (wxAdminList == null) {
                    LinkEmpDO linkEmpDO = this.linkEmpService.findByLinkCid(linkCid);
                    if (linkEmpDO != null) {
                        listEid.add(linkEmpDO.getEid());
                    }
                } else {
                    List<WxAdminList.Admin> admins = wxAdminList.getAdmin();
                    for (WxAdminList.Admin admin : admins) {
                        LinkEmpDO linkEmpDO = this.linkEmpService.findByLinkCidAndLinkEid(linkCid, admin.getUserid());
                        if (linkEmpDO != null) {
                            listEid.add(linkEmpDO.getEid());
                        }
                    }
                }
            } catch (Exception e) {
                log.error("SyncInService.wxAdminList.getAdmin，fail！！！！------" + e.getMessage());
            }
            // The same findOne(cid, linkCid) call serves as the root department fallback in the
            // full sync.
            Integer pid = wqDeptService.findOne(cid, linkCid);
            if (wQCompanyService.copyNoticeRuleList(cid, pid, linkCname, listEid)) {
                log.error("SyncInService.copyNoticeRuleList，success！------" + cid);
            } else {
                log.error("SyncInService.copyNoticeRuleList，fail！！！！------" + cid);
            }
        } catch (Exception e) {
            log.error("SyncInService.copyNoticeRuleList，fail！！！！------" + e.getMessage());
        }
        long endTime_d = System.currentTimeMillis();//获取结束时间
        log.error("copyNoticeRuleList消息规则复制所需时间： " + (endTime_d - startTime_d) + "ms");//输出程序运行时间
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        return wQCompanyService.listOptionItemPropertyIndustryList();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        return wQCompanyService.listOptionItemPropertyCompanySize();
    }

    /**
     * Core of the full sync. linkDIdwoquDepMap maps each remote department id to the VO synced in
     * this pass, so a department finds its parent only if the parent appears earlier in
     * otherLinkDeptVOList. Employees are then placed by remote department id, given a default role
     * and synced one by one, and finally all linked employees of the company are bound in one
     * call.
     */
    public void syncCorpIn(SyncContext syncContext, WxAdminList wxAdminList) throws LinkException {
        Map<String, LinkDeptVO> linkDIdwoquDepMap = new HashMap<>();
        LinkCorpVO linkCorpVO = syncContext.getLinkCorpVO();
        Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap = syncContext.getWoquLinkDepVOMap();
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();
        List<LinkDeptVO> otherLinkDeptVOList = syncContext.getOtherLinkDeptVOList();
        List<LinkEmpVO> otherLinkEmpVOList = syncContext.getOtherLinkEmpVOList();
        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        log.error("获取到栗云离职员工列表：" + woquOffLinkEmpVOList);

        // openId maps let syncInEmp match remote employees to active or departed local employees
        // that have no link row yet.
        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);

        // Built once from the snapshot in the context, so departments created during this pass are
        // not in it.
        Map<Integer, LinkDeptVO> did2LinkDeptVOMap = getWqDid2LinkDeptVOMap(woquLinkDepVOMap);
        log.error("获取到企微部门列表：" + otherLinkDeptVOList);
        //同步企业微信的部门列表
        for (LinkDeptVO linkDeptVO : otherLinkDeptVOList) {
            linkDeptVO.setCid(linkCorpVO.getCid());
            String linkPid = linkDeptVO.getLinkPid();
            linkDeptVO.getLinkDid();
            Integer pid = 0;
            //父部门尚未同步时挂到根部门下
            if (linkDIdwoquDepMap.get(linkPid) == null) {
                pid = wqDeptService.findOne(linkCorpVO.getCid(), linkCorpVO.getLinkCid());
                linkDeptVO.setPid(0);
                linkDeptVO.setDid(pid);
            } else {
                pid = linkDIdwoquDepMap.get(linkPid).getDid();
                linkDeptVO.setPid(pid);
            }

            syncInDept(linkDeptVO, woquLinkDepVOMap.get(pid), did2LinkDeptVOMap);
            // Stored after syncInDept so that children later in the list pick up this department's
            // resolved local did as their pid.
            linkDIdwoquDepMap.put(linkDeptVO.getLinkDid(), linkDeptVO);
        }

        // Roles are fetched once and reused for every employee in the pass.
        List<RoleDTO> roleDTOList = wQRoleService.getAllRoleList(linkCorpVO.getCid());
        //同步企业微信的员工列表
        this.log.error("企业微信获取到员工的数量为:" + otherLinkEmpVOList.size());
        int storeSuccessEmpCount = 0;
        for (LinkEmpVO otherLinkEmpVO : otherLinkEmpVOList) {
            otherLinkEmpVO.setCid(linkCorpVO.getCid());
            String linkDid = otherLinkEmpVO.getLinkDid();
            // Employees start on the department synced for remote id "1"; a non-null remote
            // department id replaces it, and a remote id not synced in this pass gives null.
            LinkDeptVO deptLinkDeptVO = linkDIdwoquDepMap.get("1");// 赋予默认根部门
            if (linkDid != null) {
                deptLinkDeptVO = linkDIdwoquDepMap.get(linkDid);
            }

            otherLinkEmpVO.setDid(deptLinkDeptVO != null ? deptLinkDeptVO.getDid() : null);
            // Example: remote department "7" not synced in this pass gives a null VO, so did is
            // null and falls back to the root did from findOne.
            if (otherLinkEmpVO.getDid() == null) {//赋值
                Integer did = wqDeptService.findOne(linkCorpVO.getCid(), linkCorpVO.getLinkCid());
                otherLinkEmpVO.setDid(did);
            }
            // An employee with no remote department is recorded under remote id "1" with name "1";
            // the name is then replaced by the root VO's name when the root was synced.
            if (otherLinkEmpVO.getLinkDid() == null) {//赋值
                otherLinkEmpVO.setLinkDid("1");
                otherLinkEmpVO.setLinkDname("1");
            }
            if (deptLinkDeptVO != null) {
                otherLinkEmpVO.setLinkDname(deptLinkDeptVO.getLinkDname());
            }
            // 设置员工的默认角色
            otherLinkEmpVO = setOtherLinkEmpVO(otherLinkEmpVO, wxAdminList, roleDTOList);
            // Each employee is isolated: a failure is logged and the loop goes on, so
            // storeSuccessEmpCount counts only employees whose sync returned.
            try {
                syncInEmp(otherLinkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap, null);
                storeSuccessEmpCount++;
            } catch (Exception e) {
                this.log.error("员工操作失败 " + otherLinkEmpVO.getLinkEname() + " 手机" + otherLinkEmpVO.getPhone() + "，继续操作其他员工:" + e);
            }
        }

        // 调用排班接口, 调用考勤绑定
        try {
            // Binding covers every linked employee of the company, not only those seen in this
            // pass; a failure here is only logged.
            List<LinkEmpDO> linkEmpDOs = this.linkEmpService.findByCid(linkCorpVO.getCid());
            if (linkEmpDOs != null && linkEmpDOs.size() > 0) {
                List<Integer> eids = new ArrayList<>();
                for (LinkEmpDO linkEmpDO : linkEmpDOs) {
                    eids.add(linkEmpDO.getEid());
                }
                this.wqEmpServcie.bindCompanyWEI(linkCorpVO.getCid(), eids);
            }
        } catch (Exception e) {
            log.error("调用排班接口, 调用考勤绑定", e);
        }
        this.log.error("成功保存员工数为:" + storeSuccessEmpCount);
    }

    // 没有管理员列表时取管理员角色，否则按管理员列表取角色，都取不到时用普通员工角色
    private static LinkEmpVO setOtherLinkEmpVO(LinkEmpVO otherLinkEmpVO, WxAdminList wxAdminList, List<RoleDTO> roleDTOList) {
        // With no admin list every employee gets the manager role; if several manager-kind roles
        // exist, the last one in the list is kept.
        if (wxAdminList == null) {
            for (RoleDTO roleDTO : roleDTOList) {
                if (roleDTO.getRoleKind().equals(RoleEnum.MANAGER_ROLE.getValue())) {
                    otherLinkEmpVO.setDefaultRoleBids(roleDTO.getBid());
                }
            }
            return otherLinkEmpVO;
        }
        // Returns the manager role for a user id on the admin list, otherwise the first
        // employee-kind role.
        RoleDTO personalRole = getPersonalRole(otherLinkEmpVO, wxAdminList, roleDTOList);
        if (personalRole != null) {
            otherLinkEmpVO.setDefaultRoleBids(personalRole.getBid());
            return otherLinkEmpVO;
        }
        for (RoleDTO roleDTO : roleDTOList) {
            if (roleDTO.getRoleKind().equals(RoleEnum.EMPLOYEE_ROLE.getValue())) {
                otherLinkEmpVO.setDefaultRoleBids(roleDTO.getBid());
                return otherLinkEmpVO;
            }
        }
        return otherLinkEmpVO;
    }

    /**
     * @Description 获取员工的角色信息
     */
    private static RoleDTO getPersonalRole(LinkEmpVO otherLinkEmpVO, WxAdminList wxAdminList, List<RoleDTO> roleDTOList) {
        // The admin list counts only when errcode is 0 and the admin list is non-null, so an error
        // response treats every employee as an ordinary one. Example: an employee whose linkEid is
        // "u1" and an admin entry "u1" gets the first manager-kind role; if no manager-kind role
        // exists, the search falls through to the employee-kind role.
        String linkEid = otherLinkEmpVO.getLinkEmp().getLinkEid();
        if (wxAdminList.getErrcode() == 0 && wxAdminList.getAdmin() != null) {
            List<WxAdminList.Admin> listAdmin = wxAdminList.getAdmin();
            for (WxAdminList.Admin admin : listAdmin) {
                if (linkEid.equals(admin.getUserid())) {
                    for (RoleDTO roleDTO : roleDTOList) {
                        if (roleDTO.getRoleKind().equals(RoleEnum.MANAGER_ROLE.getValue())) {
                            return roleDTO;
                        }
                    }
                }
            }
        }
        for (RoleDTO roleDTO : roleDTOList) {
            if (roleDTO.getRoleKind().equals(RoleEnum.EMPLOYEE_ROLE.getValue())) {
                return roleDTO;
            }
        }
        return null;
    }

    /**
     * Matches one remote department to a local one and stores the link. Remote id "1" always takes
     * the root branch; any other department is matched by link row, then by name among local
     * siblings, and is created only when neither matches.
     */
    public void syncInDept(LinkDeptVO linkDeptVO, List<LinkDeptVO> linkDeptVOList,
                           Map<Integer, LinkDeptVO> did2LinkDeptVOMap) throws LinkException {
        // The root branch stores a link row built here from the local root found by cid and
        // company code, typed WX_ISV, and returns without storing the VO that was passed in.
        if ("1".equals(linkDeptVO.getLinkDid())) {
            log.error("根部门处理:开始");
            LinkCompanyDO linkCompanyDO = this.linkCompanyService.getCompanyByCorpId(linkDeptVO.getLinkCid());
            CompanyDO companyDO = this.companyService.findOneByCid(linkCompanyDO.getCid());

            LinkDeptVO rootDept = new LinkDeptVO();
            rootDept.setCid(linkCompanyDO.getCid());
            rootDept.setLinkCid(linkDeptVO.getLinkCid());
            rootDept.setLinkPid(String.valueOf(0));
            rootDept.setLinkDname("root");
            rootDept.setLinkDid("1");
            rootDept.setPid(0);
            rootDept.setOperation(OperationEnum.CREATE);
            BaseOrganizationDto baseOrganizationDto = this.wqDeptService.findRootOne(companyDO.getCid(), companyDO.getCompanyCode());
            if (baseOrganizationDto == null) {
                // When no local root exists one is created and its did is assumed to be 1 without
                // reading it back.
                this.wQCompanyService.createRootWorkUnit(companyDO.getCid());
                rootDept.setDid(1);
            } else {
                rootDept.setDid(baseOrganizationDto.getDid());
            }
            rootDept.setTypeEnum(LinkTypeEnum.WX_ISV.getValue());
            this.linkDeptService.storeLinDeptVO(rootDept);
            log.error("根部门处理:结束");
            return;
        }
        if (linkDeptVOList == null) {
            linkDeptVOList = new ArrayList<>();
        }
        // Link matching comes first, so a renamed remote department keeps its mapping; name
        // matching is tried only when there is no valid link.
        LinkDeptVO woquLinkDeptVO = getWqDeptByLink(linkDeptVO, did2LinkDeptVOMap);
        if (woquLinkDeptVO == null) {
            woquLinkDeptVO = getWqDeptByName(linkDeptVO, linkDeptVOList);
        }
        if (woquLinkDeptVO == null) {
            Integer did = this.wqDeptService.createDept(linkDeptVO);
            // A new department takes the link type from syncCorp and is marked CREATE.
            linkDeptVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());
            linkDeptVO.setDid(did);
            linkDeptVO.setOperation(OperationEnum.CREATE);
        } else {
            linkDeptVO.setDid(woquLinkDeptVO.getDid());
            // A name match (LINK) only adopts the local did; moves and renames apply only to link
            // matches, and only for a non-null incoming value that differs. Example: linked local
            // pid 3 and incoming pid 8 call moveDept with 8 and mark UPDATE.
            if (OperationEnum.LINK != linkDeptVO.getOperation()) {
                if (linkDeptVO.getPid() != null && !linkDeptVO.getPid().equals(woquLinkDeptVO.getPid())) {
                    this.wqDeptService.moveDept(linkDeptVO.getCid(), linkDeptVO.getDid(), linkDeptVO.getPid());
                    linkDeptVO.setOperation(OperationEnum.UPDATE);
                }
                if (linkDeptVO.getLinkDname() != null && !linkDeptVO.getLinkDname().equals(woquLinkDeptVO.getLinkDname())) {
                    this.wqDeptService.updateDept(linkDeptVO.getCid(), linkDeptVO.getDid(), linkDeptVO.getLinkDname());
                    linkDeptVO.setOperation(OperationEnum.UPDATE);
                }
            }
        }
        // A link row is written only when a local did was resolved.
        if (linkDeptVO.getDid() != null) {
            this.linkDeptService.storeLinDeptVO(linkDeptVO);
        }
    }

    /**
     * Wraps a name that does not start with "$" as "$departmentName=<name>$", so "Sales" becomes
     * "$departmentName=Sales$"; null and already wrapped names stay as they are.
     */
    private void processDeptName(LinkDeptVO linkDeptVO) {
        String linkDname = linkDeptVO.getLinkDname();
        if (linkDname != null && !StringUtils.startsWith(linkDname, "$")) {
            linkDeptVO.setLinkDname("$departmentName=" + linkDname + "$");
        }
    }

    /**
     * 根据name 获取本系统的部门
     *
     * @param linkDeptVO     其他系统集合中的部门
     * @param linkDeptVOList 同一父部门下的本系统部门
     * @return
     */
    public LinkDeptVO getWqDeptByName(LinkDeptVO linkDeptVO, List<LinkDeptVO> linkDeptVOList) {
        // Exact name match among the local siblings. On a match the incoming VO takes the local
        // did and LINK. If that local did is already linked for this company, the local department
        // is renamed with the suffix "(副本)" and null is returned, so syncInDept creates a new
        // department and overwrites did and operation; otherwise the incoming department's own
        // link row is deleted and the local match is returned.
        Map<String, LinkDeptVO> linkDeptVONameMap = Lists.toMap(linkDeptVOList, LinkDeptVO::getLinkDname);
        LinkDeptVO wroquLinkDeptVO = linkDeptVONameMap.get(linkDeptVO.getLinkDname());
        if (wroquLinkDeptVO != null) {//同名部门
            linkDeptVO.setDid(wroquLinkDeptVO.getDid());
            linkDeptVO.setOperation(OperationEnum.LINK);
            LinkDeptDO linkDeptDO = null;
            // Scans every link row of the company for this link type; the last row with the same
            // did wins.
            for (LinkDeptDO linkedDO : linkDeptService.listLinkDeptDO(linkDeptVO.getCid(), syncCorp.getLinkTypeEnum())) {
                if (wroquLinkDeptVO.getDid() != null && wroquLinkDeptVO.getDid().equals(linkedDO.getDid())) {
                    linkDeptDO = linkedDO;
                }
            }
            if (linkDeptDO != null) {
                this.wqDeptService.updateDept(wroquLinkDeptVO.getCid(), wroquLinkDeptVO.getDid(), wroquLinkDeptVO.getLinkDname() + "(副本)");
                return null;
            } else {
                this.linkDeptService.delOneLinkDepDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
            }
        }
        return wroquLinkDeptVO;
    }

    /**
     * 根据link 获取本系统的部门
     *
     * @param linkDeptVO
     * @param did2LinkDeptVOMap
     * @return
     */
    public LinkDeptVO getWqDeptByLink(LinkDeptVO linkDeptVO, Map<Integer, LinkDeptVO> did2LinkDeptVOMap)
            {
        // Looks up the stored link by remote corp and department id. If the linked did is no
        // longer among the local departments, the link row is deleted and null returned so that
        // name matching or creation follows. On success the incoming VO takes the link row's bid
        // and did and is marked UPDATE; the returned VO is built from the link row, so syncInDept
        // compares pid and name against the stored values.
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
        if (linkDeptDO == null) {
            return null;
        }
        LinkDeptVO wroquLinkDeptVO = did2LinkDeptVOMap.get(linkDeptDO.getDid());
        if (wroquLinkDeptVO == null) {//关联的部门已不存在，删除关联
            this.linkDeptService.delOneLinkDepDO(linkDeptVO.getLinkCid(), linkDeptVO.getLinkDid(), syncCorp.getLinkTypeEnum());
            return null;
        }
        linkDeptVO.setBid(linkDeptDO.getBid());
        linkDeptVO.setDid(linkDeptDO.getDid());
        linkDeptVO.setOperation(OperationEnum.UPDATE);
        return new LinkDeptVO(linkDeptDO);
    }

    /**
     * 与本系统的员工列表做匹配，新建、关联或更新员工
     *
     * @param otherLinkEmpVO
     * @param openId2LinkEmpVOMap
     * @param openId2OffLinkEmpVOMap
     * @param newLinkEid
     * @return
     * @throws LinkException
     */
    public boolean syncInEmp(LinkEmpVO otherLinkEmpVO, Map<String, LinkEmpVO> openId2LinkEmpVOMap, Map<String, LinkEmpVO> openId2OffLinkEmpVOMap, String newLinkEid) throws LinkException {
        // Null maps are treated as empty, so nothing matches by openId and the employee is created
        // unless a link row exists.
        if (openId2LinkEmpVOMap == null) {
            openId2LinkEmpVOMap = new HashMap<>();
        }
        if (openId2OffLinkEmpVOMap == null) {
            openId2OffLinkEmpVOMap = new HashMap<>();
        }
        otherLinkEmpVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());

        LinkEmpDO linkEmpDO = this.linkEmpService.getLinkEmpDO(otherLinkEmpVO.getLinkCid(),
                otherLinkEmpVO.getLinkEid(), this.syncCorp.getLinkTypeEnum());

        // A link row whose openId is not among the active local employees is treated as stale: it
        // is deleted and the employee goes through openId matching, which can find and reactivate
        // a departed local employee.
        if (linkEmpDO != null) {
            LinkEmpVO vo = openId2LinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
            if (vo == null) {
                this.log.error("删除存在的中间关系linkCid:" + otherLinkEmpVO.getLinkCid() + " linkEid:" + otherLinkEmpVO.getLinkEid());
                this.linkEmpService.delOneLinkEmp(otherLinkEmpVO.getCid(), linkEmpDO.getEid(), this.syncCorp.getLinkTypeEnum());
                linkEmpDO = null;
            }
        }

        LinkEmpVO empVO = null;
        if (linkEmpDO == null) {//没有关联，按openId查找本系统的员工
            empVO = openId2LinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
            if (empVO != null) {
                otherLinkEmpVO.setOperation(OperationEnum.LINK);
            } else {
                this.log.error("在离职人员中查看是否已经存在otherLinkEmpVO: " + otherLinkEmpVO);
                this.log.error("离职人员openId的map集合: " + openId2OffLinkEmpVOMap);
                empVO = openId2OffLinkEmpVOMap.get(otherLinkEmpVO.getOpenId());
                // A departed match has its work status set to "ON" and is linked, not created.
                if (empVO != null) {
                    // 离职员工恢复为在职
                    this.wqEmpServcie.updateWorkStatus(empVO.getCid(), empVO.getEid(), "ON");
                    otherLinkEmpVO.setOperation(OperationEnum.LINK);
                }
            }
        } else {
            empVO = new LinkEmpVO(linkEmpDO);
            otherLinkEmpVO.setBid(linkEmpDO.getBid());
        }
        if (empVO == null) {
            // No link row and no openId match, so a new local employee is created and marked
            // CREATE.
            Integer eid = this.wqEmpServcie.create(otherLinkEmpVO);
            try {
                // Welcome message failures are swallowed so they never stop the sync.
                welcomeMsgService.sendMsg(otherLinkEmpVO.getCid(), otherLinkEmpVO.getLinkEid());
            } catch (Exception e) {
                // 欢迎消息发送失败不影响同步
            }
            otherLinkEmpVO.setEid(eid);
            otherLinkEmpVO.setOperation(OperationEnum.CREATE);
        } else {
            this.log.error("执行修改人员信息操作: " + linkEmpDO);
            // The eid comes from the link row when one exists, otherwise from the employee matched
            // by openId.
            if (linkEmpDO != null) {
                otherLinkEmpVO.setEid(linkEmpDO.getEid());
            } else {
                otherLinkEmpVO.setEid(empVO.getEid());
            }
            // Employees matched by openId (LINK) only take the eid; field updates happen for
            // linked employees that isChangeEmp reports as changed.
            if (otherLinkEmpVO.getOperation() != OperationEnum.LINK) {
                boolean change = isChangeEmp(empVO, otherLinkEmpVO, SyncDirectionEnum.WOQU_AS_MAIN);
                if (change) {
                    LinkEmpVO linkEmpVO = this.wqEmpServcie.getLinkEmpVOFromWoqu(otherLinkEmpVO.getCid(), otherLinkEmpVO.getEid(), LinkTypeEnum.WX_ISV);
                    linkEmpVO.setBid(linkEmpVO.getBid());
                    // The stored link id is rewritten to newLinkEid only when a link row exists
                    // and a change was found.
                    if (newLinkEid != null && linkEmpDO != null) {
                        linkEmpDO.setLinkEid(newLinkEid);
                        this.linkEmpService.update(linkEmpDO);
                        otherLinkEmpVO.setLinkEid(newLinkEid);
                    }
                    // The eid returned by update replaces the one set above.
                    Integer eid = this.wqEmpServcie.update(otherLinkEmpVO);
                    otherLinkEmpVO.setEid(eid);
                    otherLinkEmpVO.setOperation(OperationEnum.UPDATE);
                }
            }
        }

        // The link row is stored whenever an eid is known, including for unchanged linked
        // employees; the method returns true, and failures reach the caller as exceptions.
        if (otherLinkEmpVO.getEid() != null) {
            this.linkEmpService.storeLinkEmpVO(otherLinkEmpVO);
        }
        return true;
    }


    /**
     * Wraps an employee name as "$userName=<name>$" unless it already starts with "$"; null is
     * left alone.
     */
    private void processEmpName(LinkEmpVO otherLinkEmpVO) {
        String linkEname = otherLinkEmpVO.getLinkEname();
        if (linkEname == null) {
            return;
        }
        if (!StringUtils.startsWith(linkEname, "$")) {
            linkEname = "$userName=" + linkEname + "$";
            otherLinkEmpVO.setLinkEname(linkEname);
        }
    }

    /**
     * 更新已关联员工的信息
     */
    private boolean syncInEmpMailList(LinkEmpVO otherLinkEmpVO) throws LinkException {
        otherLinkEmpVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());

        // The link row is dereferenced at once, so this applies only to employees that are already
        // linked; it pushes an update without checking for changes.
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(otherLinkEmpVO.getLinkCid(),
                otherLinkEmpVO.getLinkEid(), syncCorp.getLinkTypeEnum());

        LinkEmpVO empVO = new LinkEmpVO(linkEmpDO);
        otherLinkEmpVO.setBid(linkEmpDO.getBid());
        otherLinkEmpVO.setEid(empVO.getEid());
        wqEmpServcie.update(otherLinkEmpVO);
        otherLinkEmpVO.setOperation(OperationEnum.UPDATE);
        return true;
    }

    public void removeWqEmps(List<LinkEmpVO> otherLinkEmpVOList, List<LinkEmpVO> woquLinkEmpVOList,
                             Long cid) {
        Set<Integer> otherEidSet = new HashSet<>(otherLinkEmpVOList.size(), 1.0F);
        for (LinkEmpVO otherLinkEmpVO : otherLinkEmpVOList) {
            otherEidSet.add(otherLinkEmpVO.getEid());
        }
        Set<Integer> woquEidSet = new HashSet<>(woquLinkEmpVOList.size());
        for (LinkEmpVO wqLinkEmpVO : woquLinkEmpVOList) {
            woquEidSet.add(wqLinkEmpVO.getEid());
        }
        woquEidSet.removeAll(otherEidSet);
        for (Integer integer : woquEidSet) {
        }
        // 删除中间表里其他系统已不存在的员工关联
        List<LinkEmpDO> linkEmpDOList = this.linkEmpService.listLinkEmpDO(cid, this.syncCorp.getLinkTypeEnum());
        Set<Integer> linkEmpEidSet = new HashSet<>(linkEmpDOList.size(), 1.0F);
        for (LinkEmpDO linkEmpDO : linkEmpDOList) {
            linkEmpEidSet.add(linkEmpDO.getEid());
        }
        linkEmpEidSet.removeAll(otherEidSet);
        for (Integer eid : linkEmpEidSet) {
            this.linkEmpService.delOneLinkEmp(cid, eid, this.syncCorp.getLinkTypeEnum());
        }
    }

    /**
     * Deletes the department link rows whose did is not among the dids on the remote list.
     * Example: link dids {2, 3, 4} and remote dids {2, 4} delete only the link for did 3, through
     * delOneLinkDepDO(cid, did, type).
     */
    public void removeWqDepts(Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap, List<LinkDeptVO> otherLinkDeptVOList, Long cid) {
        List<Integer> woquDidLeftList = new ArrayList<>();
        Set<Integer> otherDidSet = new HashSet<>(otherLinkDeptVOList.size());
        for (LinkDeptVO wxDepVO : otherLinkDeptVOList) {
            otherDidSet.add(wxDepVO.getDid());
        }
        for (Integer pid : woquLinkDepVOMap.keySet()) {
            List<LinkDeptVO> woquDeptList = woquLinkDepVOMap.get(pid);
            for (LinkDeptVO linkDeptVO : woquDeptList) {
                Integer did = linkDeptVO.getDid();
                if (Arrays.asList(1L, 0L).contains(did)) {// 顶层部门排除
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


        List<LinkDeptDO> linkDeptDOList = this.linkDeptService.listLinkDeptDO(cid, syncCorp.getLinkTypeEnum());


        Set<Integer> linkDepDidSet = new HashSet<>();
        for (LinkDeptDO linkDeptDO : linkDeptDOList) {
            linkDepDidSet.add(linkDeptDO.getDid());
        }
        // 中间表的did与企业微信的did取差集 linkDepDidSet 差 otherDidSet
        linkDepDidSet.removeAll(otherDidSet);
        for (Integer did : linkDepDidSet) {
            this.linkDeptService.delOneLinkDepDO(cid, did, syncCorp.getLinkTypeEnum());
        }
    }

    /**
     * Every error row is tagged with syncCorp's link type; a null cid is stored as 0.
     */
    private void writeLog(String linkCompanyBid, OrgSyncErrEnum orgSyncErrEnum, Long cid, String linkCid, String linkDid, String linkEid, String errMsg) {
        if (cid == null) {
            cid = 0L;
        }
        orgSyncErrService.create(linkCompanyBid, syncCorp.getLinkTypeEnum(), orgSyncErrEnum, cid,
                linkCid, linkDid, linkEid, errMsg);
    }

}
