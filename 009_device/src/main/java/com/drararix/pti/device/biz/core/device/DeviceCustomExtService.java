/*
 * Stores and looks up free-form field name/value pairs attached to a device, keyed by cid and
 * device bid, using the dao inherited from BaseService. saveOrUpdate replaces a device's whole set
 * of pairs, and the finders read them back by device or by a name/value pair. Every public method
 * returns early when cid is not positive or a required key is blank.
 */
package com.drararix.pti.device.biz.core.device;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.cons.StatusEnum;
import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.device.biz.bo.device.FieldMappingExtBO;
import com.drararix.pti.device.dal.dao.device.PtiDeviceCustomExtDao;
import com.drararix.pti.device.dal.model.device.DeviceCustomExtDO;
import com.drararix.pti.device.dal.query.device.DeviceCustomExt4Query;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Slf4j
@Service("deviceCustomExtService")
public class DeviceCustomExtService extends BaseService<PtiDeviceCustomExtDao, DeviceCustomExtDO> {

    /**
     * Replace semantics: every existing row for the device is deleted first, then one ENABLE row
     * is inserted per entry in kvDataList, so an empty or null list just clears the device's
     * pairs.
     */
    public void saveOrUpdate(Long cid, String deviceBid, List<FieldMappingExtBO> kvDataList) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceBid)) return;
        List<DeviceCustomExtDO> extDataList = dao.findByDeviceBid(cid, deviceBid);
        if (Argument.isNotEmpty(extDataList)) dao.deleteByBidList(cid, Lists.toList(extDataList, DeviceCustomExtDO::getBid));
        if (Argument.isEmpty(kvDataList)) return;
        dao.insertList(Lists.toList(kvDataList, i -> {
            DeviceCustomExtDO item = new DeviceCustomExtDO();
            item.bid();
            item.setCid(cid);
            item.setStatus(StatusEnum.ENABLE.getValue());
            item.setDeviceBid(deviceBid);
            item.setFieldName(i.getFieldName());
            item.setFieldVal(i.getFieldVal());
            return item;
        }));
    }

    public List<DeviceCustomExtDO> findByDeviceBid(Long cid, String deviceBid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceBid)) return Collections.emptyList();
        return dao.findByDeviceBid(cid, deviceBid);
    }

    /**
     * Returns null, not an empty list, when an argument is invalid, but an empty list when nothing
     * matches; repeated device bids are removed, so a device holding the same pair twice appears
     * once.
     */
    public List<String> findDeviceBidByKV(Long cid, String fieldName, String fieldVal) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(fieldName) || Argument.isBlank(fieldVal)) return null;
        List<DeviceCustomExtDO> data = dao.findByKV(cid, fieldName, fieldVal);
        if (Argument.isEmpty(data)) return Collections.emptyList();
        return data.stream().map(DeviceCustomExtDO::getDeviceBid).distinct().collect(Collectors.toList());
    }


    /**
     * 针对TG设备上的did查询使用
     */
    public List<DeviceCustomExtDO> findDevice4NewHopeTGDeviceList(Long cid, Integer did) {
        if (Argument.isNotPositive(cid)) {
            return Collections.emptyList();
        }
        // Always filters on the field named did with the tg flag set; a null or non-positive did
        // leaves fieldVal unset instead of matching a value.
        DeviceCustomExt4Query query = new DeviceCustomExt4Query();
        query.setCid(cid);
        query.setFieldName("did");
        query.setTg(true);
        if (Argument.isPositive(did)) {
            query.setFieldVal(did.toString());
        }
        return dao.findDevice4NewHopeTGDeviceList(query);
    }
}
