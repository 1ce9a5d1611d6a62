// Stand-in for the maker's remote service behind com.drararix.time.device.api.MachineHelperApi: in-memory implementation, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.dto.machine.MachineCmdResultDto;
import com.drararix.time.device.domain.request.DeviceDeleteRequest;
import com.drararix.time.device.domain.request.MachineCmdQueryRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Answers from the in-memory TimeDeviceStore instead of the remote time service; a requested bid
 * with no stored entry maps to an empty list.
 */
@Service
public class LocalMachineHelperApi implements MachineHelperApi {

    @Autowired
    private TimeDeviceStore store;

    @Override
    public Response<Map<String, List<Integer>>> empUsable(DeviceDeleteRequest request) {
        Map<String, List<Integer>> map = new HashMap<>();
        if (request.getBids() != null) {
            request.getBids().forEach(bid -> map.put(bid, new ArrayList<>(store.usableEmps.getOrDefault(bid, Collections.emptyList()))));
        }
        return Response.success(map);
    }

    @Override
    public Response<Page<MachineCmdResultDto>> machineCmdPage(MachineCmdQueryRequest request) {
        List<MachineCmdResultDto> all = store.cmds.stream()
                .filter(c -> request.getQueryCid() == null || Objects.equals(c.getCid(), request.getQueryCid()))
                .filter(c -> request.getAmType() == null || request.getAmType().equals(c.getAmType()))
                .filter(c -> request.getCmdStatus() == null || request.getCmdStatus().equals(c.getCmdStatus()))
                .collect(Collectors.toList());
        return Response.success(TimeDeviceStore.page(all, request.getNowPageIndex(), request.getPageSize()));
    }
}
