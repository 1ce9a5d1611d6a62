// Stand-in for the maker's library class com.drararix.shared.groovy.api.request.GetGroovyConfigRequest: called members only, written from the callers.
package com.drararix.shared.groovy.api.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetGroovyConfigRequest extends AbstractBase {
    private String className;
}
