/*
 * Connects the WebSocket server with the business executors. Incoming text is decoded into a
 * key-value map and routed to the client request, response or event executor, depending on which
 * message-type key is present. deviceOffline resets the stored device info, marks the device
 * offline and publishes an online-check message. sendMessage works in the other direction: it
 * finds the device's live server in the shared ZHEN_DI_WS_MAP, has the server-request executor
 * encode a command and writes that command to the socket. The getters expose WebSocket limits from
 * config.
 */
package com.drararix.pti.ws.zhendi.executor;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.producer.MQProducerUtil;
import com.drararix.pti.device.common.cons.MqCons;
import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.biz.service.zhendi.ZhenDiService;
import com.drararix.pti.ws.config.ZhenDiWebSocketConfig;
import com.drararix.pti.ws.mq.data.MqCheckOnlineData;
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.server.ZhendiWebSocketServer;
import com.drararix.pti.ws.zhendi.cons.IAmCons;
import com.drararix.pti.ws.zhendi.cons.MessageType;
import com.drararix.pti.ws.zhendi.executor.client.ZhenDiClientEventBizExecutor;
import com.drararix.pti.ws.zhendi.executor.client.ZhenDiClientRequestBizExecutor;
import com.drararix.pti.ws.zhendi.executor.client.ZhenDiClientResponseBizExecutor;
import com.drararix.pti.ws.zhendi.executor.server.ZhenDiServerRequestExecutor;
import com.drararix.pti.ws.zhendi.message.ZhenDiResp;
import com.drararix.pti.ws.zhendi.message.decoder.ZhenDiMessageDecoder;

import java.io.IOException;
import java.util.Map;

import javax.websocket.Session;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.MapUtils;
import org.dom4j.DocumentException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("zhenDiBizService")
public class ZhenDiBizExecutor implements IZhendiCons, MqCons {

    @Autowired
    private ZhenDiWebSocketConfig config;

    @Autowired
    private DeviceActionService actionService;

    @Autowired
    private ZhenDiClientRequestBizExecutor clientRequestBizService;

    @Autowired
    private ZhenDiClientEventBizExecutor clientEventBizService;

    @Autowired
    private ZhenDiClientResponseBizExecutor clientResponseBizExecutor;

    @Autowired
    private ZhenDiServerRequestExecutor serverRequestExecutor;

    @Autowired
    private ZhenDiService zhenDiService;

    /**
     * These values are read from config on every call rather than cached in this class.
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
     * Returns null when decoding fails or gives an empty map. Returns an empty ZhenDiResp when no
     * type key has a non-blank value. Otherwise it returns the chosen executor's result.
     */
    public ZhenDiResp forwardAndSendMessage(String msg) {
        Map<String, String> map = null;
        try {
            //解析报文
            map = ZhenDiMessageDecoder.decoder(msg);
        } catch (DocumentException e) {
            // Parse errors are logged, not thrown. The map stays null, and the empty check below
            // turns that into a null result.
            log.error("报文解析异常 reqData: {}  , msg: {} , stackTrace: {}", msg, e.getMessage(), e.getStackTrace());
        }
        if (MapUtils.isEmpty(map)) {
            return null;
        }

        //判断请求类型
        if (Argument.isNotBlank(map.get(MessageType.Request.name()))) {
            return clientRequestBizService.execute(map);
        }
        if (Argument.isNotBlank(map.get(MessageType.Response.name()))) {
            return clientResponseBizExecutor.execute(map);
        }
        if (Argument.isNotBlank(map.get(MessageType.Event.name()))) {
            return clientEventBizService.execute(map);
        }
        return new ZhenDiResp();
    }

    /**
     * 设备掉线,处理业务
     *
     * @param devNo
     */
    public void deviceOffline(String devNo) {
        zhenDiService.resetDeviceInfo(devNo);
        //更新设备状态 为离线
        actionService.updateDeviceStatus(IAmCons.ZHEN_DI_AM_TYPE, devNo, false);

        //发送mq
        try {
            // A failed publish is only logged. The offline status set above stays in place, and no
            // exception reaches the caller.
            MQProducerUtil.sendMessage("HR_DATA_TOPIC", "PTI_DEVICE_WS_CHECK_ONLINE", new MqCheckOnlineData(IAmCons.ZHEN_DI_AM_TYPE, devNo));
        } catch (Exception e) {
            log.error("MQ发送失败 msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        }
    }

    /**
     * 下发指令
     *
     * @param cid
     * @param devNo
     * @param cmdId
     * @param cmd
     * @param params
     * @throws IOException
     */
    public void sendMessage(Long cid, String devNo, String cmdId, String cmd, String params) throws IOException {
        // The map is keyed by device serial number. An unknown device or a closed session makes
        // the method return quietly without sending anything.
        ZhendiWebSocketServer server = ZHEN_DI_WS_MAP.get(devNo);
        if (server == null) {//查找服务端缓存中不存在 此设备
            return;
        }
        Session session = server.getSession();
        if (session == null || !session.isOpen()) {//服务端 session 关闭
            return;
        }
        //封装响应参数
        ZhenDiResp zhenDiResp = serverRequestExecutor.execute(cid, devNo, cmdId, cmd, params);
        //参数封装 不为空
        if (zhenDiResp != null && zhenDiResp.getData() != null) {
            //发送消息
            server.sendMessage(zhenDiResp.getData());
            return;
        }
        // This is reached only when encoding produced no response or no data. Unlike a missing
        // connection, it is reported as an error, and IOException from the socket write also
        // propagates.
        throw new BizException("编码后数据为空");
    }

}
