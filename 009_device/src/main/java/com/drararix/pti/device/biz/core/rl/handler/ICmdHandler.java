/*
 * Entry point that routes a device command, given its protocol type and command code, to the
 * matching execution handler.
 */
package com.drararix.pti.device.biz.core.rl.handler;

import com.drararix.pti.device.common.cons.CmdCodeEnum;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

public interface ICmdHandler {

    void consumeCmd(Long cid, AMProtocolType amType, String devNo, String amTag, CmdCodeEnum cmdCode, String jsonCmd, String dataExt);

}
