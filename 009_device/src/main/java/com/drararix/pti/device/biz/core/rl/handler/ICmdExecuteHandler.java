/*
 * Contract for a handler that runs one command for a device, after being bound to a protocol type.
 */
package com.drararix.pti.device.biz.core.rl.handler;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;

public interface ICmdExecuteHandler {

    void initAmType(AMProtocolType amType);

    void execute(Long cid, String devNo, String amTag, String jsonCmd, String dataExt);

}
