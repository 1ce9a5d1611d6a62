/*
 * A page of permissions as OtherPermissionRespDTO items, with a total count and a pageFetch flag
 * on top of the base fields.
 */
package com.drararix.pti.esb.other.model.dto.resp.permission;

import java.util.List;
import com.drararix.pti.esb.other.model.OtherBasePermissionRespDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class OtherListPermissionRespDTO extends OtherBasePermissionRespDTO {
    private Integer totalCount;

    private Boolean pageFetch;

    private List<OtherPermissionRespDTO> list;
}
