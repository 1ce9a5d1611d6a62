/*
 * Base class for the Dahua ICC command handlers. It supplies the runtime environment name, the ICC
 * device API and the machine service, and resolves image paths through the company service.
 */
package com.drararix.pti.device.biz.core.rl.dahua.executor.cmd;

import com.drararix.pti.device.biz.core.app.DeviceAppMachineService;
import com.drararix.pti.device.biz.core.company.CompanyService;
import com.drararix.pti.device.biz.core.rl.handler.impl.BaseCmdExecuteHandler;
import com.drararix.pti.device.platform.dahua.DahuaIccDeviceApi;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public abstract class DahuaIccCmdExecuteHandler extends BaseCmdExecuteHandler {
    @Value("${commons.env}")
    protected String env;
    @Autowired
    protected DeviceAppMachineService appMachineService;
    @Autowired
    protected DahuaIccDeviceApi dahuaIccDeviceApi;
    @Autowired
    private CompanyService companyService;



    /**
     * Delegates to CompanyService; the ADD_BIO_PHOTO handler uses it to resolve photo paths
     * outside dev and sandbox.
     */
    protected String getImageUrl(String relativePath){
        return companyService.getImageUrl(relativePath);
    }

}
