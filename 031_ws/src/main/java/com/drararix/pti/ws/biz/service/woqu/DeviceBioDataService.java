/*
 * Wraps two lookups on the remote bio-data API for an employee identified by cid, amType and eid:
 * one for a single fingerprint record and one for the face record. Both methods return null
 * without calling the API when a required argument is missing. They throw a BizException carrying
 * the remote message when the response reports failure, and otherwise hand back the response data.
 */
package com.drararix.pti.ws.biz.service.woqu;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.api.PtiDeviceBioDataApi;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpBioDataDto;
import com.drararix.pti.device.domain.dto.biodata.DeviceEmpFpDto;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpBioDataQueryRequest;
import com.drararix.pti.device.domain.request.biodata.DeviceEmpFpQueryRequest;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceBioDataService {
    private static final Logger log = LoggerFactory.getLogger(DeviceBioDataService.class);

    @Autowired
    private PtiDeviceBioDataApi bioDataApi;

    /**
     * Returns null when cid is not positive, amType or bioNo is blank, or eid is null; bioNo picks
     * which stored fingerprint is requested.
     */
    public DeviceEmpFpDto getFp(Long cid, String amType, Integer eid, String bioNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || eid == null || Argument.isBlank(bioNo)) {
            return null;
        }

        DeviceEmpFpQueryRequest request = new DeviceEmpFpQueryRequest(eid, amType, bioNo);
        request.setCid(cid);
        Response<DeviceEmpFpDto> resp = bioDataApi.getFp(request);

        // A failed response is logged with its details and raised with the remote message, so
        // remote errors reach the caller as an exception rather than as a null result.
        if (!resp.isSuccess()) {
            log.error("bioDataApi_getFp failed msg: {} , details : {}", resp.getMsg(), resp.getDetails());
            throw new BizException(resp.getMsg());
        }

        return resp.getData();
    }

    /**
     * Asks for bio data of type "face" and keeps only the data string of the first list element;
     * further elements are ignored.
     */
    public String getFace(Long cid, String amType, Integer eid) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(amType) || eid == null) {
            return null;
        }

        DeviceEmpBioDataQueryRequest request = new DeviceEmpBioDataQueryRequest(eid, amType, "face");
        request.setCid(cid);
        Response<List<DeviceEmpBioDataDto>> resp = bioDataApi.getBioData(request);

        if (!resp.isSuccess()) {
            log.error("bioDataApi_getFp failed msg: {} , details : {}", resp.getMsg(), resp.getDetails());
            throw new BizException(resp.getMsg());
        }

        List<DeviceEmpBioDataDto> data = resp.getData();

        // When the returned list has no elements, the method falls through and returns null.
        if (Argument.isNotEmpty(data)) {
            return data.get(0).getData();
        }

        return null;
    }
}
