/*
 * Collects CRM object records by calling IApiObjectService repeatedly with a growing start offset
 * and merging the pages into one list. getObjectDataList first fills missing time bounds from
 * DateUtils, parses them to dates and converts them with DateLongUtils for every page call, while
 * getObjectDataListAll sends null bounds and a null filter. Both loops stop at the first null or
 * empty page. Any unsuccessful page response is returned as it is, dropping the pages already
 * gathered. getObjectDataByAccountNo simply delegates.
 */
package com.drararix.pti.ztrip.service.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.crm.IApiObjectService;
import com.drararix.pti.ztrip.crm.domain.resp.ObjectDataResp;
import com.drararix.pti.ztrip.service.CrmService;
import com.drararix.pti.ztrip.util.DateLongUtils;
import com.drararix.pti.ztrip.util.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CrmServiceImpl implements CrmService {

    private static final Logger log = LoggerFactory.getLogger(CrmServiceImpl.class);

    @Autowired
    private IApiObjectService iApiObjectService;

    @Override
    public Response<List<ObjectDataResp>> getObjectDataList(String startTime, String endTime) {

        // StringUtils.isEmpty treats both null and "" as missing, so callers may omit either end
        // and get a DateUtils default instead.
        if (StringUtils.isEmpty(startTime)) {
            startTime = DateUtils.getBeforMinitesDate();
        }
        if (StringUtils.isEmpty(endTime)) {
            endTime = DateUtils.getNowDate();
        }

        // Parsing happens once here, and the same converted bounds are reused for every page
        // request.
        Date startTimeDate = DateUtils.strToDate(startTime);
        Date endTimeDate = DateUtils.strToDate(endTime);
        // With no account filter, pages of 100 are requested from startCount 0 until a page is
        // empty.
        List<String> accountNoList = null;

        List<ObjectDataResp> listView = new ArrayList<>();
        Integer startCount = 0;
        Response<List<ObjectDataResp>> response;
        while (true) {
            response = iApiObjectService.getObjectDataList(startCount, 100, DateLongUtils.geDateToLongString(startTimeDate), DateLongUtils.geDateToLongString(endTimeDate), accountNoList);
            // A failed page aborts the whole fetch, and the caller gets that failed response
            // rather than the partial list.
            if (!response.isSuccess()) {
                return response;
            }
            if (response.getData() == null || response.getData().isEmpty()) {
                break;
            }
            listView.addAll(response.getData());
            // Example: pages of 100, 100 and 37 records move startCount to 100, 200 and 300; the
            // call at 300 returns empty, so 237 records are returned.
            startCount += 100;
        }
        return Response.success(listView);
    }

    @Override
    public Response<ObjectDataResp> getObjectDataByAccountNo(String accountNo) {
        return iApiObjectService.getObjectDataByAccountNo(accountNo);
    }

    @Override
    public Response<List<ObjectDataResp>> getObjectDataListAll() {

        List<ObjectDataResp> listView = new ArrayList<>();

        Integer startCount = 0;
        Integer endCount = 100;
        Response<List<ObjectDataResp>> response;

        // page through all records until an empty or failed response
        while (true) {
            // Null time bounds and a null account filter are passed here, unlike in
            // getObjectDataList.
            response = iApiObjectService.getObjectDataList(startCount, endCount, null, null, null);
            if (!response.isSuccess()) {
                return response;
            }
            if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                listView.addAll(response.getData());
                startCount += 100;
            } else {
                // An empty page ends the loop and the records gathered so far are returned.
                break;
            }
        }

        return Response.success(listView);
    }


}
