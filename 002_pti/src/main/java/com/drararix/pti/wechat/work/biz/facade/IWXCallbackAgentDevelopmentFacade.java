package com.drararix.pti.wechat.work.biz.facade;

/**
 * 代开发应用回调处理
 *
 */
public interface IWXCallbackAgentDevelopmentFacade {

    /**
     * 处理微信消息
     *
     * @param xmlData 微信推送过来的加密xml数据
     */
    void processInstructions(String xmlData);
}
