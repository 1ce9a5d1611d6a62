/*
 * Organisation call that adds the unit's id, name, code and parent id to the shared timestamp,
 * enterprise id and method; Lombok equality also compares the inherited fields.
 */
package com.drararix.pti.waifu.third.request.org;

import com.drararix.pti.waifu.third.request.BaseApiRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Meituan SQT organisation request and result.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MeiTuanReq extends BaseApiRequest {
    private Long orgId;
    private String name;
    private String unitCode;
    private Long parentId;
}
