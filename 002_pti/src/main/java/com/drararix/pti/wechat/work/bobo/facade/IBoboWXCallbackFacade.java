package com.drararix.pti.wechat.work.bobo.facade;

/**
 * Entry point for enterprise WeChat third-party callbacks delivered to this suite.
 */
public interface IBoboWXCallbackFacade {

    /**
     * 接收微信回调
     *
     * @param data 回调指令内容（XML）
     */
    void processInstructions(String data);
}
