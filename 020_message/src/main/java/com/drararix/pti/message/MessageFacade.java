package com.drararix.pti.message;

/**
 * Entry point that offers one message to every registered sender.
 */
public interface MessageFacade {

    /**
     * 发送消息(异步执行)
     */
    void sendMessageAsync(Message message);

    /**
     * 发送消息
     *
     * @return 至少有一个发送成功, 返回true. 否则返回false
     */
    boolean sendMessage(Message message);

}
