/*
 * Declares the main device operations. These include binding and finding devices, and queuing
 * commands that add, remove or sync users, cards, faces, photos and other biometric data. Others
 * consume and answer device commands and record sign-ins. Most methods are keyed by a Long company
 * id and an AMProtocolType, but some take the company id or the amType as a String instead.
 */
package com.drararix.pti.device.biz.facade.core;

import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.bo.device.DeviceBO;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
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

import java.time.LocalDateTime;
import java.util.List;
import java.util.Set;

public interface IDeviceCoreFacade {

    Response bindDevice(Long cid, AMProtocolType amType, DeviceBO device);

    Response updateDevice(Long cid, AMProtocolType amType, DeviceBO device);

    /**
     * Takes only the company id and device numbers, with no amType, unlike bind and update.
     */
    Response unbindDevice(Long cid, List<String> devNos);

    Response<DeviceDto> findDevice(Long cid, String devNo);

    /**
     * Takes employee ids to include, ids to exclude and a CmdAction. saveOrUpdateAdmin has the
     * same parameters but returns nothing.
     */
    Response saveEmpCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> emIds, List<Integer> excludeEmpIds, CmdAction action);

    void saveOrUpdateAdmin(Long cid, AMProtocolType amType, String devNo, List<Integer> emIds, List<Integer> excludeEmpIds, CmdAction action);

    Response addUser(Long cid, AMProtocolType amType, List<String> devNos, List<DeviceUserInfo> list, CmdAction action);

    Response delUser(Long cid, AMProtocolType amType, List<String> devNos, List<String> uids, CmdAction action);

    /**
     * Two overloads: one addresses devices by amType and device numbers and takes uids to exclude.
     * The other starts from employee ids and takes no amType.
     */
    void syncCustomUser(Long cid, AMProtocolType amType, List<String> devNos, List<DeviceUserInfo> list, List<String> excludeUids, CmdAction action);

    void syncCustomUser(Long cid, List<Integer> empIds, List<DeviceUserInfo> list,List<String> devNos, CmdAction action);

    Response createEmpCardCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> emIds, CmdAction action);

    Response createEmpFaceCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> emIds, CmdAction action);

    /**
     * 照片地址导入到设备
     * @param cid
     * @param amType
     * @param devNo
     * @param emId
     * @param imgUrl
     * @param action
     * @return
     */
    Response importBioPhotoByUri(Long cid, AMProtocolType amType, String devNo, Integer emId, List<String> imgUrl, BioAction action);

    /**
     * Single-URL overload that adds a tag string, where the list form takes several URLs and no
     * tag.
     */
    Response importBioPhotoByUri(Long cid, AMProtocolType amType, String devNo, Integer emId, String tag, String imgUrl, BioAction action);

    /**
     * Takes no amType or device number, only the company, employee, URLs and action.
     */
    Response importBioPhotoByApp(Long cid, Integer emId, List<String> imgUrl, BioAction action);

    Response importFace(Long cid, String devNo, String uid, String format, String face, BioAction action);

    /**
     * 导入生物识别数据
     *
     * @param cid
     * @param amType
     * @param devNo
     * @param empId
     * @param bioData
     * @param action
     * @return
     */
    Response importBioData(Long cid, AMProtocolType amType, String devNo, Integer empId, IBioData bioData, BioAction action);

    /**
     * List form that also names the BioDataType of the items.
     */
    Response importBioData(Long cid, AMProtocolType amType, String devNo, BioDataType bioType, Integer empId, List<IBioData> bioData, BioAction action);

    @Deprecated
    Response importAttendanceRecord(Long cid, List<DeviceAttendanceRecordRequest> suishouRecord, AMProtocolType amType, String devNo);

    /**
     * Returns a page of HanvonGetCmdResponse items, sized by pageSize.
     */
    Response<PageList<HanvonGetCmdResponse>> consumeGetCmds(Long cid, String devNo, AMProtocolType amType, Integer pageSize);

    /**
     * Single and list forms of taking a device's commands, keyed by a String company id and a
     * device number.
     */
    DeviceCmdDTO consumeCmd(String cid, String devNo);

    List<DeviceCmdDTO> consumeCmds(String cid, String devNo);

    @Deprecated
    Response consumeUpdateCmds(DeviceCmdRequest request);

    Response updateDeviceInfo(DeviceCmdRequest request);

    Response getHanvonKqRecord(DeviceKqCmdRequest request);

    Response responseCmd(DeviceCmdRespRequest request);

    /**
     * Two ways to report a command result, by device code or by command id. Each takes a result
     * string and a boolean state.
     */
    Response responseCmdSingle(AMProtocolType amType, String cid, String deviceCode, String result, boolean state);

    Response responseCmdById(AMProtocolType amType, String cid, Long cmdId, String result, boolean state);

    Response signIn(DeviceSignInRequest request);

    void signIn4custom(DeviceSignInCustomRequest request);

    Response createAnyCmd(DeviceAnyCmdRequest request);

    Response getDeviceCapacity(String cid, List<String> devNos);

    /**
     * The window runs from startDate to endDate for the listed employee ids.
     */
    void syncAttLogCmd(Long cid, AMProtocolType amType, String devNo, List<Integer> empIds, LocalDateTime startDate, LocalDateTime endDate);

    void syncBioPhotoFromDevice(Long cid, AMProtocolType amType, String devNo, List<Integer> empIds, CmdAction action);

    void syncFpFromDevice(Long cid, AMProtocolType amType, String devNo, Integer empId,Set<Integer> fingers, CmdAction action);

    void syncFaceFromDevice(Long cid, AMProtocolType amType, String devNo,List<Integer> empIds, CmdAction action);

    void syncTimeToDevice(Long cid, AMProtocolType amType, List<String> devNos, CmdAction action);

    /**
     * Both methods take amType as a String rather than AMProtocolType. The last one also takes the
     * bio data type as a String.
     */
    void delBioData(Long cid, String amType, Integer empId, BioDataType bioDataType, List<String> devNos, CmdAction action);

    void syncBioDataFromDevice(Long cid, String amType, String bioDataType, List<Integer> empIds, CmdAction action);
}
