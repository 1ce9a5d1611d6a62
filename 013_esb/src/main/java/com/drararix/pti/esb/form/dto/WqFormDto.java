/*
 * Carries operator fields, cid and paramCid, params and extMap maps and a FormDTO, and can be
 * passed wherever an IExtendContext is expected.
 */
package com.drararix.pti.esb.form.dto;

import com.drararix.pti.esb.groovy.IExtendContext;
import com.drararix.shared.data.domain.dto.FormDTO;
import lombok.Data;

import java.util.Map;

@Data
public class WqFormDto implements IExtendContext {

    private Integer operatorEid;
    private Long operatorUid;
    private String operator;
    private Long cid;
    private Long paramCid;

    private Map<String, Object> params;

    private Map<String, Object> extMap;

    private FormDTO formDTO;

}
