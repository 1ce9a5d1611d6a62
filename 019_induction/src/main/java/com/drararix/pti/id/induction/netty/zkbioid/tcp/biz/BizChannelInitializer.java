/*
 * Builds the pipeline of each accepted connection. Incoming bytes are split into whole JSON
 * objects, decoded as GBK text and passed to the shared business handler, while outgoing strings
 * are encoded as GBK.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.json.JsonObjectDecoder;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.logging.LogLevel;
import io.netty.handler.logging.LoggingHandler;

import java.nio.charset.Charset;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * 服务初始化器
 *
 */
@Component
public class BizChannelInitializer extends ChannelInitializer<SocketChannel> {


	/**
	 * One injected handler instance serves every channel, which is why BizServerHandler is marked
	 * Sharable.
	 */
	@Resource
	private BizServerHandler bizServerHandler;

	@Override
	protected void initChannel(SocketChannel ch) {
		ChannelPipeline pipeline = ch.pipeline();
		// 服务端处理日志
		pipeline.addLast(new LoggingHandler(LogLevel.ERROR));
		/** 入站的handler进行解码 **/
		// json
		pipeline.addLast(new JsonObjectDecoder(1024 * 100));
		// Child channels use unpooled buffers. The pooled allocator in the bootstrap is set only
		// as a parent option.
		ch.config().setAllocator(UnpooledByteBufAllocator.DEFAULT);
		ch.config().setReceiveBufferSize(1024 * 1024);

		// Sits after the JSON framing, so each string that reaches the handler is one complete
		// object of at most 100 KiB.
		pipeline.addLast("decoder", new StringDecoder(Charset.forName("GBK")));

		/** 出站的handler进行编码 **/
		pipeline.addLast("encoder", new StringEncoder(Charset.forName("GBK")));

		/** 自己的逻辑处理 */
		pipeline.addLast(bizServerHandler);
	}
}
