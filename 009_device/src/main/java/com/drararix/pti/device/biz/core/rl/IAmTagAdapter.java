/*
 * Declares one setup hook for implementers that wrap an amTag-bound service.
 */
package com.drararix.pti.device.biz.core.rl;

public interface IAmTagAdapter {


    /**
     * 初始化封装了amTag的service
     */
    void initAmTagService();
}
