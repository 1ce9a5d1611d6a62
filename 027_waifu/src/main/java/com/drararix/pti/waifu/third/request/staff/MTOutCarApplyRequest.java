/*
 * Pairs a target URL with the car application batch request; the all-args constructor takes url
 * first, then the body.
 */
package com.drararix.pti.waifu.third.request.staff;

import com.drararix.pti.waifu.third.request.outcar.OutCarApplyReq;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MTOutCarApplyRequest {

    private String url;

    private OutCarApplyReq outCarApplyList;

}
