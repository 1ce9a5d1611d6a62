/*
 * Option lookup request; all four selectors are optional strings with no defaults, so unset ones
 * stay null.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.options;

import com.drararix.pti.esb.wqcore.model.WqBaseOptionsDTO;
import lombok.Data;

@Data
public class WqGetOptionDTO extends WqBaseOptionsDTO {

    //可选
    private String outerKey;

    //可选,枚举节点bid
    private String optionBid;

    //可选,枚举键
    private String itemKey;

    //可选,分类bid
    private String parentBid;
}
