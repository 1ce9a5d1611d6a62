/*
 * Empty MapStruct mapper interface using the Spring component model; it declares no mappings.
 */
package com.drararix.pti.ws.biz.mapstruct;

import org.mapstruct.Mapper;

@Mapper(componentModel = "spring")
public interface BeanMapStruct {

}
