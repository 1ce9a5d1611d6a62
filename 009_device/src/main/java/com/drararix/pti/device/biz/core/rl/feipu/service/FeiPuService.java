/*
 * Handles one family of access-control devices: a connection check at registration, batches of
 * employee and photo commands pushed to a device, and sign-in events turned into attendance
 * records. Connection state is read from Redis, commands go through the inherited action service,
 * and each accepted sign-in is forwarded one by one to the device core facade. Incoming events are
 * filtered before forwarding, so only passed, single-person events reach the facade, with their
 * event code mapped to a verification type.
 */
package com.drararix.pti.device.biz.core.rl.feipu.service;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.core.rl.CommonBizService;
import com.drararix.pti.device.biz.core.rl.common.EmpBioInfo;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.common.RegisterInfo;
import com.drararix.pti.device.biz.core.rl.feipu.data.FeiPuEventMenu;
import com.drararix.pti.device.biz.core.rl.feipu.data.SignInRequest;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.common.cmd.AbstractCmd;
import com.drararix.pti.device.common.cmd.common.BioPhotoCmd;
import com.drararix.pti.device.common.cmd.common.EmpAddCmd;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service("feiPuService")
public class FeiPuService extends CommonBizService {
    private static final Logger log = LoggerFactory.getLogger(FeiPuService.class);
    /**
     * Only read here, to look up whether a device currently has a live connection.
     */
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    /**
     * Registration succeeds only if a connection key for this protocol type and device number
     * exists in Redis; the stored value itself is never inspected, only its presence.
     */
    @Override
    public Response register(RegisterInfo registerInfo) {
        String devNo = registerInfo.getDevNo();
        String key = RedisKey.genKey4DeviceConnect(amType.getValue(), devNo);
        Object obj = redisTemplate.opsForValue().get(key);
            if (obj == null) {
               return  Response.error("设备不在线，未与示例平台建立连接" );
            }
        return Response.success();
    }

    /**
     * Does nothing unless the company id is positive, the device number is non-blank and there is
     * at least one employee. Otherwise all commands are collected into one list and produced in a
     * single call.
     */
    @Override
    public void createEmpCmd(Long cid,String devNo, List<EmpInfo> addEmps, CmdAction action){
        if(Argument.isNotPositive(cid)||Argument.isBlank(devNo)||Argument.isEmpty(addEmps)){
            return;
        }
        List<AbstractCmd> cmds = new ArrayList<>();
        addEmps.forEach(item -> {
            Integer eid = item.getEid();
            String empNo = item.getEmpNo();
            String empName = item.getEmpName();
            List<String> perms=item.getPerms();
            EmpAddCmd empCmd = new EmpAddCmd(eid,empNo,empName);
            empCmd.setPerms(perms);
            // The photo command is added right after its employee's add command, so each photo
            // follows the record it belongs to; employees without a stored photo get only the add
            // command.
            cmds.add(empCmd);
            // 推送照片
            DeviceBioInfoDO empBioInfo = bioService.getEmpBioInfo(cid,eid,amType,BioDataType.BIO_PHOTO);
            if(Argument.isNotNull(empBioInfo)){
                BioPhotoCmd bioPhotoCmd = new BioPhotoCmd(eid,empNo,empBioInfo.getData());
                cmds.add(bioPhotoCmd);
            }
        });
        actionService.produceCmd(cid,amType,devNo,cmds,action);
    }
    @Override
    public void delBioData(Long cid, String devNo, EmpBioInfo empBioInfo, CmdAction action) {
    super.delBioData(cid, devNo, empBioInfo, action);
    }

    /**
     * Each event is checked independently: a rejected event is logged and skipped with continue,
     * so one bad event never stops the rest of the batch.
     */
    public void machineSignIn(SignInRequest signInRequest, String serialNo, String jsonData) {
        log.info("/feipu/signIn 获取打卡数据:{}, 设备号:{} ", jsonData, serialNo);
        if (signInRequest == null || CollectionUtils.isEmpty(signInRequest.getEvents())) {
            log.error("/feipu/signIn  设备号:{} ,获取打卡数据为空,str:{}  ", serialNo, jsonData);
            return;
        }
        for (SignInRequest.Events event : signInRequest.getEvents()) {
            if (event == null) {
                continue;
            }
            //打卡是否验证通过
            Integer pass = event.getPass();
            // A pass value of 1 or more counts as a successful recognition; null, 0 and negatives
            // are skipped.
            if (pass == null || pass < 1) {
                log.info("识别未通过 devNo: {} jsonData: {}", serialNo, jsonData);
                continue;
            }
            //签到类型
            String eventCode = event.getCode();
            MachineVerifyEnum signInType = getSignInType(eventCode);
            //签到时间
            Long timestamp = event.getTimestamp();
            // The device timestamp is read as epoch seconds and converted using the server's
            // default zone, e.g. 0 becomes 1970-01-01T08:00 on a server set to UTC+8.
            LocalDateTime signInTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault());
            if (event.getRecognizeResults() == null || CollectionUtils.isEmpty(event.getRecognizeResults())) {
                log.error("/feipu/signIn  设备号:{} ,打卡人员信息为空(recognizeResults), jsonData:{}  ", serialNo, jsonData);
                continue;
            }
            // An event with more than one person is skipped, and the remaining events are still
            // processed.
            if (event.getRecognizeResults().size() > 1) {
                log.error("/feipu/signIn  一个刷脸打卡事件包含多个人员信息  设备号:{} , ,str:{}  ", serialNo, jsonData);
                continue;
            }
            // Exactly one result remains here, so index 0 is the only recognized person.
            SignInRequest.RecognizeResults recognizeResult = event.getRecognizeResults().get(0);
            DeviceSignInRequest deviceSignInRequest = new DeviceSignInRequest();
            // The person ID reported by the device becomes the employee number of the sign-in
            // record.
            deviceSignInRequest.setEmpNo(recognizeResult.getPersonInfo().getID());
            deviceSignInRequest.setAmType(AMProtocolType.FEI_PU.getValue());
            deviceSignInRequest.setSignInTime(signInTime);
            deviceSignInRequest.setDevNo(serialNo);
            deviceSignInRequest.setSignInType(signInType.getValue());
            deviceCoreFacade.signIn(deviceSignInRequest);
        }
    }
    /**
     * Maps an event code to a verification type: both face events give FACE, card detection gives
     * IC_CARD, and traffic cutouts, blank or unknown codes fall back to MACHINE, so the result is
     * never null.
     */
    private  MachineVerifyEnum  getSignInType(String eventCode) {
        FeiPuEventMenu eventMenu  = FeiPuEventMenu.getEventMenu(eventCode);
            // 未知或空的事件类型按机器打卡处理
            if (eventMenu == null) {
                return MachineVerifyEnum.MACHINE;
            }
            MachineVerifyEnum anEnum = null;
            switch (eventMenu) {
                case EventFaceRecognizeCutout:
                    anEnum = MachineVerifyEnum.FACE;
                    break;
                case EventFaceAndCardsCompare:
                    anEnum = MachineVerifyEnum.FACE;
                    break;
                case CardDetect:
                    anEnum = MachineVerifyEnum.IC_CARD;
                    break;
                default:
                    anEnum = MachineVerifyEnum.MACHINE;
                    break;
            }
            return anEnum;
    }
}
