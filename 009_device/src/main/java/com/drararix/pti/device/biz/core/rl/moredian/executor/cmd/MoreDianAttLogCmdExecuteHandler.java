/*
 * Pulls attendance records for one device and time window from the MoreDian OP record API, page by
 * page. Each successful verification becomes a SignInfo passed to the sign-in service. The command
 * JSON is read as a HikSyncAttLogCmd, and only the MORE_DIAN_OP tag is served. Each page is
 * converted and submitted before the next is requested, so earlier pages are already signed in if
 * a later request fails.
 */
package com.drararix.pti.device.biz.core.rl.moredian.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.DateUtils;
import com.drararix.commons.util.GsonUtil;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikSyncAttLogCmd;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.common.annotation.CmdExecutor;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.platform.moredian.op.MDOPRecordApi;
import com.drararix.pti.device.platform.moredian.op.req.MDOPPaginatorReq;
import com.drararix.pti.device.platform.moredian.op.req.MDOPRecordListReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPPageResp;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPRecord;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@CmdExecutor(CmdCodeEnum.SYNC_ATT_LOG)
public class MoreDianAttLogCmdExecuteHandler extends MoreDianAbstractCmdExecuteHandler {

    @Autowired
    private BaseActionService actionService;

    @Autowired
    private EmployeeService employeeService;

    @Autowired
    private MDOPRecordApi mdopRecordApi;



    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        HikSyncAttLogCmd cmd = GsonUtil.fromJson(cmdJson, HikSyncAttLogCmd.class);
        AmTag hikAmTag = getAmTag(amTag);
        if (hikAmTag == AmTag.MORE_DIAN_OP) {
            mdopSyncAttLog(cid, devNo, cmd.getStartTime(), cmd.getEndTime(), cmd.getEid(), cmd.getEmpNo());
        } else {
            throw new BizException("功能不支持");
        }
    }


    private void mdopSyncAttLog(Long cid, String devNo, LocalDateTime startTime, LocalDateTime endTime, Integer eid, String empNo) {
        // eid and employee number are optional. The device number and both times are required.
        if (Argument.isBlank(devNo) || Argument.isNull(startTime) || Argument.isNull(endTime)) {
            throw new BizException("缺少参数");
        }
        MDOPRecordListReq req = new MDOPRecordListReq();
        req.setDeviceSn(devNo);
        req.setStartTimeStr(startTime.format(DateUtils.FORMATTER));
        req.setEndTimeStr(endTime.format(DateUtils.FORMATTER));
        MDOPPaginatorReq paginatorReq = new MDOPPaginatorReq();
        // The page number starts at 0 and is raised before each request, so the first request asks
        // for page 1, with up to 50 records per page.
        int pageNum = 0;
        int pageSize = 50;
        paginatorReq.setPageSize(pageSize);
        req.setPaginator(paginatorReq);
        // A positive eid turns on the member-name filter, and the employee number is what gets
        // sent as that name.
        if (Argument.isPositive(eid)) {
            req.setMemberName(empNo);
        }
        // Looked up once, outside the loop; its timeDeviceBid is copied onto every SignInfo.
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        long tempTotal = 0;
        long total = 0;
        do {
            pageNum++;
            paginatorReq.setPageNum(pageNum);
            MDOPPageResp<MDOPRecord> mdopPageResp = mdopRecordApi.recordList(cid, req);
            List<MDOPRecord> recordList = mdopPageResp.getList();
            // The reported total is refreshed from every page and compared in the loop condition
            // with the record capacity fetched so far.
            total = mdopPageResp.getPageTotal();
            // An empty page ends the sync at once, even if the total suggests more.
            if (Argument.isEmpty(recordList)) {
                return;
            }
            // Only records with a successful verification, a verify time and a job number are
            // kept; the rest are dropped without a log.
            List<SignInfo> signInfoList = recordList.stream().filter(i -> i.isVerifySuccess() && i.getVerifyTime() != null && Argument.isNotBlank(i.getJobNum())).map(attData -> {
                EmployeeDto emp = employeeService.findEmpByRule4Device(cid, attData.getJobNum());
                // Job numbers with no matching employee still produce a sign-in, with eid 0 and an
                // empty jobNo, while devEmpNo keeps the device's number.
                Integer itemEid = (emp == null) ? 0 : emp.getEid().intValue();
                String jobNo = (emp == null) ? "" : emp.getEmployeeCode();
                // The verify time is epoch milliseconds, turned into local time in the server's
                // default zone.
                LocalDateTime signTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(attData.getVerifyTime()), ZoneId.systemDefault());
                SignInfo signInfo = new SignInfo(itemEid, devNo, signTime);
                signInfo.setSourceData(GsonUtil.toJson(attData));
                signInfo.setJobNo(jobNo);
                signInfo.setDevEmpNo(attData.getJobNum());
                // Every record here is stamped as a face verification.
                signInfo.setTimeDeviceBid(deviceDO.getTimeDeviceBid());
                signInfo.setVerify(MachineVerifyEnum.FACE.getValue());
                return signInfo;
            }).collect(Collectors.toList());
            // Each page goes to the sign-in service as its own batch.
            actionService.signIn(cid, amType, signInfoList);
            // The loop runs while pageNum times 50 is below the total. For a total of 120, page 2
            // gives 100, still below 120, so page 3 is fetched; 150 then stops the loop.
            tempTotal = pageNum * pageSize;
        } while (tempTotal < total);
    }



}
