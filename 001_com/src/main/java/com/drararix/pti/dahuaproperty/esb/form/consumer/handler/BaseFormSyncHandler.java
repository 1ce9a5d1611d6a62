/*
 * Processes a stored form MQ record. It parses the form message, reads its opt value, and asks the
 * company's rule extension for three things: the group, the list of revoke opts and the list of
 * sync opts. If opt is in the revoke list, the revoke goes to the extension, and the relation
 * record is then marked either revoked or errored. Otherwise, if opt is in the sync list, the raw
 * body goes to the inherited formDefaultHandler. An opt in neither list succeeds without any
 * action. thirdFormSyncOut is this class's override that hands an object to the extension and
 * wraps the returned id and extra data in an OtherFormInfo.
 */
package com.drararix.pti.dahuaproperty.esb.form.consumer.handler;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahuaproperty.esb.form.api.ThirdFormAbstract;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dto.OtherFormInfo;
import com.drararix.pti.esb.form.dto.WqFormDto;
import com.drararix.pti.dahuaproperty.esb.form.extend.IFormRuleGroovyExtend;
import com.drararix.pti.esb.form.extend.dto.GroupContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ResponseExtendResult;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ThirdOptResult;
import com.drararix.pti.esb.form.extend.dto.ThirdRevokeContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ThirdRevokeOptContext;
import com.drararix.pti.esb.form.extend.dto.ThirdSyncContext;
import com.drararix.pti.dahuaproperty.esb.form.extend.dto.ThirdSyncOptContext;
import com.drararix.pti.esb.form.trace.cons.LogLocEnum;
import com.drararix.pti.esb.form.trace.cons.LogSpecEnum;
import com.drararix.pti.esb.form.trace.utils.FormLogUtils;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class BaseFormSyncHandler extends ThirdFormAbstract<OtherFormInfo> {

    /**
     * Marks relation records as revoked or errored. It stays null if the no-argument constructor
     * is used.
     */
    private EsbFormRelationService esbFormRelationService;


    public BaseFormSyncHandler() {

    }

    public BaseFormSyncHandler(EsbFormRelationService esbFormRelationService) {
        this.esbFormRelationService = esbFormRelationService;
    }

    @Override
    protected Response<?> handle(MqHandleParamDTO mqHandleParamDTO) {

        // The event type holds the broker tag that the consumer saved onto the record.
        String tag = mqHandleParamDTO.getEventType();
        String msgBody = mqHandleParamDTO.getMsgBody();
        WqFormDto formMsg = JsonUtil.toObj(msgBody, WqFormDto.class);
        Map<String, Object> params = formMsg.getParams();
        // A missing key or a null params map gives a null opt, which matches a list only if that
        // list contains null.
        String opt = MapUtils.getString(params, "opt");
        //获取当前集团配置的群组
        GroupContext groupContext = extendService.execute(formMsg.getCid(), IFormRuleGroovyExtend.class, new GroupContext(mqHandleParamDTO.getCid().toString()));
        // The group lookup runs outside the try block, so a failure there propagates and is not
        // recorded on the relation table.
        String group = groupContext.getGroup();
        Long cid = mqHandleParamDTO.getCid();
        //判断是否需要处理撤销
        boolean forCancel = false;
        // These flags record which branch was entered, so the catch block logs under the matching
        // location.
        boolean forSync = false;
        try {
            // Revoke is checked before sync, so an opt that appears in both lists is only revoked,
            // never synced.
            ThirdOptResult revokeOptResult = extendService.execute(cid, IFormRuleGroovyExtend.class, new ThirdRevokeOptContext());
            List<String> revokeOpt = revokeOptResult.getOpts();
            if (Argument.isNotEmpty(revokeOpt) && revokeOpt.contains(opt)) {
                forCancel = true;

                FormLogUtils.infoSpec(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                        LogLocEnum.FORM_REVOKE_LOG.name(), LogSpecEnum.FORM_REVOKE_SOURCE_DATA.name(), mqHandleParamDTO.getMsgKey());

                //其他库撤销
                Response<?> revokeResp = thirdRevoke(cid, group, tag, formMsg, opt);
                // A failed revoke is logged, the extension's message is written onto the relation
                // record, and that message is returned as an error.
                if (!revokeResp.isSuccess()) {
                    FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                            LogLocEnum.FORM_REVOKE_LOG.name(), "撤销失败：" + revokeResp.getMsg());

                    //更新表单关系表中的记录
                    esbFormRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), revokeResp.getMsg());
                    return Response.error(revokeResp.getMsg());
                }
                FormLogUtils.info(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                        LogLocEnum.FORM_REVOKE_LOG.name(), "撤销成功");

                //修改表单关系表中撤销的字段
                esbFormRelationService.revoke(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid());
                // A successful revoke returns at once and skips the sync check entirely.
                return Response.success();
            }

            //业务判断是否需要同步
            ThirdOptResult syncOptResult = extendService.execute(cid, IFormRuleGroovyExtend.class, new ThirdSyncOptContext());
            List<String> syncOpt = syncOptResult.getOpts();
            // For example, with sync opts [a, b], opt "b" is synced and opt "c" falls through to
            // the plain success below.
            if (Argument.isNotEmpty(syncOpt) && syncOpt.contains(opt)) {
                forSync = true;

                FormLogUtils.infoSpec(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                        LogLocEnum.FORM_SYNC_LOG.name(), LogSpecEnum.FORM_SYNC_SOURCE_DATA.name(), mqHandleParamDTO.getMsgKey());

                // Only the group, the tag and the raw message body are passed; the handler parses
                // the body again itself.
                Response<?> syncResponse = formDefaultHandler(group, tag, msgBody);
                if (!syncResponse.isSuccess()) {
                    FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                            LogLocEnum.FORM_SYNC_LOG.name(), "同步表单失败：" + syncResponse.getMsg());
                    // Unlike a failed revoke, a failed sync response is returned as-is, with no
                    // relation error recorded.
                    return syncResponse;
                }
                FormLogUtils.info(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                        LogLocEnum.FORM_SYNC_LOG.name(), "同步表单成功");
                return syncResponse;
            }
            // An opt found in neither list is acknowledged with no action.
            return Response.success();
        } catch (Exception e) {
            // Both flags are still false if an extension lookup throws, and then only the relation
            // error below is recorded.
            if (forSync) {
                FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                        LogLocEnum.FORM_SYNC_LOG.name(), "同步表单失败：" + ExceptionUtils.getStackTrace(e));
            }
            if (forCancel) {
                FormLogUtils.error(cid, formMsg.getFormDTO().getCategoryId(), formMsg.getFormDTO().getDataBid(),
                        LogLocEnum.FORM_REVOKE_LOG.name(), "撤销失败：" + ExceptionUtils.getStackTrace(e));
            }

            //更新表单关系表
            esbFormRelationService.error(formMsg.getCid(), group, formMsg.getFormDTO().getDataBid(), e.getMessage());
            // The exception message becomes both the relation error text and the returned error.
            return Response.error(e.getMessage());
        }
    }

    /**
     * Builds the revoke context from the group, tag, form and opt, and turns the extension's
     * success flag and error message into a Response.
     */
    private Response<?> thirdRevoke(Long cid, String group, String tag, WqFormDto formMsg, String opt) {
        //其他库撤销
        ThirdRevokeContext thirdRevokeContext = new ThirdRevokeContext();
        thirdRevokeContext.setGroup(group);
        thirdRevokeContext.setTag(tag);
        thirdRevokeContext.setWqFormDto(formMsg);
        thirdRevokeContext.setOpt(opt);
        ResponseExtendResult responseExtendResult = extendService.execute(cid, IFormRuleGroovyExtend.class, thirdRevokeContext);
        if (!responseExtendResult.isSuccess()) {
            return Response.error(responseExtendResult.getErrorMsg());
        }
        return Response.success();
    }

    @Override
    public Response<OtherFormInfo> thirdFormSyncOut(Long cid, String tag, Object obj) {
        ThirdSyncContext thirdSyncContext = new ThirdSyncContext();
        thirdSyncContext.setTag(tag);
        thirdSyncContext.setObj(obj);
        ResponseExtendResult responseExtendResult = extendService.execute(cid, IFormRuleGroovyExtend.class, thirdSyncContext);
        if (responseExtendResult.isSuccess()) {
            OtherFormInfo otherFormInfo = new OtherFormInfo();
            otherFormInfo.setOtherFormId(responseExtendResult.getOtherId());
            otherFormInfo.setExtraData(responseExtendResult.getExtraData());
            return Response.success(otherFormInfo);
        }
        return Response.error(responseExtendResult.getErrorMsg());
    }
}
