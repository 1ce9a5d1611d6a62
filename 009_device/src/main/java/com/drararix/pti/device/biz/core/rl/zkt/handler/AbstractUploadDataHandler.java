/*
 * Base for ZKT attendance upload handlers, fixing their protocol type to ZKT.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler;

import com.drararix.pti.device.commons.cons.core.AMProtocolType;

/**
 * 中控考勤设备处理器 基类
 */
public abstract class AbstractUploadDataHandler {

    protected final AMProtocolType amType = AMProtocolType.ZKT;

}
