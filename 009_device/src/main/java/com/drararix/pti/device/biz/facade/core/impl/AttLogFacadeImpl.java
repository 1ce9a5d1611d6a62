/*
 * Handles temporary device attendance records in three ways. It lists them for the web, adding
 * employee names and status texts. It re-checks failed records by resolving the device employee
 * number again and posting a compensating sign-in. It syncs records by comparing each one with
 * existing sign data and posting a sign-in when none is found. The sync paths read pages of
 * records, either unhandled ones on a schedule or ones matching a request filter, and pass them
 * per company to _compareData, which writes every record back as HANDLED. The re-check paths load
 * records by time range or by bid and pass each one to _checkAttLogAgain.
 */
package com.drararix.pti.device.biz.facade.core.impl;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.pagination.Page;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.bo.sign.SignData2WoquBO;
import com.drararix.pti.device.biz.core.attlog.DeviceAttlogTempService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.BaseAMCons;
import com.drararix.pti.device.biz.facade.core.IAttLogFacade;
import com.drararix.pti.device.biz.facade.device.dto.DeviceAttLog4WebDTO;
import com.drararix.pti.device.biz.mapstruct.AttLogMapStruct;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.cons.ProcessStatus;
import com.drararix.pti.device.dal.cons.TaskStatus;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.query.attlog.DeviceAttlogTempQuery;
import com.drararix.pti.device.domain.request.attlog.DeviceAttLogCheckAgainRequest;
import com.drararix.pti.device.utils.bean.util.DataTransferUtil;
import com.drararix.time.device.domain.dto.MachineSignInfoDto;
import com.drararix.time.device.domain.dto.sign.AttendanceMsgDto;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 考勤记录
 **/
@Service
public class AttLogFacadeImpl implements IAttLogFacade, BaseAMCons {

    private static final Logger log = LoggerFactory.getLogger(AttLogFacadeImpl.class);

    @Autowired
    private MachineService machineService;

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private DeviceAttlogTempService attlogTempService;

    @Autowired
    private AttLogMapStruct mapStruct;

    @Autowired
    private EmployeeService employeeService;

    @Override
    public Page<DeviceAttLog4WebDTO> pageList4Web(DeviceAttlogTempQuery query) {
        // A null query or non-positive cid returns an empty page, but a missing or invalid time
        // range throws.
        if (query == null || Argument.isNotPositive(query.getCid())) {
            return new Page<>();
        }
        LocalDateTime createStart = query.getGmtCreateStart();
        LocalDateTime createEnd = query.getGmtCreateEnd();
        boolean noCreateTimeRange = Argument.isNull(query.getGmtCreateStart()) || Argument.isNull(query.getGmtCreateEnd());
        if (noCreateTimeRange) {
            throw new BizException("创建时间范围 不能为空");
        }
        boolean isAfter = createStart.isAfter(createEnd);
        if (isAfter) {
            throw new BizException("创建时间范围 开始时间 不能大于 结束时间");
        }
        // toDays truncates, so a range of 31 days and 23 hours is accepted while 32 full days is
        // rejected.
        long days = Duration.between(createStart, createEnd).toDays();
        if (days > 31) {
            throw new BizException("创建时间范围 不能超过一个月");
        }
        query.setOrderBy("id+0 desc");
        PageList<DeviceAttlogTempDO> pageList = attlogTempService.listPage(query);
        Page<DeviceAttlogTempDO> pageData = DataTransferUtil.pageList2Page(query, pageList);
        // The result page takes its totals from the DO page and receives the mapped rows at the
        // end.
        Page<DeviceAttLog4WebDTO> page = new Page<>(pageData.getTotalItem(), pageData.getTotalPage(), pageData.getPageSize());

        List<DeviceAttLog4WebDTO> dataList = mapStruct.transferList4Web(pageData.getList());
        if (Argument.isNotEmpty(dataList)) {
            // Only positive, distinct eids are looked up, so 20 rows belonging to 5 employees need
            // one call with 5 eids.
            List<Integer> eids = dataList.stream().filter(i -> Argument.isPositive(i.getEid())).map(DeviceAttLog4WebDTO::getEid).distinct().collect(Collectors.toList());
            List<EmployeeDto> empList = employeeService.listByEids(query.getCid(), eids, "");
            // When two entries share an eid, the later one wins; an empty result gives an empty
            // map, so those rows keep no name or code.
            Map<Integer, EmployeeDto> empMap = Argument.isEmpty(empList) ? new HashMap<>() : empList.stream().collect(Collectors.toMap(EmployeeDto::getEid, Function.identity(), (x, y) -> y));
            dataList.forEach(item -> {
                EmployeeDto emp = empMap.get(item.getEid());
                if (emp != null) {
                    item.setEmployeeCode(emp.getEmployeeCode());
                    item.setFullName(emp.getFullName());
                }
                // An unknown protocol type or task status falls back to an empty description,
                // while an unknown verify type shows its raw value instead.
                AMProtocolType amType = AMProtocolType.getEnum(item.getAmType());
                item.setAmTypeDesc(amType != null ? amType.getDesc() : "");

                TaskStatus taskStatus = TaskStatus.getStatus(item.getTaskStatus());
                item.setTaskStatusDesc(taskStatus != null ? taskStatus.getDesc() : "");

                MachineVerifyEnum verify = MachineVerifyEnum.getEnum(item.getVerifyType());
                item.setVerifyTypeDesc(verify == null ? item.getVerifyType() : verify.getDesc());
            });
        }
        page.setList(dataList);
        return page;
    }

    @Override
    public void checkAgain(DeviceAttLogCheckAgainRequest request) {
        // Unless both time bounds are given, nothing is re-checked.
        if (Argument.isNull(request.getGmtCreateStart()) || Argument.isNull(request.getGmtCreateEnd())) {
            return;
        }
        DeviceAttlogTempQuery query = new DeviceAttlogTempQuery();
        query.setGmtCreateStart(request.getGmtCreateStart());
        query.setGmtCreateEnd(request.getGmtCreateEnd());
        // eid 0 together with ERROR_UNKNOWN_USER selects records whose employee was never matched;
        // counting is off because the loop stops at the first empty page.
        query.setEid(0);
        query.setCountOrNot(false);
        query.setPageSize(500);
        query.setTaskStatus(TaskStatus.ERROR_UNKNOWN_USER.getStatus());
        // Every matching row is collected before any is processed, because _checkAttLogAgain
        // rewrites the task status that this query filters on.
        int nowPageIndex = 0;
        PageList<DeviceAttlogTempDO> pageList;
        List<DeviceAttlogTempDO> pending = new ArrayList<>();
        do {
            ++nowPageIndex;
            query.setNowPageIndex(nowPageIndex);
            pageList = attlogTempService.listPage(query);
            if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
                break;
            }
            pending.addAll(pageList.getResult());
        } while (Argument.isNotEmpty(pageList));
        // _checkAttLogAgain catches its own exceptions, so one failing record does not stop the
        // rest.
        pending.forEach(item -> {
            _checkAttLogAgain(item);
        });
    }

    @Override
    public void checkAgain(Long cid, List<String> bids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(bids)) {
            return;
        }
        // Only records that exist under this cid for the given bids are re-checked.
        List<DeviceAttlogTempDO> attLogList = attlogTempService.findBids(cid, bids);
        if (Argument.isEmpty(attLogList)) {
            return;
        }
        attLogList.forEach(item -> _checkAttLogAgain(item));
    }

    @Override
    public Response syncAttLog(SignData2WoquBO bo) {
        Long cid = bo.getCid();
        // A missing cid gives an error response; any exception from the sync is also turned into
        // an error response carrying its message.
        if (Argument.isNotPositive(cid)) {
            return Response.error("缺少参数");
        }
        try {
            log.error("syncAttLog 开始同步考勤记录，params : {}", GsonUtil.toJson(bo));
            long start = System.currentTimeMillis();
            _syncAllAttlog(bo);
            long end = System.currentTimeMillis();
            log.error("syncAttLog 结束同步考勤记录，consume_time : {} ms", (end - start));
        } catch (Exception e) {
            log.error("syncAttLog 同步考勤记录失败，msg: {}", e.getMessage());
            return Response.error(e.getMessage());
        }
        return Response.success();
    }

    @Override
    public void syncAttLog() {
        log.error("syncAttLog 开始同步考勤记录");
        long start = System.currentTimeMillis();
        try {
            List<DeviceAttlogTempDO> dataList;
            do {
                dataList = attlogTempService.listUnhandledSummaryData(500);
                if (Argument.isEmpty(dataList)) {
                    // Returning inside the try still runs the finally block, so the elapsed time
                    // is logged on a normal end and on a failure.
                    return;
                }
                log.info("attlog_startSyncSignData, data size: {}", dataList.size());
                // Rows are grouped by cid because _compareData resolves employees and sign data
                // for a single company.
                Map<Long, List<DeviceAttlogTempDO>> collectMap = dataList.stream().collect(Collectors.groupingBy(BaseDO::getCid));
                collectMap.forEach((cid, result) -> {
                    _compareData(cid, result);
                });
            } while (Argument.isNotEmpty(dataList));
        } catch (Exception e) {
            log.error("syncAttLog 同步考勤记录失败，msg: {}", e.getMessage());
        } finally {
            long end = System.currentTimeMillis();
            log.error("syncAttLog 结束同步考勤记录，consume_time : {} ms", end - start);
        }
    }

    private void _syncAllAttlog(SignData2WoquBO req) {
        Long cid = req.getCid();
        String amType = req.getAmType();
        String devNo = req.getDevNo();
        Integer loopCount = req.getLoopCount();
        Long startId = req.getStartId();
        Long endId = req.getEndId();
        LocalDateTime startClockTime = req.getStartClockTime();
        LocalDateTime endClockTime = req.getEndClockTime();
        Integer taskStatus = req.getTaskStatus();
        Integer processStatus = req.getProcessStatus();
        DeviceAttlogTempQuery query = new DeviceAttlogTempQuery(cid);
        query.setStartSignTime(startClockTime);
        query.setEndSignTime(endClockTime);
        query.setStartId(startId);
        query.setEndId(endId);
        query.setDevNo(devNo);
        query.setAmType(amType);
        // The task status filter applies only when one is given, while the process status defaults
        // to UNHANDLED.
        if (Argument.isNotNull(taskStatus)) {
            query.setTaskStatus(taskStatus);
        }
        if (Argument.isNotNull(processStatus)) {
            query.setProcessStatus(processStatus);
        } else {
            query.setProcessStatus(ProcessStatus.UNHANDLED.getStatus());
        }
        // Pages are read from the given page index onwards before any row is processed, so rows
        // leaving the status filter do not shift later pages.
        int pageIndex = Argument.isPositive(req.getNowPageIndex()) ? req.getNowPageIndex() : 1;
        // The page size comes straight from the request.
        query.setPageSize(req.getPageSize());
        query.setCountOrNot(false);
        PageList<DeviceAttlogTempDO> attlogPageList = null;
        List<DeviceAttlogTempDO> pending = new ArrayList<>();
        long start = System.currentTimeMillis();
        int loopIndex = 0;
        do {
            loopIndex++;
            // A positive loopCount caps the number of pages, e.g. 3 reads pageIndex through
            // pageIndex+2; null or non-positive reads until a page comes back empty.
            if (Argument.isPositive(loopCount) && loopIndex > loopCount) {
                break;
            }
            query.setNowPageIndex(pageIndex++);
            attlogPageList = attlogTempService.listSummaryPage(query);
            if (Argument.isEmpty(attlogPageList)) {
                break;
            }
            List<DeviceAttlogTempDO> result = attlogPageList.getResult();
            if (Argument.isEmpty(result)) {
                break;
            }
            log.info("attlog_startSyncSignData, data size: {}", result.size());
            pending.addAll(result);
        } while (Argument.isNotEmpty(attlogPageList));
        // All collected rows go through one call, so they share its device cache.
        _compareData(cid, pending);
        long end = System.currentTimeMillis();
        log.info("attlog_endSyncSignData, consume time: {} ms", end - start);
    }

    /**
     * Each record is handled on its own. A failure is logged and saved as a HANDLED error so that
     * the rest of the batch continues. Devices are cached by devNo for this call only.
     */
    private void _compareData(Long cid, List<DeviceAttlogTempDO> attlogList) {
        Map<String, DeviceDO> machineMap = new HashMap<>();
        for (DeviceAttlogTempDO attlogTemp : attlogList) {
            try {
                String amType = attlogTemp.getAmType();
                Integer eid = attlogTemp.getEid();
                LocalDateTime signTime = attlogTemp.getSignTime();
                String devNo = attlogTemp.getDevNo();
                String devEmpNo = attlogTemp.getDevEmpNo();
                // Rows without a positive eid are resolved from devEmpNo; on failure
                // checkAndConvertEid has already saved the row, so continue skips the update
                // below.
                if (Argument.isNotPositive(eid)) {
                    Integer afterCheckEid = checkAndConvertEid(cid, devEmpNo, attlogTemp);
                    if (Argument.isNotPositive(afterCheckEid)) {
                        continue;
                    }
                    eid = afterCheckEid;
                }
                attlogTemp.setEid(eid);
                // If sign data exists at that time the record is marked HAS_SIGN; otherwise it is
                // marked MISS_SIGN and a sign-in is posted using the cached device.
                List<AttendanceMsgDto> signData = machineService.findEmpSignInData(cid, eid, signTime);
                if (Argument.isEmpty(signData)) {
                    log.info("attlog_missSign, data：{}", GsonUtil.toJson(attlogTemp));
                    attlogTemp.setMessage("考勤记录缺失");
                    attlogTemp.setTaskStatus(TaskStatus.MISS_SIGN.getStatus());
                    attlogTemp.setGmtProcessed(LocalDateTime.now());
                    attlogTemp.setProcessStatus(ProcessStatus.HANDLED.getStatus());
                    DeviceDO deviceDO = machineMap.get(devNo);
                    if (deviceDO == null) {
                        deviceDO = deviceService.findByDevNo(AMProtocolType.getEnum(amType), devNo);
                        machineMap.put(devNo, deviceDO);
                    }
                    MachineVerifyEnum verifyEnum = MachineVerifyEnum.getEnum(attlogTemp.getVerifyType());
                    machineService.signIn4Machine(cid, _transferSignInfo(deviceDO, eid, signTime, verifyEnum));
                } else {
                    attlogTemp.setTaskStatus(TaskStatus.HAS_SIGN.getStatus());
                    attlogTemp.setGmtProcessed(LocalDateTime.now());
                    attlogTemp.setProcessStatus(ProcessStatus.HANDLED.getStatus());
                }
                // One selective update saves the resolved eid, the statuses, and the processed
                // time together.
                attlogTempService.updateSelectiveData(attlogTemp);
            } catch (Exception e) {
                log.error("attlog_compareData failed, msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
                // Failed rows are still marked HANDLED, with the exception message kept for
                // diagnosis.
                attlogTemp.setTaskStatus(TaskStatus.ERROR.getStatus());
                attlogTemp.setProcessStatus(ProcessStatus.HANDLED.getStatus());
                attlogTemp.setMessage(e.getMessage());
                attlogTempService.updateSelectiveData(attlogTemp);
            }
        }
    }

    /**
     * Builds the sign-in request from the device's time-device bid and devNo, together with the
     * record's eid, sign time and verify value.
     */
    private MachineSignInfoDto _transferSignInfo(DeviceDO deviceDO, Integer eid, LocalDateTime signTime, MachineVerifyEnum verify) {
        MachineSignInfoDto signInfoDto = new MachineSignInfoDto();
        signInfoDto.setEid(eid);
        signInfoDto.setDeviceBid(deviceDO.getTimeDeviceBid());
        signInfoDto.setDevNo(deviceDO.getDevNo());
        signInfoDto.setVerify(verify.getValue());
        signInfoDto.setSignInTime(signTime);
        return signInfoDto;
    }

    /**
     * Returns 0 when no employee matches, after saving the row as ERROR_UNKNOWN_USER and HANDLED;
     * the caller treats a non-positive result as a skip.
     */
    private Integer checkAndConvertEid(Long cid, String devEmpNo, DeviceAttlogTempDO attlogTemp) {
        Integer eid = devEmpNoToEid(cid, attlogTemp.getAmType(), devEmpNo);
        if (Argument.isNotPositive(eid)) {
            log.error("考勤机记录同步 无法匹配的人员, cid：{} amType: {} devNo: {} devEmpNo: {}", cid, attlogTemp.getAmType(), attlogTemp.getDevNo(), devEmpNo);
            TaskStatus taskStatus = TaskStatus.ERROR_UNKNOWN_USER;
            attlogTemp.setMessage(taskStatus.getDesc());
            attlogTemp.setTaskStatus(taskStatus.getStatus());
            attlogTemp.setGmtProcessed(LocalDateTime.now());
            attlogTemp.setProcessStatus(ProcessStatus.HANDLED.getStatus());
            attlogTempService.updateSelectiveData(attlogTemp);
            return 0;
        }
        return eid;
    }

    private void _checkAttLogAgain(DeviceAttlogTempDO item) {
        Long cid = item.getCid();
        String devEmpNo = item.getDevEmpNo();
        String amType = item.getAmType();
        // A record that already has an eid and a non-error status returns before the try, so it is
        // not saved again.
        if (Argument.isPositive(item.getEid()) && !TaskStatus.isError(item.getTaskStatus())) {
            return;
        }
        try {
            Integer eid = devEmpNoToEid(cid, amType, devEmpNo);
            item.setGmtProcessed(LocalDateTime.now());
            // For an unknown user, returning inside the try still reaches the finally update,
            // which saves the new status and processed time; the process status is left unchanged.
            if (Argument.isNotPositive(eid)) {
                TaskStatus taskStatus = TaskStatus.ERROR_UNKNOWN_USER;
                item.setTaskStatus(taskStatus.getStatus());
                item.setMessage(taskStatus.getDesc());
                return;
            }
            // If the device is missing, the record is saved as ERROR with a device-not-found
            // message and no sign-in is posted.
            DeviceDO deviceDO = deviceService.findByDevNo(amType, item.getDevNo());
            if (deviceDO == null) {
                item.setTaskStatus(TaskStatus.ERROR.getStatus());
                item.setMessage("设备不存在");
                return;
            }
            String timeDeviceBid = deviceDO.getTimeDeviceBid();
            MachineSignInfoDto signDto = toSignInfo(timeDeviceBid, amType, item.getDevNo(), eid, item.getSignTime(), item.getVerifyType());
            // The sign-in is posted before the eid is stored on the record, so a failed post
            // leaves the eid unset and the record saved as ERROR.
            machineService.signIn4Machine2(cid, signDto);
            item.setEid(eid);
            item.setTaskStatus(TaskStatus.COMPENSATE_SIGN.getStatus());
            item.setMessage("复核补偿");
        } catch (Exception e) {
            log.error("考勤记录复核失败 data: {} msg: {} stackTrace: {}", item, e.getMessage(), e.getStackTrace());
            // Only the exception path sets the process status to HANDLED in this method.
            item.setTaskStatus(TaskStatus.ERROR.getStatus());
            item.setProcessStatus(ProcessStatus.HANDLED.getStatus());
            item.setMessage(e.getMessage());
        } finally {
            // Every outcome that enters the try is saved here.
            attlogTempService.updateSelectiveData(item);
        }
    }

}
