/*
 * Decides whether a Wq department or employee differs from its linked Other counterpart, and
 * returns true when they differ. Each method checks fields in a fixed order and returns on the
 * first difference. A missing DTO on either side counts as a change. Wq ids are translated through
 * the link services before the parent, managers and departments are compared, using the same
 * mapping DingOrgEmpTransform applies when it builds Other records.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.dingding.biz.core.LinkDeptService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.dal.model.LinkDeptDO;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;
import com.drararix.pti.dingding.domain.dto.WqDeptDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkDeptVO;
import com.drararix.pti.dingding.domain.vo.LinkEmpVO;
import com.drararix.pti.dingding.sync.interfaces.IWq2OtherDataChange;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

@Component
public class DingWq2OtherDataChange implements IWq2OtherDataChange {

    /**
     * Translates Wq department ids to Other ids for the parent and membership comparisons.
     */
    @Resource
    private LinkDeptService linkDeptService;

    /**
     * Translates Wq manager eids to Other user ids.
     */
    @Resource
    private LinkEmpService linkEmpService;

    @Override
    public boolean isOrgDataChange(LinkDeptVO linkDeptVO) {
        WqDeptDTO wqDeptDTO = linkDeptVO.getWqDeptDTO();
        OtherDeptDTO otherDeptDTO = linkDeptVO.getOtherDeptDTO();
        if (wqDeptDTO == null || otherDeptDTO == null) {
            return true;
        }
        // StringUtils.equals treats two nulls as equal, so a value missing on both sides is not a
        // change.
        if (!StringUtils.equals(wqDeptDTO.getName(), otherDeptDTO.getLinkDname())) {
            return true;
        }
        if (!StringUtils.equals("WQ_" + wqDeptDTO.getDid(), otherDeptDTO.getSourceIdentifier())) {
            return true;
        }
        // The parent is compared through the link record's linkDid, because the Other record
        // stores its parent by Other id.
        LinkDeptDO linkPDeptDO = this.linkDeptService.getLinkDeptDO(wqDeptDTO.getCid(), wqDeptDTO.getPid());
        if (!StringUtils.equals(linkPDeptDO.getLinkDid(), otherDeptDTO.getLinkPid())) {
            return true;
        }
        //部门管理员不相等
        List<Integer> managerEidList = wqDeptDTO.getManagerEidList();
        List<String> deptManagerUseridList = otherDeptDTO.getDeptManagerUseridList();

        // Both lists empty means the managers match, so the method falls through and returns
        // false.
        if (Argument.isEmpty(managerEidList) && Argument.isEmpty(deptManagerUseridList)) {

        } else {
            if (Argument.isEmpty(managerEidList) && !Argument.isEmpty(deptManagerUseridList)) {
                return true;
            }
            if (!Argument.isEmpty(managerEidList) && Argument.isEmpty(deptManagerUseridList)) {
                return true;
            }
            // If fewer link records come back than managers listed, the method reports no change
            // instead of comparing a partial list.
            List<LinkEmpDO> linkEmpDOList = this.linkEmpService.listLinkEmpDO(wqDeptDTO.getCid(), managerEidList);
            if (linkEmpDOList.size() != managerEidList.size()) {
                // 有管理员未关联时不比较
                return false;
            }

            // Converts Wq managers to Other user ids so the two lists can be compared directly.
            List<String> wqManagerUserList = linkEmpDOList.stream().map(linkEmpDO -> linkEmpDO.getLinkEid()).collect(Collectors.toList());
            if (wqManagerUserList.size() != deptManagerUseridList.size()) {
                return true;
            }
            // Equal sizes with nothing left after removeAll count as the same users in any order;
            // for example, [u1,u2] against [u2,u1] leaves an empty list.
            wqManagerUserList.removeAll(deptManagerUseridList);

            if (wqManagerUserList.size() != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isEmpDataChange(LinkEmpVO linkEmpVO) {
        WqEmpDTO wqEmpDTO = linkEmpVO.getWqEmpDTO();
        OtherEmpDTO otherEmpDTO = linkEmpVO.getOtherEmpDTO();
        if (wqEmpDTO == null || otherEmpDTO == null) {
            return true;
        }
        // Uses the same default department "1" and link lookup as transWqEmp2Other, so both sides
        // are compared in Other ids.
        List<String> dids = wqEmpDTO.getDids() == null ? Arrays.asList("1") : wqEmpDTO.getDids();

        List<String> didList = new ArrayList<>();
        for (String did : dids) {
            LinkDeptDO linkDeptDO = this.linkDeptService.getLinkDeptDO(wqEmpDTO.getCid(), Integer.valueOf(did));
            didList.add(linkDeptDO.getLinkDid());
        }
        // Both lists are sorted before joining so order does not matter: ["2","1"] and ["1","2"]
        // both become "1,2". The copy keeps the DTO's own list unsorted.
        Collections.sort(didList);
        List<String> didList2 = new ArrayList<>(otherEmpDTO.getLinkDid());
        Collections.sort(didList2);
        if (!StringUtils.equals(StringUtils.join(didList.toArray(), ","), StringUtils.join(didList2.toArray(), ","))) {
            return true;
        }
        if (!StringUtils.equals(wqEmpDTO.getName(), otherEmpDTO.getLinkEname())) {
            return true;
        }
        if (!StringUtils.equals(wqEmpDTO.getEmployeeCode(), otherEmpDTO.getJobnumber())) {
            return true;
        }
        if (!StringUtils.equals(wqEmpDTO.getMobileNumber(), otherEmpDTO.getMobile())) {
            return true;
        }
        if (!StringUtils.equals(wqEmpDTO.getPositionDescription(), otherEmpDTO.getPosition())) {
            return true;
        }
        if (!StringUtils.equals(wqEmpDTO.getPersonalEmail(), otherEmpDTO.getEmail())) {
            return true;
        }
        if (!StringUtils.equals(wqEmpDTO.getWorkingCity(), otherEmpDTO.getWorkPlace())) {
            return true;
        }
        // Join dates match only when both are present and equal as epoch milliseconds at local
        // midnight; if either is null, the employee counts as changed.
        if (!(wqEmpDTO.getDateOfJoin() == null || otherEmpDTO.getHiredDate() == null)
                && wqEmpDTO.getDateOfJoin().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() == otherEmpDTO.getHiredDate()) {
        } else {
            return true;
        }

        return false;
    }
}
