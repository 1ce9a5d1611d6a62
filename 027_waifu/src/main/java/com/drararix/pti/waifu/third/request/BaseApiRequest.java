/*
 * Base of the platform's request types; subclasses add their own fields to these three shared
 * ones.
 */
package com.drararix.pti.waifu.third.request;

import lombok.Data;

/**
 * Fields every Meituan SQT request carries: timestamp in seconds, enterprise id and the API method.
 */
@Data
public class BaseApiRequest {
    private Long ts;
    private Long entId;
    private String method;
}
