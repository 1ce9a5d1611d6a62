package com.drararix.pti.waifu.third.request.cost;

import com.drararix.pti.waifu.third.request.BaseApiRequest;

/**
 * Meituan SQT cost-center request.
 */
public class CostCenterReq extends BaseApiRequest {
}
