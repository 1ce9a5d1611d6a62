/*
 * Holds filters for a record sync request, adding user, phone and date-range fields to those
 * inherited from DingDevRequest.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

import java.util.List;

@Data
public class SyncDingDingRecordRequest extends DingDevRequest {
    private String linkCid;
    private Long cid;
    private List<String> userIdList;
    private String checkDateFrom;
    private String checkDateTo;
    private List<String> phones;
    private Long paramCid;

}
