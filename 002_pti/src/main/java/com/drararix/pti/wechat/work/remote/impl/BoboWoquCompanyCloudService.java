/*
 * Wraps the remote company-platform APIs behind IBoboWoquCompanyRemote so that the WeChat sign-up
 * flow can create a tenant company and fill it with defaults. Most methods build one request, call
 * one remote API, log the elapsed time at error level and turn the Response into a Boolean, the
 * payload or null. A create method gives the new cid, and the setup methods then take that cid;
 * many of them copy rules, privileges, forms and configs from the fixed template cid into it. Many
 * setup steps write a clone log entry, and on failure they send an alert to a monitoring robot
 * tagged with the configured environment.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.google.gson.JsonObject;
import com.drararix.accumulative.api.AppHolidayRuleApi;
import com.drararix.accumulative.api.EnterpriseWeChatApi;
import com.drararix.accumulative.domain.AccmBaseRequest;
import com.drararix.commons.cons.EnableStatusEnum;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.DataRepairApi;
import com.drararix.form.definition.domain.dto.AsyncCopyAllFromTempDTO;
import com.drararix.form.definition.domain.dto.AsyncCopyFormResultDTO;
import com.drararix.form.definition.domain.request.AsyncCopyFormResultRequest;
import com.drararix.form.definition.domain.request.DataRepairReq;
import com.drararix.hr.core.api.HrNewOrganizationApi;
import com.drararix.hr.core.api.HrWorkUnitApi;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.oapidto.HrOapiCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.oapi.organdlegalentity.HrSaveLegalEntityReqeust;
import com.drararix.hr.core.oapi.HrCompanyLegalEntityOapi;
import com.drararix.hr.query.center.api.HrCompanyLegalEntityApi;
import com.drararix.hr.query.center.domain.dto.CompanyLegalEntityDto;
import com.drararix.hr.query.center.domain.request.CompanyLegalRequest;
import com.drararix.payroll.center.api.PayrollCenterCategoryApi;
import com.drararix.payroll.center.domain.request.category.PayrollCenterCategoryQueryRequest;
import com.drararix.payroll.report.api.qiwei.PayrollReportQiWeiInitApi;
import com.drararix.payroll.report.domain.request.qiwei.PayrollReportQiWeiInitRequest;
import com.drararix.pti.wechat.work.biz.core.CompanyCloneLogItemService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.remote.IBoboWoquCompanyRemote;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.pti.wechat.work.utils.DingUtils;
import com.drararix.pti.wechat.work.utils.GsonHelper;
import com.drararix.schedule.task.dto.chooser.TaskChooserDepDTO;
import com.drararix.schedule.task.qw.domain.CopyRequest;
import com.drararix.schedule.task.shift.api.ScheduleShiftSettingApi;
import com.drararix.schedule.task.shift.domain.dto.setting.ShiftSettingTimeDTO;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeBaseDTO;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftWorktimeTypeRequest;
import com.drararix.shared.config.api.AutoNumRuleApi;
import com.drararix.shared.config.report.api.FieldConfigApi;
import com.drararix.shared.config.report.api.ReportConfigApi;
import com.drararix.shared.config.report.request.CopyConfigRequest;
import com.drararix.shared.config.report.request.OnlyCidRequest;
import com.drararix.shared.config.request.autonumber.CopyAutoNumberRuleRequest;
import com.drararix.shared.control.api.commons.cons.ModuleCompanySaveOrDelEnum;
import com.drararix.shared.control.api.company.CompanyInitApi;
import com.drararix.shared.control.api.company.CompanyManageApi;
import com.drararix.shared.control.api.function.FunctionItemV2Api;
import com.drararix.shared.control.api.module.ModuleCompanyApi;
import com.drararix.shared.control.api.privilege.PrivilegeCopyApi;
import com.drararix.shared.control.api.wechat.ModuleWeChatApi;
import com.drararix.shared.control.api.wechat.PrivilegeWeChatApi;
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
import com.drararix.shared.control.domain.request.wechat.AddOrRemoveModuleCompanyRelRequest;
import com.drararix.shared.control.domain.request.wechat.CheckMainAdminRequest;
import com.drararix.shared.control.domain.request.wechat.CreateRoleRequest;
import com.drararix.shared.control.domain.request.wechat.ModuleKeyEnum;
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
import com.drararix.shared.user.api.AoneApi;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.CopyAutoCreateUserRuleRequest;
import com.drararix.shared.user.domain.request.user.GetRoleKindByUidRequest;
import com.drararix.shared.user.domain.request.user.aone.AoneSaveKVConfigRequest;
import com.drararix.shared.user.domain.request.user.aone.AoneSavePersonalConfigRequest;
import com.drararix.time.device.api.DeviceApi;
import com.drararix.time.device.domain.request.BaseRequest;
import com.drararix.time.rule.api.AttendancePolicyApi;
import com.drararix.time.rule.api.CopyApi;
import com.drararix.time.rule.domain.dto.CopyDTO;
import com.drararix.time.rule.domain.dto.CopyResultDTO;
import com.drararix.time.rule.domain.request.TimeRuleCommonRequest;
import com.drararix.time.rule.domain.request.policy.AttendancePolicyQueryRequest;
import com.drararix.workflow.def.api.IWorkflowExport;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

/**
 * Spring registers this bean under the explicit name "BoboWoquCompanyCloudService", so code that
 * injects by that name gets this class. The class keeps no per-call state except the two
 * configured app lists, which updateResourceGroupRelStatus and moduleCompanyRelSaveOrDel trim and
 * write back on use.
 */
@Service("BoboWoquCompanyCloudService")
public class BoboWoquCompanyCloudService implements IBoboWoquCompanyRemote {
    private static final Logger log = LoggerFactory.getLogger(BoboWoquCompanyCloudService.class);

    @Autowired
    private CompanyManageApi companyManageApi;

    @Autowired
    private CompanyInitApi companyInitApi;

    @Autowired
    private FieldConfigApi fieldConfigApi;

    @Autowired
    private PrivilegeCopyApi privilegeCopyApi;

    @Autowired
    private PrivilegeWeChatApi privilegeWeChatApi;

    @Autowired
    private AoneApi aoneApi;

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
     * Supplies the cache named "wx_cid_companyLegalEntity". createLegalEntity fills it with the
     * new legal entity's bid, keyed by cid, after a successful create.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * This is the time-rule CopyApi, used by timeCollectorApiCopyApiCopy. The schedule-task
     * CopyApi has the same simple name, so that one is declared below by its fully qualified name.
     */
    @Autowired
    private CopyApi copyApi;

    @Autowired
    private AutoNumRuleApi autoNumRuleApi;

    @Autowired
    private PayrollReportQiWeiInitApi payrollReportQiWeiInitApi;

    @Autowired
    private PayrollCenterCategoryApi payrollCenterCategoryApi;

    /**
     * Schedule-task copy client, used only by scheduleTaskCopyApiCopy. It is held by its fully
     * qualified type because the imported CopyApi already names the time-rule client.
     */
    @Autowired
    private com.drararix.schedule.task.qw.api.CopyApi scheduleTaskCopyApi;

    /**
     * Used only by enable. It decides whether a cid belongs to a WeChat-linked company before the
     * enable flag is sent; for other companies the remote call is skipped.
     */
    @Autowired
    private CompanyService companyService;

    @Autowired
    private HrWorkUnitApi hrWorkUnitApi;

    /**
     * cid为这个的数据是从bobo的模板库拷贝的数据
     */
    private static final String boboTemplateCamponyId = "55559903";

    /**
     * Comma-separated identity keys for updateResourceGroupRelStatus. The placeholder has no
     * default, so the property must be present for the bean to start. An empty value makes that
     * method fall back to two built-in keys.
     */
    @Value("${handelAppsIdentity}")
    private String handelAppsIdentity;

    /**
     * Comma-separated module keys for moduleCompanyRelSaveOrDel. The placeholder has no default,
     * so the property must exist; an empty value falls back to the single key "OCR_Modular".
     */
    @Value("${handelAppsModular}")
    private String handelAppsModular;

    /**
     * Second alert channel. It is called next to WechatRobotUtil.sendMonitor in the attendance, KV
     * config, WeChat module, main-admin and corp-init paths, with the traceId read from the
     * logging MDC.
     */
    @Autowired
    private DingUtils dingUtils;

    @Autowired
    private ModuleWeChatApi moduleWeChatApi;

    @Autowired
    private FunctionItemV2Api functionItemV2Api;

    @Autowired
    private HrCompanyLegalEntityApi hrCompanyLegalEntityApi;

    @Autowired
    private EnterpriseWeChatApi enterpriseWeChatApi;

    @Autowired
    private ReportConfigApi reportConfigApi;

    /**
     * Records one row per remote setup call: target cid, service label, API class name, method
     * name, request JSON, and the response code and message. Most callers write it before checking
     * success, so failed calls are recorded too.
     */
    @Autowired
    private CompanyCloneLogItemService companyCloneLogItemService;

    /**
     * Defaults to "yu" when commons.env is unset. Every sendMonitorLogForCreateCompany alert in
     * this class passes it, which lets alerts from different deployments be told apart.
     */
    @Value("${commons.env:yu}")
    private String environment;

    /**
     * Reads the company form for a cid. A failed response is only logged, and getData() is still
     * returned, so this method never reports failure by throwing; callers have to check the
     * returned value themselves.
     */
    @Override
    public FormDTO find(Long cid) {
        FormRequest formRequest = new FormRequest();
        formRequest.setCid(cid);
        Response<FormDTO> response = companyManageApi.find(formRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_find:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Looks up a company by bid, following the same pattern as find: a failure is logged and
     * whatever getData() holds is returned.
     */
    @Override
    public CompanyFindDTO get(String bid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setBid(bid);
        Response<CompanyFindDTO> response = companyManageApi.get(queryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_get:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Passes the isEnable filter string through unchanged and returns the remote list. On failure
     * that can be whatever data the failed response carries.
     */
    @Override
    public List<CompanyListDTO> findAllCompanyList(String isEnable) {
        HrFindAllCompanyRequestCopy findAllRequest = new HrFindAllCompanyRequestCopy();
        findAllRequest.setIsEnable(isEnable);
        Response<List<CompanyListDTO>> response = companyManageApi.findAllCompanyList(findAllRequest);
        if (!response.isSuccess()) {
            log.error("bobo_123WoquCompanyRemoteCloudService_findAllCompanyList:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Returns only the success flag. Any payload from the create call is dropped, so a caller that
     * needs the new cid must look it up separately.
     */
    @Override
    public Boolean create(CompanyInsertDTO dto) {
        HrCompanyInsertRequestCopy insertRequest = new HrCompanyInsertRequestCopy();
        insertRequest.setCompany(dto);
        Response response = companyManageApi.create(insertRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_create:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.isSuccess();
    }

    /**
     * Registers a new company with tag 7 and db 0 from the WeChat corp data, using corpid as the
     * company code and userid as the account. There are three outcomes: code 14100029 returns a
     * CompanyInfo carrying only a cid parsed from the message, any other failure alerts and
     * returns null, and success returns the payload.
     */
    @Override
    public CompanyInfo createWeixinHappyTrack(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        // 1、创建企业
        CompanyCreateRequest createRequest = new CompanyCreateRequest();
        createRequest.setCode(corpid);
        createRequest.setCname(corpName);
        createRequest.setTag(7);
        createRequest.setDb(0);
        createRequest.setAccount(userid);
        createRequest.setIndustryId(corpIndustry);
        createRequest.setSize(corpScale);
        createRequest.setHeadquarters(location);
        log.info("bobo_CompanyCreateRequest ：{}", createRequest.toString());
        // Set after the log line, and cleared before any alert below, so the password shows in neither.
        createRequest.setPassword(password);
        Response<CompanyInfo> response = companyInitApi.create(createRequest);
        log.info("bobo_CompanyCreateRequest-Msg ：{}", response.getMsg());

        // Code 14100029 is checked before isSuccess, so this branch wins even when the response
        // also reports failure. It is the one failure path that still gives the caller a cid.
        if (response.getCode() == 14100029) {
            CompanyInfo companyInfo = new CompanyInfo();
            // The cid is taken from the second comma field and then from the text after its first
            // colon. For a message "x,y:123" the first split gives "y:123", the second gives
            // "123", and parseLong gives 123. A message without a comma or a colon throws
            // ArrayIndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
            String mCid = response.getMsg().split(",")[1].split(":")[1];
            companyInfo.setCid(Long.parseLong(mCid));
            return companyInfo;
        } else if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_createWeixin:调用接口失败，失败原因：" + response.getMsg());
            createRequest.setPassword(null);
            // No cid exists yet at this point, so the alert passes 0L. The request JSON no longer
            // carries the password, because it was cleared on the line above.
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "companyInitApi.create", 0L, JsonUtil.toJson(createRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return null;
        }
        return response.getData();
    }

    /**
     * Same flow as createWeixinHappyTrack, including the 14100029 branch and the alert with cid
     * 0L, but with tag 8 and an "Independent_" log prefix. The three create methods differ only in
     * the tag and in their log text.
     */
    @Override
    public CompanyInfo createWeixinIndependent(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        // 1、创建企业
        CompanyCreateRequest createRequest = new CompanyCreateRequest();
        createRequest.setCode(corpid);
        createRequest.setCname(corpName);
        createRequest.setTag(8);
        createRequest.setDb(0);
        createRequest.setAccount(userid);
        createRequest.setIndustryId(corpIndustry);
        createRequest.setSize(corpScale);
        createRequest.setHeadquarters(location);
        log.info("Independent_CompanyCreateRequest ：{}", createRequest.toString());
        // Set after the log line, and cleared before any alert below, so the password shows in neither.
        createRequest.setPassword(password);
        Response<CompanyInfo> response = companyInitApi.create(createRequest);
        log.info("Independent_CompanyCreateRequest-Msg ：{}", response.getMsg());

        if (response.getCode() == 14100029) {
            CompanyInfo companyInfo = new CompanyInfo();
            String mCid = response.getMsg().split(",")[1].split(":")[1];
            companyInfo.setCid(Long.parseLong(mCid));
            return companyInfo;
        } else if (!response.isSuccess()) {
            log.error("Independent_WoquCompanyRemoteCloudService_createWeixin:调用接口失败，失败原因：" + response.getMsg());
            createRequest.setPassword(null);
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "companyInitApi.create", 0L, JsonUtil.toJson(createRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return null;
        }
        return response.getData();
    }

    /**
     * Same three-way flow as the other two create methods, with tag 3. Its log lines share the
     * "bobo_" prefix with createWeixinHappyTrack, so log text alone does not tell these two apart.
     */
    @Override
    public CompanyInfo createWeixin(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {
        // 1、创建企业
        CompanyCreateRequest createRequest = new CompanyCreateRequest();
        createRequest.setCode(corpid);
        createRequest.setCname(corpName);
        createRequest.setTag(3);
        createRequest.setDb(0);
        createRequest.setAccount(userid);
        createRequest.setIndustryId(corpIndustry);
        createRequest.setSize(corpScale);
        createRequest.setHeadquarters(location);
        log.info("bobo_CompanyCreateRequest ：{}", createRequest.toString());
        // Set after the log line, and cleared before any alert below, so the password shows in neither.
        createRequest.setPassword(password);
        Response<CompanyInfo> response = companyInitApi.create(createRequest);
        log.info("bobo_CompanyCreateRequest-Msg ：{}", response.getMsg());

        if (response.getCode() == 14100029) {
            CompanyInfo companyInfo = new CompanyInfo();
            String mCid = response.getMsg().split(",")[1].split(":")[1];
            companyInfo.setCid(Long.parseLong(mCid));
            return companyInfo;
        } else if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_createWeixin:调用接口失败，失败原因：" + response.getMsg());
            createRequest.setPassword(null);
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "companyInitApi.create", 0L, JsonUtil.toJson(createRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return null;
        }
        return response.getData();
    }

    /**
     * 拷贝模板库的数据到自己企业
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean afterCreateWeixinInitialization(Long cid) {
        // The request names the new cid as target and the template cid as source, with company
        // type "3". The template id string is parsed on every call; it is a constant, so this
        // cannot fail at run time.
        CompanyInitDataRequest initDataRequest = new CompanyInitDataRequest();
        initDataRequest.setCid(cid);
        initDataRequest.setSourceCid(Long.parseLong(boboTemplateCamponyId));
        initDataRequest.setCompanyType("3");
        log.info("bobo_afterCreateWeixinInitialization ：{}", initDataRequest.toString());
        Response response = companyInitApi.initData(initDataRequest);
        log.info("bobo_afterCreateWeixinInitialization-Msg ：{}", response.getMsg());
        // The clone log row is written before the success check, so both outcomes are recorded
        // with the remote code and message. On failure the method then alerts and returns false.
        companyCloneLogItemService.create(cid, "shared-control", CompanyInitApi.class.getName(), "initData", JsonUtil.toJson(initDataRequest), response.getCode(), response.getMsg());
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_afterCreateWeixinInitialization:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "companyInitApi.initData", cid, JsonUtil.toJson(initDataRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
        return true;
    }

    @Override
    public Boolean initDataCompanyInit(Long cid) {
        // Asks the report-config service to initialise fields for the given cid, which goes in the
        // myCid slot of the request. Unlike the copy methods, no template cid is sent here.
        OnlyCidRequest onlyCidRequest = new OnlyCidRequest();
        onlyCidRequest.setMyCid(cid);
        log.info("bobo_initDataCompanyInit ：{}", onlyCidRequest.toString());
        Response response = fieldConfigApi.initField(onlyCidRequest);
        log.info("bobo_initDataCompanyInit-Msg ：{}", response.getMsg());
        companyCloneLogItemService.create(cid, "shared-report-config", FieldConfigApi.class.getName(), "initField", JsonUtil.toJson(onlyCidRequest), response.getCode(), response.getMsg());
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_initField:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "fieldConfigApi.initField", cid, JsonUtil.toJson(onlyCidRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
        return true;
    }

    /*创建默认主体*/
    @Override
    public Boolean createLegalEntity(Long cid, String code, String cname) {
        // Builds a default legal entity for the cid. Its validity runs from today to 9999-12-12,
        // given both as LocalDate fields and as period strings, with tag "1". The call is timed
        // and logged.
        HrSaveLegalEntityReqeust reqeust = new HrSaveLegalEntityReqeust();
        reqeust.setCid(cid);
        HrOapiCompanyLegalEntityDTO hrOapiCompanyLegalEntityDTO = new HrOapiCompanyLegalEntityDTO();
        hrOapiCompanyLegalEntityDTO.setCode("" + code);
        hrOapiCompanyLegalEntityDTO.setCname(cname);
        hrOapiCompanyLegalEntityDTO.setStartDate(LocalDate.now());
        hrOapiCompanyLegalEntityDTO.setEndDate(LocalDate.parse("9999-12-12"));
        hrOapiCompanyLegalEntityDTO.setTag("1");
        hrOapiCompanyLegalEntityDTO.setPeriodStart(DateUtils.localDate2String(LocalDate.now()));
        hrOapiCompanyLegalEntityDTO.setPeriodEnd("9999-12-12");
        reqeust.setLegalEntityDTO(hrOapiCompanyLegalEntityDTO);
        log.info("bobo_CompanyCreateRequest ：{}", reqeust.toString());
        long startTime = System.currentTimeMillis();
        Response<HrOapiCompanyLegalEntityDTO> response = hrCompanyLegalEntityOapi.createLegalEntity(reqeust);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_createLegalEntity,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_createLegalEntity:success");
            // On success the returned entity's bid is cached under the cid, so readers of
            // "wx_cid_companyLegalEntity" can get it without a remote query. A failure only logs
            // and returns false, without alert or clone log.
            Cache cache = cacheManager.getCache("wx_cid_companyLegalEntity");
            cache.put(cid, response.getData().getBid());
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_createLegalEntity:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    /**
     * 同步创建企业信息
     *
     * @param cid
     * @param cname
     * @return
     */
    @Override
    public Boolean saveOrUpdate(Long cid, String linkCid, String cname) {
        // Saves an org unit under parent did 1, with linkCid as its unit code and a validity from
        // now to 9999-12-12. No bid is set on this request. saveOrUpdateForRootname is the variant
        // that passes a bid.
        CommonOrgSaveRequest request = new CommonOrgSaveRequest();
        request.setCid(cid);
        Map<String, Object> map = new HashMap<>();
        map.put("name", cname);
        map.put("unit_code", linkCid);
        map.put("start_date", DateUtils.getNowDateSecond());
        map.put("end_date", "9999-12-12");
        map.put("parent_did", 1);
        request.setOrgUnit(map);
        log.info("CommonOrgSaveRequest ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response<OrgSaveReturnDto> response = hrCommonOrganizationApi.saveOrUpdate(request);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_saveOrUpdate,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_saveOrUpdate:success");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_saveOrUpdate:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "hrCommonOrganizationApi.saveOrUpdate", cid, JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg(), environment);
        }
        return false;
    }

    /**
     * Saves the org unit under parent did 0, using the cid's own string as unit code and the given
     * bid. No start or end dates are sent, unlike saveOrUpdate.
     */
    @Override
    public Boolean saveOrUpdateForRootname(Long cid, String linkCid, String cname, String bid) {
        log.error("bobo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname： " + cid + "----" + cname + "----" + bid);
        CommonOrgSaveRequest request = new CommonOrgSaveRequest();
        request.setCid(cid);
        Map<String, Object> map = new HashMap<>();
        map.put("name", cname);
        map.put("unit_code", cid.toString());
        map.put("parent_did", 0);
        request.setBid(bid);
        request.setOrgUnit(map);
        log.info("bobo_CommonOrgSaveRequest ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response<OrgSaveReturnDto> response = hrCommonOrganizationApi.saveOrUpdate(request);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname:success");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "hrCommonOrganizationApi.saveOrUpdate", cid, JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg(), environment);
        }
        return false;
    }

    /**
     * 同步新建根节点信息
     *
     * @param cid
     * @return
     */
    @Override
    public Boolean createRootWorkUnit(Long cid) {
        // Passes the raw cid straight to the HR organization API. A failure is logged and returns
        // false, with no alert and no clone log entry.
        log.info("bobo_createRootWorkUnit ：{}", cid);
        long startTime = System.currentTimeMillis();
        Response<Boolean> response = hrNewOrganizationApi.createRootWorkUnit(cid);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_createRootWorkUnit,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_createRootWorkUnit:success");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_createRootWorkUnit:调用接口失败，失败原因：" + response.getMsg());
        }
        return false;
    }

    @Override
    public Boolean privilegeCopy(Long cid) {
        // Copies privileges from the template cid into the target cid. The clone log stores the
        // full request, while the failure alert passes only the cid's JSON as its request text.
        PrivilegeCopyRequest privilegeCopyRequest = new PrivilegeCopyRequest();
        privilegeCopyRequest.setSourceCid(Long.parseLong(boboTemplateCamponyId));
        privilegeCopyRequest.setTargetCid(cid);
        log.info("bobo_PrivilegeCopyRequest ：{}", privilegeCopyRequest.toString());
        long startTime = System.currentTimeMillis();
        Response response = privilegeCopyApi.privilegeCopy(privilegeCopyRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_privilegeCopy,时间： " + (endTime - startTime) + "ms");
        companyCloneLogItemService.create(cid, "shared-control", PrivilegeCopyApi.class.getName(), "privilegeCopy", JsonUtil.toJson(privilegeCopyRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_privilegeCopy:success");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_privilegeCopy:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "privilegeCopyApi.privilegeCopy", cid, JsonUtil.toJson(cid), JsonUtil.toJson(response), response.getMsg(), environment);
        }
        return false;

    }

    /**
     * Starts an asynchronous copy of form data from the template company into cid and waits for it
     * to finish. Returns true only when a status query reports "success" inside the polling
     * window. A failed start, a task reporting "fail", a timeout or an exception all give false.
     */
    @Override
    public Boolean copyAllFromTempNew(Long cid) {
        // The request is built outside the try block, but every remote call, the parse and the
        // sleeps are inside it. A thrown exception, including an interrupt during a sleep, lands
        // in the catch below and gives false.
        DataRepairReq dataRepairReq = new DataRepairReq();
        try {
            dataRepairReq.setSourceCid(Long.parseLong(boboTemplateCamponyId));
            dataRepairReq.setTargetCid(cid);
            log.info("bobo_DataRepairReq ：{}", dataRepairReq.toString());
            long startTime = System.currentTimeMillis();
            Response<AsyncCopyAllFromTempDTO> response = dataRepairApi.asyncCopyAllFromTemp(dataRepairReq);
            long endTime = System.currentTimeMillis();
            log.error("bobo_WoquCompanyRemoteCloudService_copyAllFromTemp,时间： " + (endTime - startTime) + "ms");
            if (response.isSuccess()) {
                log.error("bobo_WoquCompanyRemoteCloudService_copyAllFromTemp:success");
                // Polling is bounded at 1000 checks 3000 ms apart, so in the worst case the
                // calling thread blocks for 3,000,000 ms, about 50 minutes, plus the time the
                // queries take.
                for (int i = 0; i < 1000; i++) {
                    Thread.sleep(3000);
                    // The task id comes from the start response and is the same on every pass;
                    // only the status query is repeated.
                    String taskId = response.getData().getTaskId();
                    // Stops at the first success status. The clone log entry then carries the code
                    // and message of the start call, not of the status query. A failed task stops
                    // the polling at once.
                    Boolean copied = getAsyncCopyFormProcessing(taskId);
                    if (copied == null) {
                        break;
                    }
                    if (copied) {
                        companyCloneLogItemService.create(cid, "form-definition", DataRepairApi.class.getName(), "copyAllFromTemp", JsonUtil.toJson(dataRepairReq), response.getCode(), response.getMsg());
                        return true;
                    }
                }
                // Reached after a failed task or after all 1000 checks ended without success. The
                // entry is logged with code 900 and "操作失败", and the method falls through to
                // return false.
                companyCloneLogItemService.create(cid, "form-definition", DataRepairApi.class.getName(), "copyAllFromTemp", JsonUtil.toJson(dataRepairReq), 900, "操作失败");
            } else {
                log.error("bobo_WoquCompanyRemoteCloudService_copyAllFromTemp:调用接口失败，失败原因：" + response.getMsg());
                WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "dataRepairApi.asyncCopyAllFromTemp", cid, JsonUtil.toJson(dataRepairReq), JsonUtil.toJson(response), response.getMsg(), environment);

            }
        } catch (Exception e) {
            // On an exception the alert carries the cid's JSON as its request, and the exception's
            // localized message and plain message as its response and reason. No clone log row is
            // written on this path.
            log.error("bobo_WoquCompanyRemoteCloudService_copyAllFromTemp:调用接口失败，失败原因：" + e.getLocalizedMessage());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "dataRepairApi.asyncCopyAllFromTemp", cid, JsonUtil.toJson(cid), e.getLocalizedMessage(), e.getMessage(), environment);
        }
        return false;
    }

    /**
     * Reports whether the copy task has finished successfully. A failed query, null data, an empty
     * status or any status other than exactly "success" or "fail" gives false. The caller reads
     * false as "not done yet" and keeps polling, and null (status "fail") as a failed task.
     */
    private Boolean getAsyncCopyFormProcessing(String taskId) {
        AsyncCopyFormResultRequest asyncCopyFormResultRequest = new AsyncCopyFormResultRequest();
        asyncCopyFormResultRequest.setTaskId(taskId);
        Response<AsyncCopyFormResultDTO> response = dataRepairApi.asyncCopyFormProcessing(asyncCopyFormResultRequest);
        if (response.isSuccess()) {
            if (response.getData() != null) {
                String taskStatus = response.getData().getTaskStatus();
                // Only the exact lower-case "success" ends the wait. A status of "Success" or
                // "done" falls through to false, and the caller keeps polling until its limit.
                if (StringUtil.isNotEmpty(taskStatus) && taskStatus.equals("success")) {
                    return true;
                }
                // "fail" is put first in equals, so a null status is not dereferenced here and
                // simply gives false.
                if ("fail".equals(taskStatus)) {
                    return null;
                }
            }
        }
        return false;
    }


    /**
     * 拷贝消息规则到自己企业
     *
     * @return
     */
    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid) {
        try {
            //查询模板库
            NoticeRuleListRequest request = new NoticeRuleListRequest();
            // Only page 1 is requested, with a page size of 1000 and enabled rules only. A
            // template with 1001 enabled rules would have its first 1000 copied.
            request.setNowPageIndex(1);
            request.setPageSize(1000);
            request.setEnabledStatus("ENABLE");
            request.setCid(Long.parseLong(boboTemplateCamponyId));
            Response<Page<NoticeRuleDTO>> responses = noticeApi.noticeRuleList(request);
            // When the template query fails or returns no data, nothing is copied, yet the method
            // still returns true below.
            if (responses.isSuccess() && responses.getData() != null) {
                List<NoticeRuleDTO> listNotices = responses.getData().getList();
                if (listNotices != null && listNotices.size() > 0) {
                    for (NoticeRuleDTO nrd : listNotices) {
                        // The helper never sets a cid, so setCid must follow it. Without that line
                        // the new rule would carry no target company.
                        SaveNoticeRuleRequest requestSave = noticeSaveSaveNoticeRuleRequest(nrd, did, dname, listEid);
                        requestSave.setCid(cid);
                        // Each save is independent. A failed save is logged with its bid and
                        // message, and the loop goes on to the next rule.
                        Response responsesSave = noticeApi.saveNoticeRule(requestSave);
                        if (responsesSave.isSuccess()) {
                            log.error("bobo_WoquCompanyRemoteCloudService_noticeApi:success：" + requestSave.getBid());
                        } else {
                            log.error("bobo_WoquCompanyRemoteCloudService_noticeApi.saveNoticeRule:fail：" + requestSave.getBid() + "--" + responsesSave.getMsg());
                        }
                    }
                }
            }
            // true only means that no exception was thrown. Per-rule failures do not change it,
            // and an exception returns false without any log line.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public Boolean copyAutoCreateUserRule(Long cid) {
        // Copies the auto-create-user rules from the template cid to the target cid, then writes a
        // clone log row under "shared-user" whatever the outcome.
        CopyAutoCreateUserRuleRequest copyAutoCreateUserRuleRequest = new CopyAutoCreateUserRuleRequest();
        copyAutoCreateUserRuleRequest.setTargetCid(cid);
        copyAutoCreateUserRuleRequest.setSourceCid(Long.parseLong(boboTemplateCamponyId));
        log.info("CopyAutoCreateUserRuleRequest ：{}", copyAutoCreateUserRuleRequest.toString());
        long startTime = System.currentTimeMillis();
        Response response = userApi.copyAutoCreateUserRule(copyAutoCreateUserRuleRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_copyAutoCreateUserRule,时间： " + (endTime - startTime) + "ms");
        companyCloneLogItemService.create(cid, "shared-user", UserApi.class.getName(), "copyAutoCreateUserRule", JsonUtil.toJson(copyAutoCreateUserRuleRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_copyAutoCreateUserRule:success");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_copyAutoCreateUserRule:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "userApi.copyAutoCreateUserRule", cid, JsonUtil.toJson(copyAutoCreateUserRuleRequest), JsonUtil.toJson(response), response.getMsg(), environment);
        }
        return false;
    }


    @Override
    public Boolean savePersonalConfig(Long targetCid, Long targetUid, String configValue) {
        // Writes the "login_flag" personal config for the target company with the given value. A
        // null targetUid is sent as 0L, so the remote call always gets a uid.
        AoneSavePersonalConfigRequest savePersonalConfigRequest = new AoneSavePersonalConfigRequest();
        savePersonalConfigRequest.setConfigType("login_flag");
        savePersonalConfigRequest.setTargetCid(targetCid);
        if (targetUid != null) {
            savePersonalConfigRequest.setTargetUid(targetUid);
        } else {
            savePersonalConfigRequest.setTargetUid(0L);
        }
        savePersonalConfigRequest.setConfigValue(configValue);
        log.info("AoneSavePersonalConfigRequest ：{}", savePersonalConfigRequest.toString());
        long startTime = System.currentTimeMillis();
        Response response = aoneApi.savePersonalConfig(savePersonalConfigRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_savePersonalConfig,时间： " + (endTime - startTime) + "ms");
        companyCloneLogItemService.create(targetCid, "shared-user", AoneApi.class.getName(), "savePersonalConfig", JsonUtil.toJson(savePersonalConfigRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_savePersonalConfig:success");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_savePersonalConfig:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "aoneApi.savePersonalConfig", targetCid, JsonUtil.toJson(savePersonalConfigRequest), JsonUtil.toJson(response), response.getMsg(), environment);
        }
        return false;
    }

    @Override
    public Boolean synchExport(Long targetCid) {
        try {
            long startTime_d = System.currentTimeMillis();
            // The target's workflow data is removed first, and then the template's workflows are
            // exported into it. The removal result is only written to the clone log; the method's
            // result depends on synchExport alone.
            Response responseDelete = iWorkflowExport.removeAllByCid(targetCid);
            long endTime_d = System.currentTimeMillis();
            log.error("bobo_WoquCompanyRemoteCloudService_removeAllByCid流程接口调用时间： " + (endTime_d - startTime_d) + "ms");
            companyCloneLogItemService.create(targetCid, "workflow-data-export", IWorkflowExport.class.getName(), "removeAllByCid", Objects.toString(targetCid), responseDelete.getCode(), responseDelete.getMsg());
            long startTime = System.currentTimeMillis();
            Response response = iWorkflowExport.synchExport(Long.parseLong(boboTemplateCamponyId), targetCid, true);
            long endTime = System.currentTimeMillis();
            log.error("bobo_WoquCompanyRemoteCloudService_synchExport流程接口调用时间： " + (endTime - startTime) + "ms");
            // The clone log stores the three synchExport arguments as one JSON array: the template
            // cid, the target cid and true. This matches the call above it.
            Object[] args = {Long.parseLong(boboTemplateCamponyId), targetCid, true};
            companyCloneLogItemService.create(targetCid, "workflow-data-export", IWorkflowExport.class.getName(), "synchExport", JsonUtil.toJson(args), response.getCode(), response.getMsg());

            if (response.isSuccess()) {
                log.error("bobo_WoquCompanyRemoteCloudService_synchExport:success");
                return true;
            } else {
                log.error("bobo_WoquCompanyRemoteCloudService_synchExport:调用接口失败，失败原因：" + response.getMsg());
                WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "iWorkflowExport.synchExport", targetCid, JsonUtil.toJson(targetCid), JsonUtil.toJson(response), response.getMsg(), environment);
            }
        } catch (Exception e) {
            // An exception in either call returns false with no log line or alert. A non-success
            // response alerts and then falls through to the false at the end.
            return false;
        }
        return false;
    }

    @Override
    public WorktimeTypeWholeListDTO listWorktimeType(Long cid) {
        // Returns the company's work-time types on success and null on failure. insertSetting
        // takes this result to build its shift.
        ShiftWorktimeTypeRequest shiftWorktimeTypeRequest = new ShiftWorktimeTypeRequest();
        shiftWorktimeTypeRequest.setCid(cid);
        Response<WorktimeTypeWholeListDTO> response = scheduleShiftSettingApi.listWorktimeType(shiftWorktimeTypeRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_listWorktimeType:调用接口失败，失败原因：" + response.getMsg());
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_insertSetting:success");
            return response.getData();
        }
        return null;
    }

    @Override
    public Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        // The worktimeTypeWholeListDTO must be non-null and hold a non-null type list, because the
        // helpers iterate it without a check. When no standard work type exists, the request still
        // goes out with an empty time list.
        List<ShiftSettingTimeDTO> timeList = getShiftSettingTimeDTOs(worktimeTypeWholeListDTO);
        ShiftSettingSaveRequest shiftSettingSaveRequest = new ShiftSettingSaveRequest();
        shiftSettingSaveRequest.setCid(cid);
        // Creates a shift named "长白班" with short code "CBB", auto-attend 1, and a department list
        // holding only did 1 with isInclude 0.
        shiftSettingSaveRequest.setName("长白班");
        shiftSettingSaveRequest.setShortCode("CBB");
        shiftSettingSaveRequest.setIsAutoAttend(1);
        shiftSettingSaveRequest.setTimeList(timeList);
        List<TaskChooserDepDTO> didList = new ArrayList<>();
        TaskChooserDepDTO taskChooserDepDTO = new TaskChooserDepDTO();
        taskChooserDepDTO.setDid(1);
        taskChooserDepDTO.setIsInclude(0);
        didList.add(taskChooserDepDTO);
        shiftSettingSaveRequest.setDidList(didList);

        long startTime = System.currentTimeMillis();
        Response<Boolean> response = scheduleShiftSettingApi.insertSetting(shiftSettingSaveRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_insertSetting,时间： " + (endTime - startTime) + "ms");
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_insertSetting:调用接口失败，失败原因：" + response.getMsg());
            return false;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_insertSetting:success");
            return true;
        }
    }

    @Override
    public Boolean addWorkflowAndCustom(Long cid) {
        PrivilegeAdd privilegeAdd = new PrivilegeAdd();
        privilegeAdd.setCid(cid);
        long startTime = System.currentTimeMillis();
        Response response = privilegeCopyApi.addWorkflowAndCustom(privilegeAdd);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_addWorkflowAndCustom,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_addWorkflowAndCustom:success");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_addWorkflowAndCustom:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    /**
     * Builds a one-day shift from the first standard work type and the first non-standard rest
     * type. With both found the list is 09:00–12:00 work, 12:00–13:00 rest and 13:00–18:00 work.
     * Without a rest type the middle hour is left out, leaving two entries. Without a standard
     * work type the list is empty.
     */
    private static List<ShiftSettingTimeDTO> getShiftSettingTimeDTOs(WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        List<ShiftSettingTimeDTO> timeList = new ArrayList<>();
        WorktimeTypeBaseDTO worktimeTypeBaseDTO = getWorktimeType1(worktimeTypeWholeListDTO);
        if (worktimeTypeBaseDTO != null) {
            ShiftSettingTimeDTO timeData1 = new ShiftSettingTimeDTO();
            timeData1.setStartDayIndex(1);
            timeData1.setEndDayIndex(1);
            timeData1.setStartTimeStr("09:00");
            timeData1.setEndTimeStr("12:00");
            timeData1.setWorktimeType(worktimeTypeBaseDTO.getName());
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
     * Returns the first type with isRest 0 and isStandard 1, so the list order picks the winner
     * when several match; null means none matched.
     */
    private static WorktimeTypeBaseDTO getWorktimeType1(WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        for (WorktimeTypeBaseDTO worktimeTypeBaseDTO : worktimeTypeWholeListDTO.getWorktimeTypeList()) {
            if (worktimeTypeBaseDTO.getIsRest() == 0 && worktimeTypeBaseDTO.getIsStandard() == 1) {
                return worktimeTypeBaseDTO;
            }
        }
        return null;
    }

    /**
     * Mirror of getWorktimeType1 for rest types: the first entry with isRest 1 and isStandard 0,
     * or null.
     */
    private static WorktimeTypeBaseDTO getWorktimeType2(WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        for (WorktimeTypeBaseDTO worktimeTypeBaseDTO : worktimeTypeWholeListDTO.getWorktimeTypeList()) {
            if (worktimeTypeBaseDTO.getIsRest() == 1 && worktimeTypeBaseDTO.getIsStandard() == 0) {
                return worktimeTypeBaseDTO;
            }
        }
        return null;
    }


    @Override
    public Boolean modify(Long cid, String companyName, String corpSquareLogoUrl) {
        // The current bid is read first so that modify targets the existing record. If listByCids
        // gave no data, the fallback DTO has a null bid and that null is sent.
        CompanyListDTO hrCompanyListDTO = findHrCompanyListDTO(cid);
        HrCompanySaveRequestCopy saveRequest = new HrCompanySaveRequestCopy();
        HrCompanySaveDTOCopy dto = new HrCompanySaveDTOCopy();
        dto.setBid(hrCompanyListDTO.getBid());
        // The code is replaced with the cid's string form, and payment is set to "1". The logo is
        // only set for a non-empty URL, so a null or empty URL leaves it unset in the request.
        dto.setCode(cid + "");
        dto.setCname(companyName);
        dto.setPayment("1");
        if (StringUtil.isNotEmpty(corpSquareLogoUrl)) {
            dto.setLogo(corpSquareLogoUrl);
        }
        saveRequest.setCompany(dto);
        saveRequest.setCid(cid);
        Response response = companyManageApi.modify(saveRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_modify: success!");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_modify:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    /**
     * Like modify, but the code comes from companyNamecode rather than the cid, and no logo is
     * sent. Payment is still set to "1".
     */
    @Override
    public Boolean modifyIndependent(Long cid, String companyName, String companyNamecode) {
        CompanyListDTO hrCompanyListDTO = findHrCompanyListDTO(cid);
        HrCompanySaveRequestCopy saveRequest = new HrCompanySaveRequestCopy();
        HrCompanySaveDTOCopy dto = new HrCompanySaveDTOCopy();
        dto.setBid(hrCompanyListDTO.getBid());
        dto.setCode(companyNamecode);
        dto.setCname(companyName);
        dto.setPayment("1");
        saveRequest.setCompany(dto);
        saveRequest.setCid(cid);
        Response response = companyManageApi.modify(saveRequest);
        if (response.isSuccess()) {
            log.error("Independent_WoquCompanyRemoteCloudService_modify: success!");
            return true;
        } else {
            log.error("Independent_WoquCompanyRemoteCloudService_modify:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    /**
     * Sends the current code and cname read back from the lookup together with the new auth type,
     * which is turned into text by concatenation. Payment and logo are not set on this request.
     */
    @Override
    public Boolean modifyCompanyAuthType(Long cid, Integer authType) {
        CompanyListDTO hrCompanyListDTO = findHrCompanyListDTO(cid);
        HrCompanySaveRequestCopy saveRequest = new HrCompanySaveRequestCopy();
        HrCompanySaveDTOCopy dto = new HrCompanySaveDTOCopy();
        dto.setBid(hrCompanyListDTO.getBid());
        dto.setCode(hrCompanyListDTO.getCode());
        dto.setCname(hrCompanyListDTO.getCname());
        dto.setAuthType(authType + "");
        saveRequest.setCompany(dto);
        saveRequest.setCid(cid);
        Response response = companyManageApi.modify(saveRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_modifyCompanyAuthType: success!");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_modifyCompanyAuthType:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    /**
     * Changes payment and version data. The current code and cname are read back first and
     * re-sent, so the name in the request stays as it was.
     */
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
            log.error("bobo_WoquCompanyRemoteCloudService_modifyPayment: success!");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_modifyPayment:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    /**
     * The result reflects only whether the remote call succeeded. Any payload in the response is
     * ignored.
     */
    @Override
    public Boolean checkName(Long cid, String cname) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        queryRequest.setCname(cname);
        Response response = companyManageApi.checkName(queryRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_checkName: success!");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_checkName:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    /**
     * Returns the remote industry list for the cid. On failure it is logged and whatever data the
     * response carries is returned.
     */
    @Override
    public List<DictDTO> listIndustry(Long cid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        Response<List<DictDTO>> response = companyManageApi.listIndustry(queryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_listIndustry:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Same pattern as listIndustry, for the company size dictionary.
     */
    @Override
    public List<DictDTO> listCompanySize(Long cid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        Response<List<DictDTO>> response = companyManageApi.listCompanySize(queryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_listCompanySize:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Looks a company up by cid plus code. Failure is logged only, and the response data is
     * returned as is.
     */
    @Override
    public CompanyFindDTO findByCode(Long cid, String code) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCid(cid);
        queryRequest.setCode(code);
        Response<CompanyFindDTO> response = companyManageApi.findByCode(queryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_findByCode:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Wraps the single cid in a list for listByCids and returns only the first element. When the
     * data is null it returns an empty CompanyListDTO instead of null, so modify and its variants
     * read null fields rather than failing on the lookup.
     */
    @Override
    public CompanyListDTO findHrCompanyListDTO(Long cid) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        List<Long> cidList = new ArrayList<>();
        cidList.add(cid);
        queryRequest.setCidList(cidList);
        Response<List<CompanyListDTO>> response = companyManageApi.listByCids(queryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因：" + response.getMsg());
        }
        if (response.getData() != null) {
            return response.getData().get(0);
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_listByCids: is null");
            return new CompanyListDTO();
        }
    }

    /**
     * Returns the schema list for a tag. Failure is logged, and the response data is returned
     * either way.
     */
    @Override
    public List<CompanySchemaDTO> schemaList(Integer tag) {
        HrCompanySchemaRequestCopy schemaRequest = new HrCompanySchemaRequestCopy();
        schemaRequest.setTag(tag);
        Response<List<CompanySchemaDTO>> response = companyManageApi.schemaList(schemaRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_schemaList:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Asks the platform for a new cid for the given tag and db. The caller gets getData(), which
     * can be null when the call failed.
     */
    @Override
    public Long generateCid(Integer tag, Integer db) {
        HrCompanyIdRequestCopy idRequest = new HrCompanyIdRequestCopy();
        idRequest.setTag(tag);
        idRequest.setDb(db);
        Response<Long> response = companyManageApi.generateCid(idRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_generateCid:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Batch form of findHrCompanyListDTO. It returns the raw list, which can be null, with no
     * fallback.
     */
    @Override
    public List<CompanyListDTO> listByCids(List<Long> cidList) {
        HrCompanyQueryRequestCopy queryRequest = new HrCompanyQueryRequestCopy();
        queryRequest.setCidList(cidList);
        Response<List<CompanyListDTO>> response = companyManageApi.listByCids(queryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * A null cid and a company that is not WeChat-linked both return true without any remote call,
     * so true does not prove that a flag was changed.
     */
    @Override
    public Boolean enable(Integer isEnable, Long cid) {
        if (cid == null) {
            return true;
        }
        if (!companyService.ifWechat(cid)) {
            return true;
        }
        HrCompanyTagRequestCopy tagRequest = new HrCompanyTagRequestCopy();
        tagRequest.setCid(cid);
        tagRequest.setIsEnable(isEnable);
        Response response = companyManageApi.enable(tagRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_enable:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.isSuccess();
    }

    /**
     * Reads the "industry_list" option items from the template cid, not from the caller's company.
     * Failure is logged, and the data is returned as is.
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList() {
        OptionItemListQueryRequest optionItemListQueryRequest = new OptionItemListQueryRequest();
        optionItemListQueryRequest.setCid(Long.parseLong(boboTemplateCamponyId));
        List<String> list = new ArrayList<>();
        list.add("industry_list");
        optionItemListQueryRequest.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(optionItemListQueryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_listOptionItemProperty-获取行业信息:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Reads the "company_size" option items from the template cid. The failure log reuses the
     * listByCids label.
     */
    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize() {
        OptionItemListQueryRequest optionItemListQueryRequest = new OptionItemListQueryRequest();
        optionItemListQueryRequest.setCid(Long.parseLong(boboTemplateCamponyId));
        List<String> list = new ArrayList<>();
        list.add("company_size");
        optionItemListQueryRequest.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(optionItemListQueryRequest);
        if (!response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_listByCids--获取公司规模:调用接口失败，失败原因：" + response.getMsg());
        }
        return response.getData();
    }

    /**
     * Copies a template notice rule into a save request, but saves it as disabled. The department
     * scope is one entry, did (1 when null) with isInclude 0. Recipients come from listEid, the
     * recipient types from the template or ["self"] when it has none, and the platform list is
     * fixed to "APP".
     */
    private static SaveNoticeRuleRequest noticeSaveSaveNoticeRuleRequest(NoticeRuleDTO nrd, Integer did, String dname, List<Integer> listEid) {
        SaveNoticeRuleRequest request = new SaveNoticeRuleRequest();
        request.setNoticeRuleTitle(nrd.getNoticeRuleTitle());
        request.setNoticeRuleType(nrd.getNoticeRuleType());
        request.setNoticeRuleDesc(nrd.getNoticeRuleDesc());
        request.setEnabled(EnableStatusEnum.DISABLE.getValue());
        if (did == null) {
            did = 1;
        }
        List<ChooserDep> list_d = new ArrayList<>();
        ChooserDep chooserDep = new ChooserDep();
        chooserDep.setDid(did);
        chooserDep.setName(dname);
        chooserDep.setIsInclude(0);
        list_d.add(chooserDep);
        request.setDepList(list_d);

        request.setNoticeEidList(listEid);

        if (nrd.getNoticeEidTypeList() != null && nrd.getNoticeEidTypeList().size() > 0) {
            request.setNoticeEidTypeList(nrd.getNoticeEidTypeList());
        } else {
            List<String> list = new ArrayList<>();
            list.add("self");
            request.setNoticeEidTypeList(list);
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

        // APP消息类型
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


        // APP消息类型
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
        AttendancePolicyQueryRequest attendancePolicyQueryRequest = new AttendancePolicyQueryRequest();
        // Initialises attendance policies for the cid. A failure notifies both alert channels; the
        // ding notice carries the current MDC traceId, which is null when none is set.
        attendancePolicyQueryRequest.setCid(cid);
        long startTime = System.currentTimeMillis();
        Response response = attendancePolicyApi.init(attendancePolicyQueryRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_attendancePolicyApiInit,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_attendancePolicyApiInit:succcess ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_attendancePolicyApiInit:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_attendancePolicyApiInit--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "attendancePolicyApiInit", "0", JsonUtil.toJson(attendancePolicyQueryRequest), JsonUtil.toJson(response), response.getMsg());
        }
        return false;
    }

    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
        // Switches the "APPLICATION" resource group relations on or off for the configured
        // identities.
        AoneUpdateResourceGroupRelStatusRequest updateResourceGroupRelStatusRequest = new AoneUpdateResourceGroupRelStatusRequest();
        updateResourceGroupRelStatusRequest.setCid(cid);
        updateResourceGroupRelStatusRequest.setSceneKey("APPLICATION");
        updateResourceGroupRelStatusRequest.setEnabled(enabled);
        // 业务操作
        List<String> identityList = new ArrayList<>();
        // The trimmed value is written back to the field, so later calls see it already trimmed.
        // Only the ends are trimmed: "a, b" splits into "a" and " b". Arrays.asList gives a
        // fixed-size list, so no keys can be added to it afterwards.
        if (handelAppsIdentity != null && handelAppsIdentity.length() > 0) {
            handelAppsIdentity = handelAppsIdentity.trim();
            identityList = Arrays.asList(handelAppsIdentity.split(","));
        } else {
            // Fallback identities used only when the property is empty.
            identityList.add("app_level_rule_setting");
            identityList.add("app_attendance_rule_setting");
        }
        updateResourceGroupRelStatusRequest.setIdentityList(identityList);
        long startTime = System.currentTimeMillis();
        Response response = aoneCompanyResourceApi.updateResourceGroupRelStatus(updateResourceGroupRelStatusRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_updateResourceGroupRelStatus,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_updateResourceGroupRelStatus：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_updateResourceGroupRelStatus:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        // Saves or deletes, as the enum says, the company's link to the configured modules. Both
        // outcomes are written to the clone log.
        ModuleSaveOrDelRequest moduleSaveOrDelRequest = new ModuleSaveOrDelRequest();
        moduleSaveOrDelRequest.setCid(cid);
        moduleSaveOrDelRequest.setSaveOrDelEnum(moduleCompanySaveOrDelEnum);
        // 业务操作
        List<String> moduleKeys = new ArrayList<>();
        // As in updateResourceGroupRelStatus, the field is trimmed in place and split on commas,
        // with no trimming of each entry. An empty property falls back to "OCR_Modular" alone.
        if (handelAppsModular != null && handelAppsModular.length() > 0) {
            handelAppsModular = handelAppsModular.trim();
            moduleKeys = Arrays.asList(handelAppsModular.split(","));
        } else {
            moduleKeys.add("OCR_Modular");
        }
        moduleSaveOrDelRequest.setModuleKeys(moduleKeys);
        long startTime = System.currentTimeMillis();
        Response response = moduleCompanyApi.moduleCompanyRelSaveOrDel(moduleSaveOrDelRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel,时间： " + (endTime - startTime) + "ms");
        companyCloneLogItemService.create(cid, "shared-control", ModuleCompanyApi.class.getName(), "moduleCompanyRelSaveOrDel", JsonUtil.toJson(moduleSaveOrDelRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "moduleCompanyApi.moduleCompanyRelSaveOrDel", cid, JsonUtil.toJson(moduleSaveOrDelRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public Boolean hasVirtualDevice(Long cid) {
        // A null cid leaves the request's cid unset rather than failing here.
        BaseRequest baseRequest = new BaseRequest();
        if (cid != null) {
            baseRequest.setCid(cid);
        }
        long startTime = System.currentTimeMillis();
        Response<Boolean> response = deviceApi.hasVirtualDevice(baseRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_hasVirtualDevice,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_hasVirtualDevice：success! ");
            // The returned value is the negation of the payload: a remote true becomes false. A
            // failed call also returns false.
            return !response.getData();
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_hasVirtualDevice:调用接口失败，失败原因：" + response.getMsg());
        }
        return false;
    }

    @Override
    public List<String> getRoleKindByUid(Long cid, Integer eid, Long uid) {
        // The same uid is sent both as the subject and as the operator, and eid is sent as the
        // operator eid.
        log.error("bobo_WoquCompanyRemoteCloudService_getRoleKindByUid,参数： cid=" + cid + ";eid=" + eid + ";uid=" + uid);
        GetRoleKindByUidRequest getRoleKindByUidRequest = new GetRoleKindByUidRequest();
        getRoleKindByUidRequest.setCid(cid);
        getRoleKindByUidRequest.setOperatorEid(eid);
        getRoleKindByUidRequest.setUid(uid);
        getRoleKindByUidRequest.setOperatorUid(uid);
        long startTime = System.currentTimeMillis();
        Response<List<String>> response = userApi.getRoleKindByUid(getRoleKindByUidRequest);
        long endTime = System.currentTimeMillis();
        log.error("bobo_WoquCompanyRemoteCloudService_getRoleKindByUid,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_getRoleKindByUid：success! ");
            return response.getData();
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_getRoleKindByUid:调用接口失败，失败原因：" + response.getMsg());
            return null;
        }
    }

    @Override
    public Boolean saveKVConfig(Long cid) {
        // Sets the KV config "hide_sign_btn_h5" to "true" for uid 0 under service "shared-app-api"
        // with memo "wechat". Unlike saveKVConfigFalse, this variant writes no clone log row.
        AoneSaveKVConfigRequest saveKvConfigRequest = new AoneSaveKVConfigRequest();
        saveKvConfigRequest.setCid(cid);
        saveKvConfigRequest.setKey("hide_sign_btn_h5");
        saveKvConfigRequest.setUid(0L);
        saveKvConfigRequest.setServiceName("shared-app-api");
        saveKvConfigRequest.setValue("true");
        saveKvConfigRequest.setMemo("wechat");
        Response<Void> response = aoneApi.saveKVConfig(saveKvConfigRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_saveKVConfig：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_saveKVConfig:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_saveKVConfig--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "saveKVConfig", cid + "", JsonUtil.toJson(saveKvConfigRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean saveKVConfigFalse(Long cid) {
        // Same key and fields as saveKVConfig, with the value "false". This variant records the
        // call in the clone log before checking the result.
        AoneSaveKVConfigRequest saveKvConfigRequest = new AoneSaveKVConfigRequest();
        saveKvConfigRequest.setCid(cid);
        saveKvConfigRequest.setKey("hide_sign_btn_h5");
        saveKvConfigRequest.setUid(0L);
        saveKvConfigRequest.setServiceName("shared-app-api");
        saveKvConfigRequest.setValue("false");
        saveKvConfigRequest.setMemo("wechat");
        Response<Void> response = aoneApi.saveKVConfig(saveKvConfigRequest);
        companyCloneLogItemService.create(cid, "shared-user", AoneApi.class.getName(), "saveKVConfig", JsonUtil.toJson(saveKvConfigRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_saveKVConfig：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_saveKVConfig:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_saveKVConfig--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "saveKVConfig", cid + "", JsonUtil.toJson(saveKvConfigRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long cid) {
        // Adds wechat_hr and removes wechat_time, wechat_payroll and wechat_schedule in one
        // request.
        AddOrRemoveModuleCompanyRelRequest addOrRemoveRequest = new AddOrRemoveModuleCompanyRelRequest();
        addOrRemoveRequest.setCid(cid);
        // 业务操作
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        List<ModuleKeyEnum> deleteWeChatModuleEnums = new ArrayList<>();
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        addOrRemoveRequest.setAddWeChatModuleEnums(addWeChatModuleEnums);
        addOrRemoveRequest.setDeleteWeChatModuleEnums(deleteWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(addOrRemoveRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHr：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHr:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_moduleWeChatApiAddOrRemoveModuleCompanyRelHr--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelHr", cid + "", JsonUtil.toJson(addOrRemoveRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long cid) {
        // Adds wechat_hr, wechat_time and wechat_schedule, and removes wechat_payroll.
        AddOrRemoveModuleCompanyRelRequest addOrRemoveRequest = new AddOrRemoveModuleCompanyRelRequest();
        addOrRemoveRequest.setCid(cid);
        // 业务操作
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        List<ModuleKeyEnum> deleteWeChatModuleEnums = new ArrayList<>();
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        addOrRemoveRequest.setAddWeChatModuleEnums(addWeChatModuleEnums);
        addOrRemoveRequest.setDeleteWeChatModuleEnums(deleteWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(addOrRemoveRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime", cid + "", JsonUtil.toJson(addOrRemoveRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long cid) {
        // Adds all four modules: hr, time, schedule and payroll. No delete list is set. Its ding
        // notice reuses the HrTime label.
        AddOrRemoveModuleCompanyRelRequest addOrRemoveRequest = new AddOrRemoveModuleCompanyRelRequest();
        addOrRemoveRequest.setCid(cid);
        // 业务操作
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        addOrRemoveRequest.setAddWeChatModuleEnums(addWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(addOrRemoveRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay", cid + "", JsonUtil.toJson(addOrRemoveRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePayroll(Long cid) {
        // Adds wechat_pay_list only and removes hr, time, schedule and payroll. The log and
        // monitor labels read "HrTimeAll" rather than the method name.
        AddOrRemoveModuleCompanyRelRequest addOrRemoveRequest = new AddOrRemoveModuleCompanyRelRequest();
        addOrRemoveRequest.setCid(cid);
        // 业务操作
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_pay_list);
        addOrRemoveRequest.setAddWeChatModuleEnums(addWeChatModuleEnums);
        // delete
        List<ModuleKeyEnum> deleteWeChatModuleEnums = new ArrayList<>();
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        addOrRemoveRequest.setDeleteWeChatModuleEnums(deleteWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(addOrRemoveRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimeAll：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimeAll:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimeAll", cid + "", JsonUtil.toJson(addOrRemoveRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }


    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid) {
        // Uses the same add and delete sets as moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime.
        // It also writes a clone log row and alerts through the create-company monitor instead of
        // the ding channel.
        AddOrRemoveModuleCompanyRelRequest addOrRemoveRequest = new AddOrRemoveModuleCompanyRelRequest();
        addOrRemoveRequest.setCid(cid);
        // 业务操作
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        // delete
        List<ModuleKeyEnum> deleteWeChatModuleEnums = new ArrayList<>();
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        addOrRemoveRequest.setAddWeChatModuleEnums(addWeChatModuleEnums);
        addOrRemoveRequest.setDeleteWeChatModuleEnums(deleteWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(addOrRemoveRequest);
        companyCloneLogItemService.create(cid, "shared-control", ModuleWeChatApi.class.getName(), "addOrRemoveModuleCompanyRel", JsonUtil.toJson(addOrRemoveRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "moduleWeChatApi.addOrRemoveModuleCompanyRel", cid, JsonUtil.toJson(addOrRemoveRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public List<CompanyLegalEntityDto> findLegalList(Long cid) {
        // Returns the company's legal entities on success and null on failure.
        CompanyLegalRequest companyLegalRequest = new CompanyLegalRequest();
        companyLegalRequest.setCid(cid);
        Response<List<CompanyLegalEntityDto>> response = hrCompanyLegalEntityApi.findLegalList(companyLegalRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_findLegalList：success! ");
            return response.getData();
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_findLegalList:调用接口失败，失败原因：" + response.getMsg());
            return null;
        }
    }

    @Override
    public Boolean initNewCorpWechat(Long cid) {
        // Initialises the corp WeChat setup for the cid. A failure notifies both the ding channel
        // and the monitor robot.
        AccmBaseRequest accmBaseRequest = new AccmBaseRequest();
        accmBaseRequest.setCid(cid);
        Response<Boolean> response = enterpriseWeChatApi.initNewCorpWechat(accmBaseRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_initNewCorpWechat：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_initNewCorpWechat:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_initNewCorpWechat--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "initNewCorpWechat", cid + "", JsonUtil.toJson(accmBaseRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean reportConfigApiCopyConfig(Long cid) {
        // Copies report config from the template cid to the target cid, and records the call under
        // "shared-report-config".
        CopyConfigRequest copyConfigRequest = new CopyConfigRequest();
        copyConfigRequest.setFromCid(Long.parseLong(boboTemplateCamponyId));
        copyConfigRequest.setTargetCid(cid);
        Response<Boolean> response = reportConfigApi.copyConfig(copyConfigRequest);
        companyCloneLogItemService.create(cid, "shared-report-config", ReportConfigApi.class.getName(), "copyConfig", JsonUtil.toJson(copyConfigRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_reportConfigApiCopyConfig：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_reportConfigApiCopyConfig:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "reportConfigApi.copyConfig", cid, JsonUtil.toJson(copyConfigRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public Boolean timeCollectorApiCopyApiCopy(Long cid) {
        // Copies time rules from the template cid to the target cid. The company name "全公司" is
        // passed through as given in the copy DTO.
        TimeRuleCommonRequest<CopyDTO> copyRequest = new TimeRuleCommonRequest<>();
        CopyDTO dto = new CopyDTO();
        dto.setSourceCid(Long.parseLong(boboTemplateCamponyId));
        dto.setTargetCid(cid);
        dto.setCmpName("全公司");
        copyRequest.setData(dto);
        Response<CopyResultDTO> response = copyApi.copy(copyRequest);
        companyCloneLogItemService.create(cid, "time-collector", CopyApi.class.getName(), "copy", JsonUtil.toJson(copyRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_timeCollectorApiCopyApiCopy：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_timeCollectorApiCopyApiCopy:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "copyApi.copy", cid, JsonUtil.toJson(copyRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public Boolean scheduleTaskCopyApiCopy(Long cid, Long toUid) {
        // Copies schedule tasks from the template cid to the target cid, with toUid set as the
        // receiving user.
        CopyRequest copyRequest = new CopyRequest();
        copyRequest.setFromCid(Long.parseLong(boboTemplateCamponyId));
        copyRequest.setToCid(cid);
        copyRequest.setToUid(toUid);
        Response<Boolean> response = scheduleTaskCopyApi.copy(copyRequest);
        companyCloneLogItemService.create(cid, "schedule-task", com.drararix.schedule.task.qw.api.CopyApi.class.getName(), "copy", JsonUtil.toJson(copyRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_scheduleTaskCopyApi.copy：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_scheduleTaskCopyApi.copy:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "scheduleTaskCopyApi.copy", cid, JsonUtil.toJson(copyRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public Boolean copyAutoNumberRule(Long cid) {
        // Copies numbering rules from the template cid to the target cid, and records the call
        // under "shared-config".
        CopyAutoNumberRuleRequest copyAutoNumberRuleRequest = new CopyAutoNumberRuleRequest();
        copyAutoNumberRuleRequest.setFromCid(Long.parseLong(boboTemplateCamponyId));
        copyAutoNumberRuleRequest.setToCid(cid);
        Response<Boolean> response = autoNumRuleApi.copyAutoNumberRule(copyAutoNumberRuleRequest);
        companyCloneLogItemService.create(cid, "shared-config", AutoNumRuleApi.class.getName(), "copyAutoNumberRule", JsonUtil.toJson(copyAutoNumberRuleRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_copyAutoNumberRule.copy：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_copyAutoNumberRule.copy:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "autoNumRuleApi.copyAutoNumberRule", cid, JsonUtil.toJson(copyAutoNumberRuleRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public Boolean createRoleByCid(Long cid) {
        // Asks for the ADMIN and NORMAL roles to be created for a single-cid list.
        CreateRoleRequest createRoleRequest = new CreateRoleRequest();
        List<Long> cids = new ArrayList<>();
        cids.add(cid);
        createRoleRequest.setCids(cids);
        List<String> roleTypes = new ArrayList<>();
        roleTypes.add("ADMIN");
        roleTypes.add("NORMAL");
        createRoleRequest.setRoleTypes(roleTypes);
        Response<Boolean> response = privilegeWeChatApi.createRoleByCid(createRoleRequest);
        companyCloneLogItemService.create(cid, "shared-control", PrivilegeWeChatApi.class.getName(), "createRoleByCid", JsonUtil.toJson(createRoleRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_createRoleByCid：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_createRoleByCid:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "privilegeWeChatApi.createRoleByCid", cid, JsonUtil.toJson(createRoleRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public Boolean isMainAdmin(Long cid, Long uid) {
        // Returns the remote payload on success. A failed call returns false, so the caller cannot
        // tell a failed check from a user who is not main admin.
        CheckMainAdminRequest checkMainAdminRequest = new CheckMainAdminRequest();
        checkMainAdminRequest.setUid(uid);
        checkMainAdminRequest.setCid(cid);
        Response<Boolean> response = privilegeWeChatApi.isMainAdmin(checkMainAdminRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_isMainAdmin.copy：success! " + JsonUtil.toJson(response));
            return response.getData();
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_isMainAdmin:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("bobo_isMainAdmin--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "BoboWoquCompanyCloudService", "isMainAdmin", cid + "", JsonUtil.toJson(checkMainAdminRequest), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean payrollReportQiWeiInitApiInit(Long cid) {
        // Initialises the payroll report data for the cid, with no template source, and records
        // the call under "payroll-report".
        PayrollReportQiWeiInitRequest payrollReportQiWeiInitRequest = new PayrollReportQiWeiInitRequest();
        payrollReportQiWeiInitRequest.setInitCid(cid);
        Response<Boolean> response = payrollReportQiWeiInitApi.init(payrollReportQiWeiInitRequest);
        companyCloneLogItemService.create(cid, "payroll-report", PayrollReportQiWeiInitApi.class.getName(), "init", JsonUtil.toJson(payrollReportQiWeiInitRequest), response.getCode(), response.getMsg());
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_payrollReportQiWeiInitApiInit：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_payrollReportQiWeiInitApiInit:调用接口失败，失败原因：" + response.getMsg());
            WechatRobotUtil.sendMonitorLogForCreateCompany("BoboWoquCompanyCloudService", "payrollReportQiWeiInitApi.init", cid, JsonUtil.toJson(payrollReportQiWeiInitRequest), JsonUtil.toJson(response), response.getMsg(), environment);
            return false;
        }
    }

    @Override
    public Boolean payrollCenterCategoryApiInit(Long cid) {
        // Initialises payroll categories from the template cid with payroll type "3". There is no
        // clone log row and no alert on failure.
        PayrollCenterCategoryQueryRequest payrollCenterCategoryQueryRequest = new PayrollCenterCategoryQueryRequest();
        payrollCenterCategoryQueryRequest.setInitCid(cid);
        payrollCenterCategoryQueryRequest.setSourceCid(Long.parseLong(boboTemplateCamponyId));
        payrollCenterCategoryQueryRequest.setPayrollType("3");
        Response<Boolean> response = payrollCenterCategoryApi.init(payrollCenterCategoryQueryRequest);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_payrollCenterCategoryApiInit：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_payrollCenterCategoryApiInit:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }


    @Override
    public Boolean initAppHolidayRule(Long cid) {
        // The map payload returned by the holiday-rule init is not used; only the success flag is
        // returned.
        AccmBaseRequest accmBaseRequest = new AccmBaseRequest();
        accmBaseRequest.setCid(cid);
        long startTime = System.currentTimeMillis();
        Response<Map<String, Object>> response = appHolidayRuleApi.initAppHolidayRule(accmBaseRequest);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_initAppHolidayRule,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_initAppHolidayRule：success! ");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_initAppHolidayRule:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean hrWorkUnitApiCleanWorkUnitCache(Long cid) {
        // Passes the raw cid and reports only whether the cache-clean call succeeded.
        Response<Boolean> response = hrWorkUnitApi.cleanWorkUnitCache(cid);
        if (response.isSuccess()) {
            log.error("bobo_WoquCompanyRemoteCloudService_hrWorkUnitApiCleanWorkUnitCache：success! ");
            return true;
        } else {
            log.error("bobo_WoquCompanyRemoteCloudService_hrWorkUnitApiCleanWorkUnitCache:调用接口失败，失败原因：" + response.getMsg());
            return false;
        }
    }
}
