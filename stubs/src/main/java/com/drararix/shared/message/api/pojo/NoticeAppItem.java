// Stand-in for the maker's library class com.drararix.shared.message.api.pojo.NoticeAppItem: called members only, written from the callers.
package com.drararix.shared.message.api.pojo;

import com.drararix.shared.message.api.cons.ActionTypeEnum;
import java.util.*;
import lombok.Data;

@Data
public class NoticeAppItem {
    private String noticeType;
    private String title;
    private String content;
    private List<String> messages;
    private ActionTypeEnum actionType;
}
