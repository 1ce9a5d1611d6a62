/*
 * Connects the attendance-machine protocol to devices that are managed through an inner SDK
 * service, for the brand whose key matches the inherited amType. Device registration, renaming and
 * deletion are forwarded as REST posts to the host stored on that brand record. Imported bio data
 * is saved through bioService. Employee, user and bio changes become command objects that are
 * passed to actionService.produceCmd for one devNo. Most employee-side builders funnel into
 * createEmpCmd, which rebuilds each employee's full command set from stored photos, fingerprints
 * and IC cards, so the device receives what is currently stored rather than only the changed item.
 */
package com.drararix.pti.device.biz.core.rl.inner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.microservice.rest.MircoRestClient;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.brand.DeviceBrandService;
import com.drararix.pti.device.biz.core.rl.BaseAMService;
import com.drararix.pti.device.biz.core.rl.IAMProtocol;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.CommonBioData;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpGetFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.callback.req.DeleteRequest;
import com.drararix.pti.device.callback.req.RegisterRequest;
import com.drararix.pti.device.callback.req.UpdateRequest;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.common.BioPhotoCmd;
import com.drararix.pti.device.common.cmd.common.BioPhotoGetCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.cmd.common.EmpCardCmd;
import com.drararix.pti.device.common.cmd.common.EmpDelCmd;
import com.drararix.pti.device.common.cmd.common.EmpFaceGetCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpCmd;
import com.drararix.pti.device.common.cmd.common.EmpFpGetCmd;
import com.drararix.pti.device.common.cmd.common.SyncAttLogCmd;
import com.drararix.pti.device.common.cmd.common.SyncDeviceTimeCmd;
import com.drararix.pti.device.common.cmd.common.UserAddCmd;
import com.drararix.pti.device.common.cmd.common.UserBioPhotoCmd;
import com.drararix.pti.device.common.cmd.common.UserDelCmd;
import com.drararix.pti.device.commons.cons.CallbackUri;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.brand.DeviceBrandDO;
import com.drararix.pti.device.dal.model.cmd.DeviceCmdDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.request.core.DeviceCmdRequest;
import com.drararix.pti.device.domain.request.core.custom.DeviceUserInfo;
import com.drararix.pti.device.domain.response.HanvonGetCmdResponse;
import com.drararix.time.device.domain.dto.machine.ICDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service
public class InnerSdkBizService extends BaseAMService implements IAMProtocol, CallbackUri {

    private static final Logger log = LoggerFactory.getLogger(InnerSdkBizService.class);
    
    /**
     * Posts the device lifecycle requests to the brand host and maps the reply into a Response.
     */
    @Autowired
    private MircoRestClient mircoRestClient;
    /**
     * Finds the brand record by amType value; its host is the target of every REST call in this
     * service.
     */
    @Autowired
    private DeviceBrandService brandService;

    @Override
    public Response register(RegisterInfo registerInfo) {
        DeviceBrandDO brand = brandService.findByBrandKey(this.amType.getValue());
        if (brand == null){
            throw new BizException("未知考勤机品牌");
        }
        RegisterRequest request = new RegisterRequest(this.amType.getValue(), registerInfo.getAmTag(), registerInfo.getDevNo(), registerInfo.getDevName());
        request.setExtMap(JSON.parseObject(registerInfo.getDeviceInfoExt(),new TypeReference<Map<String, String>>(){}));

        // The fully qualified Jackson TypeReference is required because the fastjson TypeReference
        // import already holds the simple name; the REST client needs the Jackson type to
        // deserialize the reply.
        Response response = mircoRestClient.postForObject(brand.getHost(), "/inner/sdk/pti/device/register",
                request, new com.fasterxml.jackson.core.type.TypeReference<Response>() {}
        );
        return response;
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String devName, String deviceInfoExt){
        DeviceDO device = deviceService.findByBid(cid, deviceBid);
        if (device == null){
            throw new BizException("设备数据不匹配，请删除设备后重新添加");
        }

        DeviceBrandDO brand = brandService.findByBrandKey(this.amType.getValue());
        if (brand == null){
            throw new BizException("未知考勤机品牌");
        }
        UpdateRequest request = new UpdateRequest(this.amType.getValue(), device.getAmTag(), device.getDevNo(), devName);
        Response response = mircoRestClient.postForObject(brand.getHost(), "/inner/sdk/pti/device/update",
                request, new com.fasterxml.jackson.core.type.TypeReference<Response>() {}
        );
        if (!response.isSuccess()){
            throw new BizException(response.getMsg());
        }else{
            return deviceInfoExt;
        }
    }

    @Override
    public Response delete(Long cid, String devNo) {
        DeviceDO device = deviceService.findByDevNo(this.amType, devNo);
        if (device == null){
            return Response.success("未知设备");
        }
        DeviceBrandDO brand = brandService.findByBrandKey(this.amType.getValue());
        if (brand == null){
            throw new BizException("未知考勤机品牌");
        }

        DeleteRequest request = new DeleteRequest(this.amType.getValue(), device.getAmTag(), devNo);

        Response response = mircoRestClient.postForObject(brand.getHost(), "/inner/sdk/pti/device/delete",
                request, new com.fasterxml.jackson.core.type.TypeReference<Response>() {}
        );
        return response;
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        return null;
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {
        if(Argument.isNotPositive(cid)|| Argument.isNull(empInfo) || Argument.isEmpty(bioData) || Argument.isNull(bioType)){
            return Response.error("缺少参数");
        }
        bioData.forEach(item -> {
            bioService.saveOrUpdateEmpBioWithBioNo(cid, empInfo.getEid(), this.amType, devNo, bioType, item, item.getData(), action);
        });
        return Response.success();
    }

    @Override
    public Response importBioPhoto(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        if(Argument.isNotPositive(cid) || Argument.isNull(empInfo) || Argument.isEmpty(faceData) || Argument.isNull(bioType)){
            return Response.error("缺少参数");
        }
        Integer eid = empInfo.getEid();
        String data = faceData.get(0);
        CommonBioData commonBioData = new CommonBioData(this.amType, bioType, data);
        bioService.saveOrUpdateEmpBio(cid, eid, this.amType, devNo, bioType, commonBioData, data, action);
        return Response.success();
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return null;
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(addEmps)) {
            return;
        }
        // IC cards for all employees are fetched in one batch, keyed by eid, rather than once per
        // employee.
        Map<Integer, List<ICDto>> empIcMapTemp = machineService.getEmpIc(cid, addEmps.stream().map(BaseInfo::getEid).collect(Collectors.toList()));
        // An empty or null result is replaced by an empty map, so the per-employee get below never
        // runs on null.
        if (MapUtils.isEmpty(empIcMapTemp)){
            empIcMapTemp = Collections.EMPTY_MAP;
        }
        // The lambda can only capture an effectively final variable, and empIcMapTemp may have
        // been reassigned above.
        final Map<Integer, List<ICDto>> empIcMap = empIcMapTemp;
        List<AbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            List<String> perms = item.getPerms();
            EmpAddCmd empCmd = new EmpAddCmd(eid, empNo, empName);
            empCmd.setPerms(perms);
            cmds.add(empCmd);

            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, this.amType, BioDataType.BIO_PHOTO);
            if(Argument.isNotNull(empBioInfo)){
                String data = empBioInfo.getData();
                BioPhotoCmd bioPhotoCmd = new BioPhotoCmd(eid, empNo, data);
                bioPhotoCmd.setEmpName(empName);
                bioPhotoCmd.setPerms(item.getPerms());
                cmds.add(bioPhotoCmd);
            }
            List<DeviceBioInfoDO> fpList = bioService.listEmpBioInfo(cid, eid, this.amType, BioDataType.FP);
            if(Argument.isNotEmpty(fpList)){
                for(DeviceBioInfoDO bioInfo: fpList){
                    // The stored bio number is text parsed to an Integer. A non-numeric value
                    // throws NumberFormatException, which aborts the whole batch before anything
                    // is produced.
                    EmpFpCmd fpCmd = new EmpFpCmd(eid, empNo, Integer.valueOf(bioInfo.getBioNo()));
                    cmds.add(fpCmd);
                }
            }
            // Employees without cards get null here, and the isNotEmpty check skips them.
            List<ICDto> empIc = empIcMap.get(eid);
            if(Argument.isNotEmpty(empIc)){
                empIc.forEach(icDto -> {
                    EmpCardCmd cardCmd = new EmpCardCmd(eid, empNo, icDto.getIcNo());
                    cmds.add(cardCmd);
                });
            }
        });
        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(delEmps)) {
            return;
        }
        List<EmpDelCmd> empDelCmdList = delEmps.stream().map(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            return new EmpDelCmd(eid, empNo);
        }).collect(Collectors.toList());
        // The raw cast lets a List of EmpDelCmd be passed where a list of AbstractCmd is expected.
        actionService.produceCmd(cid, this.amType, devNo, (List) empDelCmdList, action);
    }

    @Override
    public void createAddAdminCmd(Long cid, String devNo, List<EmpInfo> addList, CmdAction action) {

    }

    @Override
    public void createDelAdminCmd(Long cid, String devNo, List<EmpInfo> delList, CmdAction action) {

    }

    @Override
    public void createAddUserCmd(Long cid, String devNo, List<DeviceUserInfo> addUserInfo, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(addUserInfo)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        addUserInfo.forEach(userInfo -> {
            cmds.add(new UserAddCmd(userInfo.getUserNo(), userInfo.getUserName()));
            String picUrl = userInfo.getPicUrl();
            if (Argument.isNotBlank(picUrl)){
                UserBioPhotoCmd bioPhotoCmd = new UserBioPhotoCmd(userInfo.getUserNo(), picUrl);
                bioPhotoCmd.setEmpName(userInfo.getUserName());
                cmds.add(bioPhotoCmd);
            }
        });
        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    @Override
    public void createDelUserCmd(Long cid, String devNo, List<String> userNos, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(userNos)) {
            return;
        }

        // Although the stream is parallel, Collectors.toList keeps the encounter order, so the
        // commands stay in userNos order. The raw cast widens the element type to AbstractCmd.
        @SuppressWarnings("unchecked")
		List<AbstractCmd> cmds = (List) userNos.stream().parallel()
                .map(UserDelCmd::new)
                .collect(Collectors.toList());

        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(empFaceInfoList)) {
            return;
        }
        createEmpCmd(cid, devNo, empFaceInfoList.stream().map(i -> (EmpInfo) i).collect(Collectors.toList()), action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
        createEmpCmd(cid, devNo, Collections.singletonList(empBioPhotoInfo), action);
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(empInfoList)) {
            return;
        }
        createEmpCmd(cid, devNo, empInfoList, action);
    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(empCardInfoList)) {
            return;
        }
        createEmpCmd(cid, devNo, empCardInfoList.stream().map(i -> (EmpInfo) i).collect(Collectors.toList()), action);
    }

    @Override
    public void createGetEmpBioPhotoCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(empInfoList)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        empInfoList.forEach(item -> {
            BioPhotoGetCmd cmd = new BioPhotoGetCmd(item.getEid(), item.getEmpNo());
            cmds.add(cmd);
        });

        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    @Override
    public void createGetEmpFpCmd(Long cid, String devNo, List<EmpGetFpInfo> empFpInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(empFpInfoList)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        empFpInfoList.forEach(item -> {
            EmpFpGetCmd cmd = new EmpFpGetCmd(item.getEid(), item.getEmpNo(), item.getIndex());
            cmds.add(cmd);
        });

        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
    }

    @Override
    public void createGetEmpFaceCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {
        if (Argument.isNotPositive(cid) ||
                Argument.isBlank(devNo) ||
                Argument.isEmpty(empInfoList)) {
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        empInfoList.forEach(item -> {
            EmpFaceGetCmd cmd = new EmpFaceGetCmd(item.getEid(), item.getEmpNo());
            cmds.add(cmd);
        });

        actionService.produceCmd(cid, this.amType, devNo, cmds, action);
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
        super.consumeCmd(devNo, amTag, cmdDO, null);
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
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isNull(startTime) || Argument.isNull(endTime) || startTime.isAfter(endTime)){
            return Response.error("缺少参数");
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        if(Argument.isNotEmpty(empInfoList)){
            empInfoList.forEach(i -> {
                SyncAttLogCmd itemCmd = new SyncAttLogCmd(i.getEid(), startTime, endTime);
                itemCmd.setEmpNo(i.getEmpNo());
                cmds.add(itemCmd);
            });
        }else{
            cmds.add(new SyncAttLogCmd(0, startTime, endTime));
        }
        actionService.produceCmd(cid, this.amType, devNo, cmds, CmdAction.SYNC_ATTLOG);
        return Response.success();
    }

    @Override
    public void createSyncDeviceTimeCmd(Long cid, String devNo, CmdAction action) {
        SyncDeviceTimeCmd cmd = new SyncDeviceTimeCmd();
        actionService.produceCmd(cid, this.amType, devNo, cmd, action);
    }

    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
        delEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
        createEmpCmd(cid, devNo, Collections.singletonList(empBioInfo), action);
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

}
