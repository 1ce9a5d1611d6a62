// Stand-in for the maker's remote-service interface com.drararix.time.device.api.MachineHelperApi: called members only, written from the callers.
package com.drararix.time.device.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.time.device.domain.dto.machine.MachineCmdResultDto;
import com.drararix.time.device.domain.request.DeviceDeleteRequest;
import com.drararix.time.device.domain.request.MachineCmdQueryRequest;

import java.util.List;
import java.util.Map;

public interface MachineHelperApi {

    /**
     * Usable employees per requested device bid.
     */
    Response<Map<String, List<Integer>>> empUsable(DeviceDeleteRequest request);

    Response<Page<MachineCmdResultDto>> machineCmdPage(MachineCmdQueryRequest request);
}
