/*
 * Carries one batch form call: the operator's ids and name, two Long ids, two loosely typed
 * String-keyed maps and a FormDTO. Lombok's @Data generates the accessors.
 */
package com.drararix.pti.dahuaproperty.biz.bo.woqu.application;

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

    private Map<String, Object> params;

    private Map<String, Object> extMap;

    private FormDTO formDTO;

}
