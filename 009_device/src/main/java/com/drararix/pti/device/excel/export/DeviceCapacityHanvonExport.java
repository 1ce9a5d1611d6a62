/*
 * Spring-managed async task item that passes the task name "deviceCapacityExport" to
 * AbstractAsyncTaskItem and holds an injected device capacity facade; its execTask returns null
 * for any parameter.
 */
package com.drararix.pti.device.excel.export;

import com.drararix.pti.device.biz.facade.device.IDeviceCapacityFacade;
import com.drararix.shared.asynctask.AbstractAsyncTaskItem;
import com.drararix.shared.asynctask.AsyncTaskParam;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DeviceCapacityHanvonExport extends AbstractAsyncTaskItem {

    private static final Logger log = LoggerFactory.getLogger(DeviceCapacityHanvonExport.class);

    @Resource
    IDeviceCapacityFacade deviceCapacityFacade;

    public DeviceCapacityHanvonExport() {
        super("deviceCapacityExport");
    }

    @Override
    public Object execTask(AsyncTaskParam asyncTaskParam) {
        return null;
    }


}
