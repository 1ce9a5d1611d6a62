/*
 * Base for command executors that drive Hik devices through the ISC device API or the YunMou
 * access API. Both are injected for subclasses, along with the device and app-machine services.
 * getAmTag resolves a tag string against the handler's inherited amType.
 */
package com.drararix.pti.device.biz.core.rl.hik.executor.cmd;

import com.drararix.commons.ex.BizException;
import com.drararix.pti.device.biz.core.app.DeviceAppMachineService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.commons.cons.core.AmTag;
import com.drararix.pti.device.platform.hik.isc.HikIscDeviceApi;
import com.drararix.pti.device.platform.hik.yunmou.api.access.IHikYunMouAccess;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 海康（ISC、云眸）命令执行基类
 */
public abstract class HikAbstractCmdExecuteHandler extends BaseCmdExecuteHandler {

    @Autowired
    protected HikIscDeviceApi iscDeviceApi;

    @Autowired
    protected IHikYunMouAccess hikYunMouAccess;

    @Autowired
    protected DeviceService deviceService;

    @Autowired
    protected DeviceAppMachineService appMachineService;

    /**
     * Looks up the tag for this handler's amType. An unmatched string throws BizException with the
     * message "amTag" instead of returning null, so subclasses can use the result without a null
     * check.
     */
    protected AmTag getAmTag(String amTag) {
        AmTag amTagEnum = AmTag.getAmTag(amType, amTag);
        if (amTagEnum == null) {
            throw new BizException("amTag");
        }
        return amTagEnum;
    }
}
