/*
 * Defines the operations each device protocol service offers: registration and logout, storing
 * uploaded biometric data, turning employee, user, biometric and attendance requests into queued
 * device commands, and consuming a queued command. Devices are addressed by cid and devNo. Two
 * methods have default bodies, and a protocol supports them only by overriding:
 * importBioPhotoWithUniqTag throws BizException, and syncBioData does nothing. Most command
 * builders return void and report nothing back; the import, logout and a few command methods
 * return a Response that can carry a parameter error.
 */
package com.drararix.pti.device.biz.core.rl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 与设备加密机交互的接口
 */
public interface IAMProtocol {

    /**
     * 仅提供给云考勤机注册使用
     * @param registerInfo
     */
    Response register(RegisterInfo registerInfo);

    /**
     * 新设备以前是否进行过注册或者手动录入这种事情
     * @param cid
     * @param deviceBid
     * @param devName
     * @param deviceInfoExt
     * @return
     */
    String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt);

    /**
     * 设备 退出
     * @param cid
     * @param devNo
     * @return
     */
    Response delete(Long cid, String devNo);


    /**
     * 导入生物数据 - 文件流类型
     * @param cid
     * @param devNo
     * @param empInfo
     * @param bioType
     * @param file
     * @param action
     * @return
     */
    Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile file, BioAction action);

    /**
     * 导入生物数据 - 生物数据类型
     * @param cid
     * @param devNo
     * @param empInfo
     * @param bioType
     * @param bioData
     * @param action
     * @return
     */
    Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action);

    /**
     * Accepts a list of photos, although CommonBizService stores only the first element.
     */
    Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo);

    /**
     * 同步数据的接口
     * @param cid
     * @param empInfo
     * @param bioPhotoUri
     * @param uniqTag
     * @param action
     * @param devNo
     */
    default void importBioPhotoWithUniqTag(Long cid, EmpInfo empInfo, String bioPhotoUri, String uniqTag, BioAction action, String devNo) {
        // Unsupported unless overridden. Callers get a BizException rather than a silent skip,
        // unlike syncBioData, whose default body is empty.
        throw new BizException("不支持的功能");
    }

    Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo);

    /**
     * Central employee push. In CommonBizService the face, fingerprint, card, bio-photo and
     * bio-delete methods all delegate here, so changing its output changes all of them.
     */
    void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action);

    /**
     * Employees are removed by eid and employee number only.
     */
    void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action);

    void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action);

    void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action);

    /**
     * Device users are identified by user number rather than eid, and a picture URL is optional.
     */
    void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action);

    /**
     * Deletion takes only the user numbers.
     */
    void createDelUserCmd(Long cid, String devNo, List<String> userNos, CmdAction action);

    void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action);

    /**
     * Takes a single record rather than a list, unlike the other push methods.
     */
    @Deprecated
    void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action);

    void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action);

    void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action);

    void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action);

    /**
     * Each EmpGetFpInfo also carries the index of the fingerprint to fetch.
     */
    void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> empFpInfoList, CmdAction action);

    void createGetEmpFaceCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action);

    Response createGetDevCapacityCmd(Long cid, String devNo);

    /**
     * 查询某台设备某个批次的未成功发送的cmd列表
     * @param cid
     * @param devNo
     * @param batchNum
     * @return
     */
    PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String devNo, Integer batchNum);

    /**
     * 修改 cmd 的执行状态
     * @param cid
     * @param deviceCmdRequest
     */
    @Deprecated
    void updateCmdStatus(Long cid, DeviceCmdRequest deviceCmdRequest);

    /**
     * Takes no cid; it receives only the device number, amTag and the stored command record.
     */
    void consumeCmd(String devNo, String amTag, DeviceCmdDO cmdDO);

    Response importAttendance(Long cid, String empNo, String name, LocalDateTime signDate, AMProtocolType amTypeStr, String devNo);

    Response queryAttendanceRecord(Long cid, String startTime, String endTime, String devNo);

    Response createAnyCmd(Long cid, String cmd, String devNo);

    /**
     * The employee list may be empty, in which case CommonBizService queues one command with eid
     * 0. query_start must not be after query_end, or an error Response is returned.
     */
    Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime query_start, LocalDateTime query_end);

    /**
     * Takes no time value, and CommonBizService builds the command with no arguments.
     */
    void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action);

    /**
     * 同步人员生物信息
     * @param cid
     * @param devNo
     * @param empInfoList
     * @param action
     */
    default void syncBioData(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action){
    }

    /**
     * 删除人员生物信息
     * @param cid
     * @param devNo
     * @param empInfo
     * @param action
     */
    void delBioData(Long cid, String devNo, EmpBioInfo empInfo, CmdAction action);
}
