/*
 * Processes the stored form MQ records. It parses each record body back into a WqFormDto, reads
 * its "opt" param and asks the cid's Groovy extension (the inherited extendService) for the form
 * group and for the opt lists that mean revoke or sync. A revoke runs through thirdRevoke and
 * marks the form relation revoked or errored in EsbFormRelationService. A sync runs through the
 * inherited formDefaultHandler with the raw body. thirdFormSyncOut overrides the parent hook by
 * having the extension push data out and wrapping the returned id and extra data in OtherFormInfo.
 */
package com.drararix.pti.esb.form.consumer.handler;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.api.ThirdFormAbstract;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dto.OtherFormInfo;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.esb.form.extend.IFormRuleGroovyExtend;
import com.drararix.pti.esb.form.extend.dto.GroupContext;
import com.drararix.pti.esb.form.extend.dto.ResponseExtendResult;
import com.drararix.pti.esb.form.extend.dto.ThirdOptResult;
import com.drararix.pti.esb.form.extend.dto.ThirdRevokeContext;
import com.drararix.pti.esb.form.extend.dto.ThirdRevokeOptContext;
import com.drararix.pti.esb.form.extend.dto.ThirdSyncContext;
import com.drararix.pti.esb.form.extend.dto.ThirdSyncOptContext;
import com.drararix.pti.esb.form.trace.cons.LogLocEnum;
import com.drararix.pti.esb.form.trace.cons.LogSpecEnum;
import com.drararix.pti.esb.form.trace.utils.FormLogUtils;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BaseFormSyncHandler extends ThirdFormAbstract<OtherFormInfo> {

    private static final Logger log = LoggerFactory.getLogger(BaseFormSyncHandler.class);

    /**
     * Records revoke and error outcomes per cid, group and data bid; it is null when the
     * no-argument constructor is used.
     */
    private EsbFormRelationService esbFormRelationService;


    public BaseFormSyncHandler() {

    }

    public BaseFormSyncHandler(EsbFormRelationService esbFormRelationService) {
        this.esbFormRelationService = esbFormRelationService;
    }

    /**
     * 根据扩展脚本配置的opt，对表单消息做撤销或同步处理
     */
    @Override
    protected Response<?> handle(MqHandleParamDTO mqHandleParamDTO) {
        String tag = mqHandleParamDTO.getEventType();
        String msgBody = mqHandleParamDTO.getMsgBody();
        WqFormDto formMsg = JsonUtil.toObj(msgBody, WqFormDto.class);
        Map<String, Object> params = formMsg.getParams();
        // MapUtils.getString gives null when params is null or has no "opt" key; a null opt then
        // matches neither list, and the method ends in Response.success.
        String opt = MapUtils.getString(params, "opt");

        // The group is resolved outside the try block, so an exception from this call propagates
        // instead of becoming an error response and a relation error.
        GroupContext groupContext = extendService.execute(formMsg.getCid(), IFormRuleGroovyExtend.class, new GroupContext(mqHandleParamDTO.getCid().toString()));
        String group = groupContext.getGroup();

        Long cid = mqHandleParamDTO.getCid();
        // These flags record which branch was entered, so the catch block logs the failure under
        // the matching log location.
        boolean forCancel = false;
        boolean forSync = false;
        try {
            // 1.判断是否是需要撤销的状态
            ThirdOptResult revokeOptResult = extendService.execute(cid, IFormRuleGroovyExtend.class, new ThirdRevokeOptContext());
            List<String> revokeOpt = revokeOptResult.getOpts();
            // Revoke is checked before sync, so an opt that appears in both lists is only revoked.
            // For example, a revokeOpt of ["REVOKE"] with opt "REVOKE" returns from this branch
            // and sync is never queried.
            if (Argument.isNotEmpty(revokeOpt) && revokeOpt.contains(opt)) {
                forCancel = true;
                FormLogUtils.infoSpec(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_REVOKE_LOG.name(), LogSpecEnum.FORM_REVOKE_SOURCE_DATA.name(), mqHandleParamDTO.getMsgKey());
                Response<?> revokeResp = thirdRevoke(cid, group, tag, formMsg, opt);
                if (revokeResp.isSuccess()) {
                    FormLogUtils.info(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_REVOKE_LOG.name(), "撤销成功");
                    // Only a successful revoke marks the relation revoked; the relation is keyed
                    // by the message cid, the resolved group and the data bid.
                    esbFormRelationService.revoke(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid());
                    return Response.success();
                } else {
                    FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_REVOKE_LOG.name(), "撤销失败：" + revokeResp.getMsg());
                    // The extension's error message is stored on the relation and also returned as
                    // the response message.
                    esbFormRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), revokeResp.getMsg());
                    return Response.error(revokeResp.getMsg());
                }
            }

            // 2.判断是否是需要同步的状态
            ThirdOptResult syncOptResult = extendService.execute(cid, IFormRuleGroovyExtend.class, new ThirdSyncOptContext());
            List<String> syncOpt = syncOptResult.getOpts();
            if (Argument.isNotEmpty(syncOpt) && syncOpt.contains(opt)) {
                forSync = true;
                FormLogUtils.infoSpec(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_SYNC_LOG.name(), LogSpecEnum.FORM_SYNC_SOURCE_DATA.name(), mqHandleParamDTO.getMsgKey());
                // The sync path receives the raw message body rather than the parsed DTO, along
                // with the group and tag.
                Response<?> syncResponse = formDefaultHandler(group, tag, msgBody);
                if (syncResponse.isSuccess()) {
                    FormLogUtils.info(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_SYNC_LOG.name(), "同步表单成功");
                    // In both the success and failure cases the sync response is returned
                    // unchanged, and unlike the revoke branch it does not touch the relation
                    // service.
                    return syncResponse;
                } else {
                    FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_SYNC_LOG.name(), "同步表单失败：" + syncResponse.getMsg());
                    return syncResponse;
                }
            }
        } catch (Exception e) {
            // This also catches failures in the opt-list lookups, before either flag is set; in
            // that case only the generic log and the relation error are written.
            log.error("表单同步，未知异常：{}", ExceptionUtils.getStackTrace(e));
            if (forSync) {
                FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_SYNC_LOG.name(), "同步表单失败：" + ExceptionUtils.getStackTrace(e));
            }
            if (forCancel) {
                FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(), LogLocEnum.FORM_REVOKE_LOG.name(), "撤销失败：" + ExceptionUtils.getStackTrace(e));
            }
            esbFormRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), "表单同步，未知异常");
            return Response.error("表单同步，未知异常");
        }
        // Reached when opt is in neither list: the record is treated as handled and no action is
        // taken.
        return Response.success();
    }


    /**
     * 撤销表单
     */
    private Response<?> thirdRevoke(Long cid, String group, String tag, WqFormDto formMsg, String opt) {
        // The context gives the script the group, tag, opt and full form DTO; the script's success
        // flag and error message become the returned Response.
        ThirdRevokeContext thirdRevokeContext = new ThirdRevokeContext();
        thirdRevokeContext.setGroup(group);
        thirdRevokeContext.setTag(tag);
        thirdRevokeContext.setWqFormDto(formMsg);
        thirdRevokeContext.setOpt(opt);
        ResponseExtendResult responseExtendResult = extendService.execute(cid, IFormRuleGroovyExtend.class, thirdRevokeContext);
        if (responseExtendResult.isSuccess()) {
            return Response.success();
        } else {
            return Response.error(responseExtendResult.getErrorMsg());
        }
    }


    @Override
    public Response<OtherFormInfo> thirdFormSyncOut(Long cid, String tag, Object obj) {
        // The extension's otherId and extraData are copied into OtherFormInfo only on success; on
        // failure, only the extension's error message is returned.
        ThirdSyncContext thirdSyncContext = new ThirdSyncContext();
        thirdSyncContext.setTag(tag);
        thirdSyncContext.setObj(obj);
        ResponseExtendResult responseExtendResult = extendService.execute(cid, IFormRuleGroovyExtend.class, thirdSyncContext);
        if (responseExtendResult.isSuccess()) {
            OtherFormInfo otherFormInfo = new OtherFormInfo();
            otherFormInfo.setOtherFormId(responseExtendResult.getOtherId());
            otherFormInfo.setExtraData(responseExtendResult.getExtraData());
            return Response.success(otherFormInfo);
        } else {
            return Response.error(responseExtendResult.getErrorMsg());
        }
    }

}
