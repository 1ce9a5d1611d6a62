/*
 * Stores and lists capacity figures for attendance devices of the AMProtocolType.HANVON type.
 * Saving finds the local device by its number and copies its cid and bid onto the mapped record.
 * It also carries over the bid of any capacity record already stored for that device. Listing
 * fetches machine-type devices from DeviceApi under the "time_device#view" permission and keeps
 * only those linked to a local HANVON device. It then builds one DTO per kept device, adding any
 * capacity row found by that device's number.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.IPage;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.device.PtiDeviceCapacityService;
import com.drararix.pti.device.biz.facade.device.IDeviceCapacityFacade;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.PtiDeviceCapacityDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.device.DeviceCapacityDTO;
import com.drararix.pti.device.domain.request.device.DeviceCapacityQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceCapacityRequest;
import com.drararix.pti.device.mapstruct.ObjMapStruct;
import com.drararix.shared.search.request.PermissionQuery;
import com.drararix.time.device.api.DeviceApi;
import com.drararix.time.device.domain.dto.DeviceBaseInfoDto;
import com.drararix.time.device.domain.dto.machine.MachineDeviceInfoDto;
import com.drararix.time.device.domain.request.DeviceInfoRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceCapacityFacadeImpl implements IDeviceCapacityFacade {
    private static final Logger log = LoggerFactory.getLogger(DeviceCapacityFacadeImpl.class);

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private ObjMapStruct objMapStruct;

    @Autowired
    private PtiDeviceCapacityService ptiDeviceCapacityService;

    @Autowired
    private DeviceApi deviceApi;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response saveDeviceCapacity(DeviceCapacityRequest request) {
        String devNo = request.getDevNo();
        // The lookup is bound to the HANVON type, so a number registered only under another
        // protocol gives null here and the save ends with an error response.
        DeviceDO deviceDO = deviceService.findByDevNo(AMProtocolType.HANVON, devNo);
        if(deviceDO == null){
            log.error(" AMPprotocolType.HANVON devNO:{},not find",devNo);
            return Response.error();
        }
        Long cid = deviceDO.getCid();
        String ptiDeviceBid = deviceDO.getBid();
        // cid and ptiDeviceBid are taken from the stored device, not the request, and overwrite
        // whatever the mapping set.
        PtiDeviceCapacityDO ptiDeviceCapacityDO = objMapStruct.transfer(request);
        ptiDeviceCapacityDO.setCid(cid);
        ptiDeviceCapacityDO.setPtiDeviceBid(ptiDeviceBid);
        PtiDeviceCapacityDO deviceCapacityDO = ptiDeviceCapacityService.findByPtiDeviceBid(cid, ptiDeviceBid);
        // A bid is copied only when a capacity record already exists for this cid and device bid;
        // otherwise the bid stays as the mapping left it.
        if(deviceCapacityDO != null){
            ptiDeviceCapacityDO.setBid(deviceCapacityDO.getBid());
        }
        ptiDeviceCapacityService.save(ptiDeviceCapacityDO);
        return Response.success();
    }

    @Override
    public Response<IPage<DeviceCapacityDTO>> listDeviceCapacity(DeviceCapacityQueryRequest request) {
        DeviceInfoRequest deviceInfoRequest = beanMapStruct.transfer(request);
        // The device type is fixed to "machine" and the page size to 2000, whatever the request
        // asked for.
        deviceInfoRequest.setDeviceType("machine");
        deviceInfoRequest.setPageSize(2000);
        PermissionQuery query = new PermissionQuery();
        query.setUsage("time_device#view");
        deviceInfoRequest.getSearchRequest().setPermission(query);
        Response<Page<DeviceBaseInfoDto>> response = deviceApi.pageList3(deviceInfoRequest);
        // A failed remote call becomes a BizException carrying the remote message, so the caller
        // gets an exception rather than an error Response.
        if (!response.isSuccess()) {
            log.error("deviceApi#pageList#error,code:{},msg:{}", response.getCode(), response.getMsg());
            throw new BizException(response.getMsg());
        }
        IPage<DeviceBaseInfoDto> deviceListInfoDtoIPage = response.getData();
        List<DeviceBaseInfoDto> deviceBaseInfoListDtoList = deviceListInfoDtoIPage.getList();
        List<MachineDeviceInfoDto> deviceListInfoDtoList = new ArrayList<>();
        // An empty or missing remote list leaves deviceListInfoDtoList as an empty list, so every
        // stream below yields nothing and the page is empty.
        if (Argument.isNotEmpty(deviceBaseInfoListDtoList)) {
            // The base DTOs are turned into MachineDeviceInfoDto by a Gson JSON round trip; fields
            // the base objects lack stay unset.
            String s = GsonUtil.toJson(deviceBaseInfoListDtoList);
            log.info(s);
            deviceListInfoDtoList = GsonUtil.fromJson4List(s, MachineDeviceInfoDto.class);
        }
        // 取设备已配置的考勤机
        List<String> timeDeviceBids = deviceListInfoDtoList.stream().map(e -> e.getBid()).collect(Collectors.toList());
        List<DeviceDO> deviceDOList = deviceService.findByTimeDeviceBids(request.getCid(), timeDeviceBids);
        // Only local devices with the HANVON amType count. For example, remote bids a, b and c,
        // with HANVON links stored for a and c, leave a and c in the list.
        Set<String> timeDeviceBidSet = deviceDOList.stream().filter(e -> AMProtocolType.HANVON.getValue().equals(e.getAmType())).map(e -> e.getTimeDeviceBid()).collect(Collectors.toSet());
        deviceListInfoDtoList = deviceListInfoDtoList.stream().filter(e -> timeDeviceBidSet.contains(e.getBid())).collect(Collectors.toList());
        // convert DeviceCapacityDTO
        IPage<DeviceCapacityDTO> deviceCapacityDTOIPage = new Page<>();
        // totalItem is the filtered count, while pageSize and totalPage are copied from the remote
        // page, so totalPage reflects the unfiltered remote result.
        deviceCapacityDTOIPage.setPageSize(deviceListInfoDtoIPage.getPageSize());
        deviceCapacityDTOIPage.setTotalItem(deviceListInfoDtoList.size());
        deviceCapacityDTOIPage.setTotalPage(deviceListInfoDtoIPage.getTotalPage());
        deviceCapacityDTOIPage.setList(new ArrayList<>());
        deviceListInfoDtoList.stream().forEach(e-> {
            DeviceCapacityDTO deviceCapacityDTO = new DeviceCapacityDTO();
            // Each kept device is looked up again by its bid. When none is found, devNo falls back
            // to an empty string.
            DeviceDO device = deviceService.findByTimeDeviceBid(request.getCid(), e.getBid());
            String devNo = Argument.isNotNull(device) ? device.getDevNo() : "";
            deviceCapacityDTO.setAmType(AMProtocolType.HANVON.getValue());
            deviceCapacityDTO.setDevName(e.getName());
            deviceCapacityDTO.setDevNo(devNo);
            // 根据设备辅助编号去捞
            PtiDeviceCapacityDO ptiDeviceCapacityDO = ptiDeviceCapacityService.findByPtiDevNo(request.getCid(),devNo);
            if (ptiDeviceCapacityDO != null) {
                deviceCapacityDTO.setMaxManagernum(ptiDeviceCapacityDO.getMaxManagernum());
                deviceCapacityDTO.setManagernum(ptiDeviceCapacityDO.getManagernum());
                deviceCapacityDTO.setMaxFaceregist(ptiDeviceCapacityDO.getMaxFaceregist());
                deviceCapacityDTO.setRealFaceregist(ptiDeviceCapacityDO.getRealFaceregist());
                deviceCapacityDTO.setMaxFacerecord(ptiDeviceCapacityDO.getMaxFacerecord());
                deviceCapacityDTO.setRealFacerecord(ptiDeviceCapacityDO.getRealFacerecord());
                deviceCapacityDTO.setMaxEmployee(ptiDeviceCapacityDO.getMaxEmployee());
                deviceCapacityDTO.setRealEmployee(ptiDeviceCapacityDO.getRealEmployee());
                deviceCapacityDTO.setRealMax(ptiDeviceCapacityDO.getRealMax());
                deviceCapacityDTO.setRealOther(ptiDeviceCapacityDO.getRealOther());
                deviceCapacityDTO.setGmtModified(ptiDeviceCapacityDO.getGmtModified());
            }
            deviceCapacityDTOIPage.getList().add(deviceCapacityDTO);
        });
        return Response.success(deviceCapacityDTOIPage);
    }
}
