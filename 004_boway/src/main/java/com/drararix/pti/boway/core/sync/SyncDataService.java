/*
 * Copies clock-in records from TimeRecordService into woqu attendance. Each entry point fetches
 * records in a different way (a default or given time window, or one employee code) and passes
 * every record to handleKq. handleKq skips records that already have a link row, resolves the
 * employee's eid, imports the record, and stores a link row only after a successful import. The
 * link rows are the shared state that keeps records from being imported twice across runs.
 */
package com.drararix.pti.boway.core.sync;

import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.boway.configuration.BowayConfig;
import com.drararix.pti.boway.core.LinkKqService;
import com.drararix.pti.boway.dal.model.LinkKqDO;
import com.drararix.pti.boway.remote.dto.WoquEmpDTO;
import com.drararix.pti.boway.third.service.TimeRecordService;
import com.drararix.pti.boway.util.DateUtils;
import com.drararix.pti.boway.woqu.IWoquEmployeeService;
import com.drararix.pti.boway.woqu.IWoquTimeService;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import javax.annotation.PostConstruct;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class SyncDataService {
    private static final Logger log = LoggerFactory.getLogger(SyncDataService.class);

    /**
     * Built in init from the three configured sizes below, with defaults of 8 core threads, 16 max
     * threads and a queue of 256.
     */
    private ThreadPoolTaskExecutor scheduleTimeConsumeThread;

    @Value("${clock-in.cal-sch-time.thread-core:8}")
    private int consumerThreadCore;

    @Value("${clock-in.cal-sch-time.thread-max:16}")
    private int consumerThreadMax;

    @Value("${clock-in.cal-sch-time.queue-capacity:256}")
    private int queueCapacity;

    @Autowired
    private TimeRecordService timeRecordService;
    @Autowired
    private LinkKqService linkKqService;
    @Autowired
    private BowayConfig bowayConfig;
    @Autowired
    private IWoquTimeService iWoquTimeService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;

    /**
     * The window is always the 168 hours (one week) up to now.
     */
    public void syncKq() {
        //结束时间为现在
        String endTime = DateUtils.getNowDate();
        //开始时间为现在之前   168小时===一周
        String startTime = DateUtils.getDateTimeBeforeHour(168);
        syncKq(startTime, endTime);
    }

    /**
     * Empty bounds get defaults: endTime becomes now, and startTime depends on the current local
     * hour. A call at 12:30 with an empty start reaches back 168 hours; a call at 13:05 reaches
     * back 72 hours.
     */
    public void syncKq(String startTime, String endTime) {
        if (StringUtils.isEmpty(endTime)) {
            endTime = DateUtils.getNowDate();
        }
        if (StringUtils.isEmpty(startTime)) {
            GregorianCalendar calendar = new GregorianCalendar();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            // HOUR_OF_DAY is 12 for the whole hour 12:00 to 12:59, so any run in that hour takes
            // the week-long window.
            if (hour == 12) {// 中午 12 点执行，拉取一周的数据
                startTime = DateUtils.getDateTimeBeforeHour(168);
            } else {
                startTime = DateUtils.getDateTimeBeforeHour(72);
            }
        }
        List<Map<String, String>> list = timeRecordService.findTimeRecords(startTime,endTime);
        log.info("timeRecordService.findTimeRecords----> {},{}", startTime, endTime);
        // A null or empty result is only logged, and nothing is imported.
        if (list != null && list.size() != 0) {
            log.info("timeRecordService.findTimeRecords-list--->" + list.size());
            // Records are handled one at a time with no catch here, so an exception from one
            // record ends the loop and the rest are skipped in this run.
            for (Map<String, String> map : list) {
                handleKq(map);
            }
        } else {
            log.info("timeRecordService.findTimeRecords-list--->\uff1a\u503c\u4e3a\u7a7a\uff01");
        }
    }


    /**
     * 测试同步 考勤时间打卡数据
     *
     * @param startTime
     * @param endTime
     */
    public void syncKqByTime(String startTime, String endTime) {
        if (StringUtils.isEmpty(endTime)) {
            return;
        }
        if (StringUtils.isEmpty(startTime)) {
            return;
        }
        List<Map<String, String>> list = timeRecordService.findTimeRecordsTest(startTime,endTime);
        log.info("syncKqByTime.findTimeRecordsTest----> {},{}", startTime, endTime);
        if (list != null && list.size() != 0) {
            log.info("syncKqByTime.findTimeRecordsTest-list--->" + list.size());
            for (Map<String, String> map : list) {
                handleKq(map);
            }
        } else {
            log.info("syncKqByTime.findTimeRecordsTest-list--->\uff1a\u503c\u4e3a\u7a7a\uff01");
        }
    }

    /**
     * 测试同步 考勤时间打卡数据   根据员工工号
     *
     * @param empCode
     * @param startTime
     * @param endTime
     */
    public void syncKqByEmpCode(String empCode, String startTime, String endTime) {
        if (StringUtils.isEmpty(endTime)) {
            return;
        }
        if (StringUtils.isEmpty(startTime)) {
            return;
        }
        List<Map<String, String>> list = timeRecordService.findTimeRecordsTestByCode(empCode,startTime,endTime);
        log.info("syncKqByTime.findTimeRecordsTest----> {},{}", startTime, endTime);
        if (list != null && list.size() != 0) {
            log.info("syncKqByTime.findTimeRecordsTest-list--->" + list.size());
            for (Map<String, String> map : list) {
                handleKq(map);
            }
        } else {
            log.info("syncKqByTime.findTimeRecordsTest-list--->\uff1a\u503c\u4e3a\u7a7a\uff01");
        }
    }


    /**
     * Reads the keys "empId", "id" and "signTime" from the record; the record's "id" becomes the
     * outer id.
     */
    private void handleKq(Map<String, String> map) {
        log.info("SyncDataService.handleKq----> {}" + JsonUtil.toJson(map));
        String empId = map.get("empId");
        String id = map.get("id");
        String signTime = map.get("signTime");
        //如果已经存在了打卡记录表，就不再继续存储和 同步
        LinkKqDO linkKqDO = linkKqService.findByOuterIdAndTime(id, signTime);
        if (linkKqDO != null) {
            return;
        }
        // The company id comes from BowayConfig as a string and is parsed on each use, so a
        // non-numeric value throws NumberFormatException here.
        WoquEmpDTO woquEmpDTO = iWoquEmployeeService.getEmployeeDetailByEmployeeCode(Long.parseLong(bowayConfig.getBowayCid()), empId);
        LocalDateTime localDateTime = DateUtils.dataLocalDateTimeHandle(signTime);
        // A missing employee, missing eid or unparsable sign time drops the record silently, with
        // no link row, so later runs look at it again.
        if (woquEmpDTO != null && localDateTime != null && woquEmpDTO.getEid() != null) {
            List<RecordImportDto> records = new ArrayList<>();
            RecordImportDto dto = new RecordImportDto();
            dto.setCid(Long.parseLong(bowayConfig.getBowayCid()));
            dto.setEid(woquEmpDTO.getEid());
            dto.setSignTime(localDateTime);
            dto.setOuterId(id);
            records.add(dto);
            // Each record is imported alone, as a one-element list typed OTHER_CLOCK.
            Boolean response = iWoquTimeService.thirdImport(Long.parseLong(bowayConfig.getBowayCid()), records, AttendClockTypeEnum.OTHER_CLOCK);
            if (response) {
                // Storing the link row only on success means a failed import finds no link row
                // next time and is tried again.
                linkKqService.storeLinkKqDO(dto, empId, signTime);
                log.error("iWoquTimeService.thirdImport:success------" + woquEmpDTO.getEid());
            } else {
                log.info("iWoquTimeService.thirdImport:\u5931\u8d25--> {}" + JsonUtil.toJson(records));
            }

        }


    }


    @PostConstruct
    public void init() {
        // With allowCoreThreadTimeOut, idle core threads also end. CallerRunsPolicy makes the
        // submitting thread run a task itself once all threads are busy and the queue is full.
        scheduleTimeConsumeThread = new ThreadPoolTaskExecutor();
        scheduleTimeConsumeThread.setCorePoolSize(consumerThreadCore);
        scheduleTimeConsumeThread.setAllowCoreThreadTimeOut(true);
        scheduleTimeConsumeThread.setAwaitTerminationSeconds(120);
        scheduleTimeConsumeThread.setMaxPoolSize(consumerThreadMax);
        scheduleTimeConsumeThread.setQueueCapacity(queueCapacity);
        scheduleTimeConsumeThread.setThreadNamePrefix("cal-sch-time-thread-");
        scheduleTimeConsumeThread.setRejectedExecutionHandler(new ThreadPoolExecutor.CallerRunsPolicy());
        scheduleTimeConsumeThread.initialize();
    }

    /**
     * Removes the link rows that findByTime returns for the date timeCount days back, so those
     * records may be imported again by a later sync.
     */
    public void linkKqServiceDeleteByDayCount(Integer timeCount) {
        String time = DateUtils.getDateBeforeOneDay(timeCount);
        List<LinkKqDO> list = linkKqService.findByTime(time);
        if (list != null && list.size() > 0) {
            for (LinkKqDO ldo : list) {
                // Each row is deleted through delete and then doRealDelete, both keyed by its cid
                // and bid.
                linkKqService.delete(ldo.getCid(), ldo.getBid());
                linkKqService.doRealDelete(ldo.getCid(), ldo.getBid());
            }
        }
    }


}
