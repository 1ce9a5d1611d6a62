/*
 * Mirrors an external WeChat Work directory into local departments, employees and the link rows
 * that map external ids to local ones, driven by pushed change messages. recvMessage dispatches on
 * the message type to a single-department sync, a single-employee sync or a full company sync.
 * Each path first resolves the company link and its installed contact application, and stops with
 * only a log line if either is missing. syncInDept and syncInEmp are shared by the full and single
 * paths: they fetch the live record, match it against existing woqu-side records, create or update
 * through WQDeptService or WQEmpServcie, and then store the mapping. A full sync must handle
 * departments before employees, because employees take their did from the map built in the
 * department loop; removals run last.
 */
package com.drararix.pti.wechat.work.biz.core.service;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.CorpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.DeptChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.EmpChangeDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkCorpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkDeptVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.SyncContext;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQDeptService;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.AbstractSyncCorp;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl.SyncInService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkDepartmentService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.LinkExpEnum;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OperationEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.wx.cp.bean.WxCpDepart;
import com.drararix.wx.cp.bean.WxCpUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Spring singleton holding no per-call state; every sync run builds its own maps and contexts, so
 * concurrent messages share only the injected services.
 */
@Service
public class NewHandleConsumerMessage {
    /**
     * Every message, including the numbered progress markers, is written at error level.
     */
    private static final Logger log = LoggerFactory.getLogger(NewHandleConsumerMessage.class);

    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    protected WQDeptService wqDeptService;
    @Autowired
    protected WQEmpServcie wqEmpServcie;
    /**
     * Supplies the link type used for lookups and stored rows, and fetches single external
     * employee and department records for the one-record paths.
     */
    @Autowired
    protected AbstractSyncCorp syncCorp;
    @Autowired
    protected LinkEmpService linkEmpService;

    /**
     * Builds the sync contexts, matches external departments to woqu ones, and performs the bulk
     * removals at the end of a full sync.
     */
    @Autowired
    private SyncInService syncInService;
    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private IWechatWorkDepartmentService wechatWorkDepartmentService;
    @Autowired
    private IWechatWorkEmployeeService wechatWorkEmployeeService;

    /**
     * The type is compared as an exact string, so an unknown or null type does nothing. Any
     * exception, LinkException included, is caught and logged here, so a failed sync never reaches
     * the caller.
     */
    public void recvMessage(PushDataDTO pushDataDTO) {
        log.error("NewHandleConsumerMessage:" + JsonUtil.toJson(pushDataDTO));

        try {
            if ("dept_change".equals(pushDataDTO.getType())) {
                DeptChangeDTO deptChangeDTO = new DeptChangeDTO();
                deptChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                deptChangeDTO.setLinkDid(pushDataDTO.getLinkDid());
                deptChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                deptChangeDTO.setLinkPid(pushDataDTO.getLinkPid());
                deptChangeDTO.setName(pushDataDTO.getName());
                deptChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());
                syncOneDeptIn(deptChangeDTO);
            }
            if ("emp_change".equals(pushDataDTO.getType())) {
                EmpChangeDTO empChangeDTO = new EmpChangeDTO();
                empChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                empChangeDTO.setLinkEid(pushDataDTO.getLinkEid());
                empChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                empChangeDTO.setName(pushDataDTO.getName());
                empChangeDTO.setNewLinkEid(pushDataDTO.getNewLinkEid());
                empChangeDTO.setOperationEnum(pushDataDTO.getOperationEnum());
                syncOneEmpIn(empChangeDTO);
            }
            // Only the link cid and suite id are passed on; the full sync reloads everything else
            // itself.
            if ("create_auth".equals(pushDataDTO.getType())) {
                CorpChangeDTO corpChangeDTO = new CorpChangeDTO();
                corpChangeDTO.setSuiteId(pushDataDTO.getSuiteId());
                corpChangeDTO.setLinkCid(pushDataDTO.getLinkCid());
                corpChangeDTO.setLinkCname(pushDataDTO.getLinkCname());
                this.syncCorpIn(pushDataDTO.getLinkCid(), pushDataDTO.getSuiteId());
            }
        } catch (Exception e) {
            log.error("NewHandleConsumerMessage:" + e.getLocalizedMessage());
        }

    }

    /**
     * Full company sync. It resolves the company and its contact application, loads both
     * directories through syncInService.init, and upserts every external department and then every
     * employee. Finally it hands the lists to the removal steps. A department failure propagates
     * and aborts the run before employees and removals, while employee failures are caught one by
     * one.
     */
    public void syncCorpIn(String linkCid, String suiteId) throws LinkException, WxErrorException {

        LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(linkCid);
        if (linkCompanyDO == null) {
            log.error("未查到该公司的配置信息，操作停止");
            return;
        }
        ApplicationInstallDO applicationInstall = applicationInstallService.findInstalledContactApplication(linkCompanyDO.getCid());
        if (applicationInstall == null) {
            log.error("未查到该公司安装的通讯录应用，操作停止");
            return;
        }


        /**
         * 初始化的逻辑
         */
        SyncContext syncContext = null;
        syncContext = syncInService.init(linkCompanyDO.getCid(), linkCid, suiteId, true);

        /**
         * 部门映射,企业微信映射
         */
        Map<String, LinkDeptVO> linkDIdwoquDepMap = new HashMap<>();
        LinkCorpVO linkCorpVO = syncContext.getLinkCorpVO();
        Map<Integer, List<LinkDeptVO>> woquLinkDepVOMap = syncContext.getWoquLinkDepVOMap();
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();

        List<LinkDeptVO> otherLinkDeptVOList = syncContext.getOtherLinkDeptVOList();
        List<LinkEmpVO> otherLinkEmpVOList = syncContext.getOtherLinkEmpVOList();

        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        log.error("获取到喔趣离职员工列表：" + woquOffLinkEmpVOList);


        // openId-keyed indexes of active and departed woqu employees, passed to syncInEmp for
        // lookups.
        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);

        // Flattens woquLinkDepVOMap, whose lists are read per parent id at the syncInDept call,
        // into a single index by did.
        Map<Integer, LinkDeptVO> did2LinkDeptVOMap = syncInService.getWqDid2LinkDeptVOMap(woquLinkDepVOMap);
        log.error("获取到企微部门列表：" + otherLinkDeptVOList);

        /**
         * 同步部门
         */
        for (LinkDeptVO linkDeptVO : otherLinkDeptVOList) {
            // linkDIdwoquDepMap starts empty and gains each department after it is synced, so a
            // parent resolves only if it came earlier in otherLinkDeptVOList; a department whose
            // parent is not yet mapped is treated as top level.
            linkDeptVO.setCid(linkCorpVO.getCid());
            String linkPid = linkDeptVO.getLinkPid();
            String linkDid = linkDeptVO.getLinkDid();
            Integer pid = 0;
            // Example: the first department, with linkDid "1" and linkPid "0", finds no parent, so
            // findOne supplies a did such as 7 and pid becomes 0; its children then resolve their
            // pid to 7.
            if (linkDIdwoquDepMap.get(linkPid) == null) {
                pid = wqDeptService.findOne(linkCorpVO.getCid(), linkCorpVO.getLinkCid());
                linkDeptVO.setPid(0);
                linkDeptVO.setDid(pid);
            } else {
                // Known parent: pid is the parent's did, and the department's own did is left for
                // syncInDept to resolve.
                pid = linkDIdwoquDepMap.get(linkPid).getDid();
                linkDeptVO.setPid(pid);
            }
            this.syncInDept(linkDeptVO, woquLinkDepVOMap.get(pid), did2LinkDeptVOMap);
            // Stored after syncInDept so the created or matched did is visible to later children
            // and to the employee loop.
            linkDIdwoquDepMap.put(linkDeptVO.getLinkDid(), linkDeptVO);

        }

        log.error("企业微信获取到员工的数量为:" + otherLinkEmpVOList.size());
        /**
         * 同步人员
         */
        int storeSuccessEmpCount = 0;
        for (LinkEmpVO otherLinkEmpVO : otherLinkEmpVOList) {

            otherLinkEmpVO.setCid(linkCorpVO.getCid());
            String linkDid = otherLinkEmpVO.getLinkDid();
            // Employees default to the entry for root "1" and switch to their own department's
            // entry when linkDid is set. If that department was never mapped, did stays null and
            // the findOne fallback below fills it.
            LinkDeptVO deptLinkDeptVO = linkDIdwoquDepMap.get("1");
            if (linkDid != null) {
                deptLinkDeptVO = linkDIdwoquDepMap.get(linkDid);
            }


            otherLinkEmpVO.setDid(deptLinkDeptVO != null ? deptLinkDeptVO.getDid() : null);

            if (otherLinkEmpVO.getDid() == null) {
                Integer did = wqDeptService.findOne(linkCorpVO.getCid(), linkCorpVO.getLinkCid());
                otherLinkEmpVO.setDid(did);
            }
            // An employee with no department gets "1" as both id and name; the root entry's name
            // then overrides the name when that entry exists.
            if (otherLinkEmpVO.getLinkDid() == null) {
                otherLinkEmpVO.setLinkDid("1");
                otherLinkEmpVO.setLinkDname("1");
            }
            if (deptLinkDeptVO != null) {
                otherLinkEmpVO.setLinkDname(deptLinkDeptVO.getLinkDname());
            }

            // syncInEmp also returns normally when no app or no external user is found, so
            // storeSuccessEmpCount counts those skipped employees too.
            try {
                syncInEmp(otherLinkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap, null);
                storeSuccessEmpCount++;
            } catch (Exception e) {
                log.error("员工操作失败 " + otherLinkEmpVO.getLinkEname() + " 手机" + otherLinkEmpVO.getPhone() + "，继续操作其他员工:" + JsonUtil.toJson(e));
            }

        }

        log.error("成功保存员工数为:" + storeSuccessEmpCount);

        // Both removals run only after every department and employee has been upserted, and they
        // receive the fetched external lists alongside the woqu lists.
        syncInService.removeWqEmps(otherLinkEmpVOList, woquLinkEmpVOList, linkCorpVO.getCid());

        syncInService.removeWqDepts(woquLinkDepVOMap, otherLinkDeptVOList, linkCorpVO.getCid());
    }

    /**
     * One-employee sync. A fresh SyncContext holding only the company link is filled by initWoqu
     * with the woqu employee lists. CREATE and UPDATE fetch and upsert the employee, DELETE
     * removes it, and any other operation does nothing.
     */
    public void syncOneEmpIn(EmpChangeDTO otherEmpChangeDTO) throws LinkException {

        String linkCid = otherEmpChangeDTO.getLinkCid();
        String linkEid = otherEmpChangeDTO.getLinkEid(); // 一个人的操作

        String newLinkEid = otherEmpChangeDTO.getNewLinkEid();
        OperationEnum operationEnum = otherEmpChangeDTO.getOperationEnum();

        syncCorp.getLinkTypeEnum();

        log.error("syncOneEmpIn-1");
        SyncContext syncContext = new SyncContext();

        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(null, linkCid, this.syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("对应的公司关联关系不存在");
            return;
        }
        log.error("syncOneEmpIn-2");
        ApplicationInstallDO applicationInstall = applicationInstallService.findInstalledContactApplication(linkCorpVO.getCid());
        if (applicationInstall == null) {
            log.error("未查到该公司安装的通讯录应用，操作停止");
            return;
        }

        // The suite id comes from the installed application, not from the message.
        String suiteId = applicationInstall.getSuitId();
        syncContext.setLinkCorpVO(linkCorpVO);
        syncInService.initWoqu(syncContext);
        List<LinkEmpVO> woquLinkEmpVOList = syncContext.getWoquLinkEmpVOList();
        List<LinkEmpVO> woquOffLinkEmpVOList = syncContext.getWoquOffLinkEmpVOList();
        Map<String, LinkEmpVO> openId2LinkEmpVOMap = Lists.toMap(woquLinkEmpVOList, LinkEmpVO::getOpenId);
        Map<String, LinkEmpVO> openId2OffLinkEmpVOMap = Lists.toMap(woquOffLinkEmpVOList, LinkEmpVO::getOpenId);

        log.error("syncOneEmpIn-3");
        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {
            LinkEmpVO linkEmpVO = null;
            // For an id change, the existing link row is rekeyed to newLinkEid before the record
            // is fetched, so syncInEmp's lookup by the fetched user's id can find that row instead
            // of creating a second employee.
            if (newLinkEid != null && newLinkEid.length() > 0) {
                LinkEmpDO oldLinkEmpDO = linkEmpService.getLinkEmpDO(linkCid, linkEid);
                if (oldLinkEmpDO != null) {
                    oldLinkEmpDO.setLinkEid(newLinkEid);
                    linkEmpService.update(oldLinkEmpDO);
                }
                linkEmpVO = this.syncCorp.getLinkEmp(linkCid, newLinkEid, suiteId);
            } else {
                linkEmpVO = this.syncCorp.getLinkEmp(linkCid, linkEid, suiteId);
            }
            log.error("syncOneEmpIn-4");
            linkEmpVO.setCid(linkCorpVO.getCid());
            // The employee's department must already have a link row; if it has none, the employee
            // is skipped. Departments therefore have to be synced before their members.
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkEmpVO.getLinkCid(), linkEmpVO.getLinkDid());

            if (linkDeptDO == null) {
                log.error("===== 人员对应的部门不存在");
                return;
            } else {
                log.error("syncOneEmpIn-5");
                linkEmpVO.setDid(linkDeptDO.getDid());
                // The department name is filled with the did as text, e.g. did 42 gives "42".
                linkEmpVO.setLinkDname(linkEmpVO.getDid() + "");
                try {
                    // newLinkEid is forwarded so syncInEmp also rekeys the row it finds; failures
                    // are only logged.
                    syncInEmp(linkEmpVO, openId2LinkEmpVOMap, openId2OffLinkEmpVOMap, newLinkEid);
                    log.error("syncOneEmpIn-6");
                } catch (Exception e) {
                    log.error("员工操作失败 " + linkEmpVO.getLinkEname() + " 手机" + linkEmpVO.getPhone() + "，继续操作其他员工:" + JsonUtil.toJson(e));
                }
            }

        }
        if (operationEnum == OperationEnum.DELETE) {
            log.error("syncOneEmpIn-5-删除");
            // The woqu employee is removed first, using the cid and eid from the link row, and the
            // link row is deleted after.
            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCid, linkEid);
            wqEmpServcie.removeNew(linkEmpDO.getCid(), linkEmpDO.getEid());
            linkEmpService.delOneLinkEmp(linkEmpDO.getCid(), linkEmpDO.getEid(), this.syncCorp.getLinkTypeEnum());
        }
    }


    /**
     * Upserts one department. The fixed root "1" is written directly. Any other department takes
     * its name from WeChat Work and is matched to a woqu department by link, then by name among
     * the given siblings, then by its stored link row. It is created when nothing matches and
     * otherwise moved or renamed, and the mapping is stored once a did is known.
     */
    private void syncInDept(LinkDeptVO linkDeptVO, List<LinkDeptVO> linkDeptVOList, Map<Integer, LinkDeptVO> did2LinkDeptVOMap) throws LinkException, WxErrorException {

        ApplicationInstallDO applicationInstall = applicationInstallService.findInstalledContactApplication(linkDeptVO.getCid());
        if (applicationInstall == null) {
            log.error("未查到该公司安装的通讯录应用，操作停止");
            return;
        }

        // The root is always stored with did 1, pid 0 and linkPid "0" under WX_ISV, whatever the
        // incoming values; linkDeptVO itself is left unchanged.
        if ("1".equals(linkDeptVO.getLinkDid())) {
            log.error("根部门处理:开始");
            LinkCompanyDO linkCompanyDO = linkCompanyService.getCompanyByCorpId(linkDeptVO.getLinkCid());
            LinkDeptVO rootDept = new LinkDeptVO();
            rootDept.setCid(linkCompanyDO.getCid());
            rootDept.setLinkCid(linkDeptVO.getLinkCid());
            rootDept.setLinkPid("0");
            rootDept.setLinkDname("root");
            rootDept.setLinkDid("1");
            rootDept.setPid(0);
            rootDept.setOperation(OperationEnum.CREATE);
            rootDept.setDid(1);
            rootDept.setTypeEnum(LinkTypeEnum.WX_ISV.getValue());
            linkDeptService.storeLinDeptVO(rootDept);
            log.error("根部门处理:结束");
        } else {

            // linkDid must parse as a long; a non-numeric id throws NumberFormatException, which
            // propagates. A null result keeps the incoming name.
            WxCpDepart wxCpDepart = wechatWorkDepartmentService.getDepartment(linkDeptVO.getLinkCid(), applicationInstall.getSuitId(), Long.parseLong(linkDeptVO.getLinkDid()));
            if (wxCpDepart != null) {
                linkDeptVO.setLinkDname(wxCpDepart.getName());
            }
            // An empty list lets the name match run when the parent has no known children.
            if (linkDeptVOList == null) {
                linkDeptVOList = new ArrayList<>();
            }

            LinkDeptVO woquLinkDeptVO = syncInService.getWqDeptByLink(linkDeptVO, did2LinkDeptVOMap);
            if (woquLinkDeptVO == null) {
                woquLinkDeptVO = syncInService.getWqDeptByName(linkDeptVO, linkDeptVOList);
            }

            log.error("woquLinkDeptVO:" + JsonUtil.toJson(woquLinkDeptVO));
            if (woquLinkDeptVO == null) {
                // 需要看一下数据库里面是否有
                LinkDeptDO linkDeptDO = linkDeptService.findByCidAndLinkdid(applicationInstall.getCid(), linkDeptVO.getLinkDid());
                if (linkDeptDO != null) {
                    woquLinkDeptVO = new LinkDeptVO();
                    woquLinkDeptVO.setBid(linkDeptDO.getBid());
                    woquLinkDeptVO.setDid(linkDeptDO.getDid());
                    woquLinkDeptVO.setOperation(OperationEnum.UPDATE);
                    woquLinkDeptVO.setLinkDname(linkDeptVO.getLinkDname());
                    woquLinkDeptVO.setPid(linkDeptDO.getPid());
                    woquLinkDeptVO.setLinkDname(linkDeptVO.getLinkDname());
                }
            }

            // Nothing matched: the woqu department is created, and the returned did is recorded
            // with the current link type.
            if (woquLinkDeptVO == null) {
                log.error("执行部门创建:" + JsonUtil.toJson(linkDeptVO));
                Integer did = wqDeptService.createDept(linkDeptVO);
                linkDeptVO.setTypeEnum(syncCorp.getLinkTypeEnum().getValue());
                linkDeptVO.setDid(did);
                linkDeptVO.setOperation(OperationEnum.CREATE);
            } else {
                log.error("执行部门修改1:" + JsonUtil.toJson(linkDeptVO));
                linkDeptVO.setDid(woquLinkDeptVO.getDid());

                // With no pid, the pid stored on the link row of the WeChat Work parent is used,
                // if that row exists.
                if (linkDeptVO.getPid() == null) {
                    LinkDeptDO linkDeptDOPid = linkDeptService.findByCidAndLinkdid(applicationInstall.getCid(), wxCpDepart.getParentId() + "");
                    if (linkDeptDOPid != null) {
                        linkDeptVO.setPid(linkDeptDOPid.getPid());
                    }
                }

                log.error("执行部门修改2:" + JsonUtil.toJson(linkDeptVO));
                // Moves only when the pid is known and differs, e.g. pid 12 against a woqu pid of
                // 9 calls moveDeptReal with 12.
                if ((linkDeptVO.getPid() != null && !linkDeptVO.getPid().equals(woquLinkDeptVO.getPid()))) {
                    log.error("执行部门修改3-woquLinkDeptVO:" + JsonUtil.toJson(woquLinkDeptVO));
                    wqDeptService.moveDeptReal(linkDeptVO.getCid(), linkDeptVO.getDid(), linkDeptVO.getPid());
                    linkDeptVO.setOperation(OperationEnum.UPDATE);
                }
                if (linkDeptVO.getLinkDname() != null && !linkDeptVO.getLinkDname().equals(woquLinkDeptVO.getLinkDname())) {
                    log.error("执行部门修改4-woquLinkDeptVO:" + JsonUtil.toJson(woquLinkDeptVO));
                    wqDeptService.updateDept(linkDeptVO.getCid(), linkDeptVO.getDid(), linkDeptVO.getLinkDname());
                    linkDeptVO.setOperation(OperationEnum.UPDATE);
                }

            }
            // A null did, for example from createDept, leaves the mapping unstored.
            if (linkDeptVO.getDid() != null) {
                linkDeptService.storeLinDeptVO(linkDeptVO);
            }
        }


    }

    /**
     * 某个部门进行同步
     *
     * @param othereptChangeDTO
     */
    private void syncOneDeptIn(DeptChangeDTO othereptChangeDTO) throws LinkException, WxErrorException {
        // Resolves the company link, fetches the external department, and for CREATE or UPDATE
        // works out its parent did and runs syncInDept against a freshly loaded woqu department
        // map.
        String linkCid = othereptChangeDTO.getLinkCid();
        String linkDid = othereptChangeDTO.getLinkDid();
        OperationEnum operationEnum = othereptChangeDTO.getOperationEnum();

        LinkCorpVO linkCorpVO = linkCompanyService.getLinkCorpVO(null, linkCid, this.syncCorp.getLinkTypeEnum());
        if (linkCorpVO == null) {
            log.error("对应的公司关联关系不存在");
            return;
        }
        Long cid = linkCorpVO.getCid();

        LinkTypeEnum linkTypeEnum = syncCorp.getLinkTypeEnum();

        LinkDeptVO linkDeptVO = syncCorp.getLinkDept(othereptChangeDTO);
        linkDeptVO.setCid(cid);

        if (operationEnum == OperationEnum.CREATE || operationEnum == OperationEnum.UPDATE) {


            String linkPid = linkDeptVO.getLinkPid();
            Integer pid = null;
            // With a parent id, the parent must already be mapped or a LinkException is thrown,
            // and pid becomes the parent's did. Without one, the department's own row must exist,
            // and its stored pid keeps it under its current parent.
            if (Argument.isNotBlank(linkPid)) {
                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkPid);
                if (linkDeptDO == null) {
                    log.error("处理部门变更事件，获取父部门与喔趣部门的关联关系时，没有获取到数据");
                    throw new LinkException(LinkExpEnum.ERROR, "未找到父部门的对应关系");
                }
                pid = linkDeptDO.getDid();
            } else {

                LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid);
                if (linkDeptDO == null) {
                    log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                    throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
                } else {
                    pid = linkDeptDO.getPid();
                }
            }

            linkDeptVO.setPid(pid);

            // The woqu department map is reloaded for this company on every event; the list under
            // pid supplies the sibling candidates for name matching.
            Map<Integer, List<LinkDeptVO>> integerListMap = wqDeptService.getWoquDepVOMap(cid, linkTypeEnum);
            Map<Integer, LinkDeptVO> did2LinkDeptVOMap = syncInService.getWqDid2LinkDeptVOMap(integerListMap);
            syncInDept(linkDeptVO, integerListMap.get(pid), did2LinkDeptVOMap);


        } else {
            // Every operation other than CREATE or UPDATE, including a null one, is handled as a
            // deletion. The woqu department is removed before its link row.
            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCid, linkDid);
            if (linkDeptDO == null) {
                log.error("===== 变更的部门不存在:" + othereptChangeDTO);
                throw new LinkException(LinkExpEnum.ERROR, "变更的部门不存在");
            } else {

                wqDeptService.remove(cid, linkDeptDO.getDid());
                linkDeptService.delOneLinkDepDONew(linkCid, linkDid);

            }

        }
    }

    /**
     * Upserts one employee. The live user is fetched by corp id, suite id and linkEid; a missing
     * app or user returns without error. Contact fields are copied from the live user, and the
     * existing link row decides between create and update. The mapping is stored only when an eid
     * results.
     */
    private void syncInEmp(LinkEmpVO otherLinkEmpVO, Map<String, LinkEmpVO> openId2LinkEmpVOMap, Map<String, LinkEmpVO> openId2OffLinkEmpVOMap, String newLinkEid) throws LinkException {
        log.error("syncInEmp-1");
        ApplicationInstallDO applicationInstall = applicationInstallService.findInstalledContactApplication(otherLinkEmpVO.getCid());
        if (applicationInstall == null) {
            log.error("未查到该公司安装的通讯录应用，操作停止");
            return;
        }
        log.error("syncInEmp-2");
        WxCpUser wxCpUser = wechatWorkEmployeeService.getEmployee(applicationInstall.getCorpId(), applicationInstall.getSuitId(), otherLinkEmpVO.getLinkEid());

        log.error("syncInEmp-2：" + JsonUtil.toJson(wxCpUser));
        if (wxCpUser == null) {
            log.error("未查到人员信息，操作失败 ");
            return;
        }
        if (wxCpUser != null) {

            otherLinkEmpVO.setLinkEname(wxCpUser.getName());
            otherLinkEmpVO.setPhone(wxCpUser.getMobile());
            otherLinkEmpVO.setEmail(wxCpUser.getEmail());
            otherLinkEmpVO.setGender(wxCpUser.getGender());
        }

        log.error("syncInEmp-3：" + JsonUtil.toJson(otherLinkEmpVO));
        // 判断数据库有没有
        LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(applicationInstall.getCorpId(), wxCpUser.getUserId());
        log.error("syncInEmp-5:" + JsonUtil.toJson(linkEmpDO));
        if (linkEmpDO == null) {
            log.error("syncInEmp-5-1");
            // createReal returns the new woqu eid, which becomes the mapping's eid.
            Integer eid = wqEmpServcie.createReal(otherLinkEmpVO);
            otherLinkEmpVO.setEid(eid);
            otherLinkEmpVO.setOperation(OperationEnum.CREATE);
        } else {
            log.error("syncInEmp-5-2");

            log.error("执行修改人员信息操作: " + linkEmpDO);
            otherLinkEmpVO.setEid(linkEmpDO.getEid());

            // 获取对应的员工信息对象，填充一下bid等信息
            LinkEmpVO linkEmpVO = wqEmpServcie.getLinkEmpVOFromWoqu(otherLinkEmpVO.getCid(), otherLinkEmpVO.getEid(), LinkTypeEnum.WX_ISV);

            linkEmpVO.setBid(linkEmpDO.getBid());
            // Only the one-employee path passes a value here; the full sync passes null, so its
            // rows are never rekeyed.
            if (newLinkEid != null) {
                linkEmpDO.setLinkEid(newLinkEid);
                linkEmpService.update(linkEmpDO);
                otherLinkEmpVO.setLinkEid(newLinkEid);
                otherLinkEmpVO.setLinkEname(wxCpUser.getName());
            }
            // The eid returned by updateReal replaces the one from the link row; a null result
            // skips storing the mapping below.
            Integer eid = wqEmpServcie.updateReal(otherLinkEmpVO);
            otherLinkEmpVO.setEid(eid);
            otherLinkEmpVO.setOperation(OperationEnum.UPDATE);

        }
        if (otherLinkEmpVO.getEid() != null) {
            log.error("syncInEmp-5-3");
            linkEmpService.storeLinkEmpVO(otherLinkEmpVO);
        }
    }

}
