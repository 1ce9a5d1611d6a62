/*
 * Looks up a device by amType and devNo through the open device API, fronted by a static cache
 * whose entries expire 30 seconds after they are put. Both found devices and failed or empty
 * lookups are cached, the latter as a new empty DeviceDto. Within the window, a repeated lookup of
 * that key returns null from the cache without calling the API again.
 */
package com.drararix.pti.ws.biz.service.woqu;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceOpenApi;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.pti.device.domain.request.device.DeviceQueryRequest;
import com.drararix.pti.ws.zhendi.cons.IAmCons;

import java.util.concurrent.TimeUnit;

import net.jodah.expiringmap.ExpirationPolicy;
import net.jodah.expiringmap.ExpiringMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceService implements IAmCons {

    private static final Logger log = LoggerFactory.getLogger(DeviceService.class);

    /**
     * 对设备信息进行缓存，缓存自创建起30秒后失效。
     */
    private static ExpiringMap<String, DeviceDto> deviceMap = ExpiringMap.builder()
            .expiration(30, TimeUnit.SECONDS)
            .expirationPolicy(ExpirationPolicy.CREATED)
            .build();


    @Autowired
    private PtiDeviceOpenApi ptiDeviceOpenApi;


    public DeviceDto getDeviceByDevNo(String amType, String devNo) {
        if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
            return null;
        }

        // The key joins amType and devNo with a colon, so amType "X" with devNo "123" gives
        // "X:123" and the same devNo under another amType is cached separately.
        String key = amType + ":" + devNo;
        DeviceDto deviceDto = deviceMap.get(key);
        if (deviceDto != null) {
            // A cached entry whose cid is not positive is a remembered miss and yields null until
            // it expires.
            return Argument.isNotPositive(deviceDto.getCid()) ? null : deviceDto;
        }

        DeviceQueryRequest request = new DeviceQueryRequest();
        request.setAmType(amType);
        request.setDevNo(devNo);
        Response<DeviceDto> resp = ptiDeviceOpenApi.findByDevNo(request);

        // deviceDto is always null here because a cache hit has already returned. An empty
        // DeviceDto is cached as the miss marker and this first caller is told there is no device.
        if (!resp.isSuccess() || resp.getData() == null) {
            deviceDto = Argument.isNull(deviceDto) ? new DeviceDto() : deviceDto;
            deviceMap.put(key, deviceDto);
            return null;
        }

        deviceDto = resp.getData();

        // resp.getData() is non-null here because the branch above returned otherwise, so the
        // device itself is what gets cached.
        deviceMap.put(key, Argument.isNull(deviceDto) ? new DeviceDto() : deviceDto);

        return resp.getData();
    }
}
