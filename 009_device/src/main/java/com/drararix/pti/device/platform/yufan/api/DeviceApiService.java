package com.drararix.pti.device.platform.yufan.api;

import com.drararix.pti.device.annotation.YuFanApiLog;
import com.drararix.pti.device.wosdk.api.DeviceControllerApi;
import com.drararix.pti.device.wosdk.client.CustomTokenClient;
import com.drararix.pti.device.wosdk.model.DeviceBatchBindInput;
import com.drararix.pti.device.wosdk.model.DeviceCreateInput;
import com.drararix.pti.device.wosdk.model.DeviceUpdateInput;
import com.drararix.pti.device.wosdk.model.PersonGuidInput;
import com.drararix.pti.device.wosdk.model.Result;
import com.drararix.pti.device.wosdk.model.ResultDeviceOutput;
import com.drararix.pti.device.wosdk.model.ResultPageResultBeanAuthOutput;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DeviceApiService extends YufanApiAbstractService {

    /**
     * Filled lazily by getClient(); read it only through that method.
     */
    private DeviceControllerApi api;

    /**
     * 创建设备
     *  @param cid
     * @param name    	设备名称，非必填，最长50字符
     * @param tag     	设备节点，非必填，建议精度到分店，格式如：店铺编号/分店编号
     * @param deviceKey 设备key，例如序列号
     * @param recType   识别模式 0:本地识别 1:云识别 2:联网比对
     */
    @YuFanApiLog(uri = "POST /v1/{appId}/device/{deviceKey}/recType/{recType}")
    public ResultDeviceOutput addDevice(Long cid, String name, String tag, String deviceKey, int recType) {

        DeviceCreateInput deviceInput = new DeviceCreateInput();
        deviceInput.setName(name);
        deviceInput.setTag(tag);
        // recType is narrowed to a byte, so only small codes such as 0, 1 or 2 pass unchanged;
        // values outside -128..127 wrap. cid is not sent in the request.
        return getClient().createDeviceUsingPOST(deviceInput, getAppId(), deviceKey, (byte) recType);
    }

    /**
     * 修改设备信息
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     * @param name      设备名称，非必填，最长50字符
     * @param tag       设备节点，非必填，建议精度到分店，格式如：店铺编号/分店编号
     * @param recType   识别模式 0:本地识别 1:云识别 2:联网比对
     */
    @YuFanApiLog(uri = "PUT /v1/{appId}/device/{deviceKey}")
    public Result updateDevice(Long cid, String deviceKey, String name, String tag, int recType) {
        DeviceUpdateInput deviceUpdate = new DeviceUpdateInput();
        deviceUpdate.setName(name);
        deviceUpdate.setTag(tag);
        // recType is a primitive and is always set, so a caller that only renames a device must
        // still pass its current recognition mode.
        deviceUpdate.setRecType((byte) recType);
        return getClient().updateDeviceUsingPUT(deviceUpdate, getAppId(), deviceKey);
    }

    /**
     * 删除设备
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     */
    @YuFanApiLog(uri = "DELETE /v1/{appId}/device/{deviceKey}")
    public Result deleteDevice(Long cid, String deviceKey) {
        return getClient().deleteDeviceUsingDELETE(getAppId(), deviceKey);
    }

    /**
     * 根据设备key查询设备信息
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     */
    @YuFanApiLog(uri = "GET /v1/{appId}/device/{deviceKey}")
    public ResultDeviceOutput getDevice(Long cid, String deviceKey) {
        return getClient().getDeviceUsingGET(getAppId(), deviceKey);
    }

    /**
     * 为设备绑定人员
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     * @param personGuid 人员唯一识别id
     * @param type 操作类型 0:添加人员或人脸 1:删除人员或人脸 3:删除黑名单人员或人脸
     */
    @YuFanApiLog(uri = "PUT /v1/{appId}/device/{deviceKey}/person/{personGuid}/type/{type}")
    public Result bindPerson(Long cid, String deviceKey, String personGuid, String type) {
        return getClient().bindPersonPersonsetUsingPUT(getAppId(), deviceKey, personGuid, type);
    }

    /**
     * 为设备批量绑定人员
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     * @param personGuids 人员唯一识别id列表
     * @param type 操作类型 0:添加人员或人脸 1:删除人员或人脸 3:删除黑名单人员或人脸
     */
    @YuFanApiLog(uri = "PUT /v1/{appId}/device/batchBind")
    public Result batchBindPerson(Long cid, String deviceKey, List<String> personGuids, int type) {
        DeviceBatchBindInput deviceBatchBindInput = new DeviceBatchBindInput();
        deviceBatchBindInput.setDeviceKey(deviceKey);
        // The GUIDs are sent as one comma-joined string, e.g. ["a", "b"] becomes "a,b"; an empty
        // list gives "" and a null list gives null.
        deviceBatchBindInput.setPersonGuids(StringUtils.join(personGuids, ","));
        // Here type is narrowed to a byte, while bindPerson and unbindPerson pass it through as a
        // string.
        deviceBatchBindInput.setType((byte) type);
        return getClient().batchBindUsingPUT(deviceBatchBindInput, getAppId());
    }

    /**
     * 为设备解绑指定类型的人员及人脸
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     * @param personGuid 人员唯一识别id
     * @param type 操作类型 0:添加人员或人脸 1:删除人员或人脸 3:删除黑名单人员或人脸
     */
    @YuFanApiLog(uri = "DELETE /v1/{appId}/device/{deviceKey}/person/{personGuid}/type/{type}")
    public Result unbindPerson(Long cid, String deviceKey, String personGuid, String type) {
        return getClient().unbindPersonPersonsetUsingDELETE(getAppId(), deviceKey, personGuid, type);
    }


    /**
     * 设备批量解绑指定类型的人员及人脸
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     * @param personGuidList 人员唯一识别id,多人用逗号分割
     * @param type 操作类型 0:添加人员或人脸 1:删除人员或人脸 3:删除黑名单人员或人脸
     */
    @YuFanApiLog(uri = "POST /v1/{appId}/device/{deviceKey}/person/type/{type}")
    public Result batchUnbindPerson(Long cid, String deviceKey, List<String> personGuidList, String type) {
        PersonGuidInput personGuidInput = new PersonGuidInput();
        // Same comma joining as batchBindPerson: ["a", "b"] becomes "a,b".
        personGuidInput.setPersonGuid(StringUtils.join(personGuidList, ","));
        return getClient().bathUnbindPersonPersonsetUsingPOST(getAppId(), deviceKey, type, personGuidInput);
    }


    /**
     * 清除绑定在设备上所有的人员及人脸
     *  @param cid
     * @param deviceKey 设备key，例如序列号
     * @param type      操作类型 0:添加人员或人脸 1:删除人员或人脸 3:删除黑名单人员或人脸
     */
    @YuFanApiLog(uri = "DELETE /v1/{appId}/device/{deviceKey}/person/type/{type}")
    public Result clearAllPerson(Long cid, String deviceKey, String type) {
        return getClient().resetPersonsetUsingDELETE(getAppId(), deviceKey, type);
    }

    /**
     * 查询人员授权情况
     *  @param cid
     * @param personGuid 人员唯一识别id,为空则不限制
     * @param deviceKey 设备key,为空则不限制
     * @param index      起始位置
     * @param length     每页条数
     */
    @YuFanApiLog(uri = "GET /v1/{appId}/person/authorization?index={index}&length={length}&personGuid={personGuid}&deviceType={deviceType}&type={type}&personName={personName}&deviceName={deviceName}&deviceKey={deviceKey}&startTime={startTime}&endTime={endTime}")
    public ResultPageResultBeanAuthOutput findPersonsAuthorization(Long cid, String personGuid, String deviceKey, Integer index, Integer length) {
        // Null personGuid or deviceKey goes into the map unchanged; the method doc says an empty
        // value means no filter. Only these four keys are filled, not the other parameters named
        // in the annotation's uri.
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("personGuid", personGuid);
        queryParams.put("deviceKey", deviceKey);
        queryParams.put("index", index);
        queryParams.put("length", length);
        return getClient().findPersonsAuthorizationUsingGET(getAppId(), queryParams);
    }

    /**
     * Built on first use from tokenApiService, then reused for every later call on this bean.
     */
    public DeviceControllerApi getClient() {
        if (api == null) {
            api = new CustomTokenClient(tokenApiService).DeviceClient();
        }
        return api;
    }

}
