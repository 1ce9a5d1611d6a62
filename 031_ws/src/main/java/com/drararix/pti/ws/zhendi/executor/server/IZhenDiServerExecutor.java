package com.drararix.pti.ws.zhendi.executor.server;

import com.drararix.pti.ws.zhendi.message.ZhenDiResp;

/**
 * Builds the device-bound message for one server command; the returned ZhenDiResp carries devNo
 * and the encoded payload.
 */
public interface IZhenDiServerExecutor {

    /**
     * 执行
     * @param cid 公司ID
     * @param devNo 设备号
     * @param cmdId 指令ID
     * @param cmdCode 指令类型
     * @param data 指令内容
     * @return
     */
    ZhenDiResp execute(Long cid, String devNo, String cmdId, String cmdCode, String data);

}
