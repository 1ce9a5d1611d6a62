/*
 * Single-method contract that takes raw callback XML and processes it.
 */
package com.drararix.pti.wechat.work.biz.facade;

public interface IWXCallbackService {
    void processInstructionsService(String xmlData);
}
