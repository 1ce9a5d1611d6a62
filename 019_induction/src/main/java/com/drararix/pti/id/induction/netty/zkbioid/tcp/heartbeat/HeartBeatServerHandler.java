/*
 * Answers device heartbeats on the heartbeat TCP server. Each message is parsed as JSON into a
 * Request of HeartBeatReq. The device serial it carries refreshes a Redis connect key, marks a
 * registered device online, and gets back a reply with that device's secret plus the address and
 * port from ZkBioIdConfig. Empty or malformed messages and any exception close the connection.
 * Being Sharable, one instance serves every channel, so it holds only injected services and no
 * per-connection state.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.id.induction.biz.service.device.DeviceService;
import com.drararix.pti.id.induction.common.NettyUtils;
import com.drararix.pti.id.induction.config.HanvonConfig;
import com.drararix.pti.id.induction.config.ZkBioIdConfig;
import com.drararix.pti.id.induction.cons.RedisKey;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.netty.zkbioid.common.Request;
import com.drararix.pti.id.induction.netty.zkbioid.common.Response;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.AbstractTcpServerHandler;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat.req.HeartBeatReq;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat.resp.HeartBeatResp;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Component;

/**
 * @Description: 心跳
 **/
@Component
@ChannelHandler.Sharable
public class HeartBeatServerHandler extends AbstractTcpServerHandler {

    private static final Logger log = LoggerFactory.getLogger(HeartBeatServerHandler.class);

    @Autowired
    HanvonConfig hanvonConfig;

    @Autowired
    private ZkBioIdConfig config;

    @Autowired
    private RedisTemplate redisTemplate;

    @Autowired
    private DeviceService deviceService;


    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        // Only logs the new connection; the device number becomes known from the sn in a later
        // heartbeat message.
        String addr = ctx.channel().remoteAddress().toString();
        log.error("\u5fc3\u8df3\u5efa\u7acb\u8fde\u63a5 HeartBeatServerHandler_channelActive , addr: {} channel_id : {} ", addr, ctx.channel().id());
    }

    @Override
    public void channelRead0(ChannelHandlerContext ctx, Object msg) {
        // A fresh traceId is put into the MDC for each message, so the log lines for one message
        // share an id.
        MDC.put("traceId", IdUtil.objectId());
        String devAddr = NettyUtils.getRemoteAddress(ctx);
        log.info("\u5fc3\u8df3\u8bf7\u6c42\u6570\u636e : channelRead0_accept_msg devAddr : {} , channel_id : {} --> msg: {}", devAddr, ctx.channel().id(), msg);
        // A null message, blank text, missing params or a blank sn all close the connection
        // without any reply.
        if (msg == null) {
            close(ctx);
            return;
        }
        String msgStr = msg.toString();
        if (StringUtils.isBlank(msgStr)) {
            close(ctx);
            return;
        }
        // Text that is not valid JSON makes parseObject throw, and Netty passes that to
        // exceptionCaught, which closes the channel.
        Request<HeartBeatReq> request = JSON.parseObject(msgStr, new TypeReference<Request<HeartBeatReq>>() {
        });
        HeartBeatReq params = request.getParams();
        if (Argument.isNull(params)) {
            close(ctx);
            return;
        }
        String devNo = params.getSn();
        if (Argument.isBlank(devNo)) {
            close(ctx);
            return;
        }
        // Runs for every sn, registered or not, so unknown devices also get a Redis connect key.
        ping(devNo);
        DeviceDO device = deviceService.findByDevNo(devNo);
        //没有绑定的设备不刷新在线状态
        if (device != null) {
            deviceService.updateOnlineStatus(devNo, true);
        }
        // The reply is sent even for devices that findByDevNo did not return.
        HeartBeatResp heartBeatResp = new HeartBeatResp(0, config.getSecret(devNo), config.getAddr(), config.getPort());
        String respData = Response.successToStr(heartBeatResp);

        // 响应中含设备密钥，不写入日志
        log.info("\u5fc3\u8df3\u54cd\u5e94\u6570\u636e : channelRead0_write_msg devAddr : {} , channel_id : {}", devAddr, ctx.channel().id());
        ctx.writeAndFlush(respData);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        String addr = ctx.channel().remoteAddress().toString();
        // Reads the device number stored for this channel's id, used only for logging; it is null
        // when nothing was stored.
        String devNo = HeartBeatInitServer.CHANNEL_DEVNO_MAP.get(ctx.channel().id().asLongText());
        log.error("\u5fc3\u8df3InActive HeartBeatServerHandler_channelInactive , addr: {} channel_id : {}, devNo: {} ", addr, ctx.channel().id(), devNo);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        String addr = ctx.channel().remoteAddress().toString();
        log.error("\u5fc3\u8df3\u6355\u83b7\u5f02\u5e38 HeartBeatServerHandler_exceptionCaught , addr: {} channel_id : {} ,  message : {} stackTrace: {}", addr, ctx.channel().id(), cause.getMessage(), cause.getStackTrace());
        // Any exception on the channel ends the connection.
        close(ctx);
    }


    /**
     * 记录设备连接时间，5分钟内有效
     */
    private void ping(String devNo) {
        // Writes the key only when it is absent, storing the current date in BASIC_ISO_DATE form
        // (yyyyMMdd) for five minutes. Later heartbeats inside that window do not extend it, so
        // the key expires five minutes after the first ping of a window even while heartbeats
        // continue.
        ValueOperations opsForValue = redisTemplate.opsForValue();
        String key = RedisKey.genKey4DeviceConnect(devNo);
        Object obj = opsForValue.get(key);
        if (obj != null) {
            return;
        }
        opsForValue.set(key, LocalDateTime.now().format(DateTimeFormatter.BASIC_ISO_DATE), 5, TimeUnit.MINUTES);
    }
}
