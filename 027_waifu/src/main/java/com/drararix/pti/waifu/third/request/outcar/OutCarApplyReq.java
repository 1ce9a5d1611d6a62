/*
 * Request body wrapping a batch of car applications to submit; Lombok @Data generates accessors
 * and equality.
 */
package com.drararix.pti.waifu.third.request.outcar;

import com.drararix.pti.waifu.third.model.mt.outcar.OutCarApply;
import com.drararix.pti.waifu.third.request.BaseApiRequest;

import lombok.Data;

import java.util.List;

@Data
public class OutCarApplyReq extends BaseApiRequest{

    private List<OutCarApply> outCarApplyList;

}
