package com.drararix.pti.ws.feipu.executor.server;

import com.drararix.pti.ws.feipu.message.response.FeiPuResp;

/**
 * Encodes one platform command for a FeiPu device. cmd is a CmdCodeEnum code.
 */
public interface IFeiPuServerExecutor {
    /**
     * 执行
     *
     * @param cid    cid
     * @param devNo  设备号
     * @param cmdId  设备指令Id
     * @param cmd    指令码
     * @param params 下发参数
     * @return 编码后字符串
     */
    FeiPuResp execute(Long cid, String devNo, String cmdId, String cmd, String params);


}
