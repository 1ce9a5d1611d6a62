/*
 * Copies MDM departments into woqu. Each entry point gets departments from MdmDeptService (all of
 * them, a time window, or one code) and passes them to handleDept. handleDept matches each one to
 * a woqu department and its parent, then deletes, updates or creates it in woqu and stores link
 * rows through LinkDeptService. All the fetching entry points are synchronized on this instance,
 * so no two of them run at once; syncDeptAllBydata is not synchronized.
 */
package com.drararix.pti.boway.core.sync;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.boway.biz.base.pojo.LinkDeptVO;
import com.drararix.pti.boway.biz.enums.OperationEnum;
import com.drararix.pti.boway.core.LinkDeptService;
import com.drararix.pti.boway.core.service.MdmDeptService;
import com.drararix.pti.boway.dal.model.LinkDeptDO;
import com.drararix.pti.boway.mdm.configuration.MdmConfig;
import com.drararix.pti.boway.mdm.doman.response.DeptResponse;
import com.drararix.pti.boway.mdm.enums.MdmStatus;
import com.drararix.pti.boway.mdm.util.DateUtils;
import com.drararix.pti.boway.mdm.util.SyncUtil;
import com.drararix.pti.boway.remote.dto.WoquDeptDTO;
import com.drararix.pti.boway.woqu.IWoquDepartmentService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncMdmDeptService {
    private static final Logger log = LoggerFactory.getLogger(SyncMdmDeptService.class);
    @Autowired
    private MdmDeptService mdmDeptService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;
    @Autowired
    private LinkDeptService linkDeptService;
    @Autowired
    private MdmConfig mdmConfig;


    /**
     * @param type 目前自动同步和手动同步功能一样
     * @return
     */
    public List<DeptResponse> syncDept(String type) {
        return syncDeptAll();
    }

    /**
     * @param type     目前自动同步和手动同步功能一样
     * @param listTag :List的Type
     * @return
     */
    public List<DeptResponse> syncDept(String type, Integer listTag) {
        // The type argument is ignored; only listTag reaches the query.
        return syncDeptAll(listTag);
    }


    synchronized public List<DeptResponse> syncDeptAll() {
        return syncDeptAll(null);
    }

    /**
     * The size is logged as 0 for a null list; handleDept then returns an empty list.
     */
    synchronized public List<DeptResponse> syncDeptAll(Integer listTag) {
        List<DeptResponse> memdepts = mdmDeptService.queryDataDeptAll(listTag);
        log.error("listTag={},syncDeptAll.size={}", listTag, null == memdepts ? 0 : memdepts.size());
        List<DeptResponse> listCreat = handleDept(memdepts);

        return listCreat;
    }

    /**
     * Not synchronized, so it can run alongside the other entry points, and the list of created
     * departments is thrown away.
     */
    public void syncDeptAllBydata(List<DeptResponse> listCreat) {
        handleDept(listCreat);
    }


    /**
     * Only null bounds get defaults, 12 hours back and now; an empty string is passed on as is.
     */
    synchronized public List<DeptResponse> syncDeptByTime(String startTime, String endTime) {
        if (startTime == null) {
            startTime = DateUtils.getDateTimeBeforeHour(12);
        }
        if (endTime == null) {
            endTime = DateUtils.getNowDate();
        }
        List<DeptResponse> memdepts = mdmDeptService.queryDataDept(startTime, endTime);
        return handleDept(memdepts);
    }

    /**
     * All departments are fetched and then filtered here by exact deptId match; an empty code
     * returns before any query.
     */
    public synchronized void syncDeptByCode(String deptCode) {
        if (StringUtils.isEmpty(deptCode)) {
            return;
        }
        List<DeptResponse> memdeptsNew = new ArrayList<>();
        List<DeptResponse> memdepts = mdmDeptService.queryDataDeptAll();
        for (DeptResponse deptResponse : memdepts) {
            if (deptCode.equals(deptResponse.getDeptId())) {
                memdeptsNew.add(deptResponse);
            }
        }
        if (memdeptsNew.isEmpty()) {
            log.error("syncDeptByCode-\u6ca1\u6709\u627e\u5230\u8fd9\u90e8\u95e8->" + deptCode);
        } else {
            handleDept(memdeptsNew);
        }

    }


    /**
     * Returns only the departments newly created in woqu during this call. The woqu list is
     * fetched before the empty check and again after each creation, so a department created earlier
     * in the same run is found as a parent by later entries. Input order therefore matters.
     */
    private List<DeptResponse> handleDept(List<DeptResponse> memdepts) {
        List<DeptResponse> memdeptsCreat = new ArrayList<>();
        log.error("SyncMdmDeptService--syncDeptAll---\u540c\u6b65\u5f00\u59cb");
        long startTime = System.currentTimeMillis();
        List<WoquDeptDTO> woquDepts = iWoquDepartmentService.listDeptsDetailForAllTwo(mdmConfig.getCidConfig());
        if (memdepts == null || memdepts.isEmpty()) {
            return memdeptsCreat;
        }
        log.error("SyncMdmDeptService--syncDeptAll--memdepts\uff1a" + memdepts.size());
        for (DeptResponse deptResponse : memdepts) {
            // Each department gets a fresh traceId in the MDC, so its log lines can be grouped.
            MDC.put("traceId", IdUtil.objectId());
            try {
                log.error("handleDept--FODepartmentBO:" + JsonUtil.toJson(deptResponse));
                WoquDeptDTO deprDto = SyncUtil.getWoquDeptDTO(deptResponse.getDeptId(), woquDepts);
                WoquDeptDTO parentDeprDto = SyncUtil.getWoquDeptDTO(deptResponse.getParentNodeName(), woquDepts);
                // A parent that is not found, or has no org unit, falls back to did 1. For
                // example, a department whose parent is not in woqu is stored with pid 1.
                Integer parentdid = 1;
                if (parentDeprDto != null && parentDeprDto.getOrgUnit() != null) {
                    parentdid = parentDeprDto.getOrgUnit().getDid();
                }
                // A link row is stored before any remote call, with the did of the department
                // already in woqu or else 0. Every department therefore gets a row, even if the
                // create or update below fails.
                LinkDeptVO initialLinkDeptVO = getLinkDeptVO(deptResponse, deprDto != null && deprDto.getOrgUnit() != null ? deprDto.getOrgUnit().getDid() : 0, parentdid, mdmConfig.getCidConfig());
                linkDeptService.storeLinDeptVO(initialLinkDeptVO);
                if (deprDto != null && deprDto.getOrgUnit() != null) {
                    String deptBid = deprDto.getOrgUnit().getBid();
                    Integer did = deprDto.getOrgUnit().getDid();
                    // 无效
                    if (MdmStatus.WUX.getCode().equals(deptResponse.getEffStatus())) {
                        iWoquDepartmentService.delDep(mdmConfig.getCidConfig(), did);
                        LinkDeptDO linkDeptDO = linkDeptService.findByCidAndLinkdid(mdmConfig.getCidConfig(), deptResponse.getDeptId());
                        if (linkDeptDO != null) {
                            linkDeptService.realDeleteByLinkCidAndLinkDid(deptResponse.getDeptId());
                        }
                    } else {
                        // update
                        LinkDeptVO linkDeptVO = getLinkDeptVO(deptResponse, did, parentdid, mdmConfig.getCidConfig());
                        // The link row is written again only if the update succeeds. Otherwise
                        // the row stored above stays, with the same did.
                        if (iWoquDepartmentService.updateDep(linkDeptVO, deptBid)) {
                            linkDeptService.storeLinDeptVO(linkDeptVO);
                        }
                    }
                } else {
                    // create
                    LinkDeptVO linkDeptVO = getLinkDeptVO(deptResponse, 0, parentdid, mdmConfig.getCidConfig());
                    // A null did means the create failed: the initial row with did 0 stays, and
                    // the department is not added to the result.
                    Integer did = iWoquDepartmentService.createDep(linkDeptVO);
                    if (did != null) {
                        linkDeptVO.setDid(did);
                        linkDeptService.storeLinDeptVO(linkDeptVO);
                        memdeptsCreat.add(deptResponse);
                        // The woqu list is fetched again so that later entries can find this
                        // department as their parent.
                        woquDepts = iWoquDepartmentService.listDeptsDetailForAllTwo(mdmConfig.getCidConfig());
                    }
                }
            } catch (Exception e) {
                log.error("SyncMdmDeptService--deptResponse\uff1a" + e);
            }
        }
        long endTime = System.currentTimeMillis();
        // Elapsed time is integer seconds, so 2500 ms logs as 2s.
        log.error("SyncMdmDeptService--syncDeptAll---\u540c\u6b65\u7ed3\u675f,\u7528\u65f6\uff1a" + (endTime - startTime) / 1000 + "s");
        return memdeptsCreat;
    }

    /**
     * Builds the link record with lockVersion 0 and operation CREATE, whichever path calls it. MDM
     * fields map as: managerPosn to line supervisors, defen2 to approvers, defen1 to matrix
     * reports, and effdt/lsEffdt to start and end dates.
     */
    private static LinkDeptVO getLinkDeptVO(DeptResponse dto, Integer did, Integer pid, Long cid) {
        LinkDeptVO vo = new LinkDeptVO();
        LinkDeptDO linkDept = new LinkDeptDO();
        linkDept.setCid(cid);
        linkDept.setLockVersion(0);
        linkDept.setDid(did);
        linkDept.setPid(pid);
        linkDept.setLinkDid(dto.getDeptId());
        linkDept.setLinkDname(dto.getDescr());
        linkDept.setLinkPid(dto.getParentNodeName());
        vo.setLineSupervisors(dto.getManagerPosn());
        vo.setApprovers(dto.getDefen2());
        vo.setMatrixReports(dto.getDefen1());
        vo.setLinkDept(linkDept);
        vo.setStartDate(dto.getEffdt());
        vo.setEndDate(dto.getLsEffdt());
        vo.setOperation(OperationEnum.CREATE);
        return vo;
    }
}
