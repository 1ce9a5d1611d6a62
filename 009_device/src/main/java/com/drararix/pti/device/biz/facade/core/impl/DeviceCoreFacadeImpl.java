/*
 * Turns device-management calls into work for per-protocol IAMProtocol handlers and for the
 * device, command, employee and statistics services. Handlers are looked up in an EnumMap keyed by
 * AMProtocolType that CoreInitFacade holds. Most command-creating methods run in the same order:
 * validate the input, get the handler, turn employee ids into protocol info objects, queue
 * commands through the handler, clear the device's command cache, then publish a command event.
 * Employee number and name on those info objects come from _initBaseInfo, which applies the
 * company's empNoRule. Methods called from the device side (consumeCmd, responseCmd, signIn) take
 * the company id from the stored device record. Bio imports end by queuing a
 * sync-employee-to-device task.
 */
package com.drararix.pti.device.biz.facade.core.impl;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.collect.Lists;
import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.EmpTaskType;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.config.DeviceConfigService;
import com.drararix.pti.device.biz.core.custom.CustomBizHandler;
import com.drararix.pti.device.biz.core.device.DeviceEmpTaskService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.device.DeviceStatisticsService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.CardData;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.biz.facade.core.CoreFacade;
import com.drararix.pti.device.biz.facade.core.CoreInitFacade;
import com.drararix.pti.device.biz.facade.core.IAmProtocolHandlerFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.log.LogFacade;
import com.drararix.pti.device.biz.fun.EmpMatchRuleService;
import com.drararix.pti.device.biz.mapstruct.BeanMapStruct;
import com.drararix.pti.device.biz.processor.emp.DeviceEmpTaskProcessorExecutor;
import com.drararix.pti.device.biz.processor.emp.impl.SyncEmpToDevParam;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.common.cons.RoleEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.config.woqu.WoquConfig;
import com.drararix.pti.device.dal.model.PtiDeviceConfigDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.dal.model.device.DeviceEmpTaskDO;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdRespDTO;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.core.DeviceAnyCmdRequest;
import com.drararix.pti.device.domain.request.core.DeviceAttendanceRecordRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespRequest;
import com.drararix.pti.device.domain.request.core.DeviceKqCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.request.signin.DeviceSignInCustomRequest;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;
import com.drararix.time.device.domain.dto.machine.ICDto;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;

/**
 * 入口类: 调用核心服务(协议)
 *
 */
@Service("deviceCoreFacadeImpl")
public class DeviceCoreFacadeImpl extends CoreFacade implements IDeviceCoreFacade {

    private static final Logger log = LoggerFactory.getLogger(DeviceCoreFacadeImpl.class);

    /**
     * Holds the allAms map read by _getAllAms; every protocol lookup in this class goes through
     * it.
     */
    @Autowired
    private CoreInitFacade coreInitFacade;

    @Autowired
    private WoquConfig woquConfig;

    @Autowired
    private EmployeeService employeeService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private MachineService machineService;

    @Autowired
    private BaseActionService actionService;

    /**
     * Supplies the per-company config whose empNoRule decides how employee numbers are built in
     * _initBaseInfo and _getEmpNo.
     */
    @Autowired
    private DeviceConfigService deviceConfigService;

    @Autowired
    private BeanMapStruct beanMapStruct;

    @Autowired
    private CustomBizHandler customBizHandler;

    @Autowired
    private IAmProtocolHandlerFacade amProtocolHandlerFacade;

    @Autowired
    private DeviceStatisticsService deviceStatisticsService;
    /**
     * Maps a device-side employee number to an employee in signIn.
     */
    @Autowired
    private EmpMatchRuleService matchRuleService;

    @Autowired
    private LogFacade logFacade;

    /**
     * Together with processorExecutor below, _sync2Device uses it to create and run
     * sync-employee-to-device tasks after bio imports.
     */
    @Autowired
    private DeviceEmpTaskService empTaskService;

    @Autowired
    private DeviceEmpTaskProcessorExecutor processorExecutor;

    /**
     * Returned as the message of a success response, not an error, when the employee is terminated
     * or illegal; in that case nothing is queued.
     */
    private static final String ERR_EMP_MSG = "离职或非法员工无权限进行数据变更";

    /**
     * Reads the map from coreInitFacade on every call, so lookups see whatever that facade holds
     * at call time.
     */
    private EnumMap<AMProtocolType, IAMProtocol> _getAllAms() {
        return this.coreInitFacade.allAms;
    }

    /**
     * 获取协议
     *
     * @param amType
     * @return
     */
    private IAMProtocol _getAmProtocol(AMProtocolType amType) {
        // Yields null when no handler is registered for amType, which is what the 未知协议 checks in
        // callers test for.
        return _getAllAms().get(amType);
    }

    /**
     * 注册设备
     */
    @Override
    public Response bindDevice(Long cid, AMProtocolType amType, DeviceBO deviceBO) {
        String devNo = deviceBO.getDevNo();
        if (Argument.isNotPositive(cid) || Argument.isNull(amType) || Argument.isBlank(devNo)) {
            return Response.error("缺少参数");
        }

        // A found record with a positive cid is already bound to a company and is refused. A
        // record without a positive cid is reused through rebind further down, keeping its bid.
        DeviceDO dbDevice = deviceService.findByDevNoWithoutCache(amType, devNo);
        // 判断设备是否已被绑定
        if (Argument.isNotNull(dbDevice) && Argument.isPositive(dbDevice.getCid())) {
            return Response.error("设备已被绑定");
        }

        IAMProtocol protocol = _getAmProtocol(amType);
        if (protocol == null) {
            return Response.error("未知协议考勤机");
        }

        // 如果正在删除，清除cmd后提示重试
        long unhandledCmdCount = actionService.getUnhandledCmdCount(cid, amType.getValue(), devNo);
        // Pending commands from an earlier binding block the bind: they are cleared and an error
        // is returned. For example, 3 leftover commands give an error naming 3, and a later call
        // proceeds once getUnhandledCmdCount returns 0.
        if (unhandledCmdCount > 0) {
            actionService.clearCmd(cid, amType.getValue(), devNo);
            return Response.error("正在处理上一次删除前的指令，目前剩余 " + unhandledCmdCount + " 条数据，请稍后重试");
        }
        String devName = deviceBO.getDevName();
        String deviceInfoExt = deviceBO.getDeviceInfoExt();
        Map<String, Object> machineCustomData = deviceBO.getMachineCustomData();

        RegisterInfo registerInfo = new RegisterInfo(cid, devNo);
        registerInfo.setAmTag(deviceBO.getAmTag());
        registerInfo.setDevName(devName);
        // Only protocol types that need extension data send deviceInfoExt to register. For other
        // types it is set to null on the BO, so saveDevice or rebind get no extension data.
        if (amType.needExtData()) {
            registerInfo.setDeviceInfoExt(deviceInfoExt);
        } else {
            deviceBO.setDeviceInfoExt(null);
        }

        Response resp = Response.success();
        // Imported devices skip protocol registration; resp stays success, so the save below still
        // runs.
        if (!deviceBO.isImport()) {
            resp = protocol.register(registerInfo);
        }

        // Saving, custom data handling and the statistics counter run only after a successful
        // register. A failed register response is returned unchanged and nothing is stored.
        if (resp.isSuccess()) {
            String deviceBid;
            // An existing unbound record is rebound under its own bid rather than inserted again.
            if (Argument.isNotNull(dbDevice)) {
                deviceBO.setBid(dbDevice.getBid());
                deviceBid = deviceService.rebind(deviceBO);
            } else {
                deviceBid = deviceService.saveDevice(deviceBO);
            }
            // 自定义考勤机属性处理
            customBizHandler.handleDeviceExtData(cid, deviceBid, machineCustomData);
            // A statistics failure is logged and swallowed, so it cannot turn a completed bind
            // into an error.
            try {
                this.deviceStatisticsService.doIncrease(cid, amType.getValue());
            } catch (Exception e) {
                log.error("deviceStatisticsService_doIncrease failed msg: {}", e.getMessage());
            }
        }
        return resp;
    }

    @Override
    public Response updateDevice(Long cid, AMProtocolType amType, DeviceBO deviceBO) {
        // The device is found by cid plus timeDeviceBid, so a timeDeviceBid that belongs to
        // another company gives 未知设备.
        if (Argument.isNotPositive(cid) || Argument.isNull(amType) || deviceBO == null
            || Argument.isBlank(deviceBO.getDevNo()) || Argument.isBlank(deviceBO.getTimeDeviceBid())) {
            return Response.error("缺少参数");
        }

        DeviceDO deviceDO = deviceService.findByTimeDeviceBid(cid, deviceBO.getTimeDeviceBid());
        if (deviceDO == null) {
            return Response.error("未知设备");
        }

        IAMProtocol protocol = _getAmProtocol(amType);
        if (protocol == null) {
            return Response.error("未知协议考勤机");
        }

        // 设置额外信息
        String deviceBid = deviceDO.getBid();
        String deviceInfoExt = deviceBO.getDeviceInfoExt();
        // The handler may rewrite the extension data. It is called for every protocol type, but
        // its result is stored only when needExtData is true (see below).
        deviceInfoExt = protocol.handleUpdateExtData(cid, deviceBid, deviceBO.getDevName(), deviceInfoExt);

        // 自定义考勤机属性处理
        customBizHandler.handleDeviceExtData(cid, deviceBid, deviceBO.getMachineCustomData());

        // 更新信息
        if (amType.needExtData()) {
            // For types without extension data, the value returned by handleUpdateExtData is
            // discarded and the stored extension data is left as it was.
            deviceDO.setDeviceInfoExt(deviceInfoExt);
        }
        // Name and tag are copied from the request on every update; the stored devNo and amType
        // are not touched here.
        deviceDO.setDevName(deviceBO.getDevName());
        deviceDO.setAmTag(deviceBO.getAmTag());

        deviceService.updateDevice(deviceDO);
        return Response.success();
    }

    @Override
    public Response unbindDevice(Long cid, List<String> timeDeviceBids) {
        // An empty device lookup is a success, so unknown timeDeviceBids are ignored rather than
        // reported.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(timeDeviceBids)) {
            return Response.error("缺少参数");
        }
        List<DeviceDO> deviceList = deviceService.findByTimeDeviceBids(cid, timeDeviceBids);
        if (Argument.isEmpty(deviceList)) {
            return Response.success();
        }

        // Grouping by the stored amType string lets one handler serve each group of devices.
        Map<String, List<DeviceDO>> amTypeMap = deviceList.stream().collect(Collectors.groupingBy(DeviceDO::getAmType));
        Response resp = Response.success();
        for (Map.Entry<String, List<DeviceDO>> item : amTypeMap.entrySet()) {
            String amType = item.getKey();
            List<DeviceDO> itemDeviceList = item.getValue();
            IAMProtocol protocol = this._getAmProtocol(AMProtocolType.getEnum(amType));
            if (protocol == null) {
                // Returning here stops the loop. Groups handled before the unknown type are
                // already unbound, and the rest are untouched. groupingBy builds a HashMap, so
                // group order is not fixed.
                return Response.error("未知协议考勤机");
            }
            for (DeviceDO device : itemDeviceList) {
                String devNo = device.getDevNo();
                String timeDeviceBid = device.getTimeDeviceBid();
                Response response = protocol.delete(cid, devNo);
                // A failed protocol delete is only logged. The local unbind, command clearing,
                // custom data removal and counter decrement still run for that device.
                if (!response.isSuccess()) {
                    log.error("设备删除响应失败: {}", response.getMsg());
                }
                this.deviceService.unbindDevice(cid, timeDeviceBid);
                // Clears the device's queued commands after the unbind. Passing null custom data
                // on the next line lets the handler drop that device's custom attributes.
                this.actionService.clearCmd(cid, amType, devNo);
                // 自定义考勤机属性处理
                customBizHandler.handleDeviceExtData(cid, device.getBid(), null);
                try {
                    this.deviceStatisticsService.doReduce(cid, device.getAmType());
                } catch (Exception e) {
                    log.error("deviceStatisticsService_doReduce failed msg: {}", e.getMessage());
                }
            }
        }
        // resp is never reassigned, so reaching this line always means success, whatever
        // individual deletes returned.
        return resp;
    }

    @Override
    public Response<DeviceDto> findDevice(Long cid, String timeDeviceBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(timeDeviceBid)) {
            return Response.error("参数异常");
        }
        DeviceDO deviceDO = deviceService.findByTimeDeviceBid(cid, timeDeviceBid);
        // A missing device gives a success response with no data, not an error.
        if (deviceDO == null) {
            return Response.success();
        }
        DeviceDto deviceDto = beanMapStruct.transfer(deviceDO);
        AMProtocolType amType = AMProtocolType.getEnum(deviceDO.getAmType());
        // Known types without extension data get an empty string. An amType string that getEnum
        // cannot map leaves the mapped value as it is.
        if (amType != null && !amType.needExtData()) {
            deviceDto.setDeviceInfoExt("");
        }
        // 自定义属性处理
        customBizHandler.generateDeviceData(cid, deviceDto);
        return Response.success(deviceDto);
    }

    @Override
    public Response saveEmpCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> addEids,
            List<Integer> delEids, CmdAction action) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            return Response.success("参数不正确");
        }
        IAMProtocol protocol = _getAmProtocol(amType);

        // 管理员查询
        List<Integer> adminsEids = null;
        // Admin eids are loaded only when the protocol supports admins for this company. Otherwise
        // the list stays null, and _eid2EmpInfo gives no one the ADMIN perm.
        if (this.amProtocolHandlerFacade.isSupportAdmin(cid, amType)) {
            adminsEids = this.machineService.getAdmins(amType.getValue(), devNo);
        }

        // 删除
        List<EmpInfo> delEmpList = _eid2EmpInfo(cid, adminsEids, delEids);
        // Deletes are queued before adds. An eid present in both lists therefore ends with its add
        // command queued after its delete.
        if (Argument.isNotEmpty(delEmpList)) {
            protocol.delEmpCmd(cid, devNo, delEmpList, action);
        }

        // 新增
        List<EmpInfo> addEmpList = _eid2EmpInfo(cid, adminsEids, addEids);
        if (Argument.isNotEmpty(addEmpList)) {
            protocol.createEmpCmd(cid, devNo, addEmpList, action);
        }

        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);
        // Order matters here: the handler writes the commands, the per-device cache is cleared,
        // then the event is published for this company, protocol value and device. Every
        // command-creating method below repeats this order.
        this.publishCmdEvent(cid, amType.getValue(), devNo);
        return Response.success();
    }

    @Override
    public void saveOrUpdateAdmin(Long cid, AMProtocolType amType, String devNo, List<Integer> addEids,
            List<Integer> delEids, CmdAction action) {
        // Unlike most methods here, bad input throws BizException instead of returning an error
        // response.
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)) {
            throw new BizException("参数不正确");
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        // 管理员查询
        List<Integer> adminEids = this.machineService.getAdmins(amType.getValue(), devNo);
        if (Argument.isNotEmpty(delEids)) {
            if (Argument.isNotEmpty(adminEids)) {
                List<Integer> delEidList = delEids.stream()
                    .filter(delEid -> !adminEids.contains(delEid)).collect(Collectors.toList());
            }
            // Each positive eid in delEids becomes an EmpInfo carrying the ADMIN perm, with empNo
            // and name filled by _initBaseInfo, before the delete-admin command is queued.
            protocol.createDelAdminCmd(cid, devNo, _eid2AdminEmpInfo(cid, delEids), action);
        }
        if (Argument.isNotEmpty(addEids)) {
            if (Argument.isNotEmpty(adminEids)) {
                List<Integer> addEidList = addEids.stream()
                    .filter(addEid -> adminEids.contains(addEid)).collect(Collectors.toList());
            }
            // Add-admin commands are queued after delete-admin commands, built the same way from
            // addEids.
            protocol.createAddAdminCmd(cid, devNo, _eid2AdminEmpInfo(cid, addEids), action);
        }

        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);
        // Clearing the cache and publishing happen once per call, after both admin command
        // batches.
        this.publishCmdEvent(cid, amType.getValue(), devNo);
    }


    @Override
    public Response addUser(Long cid, AMProtocolType amType, List<String> devNos, List<DeviceUserInfo> addUserInfo,
            CmdAction action){
        if (Argument.isNotPositive(cid) || amType == null || Argument.isEmpty(devNos)|| Argument.isEmpty(addUserInfo)) {
            return Response.success("参数不正确");
        }
        IAMProtocol protocol = _getAmProtocol(amType);

        // Each device gets its own command, cache clear and event, so N device numbers produce N
        // of each.
        devNos.forEach(devNo->{
            // The DeviceUserInfo list goes to the handler as given; there is no employee lookup or
            // empNo rule here, unlike the eid-based methods.
            protocol.createAddUserCmd(cid,devNo,addUserInfo,action);
            this.actionService.clearCmdCache(cid, amType, devNo);
            this.publishCmdEvent(cid, amType.getValue(), devNo);
        });

        return Response.success();
    }

    @Override
    public Response delUser(Long cid, AMProtocolType amType, List<String> devNos, List<String> devEmpNos,
            CmdAction action){
        if (Argument.isNotPositive(cid) || amType == null || Argument.isEmpty(devNos)|| Argument.isEmpty(devEmpNos)) {
            return Response.success("参数不正确");
        }
        IAMProtocol protocol = _getAmProtocol(amType);

        devNos.forEach(devNo->{
            // devEmpNos are device-side user numbers and are passed on without mapping to eids.
            protocol.createDelUserCmd(cid,devNo,devEmpNos,action);
            this.actionService.clearCmdCache(cid, amType, devNo);
            this.publishCmdEvent(cid, amType.getValue(), devNo);
        });

        return Response.success();
    }

    @Override
    public void syncCustomUser(Long cid, AMProtocolType amType, List<String> devNos, List<DeviceUserInfo> addUserInfo,
            List<String> delUserNos, CmdAction action){
        // Deletes run before adds. The Response values returned by delUser and addUser are
        // ignored, and a null or empty list simply skips that step.
        if (Argument.isNotPositive(cid) || amType == null || Argument.isEmpty(devNos)) {
            throw new BizException("参数不正确");
        }
        if (Argument.isNotEmpty(delUserNos)) {
            delUser(cid, amType, devNos, delUserNos, action);
        }
        if (Argument.isNotEmpty(addUserInfo)) {
            addUser(cid, amType, devNos, addUserInfo, action);
        }
    }

    @Override
    public void syncCustomUser(Long cid, List<Integer> dids, List<DeviceUserInfo> addUserInfo,
            List<String> delUserNos, CmdAction action) {
        // Each did is resolved to devices through a custom field. The devices are grouped as
        // amType to devNo list and sent to the overload above.
        if (Argument.isNotPositive(cid) || Argument.isEmpty(dids)) {
            throw new BizException("参数不正确");
        }
        dids.forEach(did->{
            List<DeviceDto> deviceList = this.customBizHandler.findDeviceByCustomDidField(cid,did);
            if(Argument.isEmpty(deviceList)){
                // This return leaves only the current lambda, so a did with no devices is skipped
                // and the loop continues.
                return;
            }
            Lists.group(deviceList, DeviceDto::getAmType, DeviceDto::getDevNo)
                .forEach((amType,devNos)->{
                    // The action passed to this method is not forwarded; every group is queued
                    // with SYNC_CUSTOM_USER.
                    syncCustomUser(cid, AMProtocolType.getEnum(amType), devNos, addUserInfo, delUserNos, CmdAction.SYNC_CUSTOM_USER);
                });
        });
    }

    @Override
    public Response createEmpCardCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> eids,
        CmdAction action) {

        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)
            || Argument.isEmpty(eids)) {
            return Response.success("参数不正确");
        }

        IAMProtocol protocol = _getAmProtocol(amType);

        // Only positive eids that have at least one IC card record become EmpCardInfo; employees
        // with no cards are left out.
        List<EmpCardInfo> empCardList = _eid2EmpCardInfo(cid, eids);
        empCardList = (List<EmpCardInfo>) _initBaseInfo(cid, empCardList);
        // The card list goes to the handler even when it is empty.
        protocol.createEmpCardCmd(cid, devNo, empCardList, action);

        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);

        this.publishCmdEvent(cid, amType.getValue(), devNo);
        return Response.success();
    }

    @Override
    public Response createEmpFaceCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> eids,
        CmdAction action) {

        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);
        this.publishCmdEvent(cid, amType.getValue(), devNo);
        return null;
    }

    @Override
    public Response importBioPhotoByUri(Long cid, AMProtocolType amType, String devNo, Integer eid,
        List<String> faceUriList, BioAction action) {

        if (Argument.isNotPositive(cid) || amType == null || Argument.isEmpty(faceUriList)) {
            return Response.error("参数异常");
        }
        // A terminated or illegal employee gets a success response carrying ERR_EMP_MSG, and no
        // photo is uploaded.
        if (employeeService.isTerminatedOrIllegal(cid, eid)) {
            log.error("离职或非法员工无权限进行数据变更 amType: {} devNo: {} eid: {}", amType, devNo, eid);
            return Response.success(ERR_EMP_MSG);
        }
        EmpInfo empInfo = new EmpInfo();
        empInfo.setEid(eid);
        IAMProtocol protocol = _getAmProtocol(amType);
        if (protocol == null) {
            return Response.error("未知协议");
        }
        // Fills empNo and name from the employee service. If the lookup finds nothing, empInfo
        // keeps only its eid.
        this._initBaseInfo(cid, empInfo);
        // 上传照片
        protocol.importBioPhoto(cid, empInfo, BioDataType.BIO_PHOTO, faceUriList, action, devNo);
        // 同步人员与考勤机
        _sync2Device(cid, amType, devNo, eid, CmdAction.MACHINE_SYNC_BIO_PHOTO);
        return Response.success();
    }

    @Override
    public Response importBioPhotoByUri(Long cid, AMProtocolType amType, String devNo, Integer eid,String faceUrl,
        String uniqTag, BioAction action) {

        // Unlike the list overload, this one also requires a positive eid and a non-blank uniqTag.
        if (Argument.isNotPositive(cid) || amType == null || Argument.isNotPositive(eid)
            || Argument.isBlank(faceUrl) || Argument.isBlank(uniqTag)) {
            return Response.error("参数异常");
        }
        if (employeeService.isTerminatedOrIllegal(cid, eid)) {
            log.error("离职或非法员工无权限进行数据变更 amType: {} devNo: {} eid: {}", amType, devNo, eid);
            return Response.success(ERR_EMP_MSG);
        }
        EmpInfo empInfo = new EmpInfo();
        empInfo.setEid(eid);
        IAMProtocol protocol = _getAmProtocol(amType);
        if (protocol == null) {
            return Response.error("未知协议");
        }
        this._initBaseInfo(cid, empInfo);
        // 上传照片
        protocol.importBioPhotoWithUniqTag(cid, empInfo, faceUrl, uniqTag, action, devNo);
        // 同步人员与考勤机
        this._sync2Device(cid, amType, devNo, eid, CmdAction.MACHINE_SYNC_BIO_PHOTO);
        return Response.success();
    }

    @Override
    public Response importBioPhotoByApp(Long cid, Integer eid, List<String> faceUrl, BioAction action) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(faceUrl)) {
            return Response.error("参数异常");
        }
        if (employeeService.isTerminatedOrIllegal(cid, eid)) {
            log.error("离职或非法员工无权限进行数据变更 cid: {}  eid: {}", cid, eid);
            return Response.success(ERR_EMP_MSG);
        }
        // These are the protocol type strings for which the company has devices. None at all gives
        // a success response with a message.
        List<String> amTypes = this.deviceService.listAmType(cid);
        if (Argument.isEmpty(amTypes)) {
            return Response.success("公司没有考勤机");
        }
        List<AMProtocolType> appFaceAmType = this.amProtocolHandlerFacade.getAmType4SupportAppFace(cid);
        EmpInfo empInfo = new EmpInfo();
        empInfo.setEid(eid);
        // One EmpInfo, filled once, is shared by every protocol call in the loop below.
        this._initBaseInfo(cid, empInfo);
        // Only types that are both in the company's list and in the app-face list get the photo.
        // For example, if the company has types A and B and only B supports app face, only B gets
        // importBioPhoto and one sync task.
        amTypes.forEach(amTypeStr -> {
            AMProtocolType amType = AMProtocolType.getEnum(amTypeStr);
            if (amType == null) {
                // Type strings that getEnum cannot map are skipped.
                return;
            }
            if (appFaceAmType.contains(amType)) {
                IAMProtocol protocol = _getAmProtocol(amType);
                // devNo is null, so the upload and the sync task below are not tied to a source
                // device.
                protocol.importBioPhoto(cid, empInfo, BioDataType.BIO_PHOTO, faceUrl, action, null);
                _sync2Device(cid, amType, null, eid, CmdAction.SYNC_BIO_PHOTO);
            }
        });
        return Response.success();
    }

    @Override
    public Response importFace(Long cid, String amType, String devNo, String empNo, String data, BioAction action) {
        if (Argument.isNotPositive(cid)) {
            return Response.error("参数异常");
        }
        if (StringUtils.isBlank(data)) {
            return Response.error("参数异常");
        }
        // Maps the device-side empNo to an eid with the device rule. _initBaseInfo is not called,
        // so empInfo keeps the device's own empNo next to that eid.
        Integer eid = employeeService.findEidByRule4Device(cid, empNo);
        if (employeeService.isTerminatedOrIllegal(cid, eid)) {
            log.error("离职或非法员工无权限进行数据变更 amType: {} devNo: {} empNo: {}", amType, devNo, empNo);
            return Response.success(ERR_EMP_MSG);
        }
        EmpInfo empInfo = new EmpInfo();
        empInfo.setEmpNo(empNo);
        empInfo.setEid(eid);
        AMProtocolType amProtocolType = AMProtocolType.getEnum(amType);
        IAMProtocol protocol = _getAmProtocol(amProtocolType);
        if (protocol == null) {
            return Response.error("未知协议");
        }
        // The single face string is wrapped in a one-element list for the handler.
        protocol.importFace(cid, empInfo, BioDataType.FACE, Collections.singletonList(data), action, devNo);
        // 同步人员与考勤机
        _sync2Device(cid, amProtocolType, devNo, empInfo.getEid(), CmdAction.MACHINE_SYNC_FACE);
        return Response.success();
    }

    @Override
    public Response importBioData(Long cid, AMProtocolType amType, String devNo, Integer eid, IBioData bioData,
        BioAction action) {
        if (Argument.isNotPositive(cid) || amType == null || bioData == null) {
            return Response.error("参数异常");
        }
        if (employeeService.isTerminatedOrIllegal(cid, eid)) {
            log.error("离职或非法员工无权限进行数据变更 amType: {} devNo: {} eid: {}", amType, devNo, eid);
            return Response.success(ERR_EMP_MSG);
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        if (protocol == null) {
            return Response.error("未知协议");
        }

        EmpInfo empInfo = new EmpInfo();
        empInfo.setEid(eid);
        this._initBaseInfo(cid, empInfo);
        // The data type comes from the bioData itself, not from a parameter as in the list
        // overload.
        BioDataType bioDataType = bioData.getBioType();
        protocol.importBioData(cid, devNo, empInfo, bioDataType, Collections.singletonList(bioData), action);
        // 同步人员与考勤机
        CmdAction cmdAction = (BioAction.isMachineUpload(action)) ? CmdAction.MACHINE_SYNC_BIO_DATA
            : CmdAction.SYNC_BIO_DATA;
        // Device uploads, as judged by BioAction.isMachineUpload, queue MACHINE_SYNC_BIO_DATA; any
        // other action queues SYNC_BIO_DATA.
        _sync2Device(cid, amType, devNo, eid, cmdAction);
        return Response.success();
    }

    @Override
    public Response importBioData(Long cid, AMProtocolType amType, String devNo, BioDataType bioDataType, Integer eid,
                                  List<IBioData> bioDataList, BioAction action) {
        if (Argument.isNotPositive(cid) || amType == null || bioDataType == null) {
            return Response.error("参数异常");
        }
        if (employeeService.isTerminatedOrIllegal(cid, eid)) {
            log.error("离职或非法员工无权限进行数据变更 amType: {} devNo: {} eid: {}", amType, devNo, eid);
            return Response.success(ERR_EMP_MSG);
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        if (protocol == null) {
            return Response.error("未知协议");
        }

        EmpInfo empInfo = new EmpInfo();
        empInfo.setEid(eid);
        this._initBaseInfo(cid, empInfo);
        // The whole list is imported under one EmpInfo and one explicit bioDataType.
        protocol.importBioData(cid, devNo, empInfo, bioDataType, bioDataList, action);
        // 同步人员与考勤机
        CmdAction cmdAction = (BioAction.isMachineUpload(action)) ? CmdAction.MACHINE_SYNC_BIO_DATA
                : CmdAction.SYNC_BIO_DATA;
        _sync2Device(cid, amType, devNo, eid, cmdAction);
        return Response.success();
    }

    @Override
    public Response importAttendanceRecord(Long cid, List<DeviceAttendanceRecordRequest> recordList, AMProtocolType amTypes, String devNo) {
        if (Argument.isNotPositive(cid)) {
            return Response.error("参数异常");
        }
        for (DeviceAttendanceRecordRequest deviceAttendanceRecordRequest : recordList) {
            String signTime = deviceAttendanceRecordRequest.getSignTime();
            String name = deviceAttendanceRecordRequest.getName();
            String empNo = deviceAttendanceRecordRequest.getEmpNo();
            // Each signTime must match yyyy-MM-dd HH:mm:ss. Parsing happens outside the try, so a
            // DateTimeParseException escapes the method instead of becoming 处理异常.
            DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
            LocalDateTime localDateTime = LocalDateTime.parse(signTime, dateTimeFormatter);
            IAMProtocol protocol = _getAmProtocol(amTypes);
            // The first failing record ends the loop with an error; records imported before it
            // stay imported.
            try {
                protocol.importAttendance(cid, empNo, name, localDateTime, amTypes, devNo);
            } catch (Exception e) {
                log.error("汉王考勤机上传考勤记录异常:{}", JSONObject.toJSONString(e));
                return Response.error("处理异常");
            }

        }
        return Response.success();
    }


    @Override
    public Response<PageList<HanvonGetCmdResponse>> consumeGetCmds(Long cid, String devNo, AMProtocolType amType, Integer pageSize) {
        // pageSize is passed to the handler unchanged, and whatever page it returns is wrapped in
        // a success response.
        IAMProtocol protocol = _getAmProtocol(amType);
        PageList<HanvonGetCmdResponse> deviceCmdDOPageList = protocol.queryUnsendCmd(cid, devNo, pageSize);
        return Response.success(deviceCmdDOPageList);
    }

    /**
     * 消费单条设备指令
     *
     * @param amType
     * @param devNo
     * @return 下一条指令, 没有时为 null
     */
    @Override
    public DeviceCmdDTO consumeCmd(String amType, String devNo) {
        AMProtocolType amProtocolType = AMProtocolType.getEnum(amType);
        if (amProtocolType == null) {
            log.error("consumeAllCmds failed , 未知协议 ，amType:{} , devNo:{}", amType, devNo);
            return null;
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device)) {
            log.error("consumeAllCmds failed , 没有相应设备 ，amType:{} , devNo:{}", amType, devNo);
            return null;
        }
        // The company id comes from the device record, not from the caller.
        Long cid = device.getCid();

        // The hasCmd check comes before getNextCmd, and either one can end the call with null.
        boolean hasCmd = actionService.hasCmd(cid, amProtocolType, devNo);
        if (!hasCmd) {
            return null;
        }

        DeviceCmdDO cmd = actionService.getNextCmd(cid, amProtocolType, devNo);
        if (Argument.isNull(cmd)) {
            return null;
        }
        // The fetched command is marked as sent by its bid before it is mapped and returned.
        actionService.updateCmd4Send(cid, Collections.singletonList(cmd.getBid()));
        return this.beanMapStruct.transfer(cmd);
    }

    @Override
    public List<DeviceCmdDTO> consumeCmds(String amType, String devNo) {
        // Every no-result path returns null rather than an empty list, so callers must check for
        // null.
        AMProtocolType amProtocolType = AMProtocolType.getEnum(amType);
        if (amProtocolType == null) {
            log.error("consumeAllCmds failed , 未知协议 ，amType:{} , devNo:{}", amType, devNo);
            return null;
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device)) {
            log.error("consumeAllCmds failed , 没有相应设备 ，amType:{} , devNo:{}", amType, devNo);
            return null;
        }
        Long cid = device.getCid();

        boolean hasCmd = actionService.hasCmd(cid, amProtocolType, devNo);
        if (!hasCmd) {
            return null;
        }

        List<DeviceCmdDO> cmds = actionService.getNextCmds(cid, amProtocolType, devNo);
        if (Argument.isEmpty(cmds)) {
            return null;
        }
        // All fetched bids are marked as sent in one call before the mapped list is returned.
        List<String> bids = cmds.stream().map(BaseDO::getBid).collect(Collectors.toList());
        actionService.updateCmd4Send(cid, bids);
        return this.beanMapStruct.transferCmdDO(cmds);
    }

    @Override
    public Response consumeUpdateCmds(DeviceCmdRequest deviceCmdRequest) {
        String amType = deviceCmdRequest.getAmType();
        AMProtocolType amTypes = AMProtocolType.getEnum(amType);
        IAMProtocol protocol = _getAmProtocol(amTypes);
        DeviceDO deviceDO = this.deviceService.findByDevNo(amType, deviceCmdRequest.getDevNo());
        if (deviceDO == null) {
            return Response.error("考勤机未绑定相关公司");
        }
        // cid comes from the device record found by amType and devNo. The request itself goes to
        // the handler's updateCmdStatus unchanged.
        Long cid = deviceDO.getCid();
        protocol.updateCmdStatus(cid, deviceCmdRequest);
        return Response.success();
    }

    @Override
    public Response updateDeviceInfo(DeviceCmdRequest deviceCmdRequest) {
        String type = deviceCmdRequest.getType();
        String amType = deviceCmdRequest.getAmType();
        String devNo = deviceCmdRequest.getDevNo();
        String onlineStatus = deviceCmdRequest.getOnline();
        String deviceInfoExt = deviceCmdRequest.getDeviceInfoExt();
        String firmwareInfoExt = deviceCmdRequest.getFirmwareInfoExt();
        String memoryInfoExt = deviceCmdRequest.getMemoryInfoExt();
        DeviceDO deviceDO = this.deviceService.findByDevNo(amType, deviceCmdRequest.getDevNo());
        if (deviceDO == null) {
            return Response.error("考勤机未绑定相关公司");
        }
        Long cid = deviceDO.getCid();
        // Type "0" is an online-status report; any other non-blank type updates the extension,
        // firmware and memory data; a blank type is an error.
        if (StringUtils.isNotBlank(type)) {
            if ("0".equals(type)) {
                if (Argument.isBlank(onlineStatus)) {
                    return Response.error("考勤机在线状态为空");
                }
                // Only the exact string "online" maps to YES; any other value, such as "offline"
                // or "Online", maps to NO.
                OnlineStatus online = onlineStatus.equals("online") ? OnlineStatus.YES : OnlineStatus.NO;
                log.info("汉王在线状态， cid：{}, devNo: {}, status: {}", cid, devNo, online.getStatus());
                this.actionService.updateDeviceStatus(cid, amType, devNo, online);
            } else {
                this.deviceService.updateDeviceExt(cid, amType, devNo, deviceInfoExt, firmwareInfoExt, memoryInfoExt);
            }
            return Response.success();
        }
        log.error("汉王获取处理类型为空");
        return Response.error("汉王获取处理类型为空");
    }

    @Override
    public Response getHanvonKqRecord(DeviceKqCmdRequest deviceKqCmdRequest) {
        String amType = deviceKqCmdRequest.getAmType();
        AMProtocolType amTypes = AMProtocolType.getEnum(amType);
        IAMProtocol protocol = _getAmProtocol(amTypes);
        List<String> devNos = deviceKqCmdRequest.getDevNos();
        // Devices are handled in order. The first device with no binding returns an error, and
        // devices before it have already had their records queried.
        for (String devNo : devNos) {
            String start_time = deviceKqCmdRequest.getStart_time();
            String end_time = deviceKqCmdRequest.getEnd_time();
            DeviceDO deviceDO = this.deviceService.findByDevNo(amType, devNo);
            if (deviceDO == null) {
                return Response.error("考勤机未绑定相关公司");
            }
            Long cid = deviceDO.getCid();
            protocol.queryAttendanceRecord(cid, start_time, end_time, devNo);
        }
        return Response.success();
    }

    @Override
    public Response responseCmd(DeviceCmdRespRequest request) {
        String amType = request.getAmType();
        String devNo = request.getDevNo();
        List<String> successBids = request.getSuccessBids();
        List<DeviceCmdRespDTO> failedData = request.getFailedData();
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return Response.error("缺少参数");
        }
        // At least one of successBids and failedData must be non-empty.
        if (Argument.isEmpty(successBids) && Argument.isEmpty(failedData)) {
            return Response.error("缺少参数");
        }
        DeviceDO device = this.deviceService.findByDevNo(amType, devNo);
        if (Argument.isNull(device)) {
            return Response.error("未知考勤机");
        }
        Long cid = device.getCid();
        if (Argument.isNotEmpty(successBids)) {
            for (String cmdId : successBids) {
                // Each success bid is updated on its own with the fixed message 成功.
                this.actionService.updateCmd4Response(cid, cmdId, "成功");
            }
        }
        if (Argument.isNotEmpty(failedData)) {
            for (DeviceCmdRespDTO item : failedData) {
                String cmdBid = item.getCmdBid();
                String msg = item.getMsg();
                Object dataExt = item.getDataExt();
                // Each failed item is set to responsed_result_failed with the message the device
                // sent.
                this.actionService.updateCmdStatus(cid, cmdBid, CmdStatus.responsed_result_failed, msg);
            }
        }
        return Response.success();
    }

    @Override
    public Response responseCmdSingle(AMProtocolType amType, String devNo, String cmdBid, String msg, boolean success) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isBlank(cmdBid)) {
            return Response.error("参数异常");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            return Response.error("未知设备");
        }
        Long cid = device.getCid();
        if (success) {
            // A blank success message defaults to 成功.
            msg = Argument.isBlank(msg) ? "成功" : msg;
            this.actionService.updateCmd4Response(cid, cmdBid, msg);
        } else {
            msg = Argument.isBlank(msg) ? "" : msg;
            // Failure messages are cut to at most 200 characters, so a 350-character msg is stored
            // as its first 200. A blank msg was first replaced by an empty string, so length() is
            // called on a non-null value.
            this.actionService.updateCmdStatus(cid, cmdBid, CmdStatus.responsed_result_failed, StringUtils.substring(msg, 0, Math.min(200, msg.length())));
        }
        return Response.success();
    }

    @Override
    public Response responseCmdById(AMProtocolType amType, String devNo, Long id, String msg, boolean success) {
        if (amType == null || Argument.isBlank(devNo) || Argument.isNotPositive(id)) {
            return Response.error("参数异常");
        }
        DeviceDO device = deviceService.findByDevNo(amType, devNo);
        if (device == null || Argument.isNotPositive(device.getCid())) {
            return Response.error("未知设备");
        }
        Long cid = device.getCid();
        if (success) {
            msg = Argument.isBlank(msg) ? "成功" : msg;
        } else {
            msg = Argument.isBlank(msg) ? "" : msg;
        }
        // The status is picked from success: responsed or responsed_result_failed. The message is
        // not truncated here.
        this.actionService.responseCmdById(cid, id, success ? CmdStatus.responsed : CmdStatus.responsed_result_failed, msg);
        return Response.success();
    }

    @Override
    public Response signIn(@Validated DeviceSignInRequest request) {
        String amType = request.getAmType();
        AMProtocolType amProtocolType = AMProtocolType.getEnum(amType);
        // An amType that getEnum cannot map is rejected before any device lookup.
        if (amProtocolType == null) {
            return Response.error("协议类型异常");
        }
        String devNo = request.getDevNo();
        String empNo = request.getEmpNo();
        LocalDateTime signInTime = request.getSignInTime();
        String signInType = request.getSignInType();
        DeviceDO device = this.deviceService.findByDevNo(amType, devNo);
        // A sign-in from an unknown or unbound device is logged and answered with success, and
        // nothing is stored.
        if (device == null || Argument.isNotPositive(device.getCid())) {
            log.error("未知设备的打卡记录 msg: {}", GsonUtil.toJson(request));
            return Response.success();
        }
        Long cid = device.getCid();
        String timeDeviceBid = device.getTimeDeviceBid();
        // When no employee matches the device empNo, the record is still stored with eid 0 and an
        // empty jobNo.
        EmployeeDto emp = this.matchRuleService.match(cid, amType, empNo);
        String jobNo = "";
        Integer eid;
        if (Argument.isNull(emp)) {
            eid = 0;
            jobNo = "";
        } else {
            eid = emp.getEid();
            jobNo = emp.getEmployeeCode();
        }

        SignInfo signInfo = new SignInfo(eid, devNo, signInTime);
        signInfo.setDevEmpNo(empNo);
        signInfo.setJobNo(jobNo);
        signInfo.setTimeDeviceBid(timeDeviceBid);
        // A blank signInType means MACHINE; otherwise the string is mapped through
        // MachineVerifyEnum.getEnum.
        MachineVerifyEnum machineVerify = Argument.isBlank(signInType)
            ? MachineVerifyEnum.MACHINE : MachineVerifyEnum.getEnum(signInType);
        signInfo.setVerify(machineVerify.getValue());
        // If serialization fails, it is only logged and the sign-in is stored without source data.
        try {
            signInfo.setSourceData(GsonUtil.toJson(this.beanMapStruct.transfer(request)));
        } catch (Exception e) {
            log.error("gson转换数据失败，request : {}", GsonUtil.toJson(request));
        }
        this.actionService.signIn(cid, amProtocolType, signInfo);
        return Response.success();
    }

    @Override
    public void signIn4custom(DeviceSignInCustomRequest request) {
        // cid and eid are taken straight from the request; there is no device lookup or employee
        // matching, unlike signIn.
        Long cid = request.getCid();
        Integer eid = request.getEid();
        String amType = request.getAmType();
        String devNo = request.getDevNo();
        LocalDateTime signInTime = request.getSignInTime();
        String empNo = request.getEmpNo();
        String signInType = request.getSignInType();

        SignInfo signInfo = new SignInfo(eid, devNo, signInTime);
        signInfo.setDevEmpNo(empNo);
        MachineVerifyEnum machineVerify = Argument.isBlank(signInType)
            ? MachineVerifyEnum.MACHINE : MachineVerifyEnum.getEnum(signInType);
        signInfo.setVerify(machineVerify.getValue());
        try {
            signInfo.setSourceData(GsonUtil.toJson(request));
        } catch (Exception e) {
            log.error("gson转换数据失败，request : {}", GsonUtil.toJson(request));
        }
        // The amType string is mapped with getEnum and passed on without a null check.
        this.actionService.signIn(cid, AMProtocolType.getEnum(amType), signInfo);
    }

    @Override
    public Response createAnyCmd(DeviceAnyCmdRequest deviceAnyCmdRequest) {
        String amType = deviceAnyCmdRequest.getAmType();
        AMProtocolType amTypes = AMProtocolType.getEnum(amType);
        IAMProtocol protocol = _getAmProtocol(amTypes);
        String devNo = deviceAnyCmdRequest.getDevNo();
        // The device lookup runs before the protocol check. An unknown protocol is reported first
        // even when the device is also unbound.
        DeviceDO deviceDO = this.deviceService.findByDevNo(amType, devNo);
        if (protocol == null) {
            return Response.error("未知协议");
        }
        if (deviceDO == null) {
            return Response.error("考勤机未绑定相关公司");
        }
        String cmd = deviceAnyCmdRequest.getCmd();
        Long cid = deviceDO.getCid();
        // The handler's own response is returned as is.
        return protocol.createAnyCmd(cid, cmd, devNo);
    }

    @Override
    public Response getDeviceCapacity(String amType, List<String> devNos) {
        if (Argument.isBlank(amType) || Argument.isEmpty(devNos)) {
            return Response.error("缺少参数");
        }
        AMProtocolType amTypes = AMProtocolType.getEnum(amType);
        IAMProtocol protocol = _getAmProtocol(amTypes);
        for (String devNo : devNos) {
            DeviceDO deviceDO = this.deviceService.findByDevNo(amType, devNo);
            if (deviceDO == null) {
                log.error("考勤机未绑定相关公司");
                // Unbound devices are logged and skipped, so the remaining devices still get
                // capacity commands.
                continue;
            }
            Long cid = deviceDO.getCid();
            protocol.createGetDevCapacityCmd(cid, devNo);
        }
        return Response.success();
    }

    @Override
    public void syncAttLogCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> eids,
            LocalDateTime startTime, LocalDateTime endTime) {
        // startTime equal to endTime is allowed; only a start after the end is rejected, and it is
        // rejected silently.
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo)
            || Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            return;
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        // No admin list is passed, so no ADMIN perms are set. An empty or null eids gives an empty
        // list, which is still passed to the handler.
        protocol.createSyncAttLogCmd(cid, devNo, this._eid2EmpInfo(cid, null, eids), startTime, endTime);
        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);
        this.publishCmdEvent(cid, amType.getValue(), devNo);
    }

    @Override
    public void syncBioPhotoFromDevice(Long cid, AMProtocolType amType, String devNo, List<Integer> eids,
            CmdAction action) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo) || Argument.isEmpty(eids)) {
            return;
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        // Each eid is filled one at a time through the single-object _initBaseInfo, so config and
        // employee are queried once per eid. Employees that are not found stay in the list with
        // only their eid.
        List<EmpInfo> empInFoList = eids.stream().map(eid -> {
            EmpInfo empInfo = new EmpInfo();
            empInfo.setEid(eid);
            _initBaseInfo(cid, empInfo);
            return empInfo;
        }).collect(Collectors.toList());
        protocol.createGetEmpBioPhotoCmd(cid, devNo, empInFoList, action);

        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);

        this.publishCmdEvent(cid, amType.getValue(), devNo);
    }

    @Override
    public void syncFpFromDevice(Long cid, AMProtocolType amType, String devNo, Integer eid, Set<Integer> fpIndexList,
            CmdAction action) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo) || Argument.isNull(eid)
                || Argument.isEmpty(fpIndexList)) {
            return;
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        // One EmpGetFpInfo is built per finger index for the same eid; for example, indexes {0, 3}
        // give two entries.
        List<EmpGetFpInfo> empGetFpInfoList = fpIndexList.stream().map(fpIndex -> {
            EmpGetFpInfo empInfo = new EmpGetFpInfo();
            empInfo.setEid(eid);
            empInfo.setIndex(fpIndex);
            _initBaseInfo(cid, empInfo);
            return empInfo;
        }).collect(Collectors.toList());
        protocol.createGetEmpFpCmd(cid, devNo, empGetFpInfoList, action);

        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);

        this.publishCmdEvent(cid, amType.getValue(), devNo);
    }

    @Override
    public void syncFaceFromDevice(Long cid, AMProtocolType amType, String devNo, List<Integer> eids, CmdAction action) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo) || Argument.isEmpty(eids)) {
            return;
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        // Built the same way as in syncBioPhotoFromDevice: one EmpInfo per eid, each filled on its
        // own.
        List<EmpInfo> empInFoList = eids.stream().map(eid -> {
            EmpInfo empInfo = new EmpInfo();
            empInfo.setEid(eid);
            _initBaseInfo(cid, empInfo);
            return empInfo;
        }).collect(Collectors.toList());
        protocol.createGetEmpFaceCmd(cid, devNo, empInFoList, action);

        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, amType, devNo);

        this.publishCmdEvent(cid, amType.getValue(), devNo);
    }

    @Override
    public void syncTimeToDevice(Long cid, AMProtocolType amType, List<String> devNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isEmpty(devNos)) {
            return;
        }
        IAMProtocol protocol = _getAmProtocol(amType);
        // Each device gets its own time-sync command, cache clear and event.
        for (String devNo : devNos) {
            protocol.createSyncDeviceTimeCmd(cid, devNo, action);

            // 清除考勤剩余指令
            this.actionService.clearCmdCache(cid, amType, devNo);

            this.publishCmdEvent(cid, amType.getValue(), devNo);
        }
    }

    @Override
    public void delBioData(Long cid, String amType, Integer eid, BioDataType bioDataType, List<String> indexList,
                           CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isNotPositive(eid)
                || bioDataType == null) {
            return;
        }
        AMProtocolType amTypeEnum = AMProtocolType.getEnum(amType);

        IAMProtocol protocol = _getAmProtocol(amTypeEnum);

        // Target devices are the machines this employee is registered on for this amType; none
        // means nothing is deleted.
        List<MachineDto> empMachineList = this.machineService.getEmpMachine(cid, eid, amType);
        // 不是指定的考勤机
        if (Argument.isEmpty(empMachineList)) {
            return;
        }

        // distinct keeps one command per machine even when the employee's machine list names it
        // twice.
        List<String> devNos = empMachineList.stream().map(MachineDto::getMachineNo).distinct()
                .collect(Collectors.toList());

        for (String devNo : devNos) {
            // EmpBioInfo is rebuilt for each device. It is null when indexList is empty, and that
            // null is passed to delBioData as is.
            EmpBioInfo empBioInfo = _eid2EmpBioInfo(cid, eid, bioDataType, indexList);
            protocol.delBioData(cid, devNo, empBioInfo, action);

            // 清除考勤剩余指令
            this.actionService.clearCmdCache(cid, amTypeEnum, devNo);

            // The event is published with the amType string received, not with a value taken from
            // the enum.
            this.publishCmdEvent(cid, amType, devNo);
        }
    }

    @Override
    public void syncBioDataFromDevice(Long cid, String amType, String devNo, List<Integer> eids, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || Argument.isBlank(devNo)
            || Argument.isEmpty(eids)) {
            return;
        }
        AMProtocolType anEnum = AMProtocolType.getEnum(amType);
        IAMProtocol amProtocol = this._getAmProtocol(anEnum);
        // An unknown protocol ends the call silently.
        if (amProtocol == null) {
            return;
        }
        // Unlike the other command methods, this one clears the cache afterwards but publishes no
        // command event.
        amProtocol.syncBioData(cid, devNo, this._eid2EmpInfo(cid, null, eids), action);
        // 清除考勤剩余指令
        this.actionService.clearCmdCache(cid, anEnum, devNo);
    }

    /**
     * 任务 => 同步人员到考勤机
     */
    private void _sync2Device(Long cid, AMProtocolType amType, String srcDevNo, Integer eid, CmdAction cmdAction) {
        // Skips quietly on a missing company, eid or type, so callers still report success.
        if (Argument.isNotPositive(cid) || Argument.isNotPositive(eid) || amType == null) {
            return;
        }
        // The task stores the protocol value, the source device (null for app uploads) and a
        // SyncEmpToDevParam that carries the eid and cmdAction.
        DeviceEmpTaskDO task = this.empTaskService.createTask(cid, EmpTaskType.SYNC_EMP_TO_DEVICE,
            eid, amType.getValue(), srcDevNo, new SyncEmpToDevParam(eid, cmdAction));
        // The processor executor runs the task; this method does not wait for its result.
        this.processorExecutor.addToTask(task);
    }

    private EmpBioInfo _eid2EmpBioInfo(Long cid, Integer eid, BioDataType bioDataType, List<String> indexList) {
        // Returns null when eid, type or indexes are missing; the only caller passes that null on.
        if (Argument.isNotPositive(eid) || bioDataType == null || Argument.isEmpty(indexList)) {
            return null;
        }
        EmpBioInfo empInfo = new EmpBioInfo();
        empInfo.setEid(eid);
        empInfo.setBioDataType(bioDataType);
        empInfo.setIndexList(indexList);
        _initBaseInfo(cid, empInfo);
        return empInfo;
    }

    private List<EmpInfo> _eid2EmpInfo(Long cid, List<Integer> adminsEids, List<Integer> eids) {
        if (Argument.isEmpty(eids)) {
            // Returns the shared immutable empty list, so callers must not add to it.
            return Collections.EMPTY_LIST;
        }
        // Non-positive eids are dropped, and ADMIN is set only for eids in the admin list. For
        // example, eids [5, 0, 7] with admins [7] give 5 without perms and 7 with ADMIN;
        // _initBaseInfo then removes employees it cannot find.
        List<EmpInfo> empInfoList = eids.stream().filter(eid -> Argument.isPositive(eid)).map(i -> {
            EmpInfo empInfo = new EmpInfo();
            empInfo.setEid(i);
            if (Argument.isNotEmpty(adminsEids) && adminsEids.contains(i)) {
                empInfo.setPerms(Collections.singletonList(RoleEnum.ADMIN.name()));
            }
            return empInfo;
        }).collect(Collectors.toList());
        empInfoList = (List<EmpInfo>) _initBaseInfo(cid, empInfoList);
        return empInfoList;
    }

    private List<EmpInfo> _eid2AdminEmpInfo(Long cid, List<Integer> eids) {
        if (Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }
        List<EmpInfo> empInfoList = eids.stream().filter(eid -> Argument.isPositive(eid)).map(i -> {
            EmpInfo empInfo = new EmpInfo();
            empInfo.setEid(i);
            // Unlike _eid2EmpInfo, every positive eid here gets the ADMIN perm.
            empInfo.setPerms(Collections.singletonList(RoleEnum.ADMIN.name()));
            return empInfo;
        }).collect(Collectors.toList());
        empInfoList = (List<EmpInfo>) _initBaseInfo(cid, empInfoList);
        return empInfoList;
    }

    private List<EmpCardInfo> _eid2EmpCardInfo(Long cid, List<Integer> eids) {
        if (Argument.isNotPositive(cid) || Argument.isEmpty(eids)) {
            return Collections.EMPTY_LIST;
        }
        // The map goes from eid to IC records. An empty map ends the call with an empty list
        // before any filtering.
        Map<Integer, List<ICDto>> empIc = this.machineService.getEmpIc(cid, eids);
        if (MapUtils.isEmpty(empIc)) {
            return Collections.EMPTY_LIST;
        }
        // An eid needs a positive value and a non-empty IC list in the map; each ICDto then
        // becomes a CardData holding its IC number.
        List<EmpCardInfo> empCardInfoList = eids.stream().filter(eid -> Argument.isPositive(eid))
            .filter(eid -> Argument.isNotEmpty(empIc.get(eid))).map(eid -> {
                EmpCardInfo empInfo = new EmpCardInfo();
                empInfo.setEid(eid);
                empInfo.setCardNoList(Lists.toList(empIc.get(eid), i -> {
                    return new CardData(i.getIcNo());
                }));
                return empInfo;
            }).collect(Collectors.toList());
        empCardInfoList = (List<EmpCardInfo>) _initBaseInfo(cid, empCardInfoList);
        return empCardInfoList;
    }

    /**
     * 初始化协议 EmpInfo 的首要字段, 主要对EmpNo赋值
     *
     * @param dataList
     */
    private List<? extends BaseInfo> _initBaseInfo(Long cid, List<? extends BaseInfo> dataList) {
        // Fills empNo and, for EmpInfo items, the name for a whole list with one config read and
        // one employee query. It returns a list that may be filtered, so callers must use the
        // return value.
        if (Argument.isEmpty(dataList)) {
            return dataList;
        }
        // With no config or no rule, _getEmpNo falls back to the eid as a string.
        String rule = null;
        PtiDeviceConfigDO config = this.deviceConfigService.get(cid);
        if (Argument.isNotNull(config)) {
            rule = config.getEmpNoRule();
        }
        // Only positive eids are queried; items with other eids will find nothing in empMap and be
        // filtered out below.
        List<Integer> eids = dataList.stream().map(i -> i.getEid())
            .filter(eid -> Argument.isPositive(eid)).collect(Collectors.toList());
        List<EmployeeDto> empList = this.employeeService.listByEids(cid, eids, rule);
        if (Argument.isEmpty(empList)) {
            log.error("saveEmp 查询人员信息结果为空, cid: {}, eids: {}", cid, StringUtils.join(eids, ","));
        }
        // If the service returns one eid twice, the merge function keeps the later entry.
        Map<Integer, EmployeeDto> empMap = Argument.isEmpty(empList) ? Collections.EMPTY_MAP
            : empList.stream().collect(Collectors.toMap(EmployeeDto::getEid, i -> i, (x, y) -> y));
        // Items whose eid has no employee are removed through Lists.filter, which produces a new
        // list. For example, dataList eids [5, 7] with only 5 found return a list holding 5, and 7
        // is logged.
        List<Integer> notExistEids = dataList.stream()
            .filter(i -> empMap.get(i.getEid()) == null)
            .map(i -> i.getEid()).distinct().collect(Collectors.toList());
        if (Argument.isNotEmpty(notExistEids)) {
            dataList = Lists.filter(dataList, i -> !notExistEids.contains(i.getEid()));
            log.error("devuser_员工不存在 ， cid: {} , eids: {} ", cid, GsonUtil.toJson(notExistEids));
        }
        // If every item was removed, the emptied list is returned before any field is set.
        if (Argument.isEmpty(dataList)) {
            return dataList;
        }
        for (BaseInfo baseInfo : dataList) {
            Integer eid = baseInfo.getEid();
            EmployeeDto emp = empMap.get(eid);
            if (emp == null) {
                continue;
            }
            baseInfo.setEmpNo(_getEmpNo(eid, emp, rule));
            // The name is set only on EmpInfo subclasses; other BaseInfo types get only empNo.
            if (baseInfo instanceof EmpInfo) {
                ((EmpInfo) baseInfo).setEmpName(emp.getFullName());
            }
        }
        return dataList;
    }

    /**
     * Single-object version: nothing is removed. When the employee is not found, the object is
     * left unchanged and the caller still uses it with only its eid.
     */
    private void _initBaseInfo(Long cid, BaseInfo dataInfo) {
        if (Argument.isNull(dataInfo)) {
            return;
        }
        Integer eid = dataInfo.getEid();
        String rule = null;
        PtiDeviceConfigDO config = this.deviceConfigService.get(cid);
        if (Argument.isNotNull(config)) {
            rule = config.getEmpNoRule();
        }
        List<EmployeeDto> empList = this.employeeService.listByEids(cid, Collections.singletonList(eid), rule);
        if (Argument.isEmpty(empList)) {
            log.error("listByEids 查询人员信息结果为空, cid: {}, eid: {}", cid, eid);
        }
        // The first employee in the list is used; any others are ignored.
        EmployeeDto emp = Argument.isEmpty(empList) ? null : empList.get(0);
        if (emp == null) {
            return;
        }
        dataInfo.setEmpNo(_getEmpNo(eid, emp, rule));
        if (dataInfo instanceof EmpInfo) {
            ((EmpInfo) dataInfo).setEmpName(emp.getFullName());
        }
    }


    private String _getEmpNo(Integer eid, EmployeeDto emp, String rule) {
        // A blank rule means the eid itself, for example eid 42 becomes "42".
        if (Argument.isBlank(rule)) {
            return eid.toString();
        }
        if (Argument.isNull(emp)) {
            return null;
        }
        // Otherwise the value is the employee property named by the rule, or null when that
        // property is absent.
        return MapUtils.getString(emp.getAllPropertys(), rule, null);
    }
}
