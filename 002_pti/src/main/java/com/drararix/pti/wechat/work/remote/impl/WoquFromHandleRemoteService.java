/*
 * Stores and reads message records in the form category 800001052 for a given cid. Both
 * saveMessageFrom and getMessageFrom first call getIfhave, which asks the form-definition service
 * whether that category has a definition for the cid, and they stop with an error response when it
 * does not. Saving goes through the shared-data form-save API and returns the new record's bid.
 * Reading queries the single-table API by cid and bid and returns the stored msg_id. The same
 * category literal is used in all three calls, so changing it in only one place would make the
 * check and the data calls disagree.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.form.definition.api.base.FormDefApi4Base;
import com.drararix.form.definition.domain.dto.FormDefinitionDTO;
import com.drararix.form.definition.domain.request.base.FormDefinitionBaseReq;
import com.drararix.hr.core.domain.cons.HrCommonCompareEnum;
import com.drararix.hr.query.center.api.HrSingleTableQueryApi;
import com.drararix.hr.query.center.domain.dto.base.HrConditionDto;
import com.drararix.hr.query.center.domain.request.SingleTableQueryRequest;
import com.drararix.pti.wechat.work.remote.IWoquFromHandleRemote;
import com.drararix.shared.data.api.SharedDataBootApi;
import com.drararix.shared.data.domain.request.ApiDataRequest;
import com.drararix.shared.data.domain.request.Form;
import com.drararix.shared.data.domain.response.DataReponse;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("woquFromHandleRemoteService")
public class WoquFromHandleRemoteService implements IWoquFromHandleRemote {
    private static final Logger log = LoggerFactory.getLogger(com.drararix.pti.wechat.work.remote.impl.WoquFromHandleRemoteService.class);

    @Autowired
    private SharedDataBootApi sharedDataBootApi;
    @Resource
    private HrSingleTableQueryApi hrSingleTableQueryApi;
    @Resource
    private FormDefApi4Base formDefApi4Base;

    @Override
    public Response<String> saveMessageFrom(Long cid, Integer eid, String msgId,String msgTitle,String sendStatus) {
        try {
            // The existence check runs before anything is written; when no definition is found, no
            // save is attempted and the caller gets an error whose message says the form does not
            // exist.
            if (getIfhave(cid)) {
                log.error("表单存在，操作继续!");
                ApiDataRequest request = new ApiDataRequest();
                request.setParamCid(cid);
                Form form = new Form();
                form.setCategoryId(800001052L);
                // These field keys must match the column names that getMessageFrom selects,
                // because the msg_id written here is the value that method later returns.
                form.addField("eid", eid).addField("msg_id", msgId).addField("msg_title", msgTitle).addField("send_status", sendStatus);
                request.setForm(form);

                log.error("saveMessageFrom request = {}", JsonUtil.toJson(request));
                // The bid taken from the save response identifies the new record and is the key
                // that getMessageFrom expects.
                Response<DataReponse> response = sharedDataBootApi.formSave(request);
                DataReponse data = response.getData();
                String bid = data.getBid();
                log.error("saveMessageFrom response = {}", JsonUtil.toJson(response));
                return Response.success(bid);
            } else {
                log.error("表单不存在，操作结束!");
                return Response.error("表单不存在");
            }
        }catch (Exception e){
            return Response.error(e.getMessage());
        }
    }

    @Override
    public Response<String> getMessageFrom(Long cid, String bid) {
        if (this.getIfhave(cid)){
            log.error("表单存在，操作继续!");
            SingleTableQueryRequest request = new SingleTableQueryRequest();
            request.setCategoryId(800001052L);
            request.setCid(cid);
            request.addSelectFields("eid").addSelectFields("msg_title").addSelectFields("msg_id");
            // Rows are matched by equality on both cid and bid, and only the first row of the
            // returned list is read below.
            request.addCond(new HrConditionDto("cid", HrCommonCompareEnum.EQ.getCompareType(), cid));
            request.addCond(new HrConditionDto("bid", HrCommonCompareEnum.EQ.getCompareType(), bid));
            Response<List<Map<String, Object>>> response = hrSingleTableQueryApi.list(request);
            log.error("getMakeUpCardFrom.list：" + JsonUtil.toJson(response));
            // A success needs three things: the call succeeded, the list is non-empty, and its
            // first row is non-null with a non-null msg_id. Every other case falls through to the
            // no-argument error.
            if (response.isSuccess() && CollectionUtils.isNotEmpty(response.getData())) {
                if (response.getData().get(0) != null && response.getData().get(0).get("msg_id") != null) {
                    return Response.success(response.getData().get(0).get("msg_id").toString());
                }
            }
            return Response.error();
        }
        log.error("表单不存在，操作结束!");
        return Response.error("表单不存在");
    }

    @Override
    public Response<Boolean> deleteMessageFrom(Long cid, Integer eid, String title, String msgId) {
        return null;
    }

    /**
     * Returns true only when the definition lookup succeeds and yields a non-empty list for this
     * cid and category; a failed call and an empty result both count as absent.
     */
    private Boolean getIfhave(Long cid){
        FormDefinitionBaseReq baseReq = new FormDefinitionBaseReq();
        baseReq.setCid(cid);
        baseReq.setCategoryId(800001052L);
        Response<List<FormDefinitionDTO>> listResponse = formDefApi4Base.listForm(baseReq);
        log.error("getIfhave:" + JsonUtil.toJson(listResponse));
        if (listResponse.isSuccess() && CollectionUtils.isNotEmpty(listResponse.getData())){
            return true;
        }else {
            return false;
        }
    }
}
