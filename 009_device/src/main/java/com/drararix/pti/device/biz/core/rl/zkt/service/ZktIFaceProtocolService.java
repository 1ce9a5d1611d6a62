/*
 * Spring service that extends ZktService. It overrides importFace to return null and overrides the
 * command-response, upload, option-sync and ping hooks with empty bodies, so calls to these
 * methods on this bean do nothing.
 */
package com.drararix.pti.device.biz.core.rl.zkt.service;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.device.biz.cons.BioAction;
import com.drararix.pti.device.biz.cons.BioDataType;
import com.drararix.pti.device.biz.core.rl.common.EmpInfo;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ZktIFaceProtocolService extends ZktService {

    @Override
    public Response importFace(Long cid, EmpInfo empInfo, BioDataType bioType, List<String> withoutVersionFaceData, BioAction action, String devNo) {
        // Callers get a null Response, so they must handle null.
        return null;
    }

    /**
     * These overrides widen access from protected to public, which Java allows, so other beans can
     * call them directly.
     */
    @Override
    public void handleCmdRespResult(String devNo, List<String> data) {

    }

    @Override
    public void handleUploadData(String devNo, String table, String tablename, List<String> data) {

    }

    @Override
    public void syncDeviceOptions(String devNo, String info) {

    }

    /**
     * The second argument is named ipAddr here, while the base declaration calls it info.
     */
    @Override
    public void handlePing(String devNo, String ipAddr) {

    }
}
