/*
 * Entry points that validate string arguments and then delegate to DeviceService,
 * BaseActionService and BeanMapStruct. Blank arguments end each method early: methods returning
 * Response give an error Response with a message, findByIpAddress gives an empty list, and
 * updateDevice simply returns. updateDeviceStatus also requires a known protocol code and an
 * existing device before it records the status under that device's cid.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.facade.device.IDeviceFacade;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.device.DeviceDto;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("deviceFacadeImpl")
public class DeviceFacadeImpl implements IDeviceFacade {
    private static final Logger log = LoggerFactory.getLogger(DeviceFacadeImpl.class);

    @Autowired
    private BaseActionService actionService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response updateDeviceStatus(String amType, String devNo, boolean online) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return Response.error("缺少参数");
        }
        // getEnum returns null for an unrecognised code, so unknown protocols are rejected before
        // any device lookup.
        AMProtocolType protocol = AMProtocolType.getEnum(amType);
        if (protocol == null) {
            return Response.error("未知协议类型");
        }
        DeviceDO deviceInfo = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(deviceInfo)) {
            return Response.error("该协议下没有该机器");
        }
        OnlineStatus onlineStatus = online ? OnlineStatus.YES : OnlineStatus.NO;
        // The cid comes from the stored device, so callers supply only protocol, number and the
        // online flag.
        actionService.updateDeviceStatus(deviceInfo.getCid(), amType, devNo, onlineStatus);
        return Response.success();
    }

    @Override
    public List<DeviceDO> findByIpAddress(String amType, String ipAddress) {
        if (Argument.isBlank(amType) || Argument.isBlank(ipAddress)) {
            return Collections.EMPTY_LIST;
        }
        return deviceService.findByIpAddress(amType, ipAddress);
    }

    @Override
    public void updateDevice(DeviceDO deviceDO) {
        // Without a device or a bid, the update is skipped and the caller gets no signal.
        if (Argument.isNull(deviceDO) || Argument.isBlank(deviceDO.getBid())) {
            return;
        }
        deviceService.doUpdateSelective(deviceDO);
    }

    @Override
    public Response<DeviceDto> findByDevNoWithoutCidZero(String amType, String devNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return Response.error("缺少参数");
        }
        DeviceDto deviceDto = deviceService.findByDevNoWithoutCidZero(amType, devNo);
        if(Argument.isNull(deviceDto)){
            return Response.error("未知设备");
        }
        return Response.success(deviceDto);
    }

    @Override
    public Response<List<DeviceDto>> listAllDevice(String amType) {
        // amType is not checked here; whatever listByAmType returns for it is mapped to DTOs and
        // wrapped as success.
        List<DeviceDO> deviceDOList = deviceService.listByAmType(amType);
        return Response.success(beanMapStruct.transferDeviceList(deviceDOList));
    }

}
