/*
 * Service for face operations on a remote API: registering, deleting and reading faces and
 * checking how they are distributed to devices, through a lazily cached client built from
 * tokenApiService. It also validates image quality by URL or by base64. The two validation methods
 * do not use the cached client; each call builds its own client from aiotTokenService. Every
 * public operation carries a YuFanApiLog annotation naming its REST endpoint.
 */
package com.drararix.pti.device.platform.yufan.api;

import com.drararix.pti.device.annotation.YuFanApiLog;
import com.drararix.pti.device.wosdk.api.FaceControllerApi;
import com.drararix.pti.device.wosdk.client.CustomTokenClient;
import com.drararix.pti.device.wosdk.model.FaceInput;
import com.drararix.pti.device.wosdk.model.FaceValidInput;
import com.drararix.pti.device.wosdk.model.FaceValidWithStatusOutput;
import com.drararix.pti.device.wosdk.model.Result;
import com.drararix.pti.device.wosdk.model.ResultFaceOutput;
import com.drararix.pti.device.wosdk.model.ResultListFaceStateOutput;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class FaceApiService extends YufanApiAbstractService {

    /**
     * Cached client for getClient; it stays null until first use.
     */
    private FaceControllerApi api;

    /**
     * 为人员注册一个人脸
     *  @param cid
     * @param personGuid
     * @param url        人脸URL地址
     * @param base64     图片base64
     */
    @YuFanApiLog(uri = "POST /v1/{appId}/face")
    public ResultFaceOutput registryFace(Long cid, String personGuid, String url, String base64) {

        // Both url and base64 are set as given, so a caller may fill either one; neither is
        // checked here.
        FaceInput faceInput = new FaceInput();
        faceInput.setPersonGuid(personGuid);
        faceInput.setUrl(url);
        faceInput.setBase64(base64);
        return getClient().registryFaceUsingPOST(faceInput, getAppId());
    }


    /**
     * 清除人员的一个人脸
     *  @param cid
     * @param personGuid
     * @param faceGuid   生物特征唯一识别id
     */
    @YuFanApiLog(uri = "DELETE /v1/{appId}/face/{faceGuid}?personGuid={personGuid}")
    public Result deletePersonFace(Long cid, String personGuid, String faceGuid) {

        // The client takes faceGuid before personGuid, which is the reverse of this method's
        // parameter order.
        return getClient().deleteUsingDELETE(getAppId(), faceGuid, personGuid);
    }

    /**
     * 根据人脸唯一识别id，获取人脸
     *  @param cid
     * @param faceGuid 生物特征唯一识别id
     */
    @YuFanApiLog(uri = "GET /v1/{appId}/face/{faceGuid}")
    public ResultFaceOutput getFace(Long cid, String faceGuid) {

        return getClient().getUsingGET(getAppId(), faceGuid);
    }

    /**
     * 查询人脸分发到设备的情况
     *  @param cid
     * @param deviceKey  设备key，例如序列号
     * @param personGuid 人员唯一识别id
     * @param faceGuid   生物特征唯一识别id
     */
    @YuFanApiLog(uri = "GET /v1/{appId}/face/{faceGuid}/person/{personGuid}/state?deviceKey={deviceKey}")
    public ResultListFaceStateOutput getFaceState(Long cid, String faceGuid, String personGuid, String deviceKey) {
        // Arguments pass straight through; according to the logged URI, deviceKey goes into the
        // query string.
        return getClient().getFaceStateUsingGET(getAppId(), faceGuid, personGuid, deviceKey);
    }


    /**
     * Builds the face client from tokenApiService once and returns the same instance on later
     * calls.
     */
    public FaceControllerApi getClient() {
        if (api == null) {
            api = new CustomTokenClient(tokenApiService).FaceClient();
        }
        return api;
    }

    /**
     * 根据 ImageUrl 校验人脸质量
     */
    @YuFanApiLog(uri = "POST /valid/detect")
    public FaceValidWithStatusOutput validateFaceByUrl(Long cid, String imageUrl) {
        // The request uses fixed settings: valid level 0, landmarks and attributes returned, and
        // rotate flag 2. Only imageUrl changes from call to call.
        FaceValidInput faceValidInput = new FaceValidInput();
        faceValidInput.setImageUrl(imageUrl);
        faceValidInput.setValidLevel(0);
        faceValidInput.setReturnLandmark(true);
        faceValidInput.setReturnAttributes(true);
        faceValidInput.setRotateFlag(2);

        // A fresh client is built from aiotTokenService on every call instead of using the cached
        // one.
        FaceControllerApi faceControllerApi = new CustomTokenClient(aiotTokenService).AiotFaceClient();
        return faceControllerApi.validDetect(faceValidInput);
    }

    /**
     * 根据 ImageBase64 校验人脸质量
     */
    @YuFanApiLog(uri = "POST /valid/detect")
    public FaceValidWithStatusOutput validateFaceByImageBase64 (Long cid, String imageBase64) {
        // Uses the same fixed settings as validateFaceByUrl, but sends the image as base64.
        FaceValidInput faceValidInput = new FaceValidInput();
        faceValidInput.setImageBase64(imageBase64);
        faceValidInput.setValidLevel(0);
        faceValidInput.setReturnLandmark(true);
        faceValidInput.setReturnAttributes(true);
        faceValidInput.setRotateFlag(2);

        FaceControllerApi faceControllerApi = new CustomTokenClient(aiotTokenService).AiotFaceClient();
        return faceControllerApi.validDetect(faceValidInput);
    }
}
