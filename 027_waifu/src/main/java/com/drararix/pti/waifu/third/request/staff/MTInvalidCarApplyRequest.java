/*
 * Pairs a target URL with the invalidation request body; the Lombok all-args constructor takes url
 * first, then the body.
 */
package com.drararix.pti.waifu.third.request.staff;

import com.drararix.pti.waifu.third.request.outcar.InvalidCarApplyReq;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MTInvalidCarApplyRequest {

    private String url;
    private InvalidCarApplyReq outApplyNoList;

}
