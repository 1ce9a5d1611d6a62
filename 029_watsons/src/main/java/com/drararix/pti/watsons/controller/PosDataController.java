/*
 * Thin REST adapter whose mappings come from the PosDataApi interface it implements; its one
 * method passes the request's company id and POS list to the send service and returns that
 * service's response unchanged.
 */
package com.drararix.pti.watsons.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.core.sync.service.ISendPosDataService;
import com.drararix.pti.watsons.domain.req.PosDataRequest;
import com.drararix.pti.watsons.platformoapi.PosDataApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves 028's PosDataApi in this program.
 */
@RestController
public class PosDataController implements PosDataApi {

    @Autowired
    private ISendPosDataService sendPosDataService;

    @Override
    public Response sendPosData(PosDataRequest request) {
        return sendPosDataService.sendPosData(request.getCid(), request.getPosDataBOList());
    }
}
