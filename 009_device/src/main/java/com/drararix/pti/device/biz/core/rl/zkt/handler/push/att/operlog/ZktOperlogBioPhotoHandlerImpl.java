/*
 * Stores a biometric photo uploaded by a device. The Base64 photo in the first row's Content field
 * is wrapped as a file named after the employee id and uploaded through the company service. The
 * photo is then imported into the device core by the returned file path, and the change is
 * announced by message. Each step needs the previous one's result, so a failed upload is logged
 * and stops the flow before the import and the notice.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.operlog;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.zkt.annotation.ZktOperlogTag;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktOperlog;
import com.drararix.pti.device.commons.utils.Base64Utils;
import com.drararix.pti.device.mq.DeviceMessageProducer;
import com.drararix.shared.storage.domain.response.ImgResponse;

import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;
import org.springframework.web.multipart.MultipartFile;

@Slf4j
@ZktOperlogTag(ZktOperlog.BIO_PHOTO)
@Service
public class ZktOperlogBioPhotoHandlerImpl extends AbstractOperlogHandler {

    private final BioDataType bioDataType = BioDataType.BIO_PHOTO;

    @Autowired
    private DeviceMessageProducer messageProducer;


    @Override
    public void execute(Long cid, String devNo, Integer eid, List<LinkedCaseInsensitiveMap<String>> dataMapList) {
        // A non-positive company id, a blank device number, a missing employee id or an empty row
        // list ends the call silently.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || eid == null || Argument.isEmpty(dataMapList)) {
            return;
        }
        // Only the first row is read; any further rows are ignored.
        LinkedCaseInsensitiveMap<String> dataMap = dataMapList.get(0);
        // 获取照片
        String content = dataMap.get("Content");
        // For employee 42 the uploaded file is named 42.jpg.
        MultipartFile multipartFile = Base64Utils.toMultipartFile(eid + ".jpg", content);
        Response<ImgResponse> imgResp = companyService.uploadImg(cid, multipartFile);
        if (!imgResp.isSuccess()) {
            log.error("abc  uploadImg error: "+imgResp.getMsg());
            return;
        }
        //上传照片到文件中心返回的云地址
        String filePath = imgResp.getData().getFilePath();

        // The one-element list holds the cloud path returned by the upload, and the same path goes
        // into the change notice below.
        deviceCoreFacade.importBioPhotoByUri(cid,amType,devNo,eid, Collections.singletonList(filePath), BioAction.MACHINE_UPLOAD);

        // 通知文件变更
        messageProducer.noticePicChange(cid, devNo, eid, filePath);
    }
}
