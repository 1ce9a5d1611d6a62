/*
 * Routes the biometric template data a device pushes to the template handler, with one call per
 * employee. handleData parses the lines with ZktBioDataRequest and treats a null result as empty.
 * It then finds the device and groups the parsed entries by the device employee number read from
 * each entry's data map. Finally it resolves each number to an employee and passes that employee's
 * data maps to zktTemplateHandler.execute.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.lang.Argument;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.ZktAbstractDataHandler;
import com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.template.IZktTemplateHandler;
import com.drararix.pti.device.biz.core.rl.zkt.pojo.ZktUploadData;
import com.drararix.pti.device.biz.core.rl.zkt.request.att.ZktBioDataRequest;
import com.drararix.pti.device.dal.model.device.DeviceDO;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ZktBioDataHandlerImpl extends ZktAbstractDataHandler {

    private final static Logger log = LoggerFactory.getLogger(ZktBioDataHandlerImpl.class);

    @Autowired
    private IZktTemplateHandler zktTemplateHandler;


    @Override
    public String getTable() {
        return ZktCons.ZktTable.BIODATA.getTable();
    }

    @Override
    public void handleData(String devNo, String tablename, List<String> data) {
        log.info("ZktBioDataHandlerImpl.handleData params: devNo: {}  tablename: {} attLog_size: {}", devNo, tablename, data.size());

        if (Argument.isBlank(devNo) || Argument.isEmpty(data)) {
            return;
        }

        ZktBioDataRequest request = new ZktBioDataRequest(data);

        List<ZktUploadData> uploadDataList = Optional.ofNullable(request.parse()).orElse(Collections.EMPTY_LIST);

        if (Argument.isEmpty(uploadDataList)) {
            return;
        }

        DeviceDO device = deviceService.findByDevNo(super.amType, devNo);
        if (device == null) {
            log.error("ZktBioDataHandlerImpl.unknown_device devNo: {}", devNo);
            return;
        }
        Long cid = device.getCid();

        // Entries with no data or a blank employee number are dropped before grouping. For
        // example, three templates, two for pin 5 and one for pin 7, make two groups and so two
        // execute calls.
        Map<String, List<ZktUploadData>> devEmpNoMap = uploadDataList.stream()
                .filter(i -> MapUtils.isNotEmpty(i.getData()) && Argument.isNotBlank(getDeviceEmpNo(i.getData())))
                .collect(Collectors.groupingBy(i -> getDeviceEmpNo(i.getData())));

        if (MapUtils.isEmpty(devEmpNoMap)) {
            return;
        }

        for (Map.Entry<String, List<ZktUploadData>> item : devEmpNoMap.entrySet()) {

            String devEmpNo = item.getKey();
            // Each distinct number is looked up only once. An unknown number is logged and its
            // templates are skipped, while the other employees continue.
            EmployeeDto employee = employeeService.findEmpByRule4Device(cid, devEmpNo);
            if (employee == null) {
                log.error("ZktBioDataHandlerImpl.unknown_emp , cid: {} devNo: {} empNo: {}", cid, devNo, devEmpNo);
                continue;
            }

            zktTemplateHandler.execute(device.getCid(), device.getDevNo(), employee.getEid(), Lists.toList(item.getValue(), i -> i.getData()));
        }

    }
    

}
