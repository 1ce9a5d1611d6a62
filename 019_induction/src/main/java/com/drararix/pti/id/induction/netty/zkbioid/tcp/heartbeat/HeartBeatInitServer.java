/*
 * Starts the Netty TCP server that devices send heartbeats to, once the application has started.
 * start binds the configured port with one boss thread and four worker threads, and hands every
 * accepted connection to the injected HeartBeatChannelInitializer. It also registers a listener
 * that shuts both thread groups down when the server channel closes. CHANNEL_DEVNO_MAP is shared
 * static state that the heartbeat handler reads by channel id.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat;

import com.drararix.pti.id.induction.config.HanvonConfig;
import com.drararix.pti.id.induction.config.ZkBioIdHeartBeatConfig;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.AdaptiveRecvByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Component
@Order(1)
public class HeartBeatInitServer implements CommandLineRunner {

    private static final Logger log = LoggerFactory.getLogger(HeartBeatInitServer.class);

    /**
     * Keyed by a channel's long id text, with a device number as the value; HeartBeatServerHandler
     * looks it up when a connection goes inactive.
     */
    public static ConcurrentHashMap<String, String> CHANNEL_DEVNO_MAP = new ConcurrentHashMap<>();

    @Autowired
    private HeartBeatChannelInitializer heartBeatChannelInitializer;

    @Autowired
    private HanvonConfig hanvonConfig;

    @Autowired
    private ZkBioIdHeartBeatConfig heartBeatConfig;


    private ChannelFuture future;


    /**
     * Returns once the port is bound, so application startup is not blocked; the server then lives
     * until its channel closes.
     */
    public void start() {
        EventLoopGroup bossGroup = new NioEventLoopGroup(1);
        EventLoopGroup workerGroup = new NioEventLoopGroup(4);
        try {
            ServerBootstrap sbs = new ServerBootstrap()
                    .group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .localAddress(new InetSocketAddress(heartBeatConfig.getServerPort()))
                    .childHandler(heartBeatChannelInitializer)
                    .option(ChannelOption.SO_BACKLOG, 128)
                    .childOption(ChannelOption.SO_KEEPALIVE, false);

            // The memory pool flag picks the pooled or unpooled allocator for both the listening
            // channel and every accepted child channel.
            if (hanvonConfig.isMemoryPool()) {
                sbs.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
                sbs.childOption(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
            }else {
                sbs.option(ChannelOption.ALLOCATOR, UnpooledByteBufAllocator.DEFAULT);
                sbs.childOption(ChannelOption.ALLOCATOR, UnpooledByteBufAllocator.DEFAULT);
            }

            sbs.option(ChannelOption.RCVBUF_ALLOCATOR, AdaptiveRecvByteBufAllocator.DEFAULT);

            sbs.childOption(ChannelOption.SO_LINGER, null);

            // Disables Nagle's algorithm, so small heartbeat replies go out at once instead of
            // being batched.
            sbs.childOption(ChannelOption.TCP_NODELAY, true);

            sbs.childOption(ChannelOption.SO_REUSEADDR, true);

            // sync blocks until the bind finishes and rethrows a bind failure, such as the port
            // already being in use, into the catch below.
            future = sbs.bind(heartBeatConfig.getServerPort()).sync();
            log.error("TCPserver_start_listen_at\uff1a{},pool:{}", heartBeatConfig.getServerPort(),hanvonConfig.isMemoryPool());
            // Fires only when the server channel closes, and then releases both event loop groups
            // so their threads end with the server.
            future.channel().closeFuture().addListener(f -> {
                log.error(future.channel().toString() + "close");
                bossGroup.shutdownGracefully();
                workerGroup.shutdownGracefully();
            });
        } catch (Exception e) {
            // The failure is logged with a generated id and both groups are shut down. Nothing is
            // rethrown, so the application keeps running without the heartbeat server.
            long currentTime = System.currentTimeMillis();
            String traceId = uniq(currentTime);
            log.error("TCP Server exception:{}", traceId, e);
            bossGroup.shutdownGracefully();
            workerGroup.shutdownGracefully();
        }

    }

    /**
     * Builds the log id from the millisecond time formatted as yyyy/MM/dd HH:mm:ss:SSS, plus one
     * digit 0 to 9 from a Random seeded with that same time, so the same time always yields the
     * same id. If formatting throws, the raw millis and the digit are joined with a dash instead.
     */
    private String uniq(long time) {
        int nextInt = new Random(time).nextInt(10);

        try {
            Date date = new Date();
            date.setTime(time);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
            String prefix = format.format(date);
            return prefix + nextInt;
        } catch (Throwable t) {
            return "" + time + "-" + nextInt;
        }
    }

    /**
     * Called by Spring Boot once the context is ready; Order(1) ranks it ahead of runners with a
     * higher order value.
     */
    @Override
    public void run(String... args) throws Exception {
        start();
    }
}
