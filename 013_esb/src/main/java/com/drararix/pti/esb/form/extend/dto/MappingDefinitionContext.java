/*
 * Context passed to mappingDefinition; it carries no fields yet.
 */
package com.drararix.pti.esb.form.extend.dto;

import com.drararix.pti.esb.groovy.IExtendContext;

import lombok.Data;

@Data
public class MappingDefinitionContext implements IExtendContext {
}
