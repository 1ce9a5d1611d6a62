/*
 * Endpoints a device gateway calls to pull pending commands, report command results, and upload
 * face images, attendance records and device details. Each method either forwards the request
 * object unchanged to IDeviceCoreFacade or unpacks it into the facade's parameters. amType is
 * converted with AMProtocolType.getEnum wherever the facade takes the enum. getCmdOne is the only
 * method that wraps the facade result in Response.success itself.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceGetCmdApi;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.core.DeviceAnyCmdRequest;
import com.drararix.pti.device.domain.request.device.DeviceCmdQueryRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespRequest;
import com.drararix.pti.device.domain.request.core.DeviceKqCmdRequest;
import com.drararix.pti.device.biz.cons.BioAction;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备网关拉取指令、上报数据（汉王等）
 */
@RestController
public class PtiDeviceGetCmdController implements PtiDeviceGetCmdApi {

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Override
    public Response consumeGetCmd(DeviceCmdRequest request) {
        // The request's pageSize is passed straight through together with the converted protocol
        // type.
        return deviceCoreFacade.consumeGetCmds(request.getCid(), request.getDevNo(), AMProtocolType.getEnum(request.getAmType()), request.getPageSize());
    }

    @Override
    public Response<DeviceCmdDTO> getCmdOne(DeviceCmdQueryRequest request) {
        // Here amType is passed as the raw string, not converted to AMProtocolType, and no company
        // id is used.
        return Response.success(deviceCoreFacade.consumeCmd(request.getAmType(), request.getDevNo()));
    }

    @Override
    public Response consumeUpdateCmd(DeviceCmdRequest request) {
        return deviceCoreFacade.consumeUpdateCmds(request);
    }

    @Override
    public Response responseCmd(DeviceCmdRespRequest request) {
        return deviceCoreFacade.responseCmd(request);
    }

    @Override
    public Response uploadFace(DeviceCmdRequest request) {
        // Face images sent by a device are tagged MACHINE_UPLOAD, which sets them apart from the
        // API_IMPORT tag used by the core controller.
        return deviceCoreFacade.importFace(request.getCid(), request.getAmType(), request.getDevNo(), request.getEmpNo(), request.getImage(), BioAction.MACHINE_UPLOAD);
    }

    @Override
    public Response uploadAttendance(DeviceCmdRequest request) {
        return deviceCoreFacade.importAttendanceRecord(request.getCid(), request.getRecordList(), AMProtocolType.getEnum(request.getAmType()), request.getDevNo());
    }

    @Override
    public Response updateDevice(DeviceCmdRequest request) {
        return deviceCoreFacade.updateDeviceInfo(request);
    }

    @Override
    public Response getHanvonKqRecord(DeviceKqCmdRequest request) {
        return deviceCoreFacade.getHanvonKqRecord(request);
    }

    @Override
    public Response createAnyCmd(String amType, String devNo, String cmd) {
        // The three loose parameters are packed into a DeviceAnyCmdRequest, and the command text
        // is passed on unchanged.
        DeviceAnyCmdRequest request = new DeviceAnyCmdRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setCmd(cmd);
        return deviceCoreFacade.createAnyCmd(request);
    }
}
