/*
 * Re-runs the failed steps of company clone runs. For each failed clone record, every logged call
 * with a non-zero response code is sent again through call() to the matching service API. The new
 * code and message are written back to the log item. The clone record then gets a new success flag
 * and a retry count raised by one. When the retry counts as a success, the company is registered
 * through CompanyService. Log items hold the target interface's class name, method name and JSON
 * arguments, and call() turns them back into typed requests. An error in one company is logged,
 * and the remaining companies are still processed.
 */
package com.drararix.pti.wechat.work.job;

import com.fasterxml.jackson.core.type.TypeReference;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.DataRepairApi;
import com.drararix.form.definition.domain.request.DataRepairReq;
import com.drararix.payroll.report.api.qiwei.PayrollReportQiWeiInitApi;
import com.drararix.payroll.report.domain.request.qiwei.PayrollReportQiWeiInitRequest;
import com.drararix.pti.wechat.work.biz.core.CompanyCloneLogItemService;
import com.drararix.pti.wechat.work.biz.core.CompanyCloneService;
import com.drararix.pti.wechat.work.biz.core.CompanyService;
import com.drararix.pti.wechat.work.dal.model.CompanyCloneDO;
import com.drararix.pti.wechat.work.dal.model.CompanyCloneLogItemDO;
import com.drararix.pti.wechat.work.job.remind.JobRemindService;
import com.drararix.schedule.task.qw.domain.CopyRequest;
import com.drararix.shared.config.api.AutoNumRuleApi;
import com.drararix.shared.config.report.api.FieldConfigApi;
import com.drararix.shared.config.report.api.ReportConfigApi;
import com.drararix.shared.config.report.request.CopyConfigRequest;
import com.drararix.shared.config.report.request.OnlyCidRequest;
import com.drararix.shared.config.request.autonumber.CopyAutoNumberRuleRequest;
import com.drararix.shared.control.api.company.CompanyInitApi;
import com.drararix.shared.control.api.module.ModuleCompanyApi;
import com.drararix.shared.control.api.privilege.PrivilegeCopyApi;
import com.drararix.shared.control.api.wechat.ModuleWeChatApi;
import com.drararix.shared.control.api.wechat.PrivilegeWeChatApi;
import com.drararix.shared.control.domain.request.company.CompanyInitDataRequest;
import com.drararix.shared.control.domain.request.module.ModuleSaveOrDelRequest;
import com.drararix.shared.control.domain.request.privilege.copy.PrivilegeCopyRequest;
import com.drararix.shared.control.domain.request.wechat.AddOrRemoveModuleCompanyRelRequest;
import com.drararix.shared.control.domain.request.wechat.CreateRoleRequest;
import com.drararix.shared.user.api.AoneApi;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.CopyAutoCreateUserRuleRequest;
import com.drararix.shared.user.domain.request.user.aone.AoneSaveKVConfigRequest;
import com.drararix.shared.user.domain.request.user.aone.AoneSavePersonalConfigRequest;
import com.drararix.time.rule.api.CopyApi;
import com.drararix.time.rule.domain.dto.CopyDTO;
import com.drararix.time.rule.domain.request.TimeRuleCommonRequest;
import com.drararix.workflow.def.api.IWorkflowExport;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.IJobHandler;
import com.xxl.job.core.handler.annotation.JobHandler;
import com.xxl.job.core.log.XxlJobLogger;

import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
@JobHandler("retryFailedCloneCompanyHandler")
public class RetryFailedCloneCompanyHandler extends IJobHandler {

    private static final Logger log = LoggerFactory.getLogger(RetryFailedCloneCompanyHandler.class);

    /**
     * Limit passed to getFailedList together with the optional cid; it is 3 when the property is
     * absent.
     */
    @Value("${company.clone.retry.times:3}")
    private int retryTimes;
    @Autowired
    private CompanyCloneService companyCloneService;
    @Autowired
    private CompanyCloneLogItemService companyCloneLogItemService;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private JobRemindService jobRemindService;

    /**
     * Passed to CompanyService.add for each company that succeeds; it is "yu" when the property is
     * absent.
     */
    @Value("${commons.env:yu}")
    private String environment;

    @Autowired
    private DataRepairApi dataRepairApi;

    @Autowired
    private CompanyInitApi companyInitApi;

    @Autowired
    private PrivilegeCopyApi privilegeCopyApi;

    @Autowired
    private AoneApi aoneApi;

    @Autowired
    private IWorkflowExport iWorkflowExport;

    @Autowired
    private ModuleWeChatApi moduleWeChatApi;

    @Autowired
    private ReportConfigApi reportConfigApi;

    @Autowired
    private AutoNumRuleApi autoNumRuleApi;

    @Autowired
    private CopyApi copyApi;

    @Autowired
    private FieldConfigApi fieldConfigApi;

    @Autowired
    private PayrollReportQiWeiInitApi payrollReportQiWeiInitApi;

    @Autowired
    private PrivilegeWeChatApi privilegeWeChatApi;

    @Autowired
    private UserApi userApi;

    @Autowired
    private com.drararix.schedule.task.qw.api.CopyApi scheduleTaskCopyApi;

    @Autowired
    private ModuleCompanyApi moduleCompanyApi;

    @Override
    public ReturnT<String> execute(String param) throws Exception {
        // A blank parameter gives null, which asks getFailedList for every failed company. A
        // non-numeric parameter throws NumberFormatException out of execute before any work is
        // done.
        Long inputCid = StringUtils.isNotBlank(param) ? Long.parseLong(param) : null;

        List<CompanyCloneDO> failedList = companyCloneService.getFailedList(inputCid, retryTimes);
        if (CollectionUtils.isEmpty(failedList)) {
            XxlJobLogger.log("没有克隆失败的公司, 执行结束!");
            return SUCCESS;
        }

        failedList.forEach(e -> {
            try {
                List<CompanyCloneLogItemDO> items = companyCloneLogItemService.findAll(e.getCid());
                // Only items with a non-zero response code are replayed, in ascending id order.
                // Items that already succeeded are never called again.
                items.stream()
                        .filter(item -> item.getResponseCode() != 0)
                        .sorted(Comparator.comparing(BaseDO::getId))
                        .forEach(item -> {
                            // If call throws, for example for an unknown interface, the exception
                            // leaves this stream. The remaining items of this company are skipped,
                            // and the clone record update below does not run, so its retry count
                            // stays unchanged.
                            Response response = call(item.getClassName(), item.getMethodName(), item.getArgs());
                            // A fresh entity keyed by id, cid and bid is used with a selective
                            // update, so only the response code and message of the stored item
                            // change.
                            CompanyCloneLogItemDO updateEntity = new CompanyCloneLogItemDO();
                            updateEntity.setId(item.getId());
                            updateEntity.setCid(item.getCid());
                            updateEntity.setBid(item.getBid());
                            updateEntity.setResponseCode(response.getCode());
                            updateEntity.setResponseMsg(response.getMsg());
                            companyCloneLogItemService.doUpdateSelective(updateEntity);
                        });

                // Success is read back from the stored items after all of them were updated, not
                // taken from this run's responses.
                boolean retrySuccess = companyCloneLogItemService.isCompanyCloneSuccess(e.getCid());
                CompanyCloneDO companyCloneLogUpdate = new CompanyCloneDO();
                companyCloneLogUpdate.setIsSuccess(retrySuccess);
                // The attempt is counted whether or not it succeeded; for example, a record at 2
                // retries is stored with 3.
                companyCloneLogUpdate.setRetryTimes(e.getRetryTimes() + 1);
                companyCloneLogUpdate.setCid(e.getCid());
                companyCloneLogUpdate.setBid(e.getBid());
                companyCloneService.doUpdateSelective(companyCloneLogUpdate);

                if (retrySuccess) {
                    // The company is registered with the data kept on the clone record; the last
                    // argument is passed as null.
                    companyService.add(e.getCid(), e.getName(), e.getCompanyCode(), e.getAdminUid(),
                            e.getAdminAccount(), e.getAdminPassword(), e.getCompanyType(), environment, null);
                }
            } catch (Exception exception) {
                // Catching here keeps one company's failure from stopping the forEach over the
                // other failed companies.
                log.error("重试克隆公司失败, cid={}", e.getCid(), exception);
                XxlJobLogger.log(exception);
            }
        });

        XxlJobLogger.log("重试克隆公司结束.");
        return SUCCESS;
    }

    /**
     * Dispatches on the fully qualified interface name stored in the log item and deserializes the
     * JSON args into that API's request type. Only AoneApi and IWorkflowExport also look at
     * methodName; every other branch calls its single method whatever the name. A matching class
     * with an unmatched method name falls through all later checks to the exception at the end.
     */
    private Response call(String className, String methodName, String args) {
        if (DataRepairApi.class.getName().equals(className)) {
            return dataRepairApi.copyAllFromTemp(JsonUtil.toObj(args, DataRepairReq.class));
        }
        if (CompanyInitApi.class.getName().equals(className)) {
            return companyInitApi.initData(JsonUtil.toObj(args, CompanyInitDataRequest.class));
        }
        if (PrivilegeCopyApi.class.getName().equals(className)) {
            return privilegeCopyApi.privilegeCopy(JsonUtil.toObj(args, PrivilegeCopyRequest.class));
        }
        if (AoneApi.class.getName().equals(className)) {
            if ("savePersonalConfig".equals(methodName)) {
                return aoneApi.savePersonalConfig(JsonUtil.toObj(args, AoneSavePersonalConfigRequest.class));
            }
            if ("saveKVConfig".equals(methodName)) {
                return aoneApi.saveKVConfig(JsonUtil.toObj(args, AoneSaveKVConfigRequest.class));
            }
        }
        if (IWorkflowExport.class.getName().equals(className)) {
            if ("removeAllByCid".equals(methodName)) {
                // For this method the stored args are a bare number string holding the cid, not
                // JSON.
                return iWorkflowExport.removeAllByCid(Long.parseLong(args));
            }
            if ("synchExport".equals(methodName)) {
                // The args are a three-element JSON array: two numbers and a boolean.
                List objects = JsonUtil.toObj(args, List.class);
                // A JSON number may come back as an Integer or a Long, so both are widened to
                // long; any other type fails the cast. For example, [1001, 5, true] gives 1001, 5
                // and true.
                long arg0 = objects.get(0) instanceof Integer ? (Integer) objects.get(0) : (Long) objects.get(0);
                long arg1 = objects.get(1) instanceof Integer ? (Integer) objects.get(1) : (Long) objects.get(1);
                boolean arg2 = (Boolean) objects.get(2);
                return iWorkflowExport.synchExport(arg0, arg1, arg2);
            }
        }
        if (ModuleWeChatApi.class.getName().equals(className)) {
            return moduleWeChatApi.addOrRemoveModuleCompanyRel(JsonUtil.toObj(args, AddOrRemoveModuleCompanyRelRequest.class));
        }
        if (ReportConfigApi.class.getName().equals(className)) {
            return reportConfigApi.copyConfig(JsonUtil.toObj(args, CopyConfigRequest.class));
        }
        if (AutoNumRuleApi.class.getName().equals(className)) {
            return autoNumRuleApi.copyAutoNumberRule(JsonUtil.toObj(args, CopyAutoNumberRuleRequest.class));
        }
        // This is the time-rule CopyApi from the imports. The schedule-task CopyApi further down
        // has a different fully qualified name, so each gets its own branch.
        if (CopyApi.class.getName().equals(className)) {
            // A TypeReference is needed so the generic CopyDTO payload is built as CopyDTO; a
            // plain class token would leave its type parameter unknown to Jackson.
            TimeRuleCommonRequest<CopyDTO> arg = JsonUtil.toObject(args, new TypeReference<TimeRuleCommonRequest<CopyDTO>>() {
            });
            return copyApi.copy(arg);
        }
        if (FieldConfigApi.class.getName().equals(className)) {
            return fieldConfigApi.initField(JsonUtil.toObj(args, OnlyCidRequest.class));
        }
        if (PayrollReportQiWeiInitApi.class.getName().equals(className)) {
            return payrollReportQiWeiInitApi.init(JsonUtil.toObj(args, PayrollReportQiWeiInitRequest.class));
        }
        if (PrivilegeWeChatApi.class.getName().equals(className)) {
            return privilegeWeChatApi.createRoleByCid(JsonUtil.toObj(args, CreateRoleRequest.class));
        }
        if (UserApi.class.getName().equals(className)) {
            return userApi.copyAutoCreateUserRule(JsonUtil.toObj(args, CopyAutoCreateUserRuleRequest.class));
        }
        if (com.drararix.schedule.task.qw.api.CopyApi.class.getName().equals(className)) {
            return scheduleTaskCopyApi.copy(JsonUtil.toObj(args, CopyRequest.class));
        }
        if (ModuleCompanyApi.class.getName().equals(className)) {
            return moduleCompanyApi.moduleCompanyRelSaveOrDel(JsonUtil.toObj(args, ModuleSaveOrDelRequest.class));
        }
        // Thrown for any interface name not handled above; execute catches it per company.
        throw new RuntimeException(String.format("未知的微服务接口: className=%s, methodName=%s, args=%s", className, methodName, args));
    }
}
