/*
 * Base class of the request objects in the req packages; those subclasses set callSuper to false,
 * so their equality compares only their own fields.
 */
package com.drararix.pti.dingding.dd.common;

import lombok.Data;

/**
 * Fields every DingTalk call carries: the platform company, the linked corp, the access token and
 * the API path that DingClient appends to the domain.
 */
@Data
public class CommonReq {
    private Long cid;
    private String linkCid;
    private String token;
    private String requestPath;
}
