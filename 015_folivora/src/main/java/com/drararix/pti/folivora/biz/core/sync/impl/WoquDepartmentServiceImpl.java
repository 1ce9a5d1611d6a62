/*
 * Bridges department records between the local link model (LinkDeptBO) and the remote department
 * service injected by qualifier. Reads fetch every department of a company id, convert each
 * through DzObjConverter and stamp it with the company id and link type, then either group them by
 * parent id or reduce them to department ids. Writes go the other way: they convert or build a
 * WoquDeptDTO, fill in fixed start and end date strings and status values, and send it to the
 * remote as a create, update, move or status change. The injected remote client is the class's
 * only state.
 */
package com.drararix.pti.folivora.biz.core.sync.impl;

import com.drararix.commons.collect.Lists;
import com.drararix.hr.core.domain.cons.WorkUnitStatusEnum;
import com.drararix.pti.folivora.biz.bo.LinkDeptBO;
import com.drararix.pti.folivora.biz.core.sync.IWoquDepartmentService;
import com.drararix.pti.folivora.biz.mapstruct.DzObjConverter;
import com.drararix.pti.folivora.enums.LinkTypeEnum;
import com.drararix.pti.folivora.remote.IWoquDepartRemote;
import com.drararix.pti.folivora.remote.dto.WoquDeptDTO;
import com.drararix.pti.folivora.remote.dto.WoquOrgUnitDTO;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

/**
 * @Description : 沃渠部门服务
 */
@Service
public class WoquDepartmentServiceImpl implements IWoquDepartmentService {


    /**
     * The qualifier picks one named implementation of the remote interface, so every call in this
     * class goes to that bean.
     */
    @Autowired
    @Qualifier("WoquDepartRemoteCloudService")
    private IWoquDepartRemote woquDepartRemote;

    @Override
    public Map<Integer, List<LinkDeptBO>> getWoquDepVOMap(Long cid, LinkTypeEnum linkTypeEnum) {
        //查询沃渠这边所有的部门
        List<WoquDeptDTO> list = woquDepartRemote.listDeptsDetailForAll(cid);
        // Each converted record gets the caller's cid and link type value, so the returned BOs
        // carry the type the caller asked for rather than anything from the remote DTO.
        List<LinkDeptBO> deplist = list.stream().map(e -> {
            LinkDeptBO d = DzObjConverter.woquDeptDTO2LinkDeptBO(e);
            d.setCid(cid);
            d.setTypeEnum(linkTypeEnum.getValue());
            return d;
        }).collect(Collectors.toList());
        // Lists.group is given getPid as the key, so the map is keyed by parent id; for example,
        // departments with pids 1, 1 and 2 yield a key 1 with two entries and a key 2 with one.
        return Lists.group(deplist, LinkDeptBO::getPid);
    }

    @Override
    public List<Integer> getAllDepartments(Long cid) {
        //查询沃渠这边所有的部门Id
        List<WoquDeptDTO> list = woquDepartRemote.listDeptsDetailForAll(cid);
        // Reads the id from the nested org unit, so a DTO whose org unit is null makes this throw
        // NullPointerException.
        return list.stream().map(e -> e.getOrgUnit().getDid()).collect(Collectors.toList());
    }

    @Override
    public void updateWoquDepartment(LinkDeptBO linkDeptBO) {
        // The id rewrite must run before conversion so that the converted DTO already carries the
        // department's own id in its section and department id fields.
        transDeptformDepIds(linkDeptBO, linkDeptBO.getDid());
        WoquDeptDTO woquDeptDTO = DzObjConverter.linkDeptBO2WoquDeptDTO(linkDeptBO);
        // Relies on the converter producing a non-null org unit; the date, status and organization
        // status values here overwrite whatever the conversion copied.
        woquDeptDTO.getOrgUnit().setStartDate("2019-10-10");
        woquDeptDTO.getOrgUnit().setEndDate("9999-12-12");
        woquDeptDTO.getOrgUnit().setStatus(0);
        woquDeptDTO.getOrgUnit().setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
        woquDepartRemote.updateDept(woquDeptDTO);
    }


    /**
     * Replaces each of the four section and department ids that is non-null with did as a string
     * and leaves null ones null; with did 42, sectionOneId "7" becomes "42" while a null
     * departTwoId stays null. A null did with any non-null id throws NullPointerException.
     */
    private void transDeptformDepIds(LinkDeptBO linkDeptBO, Integer did) {
        //按照沃渠格式存储,需要把这些id全部转试成当前部门id
        String sectionOne = linkDeptBO.getSectionOneId();
        if (sectionOne != null) {
            linkDeptBO.setSectionOneId(did.toString());
        }
        String sectionTwo = linkDeptBO.getSectionTwoId();
        if (sectionTwo != null) {
            linkDeptBO.setSectionTwoId(did.toString());
        }
        String departmentOne = linkDeptBO.getDepartOneId();
        if (departmentOne != null) {
            linkDeptBO.setDepartOneId(did.toString());
        }
        String departmentTwo = linkDeptBO.getDepartTwoId();
        if (departmentTwo != null) {
            linkDeptBO.setDepartTwoId(did.toString());
        }
    }

    /**
     * Builds the DTO from scratch, so only name, cid, did, the dates and the two status fields are
     * set and every other org unit field is left unset.
     */
    @Override
    public void updateWoquDepartment(Long cid, Integer did, String name) {
        WoquDeptDTO woquDeptDTO = new WoquDeptDTO();
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setName(name);
        woquOrgUnitDTO.setCid(cid);
        woquOrgUnitDTO.setDid(did);
        woquOrgUnitDTO.setStartDate("2019-10-10");
        woquOrgUnitDTO.setEndDate("9999-12-12");
        woquOrgUnitDTO.setStatus(0);
        woquOrgUnitDTO.setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
        woquDeptDTO.setOrgUnit(woquOrgUnitDTO);
        woquDepartRemote.updateDept(woquDeptDTO);
    }

    /**
     * Unlike the update path, which rewrites the four section and department ids to the department
     * id, creation clears them to null; the Integer returned is whatever createNewDept gives back.
     */
    @Override
    public Integer createNewDepartment(LinkDeptBO linkDeptBO) {
        WoquDeptDTO woquDeptDTO = DzObjConverter.linkDeptBO2WoquDeptDTO(linkDeptBO);
        woquDeptDTO.getOrgUnit().setSectionOneId(null);
        woquDeptDTO.getOrgUnit().setSectionTwoId(null);
        woquDeptDTO.getOrgUnit().setDepartOneId(null);
        woquDeptDTO.getOrgUnit().setStatus(0);
        woquDeptDTO.getOrgUnit().setOrganizationUnitStatus(WorkUnitStatusEnum.effective.getValue());
        woquDeptDTO.getOrgUnit().setDepartTwoId(null);
        woquDeptDTO.getOrgUnit().setStartDate("2019-10-10");
        woquDeptDTO.getOrgUnit().setEndDate("9999-12-12");
        return woquDepartRemote.createNewDept(woquDeptDTO);
    }

    /**
     * Sets the parent id and bid but, unlike the other writes, leaves both status fields unset.
     */
    @Override
    public void moveWoquDepartment(Long cid, Integer did, String bid, Integer pid) {
        WoquDeptDTO woquDeptDTO = new WoquDeptDTO();
        WoquOrgUnitDTO woquOrgUnitDTO = new WoquOrgUnitDTO();
        woquOrgUnitDTO.setCid(cid);
        woquOrgUnitDTO.setDid(did);
        woquOrgUnitDTO.setBid(bid);
        woquOrgUnitDTO.setParentDid(pid);
        woquOrgUnitDTO.setStartDate("2019-10-10");
        woquOrgUnitDTO.setEndDate("9999-12-12");
        woquDeptDTO.setOrgUnit(woquOrgUnitDTO);
        woquDepartRemote.updateDept(woquDeptDTO);
    }

    @Override
    public void removeDepartment(Long cid, Integer did) {
        // Passes status 1, whereas resetDepartment passes 0, the same value that create and update
        // put in the org unit status field.
        woquDepartRemote.updateDeptStatus(cid, did, 1);
    }

    @Override
    public void resetDepartment(Long cid, Integer did) {
        woquDepartRemote.updateDeptStatus(cid, did, 0);
    }


}
