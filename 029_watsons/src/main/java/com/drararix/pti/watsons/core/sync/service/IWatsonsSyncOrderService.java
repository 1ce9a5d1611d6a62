/*
 * Single-operation contract: syncOrder accepts a SyncOrderRequest and answers with a Response
 * whose payload type is OrderResult.
 */
package com.drararix.pti.watsons.core.sync.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.domain.dto.OrderResult;
import com.drararix.pti.watsons.domain.req.SyncOrderRequest;

public interface IWatsonsSyncOrderService {

    /**
     * WFS推送排班设置到WFM
     *
     * @param syncOrderRequest
     * @return
     */
    Response<OrderResult> syncOrder(SyncOrderRequest syncOrderRequest);
}
