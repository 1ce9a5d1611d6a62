/*
 * Front door for the core device operations: binding, updating and unbinding devices, listing
 * protocol types, and pushing employees, cards, face photos, fingerprints and custom users to
 * devices. Most methods turn the request's amType string into an AMProtocolType with
 * AMProtocolType.getEnum. They pass it, with the company id and device numbers, to
 * IDeviceCoreFacade and return its Response as it is. Fingerprints go through IDeviceOpenFacade
 * and biometric deletion through IBioDataFacade, and these paths answer success once the facade
 * returns. selectList and delCard always return an error response.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceCoreApi;
import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.facade.core.IAmProtocolHandlerFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceOpenFacade;
import com.drararix.pti.device.biz.facade.device.IBioDataFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.data.FpData;
import com.drararix.pti.device.domain.dto.core.AmTypeDto;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.core.DeviceAmTypeRequest;
import com.drararix.pti.device.domain.request.core.DeviceBindRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpCardRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpDelBioDataRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpDelCardRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpDelUserRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpFaceRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpFpRequest;
import com.drararix.pti.device.domain.request.core.DeviceEmpRequest;
import com.drararix.pti.device.domain.request.core.DeviceQuery4TimeDeviceRequest;
import com.drararix.pti.device.domain.request.core.DeviceSave4UpdateRequest;
import com.drararix.pti.device.domain.request.core.DeviceSelectRequest;
import com.drararix.pti.device.domain.request.core.DeviceUnbindRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceAddCustomUserRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceDelCustomUserRequest;
import com.drararix.shared.data.domain.bo.NameValue;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * 设备核心：绑定/解绑、下发人员与生物数据、定制用户
 */
@RestController
public class PtiDeviceCoreController implements PtiDeviceCoreApi {

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Autowired
    private IAmProtocolHandlerFacade amProtocolHandlerFacade;

    @Autowired
    private IDeviceOpenFacade deviceOpenFacade;

    @Autowired
    private IBioDataFacade bioDataFacade;

    @Override
    public Response<List<NameValue>> selectList( DeviceSelectRequest request) {
        return Response.error("不支持的操作");
    }

    @Override
    public Response<List<AmTypeDto>> amTypeList( DeviceAmTypeRequest request) {
        // One AmTypeDto is built for each AMProtocolType constant, in enum declaration order, so
        // the list grows by one entry whenever a constant is added.
        return Response.success(Arrays.stream(AMProtocolType.values()).map(i -> amProtocolHandlerFacade.generateAmType(request.getCid(), i)).collect(Collectors.toList()));
    }

    @Override
    public Response<List<AmTypeDto>> allAmTypeList() {
        // Same as amTypeList but passes a null company id, so generateAmType is called without any
        // company context.
        return Response.success(Arrays.stream(AMProtocolType.values()).map(i -> amProtocolHandlerFacade.generateAmType(null, i)).collect(Collectors.toList()));
    }

    @Override
    public Response bindDevice( DeviceBindRequest request) {
        DeviceBO device = new DeviceBO();
        // BeanUtils.copyProperties copies only the properties whose names and types match between
        // the request and DeviceBO; DeviceBO fields with no match stay unset.
        BeanUtils.copyProperties(request, device);
        return deviceCoreFacade.bindDevice(request.getCid(), AMProtocolType.getEnum(request.getAmType()), device);
    }

    @Override
    public Response updateDevice( DeviceSave4UpdateRequest request) {
        DeviceBO device = new DeviceBO();
        BeanUtils.copyProperties(request, device);
        return deviceCoreFacade.updateDevice(request.getCid(), AMProtocolType.getEnum(request.getAmType()), device);
    }

    @Override
    public Response unbindDevice( DeviceUnbindRequest request) {
        return deviceCoreFacade.unbindDevice(request.getCid(), request.getTimeDeviceBids());
    }

    @Override
    public Response<DeviceDto> findDevice( DeviceQuery4TimeDeviceRequest request) {
        return deviceCoreFacade.findDevice(request.getCid(), request.getTimeDeviceBid());
    }

    @Override
    public Response saveEmp( DeviceEmpRequest request) {
        // A null cmdAction defaults to SYNC_EMP. Any other value must exactly match a CmdAction
        // constant name, otherwise valueOf throws IllegalArgumentException before the facade is
        // called.
        CmdAction action = request.getCmdAction() == null ? CmdAction.SYNC_EMP : CmdAction.valueOf(request.getCmdAction());
        return deviceCoreFacade.saveEmpCmd(request.getCid(), AMProtocolType.getEnum(request.getAmType()), request.getDevNo(), request.getAddEids(), request.getDelEids(), action);
    }

    @Override
    public Response saveFace( DeviceEmpFaceRequest request) {
        AMProtocolType amType = AMProtocolType.getEnum(request.getAmType());
        // A null employee list skips all work and still answers success.
        if (request.getAddEmpData() != null) {
            // Each employee gets its own facade call with a one-element photo list. If a call
            // throws part way through, the entries before it are already imported, and the
            // facade's return values are discarded.
            request.getAddEmpData().forEach(i -> deviceCoreFacade.importBioPhotoByUri(request.getCid(), amType, request.getDevNo(), i.getEid(), Collections.singletonList(i.getFaceData()), BioAction.API_IMPORT));
        }
        return Response.success();
    }

    @Override
    public Response saveFp( DeviceEmpFpRequest request) {
        if (request.getAddEmpData() != null) {
            // fpData is a JSON array string that GsonUtil parses into FpData objects. Unlike
            // saveFace, this path passes the raw amType string, the employee number instead of the
            // eid, and no company id.
            request.getAddEmpData().forEach(i -> deviceOpenFacade.importFp(request.getAmType(), request.getDevNo(), i.getEmpNo(), GsonUtil.fromJson4List(i.getFpData(), FpData.class), BioAction.API_IMPORT));
        }
        return Response.success();
    }

    @Override
    public Response saveCard( DeviceEmpCardRequest request) {
        return deviceCoreFacade.createEmpCardCmd(request.getCid(), AMProtocolType.getEnum(request.getAmType()), request.getDevNo(), request.getEids(), CmdAction.SYNC_EMP_CARD);
    }

    @Override
    public Response delCard( DeviceEmpDelCardRequest request) {
        return Response.error("不支持的操作");
    }

    @Override
    public Response delBioData( DeviceEmpDelBioDataRequest request) {
        // Exactly one biometric type is deleted per call, wrapped in a single-element list; the
        // last two facade arguments are passed as null.
        bioDataFacade.delBioData(request.getCid(), request.getAmType(), Collections.singletonList(BioDataType.getEnum(request.getBioType())), request.getEids(), null, null);
        return Response.success();
    }

    @Override
    public Response delUser( DeviceEmpDelUserRequest request) {
        // delUser serves both normal and custom user removal. The CmdAction argument (DELETE_USER
        // here, DEL_CUSTOM_USER in delCustomUser) and which request list is passed tell the two
        // apart.
        return deviceCoreFacade.delUser(request.getCid(), AMProtocolType.getEnum(request.getAmType()), request.getDevNos(), request.getDevEmpNos(), CmdAction.DELETE_USER);
    }

    @Override
    public Response addCustomUser( DeviceAddCustomUserRequest request) {
        return deviceCoreFacade.addUser(request.getCid(), AMProtocolType.getEnum(request.getAmType()), request.getDevNos(), request.getUserInfoList(), CmdAction.SYNC_CUSTOM_USER);
    }

    @Override
    public Response delCustomUser( DeviceDelCustomUserRequest request) {
        return deviceCoreFacade.delUser(request.getCid(), AMProtocolType.getEnum(request.getAmType()), request.getDevNos(), request.getUserNos(), CmdAction.DEL_CUSTOM_USER);
    }
}
