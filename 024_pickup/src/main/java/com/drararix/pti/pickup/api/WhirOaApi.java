/*
 * Feign client for three OA messaging calls on pti-pickup: pushing an email message, sending a
 * to-do message and marking a to-do done. The to-do calls form a pair, because the dataId given
 * when the to-do is sent is the key later used to close it.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.EmailMsgRequest;
import com.drararix.pti.pickup.domain.request.TodoMsgRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "示例客户六oa接口")
@FeignClient(name = "pti-pickup")
public interface WhirOaApi {

    @ApiOperation(value = "发送邮件消息")
    @PostMapping("/oa/api/mail/pushMsg")
    Response sendEmail(@RequestBody EmailMsgRequest request);

    @ApiOperation(value = "发送待办消息")
    @PostMapping("/oa/api/todo/sendmessage")
    Response sendTodo(@RequestBody TodoMsgRequest request);

    /**
     * dataId is required and moduleCode optional, both sent as query parameters; pass the same
     * values that were used when the to-do was created.
     */
    @ApiOperation(value = "更新待办状态")
    @PostMapping("/oa/api/todo/takeMsgDone")
    Response takeTodoMsgDone(@ApiParam(value = "消息id, 即创建时传的dataId", required = true)
                             @RequestParam(value = "dataId") String dataId,
                             @ApiParam(value = "模块编码, 即创建时传的moduleCode")
                             @RequestParam(value = "moduleCode", required = false) String moduleCode);
}
