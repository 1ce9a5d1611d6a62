// Stand-in for the maker's remote service behind com.drararix.workflow.def.api.IWorkflowExport: in-memory implementation, written from the callers.
package com.drararix.workflow.def.api;

import com.drararix.commons.web.response.Response;
import com.drararix.workflow.ru.api.WorkflowStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalIWorkflowExport implements IWorkflowExport {

    @Autowired
    private WorkflowStore store;

    @Override
    public Response<Boolean> removeAllByCid(Long cid) {
        store.definitions.remove(cid);
        return Response.success(true);
    }

    /**
     * Copies the source company's workflow definitions into the target.
     */
    @Override
    public Response<Boolean> synchExport(long sourceCid, long targetCid, boolean publish) {
        Map<String, String> source = new HashMap<>(store.definitions.getOrDefault(sourceCid, new HashMap<>()));
        Map<String, String> target = store.definitions.computeIfAbsent(targetCid, k -> new ConcurrentHashMap<>());
        target.putAll(source);
        return Response.success(true);
    }
}
