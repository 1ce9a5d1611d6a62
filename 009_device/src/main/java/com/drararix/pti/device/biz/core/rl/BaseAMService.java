/*
 * Provides shared device-command handling for protocol-specific AM subclasses, which must set the
 * protocol type through initAmType before commands are consumed. consumeCmd takes one stored
 * command, marks it sent, passes it to the injected command handler along with that type, and then
 * records either success or a failure status with a trimmed message. createFaceCmd sends one
 * employee's face data to every machine linked to that employee, queuing a face-sync command per
 * device through the given protocol and clearing that device's command cache. zipPic decides
 * whether a picture URI should carry the configured size suffix.
 */
package com.drararix.pti.device.biz.core.rl;

import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.app.DeviceAppGroupService;
import com.drararix.pti.device.biz.core.app.DeviceAppMachineService;
import com.drararix.pti.device.biz.core.app.DeviceAppService;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.config.DeviceConfigService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.machine.MachineService;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.handler.ICmdHandler;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.time.device.domain.dto.machine.MachineDto;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service("baseAMService")
public abstract class BaseAMService implements BaseAMCons {

    private static final Logger log = LoggerFactory.getLogger(BaseAMService.class);

    /**
     * 设备类型
     */
    protected AMProtocolType amType;

    /**
     * Suffix that zipPic appends, after an underscore, to the URIs of large pictures.
     */
    @Value("${woqu.pic-px}")
    protected String picPx;

    @Autowired
    protected MachineService machineService;
    @Autowired
    protected CompanyService companyService;
    @Autowired
    protected EmployeeService employeeService;
    @Autowired
    protected DeviceAppGroupService appGroupService;
    @Autowired
    protected DeviceAppService appService;
    @Autowired
    public DeviceAppMachineService appMachineService;
    @Autowired
    public DeviceConfigService deviceConfigService;
    @Autowired
    protected BaseActionService actionService;
    @Autowired
    protected DeviceBioService bioService;
    @Autowired
    protected DeviceService deviceService;
    /**
     * Does the protocol-specific work of executing a command; consumeCmd only tracks status around
     * it.
     */
    @Autowired
    private ICmdHandler cmdHandler;

    public void initAmType(AMProtocolType amType) {
        this.amType = amType;
        System.out.println(System.identityHashCode(this));
        System.out.println(System.identityHashCode(amType));
    }

    /**
     * 图片如果大于100kb压缩处理
     */
    protected String zipPic(String picUri) {
        //如果比100kb大执行压缩
        OutputStream outputStream = new ByteArrayOutputStream();
        try {
            HttpUtil.download(companyService.getImageUrl(picUri), outputStream, true);
            byte[] buffer = ((ByteArrayOutputStream) outputStream).toByteArray();
            int byteLength = buffer.length;
            // The threshold is 102400 bytes. For example, a 150 KB download of "a.jpg" returns
            // "a.jpg_" followed by picPx, while a 90 KB download returns "a.jpg" unchanged.
            if (byteLength >= 100 * 1024) {
                picUri = picUri + "_" + picPx;
            }
        } catch (Exception e) {
            log.error("下载数据失败 ， url: {} , msg: {}", picUri, e.getMessage());
        }
        return picUri;
    }

    public void consumeCmd(String devNo, String amTag, DeviceCmdDO deviceCmd, String dataExt) {
        // A null command is silently ignored, so no status update is written for it.
        if (Argument.isNull(deviceCmd)) {
            return;
        }

        Long cid = deviceCmd.getCid();
        String bid = deviceCmd.getBid();
        String params = deviceCmd.getParams();
        String cmd = deviceCmd.getCmd();
        // Marking the command sent before calling the handler means a command that fails later has
        // already left the sent state before its failure status is written.
        CmdCodeEnum cmdCode = CmdCodeEnum.getCmdCode(cmd);
        try {
            // 将命令状态修改为已发送
            actionService.updateCmd4Send(cid, Collections.singletonList(bid));

            /*
             * 调用命令处理工具消费指令
             */
            cmdHandler.consumeCmd(cid, amType, devNo, amTag, cmdCode, params, dataExt);

            // Success is recorded only if the handler returns without throwing.
            actionService.updateCmd4Response(cid, bid, "成功");
        } catch (CmdClientException e) {
            log.error("消费指令设备响应失败，cid: {}, amType: {}, devNo: {},cmdId: {}, msg: {} stackTrace: {}", cid, amType.getValue(), devNo, bid, e.getMessage(), e.getStackTrace());
            String message = e.getMessage();
            // A blank exception message is replaced with a placeholder, so the stored reason is
            // never empty.
            if (Argument.isBlank(message)) {
                message = "异常信息为空";
            }
            // Only the first 200 characters of the message are kept; a 350-character message is
            // stored as its first 200 characters.
            actionService.updateCmdStatus(cid, bid, CmdStatus.responsed_result_failed, StringUtils.substring(message, 0, Math.min(200, message.length())));
        } catch (BizException e) {
            log.error("消费指令业务失败，cid: {}, amType: {}, devNo: {},cmdId: {}, msg: {} stackTrace: {}", cid, amType.getValue(), devNo, bid, e.getMessage(), e.getStackTrace());
            String message = e.getMessage();
            if (Argument.isBlank(message)) {
                message = "异常信息为空";
            }
            actionService.updateCmdStatus(cid, bid, CmdStatus.error, StringUtils.substring(message, 0, Math.min(200, message.length())));
        } catch (Exception e) {
            log.error("消费指令异常，cid: {}, amType: {}, devNo: {},cmdId: {}, msg: {} stackTrace: {}", cid, amType.getValue(), devNo, bid, e.getMessage(), e.getStackTrace());
            String message = e.getMessage();
            if (Argument.isBlank(message)) {
                message = "异常信息为空";
            }
            actionService.updateCmdStatus(cid, bid, CmdStatus.error, StringUtils.substring(message, 0, Math.min(200, message.length())));
        }
    }

    /**
     * The amType parameter shadows the field, so the machine lookup and the cache clearing use the
     * caller's type rather than the one set by initAmType.
     */
    protected void createFaceCmd(IAMProtocol protocol, Long cid, EmpInfo empInfo, AMProtocolType amType, IBioData bioPhoto) {
        if (Argument.isNull(empInfo)) {
            log.error("createFaceCmd empInfo is empty");
            return;
        }
        List<MachineDto> machineList = machineService.getEmpMachine(cid, empInfo.getEid(), amType.getValue());
        // An employee with no machines of this type gets no commands.
        if (Argument.isEmpty(machineList)) {
            return;
        }
        log.error("createFaceCmd---machineList:{}", JSONObject.toJSONString(machineList));
        for (MachineDto machine : machineList) {
            String devNo = machine.getMachineNo();
            EmpFaceInfo faceInfo = new EmpFaceInfo();
            faceInfo.setEid(empInfo.getEid());
            faceInfo.setEmpNo(empInfo.getEmpNo());
            faceInfo.setEmpName(empInfo.getEmpName());
            // Each machine receives a face record holding exactly one biometric item, the given
            // photo.
            faceInfo.setBioData(Collections.singletonList(bioPhoto));
            log.error("createFaceCmd---faceInfo:{}", JSONObject.toJSONString(faceInfo));
            protocol.createEmpFaceCmd(cid, devNo, Collections.singletonList(faceInfo), CmdAction.SYNC_EMP_FACE);
            // The cache is cleared after each command is queued so that the device picks up the
            // new command.
            actionService.clearCmdCache(cid, amType, devNo);
        }
    }

}
