/*
 * Empty Spring bean implementing Body2DTOMapStruct, which satisfies its injection into
 * CommonOperation.
 */
package com.drararix.pti.dingding.dd.domain;

import org.springframework.stereotype.Component;

@Component
public class Body2DTOMapStructImpl implements Body2DTOMapStruct {
}
