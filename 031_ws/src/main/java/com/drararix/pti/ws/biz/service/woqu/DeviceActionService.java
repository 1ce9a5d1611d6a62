/*
 * Wraps the device service's PtiDeviceActionApi and PtiDeviceOpenApi calls, plus one Redis marker,
 * behind methods keyed by amType and devNo. Each method first checks its required arguments. If
 * any is blank, null or empty, it returns without a remote call, giving null or an empty list for
 * the getters. It then fills a request object, calls the API and inspects Response.isSuccess. The
 * two command-response methods only log a failure. Every other remote call turns a failure into
 * BizException, and getCmd and getCmds carry msg and details in the message.
 */
package com.drararix.pti.ws.biz.service.woqu;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceActionApi;
import com.drararix.pti.device.api.PtiDeviceOpenApi;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.domain.data.FpData;
import com.drararix.pti.device.domain.data.FpQueryBody4Device;
import com.drararix.pti.device.domain.dto.cmd.DeviceCmdDTO;
import com.drararix.pti.device.domain.request.cmd.SyncBioPhotoRequest;
import com.drararix.pti.device.domain.request.cmd.SyncFaceRequest;
import com.drararix.pti.device.domain.request.cmd.SyncFpRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespByIdRequest;
import com.drararix.pti.device.domain.request.core.DeviceCmdRespSingleRequest;
import com.drararix.pti.device.domain.request.core.action.DeviceUploadBioPhotoRequest;
import com.drararix.pti.device.domain.request.core.action.DeviceUploadFaceRequest;
import com.drararix.pti.device.domain.request.core.action.DeviceUploadFpRequest;
import com.drararix.pti.device.domain.request.device.DeviceCmdQueryRequest;
import com.drararix.pti.device.domain.request.device.DeviceOnlineStatusRequest;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("ptiDeviceActionServiceImpl")
public class DeviceActionService {
    private final static Logger log = LoggerFactory.getLogger(DeviceActionService.class);
    /**
     * Raw-typed template used only by setConnectCache for the online marker.
     */
    @Autowired
    private RedisTemplate redisTemplate;
    /**
     * Command fetches, command acknowledgements and biometric upload or sync calls go through
     * actionApi.
     */
    @Autowired
    private PtiDeviceActionApi actionApi;
    /**
     * Online status updates and sign-ins go through openApi.
     */
    @Autowired
    private PtiDeviceOpenApi openApi;


    /**
     * Fetches one command for the device; blank arguments give null without a remote call.
     */
    public DeviceCmdDTO getCmd(String amType, String devNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return null;
        }
        DeviceCmdQueryRequest request = new DeviceCmdQueryRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        Response<DeviceCmdDTO> resp = actionApi.getCmd(request);
        if (!resp.isSuccess()) {
            // The message joins msg and details, e.g. msg X and details Y give 获取指令失败,msg: X ,
            // details: Y.
            StringBuffer sb = new StringBuffer("").append("获取指令失败,").append("msg: ").append(resp.getMsg()).append(" , details: ").append(resp.getDetails());
            throw new BizException(sb.toString());
        }
        return resp.getData();

    }

    /**
     * List variant of getCmd; blank arguments give an immutable empty list rather than null.
     */
    public List<DeviceCmdDTO> getCmds(String amType, String devNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return Collections.emptyList();
        }
        DeviceCmdQueryRequest request = new DeviceCmdQueryRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        Response<List<DeviceCmdDTO>> resp = actionApi.getCmds(request);
        if (!resp.isSuccess()) {
            StringBuffer sb = new StringBuffer("").append("获取指令失败,").append("msg: ").append(resp.getMsg()).append(" , details: ").append(resp.getDetails());
            throw new BizException(sb.toString());
        }
        return resp.getData();

    }

    /**
     * Acknowledges a command by its string id, sent as bid, together with the device's success
     * flag and message. A failed call is only logged, not thrown, and blank arguments skip the
     * call.
     */
    public void responseCmd(String amType, String devNo, String cmdId, boolean success, String msg) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(cmdId)) {
            return;
        }
        DeviceCmdRespSingleRequest request = new DeviceCmdRespSingleRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setBid(cmdId);
        request.setMsg(msg);
        request.setSuccess(success);
        Response response = actionApi.responseCmdSingle(request);
        if (!response.isSuccess()) {
            log.error("调用接口失败 responseCmdSingle msg: {} detail: {}",response.getMsg(),response.getDetails());
        }

    }

    /**
     * Same acknowledgement keyed by numeric id; a non-positive id skips the call, and a failure is
     * only logged.
     */
    public void responseCmdById(String amType, String devNo, Long id, boolean success, String msg) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isNotPositive(id)) {
            return;
        }
        DeviceCmdRespByIdRequest request = new DeviceCmdRespByIdRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setId(id);
        request.setMsg(msg);
        request.setSuccess(success);
        Response response = actionApi.responseCmdById(request);
        if (!response.isSuccess()) {
            log.error("调用接口失败 responseCmdSingle msg: {} detail: {}",response.getMsg(),response.getDetails());
        }

    }

    /**
     * Marks the device as connected in Redis, under a key built from amType and devNo, for five
     * minutes.
     */
    public void setConnectCache(String amType, String devNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return;
        }
        String key = RedisKey.genKey4DeviceConnect(amType, devNo);

        ValueOperations ops = redisTemplate.opsForValue();
        Object obj = ops.get(key);
        // An existing key is left untouched, so repeated calls do not extend its life: calls at
        // minute 0 and minute 4 still let it expire at minute 5.
        if (obj != null) {
            return;
        }
        // The value is the literal online; only the key's presence is checked above.
        ops.set(key, "online", 5, TimeUnit.MINUTES);

    }

    /**
     * Reports online or offline to the device service, and gmtLogin is stamped with the current
     * time in both cases. A failure is logged with details and rethrown as BizException.
     */
    public void updateDeviceStatus(String amType, String devNo, boolean online) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return;
        }
        DeviceOnlineStatusRequest request = new DeviceOnlineStatusRequest();
        request.setAmType(amType);
        request.setOnline(online);
        request.setDevNo(devNo);
        request.setGmtLogin(LocalDateTime.now());
        Response response = openApi.updateOnlineStatus(request);
        if (!response.isSuccess()) {
            log.error("更新设备在线状态失败 updateOnlineStatus failed msg: {} details: {}",
                    response.getMsg(), response.getDetails());
            throw new BizException("更新设备在线状态失败");
        }

    }


    /**
     * Records a sign-in for empNo at signInTime; devNo is not checked, so it may be sent blank.
     */
    public void signIn(String amType, String devNo, String empNo, LocalDateTime signInTime, MachineVerifyEnum verify) {
        if (Argument.isBlank(amType) || Argument.isBlank(empNo) || signInTime == null) {
            return;
        }
        DeviceSignInRequest request = new DeviceSignInRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setSignInTime(signInTime);
        request.setEmpNo(empNo);
        // A null verify defaults to MACHINE.
        request.setSignInType(verify == null ? MachineVerifyEnum.MACHINE.getValue() : verify.getValue());
        Response response = openApi.signIn(request);
        if (!response.isSuccess()) {
            log.error("调用 pti-device 打卡失败 msg: {}, details :  {}", response.getMsg(), response.getDetails());
            // The thrown message carries only the details, not msg.
            throw new BizException("调用pti-device打卡失败 details :  " + response.getDetails());
        }
    }

    /**
     * Hands the uploaded file straight to actionApi, passing the ids as separate arguments instead
     * of a request object; a null file or any blank id skips the call.
     */
    public void uploadBioPhotoByMultipartFile(String amType, String devNo, String empNo, MultipartFile multipartFile) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo) || multipartFile == null) {
            return;
        }
        Response response = actionApi.uploadBioPhotoByMultipartFile(amType, devNo, empNo, multipartFile);
        if (!response.isSuccess()) {
            log.error("actionApi_uploadBioPhoto failed , amType: {} , devNo: {}  , empNo: {} ,  msg: {} details: {}"
                    , amType, devNo, empNo, response.getMsg(), response.getDetails());
            throw new BizException("上传人人脸失败");
        }
    }

    public void uploadBioPhoto(String amType, String devNo, String empNo, String path) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isBlank(path)) {
            return;
        }
        DeviceUploadBioPhotoRequest request = new DeviceUploadBioPhotoRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setEmpNo(empNo);
        // The single path is wrapped as a one-element list, the shape the request takes.
        request.setBioPhotoUris(Collections.singletonList(path));
        Response response = actionApi.uploadBioPhoto(request);
        if (!response.isSuccess()) {
            log.error("actionApi_uploadBioPhoto failed , amType: {} , devNo: {}  , empNo: {} , path : {} ,  msg: {} details: {}"
                    , amType, devNo, empNo, path, response.getMsg(), response.getDetails());
            throw new BizException("上传人人脸失败");
        }
    }

    /**
     * Uploads face data for one employee; on failure the whole faceData string is written to the
     * error log.
     */
    public void uploadFace(String amType, String devNo, String empNo, String faceData) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isBlank(faceData)) {
            return;
        }
        DeviceUploadFaceRequest request = new DeviceUploadFaceRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setEmpNo(empNo);
        request.setFaceData(faceData);
        Response response = actionApi.uploadFace(request);
        if (!response.isSuccess()) {
            log.error("actionApi_uploadBioPhoto failed , amType: {} , devNo: {}  , empNo: {} , faceData : {} ,  msg: {} details: {}"
                    , amType, devNo, empNo, faceData, response.getMsg(), response.getDetails());
            throw new BizException("上传人人脸失败");
        }
    }

    /**
     * Uploads one fingerprint record for an employee, wrapped as a one-element list; a null fpData
     * skips the call.
     */
    public void uploadFp(String amType, String devNo, String empNo, FpData fpData) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isNull(fpData)) {
            return;
        }
        DeviceUploadFpRequest request = new DeviceUploadFpRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setEmpNo(empNo);
        request.setFpData(Collections.singletonList(fpData));
        Response response = actionApi.uploadFp(request);
        if (!response.isSuccess()) {
            log.error("actionApi_uploadFp failed , amType: {} , devNo: {}  , empNo: {} , fpData : {} , msg: {} details: {}"
                    , amType, devNo, empNo, fpData, response.getMsg(), response.getDetails());
            throw new BizException("上传人人脸失败");
        }
    }


    /**
     * Asks the device service to sync the given fingerprint indexes for one employee; an empty
     * index set skips the call.
     */
    public void syncFp(String amType, String devNo, String empNo, Set<Integer> fpIndexList) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo) || Argument.isEmpty(fpIndexList)) {
            return;
        }
        SyncFpRequest request = new SyncFpRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        // The request body holds a single query item pairing empNo with its index set.
        FpQueryBody4Device fp = new FpQueryBody4Device();
        fp.setEmpNo(empNo);
        fp.setFpIndexList(fpIndexList);
        request.setReqBody(Collections.singletonList(fp));
        Response response = actionApi.syncFp(request);
        if (!response.isSuccess()) {
            log.error("actionApi_createGetFpCmd4Device failed  , amType: {} , devNo: {}  , empNo: {} , fpIndexList : {} ,  msg: {} ,  details: {}"
                    , amType, devNo, empNo, GsonUtil.toJson(fpIndexList), response.getMsg(), response.getDetails());
            throw new BizException("生成获取指纹数据指令失败");
        }
    }

    /**
     * Requests a comparison photo sync for one employee, sent as a one-element empNos list.
     */
    public void syncBioPhoto(String amType, String devNo, String empNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo)) {
            return;
        }
        SyncBioPhotoRequest request = new SyncBioPhotoRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setEmpNos(Collections.singletonList(empNo));
        Response response = actionApi.syncBioPhoto(request);
        if (!response.isSuccess()) {
            log.error("actionApi_createGetBioPhotoCmd4Device failed , amType: {} , devNo: {}  , empNo: {} , msg: {} ,  details: {}"
                    , amType, devNo, empNo, response.getMsg(), response.getDetails());
            throw new BizException("生成获取比对照片据指令失败");
        }
    }

    /**
     * Requests a face data sync for one employee, in the same one-element list form as
     * syncBioPhoto.
     */
    public void syncFace(String amType, String devNo, String empNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo) || Argument.isBlank(empNo)) {
            return;
        }
        SyncFaceRequest request = new SyncFaceRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        request.setEmpNos(Collections.singletonList(empNo));
        Response response = actionApi.syncFace(request);
        if (!response.isSuccess()) {
            log.error("actionApi_syncFace failed , amType: {} , devNo: {}  , empNo: {} , msg: {} ,  details: {}"
                    , amType, devNo, empNo, response.getMsg(), response.getDetails());
            throw new BizException("生成获取人脸数据指令失败");
        }
    }




}
