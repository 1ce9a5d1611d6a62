/*
 * Paged job list request: the base job fields plus page and pageSize, both ints that default to
 * zero.
 */
package com.drararix.pti.esb.other.model.dto.req.job;

import com.drararix.pti.esb.other.model.OtherBaseJobDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListJobDTO extends OtherBaseJobDTO {
    private int page;

    private int pageSize;
}
