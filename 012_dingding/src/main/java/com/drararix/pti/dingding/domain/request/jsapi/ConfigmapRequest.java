/*
 * Adds a page url to DingDevRequest; since callSuper is false, equality compares only url.
 */
package com.drararix.pti.dingding.domain.request.jsapi;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ConfigmapRequest extends DingDevRequest {
    private String url;
}
