/*
 * Collects per-type device counts for one environment and service, then derives the total device
 * count and how many devices each instance should take, rounded up.
 */
package com.drararix.pti.device.biz.facade.device.dto;

import com.drararix.commons.lang.Argument;
import lombok.Data;

import java.util.ArrayList;
import java.util.List;

@Data
public class DeviceLoadDto {

    private String env;
    private String serviceName;
    private List<DeviceCountDto> countData;
    private int devTotalCount;
    private int instanceCount;
    private int loadBalanceCount;


    /**
     * The list is created lazily on first add, so countData stays null until a count arrives;
     * repeated type and tag pairs are kept as separate entries.
     */
    public void addDeviceCount(String amType, String amTag, int devCount) {
        DeviceCountDto countDto = new DeviceCountDto(amType, amTag, devCount);
        if (Argument.isEmpty(countData)) {
            countData = new ArrayList<>();
        }
        countData.add(countDto);
    }

    /**
     * 获取机器总数
     */
    public int getDevTotalCount() {
        // The total is summed from countData on every call, so the devTotalCount field is not what
        // this getter returns.
        if (Argument.isEmpty(countData)) {
            return 0;
        }
        return countData.stream().mapToInt(DeviceCountDto::getDevCount).sum();
    }

    /**
     * 获取负载均衡的机器数, 即每个实例分到的机器数(向上取整)
     */
    public int getLoadBalanceCount() {
        if (Argument.isEmpty(countData) || instanceCount < 1) {
            return 0;
        }
        int countSum = countData.stream().mapToInt(DeviceCountDto::getDevCount).sum();
        // A sum smaller than the instance count gives 1.
        if (countSum < instanceCount) {
            return 1;
        }
        // Ceiling division: 10 devices over 3 instances gives remainder 1 and quotient 3, so 4.
        int yushu = countSum % instanceCount;
        int result = countSum / instanceCount;
        return yushu > 0 ? result + 1 : result;
    }

}
