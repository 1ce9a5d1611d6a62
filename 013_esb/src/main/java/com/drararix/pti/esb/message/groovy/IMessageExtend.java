/*
 * Declares the message extension contract: dealMessage takes a parsed AppMessageBO and returns an
 * ExecResult, and the message handler passes this interface's class to the extend service.
 */
package com.drararix.pti.esb.message.groovy;

import com.drararix.pti.esb.groovy.IExtendInterface;
import com.drararix.pti.esb.groovy.common.Extend;
import com.drararix.pti.esb.message.dto.AppMessageBO;
import com.drararix.pti.esb.message.dto.ExecResult;

@Extend(module = "消息模块", description = "消息的Groovy扩展")
public interface IMessageExtend extends IExtendInterface {

    ExecResult dealMessage(AppMessageBO msg);

}
