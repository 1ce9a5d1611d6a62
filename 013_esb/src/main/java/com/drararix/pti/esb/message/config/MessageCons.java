/*
 * Names stored as the data source and handler key on common message records.
 */
package com.drararix.pti.esb.message.config;

public interface MessageCons {

    /**
     * 默认消息处理器
     */
    String DEFAULT_MESSAGE_HANDLER = "DEFAULT_MESSAGE_HANDLER";

    String DEFAULT_MESSAGE_DATASOURCE = "DEFAULT_MESSAGE_DATASOURCE";

}
