/*
 * Handles messages a device starts on its own, keyed as Event. The execute method reads the event
 * name and picks a handler. Each handler parses the map into a request object and passes the
 * business work to DeviceActionService. It then encodes an acknowledgement with a true flag,
 * addressed to the same device serial. For event types other than TimeLog and AdminLog, execute
 * returns null, so no reply is built.
 */
package com.drararix.pti.ws.zhendi.executor.client;

import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.zhendi.cons.AdminLogAction;
import com.drararix.pti.ws.zhendi.cons.AttLogAction;
import com.drararix.pti.ws.zhendi.cons.EventType;
import com.drararix.pti.ws.zhendi.cons.MessageType;
import com.drararix.pti.ws.zhendi.executor.ZhenDiAbstractExecutor;
import com.drararix.pti.ws.zhendi.message.ZhenDiResp;
import com.drararix.pti.ws.zhendi.message.request.client.event.AdminLogRequest;
import com.drararix.pti.ws.zhendi.message.request.client.event.TimeLogRequest;
import com.drararix.pti.ws.zhendi.message.response.server.AdminLogServerResp;
import com.drararix.pti.ws.zhendi.message.response.server.TimeLogServerResp;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * @ClassName: ZhenDiClientEventBizExecutor
 * @Description: 珍{客户端消息执行器-业务相关-Event类发起请求}
 *
 */
@Service("zhenDiClientEventBizExecutor")
public class ZhenDiClientEventBizExecutor extends ZhenDiAbstractExecutor implements IZhenDiClientExecutor, IZhendiCons {
    private static final Logger log = LoggerFactory.getLogger(ZhenDiClientEventBizExecutor.class);

    @Autowired
    private DeviceActionService actionService;

    /**
     * 按事件类型处理相关客户端请求数据
     *
     * @param reqMap
     * @return
     */
    @Override
    public ZhenDiResp execute(Map<String, String> reqMap) {
        // The event name sits under the key given by the enum constant's name, that is "Event".
        // EventType.getType maps it to a case.
        String reqType = reqMap.get(MessageType.Event.name());
        ZhenDiResp respData = null;
        EventType eventType = EventType.getType(reqType);
        switch (eventType) {
            case TimeLog:
                // 打卡
                respData = signIn(reqMap);
                break;
            case AdminLog:
                // 记录操作记录，如果是指纹备份或人脸录入，则同步指纹或人脸
                respData = adminLog(reqMap);
                break;
            default:
                break;
        }
        return respData;
    }

    /**
     * Records one punch. The device's Action code is mapped to a verify mode by
     * AttLogAction.getVerify before the call. The acknowledgement is built only after signIn
     * returns, so an exception from the service leaves no reply.
     */
    private ZhenDiResp signIn(Map<String, String> reqMap) {
        TimeLogRequest request = new TimeLogRequest(reqMap);
        String devNo = request.getDeviceSerialNo();
        String event = request.getEvent();
        // 处理打卡
        actionService.signIn("zhendi", devNo, request.getUserId(), request.getSignTime(), AttLogAction.getVerify(request.getAction()));
        // The reply echoes the request's Rrid and event, with success always set to true.
        TimeLogServerResp response = new TimeLogServerResp(request.getRrid(), event, true);
        return new ZhenDiResp(devNo, response.encode());
    }

    private ZhenDiResp adminLog(Map<String, String> reqMap) {
        AdminLogRequest request = new AdminLogRequest(reqMap);
        String devNo = request.getDeviceSerialNo();
        String action = request.getAction();
        // An Action value that AdminLogAction does not know gives null. In that case nothing is
        // synced, but the acknowledgement below is still sent.
        AdminLogAction adminLogAction = AdminLogAction.getAction(action);
        if (adminLogAction != null)  {
            String empNo = request.getUserId();
            Integer stat = request.getStat();
            switch (adminLogAction) {
                case BackupFP:
                    // The single Stat value is wrapped in a one-element set. For example, stat 2
                    // becomes {2}, which is the set syncFp receives.
                    actionService.syncFp("zhendi", devNo, empNo, new HashSet<>(Collections.singletonList(stat)));
                    break;
                case EnrollFace:
                    actionService.syncFace("zhendi", devNo, empNo);
                    break;
                default:
                    break;
            }
        }
        // Every admin log is acknowledged, whether or not a sync was started.
        AdminLogServerResp response = new AdminLogServerResp(request.getRrid(), request.getEvent(), true);
        return new ZhenDiResp(devNo, response.encode());
    }

}
