/*
 * Declares the sign-in sync operations against DingTalk. These are: resolving a user id from an
 * employee's mobile number, fetching attendance records mapped through a sub-sign-source type map,
 * signing an employee in directly, and a per-company done call. The lookups fail with
 * DingException, while the direct sign-in may throw any Exception.
 */
package com.drararix.pti.dingding.biz.facade.wanquan;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.dal.model.LinkCompanyDO;
import com.drararix.pti.dingding.dd.domain.dto.WanQuanAttendanceRecordResult;
import com.drararix.pti.dingding.dd.req.signin.AttendanceListRecordReq;
import com.drararix.pti.dingding.domain.dto.WqEmpDTO;
import com.drararix.pti.dingding.domain.dto.signin.OtherSigninRecordDTO;
import com.drararix.pti.dingding.exp.DingException;

import java.util.List;
import java.util.Map;

public interface AsyncSignInService {

    /**
     * 通过员工手机号获取用户ID
     *
     * @return
     * @throws DingException
     */
    String getUserIdByMobile(LinkCompanyDO linkCompany, WqEmpDTO wqEmpDTO) throws DingException;

    /**
     * 钉钉获取考勤记录
     *
     * @param attendanceListRecordReq
     * @return
     * @throws DingException
     */
    List<OtherSigninRecordDTO> getAttendanceRecord(AttendanceListRecordReq attendanceListRecordReq, Map<String, Integer> subSignSourceTypeMap) throws DingException;

    /**
     * 直接调用钉钉签到
     *
     * @param linkCompanyDO
     * @param wqEmpDTO
     * @param dd
     * @return
     * @throws Exception
     */
    WanQuanAttendanceRecordResult signInAttendanceRecord(LinkCompanyDO linkCompanyDO, WqEmpDTO wqEmpDTO, AttendanceListRecordReq dd) throws Exception;

    /**
     * Returns a raw Response, so callers get no compile-time type for its payload. Unlike the
     * other calls, it declares no checked exception.
     */
    Response signinDone(Long cid);
}
