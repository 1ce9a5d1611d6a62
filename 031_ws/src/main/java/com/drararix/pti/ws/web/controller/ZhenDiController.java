/*
 * Accepts a validated body and passes only its devNo to IZhenDiFacade.consumeCmd. The reply is
 * Response.success() whenever that call returns without throwing. It therefore tells the caller
 * nothing about whether any command was pending for the device.
 */
package com.drararix.pti.ws.web.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ws.biz.facade.IZhenDiFacade;
import com.drararix.pti.ws.web.request.ZhenDiConsumeCmdRequest;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 真地设备: 让持有设备连接的实例下发该设备的待执行指令 (ZhenDiFacadeImpl 转发到此路径)
 */
@RestController
@RequestMapping("/zhendi")
public class ZhenDiController {

    @Autowired
    private IZhenDiFacade zhenDiFacade;

    @PostMapping("/consumeCmd")
    public Response consumeCmd(@Valid @RequestBody ZhenDiConsumeCmdRequest request) {
        zhenDiFacade.consumeCmd(request.getDevNo());
        return Response.success();
    }
}
