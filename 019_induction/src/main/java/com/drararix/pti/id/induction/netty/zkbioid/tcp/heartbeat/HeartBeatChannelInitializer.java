/*
 * Builds the pipeline of each accepted heartbeat connection. Inbound bytes are split into whole
 * JSON objects, decoded from GBK into strings and passed to the shared HeartBeatServerHandler.
 * Outbound strings are encoded as GBK.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat;

import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.json.JsonObjectDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;

import java.nio.charset.Charset;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 心跳服务初始化器
 */
@Component
public class HeartBeatChannelInitializer extends ChannelInitializer<SocketChannel> {

	@Resource
	private HeartBeatServerHandler heartBeatServerHandler;

	@Override
	protected void initChannel(SocketChannel ch) {
		ChannelPipeline pipeline = ch.pipeline();
		// Frames one complete JSON object per message, up to 102400 bytes; a larger object makes
		// Netty throw TooLongFrameException.
		pipeline.addLast(new JsonObjectDecoder(1024 * 100));
		pipeline.addLast("decoder", new StringDecoder(Charset.forName("GBK")));
		pipeline.addLast("encoder", new StringEncoder(Charset.forName("GBK")));
		// The same handler instance joins every channel, so Netty accepts it only if it is marked
		// sharable.
		pipeline.addLast(heartBeatServerHandler);
	}
}
