/*
 * Resolves a user's eid by sending cid and uid to UserApi, which returns a map from uid to eid. A
 * failed response is logged with its message and details and then raised as BizException. On
 * success, only the entry for the requested uid is returned.
 */
package com.drararix.pti.waifu.biz.core.account.impl;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.waifu.biz.core.account.IWoquAccountService;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.ListEidByUidAndCidRequest;

import java.util.Map;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class WoquAccountServiceImpl implements IWoquAccountService {

    @Autowired
    private UserApi userApi;

    @Override
    public Integer findEid(Long cid, Long uid) {
        ListEidByUidAndCidRequest listEidByUidAndCidRequest = new ListEidByUidAndCidRequest();
        listEidByUidAndCidRequest.setCid(cid);
        listEidByUidAndCidRequest.setUid(uid);
        Response<Map<Long, Integer>> resp = userApi.getListEidByUidAndCid(listEidByUidAndCidRequest);
        if (!resp.isSuccess()) {
            log.error("通过uid查询eid失败 cid={},uid={},根据员工uid获取eid出错 msg：{} details: {}",cid,uid,resp.getMsg(),resp.getDetails());
            throw new BizException(resp.getMsg());
        }
        Map<Long, Integer> eidMap = resp.getData();

        // Returns null when the map has no entry for this uid, and a null data map throws
        // NullPointerException here.
        return eidMap.get(uid);

    }
}
