/*
 * Handles HTTP pushes from HS-protocol devices: sign-in records, enrolled user data, requests for
 * the next command and command results. Each of the four handlers reads the raw body through
 * HSHttpUtils, parses it with a request class and passes the result to core, bio or command
 * services. Each handler also sets the OK response code in a finally block, so the device gets a
 * reply even when processing fails. Enrollment data can arrive in numbered blocks that are
 * buffered in a Redis list and joined by getBytesFromCache once block 0 arrives. sendCmdResult
 * updates commands by the transaction id header, the same header receiveCmd sets from the command
 * it sends.
 */
package com.drararix.pti.device.biz.facade.device.impl;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.hr.query.center.domain.dto.EmployeeDto;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.biodata.DeviceBioService;
import com.drararix.pti.device.biz.core.employee.EmployeeService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;
import com.drararix.pti.device.biz.core.rl.hs.service.HSService;
import com.drararix.pti.device.biz.core.rl.yitong.service.YiTongService;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.biz.facade.core.IDeviceOpenFacade;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.commons.cons.core.CmdStatus;
import com.drararix.pti.device.dal.model.biodata.DeviceBioInfoDO;
import com.drararix.pti.device.domain.data.FpData;
import com.drararix.pti.device.domain.request.signin.DeviceSignInRequest;
import com.drararix.pti.device.platform.hs.cmd.HSAbstractCmd;
import com.drararix.pti.device.platform.hs.cons.HSAMCons;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.ListOperations;
import org.springframework.data.redis.core.RedisTemplate;

/**
 * HS 接收请求的 API
 */
public class BaseRequestFacadeImpl implements HSAMCons {

    private static final Logger log = LoggerFactory.getLogger(BaseRequestFacadeImpl.class);

    /**
     * Raw-typed template whose list operations hold the BinData blocks of multi-block enrollment
     * uploads.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private IDeviceCoreFacade coreFacade;

    @Autowired
    private IDeviceOpenFacade deviceOpenFacade;

    @Autowired
    private YiTongService yiTongService;

    @Autowired
    private BaseActionService actionService;


    @Autowired
    public HSService hsService;
    @Autowired
    private EmployeeService employeeService;

    @Autowired
    protected DeviceBioService bioService;

    /**
     * 推送签到数据
     */
    public void realtimeGlog(HttpServletRequest request, HttpServletResponse response, String devNo, boolean ignoreEnd,AMProtocolType amType) {
        byte[] bodyByte = HSHttpUtils.getBodyByte(request);
        List<String> data = HSHttpUtils.getBody(bodyByte, true, ignoreEnd);
        log.info("realtimeGlog devNo：{} data : {} ", devNo, GsonUtil.toJson(data));
        try {
            HSRealtimeGlogRequest req = new HSRealtimeGlogRequest(data);
            HSGlog glog = req.parser();
            // A body that parses to no record is dropped, yet the finally block still answers OK.
            if (glog == null) {
                return;
            }
            DeviceSignInRequest signIn = new DeviceSignInRequest();
            signIn.setAmType(amType.getValue());
            signIn.setDevNo(devNo);
            signIn.setEmpNo(glog.getUserId());
            // ioTime must have exactly the fourteen-digit yyyyMMddHHmmss shape; any other value
            // throws, and the record is logged and dropped by the catch below.
            signIn.setSignInTime(LocalDateTime.parse(glog.getIoTime(), DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            MachineVerifyEnum verify = VerifyMode.getVerify(glog.getVerifyMode());
            // Verify modes that VerifyMode cannot map fall back to the MACHINE sign-in type.
            signIn.setSignInType(verify == null ? MachineVerifyEnum.MACHINE.getValue() : verify.getValue());
            coreFacade.signIn(signIn);
        } catch (Exception e) {
            log.error("hs_realtimeGlog failed ,  devNo: {} , msg: {} , stackTrace: {} , data: {}", devNo, e.getMessage(), e.getStackTrace(), data);
        } catch (Throwable e) {
            log.error("hs_realtimeGlog failed ,  devNo: {} , msg: {} , stackTrace: {} , data: {}", devNo, e.getMessage(), e.getStackTrace(), data);
        } finally {
            // Set in finally, so the device is told OK whether or not the sign-in was stored.
            response.setHeader(RESPONSE_CODE, OK);
        }
    }


    /**
     * 设备主动回写数据， 人员信息 , 获取的值为当前请求的人员信息
     */
    public void realtimeEnrollData(HttpServletRequest request, HttpServletResponse response, Long cid, String devNo, boolean ignoreEnd,
                                   AMProtocolType amType) {
        String transId = request.getHeader(TRANS_ID);
        String blkNo = request.getHeader(BLK_NO);
        // A missing transaction id falls back to a fixed name, so headerless uploads from the same
        // device and protocol build the same buffer key.
        transId = Argument.isBlank(transId) ? "realtimeEnrollData" : transId;
        try {
            byte[] bodyByte = HSHttpUtils.getBodyByte(request);
            ListOperations listOperations = redisTemplate.opsForList();
            String key = RedisKey.genKey4DYiTongBlkData(amType.getValue(), devNo, transId);
            // 1 代表第一块 , 需要清除之前的脏数据
            if (Integer.valueOf(blkNo) == 1 && Argument.isPositive(listOperations.size(key))) {
                redisTemplate.delete(key);
            }
            // leftPush puts each block at the head, so the list holds them newest first;
            // getBytesFromCache pops from the right, restoring send order. Example: blocks 1, 2, 0
            // pushed give [0, 2, 1], popped as 1, 2, 0.
            listOperations.leftPush(key, new BinData(blkNo, bodyByte));

            // 0 代表为最后一块 块没发完的 ,结束 ;
            if (Integer.valueOf(blkNo) != 0) {
                return;
            }

            // 从缓存中获取数据
            byte[] allBytes = getBytesFromCache(key);
            List<String> dataList = HSHttpUtils.getBody(allBytes, true, ignoreEnd);
            log.info("realtimeEnrollData cid: {} devNo: {} : data : {} ", cid, devNo, GsonUtil.toJson(dataList));
            HSRealtimeEnrollDataRequest req = new HSRealtimeEnrollDataRequest(dataList);
            HSUserInfo userInfo = req.parser();
            if (userInfo == null) {
                log.info("realtimeEnrollData_userInfo is empty cid: {} devNo: {} : data : {} ", cid, devNo, GsonUtil.toJson(dataList));
                return;
            }
            String userId = userInfo.getUserId();
            BioAction action = BioAction.MACHINE_UPLOAD;
            String userPhoto = userInfo.getUserPhoto();
            // The device user id is resolved to an employee within company cid; an unknown user
            // ends processing with OK.
            EmployeeDto emp = employeeService.findEmpByRule4Device(cid,userId);
            if (Argument.isNull(emp)) {
                response.setHeader(RESPONSE_CODE, OK);
                log.info("员工不存在 cid:{}, deNo:{},data:{}", cid, devNo, GsonUtil.toJson(userInfo));
                return;
            }
            emp.setCid(cid);
            if (Argument.isNotBlank(userPhoto)){
                // Only the eid is filled in; importBioPhoto receives it with the photo wrapped in
                // a one-element list.
                EmpInfo empInfo = new EmpInfo();
                empInfo.setEid(emp.getEid());
                DeviceBioInfoDO bioInfoDO = bioService.getEmpBioInfo(cid, emp.getEid(), amType, BioDataType.PHOTO);
                // A photo is imported when nothing is stored yet or when the stored photo differs
                // from it.
                if (Argument.isNull(bioInfoDO) || !StringUtils.equals(userPhoto, bioInfoDO.getData())) {
                    hsService.importBioPhoto(cid, empInfo, BioDataType.PHOTO, Arrays.asList(userPhoto), action,devNo);
                }
            }

            // Returning here on an empty array leaves any photo import above already done.
            List<HSEnrollData> enrollDatas = userInfo.getEnrollDataArray();
            if (Argument.isEmpty(enrollDatas)) {
                log.info("realtimeEnrollData_EnrollDataArray_isEmpty cid : {} , devNo : {}", cid, devNo);
                return;
            }
            // Fingerprints are gathered across the loop and imported together after it, while
            // faces are imported one at a time inside it.
            List<FpData> fpData = null;
            String cardNo = null;
            String pwd = null;
            for (int i = 0; i < enrollDatas.size(); i++) {
                HSEnrollData hsEnrollData = enrollDatas.get(i);
                if (hsEnrollData == null) {
                    continue;
                }
                int backupNumber = hsEnrollData.getBackupNumber();
                String data = hsEnrollData.getEnrollData();
                log.info("realtimeEnrollData_backupNumber_{}", hsEnrollData.getBackupNumber());
                // The checks run in order fp, face, card, pwd, so an entry is handled only by the
                // first kind it matches.
                if (hsEnrollData.isFp()) {
                    if (fpData == null) {
                        fpData = new ArrayList<>();
                    }
                    fpData.add(new FpData(backupNumber, data));
                } else if (hsEnrollData.isFace()) {
                    DeviceBioInfoDO bioInfoDO = bioService.getEmpBioInfo(cid, emp.getEid(), amType, BioDataType.FACE);
                    // Like the photo, a face is imported when nothing is stored yet as well as
                    // when the stored data differs.
                    if (Argument.isNotNull(bioInfoDO) && StringUtils.equals(bioInfoDO.getData(), data)) {
                        // 人脸数据未变化, 无需导入
                    } else {
                        deviceOpenFacade.importFace(amType, devNo, userId, data, action);
                    }
                } else if (hsEnrollData.isCard()) {
                    // A later card or password entry overwrites an earlier one.
                    cardNo = data;
                } else if (hsEnrollData.isPwd()) {
                    pwd = data;
                } else {
                    // 其他类型暂不处理
                    log.info("realtimeEnrollData_no_need_handle_backupNumber_{}", hsEnrollData.getBackupNumber());
                }
            }
            if (Argument.isNotEmpty(fpData)) {
                // The employee is looked up again with the same cid and userId to get the eid for
                // the stored fingerprint list.
                EmployeeDto employeeDto = employeeService.findEmpByRule4Device(cid,userId);
                List<DeviceBioInfoDO> fpList = bioService.listEmpBioInfo(cid, employeeDto.getEid(), amType, BioDataType.FP);
                if (Argument.isNotEmpty(fpList)) {
                    // Matching is by exact data string only, so a template already stored under
                    // any backup number is dropped. Example: received A, B, C with B stored leaves
                    // A and C to import.
                    List<String> dbFpList = fpList.stream().map(DeviceBioInfoDO::getData).collect(Collectors.toList());
                    Iterator<FpData> it = fpData.iterator();
                    while (it.hasNext()) {
                        FpData next = it.next();
                        if (dbFpList.contains(next.getData())) {
                            // 将接收的指纹数据与数据库中的指纹数据进行比较，去除相同的指纹
                            it.remove();
                        }
                    }
                }
                // If every received fingerprint is already stored, nothing is imported.
                if (Argument.isNotEmpty(fpData)){
                    deviceOpenFacade.importFp(amType, devNo, userId, fpData, action);
                }

            }
        } catch (Exception e) {
            log.error("realtimeEnrollData_handle_failed deNo: {} msg: {} stackTraces: {} ", devNo, e.getMessage(), e.getStackTrace());
        } catch (Throwable e) {
            log.error("realtimeEnrollData_handle_failed deNo: {} msg: {} stackTraces: {} ", devNo, e.getMessage(), e.getStackTrace());
        } finally {
            response.setHeader(RESPONSE_CODE, OK);
        }
    }

    /**
     * 接收设备请求并下发下一条 cmd
     */
    public void receiveCmd(HttpServletRequest request, HttpServletResponse response, Long cid, String devNo, boolean ignoreEnd) {
        // Declared outside the try so the finally block can still send whatever command was
        // fetched before a failure.
        HSAbstractCmd cmd = null;
        try {
            byte[] bodyByte = HSHttpUtils.getBodyByte(request);
            // The body is only logged; the next command depends on cid and devNo alone.
            List<String> data = HSHttpUtils.getBody(bodyByte, false, ignoreEnd);
            log.info("receiveCmd : data : {} ", GsonUtil.toJson(data));
            // 获取下一条待下发的命令
            cmd = hsService.getNextCmd(cid, devNo);
        } catch (Throwable e2) {
            log.error("hs_receiveCmd failed msg: {}  stackTrace: {}", e2.getMessage(), e2.getStackTrace());
        } finally {
            // 如果没有 cmd ,必须回写 OK
            response.setHeader(RESPONSE_CODE, OK);
            // All headers are set before the body is written, since writing the body can commit
            // the response, after which headers no longer reach the device.
            response.setHeader("Content-type", "application/octet-stream");
            if (cmd != null) {
                // The transaction id and command code tell the device which command the body
                // holds.
                response.setHeader(TRANS_ID, cmd.transId());
                response.setHeader(CMD_CODE, cmd.cmdCode());
                try {
                    HSHttpUtils.writeBody2(response, cmd,false);
                } catch (IOException e) {
                    log.error("hs_writeBody failed devNo: {} msg: {} stackTrace: {}", devNo, e.getMessage(), e.getStackTrace());
                }catch (Exception e){
                    // Failures other than IOException are printed to standard error rather than
                    // the logger.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 接收 AM 的命令执行结果
     */
    public void sendCmdResult(HttpServletRequest request, HttpServletResponse response, Long cid, String devNo, boolean ignoreEnd, String returnCode) {
        // transId is null when the header is absent; it is still passed to the status updates and
        // echoed back.
        String transId = request.getHeader(TRANS_ID);
        try {
            byte[] bodyByte = HSHttpUtils.getBodyByte(request);
            List<String> data = HSHttpUtils.getBody(bodyByte, false, ignoreEnd);
            log.info("sendCmdResult devNo: data : {} ", devNo, GsonUtil.toJson(data));
            // Success depends only on the returnCode argument equalling OK; the body content plays
            // no part.
            boolean success = OK.equals(returnCode);
            if (success) {
                actionService.updateCmd4Response(cid, transId, returnCode);
            } else {
                actionService.updateCmdStatus(cid, transId, CmdStatus.responsed_result_failed, returnCode);
            }
        } catch (Exception e2) {
            log.error("hs_receiveCmd failed msg: {}  stackTrace: {}", e2.getMessage(), e2.getStackTrace());
            // Any failure, including one inside updateCmd4Response, marks the command failed with
            // the exception message; if this update throws too, that exception leaves the method
            // after finally runs.
            actionService.updateCmdStatus(cid, transId, CmdStatus.responsed_result_failed, e2.getMessage());
        } catch (Throwable e2) {
            log.error("hs_receiveCmd failed msg: {}  stackTrace: {}", e2.getMessage(), e2.getStackTrace());
            actionService.updateCmdStatus(cid, transId, CmdStatus.responsed_result_failed, e2.getMessage());
        } finally {
            // 返回结束
            response.setHeader(RESPONSE_CODE, OK);
            // The transaction id is echoed back exactly as received.
            response.setHeader(TRANS_ID, transId);
        }
    }

    /**
     * 从缓存中获取数据
     */
    public byte[] getBytesFromCache(String key) {
        // Returns null for a blank key or an empty list.
        if (Argument.isBlank(key)) {
            return null;
        }
        ListOperations listOperations = redisTemplate.opsForList();
        Long size = listOperations.size(key);
        if (Argument.isNotPositive(size)) {
            return null;
        }
        byte[] allBytes = null;
        // size is read once, so blocks pushed after that read stay in the list for a later call.
        for (int i = 0; i < size; i++) {
            Object obj = listOperations.rightPop(key);
            // Entries that are not BinData are popped and discarded without adding bytes.
            if (obj != null && obj instanceof BinData) {
                byte[] itemBytes = ((BinData) obj).getBin();
                int oldLen = allBytes == null ? 0 : allBytes.length;
                // Each block extends the result through a new array: blocks of 3 and 2 bytes give
                // a 5-byte array, the first at offsets 0 to 2 and the second at 3 to 4.
                byte[] tempData = new byte[oldLen + itemBytes.length];
                if (allBytes != null) {
                    System.arraycopy(allBytes, 0, tempData, 0, oldLen);
                }
                System.arraycopy(itemBytes, 0, tempData, oldLen, itemBytes.length);
                allBytes = tempData;
            }
        }
        return allBytes;
    }

}
