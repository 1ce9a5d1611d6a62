/*
 * Handles the four calls that ZA attendance devices make: heartbeat or registration, user-info
 * pull, attendance-record upload and command-result callback. Each handler looks the device up by
 * serial number through DeviceService with the same type value. If the device has no company
 * binding, the handler returns an error response naming the serial. Otherwise it marks the device
 * online through BaseActionService. Record upload turns each record into a DeviceSignInRequest
 * with buildSignRequest, passes it to the core sign-in facade, then reads the temp attendance log
 * back to confirm a row exists.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.attlog.DeviceAttlogTempService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.zhongan.service.ZAService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.device.IZADeviceRequestFacade;
import com.drararix.pti.device.biz.facade.zhongan.impl.ZAWoQuUserInfoPullHandler;
import com.drararix.pti.device.biz.facade.zhongan.request.HACallBackRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HADeviceRegisterRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUploadRecordRequest;
import com.drararix.pti.device.biz.facade.zhongan.request.HAUserInfoBindRequest;
import com.drararix.pti.device.biz.facade.zhongan.response.HAResponse;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.attlog.DeviceAttlogTempDO;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.utils.BeanUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 中安考勤机设备事件请求门面
 */
@Service
public class ZADeviceRequestFacadeImpl implements IZADeviceRequestFacade {

    private static final Logger log = LoggerFactory.getLogger(ZADeviceRequestFacadeImpl.class);

    @Autowired
    private DeviceService deviceService;

    @Autowired
    private BaseActionService actionService;

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    @Autowired
    private DeviceAttlogTempService attlogTempService;

    @Autowired
    private ZAService zaService;

    /**
     * 设备注册/心跳请求
     *
     * @param request
     * @return
     */
    @Override
    public HAResponse<?> registerDevice(HADeviceRegisterRequest request) {
        log.info("中安考勤机心跳请求：{}", JsonUtil.toJson(request));
        String factoryName = request.getFactory();
        String devNo = request.getDeviceSn();
        DeviceDO deviceDO = deviceService.findByDevNo(type, devNo);
        // 更新缓存
        if(Argument.isNotBlank(devNo)){
            // This runs before the binding check below, so a serial that is not bound to a company
            // still has its connection cache refreshed. A blank serial skips the refresh.
            zaService.setConnectCache(devNo);
        }
        if (deviceDO == null) {
            return HAResponse.error("设备编码:" + devNo + " 未与公司绑定");
        }
        // Only bound devices reach this line. The status update uses the company id of the stored
        // device and the serial sent in the request, and the success response echoes that serial.
        actionService.updateDeviceStatus(deviceDO.getCid(), type.getValue(), devNo, OnlineStatus.YES);
        log.info("中安考勤机心跳请求成功：{}", JsonUtil.toJson(request));
        return HAResponse.success().deviceSn(devNo);
    }


    /**
     * 用户信息绑定指令
     *
     * @param request
     * @return
     */
    @Override
    public HAResponse<?> bindUserInfo(HAUserInfoBindRequest request) {
        log.info("中安考勤机拉取指令信息：{}", JsonUtil.toJson(request));
        String deviceNo = request.getDeviceSn();
        DeviceDO deviceDO = deviceService.findByDevNo(type, deviceNo);
        //未找到设备
        if (Argument.isNull(deviceDO)) {
            log.info("中安 devNo: {} 未与公司绑定", deviceNo);
            return HAResponse.error("设备编码:" + deviceNo + " 未与公司绑定");
        }
        // Online status is updated before the action is inspected, so every action value,
        // including push or an unrecognised one, counts as a sign of life.
        actionService.updateDeviceStatus(deviceDO.getCid(), type.getValue(), deviceDO.getDevNo(), OnlineStatus.YES);
        // 当action = push 无意义 直接返回
        if ("push".equalsIgnoreCase(request.getAction())) {
            log.info("中安考勤机push请求无效！！！：{}", JsonUtil.toJson(request));
            return HAResponse.success();
        }
        // 当action = pull 用户信息获取
        if ("pull".equalsIgnoreCase(request.getAction())) {
            String dataStr = JsonUtil.toJson(request);
            // The pull handler bean is fetched from the application context on each call and
            // receives the whole request re-serialized as JSON. Its response is returned
            // unchanged.
            HAResponse<?> response = BeanUtils.getBean(ZAWoQuUserInfoPullHandler.class).handler(dataStr);
            log.info("中安考勤机pull请求成功，最终结果：{}", JsonUtil.toJson(response));
            return response;
        }
        // Actions other than push and pull, including a null action, fall through to a plain
        // success.
        return HAResponse.success();
    }

    /**
     * 上传记录
     *
     * @param request
     * @return
     */
    @Override
    public HAResponse<?> uploadRecord(HAUploadRecordRequest request) {
        log.info("中安考勤机上传考勤记录信息：{}", JsonUtil.toJson(request));
        // 是否全部同步成功
        boolean isSuccess = true;
        // 已同步过的签到数据id
        Set<Long> successSyncData = new HashSet<>();
        String deviceNo = request.getDeviceSn();
        DeviceDO deviceDO = deviceService.findByDevNo(type, deviceNo);
        //未找到设备
        if (Argument.isNull(deviceDO)) {
            log.info("中安 devNo: {} 未与公司绑定", deviceNo);
            return HAResponse.error("设备编码:" + deviceNo + " 未与公司绑定");
        }
        Long cid = deviceDO.getCid();
        // 上传的考勤记录
        List<HAUploadRecordRequest.RecordInfo> records = request.getData();
        // Records are handled one at a time. A record that fails only clears isSuccess and is
        // skipped, and the remaining records are still processed.
        for (HAUploadRecordRequest.RecordInfo record : records) {
            DeviceSignInRequest sign = buildSignRequest(cid, deviceNo, record);
            if (Argument.isBlank(sign.getDevNo())
                    || Argument.isBlank(sign.getEmpNo())
                    || Argument.isNull(sign.getSignInTime())) {
                log.error("设备编号：{},人员编号:{},登陆时间:{} 存在为空数据", sign.getDevNo(), sign.getEmpNo(), sign.getSignInTime());
                isSuccess = false;
                continue;
            }
            // 调用签到 上传考勤记录
            deviceCoreFacade.signIn(sign);

            // 查询签到数据
            List<DeviceAttlogTempDO> signData = attlogTempService.listSummaryBySignTime(cid, type, sign.getDevNo(), sign.getEmpNo(), sign.getSignInTime());
            // The temp log is queried by company, type, serial, employee number and the exact
            // sign-in time. An empty result means the sign-in left nothing stored, so this record
            // counts as not synced.
            if (signData.isEmpty()) {
                isSuccess = false;
                log.error("同步考勤机数据失败:{}", JsonUtil.toJson(sign));
                continue;
            }
            // The id collected here is the device-side record id, not the id of any stored log
            // row.
            successSyncData.add(record.getId());
        }
        log.error("同步成功的考勤数据id：{}", JsonUtil.toJson(successSyncData));
        // The device is marked online only after the whole batch has run, and this happens even
        // when some records failed.
        actionService.updateDeviceStatus(deviceDO.getCid(), type.getValue(), deviceDO.getDevNo(), OnlineStatus.YES);
        // Example: with three records where the second has no work card, isSuccess ends false, and
        // the error response carries the ids of the first and third records. When all records
        // succeed, the plain success response carries no ids.
        return isSuccess ? HAResponse.success() : HAResponse.error().successId(successSyncData);

    }

    /**
     * 更新设备指令状态
     *
     * @param request
     * @return
     */
    @Override
    public HAResponse<?> updateCmdStatus(HACallBackRequest request) {
        log.info("中安考勤机更新指令状态：{}", JsonUtil.toJson(request));
        // 处理返回
        String cmdId = request.getCmdId();
        String devNo = request.getDeviceSn();
        // Both the command id and the serial must be non-blank. The check runs before any lookup,
        // so a malformed callback never reaches the device store.
        if (Argument.isBlank(cmdId) || Argument.isBlank(devNo)) {
            log.error("请求数据格式错误：{}", JsonUtil.toJson(request));
            return HAResponse.error("cmdId 和 devNo 不能为空");
        }
        DeviceDO deviceDO = deviceService.findByDevNo(type, devNo);
        if (deviceDO == null) {
            return HAResponse.error("设备编码:" + devNo + " 未与公司绑定");
        }
        Long cid = deviceDO.getCid();
        // Command state is written only for a positive company id. request.success() chooses
        // between two paths: on success the device message is stored as the command response,
        // otherwise the command is marked responsed_result_failed with that message.
        if (Argument.isPositive(cid)) {
            if (request.success()) {
                actionService.updateCmd4Response(cid, cmdId, request.getMsg());
            } else {
                actionService.updateCmdStatus(cid, cmdId, CmdStatus.responsed_result_failed, request.getMsg());
            }
        }
        // Whatever the command outcome, a bound device is marked online and gets a success reply.
        actionService.updateDeviceStatus(deviceDO.getCid(), type.getValue(), deviceDO.getDevNo(), OnlineStatus.YES);
        return HAResponse.success();
    }


    /**
     * 构建考勤信息
     *
     * @param cid
     * @param deviceNo
     * @param item
     * @return
     */
    private DeviceSignInRequest buildSignRequest(Long cid, String deviceNo, HAUploadRecordRequest.RecordInfo item) {
        // Maps one uploaded record onto a sign-in request. The serial comes from the outer request
        // rather than from the record, the employee number from workCard and the time from
        // passDate. The verify type is always FACE.
        DeviceSignInRequest signInRequest = new DeviceSignInRequest();
        signInRequest.setCid(cid);
        // 设备sn
        signInRequest.setDevNo(deviceNo);
        signInRequest.setAmType(type.getValue());
        // 工号
        signInRequest.setEmpNo(item.getWorkCard());
        // 登陆时间
        signInRequest.setSignInTime(item.getPassDate());
        // 签到类型： 人脸
        signInRequest.setSignInType(MachineVerifyEnum.FACE.getValue());
        return signInRequest;
    }
}
