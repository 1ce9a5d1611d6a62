/*
 * Declares /msg/update, mapped for every HTTP method, binding MsgStatusRequest from request
 * parameters.
 */
package com.drararix.pti.dingding.msg;

import com.drararix.pti.dingding.domain.request.msg.MsgStatusRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestMapping;

public interface MsgStatusUpdateApi {

    @RequestMapping("/msg/update")
    ResponseEntity updateMsgStatus(MsgStatusRequest msgStatusRequest);
}
