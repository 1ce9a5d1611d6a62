/*
 * Gives custom handlers that extend it the environment name from commons.env, plus the shared
 * offline email template and message service injected by Spring. Subclasses then only implement
 * the send methods.
 */
package com.drararix.pti.device.notify.offline.custom.impl;

import com.drararix.pti.device.biz.core.tool.MessageService;
import com.drararix.pti.device.notify.offline.custom.ICustomOfflineNoticeHandler;
import com.drararix.pti.device.notify.offline.template.OfflineNoticeEmailTemplate;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public abstract class AbstractCustomOfflineNoticeHandler implements ICustomOfflineNoticeHandler {


    @Value("${commons.env}")
    protected String env;


    @Autowired
    protected OfflineNoticeEmailTemplate emailTemplate;


    @Autowired
    protected MessageService messageService;

}
