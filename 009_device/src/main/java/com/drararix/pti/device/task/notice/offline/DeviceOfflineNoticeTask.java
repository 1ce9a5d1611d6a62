/*
 * Sends offline notices for each company that has them enabled, one cid at a time through the
 * executor. A failure for one cid is logged and reported as a DingTalk robot warning, and the loop
 * goes on with the next cid.
 */
package com.drararix.pti.device.task.notice.offline;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.setting.PtiDeviceAdvancedSettingService;
import com.drararix.pti.device.dingding.DingNoticeUtil;
import com.drararix.pti.device.dingding.cons.DingRobotEnum;
import com.drararix.pti.device.dingding.req.DingNoticeWarningReq;
import com.drararix.pti.device.notify.offline.executor.IDeviceOfflineNoticeExecutor;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceOfflineNoticeTask {
    private static final Logger log = LoggerFactory.getLogger(DeviceOfflineNoticeTask.class);

    @Autowired
    private DingNoticeUtil dingNoticeUtil;

    @Autowired
    private IDeviceOfflineNoticeExecutor deviceOfflineNotice;

    @Autowired
    private PtiDeviceAdvancedSettingService advancedSettingService;

    public void offlineNotify() {
        List<Long> cids = advancedSettingService.findSupportOfflineNoticeCids();
        // A null or empty list logs that no company has the notice turned on and stops.
        if (Argument.isEmpty(cids)) {
            log.info("OfflineNoticeTask_no_company_open_offlineNotice 没有公司开通离线通知");
            return;
        }
        log.info("OfflineNoticeTask_company_open_offlineNotice cids: {}", StringUtils.join(cids, ","));
        cids.forEach(cid -> {
            try {
                deviceOfflineNotice.notifyMsg(cid);
            } catch (Exception e) {
                log.error("OfflineNoticeTask_notifyMsg  cid: {} msg: {}", cid, e.getMessage());
                // 若异常，将异常消息发送到钉钉群
                DingNoticeWarningReq req = new DingNoticeWarningReq(
                        DingRobotEnum.PTI_DEVICE, "pti-device", cid.toString(),
                        "设备离线报警");
                req.setMessgae(e.getMessage());
                dingNoticeUtil.notifyWarningMsg(req);
            }

        });

    }
}
