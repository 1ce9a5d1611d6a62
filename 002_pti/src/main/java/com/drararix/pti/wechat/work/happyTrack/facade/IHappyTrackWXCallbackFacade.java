/*
 * Contract for handing a raw callback payload to a processor.
 */
package com.drararix.pti.wechat.work.happyTrack.facade;

public interface IHappyTrackWXCallbackFacade {
    /**
     * 处理指令
     * @param data
     */
    void processInstructions(String data);
}
