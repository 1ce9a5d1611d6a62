// Stand-in for the maker's library class com.drararix.shared.domain.request.StorageRequest: called members only, written from the callers.
package com.drararix.shared.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StorageRequest extends AbstractBase {
    private Integer eid;
    private String bucket;
    private String netFileUrl;
}
