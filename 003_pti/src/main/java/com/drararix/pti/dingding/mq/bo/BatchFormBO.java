/*
 * Bundles three operator fields, cid and paramCid, two string-keyed maps and a FormDTO.
 */
package com.drararix.pti.dingding.mq.bo;

import com.drararix.shared.data.domain.dto.FormDTO;
import lombok.Data;

import java.util.Map;

@Data
public class BatchFormBO {
    private Integer operatorEid;
    private Long operatorUid;
    private String operator;
    private Long cid;
    private Long paramCid;
    /**
     * Map values are typed Object, so readers must cast each one.
     */
    private Map<String, Object> params;
    private Map<String, Object> extMap;
    private FormDTO formDTO;
}
