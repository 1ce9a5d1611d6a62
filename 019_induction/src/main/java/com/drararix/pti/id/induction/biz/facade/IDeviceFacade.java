/*
 * Device operations returning DeviceDto: create, update, detail by cid and bid, bulk delete,
 * lookup by device number, and paged listing. DeviceExportTask uses pageList for each export page,
 * and the service-level online status is refreshed separately by OnlineAspect.
 */
package com.drararix.pti.id.induction.biz.facade;

import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.id.induction.domain.dto.bs.DeviceDto;
import com.drararix.pti.id.induction.domain.request.device.DeviceDeleteRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceSaveRequest;
import com.drararix.pti.id.induction.domain.request.device.DeviceUpdateRequest;

public interface IDeviceFacade {

    /**
     * 新增设备
     */
    DeviceDto save(DeviceSaveRequest request);

    /**
     * 修改设备
     */
    DeviceDto update(DeviceUpdateRequest request);

    /**
     * 获取设备
     */
    DeviceDto getDetail(Long cid, String bid);

    /**
     * 删除设备
     */
    void delete(DeviceDeleteRequest request);

    /**
     * 设备编号查询设备信息
     */
    DeviceDto findByDevNo(String devNo);

    /**
     * 分页查询
     */
    PageList<DeviceDto> pageList(DeviceQueryPageRequest request);
}
