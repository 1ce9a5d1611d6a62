/*
 * Extension result carrying a string-to-string map, which stays null until it is set.
 */
package com.drararix.pti.esb.form.extend.dto;

import java.util.Map;
import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.Data;

@Data
public class MappingDefinitionResult implements IExtendResult {
    private Map<String, String> maps;
}
