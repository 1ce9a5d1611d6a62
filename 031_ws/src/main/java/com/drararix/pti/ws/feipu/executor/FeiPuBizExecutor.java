/*
 * Handles JSON text from FeiPu devices and sends commands back to them. messageHandler reads the
 * "method" field and routes the message. Person save and remove replies are reported to
 * DeviceActionService as command results. Record uploads are turned into sign-ins and then
 * reported as the result of the command that requested them. Outbound commands are encoded by
 * FeiPuServerRequestExecutor and written to the device's server taken from the shared
 * FEI_PU_WS_MAP. Online presence is kept as a Redis key that expires after five minutes, and
 * device status is updated through DeviceActionService.
 */
package com.drararix.pti.ws.feipu.executor;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.cons.MachineVerifyEnum;
import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.config.FeiPuWebSocketConfig;
import com.drararix.pti.ws.feipu.cons.FeiPuOperationType;
import com.drararix.pti.ws.feipu.executor.server.FeiPuServerRequestExecutor;
import com.drararix.pti.ws.feipu.message.response.FeiPuQeeryLogResp;
import com.drararix.pti.ws.feipu.message.response.FeiPuResp;
import com.drararix.pti.ws.feipu.message.response.FeiPuSavePersonResp;
import com.drararix.pti.ws.server.FeiPuWebSocketServer;
import com.drararix.pti.ws.server.IFeipuCons;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.websocket.Session;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service("feiPuBizService")
public class FeiPuBizExecutor implements IFeipuCons {

    private static final Logger log = LoggerFactory.getLogger(FeiPuBizExecutor.class);
    @Autowired
    protected DeviceActionService actionService;

    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private FeiPuWebSocketConfig config;
    @Autowired
    private FeiPuServerRequestExecutor serverRequestExecutor;

    public void messageHandler(String msg, String serialNo) {

        // map stays null if parsing throws, so the emptiness check below covers both malformed and
        // empty JSON.
        Map<String, String> map = null;
        try {
            map = GsonUtil.fromJson(msg, Map.class);
        } catch (Exception e) {
            log.error("报文解析异常 reqData: {}  , msg: {} , stackTrace: {}", msg, e.getMessage(), e.getStackTrace());
        }
        if (MapUtils.isEmpty(map)) {
            return;
        }
        // The message is parsed twice: once as a plain map just to read "method", then again as a
        // typed response inside the chosen handler.
        FeiPuOperationType type = FeiPuOperationType.getType(map.get("method"));
        if (type == null) {
            return;
        }

        // Save and remove replies are both decoded as FeiPuSavePersonResp. GET_PERSONS has no case
        // and falls to default, so its replies are ignored.
        switch (type) {
            case SAVE_PERSONS:
                savePersonRsep(msg, serialNo);
                break;
            case REMOVE_PERSONS:
                savePersonRsep(msg, serialNo);
                break;
            case FIND_RECORD:
                uploadAttLog(msg, serialNo);
                break;
            default:
                break;
        }

    }

    /**
     * The response id is passed to responseCmdById as the command id. Each record is signed in
     * inside its own try, so one bad record is logged and the rest still run. The command is then
     * acknowledged as "success" even if some records failed.
     */
    private void uploadAttLog(String attLogData, String devNo) {

        FeiPuQeeryLogResp resp = GsonUtil.fromJsonTry(attLogData, FeiPuQeeryLogResp.class);
        Boolean result = resp.getResult();
        Long cmdId = resp.getId();
        // When the device reports failure, no records are read, and the command is closed with
        // "error".
        if (!result){
            log.error("设备上传实时事件： 设备返回失败信息： devNo: {} data: {}", devNo, attLogData);
            actionService.responseCmdById("feipu", devNo, cmdId, result, "error");
            return;
        }
        // Missing params or records mean nothing is signed in, but the command is still
        // acknowledged as successful below.
        if (resp.getParams() != null && resp.getParams().getRecords() != null) {
            resp.getParams().getRecords().forEach(item -> {
                try {
                    log.info("设备上传实时事件： devNo: {} data: {}", devNo, GsonUtil.toJson(item));
                    parseAttDataAndSignIn(devNo, item);

                } catch (Exception e) {
                    log.error("解析并打卡失败 devNo: {} item: {} msg: {} stackTrace: {}",
                            devNo, GsonUtil.toJson(item), e.getMessage(), e.getStackTrace());
                }

            });
        }

        actionService.responseCmdById("feipu", devNo, cmdId, result, "success");

    }

    /**
     * time is read as epoch seconds through Instant.ofEpochSecond, so a value of 90 is one and a
     * half minutes past the epoch. It becomes a LocalDateTime in the server's default zone.
     */
    private void parseAttDataAndSignIn(String devNo, FeiPuQeeryLogResp.Records element) {

        long timestamp = element.getTime();
        LocalDateTime attTime = LocalDateTime.ofInstant(Instant.ofEpochSecond(timestamp), ZoneId.systemDefault());
        String empNo = element.getPersonCode();

        actionService.signIn("feipu", devNo, empNo, attTime, getSignInType(element.getAccessType()));
    }

    /**
     * "Face" maps to FACE and "Card" maps to IC_CARD, ignoring case. Any other code, including
     * null, falls back to MACHINE.
     */
    private MachineVerifyEnum getSignInType(String eventCode){
        if ("Face".equalsIgnoreCase(eventCode)) {
            return MachineVerifyEnum.FACE;
        }
        if ("Card".equalsIgnoreCase(eventCode)) {
            return MachineVerifyEnum.IC_CARD;
        }
        return MachineVerifyEnum.MACHINE;
    }

    /**
     * If the reply can't be parsed, it is dropped without acknowledging any command. On success
     * the command is acknowledged with an empty message.
     */
    private void savePersonRsep(String msg, String serialNo) {
        FeiPuSavePersonResp feiPuSavePersonResp = GsonUtil.fromJsonTry(msg, FeiPuSavePersonResp.class);
        if (feiPuSavePersonResp == null) {
            // 数据异常
            return;
        }
        Boolean result = feiPuSavePersonResp.getResult();
        String message = "";
        if (!result) {
            // 失败
            FeiPuSavePersonResp.Params params = feiPuSavePersonResp.getParams().get(0);
            if (!params.getResult()) {
                message = params.getErrorrMessage();
            }
        }

        Long cmdBid = feiPuSavePersonResp.getId();
        actionService.responseCmdById("feipu", serialNo, cmdBid, result, message);
    }

    /**
     * These three getters pass the websocket limits from FeiPuWebSocketConfig through unchanged.
     */
    public Long getWsTimeOut() {
        return config.getTimeOut();
    }

    public Integer getWsMaxBinaryMessageBufferSize() {
        return config.getMaxBinaryMessageBufferSize();
    }

    public Integer getWsMaxTextMessageBufferSize() {
        return config.getMaxTextMessageBufferSize();
    }

    /**
     * Returns silently when the device has no registered server or its session is closed, so
     * nothing is encoded then. An IOException from writing to the session propagates to the
     * caller.
     */
    public void sendMessage(Long cid, String devNo, String cmdId, String cmd, String params) throws IOException {
        FeiPuWebSocketServer server = FEI_PU_WS_MAP.get(devNo);
        if (server == null) {
            return;
        }

        Session session = server.getSession();
        if (session == null || !session.isOpen()) {
            return;
        }

        FeiPuResp feiPuResp = serverRequestExecutor.execute(cid, devNo, cmdId, cmd, params);
        // A null result and blank encoded data are both treated as an encoding failure.
        if (feiPuResp == null || StringUtils.isBlank(feiPuResp.getData())) {
            throw new BizException("编码后数据为空");
        }

        server.sendMessage(feiPuResp.getData());
    }

    /**
     * Returns true only when this call created the presence key. An existing key, or a blank
     * devNo, gives false.
     */
    public boolean setCacheOnLine(String devNo) {
        if (Argument.isBlank(devNo)) {
            return false;
        }
        String key = RedisKey.genKey4DeviceConnect("feipu", devNo);

        //如果已经存在则直接返回
        ValueOperations opsForValue = redisTemplate.opsForValue();
        Object obj = opsForValue.get(key);
        if (obj != null) {
            return false;
        }
        // Existing keys are never overwritten, so a repeat call does not extend this five-minute
        // expiry. The key lapses unless it is set again after it expires.
        opsForValue.set(key, "online", 5L, TimeUnit.MINUTES);

        return true;
    }

    /**
     * Blank device numbers are ignored. Otherwise the presence key is removed at once, whatever
     * time it had left.
     */
    public void deleteCacheOnLine(String devNo) {
        if (Argument.isBlank(devNo)) {
            return;
        }

        String key = RedisKey.genKey4DeviceConnect("feipu", devNo);
        redisTemplate.delete(key);
    }

    /**
     * Any exception from the status update is swallowed and logged as an unbound device.
     * deviceOffline below lets the same kind of exception propagate.
     */
    public void deviceOnline(String devNo) {
        try {
            actionService.updateDeviceStatus("feipu", devNo, true);
        } catch (Exception e) {
            //设备未绑定
            log.error("设备未绑定:{}", devNo);
        }
    }

    public void deviceOffline(String devNo) {
        actionService.updateDeviceStatus("feipu", devNo, false);
    }

}
