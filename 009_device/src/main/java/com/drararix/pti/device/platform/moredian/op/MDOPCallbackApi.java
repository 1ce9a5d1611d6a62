/*
 * Registers callback URLs for recognition results on the remote platform. save(cid, devNo) reads
 * the success and failure URLs from MDOPConfig, looks up the registration stored for each tag, and
 * posts a new one only when none exists or its URL differs. A repeat call with unchanged config
 * therefore sends only the two lookups. The other methods are thin wrappers around single
 * endpoints. Each posts through MDOPBaseApi.doPost and turns an unsuccessful MDOPResp into
 * CmdClientException. MDOPConfig is optional, so the bean can start without it, but the sync
 * method refuses to run until it is present.
 */
package com.drararix.pti.device.platform.moredian.op;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.config.moredian.MDOPConfig;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPCallbackTag;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPUri;
import com.drararix.pti.device.platform.moredian.op.req.MDOPCallbackReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPCallbackObj;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MDOPCallbackApi {

    @Autowired
    private MDOPBaseApi basetApi;

    @Autowired(required = false)
    private MDOPConfig config;

    /**
     * 若不存在此 callback 或者 url 不是最新 则新增
     *
     * @param cid
     * @param devNo
     */
    public void save(Long cid, String devNo) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(devNo)) {
            throw new BizException("缺少参数");
        }
        if (config == null) {
            throw new BizException("缺少回调接口信息");
        }

        final String urlRecSuccess = config.getUrlRecSuccess();
        final String urlRecFail = config.getUrlRecFail();

        // A blank URL skips its tag entirely, so any existing remote registration for that tag is
        // neither updated nor removed.
        if (Argument.isNotBlank(urlRecSuccess)) {
            final String tag = MDOPCallbackTag.REC_SUCCESS.name();
            // The lookup uses only cid and tag, not devNo; devNo is used only when a new
            // registration is posted.
            final MDOPCallbackObj callbackObj = this.getOneByTag(cid, tag);
            // Example: the remote side holds URL A and the config holds URL B, equals fails, and B
            // is registered.
            if (callbackObj == null || Argument.isBlank(callbackObj.getCallbackUrl()) || !callbackObj.getCallbackUrl()
                    .equals(urlRecSuccess)) {
                this.save(cid, new MDOPCallbackReq(tag, urlRecSuccess, devNo));
            }
        }

        // The failure tag is checked the same way on its own, but an exception from the success
        // branch stops it from running.
        if (Argument.isNotBlank(urlRecFail)) {
            final String tag = MDOPCallbackTag.REC_FAIL.name();
            final MDOPCallbackObj callbackObj = this.getOneByTag(cid, tag);
            if (callbackObj == null || Argument.isBlank(callbackObj.getCallbackUrl()) || !callbackObj.getCallbackUrl()
                    .equals(urlRecFail)) {
                this.save(cid, new MDOPCallbackReq(tag, urlRecFail, devNo));
            }
        }
    }

    /**
     * 新增多点 callback 信息
     *
     * @param cid
     * @param req
     */
    public void save(Long cid, MDOPCallbackReq req) {
        // The overload used by the sync method: it posts the request object as given and checks
        // only the success flag.
        if (Argument.isNotPositive(cid) || req == null) {
            throw new BizException("缺少参数");
        }
        final String result = basetApi.doPost(cid, MDOPUri.CALL_BACK_SAVE, req);
        final MDOPResp resp = JSON.parseObject(result, new TypeReference<MDOPResp>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
    }

    /**
     * 删除多点 callback 信息
     *
     * @param cid
     * @param callbackTag
     * @param deviceSn
     */
    public void delete(Long cid, String callbackTag, String deviceSn) {
        // Unlike the lookup, deletion is scoped to a device serial as well as the tag.
        if (Argument.isNotPositive(cid) || Argument.isBlank(callbackTag) || Argument.isBlank(deviceSn)) {
            throw new BizException("缺少参数");
        }
        final Map<String, Object> req = new HashMap<>();
        req.put("callbackTag", callbackTag);
        req.put("deviceSn", deviceSn);
        final String result = basetApi.doPost(cid, MDOPUri.CALL_BACK_DELETE, req);
        final MDOPResp resp = JSON.parseObject(result, new TypeReference<MDOPResp>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
    }

    //=============== 查询 ===============

    /**
     * 获得多点  callback信息
     *
     * @param cid
     * @param callbackTag
     * @return
     */
    public MDOPCallbackObj getOneByTag(Long cid, String callbackTag) {
        if (Argument.isNotPositive(cid) || Argument.isBlank(callbackTag)) {
            throw new BizException("缺少参数");
        }

        final Map<String, Object> req = new HashMap<>();
        req.put("callbackTag", callbackTag);
        final String result = basetApi.doPost(cid, MDOPUri.CALL_BACK_GET_ONE_BY_TAG, req);
        final MDOPResp<MDOPCallbackObj> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPCallbackObj>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        // The data field is returned as parsed; the sync method treats null as meaning no
        // registration exists.
        return resp.getData();
    }

}
