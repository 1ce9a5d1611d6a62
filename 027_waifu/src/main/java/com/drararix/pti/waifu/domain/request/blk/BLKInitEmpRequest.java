/*
 * Request body naming the company whose employees are to be initialised.
 */
package com.drararix.pti.waifu.domain.request.blk;

import lombok.Data;

@Data
public class BLKInitEmpRequest {
    private Long cid;
}
