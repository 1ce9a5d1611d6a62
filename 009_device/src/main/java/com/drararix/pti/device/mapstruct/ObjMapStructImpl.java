/*
 * Implements the capacity mapper as a Spring component. A null request yields null. Otherwise a
 * new data object receives each of the seventeen request fields, copied one to one by matching
 * name with no conversion or defaulting.
 */
package com.drararix.pti.device.mapstruct;

import com.drararix.pti.device.dal.model.PtiDeviceCapacityDO;
import com.drararix.pti.device.domain.request.device.DeviceCapacityRequest;

import org.springframework.stereotype.Component;

/**
 * 根据 MapStruct 自动生成
 */
@Component
public class ObjMapStructImpl implements ObjMapStruct {
    @Override
    public PtiDeviceCapacityDO transfer(DeviceCapacityRequest deviceCapacityRequest) {
        // A null request returns null rather than an empty object, so a caller that persists the
        // result has to handle null itself.
        if (deviceCapacityRequest == null) {
            return null;
        } else {
            // A new object is built on every call and no fields are kept on the mapper, so it
            // holds no state between calls.
            PtiDeviceCapacityDO ptiDeviceCapacityDO = new PtiDeviceCapacityDO();
            // Each field is copied by name through a plain getter and setter pair. A field added
            // to both classes is not carried over until a matching setter call is added to this
            // list.
            ptiDeviceCapacityDO.setCid(deviceCapacityRequest.getCid());
            ptiDeviceCapacityDO.setPtiDeviceBid(deviceCapacityRequest.getPtiDeviceBid());
            ptiDeviceCapacityDO.setDevNo(deviceCapacityRequest.getDevNo());
            ptiDeviceCapacityDO.setMaxManagernum(deviceCapacityRequest.getMaxManagernum());
            ptiDeviceCapacityDO.setManagernum(deviceCapacityRequest.getManagernum());
            ptiDeviceCapacityDO.setMaxEmployee(deviceCapacityRequest.getMaxEmployee());
            ptiDeviceCapacityDO.setRealEmployee(deviceCapacityRequest.getRealEmployee());
            ptiDeviceCapacityDO.setRealMax(deviceCapacityRequest.getRealMax());
            ptiDeviceCapacityDO.setRealOther(deviceCapacityRequest.getRealOther());
            ptiDeviceCapacityDO.setMaxFaceregist(deviceCapacityRequest.getMaxFaceregist());
            ptiDeviceCapacityDO.setRealFaceregist(deviceCapacityRequest.getRealFaceregist());
            ptiDeviceCapacityDO.setMaxFacerecord(deviceCapacityRequest.getMaxFacerecord());
            ptiDeviceCapacityDO.setRealFacerecord(deviceCapacityRequest.getRealFacerecord());
            ptiDeviceCapacityDO.setMaxCardregist(deviceCapacityRequest.getMaxCardregist());
            ptiDeviceCapacityDO.setRealCardregist(deviceCapacityRequest.getRealCardregist());
            ptiDeviceCapacityDO.setMaxPhotorecord(deviceCapacityRequest.getMaxPhotorecord());
            ptiDeviceCapacityDO.setRealPhotorecord(deviceCapacityRequest.getRealPhotorecord());
            return ptiDeviceCapacityDO;
        }
    }
}
