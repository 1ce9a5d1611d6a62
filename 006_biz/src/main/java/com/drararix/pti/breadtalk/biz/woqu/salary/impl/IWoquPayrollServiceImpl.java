/*
 * Forwards payroll subject queries and per-employee fixed-subject saves to two injected
 * payroll-center third-party APIs. listByType always asks for the payrollFixed type, and
 * saveEmpFixedSubject sends all of an employee's entries in a single request. Neither method
 * throws when a response reports failure.
 */
package com.drararix.pti.breadtalk.biz.woqu.salary.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartEmpSubjectApi;
import com.drararix.payroll.center.api.thirdparty.PayrollCenterThirdPartSubjectApi;
import com.drararix.payroll.center.domain.dto.PayrollCenterSubjectSelectDTO;
import com.drararix.payroll.center.domain.dto.thirdparty.PayRollCenterEmpSubjectSaveResultDTO;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectDetailSaveRequest;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartEmpSubjectSaveRequest;
import com.drararix.payroll.center.domain.request.third.PayrollCenterThirdPartSubjectRequest;
import com.drararix.pti.breadtalk.biz.woqu.salary.IWoquPayrollService;

import java.util.List;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Component;

@Slf4j
@Component
public class IWoquPayrollServiceImpl implements IWoquPayrollService {
    @Resource
    private PayrollCenterThirdPartSubjectApi payrollCenterThirdPartSubjectApi;
    @Resource
    private PayrollCenterThirdPartEmpSubjectApi payrollCenterThirdPartEmpSubjectApi;

    @Override
    public List<PayrollCenterSubjectSelectDTO> listByType(Long cid) {
        PayrollCenterThirdPartSubjectRequest payrollCenterThirdPartSubjectRequest = new PayrollCenterThirdPartSubjectRequest();
        payrollCenterThirdPartSubjectRequest.setCid(cid);
        // The type is fixed here, so only subjects of the payrollFixed kind are ever listed. A
        // failed response yields null rather than an exception.
        payrollCenterThirdPartSubjectRequest.setPayrollType("payrollFixed");
        Response<List<PayrollCenterSubjectSelectDTO>> response = payrollCenterThirdPartSubjectApi.listByType(payrollCenterThirdPartSubjectRequest);
        if (response.isSuccess()) {
            return response.getData();
        }
        return null;
    }

    /**
     * All entries in list go out in one request for employee eid under company cid. The list is
     * passed on as given, with no check for null or empty.
     */
    @Override
    public List<PayRollCenterEmpSubjectSaveResultDTO> saveEmpFixedSubject(Long cid, Integer eid, List<PayrollCenterThirdPartEmpSubjectDetailSaveRequest> list) {
        PayrollCenterThirdPartEmpSubjectSaveRequest payrollCenterThirdPartEmpSubjectSaveRequest = new PayrollCenterThirdPartEmpSubjectSaveRequest();
        payrollCenterThirdPartEmpSubjectSaveRequest.setEid(eid);
        payrollCenterThirdPartEmpSubjectSaveRequest.setList(list);
        payrollCenterThirdPartEmpSubjectSaveRequest.setCid(cid);
        // The whole request is serialized to JSON and written at error level on every call, before
        // the API is invoked. It therefore appears in the error log even when the save succeeds.
        log.error("薪资入参:{}", JSONObject.toJSONString(payrollCenterThirdPartEmpSubjectSaveRequest));
        Response<List<PayRollCenterEmpSubjectSaveResultDTO>> response = payrollCenterThirdPartEmpSubjectApi.saveEmpFixedSubject(payrollCenterThirdPartEmpSubjectSaveRequest);
        if (response.isSuccess()) {
            return response.getData();
        }
        // On failure both the request and the failed response's data are logged, and that data is
        // still returned instead of null. A non-null result alone therefore does not show that the
        // save succeeded.
        log.error("保存薪资固定科目失败:{},入参:{}",JSONObject.toJSONString(response.getData()),JSONObject.toJSONString(payrollCenterThirdPartEmpSubjectSaveRequest));
        return response.getData();
    }
}
