/*
 * MapStruct mapper interface registered as a Spring bean; it declares no methods.
 */
package com.drararix.pti.dingding.dd.domain;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface Body2DTOMapStruct {
}
