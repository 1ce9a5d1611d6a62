// Stand-in for the maker's remote service behind com.drararix.time.support.api.SupportRequestDetailApi: in-memory implementation, written from the callers.
package com.drararix.time.support.api;

import com.drararix.commons.web.response.Response;
import com.drararix.time.support.domain.dto.SupportDetailDTO;
import com.drararix.time.support.domain.request.SupportRequestDetailByBidsRequest;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class LocalSupportRequestDetailApi implements SupportRequestDetailApi {

    /** support-request details by bid; tests and the README put them in */
    public final Map<String, SupportDetailDTO> details = new ConcurrentHashMap<>();

    @Override
    public Response<List<SupportDetailDTO>> queryDetail(SupportRequestDetailByBidsRequest request) {
        if (request.getSupportDetailBids() == null) {
            return Response.success(new java.util.ArrayList<>());
        }
        return Response.success(request.getSupportDetailBids().stream().map(details::get)
                .filter(d -> d != null && Objects.equals(d.getCid(), request.getCid()))
                .collect(Collectors.toList()));
    }
}
