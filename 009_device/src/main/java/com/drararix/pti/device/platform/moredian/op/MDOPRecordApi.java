/*
 * Fetches a page of face verification records from the remote open API through the shared
 * MDOPBaseApi. The flow matches the member calls: check arguments, post the request to the
 * record-list path for tenant cid, and parse the reply into MDOPResp. A failed reply throws
 * CmdClientException; a successful one returns the paged record data.
 */
package com.drararix.pti.device.platform.moredian.op;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPUri;
import com.drararix.pti.device.platform.moredian.op.req.MDOPRecordListReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPPageResp;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPRecord;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MDOPRecordApi {

    @Autowired
    private MDOPBaseApi basetApi;

    /**
     * A non-positive cid or a null request throws BizException before any request is sent.
     */
    public MDOPPageResp<MDOPRecord> recordList(Long cid, MDOPRecordListReq req) {
        if (Argument.isNotPositive(cid) || req == null) {
            throw new BizException("缺少参数");
        }
        String result = basetApi.doPost(cid, MDOPUri.RECORD_LIST, req);
        MDOPResp<MDOPPageResp<MDOPRecord>> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPPageResp<MDOPRecord>>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }
}
