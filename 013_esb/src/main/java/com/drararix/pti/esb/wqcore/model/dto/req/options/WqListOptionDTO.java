/*
 * Option list request filtering by key or bid lists, both null until set.
 */
package com.drararix.pti.esb.wqcore.model.dto.req.options;

import com.drararix.pti.esb.wqcore.model.WqBaseOptionsDTO;
import lombok.Data;

import java.util.List;

@Data
public class WqListOptionDTO extends WqBaseOptionsDTO {

    //可选 key list
    private List<String> optionKeyList;

    //可选 bid list
    private List<String> optionBidList;

    /**
     * Defaults to YES when the caller leaves it unset.
     */
    private OptionEnabledEnum enabled = OptionEnabledEnum.YES;

    public enum OptionEnabledEnum {
        YES, NO
    }
}
