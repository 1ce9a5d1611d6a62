/*
 * Implements IPublicCompanyRemote as a Spring service that sets up and maintains a tenant company,
 * identified by a Long cid, by calling remote platform APIs. Nearly every method builds one
 * request DTO, calls one injected API, and turns Response.isSuccess() into a Boolean, or unwraps
 * getData(). On failure most methods do three things: they log, send dingUtils.sendNotify with the
 * MDC traceId, and send WechatRobotUtil.sendMonitor with the request and response as JSON; then
 * they return false or null. Copy methods take a template company id as the source and the new cid
 * as the target. Data moves between steps: createWeixin yields the cid the other methods take,
 * createLegalEntity stores the new legal entity bid in the wx_cid_companyLegalEntity cache, and
 * the result of listWorktimeType is the input of insertSetting.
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
import com.drararix.form.definition.domain.request.DataRepairReq;
import com.drararix.hr.core.api.HrNewOrganizationApi;
import com.drararix.hr.core.api.common.HrCommonOrganizationApi;
import com.drararix.hr.core.domain.dto.organization.OrgSaveReturnDto;
import com.drararix.hr.core.domain.oapidto.HrOapiCompanyLegalEntityDTO;
import com.drararix.hr.core.domain.request.common.org.CommonOrgSaveRequest;
import com.drararix.hr.core.domain.request.oapi.organdlegalentity.HrSaveLegalEntityReqeust;
import com.drararix.hr.core.oapi.HrCompanyLegalEntityOapi;
import com.drararix.payroll.center.api.PayrollCenterCategoryApi;
import com.drararix.payroll.report.api.qiwei.PayrollReportQiWeiInitApi;
import com.drararix.payroll.report.domain.request.qiwei.PayrollReportQiWeiInitRequest;
import com.drararix.pti.wechat.work.remote.IPublicCompanyRemote;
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
import com.drararix.shared.control.domain.dto.company.CompanyInfo;
import com.drararix.shared.control.domain.dto.company.CompanyListDTO;
import com.drararix.shared.control.domain.dto.company.CompanySchemaDTO;
import com.drararix.shared.control.domain.dto.company.DictDTO;
import com.drararix.shared.control.domain.request.company.CompanyCreateRequest;
import com.drararix.shared.control.domain.request.company.CompanyInitDataRequest;
import com.drararix.shared.control.domain.request.company.HrCompanyIdRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyQueryRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySaveDTOCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySaveRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanySchemaRequestCopy;
import com.drararix.shared.control.domain.request.company.HrCompanyTagRequestCopy;
import com.drararix.shared.control.domain.request.module.ModuleSaveOrDelRequest;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeAdd;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeCopyRequest;
import com.drararix.shared.control.domain.request.wechat.AddOrRemoveModuleCompanyRelRequest;
import com.drararix.shared.control.domain.request.wechat.CheckMainAdminRequest;
import com.drararix.shared.control.domain.request.wechat.CreateRoleRequest;
import com.drararix.shared.control.domain.request.wechat.ModuleKeyEnum;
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
 * The bean is registered under this explicit name rather than the default derived from the class
 * name, so any lookup by name must use this string.
 */
@Service("GongGongWoquCompanyCloudService")
public class PublicCompanyCloudService implements IPublicCompanyRemote {

    /**
     * Most messages, including timing and success lines, are written at error level; request dumps
     * are the main ones written at info.
     */
    private static final Logger log = LoggerFactory.getLogger(PublicCompanyCloudService.class);
    /**
     * Backs the company record calls: modify, modifyPayment, findHrCompanyListDTO, checkName,
     * listIndustry, listCompanySize, schemaList, generateCid, listByCids and enable. Unlike most
     * other methods, these report failures only to the log.
     */
    @Autowired
    private CompanyManageApi companyManageApi;
    /**
     * Used for the two steps that create a company record and then seed it from a template:
     * createWeixin and afterCreateWeixinInitialization.
     */
    @Autowired
    private CompanyInitApi companyInitApi;
    @Autowired
    private FieldConfigApi fieldConfigApi;
    /**
     * Serves both privilegeCopy, which copies privileges from the template, and
     * addWorkflowAndCustom, which needs only the target cid.
     */
    @Autowired
    private PrivilegeCopyApi privilegeCopyApi;
    @Autowired
    private PrivilegeWeChatApi privilegeWeChatApi;
    /**
     * Used by savePersonalConfig and by the two saveKVConfig variants, which differ only in the
     * value they write.
     */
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
     * Only createLegalEntity uses this. It reads the cache named wx_cid_companyLegalEntity and
     * uses the result of getCache without a null check, so that cache must be configured under
     * exactly that name.
     */
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private CopyApi copyApi;
    @Autowired
    private AutoNumRuleApi autoNumRuleApi;
    @Autowired
    private PayrollReportQiWeiInitApi payrollReportQiWeiInitApi;
    @Autowired
    private PayrollCenterCategoryApi payrollCenterCategoryApi;
    /**
     * Written with its full name because a different CopyApi, the time rule one, is already
     * imported under the short name. This one is called only by scheduleTaskCopyApiCopy.
     */
    @Autowired
    private com.drararix.schedule.task.qw.api.CopyApi scheduleTaskCopyApi;

    //应用关联的模块
    @Value("${handelAppsModular}")
    private String handelAppsModular;
    /**
     * Holds a comma-separated list of resource identities that updateResourceGroupRelStatus sends.
     * The field above, handelAppsModular, holds module keys in the same format for
     * moduleCompanyRelSaveOrDel. Neither placeholder has a default after its key. When a value is
     * empty, each method uses a built-in fallback list instead.
     */
    @Value("${handelAppsIdentity}")
    private String handelAppsIdentity;

    /**
     * This is the notification sink used by most failure paths. The calls pass a tag, a cid (null
     * or 0L where no cid applies), the current MDC traceId and the remote message.
     */
    @Autowired
    private DingUtils dingUtils;
    @Autowired
    private ModuleWeChatApi moduleWeChatApi;
    @Autowired
    private FunctionItemV2Api functionItemV2Api;
    @Autowired
    private EnterpriseWeChatApi enterpriseWeChatApi;
    @Autowired
    private ReportConfigApi reportConfigApi;

    /**
     * description: 创建子公司
     */
    @Override
    public CompanyInfo createWeixin(String corpid, String corpName, String userid, String password, String corpScale, String corpIndustry, String location) {

        // Fills the create request from the WeChat corp data: corpid becomes the company code,
        // userid the account, and scale, industry and location go into the size, industry and
        // headquarters fields. There are three outcomes: a CompanyInfo holding only a cid when the
        // service returns code 14100029, null on any other failure, or the created CompanyInfo on
        // success.
        CompanyCreateRequest request = new CompanyCreateRequest();
        request.setCode(corpid);
        request.setCname(corpName);
        // These fixed values, 3 and 0, are sent for every company created here. generateCid, by
        // contrast, takes tag and db as parameters.
        request.setTag(3);
        request.setDb(0);
        request.setAccount(userid);
        request.setPassword(password);
        request.setIndustryId(corpIndustry);
        request.setSize(corpScale);
        request.setHeadquarters(location);
        log.info("lumo_CompanyCreateRequest ：code={}, cname={}", corpid, corpName);
        Response<CompanyInfo> response = companyInitApi.create(request);
        // The message is logged before the response code is checked, because the existing-company
        // branch below relies on that message text.
        log.info("lumo_CompanyCreateRequest-Msg ：{}", response.getMsg());
        //公司已存在时，从返回信息中解析出已有的cid直接返回
        if (response.getCode() == 14100029) {
            // Only the cid is set on this CompanyInfo; every other field stays at its default, so
            // callers must not expect names or codes from this branch.
            CompanyInfo companyInfo = new CompanyInfo();
            // Takes the text after the first comma, then the text after the first colon inside it.
            // For example, the message "x,cid:123" gives "cid:123", then "123", which parses to
            // 123L. If the message has no comma or colon at those positions,
            // ArrayIndexOutOfBoundsException is thrown; if the part is not numeric,
            // NumberFormatException is thrown. Neither exception is caught here.
            String mCid = response.getMsg().split(",")[1].split(":")[1];
            companyInfo.setCid(Long.parseLong(mCid));
            return companyInfo;
        } else {
            //如果失败了，警告一下，记录日志并且直接返回.
            if (!response.isSuccess()) {
                log.error("lumo_WoquCompanyRemoteCloudService_createWeixin:调用接口失败，失败原因：" + response.getMsg());
                dingUtils.sendNotify("lumo_createWeixin--fail", null, MDC.get("traceId"), response.getMsg());
                // The password is cleared after the notification and before the request is
                // serialized, so the JSON that sendMonitor receives carries no password. The
                // request object is not reused after this point.
                request.setPassword(null);
                WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "createWeixin", "0",
                        JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
                // Null marks a real failure, as opposed to the existing-company case, which still
                // returns a cid.
                return null;
            } else {    //成功创建，返回CompanyInfo；
                return response.getData();
            }
        }
    }

    /**
     * description: 子公司创建之后的初始化
     */
    @Override
    public Boolean afterCreateWeixinInitialization(Long cid, Long templateCamponyId) {
        //初始化完成之后的方法
        CompanyInitDataRequest request = new CompanyInitDataRequest();
        // Asks the init service to seed the new cid from the template company. The company type is
        // fixed at "3", matching the tag createWeixin sends. The result is simply true or false,
        // with no data returned.
        request.setCid(cid);
        request.setSourceCid(templateCamponyId);
        request.setCompanyType("3");
        log.info("lumo_afterCreateWeixinInitialization ：{}", request.toString());
        Response response = companyInitApi.initData(request);
        log.info("lumo_afterCreateWeixinInitialization-Msg ：{}", response.getMsg());
        if (!response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_afterCreateWeixinInitialization:调用接口失败，失败原因：" + response.getMsg());
            // No cid is passed to either report here: 0L goes to the notification and "0" goes to
            // the monitor.
            dingUtils.sendNotify("lumo_afterCreateWeixinInitialization--fail", 0L, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "afterCreateWeixinInitialization", "0",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * description: 初始化公共字段
     */
    @Override
    public Boolean initDataCompanyInit(Long cid) {
        // Sends the cid in the myCid field of OnlyCidRequest, which is the only input
        // fieldConfigApi.initField takes. The method returns whether that single call succeeded.
        OnlyCidRequest request = new OnlyCidRequest();
        request.setMyCid(cid);
        log.info("lumo_initDataCompanyInit ：{}", request.toString());
        Response response = fieldConfigApi.initField(request);
        log.info("lumo_initDataCompanyInit-Msg ：{}", response.getMsg());
        if (!response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_initField:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_initField--fail", 0L, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "initField", "0",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        return true;
    }

    /**
     * description: 创建法人
     */
    @Override
    public Boolean createLegalEntity(Long cid, String code, String cname) {
        // The legal entity code is the cid written in decimal (cid 1024 gives "1024"), and its
        // name is cname. The code argument itself is not read.
        HrSaveLegalEntityReqeust reqeust = new HrSaveLegalEntityReqeust();
        reqeust.setCid(cid);
        HrOapiCompanyLegalEntityDTO hrOapiCompanyLegalEntityDTO = new HrOapiCompanyLegalEntityDTO();
        hrOapiCompanyLegalEntityDTO.setCode("" + cid);
        hrOapiCompanyLegalEntityDTO.setCname(cname);
        // Validity runs from today to the fixed end date 9999-12-12. It is sent twice: as
        // LocalDate start and end, and as the period strings below, with today formatted by
        // DateUtils.localDate2String. The two forms must describe the same range.
        hrOapiCompanyLegalEntityDTO.setStartDate(LocalDate.now());
        hrOapiCompanyLegalEntityDTO.setEndDate(LocalDate.parse("9999-12-12"));
        hrOapiCompanyLegalEntityDTO.setTag("1");
        hrOapiCompanyLegalEntityDTO.setPeriodStart(DateUtils.localDate2String(LocalDate.now()));
        hrOapiCompanyLegalEntityDTO.setPeriodEnd("9999-12-12");
        reqeust.setLegalEntityDTO(hrOapiCompanyLegalEntityDTO);
        log.info("lumo_CompanyCreateRequest ：{}", reqeust.toString());
        // Wall-clock milliseconds are taken around the remote call only. For example, a start of
        // 1000 and an end of 1250 logs "250ms". The same pattern appears in most methods that
        // follow.
        long startTime = System.currentTimeMillis();
        Response<HrOapiCompanyLegalEntityDTO> response = hrCompanyLegalEntityOapi.createLegalEntity(reqeust);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_createLegalEntity,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_createLegalEntity:success");
            // On success, the new entity's bid is stored under the Long cid. Anything reading the
            // cache must use a Long key of the same value. getData() is assumed to be non-null
            // whenever the call succeeds.
            Cache cache = cacheManager.getCache("wx_cid_companyLegalEntity");
            cache.put(cid, response.getData().getBid());
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_createLegalEntity:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_createLegalEntity--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "createLegalEntity", cid + "",
                    JsonUtil.toJson(reqeust), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * description: 创建组织单元
     */
    @Override
    public Boolean saveOrUpdate(Long cid, String linkCid, String cname) {
        // Creates an organization unit from a plain map: the name is cname, unit_code is linkCid,
        // start_date is the current time from DateUtils.getNowDateSecond, and end_date is
        // 9999-12-12. No bid is set, which is what separates a create from the update in
        // saveOrUpdateForRootname.
        CommonOrgSaveRequest request = new CommonOrgSaveRequest();
        request.setCid(cid);
        Map<String, Object> map = new HashMap<>();
        map.put("name", cname);
        map.put("unit_code", linkCid);
        map.put("start_date", DateUtils.getNowDateSecond());
        map.put("end_date", "9999-12-12");
        // The new unit is placed under parent department 1. Department 1 is also the default scope
        // that insertSetting and the notice copy use.
        map.put("parent_did", 1);
        request.setOrgUnit(map);
        log.info("CommonOrgSaveRequest ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response<OrgSaveReturnDto> response = hrCommonOrganizationApi.saveOrUpdate(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_saveOrUpdate,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_saveOrUpdate:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_saveOrUpdate:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_saveOrUpdate--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "saveOrUpdate", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * Calls the same save endpoint as saveOrUpdate, but sets the bid of an existing unit and sends
     * only a name in the map. This makes it a rename of that unit rather than a new unit. The
     * entry log line prints cid, cname and bid joined by "----".
     */
    @Override
    public Boolean saveOrUpdateForRootname(Long cid, String cname, String bid) {
        log.error("lumo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname： " + cid + "----" + cname + "----" + bid);
        CommonOrgSaveRequest request = new CommonOrgSaveRequest();
        request.setCid(cid);
        Map<String, Object> map = new HashMap<>();
        map.put("name", cname);
        request.setBid(bid);
        request.setOrgUnit(map);
        log.info("lumo_CommonOrgSaveRequest ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response<OrgSaveReturnDto> response = hrCommonOrganizationApi.saveOrUpdate(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_saveOrUpdateForTootname:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_saveOrUpdateForTootname--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "saveOrUpdateForRootname", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * description: 创建根节点
     */
    @Override
    public Boolean createRootWorkUnit(Long cid) {
        // Passes the bare cid, with no request DTO. For the same reason, the monitor call below
        // serializes the cid itself as the request.
        log.info("lumo_createRootWorkUnit ：{}", cid);
        long startTime = System.currentTimeMillis();
        Response<Boolean> response = hrNewOrganizationApi.createRootWorkUnit(cid);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_createRootWorkUnit,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_createRootWorkUnit:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_createRootWorkUnit:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_createRootWorkUnit--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "createRootWorkUnit", cid + "",
                    JsonUtil.toJson(cid), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }


    /**
     * description: 接口privilegeCopy，同步权限信息
     */

    @Override
    public Boolean privilegeCopy(Long cid, Long templateCamponyId) {
        // The template company is the source and the new company is the target; swapping the two
        // ids would copy privileges in the wrong direction.
        PrivilegeCopyRequest request = new PrivilegeCopyRequest();
        //模板
        request.setSourceCid(templateCamponyId);
        //子公司
        request.setTargetCid(cid);
        log.info("lumo_PrivilegeCopyRequest ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response response = privilegeCopyApi.privilegeCopy(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_privilegeCopy,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_privilegeCopy:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_privilegeCopy:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_privilegeCopy--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "privilegeCopy", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * description: 同步基础的数据
     */
    @Override
    public Boolean copyAllFromTemp(Long cid, Long templateCamponyId) {
        // Copies the form service's template data into the new cid through
        // dataRepairApi.copyAllFromTemp. The source and target fields follow the same order as
        // privilegeCopy.
        DataRepairReq request = new DataRepairReq();
        request.setSourceCid(templateCamponyId);
        request.setTargetCid(cid);
        log.info("lumo_DataRepairReq ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response response = dataRepairApi.copyAllFromTemp(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_copyAllFromTemp,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_copyAllFromTemp:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_copyAllFromTemp:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_copyAllFromTemp--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "copyAllFromTemp", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * Reads the template's enabled notice rules and saves a disabled copy of each under cid,
     * scoped to department did (named dname) and notifying listEid. A failed save is reported and
     * the loop moves on to the next rule. An empty or failed list also ends with true. Only an
     * exception returns false, and nothing is logged when that happens.
     */
    @Override
    public Boolean copyNoticeRuleList(Long cid, Integer did, String dname, List<Integer> listEid, Long templateCamponyId) {
        try {
            NoticeRuleListRequest request = new NoticeRuleListRequest();
            // Only page 1 is read, with up to 1000 rules. Any rules past the first 1000 are not
            // copied.
            request.setNowPageIndex(1);
            request.setPageSize(1000);
            request.setEnabledStatus("ENABLE");
            request.setCid(templateCamponyId);
            Response<Page<NoticeRuleDTO>> responses = noticeApi.noticeRuleList(request);
            if (responses.isSuccess() && responses.getData() != null) {
                List<NoticeRuleDTO> listNotices = responses.getData().getList();
                if (listNotices != null && listNotices.size() > 0) {
                    for (NoticeRuleDTO nrd : listNotices) {
                        SaveNoticeRuleRequest requestSave = noticeSaveSaveNoticeRuleRequest(nrd, did, dname, listEid);
                        // The builder does not set a cid, so the target cid must be set here
                        // before each save.
                        requestSave.setCid(cid);
                        Response responsesSave = noticeApi.saveNoticeRule(requestSave);
                        if (responsesSave.isSuccess()) {
                            log.error("lumo_WoquCompanyRemoteCloudService_noticeApi:success：" + requestSave.getBid());
                        } else {
                            log.error("lumo_WoquCompanyRemoteCloudService_noticeApi.saveNoticeRule:fail：" + requestSave.getBid() + "--" + responsesSave.getMsg());
                            dingUtils.sendNotify("lumo_noticeApi.saveNoticeRule--fail", cid, MDC.get("traceId"), responsesSave.getMsg());
                            WechatRobotUtil.sendMonitor(responsesSave.getCode(), "LumoWoquCompanyCloudService", "saveNoticeRule", cid + "",
                                    JsonUtil.toJson(requestSave), JsonUtil.toJson(responsesSave), responsesSave.getMsg());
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
    public Boolean copyAutoCreateUserRule(Long cid, Long templateCamponyId) {
        // Copies the template's rules for automatic user creation into the new company. As
        // elsewhere, the target is cid and the source is the template id.
        CopyAutoCreateUserRuleRequest request = new CopyAutoCreateUserRuleRequest();
        request.setTargetCid(cid);
        //模板
        request.setSourceCid(templateCamponyId);
        log.info("CopyAutoCreateUserRuleRequest ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response response = userApi.copyAutoCreateUserRule(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_copyAutoCreateUserRule,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_copyAutoCreateUserRule:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_copyAutoCreateUserRule:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_copyAutoCreateUserRule--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "copyAutoCreateUserRule", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean savePersonalConfig(Long targetCid, Long targetUid, String configValue) {
        // Writes the login_flag personal setting for one user of targetCid, with configValue as
        // the value.
        AoneSavePersonalConfigRequest request = new AoneSavePersonalConfigRequest();
        request.setConfigType("login_flag");
        request.setTargetCid(targetCid);
        // A null uid is sent as 0L instead of being left unset, so the request always carries a
        // uid.
        if (targetUid != null) {
            request.setTargetUid(targetUid);
        } else {
            request.setTargetUid(0L);
        }

        request.setConfigValue(configValue);
        log.info("AoneSavePersonalConfigRequest ：{}", request.toString());
        long startTime = System.currentTimeMillis();
        Response response = aoneApi.savePersonalConfig(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_savePersonalConfig,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_savePersonalConfig:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_savePersonalConfig:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_savePersonalConfig--fail", targetCid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "savePersonalConfig", targetCid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * description: 同步流程
     */

    @Override
    public Boolean synchExport(Long targetCid, Long templateCamponyId) {
        // First removes every workflow of the target with removeAllByCid, then exports the
        // template's workflows into it, passing true as the third argument. The removal's result
        // is not checked. Any exception from either call returns false, with no notification sent.
        try {
            long startTime_d = System.currentTimeMillis();
            iWorkflowExport.removeAllByCid(targetCid);
            long endTime_d = System.currentTimeMillis();
            log.error("lumo_WoquCompanyRemoteCloudService_removeAllByCid流程接口调用时间： " + (endTime_d - startTime_d) + "ms");
            long startTime = System.currentTimeMillis();
            // The argument order is source first, then target: the template id is passed before
            // targetCid.
            Response response = iWorkflowExport.synchExport(templateCamponyId, targetCid, true);
            long endTime = System.currentTimeMillis();
            log.error("lumo_WoquCompanyRemoteCloudService_synchExport流程接口调用时间： " + (endTime - startTime) + "ms");
            if (response.isSuccess()) {
                log.error("lumo_WoquCompanyRemoteCloudService_synchExport:success");
                return true;
            } else {
                log.error("lumo_WoquCompanyRemoteCloudService_synchExport:调用接口失败，失败原因：" + response.getMsg());
                dingUtils.sendNotify("synchExport--fail", targetCid, MDC.get("traceId"), response.getMsg());
                WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "synchExport", targetCid + "",
                        JsonUtil.toJson(targetCid), JsonUtil.toJson(response), response.getMsg());
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public WorktimeTypeWholeListDTO listWorktimeType(Long cid) {
        ShiftWorktimeTypeRequest request = new ShiftWorktimeTypeRequest();
        request.setCid(cid);
        Response<WorktimeTypeWholeListDTO> response = scheduleShiftSettingApi.listWorktimeType(request);
        if (!response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_listWorktimeType:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("listWorktimeType--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "listWorktimeType", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return null;
        }
        log.error("lumo_WoquCompanyRemoteCloudService_insertSetting:success");
        return response.getData();
    }

    /**
     * description: 调用排班服务的保存班次接口
     */
    @Override
    public Boolean insertSetting(Long cid, WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        // The segments are built from the given work-time types. When no standard work type is
        // found, timeList is empty and the request is still sent.
        List<ShiftSettingTimeDTO> timeList = getShiftSettingTimeDTOs(worktimeTypeWholeListDTO);

        ShiftSettingSaveRequest request = new ShiftSettingSaveRequest();
        request.setCid(cid);
        // Every company gets the same shift: the fixed name and short code, with auto attendance
        // set to 1.
        request.setName("长白班");
        request.setShortCode("CBB");
        request.setIsAutoAttend(1);
        request.setTimeList(timeList);
        //创建班次设定的范围，默认是为部门（全公司）
        List<TaskChooserDepDTO> didList = new ArrayList<>();
        TaskChooserDepDTO taskChooserDepDTO = new TaskChooserDepDTO();
        taskChooserDepDTO.setDid(1);
        taskChooserDepDTO.setIsInclude(0);
        didList.add(taskChooserDepDTO);
        request.setDidList(didList);

        long startTime = System.currentTimeMillis();
        Response<Boolean> response = scheduleShiftSettingApi.insertSetting(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_insertSetting,时间： " + (endTime - startTime) + "ms");
        if (!response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_insertSetting:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("insertSetting--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "insertSetting", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
        log.error("lumo_WoquCompanyRemoteCloudService_insertSetting:success");
        return true;
    }

    /**
     * Builds the segments of the standard day shift, all on day index 1. When both types are
     * found, the result is three segments: 09:00–12:00 work, 12:00–13:00 rest, and 13:00–18:00
     * work. With no rest type, there are two work segments and nothing covers 12:00–13:00. With no
     * standard work type, the result is an empty list.
     */
    private static List<ShiftSettingTimeDTO> getShiftSettingTimeDTOs(WorktimeTypeWholeListDTO worktimeTypeWholeListDTO) {
        List<ShiftSettingTimeDTO> timeList = new ArrayList<>();
        WorktimeTypeBaseDTO worktimeTypeBaseDTO = getWorktimeType1(worktimeTypeWholeListDTO);
        if (worktimeTypeBaseDTO != null) {
            ShiftSettingTimeDTO timeData1 = new ShiftSettingTimeDTO();
            timeData1.setStartDayIndex(1);
            timeData1.setEndDayIndex(1);
            /*
             * 长白班分为三个班段：上午的班段、中间的休息段、下午的班段
             */
            timeData1.setStartTimeStr("09:00");
            timeData1.setEndTimeStr("12:00");
            // The first and the last segment share the same work type name and bid. Only the
            // middle segment uses the rest type.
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
     * Returns the first entry with isRest 0 and isStandard 1, in list order. An empty list gives
     * null. The list itself must not be null, because it is iterated directly.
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
     * This is the mirror of getWorktimeType1: it returns the first entry with isRest 1 and
     * isStandard 0, or null if there is none.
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
    public Boolean addWorkflowAndCustom(Long cid) {
        // Sends only the cid to privilegeCopyApi.addWorkflowAndCustom; unlike privilegeCopy, no
        // template is involved.
        PrivilegeAdd request = new PrivilegeAdd();
        request.setCid(cid);
        long startTime = System.currentTimeMillis();
        Response response = privilegeCopyApi.addWorkflowAndCustom(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_addWorkflowAndCustom,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_addWorkflowAndCustom:success");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_addWorkflowAndCustom:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_addWorkflowAndCustom--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "addWorkflowAndCustom", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean modify(Long cid, String companyName, String corpSquareLogoUrl){
        // The existing record supplies the bid. findHrCompanyListDTO never returns null; when the
        // company is not found, the bid is simply null.
        CompanyListDTO hrCompanyListDTO = this .findHrCompanyListDTO(cid);

        HrCompanySaveRequestCopy request = new HrCompanySaveRequestCopy();
        HrCompanySaveDTOCopy dto = new HrCompanySaveDTOCopy();
        dto.setBid(hrCompanyListDTO.getBid());
        // The company code is rewritten as the cid in decimal, and payment is forced to "1".
        // modifyPayment, in contrast, keeps the stored code.
        dto.setCode(cid+"");
        dto.setCname(companyName);
        dto.setPayment("1");
        // The logo is set only for a non-empty URL, so a null or empty corpSquareLogoUrl leaves
        // the logo field unset in the DTO.
        if (StringUtil.isNotEmpty(corpSquareLogoUrl)){
            dto.setLogo(corpSquareLogoUrl);
        }
        request.setCompany(dto);
        request.setCid(cid);
        Response response = companyManageApi.modify(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_modify: success!");
            return true;
        }else{
            // A failure here is only logged; no notification or monitor message is sent.
            log.error("lumo_WoquCompanyRemoteCloudService_modify:调用接口失败，失败原因："+response.getMsg());
            return false;
        }
    }


    @Override
    public Boolean modifyPayment(Long cid, String payment, String versionsId, String versionsName){
        // Reads the current record first so that code and cname can be sent back unchanged
        // alongside the new payment and version fields. No logo is set.
        CompanyListDTO hrCompanyListDTO = this .findHrCompanyListDTO(cid);

        HrCompanySaveRequestCopy request = new HrCompanySaveRequestCopy();
        HrCompanySaveDTOCopy dto = new HrCompanySaveDTOCopy();
        dto.setBid(hrCompanyListDTO.getBid());
        dto.setCode(hrCompanyListDTO.getCode());
        dto.setPayment(payment);
        dto.setVersionsId(versionsId);
        dto.setVersionsName(versionsName);
        dto.setCname(hrCompanyListDTO.getCname());
        request.setCompany(dto);
        request.setCid(cid);
        Response response = companyManageApi.modify(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_modifyPayment: success!");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_modifyPayment:调用接口失败，失败原因："+response.getMsg());
            return false;
        }
    }


    @Override
    public CompanyListDTO findHrCompanyListDTO(Long cid){
        // Queries with a one-element cid list and keeps only the first result. The method never
        // returns null: when no row comes back, or the data is null, it returns an empty
        // CompanyListDTO.
        HrCompanyQueryRequestCopy request = new HrCompanyQueryRequestCopy();
        List<Long> cidList = new ArrayList<>();
        cidList.add(cid);
        request.setCidList(cidList);
        Response<List<CompanyListDTO>> response = companyManageApi.listByCids(request);
        // A failed call is logged, but its data is still inspected below, so a failure also ends
        // in the empty DTO.
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因："+response.getMsg());
        }
        if (response.getData() != null && !response.getData().isEmpty()){
            return response.getData().get(0);
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_listByCids: is null");
            return new CompanyListDTO();
        }
    }


    @Override
    public Boolean checkName(Long cid, String cname){
        // The result is whether the check call succeeded, not a data payload. A false answer can
        // mean either a failed call or a rejected name.
        HrCompanyQueryRequestCopy request = new HrCompanyQueryRequestCopy();
        request.setCid(cid);
        request.setCname(cname);
        Response response = companyManageApi.checkName(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_checkName: success!");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_checkName:调用接口失败，失败原因："+response.getMsg());
            return false;
        }

    }

    @Override
    public List<DictDTO> listIndustry(Long cid){
        HrCompanyQueryRequestCopy request = new HrCompanyQueryRequestCopy();
        request.setCid(cid);
        // The data is returned even when the call failed, so callers can receive null.
        Response<List<DictDTO>> response = companyManageApi.listIndustry(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_listIndustry:调用接口失败，失败原因："+response.getMsg());
        }
        return response.getData();

    }


    @Override
    public List<DictDTO> listCompanySize(Long cid){
        HrCompanyQueryRequestCopy request = new HrCompanyQueryRequestCopy();
        request.setCid(cid);
        // The same pattern as listIndustry: a failure is logged, and whatever data came back,
        // possibly null, is returned.
        Response<List<DictDTO>> response = companyManageApi.listCompanySize(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_listCompanySize:调用接口失败，失败原因："+response.getMsg());
        }
        return response.getData();

    }

    @Override
    public List<CompanySchemaDTO> schemaList(Integer tag){
        HrCompanySchemaRequestCopy request = new HrCompanySchemaRequestCopy();
        request.setTag(tag);
        // Unlike the other company lookups, a failure here also goes to sendMonitor. It uses "0"
        // as the cid because only a tag is sent.
        Response<List<CompanySchemaDTO>> response = companyManageApi.schemaList(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_schemaList:调用接口失败，失败原因："+response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "schemaList", "0",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
        }
        return response.getData();

    }

    @Override
    public Long generateCid(Integer tag,Integer db){
        HrCompanyIdRequestCopy request = new HrCompanyIdRequestCopy();
        request.setTag(tag);
        request.setDb(db);
        // On failure this returns whatever data came back, which may be null. A caller that
        // unboxes the result to long would then throw NullPointerException.
        Response<Long> response = companyManageApi.generateCid(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_generateCid:调用接口失败，失败原因："+response.getMsg());
        }
        return response.getData();

    }

    @Override
    public List<CompanyListDTO> listByCids(List<Long> cidList){
        HrCompanyQueryRequestCopy request = new HrCompanyQueryRequestCopy();
        request.setCidList(cidList);
        // The cid list is passed through as it is. Results come back in whatever order the service
        // uses, and on failure the data may be null.
        Response<List<CompanyListDTO>> response = companyManageApi.listByCids(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_listByCids:调用接口失败，失败原因："+response.getMsg());
        }
        return response.getData();

    }

    @Override
    public Boolean enable( Integer isEnable, Long cid){
        HrCompanyTagRequestCopy request = new HrCompanyTagRequestCopy();
        request.setCid(cid);
        request.setIsEnable(isEnable);
        // Returns the call's success flag directly. A failure is logged without any notification.
        Response response = companyManageApi.enable(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_enable:调用接口失败，失败原因："+response.getMsg());
        }
        return response.isSuccess();
    }

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyIndustryList(Long templateCamponyId){
        // Asks the option service for the template company's industry_list options. The map that
        // comes back is returned as is, or null on failure.
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        request.setCid(templateCamponyId);
        List<String> list = new ArrayList<>();
        list.add("industry_list");
        request.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_listOptionItemProperty-获取行业信息:调用接口失败，失败原因："+response.getMsg());
        }
        return response.getData();
    };

    @Override
    public Map<String, List<OptionItemPropertyDTO>> listOptionItemPropertyCompanySize( Long templateCamponyId){
        // This is the same option query as the industry list, with the single key company_size.
        OptionItemListQueryRequest request = new OptionItemListQueryRequest();
        request.setCid(templateCamponyId);
        List<String> list = new ArrayList<>();
        list.add("company_size");
        request.setOuterKeyList(list);
        Response<Map<String, List<OptionItemPropertyDTO>>> response = optionApi.listOptionItemProperty(request);
        if (!response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_listByCids--获取公司规模:调用接口失败，失败原因："+response.getMsg());
        }
        return response.getData();
    };

    /**
     * Copies a template rule's title, type, description, category, field, report and date types,
     * offset, time, repeat settings, range type and templates into a new save request. It then
     * replaces the scope, recipients and platforms with the given values. No cid is set here.
     */
    private static SaveNoticeRuleRequest noticeSaveSaveNoticeRuleRequest(NoticeRuleDTO nrd, Integer did, String dname, List<Integer> listEid) {
        SaveNoticeRuleRequest request = new SaveNoticeRuleRequest();
        request.setNoticeRuleTitle(nrd.getNoticeRuleTitle());
        request.setNoticeRuleType(nrd.getNoticeRuleType());
        request.setNoticeRuleDesc(nrd.getNoticeRuleDesc());
        // Every copied rule starts disabled, even though only enabled rules are read from the
        // template.
        request.setEnabled(EnableStatusEnum.DISABLE.getValue());
        // A null did falls back to department 1. dname is passed through unchanged, including when
        // it is null.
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

        // The same listEid is attached to every copied rule, whatever its type.
        request.setNoticeEidList(listEid);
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
        // The platform list is always the single value APP, whatever platforms the template rule
        // had.
        platformList.add("APP");

        request.setPlatformList(platformList);
        request.setMessageTitleTemplate(nrd.getMessageTitleTemplate());
        request.setMessageContentTemplate(nrd.getMessageContentTemplate());
        request.setUrlTemplate(nrd.getUrlTemplate());
        return request;
    }

    /**
     * Builds a save request from JSON. Each field is copied only when GsonHelper.isNotNull accepts
     * its element. A null did falls back to department 2 here, whereas
     * noticeSaveSaveNoticeRuleRequest uses 1. The recipient type list is always the single value
     * self.
     */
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

        // listEid is attached only when the title is equal to, or contains, the literal 转正提醒.
        // Every title equal to it also contains it, so both branches behave the same way.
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
    public Boolean attendancePolicyApiInit(Long cid){
        // Runs the attendance policy service's init for cid. On failure, the monitor receives "0"
        // instead of the cid.
        AttendancePolicyQueryRequest request = new AttendancePolicyQueryRequest();
        request.setCid(cid);
        long startTime = System.currentTimeMillis();
        Response response = attendancePolicyApi.init(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_attendancePolicyApiInit,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess() ){
            log.error("lumo_WoquCompanyRemoteCloudService_attendancePolicyApiInit:succcess ");
            return true;
        }else {
            log.error("lumo_WoquCompanyRemoteCloudService_attendancePolicyApiInit:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_attendancePolicyApiInit--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "attendancePolicyApiInit", "0",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * description:取消应用关联菜单
     */
    @Override
    public Boolean updateResourceGroupRelStatus(Long cid, Boolean enabled) {
        // Sets scene APPLICATION resources on or off for cid, according to enabled. The identities
        // come from handelAppsIdentity, or from the two built-in ones when the property is empty.
        AoneUpdateResourceGroupRelStatusRequest request = new AoneUpdateResourceGroupRelStatusRequest();
        request.setCid(cid);
        request.setSceneKey("APPLICATION");
        request.setEnabled(enabled);
        List<String> identityList = new ArrayList<>();
        if (handelAppsIdentity != null && handelAppsIdentity.length() > 0) {
            // Only the outer whitespace of the whole string is trimmed, and the trimmed value is
            // written back to the field; repeated calls give the same result. With "a, b", the
            // list is "a" and " b", keeping the leading space.
            handelAppsIdentity = handelAppsIdentity.trim();
            // Arrays.asList gives a fixed-size list, so this branch's list cannot be added to
            // later, unlike the fallback list.
            identityList = Arrays.asList(handelAppsIdentity.split(","));
        } else {
            identityList.add("app_level_rule_setting");
            identityList.add("app_attendance_rule_setting");
        }
        request.setIdentityList(identityList);
        long startTime = System.currentTimeMillis();
        Response response = aoneCompanyResourceApi.updateResourceGroupRelStatus(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_updateResourceGroupRelStatus,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_updateResourceGroupRelStatus：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_updateResourceGroupRelStatus:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_updateResourceGroupRelStatus--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "updateResourceGroupRelStatus", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    /**
     * description:取消模块关联权限
     */
    @Override
    public Boolean moduleCompanyRelSaveOrDel(Long cid, ModuleCompanySaveOrDelEnum moduleCompanySaveOrDelEnum) {
        // Saves or deletes the company-module links for cid, as the enum chooses. The module keys
        // come from handelAppsModular, or the single key OCR_Modular when the property is empty.
        ModuleSaveOrDelRequest request = new ModuleSaveOrDelRequest();
        request.setCid(cid);
        request.setSaveOrDelEnum(moduleCompanySaveOrDelEnum);
        List<String> moduleKeys = new ArrayList<>();
        if (handelAppsModular != null && handelAppsModular.length() > 0) {
            // Trimming works as in updateResourceGroupRelStatus: only the whole string's ends are
            // trimmed, so "a, b" gives the keys "a" and " b".
            handelAppsModular = handelAppsModular.trim();
            moduleKeys = Arrays.asList(handelAppsModular.split(","));
        } else {
            moduleKeys.add("OCR_Modular");
        }
        request.setModuleKeys(moduleKeys);
        long startTime = System.currentTimeMillis();
        Response response = moduleCompanyApi.moduleCompanyRelSaveOrDel(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleCompanyRelSaveOrDel:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_moduleCompanyRelSaveOrDel--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "moduleCompanyRelSaveOrDel", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean hasVirtualDevice(Long cid) {
        // When cid is null, the request is sent without a cid.
        BaseRequest request = new BaseRequest();
        if (cid != null) {
            request.setCid(cid);
        }
        long startTime = System.currentTimeMillis();
        Response<Boolean> response = deviceApi.hasVirtualDevice(request);
        long endTime = System.currentTimeMillis();
        log.error("lumo_WoquCompanyRemoteCloudService_hasVirtualDevice,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_hasVirtualDevice：success! ");
            Boolean data = response.getData();
            // Returns the negation of the service's answer: true from the service becomes false,
            // and false becomes true. A failed call also returns false. A null data value would
            // throw NullPointerException when unboxed.
            return !data;
        } else {


            log.error("lumo_WoquCompanyRemoteCloudService_hasVirtualDevice:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_hasVirtualDevice--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "hasVirtualDevice", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean saveKVConfig(Long cid) {
        // Writes the company-wide KV entry hide_sign_btn_h5 = "true" for the shared-app-api
        // service, with uid 0 and memo wechat.
        AoneSaveKVConfigRequest request = new AoneSaveKVConfigRequest();
        request.setCid(cid);
        request.setKey("hide_sign_btn_h5");
        request.setUid(0l);
        request.setServiceName("shared-app-api");
        request.setValue("true");
        request.setMemo("wechat");
        Response<Void> response = aoneApi.saveKVConfig(request);
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_saveKVConfig：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_saveKVConfig:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_saveKVConfig--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "saveKVConfig", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean saveKVConfigFalse(Long cid) {
        // This is identical to saveKVConfig except that the value is "false". The two share the
        // same log and monitor labels, so those outputs cannot tell which one ran.
        AoneSaveKVConfigRequest request = new AoneSaveKVConfigRequest();
        request.setCid(cid);
        request.setKey("hide_sign_btn_h5");
        request.setUid(0l);
        request.setServiceName("shared-app-api");
        request.setValue("false");
        request.setMemo("wechat");
        Response<Void> response = aoneApi.saveKVConfig(request);
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_saveKVConfig：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_saveKVConfig:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_saveKVConfig--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "saveKVConfig", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHr(Long cid){
        // Turns on the HR module only, and removes the time, payroll and schedule modules from the
        // company.
        AddOrRemoveModuleCompanyRelRequest request = new AddOrRemoveModuleCompanyRelRequest();
        request.setCid(cid);
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        List<ModuleKeyEnum> deleteWeChatModuleEnums = new ArrayList<>();
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        request.setAddWeChatModuleEnums(addWeChatModuleEnums);
        request.setDeleteWeChatModuleEnums(deleteWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(request);
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHr：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHr:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_moduleWeChatApiAddOrRemoveModuleCompanyRelHr--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelHr", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(Long cid){
        // Adds HR, time and schedule, and removes payroll. The module sets are the same as in
        // moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission.
        AddOrRemoveModuleCompanyRelRequest request = new AddOrRemoveModuleCompanyRelRequest();
        request.setCid(cid);
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        List<ModuleKeyEnum> deleteWeChatModuleEnums = new ArrayList<>();
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        request.setAddWeChatModuleEnums(addWeChatModuleEnums);
        request.setDeleteWeChatModuleEnums(deleteWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(request);
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(Long cid){
        // Adds all four modules. No delete list is set, so that field keeps whatever default the
        // request DTO has.
        AddOrRemoveModuleCompanyRelRequest request = new AddOrRemoveModuleCompanyRelRequest();
        request.setCid(cid);
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        request.setAddWeChatModuleEnums(addWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(request);
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay:调用接口失败，失败原因：" + response.getMsg());
            // The notification tag is the same one the HrTime variant uses, so notifications alone
            // do not show which of the two failed; the monitor label does.
            dingUtils.sendNotify("lumo_moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(Long cid) {
        // Sends the same add and delete sets as moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime,
        // and differs only in its log, notify and monitor labels.
        AddOrRemoveModuleCompanyRelRequest request = new AddOrRemoveModuleCompanyRelRequest();
        request.setCid(cid);
        List<ModuleKeyEnum> addWeChatModuleEnums = new ArrayList<>();
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_hr);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_time);
        addWeChatModuleEnums.add(ModuleKeyEnum.wechat_schedule);
        List<ModuleKeyEnum> deleteWeChatModuleEnums = new ArrayList<>();
        deleteWeChatModuleEnums.add(ModuleKeyEnum.wechat_payroll);
        request.setAddWeChatModuleEnums(addWeChatModuleEnums);
        request.setDeleteWeChatModuleEnums(deleteWeChatModuleEnums);
        Response response = moduleWeChatApi.addOrRemoveModuleCompanyRel(request);
        if (response.isSuccess()) {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission：success! ");
            return true;
        } else {
            log.error("lumo_WoquCompanyRemoteCloudService_moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean initNewCorpWechat(Long cid){
        // Runs the enterprise WeChat init for cid. The Boolean the service returns is not read;
        // only isSuccess() decides the result.
        AccmBaseRequest request = new AccmBaseRequest();
        request.setCid(cid);
        Response<Boolean> response = enterpriseWeChatApi.initNewCorpWechat(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_initNewCorpWechat：success! ");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_initNewCorpWechat:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_initNewCorpWechat--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "initNewCorpWechat", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean reportConfigApiCopyConfig(Long cid, Long templateCamponyId){
        // The template is set in fromCid and the new company in targetCid, which are this API's
        // field names for source and target.
        CopyConfigRequest request = new CopyConfigRequest();
        request.setFromCid(templateCamponyId);
        request.setTargetCid(cid);
        Response<Boolean> response = reportConfigApi.copyConfig(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_reportConfigApiCopyConfig：success! ");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_reportConfigApiCopyConfig:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_reportConfigApiCopyConfig--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "reportConfigApiCopyConfig", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean timeCollectorApiCopyApiCopy(Long cid, Long templateCamponyId){
        // Copies time rules from the template to cid inside a TimeRuleCommonRequest wrapper. The
        // company name sent is always the fixed value 全公司, and the CopyResultDTO that comes back
        // is not read.
        TimeRuleCommonRequest<CopyDTO> request = new TimeRuleCommonRequest();
        CopyDTO dto = new CopyDTO();
        dto.setSourceCid(templateCamponyId);
        dto.setTargetCid(cid);
        dto.setCmpName("全公司");
        request.setData(dto);
        Response<CopyResultDTO> response = copyApi.copy(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_timeCollectorApiCopyApiCopy：success! ");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_timeCollectorApiCopyApiCopy:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_timeCollectorApiCopyApiCopy--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "timeCollectorApiCopyApiCopy", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean scheduleTaskCopyApiCopy(Long cid, Long templateCamponyId){
        // Copies schedule task data through the fully-qualified scheduleTaskCopyApi, using fromCid
        // and toCid as source and target.
        CopyRequest request = new CopyRequest();
        request.setFromCid(templateCamponyId);
        request.setToCid(cid);
        Response<Boolean> response = scheduleTaskCopyApi.copy(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_scheduleTaskCopyApi.copy：success! ");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_scheduleTaskCopyApi.copy:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_scheduleTaskCopyApi.copy--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "scheduleTaskCopyApi.copy", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean copyAutoNumberRule(Long cid, Long templateCamponyId){
        // Copies the template's auto-numbering rules to cid. The Boolean data is ignored; only
        // success counts.
        CopyAutoNumberRuleRequest request = new CopyAutoNumberRuleRequest();
        request.setFromCid(templateCamponyId);
        request.setToCid(cid);
        Response<Boolean> response = autoNumRuleApi.copyAutoNumberRule(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_copyAutoNumberRule.copy：success! ");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_copyAutoNumberRule.copy:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("lumo_copyAutoNumberRule.copy--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "copyAutoNumberRule.copy", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean createRoleByCid(Long cid){
        // Requests the ADMIN and NORMAL roles for a one-element list holding cid.
        CreateRoleRequest request = new CreateRoleRequest();
        List<Long> cids = new ArrayList<>();
        cids.add(cid);
        request.setCids(cids);
        List<String> roleTypes = new ArrayList<>();
        roleTypes.add("ADMIN");
        roleTypes.add("NORMAL");
        request.setRoleTypes(roleTypes);

        Response<Boolean> response = privilegeWeChatApi.createRoleByCid(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_createRoleByCid：success! ");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_createRoleByCid:调用接口失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("lumo_createRoleByCid--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "createRoleByCid", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }


    @Override
    public Boolean isMainAdmin(Long cid, Long uid){
        CheckMainAdminRequest request = new CheckMainAdminRequest();
        request.setUid(uid);
        request.setCid(cid);
        Response<Boolean> response = privilegeWeChatApi.isMainAdmin(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_isMainAdmin.copy：success! ");
            // Boolean.TRUE.equals maps a null data value to false, so false comes back for a
            // non-admin, for null data, and for a failed call alike.
            return Boolean.TRUE.equals(response.getData());
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_isMainAdmin:调用接口失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("lumo_isMainAdmin--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "isMainAdmin", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean payrollReportQiWeiInitApiInit(Long cid){
        // The cid goes in the initCid field of the payroll report init request.
        PayrollReportQiWeiInitRequest request = new PayrollReportQiWeiInitRequest();
        request.setInitCid(cid);
        Response<Boolean> response = payrollReportQiWeiInitApi.init(request);
        if (response.isSuccess()){
            log.error("lumo_WoquCompanyRemoteCloudService_payrollReportQiWeiInitApiInit：success! ");
            return true;
        }else{
            log.error("lumo_WoquCompanyRemoteCloudService_payrollReportQiWeiInitApiInit:调用接口失败，失败原因："+response.getMsg());
            dingUtils.sendNotify("payrollReportQiWeiInitApiInit--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "LumoWoquCompanyCloudService", "payrollReportQiWeiInitApiInit", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }

    @Override
    public Boolean payrollCenterCategoryApiInit(Long cid) {
        // Makes no remote call and returns false for every cid.
        return false;
    }

    @Override
    public Boolean initAppHolidayRule(Long cid) {
        // Runs the holiday rule init for cid. The map returned in data is not read. The log and
        // monitor labels use a different prefix from the rest of the class.
        AccmBaseRequest request = new AccmBaseRequest();
        request.setCid(cid);
        long startTime = System.currentTimeMillis();
        Response<Map<String, Object>> response = appHolidayRuleApi.initAppHolidayRule(request);
        long endTime = System.currentTimeMillis();
        log.error("WoquCompanyRemoteCloudService_initAppHolidayRule,时间： " + (endTime - startTime) + "ms");
        if (response.isSuccess()) {
            log.error("WoquCompanyRemoteCloudService_initAppHolidayRule：success! ");
            return true;
        } else {
            log.error("WoquCompanyRemoteCloudService_initAppHolidayRule:调用接口失败，失败原因：" + response.getMsg());
            dingUtils.sendNotify("initAppHolidayRule--fail", cid, MDC.get("traceId"), response.getMsg());
            WechatRobotUtil.sendMonitor(response.getCode(), "WoquCompanyRemoteCLoudService", "initAppHolidayRule", cid + "",
                    JsonUtil.toJson(request), JsonUtil.toJson(response), response.getMsg());
            return false;
        }
    }
}
