/*
 * Decides which devices of a company are offline and triggers the inherited sendNoticeMsg.
 * notifyMsg reads the company's DEVICE_OFFLINE notice settings and keeps the distinct enabled
 * message types. For each type it gathers offline devices across every protocol type before
 * sending. Each protocol type uses one of two rules: a login-age check or the stored online flag
 * plus logout time. Devices still online have their notice count reset, and a failure for one type
 * is reported through DingNoticeUtil without stopping the other types.
 */
package com.drararix.pti.device.notify.offline.executor;

import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.cons.MsgType;
import com.drararix.pti.device.dal.cons.NoticeType;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.model.notice.PtiDeviceNoticeTypeDO;
import com.drararix.pti.device.dingding.DingNoticeUtil;
import com.drararix.pti.device.dingding.cons.DingRobotEnum;
import com.drararix.pti.device.dingding.req.DingNoticeWarningReq;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceOfflineNoticeExecutorImpl extends BaseDeviceOfflineNoticeExecutor {

    private static final Logger log = LoggerFactory.getLogger(DeviceOfflineNoticeExecutorImpl.class);

    @Autowired
    private DingNoticeUtil dingNoticeUtil;
    @Autowired
    private DeviceService deviceService;

    @Override
    public void notifyMsg(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return;
        }

        AMProtocolType[] amTypes = AMProtocolType.values();
        List<PtiDeviceNoticeTypeDO> noticeTypeList = offlineNoticeTypeService
                .findByNoticeType(cid, NoticeType.DEVICE_OFFLINE);

        if (Argument.isEmpty(noticeTypeList)) {
            log.error("OfflineNoticeTask_no_noticeType 没有离线消息通知类型");
            return;
        }

        // Several settings can share a message type, and distinct keeps each enabled type
        // processed once. Types are stored as strings that must match MsgType constant names.
        List<String> msgTypes = noticeTypeList.stream()
                .filter(i -> StatusEnum.isEnable(i.getIsEnabled()))
                .map(i -> i.getMsgType()).distinct().collect(Collectors.toList());

        if (Argument.isEmpty(msgTypes)) {
            log.info("OfflineNoticeTask_no_msgType 公司未启用相应的消息类型 cid: {}", cid);
            return;
        }

        msgTypes.forEach((msgType) -> {
            // Each type has its own try. A failure such as an unknown name, where valueOf throws
            // IllegalArgumentException, skips only that type.
            try {
                MsgType msgTypeEnum = MsgType.valueOf(msgType);

                if (msgTypeEnum == null) {
                    return;
                }

                //2. 获取所有设备
                List<MachineDto> offLineDevList = new ArrayList<>();
                for (AMProtocolType amType : amTypes) {
                    offLineDevList.addAll(_getOfflineDevice(cid, amType, msgTypeEnum));
                }

                sendNoticeMsg(cid, MsgType.valueOf(msgType), offLineDevList);

            } catch (Exception e) {
                log.error("DeviceOfflineNoticeImpl.sendNoticeMsg 发送离线报警消息业务逻辑异常 ，" +
                        " msg: {}", e.getMessage());

                // The warning carries the company id and the exception message so the failing
                // company can be identified.
                DingNoticeWarningReq req = new DingNoticeWarningReq(DingRobotEnum.PTI_DEVICE, "pti-device", cid.toString(), "设备离线报警");
                req.setMessgae(e.getMessage());
                dingNoticeUtil.notifyWarningMsg(req);
            }
        });
    }

    /**
     * Collects offline machines of one protocol type. Machines with a null gmtLogin are skipped
     * before either rule runs, so they are neither reported nor reset.
     */
    private List<MachineDto> _getOfflineDevice(Long cid, AMProtocolType amType, MsgType msgType) {
        List<MachineDto> machineList = machineService.machineList(cid, amType.getValue());
        List<MachineDto> offLineDev = new ArrayList<>();
        //2.2 筛选出离线设备
        for (MachineDto machineDto : machineList) {
            LocalDateTime gmtLogin = machineDto.getGmtLogin();
            if (gmtLogin == null) {
                continue;
            }

            //true：规则一   false：规则二
            if (amType.isRealQueryOnlineStatus()) {
                _realQueryRule(cid, amType, machineDto, offLineDev, msgType);
            } else {
                _dbQueryRule(cid, machineDto, offLineDev, msgType);
            }
        }
        return offLineDev;
    }

    /**
     * 设备获取数据是connent模式，即可以实时查询设备是否在线
     */
    private void _realQueryRule(Long cid, AMProtocolType amType, MachineDto machineDto, List<MachineDto> offLineDev, MsgType msgType) {
        // The range is compared in minutes. With a range of 10, a login 30 minutes ago is offline,
        // and one 5 minutes ago resets the count. A login 6 days ago is skipped without reset
        // because toDays gives 6 > 5; toDays truncates, so 5 days 23 hours still counts.
        LocalDateTime gmtLogin = machineDto.getGmtLogin();
        //离线超过五天，不发送通知
        if (Duration.between(gmtLogin, LocalDateTime.now()).toDays() > 5) {
            return;
        }
        //当前时间-设备登录时间 > 实时范围，那么设备是离线状态
        if (Duration.between(gmtLogin, LocalDateTime.now()).toMinutes() > amType.getRealTimeRange()) {
            offLineDev.add(machineDto);
        } else {
            //重置离线消息通知次数
            offlineNoticeRecordService.resetNoticeCount(cid, amType.getValue(), machineDto.getMachineNo(), msgType.name());
        }
    }

    /**
     * 设备获取数据是非connent模式，即数据通过接口更新到数据库，需通过最新的登出时间来判断设备是否在线
     */
    private void _dbQueryRule(Long cid, MachineDto machineDto, List<MachineDto> offLineDev, MsgType msgType) {
        String devNo = machineDto.getMachineNo();
        String amType = machineDto.getAmType();
        // The logout time comes from the device record, not the machine DTO. Without one, the
        // machine is neither reported nor reset.
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        LocalDateTime gmtLogout = deviceDO.getGmtLogout();
        if (gmtLogout == null) {
            return;
        }

        // A blank or NO flag means offline, but only while the logout is at most five whole days
        // old. Any other flag value resets the notice count.
        String online = machineDto.getOnline();
        //在线状态为空或为N，视为离线
        //非connect模式无法判断离线，需离线时间和在线状态联合判断
        if (StringUtils.isBlank(online) || OnlineStatus.NO.getStatus().equals(online)) {
            //离线超过五天，不发送通知
            if (Duration.between(gmtLogout, LocalDateTime.now()).toDays() > 5) {
                return;
            }
            offLineDev.add(machineDto);
        } else {
            //重置离线消息通知次数
            offlineNoticeRecordService.resetNoticeCount(cid, machineDto.getAmType(), machineDto.getMachineNo(), msgType.name());
        }
    }
}
