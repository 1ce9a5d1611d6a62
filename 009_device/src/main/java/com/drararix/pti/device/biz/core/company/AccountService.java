/*
 * Looks up the user id of one employee in one company by calling the remote user service, and
 * throws when the call itself reports failure.
 */
package com.drararix.pti.device.biz.core.company;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.user.api.UserApi;
import com.drararix.shared.user.domain.request.user.ListUidByEidAndCidRequest;

import java.util.Map;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AccountService {

    private static final Logger log = LoggerFactory.getLogger(AccountService.class);

    @Autowired
    private UserApi userApi;

    /**
     * 获取uid
     */
    public Long getUid(Long cid, Integer eid) {
        ListUidByEidAndCidRequest request = new ListUidByEidAndCidRequest();
        request.setCid(cid);
        request.setEid(eid);
        // The reply maps employee ids to user ids; only the entry for the requested eid is read
        // below.
        Response<Map<Integer, Long>> response = this.userApi.getListUidByEidAndCid(request);
        if (!response.isSuccess()) {
            log.error("userApi_getListUidByEidAndCid failed , msg: {}", response.getMsg());
            throw new RuntimeException("获取uid失败，" + response.getMsg());
        }

        Map<Integer, Long> data = response.getData();
        // A null or empty map, or one without this eid, yields null rather than an exception.
        return MapUtils.isNotEmpty(data) ? data.get(eid) : null;
    }
}
