/*
 * Exposes a POST endpoint that asks the facade to consume one recorded message again, found by its
 * key, and answers success once the call returns.
 */
package com.drararix.pti.dahuaproperty.esb.mq.controller;

import com.drararix.commons.user.WebUser;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.dahuaproperty.esb.mq.facade.MqMsgRecordFacade;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/mq")
public class MqMsgRecordController {

    @Resource
    private MqMsgRecordFacade facade;

    @PostMapping("/msg/record/retry/{msgKey}")
    public Response<?> retry(@PathVariable("msgKey") String msgKey) {
        // The company id comes from the logged-in user, not the request, so a caller can only
        // retry messages under their own company.
        facade.retryConsume(WebUser.getCurrentUser().getCid(), msgKey);
        return Response.success();
    }
}
