/*
 * Creates attendance-log sync commands through ZAService for this protocol's devices. Command
 * consumption, status updates and task re-adding are empty. With device numbers in the request,
 * each number is looked up and its command is created in turn. Without them, every company's
 * devices are processed on a parallel stream. The employee-id slot is passed as null in both
 * branches.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.core.rl.zhongan.service.ZAService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.ZA)
public class ZADeviceTask extends BaseDeviceTask implements IDeviceTask {
    private static final Logger log = LoggerFactory.getLogger(ZADeviceTask.class);

    @Autowired
    private ZAService zaService;

    @Override
    public void initAmType(AMProtocolType amType) {
        this.amType = amType;
    }

    @Override
    public void consumeAllCmds() {

    }

    @Override
    public void consumeCmd(Long cid, String devNo) {

    }

    @Override
    public void updateDeviceStatus() {

    }

    @Override
    public void reAddConsumeCmdDeviceTask() {

    }

    @Override
    public void syncAttLog(AttLogParams params) {
        LocalDateTime startTime = params.getStartTime();
        LocalDateTime endTime = params.getEndTime();
        // A non-empty devNos list takes precedence over the full scan.
        if (Argument.isNotEmpty(params.getDevNos())) {
            List<String> devNos = params.getDevNos();
            for (String devNo : devNos) {
                // A null lookup is logged with the devNo and skipped, so the remaining numbers are
                // still processed. The command uses the record's cid and devNo.
                DeviceDto device = deviceService.findByDevNoWithoutCidZero(amType.getValue(), devNo);
                if (Argument.isNull(device)) {
                    log.error("设备不存在，或者设备cid为0,{}", devNo);
                    continue;
                }
                zaService.createSyncAttLogCmd(device.getCid(), device.getDevNo(), null, startTime, endTime);
            }
        } else {
            // 获取所有此amType 设备
            Map<Long, List<String>> allDevNos = getAllDevNos(amType);
            // 构造考勤数据同步命令
            allDevNos.entrySet().stream().parallel().forEach(it -> {
                Long cid = it.getKey();
                List<String> devNos = it.getValue();
                // Devices of one company are handled in list order on a single thread. A company
                // with no devices creates nothing.
                if (Argument.isNotEmpty(devNos)) {
                    for (String devNo : devNos) {
                        zaService.createSyncAttLogCmd(cid, devNo, null, startTime, endTime);
                    }
                }
            });
        }
    }
}
