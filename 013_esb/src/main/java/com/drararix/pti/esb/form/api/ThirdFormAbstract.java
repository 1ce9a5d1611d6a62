/*
 * Handles one incoming form message from start to finish. It parses the message, records a
 * relation entry, and picks a mapping in a fixed order: a Groovy extension for configured cids
 * first, then a group-tag script from config, then a mapping registered in code. The mapped data
 * goes to the subclass's thirdFormSyncOut. The outcome is then written back to the relation record
 * as an error, a success, or a binding to an external form id. formDefaultHandler is final, so
 * subclasses can change only the outbound call, not this order.
 */
package com.drararix.pti.esb.form.api;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dto.OtherFormInfo;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.form.extend.IFormRuleGroovyExtend;
import com.drararix.pti.esb.form.extend.dto.MappingDefinitionContext;
import com.drararix.pti.esb.form.extend.dto.MappingDefinitionResult;
import com.drararix.pti.esb.form.groovy.EsbFormConfig;
import com.drararix.pti.esb.form.groovy.FormSyncResult;
import com.drararix.pti.esb.form.groovy.GroovyExec;
import com.drararix.pti.esb.form.mapping.IMessageMapping;
import com.drararix.pti.esb.form.mapping.IMessageMappingExtend;
import com.drararix.pti.esb.form.mapping.anno.scan.FormMappingDict;
import com.drararix.pti.esb.groovy.IExtendService;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;

import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Subclasses implement only thirdFormSyncOut; the relation service, config and script executor are
 * injected and stay private to the fixed handler flow.
 */
public abstract class ThirdFormAbstract<T extends OtherFormInfo> extends MqCommonHandleAbstract implements IThirdForm<T> {

    private static final Logger log = LoggerFactory.getLogger(ThirdFormAbstract.class);

    @Autowired
    private EsbFormRelationService formRelationService;
    @Autowired
    private EsbFormConfig esbFormConfig;
    @Autowired
    private GroovyExec groovyExec;

    @Resource
    protected IExtendService extendService;


    /**
     * Used both to build the config key "group-tag" and to split the config value "cid-script".
     */
    private static final String SPLIT_PATTERN = "-";

    @Override
    public final Response<?> formDefaultHandler(String group, String tag, String msgBody) {
        // The parsed message's cid drives the relation record and decides whether the per-cid
        // Groovy extension runs at all.
        WqFormDto formMsg = JsonUtil.toObj(msgBody, WqFormDto.class);
        Long cid = formMsg.getCid();

        // 创建表单关联关系记录
        formRelationService.create(formMsg.getCid(), group, tag, formMsg, MDC.get("traceId"));

        // 基于groovy扩展
        MappingDefinitionResult mappingDefinitionResult = esbFormConfig.getGroovyCid().contains(cid) ?
                (MappingDefinitionResult) extendService.execute(formMsg.getCid(), IFormRuleGroovyExtend.class, new MappingDefinitionContext())
                : null;
        // Logs the script's mapping decision, which is null whenever the cid is not in the
        // configured groovy cid list.
        log.error("表单映射关联：{}", JsonUtil.toJson(mappingDefinitionResult));
        // Exactly one of the three branches below fills this.
        Response<?> mappingResp = null;
        // 脚本决策调用哪个映射，优先级高于配置和代码
        if (Argument.isNotNull(mappingDefinitionResult)
                && MapUtils.isNotEmpty(mappingDefinitionResult.getMaps())
                && Argument.isNotBlank(mappingDefinitionResult.getMaps().get(tag))) {
            // The script's map is keyed by tag, and the value names the extension script that maps
            // this message.
            String groovyExtendInfo = mappingDefinitionResult.getMaps().get(tag);
            FormSyncResult executeResult = (FormSyncResult)extendService.execute(formMsg.getCid(), groovyExtendInfo, IMessageMappingExtend.class, formMsg);
            // The script result wraps the Response itself, so a script can return a failed or
            // empty response just like a coded mapping.
            mappingResp = executeResult.getObject();
        } else {

            // 通过配置的groovy脚本扩展，配置值格式为 cid-脚本名
            Map<String, String> groovyConf = esbFormConfig.getGroovyConf();
            // Key example: group "hr" and tag "leave" give the key "hr-leave".
            if (MapUtils.isNotEmpty(groovyConf) && Argument.isNotBlank(groovyConf.get(group + SPLIT_PATTERN + tag))) {
                String groovyInfo = groovyConf.get(group + SPLIT_PATTERN + tag);
                // Value example: "12-leaveMap" splits into cid 12 and script "leaveMap"; the cid
                // comes from config, not from the message.
                String[] split = groovyInfo.split(SPLIT_PATTERN);
                mappingResp = groovyExec.mapping(Long.parseLong(split[0]), split[1], formMsg);
            } else {
                // 按group和tag查找代码中注册的映射
                IMessageMapping mapping = FormMappingDict.getMappingByTag(group, tag);
                mappingResp = mapping.mapping(formMsg);
            }
        }
        // A null response, a failed response or null data each record an error against cid, group
        // and the form's dataBid, and the outbound call is skipped.
        if (Argument.isNull(mappingResp)) {
            formRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), "不能获取正确的mappingResp");
            return Response.error("不能获取正确的mappingResp");
        }
        if (!mappingResp.isSuccess()) {
            formRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), mappingResp.getMsg());
            // The mapping's own failed response is returned unchanged, so the caller sees its
            // message.
            return mappingResp;
        }

        Object data = mappingResp.getData();
        if (Argument.isNull(data)) {
            formRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), "不能获取正确的mappingResp.data");
            return Response.error("不能获取正确的mappingResp.data");
        }

        // The tag is passed in the bid position, and the raw mapped data is passed as the payload.
        Response<T> response = thirdFormSyncOut(formMsg.getCid(), tag, data);
        if (!response.isSuccess()) {
            formRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(),  response.getMsg());
            return response;
        }
        // With no returned data or a blank otherFormId, the relation is marked successful; with an
        // id such as "X9", the relation is bound to "X9" instead, keeping the extra data.
        if (Argument.isNull(response.getData()) || Argument.isBlank(response.getData().getOtherFormId())) {
            // 设置为成功状态
            formRelationService.success(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), Argument.isNull(response.getData()) ? null : response.getData().getExtraData());
        } else {
            // 只是绑定关联关系
            formRelationService.relation(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), response.getData().getOtherFormId(), response.getData().getExtraData());
        }

        // The subclass's data is rewrapped in a new success response.
        return Response.success(response.getData());
    }
}
