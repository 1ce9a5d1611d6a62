/*
 * Device-facing endpoints. Devices use them to fetch pending commands, report command results,
 * upload biometric data they captured, and ask for stored biometrics to be synced back to them.
 * Each handler unpacks its request and delegates: command queue work goes to IDeviceCoreFacade,
 * and biometric import and sync go to IDeviceOpenFacade. Only syncFp adds logic of its own. Every
 * upload is tagged BioAction.MACHINE_UPLOAD, and every sync passes the CmdAction that matches its
 * data kind.
 */
package com.drararix.pti.device.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceActionApi;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceOpenFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.cmd.SyncBioPhotoRequest;
import com.drararix.pti.device.domain.request.cmd.SyncFaceRequest;
import com.drararix.pti.device.domain.request.cmd.SyncFpRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespByIdRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespSingleRequest;
import com.drararix.pti.device.domain.request.core.action.DeviceUploadBioPhotoRequest;
import com.drararix.pti.device.domain.request.core.action.DeviceUploadBioPhotoV2Request;
import com.drararix.pti.device.domain.request.core.action.DeviceUploadFaceRequest;
import com.drararix.pti.device.domain.request.core.action.DeviceUploadFpRequest;
import com.drararix.pti.device.domain.request.device.DeviceCmdQueryRequest;
import java.util.List;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 设备开放接口：拉取命令、回报结果、上传与同步生物数据（031 进程内调用）
 */
@RestController
public class PtiDeviceActionController implements PtiDeviceActionApi {

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Autowired
    private IDeviceOpenFacade deviceOpenFacade;

    @Override
    public Response<DeviceCmdDTO> getCmd( DeviceCmdQueryRequest req) {
        // Passes amType as the raw request value, while the response handlers convert it with
        // AMProtocolType.getEnum first. The facade's result is wrapped as a success.
        return Response.success(deviceCoreFacade.consumeCmd(req.getAmType(), req.getDevNo()));
    }

    @Override
    public Response<List<DeviceCmdDTO>> getCmds( DeviceCmdQueryRequest req) {
        // List form of getCmd for the same protocol type and device number.
        return Response.success(deviceCoreFacade.consumeCmds(req.getAmType(), req.getDevNo()));
    }

    @Override
    public Response responseCmd( DeviceCmdRespRequest req) {
        // Returns the facade's Response as it is, so the facade decides success or error.
        return deviceCoreFacade.responseCmd(req);
    }

    @Override
    public Response responseCmdSingle( DeviceCmdRespSingleRequest req) {
        // Converts the amType string to its enum first. The device names the command by bid and
        // reports a message and a success flag.
        return deviceCoreFacade.responseCmdSingle(AMProtocolType.getEnum(req.getAmType()), req.getDevNo(), req.getBid(), req.getMsg(), req.isSuccess());
    }

    @Override
    public Response responseCmdById( DeviceCmdRespByIdRequest req) {
        // Same as responseCmdSingle, but the command is named by id instead of bid.
        return deviceCoreFacade.responseCmdById(AMProtocolType.getEnum(req.getAmType()), req.getDevNo(), req.getId(), req.getMsg(), req.isSuccess());
    }

    @Override
    public Response uploadBioPhoto( DeviceUploadBioPhotoRequest req) {
        // Imports every photo URI in the list for one employee in a single facade call, then
        // returns success once it completes without throwing.
        deviceOpenFacade.importBioPhotoByUri(req.getAmType(), req.getDevNo(), req.getEmpNo(), req.getBioPhotoUris(), BioAction.MACHINE_UPLOAD);
        return Response.success();
    }

    @Override
    public Response uploadBioPhotoV2( DeviceUploadBioPhotoV2Request req) {
        // Single-URI form that also passes the request's uniqTag to the facade.
        deviceOpenFacade.importBioPhotoByUriWithUniqTag(req.getAmType(), req.getDevNo(), req.getEmpNo(), req.getBioPhotoUri(), req.getUniqTag(), BioAction.MACHINE_UPLOAD);
        return Response.success();
    }

    @Override
    public Response uploadBioPhotoByMultipartFile( String amType, String devNo, String empNo, MultipartFile file ) {
        // Multipart form: amType, devNo and empNo arrive as separate parameters instead of a
        // request body, and the file goes to the facade unchanged.
        deviceOpenFacade.importBioPhotoByMultipartFile(amType, devNo, empNo, file, BioAction.MACHINE_UPLOAD);
        return Response.success();
    }

    @Override
    public Response uploadFace( DeviceUploadFaceRequest req) {
        // Forwards the raw face data for one employee as a machine upload.
        deviceOpenFacade.importFace(req.getAmType(), req.getDevNo(), req.getEmpNo(), req.getFaceData(), BioAction.MACHINE_UPLOAD);
        return Response.success();
    }

    @Override
    public Response uploadFp( DeviceUploadFpRequest req) {
        // Forwards the raw fingerprint data for one employee as a machine upload.
        deviceOpenFacade.importFp(req.getAmType(), req.getDevNo(), req.getEmpNo(), req.getFpData(), BioAction.MACHINE_UPLOAD);
        return Response.success();
    }

    @Override
    public Response syncFace( SyncFaceRequest req) {
        // Asks the facade to sync stored faces for the listed employees to this device.
        deviceOpenFacade.syncFace(req.getAmType(), req.getDevNo(), req.getEmpNos(), CmdAction.MACHINE_SYNC_FACE);
        return Response.success();
    }

    @Override
    public Response syncBioPhoto( SyncBioPhotoRequest req) {
        // Asks the facade to sync stored comparison photos for the listed employees to this
        // device.
        deviceOpenFacade.syncBioPhoto(req.getAmType(), req.getDevNo(), req.getEmpNos(), CmdAction.MACHINE_SYNC_BIO_PHOTO);
        return Response.success();
    }

    @Override
    public Response syncFp( SyncFpRequest req) {
        // A null body does nothing and still returns success. Each entry makes its own syncFp call
        // with that employee's fingerprint indexes, so an exception part-way through leaves the
        // earlier entries already submitted.
        if (req.getReqBody() != null) {
            req.getReqBody().forEach(i -> deviceOpenFacade.syncFp(req.getAmType(), req.getDevNo(), i.getEmpNo(), i.getFpIndexList(), CmdAction.MACHINE_SYNC_FP));
        }
        return Response.success();
    }
}
