/*
 * Entry point for PUSH-protocol traffic under /iclock. Every endpoint, whatever its path or HTTP
 * method, hands the raw servlet request and response to the single handleRequestData method of
 * IZktDeviceRequestFacade. Because all routes share one handler, that handler has to tell them
 * apart from the request itself. Replies are written through the response object, since these
 * methods return nothing.
 */
package com.drararix.pti.device.controller;

import com.drararix.pti.device.api.PtiDeviceZktApi;
import com.drararix.pti.device.biz.facade.device.IZktDeviceRequestFacade;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 中控 PUSH 协议接入（/iclock/*）
 */
@RestController
public class PtiDeviceZktController implements PtiDeviceZktApi {

    @Autowired
    private IZktDeviceRequestFacade zktDeviceRequestFacade;

    @Override
    public void postCdata(HttpServletRequest request, HttpServletResponse response) {
        // postCdata and getCdata reach the same handler, so any difference in behaviour comes from
        // the request's method and parameters.
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    @Override
    public void getCdata(HttpServletRequest request, HttpServletResponse response) {
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    @Override
    public void getrequest(HttpServletRequest request, HttpServletResponse response) {
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    @Override
    public void devicecmd(HttpServletRequest request, HttpServletResponse response) {
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    @Override
    public void deviceRegistry(HttpServletRequest request, HttpServletResponse response) {
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    @Override
    public void getDevicePush(HttpServletRequest request, HttpServletResponse response) {
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    @Override
    public void postDevicePush(HttpServletRequest request, HttpServletResponse response) {
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    @Override
    public void devicePing(HttpServletRequest request, HttpServletResponse response) {
        // Ping requests are not answered here either; the handler decides what goes back.
        zktDeviceRequestFacade.handleRequestData(request, response);
    }

    /**
     * 上传数据文件、查询数据：处理器按 uri 分派
     */
    @RequestMapping({"/iclock/fdata", "/iclock/querydata"})
    public void fdataOrQuerydata(HttpServletRequest request, HttpServletResponse response) {
        // No method attribute is set on the mapping, so any HTTP method on either path lands here.
        zktDeviceRequestFacade.handleRequestData(request, response);
    }
}
