// Stand-in for the maker's library class com.drararix.commons.mq.bean.ResultHolder: called members only, written from the callers.
package com.drararix.commons.mq.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** What a send returns: the id the message was given. */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResultHolder {

    private String messageId;
}
