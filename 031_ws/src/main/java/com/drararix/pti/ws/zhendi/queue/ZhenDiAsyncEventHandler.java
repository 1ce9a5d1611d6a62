/*
 * Consumes queued device events on the Disruptor thread. onEvent tags the log context with a fresh
 * trace id and finds the device's live WebSocket server by device number; only when one exists
 * does it pass that server's session to handle. handle refreshes the connection cache for every
 * event. For LOGIN it also checks that the device is managed, closing the session if not;
 * otherwise it marks the device online and stores its token.
 */
package com.drararix.pti.ws.zhendi.queue;

import cn.hutool.core.util.IdUtil;

import com.lmax.disruptor.EventHandler;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.biz.service.woqu.DeviceService;
import com.drararix.pti.ws.biz.service.zhendi.ZhenDiService;
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.server.ZhendiWebSocketServer;
import com.drararix.pti.ws.zhendi.cons.IAmCons;
import com.drararix.pti.ws.zhendi.queue.cons.ZhenDiAsyncEventType;

import java.io.IOException;

import javax.websocket.Session;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 异步事件最终处理
 * </p>
 **/
@Service
public class ZhenDiAsyncEventHandler implements EventHandler<ZhenDiAsyncEvent>,IZhendiCons,IAmCons {
    private static final Logger log = LoggerFactory.getLogger(ZhenDiAsyncEventHandler.class);

    @Autowired
    private DeviceActionService actionService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private ZhenDiService zhenDiService;

    @Override
    public void onEvent(ZhenDiAsyncEvent event, long sequence, boolean endOfBatch) throws Exception {
        // The id is set per event because the consumer thread is reused; it is overwritten by the
        // next event, not cleared.
        MDC.put("traceId", IdUtil.objectId());
        log.info("xxxx seq: {} endofb: {}", sequence, endOfBatch);
        ZhenDiAsyncEventType eventType = event.getEventType();

        String devNo = event.getDevNo();
        String token = event.getToken();
        ZhendiWebSocketServer server = ZHEN_DI_WS_MAP.get(devNo);
        // The device is no longer connected, so the event is dropped and neither the cache refresh
        // nor the login check runs.
        if (server == null) {
            return;
        }
        Session session = server.getSession();
        handle(eventType, session, devNo, token);
    }

    private void handle(ZhenDiAsyncEventType eventType, Session session, String devNo, String token) throws IOException {
        onlinePing("zhendi", devNo);

        if (eventType == ZhenDiAsyncEventType.LOGIN) {
            // 检查设备是否纳管
            DeviceDto device = deviceService.getDeviceByDevNo("zhendi", devNo);
            // A device missing from the store, or whose cid is zero or negative, counts as not
            // managed.
            if (Argument.isNull(device) || Argument.isNotPositive(device.getCid())) {
                // 此处断开连接
                if (session != null) {
                    // The session can be null even though the server was found, hence the check
                    // before closing.
                    session.close();
                }
                return;
            }
            // 更改设备 online 状态
            actionService.updateDeviceStatus("zhendi", devNo, true);

            // 保存Token
            zhenDiService.saveOrUpdate(devNo, token);
        }
    }


    private void onlinePing(String amType, String devNo) {
        actionService.setConnectCache(amType, devNo);
    }
}
