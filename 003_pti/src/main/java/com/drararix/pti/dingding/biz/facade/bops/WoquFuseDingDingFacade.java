/*
 * Declares save and query operations that both take a WoquFuseDingDingSaveRequest and return an
 * untyped Response.
 */
package com.drararix.pti.dingding.biz.facade.bops;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.bops.WoquFuseDingDingSaveRequest;

public interface WoquFuseDingDingFacade {
    public Response save(WoquFuseDingDingSaveRequest req);

    public Response query(WoquFuseDingDingSaveRequest req);
}
