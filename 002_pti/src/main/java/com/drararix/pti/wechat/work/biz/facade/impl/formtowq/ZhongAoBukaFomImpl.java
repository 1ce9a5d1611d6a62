/*
 * Fills the form of an already prepared shared-data request from a WeChat punch-correction
 * approval, for the JAVA path of the form process. processDataRequest passes the cid, eid,
 * approval detail and the request's form to addBukaFormField, which adds fields to that form in
 * place, and then returns the same request object. The request must already carry a form. Employee
 * and department lookups only add optional fields, so a missing employee or hire info leaves those
 * fields out without failing.
 */
package com.drararix.pti.wechat.work.biz.facade.impl.formtowq;

import com.drararix.pti.wechat.work.biz.bo.FormProcessBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WxAppBukaDetailBO;
import com.drararix.pti.wechat.work.biz.bo.WxApplyBukaDataContent;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.biz.facade.IWoquFormProcess;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ZhongAoBukaFomImpl implements IWoquFormProcess {
    private static final Logger log = LoggerFactory.getLogger(ZhongAoBukaFomImpl.class);

    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    @Override
    public ApiDataRequest processDataRequest(FormProcessBO formProcessBO) {
        addBukaFormField(formProcessBO.getCid(),
                formProcessBO.getRequest().getForm(), formProcessBO.getWxAppBukaDetailBO(), formProcessBO.getEid());
        return formProcessBO.getRequest();
    }

    private void addBukaFormField(Long cid, Form form, WxAppBukaDetailBO spDetail, Integer eid){
        //补卡
        List<WxApplyBukaDataContent> contents = spDetail.getApplyData().getContents();
        // Only the first content entry is read, and it must hold a punch correction; an empty
        // contents list throws IndexOutOfBoundsException. The formatted time is wrapped in a
        // one-element String array.
        form.addField("makeup_time",  new String[]{DateUtils.getDateTimeByLong(contents.get(0).getValue().getPunchCorrection().getTime())});
        form.addField("wf_audit_status", "pass");
        form.addField("sfzjtg", 1);

        // The employee is looked up by cid and eid; if it or its hire info is null, job_number,
        // dep and unit_code are all skipped.
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        if (woquEmpDTO != null && woquEmpDTO.getHireInfo() != null){
            form.addField("job_number", woquEmpDTO.getHireInfo().getEmployeeCode());
            form.addField("dep", woquEmpDTO.getHireInfo().getDid());
            WoquDeptBO woquDeptBO = iWoquDepartmentService.getDepartmentDetail(cid, woquEmpDTO.getHireInfo().getDid());
            // unit_code is taken from the hire info, but it is only added when the department
            // lookup for that did returns non-null.
            if (woquDeptBO != null) {
                form.addField("unit_code", woquEmpDTO.getHireInfo().getUnitCode());
            }
        }
    }



}
