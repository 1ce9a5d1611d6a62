/*
 * Returns a client-specific device list by passing the request's company id and did to the
 * injected facade implementation and returning its Response unchanged; no mapping or checks happen
 * here.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceNewHopeApi;
import com.drararix.pti.device.biz.facade.costom.NewHopeFacadeImpl;
import com.drararix.pti.device.domain.dto.newhope.NewHopeTGDeviceDto;
import com.drararix.pti.device.domain.request.newhope.NewHopeTGDeviceRequest;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 新希望定制：设备列表
 */
@RestController
public class PtiDeviceNewHopeController implements PtiDeviceNewHopeApi {

    @Autowired
    private NewHopeFacadeImpl newHopeFacade;

    @Override
    public Response<List<NewHopeTGDeviceDto>> tgDeviceList( NewHopeTGDeviceRequest request) {
        // Both ids are passed on exactly as they arrive, nulls included.
        return newHopeFacade.tgDeviceList(request.getCid(), request.getDid());
    }
}
