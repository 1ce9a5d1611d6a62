/*
 * Empty context passed to mappingDefinition; it carries no fields at all.
 */
package com.drararix.pti.dahuaproperty.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendContext;

import lombok.Data;

@Data
public class MappingDefinitionContext implements IExtendContext {

}
