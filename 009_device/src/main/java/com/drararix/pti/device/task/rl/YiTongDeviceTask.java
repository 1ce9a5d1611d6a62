/*
 * Turns an attendance-log sync request into sync commands sent through the core facade for the
 * protocol set by the annotation. syncAttLog checks the time window, then either targets the
 * listed device numbers with one command each, or targets every device of this protocol with the
 * window cut into one-hour slices. Command consumption, status updates and task re-adding do
 * nothing here. initAmType must run before any sync call, because each lookup and command uses
 * amType.
 */
package com.drararix.pti.device.task.rl;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.annotation.DeviceTaskExecutor;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.commons.cons.DateTimeSplitType;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.data.DateTimeRange;
import com.drararix.pti.device.commons.utils.DateTool;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogParams;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@DeviceTaskExecutor(AMProtocolType.YI_TONG)
public class YiTongDeviceTask extends BaseDeviceTask implements IDeviceTask{
    private static final Logger log = LoggerFactory.getLogger(YiTongDeviceTask.class);

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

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
    public void syncAttLog(AttLogParams params){
        LocalDateTime start = params.getStartTime();
        LocalDateTime end = params.getEndTime();
        // A missing bound, or a start later than the end, returns without work. A start equal to
        // the end passes.
        if (Argument.isNull(start) || Argument.isNull(end) || start.isAfter(end)) return;
        List<String> devNos = params.getDevNos();
        // A non-empty device list sends the whole window as one command per listed device.
        // Otherwise every device of this protocol is synced hour by hour.
        if (Argument.isNotEmpty(devNos)) {
            syncAttlog(devNos, start, end);
        } else {
            syncAllAttLog(start, end);
        }
    }

    @Override
    public void updateDeviceStatus() {

    }

    @Override
    public void reAddConsumeCmdDeviceTask() {

    }

    /**
     * 同步所有考勤机
     */
    public void syncAllAttLog(LocalDateTime start, LocalDateTime end) {
        List<DeviceDO> deviceDOList = deviceService.listByAmType(amType.getValue());
        if (Argument.isEmpty(deviceDOList)) {
            log.error("公司没有 amType: {} 考勤设备", amType.getValue());
            return;
        }
        // Each slice becomes its own command per device. For example, 2 slices and 3 devices give
        // 6 calls.
        List<DateTimeRange> range = DateTool.splitRange(start, end, DateTimeSplitType.HOUR, 1);
        if (Argument.isEmpty(range)) return;
        range.stream().filter(i -> i != null).forEach(item -> {
            // Null entries and devices with a non-positive cid are skipped, so devices without a
            // company get no command.
            deviceDOList.stream().filter(i -> (i != null && Argument.isPositive(i.getCid()))).forEach(device -> {
                // The fourth argument is null here. The Yufan task passes the request's eids in
                // this slot.
                deviceCoreFacade.syncAttLogCmd(device.getCid(), amType, device.getDevNo(), null, item.getStartTime(), item.getEndTime());
            });
        });
    }

    /**
     * Repeats the checks from syncAttLog, so a direct call is also guarded. Unknown devices and
     * devices with a non-positive cid are skipped without logging. Each command uses the devNo
     * from the stored record.
     */
    public void syncAttlog(List<String> devNos, LocalDateTime start, LocalDateTime end) {
        if (Argument.isEmpty(devNos)) return;
        if (Objects.isNull(start) || Objects.isNull(end)) return;
        if (start.isAfter(end)) return;
        devNos.forEach(devNo -> {
            DeviceDO device = deviceService.findByDevNo(amType, devNo);
            if (Objects.isNull(device) || Argument.isNotPositive(device.getCid())) {
                return ;
            }
            deviceCoreFacade.syncAttLogCmd(device.getCid(), amType, device.getDevNo(), null, start, end);
        });
    }
}
