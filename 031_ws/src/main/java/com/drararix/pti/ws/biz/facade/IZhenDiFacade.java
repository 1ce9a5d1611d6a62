package com.drararix.pti.ws.biz.facade;

/**
 * Entry point for running the queued commands of one device, identified by devNo.
 */
public interface IZhenDiFacade {

    /**
     * 调用指令
     * @param devNo
     */
    void consumeCmd(String devNo);

}
