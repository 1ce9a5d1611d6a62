/*
 * Option-item facade with create, update, list and get calls. Each takes its own request DTO and
 * returns a Response around the matching response DTO. It inherits the no-op execute from IWqBase.
 */
package com.drararix.pti.esb.wqcore.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.wqcore.base.IWqBase;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqCreateOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqGetOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqListOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.req.options.WqUpdateOptionDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqCreateOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqGetOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqListOptionRespDTO;
import com.drararix.pti.esb.wqcore.model.dto.resp.options.WqUpdateOptionRespDTO;

public interface IWqOptionsItem extends IWqBase {

    Response<WqCreateOptionRespDTO> createOption(WqCreateOptionDTO createDto);

    Response<WqUpdateOptionRespDTO> updateOption(WqUpdateOptionDTO updateDto);

    /**
     * Listing returns one WqListOptionRespDTO wrapper, while getOptionItem returns the DTO for a
     * single item.
     */
    Response<WqListOptionRespDTO> listOptionItem(WqListOptionDTO listDto);

    Response<WqGetOptionRespDTO> getOptionItem(WqGetOptionDTO getDto);
}
