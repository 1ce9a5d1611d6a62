/*
 * Handles HTTP requests from YiTong devices, which carry their routing data in headers: execute
 * identifies the device, marks it online and sends each request to one of four handlers by request
 * code. Attendance records become sign-ins through the core facade. Enrollment data arrives in
 * numbered blocks that are buffered in a Redis list until the last block, then joined and parsed.
 * The device polls for its next command through receiveCmd and reports the result through
 * sendCmdResult, which updates that command's status. Each handler sets the OK response code in a
 * finally block, so the device gets OK even when handling fails.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.yitong.service.YiTongService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceOpenFacade;
import com.drararix.pti.device.biz.facade.device.IYiTongRequestFacade;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.device.DeviceDO;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.platform.hs.cmd.HSAbstractCmd;
import com.drararix.pti.device.platform.hs.cons.HSAMCons;
import com.drararix.pti.device.platform.hs.cons.RequestCode;
import com.drararix.pti.device.platform.hs.cons.VerifyMode;
import com.drararix.pti.device.platform.hs.pojo.BinData;
import com.drararix.pti.device.platform.hs.pojo.HSEnrollData;
import com.drararix.pti.device.platform.hs.pojo.HSGlog;
import com.drararix.pti.device.platform.hs.pojo.HSUserInfo;
import com.drararix.pti.device.platform.hs.request.HSRealtimeEnrollDataRequest;
import com.drararix.pti.device.platform.hs.request.HSRealtimeGlogRequest;
import com.drararix.pti.device.platform.hs.utils.HSHttpUtils;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Implements HSAMCons so that header names such as REQUEST_CODE and DEV_ID, and the OK value, can
 * be used without qualification.
 */
@Service("yiTongRequestFacadeImpl")
public class YiTongRequestFacadeImpl implements IYiTongRequestFacade, HSAMCons {


    private static final Logger log = LoggerFactory.getLogger(YiTongRequestFacadeImpl.class);

    /**
     * Used only to buffer enrollment body blocks as a per-transaction list until the block
     * numbered 0 arrives.
     */
    @Autowired
    private RedisTemplate redisTemplate;
    /**
     * Records device online status and moves commands through their states when results come back.
     */
    @Autowired
    private BaseActionService actionService;
    @Autowired
    private DeviceService deviceService;
    /**
     * Caches connect attempts from unknown devices and supplies the next pending command for a
     * device.
     */
    @Autowired
    private YiTongService yiTongService;
    @Autowired
    private IDeviceCoreFacade coreFacade;
    @Autowired
    private IDeviceOpenFacade deviceOpenFacade;

    /**
     * Single protocol type used for device lookup, status updates, sign-in requests and Redis
     * keys.
     */
    private static final AMProtocolType AM_TYPE = AMProtocolType.YI_TONG;

    @Override
    public void execute(HttpServletRequest request, HttpServletResponse response) {
        String requestCodeStr = request.getHeader(REQUEST_CODE);

        String devNo = request.getHeader(DEV_ID);

        String cmdCode = request.getHeader(CMD_CODE);
        String returnCode = request.getHeader(CMD_RETURN_CODE);

        String firmwareVersion = request.getHeader(ASSIST_FIRMWARE_VERSION);
        int contentLength = request.getContentLength();

        // True only when the firmware header is exactly "OP618Y". It is passed to every
        // HSHttpUtils.getBody call, so it changes how bodies are split for that firmware.
        boolean ignoreEnd = StringUtils.equals("OP618Y", firmwareVersion);

        RequestCode requestCode = RequestCode.getCode(requestCodeStr);

        log.info("yitong_request devNo: {}", devNo);
        // A missing or unrecognized request code returns without setting RESPONSE_CODE or reading
        // the body.
        if (requestCode == null) {
            return;
        }
        DeviceDO device = deviceService.findByDevNo(AM_TYPE, devNo);
        // A device that is unknown or has no positive cid is only recorded in the connect cache
        // and gets OK, so nothing is dispatched without a cid.
        if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
            log.info("yitong_request no_device_in_wq devNo: {}", devNo);
            yiTongService.setConnectCache(devNo);
            response.setHeader(RESPONSE_CODE, OK);
            return;
        }
        Long cid = device.getCid();
        // Runs before dispatch, so any recognized request from a registered device marks it online
        // even if its handler later fails.
        actionService.updateDeviceStatus(cid, AM_TYPE.getValue(), devNo, OnlineStatus.YES);
        switch (requestCode) {
            case receive_cmd:
                receiveCmd(request, response, cid, devNo, ignoreEnd);
                break;
            case realtime_glog:
                realtimeGlog(request, response, devNo, ignoreEnd);
                break;
            case realtime_enroll_data:
                realtimeEnrollData(request, response, cid, devNo, ignoreEnd);
                break;
            case send_cmd_result:
                sendCmdResult(request, response, cid, devNo, ignoreEnd, returnCode);
                break;
            // Request codes that RequestCode knows but no handler covers are acknowledged without
            // reading the body.
            default:
                response.setHeader(RESPONSE_CODE, OK);
                break;
        }
    }

    /**
     * Turns one realtime attendance record into a DeviceSignInRequest and passes it to
     * coreFacade.signIn.
     */
    private void realtimeGlog(HttpServletRequest request, HttpServletResponse response, String devNo, boolean ignoreEnd) {
        byte[] bodyByte = HSHttpUtils.getBodyByte(request);
        // Passes true to getBody here and in the enrollment path, and false in the two command
        // paths.
        List<String> data = HSHttpUtils.getBody(bodyByte, true, ignoreEnd);

        log.info("realtimeGlog devNo：{} data : {} ", devNo, GsonUtil.toJson(data));
        try {
            HSRealtimeGlogRequest req = new HSRealtimeGlogRequest(data);
            HSGlog glog = req.parser();
            // A record that does not parse is dropped silently; the finally block still answers
            // OK.
            if (glog == null) {
                return;
            }

            DeviceSignInRequest signInRequest = new DeviceSignInRequest();
            signInRequest.setAmType(AM_TYPE.getValue());
            signInRequest.setDevNo(devNo);

            String empNo = glog.getUserId();
            signInRequest.setEmpNo(empNo);

            // The device time must be fourteen digits, year down to seconds. Any other form throws
            // DateTimeParseException, which the catch below only logs.
            LocalDateTime signInTime = LocalDateTime.parse(glog.getIoTime(), DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
            signInRequest.setSignInTime(signInTime);

            MachineVerifyEnum verify = VerifyMode.getVerify(glog.getVerifyMode());
            // A verify mode that VerifyMode cannot map falls back to MACHINE, so every sign-in has
            // a type.
            signInRequest.setSignInType(verify == null ? MachineVerifyEnum.MACHINE.getValue() : verify.getValue());

            coreFacade.signIn(signInRequest);

        } catch (Exception e) {
            log.error("yitong_realtimeGlog failed , " +
                    " devNo: {} , msg: {} , stackTrace: {} , data: {}", devNo, e.getMessage(), e.getStackTrace(), data);
        } catch (Throwable e) {
            log.error("yitong_realtimeGlog failed , " +
                    " devNo: {} , msg: {} , stackTrace: {} , data: {}", devNo, e.getMessage(), e.getStackTrace(), data);
        }finally {
            // OK is sent whether or not the sign-in succeeded, so failures show up only in the
            // log.
            response.setHeader(RESPONSE_CODE, OK);
        }
    }

    /**
     * Reassembles a multi-block enrollment upload. Block 1 starts a transfer, block 0 ends it, and
     * only the last block triggers parsing and the face import.
     */
    private void realtimeEnrollData(HttpServletRequest request, HttpServletResponse response, Long cid, String devNo, boolean ignoreEnd) {
        String transId = request.getHeader(TRANS_ID);
        String blkNo = request.getHeader(BLK_NO);
        // Without a TRANS_ID header every transfer from a device shares one fixed key, so
        // overlapping uploads from that device would mix blocks.
        transId = Argument.isBlank(transId) ? "realtimeEnrollData" : transId;
        try {
            byte[] bodyByte = HSHttpUtils.getBodyByte(request);

            ListOperations listOperations = redisTemplate.opsForList();
            // The key combines type, device number and transaction id, so transfers from different
            // devices or transactions go into separate lists.
            String key = RedisKey.genKey4DYiTongBlkData(AM_TYPE.getValue(), devNo, transId);
            // A missing or non-numeric BLK_NO header makes Integer.valueOf throw; the catch logs
            // it and OK is still returned. Clearing on block 1 drops blocks left over from an
            // unfinished earlier transfer.
            if (Integer.valueOf(blkNo) == 1) {
                // 如果是第一条，先清空
                Long listSize = listOperations.size(key);
                if (Argument.isPositive(listSize)) {
                    redisTemplate.delete(key);
                }
            }
            listOperations.leftPush(key, new BinData(blkNo, bodyByte));
            // Any block other than 0 is only stored. An upload sent as a single block numbered 0
            // skips the clearing step and is processed at once.
            if (Integer.valueOf(blkNo)!=0) {
                // 如果不是最后一条
                return;
            }
            // 最后一条，准备处理
            byte[] allBytes = getBytesFromCache(key);
            // Joins the blocks in arrival order and empties the list, so each transfer is parsed
            // once.
            List<String> dataList = HSHttpUtils.getBody(allBytes, true, ignoreEnd);


            log.info("realtimeEnrollData cid: {} devNo: {} : data : {} ", cid, devNo, GsonUtil.toJson(dataList));
            HSRealtimeEnrollDataRequest req = new HSRealtimeEnrollDataRequest(dataList);
            HSUserInfo userInfo = req.parser();
            // Data that does not parse into user info is logged and dropped after the cached
            // blocks have already been consumed.
            if (userInfo == null) {
                log.info("realtimeEnrollData_userInfo is empty cid: {} devNo: {} : data : {} ",cid, devNo, GsonUtil.toJson(dataList));
                return;
            }
            String userId = userInfo.getUserId();
            BioAction action = BioAction.MACHINE_UPLOAD;
            String userPhoto = userInfo.getUserPhoto();

            // The face photo is imported only when the parsed user carries one; this runs before
            // the enroll-data check, so an empty array does not prevent it.
            if (Argument.isNotBlank(userPhoto)) {
                deviceOpenFacade.importFace(AM_TYPE, devNo, userId, userPhoto, action);
            }

            //指纹入库存储参数获得
            List<HSEnrollData> enrollDatas = userInfo.getEnrollDataArray();
            if (Argument.isEmpty(enrollDatas)) {
                log.info("realtimeEnrollData_EnrollDataArray_isEmpty cid : {} , devNo : {}",cid,devNo);
                return;
            }
            // Null entries are skipped and each entry's backup number is logged.
            for (int i = 0; i < enrollDatas.size(); i++) {
                HSEnrollData hsEnrollData = enrollDatas.get(i);
                if (hsEnrollData == null) {
                    continue;
                }
                int backupNumber = hsEnrollData.getBackupNumber();
                log.info("realtimeEnrollData_backupNumber_{}",backupNumber);
                if (hsEnrollData.isFp()) {

                } else if (hsEnrollData.isFace()) {

                } else if (hsEnrollData.isCard()) {

                } else {
                    log.info("realtimeEnrollData_no_need_handle_backupNumber_{}",backupNumber);
                }
            }
        }catch (Exception e) {
            log.error("realtimeEnrollData_handle_failed " +
                    "deNo: {} msg: {} stackTraces: {} ", devNo, e.getMessage(), e.getStackTrace());
        } catch (Throwable e) {
            log.error("realtimeEnrollData_handle_failed " +
                    "deNo: {} msg: {} stackTraces: {} ", devNo, e.getMessage(), e.getStackTrace());
        } finally {
            // Like the glog path, the device always receives OK, whatever failed above.
            response.setHeader(RESPONSE_CODE, OK);
        }
    }

    /**
     * Answers a device poll with its next pending command, if one exists, as an octet-stream body.
     */
    private void receiveCmd(HttpServletRequest request, HttpServletResponse response, Long cid, String devNo, boolean ignoreEnd) {
        HSAbstractCmd cmd = null;
        try {
            byte[] bodyByte = HSHttpUtils.getBodyByte(request);
            // The poll body is parsed only to be logged; the command choice depends on cid and
            // devNo alone.
            List<String> data = HSHttpUtils.getBody(bodyByte, false, ignoreEnd);
            log.info("receiveCmd : data : {} ", GsonUtil.toJson(data));

            // If reading the body throws, cmd stays null and the device gets an empty OK reply.
            cmd = yiTongService.getNextCmd(cid, devNo);
        } catch (Throwable e) {
            log.error("yitong_receiveCmd failed " +
                    "msg: {}  stackTrace: {}", e.getMessage(), e.getStackTrace());
        } finally {
            // These headers are set in every case, including when no command is pending or an
            // error occurred.
            response.setHeader(RESPONSE_CODE, OK);
            response.setHeader("Content-type", "application/octet-stream");
            // TRANS_ID and CMD_CODE are set before writeBody2 writes the body, because servlet
            // headers set after the response is committed have no effect. The device returns this
            // TRANS_ID in sendCmdResult.
            if (cmd != null) {
                response.setHeader(TRANS_ID, cmd.transId());
                response.setHeader(CMD_CODE, cmd.cmdCode());
                try {
                    HSHttpUtils.writeBody2(response, cmd, false);
                } catch (IOException e) {
                    log.error("yitong_writeBody failed " +
                            "devNo: {} msg: {} stackTrace: {}", devNo, e.getMessage(), e.getStackTrace());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the device's result for a command, matched to it by the TRANS_ID header echoed from
     * receiveCmd.
     */
    private void sendCmdResult(HttpServletRequest request, HttpServletResponse response, Long cid, String devNo, boolean ignoreEnd, String returnCode) {
        String transId = request.getHeader(TRANS_ID);
        try {
            byte[] bodyByte = HSHttpUtils.getBodyByte(request);
            List<String> data = HSHttpUtils.getBody(bodyByte, false, ignoreEnd);
            log.info("sendCmdResult devNo: {} data : {} ", devNo, GsonUtil.toJson(data));
            // Only a return code equal to OK counts as success; any other code, including a
            // missing one, marks the command responsed_result_failed with that code.
            boolean success = OK.equals(returnCode);
            if (success) {
                actionService.updateCmd4Response(cid, transId, returnCode);
            } else {
                actionService.updateCmdStatus(cid, transId, CmdStatus.responsed_result_failed, returnCode);
            }
        } catch (Exception e) {
            log.error("yitong_receiveCmd failed " +
                    "msg: {}  stackTrace: {}", e.getMessage(), e.getStackTrace());
            // If handling throws, the command is also marked failed, using the exception message
            // as the code.
            actionService.updateCmdStatus(cid, transId, CmdStatus.responsed_result_failed, e.getMessage());
        } catch (Throwable e) {
            log.error("yitong_receiveCmd failed " +
                    "msg: {}  stackTrace: {}", e.getMessage(), e.getStackTrace());
            actionService.updateCmdStatus(cid, transId, CmdStatus.responsed_result_failed, e.getMessage());
        } finally {
            response.setHeader(RESPONSE_CODE, OK);
            // Echoes the device's own transaction id back, which is null if the header was absent.
            response.setHeader(TRANS_ID, transId);
        }
    }




    /**
     * Pops every block of a transfer from the Redis list and joins their bytes in the order the
     * blocks arrived. Returns null for a blank key or an empty list.
     */
    private byte[] getBytesFromCache(String key) {
        if (Argument.isBlank(key)) {
            return null;
        }
        ListOperations listOperations = redisTemplate.opsForList();
        Long size = listOperations.size(key);
        if (Argument.isNotPositive(size)) {
            return null;
        }
        byte[] allBytes = null;
        // leftPush adds at the head and rightPop takes from the tail, so blocks come out oldest
        // first. For blocks pushed as 1, 2, 0 the list reads 0, 2, 1, and the pops return 1, then
        // 2, then 0.
        for (int i = 0; i < size; i++) {
            Object obj = listOperations.rightPop(key);
            // Entries that are not BinData are popped and thrown away, so they are gone from the
            // list but add no bytes.
            if (obj == null || !(obj instanceof BinData)) {
                continue;
            }
            byte[] itemBytes = ((BinData) obj).getBin();

            int oldLen = allBytes == null ? 0 : allBytes.length;

            // Each pass allocates a new array of the combined length. For example, blocks of 3 and
            // 5 bytes give an 8-byte array, with the second block starting at offset 3.
            byte[] tempData = new byte[oldLen + itemBytes.length];

            if (allBytes != null) {
                System.arraycopy(allBytes, 0, tempData, 0, oldLen);
            }
            System.arraycopy(itemBytes, 0, tempData, oldLen, itemBytes.length);
            allBytes = tempData;
        }
        // Null when every popped entry was skipped, which getBody then receives.
        return allBytes;
    }
}
