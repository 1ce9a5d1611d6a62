// Stand-in for the maker's remote service behind com.drararix.accumulative.api.EnterpriseWeChatApi: in-memory implementation, written from the callers.
package com.drararix.accumulative.api;

import com.drararix.accumulative.domain.AccmBaseRequest;
import com.drararix.commons.web.response.Response;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalEnterpriseWeChatApi implements EnterpriseWeChatApi {

    @Autowired
    private AccumulativeStore store;

    @Override
    public Response<Boolean> initNewCorpWechat(AccmBaseRequest request) {
        if (request.getCid() == null) {
            return Response.error("cid is required");
        }
        store.wechatCids.add(request.getCid());
        return Response.success(true);
    }
}
