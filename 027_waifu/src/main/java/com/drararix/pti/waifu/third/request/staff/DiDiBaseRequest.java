/*
 * Pairs a relative API path with its parameter map for one call.
 */
package com.drararix.pti.waifu.third.request.staff;

import java.util.Map;

import lombok.Data;

/**
 * A DiDi Enterprise call: the API path and its parameters.
 */
@Data
public class DiDiBaseRequest {

    private String url;

    private Map<String, Object> params;
}
