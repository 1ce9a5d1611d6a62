/*
 * Adds a file bid and a code to DingDevRequest; since callSuper is false, equality compares only
 * these two fields.
 */
package com.drararix.pti.dingding.domain.request.jsapi;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class FilePreviewRequest extends DingDevRequest {
    private String fileBid;
    private String code;
}
