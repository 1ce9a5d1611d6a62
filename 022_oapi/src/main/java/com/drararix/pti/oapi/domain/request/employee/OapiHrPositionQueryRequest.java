/*
 * Filters positions by department ids, position bids and unit codes, all string lists, plus string
 * conditions. No Swagger descriptions are attached.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiHrPositionApi.listPosition; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrPositionQueryRequest extends OapiRequest {

    private List<String> dids;

    private List<String> positionBids;

    private List<String> unitCodes;

    /**
     * Conditions travel as a single String, not as a structured object.
     */
    private String conditions;
}
