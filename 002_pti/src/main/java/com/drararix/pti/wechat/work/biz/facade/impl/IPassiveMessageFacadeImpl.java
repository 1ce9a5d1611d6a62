/*
 * Implements IPassiveMessageFacade with an empty body and no @Service annotation.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import com.drararix.pti.wechat.work.biz.facade.IPassiveMessageFacade;

public class IPassiveMessageFacadeImpl implements IPassiveMessageFacade {
}
