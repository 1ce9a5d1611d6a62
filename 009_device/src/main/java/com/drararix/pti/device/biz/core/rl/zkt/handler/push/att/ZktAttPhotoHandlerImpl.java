/*
 * Uploads the attendance photos a device pushes and links each one to an attendance record already
 * held in Redis. handleData finds the device, parses the batch with ZktAttPhotoRequest, resolves
 * the employee for each photo, and then reads Redis under a key built from cid, device type,
 * device number, employee pin and sign time. Only when that key holds a String is the Base64 image
 * uploaded through companyService. The returned file bid is then pushed together with that String
 * through machineService. Photos with no matching key are dropped without a log line.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att;

import com.drararix.commons.lang.Argument;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktAttPhotoDto;
import com.drararix.pti.device.biz.core.rl.zkt.request.att.ZktAttPhotoRequest;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.utils.Base64Utils;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.shared.storage.domain.response.StorageResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service
public class ZktAttPhotoHandlerImpl extends ZktAbstractDataHandler {

    private final static Logger log = LoggerFactory.getLogger(ZktAttPhotoHandlerImpl.class);

    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private CompanyService companyService;
    @Autowired
    private MachineService machineService;

    @Override
    public String getTable() {
        return ZktCons.ZktTable.ATTPHOTO.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> dataList) {
        DeviceDO device = deviceService.findByDevNo(super.amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.info("设备不存在 devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();

        ZktAttPhotoRequest request = new ZktAttPhotoRequest(dataList);
        List<ZktAttPhotoDto> attPhotoDtoList = request.parse();

        ValueOperations opsForValue = redisTemplate.opsForValue();

        attPhotoDtoList.forEach(item -> {
            String pin = item.getPin();
            String attPhoto = item.getAttPhoto();
            // The pin field carries the photo file name, so it must end in .jpg in any letter
            // case. When it does not, or when either field is blank, the item is logged, and this
            // return leaves only the current forEach item.
            if (Argument.isBlank(pin) || Argument.isBlank(attPhoto) || !pin.toLowerCase().endsWith(".jpg")) {
                log.error("ATTPHOTO无法解析的数据信息 devNo: {} pin: {} ATTPHOTO: {}", devNo, pin, attPhoto);
                return;
            }

            String actualPin = item.getAttPhotoActualPin();

            // When no employee matches, eid stays 0, and the upload and push still run with that
            // value.
            Integer eid = 0;
            EmployeeDto employeeDto = employeeService.findEmpByRule4Device(cid, actualPin);
            if (employeeDto != null) {
                eid = employeeDto.getEid();
            }
            // 按公司、设备类型、设备编号、工号和打卡时间查找对应的考勤记录
            Object obj = opsForValue.get(RedisKey.genKey4AttLog(cid, super.amType.getValue(), devNo, actualPin, item.getAttPhotoSignTime()));
            if (obj != null && obj instanceof String) {
                // 上传云端服务器
                StorageResponse resp = companyService.uploadFileByMultipartForAttPhoto(device.getCid(), eid, Base64Utils.toMultipartFile(pin, attPhoto), "compare_face");
                // The upload has to happen before the push, because the push sends only the bid
                // that the upload returns.
                String bid = resp.getBid();

                // 推送照片文件bid、eid、cid及考勤记录id
                machineService.pushAttPhotoByFileBid(cid, eid, (String) obj, bid);
            }

        });

    }
}
