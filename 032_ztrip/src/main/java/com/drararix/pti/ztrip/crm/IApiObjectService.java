/*
 * Two reads of CRM object data: a list filtered by a count window, a time window and account
 * numbers, and a single lookup by account number.
 */
package com.drararix.pti.ztrip.crm;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataResp;

import java.util.List;

/**
 * CRM object data queries (customer accounts).
 */
public interface IApiObjectService {

    Response<List<ObjectDataResp>> getObjectDataList(Integer startCount, Integer endCount, String startTime, String endTime, List<String> accountNoList);

    Response<ObjectDataResp> getObjectDataByAccountNo(String accountNo);
}
