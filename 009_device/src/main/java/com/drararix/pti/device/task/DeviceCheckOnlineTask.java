/*
 * Moves devices out of the INIT online status, 500 at a time. checkInit runs the same
 * INIT-filtered query again and again. Each device with a known protocol type is set online or
 * offline through actionService.updateDeviceStatus: by its last login time when the protocol
 * supports a real query, and straight to offline otherwise. The loop ends on an empty page, or
 * after 21 batches, when it sends a notice instead.
 */
package com.drararix.pti.device.task;

import com.drararix.commons.lang.Argument;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.device.DeviceQuery;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DeviceCheckOnlineTask extends BaseDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(DeviceCheckOnlineTask.class);

    public void checkInit() {
        DeviceQuery query = new DeviceQuery();
        query.setOnline(OnlineStatus.INIT.getStatus());
        query.setPageSize(500);
        int i = 0;
        List<DeviceDO> dataList;
        do {
            // i is checked before it is incremented, so batches run for i = 0 through 20. That is
            // 21 pages of at most 500 devices before this notice is sent and the method returns.
            if (i > 20) {
                weChatNoticeService.sendNotice(0l, "DeviceOnlineCheckTask", "checkInit", "设备校验在线状态存在异常数据，请及时检查");
                return;
            }
            i++;
            // updated devices leave the INIT status, so the same query yields the next batch
            PageList<DeviceDO> pageList = this.deviceService.pageList(query);
            if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
                return;
            }
            dataList = pageList.getResult();
            dataList.forEach(item -> {
                // Devices with an unknown protocol type, and devices whose update throws, keep
                // INIT, so later pages fetch them again; if they fill a whole page, only the
                // 21-batch cap ends the loop.
                AMProtocolType amTypeEnum = AMProtocolType.getEnum(item.getAmType());
                if (amTypeEnum == null) {
                    return;
                }
                // The catch is per device, so one failed update is logged and the rest of the
                // batch still runs.
                try {
                    if (amTypeEnum.isRealQueryOnlineStatus()) {
                        _realQueryRule(amTypeEnum, item);
                    } else {
                        _dbQueryRule(item);
                    }
                }catch (Exception e) {
                    log.error("更新设备在线状态失败 cid: {} amType: {} devNo: {} msg: {} stackTrace: {}", item.getCid(), item.getAmType(), item.getDevNo(), e.getMessage(), e.getStackTrace());
                }
            });
        } while (Argument.isNotEmpty(dataList));
    }

    /**
     * The device is online only when a login is recorded and it was at most getRealTimeRange
     * minutes ago. toMinutes truncates, so with a range of 5 a login 5 min 59 s ago counts as
     * online and one 6 minutes ago does not.
     */
    private void _realQueryRule(AMProtocolType amType, DeviceDO item) {
        LocalDateTime gmtLogin = item.getGmtLogin();
        OnlineStatus onlineStatus = OnlineStatus.NO;
        if (gmtLogin != null && Duration.between(gmtLogin, LocalDateTime.now()).toMinutes() <= amType.getRealTimeRange()) {
            onlineStatus = OnlineStatus.YES;
        }
        actionService.updateDeviceStatus(item.getCid(), item.getAmType(), item.getDevNo(), onlineStatus);
    }

    private void _dbQueryRule(DeviceDO item){
        actionService.updateDeviceStatus(item.getCid(), item.getAmType(), item.getDevNo(), OnlineStatus.NO);
    }
}
