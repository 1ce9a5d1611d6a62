/*
 * Declares reads and writes of option items for a cId: a batched property read keyed by option
 * codes, then create, update and delete.
 */
package com.drararix.pti.ztrip.remote;

import com.drararix.pti.waifu.biz.core.emp.dto.WoquFoundationDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

import java.util.List;
import java.util.Map;

public interface IWoquOptionRemote {

    /**
     * Takes a list of option codes and returns a map from String keys to lists of item properties.
     */
    Map<String, List<OptionItemPropertyDTO>> listOptionItemProperty(Long cId, List<String> optionCode);

    WoquFoundationDTO createOptionItem(Long cId, String optionCode, String itemBid, String itemCode);


    WoquFoundationDTO updateOptionItem(Long cId, String id, String optionCode, String itemBid, String itemCode);

    Boolean deleteOptionItemByBid(Long cId, List<String> optionCode);
}
