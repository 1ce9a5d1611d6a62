// Stand-in for the maker's remote service com.drararix.shared.message.api.client.NoticeApi: called members only, written from the callers.
package com.drararix.shared.message.api.client;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.shared.message.api.dto.NoticeRuleDTO;
import com.drararix.shared.message.api.request.NoticeRuleListRequest;
import com.drararix.shared.message.api.request.SaveAndSendNoticeRequest;
import com.drararix.shared.message.api.request.SaveNoticeRuleRequest;
import com.drararix.shared.message.api.request.SendWebSocketRequest;

/** Reminder rules of a company, app notices to users and web-socket pushes. */
public interface NoticeApi {
    Response<Page<NoticeRuleDTO>> noticeRuleList(NoticeRuleListRequest request);

    Response<String> saveNoticeRule(SaveNoticeRuleRequest request);

    Response<Boolean> saveAndSendNotice(SaveAndSendNoticeRequest request);

    Response<Boolean> sendWebSocket(SendWebSocketRequest request);
}
