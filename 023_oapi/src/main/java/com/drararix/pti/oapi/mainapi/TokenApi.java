/*
 * Declares a Feign client: Spring Cloud builds a proxy whose one method sends an HTTP POST to the
 * service named in MainoapiCons and decodes the reply into a Response.
 */
package com.drararix.pti.oapi.mainapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.common.cons.MainoapiCons;
import com.drararix.pti.oapi.domain.request.token.MainTokenAuthRequest;
import com.drararix.pti.oapi.domain.response.token.MainTokenAuthRespDTO;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import springfox.documentation.annotations.ApiIgnore;

@FeignClient(name = MainoapiCons.ServiceName)
public interface TokenApi {
    /**
     * The request object goes out as the POST body, and ApiIgnore keeps this endpoint out of the
     * Springfox docs.
     */
    @PostMapping("/mainapi/token/auth")
    @ApiIgnore
    Response<MainTokenAuthRespDTO> authByToken(@RequestBody MainTokenAuthRequest request);
}
