/*
 * Converts department and employee records between the Wq side and the Other side of a link, in
 * both directions. Each method reads both DTOs from the given VO, fills the target DTO in place
 * from the source and returns that same target object. Ids are translated through LinkDeptService
 * and LinkEmpService, which pair Wq ids (did, eid) with Other ids (linkDid, linkEid) under a
 * company id cid. Parent departments, listed departments and managers therefore need link records
 * before a record is converted. Employees built from Other records also get fixed default profile
 * values that are not taken from the Other record.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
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
import com.drararix.pti.dingding.mobile.DingPhoneUtils;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpTransform;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class DingOrgEmpTransform implements IOrgEmpTransform {

    private static final Logger log = LoggerFactory.getLogger(DingOrgEmpTransform.class);

    /**
     * Looks up link records that pair Wq department ids with Other department ids within a cid.
     */
    @Resource
    private LinkDeptService linkDeptService;

    /**
     * Looks up link records that pair Wq employee ids with Other user ids; used here for
     * department managers.
     */
    @Resource
    private LinkEmpService linkEmpService;

    /**
     * Builds a Wq department from an Other one: the name and code come from Other, and the parent
     * did comes from the link record of the Other parent id.
     */
    @Override
    public WqDeptDTO transOtherDept2Wq(LinkDeptVO linkDeptVO) {
        WqDeptDTO wqDeptDTO = linkDeptVO.getWqDeptDTO();
        OtherDeptDTO otherDeptDTO = linkDeptVO.getOtherDeptDTO();
        wqDeptDTO.setName(otherDeptDTO.getLinkDname());
        wqDeptDTO.setUnitCode(otherDeptDTO.getLinkDid());
        // LocalDate.toString gives ISO yyyy-MM-dd text for today's date in the default zone.
        wqDeptDTO.setStartDate(LocalDate.now().toString());

        LinkDeptDO linkDeptDO = this.linkDeptService.getLinkDeptDO(wqDeptDTO.getCid(), otherDeptDTO.getLinkPid());
        wqDeptDTO.setPid(linkDeptDO.getDid());

        return wqDeptDTO;
    }

    /**
     * 将完美中的部门转为钉钉需要同步的部门
     */
    @Override
    public OtherDeptDTO transWqDept2Other(LinkDeptVO linkDeptVO) {
        WqDeptDTO wqDeptDTO = linkDeptVO.getWqDeptDTO();
        OtherDeptDTO otherDeptDTO = linkDeptVO.getOtherDeptDTO();

        // The Wq parent must already be linked, otherwise Assert.notNull throws
        // IllegalArgumentException with this message, so a parent has to be synced before its
        // children.
        LinkDeptDO linkPDeptDO = this.linkDeptService.getLinkDeptDO(wqDeptDTO.getCid(), wqDeptDTO.getPid());
        Assert.notNull(linkPDeptDO, "关联关系表中父部门不存在");
        otherDeptDTO.setLinkPid(linkPDeptDO.getLinkDid());
        String deptName = wqDeptDTO.getName();
        // For example, "R-D" becomes "R_D".
        deptName = deptName.replace("-", "_");
        otherDeptDTO.setLinkDname(deptName);
        // 部门的管理员
        if (Argument.isNotEmpty(otherDeptDTO.getDeptManagerUseridList())
                && Argument.isEmpty(wqDeptDTO.getManagerEidList())) {
            log.error("transWqDept2Other_setDeptManagerUseridList_null,wqDeptDTO:{}", wqDeptDTO);

            // When Other still lists managers but Wq has none, the list is replaced by a single
            // "|" entry instead of being left as it is.
            List<String> userIdList = Arrays.asList("|");
            otherDeptDTO.setDeptManagerUseridList(userIdList);
        } else if (wqDeptDTO.getManagerEidList() != null) {
            // Only managers that have a link record are carried over; an unlinked eid is logged
            // and skipped, so the result can be shorter than managerEidList.
            List<LinkEmpDO> linkEmpDOList = this.linkEmpService.listLinkEmpDO(wqDeptDTO.getCid(), wqDeptDTO.getManagerEidList());
            // Collectors.toMap throws IllegalStateException if two link records share an eid.
            Map<Integer, LinkEmpDO> integerLinkEmpDOMap = linkEmpDOList.stream()
                    .collect(Collectors.toMap(linkEmpDO1 -> linkEmpDO1.getEid(), linkEmpDO1 -> linkEmpDO1));

            List<String> userIdList = new ArrayList<>();
            // The list is attached before the loop fills it, and the loop's additions show up in
            // the DTO because it holds the same object.
            otherDeptDTO.setDeptManagerUseridList(userIdList);
            for (Integer eid : wqDeptDTO.getManagerEidList()) {
                LinkEmpDO linkEmpDO = integerLinkEmpDOMap.get(eid);
                if (linkEmpDO != null) {
                    userIdList.add(linkEmpDO.getLinkEid());
                    continue;
                }
                log.info("user_manager_is_not_exists_break,cid:{},eid:{}", wqDeptDTO.getCid(), eid);
            }
        } else {
            // Reached only when managerEidList is null and the Other manager list is already
            // empty, so the manager list is left untouched.
            log.error("transWqDept2Other_getManagerEidList_null.wqDeptDTO:{}", JsonUtil.toJson(wqDeptDTO));
        }
        log.error("transWqDept2Other_setDeptManagerUseridList,userIdList:{}", JsonUtil.toJson(otherDeptDTO.getDeptManagerUseridList()));
        // For example, did 7 gives "WQ_7", the value that isOrgDataChange checks.
        otherDeptDTO.setSourceIdentifier("WQ_" + wqDeptDTO.getDid());

        return otherDeptDTO;
    }

    /**
     * Builds a Wq employee from an Other user, mapping each Other department id to its linked Wq
     * did as a string.
     */
    @Override
    public WqEmpDTO transOtherEmp2Wq(LinkEmpVO linkEmpVO) {
        OtherEmpDTO otherEmpDTO = linkEmpVO.getOtherEmpDTO();
        WqEmpDTO wqEmpDTO = linkEmpVO.getWqEmpDTO();
        //部门
        List<String> didList = new ArrayList<>();
        for (String linkDid : otherEmpDTO.getLinkDid()) {
            LinkDeptDO linkDeptDO = this.linkDeptService.getLinkDeptDO(wqEmpDTO.getCid(), linkDid);
            didList.add(linkDeptDO.getDid().toString());
        }
        wqEmpDTO.setDids(didList);
        wqEmpDTO.setName(otherEmpDTO.getLinkEname());
        wqEmpDTO.setMobileNumber(otherEmpDTO.getMobile());
        // For example, linkEid "abc" gives employee code "DDabc".
        wqEmpDTO.setEmployeeCode("DD" + otherEmpDTO.getLinkEid());
        wqEmpDTO.setDateOfJoin(LocalDate.now());
        // 设置默认信息
        String name = otherEmpDTO.getLinkEname();
        // The name is split after its first character: "张三" gives lastName "张" and firstName "三".
        // A blank name leaves both unset.
        if (StringUtils.isNotBlank(name)) {
            String firstName = otherEmpDTO.getLinkEname().substring(0, 1);
            String lastName = otherEmpDTO.getLinkEname().substring(1, otherEmpDTO.getLinkEname().length());
            wqEmpDTO.setLastName(firstName);
            wqEmpDTO.setFirstName(lastName);
        }
        // From here on every value is a fixed default that does not come from the Other record.
        wqEmpDTO.setDateOfBirth(LocalDate.parse("2000-01-01"));
        wqEmpDTO.setGender("1");
        wqEmpDTO.setOriginalPlace("北京市");
        wqEmpDTO.setEthnicGroup("汉族");
        wqEmpDTO.setIdentificationType("护照");

        // A UUID with its four hyphens removed leaves 32 hex characters, so each converted
        // employee gets a distinct identity code.
        wqEmpDTO.setIdentityCode(UUID.randomUUID().toString().replace("-", ""));
        Map<String, String> map = new HashMap<>();
        map.put("start", "2020-01-01");
        map.put("end", "9999-12-31");
        // Stored as JSON text with start and end keys.
        wqEmpDTO.setEffectiveDate(JSONObject.toJSONString(map));
        wqEmpDTO.setMaritalStatus("未婚");
        wqEmpDTO.setPoliticalStatus("群众");
        wqEmpDTO.setHiringStatus("在职");
        wqEmpDTO.setHiringType("全职");
        // Both end dates fall three months after today.
        wqEmpDTO.setProbationEndDate(LocalDate.now().plusMonths(3L));
        wqEmpDTO.setInternshipEndDate(LocalDate.now().plusMonths(3L));
        wqEmpDTO.setSocialBenfitsDeclaration(1);
        wqEmpDTO.setPositionDescription("职务");
        wqEmpDTO.setRelationship("父母");
        wqEmpDTO.setMnc("中国");
        wqEmpDTO.setNationality("中国");
        wqEmpDTO.setAutoCreateUser(1);
        return wqEmpDTO;
    }

    /**
     * 将完美中的员工转为钉钉需要同步的员工
     */
    @Override
    public OtherEmpDTO transWqEmp2Other(LinkEmpVO linkEmpVO) {
        OtherEmpDTO otherEmpDTO = linkEmpVO.getOtherEmpDTO();
        WqEmpDTO wqEmpDTO = linkEmpVO.getWqEmpDTO();
        String mobile = wqEmpDTO.getMobileNumber();
        // The mobile number is reformatted by DingPhoneUtils before it is stored on the Other
        // record.
        mobile = DingPhoneUtils.processPhoneToDing(mobile);

        otherEmpDTO.setMobile(mobile);
        // 姓名
        otherEmpDTO.setLinkEname(wqEmpDTO.getName());
        // 工号
        otherEmpDTO.setJobnumber(wqEmpDTO.getEmployeeCode());
        // 用户ID
        if (Argument.isBlank(otherEmpDTO.getLinkEid())) {
            // A user id is generated only when none exists, so an already linked user keeps its
            // id; for example, eid 42 gives "DD42".
            otherEmpDTO.setLinkEid(generateUserId(wqEmpDTO.getEid()));
        }
        // 入职时间
        if (wqEmpDTO.getDateOfJoin() != null) {
            // The join date is taken at midnight in the JVM default zone and sent as epoch
            // milliseconds, the same conversion that isEmpDataChange compares against.
            otherEmpDTO.setHiredDate(wqEmpDTO.getDateOfJoin().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }
        // 所在部门
        List<String> dids = wqEmpDTO.getDids() == null ? Arrays.asList("1") : wqEmpDTO.getDids();
        // With no Wq departments, department id "1" is used. Each did goes through
        // Integer.valueOf, so a non-numeric id throws NumberFormatException.
        List<String> linkDid = new ArrayList<>();
        for (String did : dids) {
            LinkDeptDO linkDeptDO = this.linkDeptService.getLinkDeptDO(wqEmpDTO.getCid(), Integer.valueOf(did));
            linkDid.add(linkDeptDO.getLinkDid());
        }
        otherEmpDTO.setLinkDid(linkDid);
        // 职位
        otherEmpDTO.setPosition(wqEmpDTO.getPositionDescription());
        // 邮箱
        otherEmpDTO.setEmail(wqEmpDTO.getPersonalEmail());
        // 办公地点
        otherEmpDTO.setWorkPlace(wqEmpDTO.getWorkingCity());

        // 扩展属性
        JSONObject jsonObject = new JSONObject();
        // The birth date goes into the extension attributes as a LocalDate under a fixed key.
        jsonObject.put("出生日期", wqEmpDTO.getDateOfBirth());
        otherEmpDTO.setExtattr(jsonObject);
        return otherEmpDTO;
    }

    /**
     * 生成用户的userid
     */
    private String generateUserId(Integer eid) {
        return "DD" + eid;
    }
}
