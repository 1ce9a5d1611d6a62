/*
 * Receives device pushes on two endpoints and forwards the raw servlet request and response to
 * IYiTongRequestFacade. Because these methods return nothing, any reply has to be written through
 * the response object.
 */
package com.drararix.pti.device.controller;

import com.drararix.pti.device.api.PtiDeviceYiTongApi;
import com.drararix.pti.device.biz.facade.device.IYiTongRequestFacade;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 设备推送接入
 */
@RestController
public class PtiDeviceYiTongController implements PtiDeviceYiTongApi {

    @Autowired
    private IYiTongRequestFacade requestFacade;

    @Override
    public void execute(HttpServletRequest request, HttpServletResponse response) {
        requestFacade.execute(request, response);
    }

    @Override
    public void localTestExecute(HttpServletRequest request, HttpServletResponse response) {
        // Handles the request exactly as execute does, through the same facade call.
        requestFacade.execute(request, response);
    }
}
