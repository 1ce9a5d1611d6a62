/*
 * Request body naming the company whose organisation is to be initialised.
 */
package com.drararix.pti.waifu.domain.request.blk;

import lombok.Data;

@Data
public class BLKInitOrgRequest {
    private Long cid;
}
