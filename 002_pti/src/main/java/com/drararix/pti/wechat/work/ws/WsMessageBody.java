/*
 * Message pushed to the front end over websocket. The two-argument constructor stores the
 * WsMsgType enum name as type and leaves content null.
 */
package com.drararix.pti.wechat.work.ws;

import com.drararix.pti.wechat.work.ws.cons.WsMsgType;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 推给前端 websocket 的消息：类型（WsMsgType 的名字）、标题、内容
 */
@Data
@NoArgsConstructor
public class WsMessageBody {
    private String type;
    private String title;
    private String content;

    public WsMessageBody(WsMsgType type, String title) {
        this.type = type.name();
        this.title = title;
    }
}
