/*
 * Declares a Spring Cloud OpenFeign client for the service registered as pti-wechat-work, covering
 * company setup, copying and configuration calls. Each method becomes an HTTP POST that serializes
 * its single request object as the JSON body and sends it to a fixed path under /publiccompanyapi.
 * Almost every call comes back as a Response wrapping a Boolean; bindedCompanyIndependent and
 * createCompanyForAll instead return their own response DTOs. The Swagger annotations only feed
 * generated API documentation and do not change how calls are sent. Nothing in the interface
 * enforces an order between calls, and it holds no state.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.request.CompanyIndependentRequest;
import com.drararix.pti.wechat.work.domain.request.OwnerCompanyRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyDataRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyEnableRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyIsEnableRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyIsMainAdminRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyLegalRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyNoticeRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyPersonalConfigRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyUpdateInfoRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyUpdateRequest;
import com.drararix.pti.wechat.work.domain.request.PublicCompanyWeixinInitRequest;
import com.drararix.pti.wechat.work.domain.response.CompanyIndependentResponse;
import com.drararix.pti.wechat.work.domain.response.OwnerCompanyResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The FeignClient name is a logical service id resolved by Spring Cloud, not a URL. SignatureApi
 * and TeleMaketApi use the same id, so moving these endpoints to another service means changing
 * the name in every client that shares it.
 */
@Api(value = "公共公司模块", tags = "公共公司初始化配置，政策")
@FeignClient(name = "pti-wechat-work")
public interface PublicCompanyApi {

    /**
     * Takes PublicCompanyWeixinInitRequest, the body type also used by privilegeCopy,
     * copyAllFromTemp and the other copy endpoints. The payload is just a Boolean, so callers get
     * a success flag rather than any created data.
     */
    @ApiOperation(value = "初始化数据")
    @PostMapping(value = "/publiccompanyapi/aftercreateweixininitialization")
    Response<Boolean> afterCreateWeixinInitialization(@RequestBody PublicCompanyWeixinInitRequest request);
    /**
     * Most initialization, module and function calls take PublicCompanyDataRequest. A caller can
     * therefore reuse one populated request object across them.
     */
    @ApiOperation(value = "初始化字段配置")
    @PostMapping(value = "/publiccompanyapi/initdatacompanyinit")
    Response<Boolean> initDataCompanyInit(@RequestBody PublicCompanyDataRequest request);
    /**
     * This is the only method taking PublicCompanyLegalRequest. Fields for the legal entity have
     * to be added to that type rather than to the shared data request.
     */
    @ApiOperation(value = "创建法人实体信息")
    @PostMapping(value = "/publiccompanyapi/createlegalentity")
    Response<Boolean> createLegalEntity(@RequestBody PublicCompanyLegalRequest request);
    @ApiOperation(value = "创建根组织")
    @PostMapping(value = "/publiccompanyapi/createrootworkunit")
    Response<Boolean> createRootWorkUnit(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "复制权限")
    @PostMapping(value = "/publiccompanyapi/privilegecopy")
    Response<Boolean> privilegeCopy(@RequestBody PublicCompanyWeixinInitRequest request);
    @ApiOperation(value = "拷贝二维表")
    @PostMapping(value = "/publiccompanyapi/copyallfromtemp")
    Response<Boolean> copyAllFromTemp(@RequestBody PublicCompanyWeixinInitRequest request);
    /**
     * Although its label speaks of a rule list, this endpoint returns a Boolean and not a list. It
     * is the only call that takes PublicCompanyNoticeRequest.
     */
    @ApiOperation(value = "消息规则配置列表")
    @PostMapping(value = "/publiccompanyapi/copynoticerulelist")
    Response<Boolean> copyNoticeRuleList(@RequestBody PublicCompanyNoticeRequest request);
    @ApiOperation(value = "copy自动创建用户规则")
    @PostMapping(value = "/publiccompanyapi/copyautocreateuserrule")
    Response<Boolean> copyAutoCreateUserRule(@RequestBody PublicCompanyWeixinInitRequest request);
    /**
     * This is the only endpoint using PublicCompanyPersonalConfigRequest. The aone prefix in its
     * label is kept as written.
     */
    @ApiOperation(value = "aone-用户管理-保存用户配置")
    @PostMapping(value = "/publiccompanyapi/savepersonalconfig")
    Response<Boolean> savePersonalConfig(@RequestBody PublicCompanyPersonalConfigRequest request);
    @ApiOperation(value = "同步导出")
    @PostMapping(value = "/publiccompanyapi/synchexport")
    Response<Boolean> synchExport(@RequestBody PublicCompanyWeixinInitRequest request);
    @ApiOperation(value = "字段权限增加工作流和自定义页面")
    @PostMapping(value = "/publiccompanyapi/addworkflowandcustom")
    Response<Boolean> addWorkflowAndCustom(@RequestBody PublicCompanyDataRequest request);
    /**
     * modify takes PublicCompanyUpdateRequest, while modifyPayment takes
     * PublicCompanyUpdateInfoRequest. Both carry the same Swagger summary, so in generated docs
     * only the path and body type tell them apart.
     */
    @ApiOperation(value = "更新公司基本信息")
    @PostMapping(value = "/publiccompanyapi/modify")
    Response<Boolean> modify(@RequestBody PublicCompanyUpdateRequest request);
    @ApiOperation(value = "更新公司基本信息")
    @PostMapping(value = "/publiccompanyapi/modifypayment")
    Response<Boolean> modifyPayment(@RequestBody PublicCompanyUpdateInfoRequest request);
    /**
     * The label covers both enabling and disabling through this one path. The direction must
     * therefore come from the PublicCompanyEnableRequest body.
     */
    @ApiOperation(value = "启用/禁用公司信息")
    @PostMapping(value = "/publiccompanyapi/enable")
    Response<Boolean> enable(@RequestBody PublicCompanyEnableRequest request);
    @ApiOperation(value = "考勤规则初始化")
    @PostMapping(value = "/publiccompanyapi/attendancepolicyapiinit")
    Response<Boolean> attendancePolicyApiInit(@RequestBody PublicCompanyDataRequest request);
    /**
     * Uses PublicCompanyIsEnableRequest, which is a different type from the
     * PublicCompanyEnableRequest taken by enable. The two are not interchangeable.
     */
    @ApiOperation(value = "保存资源与分组的关联记录的状态")
    @PostMapping(value = "/publiccompanyapi/updateresourcegrouprelstatus")
    Response<Boolean> updateResourceGroupRelStatus(@RequestBody PublicCompanyIsEnableRequest request);
    /**
     * According to its label, the Boolean here answers a yes/no question rather than reporting the
     * outcome of a write.
     */
    @ApiOperation(value = "是否已创建虚拟设备")
    @PostMapping(value = "/publiccompanyapi/hasvirtualdevice")
    Response<Boolean> hasVirtualDevice(@RequestBody PublicCompanyDataRequest request);
    /**
     * saveKVConfig and saveKVConfigFalse share the same summary and body type. Only the path
     * differs, so choosing between them means choosing the path.
     */
    @ApiOperation(value = "aone-保存KV配置")
    @PostMapping(value = "/publiccompanyapi/savekvconfig")
    Response<Boolean> saveKVConfig(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "aone-保存KV配置")
    @PostMapping(value = "/publiccompanyapi/savekvconfigfalse")
    Response<Boolean> saveKVConfigFalse(@RequestBody PublicCompanyDataRequest request);
    /**
     * The four moduleWeChatApiAddOrRemoveModuleCompanyRel calls share one body type. They differ
     * only in the path suffix (hr, hrtime, hrtimepay, freeadmission), which per their labels
     * selects the module bundle.
     */
    @ApiOperation(value = "添加/删除模块与公司关联-人事")
    @PostMapping(value = "/publiccompanyapi/modulewechatapiaddorremovemodulecompanyrelhr")
    Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelHr(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "添加/删除模块与公司关联-人事考勤")
    @PostMapping(value = "/publiccompanyapi/modulewechatapiaddorremovemodulecompanyrelhrtime")
    Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "添加/删除模块与公司关联-人事考勤薪资")
    @PostMapping(value = "/publiccompanyapi/modulewechatapiaddorremovemodulecompanyrelhrtimepay")
    Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "添加/删除模块与公司关联-人事考勤免费版")
    @PostMapping(value = "/publiccompanyapi/modulewechatapiaddorremovemodulecompanyrelfreeadmission")
    Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "开启指定公司的指定功能")
    @PostMapping(value = "/publiccompanyapi/openprivilegefunction")
    Response<Boolean> openPrivilegeFunction(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "新版企业微信初始化累计数据")
    @PostMapping(value = "/publiccompanyapi/initnewcorpwechat")
    Response<Boolean> initNewCorpWechat(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "报表配置copy模板公司配置")
    @PostMapping(value = "/publiccompanyapi/reportconfigapicopyconfig")
    Response<Boolean> reportConfigApiCopyConfig(@RequestBody PublicCompanyWeixinInitRequest request);
    @ApiOperation(value = "从指定公司指定表拷贝数据")
    @PostMapping(value = "/publiccompanyapi/timecollectorapicopyapicopy")
    Response<Boolean> timeCollectorApiCopyApiCopy(@RequestBody PublicCompanyWeixinInitRequest request);
    @ApiOperation(value = "复制-排班处理")
    @PostMapping(value = "/publiccompanyapi/scheduletaskcopyapicopy")
    Response<Boolean> scheduleTaskCopyApiCopy(@RequestBody PublicCompanyWeixinInitRequest request);
    @ApiOperation(value = "复制自动编号规则")
    @PostMapping(value = "/publiccompanyapi/copyautonumberrule")
    Response<Boolean> copyAutoNumberRule(@RequestBody PublicCompanyWeixinInitRequest request);
    @ApiOperation(value = "创建指定公司的管理员角色")
    @PostMapping(value = "/publiccompanyapi/createrolebycid")
    Response<Boolean> createRoleByCid(@RequestBody PublicCompanyDataRequest request);
    /**
     * This is the only method taking PublicCompanyIsMainAdminRequest. The Boolean is the answer to
     * the admin check itself.
     */
    @ApiOperation(value = "根据uid查询是否主管理员")
    @PostMapping(value = "/publiccompanyapi/ismainadmin")
    Response<Boolean> isMainAdmin(@RequestBody PublicCompanyIsMainAdminRequest request);
    @ApiOperation(value = "企业微信系统报表初始化")
    @PostMapping(value = "/publiccompanyapi/payrollreportqiweiinitapiinit")
    Response<Boolean> payrollReportQiWeiInitApiInit(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "薪资初始化")
    @PostMapping(value = "/publiccompanyapi/payrollcentercategoryapiinit")
    Response<Boolean> payrollCenterCategoryApiInit(@RequestBody PublicCompanyDataRequest request);
    @ApiOperation(value = "企业微信初始化假期数据")
    @PostMapping(value = "/publiccompanyapi/initappholidayrule")
    Response<Boolean> initAppHolidayRule(@RequestBody PublicCompanyDataRequest request);
    /**
     * The path is mixed case, unlike most paths here. Spring MVC path matching is case-sensitive
     * by default, so it must stay exactly as the server maps it. The result is a
     * CompanyIndependentResponse instead of a Boolean.
     */
    @ApiOperation(value = "企业微信独立版公司提供接口")
    @PostMapping(value = "/publiccompanyapi/bindedCompanyIndependent")
    Response<CompanyIndependentResponse> bindedCompanyIndependent(@RequestBody CompanyIndependentRequest request);
    /**
     * Takes the same PublicCompanyDataRequest as the individual setup calls, under a mixed-case
     * path.
     */
    @ApiOperation(value = "企业微信cid后操作系列")
    @PostMapping(value = "/publiccompanyapi/afterCidhandleAll")
    Response<Boolean> afterCidhandleAll(@RequestBody PublicCompanyDataRequest companyDataRequest);
    /**
     * Takes OwnerCompanyRequest and returns OwnerCompanyResponse, yet shares its Swagger summary
     * with initAppHolidayRule. Only the path and types distinguish the two.
     */
    @ApiOperation(value = "企业微信初始化假期数据")
    @PostMapping(value = "/publiccompanyapi/createCompanyForAll")
    Response<OwnerCompanyResponse> createCompanyForAll(@RequestBody OwnerCompanyRequest request);

}
