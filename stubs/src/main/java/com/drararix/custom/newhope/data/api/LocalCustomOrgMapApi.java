// Stand-in for the maker's remote service behind com.drararix.custom.newhope.data.api.CustomOrgMapApi: in-memory implementation, written from the callers.
package com.drararix.custom.newhope.data.api;

import com.drararix.commons.web.response.Response;
import com.drararix.custom.newhope.data.domain.req.CustomPigFarmRequest;
import com.drararix.shared.data.domain.bo.NameValue;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Service;

@Service
public class LocalCustomOrgMapApi implements CustomOrgMapApi {

    /** pig farm (name, value) by cid + ":" + did; tests and the README put them in */
    public final Map<String, NameValue> pigFarms = new ConcurrentHashMap<>();

    @Override
    public Response<NameValue> getPigFarmByDid(CustomPigFarmRequest request) {
        return Response.success(pigFarms.get(request.getCid() + ":" + request.getDid()));
    }
}
