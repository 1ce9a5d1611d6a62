/*
 * Pulls attendance records for one device from the ISC platform page by page and pushes them as
 * sign-in events. execute parses the command and resolves the employee number; only the ISC tag
 * goes further. iscSyncAttLog builds a single query param and loops over page numbers. Each page
 * is filtered by _iccIsAttDataAvailable, converted by toSignInfo (which maps the device person id
 * to an employee through EmployeeService), and passed to BaseActionService.signIn. The loop stops
 * when the previous page reported no next page or a page comes back empty. A failed call throws,
 * but pages already pushed stay pushed.
 */
package com.drararix.pti.device.biz.core.rl.hik.executor.cmd;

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
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.hik.isc.cons.HikIscPersonType;
import com.drararix.pti.device.platform.hik.isc.data.HikIscAttData;
import com.drararix.pti.device.platform.hik.isc.params.IscAttLogQueryParam;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscPage;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscResponse;

import java.time.LocalDateTime;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@CmdExecutor(CmdCodeEnum.SYNC_ATT_LOG)
public class HikAttLogCmdExecuteHandler extends HikAbstractCmdExecuteHandler {

    private static final Logger log = LoggerFactory.getLogger(HikAttLogCmdExecuteHandler.class);

    /**
     * Receives one batch of sign-ins per fetched page.
     */
    @Autowired
    private BaseActionService actionService;
    @Autowired
    private EmployeeService employeeService;

    @Override
    public void execute(Long cid, String devNo, String amTag, String cmdJson, String dataExt) {
        HikSyncAttLogCmd cmd = GsonUtil.fromJson(cmdJson, HikSyncAttLogCmd.class);
        AmTag hikAmTag = getAmTag(amTag);
        // Only a positive eid narrows the query to one person; see iscSyncAttLog.
        Integer eid = cmd.getEid();
        // This is resolved before the tag check, so it runs even when the tag is then rejected.
        String empNo = getActualEmpNo(cid, cmd.getEmpNo());
        if (hikAmTag == AmTag.YUN_MOIU) {
            // 云谋人脸设备
            throw new BizException("功能不支持");
        } else if (hikAmTag == AmTag.ISC) {
            // 智能柜
            iscSyncAttLog(cid, devNo, cmd.getStartTime(), cmd.getEndTime(), eid, empNo);
        } else {
            throw new BizException("功能不支持");
        }
    }

    private void iscSyncAttLog(Long cid, String devNo, LocalDateTime startTime, LocalDateTime endTime, Integer eid, String empNo) {
        // All four values are required, including empNo, even when eid is not positive and empNo
        // is then left out of the query.
        if (Argument.isBlank(devNo) || Argument.isBlank(empNo)
                || Argument.isNull(startTime) || Argument.isNull(endTime)) {
            throw new BizException("缺少参数");
        }
        IscAttLogQueryParam param = new IscAttLogQueryParam(devNo, startTime.format(DateUtils.FORMATTER), endTime.format(DateUtils.FORMATTER));
        // Only white-list persons are requested; the filter below also drops black-list and
        // unknown types from the results.
        param.setPersonType(HikIscPersonType.WHITE_LIST.getVal());
        // With a positive eid the query is limited to personId = empNo. Otherwise no person filter
        // is set, and every white-list person on the device is covered.
        if (Argument.isPositive(eid)) {
            param.setPersonId(empNo);
        }
        // Looked up once. Its timeDeviceBid is stamped on every SignInfo built in the loop.
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        boolean hasNextPage = true;
        // Starts at 0 and is pre-incremented, so the first request asks for page 1.
        int pageNum = 0;
        while (true) {
            ++pageNum;
            param.setPageNum(pageNum);
            // This checks the flag from the previous response. Trace: page 1 says
            // hasNextPage=true, so page 2 is fetched; page 2 says false, so the next pass sets
            // page 3 and returns without a call.
            if (!hasNextPage) {
                return;
            }
            // 查询考勤记录
            HikIscResponse<HikIscPage<HikIscAttData>> resp = iscDeviceApi.getAttendanceData(param);
            // A null response, an error response or a missing page body each abort the sync with
            // CmdClientException.
            if (resp == null) {
                throw new CmdClientException("调用接口失败, 返回值为空");
            }
            if (!resp.isSuccess()) {
                throw new CmdClientException(resp.getMsg());
            }
            HikIscPage<HikIscAttData> data = resp.getData();
            if (data == null) {
                throw new CmdClientException("未获取到事件数据");
            }
            // 是否有下一页
            hasNextPage = resp.getData().getHasNextPage();
            List<HikIscAttData> attDataList = resp.getData().getList();
            // An empty page ends the sync even if hasNextPage was true.
            if (Argument.isEmpty(attDataList)) {
                return;
            }
            // Records rejected by the filter or turned into null by toSignInfo are dropped without
            // notice; the remaining ones are pushed.
            List<SignInfo> signInfoList = attDataList.stream()
                    .filter(this::_iccIsAttDataAvailable)
                    .map(attData -> this.toSignInfo(cid, devNo, deviceDO.getTimeDeviceBid(), attData))
                    .filter(i -> i != null)
                    .collect(Collectors.toList());
            // 推送事件
            actionService.signIn(cid, amType, signInfoList);
        }
    }

    /**
     * Keeps a record only if it is non-null, has a known person type other than BLACK_LIST, a
     * non-blank person id and a sign time.
     */
    private boolean _iccIsAttDataAvailable(HikIscAttData attData) {
        if (attData == null) {return false;}
        // getEnum's null result for an unmatched code is treated as an unknown type below.
        HikIscPersonType personType = HikIscPersonType.getEnum(attData.getPersonType());
        if (personType == null || personType == HikIscPersonType.BLACK_LIST) {
            // 未知类型与黑名单人员不计入考勤
            return false;
        }
        if (Argument.isBlank(attData.getPersonId()) || attData.getSignTime() == null) {
            // 工号与打卡时间不能为空
            return false;
        }
        return true;
    }

    /**
     * 构建打卡事件
     *
     * @param cid           客户
     * @param devNo         设备编号
     * @param timeDeviceBid 考勤机bid
     * @param attData       考勤记录
     * @return 考勤事件
     */
    private SignInfo toSignInfo(Long cid, String devNo, String timeDeviceBid, HikIscAttData attData) {
        // Invalid inputs yield null instead of an exception; the caller filters nulls out.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)
                || Argument.isBlank(timeDeviceBid) || attData == null) {
            return null;
        }
        // 获取正向工号
        String devEmpNo = this.transferHikDevEmpNo(cid, attData.getPersonId());
        EmployeeDto emp = employeeService.findEmpByRule4Device(cid, devEmpNo);
        // When no employee matches, the record is still kept, with eid 0 and an empty job number.
        Integer itemEid = emp == null ? 0 : emp.getEid().intValue();
        String jobNo = emp == null ? "" : emp.getEmployeeCode();
        Date signTime = attData.getSignTime();
        LocalDateTime signInTime = DateUtils.dateToLocalDateTime(signTime);
        SignInfo signInfo = new SignInfo(itemEid, devNo, signInTime);
        // The raw record is kept as JSON next to the mapped fields.
        signInfo.setSourceData(GsonUtil.toJson(attData));
        signInfo.setDevEmpNo(devEmpNo);
        signInfo.setJobNo(jobNo);
        signInfo.setTimeDeviceBid(timeDeviceBid);
        // The verify mode is always FACE for records from this source.
        signInfo.setVerify(MachineVerifyEnum.FACE.getValue());
        return signInfo;
    }

    public static void main(String[] args) {
        LocalDateTime dateTime = LocalDateTime.of(2021, 10, 11, 0, 10, 0);
        String format = dateTime.format(DateUtils.FORMATTER);
        System.out.println(format);
    }
}
