/*
 * Applies a third-party callback to the local form it was synced from. callBackFormOpt logs the
 * payload, validates it, and finds the relation by cid, group and form data id. It rebinds the
 * third-party id when it differs, then submits the opt through FormAduitService. The relation is
 * then marked success or error according to the audit result.
 */
package com.drararix.pti.dahuaproperty.esb.form.callback.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahuaproperty.esb.form.callback.FormAduitService;
import com.drararix.pti.dahuaproperty.esb.form.callback.ThirdFormCallBackApi;
import com.drararix.pti.esb.form.dal.model.EsbFormRelationDO;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dto.ThirdFormCallBackDto;
import com.drararix.pti.esb.form.trace.cons.LogLocEnum;
import com.drararix.pti.esb.form.trace.cons.LogSpecEnum;
import com.drararix.pti.esb.form.trace.utils.FormLogUtils;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ThirdFormCallBackApiImpl implements ThirdFormCallBackApi {
    @Autowired
    private EsbFormRelationService esbFormRelationService;
    @Autowired
    private FormAduitService formAduitService;

    public ThirdFormCallBackApiImpl() {
    }

    /**
     * Sets the same two collaborators that field injection fills when the no-argument constructor
     * is used.
     */
    public ThirdFormCallBackApiImpl(EsbFormRelationService esbFormRelationService, FormAduitService formAduitService) {
        this.esbFormRelationService = esbFormRelationService;
        this.formAduitService = formAduitService;
    }

    @Override
    public Response<?> callBackFormOpt(ThirdFormCallBackDto thirdFormCallBackDto) {
        Long wqCid = thirdFormCallBackDto.getCid();
        Long categoryId = thirdFormCallBackDto.getCategoryId();
        String formDataBid = thirdFormCallBackDto.getFormDataBid();
        String group = thirdFormCallBackDto.getGroup();// 同步租户
        String otherId = thirdFormCallBackDto.getOtherId();// 三方表单id
        String opt = thirdFormCallBackDto.getOpt();
        FormLogUtils.infoSpec(wqCid, categoryId, formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), LogSpecEnum.FORM_CALLBACK_SOURCE_DATA.name(), JsonUtil.toJson(thirdFormCallBackDto));
        // Category id, form data id, cid, group and opt are all required; for example a categoryId
        // of 0 or a blank opt is rejected here before any lookup.
        if (
                Argument.isNotPositive(categoryId) ||
                        Argument.isBlank(formDataBid) ||
                        Argument.isNotPositive(wqCid) ||
                        Argument.isBlank(group) ||
                        Argument.isBlank(opt)
        ) {
            FormLogUtils.error(wqCid, categoryId, formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-参数不合法");
            return Response.error("回调接口-参数不合法");
        }
        // Looks up by group, the tenant the form was synced under, so a wrong group gives no
        // relation and an error.
        EsbFormRelationDO wqFormRelation = esbFormRelationService.findByWqFormBid(wqCid, group, formDataBid);
        if (Argument.isNull(wqFormRelation)) {
            FormLogUtils.error(wqCid, categoryId, formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-不能查询到关联关系");
            return Response.error("回调接口-不能查询到关联关系");
        }
        // 1. 处理关联id

        if (Argument.isNotBlank(otherId)) {
            // Rebinding is skipped only when the stored other-form value is non-blank and equals
            // otherId; a blank stored value or a different id rebinds, keeping the stored extra
            // data.
            boolean needRelation = true;
            if (Argument.isNotBlank(wqFormRelation.getOtherFormDef()) && Objects.equals(wqFormRelation.getOtherFormDef(), otherId)) {
                needRelation = false;
            }
            if (needRelation) {
                FormLogUtils.info(wqCid, categoryId, formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-重新绑定关联关系");
                esbFormRelationService.relation(wqCid, group, formDataBid, otherId, wqFormRelation.getExtraData());
            }
        }
        // 2. 调用审批通过和拒绝
        Response<Boolean> booleanResponse = formAduitService.doAudit(wqCid, 0, Argument.isNull(wqFormRelation.getWqFormCategoryId())? null : Long.valueOf(Long.parseLong(wqFormRelation.getWqFormCategoryId())), wqFormRelation.getWqFormBid(), opt);

        // The audit above uses eid 0 and the relation's stored form bid and category id, parsed
        // from a string or null when absent, rather than the callback's categoryId; a non-numeric
        // stored category throws.
        if (booleanResponse.isSuccess()) {
            esbFormRelationService.success(wqCid, group, wqFormRelation.getWqFormBid(), wqFormRelation.getExtraData());
            FormLogUtils.info(wqCid, categoryId, formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-审批结果调用成功");
            return Response.success();
        } else {
            FormLogUtils.error(wqCid, categoryId, formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-审批结果调用失败," + booleanResponse.getMsg());
            // The stored reason includes the opt and the audit message, so the failed action can
            // be seen on the relation.
            esbFormRelationService.error(wqCid, group, wqFormRelation.getWqFormBid(), "MQ审批结果-opt:"+opt+",msg:"+booleanResponse.getMsg());
            return Response.error("回调接口-opt:"+opt+",msg:"+booleanResponse.getMsg());
        }
    }
}
