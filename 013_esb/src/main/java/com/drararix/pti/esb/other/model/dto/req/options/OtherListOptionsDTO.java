/*
 * Paged options list request: the base options fields plus page and pageSize, both ints that
 * default to zero.
 */
package com.drararix.pti.esb.other.model.dto.req.options;

import com.drararix.pti.esb.other.model.OtherBaseOptionsDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListOptionsDTO extends OtherBaseOptionsDTO {
    private int page;

    private int pageSize;
}
