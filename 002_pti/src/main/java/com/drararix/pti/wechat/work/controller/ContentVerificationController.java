/*
 * Checks a department name by passing the request's cid, did, parent department name and
 * department name to DepartmentVerificationService and returning its Response unchanged.
 * @SneakyThrows lets that service's checked exceptions pass without being declared.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.api.ContentVerificationApi;
import com.drararix.pti.wechat.work.domain.request.DepartmentNameVerificationRequest;
import com.drararix.pti.wechat.work.verification.DepartmentVerificationService;
import lombok.SneakyThrows;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

/**
 * ContentVerificationApi 的服务端
 */
@RestController
public class ContentVerificationController implements ContentVerificationApi {

    @Autowired
    private DepartmentVerificationService departmentVerificationService;

    @Override
    @SneakyThrows
    public Response<Boolean> departmentNameVerificationApi(DepartmentNameVerificationRequest request) {
        return departmentVerificationService.departmentNameVerification(request.getCid(), request.getDid(),
                request.getParentDepartmentName(), request.getDepartmentName());
    }
}
