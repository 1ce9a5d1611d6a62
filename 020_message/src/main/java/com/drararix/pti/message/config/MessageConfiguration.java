package com.drararix.pti.message.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Registers every bean under com.drararix.pti.message, the senders included.
 */
@Configuration
@ComponentScan("com.drararix.pti.message")
public class MessageConfiguration {
}
