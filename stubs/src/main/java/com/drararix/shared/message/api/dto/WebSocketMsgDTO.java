// Stand-in for the maker's library class com.drararix.shared.message.api.dto.WebSocketMsgDTO: called members only, written from the callers.
package com.drararix.shared.message.api.dto;

import java.util.*;
import lombok.Data;

@Data
public class WebSocketMsgDTO {
    private String type;
    private String title;
    private String content;
    private String url;
    private String icon;
}
