/*
 * Response carrier that adds a cid and an open extra-data map to the base ESB response.
 */
package com.drararix.pti.esb.other.base;

import com.drararix.pti.esb.common.BaseEsbRespDTO;
import lombok.Data;

import java.util.Map;

@Data
public class OtherBaseRespDTO extends BaseEsbRespDTO {
    private Long cid;

    private Map<String, Object> extraDataMap;
}
