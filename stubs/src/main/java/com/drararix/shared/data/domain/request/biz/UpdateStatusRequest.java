// Stand-in for the maker's library class com.drararix.shared.data.domain.request.biz.UpdateStatusRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request.biz;

import com.drararix.commons.core.base.AbstractBase;
import org.roaringbitmap.model.BitMap;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateStatusRequest extends AbstractBase {
    private Long paramCid;
    private BitMap eidBitMap;
    private Integer oldStatus;
    private Integer newStatus;
}
