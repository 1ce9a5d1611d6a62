/*
 * Handles a device task that pulls employees' biometric data from one device. It loads the task,
 * checks that the device belongs to the calling company, and collects the employees usable on that
 * device. It then drops terminated employees and hands the remaining ids to the core facade with
 * CmdAction.SYNC_BIO_DATA. Each stage logs its start or end, and each empty result ends the task
 * with a success response naming the reason rather than an error.
 */
package com.drararix.pti.device.biz.processor.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.hr.core.domain.cons.HiringStatusEnum;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.annotation.DeviceTaskProcessor;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.processor.AbstractDeviceTaskProcessor;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@DeviceTaskProcessor(TaskType.SYNC_BIO_FROM_DEVICE)
@Service
public class DeviceSyncBioDataProcessor extends AbstractDeviceTaskProcessor {
    private static final Logger log = LoggerFactory.getLogger(DeviceSyncBioDataProcessor.class);

    @Autowired
    private IDeviceCoreFacade coreFacade;

    @Override
    public Response execute(Long cid, String taskBid) {
        DeviceTaskDO task = taskService.findByBid(cid, taskBid);
        if (Argument.isNull(task)) {
            return Response.success();
        }
        String amType = task.getAmType();
        String devNo = task.getDevNo();
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        // The device must exist and have a positive cid equal to the caller's. Comparing
        // longValue() compares the numbers instead of the Long object references.
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid()) || cid.longValue() != device.getCid().longValue()) {
            return Response.error("公司没有该设备");
        }

        //查询设备绑定员工范围
        String timeDeviceBid = device.getTimeDeviceBid();
        log.info("dsbdp_getMachineUsableEmp_start cid: {} timeDeviceBid: {} amType: {} devNo: {}", cid, timeDeviceBid, amType, devNo);
        // Usable employees are found through the device's time-device bid, not its devNo.
        List<Integer> eids = machineService.getMachineUsableEmp(cid, timeDeviceBid);
        log.info("dsbdp_getMachineUsableEmp_end cid: {} timeDeviceBid: {} eidSize: {}", cid, timeDeviceBid, Argument.isEmpty(eids) ? 0 : eids.size());
        if (Argument.isEmpty(eids)) {
            return Response.success("设备无可用人员");
        }

        //根据eid过滤离职员工
        log.info("dsbdp_listByEids_start cid: {} timeDeviceBid: {} amType: {} devNo: {}", cid, timeDeviceBid, amType, devNo);
        // The employee records are used only to read each one's hiring status and eid.
        List<EmployeeDto> empList = employeeService.listByEids(cid, eids, "");
        log.info("dsbdp_listByEids_end cid: {} timeDeviceBid: {} amType: {} devNo: {}", cid, timeDeviceBid, amType, devNo);
        if (Argument.isEmpty(empList)) {
            return Response.success("设备无可用人员");
        }
        // Keeps records whose hiring status differs from the Terminated name, including null
        // statuses, and removes duplicate eids; for example, records for eids 1, 2, 1 where only 2
        // is Terminated give [1].
        eids = empList.stream().filter(i -> !StringUtils.equals(i.getHiringStatus(), HiringStatusEnum.Terminated.name())).map(EmployeeDto::getEid).distinct().collect(Collectors.toList());
        log.info("dsbdp_filter_terminated_end cid: {} timeDeviceBid: {} amType: {} devNo: {} eids: {}", cid, timeDeviceBid, amType, devNo, Argument.isEmpty(eids) ? 0 : eids.size());
        if (Argument.isEmpty(eids)) {
            return Response.success("过滤完离职人员后，设备无可用人员");
        }

        //同步员工指纹面部信息
        coreFacade.syncBioDataFromDevice(cid, amType, devNo, eids, CmdAction.SYNC_BIO_DATA);
        log.info("dsbdp_syncBioData_end cid: {} timeDeviceBid: {} amType: {} devNo: {}", cid, timeDeviceBid, amType, devNo);

        return Response.success("success");
    }

}
