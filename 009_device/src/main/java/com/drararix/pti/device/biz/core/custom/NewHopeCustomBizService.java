/*
 * Implements the pig-farm extension. It stores three custom fields (did, inOutType, areaType) per
 * device as name-value rows, finds devices by did, and rebuilds those fields into a DeviceDto.
 * Writes go through DeviceCustomExtService.saveOrUpdate keyed by cid and device bid. Reads load
 * the same rows, convert them to a map and integers, and, when a did is set, ask CustomOrgMapApi
 * for the pig farm to attach. The field names must match across all three methods.
 */
package com.drararix.pti.device.biz.core.custom;

import com.drararix.commons.collect.Lists;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.custom.newhope.data.api.CustomOrgMapApi;
import com.drararix.custom.newhope.data.domain.req.CustomPigFarmRequest;
import com.drararix.pti.device.biz.bo.device.FieldMappingExtBO;
import com.drararix.pti.device.biz.core.device.DeviceCustomExtService;
import com.drararix.pti.device.biz.core.device.DeviceService;
import com.drararix.pti.device.commons.cons.NewHopeCustomField;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.dal.model.device.DeviceCustomExtDO;
import com.drararix.pti.device.domain.dto.device.DeviceDto;
import com.drararix.shared.data.domain.bo.NameValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("newHopeCustomBizService")
public class NewHopeCustomBizService implements ICustomBizService, NewHopeCustomField {

    private static final Logger log = LoggerFactory.getLogger(NewHopeCustomBizService.class);

    @Autowired
    private DeviceCustomExtService customExtService;
    @Autowired
    private DeviceService deviceService;
    @Autowired
    private CustomOrgMapApi customOrgMapApi;

    @Override
    public void handleDeviceExtData(Long cid, String deviceBid, Map<String, Object> machineCustomData) {
        // Invalid input is ignored silently rather than raising an error.
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceBid) || machineCustomData == null) {
            return;
        }
        List<FieldMappingExtBO> data = new ArrayList<>();
        Object did = machineCustomData.get("did");
        Object inOutType = machineCustomData.get("inOutType");
        Object areaType = machineCustomData.get("areaType");
        // All three fields are always sent, with absent values as empty strings; for example,
        // {did: 12} sends did "12", inOutType "" and areaType "".
        data.add(new FieldMappingExtBO("did", Argument.isNotNull(did) ? did.toString() : ""));
        data.add(new FieldMappingExtBO("inOutType", Argument.isNotNull(inOutType) ? inOutType.toString() : ""));
        data.add(new FieldMappingExtBO("areaType", Argument.isNotNull(areaType) ? areaType.toString() : ""));

        customExtService.saveOrUpdate(cid, deviceBid, data);
    }

    @Override
    public List<DeviceDto> findDeviceByCustomDidField(Long cid, Integer did) {
        if (Argument.isNotPositive(cid) || did == null) {
            return Collections.EMPTY_LIST;
        }
        // The did is matched by its string form, the same form handleDeviceExtData stores through
        // toString.
        return deviceService.findByCustomKV(cid, "did", did.toString());
    }

    @Override
    public void generateDeviceData(Long cid, DeviceDto deviceDto) {
        String amTypeStr = deviceDto.getAmType();
        AMProtocolType amType = AMProtocolType.getEnum(amTypeStr);
        // Devices whose amType maps to no AMProtocolType are left without machineCustomData.
        if (amType == null) {
            return;
        }
        Map<String, Object> machineCustomData = new HashMap<>();
        List<DeviceCustomExtDO> deviceData = customExtService.findByDeviceBid(cid, deviceDto.getBid());
        if (Argument.isNotEmpty(deviceData)) {
            // Turns rows into a name-to-value map; blank names or values become "", and when a
            // name repeats, the later row wins.
            Map<String, String> extDataMap = Lists.toMap(deviceData, i -> Argument.isBlank(i.getFieldName()) ? "" : i.getFieldName(), i -> Argument.isBlank(i.getFieldVal()) ? "" : i.getFieldVal(), (x, y) -> y);
            deviceDto.setCustomExtData(extDataMap);
            String didStr = extDataMap.get("did");
            String areaTypeStr = extDataMap.get("areaType");
            String inOutTypeStr = extDataMap.get("inOutType");

            // Blank values become null; a stored value that is not an integer makes
            // Integer.valueOf throw NumberFormatException (for example "7" gives 7, "x" throws).
            Integer did = Argument.isBlank(didStr) ? null : Integer.valueOf(didStr);
            Integer areaType = Argument.isBlank(areaTypeStr) ? null : Integer.valueOf(areaTypeStr);
            Integer inOutType = Argument.isBlank(inOutTypeStr) ? null : Integer.valueOf(inOutTypeStr);
            // All three keys are present even when their value is null.
            machineCustomData.put("did", did);
            machineCustomData.put("areaType", areaType);
            machineCustomData.put("inOutType", inOutType);
            // The pig farm is looked up only when did is set; a failed response aborts with
            // BizException, and missing data just leaves pigFarm out.
            if (Argument.isNotBlank(didStr)) {
                CustomPigFarmRequest request = new CustomPigFarmRequest();
                request.setCid(cid);
                request.setDid(Integer.valueOf(didStr));
                Response<NameValue> resp = customOrgMapApi.getPigFarmByDid(request);
                if (!resp.isSuccess()) {
                    throw new BizException("获取猪场信息失败");
                }
                NameValue data = resp.getData();
                if (data != null && Argument.isNotNull(data.getValue())) {
                    machineCustomData.put("pigFarm", data.getValue());
                }
            }
        }
        // Set whenever amType is known; it is an empty map when the device has no extension rows.
        deviceDto.setMachineCustomData(machineCustomData);
    }
}
