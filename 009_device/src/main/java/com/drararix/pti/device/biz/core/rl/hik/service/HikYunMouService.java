/*
 * Connects a company's attendance devices to a remote device platform through the hikYunMou
 * clients and service fields inherited from HikAbstractAMService. register binds a device into a
 * platform group, creating the group on first use, and stores the returned deviceId so later calls
 * can find it. The create*Cmd and delEmpCmd methods turn employee, face and card data into command
 * objects queued by actionService.produceCmd. addEmp, delEmp, addFace and addCard push data to the
 * platform and record each command's outcome through actionService: sent first, then responded,
 * error, failed or cancelled. consumeMsg polls the platform's message queue with a consumer id
 * cached in Redis, turns access events into sign-ins and online/offline messages into device
 * status, and then submits offsets.
 */
package com.drararix.pti.device.biz.core.rl.hik.service;

import com.alibaba.fastjson.JSONObject;
import com.drararix.common.gen.Bid;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.bo.app.DeviceAppGroupBO;
import com.drararix.pti.device.biz.bo.app.DeviceAppMachineBO;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikAbstractCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikBioPhotoCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikCardCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikEmpCmd;
import com.drararix.pti.device.biz.core.rl.cmd.hik.HikEmpDelCmd;
import com.drararix.pti.device.biz.core.rl.common.BaseInfo;
import com.drararix.pti.device.biz.core.rl.common.CardData;
import com.drararix.pti.device.biz.core.rl.common.EmpBioPhotoInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpCardInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpDelInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFaceInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpFpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpUpdateInfo;
import com.drararix.pti.device.biz.core.rl.common.IBioData;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.common.SignInfo;
import com.drararix.pti.device.biz.core.rl.hik.data.HikAttLogData;
import com.drararix.pti.device.biz.core.rl.hik.data.HikDeviceInfo;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.app.DeviceAppMachineDO;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.dal.model.biodata.DeviceEmpBioDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.domain.dto.app.DeviceAppGroupDTO;
import com.drararix.pti.device.domain.dto.company.CompanyDTO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonCardBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonFaceBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.access.common.HikYunMouCommonPersonBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.consume.HikYunMouConsumerBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.consume.HikYunMouMessageBO;
import com.drararix.pti.device.platform.hik.yunmou.bo.device.HikYunMouDeviceBO;
import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouCodeEnum;
import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouMsgType;
import com.drararix.pti.device.platform.hik.yunmou.cons.HikYunMouUserType;
import com.drararix.pti.device.platform.hik.yunmou.del.access.HikYunMouCommonCardDel;
import com.drararix.pti.device.platform.hik.yunmou.dto.HikYunMouDeviceDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.HikYunMouGroupDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonFaceDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.access.common.HikYunMouCommonPersonDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.consume.HikAccessMessageDTO;
import com.drararix.pti.device.platform.hik.yunmou.dto.consume.HikAccessOnLineDTO;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouListResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;
import com.drararix.time.device.domain.dto.machine.ICDto;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.multipart.MultipartFile;

@Service("hikYunMouService")
public class HikYunMouService extends HikAbstractAMService{
    private static final Logger log = LoggerFactory.getLogger(HikYunMouService.class);
    /**
     * Bio type used by createEmpFaceCmd to check that a stored bio record exists for the employee;
     * createEmpCmd looks up BIO_PHOTO directly instead of reading this field.
     */
    private BioDataType faceBioDataType = BioDataType.BIO_PHOTO;

    @Override
    public Response register(@Validated RegisterInfo registerInfo) {
        Long cid = registerInfo.getCid();
        String devNo = registerInfo.getDevNo();
        String deviceInfoExt = registerInfo.getDeviceInfoExt();
        if(Argument.isBlank(deviceInfoExt)){
            return Response.error("缺少验证码");
        }
        HikDeviceInfo hikDeviceInfo = JSONObject.parseObject(deviceInfoExt,HikDeviceInfo.class);
        String verCode = hikDeviceInfo.getData();
        if(Argument.isBlank(verCode)){
            return Response.error("缺少验证码");
        }
        DeviceAppDTO appInfo = appService.findOne(cid, amType);
        if(Argument.isNull(appInfo)){
            log.error("hik_yunmou register 未添加海康应用信息");
            return Response.error("未添加海康应用信息");
        }
        // getGroup creates the group remotely and locally when none is stored, so the first device
        // registered for an app also creates its group.
        DeviceAppGroupDTO group = getGroup(cid, appInfo.getBid());
        if(Argument.isNull(group)){
            return Response.error("添加失败,缺少组信息");
        }
        String groupId = group.getGroupId();
        HikYunMouDeviceBO deviceBO = new HikYunMouDeviceBO(groupId,devNo,verCode);
        // The deviceId returned by the platform is the key that later delete, addFace and _addEmp
        // calls use to address this device.
        HikYunMouResponse<HikYunMouDeviceDTO> resp = hikYunMouDevice.add(cid, deviceBO);
        if(resp.isError()){
            log.error("hik_yunmou 响应：{}", resp.getMessage());
            return Response.error("海康响应："+resp.getMessage());
        }
        HikYunMouDeviceDTO data = resp.getData();
        String deviceId = data.getDeviceId();
        DeviceAppMachineBO bo = new DeviceAppMachineBO(cid,appInfo.getBid());
        bo.setDeviceId(deviceId);
        bo.setDevNo(devNo);
        bo.setAmType(amType.getValue());
        // The stored mapping of devNo to deviceId is what appMachineService.getDeviceId and
        // getDeviceRl read back in the other methods of this class.
        appMachineService.saveOrUpdate(bo);
        return Response.success();
    }

    @Override
    public String handleUpdateExtData(Long cid, String deviceBid, String deviceInfoExt) {
        DeviceDO deviceDO = deviceService.findByBid(cid,deviceBid);
        if(deviceDO == null){
            return deviceInfoExt;
        }
        HikDeviceInfo dto = JSONObject.parseObject(deviceInfoExt,HikDeviceInfo.class);
        if(dto == null){
            return deviceInfoExt;
        }
        HikDeviceInfo dbDto = JSONObject.parseObject(deviceDO.getDeviceInfoExt(),HikDeviceInfo.class);
        if(Argument.isBlank(dto.getHikVerCode())){
            dto.setHikVerCode(dbDto.getHikVerCode());
        }
        return GsonUtil.toJson(dto);
    }

    @Override
    public Response delete(Long cid, String devNo) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo)){
            log.error("hik_yunmou deleteFile 缺少参数cid: {} , devNo: {}",cid,devNo);
            return Response.error("缺少参数");
        }
        DeviceAppMachineDO appMachineDO = appMachineService.getDeviceRl(cid,amType,devNo);
        if(Argument.isNull(appMachineDO)){
            return Response.success("未知设备");
        }
        HikYunMouResponse response = hikYunMouDevice.delete(cid, appMachineDO.getDeviceId());
        if(response.isError()){
            return Response.error(response.getMessage());
        }
        boolean bool = appMachineService.delete(cid,appMachineDO.getBid());
        return Response.success(bool);
    }

    /**
     * _verBaseInfo throws BizException before any command status changes if an entry lacks eid or
     * cmdId. The per-employee outcome is written to command statuses by _addEmp, so a success
     * Response here does not mean every employee reached the device.
     */
    public Response addEmp(Long cid, String devNo, List<EmpInfo> addEmps) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)){
            log.error("hik_yunmou deleteFile 缺少参数cid: {} , devNo: {}, addEmps_size: {}",cid,devNo,Argument.isEmpty(addEmps) ? 0 : addEmps.size());
            return Response.error("缺少参数");
        }
        _verBaseInfo(addEmps);
        _addEmp(cid,devNo,addEmps);
        return Response.success();
    }

    public Response updateEmpInfo(Long cid, String devNo, List<EmpUpdateInfo> addEmps) {
        return null;
    }

    /**
     * Deletes all listed employees from the device in one remote call addressed by devNo, whereas
     * addFace addresses the device by its stored deviceId. A failed call marks every command as
     * error. A successful call marks each command as responded with an empty response.
     */
    public Response delEmp(Long cid, String devNo, List<EmpDelInfo> empList) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empList)){
            return Response.error("缺少参数");
        }
        _verBaseInfo(empList);
        List<String> empNos = empList.stream().map(BaseInfo::getEmpNo).collect(Collectors.toList());
        // Commands are marked as sent before the remote call, so the error branch below has sent
        // commands to move to error.
        actionService.updateCmd4SendByBaseInfo(cid,empList);
        HikYunMouResponse delResp = hikYunMouAccess.deletePerson(cid, devNo, empNos);
        if(delResp.isError()){
            actionService.updateCmdStatus(cid,empList, CmdStatus.error,delResp.getMessage());
            return Response.error(delResp.getMessage());
        }
        for(EmpDelInfo info : empList){
            actionService.updateCmd4Response(cid,info.getCmdId(),"");
        }
        return Response.success();
    }

    /**
     * Unlike addEmp, this method does not check cid, devNo or an empty list; it relies on
     * _verBaseInfo only. Existing faces of all listed employees are deleted in one call, and then
     * faces are added one employee at a time. A failed add marks only that item's command as
     * failed and the loop goes on, so the method returns success even when some faces were
     * rejected.
     */
    public Response addFace(Long cid, String devNo, List<EmpFaceInfo> faceInfoList) {
        _verBaseInfo(faceInfoList);
        actionService.updateCmd4SendByBaseInfo(cid,faceInfoList);
        List<String> empNoList = faceInfoList.stream().map(BaseInfo::getEmpNo).collect(Collectors.toList());
        String deviceId = appMachineService.getDeviceId(cid, amType, devNo);
        // Deleting first means the add below replaces any face already stored for the employee. A
        // failed delete marks the whole batch as error, and no face is added.
        HikYunMouResponse<HikYunMouCommonFaceDTO> delFaceResp = hikYunMouAccess.deleteFace(cid, deviceId, empNoList);
        if(delFaceResp.isError()){
            log.error("hik_yunmou listFace failed, cid: {}, devNo: {}, deviceId: {}, faceInfo_size: {}, msg: {}",cid,devNo,deviceId,faceInfoList.size(),delFaceResp.getMessage());
            actionService.updateCmdStatus(cid,faceInfoList,CmdStatus.error,delFaceResp.getMessage());
            return Response.error(delFaceResp.getMessage());
        }
        for(EmpFaceInfo item: faceInfoList){
            String cmdId = item.getCmdId();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            // Only the first bio data entry of each item is sent. An item whose bio data list is
            // empty makes get(0) throw, which ends the loop with the remaining items untouched.
            IBioData bioData = item.getBioData().get(0);
            String data = bioData.getData();
            // The stored data is passed through the inherited getImageUrl, and the result is sent
            // to the platform as the faceURL field.
            data = super.getImageUrl(data);
            HikYunMouCommonFaceBO bo = new HikYunMouCommonFaceBO(devNo, empNo);
            // The platform record needs a name, so a blank employee name falls back to the
            // employee number; for example, empNo 1007 with no name is sent as name 1007.
            bo.setName(Argument.isBlank(empName) ? empNo : empName);
            bo.setFaceURL(data);
            log.info("hik_yunmou faceUrl: {}, cid: {}, eid: {}",data,cid,item.getEid());
            HikYunMouResponse resp = hikYunMouAccess.addFace(cid, bo);
            if(resp.isError()){
                log.error("hik_yunmou addFace failed, cid: {}, devNo: {}, devEmpNo: {}, msg: {}", cid, devNo, empNo, resp.getMessage());
                actionService.updateCmdStatus(cid,item,CmdStatus.responsed_result_failed, resp.getMessage());
                continue;
            }
            actionService.updateCmd4Response(cid,item.getCmdId(),"");
        }
        return Response.success();
    }

    public Response addFp(Long cid, String devNo, List<EmpFpInfo> fpInfoList) {
        return null;
    }

    /**
     * Uses the same delete-then-add pattern as addFace. Card data for all listed employees is
     * removed from the device by devNo in one call, and then one card per employee is added. A
     * failed delete marks the whole batch as error. A failed add marks only that command as
     * failed, and the method still returns success.
     */
    public Response addCard(Long cid, String devNo, List<EmpCardInfo> cardInfoList) {
        _verBaseInfo(cardInfoList);
        actionService.updateCmd4SendByBaseInfo(cid,cardInfoList);
        List<String> empNoList = cardInfoList.stream().map(BaseInfo::getEmpNo).collect(Collectors.toList());

        // 删除设备卡数据
        HikYunMouCommonCardDel del = new HikYunMouCommonCardDel(devNo);
        del.setEmployeeNoList(empNoList);
        HikYunMouResponse<HikYunMouCommonFaceDTO> delCardResp = hikYunMouAccess.deleteCard(cid, del);
        if(delCardResp.isError()){
            log.error("hik_yunmou deleteCard failed, cid: {}, devNo: {}, faceInfo_size: {}, msg: {}",cid,devNo,cardInfoList.size(),delCardResp.getMessage());
            actionService.updateCmdStatus(cid,cardInfoList,CmdStatus.error,delCardResp.getMessage());
            return Response.error(delCardResp.getMessage());
        }
        // 下发卡数据
        for(EmpCardInfo item : cardInfoList){
            String empNo = item.getEmpNo();
            // Only the first entry of each item's card list is sent, so an employee with two cards
            // gets one card on the device from this call. An empty card list makes get(0) throw.
            CardData cardData = item.getCardNoList().get(0);
            String cardNo = cardData.getCardNo();
            String cmdId =  item.getCmdId();
            HikYunMouResponse resp = hikYunMouAccess.addCard(cid, new HikYunMouCommonCardBO(devNo, empNo, cardNo));
            if(resp.isError()){
                log.error("hik_yunmou addCard failed, cid: {}, devNo: {}, devEmpNo: {}, cardNo: {}, msg: {}", cid, devNo, empNo, cardNo, resp.getMessage());
                actionService.updateCmdStatus(cid,cmdId, CmdStatus.responsed_result_failed, resp.getMessage());
                continue;
            }
            actionService.updateCmd4Response(cid,cmdId,"");
        }
        return Response.success();
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, MultipartFile multipartFile, BioAction action) {
        return null;
    }

    @Override
    public Response importBioData(Long cid, String devNo, EmpInfo empInfo, BioDataType bioType, List<IBioData> bioData, BioAction action) {
        return null;
    }

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> faceData, BioAction action, String devNo) {
        return null;
    }

    @Override
    public void createEmpCmd(Long cid, String devNo, List<EmpInfo> addEmps, CmdAction action) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(addEmps)){
            return;
        }

        List<HikAbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(empInfo ->{
            String empNo = empInfo.getEmpNo();
            Integer eid = empInfo.getEid();
            String empName = empInfo.getEmpName();
            HikEmpCmd empCmd = new HikEmpCmd(eid, empNo, empName);
            cmds.add(empCmd);

            // The face command carries the stored record's data, unlike createEmpFaceCmd, which
            // takes the data from its input.
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid, eid, amType, BioDataType.BIO_PHOTO);
            if(Argument.isNotNull(empBioInfo)){
                // 人脸信息
                String data = empBioInfo.getData();
                HikBioPhotoCmd bioPhotoCmd = new HikBioPhotoCmd(eid,empNo,data);
                cmds.add(bioPhotoCmd);
            }
            List<ICDto> empIc = machineService.getEmpIc(cid, eid);
            if(Argument.isNotEmpty(empIc)){
                // 卡信息
                for(ICDto icDto : empIc){
                    HikCardCmd cardCmd = new HikCardCmd(eid,empNo,icDto.getIcNo());
                    cmds.add(cardCmd);
                }
            }
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void delEmpCmd(Long cid, String devNo, List<EmpInfo> delEmps, CmdAction action) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(delEmps)){
            return;
        }

        List<HikAbstractCmd> cmds = new ArrayList<>();
        delEmps.forEach(empInfo ->{
            HikEmpDelCmd delCmd = new HikEmpDelCmd(empInfo.getEid(), empInfo.getEmpNo());
            cmds.add(delCmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpFaceCmd(Long cid, String devNo, List<EmpFaceInfo> empFaceInfoList, CmdAction action) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empFaceInfoList)){
            return;
        }
        List<HikAbstractCmd> cmds = new ArrayList<>();
        empFaceInfoList.forEach(empInfo ->{
            String empNo = empInfo.getEmpNo();
            Integer eid = empInfo.getEid();
            List<IBioData> bioData = empInfo.getBioData();
            DeviceEmpBioDO empBio = bioService.getEmpBio(cid, eid, amType, faceBioDataType);
            if(Argument.isNull(empBio)){
                // Returning from the forEach lambda skips only this employee, the same as continue
                // in a loop.
                return;
            }
            HikBioPhotoCmd bioPhotoCmd = new HikBioPhotoCmd(eid,empNo,bioData.get(0).getData());
            cmds.add(bioPhotoCmd);
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public void createEmpBioPhotoCmd(Long cid, String devNo, EmpBioPhotoInfo empBioPhotoInfo, CmdAction action) {
    }

    @Override
    public void createEmpFpCmd(Long cid, String devNo, List<EmpInfo> empInfoList, CmdAction action) {

    }

    @Override
    public void createEmpCardCmd(Long cid, String devNo, List<EmpCardInfo> empCardInfoList, CmdAction action) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(devNo) || Argument.isEmpty(empCardInfoList)){
            return;
        }

        List<HikAbstractCmd> cmds = new ArrayList<>();
        empCardInfoList.forEach(empInfo ->{
            String empNo = empInfo.getEmpNo();
            Integer eid = empInfo.getEid();
            List<CardData> cardList = empInfo.getCardNoList();
            if(Argument.isNotEmpty(cardList)){
                cardList.forEach(card->{
                    HikCardCmd cardCmd = new HikCardCmd(eid, empNo, card.getCardNo());
                    cmds.add(cardCmd);
                });
            }
        });
        actionService.produceCmd(cid, amType, devNo, cmds, action);
    }

    @Override
    public Response createSyncAttLogCmd(Long cid, String devNo, List<EmpInfo> empInfoList, LocalDateTime startTime, LocalDateTime endTime) {
        return null;
    }

    @Override
    public Response createGetDevCapacityCmd(Long cid, String devNo) {
        return null;
    }

    /**
     * 向开放平台添加组信息
     */
    @Override
    protected DeviceAppGroupDTO addGroup(Long cid, String appBid) {
        if(Argument.isNotPositive(cid) || Argument.isBlank(appBid)){
            return  null;
        }
        CompanyDTO companyInfo = companyService.getCompanyInfo(cid);
        if(Argument.isNull(companyInfo)){
            return null;
        }
        String companyName = companyInfo.getName();
        HikYunMouGroupDTO dto = new HikYunMouGroupDTO(cid);
        dto.setGroupName(Bid.gen(""));
        dto.setGroupNo(companyInfo.getNo());
        HikYunMouResponse<HikYunMouGroupDTO> resp = hikYunMouGroup.add(dto);
        if(resp.isError()){
            log.error("hik_yunmou 添加组失败，msg: {}", resp.getMessage());
            return null;
        }
        HikYunMouGroupDTO data = resp.getData();
        DeviceAppGroupBO bo = new DeviceAppGroupBO();
        bo.setCid(cid);
        bo.setGroupId(data.getGroupId());
        bo.setGroupName(companyName);
        bo.setFkAppBid(appBid);
        // The local record links the platform's groupId to the app through fkAppBid, which is what
        // getGroup finds on later calls.
        return appGroupService.create(bo);
    }

    /**
     * 获取组信息
     */
    @Override
    protected DeviceAppGroupDTO getGroup(Long cid, String appBid){
        DeviceAppGroupDTO appGroup = appGroupService.findOne(cid, appBid);
        if(Argument.isNull(appGroup)){
            return addGroup(cid,appBid);
        }
        return appGroup;
    }


    /**
     * Runs one polling round. It gets the consumer id, fetches one batch, records sign-ins, and
     * then submits offsets. A blank consumer id stops the round before any fetch.
     */
    public void consumeMsg(Long cid, String appId, String appSecret){
        String consumerId = _getConsumerId(cid,appId,appSecret);
        if(Argument.isBlank(consumerId)){
            return;
        }
        List<HikAccessMessageDTO> messageList = _consumeMessage(cid, appId, appSecret, consumerId);
        // _consumeMessage returns the shared empty list only when nothing was fetched. A fetched
        // batch without access events still has its offsets submitted.
        if(messageList == Collections.EMPTY_LIST){
            return;
        }
        // Offsets are submitted only after every event in the batch has gone through _signIn. An
        // exception thrown there leaves the offset unsubmitted. A fetch that returns no data
        // returns above, before any offset is submitted.
        _signIn(messageList);
        // 同步偏移量
        Object cachedConsumerId = redisTemplate.opsForValue().get(RedisKey.genKey4hikConsumerId(appId,appSecret));
        if(cachedConsumerId instanceof String){
            consumerId = (String) cachedConsumerId;
        }
        HikYunMouListResponse<HikYunMouMessageBO> submitOffestResp = hikYunMouConsume.submitOffsets(cid, consumerId);
        // A failed offset submit is only logged; the sign-ins written above stay in place.
        if(submitOffestResp.isError()){
            log.error("hik submitOffsets 海康提交偏移量失败，cid:{},consumerId: {}, msg:{}",cid,consumerId,submitOffestResp.getMessage());
        }
    }

    /************************************************ private methods **********************************************/

    private void _addEmp(Long cid, String devNo, List<EmpInfo> addEmps) {
        // 获取人员信息
        String deviceId = appMachineService.getDeviceId(cid, amType, devNo);
        // A device without a stored deviceId marks every command as error before any command is
        // marked as sent.
        if(Argument.isBlank(deviceId)){
            log.error("未知考勤机未与海康云平台绑定, cid: {}, devNo: {}",cid,devNo);
            actionService.updateCmdStatus(cid,addEmps,CmdStatus.error,"未知考勤机未与海康云平台绑定");
            return;
        }
        // Commands are marked as sent before the remote lookup. If the lookup fails below, they
        // are marked as error.
        actionService.updateCmd4SendByBaseInfo(cid,addEmps);
        long start = System.currentTimeMillis();
        log.info("hik_yunmoun addEmp_start");
        // One listPerson call fetches the platform's records for all requested employee numbers.
        // Each employee is then compared locally instead of being queried one by one.
        HikYunMouListResponse<HikYunMouCommonPersonDTO> resp = hikYunMouAccess.listPerson(cid, deviceId, addEmps.stream().map(BaseInfo::getEmpNo).collect(Collectors.toList()));
        if(resp.isError()){
            log.error("海康获取人员信息失败, cid: {}, devNo: {}, msg: {}", cid, devNo, resp.getMessage());
            actionService.updateCmdStatus(cid,addEmps,CmdStatus.error,resp.getMessage());
            return;
        }
        Map<String, HikYunMouCommonPersonDTO> yunmouPerson = new HashMap<>();
        List<HikYunMouCommonPersonDTO> data = resp.getData();
        if (Argument.isNotEmpty(data)) {
            // Employee numbers that occur more than once in the response keep the last record,
            // because of the merge function (x, y) -> y.
            yunmouPerson = data.stream()
                    .collect(Collectors.toMap(HikYunMouCommonPersonDTO::getEmployeeNo, i -> i, (x, y) -> y));
        }

        for(EmpInfo emp : addEmps){
            String cmdId = emp.getCmdId();
            String empName = emp.getEmpName();
            String empNo = emp.getEmpNo();
            List<String> perms = emp.getPerms();
            HikYunMouCommonPersonDTO item = yunmouPerson.get(empNo);
            // An employee already on the device with the same name is not sent again, and the
            // command is cancelled. For example, remote record 1007 named A with input 1007 named
            // A is cancelled; input 1007 named B is updated; input 1008 not found remotely is
            // added.
            if(Argument.isNotNull(item) && empName.equals(item.getName())){
                actionService.updateCmdStatus(cid, cmdId, CmdStatus.cancelled, "机器已有数据不做处理");
                continue;
            }
            HikYunMouCommonPersonBO bo = new HikYunMouCommonPersonBO();
            bo.setEmployeeNo(empNo);
            bo.setDeviceSerial(devNo);
            bo.setName(empName);
            if(Argument.isEmpty(perms)){
                bo.setUserType(HikYunMouUserType.NORMAL.getType());
            }else{
                bo.setUserType(HikYunMouUserType.NORMAL.getType());
            }
            HikYunMouResponse personResp = null;
            // The platform record found above selects the call: absent means addPerson, present
            // with a different name means updatePerson.
            if(Argument.isNull(item)){
                // 添加人员
                personResp = hikYunMouAccess.addPerson(cid, bo);
            }else{
                // 编辑人员
                personResp = hikYunMouAccess.updatePerson(cid, bo);
            }
            if(personResp.isError()){
                log.error("hik_yunmou 海康下发人员失败："+personResp.getMessage());
                // A failed person call marks only this employee's command as failed and moves on
                // to the next one.
                actionService.updateCmdStatus(cid,emp, CmdStatus.responsed_result_failed,personResp.getMessage());
                continue;
            }
            actionService.updateCmd4Response(cid,cmdId,"");
        }
        long end = System.currentTimeMillis();
        log.info("hik_yunmoun addEmp_end, cid: {}, eid_size: {}, consume_time: {} ms",cid,addEmps.size(), end-start);
    }


    /**
     * 1. 获取redis中consumerId
     * 2. redis中无，接口请求，并设置redis
     */
    private String _getConsumerId(Long cid, String appId, String appSecret){
        // The cache key is built from appId and appSecret, so every caller using the same
        // credentials shares one consumer id. A new id is cached for 8 hours. A new consumer is
        // created on the platform with the current time formatted to milliseconds as a 17-digit
        // string. Null is returned when creation fails or returns no data, and consumeMsg then
        // stops.
        String key = RedisKey.genKey4hikConsumerId(appId,appSecret);
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object obj = opsForValue.get(key);
        if(Argument.isNotNull(obj) && obj instanceof String){
            return (String) obj;
        }
        HikYunMouConsumerBO consumerBO = new HikYunMouConsumerBO(DateFormatUtils.format(new Date(),"yyyyMMddHHmmssSSS"));
        HikYunMouResponse<HikYunMouConsumerBO> resp = hikYunMouConsume.addConsumer(cid, consumerBO);
        if(resp.isError()){
            log.error("hik 添加消费者失败: {}",resp.getMessage());
            return null;
        }
        HikYunMouConsumerBO consumer = resp.getData();
        if(Argument.isNull(consumer)){
            log.error("hik 添加消费者响应为空");
            return null;
        }
        String consumerId = consumer.getConsumerId();
        opsForValue.set(key,consumerId,8,TimeUnit.HOURS);
        return consumerId;
    }

    /**
     * Same as creating a consumer in _getConsumerId, but it never reads the cache and always
     * overwrites the key. It runs only when the platform reports the current consumer id as
     * invalid.
     */
    private String _refreshConsumerId(Long cid, String appId, String appSecret){
        HikYunMouConsumerBO consumerBO = new HikYunMouConsumerBO(DateFormatUtils.format(new Date(),"yyyyMMddHHmmssSSS"));
        HikYunMouResponse<HikYunMouConsumerBO> resp = hikYunMouConsume.addConsumer(cid, consumerBO);
        if(resp.isError()){
            log.error("hik 添加消费者失败: {}",resp.getMessage());
            return null;
        }
        HikYunMouConsumerBO consumer = resp.getData();
        if(Argument.isNull(consumer)){
            log.error("hik 添加消费者响应为空");
            return null;
        }
        String consumerId = consumer.getConsumerId();
        String key = RedisKey.genKey4hikConsumerId(appId,appSecret);
        redisTemplate.opsForValue().set(key,consumerId,8,TimeUnit.HOURS);
        return consumerId;
    }

    private List<HikAccessMessageDTO> _consumeMessage(Long cid, String appId, String appSecret, String consumerId) {
        // This exact shared instance is returned whenever nothing was fetched; consumeMsg compares
        // by identity with ==, so the value must stay Collections.EMPTY_LIST and not become a new
        // empty list.
        List defaultResp = Collections.EMPTY_LIST;
        HikYunMouListResponse<HikYunMouMessageBO> messageResp = hikYunMouConsume.consumeMsg(cid, consumerId,false);
        List<HikYunMouMessageBO> data =null;
        if(messageResp.isError()){
            log.error("hik 消费消息失败:consumerId: {}, msg: {}", consumerId, messageResp.getMessage());
            // Only the invalid-consumer code leads to a retry; any other error code ends the round
            // with the shared empty list.
            if(!HikYunMouCodeEnum.INVALID_CONSUMER_ID.getCode().equals(messageResp.getCode())){
                return defaultResp;
            }
            // 刷新consumeId
            log.error("hik 刷新consumeId");
            // A single retry with a freshly created consumer id. If that also fails,
            // _retryConsumeMsg returns an empty list and the empty-data branch below applies.
            data = _retryConsumeMsg(cid, appId, appSecret);
        }else{
            data = messageResp.getData();
        }
        if(Argument.isEmpty(data)){
            log.info("hik_getConsumeMsg data is empty");
            // 判断是否需要暂停长连接
            if(consumeNeedInterrupt(cid, consumerId)){
                ThreadUtil.sleep(35);
            }
            return defaultResp;
        }
        // 重置统计任何，证明数据并非为空
        resetConsumeCount(cid, consumerId);
        // A new list is returned even if no message turns out to be an access event, so consumeMsg
        // can tell a fetched but empty batch from no fetch and still submits offsets for it.
        List<HikAccessMessageDTO> messageList = new ArrayList<>();
        log.info("hik_handleMsg , cid: {} ,data_size: {}",cid,data.size());
        data.forEach(item->_parseMsg(cid, item, messageList));
        return messageList;
    }

    /**
     * 解析出入信息，填充考勤对象
     */
    private void _parseMsg(Long cid, HikYunMouMessageBO data, List<HikAccessMessageDTO> messageList) {
        String msgType = data.getMsgType();
        if(Argument.isBlank(msgType)){
            return;
        }
        HikYunMouMsgType msgTypeEnum = HikYunMouMsgType.getMsgType(msgType);
        String content = data.getContent();
        if(Argument.isBlank(content)){
            log.error("海康消费消息，文本内容为空");
            return;
        }
        // Every backslash is removed before parsing, so content such as {\"a\":1} becomes {"a":1}.
        // A backslash inside a real value is also removed.
        content = content.replaceAll("\\\\","");
        try{
            switch (msgTypeEnum){
                case OPEN_EVENT_ACCESS:
                    HikAccessMessageDTO messageDTO = JSONObject.parseObject(content, HikAccessMessageDTO.class);
                    messageList.add(messageDTO);
                    break;
                case OPEN_DEVICE_ONOFFLINE:
                    HikAccessOnLineDTO onLineDTO = JSONObject.parseObject(content, HikAccessOnLineDTO.class);
                    String onlineStatus = onLineDTO.getMsgType();
                    if(Argument.isBlank(onlineStatus)){
                        return;
                    }
                    // Only the exact string ONLINE maps to YES; any other non-blank status,
                    // lowercase online included, maps to NO.
                    OnlineStatus online = onlineStatus.equals("ONLINE") ? OnlineStatus.YES : OnlineStatus.NO;
                    log.info("海康在线状态， cid：{}, devNo: {}, status: {}", cid, onLineDTO.getDeviceSerial(),online.getStatus());
                    // Status is updated for the serial number in the message under this service's
                    // amType. The case then falls into default, which only breaks.
                    actionService.updateDeviceStatus(cid, amType.getValue(), onLineDTO.getDeviceSerial(), online);
                default:
                    break;
            }
        }catch (Exception e){
            log.error("HikService consume_msg json 转换失败，cid: {}, msgType: {}, content: {}, failed_msg:{}", cid, msgType, content,e.getMessage());
        }
    }

    private List<HikYunMouMessageBO> _retryConsumeMsg(Long cid, String appId, String appSecret){
        // Returns the shared empty list on failure. _consumeMessage treats that result as empty
        // data, so the round ends with no offset submit.
        List defaultResp = Collections.EMPTY_LIST;
        String consumerId = _refreshConsumerId(cid, appId, appSecret);
        if(Argument.isBlank(consumerId)){
            return defaultResp;
        }
        HikYunMouListResponse<HikYunMouMessageBO> messageResp = hikYunMouConsume.consumeMsg(cid, consumerId,false);
        if(messageResp.isError()){
            log.error("hik 刷新消费ID后，消费消息依旧失败:consumerId: {}, msg: {}", consumerId, messageResp.getMessage());
            return defaultResp;
        }
        return messageResp.getData();
    }

    /**
     * Turns each access event into a SignInfo and hands it to actionService.signIn. The company id
     * comes from the device record found by serial number, not from the cid that consumeMsg was
     * called with. Events with a blank employee number, or from a serial not bound to any device,
     * are skipped.
     */
    private void _signIn(List<HikAccessMessageDTO> messageList){
        messageList.forEach(i->{
            String devEmpNo = i.getEmployeeNo();
            if(Argument.isBlank(devEmpNo)){
                log.info("hik 海康人员编码为空，直接过滤");
                return;
            }
            String devNo = i.getDeviceSerial();
            LocalDateTime signTime = i.getDateTime();
            DeviceDO deviceDO = deviceService.findByDevNo(amType, devNo);
            if(Argument.isNull(deviceDO)){
                log.info("海康 devNo: {} 未与公司绑定", devNo);
                return;
            }
            // 获取eid
            Long cid = deviceDO.getCid();
            // The device-side employee number is mapped to an eid through the inherited
            // devEmpNoToEid, using the device's own company and amType.
            Integer eid = devEmpNoToEid(cid, amType.getValue(), devEmpNo);
            SignInfo signInfo = new SignInfo(eid,devNo,signTime);
            signInfo.setDevNo(devNo);
            signInfo.setDevEmpNo(devEmpNo);
            HikAttLogData hikAttLogData = new HikAttLogData();
            hikAttLogData.setDevNo(devNo);
            hikAttLogData.setEmpNo(devEmpNo);
            hikAttLogData.setSignTime(i.getDateTime());
            //TODO: 验证方式 是否可以从数据中获取到
            hikAttLogData.setVerify(MachineVerifyEnum.FACE);
            signInfo.setSourceData(JSONObject.toJSONString(hikAttLogData));
            signInfo.setVerify(MachineVerifyEnum.FACE.getValue());
            signInfo.setTemperature(i.getCurrTemperature());
            actionService.signIn(cid, amType, signInfo);
        });
    }

    /**
     * 验证信息，eid、cmdId都不能为空
     */
    private void _verBaseInfo(List<? extends BaseInfo> info){
        for(BaseInfo baseInfo : info){
            if(Argument.isNull(baseInfo.getEid()) || Argument.isBlank(baseInfo.getCmdId())){
                throw new BizException("缺少参数");
            }
        }
    }
}
