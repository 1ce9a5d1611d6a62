/*
 * Receives raw pushes from devices and hands the servlet request and response straight to
 * IHSRequestFacade. That facade both reads the incoming body and writes the reply, and this
 * controller adds nothing of its own.
 */
package com.drararix.pti.device.controller;

import com.drararix.pti.device.api.PtiDeviceHSApi;
import com.drararix.pti.device.biz.facade.device.IHSRequestFacade;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 设备推送接入
 */
@RestController
public class PtiDeviceHSController implements PtiDeviceHSApi {

    @Autowired
    private IHSRequestFacade requestFacade;

    @Override
    public void execute(HttpServletRequest request, HttpServletResponse response) {
        requestFacade.execute(request, response);
    }
}
