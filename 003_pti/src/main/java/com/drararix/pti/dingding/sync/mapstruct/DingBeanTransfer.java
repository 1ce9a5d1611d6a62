/*
 * Converts Ding department and user DTOs into the Other*DTO shapes used for syncing, and converts
 * users back as well. Ids change type along the way: numeric department ids become strings going
 * out, and strings are parsed back to Long coming in. No method checks its argument for null, so a
 * null input fails with a NullPointerException at the first getter call.
 */
package com.drararix.pti.dingding.sync.mapstruct;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.dingding.dd.domain.dto.DingDepartmentDTO;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.domain.dto.OtherDeptDTO;
import com.drararix.pti.dingding.domain.dto.OtherEmpDTO;

import java.util.Arrays;

import org.springframework.stereotype.Component;

@Component
public class DingBeanTransfer {

    public OtherDeptDTO transfer(DingDepartmentDTO dingDepartmentDTO) {
        OtherDeptDTO otherDeptDTO = new OtherDeptDTO();
        // String.valueOf turns the numeric ids into text; for example, id 42 becomes "42".
        otherDeptDTO.setLinkDid(String.valueOf(dingDepartmentDTO.getId()));
        otherDeptDTO.setLinkPid(String.valueOf(dingDepartmentDTO.getParentid()));
        otherDeptDTO.setLinkDname(dingDepartmentDTO.getName());
        otherDeptDTO.setSourceIdentifier(dingDepartmentDTO.getSourceIdentifier());
        String deptManagerUserid = dingDepartmentDTO.getDeptManagerUseridList();
        // The manager list is set only when Argument.isNotBlank accepts the string. Otherwise the
        // field keeps its default.
        if (Argument.isNotBlank(deptManagerUserid)) {
            // The pipe is escaped because split takes a regex. Trailing empty pieces are dropped,
            // so "u1|u2|" gives [u1, u2]. Arrays.asList returns a fixed-size list, so adding to or
            // removing from it throws an exception.
            otherDeptDTO.setDeptManagerUseridList(Arrays.asList(deptManagerUserid.split("\\|")));
        }
        return otherDeptDTO;
    }

    public OtherEmpDTO transfer(DingUserDTO dingUserDTO) {
        OtherEmpDTO otherEmpDTO = new OtherEmpDTO();
        // Department ids are passed through Lists.toList with String.valueOf, so a Long 7 ends up
        // as "7" in linkDid.
        otherEmpDTO.setLinkDid(Lists.toList(dingUserDTO.getDepartment(), aLong -> String.valueOf(aLong)));
        otherEmpDTO.setLinkEid(dingUserDTO.getUserid());
        otherEmpDTO.setLinkEname(dingUserDTO.getName());
        otherEmpDTO.setLinkUid(dingUserDTO.getUnionid());
        otherEmpDTO.setEmail(dingUserDTO.getEmail());
        otherEmpDTO.setHiredDate(dingUserDTO.getHiredDate());
        otherEmpDTO.setPosition(dingUserDTO.getPosition());
        otherEmpDTO.setJobnumber(dingUserDTO.getJobnumber());
        otherEmpDTO.setMobile(dingUserDTO.getMobile());
        otherEmpDTO.setTel(dingUserDTO.getTel());
        otherEmpDTO.setOrgEmail(dingUserDTO.getOrgEmail());
        otherEmpDTO.setRemark(dingUserDTO.getRemark());
        otherEmpDTO.setWorkPlace(dingUserDTO.getWorkPlace());
        return otherEmpDTO;
    }

    public DingUserDTO transfer(OtherEmpDTO otherEmpDTO) {
        DingUserDTO dingUserDTO = new DingUserDTO();
        dingUserDTO.setName(otherEmpDTO.getLinkEname());
        dingUserDTO.setUserid(otherEmpDTO.getLinkEid());
        // Long.valueOf throws NumberFormatException for any linkDid entry that is not a decimal
        // long, for example "abc". This inverts the String.valueOf step of the method above.
        dingUserDTO.setDepartment(Lists.toList(otherEmpDTO.getLinkDid(), aString -> Long.valueOf(aString)));
        dingUserDTO.setName(otherEmpDTO.getLinkEname());
        dingUserDTO.setMobile(otherEmpDTO.getMobile());
        dingUserDTO.setEmail(otherEmpDTO.getEmail());
        dingUserDTO.setWorkPlace(otherEmpDTO.getWorkPlace());
        dingUserDTO.setRemark(otherEmpDTO.getRemark());
        dingUserDTO.setPosition(otherEmpDTO.getPosition());
        dingUserDTO.setJobnumber(otherEmpDTO.getJobnumber());
        dingUserDTO.setHiredDate(otherEmpDTO.getHiredDate());
        // Unlike the extattr step in DingBeanMapStructImpl, extattr is passed to the setter
        // without a null check or a new JSONObject around it.
        dingUserDTO.setExtattr(otherEmpDTO.getExtattr());
        return dingUserDTO;
    }
}
