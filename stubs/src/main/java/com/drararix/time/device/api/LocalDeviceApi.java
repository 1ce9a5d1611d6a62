// Stand-in for the maker's remote service behind com.drararix.time.device.api.DeviceApi: in-memory implementation, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.dto.DeviceBaseInfoDto;
import com.drararix.time.device.domain.dto.DeviceDetailDto;
import com.drararix.time.device.domain.dto.DeviceListInfoDto;
import com.drararix.time.device.domain.request.BaseRequest;
import com.drararix.time.device.domain.request.DeviceDetailRequest;
import com.drararix.time.device.domain.request.DeviceInfoRequest;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Serves devices from the in-memory TimeDeviceStore instead of the remote time service, so it
 * knows only the devices that tests or setup code put there, and list and pageList3 return them
 * sorted by bid string.
 */
@Service
public class LocalDeviceApi implements DeviceApi {

    @Autowired
    private TimeDeviceStore store;

    @Override
    public Response<List<DeviceListInfoDto>> list(DeviceInfoRequest request) {
        return Response.success(find(request));
    }

    @Override
    public Response<DeviceDetailDto> detail(DeviceDetailRequest request) {
        DeviceListInfoDto device = store.devices.get(String.valueOf(request.getBid()));
        if (device == null || !Objects.equals(device.getCid(), request.getCid())) {
            return Response.success(null);
        }
        DeviceDetailDto dto = new DeviceDetailDto();
        dto.setBid(device.getBid());
        dto.setName(device.getName());
        dto.setDeviceType(device.getDeviceType());
        dto.setDevNo(device.getDevNo());
        dto.setTimeZone(device.getTimeZone());
        return Response.success(dto);
    }

    @Override
    public Response<Boolean> hasVirtualDevice(BaseRequest request) {
        return Response.success(store.devices.values().stream()
                .anyMatch(d -> Objects.equals(d.getCid(), request.getCid()) && "virtual".equals(d.getDeviceType())));
    }

    @Override
    public Response<Page<DeviceBaseInfoDto>> pageList3(DeviceInfoRequest request) {
        List<DeviceBaseInfoDto> all = find(request).stream().map(d -> {
            DeviceBaseInfoDto dto = new DeviceBaseInfoDto();
            dto.setBid(d.getBid());
            dto.setName(d.getName());
            dto.setDevNo(d.getDevNo());
            dto.setGmtModified(d.getGmtModified() == null ? null : d.getGmtModified().toString());
            return dto;
        }).collect(Collectors.toList());
        return Response.success(TimeDeviceStore.page(all, request.getNowPageIndex(), request.getPageSize()));
    }

    private List<DeviceListInfoDto> find(DeviceInfoRequest r) {
        return store.devices.values().stream()
                .filter(d -> Objects.equals(d.getCid(), r.getCid()))
                .filter(d -> r.getDeviceType() == null || r.getDeviceType().equals(d.getDeviceType()))
                .filter(d -> r.getBid() == null || r.getBid().equals(d.getBid()))
                .filter(d -> r.getBids() == null || r.getBids().contains(d.getBid()))
                .filter(d -> r.getName() == null || r.getName().equals(d.getName()))
                .filter(d -> r.getNameLike() == null || (d.getName() != null && d.getName().contains(r.getNameLike())))
                .sorted((a, b) -> String.valueOf(a.getBid()).compareTo(String.valueOf(b.getBid())))
                .collect(Collectors.toList());
    }
}
