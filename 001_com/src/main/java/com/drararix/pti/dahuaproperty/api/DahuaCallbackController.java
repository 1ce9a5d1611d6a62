/*
 * Receives the OA callback through the DahuaCallbackApi contract and passes the request body
 * straight to IDahuaCallbackFacade, returning the facade's response entity unchanged, so both
 * status and body are decided there.
 */
package com.drararix.pti.dahuaproperty.api;

import com.drararix.pti.dahuaproperty.biz.facade.fw.IDahuaCallbackFacade;
import com.drararix.pti.dahuaproperty.domain.req.DahuaRequest;
import com.drararix.pti.dahuaproperty.domain.response.DahuaRespDTO;

import javax.annotation.Resource;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 * Serves the OA's callback DahuaCallbackApi (POST /dahuaproperty/callback/recieve) through IDahuaCallbackFacade.
 */
@RestController
public class DahuaCallbackController implements DahuaCallbackApi {

    @Resource
    private IDahuaCallbackFacade dahuaCallbackFacade;

    @Override
    public ResponseEntity<DahuaRespDTO> recieve(DahuaRequest dahuaRequest) {
        return dahuaCallbackFacade.recieve(dahuaRequest);
    }
}
