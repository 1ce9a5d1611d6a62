/*
 * Sends a WebSocket message body for a cid and returns Boolean success.
 */
package com.drararix.pti.wechat.work.remote;

import com.drararix.pti.wechat.work.ws.WsMessageBody;

public interface IWoquScoketRemote {

	public Boolean noticeApiSendWebSocket(Long cid, WsMessageBody body);

}
