// Stand-in for the maker's remote service behind com.drararix.time.rule.api.CopyApi: in-memory implementation, written from the callers.
package com.drararix.time.rule.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.device.api.TimeDeviceStore;
import com.drararix.time.rule.domain.dto.CopyDTO;
import com.drararix.time.rule.domain.dto.CopyResultDTO;
import com.drararix.time.rule.domain.request.TimeRuleCommonRequest;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalCopyApi implements CopyApi {

    @Autowired
    private TimeRuleStore store;

    @Override
    public Response<CopyResultDTO> copy(TimeRuleCommonRequest<CopyDTO> request) {
        CopyDTO data = request.getData();
        if (data == null || data.getSourceCid() == null || data.getTargetCid() == null) {
            return Response.error("sourceCid and targetCid are required");
        }
        Map<String, String> source = new HashMap<>(store.policiesOf(data.getSourceCid()));
        Map<String, String> target = store.policiesOf(data.getTargetCid());
        // The company-wide policy keeps its scope name; cmpName names the target's company scope.
        source.values().forEach(name -> target.put(TimeDeviceStore.newBid(),
                TimeRuleStore.COMPANY_SCOPE.equals(name) && data.getCmpName() != null ? data.getCmpName() : name));
        CopyResultDTO result = new CopyResultDTO();
        result.setSourceCid(data.getSourceCid());
        result.setTargetCid(data.getTargetCid());
        result.setCopiedCount(source.size());
        return Response.success(result);
    }
}
