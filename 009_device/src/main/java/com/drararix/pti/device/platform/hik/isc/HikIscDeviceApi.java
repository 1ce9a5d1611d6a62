/*
 * Client for the ISC platform's device, person, attendance, screen and event-subscription calls.
 * At startup it copies the configured host and credentials into the SDK's static ArtemisConfig.
 * After that, each method posts through the inherited doPost and parses the JSON reply into
 * HikIscResponse, with fastjson everywhere except addUser, which uses Gson. addUser deletes the
 * person from the device before adding. isDeviceOnline chains two lookups, channel info for the
 * index code and then encode-device data for the online flag.
 */
package com.drararix.pti.device.platform.hik.isc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hikvision.artemis.sdk.config.ArtemisConfig;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.hik.isc.data.HikIscAttData;
import com.drararix.pti.device.platform.hik.isc.data.HikIscChannelData;
import com.drararix.pti.device.platform.hik.isc.data.HikIscEncodeDeviceData;
import com.drararix.pti.device.platform.hik.isc.data.HikIscMonitorData;
import com.drararix.pti.device.platform.hik.isc.data.HikIscScreenData;
import com.drararix.pti.device.platform.hik.isc.params.IscAddDeviceParam;
import com.drararix.pti.device.platform.hik.isc.params.IscAddUserParam;
import com.drararix.pti.device.platform.hik.isc.params.IscAttLogQueryParam;
import com.drararix.pti.device.platform.hik.isc.params.IscDelUserParam;
import com.drararix.pti.device.platform.hik.isc.params.IscScreenQueryParam;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscPage;
import com.drararix.pti.device.platform.hik.isc.resp.HikIscResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.stereotype.Service;

@Slf4j
@Service("hikIscDeviceApi")
public class HikIscDeviceApi extends HikIscAbstractService implements SmartInitializingSingleton {

    @Override
    public void afterSingletonsInstantiated() {
        /*
         * 设置请求的HOST（IP+端口）
         */
        ArtemisConfig.host = host;
        /*
         * 设置Appkey和Secret
         */
        ArtemisConfig.appKey = appkey;
        ArtemisConfig.appSecret = appSecret;
    }


    /**
     * 添加设备
     */
    public HikIscResponse<String> addDevice(IscAddDeviceParam param) {
        // The anonymous TypeReference keeps the generic data type for fastjson. A null or empty
        // result makes parseObject return null rather than a response.
        String result = doPost(PATH_ADD_DEVICE, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse<String>>() {
        });
    }

    public HikIscResponse addUser(IscAddUserParam param) {
        // Deleting first makes adding act as a replace. If the delete fails, the add is skipped
        // and the delete response comes back instead. The device-has-nobody case does not count as
        // a failure, since deleteUser turns it into success.
        HikIscResponse delResp = deleteUser(new IscDelUserParam(param.getDeviceId(), param.getPersonId()));
        if (!delResp.isSuccess()) {
            // Prefixes the reason, for example msg "timeout" becomes "删除人员 timeout" and a blank
            // msg gives "删除人员 ".
            delResp.setMsg("删除人员 " + (Argument.isBlank(delResp.getMsg()) ? "" : delResp.getMsg()));
            return delResp;
        }
        String result = doPost(PATH_ADD_USER, param);
        // Parsed with Gson into the raw HikIscResponse type, so any data field is left untyped.
        return GsonUtil.fromJson(result, HikIscResponse.class);
    }

    /**
     * 删除人员
     */
    public HikIscResponse deleteUser(IscDelUserParam param) {
        String result = doPost(PATH_DEL_USER, param);
        HikIscResponse resp = JSON.parseObject(result, HikIscResponse.class);
        if (!resp.isSuccess()) {
            // Only error code 0x13d5 with exactly the message "删除人员失败" counts here. Any other
            // failure is returned unchanged.
            boolean filter = Argument.isNotBlank(resp.getCode())
                    && resp.getCode().equals("0x13d5")
                    && Argument.isNotBlank(resp.getMsg())
                    && resp.getMsg().equals("删除人员失败");
            if (filter) {
                // This success response lets addUser go on to the add step.
                return HikIscResponse.success("设备无人");
            }
        }
        return resp;
    }

    /**
     * 删除人员头像
     */
    public HikIscResponse<String> deleteImg(String url) {
        Map<String, Object> param = new HashMap<>();
        param.put("url", url);
        String result = doPost(PATH_DEL_FACE_COMPARE_IMG, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse<String>>() {
        });
    }

    /**
     * 获取设备通道信息
     */
    public HikIscResponse<HikIscChannelData> getChannelInfo(String devNo) {
        Map<String, String> param = new HashMap<>();
        // devNo is sent as deviceId, and isDeviceOnline reads deviceIndexCode from this reply.
        param.put("deviceId", devNo);
        String result = doPost(PATH_GET_CHANNEL_INFO, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse<HikIscChannelData>>() {
        });
    }

    /**
     * 获取考勤记录
     */
    public HikIscResponse<HikIscPage<HikIscAttData>> getAttendanceData(IscAttLogQueryParam param) {
        String result = doPost(PATH_GET_ATTENDANCE_DATA, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse<HikIscPage<HikIscAttData>>>() {
        });
    }

    /**
     * 获取屏幕列表
     */
    public HikIscResponse<HikIscPage<HikIscScreenData>> getScreenDataList(IscScreenQueryParam param) {
        String result = doPost(PATH_SCREEN_GET_DATA_LIST, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse<HikIscPage<HikIscScreenData>>>() {
        });
    }


    /**
     * 订阅事件
     */
    public HikIscResponse eventSubscription(List<Integer> eventTypes, String callbackUrl) {
        /*
         * STEP3:设置HTTP方法的Params参数
         */
        Map<String, Object> param = new HashMap<>();
        // eventTypes is serialized as a JSON array, and callbackUrl is sent under the field
        // eventDest.
        param.put("eventTypes", eventTypes);
        param.put("eventDest", callbackUrl);
        String result = doPost(PATH_EVENT_SUBSCRIPTION_BY_EVENT_TYPES, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse>() {
        });
    }


    /**
     * 根据index codes获取设备列表
     */
    public HikIscResponse<HikIscPage<HikIscMonitorData>> getDeviceBySrcIndex(String resourceType, String srcIndexCode) {
        Map<String, Object> param = new HashMap<>();
        param.put("resourceType", resourceType);
        // The single code is sent as a one-element resourceIndexCodes list, so the page holds
        // results for that one code only.
        param.put("resourceIndexCodes", Collections.singletonList(srcIndexCode));
        String result = doPost(PATH_INDEX_CODE_SEARCH, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse<HikIscPage<HikIscMonitorData>>>() {
        });
    }

    /**
     * 根据index codes获取设备列表
     */
    public HikIscResponse<HikIscPage<HikIscEncodeDeviceData>> getDeviceByEncodeDevice(String indexCode) {
        Map<String, Object> param = new HashMap<>();
        // Wrapped in a one-element indexCodes list, like getDeviceBySrcIndex.
        param.put("indexCodes", Collections.singletonList(indexCode));  //设备code
        String result = doPost(PATH_ENCODE_DEVICE_GET, param);
        return JSON.parseObject(result, new TypeReference<HikIscResponse<HikIscPage<HikIscEncodeDeviceData>>>() {
        });
    }

    /**
     * 设备是否在线
     *
     * @param devNo 设备唯一编号
     * @return true 在线 false 离线
     */
    public boolean isDeviceOnline(String devNo) {
        // First step maps devNo to a deviceIndexCode. The second step turns that code into the
        // device record that carries the online flag.
        HikIscResponse<HikIscChannelData> response = getChannelInfo(devNo);
        boolean online = false;
        if (response.isSuccess() && response.getData() != null) {
            HikIscResponse<HikIscPage<HikIscEncodeDeviceData>> encodeDeviceResp = this.getDeviceByEncodeDevice(response.getData().getDeviceIndexCode());
            if (encodeDeviceResp.isSuccess() && encodeDeviceResp.getData() != null) {
                HikIscPage<HikIscEncodeDeviceData> data = encodeDeviceResp.getData();
                List<HikIscEncodeDeviceData> list = data.getList();
                if (Argument.isNotEmpty(list)) {
                    // Only the first record is checked, since the query names a single index code.
                    HikIscEncodeDeviceData itemData = list.get(0);
                    Integer onlineVal = itemData.getOnline();
                    // Only the value 1 means online. Null, 0 or any other value leaves false, and
                    // a failed lookup at either step is logged and also returns false without
                    // throwing.
                    if (onlineVal != null && onlineVal == 1) {
                        online = true;
                    }
                }
            } else {
                log.error("HIK_ISC 无法获取getDeviceByEncodeDevice信息 devNo: {} msg: {}", devNo, encodeDeviceResp.getMsg());
            }
        } else {
            log.error("HIK_ISC 无法获取通道信息 devNo: {} msg: {}", devNo, response.getMsg());
        }
        return online;
    }

}
