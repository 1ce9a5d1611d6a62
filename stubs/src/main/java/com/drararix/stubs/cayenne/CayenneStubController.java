// Stand-in for the outside service "custome-cayenne" that 016_folivora's WaitingForEntryEmpApi calls (POST /wentai/waitingForEntryEmp/pullLatest).
package com.drararix.stubs.cayenne;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import com.drararix.commons.web.response.Response;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Waiting-for-entry records captured by the ID-card readers (put in with POST /stub/cayenne/records);
 * each pull hands out the newest ones, up to the request's size, newest first, and they leave the
 * queue. The pull is served at the service's own path: a discovery instance URI carries no path.
 */
@RestController
public class CayenneStubController {

    private final LinkedList<Map<String, Object>> records = new LinkedList<>();

    @PostMapping("/stub/cayenne/records")
    public synchronized int add(@RequestBody List<Map<String, Object>> body) {
        records.addAll(body);
        return records.size();
    }

    @PostMapping("/wentai/waitingForEntryEmp/pullLatest")
    public synchronized Response<List<Map<String, Object>>> pullLatest(@RequestBody Map<String, Object> request) {
        int size = request.get("size") == null ? 30 : ((Number) request.get("size")).intValue();
        List<Map<String, Object>> pulled = new ArrayList<>();
        while (pulled.size() < size && !records.isEmpty()) {
            pulled.add(records.removeLast());
        }
        return Response.success(pulled);
    }
}
