/*
 * Service that asks a device to re-send recognition records for a time range, either for one
 * person or for everyone, through a lazily cached callback client.
 */
package com.drararix.pti.device.platform.yufan.api;

import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.annotation.YuFanApiLog;
import com.drararix.pti.device.wosdk.api.CallbackControllerApi;
import com.drararix.pti.device.wosdk.client.CustomTokenClient;
import com.drararix.pti.device.wosdk.model.DeviceRecognitionRetryInput;
import com.drararix.pti.device.wosdk.model.Result;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class CallbackApiService extends YufanApiAbstractService {

    /**
     * Cached client; it stays null until getClient first runs.
     */
    private CallbackControllerApi api;

    /**
     * 设备返回记录重试接口
     * request body中的json参数personGuid为空，则将时间范围内的所有出入记录和黑名单人员数据全部重试
     */
    @YuFanApiLog(uri = "POST /v1/{appId}/recognition/retry")
    public Result deviceRecognitionRetry(Long cid, String deviceKey, String personGuid, Long startTime, Long endTime) {
        // When personGuid is blank, the constructor without it is used, so no person is sent and
        // the whole time range is retried.
        DeviceRecognitionRetryInput input = Argument.isBlank(personGuid)
                ? new DeviceRecognitionRetryInput(deviceKey, startTime, endTime)
                : new DeviceRecognitionRetryInput(deviceKey, personGuid, startTime, endTime);
        return getClient().deviceRecognitionRetryPOST(input, getAppId());
    }


    /**
     * Creates the callback client from tokenApiService on the first call and returns the same
     * instance afterwards.
     */
    public CallbackControllerApi getClient() {
        if (api == null) {
            api = new CustomTokenClient(tokenApiService).CallbackClient();
        }
        return api;
    }
}
