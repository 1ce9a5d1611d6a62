/*
 * Handles biometric photo uploads from a ZKT access device. Raw lines are parsed into field maps
 * and grouped by device employee number. For each employee, the first record's Base64 content
 * becomes a file that is uploaded through the company service. The stored path is then imported as
 * that employee's bio photo and announced through the message producer. The table-data handler
 * also calls into this handler for the bio photo table.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.acc;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktUploadData;
import com.drararix.pti.device.biz.core.rl.zkt.utils.ZktAccDataTransUtils;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.commons.utils.Base64Utils;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.mq.DeviceMessageProducer;
import com.drararix.shared.storage.domain.response.ImgResponse;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.LinkedCaseInsensitiveMap;
import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName ZktAccBioPhotoHandlerImpl
 **/
@Service
public class ZktAccBioPhotoHandlerImpl extends ZktAbstractDataHandler {

    private static final Logger log = LoggerFactory.getLogger(ZktAccBioPhotoHandlerImpl.class);

    @Autowired
    private CompanyService companyService;
    @Autowired
    private DeviceMessageProducer messageProducer;
    @Autowired
    protected IDeviceCoreFacade deviceCoreFacade;

    @Override
    public String getTable() {
        return ZktAccTable.BIO_PHOTO.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> dataList) {
        // An empty batch ends before any device lookup or logging.
        if (Argument.isEmpty(dataList)) {
            return;
        }
        // The device must exist under the ZKT protocol and have a positive company id; otherwise
        // the whole batch is logged and dropped.
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.error("unknown_device 未查询到设备信息 devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();
        log.info("zktacc_upload_bio_photo_start cid:{}, devNo:{}, data_size: {}", cid, devNo, dataList.size());
        long start = System.currentTimeMillis();
        // Unparsable lines are filtered out. The survivors are grouped by PIN, but groupingBy
        // rejects a null key, so a record without a PIN throws here before any photo is handled.
        Map<String, List<LinkedCaseInsensitiveMap<String>>> empBioPhotoMap = dataList.stream().map(f -> {
            ZktUploadData uploadData = ZktAccDataTransUtils.parseDataWithPrefix(f, "\t");
            return uploadData == null ? null : uploadData.getData();
        }).filter(i -> i != null).collect(Collectors.groupingBy(i -> getDeviceEmpNo(i)));
        // Each employee is handled in its own try block, so one failing upload or lookup is logged
        // and the remaining employees still run.
        for (Map.Entry<String, List<LinkedCaseInsensitiveMap<String>>> itemMap : empBioPhotoMap.entrySet()) {
            String devEmpNo = itemMap.getKey();
            List<LinkedCaseInsensitiveMap<String>> empDataList = itemMap.getValue();
            if (Argument.isEmpty(empDataList)) {
                continue;
            }
            try {
                // Only the first record per employee is used; if the batch holds three photos for
                // one PIN, the other two are ignored.
                this._handleBioPhoto(cid, devNo, devEmpNo, empDataList.get(0));
            } catch (Exception e) {
                log.error("zktacc_upload_bio_photo_failed cid: {} , devNo: {} , devEmpNo : {} , msg: {}", cid, devNo, devEmpNo, e.getMessage());
            }
        }

        long end = System.currentTimeMillis();
        log.info("zktacc_signIn_data_transfer cid:{}, devNo:{}, consume_time: {} ms", cid, devNo, (end - start));

        long signInStart = System.currentTimeMillis();
        end = System.currentTimeMillis();
        log.info("zktacc_upload_bio_photo_end cid:{}, devNo:{}, sign_consume_time: {} ms , total_consume_time: {} ms", cid, devNo, (end - signInStart),
                (end - start));
    }

    /**
     * Uploads the image first and resolves the employee afterwards, so the upload happens even
     * when the PIN later matches no employee. A failed upload or an unknown employee ends the
     * method with an error log and no import.
     */
    private void _handleBioPhoto(Long cid, String devNo, String devEmpNo, LinkedCaseInsensitiveMap<String> dataMap) {
        String filename = dataMap.get("filename");
        String type = dataMap.get("type");
        String size = dataMap.get("size");
        String content = dataMap.get("content");
        // The Base64 content, with the device-given filename, becomes a multipart file so it can
        // go through the same image upload as other files.
        MultipartFile multipartFile = Base64Utils.toMultipartFile(filename, content);
        Response<ImgResponse> response = companyService.uploadImg(cid, multipartFile);
        if (!response.isSuccess()) {
            log.error("zktacc_uploadImg_failed , cid: {} , devNo: {} , data: {} , msg: {}", cid, devNo, content, response.getMsg());
            return;
        }
        // Maps the device employee number to a company employee under the device rules for this
        // company.
        EmployeeDto employeeDto = employeeService.findEmpByRule4Device(cid, devEmpNo);
        if (employeeDto == null) {
            log.error("zktacc_unknown_emp , cid: {} , devNo: {} , devEmpNo: {}", cid, devNo, devEmpNo);
            return;
        }
        Integer eid = employeeDto.getEid();
        String filePath = response.getData().getFilePath();
        // The uploaded path is passed as a one-element list and tagged as a machine upload, and
        // then the picture change is published with the same path.
        deviceCoreFacade.importBioPhotoByUri(cid, amType, devNo, eid, Collections.singletonList(filePath), BioAction.MACHINE_UPLOAD);
        messageProducer.noticePicChange(cid, devNo, employeeDto.getEid(), filePath);
    }
}
