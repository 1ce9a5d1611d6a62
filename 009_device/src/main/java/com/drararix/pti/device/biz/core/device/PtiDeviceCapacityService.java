/*
 * Looks up device capacity records by example: each finder fills a PtiDeviceCapacityDO with the
 * cid plus one key, lists the matches through the DAO and returns the first, or null when there
 * are none.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.dal.dao.PtiDeviceCapacityDao;
import com.drararix.pti.device.dal.model.PtiDeviceCapacityDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class PtiDeviceCapacityService extends BaseService<PtiDeviceCapacityDao, PtiDeviceCapacityDO> {

    /**
     * The given object is passed straight to the DAO as the filter.
     */
    public List<PtiDeviceCapacityDO> list(PtiDeviceCapacityDO ptiDeviceCapacityDO) {
        return dao.list(ptiDeviceCapacityDO);
    }

    public PtiDeviceCapacityDO findByPtiDeviceBid(Long cid, String ptiDeviceBid) {
        PtiDeviceCapacityDO ptiDeviceCapacityDO = new PtiDeviceCapacityDO();
        ptiDeviceCapacityDO.setCid(cid);
        ptiDeviceCapacityDO.setPtiDeviceBid(ptiDeviceBid);
        List<PtiDeviceCapacityDO> list = dao.list(ptiDeviceCapacityDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        // With several matches, the first one in the DAO's list order is returned.
        return list.get(0);
    }

    public PtiDeviceCapacityDO findByPtiDevNo(Long cid, String devNo) {
        PtiDeviceCapacityDO ptiDeviceCapacityDO = new PtiDeviceCapacityDO();
        ptiDeviceCapacityDO.setCid(cid);
        ptiDeviceCapacityDO.setDevNo(devNo);
        List<PtiDeviceCapacityDO> list = dao.list(ptiDeviceCapacityDO);
        if (Argument.isEmpty(list)) {
            return null;
        }
        return list.get(0);
    }
}
