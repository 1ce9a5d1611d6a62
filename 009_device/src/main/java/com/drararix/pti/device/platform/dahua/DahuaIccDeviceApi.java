/*
 * Exposes ICC endpoints for adding, updating, deleting and querying devices, adding and deleting
 * persons, and fetching attendance logs, all through the inherited doPost. Each method turns the
 * checked ClientException into the unchecked CmdClientException, so callers handle a single
 * exception type. Query methods parse the returned string with fastjson into a DahuaResponse
 * wrapper and return only its data part. getDevice narrows queryDevice to one record.
 * getAttendanceData also fetches a token and rewrites picture paths through the ICC config.
 */
package com.drararix.pti.device.platform.dahua;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;
import com.dahuatech.icc.exception.ClientException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.dahua.common.DahuaAttLogPage;
import com.drararix.pti.device.platform.dahua.common.DahuaPage;
import com.drararix.pti.device.platform.dahua.common.DahuaResponse;
import com.drararix.pti.device.platform.dahua.data.DahuaIccAttData;
import com.drararix.pti.device.platform.dahua.data.DahuaIccDeviceData;
import com.drararix.pti.device.platform.dahua.req.DahuIccDeviceQueryRequest;
import com.drararix.pti.device.platform.dahua.req.DahuaIccAddUserRequest;
import com.drararix.pti.device.platform.dahua.req.DahuaIccAttLogQueryRequest;
import com.drararix.pti.device.platform.dahua.req.DahuaIccDelUserRequest;
import com.drararix.pti.device.platform.dahua.req.DahuaIccSaveDeviceRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * @desc 对接ICC平台API
 **/
@Service("dahuaIccDeviceApi")
public class DahuaIccDeviceApi extends DahuaApiAbstractService {

    private static final Logger log = LoggerFactory.getLogger(DahuaIccDeviceApi.class);

    /**
     * The result string is discarded. Success is implied by the absence of an exception, since
     * doPost throws on any response that is unsuccessful after retries.
     */
    public void addDevice(DahuaIccSaveDeviceRequest request) {
        try {
            doPost(PATH_ADD_DEVICE, request);
        } catch (ClientException e) {
            throw new CmdClientException(e.getMessage());
        }
    }

    public void updateDevice(DahuaIccSaveDeviceRequest request) {
        try {
            doPost(PATH_UPDATE_DEVICE, request);
        } catch (ClientException e) {
            throw new CmdClientException(e.getMessage());
        }
    }

    public void deleteDevice(String deviceId) {
        try {
            // The body is a one-key map, which doPost serialises as {"deviceId": ...}.
            Map<String, Object> request = new HashMap<>();
            request.put("deviceId", deviceId);
            doPost(PATH_DELETE_DEVICE, request);
        } catch (ClientException e) {
            throw new CmdClientException(e.getMessage());
        }
    }

    public DahuaPage<DahuaIccDeviceData> queryDevice(DahuIccDeviceQueryRequest request) {
        try {
            String result = doPost(PATH_QUERY_DEVICE, request);
            // The anonymous TypeReference subclass keeps the nested generic types at runtime, so
            // fastjson builds DahuaIccDeviceData objects rather than generic maps. The empty
            // Feature array adds no parser options.
            DahuaResponse<DahuaPage<DahuaIccDeviceData>> dahuaResponse = JSON.parseObject(result,
                    new TypeReference<DahuaResponse<DahuaPage<DahuaIccDeviceData>>>() {
                    }, new Feature[0]);
            return dahuaResponse.getData();
        } catch (ClientException e) {
            throw new CmdClientException(e.getMessage());
        }
    }

    /**
     * A blank devNo returns null without any remote call. Otherwise the number seeds a query
     * request, and only the first match is returned if several come back.
     */
    public DahuaIccDeviceData getDevice(String devNo) {
        if (Argument.isBlank(devNo)) {
            return null;
        }

        DahuaPage<DahuaIccDeviceData> pageData = queryDevice(new DahuIccDeviceQueryRequest(devNo));
        List<DahuaIccDeviceData> dataList = pageData.getPageData();
        if (Argument.isEmpty(dataList)) {
            return null;
        }
        return dataList.get(0);
    }

    public void addUser(DahuaIccAddUserRequest request) {
        try {
            doPost(PATH_ADD_PERSON, request);
        } catch (ClientException e) {
            throw new CmdClientException(e.getMessage());
        }
    }

    public void deleteUser(DahuaIccDelUserRequest request) {
        try {
            doPost(PATH_DEL_PERSON, request);
        } catch (ClientException e) {
            throw new CmdClientException(e.getMessage());
        }
    }

    /**
     * The cid serves only the token request made when at least one record is present.
     */
    public DahuaAttLogPage<DahuaIccAttData> getAttendanceData(Long cid, DahuaIccAttLogQueryRequest request) {
        try {
            String result = doPost(PATH_GET_ATTENDANCE_DATA, request);
            DahuaResponse<DahuaAttLogPage<DahuaIccAttData>> resp = JSON.parseObject(result,
                    new TypeReference<DahuaResponse<DahuaAttLogPage<DahuaIccAttData>>>() {
                    }, new Feature[0]);
            DahuaAttLogPage<DahuaIccAttData> data = resp.getData();
            List<DahuaIccAttData> pageData = data.getList();
            // Returns early on an empty page, so no token is requested when there are no records
            // to rewrite.
            if (Argument.isEmpty(pageData)) {
                return data;
            }

            // One token is fetched per page and shared by every item, instead of one token per
            // picture.
            String token = getToken(cid);
            pageData.forEach(item -> {
                String picturePath = item.getPicturePath();
                // Items with blank picture paths keep their original value.
                if (Argument.isBlank(picturePath)) {
                    return;
                }
                // The relative path and the token are combined by the config into an absolute
                // path, which replaces the original value on the item in place.
                item.setPicturePath(config.generatePicAbsolutePath(picturePath, token));
            });

            return data;
        } catch (ClientException e) {
            throw new CmdClientException(e.getMessage());
        }
    }
}
