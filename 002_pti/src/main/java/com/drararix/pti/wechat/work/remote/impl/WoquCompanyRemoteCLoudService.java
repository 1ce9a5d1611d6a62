/*
 * Wraps the remote platform APIs that a tenant-provisioning flow calls to create a company and
 * fill it with starting data, and to read or update company records afterwards. Most setup methods
 * follow one pattern: build a request, time the remote call, then return true or the data on
 * success. On failure they log, send a DingUtils alert and a WechatRobotUtil monitor message, and
 * return false or null. The record query and update methods only log failures and hand back
 * whatever the response holds. The setup steps share the configured template company id as their
 * copy source, and the two comma-separated app lists are read from configuration. Calls within the
 * class are independent, except that insertSetting expects the worktime types that
 * listWorktimeType returns for the same company.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.google.gson.JsonObject;
import com.drararix.accumulative.api.AppHolidayRuleApi;
import com.drararix.accumulative.domain.AccmBaseRequest;
import com.drararix.commons.cons.EnableStatusEnum;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.DataRepairApi;
import com.drararix.form.definition.domain.request.DataRepairReq;
import com.drararix.hr.core.api.HrNewOrganizationApi;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.oapidto.HrOapiCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.oapi.organdlegalentity.HrSaveLegalEntityReqeust;
import com.drararix.hr.core.oapi.HrCompanyLegalEntityOapi;
import com.drararix.pti.wechat.work.remote.IWoquCompanyRemote;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.pti.wechat.work.utils.GsonHelper;
import com.drararix.schedule.task.dto.chooser.TaskChooserDepDTO;
import com.drararix.schedule.task.shift.api.ScheduleShiftSettingApi;
import com.drararix.schedule.task.shift.domain.dto.setting.ShiftSettingTimeDTO;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeBaseDTO;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftWorktimeTypeRequest;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.api.company.CompanyInitApi;
import com.drararix.shared.control.api.company.CompanyManageApi;
import com.drararix.shared.control.api.module.ModuleCompanyApi;
import com.drararix.shared.control.api.privilege.PrivilegeCopyApi;
import com.drararix.shared.control.domain.dto.company.CompanyFindDTO;
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyInsertDTO;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.control.domain.dto.company.CompanySchemaDTO;
import com.drararix.shared.control.domain.dto.company.DictDTO;
import com.drararix.shared.control.domain.request.company.CompanyCreateRequest;
import com.drararix.shared.control.domain.request.company.CompanyInitDataRequest;
import com.drararix.shared.control.domain.request.company.HrCompanyIdRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyInsertRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyQueryRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySaveDTOCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySaveRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySchemaRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyTagRequestCopy;
import com.drararix.shared.control.domain.request.company.HrFindAllCompanyRequestCopy;
import com.drararix.shared.control.domain.request.module.ModuleSaveOrDelRequest;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeAdd;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeCopyRequest;
import com.drararix.shared.data.domain.dto.FormDTO;
import com.drararix.shared.data.request.FormRequest;
import com.drararix.shared.foundation.api.option.OptionApi;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;
import com.drararix.shared.foundation.domain.request.option.OptionItemListQueryRequest;
import com.drararix.shared.message.api.client.NoticeApi;
import com.drararix.shared.message.api.dto.NoticeRuleDTO;
import com.drararix.shared.message.api.request.NoticeRuleListRequest;
import com.drararix.shared.message.api.request.SaveNoticeRuleRequest;
import com.drararix.shared.resource.api.client.AoneCompanyResourceApi;
import com.drararix.shared.resource.api.request.resource.AoneUpdateResourceGroupRelStatusRequest;
import com.drararix.shared.search.common.ChooserDep;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.CopyAutoCreateUserRuleRequest;
import com.drararix.shared.user.domain.request.user.GetRoleKindByUidRequest;
import com.drararix.time.device.api.DeviceApi;
import com.drararix.time.device.domain.request.BaseRequest;
import com.drararix.time.rule.api.AttendancePolicyApi;
import com.drararix.time.rule.domain.request.policy.AttendancePolicyQueryRequest;
import com.drararix.workflow.def.api.IWorkflowExport;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * Spring bean registered under an explicit name, so callers that pick an IWoquCompanyRemote
 * implementation by bean name must use this exact string. It holds no per-request state. Only
 * handelAppsIdentity and handelAppsModular are ever rewritten after injection, and only with their
 * trimmed text.
 */
@Slf4j
@Service("WoquCompanyRemoteCLoudService")
public class WoquCompanyRemoteCLoudService implements IWoquCompanyRemote {

    /**
     * Backs the company record methods (find, get, create, modify, checkName, list and id
     * lookups). None of those methods alert on failure; they only log.
     */
    @Autowired
    private CompanyManageApi companyManageApi;
    /**
     * Used for two separate steps: creating the tenant in createWeixin and copying starting data
     * into it in afterCreateWeixinInitialization.
     */
    @Autowired
    private CompanyInitApi companyInitApi;
    /**
     * Serves both privilegeCopy, which copies from the template company, and addWorkflowAndCustom,
     * which takes only the target cid.
     */
    @Autowired
    private PrivilegeCopyApi privilegeCopyApi;
    @Autowired
    private UserApi userApi;
    @Autowired
    private NoticeApi noticeApi;
    @Autowired
    private OptionApi optionApi;
    @Autowired
    private AttendancePolicyApi attendancePolicyApi;
    @Autowired
    private AppHolidayRuleApi appHolidayRuleApi;
    @Autowired
    private DataRepairApi dataRepairApi;
    @Autowired
    private HrCompanyLegalEntityOapi hrCompanyLegalEntityOapi;
    @Autowired
    private HrCommonOrganizationApi hrCommonOrganizationApi;
    @Autowired
    private HrNewOrganizationApi hrNewOrganizationApi;
    @Autowired
    private IWorkflowExport iWorkflowExport;
    @Autowired
    private ScheduleShiftSettingApi scheduleShiftSettingApi;
    @Autowired
    private AoneCompanyResourceApi aoneCompanyResourceApi;
    @Autowired
    private ModuleCompanyApi moduleCompanyApi;
    @Autowired
    private DeviceApi deviceApi;

    /**
     * Holds the template company id as text. Each method that uses it parses it with
     * Long.parseLong at call time, so a non-numeric value fails with NumberFormatException inside
     * the call, not at startup. It is the source for data, privilege, notice rule, user rule,
     * workflow and option copies.
     */
    @Value("${templateCamponyId}")
    private String templateCamponyId;
    /**
     * Comma-separated identities sent by updateResourceGroupRelStatus. When it is null or empty,
     * that method falls back to two built-in identities. When it has text, the method replaces the
     * field with its trimmed value.
     */
    @Value("${handelAppsIdentity}")
    private String handelAppsIdentity;
    /**
     * Comma-separated module keys sent by moduleCompanyRelSaveOrDel. It follows the same rule as
     * handelAppsIdentity: an empty or null value falls back to a single default key, and any other
     * value is trimmed back into the field.
     */
    @Value("${handelAppsModular}")
    private String handelAppsModular;

    /**
     * Sends the failure alerts. Each alert carries a tag, the company id (null or 0L in the two
     * creation steps) and the traceId read from the logging MDC, so the alert can be matched to
     * the request's log lines.
     */
    @Autowired
    private DingUtils dingUtils;

    /**
     * Returns the response data even when the call failed; the failure is only logged, so callers
     * must cope with whatever a failed response carries.
     */
    @Override
    public FormDTO find(Long cid) {
        FormRequest formRequest = new FormRequest();
        formRequest.setCid(cid);
        Response<FormDTO> response = companyManageApi.find(formRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_find:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Looks a company up by its bid, not by cid. As with find, a failure is logged but the
     * response data is still returned.
     */
    @Override
    public CompanyFindDTO get(String bid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setBid(bid);
        Response<CompanyFindDTO> response = companyManageApi.get(queryRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_get:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Passes isEnable through unchanged, so the remote service decides how to filter by it.
     */
    @Override
    public List<CompanyListDTO> findAllCompanyList(String isEnable) {
        HrFindAllCompanyRequestCopy findAllRequest = new HrFindAllCompanyRequestCopy();
        findAllRequest.setIsEnable(isEnable);
        Response<List<CompanyListDTO>> response = companyManageApi.findAllCompanyList(findAllRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_findAllCompanyList:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Reports success purely from the response flag; the created company is not returned, so a
     * caller that needs its id must look it up afterwards.
     */
    @Override
    public Boolean create(CompanyInsertDTO dto) {
        HrCompanyInsertRequestCopy insertRequest = new HrCompanyInsertRequestCopy();
        insertRequest.setCompany(dto);
        Response response = companyManageApi.create(insertRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_create:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.isSuccess();
    }

    /**
     * Creates the tenant for a corp and has three outcomes. Response code 14100029 is checked
     * before the success flag, so that case returns a CompanyInfo with only its cid set, parsed
     * from the message, and sends no alerts. Any other failure logs, alerts and returns null.
     * Success returns the created CompanyInfo. The corp id becomes the company code and the user
     * id becomes the account; tag is fixed at 3 and db at 0.
     */
    @Override
    public CompanyInfo createWeixin(String corpid, String corpName, String userid, String password,
            String corpScale, String corpIndustry, String location) {
        CompanyCreateRequest createRequest = new CompanyCreateRequest();
        createRequest.setCode(corpid);
        createRequest.setCname(corpName);
        createRequest.setTag(3);
        createRequest.setDb(0);
        createRequest.setAccount(userid);
        createRequest.setIndustryId(corpIndustry);
        createRequest.setSize(corpScale);
        createRequest.setHeadquarters(location);
        log.info("CompanyCreateRequest ：{}", createRequest.toString());
        // Set after the log line, and cleared before any alert below, so the password shows in neither.
        createRequest.setPassword(password);
        Response<CompanyInfo> response = companyInitApi.create(createRequest);
        log.info("CompanyCreateRequest-Msg ：{}", response.getMsg());
        //this code carries the existing cid in the message
        if (response.getCode()==14100029) {
            // The returned object holds only the cid. Every other CompanyInfo field is left unset,
            // so callers on this path must not expect names or accounts.
            CompanyInfo companyInfo = new CompanyInfo();
            // Takes the second comma-separated piece, then the part after its first colon. For a
            // message such as "x,cid:42", split(",")[1] gives "cid:42" and split(":")[1] gives
            // "42", which becomes 42L. A message without those separators throws
            // ArrayIndexOutOfBoundsException, non-digits throw NumberFormatException, and neither
            // is caught here.
            String mCid = response.getMsg().split(",")[1].split(":")[1];
            companyInfo.setCid(Long.parseLong(mCid));
            return companyInfo;
        }
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_createWeixin:调用接口失败，失败原因：" + response.getMsg());
            // The cid argument is null because no company id exists yet when creation fails.
            dingUtils.sendNotify("createWeixin--fail",null, MDC.get("traceId"),response.getMsg());
            createRequest.setPassword(null);
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "createWeixin", "0", JsonUtil.toJson(createRequest), JsonUtil.toJson(response), response.getMsg());
            return null;
        }
        return response.getData();
    }

    /**
     * Copies the template company's starting data into the new company through companyInitApi. It
     * returns false after alerting if the call fails. The Ding alert passes 0L as its id while the
     * monitor message carries the real cid as text.
     */
    @Override
    public Boolean afterCreateWeixinInitialization(Long cid) {
        CompanyInitDataRequest initDataRequest = new CompanyInitDataRequest();
        initDataRequest.setCid(cid);
        initDataRequest.setSourceCid(Long.parseLong(templateCamponyId));
        log.info("afterCreateWeixinInitialization ：{}", initDataRequest.toString());
        Response response = companyInitApi.initData(initDataRequest);
        log.info("afterCreateWeixinInitialization-Msg ：{}", response.getMsg());
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_afterCreateWeixinInitialization:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("afterCreateWeixinInitialization--fail",0L, MDC.get("traceId"),response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "companyInitApi.initData", cid + "", JsonUtil.toJson(initDataRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    @Override
    public Boolean createLegalEntity(Long cid, String code, String cname) {
        HrSaveLegalEntityReqeust reqeust = new HrSaveLegalEntityReqeust();
        reqeust.setCid(cid);
        HrOapiCompanyLegalEntityDTO hrOapiCompanyLegalEntityDTO = new HrOapiCompanyLegalEntityDTO();
        // String concatenation puts the cid digits first and the fixed suffix after them. For cid
        // 1001 the code starts with "1001" and then the suffix, so distinct cids give distinct
        // entity codes.
        hrOapiCompanyLegalEntityDTO.setCode(cid + "61e789b4e4b043f302c471f4");
        hrOapiCompanyLegalEntityDTO.setCname(cname);
        hrOapiCompanyLegalEntityDTO.setStartDate(LocalDate.now());
        // The open end date appears twice: as a LocalDate here and as the plain string in
        // periodEnd. Likewise, today appears both as startDate and, formatted by DateUtils, as
        // periodStart. Keep each pair consistent if either changes.
        hrOapiCompanyLegalEntityDTO.setEndDate(LocalDate.parse("9999-12-12"));
        hrOapiCompanyLegalEntityDTO.setTag("1");
        hrOapiCompanyLegalEntityDTO.setPeriodStart(DateUtils.localDate2String(LocalDate.now()));
        hrOapiCompanyLegalEntityDTO.setPeriodEnd("9999-12-12");
        reqeust.setLegalEntityDTO(hrOapiCompanyLegalEntityDTO);
        log.info("CompanyCreateRequest ：{}", reqeust.toString());

        // The timer wraps only the remote call, so the logged milliseconds exclude request
        // building and any alert sending. The same pattern repeats in the other setup methods.
        long startTime = System.currentTimeMillis();
        Response<HrOapiCompanyLegalEntityDTO> response = hrCompanyLegalEntityOapi.createLegalEntity(reqeust);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_createLegalEntity,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_createLegalEntity:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_createLegalEntity:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("createLegalEntity--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "createLegalEntity", cid + "", JsonUtil.toJson(reqeust), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean saveOrUpdate(Long cid, String linkCid, String cname) {
        CommonOrgSaveRequest request = new CommonOrgSaveRequest();
        request.setCid(cid);
        Map<String, Object> map = new HashMap<>();
        map.put("name", cname);
        map.put("unit_code", linkCid);
        map.put("start_date", DateUtils.getNowDateSecond());
        map.put("end_date", "9999-12-12");
        // Parent department id 1 is the same did that insertSetting puts in its department
        // chooser.
        map.put("parent_did", 1);
        request.setOrgUnit(map);
        log.info("CommonOrgSaveRequest ：{}", request.toString());

        long startTime = System.currentTimeMillis();
        Response<OrgSaveReturnDto> response = hrCommonOrganizationApi.saveOrUpdate(request);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_saveOrUpdate,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_saveOrUpdate:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_saveOrUpdate:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("saveOrUpdate--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "saveOrUpdate", cid + "", JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean saveOrUpdateForRootname(Long cid, String cname, String bid) {
        log.error("WoquCompanyRemoteCloudService_saveOrUpdateForTootname： " + cid + "----" + cname + "----" + bid);
        CommonOrgSaveRequest request = new CommonOrgSaveRequest();
        request.setCid(cid);
        Map<String, Object> map = new HashMap<>();
        map.put("name", cname);
        request.setBid(bid);
        request.setOrgUnit(map);
        log.info("CommonOrgSaveRequest ：{}", request.toString());

        long startTime = System.currentTimeMillis();
        Response<OrgSaveReturnDto> response = hrCommonOrganizationApi.saveOrUpdate(request);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_saveOrUpdateForTootname,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_saveOrUpdateForTootname:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_saveOrUpdateForTootname:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("saveOrUpdateForTootname--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "saveOrUpdateForRootname", cid + "", JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean createRootWorkUnit(Long cid) {
        log.info("createRootWorkUnit ：{}", cid);

        long startTime = System.currentTimeMillis();
        Response<Boolean> response = hrNewOrganizationApi.createRootWorkUnit(cid);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_createRootWorkUnit,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_createRootWorkUnit:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_createRootWorkUnit:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("createRootWorkUnit--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "createRootWorkUnit", cid + "", JsonUtil.toJson(cid), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean privilegeCopy(Long cid) {
        PrivilegeCopyRequest privilegeCopyRequest = new PrivilegeCopyRequest();
        privilegeCopyRequest.setSourceCid(Long.parseLong(templateCamponyId));
        privilegeCopyRequest.setTargetCid(cid);
        log.info("PrivilegeCopyRequest ：{}", privilegeCopyRequest.toString());

        long startTime = System.currentTimeMillis();
        Response response = privilegeCopyApi.privilegeCopy(privilegeCopyRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_privilegeCopy,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_privilegeCopy:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_privilegeCopy:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("privilegeCopy--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "privilegeCopy", cid + "", JsonUtil.toJson(privilegeCopyRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean copyAllFromTemp(Long cid) {
        DataRepairReq dataRepairRequest = new DataRepairReq();
        dataRepairRequest.setSourceCid(Long.parseLong(templateCamponyId));
        dataRepairRequest.setTargetCid(cid);
        log.info("DataRepairReq ：{}", dataRepairRequest.toString());
        long startTime = System.currentTimeMillis();
        Response response = dataRepairApi.copyAllFromTemp(dataRepairRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_copyAllFromTemp,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_copyAllFromTemp:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_copyAllFromTemp:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("copyAllFromTemp--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "copyAllFromTemp", cid + "", JsonUtil.toJson(dataRepairRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid) {
        try {
            NoticeRuleListRequest request = new NoticeRuleListRequest();
            request.setNowPageIndex(1);
            // A single page of up to 1000 rules is fetched, so any template rules beyond the first
            // 1000 are not copied.
            request.setPageSize(1000);
            request.setEnabledStatus("ENABLE");
            request.setCid(Long.parseLong(templateCamponyId));
            Response<Page<NoticeRuleDTO>> responses = noticeApi.noticeRuleList(request);
            if (responses.isSuccess() && responses.getData() != null) {
                List<NoticeRuleDTO> listNotices = responses.getData().getList();
                if (listNotices != null && listNotices.size() > 0) {
                    for (NoticeRuleDTO nrd : listNotices) {
                        SaveNoticeRuleRequest requestSave = noticeSaveSaveNoticeRuleRequest(nrd, did, dname, listEid);
                        // The helper is static and takes no cid, so the target company is set on
                        // each request after it is built.
                        requestSave.setCid(cid);
                        Response responsesSave = noticeApi.saveNoticeRule(requestSave);
                        if (responsesSave.isSuccess()) {
                            log.error("WoquCompanyRemoteCloudService_noticeApi:success：" + requestSave.getBid());
                        } else {
                            log.error("WoquCompanyRemoteCloudService_noticeApi.saveNoticeRule:fail：" + requestSave.getBid() + "--" + responsesSave.getMsg());
                            dingUtils.sendNotify("noticeApi.saveNoticeRule--fail", cid, MDC.get("traceId"), responsesSave.getMsg());
                            WechatRobotUtil.sendMonitor(responsesSave.getCode(), "WoquCompanyRemoteCLoudService", "saveNoticeRule", cid + "", JsonUtil.toJson(requestSave), JsonUtil.toJson(responsesSave), responsesSave.getMsg());
                        }
                    }
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    @Override
    public Boolean copyAutoCreateUserRule(Long cid) {
        CopyAutoCreateUserRuleRequest copyRequest = new CopyAutoCreateUserRuleRequest();
        copyRequest.setTargetCid(cid);
        copyRequest.setSourceCid(Long.parseLong(templateCamponyId));
        log.info("CopyAutoCreateUserRuleRequest ：{}", copyRequest.toString());

        long startTime = System.currentTimeMillis();
        Response response = userApi.copyAutoCreateUserRule(copyRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_copyAutoCreateUserRule,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_copyAutoCreateUserRule:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_copyAutoCreateUserRule:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("copyAutoCreateUserRule--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "copyAutoCreateUserRule", cid + "", JsonUtil.toJson(copyRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean synchExport(Long targetCid) {
        try {
            long startTime_d = System.currentTimeMillis();
            //先执行删除动作
            iWorkflowExport.removeAllByCid(targetCid);
            long endTime_d = System.currentTimeMillis();
            log.error("WoquCompanyRemoteCloudService_removeAllByCid流程接口调用时间： " + (endTime_d - startTime_d) + "ms");

            long startTime = System.currentTimeMillis();
            Response response = iWorkflowExport.synchExport(Long.parseLong(templateCamponyId), targetCid, true);
            long endTime = System.currentTimeMillis();
            log.error("WoquCompanyRemoteCloudService_synchExport流程接口调用时间： " + (endTime - startTime) + "ms");

            if (response.isSuccess()) {
                log.error("WoquCompanyRemoteCloudService_synchExport:success");
                return true;
            } else {
                log.error("WoquCompanyRemoteCloudService_synchExport:调用接口失败，失败原因：" + response.getMsg());
                dingUtils.sendNotify("synchExport--fail", targetCid, MDC.get("traceId"), response.getMsg());
                WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "synchExport", targetCid + "", JsonUtil.toJson(targetCid), JsonUtil.toJson(response), response.getMsg());
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public WorktimeTypeWholeListDTO listWorktimeType(Long cid) {
        ShiftWorktimeTypeRequest worktimeTypeRequest = new ShiftWorktimeTypeRequest();
        worktimeTypeRequest.setCid(cid);
        Response<WorktimeTypeWholeListDTO> response = scheduleShiftSettingApi.listWorktimeType(worktimeTypeRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listWorktimeType:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("listWorktimeType--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "listWorktimeType", cid + "", JsonUtil.toJson(worktimeTypeRequest), JsonUtil.toJson(response), response.getMsg());
            return null;
        }
        log.error("WoquCompanyRemoteCloudService_insertSetting:success");
        return response.getData();
    }

    @Override
    public Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        List<ShiftSettingTimeDTO> timeList = getShiftSettingTimeDTOs(worktimeTypeWholeListDTO);

        ShiftSettingSaveRequest shiftSettingRequest = new ShiftSettingSaveRequest();
        shiftSettingRequest.setCid(cid);
        shiftSettingRequest.setName("长白班");
        shiftSettingRequest.setShortCode("CBB");
        shiftSettingRequest.setIsAutoAttend(1);
        shiftSettingRequest.setTimeList(timeList);
        List<TaskChooserDepDTO> didList = new ArrayList<>();
        TaskChooserDepDTO taskChooserDepDTO = new TaskChooserDepDTO();
        // Department id 1 matches the parent_did used in saveOrUpdate.
        taskChooserDepDTO.setDid(1);
        taskChooserDepDTO.setIsInclude(0);
        didList.add(taskChooserDepDTO);
        shiftSettingRequest.setDidList(didList);

        long startTime = System.currentTimeMillis();
        Response<Boolean> response = scheduleShiftSettingApi.insertSetting(shiftSettingRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_insertSetting,时间： " + (endTime - startTime) + "ms");
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_insertSetting:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("insertSetting--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "insertSetting", cid + "", JsonUtil.toJson(shiftSettingRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        log.error("WoquCompanyRemoteCloudService_insertSetting:success");
        return true;
    }

    @Override
    public Boolean addWorkflowAndCustom(Long cid) {
        PrivilegeAdd privilegeAdd = new PrivilegeAdd();
        privilegeAdd.setCid(cid);

        long startTime = System.currentTimeMillis();
        Response response = privilegeCopyApi.addWorkflowAndCustom(privilegeAdd);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_addWorkflowAndCustom,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_addWorkflowAndCustom:success");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_addWorkflowAndCustom:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("addWorkflowAndCustom--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "addWorkflowAndCustom", cid + "", JsonUtil.toJson(privilegeAdd), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * Builds the default day from the company's worktime types. With a standard work type W and a
     * rest type R it gives 09:00–12:00 W, 12:00–13:00 R (rest), then 13:00–18:00 W. Without R the
     * 12:00–13:00 gap is simply left out. Without W the list is empty.
     */
    private static List<ShiftSettingTimeDTO> getShiftSettingTimeDTOs(WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        List<ShiftSettingTimeDTO> timeList = new ArrayList<>();
        WorktimeTypeBaseDTO worktimeTypeBaseDTO = getWorktimeType1(worktimeTypeWholeListDTO);
        // The two work slots both depend on W, so without it no slot is built, even if a rest type
        // exists.
        if (worktimeTypeBaseDTO != null) {
            ShiftSettingTimeDTO timeData1 = new ShiftSettingTimeDTO();
            // A start and end day index of 1 keep every slot within the same day.
            timeData1.setStartDayIndex(1);
            timeData1.setEndDayIndex(1);
            timeData1.setStartTimeStr("09:00");
            timeData1.setEndTimeStr("12:00");
            timeData1.setWorktimeType(worktimeTypeBaseDTO.getName());
            // Each slot refers to its type both by name and by bid, so both come from the same DTO
            // to keep them in agreement.
            timeData1.setFkScheduleShiftWorktimeTypeBid(worktimeTypeBaseDTO.getBid());
            timeData1.setIsRest(false);
            timeList.add(timeData1);

            WorktimeTypeBaseDTO worktimeTypeBaseDTO2 = getWorktimeType2(worktimeTypeWholeListDTO);
            if (worktimeTypeBaseDTO2 != null) {
                ShiftSettingTimeDTO timeData2 = new ShiftSettingTimeDTO();
                timeData2.setStartDayIndex(1);
                timeData2.setEndDayIndex(1);
                timeData2.setStartTimeStr("12:00");
                timeData2.setEndTimeStr("13:00");
                timeData2.setWorktimeType(worktimeTypeBaseDTO2.getName());
                timeData2.setFkScheduleShiftWorktimeTypeBid(worktimeTypeBaseDTO2.getBid());
                timeData2.setIsRest(true);
                timeList.add(timeData2);
            }

            ShiftSettingTimeDTO timeData3 = new ShiftSettingTimeDTO();
            timeData3.setStartDayIndex(1);
            timeData3.setEndDayIndex(1);
            timeData3.setStartTimeStr("13:00");
            timeData3.setEndTimeStr("18:00");
            timeData3.setWorktimeType(worktimeTypeBaseDTO.getName());
            timeData3.setFkScheduleShiftWorktimeTypeBid(worktimeTypeBaseDTO.getBid());
            timeData3.setIsRest(false);
            timeList.add(timeData3);
        }
        return timeList;
    }

    /**
     * Picks the first type with isRest 0 and isStandard 1; when several qualify, list order
     * decides. The input and its worktimeTypeList must be non-null. listWorktimeType returns null
     * on failure, and passing that here throws NullPointerException.
     */
    private static WorktimeTypeBaseDTO getWorktimeType1(WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        for (WorktimeTypeBaseDTO worktimeTypeBaseDTO : worktimeTypeWholeListDTO.getWorktimeTypeList()) {
            if (worktimeTypeBaseDTO.getIsRest() == 0
                    && worktimeTypeBaseDTO.getIsStandard() == 1) {
                return worktimeTypeBaseDTO;
            }
        }
        return null;
    }

    /**
     * Picks the first type with isRest 1 and isStandard 0, used for the 12:00–13:00 slot. Same
     * non-null precondition and first-match rule as the lookup above.
     */
    private static WorktimeTypeBaseDTO getWorktimeType2(WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        for (WorktimeTypeBaseDTO worktimeTypeBaseDTO : worktimeTypeWholeListDTO.getWorktimeTypeList()) {
            if (worktimeTypeBaseDTO.getIsRest() == 1
                    && worktimeTypeBaseDTO.getIsStandard() == 0) {
                return worktimeTypeBaseDTO;
            }
        }
        return null;
    }

    @Override
    public Boolean modify(Long cid, String companyName) {
        CompanyListDTO hrCompanyListDTO = findHrCompanyListDTO(cid);
        HrCompanySaveRequestCopy saveRequest = new HrCompanySaveRequestCopy();
        HrCompanySaveDTOCopy dto = new HrCompanySaveDTOCopy();
        dto.setBid(hrCompanyListDTO.getBid());
        dto.setCode(hrCompanyListDTO.getCode());
        dto.setCname(companyName);
        dto.setPayment("1");
        saveRequest.setCompany(dto);
        saveRequest.setCid(cid);

        Response response = companyManageApi.modify(saveRequest);
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_modify: success!");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_modify:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean modifyPayment(Long cid, String payment, String versionsId, String versionsName) {
        CompanyListDTO hrCompanyListDTO = findHrCompanyListDTO(cid);
        HrCompanySaveRequestCopy saveRequest = new HrCompanySaveRequestCopy();
        HrCompanySaveDTOCopy dto = new HrCompanySaveDTOCopy();
        dto.setBid(hrCompanyListDTO.getBid());
        dto.setCode(hrCompanyListDTO.getCode());
        dto.setPayment(payment);
        dto.setVersionsId(versionsId);
        dto.setVersionsName(versionsName);
        dto.setCname(hrCompanyListDTO.getCname());
        saveRequest.setCompany(dto);
        saveRequest.setCid(cid);

        Response response = companyManageApi.modify(saveRequest);
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_modifyPayment: success!");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_modifyPayment:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean checkName(Long cid, String cname) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        queryRequest.setCname(cname);
        Response response = companyManageApi.checkName(queryRequest);
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_checkName: success!");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_checkName:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    @Override
    public List<DictDTO> listIndustry(Long cid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        Response<List<DictDTO>> response = companyManageApi.listIndustry(queryRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listIndustry:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    @Override
    public List<DictDTO> listCompanySize(Long cid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        Response<List<DictDTO>> response = companyManageApi.listCompanySize(queryRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listCompanySize:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    @Override
    public CompanyFindDTO findByCode(Long cid, String code) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        queryRequest.setCode(code);
        Response<CompanyFindDTO> response = companyManageApi.findByCode(queryRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_findByCode:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    @Override
    public CompanyListDTO findHrCompanyListDTO(Long cid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        List<Long> cidList = new ArrayList<>();
        cidList.add(cid);
        queryRequest.setCidList(cidList);
        Response<List<CompanyListDTO>> response = companyManageApi.listByCids(queryRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因：" + response.getMsg());
        }
        if (response.getData() != null) {
            return response.getData().get(0);
        } else {
            log.error("WoquCompanyRemoteCloudService_listByCids: is null");
            return new CompanyListDTO();
        }
    }

    @Override
    public List<CompanySchemaDTO> schemaList(Integer tag) {
        HrCompanySchemaRequestCopy schemaRequest = new HrCompanySchemaRequestCopy();
        schemaRequest.setTag(tag);
        Response<List<CompanySchemaDTO>> response = companyManageApi.schemaList(schemaRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_schemaList:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    @Override
    public Long generateCid(Integer tag, Integer db) {
        HrCompanyIdRequestCopy idRequest = new HrCompanyIdRequestCopy();
        idRequest.setTag(tag);
        idRequest.setDb(db);
        Response<Long> response = companyManageApi.generateCid(idRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_generateCid:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    @Override
    public List<CompanyListDTO> listByCids(List<Long> cidList) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCidList(cidList);
        Response<List<CompanyListDTO>> response = companyManageApi.listByCids(queryRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();

    }

    @Override
    public Boolean enable(Integer isEnable, Long cid) {
        HrCompanyTagRequestCopy tagRequest = new HrCompanyTagRequestCopy();
        tagRequest.setCid(cid);
        tagRequest.setIsEnable(isEnable);
        Response response = companyManageApi.enable(tagRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_enable:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.isSuccess();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        OptionItemListQueryRequest optionRequest = new OptionItemListQueryRequest();
        optionRequest.setCid(Long.parseLong(templateCamponyId));
        List<String> list = new ArrayList<>();
        list.add("industry_list");
        optionRequest.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(optionRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listOptionItemProperty-获取行业信息:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        OptionItemListQueryRequest optionRequest = new OptionItemListQueryRequest();
        optionRequest.setCid(Long.parseLong(templateCamponyId));
        List<String> list = new ArrayList<>();
        list.add("company_size");
        optionRequest.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(optionRequest);
        if (!response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_listByCids--获取公司规模:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }


    /**
     * Clones one template notice rule into a save request. It copies the text, timing, repeat,
     * range and message template fields. It makes the rule disabled, scopes it to a single
     * department, sets the platform list to APP only, and attaches listEid only to reminder rules
     * whose title matches.
     */
    private static SaveNoticeRuleRequest noticeSaveSaveNoticeRuleRequest(NoticeRuleDTO nrd, Integer did, String dname, List<Integer> listEid) {
        SaveNoticeRuleRequest request = new SaveNoticeRuleRequest();
        request.setNoticeRuleTitle(nrd.getNoticeRuleTitle());
        request.setNoticeRuleType(nrd.getNoticeRuleType());
        request.setNoticeRuleDesc(nrd.getNoticeRuleDesc());
        // Every copied rule starts disabled, even though the template listing asked only for
        // enabled rules.
        request.setEnabled(EnableStatusEnum.DISABLE.getValue());
        //notice_depList
        if (did == null) {
            did = 2;
        }
        List<ChooserDep> list_d = new ArrayList<>();
        ChooserDep chooserDep = new ChooserDep();
        chooserDep.setDid(did);
        chooserDep.setName(dname);
        chooserDep.setIsInclude(0);
        list_d.add(chooserDep);
        request.setDepList(list_d);

        // Both branches set the same list. Because the contains test also covers an exact match,
        // any title containing "转正提醒" gets listEid. A null title skips both branches and leaves no
        // employee list.
        if ("转正提醒".equals(request.getNoticeRuleTitle())) {
            request.setNoticeEidList(listEid);
        } else if (request.getNoticeRuleTitle() != null && request.getNoticeRuleTitle().indexOf("转正提醒") >= 0) {
            request.setNoticeEidList(listEid);
        }
        request.setNoticeCategory(nrd.getNoticeCategory());
        request.setNoticeFieldType(nrd.getNoticeFieldType());
        request.setNoticeReportType(nrd.getNoticeReportType());
        request.setNoticeDateType(nrd.getNoticeDateType());
        request.setNoticeOffsetDays(nrd.getNoticeOffsetDays());
        request.setNoticeTime(nrd.getNoticeTime());
        request.setRepeatEnabled(nrd.getRepeatEnabled());
        request.setRepeatInterval(nrd.getRepeatInterval());
        request.setRepeatIntervalUnit(nrd.getRepeatIntervalUnit());
        request.setRepeatCount(nrd.getRepeatCount());
        request.setDateRangeType(nrd.getDateRangeType());
        List<String> platformList = new ArrayList<>();
        platformList.add("APP");
        request.setPlatformList(platformList);
        request.setMessageTitleTemplate(nrd.getMessageTitleTemplate());
        request.setMessageContentTemplate(nrd.getMessageContentTemplate());
        request.setUrlTemplate(nrd.getUrlTemplate());
        return request;

    }


    private static SaveNoticeRuleRequest noticeSave(JsonObject jo, Integer did, String dname, List<Integer> listEid) {
        SaveNoticeRuleRequest request = new SaveNoticeRuleRequest();
        if (GsonHelper.isNotNull(jo.get("noticeRuleTitle"))) {
            request.setNoticeRuleTitle(GsonHelper.getString(jo, "noticeRuleTitle"));
        }
        if (GsonHelper.isNotNull(jo.get("noticeRuleType"))) {
            request.setNoticeRuleType(GsonHelper.getString(jo, "noticeRuleType"));
        }
        if (GsonHelper.isNotNull(jo.get("noticeRuleDesc"))) {
            request.setNoticeRuleDesc(GsonHelper.getString(jo, "noticeRuleDesc"));
        }
        //notice_depList
        if (did == null) {
            did = 2;
        }
        List<ChooserDep> list_d = new ArrayList<>();
        ChooserDep chooserDep = new ChooserDep();
        chooserDep.setDid(did);
        chooserDep.setName(dname);
        chooserDep.setIsInclude(0);
        list_d.add(chooserDep);
        request.setDepList(list_d);

        if ("转正提醒".equals(request.getNoticeRuleTitle())) {
            request.setNoticeEidList(listEid);
        } else if (request.getNoticeRuleTitle() != null && request.getNoticeRuleTitle().indexOf("转正提醒") >= 0) {
            request.setNoticeEidList(listEid);
        }
        //noticeEidTypeList
        List<String> list = new ArrayList<>();
        list.add("self");
        request.setNoticeEidTypeList(list);

        if (GsonHelper.isNotNull(jo.get("noticeCategory"))) {
            request.setNoticeCategory(GsonHelper.getString(jo, "noticeCategory"));
        }
        if (GsonHelper.isNotNull(jo.get("noticeFieldType"))) {
            request.setNoticeFieldType(GsonHelper.getString(jo, "noticeFieldType"));
        }
        if (GsonHelper.isNotNull(jo.get("noticeReportType"))) {
            request.setNoticeReportType(GsonHelper.getString(jo, "noticeReportType"));
        }
        if (GsonHelper.isNotNull(jo.get("noticeDateType"))) {
            request.setNoticeDateType(GsonHelper.getString(jo, "noticeDateType"));
        }
        if (GsonHelper.isNotNull(jo.get("noticeOffsetDays"))) {
            request.setNoticeOffsetDays(GsonHelper.getInteger(jo, "noticeOffsetDays"));
        }
        if (GsonHelper.isNotNull(jo.get("noticeTime"))) {
            request.setNoticeTime(GsonHelper.getString(jo, "noticeTime"));
        }
        if (GsonHelper.isNotNull(jo.get("repeatEnabled"))) {
            request.setRepeatEnabled(GsonHelper.getString(jo, "repeatEnabled"));
        }
        if (GsonHelper.isNotNull(jo.get("repeatInterval"))) {
            request.setRepeatInterval(GsonHelper.getInteger(jo, "repeatInterval"));
        }
        if (GsonHelper.isNotNull(jo.get("repeatIntervalUnit"))) {
            request.setRepeatIntervalUnit(GsonHelper.getString(jo, "repeatIntervalUnit"));
        }
        if (GsonHelper.isNotNull(jo.get("repeatCount"))) {
            request.setRepeatCount(GsonHelper.getInteger(jo, "repeatCount"));
        }
        if (GsonHelper.isNotNull(jo.get("dateRangeType"))) {
            request.setDateRangeType(GsonHelper.getString(jo, "dateRangeType"));
        }
        if (GsonHelper.isNotNull(jo.get("dateRangeType"))) {
        }
        //notice_platformList
        List<String> platformList = new ArrayList<>();
        platformList.add("APP");
        request.setPlatformList(platformList);

        if (GsonHelper.isNotNull(jo.get("messageTitleTemplate"))) {
            request.setMessageTitleTemplate(GsonHelper.getString(jo, "messageTitleTemplate"));
        }
        if (GsonHelper.isNotNull(jo.get("messageContentTemplate"))) {
            request.setMessageContentTemplate(GsonHelper.getString(jo, "messageContentTemplate"));
        }
        if (GsonHelper.isNotNull(jo.get("urlTemplate"))) {
            request.setUrlTemplate(GsonHelper.getString(jo, "urlTemplate"));
        }

        return request;
    }

    @Override
    public Boolean attendancePolicyApiInit(Long cid) {
        AttendancePolicyQueryRequest policyRequest = new AttendancePolicyQueryRequest();
        policyRequest.setCid(cid);

        long startTime = System.currentTimeMillis();
        Response response = attendancePolicyApi.init(policyRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_attendancePolicyApiInit,时间： " + (endTime - startTime) + "ms");

        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_attendancePolicyApiInit:succcess ");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_attendancePolicyApiInit:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("attendancePolicyApiInit--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "attendancePolicyApiInit", cid + "", JsonUtil.toJson(policyRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean initAppHolidayRule(Long cid) {
        AccmBaseRequest accmRequest = new AccmBaseRequest();
        accmRequest.setCid(cid);

        long startTime = System.currentTimeMillis();
        Response<Map<String, Object>> response = appHolidayRuleApi.initAppHolidayRule(accmRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_initAppHolidayRule,时间： " + (endTime - startTime) + "ms");

        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_initAppHolidayRule：success! ");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_initAppHolidayRule:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("initAppHolidayRule--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "initAppHolidayRule", cid + "", JsonUtil.toJson(accmRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
        AoneUpdateResourceGroupRelStatusRequest updateRequest = new AoneUpdateResourceGroupRelStatusRequest();
        updateRequest.setCid(cid);
        updateRequest.setSceneKey("APPLICATION");
        updateRequest.setEnabled(enabled);
        List<String> identityList = new ArrayList<>();
        if (handelAppsIdentity != null && handelAppsIdentity.length() > 0) {
            // Trimming removes only leading and trailing whitespace and writes the result back
            // into the shared field. Entries are not trimmed one by one, so "a, b" yields "a" and
            // " b". Arrays.asList returns a fixed-size list.
            handelAppsIdentity = handelAppsIdentity.trim();
            identityList = Arrays.asList(handelAppsIdentity.split(","));
        } else {
            identityList.add("app_level_rule_setting");
            identityList.add("app_attendance_rule_setting");
        }
        updateRequest.setIdentityList(identityList);


        long startTime = System.currentTimeMillis();
        Response response = aoneCompanyResourceApi.updateResourceGroupRelStatus(updateRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_updateResourceGroupRelStatus,时间： " + (endTime - startTime) + "ms");


        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_updateResourceGroupRelStatus：success! ");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_updateResourceGroupRelStatus:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("updateResourceGroupRelStatus--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "updateResourceGroupRelStatus", cid + "", JsonUtil.toJson(updateRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid,ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        ModuleSaveOrDelRequest moduleRequest = new ModuleSaveOrDelRequest();
        moduleRequest.setCid(cid);
        moduleRequest.setSaveOrDelEnum(moduleCompanySaveOrDelEnum);
        List<String> moduleKeys = new ArrayList<>();
        if (handelAppsModular != null && handelAppsModular.length() > 0) {
            //支持多个需要特别处理开通的应用
            handelAppsModular = handelAppsModular.trim();
            moduleKeys = Arrays.asList(handelAppsModular.split(","));
        } else {
            //ocr识别
            moduleKeys.add("OCR_Modular");
        }
        moduleRequest.setModuleKeys(moduleKeys);


        long startTime = System.currentTimeMillis();
        Response response = moduleCompanyApi.moduleCompanyRelSaveOrDel(moduleRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel,时间： " + (endTime - startTime) + "ms");


        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel：success! ");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("moduleCompanyRelSaveOrDel--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "moduleCompanyRelSaveOrDel", cid + "", JsonUtil.toJson(moduleRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean hasVirtualDevice(Long cid) {
        BaseRequest baseRequest = new BaseRequest();
        if (cid != null) {
            baseRequest.setCid(cid);
        }
        long startTime = System.currentTimeMillis();
        Response<Boolean> response = deviceApi.hasVirtualDevice(baseRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_hasVirtualDevice,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_hasVirtualDevice：success! ");
            return !response.getData();
        } else {
            log.error("WoquCompanyRemoteCloudService_hasVirtualDevice:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("hasVirtualDevice--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "hasVirtualDevice", cid + "", JsonUtil.toJson(baseRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public List<String> getRoleKindByUid(Long cid,Integer eid, Long uid){
        log.error("WoquCompanyRemoteCloudService_getRoleKindByUid,参数： cid=" + cid+";eid="+eid+";uid="+uid);
        GetRoleKindByUidRequest roleKindRequest = new GetRoleKindByUidRequest();
        roleKindRequest.setCid(cid);
        roleKindRequest.setOperatorEid(eid);
        roleKindRequest.setUid(uid);
        roleKindRequest.setOperatorUid(uid);
        long startTime = System.currentTimeMillis();
        Response<List<String>> response = userApi.getRoleKindByUid(roleKindRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_getRoleKindByUid,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_getRoleKindByUid：success! ");
            return response.getData();
        } else {
            log.error("WoquCompanyRemoteCloudService_getRoleKindByUid:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("getRoleKindByUid--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "getRoleKindByUid", cid + "", JsonUtil.toJson(roleKindRequest), JsonUtil.toJson(response), response.getMsg());
            return null;
        }
    }

}
