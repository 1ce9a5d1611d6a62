/*
 * Converts between the shared custom-search format and this module's device types: a search
 * request becomes a device page query, and a page of devices becomes a named custom page response.
 */
package com.drararix.pti.id.induction.biz.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.shared.search.request.CustomDataSearchRequest;
import com.drararix.shared.search.response.CustomPageResponse;

public interface ICustomDataTransferFacade {

    DeviceQueryPageRequest transfer(CustomDataSearchRequest searchRequest);

    Response<CustomPageResponse> transferPageList(String listName, PageList<DeviceDto> pageList);

}
