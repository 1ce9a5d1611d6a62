/*
 * Flags devices whose attendance records for the previous day are too few and sends a WeChat
 * notice for each one. attLogNotify picks the companies, builds one query for yesterday 00:00 to
 * today 00:00, and walks every protocol type and machine. For each machine, _compareAndNotify gets
 * the usable-employee count from _getDevUsableEmpCount, counts records through the shared query
 * and compares the count with the threshold. The query object is shared and changed in place: cid,
 * amType and devNo are set just before each count, so the order of those steps matters.
 */
package com.drararix.pti.device.task.notice.attlog;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.core.attlog.DeviceAttlogTempService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;
import com.drararix.pti.device.task.BaseDeviceTask;
import com.drararix.pti.device.task.params.AttLogNoticeParams;
import com.drararix.pti.device.wechat.WeChatRobotCallUtilDTO;
import com.drararix.time.device.api.MachineHelperApi;
import com.drararix.time.device.domain.dto.machine.MachineDto;
import com.drararix.time.device.domain.request.DeviceDeleteRequest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceAttLogNoticeTask extends BaseDeviceTask {
    private static final Logger log = LoggerFactory.getLogger(DeviceAttLogNoticeTask.class);

    private static DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    @Autowired
    private DeviceAttlogTempService attlogTempService;

    @Autowired
    private MachineService machineService;

    @Autowired
    private MachineHelperApi machineHelperApi;

    public void attLogNotify(AttLogNoticeParams params) {

        // 根据设备类型，过滤掉以下类型的设备
        List<String> notContainAmTypes = params.getNotContainAmTypes();
        boolean isAllCompany = params.isAllCompany();
        // When allCompany is true, the base class's cid list replaces any cids given in params.
        List<Long> cids = isAllCompany ? this.getAllCids() : params.getCids();

        if (Argument.isEmpty(cids)) {
            return;
        }

        // A threshold of 0 or below falls back to 0.4; for example, -1 becomes 0.4 while 0.5 is
        // kept.
        double thresholdVal = params.getThresholdVal() <= 0 ? 0.4 : params.getThresholdVal();
        // Rebuilds today's date with a 00:00:00 time, so the window runs from yesterday's midnight
        // to today's midnight whatever hour the task runs.
        LocalDateTime now = DateUtils.strToLocalDateTime(LocalDate.now().format(formatter) + " 00:00:00", "yyyy-MM-dd HH:mm:ss");
        LocalDateTime start = now.minusDays(1);
        DeviceAttlogTempQuery query = new DeviceAttlogTempQuery(0L);
        query.setStartSignTime(start);
        query.setEndSignTime(now);
        log.info("比较和发送设备打卡记录预警开始，compareAndNotify start , params: {} ,startDate: {} , endDate: {}", GsonUtil.toJson(params), start.format(formatter), now.format(formatter));
        cids.forEach(cid -> {
            query.setCid(cid);
            for (AMProtocolType amType : AMProtocolType.values()) {
                // A null or empty exclusion list skips nothing; otherwise a type is skipped when
                // its value is in the list.
                if (Argument.isNotEmpty(notContainAmTypes) && notContainAmTypes.contains(amType.getValue())) {
                    continue;
                }
                query.setAmType(amType.getValue());
                List<MachineDto> machineList = machineService.machineList(cid, amType.getValue());
                if (Argument.isEmpty(machineList)) {
                    continue;
                }
                machineList.forEach(machine -> {
                    // Each machine gets its own try, so a failure such as the BizException from
                    // the employee lookup only skips that machine.
                    try {
                        _compareAndNotify(cid, start, now, machine, query, thresholdVal);
                    } catch (Exception e) {
                        log.error("比较和发送预警失败，compareAndNotify failed , msg: {} ,stackTrace: {}", e.getMessage(), e.getStackTrace());
                    }
                });
            }
        });
    }

    private void _compareAndNotify(Long cid, LocalDateTime startTime, LocalDateTime endTime, MachineDto machine, DeviceAttlogTempQuery query, double thresholdVal) {
        String devNo = machine.getMachineNo();
        // 获取设备可用的人员数
        int usableEmpCount = _getDevUsableEmpCount(cid, machine.getDeviceBid());
        // With no usable employees the record count is never fetched and no notice goes out.
        if (usableEmpCount < 1) {
            return;
        }
        query.setDevNo(devNo);
        long count = attlogTempService.getAttLogCount(query);

        // 记录数小于设备可用人数*2（上下班各一次）乘以阈值时发送预警
        if (count < (usableEmpCount * 2 * thresholdVal)) {
            WeChatRobotCallUtilDTO dto = new WeChatRobotCallUtilDTO();
            dto.setCid(cid);
            dto.setClassName(this.getClass().getName());
            dto.setMethodName("attLogNotify");
            // The date shown is the window's start day, the day whose records were counted.
            String desc = String.format("设备考勤记录异常，日期：%s，品牌：%s，设备名(序列号)：%s(%s)，适用范围人员数：%s，记录数：%s。",
                    startTime.format(formatter), machine.getAmType(), machine.getMachineName(),
                    devNo, usableEmpCount, count);
            dto.setDescription(desc);
            dto.setInputParam("");
            dto.setOutParam("");
            dto.setTraceId("");
            weChatNoticeService.sendNotice(dto);

            log.info(desc);
        }
    }

    private int _getDevUsableEmpCount(Long cid, String deviceBid) {
        DeviceDeleteRequest request = new DeviceDeleteRequest();
        request.setCid(cid);
        request.setBids(Collections.singletonList(deviceBid));
        // Asks for a single bid and reads back the list stored under that same bid.
        Response<Map<String, List<Integer>>> resp = machineHelperApi.empUsable(request);
        if (!resp.isSuccess()) {
            throw new BizException("获取设备可用人员失败");
        }
        Map<String, List<Integer>> data = resp.getData();
        List<Integer> eids = data.get(deviceBid);
        // A missing entry for the bid or an empty list counts as zero.
        int usableEmpCount = Argument.isEmpty(eids) ? 0 : eids.size();
        return usableEmpCount;
    }

}
