/*
 * Base inbound handler for the device TCP server, giving subclasses one shared way to reply and
 * disconnect.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp;

import com.drararix.pti.id.induction.netty.zkbioid.common.Response;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import lombok.extern.slf4j.Slf4j;

/**
 * @description 抽象 TCP 处理
 */


@Slf4j
public abstract class AbstractTcpServerHandler extends SimpleChannelInboundHandler {


	/**
	 * Writes the success text first and then closes, so every rejected or failed request still
	 * gets that reply before the disconnect.
	 */
	protected void close(ChannelHandlerContext ctx) {
		ctx.writeAndFlush(Response.successToStr());
		ctx.channel().close();
		ctx.close();
	}
}
