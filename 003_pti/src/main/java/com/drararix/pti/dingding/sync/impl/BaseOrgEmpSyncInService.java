/*
 * Imports departments and employees from another system into the target system and records the
 * link between each pair of ids. The full import takes a Redis lock per linkCid, opens a sync
 * record and builds an OrgEmpModel through dataInitiator. It then walks the department tree
 * depth-first before syncing employees in one flat pass. The single-item entry points run one
 * department or employee through the same steps: look up the stored link, find any existing target
 * entity, transform it, push create, update or delete, then store the link. All lookup, transform,
 * remote-call and change-detection strategies come from the shared orgEmpChange.
 */
package com.drararix.pti.dingding.sync.impl;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.core.LinkDeptService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.core.OrgSyncRecordService;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.dal.model.OrgSyncRecordDO;
import com.drararix.pti.dingding.domain.bo.WqDeptDelBO;
import com.drararix.pti.dingding.domain.bo.WqEmpDelBO;
import com.drararix.pti.dingding.domain.dto.OtherDeptChangeDTO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpChangeDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.lock.LockkeyGenerator;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.IDataInitiator;
import com.drararix.pti.dingding.sync.interfaces.IExistWqDept;
import com.drararix.pti.dingding.sync.interfaces.IExistWqEmp;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpChange;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpSyncIn;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpTransform;
import com.drararix.pti.dingding.sync.interfaces.IOther2WqDataChange;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.link.LinkService;
import com.drararix.pti.dingding.sync.model.EmpModel;
import com.drararix.pti.dingding.sync.model.OrgEmpModel;
import com.drararix.pti.dingding.sync.model.OrgModel;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseOrgEmpSyncInService implements IOrgEmpSyncIn {
    private static final Logger log = LoggerFactory.getLogger(BaseOrgEmpSyncInService.class);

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
     * Supplies the IExistWqDept/IExistWqEmp lookups, the IOrgEmpTransform, the IWqOrgAndEmp remote
     * calls and the change detector used by every sync path. The setter below lets it be replaced
     * after injection.
     */
    @Resource
    protected IOrgEmpChange orgEmpChange;

    @Resource
    protected ICompany company;


    public void setOrgEmpChange(IOrgEmpChange orgEmpChange) {
        this.orgEmpChange = orgEmpChange;
    }

    /**
     *企业插入
     */
    @Override
    public Response syncCorpIn(LinkCorpVO linkCorpVO) throws LinkException {
        //加锁
        String lockKey = LockkeyGenerator.getSyncAllKey(linkCorpVO.getLinkCid());
        // Only one full import per linkCid runs at a time. If the lock is not obtained, the method
        // just logs and still returns success, so a caller cannot tell a skipped import from a
        // finished one.
        boolean lock = RedisLock.tryLock(lockKey, TimeUnit.SECONDS, 0, 7200);
        if (lock) {
            log.error("syncCorpIn get lock success,cid:{}", linkCorpVO.getCid());
            // Declared outside the try so the finally block can stamp the end time only when the
            // record was actually created.
            OrgSyncRecordDO orgSyncRecordDO = null;
            try {
                LocalDateTime nowDateTime = LocalDateTime.now();
                orgSyncRecordDO = orgSyncRecordService.create(linkCorpVO.getCid(), linkCorpVO.getBid(), nowDateTime);
                log.error("init data start cid:{}", linkCorpVO.getCid());
                OrgEmpModel orgEmpModel = dataInitiator.initOrgEmpModel(orgEmpChange, linkCorpVO);
                log.error("init data end cid:{}", linkCorpVO.getCid());

                //同步数据
                this.syncCorpIn(orgEmpModel);
            } finally {
                //解锁
                RedisLock.unlock(lockKey);
                // Runs even when initialisation or syncing throws. The lock is released and the
                // record closed, and the LinkException then propagates to the caller, since there
                // is no catch.
                if (orgSyncRecordDO != null) {
                    orgSyncRecordDO.setGmtEnd(LocalDateTime.now());
                    orgSyncRecordService.update(orgSyncRecordDO);
                }
                log.error("sync over  cid:{}", linkCorpVO.getCid());
            }
        } else {
            //获取不到锁
            log.error("OrgEmpSyncInService.syncCorpIn get lock fail, linkCid:" + linkCorpVO.getLinkCid());
        }

        // Reached both after a completed import and after a failed lock attempt. A thrown
        // exception is the only failure signal.
        return Response.success();
    }


    /**
     * 部门插入或更新
     */
    @Override
    public Response syncOneDeptIn(OtherDeptChangeDTO otherDeptChangeDTO) throws LinkException {
        OtherDeptDTO otherDeptDTO = otherDeptChangeDTO.getOtherDeptDTO();

        // The corp is resolved from the link cid carried by the incoming department, not passed in
        // by the caller.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(otherDeptDTO.getLinkCid());

        IOrgEmpTransform orgEmpTransform = orgEmpChange.getOrgEmpTransform();

        OperationTypeEnum operationTypeEnum = otherDeptChangeDTO.getOperationTypeEnum();

        IExistWqDept existWqDept = orgEmpChange.getExistWqDept();


        LinkDeptVO linkDeptVO = new LinkDeptVO();
        //1、放入other部门信息
        linkDeptVO.setOtherDeptDTO(otherDeptDTO);

        //2、放入关联信息
        LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCorpVO.getCid(), otherDeptDTO.getLinkDid());
        linkDeptVO.setLinkDeptDO(linkDeptDO);

        // A null result means no matching target department exists. A new DTO is then created that
        // carries only the cid, and the transform fills in the rest.
        WqDeptDTO wqDeptDTO = existWqDept.getWqDeptDTO(linkDeptVO);
        //3.1、存在关联信息  更新部门
        if(wqDeptDTO==null){
            wqDeptDTO = new WqDeptDTO();
            wqDeptDTO.setCid(linkCorpVO.getCid());
            linkDeptVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
        } else {
            linkDeptVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
        }

        //3.2 删除节点，走删除流程
        if(operationTypeEnum == OperationTypeEnum.DELETE){
            // A DELETE request overrides the create/update choice made above. The delete branch in
            // syncOneDept2Wq reads cid and did from the stored LinkDeptDO, so the department must
            // already have been linked.
            linkDeptVO.setOperationTypeEnum(OperationTypeEnum.DELETE);
        }

        linkDeptVO.setWqDeptDTO(wqDeptDTO);
        //转换数据（客户自己）
        orgEmpTransform.transOtherDept2Wq(linkDeptVO);

        // The link is stored after this call whatever the response says. The response is returned
        // to the caller unchecked.
        Response<WqDeptDTO> response = syncOneDept2Wq(linkDeptVO);

        //记录映射关系
        linkService.storeLinkDeptVO(linkCorpVO, linkDeptVO);
        return response;
    }


    /***
     * 人员插入或更新
     */
    @Override
    public Response syncOneEmpIn(OtherEmpChangeDTO otherEmpChangeDTO) throws LinkException {
        OperationTypeEnum operationTypeEnum = otherEmpChangeDTO.getOperationTypeEnum();

        OtherEmpDTO otherEmpDTO = otherEmpChangeDTO.getOtherEmpDTO();

        IExistWqEmp existWqEmp = orgEmpChange.getExistWqEmp();

        LinkCorpVO linkCorpVO = company.getLinkCorpVO(otherEmpDTO.getLinkCid());

        IOrgEmpTransform orgEmpTransform = orgEmpChange.getOrgEmpTransform();

        // Only CREATE and UPDATE requests are processed. Any other operation type skips all work
        // and still returns success.
        if (Arrays.asList(OperationTypeEnum.CREATE,OperationTypeEnum.UPDATE).contains(operationTypeEnum)){
            LinkEmpVO linkEmpVO = new LinkEmpVO();
            linkEmpVO.setOtherEmpDTO(otherEmpDTO);

            //2、放入关联信息
            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), otherEmpDTO.getLinkEid());
            linkEmpVO.setLinkEmpDO(linkEmpDO);

            // As for departments, a null result means a new target employee is built with only the
            // cid set. Otherwise the existing one is updated.
            WqEmpDTO wqEmpDTO = existWqEmp.getWqEmpDTO(linkEmpVO);

            //3.1、存在关联信息  更新人员
            if(wqEmpDTO==null){
                wqEmpDTO = new WqEmpDTO();
                wqEmpDTO.setCid(linkCorpVO.getCid());

                linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);

            } else {
                linkEmpVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
            }

            //3.2 删除节点，走删除流程
            if (operationTypeEnum == OperationTypeEnum.DELETE) {
                linkEmpVO.setOperationTypeEnum(OperationTypeEnum.DELETE);
            }
            linkEmpVO.setWqEmpDTO(wqEmpDTO);
            //转换数据（客户自己）
            orgEmpTransform.transOtherEmp2Wq(linkEmpVO);

            // The response is ignored here, so the link is stored even if the remote call failed.
            this.syncOneEmp2Wq(linkEmpVO);

            //关联持久化
            linkService.storeLinkEmpVO(linkCorpVO, linkEmpVO);
        }

        return Response.success();
    }

    /**
     * 企业插入
     *
     * @param orgEmpModel 初始化后的数据
     */
    public void syncCorpIn(OrgEmpModel orgEmpModel) throws LinkException {

        orgEmpModel.getLinkCorpVO();
        orgEmpModel.getOrgModel().getWqDeptDTOMap();
        orgEmpModel.getEmpModel().getWqEmpDTOList();

        orgEmpModel.getOrgModel().getOtherDeptDTOMap();
        orgEmpModel.getEmpModel().getOtherEmpDTOList();

        log.info("sync dept to woqu sart");
        //部门插入 递归
        syncDept2Wq(orgEmpModel.getOrgModel());
        log.info("sync dept to woqu end");

        //人员插入
        log.info("sync emp to woqu sart");
        // Employees are synced only after the whole department tree has finished. A LinkException
        // from either step stops the import at that point.
        syncEmp2Wq(orgEmpModel);
        log.info("sync emp to woqu end");
    }


    /**
     * 部门插入到我去 递归插入
     */
    private List<LinkDeptVO> syncDept2Wq(OrgModel orgModel) throws LinkException {

        //缓存已存入我去的部门
        //key:其他系统部门Id  value:我去部门Id
        Map<String, Integer> linkDidd2Did = new HashMap<>();
        List<LinkDeptVO> linkDeptVOList = new ArrayList<>();

        // Recursion starts from the corp's root link id with an empty id map. The map fills as
        // each department gets a target did, so children processed later can find their parent.
        this.syncDept2Wq(orgModel, linkDeptVOList, orgModel.getLinkCorpVO().getRootLinkDid(), linkDidd2Did);

        return linkDeptVOList;
    }

    /**
     * 部门插入到我去 递归插入
     *
     * @param linkPid        第一次传的linkPid 是根节点的linkPid
     * @param linkDid2Did    已同步部门的其他系统部门Id到我去部门Id的映射
     */
    private void syncDept2Wq(OrgModel orgModel, List<LinkDeptVO> linkDeptVOList, String linkPid, Map<String, Integer> linkDid2Did) throws LinkException {

        // otherDeptDTOMap groups source departments by parent link id. The existing target
        // departments are fetched through the did already recorded for that parent. On the first
        // call the root link id is not in linkDid2Did, so the target list is looked up with a null
        // key.
        List<OtherDeptDTO> otherDeptDTOList = orgModel.getOtherDeptDTOMap().get(linkPid);

        List<WqDeptDTO> wqDeptDTOList = orgModel.getWqDeptDTOMap().get(linkDid2Did.get(linkPid));

        //空跳出递归
        if (Argument.isEmpty(otherDeptDTOList)) {
            return;
        }

        LinkCorpVO linkCorpVO = orgModel.getLinkCorpVO();

        //根部门的linkId和在我去的Id
        String rootLinkPid = linkCorpVO.getRootLinkDid();
        Integer rootDid = linkCorpVO.getRootDid();

        IExistWqDept existWqDept = orgEmpChange.getExistWqDept();
        IOrgEmpTransform orgEmpTransform = orgEmpChange.getOrgEmpTransform();

        //初始化数据
        existWqDept.init(wqDeptDTOList);

        // Depth-first: each child is synced, stored and then its own subtree handled before the
        // next sibling, so a parent's did is always in the map before its children are read.
        for (int i = 0; i < otherDeptDTOList.size(); i++) {
            log.error("sync dept to wq cid：{}, linkPid：{},serial number {}", linkCorpVO.getCid(), linkPid, i);
            LinkDeptVO linkDeptVO = new LinkDeptVO();
            OtherDeptDTO otherDeptDTO = otherDeptDTOList.get(i);
            linkDeptVO.setOtherDeptDTO(otherDeptDTO);

            LinkDeptDO linkDeptDO = linkDeptService.getLinkDeptDO(linkCorpVO.getCid(), otherDeptDTO.getLinkDid());
            linkDeptVO.setLinkDeptDO(linkDeptDO);

            WqDeptDTO wqDeptDTO = existWqDept.getWqDeptDTO(linkDeptVO);
            //3.1、不存在关联信息 创建部门
            if (wqDeptDTO == null) {
                wqDeptDTO = new WqDeptDTO();
                wqDeptDTO.setCid(linkCorpVO.getCid());

                linkDeptVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
            } else {
                linkDeptVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
            }

            linkDeptVO.setWqDeptDTO(wqDeptDTO);


            //3.2 设置父ID
            Integer pid = null;
            // Picks the target parent id. Example: the root link id "R" has rootDid 1. Department
            // "A" under "R" gets pid 1 and is created with did 7, so A→7 is recorded. "A"'s child
            // "B" then gets pid 7. A parent that never received a did leaves its children with a
            // null pid.
            if (otherDeptDTO.getLinkPid().equals(rootLinkPid)) {
                pid = rootDid;
            } else {
                pid = linkDid2Did.get(otherDeptDTO.getLinkPid());
            }

            wqDeptDTO.setPid(pid);


            //转换数据（客户自己）
            orgEmpTransform.transOtherDept2Wq(linkDeptVO);

            Response<WqDeptDTO> wqDeptDTOResponse = syncOneDept2Wq(linkDeptVO);


            // A failed response aborts the whole import with LinkException. Departments created
            // before this point are not undone here.
            if (wqDeptDTOResponse != null && !wqDeptDTOResponse.isSuccess()) {
                throw new LinkException("同步部门异常");
            }

            wqDeptDTO = wqDeptDTOResponse.getData();
            linkDeptVO.setWqDeptDTO(wqDeptDTO);

            // Only departments that ended up with a target did are added to the result list and
            // the id map. The recursion below still runs for the others.
            if (wqDeptDTO.getDid() != null) {
                linkDeptVOList.add(linkDeptVO);
                linkDid2Did.put(linkDeptVO.getOtherDeptDTO().getLinkDid(), wqDeptDTO.getDid());
            }

            //关联数据持久化数据库 LinkDeptVO
            linkService.storeLinkDeptVO(linkCorpVO, linkDeptVO);

            // Recurses with this department's link id as the new parent key, so its children are
            // synced before the loop moves on.
            this.syncDept2Wq(orgModel, linkDeptVOList, otherDeptDTO.getLinkDid(), linkDid2Did);
        }
    }


    /**
     * 人员插入到体系中去
     */
    private void syncEmp2Wq(OrgEmpModel orgEmpModel) throws LinkException {

        EmpModel empModel = orgEmpModel.getEmpModel();

        LinkCorpVO linkCorpVO = empModel.getLinkCorpVO();
        List<WqEmpDTO> wqEmpDTOList = empModel.getWqEmpDTOList();

        IExistWqEmp existWqEmp = orgEmpChange.getExistWqEmp();
        IOrgEmpTransform orgEmpTransform = orgEmpChange.getOrgEmpTransform();

        //初始化数据
        existWqEmp.init(wqEmpDTOList);

        List<OtherEmpDTO> otherEmpDTOList = empModel.getOtherEmpDTOList();

        int successNum = 0;
        // Employees are processed one by one with no hierarchy. The target department for each
        // employee must be set by the transform, since nothing here assigns it.
        for (int i = 0; i < otherEmpDTOList.size(); i++) {
            log.info("sync emp to wq  cid:{}, serial number {}", linkCorpVO.getCid(), i);

            LinkEmpVO linkEmpVO = new LinkEmpVO();
            OtherEmpDTO otherEmpDTO = otherEmpDTOList.get(i);
            linkEmpVO.setOtherEmpDTO(otherEmpDTO);


            LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(linkCorpVO.getCid(), otherEmpDTO.getLinkEid());
            linkEmpVO.setLinkEmpDO(linkEmpDO);

            WqEmpDTO wqEmpDTO = existWqEmp.getWqEmpDTO(linkEmpVO);
            //3.1、不存在关联信息 创建人员
            if (wqEmpDTO == null) {
                linkEmpVO.setOperationTypeEnum(OperationTypeEnum.CREATE);
                wqEmpDTO = new WqEmpDTO();
                wqEmpDTO.setCid(linkCorpVO.getCid());
            } else {
                linkEmpVO.setOperationTypeEnum(OperationTypeEnum.UPDATE);
            }

            linkEmpVO.setWqEmpDTO(wqEmpDTO);
            //转换数据（客户自己）
            orgEmpTransform.transOtherEmp2Wq(linkEmpVO);

            Response<WqEmpDTO> wqEmpDTOResponse = syncOneEmp2Wq(linkEmpVO);

            // A null or failed response throws and stops all remaining employees. The count logged
            // afterwards only covers employees that reached this point in a run that did not
            // throw.
            if (wqEmpDTOResponse == null || !wqEmpDTOResponse.isSuccess()) {
                throw new LinkException("创建人员异常");
            } else {
                // syncOneEmp2Wq does not write the returned DTO back, unlike the department path,
                // so the new eid is copied in by hand before the link is stored.
                linkEmpVO.getWqEmpDTO().setEid(wqEmpDTOResponse.getData().getEid());
            }

            linkService.storeLinkEmpVO(linkCorpVO, linkEmpVO);
            successNum++;

        }

        log.info("sync emp to wq cid:{}, success:{}", linkCorpVO.getCid(), successNum);
    }




    /**
     * 保存、更新或删除某一个部门
     */
    private Response<WqDeptDTO> syncOneDept2Wq(LinkDeptVO linkDeptVO) {
        // Stays null for any operationTypeEnum not matched by a case below.
        Response<WqDeptDTO> response = null;

        IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
        IOther2WqDataChange other2WqDataChange = orgEmpChange.getOther2WqDataChange();

        OperationTypeEnum operationTypeEnum = linkDeptVO.getOperationTypeEnum();

        switch (operationTypeEnum) {
            case CREATE:
                response = wqOrgAndEmp.createDept(linkDeptVO.getWqDeptDTO());
                // The DTO returned on create replaces the local one, so the caller then sees the
                // new did.
                linkDeptVO.setWqDeptDTO(response.getData());
                break;

            case UPDATE:
                // The remote update is skipped when the detector reports no change. The current
                // DTO is then echoed back as a success, so callers treat an unchanged department
                // as done.
                if (other2WqDataChange.isOrgDataChange(linkDeptVO)) {
                    response = wqOrgAndEmp.updateDept(linkDeptVO.getWqDeptDTO());
                    linkDeptVO.setWqDeptDTO(response.getData());
                } else {
                    response = Response.success(linkDeptVO.getWqDeptDTO());
                }
                break;

            case DELETE:
                // Delete uses the cid and did from the stored link record, not from wqDeptDTO, and
                // leaves the VO's DTO unchanged.
                LinkDeptDO linkDeptDO = linkDeptVO.getLinkDeptDO();
                Long cid = linkDeptDO.getCid();
                Integer did = linkDeptDO.getDid();

                WqDeptDelBO wqDeptDelBO = new WqDeptDelBO();
                wqDeptDelBO.setCid(cid);
                wqDeptDelBO.setDid(did);

                response = wqOrgAndEmp.delDept(wqDeptDelBO);

                break;

        }
        return response;
    }


    /**
     * 保存、更新或删除某一个人员
     */
    private Response<WqEmpDTO> syncOneEmp2Wq(LinkEmpVO linkEmpVO) {
        // Mirrors syncOneDept2Wq, but the response data is never written back into linkEmpVO.
        // Callers must copy the eid themselves.
        Response<WqEmpDTO> response = null;

        IWqOrgAndEmp wqOrgAndEmp = orgEmpChange.getWqOrgAndEmp();
        IOther2WqDataChange other2WqDataChange = orgEmpChange.getOther2WqDataChange();

        OperationTypeEnum operationTypeEnum = linkEmpVO.getOperationTypeEnum();

        switch (operationTypeEnum) {
            case CREATE:
                response = wqOrgAndEmp.createEmp(linkEmpVO.getWqEmpDTO());
                break;

            case UPDATE:
                // An unchanged employee is reported as a success carrying its current DTO, without
                // a remote call.
                if (other2WqDataChange.isEmpDataChange(linkEmpVO)) {
                    response = wqOrgAndEmp.updateEmp(linkEmpVO.getWqEmpDTO());
                } else {
                    response = Response.success(linkEmpVO.getWqEmpDTO());
                }
                break;

            case DELETE:
                // Delete reads cid and eid from the stored LinkEmpDO, so the employee must already
                // be linked.
                LinkEmpDO linkEmpDO = linkEmpVO.getLinkEmpDO();
                Long cid = linkEmpDO.getCid();
                Integer eid = linkEmpDO.getEid();

                WqEmpDelBO wqEmpDelBO = new WqEmpDelBO();
                wqEmpDelBO.setCid(cid);
                wqEmpDelBO.setEid(eid);

                response = wqOrgAndEmp.delEmp(wqEmpDelBO);

                break;

        }
        return response;
    }
}
