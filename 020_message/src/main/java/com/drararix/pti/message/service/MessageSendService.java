/*
 * Sender strategy; the shown implementations return false for unsupported, disabled, invalid or
 * failed messages.
 */
package com.drararix.pti.message.service;

import com.drararix.pti.message.Message;

public interface MessageSendService {

    /**
     * 发送
     */
    boolean send(Message message);

}
