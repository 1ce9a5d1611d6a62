/*
 * Declares one POST endpoint that takes a JSON SupportMoniMqRequest body; the implementing
 * controller supplies the behavior.
 */
package com.drararix.pti.dingding.attendance;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.attendance.SupportMoniMqRequest;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import springfox.documentation.annotations.ApiIgnore;

public interface SupportApi {

    @PostMapping("/attendance/support/monimq")
    @ApiIgnore
    Response monimq(@RequestBody SupportMoniMqRequest request);
}
