/*
 * Contract for receiving an approval callback as a DahuaRequest and answering it with a
 * DahuaRespDTO wrapped in an HTTP ResponseEntity.
 */
package com.drararix.pti.dahuaproperty.biz.facade.fw;

import com.drararix.pti.dahuaproperty.domain.req.DahuaRequest;
import com.drararix.pti.dahuaproperty.domain.response.DahuaRespDTO;

import org.springframework.http.ResponseEntity;

public interface IDahuaCallbackFacade {

    /**
     * 接收返回信息
     *
     * @param request
     * @return
     */
    ResponseEntity<DahuaRespDTO> recieve(DahuaRequest request);

}
