/*
 * Declares the single receiver for DingTalk event callbacks.
 */
package com.drararix.pti.dingding.callback;

import com.drararix.pti.dingding.domain.request.callback.DingEventRequestBody;
import com.drararix.pti.dingding.domain.request.callback.DingEventRequestParam;

import io.swagger.annotations.Api;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "通用回调相关操作", tags = "1.应用操作")
public interface DingCallbackApi {

    /**
     * 获取消息回调
     */
    @RequestMapping("/ding/event/eventreceive")
    @ApiIgnore
    ResponseEntity getDingKqRecord(@ModelAttribute DingEventRequestParam requestParam,
                                   @RequestBody DingEventRequestBody requestBody);

}
