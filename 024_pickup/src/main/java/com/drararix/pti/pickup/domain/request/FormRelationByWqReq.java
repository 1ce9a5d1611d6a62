/*
 * Mirror of FormRelationByOtherReq, keyed by wqFormBid instead of otherFormId within the same cid
 * and group.
 */
package com.drararix.pti.pickup.domain.request;

import lombok.Data;

/**
 * Body of the relation lookup by the platform's form bid (the query-param version takes the same three values).
 */
@Data
public class FormRelationByWqReq {

    private Long cid;

    private String group;

    private String wqFormBid;
}
