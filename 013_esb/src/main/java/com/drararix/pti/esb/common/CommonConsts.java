/*
 * Shared string keys for a trace id and a company id; interface fields are implicitly public
 * static final.
 */
package com.drararix.pti.esb.common;

public interface CommonConsts {

    //traceId
    String TRACE_ID = "traceId";

    //企业id
    String CID = "cid";
}
