// Stand-in for the outside service "pti-taikang" (017_form EsbFormRelationApi) at its own path: the form-relation lookup by the other system's form id.
package com.drararix.stubs.taikang;

import com.drararix.commons.web.response.Response;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Relations of other-system form ids to platform forms (put in with POST /stub/taikang/form-relations);
 * find answers with the categoryId and formBid of the form id sent as the raw body, or an error when none is held.
 */
@RestController
public class TaikangFormRelationStubController {

    private final Map<String, Map<String, String>> relations = new ConcurrentHashMap<>();

    @PostMapping("/stub/taikang/form-relations")
    public int add(@RequestParam("formId") String formId, @RequestParam("categoryId") String categoryId, @RequestParam("formBid") String formBid) {
        relations.put(formId, Map.of("categoryId", categoryId, "formBid", formBid));
        return relations.size();
    }

    @PostMapping("/esbformrelation/find")
    public Response<Map<String, String>> find(@RequestBody String formId) {
        Map<String, String> relation = relations.get(formId);
        return relation == null ? Response.error("no relation of form " + formId) : Response.success(relation);
    }
}
