/*
 * Department request taking a did list; containOwner defaults to true and onlyGetDid to false.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.org;

import com.drararix.pti.esb.wqcore.model.WqBaseDeptDTO;
import lombok.Data;

import java.util.List;

@Data
public class WqFindChildToLeafDidsDTO extends WqBaseDeptDTO {
    private List<String> dids;
    //是否包含父
    private Boolean containOwner = true;
    //只获取did
    private Boolean onlyGetDid = false;

}
