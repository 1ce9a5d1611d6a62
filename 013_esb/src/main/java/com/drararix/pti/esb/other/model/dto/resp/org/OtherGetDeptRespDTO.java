/*
 * Adds a department lookup map to the shared department response; the map stays null until a
 * setter assigns it.
 */
package com.drararix.pti.esb.other.model.dto.resp.org;

import com.drararix.pti.esb.other.model.OtherBaseDeptRespDTO;
import lombok.Data;

import java.util.Map;

@Data
public class OtherGetDeptRespDTO extends OtherBaseDeptRespDTO {


    /**
     * <部门code,部门id>
     */
    private Map<String, Integer> didMap;
}
