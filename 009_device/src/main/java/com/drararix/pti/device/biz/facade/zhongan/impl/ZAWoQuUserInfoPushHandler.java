/*
 * Receives user info pushed by a ZA device and stores each user's face image. Each entry that has
 * both image data and a work card is matched to an employee through
 * EmployeeService.findEmpByRule4Device. Its Base64 image is uploaded through
 * CompanyService.uploadImg, and the returned file path is imported as the employee's bio photo
 * with action MACHINE_UPLOAD. A picture-change message is then published. A failing entry is
 * logged and skipped without affecting the others.
 */
package com.drararix.pti.device.biz.facade.zhongan.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.zhongan.IZAWoQuCustomHandler;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUserInfoBindRequest;
import com.drararix.pti.device.biz.facade.zhongan.response.HAResponse;
import com.drararix.pti.device.commons.utils.Base64Utils;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.mq.DeviceMessageProducer;
import com.drararix.shared.storage.domain.response.ImgResponse;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class ZAWoQuUserInfoPushHandler implements IZAWoQuCustomHandler {

    private static final Logger log = LoggerFactory.getLogger(ZAWoQuUserInfoPushHandler.class);

    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;
    @Autowired
    private DeviceMessageProducer messageProducer;

    @Override
    public HAResponse<?> handler(String json) {
        HAUserInfoBindRequest request = JsonUtil.toObj(json, HAUserInfoBindRequest.class);
        String devNo = request.getDeviceSn();
        DeviceDO deviceDO = deviceService.findByDevNo(type, devNo);

        // The device's cid scopes both the employee lookup and the image upload.
        Long cid = deviceDO.getCid();

        List<HAUserInfoBindRequest.HAUserInfo> data = request.getData();
        // A null or empty user list returns success without doing any work.
        if (CollectionUtils.isEmpty(data)) {
            return HAResponse.success();
        }

        for (HAUserInfoBindRequest.HAUserInfo userInfo : data) {
            String workCard = userInfo.getWorkCard();

            // An entry missing either the image or the work card is skipped; the loop continues
            // with the next entry.
            if (Argument.isBlank(userInfo.getImageData()) || Argument.isBlank(workCard)) {
                log.error("中安修改人员信息失败，人脸信息或员工编号不能为空,{}", JsonUtil.toJson(userInfo));
                continue;
            }

            // 校验员工信息
            EmployeeDto employeeDto = employeeService.findEmpByRule4Device(cid, workCard);
            if (Argument.isNull(employeeDto)) {
                log.error("中安修改人员信息失败，人员在星河系统查询不到,workCard:{}", workCard);
                continue;
            }

            // 上传图片到 对象存储
            MultipartFile multipartFile = Base64Utils.toMultipartFile(UUID.randomUUID().toString() + ".jpg", userInfo.getImageData());
            // The file name is always a random UUID with a ".jpg" suffix, whatever the pushed
            // image's actual format.
            Response<ImgResponse> response = companyService.uploadImg(cid, multipartFile);

            // A failed upload skips both the photo import and the change notification for this
            // entry.
            if (!response.isSuccess()) {
                log.error("中安上传头像失败:{}", JsonUtil.toJson(userInfo));
                continue;
            }

            String filePath = response.getData().getFilePath();

            // 更新人员头像

            deviceCoreFacade.importBioPhotoByUri(
                    cid,
                    type,
                    devNo,
                    employeeDto.getEid(),
                    Collections.singletonList(filePath),
                    BioAction.MACHINE_UPLOAD
            );
            // Sent after the import and carries the same uploaded file path.
            messageProducer.noticePicChange(cid, devNo, employeeDto.getEid(), filePath);
        }
        // Success is returned even when every entry was skipped.
        return HAResponse.success();
    }
}
