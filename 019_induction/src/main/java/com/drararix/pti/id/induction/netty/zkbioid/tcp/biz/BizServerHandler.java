/*
 * Handles each framed JSON string from a device. It parses a Request with BaseReq params, looks up
 * the device by serial number and checks its secret. It then dispatches the message to the command
 * executor chosen by funcId. Any failed check closes the connection after the success reply.
 * Otherwise the executor's string result, or the default success text, is written back. One
 * instance serves all channels.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.id.induction.biz.service.device.DeviceService;
import com.drararix.pti.id.induction.common.NettyUtils;
import com.drararix.pti.id.induction.config.HanvonConfig;
import com.drararix.pti.id.induction.config.ZkBioIdConfig;
import com.drararix.pti.id.induction.dal.model.device.DeviceDO;
import com.drararix.pti.id.induction.netty.zkbioid.common.Request;
import com.drararix.pti.id.induction.netty.zkbioid.common.Response;
import com.drararix.pti.id.induction.netty.zkbioid.cons.FuncId;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.AbstractTcpServerHandler;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.executor.CmdCoreHandler;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.executor.ICmdExecutor;
import com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.req.BaseReq;

import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component
@ChannelHandler.Sharable
public class BizServerHandler extends AbstractTcpServerHandler {

	@Autowired
	private CmdCoreHandler coreHandler;
	@Autowired
	private DeviceService deviceService;

	@Autowired
	HanvonConfig hanvonConfig;

	@Autowired
	private ZkBioIdConfig config;

	static ExecutorService executorService = Executors.newFixedThreadPool(4);

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		String addr = ctx.channel().remoteAddress().toString();
		log.error("命令_业务数据建立连接 BizServerHandler_channelInactive , addr: {} channel_id : {}, devNo: {} ",
				addr, ctx.channel().id());
	}

	@Override
	public void channelRead0(ChannelHandlerContext ctx, Object msg) {
		// Tags every log line of this request with a fresh trace id through the SLF4J MDC.
		MDC.put("traceId", IdUtil.objectId());
		log.info("命令_业务数据请求 ： channelRead0_accept_msg devAddr : {} , channel_id : {} --> msg: {}", NettyUtils.getRemoteAddress(ctx), ctx.channel().id(), msg);
		// Default reply, sent when no executor matches the funcId.
		String respData = Response.successToStr();
		if (msg == null) {
			close(ctx);
			return;
		}
		String msgStr = msg.toString();
		log.info("msg_length {}", msgStr.getBytes(StandardCharsets.UTF_8).length);
		if (StringUtils.isBlank(msgStr)) {
			close(ctx);
			return;
		}

		// Malformed JSON makes fastjson throw, which reaches exceptionCaught and closes the
		// channel.
		Request<BaseReq> req = JSON.parseObject(msgStr, new TypeReference<Request<BaseReq>>() {
		});
		if (req == null || req.getParams() == null) {
			close(ctx);
			return;
		}
		BaseReq params = req.getParams();
		String devNo = params.getSn();
		String secret = params.getSecret();

		//检查业务合法
		DeviceDO device = deviceService.findByDevNo(devNo);
		// The device must exist and have a positive cid; for example, cid 0 is rejected.
		if (device == null || Argument.isNotPositive(device.getCid())) {
			close(ctx);
			return;
		}

		// A request with no secret fails this equals check and is rejected.
		if (!config.getSecret(devNo).equals(secret)) {
			log.error("非法设备请求 devNo: {}", devNo);
			close(ctx);
			return;
		}
		try {
			log.info("数据上传类型 devNo: {} , funcTd: {} ", devNo, req.getFuncId());
			ICmdExecutor executor = coreHandler.getExecutor(FuncId.getEnum(req.getFuncId()));
			if (executor == null) {
				// Returning here still runs the finally block, so the device gets the default
				// success reply.
				return;
			}
			// The executor receives the whole raw message, and its result must be a String or the
			// cast throws. If it throws, finally first writes the default reply, and then
			// exceptionCaught replies again and closes.
			respData = (String) executor.execute(device.getCid(), devNo, msgStr);
		} finally {
			log.info("命令_业务数据响应 : biz_server_respData: {}", respData);
			//返回数据
			ctx.writeAndFlush(respData);
		}
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) {
		String addr = ctx.channel().remoteAddress().toString();
		log.error("命令_业务数据_InActive BizServerHandler_channelInactive , addr: {} channel_id : {}, devNo: {} ",
				addr, ctx.channel().id());
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
		final String addr = ctx.channel().remoteAddress().toString();
		log.error("命令_业务数据捕获异常 BizServerHandler_exceptionCaught , addr: {} channel_id : {}, devNo: {} ",
				addr, ctx.channel().id());
		// Any pipeline error, including a parse failure, ends with the success reply and a closed
		// channel.
		this.close(ctx);
	}

}
