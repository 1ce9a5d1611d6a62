/*
 * Forwards each company setup step to IPublicCompanyRemote. Every method that calls the remote
 * unpacks targetCid and, where the step needs them, the template company id or department, user,
 * payment or config fields, then wraps the remote's boolean in Response.success. The controller
 * keeps no state and enforces no order between steps. Exceptions from the remote propagate
 * unchanged.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.PublicCompanyApi;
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
import com.drararix.pti.wechat.work.remote.IPublicCompanyRemote;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

/**
 * PublicCompanyApi 的服务端：目标公司为 targetCid，交给 PublicCompanyCloudService（参数按其实现的含义）；
 * openprivilegefunction、bindedCompanyIndependent、afterCidhandleAll、createCompanyForAll 在代码中没有实现，答 501
 */
@RestController
public class PublicCompanyController implements PublicCompanyApi {

    @Autowired
    private IPublicCompanyRemote publicCompanyRemote;

    @Override
    public Response<Boolean> afterCreateWeixinInitialization(PublicCompanyWeixinInitRequest r) {
        // PublicCompanyWeixinInitRequest supplies both targetCid and getTemplateCamponyId, so this
        // step and the template-copy steps such as privilegeCopy and copyAllFromTemp take that
        // pair in that order.
        return Response.success(publicCompanyRemote.afterCreateWeixinInitialization(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> initDataCompanyInit(PublicCompanyDataRequest r) {
        // Methods taking PublicCompanyDataRequest pass targetCid alone.
        return Response.success(publicCompanyRemote.initDataCompanyInit(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> createLegalEntity(PublicCompanyLegalRequest r) {
        // Also passes the request's code and cname for the legal entity.
        return Response.success(publicCompanyRemote.createLegalEntity(r.getTargetCid(), r.getCode(), r.getCname()));
    }

    @Override
    public Response<Boolean> createRootWorkUnit(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.createRootWorkUnit(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> privilegeCopy(PublicCompanyWeixinInitRequest r) {
        return Response.success(publicCompanyRemote.privilegeCopy(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> copyAllFromTemp(PublicCompanyWeixinInitRequest r) {
        return Response.success(publicCompanyRemote.copyAllFromTemp(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> copyNoticeRuleList(PublicCompanyNoticeRequest r) {
        // Passes five values in order: targetCid, targetDid, dname, listEid and the template
        // company id.
        return Response.success(publicCompanyRemote.copyNoticeRuleList(r.getTargetCid(), r.getTargetDid(), r.getDname(), r.getListEid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> copyAutoCreateUserRule(PublicCompanyWeixinInitRequest r) {
        return Response.success(publicCompanyRemote.copyAutoCreateUserRule(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> savePersonalConfig(PublicCompanyPersonalConfigRequest r) {
        // Passes targetCid, targetUid and configValue in that order.
        return Response.success(publicCompanyRemote.savePersonalConfig(r.getTargetCid(), r.getTargetUid(), r.getConfigValue()));
    }

    @Override
    public Response<Boolean> synchExport(PublicCompanyWeixinInitRequest r) {
        return Response.success(publicCompanyRemote.synchExport(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> addWorkflowAndCustom(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.addWorkflowAndCustom(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> modify(PublicCompanyUpdateRequest r) {
        // Passes the new company name and the corp square logo URL together with targetCid.
        return Response.success(publicCompanyRemote.modify(r.getTargetCid(), r.getCompanyName(), r.getCorpSquareLogoUrl()));
    }

    @Override
    public Response<Boolean> modifyPayment(PublicCompanyUpdateInfoRequest r) {
        // Passes payment, versionsId and versionsName after targetCid.
        return Response.success(publicCompanyRemote.modifyPayment(r.getTargetCid(), r.getPayment(), r.getVersionsId(), r.getVersionsName()));
    }

    @Override
    public Response<Boolean> enable(PublicCompanyEnableRequest r) {
        // The argument order differs from the other calls here: isEnable comes first, then
        // targetCid.
        return Response.success(publicCompanyRemote.enable(r.getIsEnable(), r.getTargetCid()));
    }

    @Override
    public Response<Boolean> attendancePolicyApiInit(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.attendancePolicyApiInit(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> updateResourceGroupRelStatus(PublicCompanyIsEnableRequest r) {
        // The enabled flag follows targetCid here, the reverse of the order in enable above.
        return Response.success(publicCompanyRemote.updateResourceGroupRelStatus(r.getTargetCid(), r.getEnabled()));
    }

    @Override
    public Response<Boolean> hasVirtualDevice(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.hasVirtualDevice(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> saveKVConfig(PublicCompanyDataRequest r) {
        // saveKVConfig and saveKVConfigFalse each take only targetCid, and which of the two remote
        // methods is called is the only difference between them.
        return Response.success(publicCompanyRemote.saveKVConfig(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> saveKVConfigFalse(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.saveKVConfigFalse(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelHr(PublicCompanyDataRequest r) {
        // The four moduleWeChatApi methods here are separate remote calls of the same shape,
        // taking targetCid and returning a boolean.
        return Response.success(publicCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelHr(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTime(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelHrTimePay(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.moduleWeChatApiAddOrRemoveModuleCompanyRelFreeAdmission(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> openPrivilegeFunction(PublicCompanyDataRequest r) {
        throw new ResponseStatusException(HttpStatus.NOT_IMPLEMENTED);
    }

    @Override
    public Response<Boolean> initNewCorpWechat(PublicCompanyDataRequest r) {
        // Takes only targetCid from the request.
        return Response.success(publicCompanyRemote.initNewCorpWechat(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> reportConfigApiCopyConfig(PublicCompanyWeixinInitRequest r) {
        // These copy steps, through copyAutoNumberRule, again pass targetCid with the template
        // company id.
        return Response.success(publicCompanyRemote.reportConfigApiCopyConfig(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> timeCollectorApiCopyApiCopy(PublicCompanyWeixinInitRequest r) {
        return Response.success(publicCompanyRemote.timeCollectorApiCopyApiCopy(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> scheduleTaskCopyApiCopy(PublicCompanyWeixinInitRequest r) {
        return Response.success(publicCompanyRemote.scheduleTaskCopyApiCopy(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> copyAutoNumberRule(PublicCompanyWeixinInitRequest r) {
        return Response.success(publicCompanyRemote.copyAutoNumberRule(r.getTargetCid(), r.getTemplateCamponyId()));
    }

    @Override
    public Response<Boolean> createRoleByCid(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.createRoleByCid(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> isMainAdmin(PublicCompanyIsMainAdminRequest r) {
        // Returns the remote's answer on whether targetUid is the main admin of targetCid.
        return Response.success(publicCompanyRemote.isMainAdmin(r.getTargetCid(), r.getTargetUid()));
    }

    @Override
    public Response<Boolean> payrollReportQiWeiInitApiInit(PublicCompanyDataRequest r) {
        // The payroll and holiday init calls below take only targetCid.
        return Response.success(publicCompanyRemote.payrollReportQiWeiInitApiInit(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> payrollCenterCategoryApiInit(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.payrollCenterCategoryApiInit(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> initAppHolidayRule(PublicCompanyDataRequest r) {
        return Response.success(publicCompanyRemote.initAppHolidayRule(r.getTargetCid()));
    }

    @Override
    public Response<Boolean> afterCidhandleAll(PublicCompanyDataRequest r) {
        throw new ResponseStatusException(HttpStatus.NOT_IMPLEMENTED);
    }

    @Override
    public Response<CompanyIndependentResponse> bindedCompanyIndependent(CompanyIndependentRequest r) {
        throw new ResponseStatusException(HttpStatus.NOT_IMPLEMENTED);
    }

    @Override
    public Response<OwnerCompanyResponse> createCompanyForAll(OwnerCompanyRequest r) {
        throw new ResponseStatusException(HttpStatus.NOT_IMPLEMENTED);
    }
}
