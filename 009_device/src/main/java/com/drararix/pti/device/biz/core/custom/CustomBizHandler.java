/*
 * Routes company-specific device logic to an ICustomBizService chosen per company by a boolean
 * key-value switch. After all singletons exist, the pig-farm service is registered under
 * MACHINE_PIG_FARM. Each public method then asks kvConfigApi whether that switch is on for the
 * cid. If it is, the call is delegated; otherwise the method does nothing or returns an empty
 * list. The map is filled once at startup and only read afterwards.
 */
package com.drararix.pti.device.biz.core.custom;

import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.shared.user.api.KVConfigApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("customBizHandler")
public class CustomBizHandler implements SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(CustomBizHandler.class);

    /**
     * Maps a business type key to its service; it is written only in afterSingletonsInstantiated.
     */
    private Map<String, ICustomBizService> CUSTOM_SERVICE_MAP = new HashMap<>();

    @Autowired
    private KVConfigApi kvConfigApi;
    @Autowired
    private NewHopeCustomBizService newHopeCustomBizService;

    @Override
    public void afterSingletonsInstantiated() {
        // Spring calls this once all non-lazy singletons are created, so the injected service is
        // ready when registered.
        CUSTOM_SERVICE_MAP.put(CustomBizType.MACHINE_PIG_FARM, newHopeCustomBizService);
    }

    private ICustomBizService _getService(Long cid) {
        // The switch defaults to false when unset; with a single type, a company whose switch is
        // on always gets the pig-farm service.
        Boolean hasPigFarm = kvConfigApi.getBooleanValue(cid, CustomBizType.MACHINE_PIG_FARM, false);
        if (hasPigFarm) {
            return CUSTOM_SERVICE_MAP.get(CustomBizType.MACHINE_PIG_FARM);
        }
        return null;
    }

    public void handleDeviceExtData(Long cid, String deviceBid, Map<String, Object> machineCustomData) {
        ICustomBizService customBizService = _getService(cid);
        if (customBizService == null) {
            return;
        }
        customBizService.handleDeviceExtData(cid, deviceBid, machineCustomData);
    }

    public List<DeviceDto> findDeviceByCustomDidField(Long cid, Integer did) {
        ICustomBizService customBizService = _getService(cid);
        if (customBizService == null) {
            // Companies without a custom service get an empty list rather than null.
            return Collections.EMPTY_LIST;
        }
        return customBizService.findDeviceByCustomDidField(cid, did);
    }

    public void generateDeviceData(Long cid, DeviceDto deviceDto) {
        ICustomBizService customBizService = _getService(cid);
        if (customBizService == null) {
            return;
        }
        customBizService.generateDeviceData(cid, deviceDto);
    }

    /**
     * Each constant serves both as the map key and as the config key name passed to kvConfigApi.
     */
    interface CustomBizType {
        // 猪场打卡机
        String MACHINE_PIG_FARM = "MACHINE_PIG_FARM";
    }
}
