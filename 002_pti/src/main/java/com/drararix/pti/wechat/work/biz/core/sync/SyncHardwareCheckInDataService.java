/*
 * Pulls hardware punch-clock records for a company's linked users from the punch-clock client. It
 * stores each new record, forwards it to the sign-in import API, and writes the outcome back onto
 * the stored row. Both sync entry points turn an optional date range into a start and end value,
 * send user ids in batches chosen by getBoolean, and pass the returned Checkindata to
 * handleWxCheckInData. That method feeds each record to handleWxCheckInDataInsert, which skips a
 * time already stored for the user, then converts and saves the record before calling
 * importToHrec. Each return path of importToHrec updates the saved row with a code and message, so
 * the row must be created first.
 */
package com.drararix.pti.wechat.work.biz.core.sync;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.ConvertUtils;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.CheckInDataBO;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.core.WxCheckInDataService;
import com.drararix.pti.wechat.work.biz.core.third.IWechatWorkPunchClockService;
import com.drararix.pti.wechat.work.biz.core.woqu.IWoquEmployeeService;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.dal.model.WxCheckinDataDO;
import com.drararix.pti.wechat.work.utils.DateUtils;
import com.drararix.time.device.api.SignInApi;
import com.drararix.time.device.cons.signin.AttendClockTypeEnum;
import com.drararix.time.device.domain.dto.sign.RecordImportDto;
import com.drararix.time.device.domain.request.signin.RecordImportRequest;
import com.drararix.wx.cp.bean.Checkindata;
import com.drararix.wx.cp.bean.WxCpPunchClockResult;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.chanjar.weixin.common.error.WxErrorException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *@desc 硬件考勤数据处理业务逻辑
 */
@Service
public class SyncHardwareCheckInDataService {
    private static final Logger log = LoggerFactory.getLogger(SyncHardwareCheckInDataService.class);
    @Autowired
    private IWechatWorkPunchClockService iWechatWorkPunchClockService;
    @Autowired
    private WxCheckInDataService wxCheckInDataService;
    @Autowired
    private IWoquEmployeeService iWoquEmployeeService;
    @Autowired
    private SignInApi signInApi;
    @Autowired
    private LinkEmpService linkEmpService;

    /**
     * Syncs every user linked to the company in the middle table, handling records batch by batch
     * as each remote call returns.
     */
    public void syncHardwareCheckInDataByTime(Long cid, String suiteId, String corpId, LocalDate startTime, LocalDate endTime) throws BizException, WxErrorException {
        log.error("syncHardwareCheckInDataByEidsAndTime:cid:{},suiteId:{},corpId:{},startTime:{},endTime:{}", cid, suiteId, corpId, startTime, endTime);
        // With no range given, the window runs from DateUtils.getBeforeDateInteger(7) to
        // DateUtils.getNowDateInteger(). The range is replaced only when both dates are present;
        // one null date keeps the default.
        Long dateInteger = DateUtils.getBeforeDateInteger(7);
        Long nowTimeInteger = DateUtils.getNowDateInteger();
        if (startTime != null && endTime != null) {
            // The start is padded to 00:00:00 and the end to 23:59:59, so both boundary days are
            // covered in full.
            String startTimeStr = LocalDateTime.of(startTime, LocalTime.of(0, 0, 0)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            dateInteger = Long.parseLong(DateUtils.date2TimeStamp(startTimeStr, "yyyy-MM-dd HH:mm:ss"));
            String endTimeStr = LocalDateTime.of(endTime, LocalTime.of(23, 59, 59)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            nowTimeInteger = Long.parseLong(DateUtils.date2TimeStamp(endTimeStr, "yyyy-MM-dd HH:mm:ss"));
            // The span is counted in whole days, so 1 to 31 January (30) passes and 1 January to 1
            // February (31) throws. The check runs before any remote call.
            if (endTime.toEpochDay() - startTime.toEpochDay() > 30) {
                throw new BizException("日期范围最大跨度为30天");
            }
        }

        // 通过中间表获取员工对应的企业微信用户的userId
        List<LinkEmpDO> listLinkEmpDO = linkEmpService.findByCid(cid);
        // A null or empty link list only logs and returns, with no remote call.
        if (listLinkEmpDO != null && listLinkEmpDO.size() != 0) {
            List<String> userIdList = Lists.toList(listLinkEmpDO, LinkEmpDO::getLinkEid);
            List<String> userIdListFind = new ArrayList<>();
            // Ids accumulate until getBoolean says to flush. For 45 users, calls go out at index
            // 20 (21 ids), index 40 (20 ids) and index 44 (the last 4 ids).
            for (int i = 0; i < userIdList.size(); i++) {
                userIdListFind.add(userIdList.get(i));
                if (getBoolean(i, userIdList.size(), userIdListFind.size())) {
                    try {
                        WxCpPunchClockResult result = iWechatWorkPunchClockService.getHardwareCheckinData(suiteId,
                                corpId, dateInteger, nowTimeInteger, userIdListFind);
                        // Only a zero result code with a non-empty list is handled. Records are
                        // stored per batch, so batches handled earlier stay stored if a later call
                        // fails.
                        if (result.getCode() == 0 && result.getList() != null && result.getList().size()>0) {
                            handleWxCheckInData(cid, corpId, result.getList());
                        }
                    } catch (WxErrorException e) {
                        log.error("syncHardwarePunchClock-iWechatWorkPunchClockService.getHardwareCheckinData：" + JsonUtil.toJson(e));
                        continue;
                    }
                    // The id list is reset only after a call that did not throw.
                    userIdListFind = new ArrayList<>();
                }
            }
        } else {
            log.error("获取中间表数据失败，操作结束！");
        }
    }


    /**
     * Same windowing and batching as syncHardwareCheckInDataByTime, but the caller supplies the
     * links and the default window is getBeforeDateInteger(30). All batches are collected first
     * and handled in one pass at the end.
     */
    public void syncHardwareCheckInDataByEidsAndTime(Long cid, String suiteId, String corpId, List<LinkEmpDO> linkEmp, LocalDate startTime, LocalDate endTime) throws BizException, WxErrorException {
        log.error("syncHardwareCheckInDataByEidsAndTime:cid:{},suiteId:{},corpId:{},linkEmp:{},startTime:{},endTime:{}", cid, suiteId, corpId, JsonUtil.toJson(linkEmp), startTime, endTime);
        Long dateInteger = DateUtils.getBeforeDateInteger(30);
        Long nowTimeInteger = DateUtils.getNowDateInteger();
        if (startTime != null && endTime != null) {
            String startTimeStr = LocalDateTime.of(startTime, LocalTime.of(0, 0, 0)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            dateInteger = Long.parseLong(DateUtils.date2TimeStamp(startTimeStr, "yyyy-MM-dd HH:mm:ss"));
            String endTimeStr = LocalDateTime.of(endTime, LocalTime.of(23, 59, 59)).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
            nowTimeInteger = Long.parseLong(DateUtils.date2TimeStamp(endTimeStr, "yyyy-MM-dd HH:mm:ss"));
            if (endTime.toEpochDay() - startTime.toEpochDay() > 30) {
                throw new BizException("日期范围最大跨度为30天");
            }
        }

        List<Checkindata> listCheckindata = new ArrayList<>();

        List<String> useridlist = new ArrayList<>();
        LinkEmpDO linkEmpDO=null;
        for (int i = 0; i < linkEmp.size(); i++) {
            linkEmpDO = linkEmp.get(i);
            useridlist.add(linkEmpDO.getLinkEid());
            if (getBoolean(i, linkEmp.size(), useridlist.size())) {
                try {
                    WxCpPunchClockResult result = iWechatWorkPunchClockService.getHardwareCheckinData(suiteId, corpId, dateInteger, nowTimeInteger, useridlist);
                    // No size check is needed here because an empty total is filtered before
                    // handling.
                    if (result.getCode() == 0 && result.getList() != null) {
                        listCheckindata.addAll(result.getList());
                    }
                } catch (WxErrorException e) {
                    log.error("syncHardwarePunchClock-iWechatWorkPunchClockService.getHardwareCheckinData：" + JsonUtil.toJson(e));
                    continue;
                }
                useridlist = new ArrayList<>();
            }
        }

        // Nothing is written or imported when no batch returned records.
        if(listCheckindata.size() > 0){
            handleWxCheckInData(cid, corpId, listCheckindata);
        }
    }

    /**
     * A null or empty list returns at once. Otherwise each record is inserted and imported
     * independently, in list order.
     */
    public void handleWxCheckInData(Long cid, String corpId, List<Checkindata> listCheckindata) {
        log.error("syncHardwarePunchClock-handleWxCheckInData：" + JsonUtil.toJson(listCheckindata));
        if (Argument.isEmpty(listCheckindata)) {
            return;
        }
        for (Checkindata checkindata : listCheckindata) {
            handleWxCheckInDataInsert(cid, corpId, checkindata.getUserid(), checkindata.getCheckinTime(), checkindata.getDeviceSn(),checkindata.getDeviceName());
        }
    }

    /**
     * Deduplicates on user and check-in time, then stores and imports one record.
     */
    public void handleWxCheckInDataInsert(Long cid, String corpId, String userId, Long checkinTimeRo,String deviceSn,String deviceName) {
        boolean hasCheckIn = false;
        if (checkinTimeRo != null) {
            // Epoch seconds are read in the system default zone, the same conversion convert uses,
            // so this lookup matches the stored check-in time.
            LocalDateTime checkinTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(checkinTimeRo), ZoneId.systemDefault());
            hasCheckIn = wxCheckInDataService.hasCheckInData(cid, corpId, userId, checkinTime);
            log.info("hasCheckInData cid: {} userId: {} , checkin_time: {} hasOrNot: {}", cid, userId, checkinTime.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), hasCheckIn);
        }

        // A record already stored for this user at this time is neither saved again nor
        // re-imported.
        if (hasCheckIn) {
            return;
        }

        // The row is created before importToHrec because every branch there finishes by updating
        // this saved row.
        WxCheckinDataDO wxCheckinDataDO = convert(cid, corpId, getCheckInDataBO(userId,checkinTimeRo,deviceSn,deviceName));
        wxCheckinDataDO = wxCheckInDataService.creatCheckInData(wxCheckinDataDO);
        importToHrec(wxCheckinDataDO);
    }

    /**
     * Maps deviceSn to deviceId and deviceName to notes.
     */
    private CheckInDataBO getCheckInDataBO(Checkindata checkindata) {
        CheckInDataBO checkInDataBO = new CheckInDataBO();
        checkInDataBO.setUserId(checkindata.getUserid());
        checkInDataBO.setCheckinTime(checkindata.getCheckinTime());
        checkInDataBO.setDeviceId(checkindata.getDeviceSn());
        checkInDataBO.setNotes(checkindata.getDeviceName());
        return checkInDataBO;
    }

    /**
     * Same mapping as the other overload, built from loose values instead of a Checkindata.
     */
    private CheckInDataBO getCheckInDataBO(String userId, Long checkinTime,String deviceSn,String deviceName) {
        CheckInDataBO checkInDataBO = new CheckInDataBO();
        checkInDataBO.setUserId(userId);
        checkInDataBO.setCheckinTime(checkinTime);
        checkInDataBO.setDeviceId(deviceSn);
        checkInDataBO.setNotes(deviceName);
        return checkInDataBO;
    }

    private void importToHrec(WxCheckinDataDO wxCheckinDataDO) {
        // Rows whose exception type reads "not clocked in" are marked 901 and never sent to the
        // import API.
        if (StringUtils.equals(wxCheckinDataDO.getExceptionType(), "未打卡")) {
            wxCheckinDataDO.setCode(901);
            wxCheckinDataDO.setMessage("未打卡");
            wxCheckInDataService.update(wxCheckinDataDO);
            return;
        }
        // When no employee id maps to the user, the row is marked 902 and the import is skipped.
        Integer eid = iWoquEmployeeService.getEidByWechatAccount(wxCheckinDataDO.getCid(), wxCheckinDataDO.getUserid());
        if (eid == null) {
            wxCheckinDataDO.setCode(902);
            wxCheckinDataDO.setMessage("无对应的员工");
            wxCheckInDataService.update(wxCheckinDataDO);
            return;
        }
        // The resolved employee id is set on the row so the final update stores it alongside the
        // result.
        wxCheckinDataDO.setEid(eid);

        List<RecordImportDto> recordImportDtoList = new ArrayList<>();
        RecordImportDto recordImportDto = new RecordImportDto();
        recordImportDto.setCid(wxCheckinDataDO.getCid());
        recordImportDto.setEid(eid);
        // Each call imports exactly one record, carrying its location title and detail in dataExt.
        recordImportDto.setSignTime(wxCheckinDataDO.getCheckinTime());
        recordImportDto.setOuterSource("wechat_work");
        Map<String, Object> dataExt = new HashMap<>();
        dataExt.put("locationTitle", wxCheckinDataDO.getLocationTitle());
        dataExt.put("locationDetail", wxCheckinDataDO.getLocationDetail());
        recordImportDto.setDataExt(dataExt);
        recordImportDtoList.add(recordImportDto);
        RecordImportRequest recordImportRequest = new RecordImportRequest();
        recordImportRequest.setCid(wxCheckinDataDO.getCid());
        recordImportRequest.setRecords(recordImportDtoList);
        recordImportRequest.setClockType(AttendClockTypeEnum.QI_YE_WEI_XIN);
        Response<Boolean> thirdImportResponse = signInApi.thirdImport(recordImportRequest);
        // A success response stores code 0 with "success". Otherwise the remote code is kept.
        if (thirdImportResponse.isSuccess()) {
            wxCheckinDataDO.setCode(0);
            wxCheckinDataDO.setMessage("success");
            wxCheckInDataService.update(wxCheckinDataDO);
        } else {
            wxCheckinDataDO.setCode(thirdImportResponse.getCode());
            // The message is the remote message followed by "trace_id: " and at most the first 32
            // characters of details. A null details value adds nothing after the label.
            wxCheckinDataDO.setMessage(thirdImportResponse.getMsg() + "trace_id: " + StringUtils.substring(thirdImportResponse.getDetails(), 0, 32));
            wxCheckInDataService.update(wxCheckinDataDO);
        }
    }

    /**
     * Builds the row from the BO and stamps it with cid and corpId. The time fields are epoch
     * seconds converted in the system default zone.
     */
    private WxCheckinDataDO convert(Long cid, String corpId, CheckInDataBO checkInDataBO) {
        return ConvertUtils.convert(checkInDataBO, WxCheckinDataDO::new,
                (checkinBO, checkInDO) -> {
                    checkInDO.setCid(cid);
                    checkInDO.setUserid(checkinBO.getUserId());
                    checkInDO.setCorpId(corpId);
                    checkInDO.setCheckinTime(LocalDateTime.ofInstant(Instant
                            .ofEpochSecond(checkinBO.getCheckinTime()), ZoneId.systemDefault()));
                    // The builders in this class set only user id, time, device and notes, so
                    // wifi, schedule and group values are not filled by them.
                    checkInDO.setWifiname(checkinBO.getWifiName());
                    checkInDO.setWifimac(checkinBO.getWifiMac());
                    checkInDO.setDeviceid(checkinBO.getDeviceId());
                    // The scheduled time is optional and is converted only when present.
                    if (checkinBO.getSchCheckinTime() != null) {
                        checkInDO.setSchCheckinTime(LocalDateTime.ofInstant(Instant
                                .ofEpochSecond(checkinBO.getSchCheckinTime()), ZoneId.systemDefault()));
                    }
                    checkInDO.setGroupid(checkinBO.getGroupId());
                });
    }

    /**
     * Flushes at every index that is a positive multiple of 20, and at the last index when ids are
     * waiting. For 3 users, indices 0 and 1 return false and index 2 returns true.
     */
    private Boolean getBoolean(int i, int linkEmpSize, int useridlistSize) {
        if (i > 0 && i % 20 == 0) {
            return true;
        }
        return i == linkEmpSize - 1 && useridlistSize > 0;
    }
}
