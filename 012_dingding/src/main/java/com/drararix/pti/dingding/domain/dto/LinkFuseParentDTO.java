/*
 * Adds a linked company id, type and name, all strings, to the fields inherited from
 * DingDevRequest.
 */
package com.drararix.pti.dingding.domain.dto;

import com.drararix.pti.dingding.domain.request.DingDevRequest;
import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class LinkFuseParentDTO extends DingDevRequest {
    private String linkCid;
    private String typeEnum;
    private String linkCname;
}
