// Stand-in for the maker's library class com.drararix.shared.message.api.request.SendWebSocketRequest: called members only, written from the callers.
package com.drararix.shared.message.api.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.shared.message.api.dto.WebSocketMsgDTO;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SendWebSocketRequest extends AbstractBase {
    private Long uid;
    private WebSocketMsgDTO webSocketMsgDTO;
}
