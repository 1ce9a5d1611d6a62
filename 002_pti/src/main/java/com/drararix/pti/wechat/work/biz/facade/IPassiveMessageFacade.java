/*
 * Marker interface with no methods; it declares no behaviour.
 */
package com.drararix.pti.wechat.work.biz.facade;

public interface IPassiveMessageFacade {
}
