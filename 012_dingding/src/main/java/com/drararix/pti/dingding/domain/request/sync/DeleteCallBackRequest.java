/*
 * Names, by corpId and cid, the callback registration to delete.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

@Data
public class DeleteCallBackRequest extends DingDevRequest {
    private String corpId;
    private Long cid;
}
