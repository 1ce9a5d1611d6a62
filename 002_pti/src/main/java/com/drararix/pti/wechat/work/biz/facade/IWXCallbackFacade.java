package com.drararix.pti.wechat.work.biz.facade;

/**
 * 应用回调处理
 *
 */
public interface IWXCallbackFacade {
    /**
     * 处理企业号代开发应用回调消息
     * @param xmlData 微信推送过来的加密xml数据
     */
    void processInstructions(String xmlData);
}
