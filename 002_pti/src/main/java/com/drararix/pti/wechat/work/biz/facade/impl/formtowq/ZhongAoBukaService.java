/*
 * Imports one WeChat punch-correction approval into the shared-data form store and records the
 * outcome on the WxSpDetailDO. importBukaToHrec fetches the approval detail, copies its template,
 * applicant, apply time and status onto the record, and resolves the applicant to an employee id.
 * It then builds an ApiDataRequest whose form carries the applicant and category. Depending on the
 * sync config's implType, the request is completed either by the Java field mapping or by a Groovy
 * script. It is then saved through SharedDataBootApi. Every path that gets past the detail fetch
 * ends with wxSpService.update, so the record always holds a code and message.
 */
package com.drararix.pti.wechat.work.biz.facade.impl.formtowq;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.adapter.WechatServiceAdapter;
import com.drararix.pti.wechat.work.biz.bo.FormProcessBO;
import com.drararix.pti.wechat.work.biz.bo.WoquDeptBO;
import com.drararix.pti.wechat.work.biz.bo.WxAppBukaDetailBO;
import com.drararix.pti.wechat.work.biz.bo.WxApplyBukaDataContent;
import com.drararix.pti.wechat.work.biz.cons.ImplTypeEnum;
import com.drararix.pti.wechat.work.biz.core.WxSpService;
import com.drararix.pti.wechat.work.biz.core.third.WxOaService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquDepartmentService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.SyncFromToWoquDO;
import com.drararix.pti.wechat.work.dal.model.WxSpDetailDO;
import com.drararix.pti.wechat.work.remote.dto.WoquEmpDTO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.response.DataReponse;
import com.drararix.shared.groovy.GroovyCode;
import com.drararix.shared.groovy.api.pojo.GroovyConfigPojo;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZhongAoBukaService {
    private static final Logger log = LoggerFactory.getLogger(ZhongAoBukaService.class);

    @Autowired
    private WechatServiceAdapter wechatServiceAdapter;
    @Autowired
    private WxOaService wxOaService;
    @Autowired
    private WxSpService wxSpService;
    @Autowired
    private SharedDataBootApi sharedDataBootApi;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private IWoquDepartmentService iWoquDepartmentService;

    /**
     * cid selects the tenant for every lookup and the saved request; syncFromToWoquDO supplies
     * implType, className and categoryId. WxErrorException from the detail fetch propagates, and
     * the record is not updated in that case.
     */
    public void importBukaToHrec(Long cid, WxSpDetailDO wxSpDetailDO, SyncFromToWoquDO syncFromToWoquDO) throws WxErrorException {
        WxAppBukaDetailBO spDetail = wxOaService.getappBukadetail(wxSpDetailDO.getCorpId(), wxSpDetailDO.getSuiteId(), wxSpDetailDO.getSpNo());
        log.error("wxOaService.getappBukadetail：" + JsonUtil.toJson(spDetail));
        String templateId = spDetail.getTemplateId();
        String userid = spDetail.getApplyer().getUserid();
        wxSpDetailDO.setSpTemplateId(templateId);
        // applyTime is read as epoch seconds and shown in the JVM's default zone; for example, 0
        // becomes 1970-01-01T08:00 on a UTC+8 host.
        Instant instant = Instant.ofEpochSecond(spDetail.getApplyTime().longValue());
        ZoneId zone = ZoneId.systemDefault();
        wxSpDetailDO.setGmtApplyTime(LocalDateTime.ofInstant(instant, zone));
        wxSpDetailDO.setSpApplyerUserid(userid);
        wxSpDetailDO.setSpStatus(spDetail.getSpStatus());
        Integer eid = iWoquEmployeeService.getEidByWechatAccount(cid, userid);
        // With no matching employee, the record is stored with code 101 and nothing is sent to the
        // form store.
        if (eid == null) {
            wxSpDetailDO.setCode(101);
            wxSpDetailDO.setMessage("无对应的员工");
            wxSpService.update(wxSpDetailDO);
            return;
        }
        wxSpDetailDO.setEid(eid);
        log.error("wxSpDetailDO：" + JsonUtil.toJson(wxSpDetailDO));

        ApiDataRequest request = new ApiDataRequest();
        request.setParamCid(cid);
        Form form = new Form();
        // The form is attached to the request before either branch runs, so both the Java mapping
        // and the Groovy script see applicant and categoryId.
        form.addField("applicant", eid);

        String implType = syncFromToWoquDO.getImplType();
        String className = syncFromToWoquDO.getClassName();

        FormProcessBO formProcessBO = new FormProcessBO();
        formProcessBO.setCid(cid);
        formProcessBO.setEid(eid);
        formProcessBO.setWxAppBukaDetailBO(spDetail);
        formProcessBO.setRequest(request);
        form.setCategoryId(syncFromToWoquDO.getCategoryId());
        log.error("formProcessBO：" + JsonUtil.toJson(formProcessBO));

        request.setForm(form);
        // Only the JAVA branch sets params, type and callBiz; for any implType other than JAVA or
        // GROORY, the request is saved with just the applicant and categoryId in its form.
        if (ImplTypeEnum.JAVA.name().equals(implType)) {
            request = processBukaDataRequest(formProcessBO);
            //补卡
            Map<String, Object> params = new HashMap<>();
            params.put("opt", "submit");
            request.setParams(params);
            request.setType("insert");
            request.setCallBiz(true);
        }
        log.error("ImplTypeEnum.JAVA：" + JsonUtil.toJson(request));

        // The script receives the request and its return value replaces it; a result that is not
        // an ApiDataRequest makes the cast throw ClassCastException.
        if (ImplTypeEnum.GROORY.name().equals(implType)) {
            GroovyConfigPojo groovyConfig = wechatServiceAdapter.getGroovyConfig(cid, className);
            Object result = GroovyCode.execGroovy(groovyConfig.getCode(), request);
            request = (ApiDataRequest) result;
        }

        log.error("wokrflowInsert request = {}", JsonUtil.toJson(request));
        Response<DataReponse> response = sharedDataBootApi.formSave(request);
        log.error("wokrflowInsert response = {}", JsonUtil.toJson(response));
        // On success the record gets code 0; otherwise it keeps the response's own code.
        if (response.isSuccess()) {
            wxSpDetailDO.setCode(0);
            wxSpDetailDO.setMessage("success");
        } else {
            String details = response.getDetails();
            wxSpDetailDO.setCode(response.getCode());
            // At most the first 32 characters of details are appended. StringUtils.substring
            // returns null for null details, so the message then ends with the text null.
            wxSpDetailDO.setMessage(response.getMsg() + "bid: " + StringUtils.substring(details, 0, 32));
        }
        // This runs for both success and failure, after the save call returns.
        wxSpService.update(wxSpDetailDO);
    }

    /**
     * Mirrors the processDataRequest entry of ZhongAoBukaFomImpl: it mutates the form held by
     * formProcessBO's request and returns that same request.
     */
    private ApiDataRequest processBukaDataRequest(FormProcessBO formProcessBO) {
        addBukaFormField(formProcessBO.getCid(),
                formProcessBO.getRequest().getForm(), formProcessBO.getWxAppBukaDetailBO(), formProcessBO.getEid());
        return formProcessBO.getRequest();
    }

    /**
     * Adds the same fields as ZhongAoBukaFomImpl. makeup_time comes from the first content entry,
     * which must exist, and the employee-based fields are added only when the employee and its
     * hire info are found.
     */
    private void addBukaFormField(Long cid, Form form, WxAppBukaDetailBO spDetail, Integer eid) {
        //补卡
        List<WxApplyBukaDataContent> contents = spDetail.getApplyData().getContents();
        form.addField("makeup_time", new String[]{DateUtils.getDateTimeByLong(contents.get(0).getValue().getPunchCorrection().getTime())});
        form.addField("wf_audit_status", "pass");
        form.addField("sfzjtg", 1);

        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.findEmployeeDetail(cid, eid);
        if (woquEmpDTO != null && woquEmpDTO.getHireInfo() != null) {
            form.addField("job_number", woquEmpDTO.getHireInfo().getEmployeeCode());
            form.addField("dep", woquEmpDTO.getHireInfo().getDid());
            WoquDeptBO woquDeptBO = iWoquDepartmentService.getDepartmentDetail(cid, woquEmpDTO.getHireInfo().getDid());
            if (woquDeptBO != null) {
                form.addField("unit_code", woquEmpDTO.getHireInfo().getUnitCode());
            }
        }
    }
}
