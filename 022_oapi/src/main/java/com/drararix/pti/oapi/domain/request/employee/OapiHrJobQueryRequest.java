/*
 * Lists jobs by one bid, by several bids, or by string-encoded params and conditions. No Swagger
 * descriptions are attached.
 */
package com.drararix.pti.oapi.domain.request.employee;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * Request of OapiHrJobApi.listJob; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiHrJobQueryRequest extends OapiRequest {

    private String bid;

    private String params;

    private List<String> bids;

    /**
     * Conditions here are a String, unlike the Object-typed conditions in the employee queries.
     */
    private String conditions;
}
