// Stand-in for the maker's library class com.drararix.shared.storage.domain.request.StorageRequest: called members only, written from the callers.
package com.drararix.shared.storage.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class StorageRequest extends AbstractBase {
    private String bid;
}
