/*
 * Turns a visitor record uploaded by a device into a pending-hire employee. execute parses the raw
 * payload into a Request of VisitLogReq. bizHandler then resolves the device and rejects identity
 * numbers already on file, and transfer maps the visitor's name, identity and birth data onto a
 * pending-to-hire DTO that EmployeeService adds. Whatever happens, a notice describing the success
 * or the error is sent, and the device gets a success response.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.executor.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.id.induction.biz.service.device.DeviceService;
import com.drararix.pti.id.induction.biz.service.hr.EmployeeService;
import com.drararix.pti.id.induction.biz.service.hr.dto.WoquEmpDTO;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquHireInfoDTO;
import com.drararix.pti.waifu.biz.core.emp.dto.WoquPersonalInfoDTO;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.netty.zkbioid.annotation.CmdExecutor;
import com.drararix.pti.id.induction.netty.zkbioid.common.Request;
import com.drararix.pti.id.induction.netty.zkbioid.common.Response;
import com.drararix.pti.id.induction.netty.zkbioid.cons.FuncId;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.data.VisitLog;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.executor.ICmdExecutor;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.req.VisitLogReq;
import com.drararix.pti.id.induction.wechat.WeChatNoticeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 收到访客记录，按访客身份信息办理员工待入职
 **/
@Service
@CmdExecutor(FuncId.DEVICE_UPLOAD_VISITLOG)
public class VisitLogCmdExecutorImpl implements ICmdExecutor<String> {

    private static final Logger log = LoggerFactory.getLogger(VisitLogCmdExecutorImpl.class);

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private EmployeeService employeeService;

    @Autowired
    private WeChatNoticeService noticeService;

    @Override
    public String execute(Long cid, String devNo, Object params) {
        // Incomplete calls return success at once, without parsing or sending any notice.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(params)) {
            return Response.successToStr();
        }
        String msg = "";
        // Read before the try, so the notice sent in finally carries the trace id of the current
        // request.
        String traceId = MDC.get("traceId");
        try {
            // params is expected to be JSON text of a Request wrapping a VisitLogReq; a parse
            // failure falls into the catch like any other error.
            Request<VisitLogReq> req = JSON.parseObject(params.toString(), new TypeReference<Request<VisitLogReq>>() {
            });
            if (Argument.isNull(req) || Argument.isNull(req.getParams())) {
                throw new BizException("\u7f3a\u5c11\u53c2\u6570");
            }
            VisitLogReq visitLogReq = req.getParams();
            VisitLog visitLog = visitLogReq.getLog();
            if (Argument.isNull(visitLog)) {
                throw new BizException("\u8bbf\u5ba2\u8bb0\u5f55\u4e3a\u7a7a");
            }
            bizHandler(cid, devNo, visitLog);
            // Built only when bizHandler returned normally, so msg ends up holding either this
            // success text or the error text from the catch.
            msg = new StringBuffer("")
                    .append("\u8bbe\u5907\u5e8f\u5217\u53f7\uff1a").append(devNo).append(" , ")
                    .append("\u5f85\u5165\u804c\u6210\u529f : ").append(visitLog.getName())
                    .toString();
        } catch (Exception e) {
            log.error("emp_induction_failed msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
            msg = new StringBuffer("")
                    .append("\u8bbe\u5907\u5e8f\u5217\u53f7\uff1a").append(devNo).append(" , ")
                    .append("\u5f02\u5e38\u4fe1\u606f : ").append(e.getMessage()).append(" , ")
                    .toString();
        } finally {
            // The return inside finally means the device always gets the success response, whether
            // the employee was added or not. The outcome is reported only through this notice.
            noticeService.sendNotice(cid, this.getClass().getName(), "execute", msg, traceId);
            return Response.successToStr();
        }
    }

    private void bizHandler(Long cid, String devNo, VisitLog visitLog) {
        String identityNumber = visitLog.getIdentityNumber();
        // The device is looked up by its serial and must exist with a positive cid. The employee
        // search below uses that device's cid, while the new employee is built with the cid passed
        // in.
        DeviceDO device = deviceService.findByDevNo(devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            throw new BizException("\u8bbe\u5907\u4fe1\u606f\u5f02\u5e38");
        }
        EmployeeDto emp = employeeService.findByIdentityCode(device.getCid(), identityNumber, true);
        // Finding an employee for this identity number stops the process with a BizException, so a
        // visitor already on file is not added again.
        if (emp != null) {
            throw new BizException("\u5458\u5de5\u5df2\u5165\u804c");
        }
        Integer belongToDid = device.getBelongToDid();
        employeeService.addEmp(transfer(cid, belongToDid, visitLog));
    }

    /**
     * Splits the name at its first character: "Wang" gives firstName "W" and lastName "ang", and a
     * one-character name "W" fills both with "W". A blank or null name leaves both empty, while
     * fullName keeps the original value.
     */
    private WoquEmpDTO transfer(Long cid, Integer belongToDid, VisitLog visitLog) {
        String fullName = visitLog.getName();
        String firstName = "";
        String lastName = "";
        if (Argument.isNotBlank(fullName)) {
            int len = fullName.length();
            firstName = fullName.substring(0, 1);
            lastName = len > 1 ? fullName.substring(1, len) : firstName;
        }
        // Starts from the pending-to-hire template for this cid and fills in its personal and hire
        // sections in place.
        WoquEmpDTO emp = WoquEmpDTO.getPendingToHireInstance(cid);
        WoquPersonalInfoDTO personalInfo = emp.getPersonalInfo();
        personalInfo.setFullName(fullName);
        personalInfo.setFirstName(firstName);
        personalInfo.setIdentificationType("1");
        personalInfo.setLastName(lastName);
        personalInfo.setIdentityCode(visitLog.getIdentityNumber());
        personalInfo.setGender(visitLog.getSex());
        personalInfo.setDateOfBirth(visitLog.getAndFormatBirth());
        WoquHireInfoDTO hireInfo = emp.getHireInfo();
        // When the device has no belongToDid, did falls back to the string "1".
        hireInfo.setDid(belongToDid == null ? "1" : belongToDid.toString());
        return emp;
    }

}
