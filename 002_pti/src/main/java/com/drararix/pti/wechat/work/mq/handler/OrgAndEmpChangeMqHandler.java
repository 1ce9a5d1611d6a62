/*
 * Consumes organisation and employee change events for a company and pushes each change into
 * WeChat Work. A per-company config value can name a Groovy extension that then takes over the
 * whole event. Otherwise the company needs a link record whose sync direction passes the check,
 * and one fixed company is sent to its own user and department services. For all other companies,
 * the contact app supplies the suite and corp ids and a summary sync log is opened. The event tag
 * then chooses employee or department sync, and the log is closed as success or fail.
 */
package com.drararix.pti.wechat.work.mq.handler;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.groovy.IExtendService;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkCompanyService;
import com.drararix.pti.wechat.work.biz.core.SyncLogService;
import com.drararix.pti.wechat.work.biz.core.sync.OptimizeSyncCorpService;
import com.drararix.pti.wechat.work.biz.core.sync.SyncIntermediateRelationshipService;
import com.drararix.pti.wechat.work.biz.enums.OrgAndEmpChangeTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncDirectionEnum;
import com.drararix.pti.wechat.work.biz.enums.SyncStateEnum;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkCompanyDO;
import com.drararix.pti.wechat.work.dal.model.SyncLogSummaryDO;
import com.drararix.pti.wechat.work.groovy.context.BuildLinkEmpContext;
import com.drararix.pti.wechat.work.groovy.extend.IBuildLinkEmpExtend;
import com.drararix.pti.wechat.work.groovy.result.GroovyBaseResult;
import com.drararix.pti.wechat.work.zlmlt.service.ZlmltWeixinDepartmentService;
import com.drararix.pti.wechat.work.zlmlt.service.ZlmltWeixinUserService;
import com.drararix.shared.data.domain.mq.SharedDataMqRequest;
import com.drararix.shared.user.api.KVConfigApi;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component("pti-wechat-work-orgAndEmpChangeMqHandler")
@Slf4j
public class OrgAndEmpChangeMqHandler extends MqCommonHandleAbstract {

    @Autowired
    private LinkCompanyService linkCompanyService;
    @Autowired
    private OptimizeSyncCorpService syncCorpService;
    @Autowired
    private SyncLogService syncLogService;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private SyncIntermediateRelationshipService syncIntermediateRelationshipService;
    @Autowired
    private ZlmltWeixinDepartmentService zlmltWeixinDepartmentService;
    @Autowired
    private ZlmltWeixinUserService zlmltWeixinUserService;
    @Resource
    private IExtendService extendService;
    @Autowired
    private KVConfigApi kvConfigApi;


    @Override
    protected Response handle(MqHandleParamDTO dto) {
        // The same cid drives the config lookup, the link record lookup and the contact app
        // lookup.
        long cid = dto.getCid();
        SharedDataMqRequest request = JSONObject.parseObject(dto.getMsgBody(), SharedDataMqRequest.class);
        // DDEMP and DDEMP60000321 select employee sync, and DDORG selects department sync. Any
        // other tag syncs nothing but still ends with a SUCCESS log.
        String tag = dto.getEventType();
        // The empty default means that a company with no such config skips the Groovy path.
        String groovyFullClassName = kvConfigApi.getStringValue(cid, "full_class_name_of_groovy_build_link_emp_by_mq", StringUtils.EMPTY);
        if (StringUtils.isNotBlank(groovyFullClassName)) {
            BuildLinkEmpContext context = new BuildLinkEmpContext();
            context.setCid(cid);
            context.setSharedDataMqRequest(request);
            context.setSharedDataMqRequest(request);
            // When an extension is configured, it handles the event alone. The category rewrite,
            // link check and direct sync below are never reached, whatever the result.
            GroovyBaseResult result = extendService.execute(cid, groovyFullClassName, IBuildLinkEmpExtend.class, context);
            if (!result.isSuccess()) {
                log.error("构建中间关系失败：{}", result.getMsg());
                return Response.error(result.getMsg());
            }
            return Response.success();
        }

        // Requests with category id 1235 are rewritten to type update before any sync branch sees
        // them.
        if (request.getCategoryId() == 1235L) {
            request.setType("update");
        }

        LinkCompanyDO one = linkCompanyService.findOne(cid);
        // A missing link record and a failing direction check both return success, not error.
        if (one == null || !SyncDirectionEnum.isWqouAsMain(one.getSyncDirection())) {
            log.error("公司没有同步，或不是由示例平台同步到企业微信的");
            return Response.success();
        }

        try {
            // 该公司走单独的同步逻辑
            if (60000512L == cid) {
                // Only DDEMP and DDORG do anything for this company. Other tags return success
                // without syncing, and this path never writes a sync log.
                if ("DDEMP".equals(tag)) {
                    zlmltWeixinUserService.syncOneEmp(request);
                } else if ("DDORG".equals(tag)) {
                    // Department events wait five seconds before syncing, here and in the general
                    // path, which blocks the consuming thread for that time.
                    Thread.sleep(5000);
                    zlmltWeixinDepartmentService.syncOneDepartment(request);
                }
                log.error("示例客户公司处理完成");
                return Response.success();
            }
        } catch (Exception e) {
            log.error("示例客户数据异常:" + ExceptionUtils.getMessage(e));
            return Response.error(e.getLocalizedMessage());
        }

        // The installed contact application is tried first, and the inner development contact
        // application is the fallback.
        ApplicationInstallDO application = applicationInstallService.findInstalledContactApplication(cid);
        if (application == null) {
            application = applicationInstallService.findWxInnerDevContactApplication(cid);
        }

        if (application == null) {
            // With no contact app, an event that carries an eid field still builds the
            // intermediate relationship for that employee. This step sits outside any try, so a
            // non-numeric new value throws out of handle.
            if (request.getFields().get("eid") != null) {
                int eid = Integer.parseInt(request.getFields().get("eid").getNewVal());
                OrgAndEmpChangeTypeEnum.getbyName(request.getType());
                syncIntermediateRelationshipService.createIntermediateRelationshipByEid(cid, eid);
            }
            log.error("公司未安装通讯录应用");
            return Response.success();
        }

        // The summary is saved in SYNCING state before the sync. Its bid goes into MDC so that log
        // lines written during the sync can be tied to it.
        SyncLogSummaryDO logSummary = syncLogService.saveSummaryLog(cid, "系统", 0L, 0, SyncStateEnum.SYNCING, null);
        MDC.put("log_summary_bid", logSummary.getBid());
        // The catch sets this to false and saves FAIL itself, so the finally saves SUCCESS only
        // when no exception was caught.
        Boolean isSuccess = true;
        try {
            if ("DDEMP".equals(tag) || "DDEMP60000321".equals(tag)) {
                syncCorpService.syncOneEmp(application.getSuitId(), application.getCorpId(), request);
            } else if ("DDORG".equals(tag)) {
                Thread.sleep(5000);
                syncCorpService.syncOneDepartment(application.getSuitId(), application.getCorpId(), request);
            }
        } catch (Exception e) {
            isSuccess = false;
            logSummary.setState(SyncStateEnum.FAIL.getValue());
            String message;
            // WeChat errors report their error code. Other exceptions report the MDC traceId,
            // which reads as null when none was set.
            if (e instanceof WxErrorException) {
                WxErrorException e1 = (WxErrorException) e;
                message = "企业微信错误码：" + e1.getError().getErrorCode();
            }else {
                message = "未知错误, traceId：" + MDC.get("traceId");
            }
            logSummary.setMessage(message);
            syncLogService.save(logSummary);
            return Response.error(message);
        } finally {
            if (isSuccess) {
                logSummary.setState(SyncStateEnum.SUCCESS.getValue());
                syncLogService.save(logSummary);
            }
        }
        return Response.success();
    }

    /**
     * Builds a GroovyBaseResult by copying the same-named properties of an error Response onto it.
     */
    private GroovyBaseResult errorResult(){
        GroovyBaseResult result = new GroovyBaseResult();
        org.springframework.beans.BeanUtils.copyProperties(Response.error("asdfasdf"), result);
        return result;
    }
}
