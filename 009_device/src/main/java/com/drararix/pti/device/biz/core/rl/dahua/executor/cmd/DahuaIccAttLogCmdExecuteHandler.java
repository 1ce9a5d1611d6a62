/*
 * Pulls attendance punches from the Dahua ICC platform for one device and time window and records
 * them as sign-ins. execute parses the sync command. syncAttLog validates it, confirms the device
 * exists, then pages through the ICC attendance query 500 records at a time. Each record becomes a
 * SignInfo with the matched employee, the device's time-device id and a face verify mode. Each
 * page goes to BaseActionService.signIn before the next page is fetched.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.GsonUtil;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cmd.dahua.DahuaSyncAttLogCmd;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.platform.dahua.common.DahuaAttLogPage;
import com.drararix.pti.device.platform.dahua.data.DahuaIccAttData;
import com.drararix.pti.device.platform.dahua.req.DahuaIccAttLogQueryRequest;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * DESC: 同步ICC平台打卡数据
 *
 */
@Component
@CmdExecutor(CmdCodeEnum.SYNC_ATT_LOG)
public class DahuaIccAttLogCmdExecuteHandler extends DahuaIccCmdExecuteHandler{

    private static final Logger log = LoggerFactory.getLogger(DahuaIccAttLogCmdExecuteHandler.class);

    @Autowired
    private BaseActionService actionService;

    @Autowired
    private EmployeeService employeeService;


    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        DahuaSyncAttLogCmd cmd = GsonUtil.fromJson(cmdJson, DahuaSyncAttLogCmd.class);
        syncAttLog(cid, devNo, cmd.getStartTime(), cmd.getEndTime(), cmd.getEid(), cmd.getEmpNo());
    }

    private void syncAttLog(Long cid, String devNo, LocalDateTime startTime, LocalDateTime endTime, Integer eid, String empNo) {

        // Device number, employee number and both time bounds are all required; a missing one
        // fails with a business error before ICC is called.
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isNull(startTime) || Argument.isNull(endTime)) {
            throw new BizException("缺少参数");
        }

        DahuaIccAttLogQueryRequest request = new DahuaIccAttLogQueryRequest(devNo, startTime.format(DateUtils.FORMATTER), endTime.format(DateUtils.FORMATTER));
        // The query is narrowed to one person only when a positive eid accompanies the number;
        // otherwise it covers every person on the device in the window.
        if (Argument.isNotBlank(empNo) && Argument.isPositive(eid)) {
            request.setPersonId(empNo);
        }

        // The device is looked up before paging, so a missing device aborts the sync without
        // querying ICC.
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        if (deviceDO == null) {
            throw new BizException("设备不存在");
        }

        // pageNum is incremented before each request, so paging starts at page 1. If ICC reports
        // pages = 3, pages 1, 2 and 3 are requested, then pageNum < pages fails and the loop
        // stops.
        int pageNum = 0;
        int pages = 0;
        request.setPageSize(500);
        do {
            pageNum++;
            request.setPageNum(pageNum);
            DahuaAttLogPage<DahuaIccAttData> pageData = dahuaIccDeviceApi.getAttendanceData(cid, request);
            // A null page or an empty list ends the sync at once, even if an earlier page reported
            // more pages.
            if (pageData == null || Argument.isEmpty(pageData.getList())) {
                log.info("大华_同步ICC打卡记录 数据为空 devNo: {} data: {}", devNo, GsonUtil.toJson(pageData));
                break;
            }
            pages = pageData.getPages();
            List<DahuaIccAttData> attDataList = pageData.getList();
            // A record whose conversion throws is logged and dropped, so one bad record does not
            // lose the rest of its page.
            List<SignInfo> signInfoList = attDataList.stream().map(attData -> {
                try {
                    String devEmpNo = attData.getPersonId();
                    EmployeeDto emp = employeeService.findEmpByRule4Device(cid, devEmpNo);
                    // A device person id with no matching employee is still recorded, with eid 0
                    // and an empty job number, rather than dropped.
                    Integer itemEid = emp == null ? 0 : emp.getEid().intValue();
                    String jobNo = emp == null ? "" : emp.getEmployeeCode();
                    LocalDateTime signTime = attData.getSignTime();
                    SignInfo signInfo = new SignInfo(itemEid, devNo, signTime);
                    signInfo.setSourceData(GsonUtil.toJson(attData));
                    signInfo.setJobNo(jobNo);
                    signInfo.setDevEmpNo(devEmpNo);

                    signInfo.setTimeDeviceBid(deviceDO.getTimeDeviceBid());
                    signInfo.setVerify(MachineVerifyEnum.FACE.getValue());
                    return signInfo;
                } catch (Exception e) {
                    log.error("大华ICC_打卡数据转换失败 devNo: {} data: {}", devNo, GsonUtil.toJson(attData), e);
                    return null;
                }
            }).filter(Objects::nonNull).collect(Collectors.toList());

            // Each page is signed in as soon as it is converted, so earlier pages stay recorded if
            // a later request fails; the list can be empty if every record in the page failed
            // conversion.
            actionService.signIn(cid, amType, signInfoList);
        } while (pageNum < pages);

    }

}
