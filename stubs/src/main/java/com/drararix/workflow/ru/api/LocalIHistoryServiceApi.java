// Stand-in for the maker's remote service behind com.drararix.workflow.ru.api.IHistoryServiceApi: in-memory implementation, written from the callers.
package com.drararix.workflow.ru.api;

import com.drararix.commons.web.response.Response;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;
import com.drararix.workflow.ru.domain.request.process.history.GetProcFlowInfoRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalIHistoryServiceApi implements IHistoryServiceApi {

    @Autowired
    private WorkflowStore store;

    @Override
    public Response<List<TaskInfoDTO>> getTaskWaitting(GetProcFlowInfoRequest request) {
        WHistoryProcInstDto inst = find(WorkflowStore.cid(request.getCid(), request.getTenantId()), request.getFormDataBid());
        if (inst == null) {
            return Response.success(new ArrayList<>());
        }
        return Response.success(store.tasks.stream()
                .filter(t -> Objects.equals(t.getProcInstId(), inst.getProcInstId()) && t.getEndTime() == null)
                .collect(Collectors.toList()));
    }

    @Override
    public Response<WHistoryProcInstDto> findProcByFormDataBid(GetProcFlowInfoRequest request) {
        return Response.success(find(WorkflowStore.cid(request.getCid(), request.getTenantId()), request.getFormDataBid()));
    }

    @Override
    public Response<List<WHistoryProcInstDto>> queryProcByFormDataBids(GetProcFlowInfoRequest request) {
        Long cid = WorkflowStore.cid(request.getCid(), request.getTenantId());
        List<WHistoryProcInstDto> list = new ArrayList<>();
        if (request.getFormDataBidList() != null) {
            request.getFormDataBidList().stream().map(bid -> find(cid, bid)).filter(Objects::nonNull).forEach(list::add);
        }
        return Response.success(list);
    }

    private WHistoryProcInstDto find(Long cid, String formDataBid) {
        return store.instances.stream()
                .filter(i -> Objects.equals(i.getCid(), cid) && Objects.equals(i.getFormDataBid(), formDataBid))
                .reduce((a, b) -> b).orElse(null);
    }
}
