/*
 * Paged permission list request: the base permission fields plus int page and pageSize, both
 * defaulting to zero.
 */
package com.drararix.pti.esb.other.model.dto.req.permission;

import com.drararix.pti.esb.other.model.OtherBasePermissionDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListPermissionDTO extends OtherBasePermissionDTO {
    private int page;

    private int pageSize;
}
