/*
 * Starts the device TCP server once Spring Boot startup finishes, as a CommandLineRunner with
 * order 2. start binds the configured port with one acceptor thread and four worker threads,
 * installs BizChannelInitializer for each connection, and blocks only until the bind completes. A
 * listener on the server channel's close future shuts both event loop groups down. If setup or the
 * bind throws, the groups are shut down at once instead.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz;

import com.drararix.pti.id.induction.config.ZkBioIdBizConfig;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.PooledByteBufAllocator;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@Order(2)
public class BizInitServer implements CommandLineRunner {

	@Autowired
	private BizChannelInitializer bizChannelInitializer;
	@Autowired
	private ZkBioIdBizConfig bizConfig;

	/**
	 * Holds the bind result so that the close listener can reach the server channel.
	 */
	private ChannelFuture future;

	public void start() {
		// Created before the try so that both the close listener and the catch block can shut them
		// down.
		EventLoopGroup bossGroup = new NioEventLoopGroup(1);
		EventLoopGroup workerGroup = new NioEventLoopGroup(4);
		try {
			ServerBootstrap sbs = new ServerBootstrap().group(bossGroup, workerGroup)
					.channel(NioServerSocketChannel.class)
					.localAddress(new InetSocketAddress(bizConfig.getServerPort()))
					.childHandler(bizChannelInitializer)
					.option(ChannelOption.SO_BACKLOG, 128).childOption(ChannelOption.SO_KEEPALIVE, false)
					.handler(new LoggingHandler(LogLevel.ERROR));
			// These option calls target the listening channel; only the childOption calls apply to
			// accepted connections.
			sbs.option(ChannelOption.ALLOCATOR, PooledByteBufAllocator.DEFAULT);
			sbs.option(ChannelOption.SO_SNDBUF, 1024 * 1024);
			sbs.option(ChannelOption.SO_RCVBUF, 1024 * 1024);
			sbs.option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(1024 * 1024));
			sbs.childOption(ChannelOption.TCP_NODELAY, true);
			sbs.childOption(ChannelOption.SO_REUSEADDR, true);

			// sync waits for the bind and rethrows its failure, for example a port already in use,
			// into the catch below.
			this.future = sbs.bind(bizConfig.getServerPort()).sync();

			log.error("TCPserver_start_listen_at：{}", bizConfig.getServerPort());

			this.future.channel().closeFuture().addListener(f -> {
				log.error(future.channel().toString() + "close");
				bossGroup.shutdownGracefully();
				workerGroup.shutdownGracefully();
			});
		} catch (Exception e) {
			long currentTime = System.currentTimeMillis();
			uniq(currentTime);
			log.error("TCP Server exception:{}", e);
			bossGroup.shutdownGracefully();
			workerGroup.shutdownGracefully();
		}
	}


	private String uniq(long time) {
		Random random = new Random(time);
		int nextInt = random.nextInt(10);
		try {
			Date date = new Date();
			date.setTime(time);
			SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS");
			String prefix = sf.format(date);
			return prefix + nextInt;
		} catch (Throwable e) {
			return "" + time + "-" + nextInt;
		}
	}

	@Override
	public void run(String... args) throws Exception {
		// Returns as soon as the port is bound; the server keeps running on its event loop
		// threads.
		this.start();
	}
}
