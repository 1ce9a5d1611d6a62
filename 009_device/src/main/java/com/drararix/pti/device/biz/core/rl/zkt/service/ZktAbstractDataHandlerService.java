/*
 * Base class for device protocol handlers. It adds helpers that subclasses use while serving a
 * connection: one marks a device online through actionService, and one picks the first pending
 * command whose code is in a fixed set of commands meant to run alone on a connection. It also
 * declares the abstract hooks that concrete protocols fill in, covering registration, push, ping,
 * command fetch, upload and command-response handling, and the building of employee, biometric,
 * face, fingerprint and attendance commands. Redis connection tracking comes from the parent
 * class.
 */
package com.drararix.pti.device.biz.core.rl.zkt.service;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ZktAbstractDataHandlerService extends ZktAbstractAmService implements ZktCons {
    private static final Logger log = LoggerFactory.getLogger(ZktAbstractDataHandlerService.class);
    /**
     * Filled once by the static block below and only read afterwards. Only membership matters, so
     * the order of entries has no effect.
     */
    private static final List<CmdCodeEnum> SINGLETON_CMD_LIST = new ArrayList<>();

    //初始化设置连接唯一指令列表
    static {
        SINGLETON_CMD_LIST.add(CmdCodeEnum.SYNC_ATT_LOG);
        SINGLETON_CMD_LIST.add(CmdCodeEnum.REBOOT);
        SINGLETON_CMD_LIST.add(CmdCodeEnum.CLEAR_DATA);
        SINGLETON_CMD_LIST.add(CmdCodeEnum.GET_USER_INFO);
        SINGLETON_CMD_LIST.add(CmdCodeEnum.GET_FP);
        SINGLETON_CMD_LIST.add(CmdCodeEnum.SYNC_DEVICE_INFO);
    }

    /**
     * Writes each char as hex with no padding and no separator. "AB" becomes "4142", but a newline
     * char gives just "a", so the output cannot always be split back into chars. If str is null,
     * the NullPointerException is caught and null is returned.
     */
    private String toUnicode(String str) {
        StringBuilder sb = new StringBuilder();
        try {
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                sb.append(Integer.toHexString(c));
            }
        } catch (Exception e) {
            return str;
        }
        return sb.toString();
    }

    /**
     * Returns without doing anything if cid is not positive, amType is null, devNo is blank or
     * lastGmtLogin is null. lastGmtLogin is used only in that guard. ipAddr is not checked and is
     * passed on as given. The amType parameter hides the inherited field of the same name, so the
     * caller's value is the one used.
     */
    protected void setDeviceOnline(Long cid, AMProtocolType amType, String devNo, LocalDateTime lastGmtLogin, String ipAddr) {
        if (Argument.isNotPositive(cid) || amType == null || Argument.isBlank(devNo) || lastGmtLogin == null) {
            return;
        }
        actionService.updateDeviceStatus(cid, amType.getValue(), devNo, OnlineStatus.YES, ipAddr);
    }

    /**
     * Scans in list order and returns the first command whose code is in SINGLETON_CMD_LIST. It
     * returns null for a null or empty list or when nothing matches. For example, with cmds
     * [other, REBOOT, GET_FP] it returns the REBOOT item.
     */
    protected DeviceCmdDO filerSingletonCmd(List<DeviceCmdDO> cmdList) {
        if (Argument.isEmpty(cmdList)) {
            return null;
        }
        for (DeviceCmdDO item : cmdList) {
            String cmd = item.getCmd();
            // The stored cmd text has to match a CmdCodeEnum constant name exactly, because
            // valueOf is looked up by name.
            CmdCodeEnum cmdCode = CmdCodeEnum.valueOf(cmd);
            if (cmdCode != null && SINGLETON_CMD_LIST.contains(cmdCode)) {
                return item;
            }
        }
        return null;
    }

    /**
     * handleRegistry and handlePush are public entry points that return a String. The ping,
     * command-fetch, connection-setup and option-sync hooks below are protected and are for a
     * subclass's own request flow.
     */
    public abstract String handleRegistry(String devNo, String info);

    public abstract String handlePush(String data);

    protected abstract void handlePing(String devNo, String info);

    protected abstract String getCmdData(String devNo, String stamp);

    protected abstract String initConnectionData(String devNo, String info);

    protected abstract void syncDeviceOptions(String devNo, String info);

    /**
     * Receives the query parameters as raw Strings together with the data lines, so any parsing or
     * range checks are left to the subclass.
     */
    public abstract void handleQueryData(String devNo, String tableName, String sn, String opStamp,
                                         String photoStamp, String errorDelay, String transFlag, List<String> data);

    /**
     * Takes the device number and the raw reply lines, such as those that ZktDeviceCmdResponse
     * parses.
     */
    protected abstract void handleCmdRespResult(String devNo, List<String> data);

    protected abstract void handleUploadData(String devNo, String table, String tablename, List<String> data);

    /**
     * The create and del methods take a CmdAction so that the caller controls how each generated
     * command is handled.
     */
    public abstract void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo bioPhotoInfo, CmdAction action);

    public abstract void createDelUserCmd(Long cid, String devNo, List<String> empNos, CmdAction action);

    public abstract void createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList,
                                             LocalDateTime startTime, LocalDateTime endTime);

    protected abstract Response queryAttendanceRecord(
            Long cid, String devNo, String startTime, String endTime);

    protected abstract Response importAttendance(Long cid, String devNo, String data, LocalDateTime now, AMProtocolType protocol, String ipAddr);

    // 同步用户到中控中
    protected abstract void createEmpCmd(Long cid, String devNo, List<EmpInfo> empInfoList,CmdAction action);

    protected abstract void delEmpCmd(Long cid, String devNo, List<EmpInfo> empInfoList,CmdAction action);

    public abstract void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction cmdAction);

    //同步到中控，应该是新增，也包括更新
    protected abstract void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceList, CmdAction cmdAction);

    public abstract void syncBioData(Long cid, String devNo, List<EmpInfo> deviceEmps, CmdAction build);

    /**
     * Empty default for the overload without an employee list. A subclass has to override it if a
     * call with no list should do anything.
     */
    public void syncBioData(Long cid, String devNo, CmdAction build) {
    }

    protected abstract void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList,CmdAction action);

    /**
     * The device is named by devId here, unlike the devNo used in the other methods.
     */
    protected abstract Response createGetDevCapacityCmd(Long cid, String devId);

    protected abstract Response createAnyCmd(Long cid, String devNo, String cmd);
}
