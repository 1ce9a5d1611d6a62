/*
 * Handles batch face-photo upload tasks: registering a task, paging through a company's tasks,
 * downloading a task's record sheet and fetching upload templates. All work goes through
 * IFileFacade. The controller only builds queries, sets response headers and turns IOException
 * into BizException.
 */
package com.drararix.pti.device.controller;

import com.alibaba.excel.EasyExcel;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.user.WebUser;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceFileApi;
import com.drararix.pti.device.biz.cons.FileActionType;
import com.drararix.pti.device.biz.cons.FileTaskType;
import com.drararix.pti.device.biz.facade.file.IFileFacade;
import com.drararix.pti.device.dal.query.file.PtiDeviceFileTaskQuery;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTaskDto;
import com.drararix.pti.device.domain.dto.file.PtiDeviceFileTemplateBto;
import com.drararix.pti.device.domain.request.face.PtiDeviceFaceSaveRequest;
import com.drararix.pti.device.domain.request.face.PtiDeviceFileTaskQueryRequest;
import com.drararix.pti.device.domain.request.file.PtiDeviceFileTemplateGetRequest;
import com.drararix.pti.device.excel.PtiDeviceFaceFiledRecordData;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import java.io.IOException;
import javax.servlet.http.HttpServletResponse;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 批量上传人脸照片任务与下载
 */
@RestController
public class PtiDeviceFileController implements PtiDeviceFileApi {

    @Autowired
    private IFileFacade fileFacade;

    @Override
    public Response faceUploadBatch( PtiDeviceFaceSaveRequest request) {
        // The task is saved with type FACE_UPLOAD and action USER_UPLOAD. Success means saveTask
        // returned without throwing; this method does not read the file itself.
        fileFacade.saveTask(request.getCid(), FileTaskType.FACE_UPLOAD, request.getFileName(), request.getFilePath(), request.getDataExt(), FileActionType.USER_UPLOAD);
        return Response.success();
    }

    @Override
    public Response<Page<PtiDeviceFileTaskDto>> faceUploadRecord( PtiDeviceFileTaskQueryRequest request) {
        PtiDeviceFileTaskQuery query = new PtiDeviceFileTaskQuery();
        // The company id comes from the request body here, whereas downloadRecord takes it from
        // the logged-in WebUser.
        query.setCid(request.getCid());
        query.setNowPageIndex(request.getNowPageIndex());
        query.setPageSize(request.getPageSize());
        return Response.success(DataTransferUtil.pageList2Page(query, fileFacade.queryTask(query)));
    }

    @Override
    public void downloadRecord(String fileKey, HttpServletResponse response) {
        try {
            response.setContentType("application/vnd.ms-excel");
            response.setHeader("Content-Disposition", "attachment;filename=face_upload_record.xlsx");
            // WebUser.getCurrentUser() supplies the company id, so this endpoint needs a logged-in
            // user. fileKey selects whose records are written to the record sheet, using the
            // layout of PtiDeviceFaceFiledRecordData.
            EasyExcel.write(response.getOutputStream(), PtiDeviceFaceFiledRecordData.class).sheet("record").doWrite(fileFacade.getFaceFiledRecordData(WebUser.getCurrentUser().getCid(), fileKey));
        } catch (IOException e) {
            throw new BizException("下载失败");
        }
    }

    @Override
    public Response fileTemplatePathGet( PtiDeviceFileTemplateGetRequest request) {
        // Whatever getTemplate returns, including null, is wrapped in a success response; only the
        // redirecting overload below checks for a missing template.
        return Response.success(fileFacade.getTemplate(request.getFileKey()));
    }

    /**
     * This overload takes the key as a request parameter and, instead of returning the template,
     * redirects the client to the template's file path.
     */
    @Override
    public void fileTemplatePathGet( String fileKey, HttpServletResponse response) {
        PtiDeviceFileTemplateBto template = fileFacade.getTemplate(fileKey);
        // A missing template raises BizException before any redirect is attempted.
        if (template == null) {
            throw new BizException("模板不存在");
        }
        try {
            response.sendRedirect(template.getFilePath());
        } catch (IOException e) {
            throw new BizException("下载失败");
        }
    }
}
