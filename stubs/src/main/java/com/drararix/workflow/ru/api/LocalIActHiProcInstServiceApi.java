// Stand-in for the maker's remote service behind com.drararix.workflow.ru.api.IActHiProcInstServiceApi: in-memory implementation, written from the callers.
package com.drararix.workflow.ru.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.workflow.ru.domain.dto.process.FindProcFlowByHiTaskDTO;
import com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstDTO;
import com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstPageDTO;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;
import com.drararix.workflow.ru.domain.request.process.history.ActHiProcInstQueryRequest;
import com.drararix.workflow.ru.domain.request.process.history.ProcessEmployeeRequest;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalIActHiProcInstServiceApi implements IActHiProcInstServiceApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Autowired
    private WorkflowStore store;

    @Override
    public Response<List<FindProcFlowByHiTaskDTO>> findProcFlowByHiTask(ProcessEmployeeRequest request) {
        Long cid = request.getCid() != null ? request.getCid() : request.getTenantId();
        List<String> ids = request.getProcInstIdList() == null ? new ArrayList<>() : request.getProcInstIdList();
        Set<String> own = store.instances.stream().filter(i -> Objects.equals(i.getCid(), cid))
                .map(WHistoryProcInstDto::getProcInstId).collect(Collectors.toSet());
        return Response.success(store.tasks.stream()
                .filter(t -> ids.contains(t.getProcInstId()) && own.contains(t.getProcInstId()))
                .sorted(Comparator.comparing((com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO t) -> t.getStartTime(),
                        Comparator.nullsFirst(Comparator.<Date>naturalOrder())).reversed())
                .map(t -> {
                    FindProcFlowByHiTaskDTO dto = new FindProcFlowByHiTaskDTO();
                    dto.setTaskId(t.getId());
                    dto.setProcInstId(t.getProcInstId());
                    dto.setAssignee(t.getAssignee());
                    dto.setStartTime(t.getStartTime());
                    dto.setEndTime(t.getEndTime());
                    return dto;
                }).collect(Collectors.toList()));
    }

    @Override
    public Response<ActHiProcInstPageDTO> queryActHiProcInst(ActHiProcInstQueryRequest request) {
        Long cid = WorkflowStore.cid(null, request.getTenantId());
        Date pre = date(request.getLastUpdateTimePre());
        Date end = date(request.getLastUpdateTimeEnd());
        List<ActHiProcInstDTO> all = store.instances.stream()
                .filter(i -> Objects.equals(i.getCid(), cid))
                .filter(i -> request.getCategoryId() == null || request.getCategoryId().equals(i.getFormCategoryId()))
                .filter(i -> request.getProcStatus() == null || request.getProcStatus().equals(i.getProcStatus()))
                .filter(i -> pre == null || (i.getLastUpdateTime() != null && !i.getLastUpdateTime().before(pre)))
                .filter(i -> end == null || (i.getLastUpdateTime() != null && !i.getLastUpdateTime().after(end)))
                .map(i -> {
                    ActHiProcInstDTO dto = new ActHiProcInstDTO();
                    dto.setProcInstId(i.getProcInstId());
                    dto.setFormDataBid(i.getFormDataBid());
                    dto.setFormCategoryId(i.getFormCategoryId());
                    dto.setProcStatus(i.getProcStatus());
                    dto.setStartTime(i.getStartTime());
                    dto.setEndTime(i.getEndTime());
                    return dto;
                }).collect(Collectors.toList());
        int size = request.getPageSize() < 1 ? Math.max(all.size(), 1) : request.getPageSize();
        int from = (Math.max(request.getPageIndex(), 1) - 1) * size;
        Page<ActHiProcInstDTO> page = new Page<>(all.size(), (all.size() + size - 1) / size, size);
        page.setList(from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(from + size, all.size()))));
        ActHiProcInstPageDTO dto = new ActHiProcInstPageDTO();
        dto.setActHiProcInstDTOPage(page);
        return Response.success(dto);
    }

    private static Date date(String text) {
        return text == null || text.isEmpty() ? null : Date.from(LocalDateTime.parse(text, TIME).atZone(ZoneId.systemDefault()).toInstant());
    }
}
