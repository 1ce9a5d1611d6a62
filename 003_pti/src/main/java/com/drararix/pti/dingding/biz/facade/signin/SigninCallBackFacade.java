/*
 * Declares check-in record handling: processing a single DDCheckinRecord and syncing records
 * described by a CheckInRecordSyncRequest, each returning an untyped Response.
 */
package com.drararix.pti.dingding.biz.facade.signin;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.checkin.CheckInRecordSyncRequest;
import com.drararix.pti.dingding.mq.bo.DDCheckinRecord;

public interface SigninCallBackFacade {
    Response dealCheckinRecord(DDCheckinRecord record) ;

    Response syncCheckinRecord(CheckInRecordSyncRequest checkInRecordSyncRequest);
}
