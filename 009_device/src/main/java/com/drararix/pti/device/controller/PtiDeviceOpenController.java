/*
 * Device-facing and service-facing queries and updates. These cover finding devices by IP, device
 * number or custom field, paging and listing them, updating online status and hardware info,
 * recording sign-ins and returning the last sign-in time. Reads go through IDeviceFacade or
 * DeviceService and are mapped to DeviceDto with beanMapStruct where DOs come back. Writes go
 * through IDeviceFacade, sign-ins go through IDeviceCoreFacade, and no state is kept between
 * calls.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.api.PtiDeviceOpenApi;
import com.drararix.pti.device.biz.core.attlog.DeviceAttlogTempService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.device.IDeviceFacade;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.basereq.DeviceBaseRequest;
import com.drararix.pti.device.domain.request.device.DeviceIpQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceOnlineStatusRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryAllRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryByCustomFieldRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryPageRequest;
import com.drararix.pti.device.domain.request.device.DeviceQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceUpdateRequest;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.domain.response.DeviceSignInInResponse;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备开放接口：设备查询、状态更新、打卡（031 进程内调用）
 */
@RestController
public class PtiDeviceOpenController implements PtiDeviceOpenApi {

    @Autowired
    private IDeviceFacade deviceFacade;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Autowired
    private DeviceAttlogTempService attlogTempService;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Override
    public Response<List<DeviceDto>> findByIpAddress( DeviceIpQueryRequest request) {
        return Response.success(beanMapStruct.transferDeviceList(deviceFacade.findByIpAddress(request.getAmType(), request.getIpAddress())));
    }

    @Override
    public Response<DeviceDto> findByDevNo( DeviceQueryRequest request) {
        // The facade returns the complete Response, so this method neither maps nor checks the
        // result.
        return deviceFacade.findByDevNoWithoutCidZero(request.getAmType(), request.getDevNo());
    }

    @Override
    public Response<List<DeviceDto>> findByCustomField( DeviceQueryByCustomFieldRequest queryRequest) {
        // findByCustomKV matches the field name and value for the given company, and its list goes
        // out without mapping.
        return Response.success(deviceService.findByCustomKV(queryRequest.getCid(), queryRequest.getFieldName(), queryRequest.getFieldVal()));
    }

    @Override
    public Response updateOnlineStatus( DeviceOnlineStatusRequest statusRequest) {
        return deviceFacade.updateDeviceStatus(statusRequest.getAmType(), statusRequest.getDevNo(), statusRequest.isOnline());
    }

    @Override
    public Response updateDevice( DeviceUpdateRequest deviceUpdateRequest) {
        // The device is looked up by protocol type and number only, without a company id. It is
        // loaded first so the three ext fields overwrite a complete existing record instead of a
        // partly filled new one.
        DeviceDO deviceDO = deviceService.findByDevNo(AMProtocolType.getEnum(deviceUpdateRequest.getAmType()), deviceUpdateRequest.getDevNo());
        if (deviceDO == null) {
            return Response.error("设备不存在");
        }
        // The three ext fields are copied as given, null included; every other field keeps the
        // value just loaded.
        deviceDO.setFirmwareInfoExt(deviceUpdateRequest.getFirmwareInfoExt());
        deviceDO.setDeviceInfoExt(deviceUpdateRequest.getDeviceInfoExt());
        deviceDO.setMemoryInfoExt(deviceUpdateRequest.getMemoryInfoExt());
        deviceFacade.updateDevice(deviceDO);
        return Response.success();
    }

    @Override
    public Response<Page<DeviceDto>> listPage( DeviceQueryPageRequest request) {
        DeviceQuery query = beanMapStruct.transfer(request);
        PageList<DeviceDO> pageList = deviceService.pageList(query);
        // This uses the same two-step conversion as the command listing: PageList to Page with the
        // query's paging, then a new Page with the same totals whose rows are mapped to DeviceDto.
        Page<DeviceDO> page = DataTransferUtil.pageList2Page(query, pageList);
        Page<DeviceDto> result = new Page<>(page.getTotalItem(), page.getTotalPage(), page.getPageSize());
        result.setList(beanMapStruct.transferDeviceList(page.getList()));
        return Response.success(result);
    }

    @Override
    public Response<List<DeviceDto>> listAllDevice( DeviceQueryAllRequest request) {
        return deviceFacade.listAllDevice(request.getAmType());
    }

    @Override
    public Response signIn( DeviceSignInRequest request) {
        return deviceCoreFacade.signIn(request);
    }

    @Override
    public Response<DeviceSignInInResponse> getLastSignInTime( DeviceBaseRequest request) {
        // Fetches the latest temporary attendance record for this company, protocol type and
        // device. When there is none, the response still succeeds with a null signTime.
        DeviceAttlogTempDO last = attlogTempService.findLastSignInTime(request.getCid(), request.getAmType(), request.getDevNo());
        DeviceSignInInResponse resp = new DeviceSignInInResponse();
        resp.setSignTime(last == null ? null : last.getSignTime());
        return Response.success(resp);
    }
}
