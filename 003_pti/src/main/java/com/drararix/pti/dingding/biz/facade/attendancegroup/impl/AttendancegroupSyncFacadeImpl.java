/*
 * Applies one employee's support attendance-group change on the linked side. supportSync first
 * checks the company's SYNC_ATTENDANCEGROUP profile value and the linked-company record, then
 * finds the employee's link record; if there is none, it fetches the employee, pushes a create
 * through orgEmpSyncOut and looks the link up again. With a link in hand, type "add" moves the
 * user by the to department and "delete" by the from department. Early exits log at error level
 * and return without throwing, and only failures from the fetch or the push are rethrown as
 * BizException.
 */
package com.drararix.pti.dingding.biz.facade.attendancegroup.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.bo.SupportAttendanceGroupBO;
import com.drararix.pti.dingding.biz.core.DingAttendanceService;
import com.drararix.pti.dingding.biz.core.LinkEmpService;
import com.drararix.pti.dingding.biz.facade.attendancegroup.IAttendancegroupSyncFacade;
import com.drararix.pti.dingding.cons.CompanyProfileNameEnum;
import com.drararix.pti.dingding.cons.OperationTypeEnum;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.bo.WqEmpGeBO;
import com.drararix.pti.dingding.domain.dto.WqEmpChangeDTO;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;
import com.drararix.pti.dingding.exp.LinkException;
import com.drararix.pti.dingding.exp.WqException;
import com.drararix.pti.dingding.inner.biz.core.LinkCompanyProfileService;
import com.drararix.pti.dingding.sync.interfaces.ICompany;
import com.drararix.pti.dingding.sync.interfaces.IOrgEmpSyncOut;
import com.drararix.pti.dingding.sync.interfaces.IWqOrgAndEmp;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class AttendancegroupSyncFacadeImpl implements IAttendancegroupSyncFacade {

    private static final Logger log = LoggerFactory.getLogger(AttendancegroupSyncFacadeImpl.class);

    @Resource
    private IWqOrgAndEmp wqOrgAndEmp;
    @Resource
    private ICompany company;
    @Resource
    private DingDevTokenService dingDevTokenService;
    @Resource
    private LinkEmpService linkEmpService;
    @Resource
    private IOrgEmpSyncOut orgEmpSyncOut;
    @Resource
    private LinkCompanyProfileService linkCompanyProfileService;
    @Resource
    private DingAttendanceService dingAttendanceService;

    @Override
    public void supportSync(SupportAttendanceGroupBO supportAttendanceGroupBO) {
        Long cid = supportAttendanceGroupBO.getCid();
        // "N" is passed along with the profile name; any returned value other than "N", null
        // included, lets the sync continue.
        String syncAttendancegroup = linkCompanyProfileService.getLinkCompanyProfileDO(cid, CompanyProfileNameEnum.SYNC_ATTENDANCEGROUP.name(), "N");
        if ("N".equals(syncAttendancegroup)) {
            log.error("supportSync#SYNC_ATTENDANCEGROUP#turn_off_return,cid:{}", cid);
            return;
        }

        Integer eid = supportAttendanceGroupBO.getEid();
        // getFrom is used for "delete" and getTo for "add" further down.
        Integer did = supportAttendanceGroupBO.getFrom();
        Integer supportDid = supportAttendanceGroupBO.getTo();
        String type = supportAttendanceGroupBO.getType();

        // Every later move call needs the linked-company record, so a missing one ends the sync
        // before any employee work.
        LinkCorpVO linkCorpVO = company.getLinkCorpVO(cid);
        if (linkCorpVO == null) {
            log.error("company#getLinkCorpVO#null,cid:{}", cid);
            return;
        }

        // With no link record, this branch fetches the employee and pushes a create so that a link
        // record can exist.
        LinkEmpDO linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
        if (linkEmpDO == null) {
            log.error("support_person_not_exist_syncOneEmpOut_start");
            WqEmpGeBO wqEmpDelBO = new WqEmpGeBO();
            wqEmpDelBO.setCid(cid);
            wqEmpDelBO.setEid(eid);
            Response<WqEmpDTO> response;
            try {
                response = wqOrgAndEmp.getEmp(wqEmpDelBO);
            } catch (WqException e) {
                log.error("wqOrgAndEmp#getEmp#error:{}", ExceptionUtils.getStackTrace(e));
                // The checked WqException is wrapped in a BizException carrying only its message,
                // so the stack trace survives only in the log.
                throw new BizException(e.getMsg());
            }
            WqEmpDTO wqEmpDTO = response.getData();

            String phone = wqEmpDTO.getMobileNumber();
            // An employee without a mobile number is not pushed, and the sync stops here without
            // an error.
            if (Argument.isBlank(phone)) {
                log.error("support_person_not_exist_syncOneEmpOut_phone_blank,cid:{},eid:{}", cid, eid);
                return;
            }
            WqEmpChangeDTO wqEmpChangeDTO = new WqEmpChangeDTO();
            wqEmpChangeDTO.setWqEmpDTO(wqEmpDTO);
            // The change is tagged as a CREATE operation carrying the fetched employee.
            wqEmpChangeDTO.setOperationTypeEnum(OperationTypeEnum.CREATE);
            try {
                orgEmpSyncOut.syncOneEmpOut(wqEmpChangeDTO);
            } catch (LinkException e) {
                log.error("wqOrgAndEmp#getEmp#error:{}", ExceptionUtils.getStackTrace(e));
                throw new BizException(e.getMsg());
            }
            log.error("support_person_not_exist_syncOneEmpOut_end");
        }
        // Re-read so that a link record written by the push above is picked up; when one was
        // already found, this repeats the same query.
        linkEmpDO = linkEmpService.getLinkEmpDO(cid, eid);
        // If the record is still absent, there is no link eid to move, so the sync stops.
        if (linkEmpDO == null) {
            log.error("support_person_link_emp_notexist");
            return;
        }

        // Example: with from=10, to=20 and type "add", the user is moved by department 20, while
        // "delete" uses department 10; any other type does nothing.
        if ("add".equals(type)) {
            // The same link eid fills both user arguments of the move call.
            dingAttendanceService.moveUserToAttendanceGroupByDid(linkCorpVO, supportDid, linkEmpDO.getLinkEid(), linkEmpDO.getLinkEid());
        }

        if ("delete".equals(type)) {
            dingAttendanceService.moveUserToAttendanceGroupByDid(linkCorpVO, did, linkEmpDO.getLinkEid(), linkEmpDO.getLinkEid());
        }
    }
}
