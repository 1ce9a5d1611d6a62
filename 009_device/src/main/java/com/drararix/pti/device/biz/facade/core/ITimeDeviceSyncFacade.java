/*
 * Declares batch jobs over lists of company ids: device sync, bio data sync, command sync and face
 * bio conversion.
 */
package com.drararix.pti.device.biz.facade.core;

import java.util.List;

public interface ITimeDeviceSyncFacade {

    void syncDevice(List<Long> cids);

    void syncDeviceBioData(List<Long> cids,Integer bioType);

    void syncCmd(List<Long> cids, int cmdType);

    void convertFaceBio(List<Long> cids, int cmdType);
}
