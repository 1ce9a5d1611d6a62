/*
 * A fieldless IExtendContext; @Data generates no accessors for it.
 */
package com.drararix.pti.esb.todo.dto.wrapper;

import com.drararix.pti.esb.groovy.IExtendContext;
import lombok.Data;

@Data
public class DealOapiContext implements IExtendContext {
}
