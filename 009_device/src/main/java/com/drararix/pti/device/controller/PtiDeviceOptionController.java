/*
 * Returns the device protocol types a company can choose. It passes the request's cid to the
 * search facade's amTypeList and wraps the name/value pairs it returns in a success response.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceOptionApi;
import com.drararix.pti.device.biz.facade.core.IDataForSearchRequestFacade;
import com.drararix.pti.device.domain.request.option.DeviceOptionRequest;
import com.drararix.shared.data.domain.bo.NameValue;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

import java.util.List;

/**
 * 设备选项：公司可选的设备协议
 */
@RestController
public class PtiDeviceOptionController implements PtiDeviceOptionApi {

    @Autowired
    private IDataForSearchRequestFacade dataForSearchRequestFacade;

    @Override
    public Response<List<NameValue>> optionList(DeviceOptionRequest request) {
        // The result goes out as success whatever amTypeList returns, including an empty list.
        return Response.success(dataForSearchRequestFacade.amTypeList(request.getCid()));
    }
}
