/*
 * Base class for the operation-log handlers, giving each subclass the inherited upload-handler
 * behaviour plus injected action, company and device-core services. The photo handler uses the
 * company service, and the photo, face and fingerprint handlers all use the device-core facade.
 */
package com.drararix.pti.device.biz.core.rl.zkt.handler.push.att.operlog;

import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.rl.BaseActionService;
import com.drararix.pti.device.biz.core.rl.zkt.handler.AbstractUploadDataHandler;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class AbstractOperlogHandler extends AbstractUploadDataHandler implements IZktOperlogHandler {

    @Autowired
    protected BaseActionService actionService;
    @Autowired
    protected CompanyService companyService;

    @Autowired
    protected IDeviceCoreFacade deviceCoreFacade;
}
