/*
 * Declares an OpenFeign client for file handling on the pti-device service: batch face-photo
 * uploads, the paged history of those upload tasks, and template files. The JSON operations return
 * the shared Response wrapper. The two GET downloads take a fileKey query parameter and a servlet
 * response and return void, so the file content is not part of any return value.
 */
package com.drararix.pti.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTaskDto;
import com.drararix.pti.device.domain.request.face.PtiDeviceFaceSaveRequest;
import com.drararix.pti.device.domain.request.face.PtiDeviceFileTaskQueryRequest;
import com.drararix.pti.device.domain.request.file.PtiDeviceFileTemplateGetRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiOperationSupport;

import javax.servlet.http.HttpServletResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;

@Api(value = "文件处理", tags = "文件处理")
@FeignClient(value = "pti-device")
public interface PtiDeviceFileApi {

    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "人脸照片-上传", notes = "人脸照片-上传")
    @PostMapping("/pti/device/file/face/upload/save")
    Response faceUploadBatch(@RequestBody PtiDeviceFaceSaveRequest request);

    /**
     * Returns upload task records one page at a time as Page<PtiDeviceFileTaskDto>, with paging
     * and filters taken from the query request.
     */
    @ApiOperationSupport(order = 2, author = "jdoe")
    @ApiOperation(value = "人脸照片-上传记录", notes = "人脸照片-上传记录")
    @PostMapping("/pti/device/file/face/upload/record")
    Response<Page<PtiDeviceFileTaskDto>> faceUploadRecord(@RequestBody PtiDeviceFileTaskQueryRequest request);

    /**
     * The fileKey value goes out as the query parameter named fileKey and selects which
     * failure-record file to download.
     */
    @ApiOperationSupport(order = 3, author = "jdoe")
    @ApiOperation(value = "人脸照片-下载失败记录", notes = "人脸照片-下载失败记录")
    @GetMapping("/pti/device/file/face/record/download")
    void downloadRecord(@RequestParam("fileKey") String fileKey, HttpServletResponse response);

    /**
     * Fetches a template path for the request. The GET method below downloads a template by
     * fileKey; the two share a name and differ only in their parameters.
     */
    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "模板-获取模板路径")
    @PostMapping("/pti/device/file/template/path/get")
    Response fileTemplatePathGet(@RequestBody PtiDeviceFileTemplateGetRequest request);

    @ApiOperationSupport(order = 1, author = "jdoe")
    @ApiOperation(value = "模板-下载")
    @GetMapping("/pti/device/file/template/download")
    void fileTemplatePathGet(@RequestParam("fileKey") String fileKey, HttpServletResponse response);
}
