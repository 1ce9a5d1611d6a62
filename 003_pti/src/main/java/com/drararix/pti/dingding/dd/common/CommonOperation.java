/*
 * Base class that gives subclasses an injected mapper and the DingTalk client factory.
 */
package com.drararix.pti.dingding.dd.common;

import com.drararix.pti.dingding.dd.domain.Body2DTOMapStruct;

import javax.annotation.Resource;

public class CommonOperation {
    @Resource
    protected Body2DTOMapStruct body2DTOMapStruct;
    @Resource
    protected DingClient dingClient;
}
