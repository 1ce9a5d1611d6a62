/*
 * Declares the HTTP contract that devices and third parties use to exchange commands and biometric
 * data with the pti-device service. It is a Spring Cloud OpenFeign client, and its proxy turns
 * each call into a POST under /pti/device/action/open. Two query methods hand out command data,
 * and three response methods report the outcome of a command in different request shapes. The
 * remaining methods push comparison photos, face data and fingerprints to the service, each call
 * carrying all its input in its own request object or parameters.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.web.response.Response;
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

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.multipart.MultipartFile;

/**
 * @program: pti
 * @description: 设备提供给第三方的一些业务数据采取,前缀为: action
 **/
@Api(value = "动作action API", tags = "动作action API")
@FeignClient("pti-device")
public interface PtiDeviceActionApi {

    /**
     * Returns one command record for the query. getCmds below takes the same request type and
     * returns a list, so a caller picks the method by whether it wants one command or many back.
     */
    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "查询相应设备指令数据", notes = "查询相应设备指令数据")
    @PostMapping("/pti/device/action/open/getCmd")
    Response<DeviceCmdDTO> getCmd(@RequestBody DeviceCmdQueryRequest req);


    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "查询相应设备指令数据", notes = "查询相应设备指令数据")
    @PostMapping("/pti/device/action/open/getCmds")
    Response<List<DeviceCmdDTO>> getCmds(@RequestBody DeviceCmdQueryRequest req);


    /**
     * The three response methods report command results and differ only in the request type the
     * service binds: a full response, a single one, or one addressed by id. They declare a raw
     * Response, so no payload type is bound for the caller.
     */
    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "响应指令数据", notes = "响应指令数据")
    @PostMapping("/pti/device/action/open/cmd/response")
    Response responseCmd(@RequestBody DeviceCmdRespRequest req);


    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "响应指令数据", notes = "响应指令数据")
    @PostMapping("/pti/device/action/open/cmd/responseSingle")
    Response responseCmdSingle(@RequestBody DeviceCmdRespSingleRequest req);


    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "响应指令数据", notes = "响应指令数据")
    @PostMapping("/pti/device/action/open/cmd/responseById")
    Response responseCmdById(@RequestBody DeviceCmdRespByIdRequest req);


    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "上传人脸比对照片", notes = "上传人脸比对照片")
    @PostMapping("/pti/device/action/open/uploadBioPhoto")
    Response uploadBioPhoto(@RequestBody DeviceUploadBioPhotoRequest req);


    /**
     * Does the same operation as uploadBioPhoto but binds the V2 request type on its own path, so
     * both versions can be used side by side and the caller chooses the body shape by the method
     * it calls.
     */
    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "上传人脸比对照片", notes = "上传人脸比对照片-新")
    @PostMapping("/pti/device/action/open/uploadBioPhotoV2")
    Response uploadBioPhotoV2(@RequestBody DeviceUploadBioPhotoV2Request req);


    /**
     * Sends the photo as the multipart part named file, with amType, devNo and empNo as named
     * request parameters instead of a JSON body. The names in the annotations must match the
     * server's, because Feign sends them exactly as written.
     */
    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "上传人脸比对照片", notes = "上传人脸比对照片")
    @PostMapping(value = "/pti/device/action/open/uploadBioPhotoByMultipartFile", consumes = "multipart/form-data")
    Response uploadBioPhotoByMultipartFile(
            @RequestParam("amType") String amType,
            @RequestParam("devNo") String devNo,
            @RequestParam("empNo") String empNo,
            @RequestPart("file") MultipartFile file
    );


    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "上传人脸数据", notes = "上传人脸数据")
    @PostMapping("/pti/device/action/open/uploadFace")
    Response uploadFace(@RequestBody DeviceUploadFaceRequest req);


    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "上传指纹数据", notes = "上传指纹数据")
    @PostMapping("/pti/device/action/open/uploadFp")
    Response uploadFp(@RequestBody DeviceUploadFpRequest req);


    /**
     * The three sync methods sit under the cmd path and carry face, photo and fingerprint data
     * read from a device. uploadFace and uploadFp above post straight under action/open instead.
     */
    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "同步设备上获取到的人脸数据", notes = "同步设备上获取到的人脸数据")
    @PostMapping("/pti/device/action/open/cmd/syncFace")
    Response syncFace(@RequestBody SyncFaceRequest req);

    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "同步设备上获取到的比对照片", notes = "同步设备上获取到的比对照片")
    @PostMapping("/pti/device/action/open/cmd/syncBioPhoto")
    Response syncBioPhoto(@RequestBody SyncBioPhotoRequest req);

    @ApiOperationSupport(author = "dev")
    @ApiOperation(value = "同步设备上获取到的指纹数据", notes = "同步设备上获取到的指纹数据")
    @PostMapping("/pti/device/action/open/cmd/syncFp")
    Response syncFp(@RequestBody SyncFpRequest req);


}
