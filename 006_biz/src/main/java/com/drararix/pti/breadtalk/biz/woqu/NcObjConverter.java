/*
 * Static converters from remote option DTOs into LinkFoundationBO. Both always return a new
 * object, and a null input yields an empty LinkFoundationBO instead of null.
 */
package com.drararix.pti.breadtalk.biz.woqu;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.LinkFoundationBO;
import com.drararix.pti.breadtalk.biz.woqu.Foundation.queryBody.WoquFoundationDTO;
import com.drararix.shared.foundation.domain.dto.option.OptionItemPropertyDTO;

public class NcObjConverter {

    /**
     * Copies key, title and bid, and is used for each item in the batch property listing.
     */
    public static LinkFoundationBO optionItemPropertyDTO2LinkFoundationBO(OptionItemPropertyDTO optionItemPropertyDTO){
        LinkFoundationBO linkFoundationBO = new LinkFoundationBO();
        if (Argument.isNotNull(optionItemPropertyDTO)){
            linkFoundationBO.setKey(optionItemPropertyDTO.getKey());
            linkFoundationBO.setTitle(optionItemPropertyDTO.getTitle());
            linkFoundationBO.setBid(optionItemPropertyDTO.getBid());
        }
        return linkFoundationBO;
    }

    /**
     * Copies key and title only, so the returned object's bid is unset after a create or update.
     */
    public static LinkFoundationBO woquFoundationDTO2LinkFoundationBO(WoquFoundationDTO woquFoundationDTO){
        LinkFoundationBO linkFoundationBO = new LinkFoundationBO();
        if (Argument.isNotNull(woquFoundationDTO)){
            linkFoundationBO.setKey(woquFoundationDTO.getKey());
            linkFoundationBO.setTitle(woquFoundationDTO.getTitle());
        }
        return linkFoundationBO;
    }

}
