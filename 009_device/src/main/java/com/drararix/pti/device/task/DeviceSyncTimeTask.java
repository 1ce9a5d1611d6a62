/*
 * For each protocol type name it is given, gathers all devices of that type grouped by tenant id.
 * It then asks deviceCoreFacade to send the AUTO_SYNC_MACHINE_TIME command to each tenant's device
 * list. Unknown type names and types with no devices are skipped.
 */
package com.drararix.pti.device.task;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.cons.CmdAction;
import com.drararix.pti.device.biz.facade.core.IDeviceCoreFacade;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceSyncTimeTask extends BaseDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(DeviceSyncTimeTask.class);

    @Autowired
    private IDeviceCoreFacade deviceCoreFacade;

    public void syncTime(List<String> amTypes) {
        if (Argument.isEmpty(amTypes)) {
            return;
        }
        amTypes.forEach(amTypeStr-> {
            AMProtocolType amType = AMProtocolType.getEnum(amTypeStr);
            if (amType == null) {
                return;
            }
            Map<Long, List<String>> allDevNos = getAllDevNos(amType);
            if (MapUtils.isEmpty(allDevNos)) {
                return;
            }
            // There is no per-tenant catch, so an exception for one tenant stops the remaining
            // tenants and types and goes to the caller.
            allDevNos.forEach((cid, devNos) -> {
                deviceCoreFacade.syncTimeToDevice(cid, amType,devNos, CmdAction.AUTO_SYNC_MACHINE_TIME);
            });
        });
    }
}
