// Stand-in for the maker's remote-service class com.drararix.custom.newhope.data.domain.req.CustomPigFarmRequest: called members only, written from the callers.
package com.drararix.custom.newhope.data.domain.req;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CustomPigFarmRequest extends AbstractBase {
    private Integer did;
}
