/*
 * Routes device-management calls for one access-control type to one of two Dahua backends, the SDK
 * service or the ICC service, chosen by the tag stored on each device. initAmTagService fills the
 * tag map from the inherited amType. It must have run before any routed call, because with an
 * empty map every lookup fails with 未知协议标识. Most command methods validate their arguments, resolve
 * the backend through getService by device number and delegate unchanged. Card, bio-photo and
 * bio-delete requests are first reshaped into employee-command lists. Photo and bio-data imports
 * are stored here through the shared bio service instead of being routed.
 */
package com.drararix.pti.device.biz.core.rl.dahua.service;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.BaseAMService;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.IAmTagAdapter;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.dahua.data.DahuaBioPhoto;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("daHuaService")
public class DaHuaService extends BaseAMService implements IAmTagAdapter, IAMProtocol {

    private static final Logger log = LoggerFactory.getLogger(DaHuaService.class);

    @Autowired private DaHuaSdkService sdkService;
    @Autowired private DahuaIccService iccService;

    // 大华不同tag使用不同的服务去处理
    private EnumMap<AmTag, DaHuaAbstractAMService> amTagMap = new EnumMap<>(AmTag.class);

    /**
     * Both backends receive this service's amType before they are stored, so they build commands
     * and look up records under the same protocol type. The map holds only the DAHUA_SDK and
     * DAHUA_ICC keys, so any other tag finds no backend.
     */
    @Override
    public void initAmTagService() {
        sdkService.initAmType(this.amType);
        amTagMap.put(AmTag.DAHUA_SDK, sdkService);

        iccService.initAmType(this.amType);
        amTagMap.put(AmTag.DAHUA_ICC, iccService);
    }

    /**
     * Loads the device under this amType and maps its stored tag to a backend. Unlike register, it
     * throws BizException instead of returning an error Response, so the command methods that call
     * it pass that exception on to their own callers.
     */
    private DaHuaAbstractAMService getService(String devNo){
        // 找到设备，标签，tag对应的bean
        DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
        if (deviceDO == null) {
            throw new BizException("未知设备");
        }
        // If AmTag.getAmTag yields null, EnumMap.get returns null rather than throwing, so that
        // case lands in the same 未知协议标识 branch as a tag with no registered backend.
        DaHuaAbstractAMService daHuaAbstractAMService = amTagMap.get(AmTag.getAmTag(amType, deviceDO.getAmTag()));
        if (daHuaAbstractAMService == null) {
            throw new BizException("未知协议标识");
        }
        return daHuaAbstractAMService;
    }


    @Override
    public Response register(RegisterInfo registerInfo) {
        // The tag is taken from the request rather than from a stored device, then resolved
        // against the same map that getService uses.
        String amTag = registerInfo.getAmTag();

        if (Argument.isBlank(amTag)) {
            return Response.error("未知协议");
        }
        DaHuaAbstractAMService daHuaAbstractAMService = amTagMap.get(AmTag.getAmTag(amType, amTag));
        if (daHuaAbstractAMService == null) {
            return Response.error("未知协议标识");
        }
        return daHuaAbstractAMService.register(registerInfo);
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt) {
        // 找到设备对应的tag标识
        DeviceDO deviceDO = deviceService.findByBid(cid, deviceBid);
        // An unknown device returns the extension data untouched, while a known device with an
        // unmapped tag throws; only a mapped device reaches the backend, whose result replaces the
        // caller's value.
        if (deviceDO == null) {
            return deviceInfoExt;
        }else{
            String amTag = deviceDO.getAmTag();

            DaHuaAbstractAMService daHuaAbstractAMService = amTagMap.get(AmTag.getAmTag(amType, amTag));
            if (daHuaAbstractAMService == null) {
                throw new BizException("未知协议标识");
            }
            return daHuaAbstractAMService.handleUpdateExtData(cid, deviceBid, devName, deviceInfoExt);
        }

    }

    @Override
    public Response delete(Long cid, String devNo) {
        return this.getService(devNo).delete(cid, devNo);
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        return Response.error("不支持的方法");
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {

        // Each item is saved with its own data through saveOrUpdateEmpBioWithBioNo. An empty list
        // saves nothing and still reports success, and no device command is produced here.
        bioData.forEach(item ->
                bioService.saveOrUpdateEmpBioWithBioNo(cid, empInfo.getEid(), amType, devNo, bioType,
                        item, item.getData(), action)
        );
        return Response.success();
    }

    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        // cid must be positive, and empInfo, bioType and at least one picture must be present.
        // devNo is not checked because storage below does not use it.
        if (Argument.isNotPositive(cid) || Argument.isNull(empInfo) ||
                Argument.isEmpty(faceData) || Argument.isNull(bioType)) {
            return Response.error("缺少参数");
        }

        Integer eid = empInfo.getEid();
        // 仅取第一张
        String data = faceData.get(0);

        // The DahuaBioPhoto wrapper carries the picture after zipPic, while the unprocessed string
        // is passed separately as the stored data argument.
        IBioData bioData = new DahuaBioPhoto(bioType, this.zipPic(data));

        BioDataType faceBioDataType = BioDataType.BIO_PHOTO;
        // The photo is stored with an empty device number and always under BIO_PHOTO, whatever
        // bioType was passed. DahuaIccService.createEmpCmd later fetches the photo by cid, eid,
        // amType and BIO_PHOTO, so this record is what turns a plain employee command into a photo
        // command.
        bioService.saveOrUpdateEmpBio(cid, eid, amType, "", faceBioDataType, bioData, data, action);
        return Response.success();
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return null;
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        // Validation runs before getService, so a non-positive cid, blank devNo or empty list
        // returns silently without a device lookup or exception.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)) {
            return;
        }

        this.getService(devNo).createEmpCmd(cid, devNo, addEmps, action);

    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)) {
            return;
        }

        this.getService(devNo).delEmpCmd(cid, devNo, delEmps, action);

    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addUserInfo)) {
            return;
        }

        this.getService(devNo).createAddUserCmd(cid, devNo, addUserInfo, action);

    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> userNos, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(userNos)) {
            return;
        }

        this.getService(devNo).createDelUserCmd(cid, devNo, userNos, action);

    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        this.getService(devNo).createEmpFaceCmd(cid, devNo, empFaceInfoList, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        // The photo info is passed as a one-element EmpInfo list, so a bio-photo push is just an
        // employee add. The routed backend attaches whatever photo is stored for that employee.
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empCardInfoList)) {
            return;
        }

        // Each card entry is re-typed as EmpInfo and sent through createEmpCmd, so cards share the
        // employee-add validation and routing. An empty list has already been rejected above.
        List<EmpInfo> empInfoList = empCardInfoList.stream().map(i -> (EmpInfo)i).collect(Collectors.toList());

        this.createEmpCmd(cid, devNo, empInfoList, action);
    }

    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> empFpInfoList, CmdAction action) {

    }

    @Override
    public void createGetEmpFaceCmd(Long cid, String devNo, List<EmpInfo> empInFoList, CmdAction action) {

    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    @Override
    public PageList<HanvonGetCmdResponse> queryUnsendCmd(Long cid, String devNo, Integer pageSize) {
        return null;
    }

    @Override
    public void updateCmdStatus(Long cid, DeviceCmdRequest deviceCmdRequest) {

    }

    @Override
    public void consumeCmd(String devNo, String amTag, DeviceCmdDO cmdDO) {
        super.consumeCmd(devNo, amTag, cmdDO, "");
    }

    @Override
    public Response importAttendance(Long cid, String empNo, String name, LocalDateTime signTime, AMProtocolType amTypes, String devNo) {
        return null;
    }

    @Override
    public Response queryAttendanceRecord(Long cid, String startTime, String endTime, String devNo) {
        return null;
    }

    @Override
    public Response createAnyCmd(Long cid, String cmd, String devNo) {
        return null;
    }

    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        // Start equal to end passes, and only a start after the end is rejected. empInfoList is
        // not checked here; with an empty list the ICC backend queues one command instead of one
        // per employee.
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo) ||
                Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)) {
            return Response.error("缺少参数");
        }

        this.getService(devNo).createSyncAttLogCmd(cid, devNo, empInfoList, startTime, endTime);
        return Response.success();

    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {

    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        // The delete is queued before the re-add, so the employee and the photo currently stored
        // for it are pushed again afterwards. Swapping the two calls would queue the delete last.
        this.delEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
        // 删除后，再重新添加
        this.createEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);

    }
}
