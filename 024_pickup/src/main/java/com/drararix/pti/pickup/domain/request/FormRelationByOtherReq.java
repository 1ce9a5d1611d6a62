/*
 * Looks a relation up by cid, group and the other system's form id; FormRelationByWqReq is its
 * mirror.
 */
package com.drararix.pti.pickup.domain.request;

import lombok.Data;

/**
 * Body of the relation lookup by the other system's form id (the query-param version takes the same three values).
 */
@Data
public class FormRelationByOtherReq {

    private Long cid;

    private String group;

    private String otherFormId;
}
