/*
 * IExtendResult that wraps a single Boolean value.
 */
package com.drararix.pti.esb.todo.dto.wrapper;

import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.Data;

@Data
public class BooleanResult implements IExtendResult {
    private Boolean b;
}
