/*
 * Looks up and deletes devices on the remote platform by serial number. Both methods reject a
 * non-positive cid or blank serial with BizException before any request. They then put the serial
 * under deviceSn and post through MDOPBaseApi.doPost, which supplies the cid's token and domain.
 * If the MDOPResp envelope reports failure, they raise CmdClientException with the remote message.
 */
package com.drararix.pti.device.platform.moredian.op;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPUri;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPDeviceInfo;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MDOPDeviceApi {

    @Autowired
    private MDOPBaseApi basetApi;

    /**
     * 获得多点设备详情
     *
     * @param cid
     * @param devNo
     * @return
     */
    public MDOPDeviceInfo getDeviceDetailBySn(Long cid, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            throw new BizException("缺少参数");
        }

        final Map<String, Object> req = new HashMap<>();
        // The caller's devNo is sent under the deviceSn key, the same field the delete call uses.
        req.put("deviceSn", devNo);
        final String result = basetApi.doPost(cid, MDOPUri.DEVICE_DETAIL_BY_SN, req);
        // The typed TypeReference lets fastjson build an MDOPDeviceInfo for the data field.
        final MDOPResp<MDOPDeviceInfo> resp = JSON.parseObject(result, new TypeReference<MDOPResp<MDOPDeviceInfo>>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        // The data is returned unchecked, so a successful reply without data yields null.
        return resp.getData();
    }

    /**
     * 删除魔点设备
     *
     * @param cid
     * @param deviceSn
     */
    public void deleteDeviceByDeviceSn(Long cid, String deviceSn) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(deviceSn)) {
            throw new BizException("缺少参数");
        }
        final Map<String, Object> req = new HashMap<>();
        req.put("deviceSn", deviceSn);
        final String result = basetApi.doPost(cid, MDOPUri.DEVICE_DELETE_BY_SN, req);
        // A raw envelope type is enough here because only success and message are read.
        final MDOPResp resp = JSON.parseObject(result, new TypeReference<MDOPResp>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
    }
}
