/*
 * Declares a Spring POST endpoint that binds an optional request body to a callback request object
 * and returns a response entity.
 */
package com.drararix.pti.dahuaproperty.api;

import com.drararix.pti.dahuaproperty.domain.req.DahuaRequest;
import com.drararix.pti.dahuaproperty.domain.response.DahuaRespDTO;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

public interface DahuaCallbackApi {

    /**
     * Because the body is not required, an implementation gets a null argument when the POST
     * carries no body.
     */
    @PostMapping("/dahuaproperty/callback/recieve")
    ResponseEntity<DahuaRespDTO> recieve(@RequestBody(required = false) DahuaRequest dahuaRequest);
}
