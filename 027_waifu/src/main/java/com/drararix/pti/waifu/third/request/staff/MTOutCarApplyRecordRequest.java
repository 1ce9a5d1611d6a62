/*
 * Pairs the API path with an out-car apply-record request; it can be built empty and filled
 * through setters, or built in one call.
 */
package com.drararix.pti.waifu.third.request.staff;

import com.drararix.pti.waifu.third.request.outcar.OutCarApplyRecordReq;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class MTOutCarApplyRecordRequest {

    private String url;

    private OutCarApplyRecordReq outCarApplyRecordReq;
}
