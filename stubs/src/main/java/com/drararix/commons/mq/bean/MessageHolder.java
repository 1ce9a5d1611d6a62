// Stand-in for the maker's library class com.drararix.commons.mq.bean.MessageHolder: called members only, written from the callers.
package com.drararix.commons.mq.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** One delivered message: the decoded body and where it came from. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MessageHolder<T> {

    private String msgId;
    private String topic;
    private String tag;
    private String key;
    private T object;
}
