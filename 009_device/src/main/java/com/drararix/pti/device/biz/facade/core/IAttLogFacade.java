/*
 * Declares attendance-log operations: a paged web list and re-checking logs, chosen either by a
 * request or by a company id with string ids. It also declares syncing logs, either from one
 * SignData2WoquBO or with no arguments.
 */
package com.drararix.pti.device.biz.facade.core;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.bo.sign.SignData2WoquBO;
import com.drararix.pti.device.biz.facade.device.dto.DeviceAttLog4WebDTO;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogCheckAgainRequest;

import java.util.List;

public interface IAttLogFacade {
    Page<DeviceAttLog4WebDTO> pageList4Web(DeviceAttlogTempQuery request);

    void checkAgain(DeviceAttLogCheckAgainRequest request);

    /**
     * This overload takes the company id and the raw string ids directly.
     */
    void checkAgain(Long cid, List<String> ids);

    Response syncAttLog(SignData2WoquBO request);

    void syncAttLog();
}
