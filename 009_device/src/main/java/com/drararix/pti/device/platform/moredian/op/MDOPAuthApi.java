/*
 * Wraps the remote group-permission endpoints. Each method validates its arguments, posts a body
 * through the shared MDOPBaseApi.doPost, which adds the cid's token and domain, and parses the
 * JSON reply into an MDOPResp envelope with fastjson. Bad arguments raise BizException before any
 * request is sent. A reply whose envelope is not successful becomes a CmdClientException carrying
 * the remote message. The two groupAuthList overloads chain: the unpaged one asks the paged one
 * for page 1 with size 500.
 */
package com.drararix.pti.device.platform.moredian.op;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPUri;
import com.drararix.pti.device.platform.moredian.op.req.MDOPAuthReq;
import com.drararix.pti.device.platform.moredian.op.req.MDOPPaginatorReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPAuth;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPGroupResp;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPPageResp;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MDOPAuthApi {

    /**
     * Shared transport for every call here; its doPost resolves the token and domain for the given
     * cid.
     */
    @Autowired
    private MDOPBaseApi basetApi;

    /**
     * 新增 分组 权限信息
     *
     * @param cid
     * @param req
     * @return
     */
    public MDOPGroupResp saveGroupAuth(Long cid, MDOPAuthReq req) {
        if (Argument.isNotPositive(cid) || req == null) {
            throw new BizException("缺少参数");
        }

        // doPost fetches the token first, so a cid without app config or domain fails there with
        // BizException before any HTTP traffic.
        final String result = basetApi.doPost(cid, MDOPUri.GROUP_AUTH_SAVE, req);
        // The anonymous TypeReference subclass keeps the generic type, so fastjson builds an
        // MDOPGroupResp for the data field instead of a plain JSON object.
        final MDOPResp<MDOPGroupResp> resp = JSON.parseObject(result, new TypeReference<MDOPResp<MDOPGroupResp>>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * 删除多点 权限信息
     *
     * @param cid
     * @param groupId
     */
    public void deleteGroupAuth(Long cid, Long groupId) {
        // groupId is only null-checked, so zero or negative ids still reach the remote side.
        if (Argument.isNotPositive(cid) || groupId == null) {
            throw new BizException("缺少参数");
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        final String result = basetApi.doPost(cid, MDOPUri.GROUP_AUTH_DELETE, params);
        // A raw MDOPResp is enough here because only the success flag and message are read.
        final MDOPResp resp = JSON.parseObject(result, new TypeReference<MDOPResp>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
    }

    /**
     * 通过 groupId 获取多点用户组信息
     *
     * @param cid
     * @param groupId
     */
    public void getGroupAuthById(Long cid, Long groupId) {
        if (Argument.isNotPositive(cid) || groupId == null) {
            throw new BizException("缺少参数");
        }
        final Map<String, Object> params = new HashMap<>();
        params.put("groupId", groupId);
        final String result = basetApi.doPost(cid, MDOPUri.GROUP_AUTH_GET_BY_ID, params);
        // The data field is parsed but not returned, so the caller learns only whether the remote
        // side reported success.
        final MDOPResp resp = JSON.parseObject(result, new TypeReference<MDOPResp>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
    }

    /**
     * 按 groupName 分页查询用户组权限列表
     *
     * @param cid
     * @param groupName
     * @param pageNum
     * @param pageSize
     * @return
     */
    public MDOPPageResp<MDOPAuth> groupAuthList(Long cid, String groupName, int pageNum, int pageSize) {
        if (Argument.isNotPositive(cid)) {
            throw new BizException("缺少参数");
        }

        // Non-positive paging falls back to defaults; for example, groupAuthList(cid, name, 0, -5)
        // requests page 1 with 30 entries.
        if (pageNum <= 0) {
            pageNum = 1;
        }
        if (pageSize <= 0) {
            pageSize = 30;
        }
        final Map<String, Object> params = new HashMap<>();
        // groupName goes into the map unchecked, so a null or blank name is allowed here, unlike
        // in the unpaged overload.
        params.put("groupName", groupName);
        // The paginator is sent as a nested object beside groupName and carries the normalized
        // page number and size.
        params.put("paginator", new MDOPPaginatorReq(pageNum, pageSize));

        final String result = basetApi.doPost(cid, MDOPUri.GROUP_AUTH_LIST, params);
        final MDOPResp<MDOPPageResp<MDOPAuth>> resp = JSON.parseObject(result,
                new TypeReference<MDOPResp<MDOPPageResp<MDOPAuth>>>() {
                });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }
        return resp.getData();
    }

    /**
     * 获得所有
     *
     * @param cid
     * @param groupName
     * @return
     */
    public List<MDOPAuth> groupAuthList(Long cid, String groupName) {
        // A blank groupName is rejected here, so this overload cannot list groups without a name
        // filter.
        if (Argument.isNotPositive(cid) || Argument.isBlank(groupName)) {
            throw new BizException("缺少参数");
        }
        // 只取第一页，最多 500 条
        final MDOPPageResp<MDOPAuth> resp = groupAuthList(cid, groupName, 1, 500);
        return resp.getList();
    }


}
