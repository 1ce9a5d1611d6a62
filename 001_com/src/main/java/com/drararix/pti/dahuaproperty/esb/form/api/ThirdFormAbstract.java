/*
 * Turns a JSON form message into a call to a third-party form and records the outcome on the form
 * relation. formDefaultHandler parses the message, creates the relation, and picks one mapping in
 * a fixed order. It tries a per-tag Groovy rule result when the cid is listed for Groovy, then a
 * tenant-tag Groovy config entry, then the form mapping dictionary. The mapped data goes to the
 * subclass's thirdFormSyncOut. Each error response returned marks the relation as errored first,
 * and success either binds the third-party form id or marks the relation successful.
 */
package com.drararix.pti.dahuaproperty.esb.form.api;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dto.OtherFormInfo;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.dahuaproperty.esb.form.extend.IFormRuleGroovyExtend;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.MappingDefinitionContext;
import com.drararix.pti.esb.form.extend.dto.MappingDefinitionResult;
import com.drararix.pti.dahuaproperty.esb.form.groovy.EsbFormConfig;
import com.drararix.pti.esb.form.groovy.FormSyncResult;
import com.drararix.pti.dahuaproperty.esb.form.groovy.GroovyExec;
import com.drararix.pti.esb.form.mapping.IMessageMapping;
import com.drararix.pti.esb.form.mapping.IMessageMappingExtend;
import com.drararix.pti.esb.form.mapping.anno.scan.FormMappingDict;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.esb.groovy.IExtendService;

import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections.MapUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class ThirdFormAbstract<T extends OtherFormInfo> extends MqCommonHandleAbstract implements IThirdForm<T> {

    @Autowired
    private EsbFormRelationService formRelationService;
    @Autowired
    private EsbFormConfig esbFormConfig;

    @Autowired
    private GroovyExec groovyExec;
    @Resource
    protected IExtendService extendService;

    /**
     * Joins tenant ID and tag into config keys and splits config values; for example tenant "t1"
     * and tag "leave" give the key "t1-leave".
     */
    private final static String SPLIT_PATTERN = "-";
    /**
     * Being final, this pipeline cannot be changed by subclasses, which only supply
     * thirdFormSyncOut.
     */
    @Override
    public final Response<?> formDefaultHandler(String tenantID, String tag, String content) {
        WqFormDto formMsg = JsonUtil.toObj(content, WqFormDto.class);

        // The relation is created before any mapping runs, so every outcome recorded below refers
        // to a relation already made for this message.
        Long wqCid = formMsg.getCid();
        // 创建关系
        formRelationService.create(formMsg.getCid(), tenantID, tag, formMsg, MDC.get("traceId"));

        // 处理数据流转
        MappingDefinitionResult mappingDefinitionResult = esbFormConfig.getGroovyCid().contains(wqCid) ?
                (MappingDefinitionResult)extendService.execute(formMsg.getCid(),
                IFormRuleGroovyExtend.class,new MappingDefinitionContext()) :null;
        Response<?> mappingResp;

        // First choice applies only when the cid is in the Groovy cid list and the rule result
        // holds a non-blank script for this exact tag; otherwise the config lookup is tried.
        if( Argument.isNotNull(mappingDefinitionResult) && MapUtils.isNotEmpty(mappingDefinitionResult.getMaps()) && Argument.isNotBlank(mappingDefinitionResult.getMaps().get(tag))){
            String groovyExtendInfo = mappingDefinitionResult.getMaps().get(tag);
            // Runs the tag's script as an IMessageMappingExtend on the form message, casts the
            // result to FormSyncResult and takes its object as the mapping response.
            FormSyncResult executeResult = (FormSyncResult)extendService.execute(formMsg.getCid(), groovyExtendInfo, IMessageMappingExtend.class,formMsg);
            mappingResp=executeResult.getObject();
        }else{

            // 从配置项中进行groovy匹配
            Map<String, String> groovyConf = esbFormConfig.getGroovyConf();
            if(MapUtils.isNotEmpty(groovyConf) && Argument.isNotBlank(groovyConf.get(tenantID + SPLIT_PATTERN + tag))){
                String groovyInfo = groovyConf.get(tenantID + SPLIT_PATTERN + tag);
                // The value must look like "number-text": "12-abc" gives 12 and "abc", and any
                // further parts are ignored; a value without "-" or with a non-numeric first part
                // throws.
                String[] split = groovyInfo.split(SPLIT_PATTERN);
                mappingResp = groovyExec.mapping(Long.parseLong(split[0]),split[1],formMsg);

            }else{
                // 从表单字典里获取执行mapping
                IMessageMapping messageMapping = FormMappingDict.getMappingByTag(tenantID, tag);
                // Last resort is the mapping registered in the form dictionary for this tenant and
                // tag.
                mappingResp = messageMapping.mapping(formMsg);

            }

        }
        // The three checks below stop before the third party is called when there is no response,
        // a failed response or no data, and each records its reason on the relation.
        if(Argument.isNull(mappingResp)){
            formRelationService.error(formMsg.getCid(), tenantID, formMsg.getFormDTO().getDataBid(), "不能获取正确的mappingResp");
            return Response.error("不能获取正确的mappingResp");
        }
        if(!mappingResp.isSuccess()){
            formRelationService.error(formMsg.getCid(), tenantID, formMsg.getFormDTO().getDataBid(), mappingResp.getMsg());
            return mappingResp;
        }
        Object data = mappingResp.getData();
        if(Argument.isNull(data)){
            formRelationService.error(formMsg.getCid(), tenantID, formMsg.getFormDTO().getDataBid(), "不能获取正确的mappingResp.data");
            return Response.error("不能获取正确的mappingResp.data");
        }
        // 调用第三方表单
        Response<T> formResponse = thirdFormSyncOut(formMsg.getCid(), tag, data);

        if(!formResponse.isSuccess()){
            formRelationService.error(formMsg.getCid(), tenantID, formMsg.getFormDTO().getDataBid(), formResponse.getMsg());
            return formResponse;
        }
        // A non-blank third-party form id is bound to this form with the extra data; without one
        // the relation is only marked successful, with extra data passed only when response data
        // exists.
        if (Argument.isNotNull(formResponse.getData()) && Argument.isNotBlank(formResponse.getData().getOtherFormId())) {
            formRelationService.relation(formMsg.getCid(), tenantID, formMsg.getFormDTO().getDataBid(), formResponse.getData().getOtherFormId(), formResponse.getData().getExtraData());
        } else {
            formRelationService.success(formMsg.getCid(), tenantID, formMsg.getFormDTO().getDataBid(), Argument.isNull(formResponse.getData())? null : formResponse.getData().getExtraData());
        }
        // The caller receives a new success response carrying only the subclass's data.
        return Response.success(formResponse.getData());
    }

}
