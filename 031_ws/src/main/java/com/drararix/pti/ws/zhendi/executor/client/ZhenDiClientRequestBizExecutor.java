/*
 * Handles requests a device starts to join the server, keyed as Request. The execute method
 * dispatches on RequestType to register or login. Each of these builds a success reply and
 * publishes an async event to ZhenDiDisruptor carrying the device serial and a token. A blank
 * serial, or a request type other than Register and Login, yields null, meaning no reply. Register
 * issues a new token, and login forwards the token the device presents.
 */
package com.drararix.pti.ws.zhendi.executor.client;

import com.drararix.common.gen.Bid;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.biz.service.woqu.DeviceService;
import com.drararix.pti.ws.biz.service.zhendi.ZhenDiService;
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.zhendi.cons.MessageType;
import com.drararix.pti.ws.zhendi.cons.RequestType;
import com.drararix.pti.ws.zhendi.message.ZhenDiResp;
import com.drararix.pti.ws.zhendi.message.request.client.req.LoginRequest;
import com.drararix.pti.ws.zhendi.message.request.client.req.RegisterRequest;
import com.drararix.pti.ws.zhendi.message.response.server.LoginServerResp;
import com.drararix.pti.ws.zhendi.message.response.server.RegisterServerResp;
import com.drararix.pti.ws.zhendi.queue.ZhenDiDisruptor;
import com.drararix.pti.ws.zhendi.queue.cons.ZhenDiAsyncEventType;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * @ClassName: ZhenDiClientRequestBizExecutor
 * @Description: 珍{客户端消息执行器-业务相关-Request类发起请求}
 *
 */
@Service("zhenDiClientRequestBizExecutor")
public class ZhenDiClientRequestBizExecutor implements IZhenDiClientExecutor, IZhendiCons {
    private static final Logger log = LoggerFactory.getLogger(ZhenDiClientRequestBizExecutor.class);

    @Autowired
    private ZhenDiService zhenDiService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private DeviceActionService actionService;

    /**
     * 按请求类型处理相关客户端请求数据
     *
     * @param reqMap
     * @return
     */
    @Override
    public ZhenDiResp execute(Map<String, String> reqMap) {
        // The request name is read under the key "Event"'s counterpart, "Request", the enum
        // constant's name. RequestType.getType resolves it.
        String reqType = reqMap.get(MessageType.Request.name());
        ZhenDiResp respData = null;
        RequestType requestType = RequestType.getType(reqType);
        switch (requestType) {
            case Register:
                // 注册设备:回复一个token用于设备连接时验证
                respData = register(reqMap);
                break;
            case Login:
                // 设备上线
                respData = login(reqMap);
                break;
            default:
                break;
        }
        return respData;
    }

    /**
     * Registration without a serial is dropped, so the device gets no token.
     */
    private ZhenDiResp register(Map<String, String> reqMap) {
        RegisterRequest request = new RegisterRequest(reqMap);
        String devNo = request.getDeviceSerialNo();
        if (Argument.isBlank(devNo)) {
            return null;
        }
        // One generated value is used twice: in the reply to the device and in the REGISTER event.
        // Both therefore carry the same token.
        String token = Bid.gen("");
        // 回复设备token
        RegisterServerResp response = new RegisterServerResp(request.getRrid(), request.getRequest(), true, devNo, token);
        // 记录设备
        ZhenDiDisruptor.publish(ZhenDiAsyncEventType.REGISTER, devNo, token);
        return new ZhenDiResp(devNo, response.encode());
    }

    /**
     * Login replies with success before the token is checked. The reply content therefore never
     * depends on the token's outcome.
     */
    private ZhenDiResp login(Map<String, String> reqMap) {
        LoginRequest request = new LoginRequest(reqMap);
        String devNo = request.getDeviceSerialNo();
        if (Argument.isBlank(devNo)) {
            return null;
        }
        LoginServerResp response = new LoginServerResp(devNo, request.getRrid(), request.getRequest(), true);
        String encode = response.encode();
        ZhenDiResp zhenDiResp = new ZhenDiResp(devNo, encode);
        // The login flag is set only when encoding produced a non-blank reply. An empty encoding
        // leaves the response marked as not logged in.
        if (Argument.isNotBlank(encode)) {
            zhenDiResp.setLogin(true);
        }
        // 设备连接token认证
        ZhenDiDisruptor.publish(ZhenDiAsyncEventType.LOGIN, devNo, request.getToken());
        return zhenDiResp;
    }

    private void onlinePing(String amType, String devNo) {
        actionService.setConnectCache(amType, devNo);
    }

}
