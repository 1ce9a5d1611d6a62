/*
 * Converts employee records between the sync layer's LinkEmpVO and the remote employee service's
 * WoquEmpBO and WoquEmpDTO models, in both directions. Reads go through listLinkEmpVOFromWoqu or
 * getLinkEmpVOFromWoqu, which fetch from IWoquEmployeeService and copy fields into new VOs. Writes
 * pick one of four private builders. The plain builders look up the company to choose where the
 * department name comes from, and the create builder also generates a mobile number that passes
 * the service's phone check. The Real builders copy the department name and phone straight from
 * the VO. Most remaining methods pass their arguments to the same remote service unchanged.
 */
package com.drararix.pti.wechat.work.biz.core.sync.intefaces.impl;

import com.alibaba.druid.util.StringUtils;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.wechat.work.biz.bo.WoquEmpBO;
import com.drararix.pti.wechat.work.biz.bo.WoquPositionBO;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.biz.core.LinkDeptService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LinkEmpVO;
import com.drararix.pti.wechat.work.biz.core.sync.intefaces.WQEmpServcie;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.exception.LinkException;
import com.drararix.pti.wechat.work.dal.model.CompanyDO;
import com.drararix.pti.wechat.work.dal.model.LinkDeptDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.LinkEmpUtils;
import com.drararix.wx.cp.bean.Gender;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class WQEmpServcieImpl implements WQEmpServcie {

    private Logger logger = LoggerFactory.getLogger(WQEmpServcieImpl.class);
    /**
     * Backing service for the list and detail reads, the creates and updates, removeNew and the
     * pass-through methods below.
     */
    @Resource
    private IWoquEmployeeService iWoquEmployeeService;
    /**
     * Supplies generated mobile numbers, department names resolved from a link did, and the first
     * and last name split used by the update builders.
     */
    @Resource
    private LinkEmpUtils linkEmpUtils;
    /**
     * Used only by getLinkEmpBO and getLinkEmpBOUpdate, which read the company code to decide
     * where the department name comes from.
     */
    @Resource
    private CompanyService companyService;
    @Resource
    private LinkDeptService linkDeptService;


    /**
     * Both list methods share listLinkEmpVOFromWoqu. ON keeps every employee whose hiring status
     * is not "Terminated", and OFF keeps only the terminated ones.
     */
    @Override
    public List<LinkEmpVO> listOnLinkEmpVO(Long cid, List<Integer> didList, LinkTypeEnum linkTypeEnum) throws LinkException {
        return listLinkEmpVOFromWoqu(cid, didList, linkTypeEnum, "ON");
    }

    @Override
    public List<LinkEmpVO> listOffLinkEmpVO(Long cid, List<Integer> didList, LinkTypeEnum linkTypeEnum) throws LinkException {
        return listLinkEmpVOFromWoqu(cid, didList, linkTypeEnum, "OFF");
    }

    private List<LinkEmpVO> listLinkEmpVOFromWoqu(Long cid, List<Integer> didList, LinkTypeEnum linkTypeEnum, String workStatus) throws LinkException {
        // Employees returned for the given dids are mapped when their hiring status matches the
        // requested ON/OFF list, and an empty result gives an empty list.
        List<WoquEmpBO> list = iWoquEmployeeService.listEmployeesByDids(cid, didList);
        List<LinkEmpVO> linkEmpVOList = new ArrayList<>();
        for (WoquEmpBO linkEmpBO : list) {
            // Skips an employee when the two tests disagree. OFF with "Terminated" gives true !=
            // true, so the employee is kept. ON with "Active" gives false != false, so it is kept.
            // ON with "Terminated" gives false != true, so it is skipped. A null status counts as
            // not terminated.
            if ("OFF".equals(workStatus) != "Terminated".equals(linkEmpBO.getHiringStatus())) {
                continue;
            }
            LinkEmpVO linkEmpVO = new LinkEmpVO();
            linkEmpVO.setCid(cid);
            linkEmpVO.setDid(linkEmpBO.getDid());
            linkEmpVO.setEid(linkEmpBO.getEid());
            // Only the exact strings "male" and "female" set a gender. Any other value, or null,
            // leaves the VO's gender unset.
            if (linkEmpBO.getGender() != null) {
                if (StringUtils.equals("male", linkEmpBO.getGender())) {
                    linkEmpVO.setGender(Gender.MALE);
                }
                if (StringUtils.equals("female", linkEmpBO.getGender())) {
                    linkEmpVO.setGender(Gender.FEMALE);
                }
            }

            linkEmpVO.setTypeEnum(linkTypeEnum.getValue());
            linkEmpVO.setLinkEname(linkEmpBO.getFullName());
            linkEmpVO.setPhone(linkEmpBO.getMobileNumber());
            // The position bid fills both the position name and the position id. The id is the
            // bid's string form, or null when the bid is null.
            linkEmpVO.setPositonName(linkEmpBO.getPositionBid());
            linkEmpVO.setPositonId(linkEmpBO.getPositionBid() == null ? null : linkEmpBO.getPositionBid().toString());
            // A blank company email leaves the VO's email unset rather than sending an empty
            // string.
            if (Argument.isNotBlank(linkEmpBO.getCompanyEmailAddress())) {
                linkEmpVO.setEmail(linkEmpBO.getCompanyEmailAddress());
            }
            // The raw hiring status is copied, for example "Terminated" in the OFF list.
            linkEmpVO.setWorkStatus(linkEmpBO.getHiringStatus());
            linkEmpVOList.add(linkEmpVO);
        }
        return linkEmpVOList;
    }

    @Override
    public LinkEmpVO getLinkEmpVOFromWoqu(Long cid, Integer eid, LinkTypeEnum linkTypeEnum) throws LinkException {

        // Expects the detail, its hire info and its contact info to be non-null. Unlike the list
        // mapping, it takes the personal email, not the company one, and sets no did, gender or
        // work status.
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        LinkEmpVO linkEmpVO = new LinkEmpVO();
        linkEmpVO.setCid(cid);
        linkEmpVO.setEid(eid);
        linkEmpVO.setTypeEnum(linkTypeEnum.getValue());
        linkEmpVO.setPositonName(woquEmpDTO.getHireInfo().getPositionBid());
        linkEmpVO.setPhone(woquEmpDTO.getContactEmpInfo().getMobileNumber());
        linkEmpVO.setLinkEname(woquEmpDTO.getHireInfo().getFullName());
        linkEmpVO.setEmail(woquEmpDTO.getContactEmpInfo().getPersonalEmailAddress());
        return linkEmpVO;
    }

    /**
     * Builds through getLinkEmpBO, so the VO's phone is replaced by a generated number. Returns
     * the Integer result of createNewEmployee.
     */
    @Override
    public Integer create(LinkEmpVO linkEmpVO) {
        WoquEmpBO otherLinkEmpBO = getLinkEmpBO(linkEmpVO);
        List<WoquPositionBO> woquLinkPositionList = getLinkPositionBOList(linkEmpVO);
        return iWoquEmployeeService.createNewEmployee(otherLinkEmpBO, woquLinkPositionList);
    }

    /**
     * Same call as create, but getLinkEmpBOReal sends the VO's own phone and department name.
     */
    @Override
    public Integer createReal(LinkEmpVO linkEmpVO) {
        WoquEmpBO otherLinkEmpBO = getLinkEmpBOReal(linkEmpVO);
        List<WoquPositionBO> woquLinkPositionList = getLinkPositionBOList(linkEmpVO);
        return iWoquEmployeeService.createNewEmployee(otherLinkEmpBO, woquLinkPositionList);
    }

    /**
     * Same builder as create, but it goes to createEmployee and returns that call's boolean
     * instead of an Integer.
     */
    @Override
    public boolean createEmp(LinkEmpVO linkEmpVO) {
        WoquEmpBO otherLinkEmpBO = getLinkEmpBO(linkEmpVO);
        List<WoquPositionBO> woquLinkPositionList = getLinkPositionBOList(linkEmpVO);
        return iWoquEmployeeService.createEmployee(otherLinkEmpBO, woquLinkPositionList);
    }

    @Override
    public Integer update(LinkEmpVO linkEmpVO) {
        WoquEmpBO otherLinkEmpBO = null;
        // A non-empty phone selects the update builder, which sends the VO's phone, split names
        // and email. A null or empty phone falls back to the create builder, which generates a
        // number and fills in the create-only entry date and status.
        if (linkEmpVO.getPhone() != null && linkEmpVO.getPhone().length() > 0) {
            otherLinkEmpBO = getLinkEmpBOUpdate(linkEmpVO);
        } else {
            otherLinkEmpBO = getLinkEmpBO(linkEmpVO);
            // an update keeps the employee's stored entry date and hiring status
            otherLinkEmpBO.setGmtEntry(null);
            otherLinkEmpBO.setHiringStatus(null);
        }
        List<WoquPositionBO> woquLinkPositionList = getLinkPositionBOList(linkEmpVO);
        return iWoquEmployeeService.updateEmployee(otherLinkEmpBO, woquLinkPositionList);
    }

    @Override
    public Integer updateReal(LinkEmpVO linkEmpVO) {
        WoquEmpBO otherLinkEmpBO = null;
        // Same choice as update, but with the Real builders, which take the department name and
        // work unit from the VO instead of looking them up.
        if (linkEmpVO.getPhone() != null && linkEmpVO.getPhone().length() > 0) {
            otherLinkEmpBO = getLinkEmpBOUpdateReal(linkEmpVO);
        } else {
            otherLinkEmpBO = getLinkEmpBOReal(linkEmpVO);
            // an update keeps the employee's stored entry date and hiring status
            otherLinkEmpBO.setGmtEntry(null);
            otherLinkEmpBO.setHiringStatus(null);
        }
        List<WoquPositionBO> woquLinkPositionList = getLinkPositionBOList(linkEmpVO);
        return iWoquEmployeeService.updateEmployee(otherLinkEmpBO, woquLinkPositionList);
    }

    @Override
    public void remove(Long cid, Integer eid) {

    }


    @Override
    public void removeNew(Long cid, Integer eid) {
        // Today's date from LocalDate.now() goes as the fourth argument; the third and fifth are
        // null.
        iWoquEmployeeService.removeEmployee(cid, eid, null, LocalDate.now(), null);
    }

    @Override
    public void updateWorkStatus(Long cid, Integer eid, String workStatus) {
        WoquEmpBO otherLinkEmpBO = new WoquEmpBO();
        List<WoquPositionBO> woquLinkPositionList = new ArrayList<>();

        otherLinkEmpBO.setCid(cid);
        otherLinkEmpBO.setEid(eid);
        // "NO" maps to "Terminal". Any other value, null included, maps to "Active".
        if ("NO".equals(workStatus)) {
            otherLinkEmpBO.setHiringStatus("Terminal");
        } else {
            otherLinkEmpBO.setHiringStatus("Active");
        }

    }

    /**
     * These methods, down to updateEmployeeWxAccount, pass cid, eids and the other arguments to
     * the remote employee service unchanged and return its result.
     */
    @Override
    public Boolean insertDraftsByEids(Long cid, List<Integer> eids) {
        return iWoquEmployeeService.insertDraftsByEids(cid, eids);

    }

    @Override
    public Boolean bindCompanyWEI(Long cid, List<Integer> eids) {
        return iWoquEmployeeService.bindCompanyWEI(cid, eids);
    }

    @Override
    public Boolean saveAdmin(Long cid, List<Integer> eids) {
        return iWoquEmployeeService.saveAdmin(cid, eids);
    }

    @Override
    public Boolean deleteAdmin(Long cid, Long uid) {
        return iWoquEmployeeService.deleteAdmin(cid, uid);
    }

    @Override
    public Long getListUidByEidAndCid(Long cid, Integer eid) {
        return iWoquEmployeeService.getListUidByEidAndCid(cid, eid);
    }

    @Override
    public Boolean savePersonal(Long cid, List<Integer> eids) {
        return iWoquEmployeeService.savePersonal(cid, eids);
    }

    @Override
    public Boolean updateShowFieldAttribute(Long cid, List<Integer> eids, Boolean fieldValue) {
        return iWoquEmployeeService.updateShowFieldAttribute(cid, eids, fieldValue);
    }

    @Override
    public WoquEmpDTO getEmployeeDetailByEmployeeCode(Long cid, String employeeCode) {
        return iWoquEmployeeService.getEmployeeDetailByEmployeeCode(cid, employeeCode);
    }

    @Override
    public Boolean updateEmployeeWxAccount(Long cid, Integer eid, String linkEid, String wxRelation) {
        return iWoquEmployeeService.updateEmployeeWxAccount(cid, eid, linkEid, wxRelation);
    }


    /**
     * Returns a new empty list whatever the VO holds, so each create and update sends no
     * positions.
     */
    private static List<WoquPositionBO> getLinkPositionBOList(LinkEmpVO linkEmpVO) {
        return new ArrayList<>();
    }

    /**
     * Create-side builder that takes the VO's values as given. The did name is the VO's department
     * name, the phone is the VO's phone, the work unit is the raw link did, and gender is sent as
     * its code.
     */
    private WoquEmpBO getLinkEmpBOReal(LinkEmpVO linkEmpVO) {
        WoquEmpBO linkEmpBO = new WoquEmpBO();
        linkEmpBO.setCid(linkEmpVO.getCid());
        linkEmpBO.setEid(linkEmpVO.getEid());
        linkEmpBO.setDid(linkEmpVO.getDid());
        linkEmpBO.setDidName(linkEmpVO.getLinkDname());
        linkEmpBO.setEmpBid(linkEmpVO.getBid());
        if (linkEmpVO.getGender() != null) {
            linkEmpBO.setGender(linkEmpVO.getGender().getCode());
        }
        linkEmpBO.setMobileNumber(linkEmpVO.getPhone());
        linkEmpBO.setEmployeeNumber(linkEmpVO.getLinkEid());
        linkEmpBO.setFullName(linkEmpVO.getLinkEname());
        linkEmpBO.setUnitCode(linkEmpVO.getLinkDid());
        linkEmpBO.setWorkUnit(linkEmpVO.getLinkDid());
        // The create builders send today's date as entry date and "Active" status; every builder
        // sends the same fixed job grade.
        linkEmpBO.setGmtEntry(DateUtils.getNowDate());
        linkEmpBO.setHiringStatus("Active");
        linkEmpBO.setJobGrade("级别1");
        linkEmpBO.setOperationEnum(linkEmpVO.getOperation());
        linkEmpBO.setDefaultRoleBids(linkEmpVO.getDefaultRoleBids());
        return linkEmpBO;
    }

    /**
     * Create-side builder. The department name is looked up, the phone is generated, and the work
     * unit is the department name resolved from the link did.
     */
    private WoquEmpBO getLinkEmpBO(LinkEmpVO linkEmpVO) {
        WoquEmpBO linkEmpBO = new WoquEmpBO();
        linkEmpBO.setCid(linkEmpVO.getCid());
        linkEmpBO.setEid(linkEmpVO.getEid());
        linkEmpBO.setDid(linkEmpVO.getDid());
        // When findOneByCid returns null, the else branch runs and the name is resolved from the
        // link did.
        CompanyDO companyDO = companyService.findOneByCid(linkEmpVO.getCid());
        // for "bobo" companies the department name comes from the local department link
        if (companyDO != null && companyDO.getCompanyCode().contains("bobo")) {
            LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(linkEmpVO.getCid(), linkEmpVO.getDid());
            // When no department link exists, the did name stays unset.
            if (linkDeptDO != null) {
                linkEmpBO.setDidName(linkDeptDO.getLinkDname());
            }
        } else {
            linkEmpBO.setDidName(linkEmpUtils.getDepName(linkEmpVO.getLinkDid()));
        }
        linkEmpBO.setEmpBid(linkEmpVO.getBid());
        if (linkEmpVO.getGender() != null) {
            linkEmpBO.setGender(linkEmpVO.getGender().getCode());
        }
        // generate mobile numbers until one passes the phone check
        String phone;
        do {
            phone = linkEmpUtils.getMobile(linkEmpVO.getCid());
        } while (iWoquEmployeeService.checkPhone(phone) == false);
        // The VO's own phone is never sent by this builder; only the checked generated number is.
        linkEmpBO.setMobileNumber(phone);
        linkEmpBO.setEmployeeNumber(linkEmpVO.getLinkEid());
        linkEmpBO.setFullName(linkEmpVO.getLinkEname());
        linkEmpBO.setUnitCode(linkEmpVO.getLinkDid());
        linkEmpBO.setWorkUnit(linkEmpUtils.getDepName(linkEmpVO.getLinkDid()));
        linkEmpBO.setGmtEntry(DateUtils.getNowDate());
        linkEmpBO.setHiringStatus("Active");
        linkEmpBO.setJobGrade("级别1");
        linkEmpBO.setOperationEnum(linkEmpVO.getOperation());
        linkEmpBO.setDefaultRoleBids(linkEmpVO.getDefaultRoleBids());
        return linkEmpBO;
    }

    /**
     * Update-side builder. It sends gender as its name rather than its code, splits first and last
     * names from the full name, and sends the company email. It sets no entry date or hiring
     * status, so the stored values are kept.
     */
    private WoquEmpBO getLinkEmpBOUpdateReal(LinkEmpVO linkEmpVO) {
        WoquEmpBO linkEmpBO = new WoquEmpBO();
        linkEmpBO.setCid(linkEmpVO.getCid());
        linkEmpBO.setEid(linkEmpVO.getEid());
        linkEmpBO.setDid(linkEmpVO.getDid());
        linkEmpBO.setDidName(linkEmpVO.getLinkDname());
        linkEmpBO.setEmpBid(linkEmpVO.getBid());
        if (linkEmpVO.getGender() != null) {
            linkEmpBO.setGender(linkEmpVO.getGender().getGenderName());
        }
        linkEmpBO.setMobileNumber(linkEmpVO.getPhone());
        linkEmpBO.setEmployeeNumber(linkEmpVO.getLinkEid());
        linkEmpBO.setLastName(linkEmpUtils.getLastName(linkEmpVO.getLinkEname()));
        linkEmpBO.setFirstName(linkEmpUtils.getFirstName(linkEmpVO.getLinkEname()));
        linkEmpBO.setFullName(linkEmpVO.getLinkEname());
        linkEmpBO.setUnitCode(linkEmpVO.getLinkDid());
        linkEmpBO.setWorkUnit(linkEmpVO.getLinkDid());
        linkEmpBO.setJobGrade("级别1");
        linkEmpBO.setCompanyEmailAddress(linkEmpVO.getEmail());
        linkEmpBO.setOperationEnum(linkEmpVO.getOperation());
        linkEmpBO.setDefaultRoleBids(linkEmpVO.getDefaultRoleBids());
        return linkEmpBO;
    }

    /**
     * Like getLinkEmpBOUpdateReal, except the did name is looked up as in getLinkEmpBO and the
     * work unit is the VO's department name instead of the link did.
     */
    private WoquEmpBO getLinkEmpBOUpdate(LinkEmpVO linkEmpVO) {
        WoquEmpBO linkEmpBO = new WoquEmpBO();
        linkEmpBO.setCid(linkEmpVO.getCid());
        linkEmpBO.setEid(linkEmpVO.getEid());
        linkEmpBO.setDid(linkEmpVO.getDid());
        CompanyDO companyDO = companyService.findOneByCid(linkEmpVO.getCid());
        // for "bobo" companies the department name comes from the local department link
        if (companyDO != null && companyDO.getCompanyCode().contains("bobo")) {
            LinkDeptDO linkDeptDO = linkDeptService.findByCidAndDid(linkEmpVO.getCid(), linkEmpVO.getDid());
            if (linkDeptDO != null) {
                linkEmpBO.setDidName(linkDeptDO.getLinkDname());
            }
        } else {
            linkEmpBO.setDidName(linkEmpUtils.getDepName(linkEmpVO.getLinkDid()));
        }
        linkEmpBO.setEmpBid(linkEmpVO.getBid());
        if (linkEmpVO.getGender() != null) {
            linkEmpBO.setGender(linkEmpVO.getGender().getGenderName());
        }
        linkEmpBO.setMobileNumber(linkEmpVO.getPhone());
        linkEmpBO.setEmployeeNumber(linkEmpVO.getLinkEid());
        linkEmpBO.setLastName(linkEmpUtils.getLastName(linkEmpVO.getLinkEname()));
        linkEmpBO.setFirstName(linkEmpUtils.getFirstName(linkEmpVO.getLinkEname()));
        linkEmpBO.setFullName(linkEmpVO.getLinkEname());
        linkEmpBO.setUnitCode(linkEmpVO.getLinkDid());
        linkEmpBO.setWorkUnit(linkEmpVO.getLinkDname());
        linkEmpBO.setJobGrade("级别1");
        linkEmpBO.setCompanyEmailAddress(linkEmpVO.getEmail());
        linkEmpBO.setOperationEnum(linkEmpVO.getOperation());
        linkEmpBO.setDefaultRoleBids(linkEmpVO.getDefaultRoleBids());
        return linkEmpBO;
    }

}
