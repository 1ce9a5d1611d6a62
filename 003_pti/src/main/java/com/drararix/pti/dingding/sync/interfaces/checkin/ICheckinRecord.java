/*
 * Fetches check-in records for the listed users of one corp over a work date and a start-to-end
 * time range, wrapping the DingTalk response in a Response.
 */
package com.drararix.pti.dingding.sync.interfaces.checkin;

import com.dingtalk.api.response.OapiCheckinRecordGetResponse;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.exp.DingException;

import java.util.List;

public interface ICheckinRecord {
    Response<OapiCheckinRecordGetResponse> checkin(String workdate, Long corpId, List<String> userIdList, Long timestart, Long timeend) throws DingException;


}
