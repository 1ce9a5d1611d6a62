/*
 * Declares device load reporting: a summary list and a warning pass over a number of days, both
 * scoped by privileged departments.
 */
package com.drararix.pti.device.biz.facade.device;

import com.drararix.pti.device.biz.facade.device.dto.DeviceLoadDto;

import java.util.List;

public interface IDeviceLoadFacade {

    /**
     * Returns one load summary entry per device group visible to the given departments.
     */
    List<DeviceLoadDto> listDeviceLoadSummary(List<String> privilegeDepartments);

    /**
     * 负荷预警
     * @param days 几日预警
     * @param privilegeDepartments 权限
     */
    void listDeviceLoadNotice(int days, List<String> privilegeDepartments);
}
