// Stand-in for the maker's workflow service data: the in-memory store the Local* beans of com.drararix.workflow share.
package com.drararix.workflow.ru.api;

import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/**
 * Process instances with their tasks, and workflow definitions per company. Tests and the README
 * put instances and tasks in; a task without end time is still waiting.
 */
@Component
public class WorkflowStore {

    public final List<WHistoryProcInstDto> instances = new CopyOnWriteArrayList<>();
    public final List<TaskInfoDTO> tasks = new CopyOnWriteArrayList<>();
    /** workflow definitions per company: definition key to its content */
    public final Map<Long, Map<String, String>> definitions = new ConcurrentHashMap<>();

    public static Long cid(Long cid, String tenantId) {
        return cid != null ? cid : (tenantId == null || tenantId.isEmpty() ? null : Long.valueOf(tenantId));
    }
}
