// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.EmpsSearchRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class EmpsSearchRequest extends AbstractBase {
    private Integer eid;
    private List<Integer> eids;
}
