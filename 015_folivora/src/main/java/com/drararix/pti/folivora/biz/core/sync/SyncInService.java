/*
 * Copies the departments and employees of one linked third-party company into the Woqu
 * organization and removes Woqu entries the third party no longer has. syncCorpIn finds the
 * link-company row for the configured cid and opens a sync record. prepare then loads both sides
 * into one SyncContextBO, and syncCropToWoqu writes the changes in this order: departments
 * parent-first, then active employees, then removals of employees and departments. Each department
 * is matched by its generated unit code. Each employee is matched by the IExistsLinkEmpBO strategy
 * the sync implementation supplies.
 */
package com.drararix.pti.folivora.biz.core.sync;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.hr.core.domain.dto.employee.EmployeeDimissionDTO;
import com.drararix.pti.folivora.biz.bo.LinkCompanyBO;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.bo.LinkEmpBO;
import com.drararix.pti.folivora.biz.bo.SyncContextBO;
import com.drararix.pti.folivora.biz.core.data.LinkCompanyService;
import com.drararix.pti.folivora.biz.core.data.LinkDeptService;
import com.drararix.pti.folivora.biz.core.data.LinkEmpService;
import com.drararix.pti.folivora.biz.core.data.OrgSyncRecordService;
import com.drararix.pti.folivora.biz.core.sync.impl.DongzhiSyncCorp;
import com.drararix.pti.folivora.biz.mapstruct.DongzhiMapStruct;
import com.drararix.pti.folivora.biz.mapstruct.DzObjConverter;
import com.drararix.pti.folivora.dal.model.LinkCompanyDO;
import com.drararix.pti.folivora.dal.model.OrgSyncRecordDO;
import com.drararix.pti.folivora.enums.LinkTypeEnum;
import com.drararix.pti.folivora.enums.OperationEnum;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 进行同步的总接口,将第三方的数据同步到喔趣中
 * 要先保证公司的主键一致
 * 再保证部门的主键一致
 */
@Service
public class SyncInService {

    private static final Logger log = LoggerFactory.getLogger(SyncInService.class);

    /**
     * Company id read from the dongzhiCid property. It selects the link-company row, and
     * prepareWoqu also uses it directly for the Woqu department-id and employee queries.
     */
    @Value("${dongzhiCid}")
    private Long cid;

    @Autowired
    private LinkCompanyService linkCompanyService;

    @Autowired
    private OrgSyncRecordService orgSyncRecordService;

    @Autowired
    private LinkDeptService linkDeptService;

    @Autowired
    private LinkEmpService linkEmpService;

    @Autowired
    private DongzhiMapStruct dongzhiMapStruct;

    @Autowired
    private DongzhiSyncCorp dongzhiSyncCorp;

    @Autowired
    private IWoquDepartmentService woquDepartmentService;

    @Autowired
    private IWoquEmployeeService woquEmployeeService;

    /**
     * 东芝电梯同步的入口
     */
    public void syncCorpIn() throws BizException {
        // Steps run in a fixed order: sync record, prepare, sync, then close the record. If an
        // exception escapes from prepare or syncCropToWoqu, the end date is never set and update
        // is not called.
        log.info( "****************开始同步东芝电梯公司的信息**************");
        //1.找到存在中间库中的被同步了的cid,获取期bid
        List<LinkCompanyDO> list = linkCompanyService.findAll(cid);
        LinkCompanyDO linkCompanyDO = null;
        // Only the first link-company row returned for the cid is used; any further rows are
        // ignored.
        if (Argument.isNotEmpty(list)) {
            linkCompanyDO = list.get(0);
        }

        // An empty or null result ends the run before any sync record is created.
        if (linkCompanyDO == null) {
            log.error("***************不存在东芝电梯同步公司的数据**************");
            return;
        }

        //2.过程开始,创建同步记录
        OrgSyncRecordDO orgSyncRecordDO = orgSyncRecordService.createRecord(linkCompanyDO.getCid(), linkCompanyDO.getBid(), LocalDate.now());

        //3.一次同步,对于公司部分相关数据的获取
        SyncContextBO syncContext = null;
        // The context is built once and read by every later step, so the data reflects the state
        // at this moment.
        syncContext = prepare(linkCompanyDO);

        //4.开始按照公司为单位进行同步
        syncCropToWoqu(syncContext);

        //5.同步结束,记录信息
        orgSyncRecordDO.setGmtEnd(LocalDate.now());
        orgSyncRecordService.update(orgSyncRecordDO);
        log.info("*****************东芝电梯同步信息结束****************");
    }

    /**
     * 准备同步所需的第三方和喔趣的数据
     */
    private SyncContextBO prepare(LinkCompanyDO linkCompanyDO) {
        log.info("*************准备数据阶段*************");
        // The link company must be set before the two prepare methods run, because both read it
        // from the context.
        SyncContextBO syncContextBO = new SyncContextBO();
        syncContextBO.setLinkCompanyBO(dongzhiMapStruct.transfer(linkCompanyDO));
        prepareDongzhi(syncContextBO);
        prepareWoqu(syncContextBO);
        return syncContextBO;
    }

    /**
     * 为同步准备好沃趣的数据,为之后数据的更新打下基础
     * @param syncContextBO
     */
    private void prepareWoqu(SyncContextBO syncContextBO) {
        log.info("*************开始准备喔趣数据*************");
        log.info("*****************test-2.5.1.0416.1***************");
        LinkCompanyBO linkCompanyBO = syncContextBO.getLinkCompanyBO();

        log.info("*************获取该公司下的所有部门************");
        // Woqu departments are grouped by parent did, as a map from parent did to child list. The
        // removal pass later starts from key 1.
        Map<Integer, List<LinkDeptBO>> woquDepMap = woquDepartmentService.getWoquDepVOMap(linkCompanyBO.getCid(),LinkTypeEnum.DONG_ZHI);

        log.info("*************获取该公司下的所有员工*************");
        // Employees are collected only from the department ids listed here.
        List<Integer> dids = woquDepartmentService.getAllDepartments(cid);
        List<LinkEmpBO> emplist = woquEmployeeService.listEmployeesByDids(cid, dids);

        log.info(String.format("查询到员工%d条",emplist.size()));

        /*转换为LinkEmp*/
        List<EmployeeDimissionDTO> empoffList = woquEmployeeService.listDimission(cid);
        // Departed employees keep only their code, bid and eid in the converted LinkEmpBO.
        List<LinkEmpBO> offList = empoffList.stream().map(e ->{
            LinkEmpBO linkEmpBO = new LinkEmpBO();
            linkEmpBO.setEmployeeCode(e.getEmployeeCode());
            linkEmpBO.setEmpBid(e.getBid());
            linkEmpBO.setEid(e.getEid());
            return linkEmpBO;
        }).collect(Collectors.toList());



        syncContextBO.setWoquLinkDepMap(woquDepMap);
        syncContextBO.setWoquLinkEmpList(emplist);
        syncContextBO.setWoquOffLinkEmpList(offList);

        log.info("**************准备喔趣数据结束***************");
    }

    /**
     * 为呼叫第三方,获取东芝电梯数据做准备
     * @param syncContextBO
     */
    private void prepareDongzhi(SyncContextBO syncContextBO) {
        log.info("*************开始准备东芝电梯数据************");
        LinkCompanyBO linkCompanyBO = syncContextBO.getLinkCompanyBO();

        //获取具体的具体的数据,由具体的实现类提供具体的数据
        List<LinkDeptBO> deptList = dongzhiSyncCorp.listLinkDept(linkCompanyBO.getLinkCid());
        // Departments and employees come from the sync implementation, looked up by the third
        // party's company id (linkCid).
        syncContextBO.setOtherLinkDeptList(deptList);
        List<LinkEmpBO> empList = dongzhiSyncCorp.listLinkEmp(linkCompanyBO.getLinkCid());
        syncContextBO.setOtherLinkEmpList(empList);

        log.info("*************准备东芝电梯数据结束************");
    }

    /**
     * 以公司为单位进行同步
     *
     * @param syncContext
     */
    private void syncCropToWoqu(SyncContextBO syncContext) {
        log.info("****************开始将第三方数据同步到喔趣中*************");
        log.info("********************部门进行同步*******************");
        // Filled inside the loop: each third-party link did maps to its processed department,
        // whose did then holds the Woqu id. Children and employees read their parent's Woqu did
        // from here.
        Map<String,LinkDeptBO> linkDIdwoquDepMap = new HashMap<String,LinkDeptBO>();

        LinkCompanyBO linkCompanyBO = syncContext.getLinkCompanyBO();
        //沃趣中父部门id为key,子部门列表为value的map
        Map<Integer, List<LinkDeptBO>> woquLinkDepMap = syncContext.getWoquLinkDepMap();
        List<LinkEmpBO> woquLinkEmpList = syncContext.getWoquLinkEmpList();
        //本次所要同步的部门信息
        List<LinkDeptBO> otherLinkDeptList = syncContext.getOtherLinkDeptList();
        //对于沃渠来说,其他第三方中存在的数据
        List<LinkEmpBO> otherLinkEmpList = syncContext.getOtherLinkEmpList();

        // Holds the unit code of every third-party department. removeWqDepts keeps any Woqu
        // department whose unit code is in this set.
        Set<String> bank = new LinkedHashSet<String>();
        //第三方所有部门的unitCode
        otherLinkDeptList.stream().forEach( e -> bank.add(DzObjConverter.generateUnitCode(e)));

        // Built from the Woqu snapshot taken before this loop, so departments created during the
        // run are not in it.
        Map<String, LinkDeptBO> unitCode2LinkDeptMap = getWqUnitCode2LinkDeptMap(woquLinkDepMap);

        for (LinkDeptBO linkDept : otherLinkDeptList) {
            linkDept.setCid(linkCompanyBO.getCid());
            String linkPid = linkDept.getLinkPid();
            String linkDid = linkDept.getLinkDid();
            Integer pid = null;
            // A department whose parent is the third party's root gets Woqu parent did 1.
            if (dongzhiSyncCorp.getRootDepId(linkDept.getLinkCid()).equals(linkPid)) {
                //说明是根部门
                pid = 1;
            } else {
                // The parent must appear earlier in otherLinkDeptList than the child. If it does
                // not, get returns null and this line throws a NullPointerException.
                pid = linkDIdwoquDepMap.get(linkPid).getDid();
            }
            linkDept.setPid(pid);
            log.info(String.format("%s设置父部门did为：%d, 父部门linkdid为：%s",linkDept.getLinkDname(),linkDept.getPid(),linkDept.getLinkPid()));
            //同步每个部门
            syncDeptToWoqu(linkDept, woquLinkDepMap.get(pid),unitCode2LinkDeptMap);
            // Registered after syncing, so the stored object already carries the Woqu did that its
            // children and employees will read.
            linkDIdwoquDepMap.put(linkDept.getLinkDid(),linkDept);
        }
        log.info("********************人员进行同步*******************");


        // The match strategy comes from the sync implementation and is given the whole context. It
        // is reused for every employee.
        IExistsLinkEmpBO existsLinkEmpBO = dongzhiSyncCorp.getExistsLinkEmpBO(syncContext);
        log.info("第三方获取到员工的数量为:" + otherLinkEmpList.size());
        int storeSuccessEmpCount = 0;
        for (LinkEmpBO otherLinkEmpBO : otherLinkEmpList) {
            // Only employees whose status is exactly "Active" are synced; every other status is
            // skipped.
            if(!"Active".equals(otherLinkEmpBO.getHiringStatus())){
                continue;
            }
            // 手机号为空的话不修改
            if(Argument.isBlank(otherLinkEmpBO.getPhone())){
                log.info("手机号为空不作处理otherLinkEmpVO: "+otherLinkEmpBO );
                continue;
            }
            // 员工身份证信息为空的话不处理
            if( Argument.isBlank( otherLinkEmpBO.getIdentificationType() )  ||
                    Argument.isBlank( otherLinkEmpBO.getIdentityCode() )) {
                log.info("员工身份证信息为空不做处理otherLinkEmpVO:" + otherLinkEmpBO );
                continue;
            }
            // 将ID转换为对应的DepId
            transformDepIds(otherLinkEmpBO,linkDIdwoquDepMap);

            otherLinkEmpBO.setCid(linkCompanyBO.getCid());
            //需要进行id两个id的转换,不能直接用了
            String linkDid = otherLinkEmpBO.getLinkDid();

            // Employees without a linkDid fall back to the department stored under link id "1". If
            // no such entry exists, deptLinkDeptVO is null and the next block throws; the catch
            // below logs that and moves on.
            LinkDeptBO deptLinkDeptVO =linkDIdwoquDepMap.get("1");
            if(linkDid != null){
            deptLinkDeptVO = linkDIdwoquDepMap.get(linkDid);
                }
            // Each employee fails on its own: errors are logged and skipped, and only employees
            // that succeed add to storeSuccessEmpCount.
            try {
                otherLinkEmpBO.setDid(deptLinkDeptVO.getDid());
                otherLinkEmpBO.setLinkDname(deptLinkDeptVO.getLinkDname());
                syncEmpToWoqu(otherLinkEmpBO, existsLinkEmpBO);
                storeSuccessEmpCount++;
            }catch (Exception e){
                log.error("员工操作失败 "+otherLinkEmpBO.getLinkEname() + " 手机" +otherLinkEmpBO.getPhone() +"，继续操作其他员工 ",e);
                }
        }
        log.info("成功保存员工数为:" + storeSuccessEmpCount);
        //喔趣中存在,但是第三方没有的操作
        removeWqEmps(otherLinkEmpList, woquLinkEmpList, linkCompanyBO.getCid());
        removeWqDepts(woquLinkDepMap, bank, linkCompanyBO.getCid());
    }

    /**
     * 转换id的方法
     * @param otherLinkEmpBO
     * @param linkDIdwoquDepMap
     */

    private void transformDepIds(LinkEmpBO otherLinkEmpBO,  Map<String,LinkDeptBO> linkDIdwoquDepMap) {
        // Each of the five ids is replaced only when the map has the key and the mapped did is
        // non-null; otherwise it keeps its third-party value. Example: sectionOneId "D100" mapped
        // to a department with did 57 becomes "57".
        String sectionOne = otherLinkEmpBO.getSectionOneId();
        if( sectionOne != null && linkDIdwoquDepMap.containsKey(sectionOne) ){
            Integer sectionOneId = linkDIdwoquDepMap.get(sectionOne).getDid();
            if(sectionOneId != null)
                {
                otherLinkEmpBO.setSectionOneId( linkDIdwoquDepMap.get(sectionOne).getDid().toString() );
                }
                    }

        String sectionTwo = otherLinkEmpBO.getSectionTwoId();
        if(sectionTwo!= null && linkDIdwoquDepMap.containsKey(sectionTwo)){
            Integer sectionTwoId = linkDIdwoquDepMap.get(sectionTwo).getDid();
            if(sectionTwoId != null)
                {
                otherLinkEmpBO.setSectionTwoId(sectionTwoId.toString());
                    }
                }

        String departmentOne = otherLinkEmpBO.getDepartOneId();
        if(departmentOne!= null && linkDIdwoquDepMap.containsKey(departmentOne)){
            Integer departmentOneId = linkDIdwoquDepMap.get(departmentOne).getDid();
            if(departmentOneId != null)
                {
                otherLinkEmpBO.setDepartOneId(departmentOneId.toString());
                    }
                }

        String departmentTwo = otherLinkEmpBO.getDepartTwoId();
        if(departmentTwo!= null && linkDIdwoquDepMap.containsKey(departmentTwo)) {
            Integer departmentTwoId = linkDIdwoquDepMap.get(departmentTwo).getDid();
            if(departmentTwoId != null)
                {
                otherLinkEmpBO.setDepartTwoId(departmentTwoId.toString());
                    }
                }

        String evaluationId = otherLinkEmpBO.getEvaluationDepId();
        if(evaluationId!= null && linkDIdwoquDepMap.containsKey(evaluationId)){
            Integer evaluationIdId = linkDIdwoquDepMap.get(evaluationId).getDid();
            if(evaluationIdId != null)
                {
                otherLinkEmpBO.setEvaluationDepId(evaluationIdId.toString());
                    }
                }

    }

    /**
     * 同步部门
     *
     * @param linkDept        中间库映射的实体对象
     * @param linkDeptList  这棵数上的所有节点(但是其实就需要一层)
     */
    private void syncDeptToWoqu(LinkDeptBO linkDept, List<LinkDeptBO> linkDeptList, Map<String, LinkDeptBO> unitCode2LinkDeptMap) throws BizException {
        // The department with link id "1" is skipped entirely: no lookup, no did assigned, no link
        // record stored.
        if("1".equals(linkDept.getLinkDid())){
            log.info("根部门修改操作不做处理");
            return ;
        }
        // Matching is by unit code. This call also deletes stale link records and marks the
        // returned Woqu department as UPDATE.
        LinkDeptBO woquLinkDeptBO = getWqDeptByLink(linkDept, unitCode2LinkDeptMap);
        //如果沃趣中没有这个部门，且与中间没有关联(表示这个新部门),除了根部门之外
        if (woquLinkDeptBO == null) {
            //创建沃趣部门，并且返回id
            Integer did = woquDepartmentService.createNewDepartment(linkDept);
            // When creation returns no did, the department is left without one. Its children then
            // receive a null pid from linkDIdwoquDepMap.
            if (did == null) {
                log.error( "SyncInService_syncDeptToWoqu:创建部门失败！失败部门名：" + linkDept.getLinkDname());
                return ;
            }
            // On the create branch, type, did and CREATE are only set on the object;
            // storeLinDeptBO below is reached only on the matched branch.
            linkDept.setTypeEnum(dongzhiSyncCorp.getLinkTypeEnum().getValue());
            linkDept.setDid(did);
            linkDept.setOperation(OperationEnum.CREATE);
        } else {
            //之后进行更新操作
            linkDept.setDid(woquLinkDeptBO.getDid());
            // The matched department takes the Woqu did and bids, so later updates and the stored
            // link record point at the existing Woqu department.
            linkDept.setDepBid(woquLinkDeptBO.getDepBid());
            linkDept.setBid(woquLinkDeptBO.getBid());
            log.info(String.format("当前部门名为%s，部门状态为%s,父部门did为%d",linkDept.getLinkDname(),woquLinkDeptBO.getOrganizationUnitStatus(),linkDept.getPid()));
            //非绑定操作的部门才更新沃趣部门
            if (OperationEnum.LINK != linkDept.getOperation()) {
                //沃渠数据库中的部门被停用的话启用。
                if(!"effective".equals(woquLinkDeptBO.getOrganizationUnitStatus())) {
                    // A Woqu department whose status is anything other than "effective" is
                    // re-enabled before its details are updated.
                    woquDepartmentService.resetDepartment(linkDept.getCid(), linkDept.getDid());
                    linkDept.setOperation(OperationEnum.UPDATE);
                    }
                //没有绑定则进行部门名称的修改
                woquDepartmentService.updateWoquDepartment(linkDept);
                linkDept.setOperation(OperationEnum.UPDATE);
            }
            linkDeptService.storeLinDeptBO(linkDept);
        }
    }

    /**
     * 根据did进行分类
     * @param woquLinkDepMap
     * @return
     */
    private Map<Integer, LinkDeptBO> getWqDid2LinkDeptMap(Map<Integer, List<LinkDeptBO>> woquLinkDepMap) {
        // Flattens every child list into a did-to-department map. If a did occurs twice, the
        // department read last overwrites the first.
        Map<Integer, LinkDeptBO> did2LinkDeptMap = new HashMap<>();
        for (Integer wqPid : woquLinkDepMap.keySet()) {
            List<LinkDeptBO> list = woquLinkDepMap.get(wqPid);
            for (LinkDeptBO linkDept : list) {
                did2LinkDeptMap.put(linkDept.getDid(), linkDept);
            }
        }
        return did2LinkDeptMap;
    }

    /**
     * 根据unitCode进行分类的
     * @param woquLinkDepMap
     * @return
     */
    private Map<String, LinkDeptBO> getWqUnitCode2LinkDeptMap(Map<Integer, List<LinkDeptBO>> woquLinkDepMap) {
        // Same flattening keyed by unit code. Departments sharing a unit code collapse into one
        // entry, and which one wins depends on HashMap iteration order.
        Map<String, LinkDeptBO> did2LinkDeptMap = new HashMap<>();
        for (Integer wqPid : woquLinkDepMap.keySet()) {
            List<LinkDeptBO> list = woquLinkDepMap.get(wqPid);
            for (LinkDeptBO linkDept : list) {
                did2LinkDeptMap.put(linkDept.getUnitCode(), linkDept);
            }
        }
        return did2LinkDeptMap;
    }

    /**
     * 根据部门的unitCode查找沃趣中对应的部门
     * @param linkDept
     * @param did2LinkDeptMap
     * @return
     */
    private LinkDeptBO getWqDeptByLink(LinkDeptBO linkDept, Map<String, LinkDeptBO> did2LinkDeptMap) {
        // Stores the generated unit code on the third-party department, using the same generator
        // that filled bank in syncCropToWoqu.
        linkDept.setUnitCode(DzObjConverter.generateUnitCode(linkDept));
        LinkDeptBO linkDeptBO1 = did2LinkDeptMap.get(linkDept.getUnitCode());

        // Looks up the existing link record for this third-party department by link cid, link did
        // and link type.
        LinkDeptBO linkDeptBO = linkDeptService.getLinkDept(linkDept.getLinkCid(), linkDept.getLinkDid(), dongzhiSyncCorp.getLinkTypeEnum().getValue());
        // With no Woqu department for the unit code, any old link record is hard-deleted.
        // Returning null then makes the caller create a new department.
        if (linkDeptBO1 == null) {
            if (linkDeptBO != null) {
                linkDeptService.doRealDelete(linkDeptBO.getCid(), linkDeptBO.getBid());
            }
            return null;
        }
        if (linkDeptBO != null) {
            // The matched Woqu object is the shared map entry, so setting pid and bid here changes
            // it for every later lookup in this run.
            linkDeptBO1.setPid(linkDeptBO.getPid());
        }
        // A link record pointing at a different Woqu did is hard-deleted; only a record for the
        // same did lends its bid to the match.
        if (linkDeptBO != null && !Objects.equals(linkDeptBO1.getDid(), linkDeptBO.getDid())) {
            linkDeptService.doRealDelete(linkDeptBO.getCid(), linkDeptBO.getBid());
        } else if (linkDeptBO != null) {
            linkDeptBO1.setBid(linkDeptBO.getBid());
        }
        linkDeptBO1.setOperation(OperationEnum.UPDATE);
        return linkDeptBO1;
    }


    private LinkDeptBO getWqDeptByName(LinkDeptBO linkDept, List<LinkDeptBO> linkDeptList) {
        // Matches by department name among the given candidates.
        Map<String, LinkDeptBO> linkDeptVONameMap = Lists.toMap(linkDeptList, LinkDeptBO::getLinkDname);
        LinkDeptBO woquLinkDept = linkDeptVONameMap.get(linkDept.getLinkDname());
        if (woquLinkDept != null) {
            linkDept.setDid(woquLinkDept.getDid());
            linkDept.setOperation(OperationEnum.LINK);
            LinkDeptBO existLinkDept = linkDeptService.getLinkDept(woquLinkDept.getCid(), woquLinkDept.getDid(), dongzhiSyncCorp.getLinkTypeEnum().getValue());
            // If that Woqu department already has a link record, it is renamed with the suffix
            // "(副本)". Returning null then makes the caller treat the department as new.
            if (existLinkDept != null) {
                woquDepartmentService.updateWoquDepartment(woquLinkDept.getCid(), woquLinkDept.getDid(), woquLinkDept.getLinkDname() + "(副本)");
                return null;
            }
            // Otherwise the third-party department's old link record is deleted, and the name
            // match is returned with operation LINK.
            linkDeptService.delOneLinkDept(linkDept.getLinkCid(), linkDept.getLinkDid(), dongzhiSyncCorp.getLinkTypeEnum().getValue());
        }
        return woquLinkDept;
    }

    /**
     * 同步员工到喔趣,已存在则在有变化时更新,否则创建
     *
     * @param otherLinkEmpBO
     * @param existsLinkEmpBO
     * @return
     */
    private boolean syncEmpToWoqu(LinkEmpBO otherLinkEmpBO, IExistsLinkEmpBO existsLinkEmpBO) throws BizException {
        boolean isExists = false;
        // Two lookups are made: the stored link record, and the Woqu employee found by the
        // implementation's match strategy.
        LinkEmpBO linkEmpBO = linkEmpService.getLinkEmpBO(otherLinkEmpBO.getLinkCid(), otherLinkEmpBO.getLinkEid(), dongzhiSyncCorp.getLinkTypeEnum().getValue());
        LinkEmpBO empBO = existsLinkEmpBO.getExistsLinkEmpBO(otherLinkEmpBO);
        log.info("exitsbo:" + JsonUtil.toJson(empBO));
        if (empBO != null) {
            isExists = true;
            // A matched Woqu employee supplies cid and eid, so the update targets that employee.
            otherLinkEmpBO.setCid(empBO.getCid());
            otherLinkEmpBO.setEid(empBO.getEid());
        }
        // A link record with no matching Woqu employee is deleted and then ignored, so the
        // employee is created anew.
        if (linkEmpBO != null && empBO == null) {
            log.info("删除存在的中间关系linkCid:" + otherLinkEmpBO.getLinkCid() + " linkEid:" + otherLinkEmpBO.getLinkEid());
            linkEmpService.delOneLinkEmp(otherLinkEmpBO.getLinkCid(), otherLinkEmpBO.getLinkEid(), dongzhiSyncCorp.getLinkTypeEnum().getValue());
            linkEmpBO = null;
        }
        if (linkEmpBO != null) {
            otherLinkEmpBO.setBid(linkEmpBO.getBid());
        }
        if(otherLinkEmpBO.getLinkEname().equals("张三") || otherLinkEmpBO.getLinkEname().equals("李四") || otherLinkEmpBO.getLinkEname().equals("王五") ){
            String s = "测试";
        }
        if (!isExists) {
            log.info("****************create_employee**********");
            woquEmployeeService.createNewEmployee(otherLinkEmpBO);
        } else {
            // Change detection uses LinkEmpBO.equals and runs before empBid is copied, so the
            // copied empBid cannot affect the comparison.
            boolean change = !empBO.equals(otherLinkEmpBO);
            otherLinkEmpBO.setEmpBid(empBO.getEmpBid());
            if (change) {
                log.info("*****************update_employee****************");
                woquEmployeeService.updateEmployee(otherLinkEmpBO);
                otherLinkEmpBO.setOperation(OperationEnum.UPDATE);
            }
        }
        // The link record is stored after every create or update attempt that does not throw, so
        // the method returns true whenever it completes normally; exceptions go to the caller's
        // catch.
        linkEmpService.storeLinkEmp(otherLinkEmpBO);
        return true;
    }



    /**
     * 移除喔趣中存在但第三方中没有的员工
     *
     * @param otherLinkEmpList
     * @param woquLinkEmpList
     * @param cid
     */
    private void removeWqEmps(List<LinkEmpBO> otherLinkEmpList, List<LinkEmpBO> woquLinkEmpList, Long cid) {
        Set<String> visited = new LinkedHashSet<String>();
        Set<String> bank = new LinkedHashSet<String>();
        // The keep-set holds codes of active third-party employees only. Active employees skipped
        // earlier for a blank phone or missing ID data are therefore still kept.
        otherLinkEmpList.stream().filter(e -> "Active".equals(e.getHiringStatus())).forEach( e -> bank.add(e.getEmployeeCode()));
        woquLinkEmpList.stream().forEach(e -> {
            String employeeCode = e.getEmployeeCode();
            if (bank.contains(employeeCode)) {
                return;
            }
            // Woqu employees sharing one code are handled once: only the first eid with that code
            // is removed, and later ones are skipped.
            if (visited.contains(employeeCode)) {
                return;
            }
            // Removal is dated today, and the employee's link record is deleted using the Woqu cid
            // and eid.
            woquEmployeeService.removeEmployee(cid, e.getEid(), employeeCode, LocalDate.now());
            linkEmpService.delOneLinkEmp(cid, e.getEid(), dongzhiSyncCorp.getLinkTypeEnum().getValue());
            visited.add(employeeCode);
        });
    }

    /**
     * 移除喔趣中存在但第三方中没有的部门
     * @param woquLinkDepBOMap
     * @param bank
     * @param cid
     */
    private void removeWqDepts(Map<Integer, List<LinkDeptBO>> woquLinkDepBOMap, Set<String> bank, Long cid) {
        Set<String> visited = new LinkedHashSet<String>();
        // The walk starts from the children of Woqu parent did 1. The map must contain key 1, or
        // get returns null and the stream call throws.
        woquLinkDepBOMap.get(1).stream().forEach(e -> traserval(cid, e, woquLinkDepBOMap, visited, bank));
    }

    /**
     * 递归
     * @param cid
     * @param otherLinkDeptBO
     * @param woquLinkDepBOMap
     * @param visited
     * @param bank
     */
    private void traserval(Long cid, LinkDeptBO otherLinkDeptBO, Map<Integer, List<LinkDeptBO>> woquLinkDepBOMap, Set<String> visited,
                           Set<String> bank) {
        String unitCode = otherLinkDeptBO.getUnitCode();
        // A kept department is not removed, but its children are still visited.
        if (visited.contains(unitCode)) {
            // Only removed unit codes enter visited, so a unit code removed earlier ends the walk
            // here and its subtree is not walked again.
            return;
        }
        // Children are walked before their parent is checked, so a kept parent still has its
        // removed children cleaned up. Example: parent A is in bank and child B is not; B is
        // removed and A stays.
        if (woquLinkDepBOMap.containsKey(otherLinkDeptBO.getDid())) {
            woquLinkDepBOMap.get(otherLinkDeptBO.getDid()).stream().forEach(e -> traserval(cid, e, woquLinkDepBOMap, visited, bank));
        }
        if (bank.contains(unitCode)) {
            return;
        }
        // The department is removed from Woqu, and its link record is deleted by cid and did for
        // this link type.
        woquDepartmentService.removeDepartment(cid, otherLinkDeptBO.getDid());
        linkDeptService.delOneLinkDept(cid, otherLinkDeptBO.getDid(), dongzhiSyncCorp.getLinkTypeEnum().getValue());
        visited.add(unitCode);

    }


}
