/*
 * Converts caller-supplied POS rows into CommonEsBO documents, bulk-writes them through
 * EsTaskSettingFacade, and reports the outcome as a Response. Unlike the scheduled sync, no
 * department lookup or filtering happens here. cid, data, type, department and transaction id are
 * copied as given, and the time fields are derived from startTime. A null bulk response and a
 * response with failures both become errors, and the failure message is returned whole, without
 * truncation.
 */
package com.drararix.pti.watsons.core.sync.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.core.sync.service.ISendPosDataService;
import com.drararix.pti.watsons.domain.bo.PosDataBO;
import com.drararix.pti.watsons.es.bo.CommonEsBO;
import com.drararix.pti.watsons.es.facade.EsTaskSettingFacade;
import com.drararix.pti.watsons.util.DateUtils;

import java.util.List;

import org.assertj.core.util.Lists;
import org.elasticsearch.action.bulk.BulkResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SendPosDataServiceImpl implements ISendPosDataService {

    @Autowired
    private EsTaskSettingFacade esTaskSettingFacade;

    @Override
    public Response sendPosData(Long cid, List<PosDataBO> posDatas) {
        List<CommonEsBO> esTaskSettingBOS = Lists.newArrayList();
        // Every row becomes a document, and its did is used exactly as the caller supplied it.
        posDatas.forEach(posDataBO -> {
            CommonEsBO esTaskSettingBO = new CommonEsBO();
            esTaskSettingBO.setCid(cid);
            esTaskSettingBO.setData(posDataBO.getData());
            esTaskSettingBO.setOrder_no(posDataBO.getOrderNo());
            esTaskSettingBO.setData_type(posDataBO.getDataType());
            esTaskSettingBO.setDid(posDataBO.getDid());
            esTaskSettingBO.setGmt_bill(DateUtils.String2Time(posDataBO.getStartTime()));
            esTaskSettingBO.setGmt_start(DateUtils.String2LongTime(posDataBO.getStartTime()));
            esTaskSettingBO.setGmt_create(System.currentTimeMillis());
            esTaskSettingBO.setYear(DateUtils.transDateTypeYear(DateUtils.String2Time(posDataBO.getStartTime())));
            esTaskSettingBO.setMonth(DateUtils.transDateTypeMonth(DateUtils.String2Time(posDataBO.getStartTime())));
            esTaskSettingBO.setStatus(0);
            esTaskSettingBO.setGlobal_txn_id(posDataBO.getGlobalTxnId());
            esTaskSettingBOS.add(esTaskSettingBO);
        });
        // This overload takes no page info, so no failure record is stored here. The outcome is
        // reported only through the returned Response.
        BulkResponse response = esTaskSettingFacade.batchSaveBO(esTaskSettingBOS);
        // A null bulk response is treated as a failed write.
        if (response == null) {
            return Response.error("es bulk failed");
        }
        if (response.hasFailures()) {
            return Response.error(response.buildFailureMessage());
        }
        return Response.success();
    }
}
