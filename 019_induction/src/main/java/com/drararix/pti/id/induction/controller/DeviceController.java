/*
 * Exposes device binding under /id-induction/device as thin REST endpoints. Each method hands its
 * request or parameters to IDeviceFacade and wraps the result in Response.success, with no logic
 * of its own. Exceptions from the facade are not caught here. The controller tests see them as
 * error statuses when a device has no recent heartbeat or is already bound.
 */
package com.drararix.pti.id.induction.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.biz.facade.IDeviceFacade;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceDeleteRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceSaveRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceUpdateRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备管理：绑定、改名、详情、按序列号查询、解绑、分页列表
 */
@RestController
@RequestMapping("/id-induction/device")
public class DeviceController {

    @Autowired
    private IDeviceFacade deviceFacade;

    @PostMapping("/save")
    public Response<DeviceDto> save(@RequestBody DeviceSaveRequest request) {
        return Response.success(deviceFacade.save(request));
    }

    @PostMapping("/update")
    public Response<DeviceDto> update(@RequestBody DeviceUpdateRequest request) {
        return Response.success(deviceFacade.update(request));
    }

    /**
     * Detail needs both cid and bid, while find-by-dev-no looks up by device number alone, across
     * companies.
     */
    @GetMapping("/detail")
    public Response<DeviceDto> detail(@RequestParam Long cid, @RequestParam String bid) {
        return Response.success(deviceFacade.getDetail(cid, bid));
    }

    @GetMapping("/find-by-dev-no")
    public Response<DeviceDto> findByDevNo(@RequestParam String devNo) {
        return Response.success(deviceFacade.findByDevNo(devNo));
    }

    /**
     * Always answers with an empty success once the facade returns.
     */
    @PostMapping("/delete")
    public Response<Void> delete(@RequestBody DeviceDeleteRequest request) {
        deviceFacade.delete(request);
        return Response.success();
    }

    /**
     * Paging takes a POST body, so the query object carries the filters.
     */
    @PostMapping("/page-list")
    public Response<PageList<DeviceDto>> pageList(@RequestBody DeviceQueryPageRequest request) {
        return Response.success(deviceFacade.pageList(request));
    }
}
