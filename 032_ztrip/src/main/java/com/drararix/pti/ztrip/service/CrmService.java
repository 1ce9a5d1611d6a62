/*
 * Contract for reading CRM object records: all of them, those within a time window, or a single
 * one by account number, each wrapped in a Response.
 */
package com.drararix.pti.ztrip.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataResp;

import java.util.List;

public interface CrmService {
    Response<List<ObjectDataResp>> getObjectDataListAll();
    Response<List<ObjectDataResp>> getObjectDataList(String startTime, String endTime);

    Response<ObjectDataResp> getObjectDataByAccountNo(String accountNo);
}
