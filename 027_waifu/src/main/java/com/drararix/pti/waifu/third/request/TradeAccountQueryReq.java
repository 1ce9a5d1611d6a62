/*
 * Request type with no members of its own; all of its state and behaviour is inherited from
 * BaseApiRequest.
 */
package com.drararix.pti.waifu.third.request;

public class TradeAccountQueryReq extends BaseApiRequest {

}
