/*
 * Static helpers for Netty device handlers. UDP replies go back to the packet's sender in UTF-8;
 * TCP replies go to the channel in GBK. The fixed Return(...) acknowledgments are all built on the
 * TCP sender, which also drops an unusable channel from HeartBeatInitServer.CHANNEL_DEVNO_MAP.
 * Other helpers read the peer address, rewrite Employee commands and build time-based strings.
 */
package com.drararix.pti.id.induction.common;

import com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat.HeartBeatInitServer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.socket.DatagramPacket;
import io.netty.util.CharsetUtil;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NettyUtils {
    private static final Logger log = LoggerFactory.getLogger(NettyUtils.class);

    public static void sendMessage(ChannelHandlerContext ctx, DatagramPacket msg, String data) {
        // The reply is addressed to msg.sender(), so it answers whichever host sent the datagram.
        ctx.writeAndFlush(new DatagramPacket(Unpooled.copiedBuffer(data, CharsetUtil.UTF_8), (InetSocketAddress) msg.sender()));
    }


    /**
     * 以GBK编码向设备通道发送消息，通道不可用时从连接map中移除
     */
    public static ChannelFuture sendMessage(ChannelHandlerContext ctx, Object data) {
        // Concatenating with "" lets any object be sent as text; a null data is sent as the string
        // "null".
        ByteBuf buf = Unpooled.copiedBuffer(data + "", Charset.forName("GBK"));
        // An inactive or unwritable channel loses its device-map entry, keyed by the channel's
        // long id, but the write is still attempted and its future reports the failure.
        if (!ctx.channel().isActive() || !ctx.channel().isWritable()) {
            HeartBeatInitServer.CHANNEL_DEVNO_MAP.remove(ctx.channel().id().asLongText());
        }
        return ctx.channel().writeAndFlush(buf);
    }

    /**
     * 返回成功结果
     */
    public static ChannelFuture sendSuccessMessage(ChannelHandlerContext ctx) {
        return sendMessage(ctx, "Return(result=\"success\")");
    }

    /**
     * 返回失败结果
     */
    public static ChannelFuture sendFailedMessage(ChannelHandlerContext ctx) {
        return sendMessage(ctx, "Return(result=\"failed\")");
    }

    /**
     * 处理Cmd命令：将Employee(开头的命令改为SetEmployee
     */
    public static String handleEmployeeCmd(String cmd) {
        String newCmd = "";
        // Every occurrence of "Employee" is replaced, not only the prefix, so "Employee(id=\"1\")"
        // becomes "SetEmployee(id=\"1\")"; cmd must not be null.
        if (cmd.startsWith("Employee(")) {
            newCmd = StringUtils.replace(cmd, "Employee", "SetEmployee");
        } else {
            newCmd = cmd;
        }
        return newCmd;
    }

    /**
     * 记录成功返回码，不要求上传照片
     */
    public static ChannelFuture sendRecordSuccessMessage(ChannelHandlerContext ctx) {
        return sendMessage(ctx, "Return(result=\"success\" postphoto=\"false\")");
    }

    public static String getRemoteAddress(ChannelHandlerContext ctx) {
        String socketString = "";
        // Returns "" when the context, channel or remote address is missing; otherwise the
        // address's toString, which includes the port.
        if (ctx != null && ctx.channel() != null && ctx.channel().remoteAddress() != null) {
            socketString = ctx.channel().remoteAddress().toString();
        }
        return socketString;
    }

    public static void removePrevCmd(String devNo) {
    }

    public static String getIPString(ChannelHandlerContext ctx) {
        String ipString = "";
        if (ctx != null && ctx.channel() != null && ctx.channel().remoteAddress() != null) {
            // Yields only the host IP, without the port.
            InetSocketAddress ipSocket = (InetSocketAddress) ctx.channel().remoteAddress();
            if (null != ipSocket) {
                ipString = ipSocket.getAddress().getHostAddress();

            }
        }
        return ipString;
    }

    public static String uniq(long time) {
        // Seeding with time makes the 0–9 suffix digit the same for equal times.
        int nextInt = new Random(time).nextInt(10);
        try {
            Date date = new Date();
            date.setTime(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
            String prefix = format.format(date);
            return prefix + nextInt;
        } catch (Throwable e) {
            // Fallback form is the raw millis, a dash, then the digit.
            return "" + time + "-" + nextInt;
        }
    }
}
