/*
 * Gives the corpId and cid, plus the list of callback tags to register.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;

import java.util.List;

@Data
public class RegisterCallBackRequest extends DingDevRequest {
    private String corpId;
    private Long cid;
    private List<String> callBacktagList;
}
