/*
 * Handles an external approval callback. It validates the fields, finds the stored form relation
 * by cid, group and form bid, and rebinds the external id when it has changed. It then runs the
 * audit with the given opt. The relation is marked success or error to match the audit result, and
 * each step is traced through FormLogUtils.
 */
package com.drararix.pti.esb.form.callback.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.form.callback.FormAduitService;
import com.drararix.pti.esb.form.callback.ThirdFormCallBackApi;
import com.drararix.pti.esb.form.dal.model.EsbFormRelationDO;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.form.dto.ThirdFormCallBackDto;
import com.drararix.pti.esb.form.trace.cons.LogLocEnum;
import com.drararix.pti.esb.form.trace.cons.LogSpecEnum;
import com.drararix.pti.esb.form.trace.utils.FormLogUtils;

import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 第三方审批或者驳回回调服务
 */
@Service
public class ThirdFormCallBackApiImpl implements ThirdFormCallBackApi {

    @Autowired
    private EsbFormRelationService esbFormRelationService;

    @Autowired
    private FormAduitService formAduitService;


    /**
     * No-arg constructor used when dependencies are field-injected.
     */
    public ThirdFormCallBackApiImpl() {
    }

    /**
     * Lets callers supply both dependencies directly instead of relying on field injection.
     */
    public ThirdFormCallBackApiImpl(EsbFormRelationService esbFormRelationService, FormAduitService formAduitService) {
        this.esbFormRelationService = esbFormRelationService;
        this.formAduitService = formAduitService;
    }

    /**
     * 回调步骤
     * 1、参数校验
     * 2、查询表单关联关系
     * 3、外部单号变化时重新绑定关联关系
     * 4、审批或者驳回
     *
     * @param callBackDto
     * @return
     */
    @Override
    public Response<?> callBackFormOpt(ThirdFormCallBackDto callBackDto) {

        Long cid = callBackDto.getCid();
        Long categoryId = callBackDto.getCategoryId();
        String formDataBid = callBackDto.getFormDataBid();
        String group = callBackDto.getGroup();
        String otherId = callBackDto.getOtherId();
        String opt = callBackDto.getOpt();

        // The raw callback is logged before validation, so rejected input still leaves a trace.
        FormLogUtils.infoSpec(cid, categoryId,
                formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(),
                LogSpecEnum.FORM_CALLBACK_SOURCE_DATA.name(), JsonUtil.toJson(callBackDto));

        // 前置判断
        if (Argument.isNotPositive(categoryId) || Argument.isBlank(formDataBid) ||
                Argument.isNotPositive(cid) || Argument.isBlank(group) || Argument.isBlank(opt)) {
            // 日志记录
            FormLogUtils.error(cid, categoryId,
                    formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-参数不合法");
            // Example: a categoryId of 0 or a blank opt fails here before any lookup.
            return Response.error("回调接口-参数不合法");
        }
        // 查询是否能查到对应的表单
        EsbFormRelationDO wqFormRelation = esbFormRelationService.findByWqFormBid(cid, group, formDataBid);
        if (Argument.isNull(wqFormRelation)) {
            // 日志记录
            FormLogUtils.error(cid, categoryId,
                    formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-不能查询到关联关系");
            // Without a stored relation there is no form bid to audit, so the callback stops.
            return Response.error("回调接口-不能查询到关联关系");
        }

        // A blank otherId leaves the existing binding untouched.
        if (Argument.isNotBlank(otherId)) {
            boolean needRelation = true;
            // The rebind is skipped only when the stored id is non-blank and equal; stored "A1"
            // with otherId "A1" skips it, while a blank stored id always rebinds.
            if (Argument.isNotBlank(wqFormRelation.getOtherFormDef()) && Objects.equals(wqFormRelation.getOtherFormDef(), otherId)) {
                needRelation = false;
            }
            if (needRelation) {
                FormLogUtils.info(cid, categoryId,
                        formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-重新绑定关联关系");
                // 重新绑定关系
                esbFormRelationService.relation(cid, group, formDataBid, otherId, wqFormRelation.getExtraData());
            }
        }

        // 审批或者驳回
        Response<Boolean> booleanResponse = formAduitService.doAudit(cid, 0,
                Argument.isNull(wqFormRelation.getWqFormCategoryId()) ? null : Long.parseLong(wqFormRelation.getWqFormCategoryId()), wqFormRelation.getWqFormBid(),  opt);
        // doAudit above receives eid 0, the category parsed from the relation's stored string
        // (null when absent), and the relation's own form bid; success marks the relation done
        // with its stored extra data.
        if (booleanResponse.isSuccess()) {
            esbFormRelationService.success(cid, group, wqFormRelation.getWqFormBid(), wqFormRelation.getExtraData());
            // 日志记录
            FormLogUtils.info(cid, categoryId,
                    formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-审批结果调用成功");
            return Response.success();
        }
        // 日志记录
        FormLogUtils.error(cid, categoryId,
                formDataBid, LogLocEnum.FORM_CALLBACK_LOG.name(), "回调接口-审批结果调用失败," + booleanResponse.getMsg());

        // The stored error records both the opt and the audit message, so a failed approve can be
        // told apart from a failed reject.
        esbFormRelationService.error(cid, group, wqFormRelation.getWqFormBid(), "MQ审批结果-opt:" + opt + ",msg:" + booleanResponse.getMsg());
        return Response.error("回调接口-opt:" + opt + ",msg:" + booleanResponse.getMsg());
    }
}
