/*
 * Fetches check-in records for a list of users over a time window and returns every page merged
 * into one response. It gets an access token for the link corp id from DingDevTokenService and
 * builds a single request. It reuses that request for each page and changes only the cursor.
 */
package com.drararix.pti.dingding.sync.wqdd;

import com.alibaba.fastjson.JSONObject;
import com.dingtalk.api.response.OapiCheckinRecordGetResponse;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.dd.req.checkin.CheckInRecordReq;
import com.drararix.pti.dingding.dd.service.checkin.CheckinByUserIdQuery;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.sync.interfaces.checkin.ICheckinRecord;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CheckinRecord implements ICheckinRecord {

    private final static Logger log = LoggerFactory.getLogger(CheckinRecord.class);

    @Resource
    private CheckinByUserIdQuery checkinByUserIdQuery;
    @Resource
    private DingDevTokenService dingDevTokenService;

    @Override
    public Response<OapiCheckinRecordGetResponse> checkin(String linkCid, Long cid, List<String> userIdList, Long startTime, Long endTime) throws DingException {
        CheckInRecordReq checkInRecordReq = new CheckInRecordReq();
        // User ids go out as one comma-joined string, so ["u1","u2"] becomes "u1,u2" and an empty
        // list becomes an empty string.
        checkInRecordReq.setUseridList(StringUtils.join(userIdList, ","));
        checkInRecordReq.setStartTime(startTime);
        checkInRecordReq.setEndTime(endTime);
        // Paging starts at cursor 0 with at most 100 records a page.
        checkInRecordReq.setCursor(0L);
        checkInRecordReq.setSize(100L);
        // Token lookup sits outside the try, so a DingException from it leaves the method, unlike
        // failures of the record query below.
        checkInRecordReq.setToken(dingDevTokenService.getToken(linkCid));
        checkInRecordReq.setCid(cid);
        checkInRecordReq.setLinkCid(linkCid);
        OapiCheckinRecordGetResponse oapiCheckinRecordGetResponse = null;
        try {
            // 入参中含token，日志里只记录非敏感字段
            log.error("查询钉钉签到记录入参:cid={}, userIdList={}, startTime={}, endTime={}", cid, userIdList, startTime, endTime);
            oapiCheckinRecordGetResponse = checkinByUserIdQuery.exec(checkInRecordReq);
            log.error("查询钉钉签到记录出参:{}",JSONObject.toJSONString(oapiCheckinRecordGetResponse));
            // A next cursor means more pages; their records are added to the first page's list.
            Long nextCursor = oapiCheckinRecordGetResponse.getResult() == null ? null : oapiCheckinRecordGetResponse.getResult().getNextCursor();
            while (nextCursor != null) {
                checkInRecordReq.setCursor(nextCursor);
                // Each later page's records are appended to the first response's page list, which
                // ends up holding all records; the loop stops only when a page reports no next
                // cursor.
                OapiCheckinRecordGetResponse.PageResult pageResult = checkinByUserIdQuery.exec(checkInRecordReq).getResult();
                oapiCheckinRecordGetResponse.getResult().getPageList().addAll(pageResult.getPageList());
                nextCursor = pageResult.getNextCursor();
            }
        } catch (DingException e) {
            // A failed query is only logged; Response.success is still returned, holding null if
            // the first call failed, or else the first response with whatever pages were merged
            // before the failure.
            log.error("CheckinRecord---checkin is exception" + JSONObject.toJSONString(e));
        }
        return Response.success(oapiCheckinRecordGetResponse);
    }
}
