// Stand-in for the maker's remote service com.drararix.shared.foundation.api.option.CompanyOptionApi: in-memory implementation over OptionStore, written from the callers.
package com.drararix.shared.foundation.api.option;

import com.drararix.commons.web.response.Response;
import com.drararix.shared.foundation.domain.dto.option.OptionItemDTO;
import com.drararix.shared.foundation.domain.request.option.BatchDeleteOptionItemRequest;
import javax.annotation.Resource;
import org.springframework.stereotype.Service;

@Service
public class LocalCompanyOptionApi implements CompanyOptionApi {
    @Resource
    private OptionStore store;

    @Override
    public Response<OptionItemDTO> batchDeleteOptionItemRequest(BatchDeleteOptionItemRequest request) {
        if (request.getBidList() == null || request.getBidList().isEmpty()) {
            return Response.error("缺少选项bid");
        }
        return store.remove(request.getCid(), request.getBidList()) > 0 ? Response.success() : Response.error("选项不存在");
    }
}
